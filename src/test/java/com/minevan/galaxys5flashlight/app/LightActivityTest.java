/*
 * Tests LightActivity under Robolectric by faking the device's flash feature and the camera's
 * flash modes, launching the activity, and reading back its views, the camera's flash mode, and
 * private fields via reflection. The camera's parameters are shared across Camera.open calls, so
 * giveFlash and flashMode each open and release a camera of their own, around the one the activity
 * holds. AppRaterTest and LaunchLightActivity reuse these helpers. Tests that skip giveFlash run
 * on a device reporting no flash.
 */
package com.minevan.galaxys5flashlight.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.SoundPool;
import android.view.WindowManager;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {

	/** Gives the device a flash whose camera lists the given flash modes. */
	static void giveFlash(String... flashModes) {
		// Without this feature the activity reports no flash and toasts "LED Flashlight Not
		// Detected", as the no-flash test shows.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		Camera camera = Camera.open();
		shadowOf(camera.getParameters()).setSupportedFlashModes(flashModes);
		// Released so the activity's own Camera.open later gets the camera with these modes.
		camera.release();
	}

	static ActivityController<LightActivity> launch() {
		// setup drives the new activity through create, start and resume, so each call is one full
		// launch.
		return Robolectric.buildActivity(LightActivity.class).setup();
	}

	/** The flash mode of the camera's shared parameters. */
	static String flashMode() {
		Camera camera = Camera.open();
		String mode = camera.getParameters().getFlashMode();
		camera.release();
		return mode;
	}

	/**
	 * getDeclaredField only sees fields declared on the exact runtime class. A renamed field fails
	 * with NoSuchFieldException.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static boolean played(LightActivity activity, int soundRes) throws Exception {
		return shadowOf((SoundPool) field(activity, "soundPool")).wasResourcePlayed(soundRes);
	}

	static void tap(LightActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static boolean checked(LightActivity activity, int id) {
		return ((ToggleButton) activity.findViewById(id)).isChecked();
	}

	static float glow(LightActivity activity) {
		return activity.findViewById(R.id.ivGlow).getAlpha();
	}

	@Test
	public void startLightsTheTorch() throws Exception {
		giveFlash("off", "torch");
		LightActivity activity = launch().get();

		assertTrue(checked(activity, R.id.button));
		assertEquals(1f, glow(activity), 0f);
		assertEquals("torch", flashMode());
		// Marks power_up as loaded in the shadow sound pool; the start sound is checked only after
		// that.
		shadowOf((SoundPool) field(activity, "soundPool")).notifyResourceLoaded(R.raw.power_up, true);
		assertTrue(played(activity, R.raw.power_up));
		// Checked means sound on.
		assertTrue(checked(activity, R.id.volButton));
		// ARGB 255, 13, 13, 13 is the opaque near-black 0xFF0D0D0D.
		assertEquals(Color.argb(255, 13, 13, 13), ((ColorDrawable) activity.findViewById(R.id.surfaceview).getBackground()).getColor());
		// Views are scaled against a 540-pixel-wide design, e.g. a 1080-pixel-wide screen gives
		// 2.0.
		float scale = activity.getResources().getDisplayMetrics().widthPixels / 540f;
		assertEquals(scale, activity.findViewById(R.id.button).getScaleY(), 0.001f);
		assertEquals(scale, activity.findViewById(R.id.ivGlow).getScaleX(), 0.001f);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void tapsToggleTheTorch() throws Exception {
		giveFlash("off", "torch");
		LightActivity activity = launch().get();

		tap(activity, R.id.button);
		assertFalse(checked(activity, R.id.button));
		assertEquals(0f, glow(activity), 0f);
		assertEquals("off", flashMode());
		// Turning off plays power_down without any load report first.
		assertTrue(played(activity, R.raw.power_down));

		tap(activity, R.id.button);
		assertTrue(checked(activity, R.id.button));
		assertEquals(1f, glow(activity), 0f);
		assertEquals("torch", flashMode());
	}

	@Test
	public void noFlashToastsOnceAndTheGlowStillFollows() {
		LightActivity activity = launch().get();
		// With no flash, the taps still flip the toggle and the glow: off to 0, then on to 1.
		tap(activity, R.id.button);
		assertEquals(0f, glow(activity), 0f);
		tap(activity, R.id.button);

		assertTrue(checked(activity, R.id.button));
		assertEquals(1f, glow(activity), 0f);
		// Only one toast across the launch and both taps.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("LED Flashlight Not Detected", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraWithoutTorchIsNotSupported() {
		// A camera that lists only "off" has a flash but no torch mode.
		giveFlash("off");
		launch();

		assertEquals("LED Flashlight Not Supported", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void silentModeIsStoredAndStopsTheSounds() throws Exception {
		giveFlash("off", "torch");
		LightActivity activity = launch().get();

		tap(activity, R.id.volButton);
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("gs5_flashlight", 0).getBoolean("silentMode", false));
		tap(activity, R.id.button);
		// In silent mode, turning the torch off plays no sound.
		assertFalse(played(activity, R.raw.power_down));

		// A fresh launch reads silentMode back, so the sound toggle starts unchecked.
		assertFalse(checked(launch().get(), R.id.volButton));
	}

	@Test
	public void pauseTurnsOffAndReleasesAndResumeRelights() throws Exception {
		giveFlash("off", "torch");
		ActivityController<LightActivity> controller = launch();
		LightActivity activity = controller.get();
		// Held so the test can check it is released on pause and not reused on resume.
		Camera camera = (Camera) field(activity, "camera");

		controller.pause();
		assertFalse(checked(activity, R.id.button));
		assertEquals(0f, glow(activity), 0f);
		assertEquals("off", flashMode());
		assertTrue(shadowOf(camera).isReleased());

		controller.resume();
		assertTrue(checked(activity, R.id.button));
		assertEquals("torch", flashMode());
		// Resume opens a new Camera rather than keeping the released one.
		assertNotSame(camera, field(activity, "camera"));
	}

	@Test
	public void applicationMakesOneTrackerFromItsSettings() throws Exception {
		launch();
		MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
		Tracker tracker = (Tracker) field(application, "_tracker");

		assertNotNull(tracker);
		// getTracker hands back the tracker already stored, so only one is made.
		assertSame(tracker, application.getTracker());
		// "&tid" is the tracking id the tracker was built with.
		assertEquals("UA-00000000-1", tracker.get("&tid"));
	}

	@Test
	public void adBannerFollowsTheActivity() {
		ActivityController<LightActivity> controller = launch();
		AdView adView = controller.get().findViewById(R.id.adView);
		// A non-null request shows the activity called loadAd during launch.
		assertNotNull(adView.getRequest());

		controller.pause();
		assertTrue(adView.isPaused());
		giveFlash("off", "torch");
		controller.resume();
		assertFalse(adView.isPaused());
		// Destroying the activity must reach the banner's destroy.
		controller.destroy();
		assertTrue(adView.isDestroyed());
	}
}

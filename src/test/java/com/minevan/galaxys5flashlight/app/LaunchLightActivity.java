/*
 * Launches the activity once on a device given a flash with off and torch modes. It prints the
 * torch toggle, glow alpha, camera flash mode, sound toggle and whether a rate dialog exists,
 * asserting nothing.
 */
package com.minevan.galaxys5flashlight.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as the host would, on a device with a flash, and prints what the screen shows.
 * Run with: mvn -q test -Dtest=LaunchLightActivity
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchLightActivity {

	@Test
	public void launch() {
		LightActivityTest.giveFlash("off", "torch");
		LightActivity activity = LightActivityTest.launch().get();

		System.out.println("torch toggle checked: " + LightActivityTest.checked(activity, R.id.button));
		System.out.println("glow alpha: " + LightActivityTest.glow(activity));
		System.out.println("camera flash mode: " + LightActivityTest.flashMode());
		System.out.println("sound toggle (checked = sound on): " + LightActivityTest.checked(activity, R.id.volButton));
		// Any alert dialog shown so far counts, not only one still on screen.
		System.out.println("rate dialog showing: " + (ShadowAlertDialog.getLatestAlertDialog() != null));
	}
}

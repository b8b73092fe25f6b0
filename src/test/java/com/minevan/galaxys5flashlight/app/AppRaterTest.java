/*
 * Checks the rate prompt that LightActivity shows by launching it again and again under
 * Robolectric, then reading the dialogs it has shown and the "apprater" preferences.
 * launchUntilPrompt does five launches and checks that the prompt appears only on the fifth.
 * promptAndTap then presses one button of the prompt and waits for it to close. The tests check
 * what each answer leaves in the preferences and whether later launches prompt again.
 */
package com.minevan.galaxys5flashlight.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	static LightActivity launch() {
		return LightActivityTest.launch().get();
	}

	static int prompts() {
		// Counts every dialog shown since the list was last reset, closed ones included. So after
		// a tapped prompt, a further launch that shows nothing still gives 1.
		return ShadowDialog.getShownDialogs().size();
	}

	static SharedPreferences rater() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
	}

	/** Launches five times: the prompt shows at the fifth launch, not before. */
	static LightActivity launchUntilPrompt() {
		LightActivity activity = null;
		for (int launch = 1; launch <= 5; launch++) {
			activity = launch();
			// Expects 0 shown dialogs after launches 1 to 4, and exactly 1 after launch 5.
			assertEquals(launch < 5 ? 0 : 1, prompts());
		}
		return activity;
	}

	/** Launches until the prompt shows, then taps the given button of it. */
	static LightActivity promptAndTap(int button) {
		LightActivity activity = launchUntilPrompt();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Runs the work the click posted to the main thread, so the dialog has closed before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return activity;
	}

	@Test
	public void promptsFromTheFifthLaunchWithThreeAnswers() {
		launchUntilPrompt();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		assertTrue(dialog.isShowing());
		assertEquals("Galaxy S5 Flashlight", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Please rate"));
		assertEquals(R.mipmap.ic_launcher, shadowOf(dialog).getIconId());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("Okay, Rate Now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Maybe Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("No Thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void rateNowOpensTheStoreAndStopsThePrompt() {
		LightActivity activity = promptAndTap(DialogInterface.BUTTON_POSITIVE);

		assertEquals("market://details?id=com.minevan.galaxys5flashlight.app",
				shadowOf(activity).getNextStartedActivity().getData().toString());
		assertTrue(rater().getBoolean("dontshowagain", false));
		launch();
		assertEquals(1, prompts());
	}

	@Test
	public void maybeLaterPromptsAgainAfterFiveMoreLaunches() {
		promptAndTap(DialogInterface.BUTTON_NEUTRAL);
		// Maybe Later zeroes both the launch count and the first-launch time, so counting starts
		// over.
		assertEquals(0, rater().getLong("launch_count", -1));
		assertEquals(0, rater().getLong("date_firstlaunch", -1));

		// Empties the shown-dialog list so the second launchUntilPrompt again expects 0 until its
		// fifth launch.
		ShadowDialog.reset();
		promptAndTap(DialogInterface.BUTTON_NEUTRAL);
	}

	@Test
	public void noThanksStopsCountingAndThePrompt() {
		promptAndTap(DialogInterface.BUTTON_NEGATIVE);
		launch();
		launch();

		assertEquals(1, prompts());
		// The count stays at the 5 it had when the prompt showed, so the two later launches were
		// not counted.
		assertEquals(5, rater().getLong("launch_count", 0));
	}

	@Test
	public void promptsOnTheSecondLaunchAWeekAfterTheFirst() {
		launch();
		// Moves the first launch 8 * 24 * 60 * 60 * 1000 = 691,200,000 ms into the past. commit
		// writes it before the next launch reads it.
		rater().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000).commit();
		launch();

		assertEquals(1, prompts());
	}
}

package com.minevan.galaxys5flashlight.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * A static class that handles the displaying and management of the rating dialog and requesting.
 * Only shows up after a certain number of lauches or time since first launch.
 * 
 *
 */
public class AppRater {

	/**
	 * Asks rating for current application.
	 * 
	 * @param mContext Application context.
	 */
	public static void rateIfDue(final Context mContext) {
		
		// preferences of the rater; skip if the user refused before
		final SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		
		// Once the flag is set, launches are no longer counted and the prompt never returns.
		if (!prefs.getBoolean("dontshowagain", false))
		{
			final SharedPreferences.Editor editor = prefs.edit(); //editor for the shared preferences file
			long newLaunchCount = prefs.getLong("launch_count", 0) + 1; //increment the count by one
			editor.putLong("launch_count", newLaunchCount); //add to shared preferences -- count of launches
			// 0 means unset; RemindLaterListener writes 0 back, so the next launch starts a new
			// 7-day period.
			Long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0); //get the first launch date
			
			if (dateFirstLaunch == 0) { //if has not been set before, set now
				dateFirstLaunch = System.currentTimeMillis(); //now
				editor.putLong("date_firstlaunch", dateFirstLaunch); //add to the shared preferences -- date of first launch
			}

			// If launch count is exceeded or 7 days have passed since the first launch
			if (newLaunchCount >= 5 || System.currentTimeMillis() >= dateFirstLaunch + (7 * 24 * 60 * 60 * 1000)) {
				// Shown from the fifth launch on, or after 604,800,000 ms (7 days); the product
				// fits in an int.
				showRatingDialog(mContext, editor);
			}
			
			// Saves the launch count now; the dialog is not waited on, and its buttons commit
			// later through this same editor.
			editor.commit();
		}
	}

	/**
	 * Shows the rate dialog.
	 * 
	 * @param mContext Activity contex
	 * @param editor edit for the preferences file
	 */
	public static void showRatingDialog(final Context mContext, final SharedPreferences.Editor editor) {
		Dialog dialog;
		
		dialog = new Dialog(mContext);
		
		//define the AlertDialog builder
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		
		//the dialog can't be cancelled, only the buttons close it
		//Add buttons
		alertDialog.setMessage("Please rate the Galaxy S5 Flashlight in the Google Play store. Thanks for your support!")
				.setTitle("Galaxy S5 Flashlight")
				.setIcon(mContext.getApplicationInfo().icon)
				.setCancelable(false)
				.setPositiveButton("Okay, Rate Now", new RateNowListener(editor, mContext))
				.setNeutralButton("Maybe Later", new RemindLaterListener(editor))
				.setNegativeButton("No Thanks", new DontShowAgainListener(editor));
				
		alertDialog.create().show();
	}
}

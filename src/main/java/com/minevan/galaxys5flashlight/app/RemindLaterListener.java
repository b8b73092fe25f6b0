package com.minevan.galaxys5flashlight.app;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RemindLaterListener implements DialogInterface.OnClickListener {

	RemindLaterListener(final SharedPreferences.Editor editor)
	{
		this.editor = editor;
	}
	//the editor of the preferences
    final SharedPreferences.Editor editor;
	
    //remind later
    @Override
     public void onClick(DialogInterface dialog, int which) {
            // With both values at 0, the next launch counts as 1 and records a new first-launch
            // time, so the prompt comes back after 5 launches or 7 days.
            editor.putLong("launch_count", 0); //reset the launch count to 0
            editor.putLong("date_firstlaunch", 0); //reset the time to 0
            editor.commit(); //definitely want to save
            dialog.dismiss(); //must be dismissed
    }
};

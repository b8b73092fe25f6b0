/*
 * Handles the rating dialog's negative button by setting "dontshowagain", so AppRater.rateIfDue
 * skips counting and prompting on every later launch.
 */
package com.minevan.galaxys5flashlight.app;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DontShowAgainListener implements DialogInterface.OnClickListener {

	DontShowAgainListener(final SharedPreferences.Editor editor)
	{
		this.editor = editor;
	}
	//the editor
    final SharedPreferences.Editor editor;
	
    /**
     * Sets new preferences to not show the dialog again.
     * 
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
       
            if (editor != null) {
                editor.putBoolean("dontshowagain", true);
                // Commits here because rateIfDue's own commit on this editor has already run
                // before the dialog is clicked.
                editor.commit();
            }
            dialog.dismiss();
            
    }
};

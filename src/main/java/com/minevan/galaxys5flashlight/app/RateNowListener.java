package com.minevan.galaxys5flashlight.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RateNowListener implements DialogInterface.OnClickListener {

	RateNowListener(final SharedPreferences.Editor editor, final Context context)
	{
		this.editor = editor;
		this.context = context;
	}
	//the editor to the preferences
	final SharedPreferences.Editor editor;

	//context activity 
	final Context context;
	
	//rate now
    @Override
    public void onClick(DialogInterface dialog, int which) {
            // The flag is committed before the store is opened, so the prompt stays off even if
            // starting the activity throws, for example when no app handles market: links.
            editor.putBoolean("dontshowagain", true); //don't show again
            editor.commit();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.minevan.galaxys5flashlight.app"))); //rate now intent call
            dialog.dismiss(); //dismiss after
    }
};

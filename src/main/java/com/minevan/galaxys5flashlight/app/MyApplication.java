package com.minevan.galaxys5flashlight.app;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.a.c;
import com.google.android.gms.a.k;

/**
 * Holds the analytics tracker.
 *
 */
public class MyApplication extends Application
{

	//GA -- provided in tracker xml
	private k _tracker;
	
	//creates the tracker on first use
	synchronized k getOrCreateTracker()
	{
		// Synchronized so concurrent callers get one shared tracker, built from R.xml.tracker on
		// the first call.
		if(_tracker == null)
		{
	        c analytics = c.a((Context) this);
			analytics.a(this);
			_tracker = analytics.a(R.xml.tracker);
		}
		return _tracker;
	}
	
	public k getTracker()
	{
		return getOrCreateTracker();
	}
	
}

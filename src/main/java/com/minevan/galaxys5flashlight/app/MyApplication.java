package com.minevan.galaxys5flashlight.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the analytics tracker.
 *
 */
public class MyApplication extends Application
{

	//GA -- provided in tracker xml
	private Tracker _tracker;
	
	//creates the tracker on first use
	synchronized Tracker getOrCreateTracker()
	{
		// Synchronized so concurrent callers get one shared tracker, built from R.xml.tracker on
		// the first call.
		if(_tracker == null)
		{
	        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.enableAutoActivityReports(this);
			_tracker = analytics.newTracker(R.xml.tracker);
		}
		return _tracker;
	}
	
	public Tracker getTracker()
	{
		return getOrCreateTracker();
	}
	
}

// Stand-in for the analytics SDK's entry point (not served by any registry), under the names
// MyApplication calls: a(Context) gives the instance, a(Application) turns activity reports on,
// a(int) builds a tracker from an xml resource of settings. No network.
package com.google.android.gms.a;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.Map;

public class c {

	private static c instance;

	private final Context context;
	private boolean activityReports;

	private c(Context context) {
		this.context = context;
	}

	/** One instance per application. */
	public static synchronized c a(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) {
			instance = new c(application);
		}
		return instance;
	}

	public void a(Application application) {
		activityReports = true;
	}

	public boolean isActivityReports() {
		return activityReports;
	}

	/** Reads each named element of the xml resource, as name and text, into a new tracker. */
	public k a(int configResId) {
		Map<String, String> settings = new HashMap<>();
		try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
			String name = null;
			for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlResourceParser.START_TAG) {
					name = parser.getAttributeValue(null, "name");
				} else if (event == XmlResourceParser.TEXT && name != null) {
					settings.put(name, parser.getText().trim());
				} else if (event == XmlResourceParser.END_TAG) {
					name = null;
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("tracker settings unreadable: " + configResId, e);
		}
		return new k(settings);
	}
}

// Stand-in for the analytics SDK's tracker (not served by any registry): holds the settings it
// was built from and sends nothing.
package com.google.android.gms.a;

import java.util.Map;

public class k {

	private final Map<String, String> settings;

	k(Map<String, String> settings) {
		this.settings = settings;
	}

	public String get(String name) {
		return settings.get(name);
	}
}

// Stand-in for the ads SDK's AdRequest (not served by any registry): a plain request with no targeting.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

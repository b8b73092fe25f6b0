// Stand-in for the ads SDK's AdRequest (the real one needs Google's ad servers): a plain request with no targeting.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

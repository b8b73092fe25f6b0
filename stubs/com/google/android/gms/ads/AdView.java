// Stand-in for the ads SDK's AdView (the real one needs Google's ad servers): an empty banner, no network.
// It keeps the request it was given and whether it is paused or destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class AdView extends ViewGroup {

	private AdRequest request;
	private boolean paused;
	private boolean destroyed;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only stores the request; the real AdView starts loading and showing an ad here.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		destroyed = true;
	}

	/**
	 * getRequest, isPaused and isDestroyed have no counterpart on the real AdView; tests read the
	 * stub's state through them.
	 */
	public AdRequest getRequest() {
		return request;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	/**
	 * Lays out nothing, unlike the real AdView, which positions the ad it shows.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}

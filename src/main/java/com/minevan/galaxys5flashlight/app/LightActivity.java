package com.minevan.galaxys5flashlight.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * 
 * This class is the main activity for the flashlight application.
 * 
 *
 */
public class LightActivity extends Activity implements SurfaceHolder.Callback {

	private Camera camera;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private ToggleButton torchButton;
	private ToggleButton volumeButton;
	private View glowView;
	private boolean torchOn;
	private boolean silentMode;

	private SoundPool soundPool;
	private int powerUpSoundId;
	private int powerDownSoundId;
	
	private SharedPreferences prefs;
	
	private AdView adView;
	
	//whether the toast has already been showed
	private boolean toastShown = false;
	
	/**
	 * Plays the power down sound.
	 * 
	 */
	private void playPowerDownSound() {
		soundPool.play(powerDownSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}

	/**
	 * Plays the power up sound.
	 * 
	 */
	private void playPowerUpSound() {
		soundPool.play(powerUpSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}

	/**
	 * Shows a toast message, at most once.
	 * 
	 */
	private void showToast(CharSequence text) {
		//only every show once.
		if(!toastShown)
		{
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
			toastShown = true;
		}
	}
	
	/**
	 * Turns on the flash and glow.
	 */
	private void turnOnFlash() {

		// The glow and torchOn change before the flash check, so the screen shows the light as on
		// and the next toggle turns it off even when no LED can be lit.
		glowView.setAlpha(1.0f); //turn on the glow first
		torchOn = true; //set the torch on
		
		// The toast appears at most once per activity instance, since toastShown is never reset.
		if (!hasFlash() || camera == null) { //if there is no flash
			showToast("LED Flashlight Not Detected");
			return;
		}

		Camera.Parameters parameters = camera.getParameters();
		List<String> flashModes = parameters.getSupportedFlashModes();
		// getSupportedFlashModes returns null when the camera reports no flash modes.
		if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) { //if torch mode isn't supported
			showToast("LED Flashlight Not Supported");
			return;
		}
		
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(parameters);
		
	}

	/**
	 * Turns off the flash and glow.
	 */
	private void turnOffFlash() {
		
		glowView.setAlpha(0.0f); //turn off the glow
		torchOn = false; //not torching anymore
		
		// The off path stays silent, so the user only sees one message, from the on path.
		if (!hasFlash() || camera == null) { //don't want to keep going if there is no flash or camera is null
			return;
		}
		
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	/**
	 * Return whether there is a flash on this device.
	 * 
	 * @return true if the device has a camera flash
	 */
	private Boolean hasFlash() {
		return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	private void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * Called when the button is checked. Calls {@link #toggleLight()}.
	 * 
	 * @param view
	 */
	public void toggleLight(View view) {		
		toggleLight();
	}
	
	/**
	 * The branch follows torchOn, not the real LED state, and the sound plays even when no flash
	 * changed.
	 */
	private void toggleLight()
	{
		if(torchOn)
		{
			turnOffFlash();
			if(!silentMode)
				playPowerDownSound();
		}
		else
		{
			turnOnFlash();
			if(!silentMode)
				playPowerUpSound();
		}
	}
	
	//called on click of the volume button
	public void toggleSound(View view)
	{
		toggleSound();
	}
	
	/**
	 * Toggles silent mode. Silent mode 
	 * defaults to having sound on.
	 * 
	 */
	private void toggleSound()
	{
		// toggle the variable based on what the current silentmode is
		silentMode = !silentMode;
		
		// store in shared preferences 
		SharedPreferences.Editor editor = prefs.edit();
		// The key must match the one read in onCreate.
		editor.putBoolean("silentMode", silentMode);
		editor.commit();
	}

	// Creates the activity.
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_light);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		//initialize the views
		glowView = findViewById(R.id.ivGlow); //image view of the glow
		torchButton = (ToggleButton) findViewById(R.id.button); //button to turn light on/off
	
		//initialize the ad view
		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build()); //get an ad!
		
		//determine the width of device
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		//views are laid out for a 540 px wide screen
		float scalex = displayMetrics.widthPixels / 540.0f;

		//scale the views
		torchButton.setScaleX(scalex);
		// Y uses the width ratio too, so proportions are kept; a 1080 px wide screen scales both
		// axes by 2.0.
		torchButton.setScaleY(scalex);

		glowView.setScaleX(scalex);
		glowView.setScaleY(scalex);
		
		volumeButton = (ToggleButton)findViewById(R.id.volButton);//button to turn on silent mode
		
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview); //initialize the surfaceview
		surfaceView.setBackgroundColor(Color.argb(255, 13, 13, 13)); //dark background color
	
		surfaceHolder = surfaceView.getHolder(); //get the holder
		surfaceHolder.addCallback(this); //register this object as a callback
		
		keepScreenOn(); //app won't sleep
		
		//prompt user to rate when applicable
		AppRater.rateIfDue(this);
		
		//get tracker for Analytics
		((MyApplication) this.getApplication()).getTracker();
		
		//initialize the shared preferences and determine if in silent mode (default, silentMode = false)
		prefs = getSharedPreferences("gs5_flashlight", MODE_PRIVATE);
		// The default is false, so sound is on at first launch; a checked volume button means
		// sound on.
		silentMode = prefs.getBoolean("silentMode", false);
				
		//adjust the volume toggle button based on whether in silent mode
		volumeButton.setChecked(!silentMode);
	}

	@Override
	public void onDestroy() {
		
		if (adView != null) { 
		      adView.removeAllViews(); 
		      adView.destroy(); 
		}
		adView = null;
		
		finish();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		
		if (adView != null) {
			adView.pause();
		}
			
		super.onPause();

		//at this point is the torch on?
		if(torchOn)
		{
			// Syncs the button with torchOn, since the flash is turned off here directly rather
			// than through a click.
			torchButton.setChecked(false); //change the button position
			// Must run before the camera is released below, because it needs the camera's
			// parameters.
			turnOffFlash();
		}			
		
		//the camera is null if it could not be opened
		if (camera != null)
		{
			// The camera is released on every pause so other apps can open it; onResume opens a
			// new one.
			camera.stopPreview(); //stop preview
			camera.release(); //then release
			camera = null;
		}
		surfaceDestroyed(surfaceHolder); //destroy holder
		
		// soundPool stays null until onResume builds a new pool.
		soundPool.release(); //free up for other applications
		soundPool = null; //so doesn't use resources
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		
		super.onResume();
		//create the sound pool
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		
		//loading is asynchronous, so the power up sound plays once it is ready
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				if(sampleId == powerUpSoundId && !silentMode)
					playPowerUpSound();
			}
		});
		
		//load the power up and down sound files
		powerUpSoundId = soundPool.load(this, R.raw.power_up, 1);
		powerDownSoundId = soundPool.load(this, R.raw.power_down, 1);
		
		try
		{
			
			// A null or busy camera fails here and leaves camera null, so turnOnFlash below
			// shows the toast instead of lighting the LED.
			camera = Camera.open();
			camera.startPreview();
			// The camera is new on every resume, so the holder is attached here rather than only
			// from the surface callback.
			surfaceCreated(surfaceHolder);
		
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		//turn the light on when resuming
		if(!torchButton.isChecked())
			torchButton.setChecked(true);
		// torchOn is always false after onPause, so this turns the light back on.
		turnOnFlash();
		
		if(adView != null)
			adView.resume();
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		//do nothing
	}
		
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try 
		{
			// camera may be null here when opening failed; the resulting exception is caught
			// below.
			camera.setPreviewDisplay(holder);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		//do nothing
	}
}

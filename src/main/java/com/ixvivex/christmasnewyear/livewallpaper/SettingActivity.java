/*
 * Shows the settings screen: a speed control, share and more-apps buttons, an interstitial ad and
 * a bottom banner. onCreate wires all of these and bumps the stored rate count. Tapping the speed
 * area opens a dialog whose seek bar reads and writes the speed value through Preferences. The
 * banner is destroyed in onDestroy, before super runs.
 */
package com.ixvivex.christmasnewyear.livewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class SettingActivity extends Activity 

{

	ImageButton morepp,share;
	/**
	 * Static, so the last saved progress can be read from other classes without an instance.
	 */
	public static int Seekbar_value;
	public Preferences preferences;
	public RelativeLayout speed,applovein;
	public Typeface tf;
	public TextView SettingText;
	private SeekBar speed_seekBar;
	public SharedPreferences sp;
	public SharedPreferences sp1;

	StartAppAd startAppAd;
	AdView adView;
	
	String TAG = "chartboost";
	static boolean check = true;
	static boolean checknew = false;
	
	
	Context cont = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
	     	     
		speed = (RelativeLayout) findViewById(R.id.imageView2);
		
		share = (ImageButton) findViewById(R.id.share);
		morepp = (ImageButton) findViewById(R.id.btn_more_app);
		SettingText=(TextView)findViewById(R.id.settingspeedtextview);
		tf = Typeface.createFromAsset(getAssets(), "fonts/copperplate_gothic_light.ttf");
		SettingText.setTypeface(tf);
			
		preferences = new Preferences(cont);
		// Raises the stored rate count by one on every onCreate.
		preferences.setRateAppCount(preferences.getRateThisAppCount() + 1);

		// StartApp interstitial, shown only while the app is in the foreground
		StartAppAd.init(SettingActivity.this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
		startAppAd = new StartAppAd(SettingActivity.this);
		// loadAd fetches in the background; the listener decides whether to show the ad when it
		// arrives.
		startAppAd.loadAd(new AdEventListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				// The ad may arrive after the user has left, so it is shown only if the app's
				// process is still in the foreground; otherwise it is dropped.
				if (AppRunningBoolean.isAppOnForeground(SettingActivity.this)) {
					startAppAd.showAd();
				}
			}



			@Override
			public void onFailedToReceiveAd(Ad ad) {
			}
		});

		// ad mob
		Window window = this.getWindow();

		// Create a relative layout to hold the banner.
		RelativeLayout adsLayout = new RelativeLayout(this);

		// Wrap the width and fill the height, so the bottom gravity applies.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);

		adsLayout.setGravity(Gravity.BOTTOM);

		// Create ad view that contains the banner.
		adView = new AdView(this);
		// The ad size and ad unit id are set before loadAd is called.
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		adView.loadAd(adRequest);

		// Add the AdMobView to the bottom of the ad view.
		adsLayout.addView(adView);
		// addContentView adds the banner layer on top of the inflated setting layout instead of
		// replacing it.
		window.addContentView(adsLayout, lp2);

		share.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// A plain-text ACTION_SEND through a chooser lets the user pick any app
						// that shares text.
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(Intent.EXTRA_SUBJECT, "Awesome Live Wallpaper");
						i.putExtra(Intent.EXTRA_TEXT,
								"Celebrate this New Year with the following link : http://www.amazon.com/gp/mas/dl/android?p=com.ixvivex.christmasnewyear.livewallpaper");
						startActivity(Intent.createChooser(i, "Share Via"));
					}
				});

		
		morepp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://moreapps.example/webmoreapp/wallpaper/latestWallpapers.php?packagename=com.common.livewallpaper")));

			}
		});
		
		// Passes the seek bar's id; the dialog looks it up in its own layout, not in the
		// Activity's.
		speed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
	
					dialogSeekbar(R.id.SeekBar01);

			}
		});
		
		}

	/**
	 * Builds a fresh Dialog from the custom layout on each call and rebinds speed_seekBar to it.
	 * The id must name a SeekBar in that layout.
	 */
	public void dialogSeekbar(int id) {

		final Dialog dialog = new Dialog(cont);
		dialog.setContentView(R.layout.custom);
		
		
		speed_seekBar = (SeekBar) dialog.findViewById(id);
		// The stored float is cast to int, so 37.0 becomes progress 37; with nothing stored, the
		// bar starts at 0.
		speed_seekBar.setProgress((int)preferences.getSpeed_controler());
		final TextView SpeedText = (TextView) dialog.findViewById(R.id.speedtext_view);
		speed_seekBar.setVisibility(View.VISIBLE);
		Log.i("seekbar1","one is active");
		SpeedText.setText("Speed Controler");
		Log.i("speedtext", String.valueOf(SpeedText));
		dialog.setTitle("Speed Controller");
		
			speed_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
						
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							// Saved only when the finger lifts, so dragging alone changes nothing;
							// progress 50 is stored as 50.0f.
							Seekbar_value = speed_seekBar.getProgress();
							preferences.setSpeed_controler(Seekbar_value);
							Log.i("value", String.valueOf(Seekbar_value));
						}
						
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							
						}
						
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress,
								boolean fromUser) {
							
						}
					});
			
			
		
		Button dialogButton = (Button) dialog
				.findViewById(R.id.dialogButtonOK);
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	
	 public void onDismissScreen(Ad ad) {
	 }

	 public void onFailedToReceiveAd(Ad ad, com.google.ads.AdRequest.ErrorCode errorCode) {

	 }

	 public void onLeaveApplication(Ad ad) {
	 }

	 public void onPresentScreen(Ad ad) {
	 }

	 
	 @Override
	 protected void onDestroy() {
	  // Releases the banner, so its loading ends with the screen.
	  adView.destroy();
	  super.onDestroy();
	 }

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Back finishes the Activity; other keys go straight to the default handling.
	  if(keyCode==KeyEvent.KEYCODE_BACK)
	  {
		  finish();
		  
	  }
	  return super.onKeyDown(keyCode, event);
	 }

	    public void onConnectionFailed(final ConnectionResult result) {
	       
	    }

	    public void onConnected(final Bundle connectionHint) {
	    
	    }

	    public void onDisconnected() {
	      
	    }
}

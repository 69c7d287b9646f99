/*
 * Main activity that shows the game fullscreen with a banner ad at the bottom. On launches before
 * the user has accepted the cookie notice, it may queue the cookie policy dialog. The game
 * receives an InterstitialAdManager built here, so ads and analytics share the AndroidApp tracker.
 * Ad unit choice follows AndroidApp.isClassic, and the banner's lifecycle is driven from the
 * activity's resume, pause and destroy callbacks.
 */
package com.zennorel.bubbles.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zennorel.bubbles.BubblesGame;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class AndroidLauncher extends AndroidApplication {

	private AdView adView;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Window features must be requested before setContentView, which happens further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		// configure the game
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Keeps the device awake during play, alongside the FLAG_KEEP_SCREEN_ON set above.
		config.useWakelock=true;

		// initialize the game
		View gameView = initializeForView(new BubblesGame(new InterstitialAdManager(getContext())), config);


		// The game view is added first and the banner second, so the banner sits on top of the
		// game, anchored at bottom center.
		RelativeLayout rl = new RelativeLayout(this);

		rl.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		rl.addView(gameView);

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		String adUnitId;
		// Requires the application to be AndroidApp; otherwise the cast throws ClassCastException.
		if(((AndroidApp) this.getApplication()).isClassic())
		{
			adUnitId = "YOUR_CLASSIC_BANNER_AD_UNIT_ID";
		}
		else
		{
			adUnitId = "YOUR_BANNER_AD_UNIT_ID";
		}

		adView.setAdUnitId(adUnitId);
		adView.setId(12345);

		RelativeLayout.LayoutParams rap = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rap.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rap.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		adView.setLayoutParams(rap);

		rl.addView(adView);
		setContentView(rl);


		// Devices listed here get test ads instead of live ones.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("2DB76C3382E3E070F512EC66B90F8851")
				.addTestDevice("5E1531FB442A1D027133BE5B0446C6C8")
				.addTestDevice("23C1112817792B6A115704F7709C92FE")
				.addTestDevice("0A91C11ED129E2C6D9EBDE95FC0DCD0F")
				.addTestDevice("7BB7BCC93BA0A77BBC251FF7304AFD1C")
				.addTestDevice("241514B26BEB4D0C9D2D677B9F479A10")
				.build();

		adView.loadAd(adRequest);

		final Handler handler = new Handler();
		SharedPreferences sharedPrefs =
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The flag is set by CookiePolicyClickListener when OK is tapped, so until then this check
		// repeats on every launch.
		boolean cookiePolicyShown = sharedPrefs.getBoolean("cookiePolicyShown", false);
		if ( !cookiePolicyShown )
		{
			List<String> euCountryCode = new ArrayList<String>();
			euCountryCode.add( "AT" );
			euCountryCode.add( "BE" );
			euCountryCode.add( "BG" );
			euCountryCode.add( "CY" );
			euCountryCode.add( "CZ" );
			euCountryCode.add( "DK" );
			euCountryCode.add( "EE" );
			euCountryCode.add( "FI" );
			euCountryCode.add( "FR" );
			euCountryCode.add( "DE" );
			euCountryCode.add( "GR" );
			euCountryCode.add( "HU" );
			euCountryCode.add( "IE" );
			euCountryCode.add( "IT" );
			euCountryCode.add( "LV" );
			euCountryCode.add( "LT" );
			euCountryCode.add( "LU" );
			euCountryCode.add( "MT" );
			euCountryCode.add( "NL" );
			euCountryCode.add( "PL" );
			euCountryCode.add( "PT" );
			euCountryCode.add( "RO" );
			euCountryCode.add( "SK" );
			euCountryCode.add( "SI" );
			euCountryCode.add( "ES" );
			euCountryCode.add( "SE" );
			euCountryCode.add( "GB" );
			euCountryCode.add( "HR" );

			// Without a usable SIM country the user is treated as being in the EU
			boolean euUser = true;
			TelephonyManager tm = (TelephonyManager) getSystemService( Context.TELEPHONY_SERVICE );
			if ( tm != null )
			{
				String simCountryCode = tm.getSimCountryIso();
				if (simCountryCode != null && !simCountryCode.isEmpty())
				{
					// Uppercased before the lookup because the list holds uppercase codes; for
					// example, a SIM reporting "de" becomes "DE" and matches.
					euUser = euCountryCode.contains( simCountryCode.toUpperCase() );
				}
			}
			if ( euUser )
			{
				ShowCookiePolicyTask task = new ShowCookiePolicyTask(this);
				// Posted with a 100 ms delay on the main-thread handler rather than shown inline,
				// so it runs after onCreate returns.
				handler.postDelayed( task, 100 );
			}
		}
	}

	@Override
	public void onResume()
	{
		// The banner resumes after the activity itself resumes; onPause and onDestroy act on it
		// before calling super.
		super.onResume();
		if(adView != null)
		{
			adView.resume();
		}
	}

	@Override
	public void onPause()
	{
		if(adView != null)
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		if(adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}
}

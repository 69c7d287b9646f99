/*
 * Game-facing bridge for interstitial ads and analytics. It loads an interstitial at construction,
 * shows it on request and reports each attempt as an event. The ad listener and
 * ShowInterstitialTask call back into loadInterstitial, so a new ad is requested after a close or
 * a failed show. Flavor questions are answered from AndroidApp's package-based flavor, and
 * tracking goes to the shared app tracker.
 */
package com.zennorel.bubbles.android;

import android.content.Context;
import android.os.Handler;

import com.zennorel.bubbles.Analytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdManager implements Analytics {
    private Tracker tracker;
    InterstitialAd interstitialAd;
    private Context context;
    private Handler handler;

    public InterstitialAdManager(Context context)
    {
        this.context = context;
        // Requires the application context to be AndroidApp; this call also creates the tracker on
        // first use.
        this.tracker = ((AndroidApp) context.getApplicationContext()).getAppTracker();
        this.interstitialAd = new InterstitialAd(context);
        String adUnitId;
        if(isClassic())
        {
            adUnitId = "YOUR_CLASSIC_INTERSTITIAL_AD_UNIT_ID";
        }
        else
        {
            adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

        }

        interstitialAd.setAdUnitId(adUnitId);
        // The listener is attached before the first load, so closing any shown ad triggers a
        // reload.
        interstitialAd.setAdListener(new AdClosedListener(this));

        loadInterstitial();
        // The Handler binds to the constructing thread's looper; AndroidLauncher builds this
        // manager in onCreate, so shows run on the main thread.
        handler = new Handler();

    }

    @Override
    public boolean isPremium()
    {
        // No purchase exists here, so the user is never premium.
        return false;
    }

    /**
     * Posting moves the show from the caller's thread onto the handler's thread.
     */
    @Override
    public void displayInterstitial()
    {
     // Every call tries to show an interstitial.
     handler.post(new ShowInterstitialTask(this) );
    }
    final void loadInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("2DB76C3382E3E070F512EC66B90F8851")
                .addTestDevice("5E1531FB442A1D027133BE5B0446C6C8")
                .addTestDevice("23C1112817792B6A115704F7709C92FE")
                .addTestDevice("0A91C11ED129E2C6D9EBDE95FC0DCD0F")
                .addTestDevice("7BB7BCC93BA0A77BBC251FF7304AFD1C")
                .addTestDevice("241514B26BEB4D0C9D2D677B9F479A10")
                .addTestDevice("1520EF1B8EE3F4FB57001E5D1694B352")
                .build();


        interstitialAd.loadAd(adRequest);

    }

    @Override
    public boolean isClassic()
    {
        return ((AndroidApp)context.getApplicationContext()).isClassic();
    }

    @Override
    public void trackScreen(String screenName)
    {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    public void trackEvent(String category, String action, String label, Long value)
    {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    @Override
    public boolean isTablet()
    {
        // Decided by package flavor, not by screen size: true for AMAZON and CLASSIC_AMAZON.
        return ((AndroidApp)context.getApplicationContext()).getFlavor() == Flavor.CLASSIC_AMAZON || ((AndroidApp)context.getApplicationContext()).getFlavor() == Flavor.AMAZON;
    }

}

/*
 * Runs the Android launcher and application under Robolectric and checks their work mostly through
 * what they log. It covers the layout with the game view and a bottom banner, the ad view
 * lifecycle, the cookie notice chosen by SIM country, tracker hits and crash reports, interstitial
 * loading and showing, and the flavor and ids picked from the package name. Many checks match
 * ShadowLog messages under tags such as AdView, Tracker, InterstitialAd and GoogleAnalytics, so
 * they depend on the exact text logged there.
 */
package com.zennorel.bubbles.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdView;
import com.zennorel.bubbles.BubblesGame;
import com.zennorel.bubbles.android.classic.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** AndroidLauncher started by Robolectric, and the Android jobs that run from it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private final AndroidApp app = (AndroidApp) RuntimeEnvironment.getApplication();

    /**
     * Message text of every log entry under the tag, in the order logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /** Interstitial events sent through the tracker, by label. */
    private static List<String> interstitialEvents() {
        List<String> labels = new ArrayList<String>();
        for (String hit : logs("Tracker"))
            if (hit.contains("action=interstitial"))
                labels.add(hit.replaceAll(".*label=(\\w+).*", "$1"));
        return labels;
    }

    /** Starts AndroidLauncher with the given SIM country, then lets 100 ms pass. */
    private static ActivityController<AndroidLauncher> launch(String simCountry) {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);
        // The SIM country is set on the shadow before setup, so the launch already sees it.
        shadowOf(controller.get().getSystemService(TelephonyManager.class)).setSimCountryIso(simCountry);
        controller.setup();
        // Idling the main looper for 100 ms runs work posted with delays up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller;
    }

    @Test
    public void launchHostsTheGameViewAndTheBanner() {
        ActivityController<AndroidLauncher> controller = launch("us");
        AndroidLauncher launcher = controller.get();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
        // 12345 is the view id the banner is found by.
        AdView banner = launcher.findViewById(12345);
        assertSame(layout, banner.getParent());
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertTrue(((BubblesGame) Gdx.app.getApplicationListener()).analytics instanceof InterstitialAdManager);
        // The first AdView entry is the banner load: the classic banner unit, smart banner size
        // and a test device list.
        assertTrue(logs("AdView").get(0).startsWith("loadAd YOUR_CLASSIC_BANNER_AD_UNIT_ID SMART_BANNER testDevices=[emulator, 2D1D20D9BBF513BC64873A0B79E2F5E2,"));
        int flags = launcher.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Setup already resumed the activity once, so pause, resume and destroy give the logged
        // order resume, pause, resume, destroy.
        controller.pause().resume().destroy();
        assertEquals(List.of("resume", "pause", "resume", "destroy"), logs("AdView").subList(1, 5));
    }

    @Test
    public void cookieNoticeForEuOrUnknownSimsUntilAcknowledged() {
        // A "us" SIM shows no notice, a "fr" SIM shows one, and an empty country shows a new one.
        launch("us");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch("fr");
        AlertDialog french = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(french.isShowing());

        launch("");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(french, dialog);
        assertEquals(app.getString(R.string.cookie_policy_title), shadowOf(dialog).getTitle().toString());
        TextView text = (TextView) shadowOf(dialog).getView();
        assertEquals(app.getString(R.string.cookie_policy_text), text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        URLSpan link = spanned.getSpans(0, spanned.length(), URLSpan.class)[0];
        assertEquals("privacy policy", spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
        // The "privacy policy" span is a URLSpan; clicking it sends a click event with the policy
        // URL as its label.
        link.onClick(text);
        assertTrue(logs("Tracker").get(0).contains("category=main, action=click, label=http://www.privacy.example/policy"));
        assertEquals(app.getString(R.string.button_ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK and running the looper stores cookiePolicyShown, so the next launch with an
        // empty country shows no new dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("cookiePolicyShown", false));

        launch("");
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void trackingSendsHitsThroughOneTrackerAndReportsCrashes() {
        List<Throwable> handedOn = new ArrayList<Throwable>();
        // The recording handler is installed before the manager is built, so the manager's crash
        // reporting can hand each crash on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
        InterstitialAdManager manager = new InterstitialAdManager(app);
        manager.trackScreen("GameScreen");
        manager.trackEvent("app", "clicked", "moreGames", 1L);
        assertEquals(List.of("YOUR_CLASSIC_TRACKING_ID screen=GameScreen {type=screenview}",
                "YOUR_CLASSIC_TRACKING_ID screen=GameScreen {type=event, category=app, action=clicked, label=moreGames, value=1}"),
                logs("Tracker"));
        new InterstitialAdManager(app);
        // A second manager reuses the application's single tracker, so newTracker is logged only
        // once.
        assertSame(app.getAppTracker(), app.getAppTracker());
        assertEquals(1, logs("GoogleAnalytics").stream().filter(m -> m.startsWith("newTracker")).count());

        IllegalStateException crash = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), crash);
        // Restoring the default handler stops later tests from reporting through this one.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The crash hit is the third Tracker entry. It names the thread and the exception and
        // includes the stack trace, and the original throwable still reaches the previous handler.
        assertTrue(logs("Tracker").get(2).startsWith("YOUR_CLASSIC_TRACKING_ID screen=GameScreen {type=exception, description=Thread: worker, Exception: java.lang.IllegalStateException: boom"));
        assertTrue(logs("Tracker").get(2).contains("at com.zennorel.bubbles.android.AndroidLauncherTest"));
        assertEquals(List.of(crash), handedOn);
    }

    @Test
    public void interstitialIsShownWhenLoadedElseReloaded() {
        InterstitialAdManager manager = new InterstitialAdManager(app);
        // Running the task before any ad has loaded logs a request followed by notShown.
        new ShowInterstitialTask(manager).run();
        assertEquals(List.of("requested", "notShown"), interstitialEvents());
        assertEquals(2, logs("InterstitialAd").size());

        // Idling lets the pending ad load finish.
        shadowOf(Looper.getMainLooper()).idle();
        manager.displayInterstitial();
        // displayInterstitial does not act at once: no new event appears until the main looper
        // runs.
        assertEquals(2, interstitialEvents().size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("requested", "notShown", "requested", "shown"), interstitialEvents());
        // Once loaded, the ad is shown, logged as "shown", and a new load starts at once.
        assertEquals(List.of("show YOUR_CLASSIC_INTERSTITIAL_AD_UNIT_ID"), logs("InterstitialAd").subList(2, 3));
        assertTrue(logs("InterstitialAd").get(3).startsWith("loadAd YOUR_CLASSIC_INTERSTITIAL_AD_UNIT_ID"));
    }

    /** An AndroidApp under another package name. */
    static final class FlavorApp extends AndroidApp {
        final String packageName;

        FlavorApp(String packageName) {
            this.packageName = packageName;
            // The Robolectric application is attached as the base context, so resources and
            // services still resolve.
            attachBaseContext(RuntimeEnvironment.getApplication());
        }

        @Override
        public String getPackageName() {
            return packageName;
        }

        /**
         * Returns this, so code that asks for the application context sees the overridden package
         * name.
         */
        @Override
        public Context getApplicationContext() {
            return this;
        }
    }

    @Test
    public void packageNamePicksTheFlavorAndItsIds() {
        String[] packages = {"com.zennorel.bubbles.android", "com.zennorel.bubbles.android.classic",
                "com.zennorel.bubbles.android.amazon", "com.zennorel.bubbles.android.classic.amazon"};
        int[] flavors = {Flavor.STANDARD, Flavor.CLASSIC, Flavor.AMAZON, Flavor.CLASSIC_AMAZON};
        for (int i = 0; i < 4; i++) {
            // Clearing the log before each package makes the GoogleAnalytics and InterstitialAd
            // checks see only this flavor's entries.
            ShadowLog.clear();
            FlavorApp flavorApp = new FlavorApp(packages[i]);
            // Odd indexes are the classic packages; the last two, the amazon ones, report isTablet
            // as true.
            boolean classic = i % 2 == 1;
            InterstitialAdManager manager = new InterstitialAdManager(flavorApp);
            assertEquals(flavors[i], flavorApp.getFlavor());
            assertEquals(classic, flavorApp.isClassic());
            assertEquals(classic, manager.isClassic());
            assertEquals(i >= 2, manager.isTablet());
            // The classic flavors take the YOUR_CLASSIC_ tracking and interstitial ids, and the
            // others take the YOUR_ ids.
            String prefix = classic ? "YOUR_CLASSIC_" : "YOUR_";
            assertTrue(logs("GoogleAnalytics").contains("newTracker " + prefix + "TRACKING_ID"));
            assertTrue(logs("InterstitialAd").get(0).startsWith("loadAd " + prefix + "INTERSTITIAL_AD_UNIT_ID"));
        }
    }
}

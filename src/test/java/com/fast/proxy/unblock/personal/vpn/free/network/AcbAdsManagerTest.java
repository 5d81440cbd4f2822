package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// A plain Application: the ad SDK is started here the way VpnApplication starts it.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AcbAdsManagerTest {

    static void runLoopers() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ThreadHelper.InstanceHolder.getInstance().workHandler.getLooper()).idle();
        }
    }

    @Test
    public void initialisesFromTheBundledConfigThenCachesAndFetchesTheInterstitial() throws Exception {
        GoldeneyeConfigServer server = new GoldeneyeConfigServer();
        Files.write(Paths.get("target/device.properties"), ("debug.goldeneye.configurl=" + server.getUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        // A load queued before the start finishes runs once it is done.
        boolean[] queuedLoadRan = {false};
        AcbAdsManager.InstanceHolder.getInstance().pendingTasks.tasks.add((Runnable) () -> queuedLoadRan[0] = true);
        AcbAdsManager.InstanceHolder.getInstance().init(app);
        // The SDK keeps the first Application of the process; an earlier test may have started it.
        AppGlobals.setContext(app);
        runLoopers();
        assertTrue(GoogleAdInitializer.isReady());
        assertTrue(queuedLoadRan[0]);
        // The SDK's start is traced to Firebase Performance.
        assertTrue(ShadowLog.getLogsForTag("FirebasePerformance").stream().anyMatch(log -> log.msg.startsWith("acbads_init ")));

        AcbAdsManager.InstanceHolder.getInstance().setGdprState(4, 2);
        runLoopers();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("IABConsent_SubjectToGDPR", ""));
        AcbAdsManager.InstanceHolder.getInstance().setGdprState(6, 3);
        runLoopers();

        Robolectric.buildActivity(Activity.class).setup();
        InterstitialAdManager.getInstance().cacheAds("Interstitial");
        runLoopers();
        List<InterstitialAd> ads = InterstitialAdManager.getInstance().fetchAds("Interstitial");
        assertEquals(1, ads.size());
        InterstitialAd ad = ads.get(0);
        assertTrue(ad instanceof InterstitialLoadedAd || ad instanceof AdmobInterstitialAd);

        // A deactivated placement releases its cache: nothing more to fetch.
        InterstitialAdManager.getInstance().clearPlacements("Interstitial");
        runLoopers();
        assertEquals(0, InterstitialAdManager.getInstance().fetchAds("Interstitial").size());

        // An activity start past the refresh interval fetches the ad config again: a device that
        // slept has its wall clock moved on while the refresh timer, on uptime, has not fired.
        int fetched = server.requests.get();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 7200000L);
        Robolectric.buildActivity(Activity.class).create().start();
        shadowOf(ThreadHelper.InstanceHolder.getInstance().workHandler.getLooper()).idle();
        for (int i = 0; i < 100 && server.requests.get() == fetched; i++) {
            Thread.sleep(20);
        }
        assertTrue(server.requests.get() > fetched);
        server.stop();
    }
}

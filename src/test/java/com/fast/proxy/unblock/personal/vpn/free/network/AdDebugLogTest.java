/*
 * Starts the ad manager against a local config server, then toggles the global developer-settings
 * flag and checks that zzamy.zzsk() follows it after each DEBUG_LOG_ACTION broadcast, first to
 * true and then back to false. The property file is deleted at the end, so later tests start
 * without the config URL.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.zzamy;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: the ad SDK is started here the way VpnApplication starts it (AcbAdsManagerTest).
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdDebugLogTest {

    @Test
    public void theSdkDebugLogFollowsTheDeveloperSettingOnEachUpdate() throws Exception {
        GoldeneyeConfigServer server = new GoldeneyeConfigServer();
        Files.write(Paths.get("target/device.properties"), ("debug.goldeneye.configurl=" + server.getUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AcbAdsManager.InstanceHolder.getInstance().init(app);
        AppGlobals.setContext(app);
        AcbAdsManagerTest.runLoopers();

        // The setting changes first and the broadcast follows, so each asserted value depends on a
        // read made when the broadcast arrives, not on the value at start.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        app.sendBroadcast(new Intent(MobileAds.DEBUG_LOG_ACTION));
        AcbAdsManagerTest.runLoopers();
        assertTrue(zzamy.zzsk());

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        app.sendBroadcast(new Intent(MobileAds.DEBUG_LOG_ACTION));
        AcbAdsManagerTest.runLoopers();
        assertFalse(zzamy.zzsk());
        server.stop();
        Files.deleteIfExists(Paths.get("target/device.properties"));
    }
}

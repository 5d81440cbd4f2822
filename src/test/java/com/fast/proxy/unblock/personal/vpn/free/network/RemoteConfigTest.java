/*
 * Runs the base Application's remote-config start-up against a local config server, then checks
 * the merged values and the broadcasts it sends. Before the test, the class setup starts the
 * server and writes its URL to target/device.properties as debug.remoteconfig.server; after it,
 * the teardown stops the server and deletes that file. The test steps the paused main looper while
 * the fetch runs elsewhere, reads values through three config accessors, then forces a second
 * fetch through the config provider.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tormerio.commons.config.RemoteConfigProvider;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The framework's base Application runs the config start-up; VpnApplication's crash guard would hold
// the paused main looper that this test steps.
@Config(application = AppInitApplication.class)
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static ConfigServer server;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        // The served vpn_api value comes back through RemoteConfig under libVpn and ServerUrl, as
        // checked further down.
        server = new ConfigServer(Collections.singletonMap("vpn_api", "http://127.0.0.1:9/vpn"));
        Files.write(Paths.get("target/device.properties"), ("debug.remoteconfig.server=" + server.getUrl() + "\n").getBytes("UTF-8"));
    }

    @AfterClass
    public static void stopConfigServer() throws Exception {
        server.stop();
        // Deleting the file keeps the stopped server's URL from reaching later test classes.
        Files.delete(Paths.get("target/device.properties"));
    }

    @Test
    public void startUpFetchesTheServedConfig() throws Exception {
        // Outside UTC+8 the user level is 3, whose data the served plist merges over Data; its "1 - 2" range doesn't match.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        String[] mail = {"Application", "Modules", "SideBar", "FeedBack", "FeedBackMail"};
        Application app = RuntimeEnvironment.getApplication();
        // The start-up fetch ends with CONFIG_LOAD_FINISHED and CONFIG_CHANGED.
        for (int i = 0; i < 200 && shadowOf(app).getBroadcastIntents().size() < 2; i++) {
            // Each pass runs whatever the fetch has posted to the main looper; the sleep gives the
            // fetch time between passes, for at most 200 × 50 ms = 10 s.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Index 1 is the second broadcast, so CONFIG_LOAD_FINISHED comes first.
        assertEquals("hs.commons.config.CONFIG_CHANGED", shadowOf(app).getBroadcastIntents().get(1).getAction());
        assertEquals("Level3", AppConfig.getString("Unknown", "Application", "UserLevel"));
        assertEquals("support@example.com", ConfigHelper.getString("NOEmail", mail));
        assertEquals("http://127.0.0.1:9/vpn", RemoteConfig.getInstance().getString("libVpn", "ServerUrl"));
        assertEquals("9.99", RemoteConfig.getInstance().getMap("Application", "Modules", "Premium", "1month").get("TotalPrice"));
        assertTrue(new File(app.getFilesDir(), ConfigUtils.versionKey).exists());

        // A forced fetch of the unchanged plist (304) succeeds without a change.
        shadowOf(app).clearBroadcastIntents();
        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_FETCH_REMOTE_FORCE", true);
        app.getContentResolver().call(RemoteConfigProvider.getContentUri(app), "METHOD_FETCH_REMOTE", null, extras);
        // Unlike the first wait, this one has no early exit: it always runs the full 40 × 50 ms =
        // 2 s, so any extra broadcast would show up in the count below.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only one broadcast is expected, because an unchanged plist sends no CONFIG_CHANGED.
        assertEquals(1, sent.size());
        assertEquals("hs.commons.config.CONFIG_LOAD_FINISHED", sent.get(0).getAction());
        assertTrue(sent.get(0).getBooleanExtra("hs.IS_SUCCESS", false));
    }
}

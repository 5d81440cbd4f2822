package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The framework's base Application runs the config start-up; VpnApplication is not in the build yet.
@Config(application = AppInitApplication.class)
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static ConfigServer server;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        server = new ConfigServer(Collections.singletonMap("vpn_api", "http://127.0.0.1:9/vpn"));
        Files.write(Paths.get("target/device.properties"), ("debug.remoteconfig.server=" + server.getUrl() + "\n").getBytes("UTF-8"));
    }

    @AfterClass
    public static void stopConfigServer() throws Exception {
        server.stop();
        Files.delete(Paths.get("target/device.properties"));
    }

    @Test
    public void startUpFetchesTheServedConfig() throws Exception {
        // Outside UTC+8 the user level is 3, whose data the served plist merges over Data.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        String[] mail = {"Application", "Modules", "SideBar", "FeedBack", "FeedBackMail"};
        for (int i = 0; i < 200 && ConfigHelper.getString("", mail).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("Level3", AppConfig.getString("Unknown", "Application", "UserLevel"));
        assertEquals("support@example.com", ConfigHelper.getString("NOEmail", mail));
        assertEquals("http://127.0.0.1:9/vpn", RemoteConfig.getInstance().getString("libVpn", "ServerUrl"));
        assertEquals("9.99", RemoteConfig.getInstance().getMap("Application", "Modules", "Premium", "1month").get("TotalPrice"));
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), ConfigUtils.versionKey).exists());
    }
}

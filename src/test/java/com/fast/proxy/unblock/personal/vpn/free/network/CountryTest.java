package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The framework's base Application runs the config start-up and the session, as in RemoteConfigTest.
@Config(application = AppInitApplication.class)
@RunWith(RobolectricTestRunner.class)
public class CountryTest {
    private static IpLocaleServer locale;
    private static ConfigServer config;

    @BeforeClass
    public static void startServers() throws Exception {
        // The same key string goes to the config server as iplocale_key, so the app's lookups
        // carry the key this server was built with.
        locale = new IpLocaleServer("k3y", Collections.singletonMap("127.0.0.1", "fr"));
        Map<String, String> values = new HashMap<>();
        values.put("iplocale_server", locale.getUrl());
        values.put("iplocale_key", "k3y");
        config = new ConfigServer(values);
        // The file is written once before any test, and stopServers deletes it so later test
        // classes do not see these servers.
        Files.write(Paths.get("target/device.properties"), ("debug.remoteconfig.server=" + config.getUrl()
                + "\ndebug.country.server=" + locale.countryUrl() + "\n").getBytes("UTF-8"));
    }

    @AfterClass
    public static void stopServers() throws Exception {
        config.stop();
        locale.stop();
        // Files.delete throws if the file is already gone, so the file must still exist when the
        // class ends.
        Files.delete(Paths.get("target/device.properties"));
    }

    @Test
    public void withNoSimOrNetworkCountryTheIpLocaleAndCountryServersGiveTheCountry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Polls up to 200 times at 50 ms, about 10 seconds, until the application has sent at
        // least two broadcasts. Each pass idles the main looper so queued start-up work runs. A
        // timeout ends the loop silently, and the assertions below decide the result.
        for (int i = 0; i < 200 && shadowOf(app).getBroadcastIntents().size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // VpnApplication's start does this (SdkInitializer); the IAP session logs through it.
        AppConfig.init(app);
        // A session start retries the IP lookup while no country is known, and CountryResolver
        // asks the country server.
        Robolectric.buildActivity(Activity.class).setup();
        RegionInfo region = RegionInfo.getInstance();
        // Up to 100 passes at 50 ms, about 5 seconds, until both sources agree. The server's
        // lower-case "fr" is expected back as upper-case FR.
        for (int i = 0; i < 100 && !("FR".equals(region.getCountryCode()) && "FR".equals(CountryResolver.getSavedCountryCode())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("FR", region.getCountryCode());
        assertEquals("FR", CountryResolver.getSavedCountryCode());
    }
}

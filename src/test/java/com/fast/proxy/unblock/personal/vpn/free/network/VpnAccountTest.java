/*
 * Exercises registration, region loading, account info and the speed test through AccountManager
 * against a local VpnApiServer. register sets the context, runs SdkBootstrap, points
 * libVpn/ServerUrl at the server and waits for the registration callback. failureOf registers a
 * receiver that captures the error type of a named failure broadcast. The keyed requests fail with
 * InvalidAccount, and the tests assert those failures and their broadcasts.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.tormerio.vpn.model.HSVpnServerRegion;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account side through AccountManager, the VpnManagerProvider binder and VpnManager2, against
 * the VPN API stand-in that the served config points at. The ApiKeys field names are hidden (they
 * all read as ""), so every request body and reply holds one field: registration gets through, but
 * the account token never reaches the server under its own name, so the keyed requests stop there.
 */
// A plain Application: the subject is the account side, not the app's start (consent, ads);
// AppInitApplication's context and the served libVpn config are set as the start sets them.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class VpnAccountTest {
    /**
     * One server for the whole class; every test's register points the config at it.
     */
    private static VpnApiServer api;

    @BeforeClass
    public static void startServer() throws Exception {
        api = new VpnApiServer();
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    /**
     * Up to 400 rounds of idling the main looper and sleeping 25 ms (about 10 s), then asserts the
     * condition; RtotTest uses it too.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Registers, or finds the account VpnManager2 registered when it started. */
    static String[] register() throws InterruptedException {
        // The context is set before SdkBootstrap.init, which starts the account side.
        AppInitApplication.appContext = RuntimeEnvironment.getApplication();
        SdkBootstrap.init(RuntimeEnvironment.getApplication());
        // Replaces the whole config map, so only libVpn/ServerUrl is present afterwards.
        RemoteConfig.getInstance().configMap = Collections.singletonMap("libVpn", Collections.singletonMap("ServerUrl", api.getUrl()));
        String[] account = new String[2];
        // The callback may report an account that was registered when VpnManager2 started, not
        // only a new one.
        AccountManager.registerCallback((name, password) -> {
            account[0] = name;
            account[1] = password;
        });
        await(() -> account[0] != null);
        return account;
    }

    /**
     * Returns an array that the receiver fills later, so it must be called before the request
     * whose failure it captures.
     */
    static String[] failureOf(String action) {
        String[] errorType = new String[1];
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                errorType[0] = intent.getStringExtra("EXTRA_ERROR_TYPE");
            }
        }, new IntentFilter(action));
        return errorType;
    }

    @Test
    public void registersAnAccountWithTheStandIn() throws Exception {
        String[] account = register();
        assertFalse(account[0].isEmpty());
        assertFalse(account[1].isEmpty());
        assertEquals(account[0], AccountManager.getInstance().getAccountToken());
        assertEquals(account[1], AccountManager.getInstance().getPassword());
    }

    @Test
    public void serverListStopsAtTheHiddenKeysAndNoRegionIsRecommended() throws Exception {
        // The receiver is registered before register() and loadRegions, so the broadcast cannot
        // arrive before it.
        String[] errorType = failureOf("ACTION_REQUEST_REGION_LIST_FAILED");
        register();
        HSVpnServerRegion[] region = new HSVpnServerRegion[1];
        boolean[] answered = new boolean[1];
        AccountManager.getInstance().loadRegions("US", false, r -> {
            region[0] = r;
            answered[0] = true;
        });
        // Waits for both the callback and the failure broadcast, which arrive separately.
        await(() -> answered[0] && errorType[0] != null);
        assertNull(region[0]);
        assertEquals("InvalidAccount", errorType[0]);
        // The country reads ZZ after the failed request.
        assertEquals("ZZ", AccountManager.getInstance().getCountry());
    }

    @Test
    public void failedAccountInfoRequestReachesItsFailureBroadcast() throws Exception {
        String[] errorType = failureOf("ACTION_REQUEST_ACCOUNT_INFO_FAILED");
        register();
        AccountManager.getInstance().refreshAccount();
        await(() -> errorType[0] != null);
        assertEquals("InvalidAccount", errorType[0]);
        // No account info is kept after the failed request.
        assertNull(AccountManager.getInstance().getAccountInfo());
    }

    @Test
    public void speedTestAnswersThroughTheBinderCallback() throws Exception {
        register();
        boolean[] broadcast = new boolean[1];
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = true;
            }
        }, new IntentFilter("ACTION_SPEED_TEST_SUCCEEDED"));
        Boolean[] finished = new Boolean[1];
        AccountManager.getInstance().runSpeedTest(ok -> finished[0] = ok);
        // Waits for both the binder callback's answer and the success broadcast.
        await(() -> finished[0] != null && broadcast[0]);
        assertTrue(finished[0]);
    }
}

package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tormerio.vpn.model.HSVpnServerNode;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The start reaches the main screen, whose connect control starts the VPN and shows its status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.Host.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MainActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppStart.startServers();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppStart.stopServers();
    }

    @Test
    public void startReachesMainWhereConnectStartsTheVpnAfterConsent() throws Exception {
        MmkvStorage.openSingleProcess(RuntimeEnvironment.getApplication(), "connect_splash").putBoolean("MMKV_KEY_IS_FIRST_LAUNCH", false);
        Activity main = AppStart.launch("launch");
        assertTrue(main instanceof MainActivity);
        for (Class<?> screen : Arrays.asList(PremiumActivity.class, FaqActivity.class, PrivacyActivity.class)) {
            int link = screen == PremiumActivity.class ? R.id.main_premium : screen == FaqActivity.class ? R.id.main_faq : R.id.main_privacy;
            AppStart.onMain(() -> main.findViewById(link).performClick());
            assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The account registration at the app's start ran before the served config arrived; its
        // retry comes a minute later.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && AccountManager.getInstance().getAccountToken() == null; i++) {
            AppStart.run(100);
        }

        AppStart.onMain(() -> main.findViewById(R.id.main_connect).performClick());
        AppStart.onMain(() -> AppStart.answerConsent(main));
        Intent connect;
        do {
            connect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!"ACTION_CONNECT_VPN".equals(connect.getAction()));
        // The served list's names are hidden (VpnAccountTest), so the region is the config's
        // emergency one that the screen falls back to.
        HSVpnServerNode node = connect.getParcelableExtra("EXTRA_KEY_VPN_SERVER_NODE");
        HSVpnServerNode expected = VpnServerUtils.createServerRegion(false).serverNodes.get(0);
        assertEquals(Arrays.asList(expected.name, expected.address), Arrays.asList(node.name, node.address));

        Intent start = connect;
        AppStart.onMain(() -> AppStart.vpn.withIntent(start).startCommand(0, 1));
        TextView status = main.findViewById(R.id.main_status);
        for (int i = 0; i < 100 && !status.getText().toString().startsWith("LEVEL_CONNECTED"); i++) {
            AppStart.run(100);
        }
        assertEquals("LEVEL_CONNECTED: CONNECTED", status.getText().toString());
        // The tunnel's profile carries the registered account and the chosen node.
        VpnProfile profile = VpnStatusNotifier.getProfile();
        assertEquals(Arrays.asList(AccountManager.getInstance().getAccountToken(), AccountManager.getInstance().getPassword(), node.name, node.address, true),
                Arrays.asList(profile.username, profile.password, profile.remotes[0].name, profile.remotes[0].address, profile.authUserPass));

        AppStart.onMain(() -> main.findViewById(R.id.main_connect).performClick());
        AppStart.onMain(AppStart::deliverServiceStarts);
        AppStart.run(500);
        assertEquals("LEVEL_NOT_CONNECTED: DISCONNECTED", status.getText().toString());
    }
}

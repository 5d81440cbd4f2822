/*
 * Runs one long scenario across the app. The launch skips the first-launch path and reaches
 * MainActivity, whose links must start the premium, FAQ and privacy screens. The test waits for
 * the account registration, then presses connect and answers consent until the VPN connect intent
 * is sent. It delivers that intent to the service itself, waits for the status to read connected,
 * checks the tunnel profile and disconnects. It then rates in the rate dialog, and a second
 * connect and disconnect shows a given rating stops the dialog. Each step depends on the state the
 * steps before it left.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The start reaches the main screen, whose connect control starts the VPN and shows its status;
 * the end of a connection asks for a rating until one is given.
 */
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
        // Marks the first launch as done, so the launch must end on MainActivity.
        MmkvStorage.openSingleProcess(RuntimeEnvironment.getApplication(), "connect_splash").putBoolean("MMKV_KEY_IS_FIRST_LAUNCH", false);
        Activity main = AppStart.launch("launch");
        assertTrue(main instanceof MainActivity);
        for (Class<?> screen : Arrays.asList(PremiumActivity.class, FaqActivity.class, PrivacyActivity.class)) {
            // Picks the main-screen control that opens each screen in the list.
            int link = screen == PremiumActivity.class ? R.id.main_premium : screen == FaqActivity.class ? R.id.main_faq : R.id.main_privacy;
            AppStart.onMain(() -> main.findViewById(link).performClick());
            // Each click must start exactly that screen; the intent is consumed, so the next round
            // reads only its own.
            assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The account registration at the app's start ran before the served config arrived; its
        // retry comes a minute later.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        // Polls up to 100 rounds of 100 ms until the retried registration stores a token; the
        // profile check below compares against it.
        for (int i = 0; i < 100 && AccountManager.getInstance().getAccountToken() == null; i++) {
            AppStart.run(100);
        }

        AppStart.onMain(() -> main.findViewById(R.id.main_connect).performClick());
        // Answers the VPN consent prompt that the connect click raised.
        AppStart.onMain(() -> AppStart.answerConsent(main));
        Intent connect;
        // Skips services started for other reasons until it reaches the one with the connect
        // action.
        do {
            connect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!"ACTION_CONNECT_VPN".equals(connect.getAction()));
        // The served list's names are hidden (VpnAccountTest), so the region is the config's
        // emergency one that the screen falls back to.
        HSVpnServerNode node = connect.getParcelableExtra("EXTRA_KEY_VPN_SERVER_NODE");
        // The expected node is the first node of the region built with false, the same fallback
        // the screen uses.
        HSVpnServerNode expected = VpnServerUtils.createServerRegion(false).serverNodes.get(0);
        assertEquals(Arrays.asList(expected.name, expected.address), Arrays.asList(node.name, node.address));

        Intent start = connect;
        // Robolectric does not run started services, so the captured intent is delivered to the
        // service as start command id 1.
        AppStart.onMain(() -> AppStart.vpn.withIntent(start).startCommand(0, 1));
        TextView status = main.findViewById(R.id.main_status);
        awaitConnected(status);
        // The tunnel's profile carries the registered account and the chosen node.
        VpnProfile profile = VpnStatusNotifier.getProfile();
        // authUserPass true means the account token and password are sent as the tunnel's
        // credentials.
        assertEquals(Arrays.asList(AccountManager.getInstance().getAccountToken(), AccountManager.getInstance().getPassword(), node.name, node.address, true),
                Arrays.asList(profile.username, profile.password, profile.remotes[0].name, profile.remotes[0].address, profile.authUserPass));

        // Pressing connect while connected disconnects.
        AppStart.pressConnect(main);
        AppStart.run(500);
        assertEquals("LEVEL_NOT_CONNECTED: DISCONNECTED", status.getText().toString());

        // A connection that reached connected has ended: the rate dialog asks; four stars are
        // stored and open the store page.
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The dialog opens preset at five stars, before any touch.
        assertEquals("You rated 5 stars", ((TextView) rate.findViewById(R.id.c1)).getText().toString());
        View stars = rate.findViewById(R.id.ht);
        // x is 3.5 times R.dimen.gh; a lift at that point rates 4 stars, as the stored value below
        // shows.
        float x = main.getResources().getDimension(R.dimen.gh) * 3.5f;
        // A finger dragged far to the left of the stars rates none.
        AppStart.onMain(() -> stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -x, 1, 0)));
        // Only the lift sets the rating, which is then stored and closes the dialog.
        AppStart.onMain(() -> stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0)));
        assertEquals(4, MmkvStorage.openSingleProcess(main, "connect_rate_alert").getInt("MMKV_KEY_RATE_ALERT"));
        assertFalse(rate.isShowing());
        // A four-star rating opens this package's store page through a market URI.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Rated: the end of the next connection asks nothing.
        AppStart.pressConnect(main);
        awaitConnected(status);
        AppStart.pressConnect(main);
        AppStart.run(500);
        assertEquals("LEVEL_NOT_CONNECTED: DISCONNECTED", status.getText().toString());
        // The latest dialog is still the first one, so this disconnect created no new rate dialog.
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertFalse(rate.isShowing());
    }

    private static void awaitConnected(TextView status) throws InterruptedException {
        // Polls up to 100 rounds of 100 ms until the status starts with LEVEL_CONNECTED; the
        // assert then requires the exact text.
        for (int i = 0; i < 100 && !status.getText().toString().startsWith("LEVEL_CONNECTED"); i++) {
            AppStart.run(100);
        }
        assertEquals("LEVEL_CONNECTED: CONNECTED", status.getText().toString());
    }
}

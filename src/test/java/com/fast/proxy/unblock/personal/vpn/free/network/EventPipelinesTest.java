/*
 * Drives the framework's event routes under its base application. A push token is stored and
 * announced on the bus, and a push message is rebroadcast. A session start and end reach
 * analytics, an analytics event carries the user segment, and a failed account registration
 * becomes an analytics event. The analytics checks read Robolectric's ShadowLog by tag, so they
 * pass only if the providers write log lines under those tags.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tormerio.app.push.impl.FcmFirebaseInstanceIdService;
import com.tormerio.app.push.impl.FcmFirebaseMessagingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// The framework base with its default features: VpnApplication turns analytics (RTOT) and push off.
@Config(application = AppInitApplication.class)
@RunWith(RobolectricTestRunner.class)
public class EventPipelinesTest {

    @Test
    public void fcmTokenIsStoredAndPostedAndAMessageIsDispatched() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        MainThreadBus.getInstance().subscribe("hs.app.push.DEVICETOKEN_RECEIVED", heard::add);
        // Starts the instance-id service with the token-refresh action. The token is then expected
        // as "fcm:" plus the library's current token in the multi-process "framework_push" store,
        // and the bus subscriber should hear it exactly once.
        Robolectric.buildService(FcmFirebaseInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        String token = "fcm:" + FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, MmkvStorage.openMultiProcess(app, "framework_push").getString("hs.app.push.device_token", null));
        assertEquals(1, heard.size());

        List<Intent> messages = new ArrayList<>();
        // Passing the framework permission means this receiver only accepts broadcasts from
        // senders that hold it.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent);
            }
        }, new IntentFilter("hs.app.push.MESSAGE_RECEIVED"), FrameworkSecurity.getFrameworkPermission(app), null);
        // The message carries a sender, a notification title and a custom "offer" extra. The
        // rebroadcast is expected to carry the title under "Title" and the other extras unchanged.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender")
                .putExtra("gcm.notification.title", "Hello").putExtra("offer", "50");
        Robolectric.buildService(FcmFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // The rebroadcast reaches the receiver through the main looper, so it is idled before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        assertEquals("Hello", messages.get(0).getStringExtra("Title"));
        assertEquals("50", messages.get(0).getStringExtra("offer"));
        assertEquals("sender", messages.get(0).getStringExtra("from"));
    }

    @Test
    public void aSessionStartStartsTheFlurrySession() {
        // The host's region (US) is outside GDPR, so consent is ACCEPTED. A device creates the
        // manifest's providers at process start; Robolectric creates them on first use.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(
                RuntimeEnvironment.getApplication().getPackageName() + ".flurry").release();
        // setup, then pause and stop, runs one activity through start and stop, which should give
        // one session start followed by one end.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> flurry = logged("Flurry");
        // indexOf returns -1 when a line is missing. The >= 0 check rejects a missing start, and a
        // missing end gives -1, which fails the "start before end" comparison.
        assertTrue(flurry.toString(), flurry.indexOf("session start") >= 0 && flurry.indexOf("session start") < flurry.indexOf("session end"));
    }

    @Test
    public void appsFlyerEventsGoThroughItsProviderWithTheUserSegment() {
        AnalyticsHelper.logEvent("Purchase", Collections.singletonMap("Product", "monthly"));
        // An exact one-element list: the logged line joins the event name with a map holding the
        // user segment first, then the given parameters, and no other line may appear under that
        // tag.
        assertEquals(List.of("Purchase {UserSegment=NormalUser, Product=monthly}"), logged("AppsFlyer"));
    }

    @Test
    public void aFailedRegistrationIsLoggedToFirebaseAnalytics() {
        // VpnApplication registers this receiver in the ":work" process; the host runs one process,
        // so the broadcast is handed to it here.
        new AccountBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("ACTION_REGISTER_FAILED").putExtra("EXTRA_ERROR_TYPE", "Timeout"));
        // get(0) throws if nothing was logged under the tag, which also fails the test.
        String event = logged("FirebaseAnalytics").get(0);
        assertTrue(event, event.startsWith("event UserAccountAPI ") && event.contains("Result=Failed") && event.contains("FailReason=Timeout"));
    }

    /**
     * Collects the message text of every ShadowLog entry for one tag, in the order they were
     * logged.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}

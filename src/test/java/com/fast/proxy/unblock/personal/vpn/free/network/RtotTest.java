/*
 * Runs the RTOT path end to end. A ConfigServer serves the app's config and an RtotServer serves
 * one RtotTestAlert task. Once libRtot/Tasks is loaded, an activity is set up and the app launches
 * TestAlertActivity. The test clicks the alert's positive button and checks three things: the link
 * opens, the alert finishes, and the server records a button1_click event carrying the task's
 * test_id. A second, hand-built alert checks how a missing title and a missing second button are
 * shown.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.tormerio.app.testAlert.TestAlertActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

// The framework base with its default features: VpnApplication turns analytics (RTOT) off. A class
// of its own, so its app is the process's first, as on a device: after other tests' apps in the
// same process, the config load of the app's start did not arrive.
@Config(application = AppInitApplication.class)
@RunWith(RobolectricTestRunner.class)
public class RtotTest {

    /**
     * Both servers are started and stopped together, and one properties file names both their
     * URLs.
     */
    private static ConfigServer config;
    private static RtotServer rtot;

    @BeforeClass
    public static void startServers() throws Exception {
        // org.json accepts this relaxed syntax (unquoted keys, single quotes); the body text,
        // button1's url and the task's test_id are all asserted later.
        JSONObject content = new JSONObject("{content_id:'c1',title:{text:'New look'},body:{text:'Try it?'},"
                + "button1:{text:'Open',url:'https://example.org/new'},button2:{text:'Later'}}");
        // test_id t1 is what the recorded click event must carry back.
        rtot = new RtotServer(Collections.singletonMap("RtotTestAlert", new JSONObject().put("test_id", "t1").put("content", content)));
        // No extra entries are given to the config server.
        config = new ConfigServer(Collections.<String, String>emptyMap());
        Files.write(Paths.get("target/device.properties"), ("debug.remoteconfig.server=" + config.getUrl()
                + "\ndebug.rtot.server=" + rtot.getUrl() + "\n").getBytes());
    }

    @AfterClass
    public static void stopServers() throws Exception {
        config.stop();
        rtot.stop();
        Files.delete(Paths.get("target/device.properties"));
    }

    @Test
    public void rtotTaskFromItsServerOpensTheTestAlertWhoseButtonOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start loads its config (libRtot) from the config server stand-in.
        VpnAccountTest.await(() -> !RemoteConfig.getInstance().getList("libRtot", "Tasks").isEmpty());
        // The alert's launch is awaited only after a plain activity has gone through setup().
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        VpnAccountTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TestAlertActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started activities without creating them, so the alert is built from
        // the captured intent.
        TestAlertActivity alert = Robolectric.buildActivity(TestAlertActivity.class, started).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try it?", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's event reaches the server asynchronously, so events are read only after one
        // has arrived.
        VpnAccountTest.await(() -> !rtot.events.isEmpty());
        assertEquals("https://example.org/new", shadowOf(alert).getNextStartedActivity().getDataString());
        assertTrue(alert.isFinishing());
        assertEquals("t1", rtot.events.get(0).getString("test_id"));
        assertEquals("button1_click", rtot.events.get(0).getString("action"));

        // An alert with no title and no second button shows its body and its one button.
        Robolectric.buildActivity(TestAlertActivity.class, new Intent().putExtra("JSONObject", "{body:{text:'Done'},button1:{text:'OK'}}")).setup();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Done", shadowOf(dialog).getMessage().toString());
        // The negative button is hidden rather than removed, so its visibility is what is checked.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        activity.pause().stop();
    }
}

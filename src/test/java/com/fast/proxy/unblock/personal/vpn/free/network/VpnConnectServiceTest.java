/*
 * Starts VpnConnectService through Robolectric with the start-foreground action and checks that it
 * went to the foreground with a notification. It then pushes a connected status through
 * VpnStatusNotifier and reads notification id 1 back from the shadow NotificationManager, to check
 * that the shown text follows the status. The service is destroyed at the end.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tormerio.vpn.openvpn.core.ConnectionStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

// A plain Application: the subject is the tunnel service's notification, not the app's start
// (consent, ads).
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class VpnConnectServiceTest {

    @Test
    public void foregroundStartKeepsANotificationShowingTheState() {
        // create() followed by startCommand(flags 0, startId 1) runs onCreate and then
        // onStartCommand with this intent, in the order the system uses for a started service.
        ServiceController<VpnConnectService> controller = Robolectric.buildService(VpnConnectService.class, new Intent("ACTION_START_FOREGROUND")).create().startCommand(0, 1);
        VpnConnectService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        VpnStatusNotifier.notifyStatus("CONNECTED", "Connected to vpn1", ConnectionStatus.LEVEL_CONNECTED);
        // Id 1 is the id this test expects the status notification to carry, so the update must
        // land on that id and not on a second notification.
        Notification shown = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Connected to vpn1", shown.extras.getString(Notification.EXTRA_TEXT));
        // destroy runs the service's onDestroy, ending the foreground state it entered at start.
        controller.destroy();
    }
}

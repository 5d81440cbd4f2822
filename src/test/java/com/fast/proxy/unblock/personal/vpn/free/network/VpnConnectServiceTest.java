package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tormerio.vpn.internal.VpnManagerProvider;
import com.tormerio.vpn.model.HSVpnServerNode;
import com.tormerio.vpn.openvpn.core.ConnectionStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

// A plain Application: the subject is the tunnel service and its status, not the app's start
// (consent, ads); AppInitApplication's context is set as its onCreate sets it.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class VpnConnectServiceTest {

    @Test
    public void connectsToAListedNodeWithTheRegisteredAccountAndDisconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInitApplication.appContext = app;
        SdkBootstrap.init(app);
        VpnApiServer api = new VpnApiServer();
        try {
            RemoteConfig.getInstance().configMap = Collections.singletonMap("libVpn", Collections.singletonMap("ServerUrl", api.getUrl()));
            Robolectric.setupContentProvider(VpnManagerProvider.class, app.getPackageName() + ".vpn_internal_vpn_manager");
            String[] account = new String[2];
            AccountManager.registerCallback((name, password) -> {
                account[0] = name;
                account[1] = password;
            });
            await(() -> account[0] != null);
            // The server list stops at the hidden ApiKeys names (VpnAccountTest), so the node is the
            // stand-in's listed one, built from the model class.
            HSVpnServerNode node = new HSVpnServerNode("127.0.0.1", "1194", "", api.getPingPort());

            ServiceController<VpnConnectService> service = Robolectric.buildService(VpnConnectService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnConnectService.class), service.get().onBind(new Intent()));
            List<ConnectionStatus> seen = new CopyOnWriteArrayList<>();
            VpnStatusManager.SingletonHolder.getInstance().addListener((status, msg) -> seen.add(status), new Handler(Looper.getMainLooper()));
            shadowOf(Looper.getMainLooper()).idle();
            service.withIntent(new Intent("ACTION_CONNECT_VPN").putExtra("EXTRA_KEY_VPN_SERVER_NODE", node)).startCommand(0, 1);
            await(() -> seen.contains(ConnectionStatus.LEVEL_CONNECTED));
            assertEquals(Arrays.asList(ConnectionStatus.LEVEL_NOT_CONNECTED, ConnectionStatus.LEVEL_START, ConnectionStatus.LEVEL_CONNECTING, ConnectionStatus.LEVEL_CONNECTED), seen);
            VpnProfile profile = VpnStatusNotifier.getProfile();
            assertEquals(Arrays.asList(account[0], account[1], node.name, node.address, true),
                    Arrays.asList(profile.username, profile.password, profile.remotes[0].name, profile.remotes[0].address, profile.authUserPass));

            service.withIntent(new Intent("ACTION_DISCONNECT_VPN")).startCommand(0, 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ConnectionStatus.LEVEL_NOT_CONNECTED, seen.get(seen.size() - 1));
            service.destroy();
        } finally {
            api.stop();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void foregroundStartKeepsANotificationShowingTheState() {
        ServiceController<VpnConnectService> controller = Robolectric.buildService(VpnConnectService.class, new Intent("ACTION_START_FOREGROUND")).create().startCommand(0, 1);
        VpnConnectService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        VpnStatusNotifier.notifyStatus("CONNECTED", "Connected to vpn1", ConnectionStatus.LEVEL_CONNECTED);
        Notification shown = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Connected to vpn1", shown.extras.getString(Notification.EXTRA_TEXT));
        controller.destroy();
    }

    @Test
    public void statusCrossesTheProcessBoundary() throws Exception {
        ServiceController<VpnConnectService> controller = Robolectric.buildService(VpnConnectService.class).create();
        PowerVpnService remote = new PowerVpnService.Stub.Proxy(controller.get().onBind(new Intent()));
        List<String> seen = new CopyOnWriteArrayList<>();
        VpnStateCallback.Stub callback = new VpnStateCallback.Stub() {
            @Override
            public void onVpnStateChanged(ConnectionStatus status, String msg, String detail) {
                seen.add(status + " " + msg + " " + detail);
            }
        };
        remote.registerCallback(callback);
        new VpnStateCallback.Stub.Proxy(callback).onVpnStateChanged(ConnectionStatus.LEVEL_CONNECTING, "CONNECTING", "x");
        VpnStatusNotifier.notifyStatus("CONNECTED", "Connected", ConnectionStatus.LEVEL_CONNECTED);
        assertEquals(ConnectionStatus.LEVEL_CONNECTED, remote.getConnectionStatus());
        assertEquals(Arrays.asList("LEVEL_CONNECTING CONNECTING x", "LEVEL_CONNECTED CONNECTED Connected"), seen);
        controller.destroy();
    }
}

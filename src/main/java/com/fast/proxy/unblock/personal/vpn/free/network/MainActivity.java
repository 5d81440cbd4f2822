package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridazo.test.main.views.CircleView;
import com.tormerio.vpn.model.HSVpnServerRegion;
import com.tormerio.vpn.openvpn.core.ConnectionStatus;

/**
 * The main screen: the recommended region (or the config's emergency region when the server list
 * recommends none), a connect control that starts VpnConnectService, and the VPN status.
 */
public class MainActivity extends BaseActivity2 implements VpnStatusManager.StatusListener {
    private HSVpnServerRegion region;
    private ConnectionStatus status = ConnectionStatus.LEVEL_NOT_CONNECTED;
    private CircleView ripple;
    private Button connectButton;
    private TextView statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ripple = findViewById(R.id.main_ripple);
        connectButton = findViewById(R.id.main_connect);
        statusView = findViewById(R.id.main_status);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConnectClicked();
            }
        });
        VpnStatusManager.SingletonHolder.getInstance().addListener(this, new Handler());
        AccountManager.getInstance().loadRegions(new AccountManager.RegionListCallback() {
            @Override
            public void onRegion(HSVpnServerRegion entry) {
                showRegion(entry != null ? entry : VpnServerUtils.createServerRegion(false));
            }
        });
    }

    @Override
    public void onDestroy() {
        VpnStatusManager.SingletonHolder.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void showRegion(HSVpnServerRegion entry) {
        region = entry;
        ((ImageView) findViewById(R.id.main_flag)).setImageResource(VpnServerUtils.getCountryFlagResource(entry.name));
        ((TextView) findViewById(R.id.main_region)).setText(VpnServerUtils.getCountryName(entry.name));
    }

    private void onConnectClicked() {
        if (status != ConnectionStatus.LEVEL_NOT_CONNECTED && status != ConnectionStatus.UNKNOWN_LEVEL) {
            startService(new Intent(this, VpnConnectService.class).setAction("ACTION_DISCONNECT_VPN"));
        } else if (region != null) {
            Intent prepare = VpnService.prepare(this);
            if (prepare != null) {
                startActivityForResult(prepare, 1);
            } else {
                onActivityResult(1, RESULT_OK, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startService(new Intent(this, VpnConnectService.class).setAction("ACTION_CONNECT_VPN")
                    .putExtra("EXTRA_KEY_VPN_SERVER_NODE", region.pickNode()));
        }
    }

    @Override
    public void onStatusChanged(ConnectionStatus status, String message) {
        this.status = status;
        statusView.setText(status + (message == null || message.isEmpty() ? "" : ": " + message));
        connectButton.setText(status == ConnectionStatus.LEVEL_NOT_CONNECTED ? R.string.main_connect : R.string.main_disconnect);
        if (status == ConnectionStatus.LEVEL_START || status == ConnectionStatus.LEVEL_CONNECTING) {
            ripple.start(0);
        } else {
            ripple.stop();
        }
    }
}

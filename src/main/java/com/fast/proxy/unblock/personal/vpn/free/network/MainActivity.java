/*
 * Wires up the main layout's buttons, registers for VPN status with a Handler, and loads the
 * region list once in onCreate. Clicking connect either asks VpnConnectService to disconnect or,
 * once a region is loaded, gets VPN permission through VpnService.prepare and asks the service to
 * connect to a node the region picks. onStatusChanged stores the latest status, which decides what
 * the next click does, and drives the texts and animations; reachedConnected ties a later
 * disconnect to the rating prompt.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridazo.test.main.views.CircleView;
import com.bridazo.test.main.views.PlayView;
import com.bridazo.test.main.views.RotationView;
import com.tormerio.vpn.model.HSVpnServerRegion;
import com.tormerio.vpn.openvpn.core.ConnectionStatus;

/**
 * The main screen: the recommended region (or the config's emergency region when the server list
 * recommends none), a connect control that starts VpnConnectService, and the VPN status. The
 * control's views show the state: PlayView fills and RotationView turns while connecting,
 * CircleView pulses while connected. When a connection that reached connected ends, RateDialog
 * asks for a rating, until one is stored.
 */
public class MainActivity extends BaseActivity2 implements VpnStatusManager.StatusListener {
    private HSVpnServerRegion region;
    /**
     * Starts as not connected, so a click before any status arrives tries to connect.
     */
    private ConnectionStatus status = ConnectionStatus.LEVEL_NOT_CONNECTED;
    /**
     * Set on LEVEL_CONNECTED and cleared when the next LEVEL_NOT_CONNECTED is handled, so each
     * connected session prompts at most once.
     */
    private boolean reachedConnected;
    private CircleView ripple;
    private PlayView play;
    private RotationView rotation;
    private TextView connectText;
    private TextView statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ripple = findViewById(R.id.main_ripple);
        play = findViewById(R.id.main_play);
        rotation = findViewById(R.id.main_rotation);
        connectText = findViewById(R.id.main_connect_text);
        statusView = findViewById(R.id.main_status);
        // Each Intent is built once here and reused on every click.
        startOnClick(R.id.main_premium, new Intent(this, PremiumActivity.class).putExtra("EXTRA_ENTRANCE_FROM", "Main"));
        startOnClick(R.id.main_faq, new Intent(this, FaqActivity.class));
        startOnClick(R.id.main_privacy, new Intent(this, PrivacyActivity.class));
        findViewById(R.id.main_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConnectClicked();
            }
        });
        // The Handler is built during onCreate, which runs on the main thread, so it is bound to
        // the main looper.
        VpnStatusManager.SingletonHolder.getInstance().addListener(this, new Handler());
        AccountManager.getInstance().loadRegions(new AccountManager.RegionListCallback() {
            @Override
            public void onRegion(HSVpnServerRegion entry) {
                // A null entry falls back to createServerRegion(false), so each callback leads to
                // a region being shown.
                showRegion(entry != null ? entry : VpnServerUtils.createServerRegion(false));
            }
        });
        // The promote alert's own checks (interval, dates, regions, first launch) decide; the
        // dialog records when it was shown.
        if (PromoteAlertHelper.hasPromoteAlert()) {
            showDialog(PromoteAlertHelper.createAlertDialog(this));
        }
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops status calls from reaching the views of a destroyed
        // activity.
        VpnStatusManager.SingletonHolder.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void startOnClick(int viewId, final Intent intent) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    private void showRegion(HSVpnServerRegion entry) {
        region = entry;
        ((ImageView) findViewById(R.id.main_flag)).setImageResource(VpnServerUtils.getCountryFlagResource(entry.name));
        ((TextView) findViewById(R.id.main_region)).setText(VpnServerUtils.getCountryName(entry.name));
    }

    private void onConnectClicked() {
        // Any status other than not connected or unknown, including connecting, turns the click
        // into a disconnect.
        if (status != ConnectionStatus.LEVEL_NOT_CONNECTED && status != ConnectionStatus.UNKNOWN_LEVEL) {
            startService(new Intent(this, VpnConnectService.class).setAction("ACTION_DISCONNECT_VPN"));
        } else if (region != null) {
            // prepare returns null when permission is already granted; otherwise its Intent asks
            // the user, and the answer comes back to onActivityResult with request code 1.
            Intent prepare = VpnService.prepare(this);
            if (prepare != null) {
                startActivityForResult(prepare, 1);
            } else {
                // With permission already held, the result handler is called directly with
                // RESULT_OK, so both paths connect through the same code.
                onActivityResult(1, RESULT_OK, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the VPN permission request, and any other result, such as a denial,
        // starts nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startService(new Intent(this, VpnConnectService.class).setAction("ACTION_CONNECT_VPN")
                    .putExtra("EXTRA_KEY_VPN_SERVER_NODE", region.pickNode()));
        }
    }

    @Override
    public void onStatusChanged(ConnectionStatus status, String message) {
        this.status = status;
        // Shows the status's string, followed by ": " and the message when there is one.
        statusView.setText(status + (message == null || message.isEmpty() ? "" : ": " + message));
        connectText.setText(status == ConnectionStatus.LEVEL_NOT_CONNECTED ? R.string.main_connect : R.string.main_disconnect);
        if (status == ConnectionStatus.LEVEL_START || status == ConnectionStatus.LEVEL_CONNECTING) {
            play.start();
            // The running flag stops repeated connecting statuses from starting a new rotation
            // animator each time.
            if (!rotation.running) {
                rotation.running = true;
                rotation.showDot = true;
                rotation.setAlpha(1f);
                // One full turn every 1000 ms, repeated until rotation.stop() is called.
                rotation.animator = ObjectAnimator.ofFloat(rotation, "rotation", 0f, 360f).setDuration(1000);
                rotation.animator.setRepeatCount(ValueAnimator.INFINITE);
                rotation.animator.start();
            }
        } else {
            play.stop();
            rotation.stop();
        }
        if (status == ConnectionStatus.LEVEL_CONNECTED) {
            // Reaching connected is what arms the rating prompt for the next disconnect.
            ripple.start(0);
            reachedConnected = true;
        } else {
            ripple.stop();
        }
        // A connection that reached connected has ended: ask for a rating until one is stored.
        if (status == ConnectionStatus.LEVEL_NOT_CONNECTED && reachedConnected) {
            // Cleared before the check, so a repeated not connected status doesn't prompt again.
            reachedConnected = false;
            // Only whether the key is present is checked, not its value, so the dialog keeps
            // appearing while the key is absent.
            if (!MmkvStorage.openSingleProcess(this, "connect_rate_alert").contains("MMKV_KEY_RATE_ALERT")) {
                showDialog(new RateDialog(this, 5));
            }
        }
    }
}

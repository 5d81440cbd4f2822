/*
 * Turns start commands into VPN actions: a disconnect action tears the tunnel down, a connect
 * action builds a profile and starts it, and any other action is handed to the parent service. For
 * a connect, buildConfig reads the bundled "client.conf" asset, fills in the stored account
 * credentials and replaces the remote list with the one node carried in the intent. The profile is
 * started on a new thread and then published to status listeners. The service asks to be kept
 * sticky only when a connect gets this far.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.Intent;

import com.tormerio.vpn.model.HSVpnServerNode;
import com.tormerio.vpn.openvpn.core.ConnectionStatus;

import java.io.IOException;
import java.io.InputStreamReader;

public abstract class BaseOpenVpnService extends BaseVpnService  {

	/**
	 * Returns null when the asset can't be read or parsed, or when either credential is missing,
	 * and the caller treats null as "don't connect".
	 */
	private static VpnProfile buildConfig(Context context, HSVpnServerNode node) {
		OvpnConfigParser configParser = new OvpnConfigParser();
		VpnProfile profile;
		try {
			configParser.parse(new InputStreamReader(context.getAssets().open("client.conf")));
			profile = configParser.getProfile();
		} catch (IOException | OvpnConfigParser.ConfigException e) {
			e.printStackTrace();
			profile = null;
		}
		if (profile == null) {
			return null;
		}

		String userName = AccountManager.getInstance().getAccountToken();
		String password = AccountManager.getInstance().getPassword();
		if (userName == null || password == null) {
			return null;
		}
		profile.username = userName;
		profile.password = password;

		// Any remotes read from the file are dropped, so only the node from the intent is tried.
		profile.remotes = new VpnRemote[1];
		profile.remotes[0] = new VpnRemote();
		for (VpnRemote remote: profile.remotes) {
			remote.name = node.name;
			remote.address = node.address;
		}

		return profile;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger2.debugWithTag("HSOpenVpnService", "onStartCommand action = " + (intent == null ? "null" : intent.getAction()));
		// A sticky restart can deliver a null intent, and nothing is reconnected in that case.
		if (intent == null) {
			return START_NOT_STICKY;
		}

		String action = intent.getAction();

		int retCode = START_NOT_STICKY;
		if ("ACTION_DISCONNECT_VPN".equals(action)) {
			disconnect();
		} else if ("ACTION_CONNECT_VPN".equals(action)) {
			// 1. generate openvpn config
			Logger2.debugWithTag("HSOpenVpnService", "Building configuration...");
			VpnStatusNotifier.notifyStatus("VPN_GENERATE_CONFIG", "Building configuration", ConnectionStatus.LEVEL_START);
			HSVpnServerNode node = intent.getParcelableExtra("EXTRA_KEY_VPN_SERVER_NODE");
			if (node == null) {
				return START_NOT_STICKY;
			}
			VpnProfile profile = buildConfig(this, node);
			if (profile == null) {
				return START_NOT_STICKY;
			}

			// 2. start openvpn
			"startOpenVpn with: ".concat(String.valueOf(node.name)).concat(":").concat(String.valueOf(node.address)).concat(", ").concat(String.valueOf(profile.username)).concat(", ").concat(String.valueOf(profile.password));
			// onStartCommand runs on the main thread, so the possibly long startVpn call gets its
			// own thread, and notifyProfile below may run before startVpn has begun.
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					startVpn(profile);
				}
			};
			Thread thread = new Thread(runnable);
			thread.start();

			VpnStatusNotifier.notifyProfile(profile);
			// START_STICKY is returned only on this path; each early exit above returns
			// START_NOT_STICKY.
			retCode = START_STICKY;
		} else {
			return super.onStartCommand(intent, flags, startId);
		}

		return retCode;
	}

}

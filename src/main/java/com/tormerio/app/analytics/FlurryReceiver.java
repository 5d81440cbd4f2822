/*
 * Broadcast receiver that reports a session start to EventTracker when it receives the
 * session-start action and ignores every other action.
 */
package com.tormerio.app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fast.proxy.unblock.personal.vpn.free.network.EventTracker;

public class FlurryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("hs.app.session.SESSION_START".equals(intent.getAction())) {
            EventTracker.trackSessionStart();
        }
    }
}

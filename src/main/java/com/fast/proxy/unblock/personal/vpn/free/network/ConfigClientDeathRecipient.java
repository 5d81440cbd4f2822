/*
 * When the binder of a registered config client dies, removes that client from the scheduler's
 * listeners, so a dead client does not stay in the list.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IBinder;

public final class ConfigClientDeathRecipient implements IBinder.DeathRecipient {
    final AidlConfigClient client;
    final ConfigScheduler scheduler;

    public ConfigClientDeathRecipient(ConfigScheduler configScheduler, AidlConfigClient configClient) {
        scheduler = configScheduler;
        client = configClient;
    }

    @Override
    public final void binderDied() {
        scheduler.listeners.remove(client);
    }
}

/*
 * Drives remote-config fetching on the main thread and fans out the results. init builds a
 * RemoteConfigFetcher and queues an immediate fetch. Whenever loadIfNeeded returns false,
 * fetchConfig queues another attempt. Every finished load sends broadcasts and posts a
 * FetchRescheduleTask, and it also notifies the Binder listeners when the data changed. Message
 * 101 runs a fetch, and messages 102 and 103 resend a load-finished or config-changed broadcast
 * that threw on its first send. init must run before fetchConfig or scheduleLoad, since both use
 * configLoader.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigScheduler {

    /**
     * Bound to the main looper, so every message runs on the main thread whichever thread sent it.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            if (DebugFlags.isEnabled()) {
                new StringBuilder("Time fired  ismainthread: ").append(Looper.myLooper() == Looper.getMainLooper());
            }
            switch (msg.what) {
                case 101:
                    ConfigScheduler.this.fetchConfig(false);
                    return;
                case 102:
                    try {
                        // Drops any other queued resend of the same kind before sending this one.
                        if (ConfigScheduler.this.handler.hasMessages(102)) ConfigScheduler.this.handler
                                .removeMessages(102);
                        ConfigScheduler.this.context.sendBroadcast((Intent) msg.obj);
                        return;
                    } catch (Exception e) {
                        // A retried broadcast is not retried again.
                        return;
                    }
                case 103:
                    try {
                        if (ConfigScheduler.this.handler.hasMessages(103)) ConfigScheduler.this.handler
                                .removeMessages(103);
                        ConfigScheduler.this.context.sendBroadcast((Intent) msg.obj);
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                default:
                    super.handleMessage(msg);
                    return;
            }
        }
    };
    Context context;
    /**
     * Null until init assigns it.
     */
    public RemoteConfigFetcher configLoader;
    /**
     * The copy-on-write list lets clients be added or removed while notifyListeners is iterating.
     */
    public final CopyOnWriteArrayList<AidlConfigClient> listeners = new CopyOnWriteArrayList<>();

    /**
     * When loadIfNeeded(forced, 0) returns false, the next attempt is scheduled through
     * scheduleLoad using the interval rules.
     */
    public final synchronized void fetchConfig(boolean forced) {
        if (!configLoader.loadIfNeeded(forced, 0)) {
            scheduleLoad(false);
        }
    }

    /**
     * A RemoteException from one listener is printed and the loop goes on to the rest. The failing
     * listener stays in the list.
     */
    final synchronized void notifyListeners() {
        Iterator<AidlConfigClient> it = listeners.iterator();
        while (it.hasNext()) {
            try {
                it.next().notifyConfigChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final synchronized void init(Context remoteContext, final boolean deleteCachedFile) {
        new StringBuilder("init(), context = ").append(context).append(", delete cached file = ").append(deleteCachedFile);
        context = remoteContext;
        // The rule comes from libCommons/RemoteConfig/PlistUrl. The server comes from
        // PlistServerUrl, and when that is empty it comes from the "debug.remoteconfig.server"
        // system property, which falls back to a built-in default.
        String rule = ConfigHelper.getString("", "libCommons", "RemoteConfig", "PlistUrl");
        String serverUrl = ConfigHelper.getString("", "libCommons", "RemoteConfig", "PlistServerUrl");
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = AppProcessUtils.getSystemProperty("debug.remoteconfig.server", "https://service.vallara.net/rc/url/fetch");
        }
        RemoteConfigFetcher configFetcher = new RemoteConfigFetcher(context, serverUrl, rule, deleteCachedFile, new RemoteConfigFetcher.Listener() {

            @Override
            public final void onFinish(boolean dataChanged, boolean success) {
                boolean configPermanent = true;
                new StringBuilder("onFinish(), is data changed = ").append(dataChanged).append(" isSuccess: ").append(success);
                if (dataChanged) {
                    notifyListeners();
                    Intent intent = new Intent("hs.commons.config.CONFIG_LOAD_FINISHED");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("hs.IS_SUCCESS", success);
                    if (ConfigUtils.isVersionChanged(context)) configPermanent = false;
                    intent.putExtra("EXTRA_CONFIG_PERMANENT", configPermanent);
                    try {
                        // If sendBroadcast throws, the intent is resent once after 100 ms through
                        // message 102. Removing the pending 102 first keeps only the newest
                        // resend.
                        if (handler.hasMessages(102)) handler.removeMessages(102);
                        context.sendBroadcast(intent);
                    } catch (Exception e) {
                        handler.sendMessageDelayed(handler.obtainMessage(102, intent), 100L);
                    }
                    Intent changedIntent = new Intent("hs.commons.config.CONFIG_CHANGED");
                    changedIntent.setPackage(context.getPackageName());
                    try {
                        if (handler.hasMessages(103)) handler.removeMessages(103);
                        context.sendBroadcast(changedIntent);
                    } catch (Exception e2) {
                        handler.sendMessageDelayed(handler.obtainMessage(103, changedIntent), 100L);
                    }
                } else {
                    Intent finishedIntent = new Intent("hs.commons.config.CONFIG_LOAD_FINISHED");
                    finishedIntent.setPackage(context.getPackageName());
                    finishedIntent.putExtra("hs.IS_SUCCESS", success);
                    if (ConfigUtils.isVersionChanged(context)) configPermanent = false;
                    finishedIntent.putExtra("EXTRA_CONFIG_PERMANENT", configPermanent);
                    try {
                        if (handler.hasMessages(102)) handler.removeMessages(102);
                        context.sendBroadcast(finishedIntent);
                    } catch (Exception e3) {
                        handler.sendMessageDelayed(handler.obtainMessage(102, finishedIntent), 100L);
                    }
                }
                // The reschedule runs later on the main thread instead of inside this callback.
                new Handler(Looper.getMainLooper()).post(new FetchRescheduleTask(ConfigScheduler.this));
            }
        });
        configLoader = configFetcher;
        scheduleLoad(true);
    }

    /**
     * Calls from other threads re-post themselves to the main thread, so hasMessages and queueing
     * always happen on one thread. Nothing is queued while a 101 is pending, so at most one fetch
     * waits at a time. A first call fires with no delay.
     */
    final void scheduleLoad(final boolean first) {
        long delay;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public final void run() {
                    ConfigScheduler.this.scheduleLoad(first);
                }
            });
        } else if (!handler.hasMessages(101)) {
            if (first) {
                Message message = handler.obtainMessage(101);
                handler.sendMessageDelayed(message, 0L);
                return;
            }
            long time = System.currentTimeMillis() - ConfigScheduler.this.configLoader.getLastFetchTime();
            Message delayedMessage = handler.obtainMessage(101);
            // Wait out the minimum interval; once it has passed, use the smaller of it and 30 minutes.
            if (time > RemoteConfigFetcher.getMinInterval()) {
                delay = 1800000;
                if (1800000 > RemoteConfigFetcher.getMinInterval()) {
                    delay = RemoteConfigFetcher.getMinInterval();
                }
            } else {
                delay = RemoteConfigFetcher.getMinInterval() - time;
            }
            // For example, with a 60-minute minimum interval and a last fetch 10 minutes ago, the
            // delay is 50 minutes. With the last fetch 90 minutes ago, the delay is 30 minutes,
            // since 1800000 ms is less than 60 minutes.
            handler.sendMessageDelayed(delayedMessage, delay);
        }
    }
}

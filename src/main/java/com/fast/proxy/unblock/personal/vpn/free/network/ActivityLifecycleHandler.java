/*
 * Turns session-start notifications and logged activity transitions into work for the event
 * controller held in kit. Session start queues a start task on it. Each logged transition becomes
 * a lifecycle event tagged with the activity's class name. unregisterCallbacks first removes every
 * callback in the holder's registration and then queues a stop task, so later activity callbacks
 * no longer reach a controller that is stopping.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;
import java.util.Map;

public final class ActivityLifecycleHandler implements SessionLifecycle.Listener {
    final SessionLifecycle eventSink;
    final LifecycleHolder lifecycleHolder;
    final AnalyticsTracker analytics;
    final long createdAtMillis;

    public final EventControllerImpl kit;

    ActivityLifecycleHandler(
            EventControllerImpl kit,
            LifecycleHolder lifecycleHolder,
            SessionLifecycle sessionAnalyticsManager,
            AnalyticsTracker appAnalyticsManager,
            long createdAtMillis) {
        this.kit = kit;
        this.lifecycleHolder = lifecycleHolder;
        this.eventSink = sessionAnalyticsManager;
        this.analytics = appAnalyticsManager;
        this.createdAtMillis = createdAtMillis;
    }

    public final void unregisterCallbacks() {
        if (lifecycleHolder.registration != null) {
            LifecycleHolder.Registration registration = lifecycleHolder.registration;
            for (Application.ActivityLifecycleCallbacks callbacks : registration.callbacks) {
                registration.application.unregisterActivityLifecycleCallbacks(callbacks);
            }
        }
        // The stop task is queued even when no registration exists, so calling this without a
        // prior registration still stops the controller.
        kit.submit(new StopTask(kit));
    }

    @Override
    public final void onSessionStart() {
        Logger.log();
        kit.submit(new StartTask(kit));
    }

    public final void logLifecycleEvent(Activity activity, LifecycleEvent.Type type) {
        Logger.log();
        new StringBuilder("Logged lifecycle event: ").append(type.name());
        // The map holds exactly one entry, keyed "activity", whose value is the fully qualified
        // class name of the activity.
        Map attributes = Collections.singletonMap("activity", activity.getClass().getName());
        LifecycleEvent.Builder builder = new LifecycleEvent.Builder(type);
        builder.attributes = attributes;
        kit.processEvent(builder, false, false);
    }
}

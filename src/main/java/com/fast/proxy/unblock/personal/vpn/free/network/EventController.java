/*
 * Suspendable contract for submitting lifecycle events, logging categorized values, and starting
 * and stopping event handling.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

interface EventController extends Suspendable {
    void submitEvent(LifecycleEvent.Builder builder);

    void logEvent(EventCategory category, String value);

    void start();

    void stop();
}

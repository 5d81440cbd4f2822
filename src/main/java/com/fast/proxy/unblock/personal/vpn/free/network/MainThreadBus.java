/*
 * In-process event bus: listeners subscribe under an event name, and publish calls each listener
 * of that name with the event string. Listeners receive only the event name. The outer map is
 * guarded by its own lock and each per-name Subscribers list by that Subscribers object. publish
 * copies the list and calls listeners outside both locks, so a listener can subscribe during a
 * callback. dispatchOnMainThread runs publish on the main looper and makes a caller on another
 * thread wait for it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MainThreadBus {
    private final HashMap<String, Subscribers> subscribers = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final MainThreadBus instance = new MainThreadBus();

    /**
     * The app's one in-process bus.
     */
    public static MainThreadBus getInstance() {
        return instance;
    }

    public final void subscribe(String eventName, Listener listener) {
        if (listener != null) {
            synchronized (subscribers) {
                // The per-name entry is created on the first subscription.
                Subscribers eventSubscribers = subscribers.get(eventName);
                if (eventSubscribers == null) {
                    eventSubscribers = new Subscribers((byte) 0);
                    subscribers.put(eventName, eventSubscribers);
                }
                synchronized (eventSubscribers) {
                    // A listener already present, by equals, is not added again, so repeated
                    // subscribe calls still give one callback per publish.
                    if (listener != null && !eventSubscribers.listeners.contains(listener)) {
                        eventSubscribers.listeners.add(listener);
                    }
                }
            }
        }
    }

    public final void publish(String event, RequestData requestData) {
        new StringBuilder().append(event).append(" ").append(requestData);
        Subscribers subscriber;
        synchronized (subscribers) {
            // Only the lookup holds the map lock; listeners are notified after it is released.
            subscriber = subscribers.get(event);
        }
        if (subscriber != null) {
            subscriber.notifyListeners(event);
        }
    }

    
    final class Subscribers {
        final List<Listener> listeners;

        private Subscribers() {
            listeners = new ArrayList();
        }

        Subscribers(byte b) {
            this();
        }

        final void notifyListeners(String event) {
            Listener[] listenerSnapshot;
            synchronized (this) {
                // The copy is taken under the lock, so listeners added during the callbacks are
                // not called for this event, and the list can change while the copy is iterated.
                listenerSnapshot = new Listener[listeners.size()];
                listeners.toArray(listenerSnapshot);
            }
            for (Listener eventListener : listenerSnapshot) {
                eventListener.onEvent(event);
            }
        }
    }

    // Publishes on the main thread; a caller on another thread blocks until publishing is done
    public final void dispatchOnMainThread(final String event, final RequestData requestData) {
        Runnable publishTask = new Runnable() {
            public final void run() {
                publish(event, requestData);
            }
        };
        // On the main thread publish runs directly; posting and then waiting here would block the
        // very thread that must run the posted task.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            publishTask.run();
            return;
        }
        Object waitLock = new Object();
        // waitLock is held from before the post until wait() releases it, so the posted task's
        // notify can only run once this thread is waiting.
        synchronized (waitLock) {
            try {
                final Object waitLockRef = waitLock;
                final Runnable runnable = publishTask;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public final void run() {
                        runnable.run();
                        synchronized (waitLockRef) {
                            waitLockRef.notify();
                        }
                    }
                });
                // An InterruptedException ends the wait early and is only printed; the posted
                // publish still runs later on the main thread.
                waitLock.wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Maps action strings to lists of session listeners, so an event for one action reaches only the
 * listeners registered for it. addListener creates an action's list on first use and skips
 * duplicates. removeListener drops a listener from every action and deletes any action left with
 * no listeners. The outer map is locked for structural changes and each per-action list locks
 * itself. dispatch copies its list under that lock, then calls the listeners outside it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ListenerRegistry
{
    /**
     * Also read directly, under its own lock, by the SessionEvents receiver to find the list for a
     * received action.
     */
    final HashMap<String, ActionListeners> listenersByAction = new HashMap();

    public final boolean isEmpty()
    {
        synchronized (listenersByAction) {
            return listenersByAction.isEmpty();
        }
    }

    public final void addListener(String action, SessionListener sessionListener) {
        ActionListeners actionListeners;
        // A null listener is ignored, so no empty action entry is created for it.
        if (sessionListener != null) {
            synchronized (listenersByAction) {
                actionListeners = listenersByAction.get(action);
                if (actionListeners == null) {
                    actionListeners = new ActionListeners();
                    listenersByAction.put(action, actionListeners);
                }
                synchronized (actionListeners) {
                    if (sessionListener != null) {
                        if (!actionListeners.listeners.contains(sessionListener)) {
                            actionListeners.listeners.add(sessionListener);
                        }
                    }
                }
            }
        }
    }

    public final void removeListener(SessionListener sessionListener)
    {
        synchronized (listenersByAction) {
            Iterator<Map.Entry<String, ActionListeners>> iterator = listenersByAction.entrySet().iterator();
            while (iterator.hasNext()) {
                ActionListeners value = iterator.next().getValue();
                value.remove(sessionListener);
                if (value.listeners.isEmpty())
                    iterator.remove();
            }
        }
    }

    final class ActionListeners {
        final List<SessionListener> listeners = new ArrayList();

        final boolean remove(SessionListener listener) {
            synchronized (this) {
                return listeners.remove(listener);
            }
        }

        /**
         * Copying into an array lets a listener add or remove listeners during onEvent without
         * disturbing this loop.
         */
        final void dispatch(String action) {
            SessionListener[] sessionListenerArr;
            synchronized (this) {
                sessionListenerArr = new SessionListener[listeners.size()];

                listeners.toArray(sessionListenerArr);
            }
            int length = sessionListenerArr.length;

            for (int i = 0; i < length; i++) {
                sessionListenerArr[i].onEvent(action);
            }
        }
    }
}

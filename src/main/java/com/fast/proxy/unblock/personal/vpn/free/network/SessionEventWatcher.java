/*
 * Bridges the session URIs to a SessionListener. One observer per URI turns each change
 * notification into onSessionStart or onSessionEnd, delivered on the thread of the Handler passed
 * to register. The observers are created on the first call and kept, and register subscribes them
 * on every call.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class SessionEventWatcher {
    private Context context;
    SessionListener listener;
    private ContentObserver startObserver;
    private ContentObserver endObserver;

    public SessionEventWatcher(Context context, SessionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Descendant notifications are enabled so that URIs carrying a session id as an extra path
     * segment still reach these observers, as the start notification from SessionActivityCallbacks
     * does.
     */
    public final void register(Handler handler) {
        if (this.startObserver == null) {
            this.startObserver = new ContentObserver(handler) {
                // Because the two-argument overload is overridden too, the platform reaches this
                // one only where it does not pass a URI.
                @Override
                public final void onChange(boolean selfChange) {
                    SessionListener sessionListener = SessionEventWatcher.this.listener;
                    SessionStats.getTotalSessionCount();
                    sessionListener.onSessionStart();
                }

                @Override
                public final void onChange(boolean selfChange, Uri uri) {
                    StringBuilder uriLog = (new StringBuilder()).append("session start, uri = ").append(uri);
                    // the last path segment carries the session id
                    try {
                        // The parsed id is not kept. A null or non-numeric segment throws
                        // NumberFormatException, which is caught so that the listener is still
                        // called.
                        String lastPathSegment = uri.getLastPathSegment();
                        Integer.parseInt(lastPathSegment);
                    } catch (NumberFormatException e) {
                        StringBuilder errorLog = (new StringBuilder()).append("HSSessionObserver error:");
                        String message = e.getMessage();
                        errorLog.append(message);
                        SessionStats.getTotalSessionCount();
                    }

                    SessionEventWatcher.this.listener.onSessionStart();
                }
            };
        }

        if (this.endObserver == null) {
            this.endObserver = new ContentObserver(handler) {
                @Override
                public final void onChange(boolean selfChange) {
                    SessionListener sessionListener = SessionEventWatcher.this.listener;
                    SessionStats.getTotalSessionCount();
                    sessionListener.onSessionEnd();
                }

                @Override
                public final void onChange(boolean selfChange, Uri uri) {
                    StringBuilder uriLog = (new StringBuilder()).append("session end, uri = ").append(uri);
                    // the last path segment carries the session id
                    try {
                        // Same handling as the start observer: a bad id never stops onSessionEnd
                        // from being called.
                        String lastPathSegment = uri.getLastPathSegment();
                        Integer.parseInt(lastPathSegment);
                    } catch (NumberFormatException e) {
                        StringBuilder errorLog = (new StringBuilder()).append("HSSessionObserver error:");
                        String message = e.getMessage();
                        errorLog.append(message);
                        SessionStats.getTotalSessionCount();
                    }

                    SessionEventWatcher.this.listener.onSessionEnd();
                }
            };
        }

        this.context.getContentResolver().registerContentObserver(com.fast.proxy.unblock.personal.vpn.free.network.SessionUris.startUri(this.context), true, this.startObserver);
        this.context.getContentResolver().registerContentObserver(com.fast.proxy.unblock.personal.vpn.free.network.SessionUris.endUri(this.context), true, this.endObserver);
    }

    /**
     * Callbacks run on the thread of the Handler passed to register.
     */
    public interface SessionListener {
        void onSessionEnd();

        void onSessionStart();
    }
}

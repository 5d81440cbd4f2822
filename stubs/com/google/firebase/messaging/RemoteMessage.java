package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for firebase-messaging's RemoteMessage (Google's Maven only), read from the message's
 * extras as the real one is: data keys, google.sent_time, google.ttl, from, the message id, and
 * the gcm.notification.title/body of a notification message.
 */
public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id == null ? bundle.getString("message_id") : id;
    }

    public long getSentTime() {
        return bundle.getLong("google.sent_time");
    }

    public int getTtl() {
        return bundle.getInt("google.ttl");
    }

    public Notification getNotification() {
        if (bundle.getString("gcm.notification.title") == null && bundle.getString("gcm.notification.body") == null) {
            return null;
        }
        return new Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body"));
    }

    /**
     * Carries only title and body; the real Notification also exposes fields such as icon, sound,
     * tag, color and click action.
     */
    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}

/*
 * Turns each incoming FCM message into an Intent whose extras hold the data payload, message
 * metadata and the notification title and body when present, then hands it to CommonsInit for
 * dispatch. A deleted-messages callback is forwarded to CommonsInit in the same way.
 */
package com.tormerio.app.push.impl;

import android.content.Intent;
import android.os.Bundle;

import com.fast.proxy.unblock.personal.vpn.free.network.CommonsInit;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class FcmFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Intent pushIntent = new Intent();
        Bundle remoteBundle = new Bundle();
        // Every data entry is copied as a string extra under its own key.
        Map<String, String> data = remoteMessage.getData();
        if (data.size() > 0) {
            Set<String> allKeys = data.keySet();
            data.toString();
            for (String key : allKeys) {
                remoteBundle.putString(key, data.get(key));
            }
        }
        // Metadata is written after the data payload, so a data key such as "from" or "platform"
        // is overwritten here.
        remoteBundle.putLong("google.sent_time", remoteMessage.getSentTime());
        remoteBundle.putInt("google.ttl", remoteMessage.getTtl());
        remoteBundle.putString("from", remoteMessage.getFrom());
        remoteBundle.putString("google.message_id", remoteMessage.getMessageId());
        remoteBundle.putString("platform", "Android");
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Title and Body are added only for messages that carry a notification part.
        if (notification != null) {
            remoteBundle.putString("Title", notification.getTitle());
            remoteBundle.putString("Body", notification.getBody());
        }

        new StringBuilder("bundle: ").append(remoteMessage.getNotification());

        // All values travel as extras on an Intent that has no action or component set.
        pushIntent.putExtras(remoteBundle);
        CommonsInit.getInstance();
        CommonsInit.dispatchPushMessage(pushIntent);
    }

    /**
     * Tells CommonsInit that the server dropped pending messages.
     */
    @Override
    public final void onDeletedMessages() {
        CommonsInit.getInstance();
        CommonsInit.notifyMessagesDeleted();
    }

}

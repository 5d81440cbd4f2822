/*
 * Runs the event pipeline's work on the reporter's handler thread, switching on msg.what. Message
 * 1 writes an event JSON into the TABLE_APEVENTS SQLite table and may schedule message 2 after 200
 * ms. Message 2 uploads the stored events in batches, or registers a connectivity receiver that
 * later posts message 3. Message 3 queues message 2 again, and message 4 only calls
 * RegionInfo.getInstance(). All shared state lives on the EventReporter2 passed in: its dbHelper,
 * eventHandler, context and connectivityReceiver.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class EventMessageHandler implements Handler.Callback {

    /**
     * The reporter whose dbHelper, eventHandler, context and connectivityReceiver fields every
     * case reads; cases 2 and the receiver also write connectivityReceiver.
     */
    final EventReporter2 reporter;

    public EventMessageHandler(EventReporter2 reporter) {
        this.reporter = reporter;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            // store an event
            case 1: {
                // msg.obj must be the {"event": {..., "name": ...}} object built by enqueueEvent.
                // If a key is missing, this throws outside the try below and the exception leaves
                // handleMessage.
                String eventName = ((JsonObject)msg.obj).getAsJsonObject("event").get("name").getAsString();
                try {
                    // A new session that finds events already stored schedules an upload of that
                    // backlog after 200 ms, with "session_start" as the request reason.
                    if (eventName.equals("session_start") && reporter.dbHelper.pendingEvents().size() > 0) {
                        // Each place that posts message 2 first removes pending ones or checks for
                        // them. So at most one upload waits in the queue, and a burst of triggers
                        // collapses into one.
                        reporter.eventHandler.removeMessages(2);
                        reporter.eventHandler.sendMessageDelayed(
                                reporter.eventHandler.obtainMessage(2, eventName), 200L);
                    }

                    EventDBHelper dbHelper = reporter.dbHelper;
                    // needToFix defaults to false; a value that is not a boolean is printed and
                    // leaves it false.
                    boolean needToFix = false;

                    JsonObject eventJson = ((JsonObject)msg.obj).getAsJsonObject("event");
                    if (eventJson.has("needToFix")) {
                        try {
                            needToFix = eventJson.get("needToFix").getAsBoolean();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    SQLiteDatabase writableDatabase = null;
                    SQLiteStatement prepareStatement = null;
                    try {
                        Cursor cursor = null;
                        long getCount = 0;
                        int end = 0;
                        try {
                            // The count only decides whether trimming is needed. A failed query
                            // leaves getCount at 0, which skips trimming for this event.
                            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT COUNT(EVENT_ID) FROM TABLE_APEVENTS", null);
                            while (cursor.moveToNext()) {
                                getCount = cursor.getInt(0);
                            }
                        } catch (Exception e) {
                            Logger4.logCaller("EventDBHelper.err:" + e.getMessage());
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                        // keep only the newest 3000 events
                        if (getCount > 3000) {
                            // Deletes every row beyond the 3000 newest by TIMESTAMP: sorting
                            // newest first and skipping 3000 selects the oldest rows. For example,
                            // 3005 rows lose their 5 oldest. LIMIT uses the total count, so it
                            // always covers the rest.
                            StringBuilder append = new StringBuilder("DELETE FROM TABLE_APEVENTS")
                                    .append(" WHERE (SELECT COUNT(EVENT_ID) FROM TABLE_APEVENTS)> 3000")
                                    .append(" AND EVENT_ID IN (SELECT EVENT_ID FROM TABLE_APEVENTS ORDER BY TIMESTAMP desc")
                                    .append(" LIMIT (SELECT COUNT (EVENT_ID) FROM TABLE_APEVENTS)")
                                    .append(" OFFSET 3000 ) ");
                            try {
                                dbHelper.getWritableDatabase().execSQL(append.toString());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                        // errorTimes starts at 0 for each event and counts failed attempts to open
                        // a write transaction. The loop retries every 10 ms with no limit. The
                        // final count is stored in the ERROR_TIMES column.
                        dbHelper.errorTimes = 0;
                        while (true) {
                            try {
                                writableDatabase = dbHelper.getWritableDatabase();
                                writableDatabase.beginTransaction();
                                break;
                            } catch (SQLException e3) {
                                dbHelper.errorTimes++;
                                try {
                                    Thread.sleep(10L);
                                } catch (InterruptedException e4) {
                                    e4.printStackTrace();
                                }
                            }
                        }
                        // Only EVENT_JSON, NEED_TO_FIX, TIMESTAMP and ERROR_TIMES are bound below;
                        // the other three parameters are left unbound.
                        prepareStatement = writableDatabase.compileStatement("INSERT INTO TABLE_APEVENTS(AP_ID,URL,CONFIG_JSON,EVENT_JSON,NEED_TO_FIX,TIMESTAMP,ERROR_TIMES) values(?,?,?,?,?,?,?)");

                        try {
                            prepareStatement.bindString(4, eventJson.toString());
                            end = needToFix ? 1 : 0;
                            prepareStatement.bindLong(5, end);
                            prepareStatement.bindLong(6, System.currentTimeMillis());
                            prepareStatement.bindLong(7, (long) dbHelper.errorTimes);
                            prepareStatement.executeInsert();
                            prepareStatement.clearBindings();
                        } catch (Exception e5) {
                            // A failed insert is only logged. The transaction is still marked
                            // successful, so it commits without the row.
                            Logger4.logCaller("insertEvent err:" + e5.getMessage() + " json:" + LogFormatter.format(eventJson));
                        } finally {
                            if (prepareStatement != null) {
                                prepareStatement.close();
                            }
                        }

                        writableDatabase.setTransactionSuccessful();
                    } finally {
                        // endTransaction commits if setTransactionSuccessful ran, and rolls back
                        // otherwise, for example when compileStatement throws.
                        if (writableDatabase != null) {
                            writableDatabase.endTransaction();
                        }
                    }

                    // Once eventCount reports 600 or more stored events, an upload with reason
                    // "storage_600" replaces any pending one.
                    if (reporter.dbHelper.eventCount() >= 600) {
                        reporter.eventHandler.removeMessages(2);
                        reporter.eventHandler.sendMessageDelayed(
                                reporter.eventHandler.obtainMessage(2, "storage_600"), 200L);
                    }

                    Logger4.logCaller("Trident insert to db jsonObj " + msg.obj.toString());

                } catch (Exception e) {
                    Logger4.error("Trident insert to db" + e.getMessage());
                }

                // This check sits outside the try, so these event names trigger an upload even
                // when storing failed. The event name becomes the request reason.
                if (eventName.equals("session_end") ||
                        eventName.equals("ad_click") ||
                        eventName.equals("set_gdpr")) {
                    reporter.eventHandler.removeMessages(2);
                    reporter.eventHandler.sendMessageDelayed(
                            reporter.eventHandler.obtainMessage(2, eventName), 200L);
                }
            }
            break;

            // upload stored events, or wait for a network connection
            case 2: {

                // Nothing is uploaded until a consent value, true or false, has been stored.
                // Without one the message is simply dropped, with no retry.
                if (AppPrefs.getGdprConsent(reporter.context) == null) {
                    break;
                }

                boolean hasNetwork = NetworkUtils3.isNetworkConnected(reporter.context);
                if (hasNetwork) {
                    String uploadReason = (String) msg.obj;
                    // An empty URL makes uploadEvents choose its default endpoint.
                    String uploadUrl = "";

                    List<EventRecord> events = reporter.dbHelper.loadEvents();
                    if (events.size() != 0) {
                        // Each batch of 60 becomes its own request, and each request deletes its
                        // own batch on success. For example, 130 events give requests of 60, 60
                        // and 10.
                        int batchSize = 60;
                        List<EventRecord> buffer = new ArrayList<>();
                        for (EventRecord event : events) {
                            buffer.add(event);
                            if (buffer.size() >= batchSize) {
                                reporter.uploadEvents(buffer, uploadUrl, uploadReason);
                                buffer = new ArrayList<>();
                            }
                        }

                        if (buffer.size() > 0) {
                            reporter.uploadEvents(buffer, uploadUrl, uploadReason);
                        }
                    }

                } else {
                    // Only one receiver is registered at a time. While it exists, later offline
                    // upload requests are ignored and the first reason is kept.
                    if (reporter.connectivityReceiver == null) {
                        final String uploadReason = (String) msg.obj;

                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                        reporter.connectivityReceiver = new BroadcastReceiver() {

                            @Override
                            public void onReceive(Context context, Intent intent) {
                                Logger4.logCaller("broadcastReceiver--------->:" + intent.getAction());

                                switch (intent.getAction()) {
                                    case ConnectivityManager.CONNECTIVITY_ACTION:

                                        // On reconnect the receiver unregisters itself and clears
                                        // the field, so a later offline upload can register a new
                                        // one. It then posts message 3 with the original reason.
                                        if (NetworkUtils3.isNetworkConnected(context)) {
                                            Logger4.logCaller("unregisterReceiver--------->");
                                            try {
                                                context.unregisterReceiver(reporter.connectivityReceiver);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            reporter.connectivityReceiver = null;
                                            reporter.eventHandler.sendMessage(
                                                    reporter.eventHandler.obtainMessage(3, uploadReason));
                                        }

                                        break;
                                }

                            }
                        };

                        Logger4.logCaller("registerReceiver--------->");
                        reporter.context.registerReceiver(reporter.connectivityReceiver, intentFilter);
                    }
                }
            }

            break;
            // network is back: schedule an upload
            case 3: {

                // Queues an upload only when none is pending, so a reconnect does not replace one
                // already scheduled by message 1.
                if (!reporter.eventHandler.hasMessages(2)) {
                    reporter.eventHandler.sendMessage(reporter.eventHandler.obtainMessage(2, msg.obj));
                }
            }
            break;
            case 4: {
                RegionInfo.getInstance();
            }
            break;
            default:
                break;
        }
        return false;
    }
}

/*
 * Keeps Trident events in the SQLite file ap_trident_events.db, version 1. loadEvents returns
 * every row's id and JSON in insertion order, eventCount counts the rows, and deleteEvents removes
 * given records by id. The reads catch errors, log them through Logger4 and return what they have,
 * while the delete lets errors reach its caller.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Trident event store: one row per event in TABLE_APEVENTS, oldest first.
 */
public final class EventDBHelper extends SQLiteOpenHelper {
    /** Failed attempts to open the write transaction for the event being inserted. */
    public int errorTimes;

    public EventDBHelper(Context context) {
        super(context, "ap_trident_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising, so ordering by EVENT_ID is insertion order.
        db.execSQL("CREATE TABLE TABLE_APEVENTS(EVENT_ID INTEGER PRIMARY KEY AUTOINCREMENT, AP_ID TEXT, URL TEXT,"
                + " CONFIG_JSON TEXT, EVENT_JSON TEXT, NEED_TO_FIX INTEGER, TIMESTAMP INTEGER, ERROR_TIMES INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<EventRecord> loadEvents() {
        List<EventRecord> events = new ArrayList<>();
        // The cursor is closed even on error; a failure midway returns the events read up to that
        // point.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT EVENT_ID, EVENT_JSON FROM TABLE_APEVENTS ORDER BY EVENT_ID", null)) {
            while (cursor.moveToNext()) {
                events.add(new EventRecord(cursor.getLong(0), cursor.getString(1)));
            }
        } catch (Exception e) {
            Logger4.logCaller("EventDBHelper.err:" + e.getMessage());
        }
        return events;
    }

    public List<EventRecord> pendingEvents() {
        return loadEvents();
    }

    public long eventCount() {
        try {
            return DatabaseUtils.queryNumEntries(getReadableDatabase(), "TABLE_APEVENTS");
        } catch (Exception e) {
            Logger4.logCaller("EventDBHelper.err:" + e.getMessage());
            return 0;
        }
    }

    public void deleteEvents(List<EventRecord> events) {
        SQLiteDatabase db = getWritableDatabase();
        // All deletes commit together: an exception skips setTransactionSuccessful, endTransaction
        // then rolls back, and the exception reaches the caller.
        db.beginTransaction();
        try {
            for (EventRecord event : events) {
                // An id that is already gone deletes nothing and is not an error.
                db.delete("TABLE_APEVENTS", "EVENT_ID = ?", new String[]{String.valueOf(event.countId)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

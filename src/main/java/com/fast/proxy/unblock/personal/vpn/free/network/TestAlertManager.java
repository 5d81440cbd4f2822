/*
 * Shows an alert screen from the remote content stored under the task "RtotTestAlert". When
 * sessionListener fires, it reads that content through RtotManager.getContent and checks it with
 * isDialogValid. If it is valid, it starts TestAlertActivity and passes the JSON as a string and
 * the task name as extras. Nothing is shown when no task was fetched, because getContent then
 * returns an empty object that fails validation.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Intent;

import com.tormerio.app.testAlert.TestAlertActivity;

import org.json.JSONObject;

public final class TestAlertManager {

    private static final TestAlertManager instance = new TestAlertManager();

    public static TestAlertManager getInstance() {
        return instance;
    }

    private TestAlertManager() {
    }

    public final Listener sessionListener = new Listener() {
        @Override
        public final void onEvent(String eventName) {
            JSONObject dialogObject = RtotManager.getContent("RtotTestAlert");
            if (TestAlertManager.getInstance().isDialogValid(dialogObject)) {
                Intent intent = new Intent(AppInitApplication.getAppContext(), TestAlertActivity.class);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("JSONObject", dialogObject.toString());
                intent.putExtra("TaskName", "RtotTestAlert");
                AppInitApplication.getAppContext().startActivity(intent);
            }
        }
    };

    /**
     * Needs title, body, button1 and button2 objects, each with a non-empty "text"; the first
     * missing one returns false.
     */
    public boolean isDialogValid(JSONObject dialogObject) {
        if (dialogObject == null) {
            return false;
        }
        JSONObject title = dialogObject.optJSONObject("title");
        if (title == null || title.optString("text").isEmpty()) {
            return false;
        }
        JSONObject body = dialogObject.optJSONObject("body");
        if (body == null || body.optString("text").isEmpty()) {
            return false;
        }
        JSONObject button1 = dialogObject.optJSONObject("button1");
        if (button1 == null || button1.optString("text").isEmpty()) {
            return false;
        }
        JSONObject button2 = dialogObject.optJSONObject("button2");
        if (button2 == null || button2.optString("text").isEmpty()) {
            return false;
        }
        return true;
    }

}

/*
 * Holds an activity, the alert content JSON and its task name, all set once by the constructor.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;

import org.json.JSONObject;

public final class TaskAlertDialog {

    public Activity activity;
    public JSONObject content;
    String taskName;

    public TaskAlertDialog(Activity activityIn, JSONObject contentIn, String taskNameIn) {
        activity = activityIn;
        content = contentIn;
        taskName = taskNameIn;
    }
}

/*
 * onCreate parses the JSONObject extra and finishes at once if it is missing or malformed.
 * Otherwise it builds an AlertDialog whose title and body come from nested objects' text fields.
 * Each button gets its label and a listener bound to its own sub-object. Any dismissal of the
 * dialog finishes the activity.
 */
package com.tormerio.app.testAlert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fast.proxy.unblock.personal.vpn.free.network.TaskAlertDialog;
import com.fast.proxy.unblock.personal.vpn.free.network.TaskAlertButton1Listener;
import com.fast.proxy.unblock.personal.vpn.free.network.TaskAlertButton2Listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the RTOT test alert that TestAlertManager starts: the "JSONObject" extra's title and body,
 * with button1 and button2 reported under the "TaskName" extra; the screen closes with the dialog.
 */
public class TestAlertActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject content;
        try {
            // A missing extra passes null and surfaces as NullPointerException, so either
            // exception ends the screen before any dialog is built.
            content = new JSONObject(getIntent().getStringExtra("JSONObject"));
        } catch (JSONException | NullPointerException e) {
            finish();
            return;
        }
        TaskAlertDialog taskAlert = new TaskAlertDialog(this, content, getIntent().getStringExtra("TaskName"));
        JSONObject button1 = content.optJSONObject("button1");
        // A missing or non-object button1 becomes an empty object: its label is "" and its
        // listener finds no url, so it only reports and dismisses.
        if (button1 == null) {
            button1 = new JSONObject();
        }
        JSONObject button2 = content.optJSONObject("button2");
        if (button2 == null) {
            button2 = new JSONObject();
        }
        new AlertDialog.Builder(this)
                .setTitle(optText(content, "title"))
                .setMessage(optText(content, "body"))
                .setPositiveButton(button1.optString("text"), new TaskAlertButton1Listener(taskAlert, button1))
                .setNegativeButton(button2.optString("text"), new TaskAlertButton2Listener(taskAlert, button2))
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Reads content[key].text: {"title":{"text":"Hi"}} gives "Hi", and a missing or non-object
     * title gives "".
     */
    private static String optText(JSONObject content, String key) {
        JSONObject part = content.optJSONObject(key);
        return part != null ? part.optString("text") : "";
    }
}

package com.tormerio.app.testAlert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fast.proxy.unblock.personal.vpn.free.network.TaskAlertDialog;
import com.fast.proxy.unblock.personal.vpn.free.network.TaskAlertDialog$Button1Listener;
import com.fast.proxy.unblock.personal.vpn.free.network.TaskAlertDialog$Button2Listener;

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
            content = new JSONObject(getIntent().getStringExtra("JSONObject"));
        } catch (JSONException | NullPointerException e) {
            finish();
            return;
        }
        TaskAlertDialog taskAlert = new TaskAlertDialog(this, content, getIntent().getStringExtra("TaskName"));
        JSONObject button1 = content.optJSONObject("button1");
        JSONObject button2 = content.optJSONObject("button2");
        new AlertDialog.Builder(this)
                .setTitle(content.optJSONObject("title").optString("text"))
                .setMessage(content.optJSONObject("body").optString("text"))
                .setPositiveButton(button1.optString("text"), new TaskAlertDialog$Button1Listener(taskAlert, button1))
                .setNegativeButton(button2.optString("text"), new TaskAlertDialog$Button2Listener(taskAlert, button2))
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}

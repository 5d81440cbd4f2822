/*
 * Handles a tap on the alert's first button: it reports button1_click for the dialog's task to
 * RtotManager, dismisses the dialog, then opens the button's url, if any, with an ACTION_VIEW
 * intent started from the dialog's activity.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

public final class TaskAlertButton1Listener implements DialogInterface.OnClickListener {
    final TaskAlertDialog dialog;
    final JSONObject content;

    public TaskAlertButton1Listener(TaskAlertDialog dialog, JSONObject content) {
        this.dialog = dialog;
        this.content = content;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The click is reported before dismissing, even when there is no link to open.
        RtotManager.reportEvent(this.dialog.taskName, "button1_click");
        dialog.dismiss();
        // optString gives "" for a missing key, so no url means only report and dismiss.
        String url = content.optString("url");
        if (!url.isEmpty()) {
            try {
                // startActivity fails when no app can open the link; the catch keeps that failure
                // from leaving the click handler.
                this.dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.optString("url"))));
            } catch (Exception e) {

                e.getLocalizedMessage();
            }
        }
    }
}

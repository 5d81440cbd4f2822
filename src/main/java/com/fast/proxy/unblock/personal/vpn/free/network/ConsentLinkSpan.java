/*
 * Makes the marked part of the consent message tappable. It carries everything the reading screen
 * and its follow-up callbacks need: the caller's callback, the dialog, the activity hosting it,
 * the alert style and the page URL.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tormerio.app.framework.GdprConsentReadActivity;

final class ConsentLinkSpan extends ClickableSpan {
    final GdprConsent.GdprConsentCallback callback;
    final Activity alertActivity;
    final Activity context;
    final AlertDialog dialog;
    final GdprConsent.AlertStyle style;
    final String url;

    ConsentLinkSpan(GdprConsent.GdprConsentCallback callback, Activity alertActivity, Activity context, AlertDialog dialog, GdprConsent.AlertStyle style, String url) {
        this.callback = callback;
        this.alertActivity = alertActivity;
        this.context = context;
        this.dialog = dialog;
        this.style = style;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // Registered before launching so that onActivityCreated sees the reading screen. Each tap
        // adds a new watcher, which removes itself when a GdprConsentReadActivity is destroyed.
        Application.ActivityLifecycleCallbacks callbacks = new ConsentActivityCallbacks(this);
        AppInitApplication.getInstance().registerActivityLifecycleCallbacks(callbacks);
        Intent intent = new Intent(context, GdprConsentReadActivity.class);
        intent.putExtra("alertStyle", style.value);
        intent.putExtra("url", this.url);
        this.context.startActivity(intent);
    }
}

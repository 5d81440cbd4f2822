/*
 * Watches activity lifecycles for one tap on the consent link. When the consent reading screen is
 * created, it is handed a ConsentReadCallback bound to this watcher. When that screen is
 * destroyed, the watcher unregisters itself. Destroying the activity that hosts the alert also
 * closes the dialog, as does either outcome relayed through ConsentReadCallback.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tormerio.app.framework.GdprConsentReadActivity;

final class ConsentActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    final ConsentLinkSpan parent;

    ConsentActivityCallbacks(ConsentLinkSpan span) {
        this.parent = span;
    }

    /**
     * Skips dismissing when the owning activity is already finishing, and checks isShowing so that
     * repeated calls are harmless.
     */
    final void dismissDialog() {
        if (!this.parent.context.isFinishing()) {
            if (this.parent.dialog.isShowing()) {
                this.parent.dialog.dismiss();
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof GdprConsentReadActivity) {
            ((GdprConsentReadActivity)activity).q = new ConsentReadCallback(this);
        }

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity instanceof GdprConsentReadActivity) {
            AppInitApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
        }

        if (activity == this.parent.alertActivity) {
            dismissDialog();
        }

    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}

package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the given activity on any click. It holds the activity for as long as the listener is
 * attached.
 */
public final class FinishOnClickListener implements View.OnClickListener {

    final Activity activity;

    public FinishOnClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Finishes the activity when clicked
     *
     * @param v a view
     */
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

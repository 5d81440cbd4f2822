/*
 * Level-18 step: minimum API level 14 instead of 5, and a view also counts as attached when it has
 * a WindowId.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(18)
public class WebViewCompatApi18 extends WebViewCompatApi17 {

    @Override
    public final int getMinApiLevel() {
        return 14;
    }

    @Override
    public boolean isViewAttached(View view) {
        if (super.isViewAttached(view) || view.getWindowId() != null)
            return true;
        return false;
    }
}

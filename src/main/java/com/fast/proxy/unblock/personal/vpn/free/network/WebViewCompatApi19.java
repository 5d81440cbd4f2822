/*
 * Level-19 step: default layout params fill the parent (-1, MATCH_PARENT), and attachment comes
 * only from isAttachedToWindow, without the token, visibility or WindowId checks of the levels
 * above it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(19)
public class WebViewCompatApi19 extends WebViewCompatApi18 {

    @Override
    public final ViewGroup.LayoutParams createDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(-1, -1);
    }

    @Override
    public final boolean isViewAttached(View view) {
        return view.isAttachedToWindow();
    }

}

/*
 * Static helpers that take an activity whose window may already be gone: clear asks the input
 * method manager to hide the soft keyboard for the decor's window token, and release empties the
 * decor's view tree. Each does nothing when the window or the decor is absent.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Lets go of what a destroyed activity leaves behind (the input method's hold on its window, its
 * view tree with any ad views in it), so the activity can be collected.
 */
public final class ActivityRecycler {
    public static void clear(Activity activity) {
        // peekDecorView returns the decor only if it already exists, so this never creates one.
        View decor = activity.getWindow() == null ? null : activity.getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (decor != null && imm != null) {
            imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
        }
    }

    public static void release(Activity activity) {
        View decor = activity.getWindow() == null ? null : activity.getWindow().peekDecorView();
        if (decor instanceof ViewGroup) {
            ((ViewGroup) decor).removeAllViews();
        }
    }
}

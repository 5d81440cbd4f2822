/*
 * Holds an Android Context and a free-form label, with a Callback that reports a success flag
 * together with the holder.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

/**
 * 持有Context的类
 *
 */
public class ContextHolder {
    public static final String TAG = ContextHolder.class.getSimpleName();

    public Context context;
    public String label;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public interface Callback {
        void onResult(boolean success, ContextHolder holder);
    }
}

/*
 * Lazily creates one background HandlerThread with a Handler on its looper, shared by all callers.
 * The method is synchronized, so concurrent first calls still start only one thread.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerHolder {
    private static Handler handler;

    public synchronized static Handler getHandler(){
        if(handler==null){
            HandlerThread thread = new HandlerThread("AcbApTridentThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}

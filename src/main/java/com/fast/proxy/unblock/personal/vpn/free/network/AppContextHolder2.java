/*
 * Keeps one process-wide Application in a static field, with synchronized access. setApplication
 * stores a value and returns true when it replaced a different or null one. getContext throws a
 * RuntimeException until a non-null Application has been stored.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Application;
import android.content.Context;

public final class AppContextHolder2 {

    private static Application application = null;

    public static synchronized Context getContext(){
        if(application==null) {
            throw new RuntimeException("Please call AcbAPTrident.initialize() before use any function.");
        }
        return application;
    }

    public static synchronized boolean setApplication(Application app) {
        boolean changed = false;
        if (application == null || application != app) {
            changed = true;
            application = app;
        }
        return changed;
    }

}

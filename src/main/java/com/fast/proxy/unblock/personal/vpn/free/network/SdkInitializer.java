/*
 * Sets up AppConfig with the application and then passes the application to an Initializer. At
 * least one initializer must be given; with none, initializers[0] throws
 * ArrayIndexOutOfBoundsException.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Application;
import android.content.Context;

public final class SdkInitializer {
    public static void initialize(Application application, Initializer... initializers) {
        AppConfig.init(application);
        // only the first initializer is run
        initializers[0].initialize(application);
    }

    public static abstract class Initializer {
        public abstract void initialize(Context context);
    }
}

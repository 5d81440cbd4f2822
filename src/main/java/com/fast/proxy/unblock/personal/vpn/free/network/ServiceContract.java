/*
 * Common accessors for the context, thread helper, logger and clock that services expose.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

interface ServiceContract {
    public Context getContext();

    public ThreadHelper getHelper();

    public MeasurementLogger getLogger();

    public Clock getClock();
}

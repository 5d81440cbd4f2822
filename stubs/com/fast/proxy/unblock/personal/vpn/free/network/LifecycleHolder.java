package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an analytics-kit internal (a Fabric-style Answers kit) that the copied ActivityLifecycleHandler names: the activity lifecycle callbacks registered on the application. */
public class LifecycleHolder {
    /** The application and the callbacks registered on it. */
    public static class Registration {
        final Application application;
        final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();

        Registration(Application application) {
            this.application = application;
        }
    }

    Registration registration;
}

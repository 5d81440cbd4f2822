// Stand-in for the maker's Canary leak watcher (not in the tree and no registry serves it): it
// keeps weak references to the objects it is asked to watch until they are collected.
package net.vallara.canary;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class Canary {
    public static final RefWatcher refWatcher = new RefWatcher();
    private static String version;

    private Canary() {
    }

    public static void install(Application application, String sdkVersion, long buildNumber) {
        version = sdkVersion + " (" + buildNumber + ")";
    }


    public static final class RefWatcher {
        private final List<WeakReference<Object>> watched = new ArrayList<>();

        public synchronized void watch(Object object) {
            watched.add(new WeakReference<>(object));
        }
    }
}

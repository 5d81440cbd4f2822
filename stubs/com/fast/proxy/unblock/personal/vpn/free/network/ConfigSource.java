package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

/** Stand-in for a Google measurement internal that the copied measurement files name: the measurement core (context, helpers, counters of its services). */
public class ConfigSource {
    /** The per-app measurement switch. */
    public static class Config {
        private final java.util.Set<String> disabled = new java.util.HashSet<>();

        public boolean isEnabled(String appId) {
            return !disabled.contains(appId);
        }
    }

    public final Config config = new Config();
    public final DataStore store = new DataStore();
    private final Context context;
    private final MeasurementLogger logger = new MeasurementLogger();
    private final Clock clock = new Clock();
    private final ExposureTracker tracker = new ExposureTracker();
    int serviceCount;
    int initializedServiceCount;
    int componentCount;
    int initializedComponentCount;

    public ConfigSource(Context context) {
        this.context = context;
    }

    /** Checks that the core is used where it may be; the stand-in has no thread rule. */
    static void verifyState() {
    }

    void markInitialized() {
        initializedServiceCount++;
    }

    void markComponentInitialized() {
        initializedComponentCount++;
    }

    public Context getContext() {
        return context;
    }

    public ThreadHelper getHelper() {
        return ThreadHelper.InstanceHolder.getInstance();
    }

    public MeasurementSettings getSettings() {
        return new MeasurementSettings();
    }

    public DataHelper getDataHelper() {
        return new DataHelper();
    }

    public MeasurementLogger getLogger() {
        return logger;
    }

    public MetricsHelper getMetricsHelper() {
        return new MetricsHelper();
    }

    public MeasurementUtils getMeasurement() {
        return new MeasurementUtils();
    }

    public ExposureTracker getTracker() {
        return tracker;
    }

    public Clock getClock() {
        return clock;
    }
}

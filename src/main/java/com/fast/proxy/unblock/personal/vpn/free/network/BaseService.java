/*
 * Holds one ConfigSource and reads each accessor's value from it, so subclasses reach the context,
 * thread helper, logger, clock, settings and stores through a single shared object. reset and
 * start act on the source's thread helper, while prepare calls a static check on ConfigSource
 * rather than using the held instance.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

public class BaseService
implements ServiceContract {
    protected final ConfigSource config;

    /**
     * A null source is rejected here, so the forwarding methods below can dereference config
     * without checking it themselves.
     */
    BaseService(ConfigSource configSource) {
        Checks.checkNotNull(configSource);
        this.config = configSource;
    }

    public void reset() {
        this.config.getHelper().reset();
    }

    public MeasurementSettings getSettings() {
        return this.config.getSettings();
    }

    @Override
    public Context getContext() {
        return this.config.getContext();
    }

    public DataHelper getDataHelper() {
        return this.config.getDataHelper();
    }

    @Override
    public ThreadHelper getHelper() {
        return this.config.getHelper();
    }

    public void start() {
        this.config.getHelper().start();
    }

    public DataStore getStore() {
        return this.config.store;
    }

    @Override
    public MeasurementLogger getLogger() {
        return this.config.getLogger();
    }

    public MetricsHelper getMetricsHelper() {
        return this.config.getMetricsHelper();
    }

    public void prepare() {
        ConfigSource.verifyState();
    }

    public MeasurementUtils getMeasurement() {
        return this.config.getMeasurement();
    }

    @Override
    public Clock getClock() {
        return this.config.getClock();
    }
}

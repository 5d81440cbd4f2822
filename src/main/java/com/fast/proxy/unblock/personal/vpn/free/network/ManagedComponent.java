/*
 * Base service tied to a measurement context, built on the context's core and exposing the
 * context's scheduler, database and metadata by delegation.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

class ManagedComponent extends BaseService implements ServiceContract {
    protected final MeasurementContext context;

    ManagedComponent(MeasurementContext context) {
        super(context.core);
        Checks.checkNotNull(context);
        this.context = context;
    }

    /**
     * These getters go to the context on every call instead of caching the objects.
     */
    public Scheduler getScheduler() {
        return this.context.getScheduler();
    }

    public Database getDatabase() {
        return this.context.getDatabase();
    }

    public Metadata getMetadata() {
        return this.context.getMetadata();
    }
}

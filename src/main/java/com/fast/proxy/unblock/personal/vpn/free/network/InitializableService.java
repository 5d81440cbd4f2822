/*
 * Adds one-shot initialization to BaseService. Each instance adds one to the source's serviceCount
 * when built, and a second completed initialization through either entry point throws. Completing
 * initialization also marks the source initialized.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

abstract class InitializableService
extends BaseService {
    private boolean initialized;

    InitializableService(ConfigSource configSource) {
        super(configSource);
        configSource.serviceCount++;
    }

    protected abstract boolean tryInitialize();

    protected void onInitialize() {
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        this.onInitialize();
        this.config.markInitialized();
        this.initialized = true;
    }

    /**
     * When tryInitialize returns true, the service stays uninitialized and the source unmarked;
     * only false completes initialization, and onInitialize is never called on this path.
     */
    public final void initializeIfNeeded() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!this.tryInitialize()) {
            this.config.markInitialized();
            this.initialized = true;
        }
    }

    protected final void checkInitialized() {
        if (!this.isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    final boolean isInitialized() {
        return this.initialized;
    }
}

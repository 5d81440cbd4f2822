/*
 * Once-only initialization for components tied to a host. initialize always runs the onInitialize
 * hook, while initializeIfNeeded marks the component done without work only when needsInitialize
 * returns false. Either path that completes records it with the host.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

abstract class LazyInitializer extends BaseLazyComponent {
    private boolean initialized;

    LazyInitializer(ConfigSource context) {
        super(context);
        this.host.componentCount++;
    }

    protected final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialize();
        // Host bookkeeping and the flag follow the hook, so a throwing onInitialize leaves the
        // component uninitialized.
        this.host.markComponentInitialized();
        this.initialized = true;
    }

    protected abstract boolean needsInitialize();

    final boolean isInitialized() {
        return this.initialized;
    }

    /**
     * When needsInitialize returns true nothing happens here, leaving initialize to be called
     * later.
     */
    public final void initializeIfNeeded() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!needsInitialize()) {
            this.host.markComponentInitialized();
            this.initialized = true;
        }
    }

    /**
     * The default hook does nothing, so subclasses needing no setup need not override it.
     */
    protected void onInitialize() {
    }
}

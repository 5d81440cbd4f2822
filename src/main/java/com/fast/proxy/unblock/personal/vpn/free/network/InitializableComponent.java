/*
 * Base for components that register with a shared context and may be initialized only once; the
 * context counts components created and components initialized.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

abstract class InitializableComponent extends ManagedComponent {
    private boolean initialized;

    InitializableComponent(MeasurementContext context) {
        super(context);
        context.componentCount++;
    }

    protected abstract boolean doInitialize();

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The boolean result is not used; the count and flag change only after doInitialize
        // returns, so a throw leaves the component uninitialized and initialize can run again.
        doInitialize();
        this.context.initializedComponentCount++;
        this.initialized = true;
    }

    /**
     * Subclasses call this to guard methods that need initialize to have completed.
     */
    protected final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    final boolean isInitialized() {
        return this.initialized;
    }
}

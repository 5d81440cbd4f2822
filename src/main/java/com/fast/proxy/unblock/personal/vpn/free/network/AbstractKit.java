/*
 * Abstract base of a kit: subclasses supply an identifier and a version string, and the work that
 * doInBackground performs.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A crash-reporting kit: its name, its version and its work off the main thread.
 */
public abstract class AbstractKit {
    protected abstract Object doInBackground();

    public abstract String getIdentifier();

    public abstract String getVersion();
}

/*
 * Groups the native ad asset types as nested classes; the private constructor stops instantiation.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The asset types of native ads.
 */
public final class NativeAdTypes {
    private NativeAdTypes() {
    }

    /** A native ad's image asset. */
    public abstract static class Image {
    }
}

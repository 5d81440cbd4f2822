/*
 * Holds two values in public final fields; of builds one with its types inferred, the same as the
 * constructor.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Two values handed back together.
 */
public final class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> Pair2<F, S> of(F first, S second) {
        return new Pair2<>(first, second);
    }
}

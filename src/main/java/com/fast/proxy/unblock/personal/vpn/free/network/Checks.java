/*
 * Static guards that return their argument unchanged, so a check can be used inline within an
 * assignment.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

/**
 * Argument checks that throw at once on a missing value.
 */
public final class Checks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        // TextUtils.isEmpty is true for both null and "", so a null value also throws
        // IllegalArgumentException here; " " passes.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}

/*
 * Base64 encode and decode on android.util.Base64.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.util.Base64;

public final class Base64Util {
    public static String encode(byte[] in, boolean wrap) {
        // The boolean picks the flag set, not line wrapping: true gives 11 =
        // URL_SAFE|NO_WRAP|NO_PADDING, false gives 2 = NO_WRAP, and decode uses the same choice.
        return Base64.encodeToString(in, wrap?11:2);
    }

    public static byte[] decode(String in, boolean wrap) {
        byte[] result = Base64.decode(in, wrap?11:2);
        // An empty result from non-empty input counts as a failure; empty input returns an empty
        // array.
        if (result.length == 0 && in.length() > 0) {
            String s = in;
            throw new IllegalArgumentException((s.length() != 0)?"Unable to decode ".concat(s):new String("Unable to decode "));
        }

        return result;
    }
}

/*
 * Name/value pair written as a PEM header line, with null-safe equality on both fields and a
 * matching hash code.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class Header {
    String value;
    String name;

    private static boolean safeEquals(String s1, String s2) {
        if (s1 == s2) {
            return true;
        } else if (s1 != null && s2 != null) {
            return s1.equals(s2);
        } else {
            return false;
        }
    }

    private static int hashOf(String s) {
        return s == null ? 1 : s.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Header)) {
            return false;
        } else {
            Header other = (Header) o;
            return other == this || safeEquals(name, other.name) && safeEquals(value, other.value);
        }
    }

    @Override
    public int hashCode() {
        // A null field hashes as 1, so a header with both fields null hashes to 1 + 1*31 = 32.
        // Equal headers always get equal hashes.
        return hashOf(name) + hashOf(value) * 31;
    }
}

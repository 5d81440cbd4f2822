package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the app settings pair a signal task read, given as "first,second" numbers (null where missing or not a number). */
public class zzcy {
    public Long zzrr;
    public Long zzrs;

    public zzcy(String value) {
        String[] parts = value == null ? new String[0] : value.split(",", -1);
        zzrr = parts.length > 0 ? parse(parts[0]) : null;
        zzrs = parts.length > 1 ? parse(parts[1]) : null;
    }

    private static Long parse(String part) {
        try {
            return Long.valueOf(part.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

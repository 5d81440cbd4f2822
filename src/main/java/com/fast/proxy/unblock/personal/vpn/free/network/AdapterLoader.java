/*
 * Turns an upper-case vendor-and-format name into a Class by building the class name from a
 * string. The first entry of FORMATS that ends the name decides where the name splits. The lookup
 * ignores case because the name is upper-cased first.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Locale;

/**
 * Finds a vendor's adapter class from its upper-case name: the vendor part, capitalised, and the
 * format, so DFPINTERSTITIAL is net.vallara.ads.adadapter.DfpInterstitialAdapter.DfpInterstitialAdapter.
 */
public final class AdapterLoader {
    private static final String[] FORMATS = {"Interstitial", "Banner", "Native", "RewardedVideo"};

    private AdapterLoader() {
    }

    /**
     * Null for an unknown format or a class that isn't there.
     */
    public static Class<?> loadClass(String vendor) {
        if (vendor == null) {
            return null;
        }
        String name = vendor.toUpperCase(Locale.ENGLISH);
        for (String format : FORMATS) {
            String suffix = format.toUpperCase(Locale.ENGLISH);
            // The length check rejects a bare format such as BANNER, because it has no vendor
            // part; the loop then tries the remaining formats and ends in null.
            if (name.endsWith(suffix) && name.length() > suffix.length()) {
                String prefix = name.substring(0, name.length() - suffix.length());
                // XYZBANNER gives the prefix XYZ and the simple name XyzBannerAdapter.
                String simpleName = prefix.charAt(0) + prefix.substring(1).toLowerCase(Locale.ENGLISH) + format + "Adapter";
                try {
                    return Class.forName("net.vallara.ads.adadapter." + simpleName + "." + simpleName);
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
        }
        return null;
    }
}

/*
 * Finds the device's country code from the SIM, then from the mobile network, and saves any
 * non-empty result in shared preferences under "region.countrycode". One eagerly created instance
 * holds the context, the TelephonyManager and the current code. RegionRefreshListener writes
 * countryCode and fetcher on each session start.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class CountryResolver {
    CountryCodeRequest fetcher;
    public Context context;
    public TelephonyManager telephonyManager;
    /**
     * Declared volatile so that a value written on one thread is seen by readers on other threads.
     */
    public volatile String countryCode;

    private CountryResolver() {
        context = AppInitApplication.getAppContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getSavedCountryCode() {
        return AppConfig.getPrefs().getString("region.countrycode", "");
    }

    static void saveCountryCode(String countryCode) {
        // Empty codes are never written, so a failed detection keeps the last saved code instead
        // of erasing it.
        if (!TextUtils.isEmpty(countryCode)) {
            SharedPreferences.Editor editor = AppConfig.getPrefs().edit();
            editor.putString("region.countrycode", countryCode);
            editor.commit();
        }
    }

    /**
     * Built when the class loads, so AppInitApplication's context must already be available the
     * first time CountryResolver is touched.
     */
    private static CountryResolver instance = new CountryResolver();

    public static synchronized CountryResolver getInstance() {
        return instance;
    }

    public String detectCountryCode() {
        String country = "";
        if (telephonyManager != null) {
            // The SIM's country is preferred. The network country is used only when the SIM
            // reports none.
            String sim_cc = telephonyManager.getSimCountryIso();
            if (!TextUtils.isEmpty(sim_cc)) {
                country = sim_cc.trim();
            } else {
                String network_cc = telephonyManager.getNetworkCountryIso();
                if (!TextUtils.isEmpty(network_cc)) {
                    country = network_cc.trim();
                }
            }
        }

        saveCountryCode(country);

        return country;

    }
}

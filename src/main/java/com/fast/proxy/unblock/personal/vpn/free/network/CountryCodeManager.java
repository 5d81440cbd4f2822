/*
 * Returns the default Locale's country and caches the first non-empty one in cachedCountryCode,
 * logging and sending a timing event on every call. The singleton holds the TelephonyManager taken
 * from AppGlobals' context.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * for country code
 */
public final class CountryCodeManager {
    public static String countryCode = "";

    /**
     * 获取 Locale 方式的 country code
     *
     * @return country code
     */
    public static String getCountryCode() {
        String tmpCountryCode;
        long start = System.currentTimeMillis();
        tmpCountryCode = Locale.getDefault().getCountry();
        Logger2.infoWithTag("AcbCountryCodeManager", "Locale Country Code Start Time : " + System.currentTimeMillis());
        // Once cached, the value never changes, so a later Locale change is not seen; if both
        // values are empty the result is the empty string.
        if (TextUtils.isEmpty(cachedCountryCode) && !TextUtils.isEmpty(tmpCountryCode)) {
            cachedCountryCode = tmpCountryCode;
            Logger2.infoWithTag("AcbCountryCodeManager", "Locale Country Code = " + cachedCountryCode);
        }

        long end = System.currentTimeMillis();
        Logger2.infoWithTag("AcbCountryCodeManager", "Locale Country Code End Time : " + end);

        FirebaseEventLogger.logEvent("AcbAds_Info_CountryCode_Event", "locale_country_code", "Locale Country Code Implement Time = " + (end - start) + "Country Code =" + cachedCountryCode);
        return cachedCountryCode;
    }

    private static String cachedCountryCode = "";

    public static final CountryCodeManager getInstance() {
        return InstanceHolder.instance;
    }

    public TelephonyManager telephonyManager;

    private CountryCodeManager() {
        // Needs AppGlobals.init or setContext to have run first; a null context throws here and
        // fails the holder's class initialization.
        telephonyManager = (TelephonyManager) AppGlobals.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The holder class loads on the first getInstance, and the JVM runs its initializer once
     * across threads.
     */
    static final class InstanceHolder {
        private static final CountryCodeManager instance = new CountryCodeManager();
    }
}

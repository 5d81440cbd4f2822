package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Retrieves information about the current country code where this phone is
 * located.
 */
public final class RegionInfo {
    /**
     * Created lazily by getInstance and kept for the process lifetime.
     */
    public static RegionInfo instance;

    volatile String countryCode;

    private TelephonyManager telephonyManager;

    IpLocaleFetcher fetcher;

    private RegionInfo() {
        Context ctx = AppInitApplication.getAppContext();
        telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        fetcher = new IpLocaleFetcher(ctx);
        // Seed from the previously stored value so getCountryCode can answer before the background
        // detection finishes.
        countryCode = MmkvStorage
                .openMultiProcess(AppInitApplication.getAppContext(), "framework_location")
                .getString("hs.app.countrycode.PREF_KEY_COUNTRYCODE", "");

        // Telephony detection and the IP lookup run off the calling thread. The IP request is
        // issued only when neither the SIM nor the network reports a country.
        new Thread() {
            @Override
            public void run() {
                countryCode = detectCountryCode();

                if (TextUtils.isEmpty(countryCode)) {
                    fetcher.fetchCountryCode(locationCallback, mainHandler);
                }
            }
        }.start();

        // The stored value may be lowercase, because detectCountryCode saves the trimmed telephony
        // value unchanged.
        if (!TextUtils.isEmpty(countryCode)) {
            countryCode = countryCode.toUpperCase();
        }
        // Each new session retries the IP lookup while no country is known.
        MainThreadBus.getInstance().subscribe("hs.app.session.SESSION_START", sessionListener);
    }

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public synchronized static RegionInfo getInstance() {
        if (instance == null) {
            instance = new RegionInfo();
        }

        return instance;
    }

    /**
     * The country code of the user. It first uses the stored or detected
     * country code (SIM card, then network). If none is available, the country
     * of the default system locale is used.
     *
     * @return Uppercase String of the 2-char ISO Country Code. The ISO Code of
     * the country where the user is located.
     */

    public final String getCountryCode() {
        // Device detection is retried on every call while the code is still empty.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = detectCountryCode();
        }

        // Falls back to the default locale's country, which may itself be empty. Lowercase "us"
        // becomes "US".
        return (TextUtils.isEmpty(countryCode) ? Locale.getDefault().getCountry().trim() : countryCode).toUpperCase();
    }

    /**
     * Look for the current country code using the TelephonyManager methods. The
     * ISO Country Code returned by this method reflects the country where the
     * user is located or the country of the SIM card. If not found an empty
     * String will be returned.
     *
     * @return 2-char ISO Country Code of where the user is located or empty
     *         String.
     */
    public final String detectCountryCode() {
        String countryCodeReal = "";

        if (telephonyManager != null) {
            // The SIM country takes priority. The network country is consulted only when the SIM
            // reports none.
            if (!TextUtils.isEmpty(telephonyManager.getSimCountryIso())) {
                countryCodeReal = telephonyManager.getSimCountryIso().trim();
            } else if (!TextUtils.isEmpty(telephonyManager.getNetworkCountryIso())) {
                countryCodeReal = telephonyManager.getNetworkCountryIso().trim();
            }
        }

        // Empty results are not saved, so a failed detection never erases a stored value.
        saveCountryCode(countryCodeReal);

        return countryCodeReal;
    }

    static void saveCountryCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            MmkvStorage
                    .openMultiProcess(AppInitApplication.getAppContext(), "framework_location")
                    .putString("hs.app.countrycode.PREF_KEY_COUNTRYCODE", countryCode);
        }
    }

    /**
     * Locale callbacks are delivered on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    IpLocaleFetcher.LocationCallback locationCallback = new IpLocaleFetcher.LocationCallback() {
        @Override
        public void onResult(boolean success, final IpLocaleFetcher fetcher) {
            if (success) {
                String oldCountrycode = countryCode;

                String newCountryCode = fetcher.prefs.getString("hs.app.iplocale.PREF_KEY_IPLOCALE", "");
                // Empty results, or results equal to the current code, leave the state untouched.
                if (TextUtils.isEmpty(newCountryCode) || TextUtils.equals(newCountryCode, oldCountrycode)) {
                    return;
                }
                countryCode = newCountryCode.toUpperCase();

                // A device-reported country overrides the IP-based one whenever it is available.
                String actualCountryCode = detectCountryCode();
                if (!TextUtils.isEmpty(actualCountryCode)) {
                    countryCode = actualCountryCode;
                }
                saveCountryCode(countryCode);

            }
        }
    };

    private Listener sessionListener = new Listener() {
        @Override
        public void onEvent(String action) {
            if ("hs.app.session.SESSION_START".equals(action) && TextUtils.isEmpty(countryCode)) {
                fetcher.fetchCountryCode(locationCallback, mainHandler);
            }
        }
    };
}

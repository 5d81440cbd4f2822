/*
 * Works out the app locale from a language and country saved in multi-process storage, falling
 * back to the device default. As a side effect it pushes that locale into the application
 * Resources configuration before returning it. Callers get the same Locale that resources resolve
 * against afterwards. The exception is a null Resources, where the device default is returned and
 * nothing is updated.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class LocaleHelper {

    public static Locale getLocale() {
        Context context = VpnApplication.getInstance().getApplicationContext();

        String language = MmkvStorage.openMultiProcess(context, "optimizer_setting_language").getString("PREF_KEY_LANGUAGE_LOCALE", "");
        String country = MmkvStorage.openMultiProcess(context, "optimizer_setting_language").getString("PREF_KEY_LANGUAGE_COUNTRY", "");
        // Only an empty saved language triggers the fallback. A saved language with an empty
        // country keeps the empty country and yields a language-only Locale below.
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
            // A Chinese device default whose country is neither CN nor HK is mapped to HK, so
            // zh-TW becomes zh-HK while zh-CN is kept.
            if (TextUtils.equals("zh", language)
                    && !TextUtils.equals("CN", country)
                    && !TextUtils.equals("HK", country)) {
                country = "HK";
            }
        }

        Locale locale;
        Resources res = context.getResources();
        if (res == null) {
            locale = Locale.getDefault();
        } else {
            Configuration config = res.getConfiguration();
            if (TextUtils.isEmpty(country)) {
                locale = new Locale(language);
            } else {
                locale = new Locale(language, country);
            }
            // setLocale is available from API 24 (N), so older releases assign the public locale
            // field instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return locale;
    }

}

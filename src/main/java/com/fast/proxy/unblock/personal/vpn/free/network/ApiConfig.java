/*
 * Two static lookups read the IpLocale entries under libCommons through ConfigHelper; the methods
 * keep nothing, so every call reads again.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The IP locale server that IpLocaleFetcher asks for the country, and the key its requests are
 * signed with; both come from config (libCommons/IpLocale).
 */
public final class ApiConfig {
    public static String getLocaleServerUrl() {
        return ConfigHelper.getString("", "libCommons", "IpLocale", "ServerUrl");
    }

    public static String getSignatureKey() {
        return ConfigHelper.getString("", "libCommons", "IpLocale", "SignatureKey");
    }
}

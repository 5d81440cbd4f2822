/*
 * Reads three auto-connect switches: on public Wi-Fi, on mobile network, and at launch. Each
 * getter opens the "connect_vpn_setting" store through MmkvStorage.openSingleProcess with the
 * application context on every call and reads one boolean key, which is false when the key has
 * never been written.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class VpnSettings {

    /**
     * All three getters share this store name. Code that writes these settings must use the same
     * name and keys, or the getters keep returning false.
     */
    private static final String MMKV_FILE_CONNECT_VPN_SETTING = "connect_vpn_setting";
    private static final String MMKV_KEY_VPN_TURN_ON_WHEN_PUBLIC_WIFI = "MMKV_KEY_VPN_TURN_ON_WHEN_PUBLIC_WIFI";
    private static final String MMKV_KEY_VPN_TURN_ON_WHEN_MOBILE_NETWORK = "MMKV_KEY_VPN_TURN_ON_WHEN_MOBILE_NETWORK";
    private static final String MMKV_KEY_VPN_TURN_ON_WHEN_LAUNCH = "MMKV_KEY_VPN_TURN_ON_WHEN_LAUNCH";

    public static boolean isTurnOnWhenPublicWifi() {
        return MmkvStorage.openSingleProcess(AppInitApplication.getAppContext(), MMKV_FILE_CONNECT_VPN_SETTING).getBoolean(MMKV_KEY_VPN_TURN_ON_WHEN_PUBLIC_WIFI, false);
    }

    public static boolean isTurnOnWhenMobileNetwork() {
        return MmkvStorage.openSingleProcess(AppInitApplication.getAppContext(), MMKV_FILE_CONNECT_VPN_SETTING).getBoolean(MMKV_KEY_VPN_TURN_ON_WHEN_MOBILE_NETWORK, false);
    }

    public static boolean isTurnOnWhenLaunch() {
        return MmkvStorage.openSingleProcess(AppInitApplication.getAppContext(), MMKV_FILE_CONNECT_VPN_SETTING).getBoolean(MMKV_KEY_VPN_TURN_ON_WHEN_LAUNCH, false);
    }

}

/*
 * Static helpers for showing VPN server regions and for falling back to a server: they map a
 * two-letter country code to a flag drawable, build a one-node region from the RemoteConfig
 * emergency-list values, and turn a country code into an English country name. The class keeps no
 * state, and its methods do not depend on each other.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

import com.tormerio.vpn.model.HSVpnServerNode;
import com.tormerio.vpn.model.HSVpnServerRegion;
import com.tormerio.vpn.model.HSVpnServerType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class VpnServerUtils {
    /**
     * A null code or any code not listed gets R.drawable.f7. Matching is case-sensitive, so "us"
     * also gets the fallback.
     */
    public static int getCountryFlagResource(String countryCode) {

        int flagResourceId;
        if (countryCode == null) {
            flagResourceId = R.drawable.f7;
        } else {
            // Null is handled before the switch because a switch on a null String throws
            // NullPointerException.
            switch (countryCode) {
                default:
                    flagResourceId = R.drawable.f7;
                    break;
                case "US":
                    flagResourceId = R.drawable.e1;
                    break;
                case "NL":
                    flagResourceId = R.drawable.f0;
                    break;
                case "SG":
                    flagResourceId = R.drawable.fd;
                    break;
                case "GB":
                    flagResourceId = R.drawable.fq;
                    break;
                case "DE":
                    flagResourceId = R.drawable.eh;
                    break;
                case "CA":
                    flagResourceId = R.drawable.e9;
                    break;
                case "IN":
                    flagResourceId = R.drawable.ep;
                    break;
                case "AU":
                    flagResourceId = R.drawable.e2;
                    break;
                case "AT":
                    flagResourceId = R.drawable.e3;
                    break;
                case "BE":
                    flagResourceId = R.drawable.e4;
                    break;
                case "BR":
                    flagResourceId = R.drawable.e5;
                    break;
                case "BG":
                    flagResourceId = R.drawable.e6;
                    break;
                case "CZ":
                    flagResourceId = R.drawable.ed;
                    break;
                case "DK":
                    flagResourceId = R.drawable.ee;
                    break;
                case "FR":
                    flagResourceId = R.drawable.ef;
                    break;
                case "HK":
                    flagResourceId = R.drawable.ek;
                    break;
                case "HU":
                    flagResourceId = R.drawable.el;
                    break;
                case "IT":
                    flagResourceId = R.drawable.er;
                    break;
                case "IE":
                    flagResourceId = R.drawable.eq;
                    break;
                case "JP":
                    flagResourceId = R.drawable.et;
                    break;
                case "MX":
                    flagResourceId = R.drawable.ez;
                    break;
                case "NO":
                    flagResourceId = R.drawable.f2;
                    break;
                case "PL":
                    flagResourceId = R.drawable.f8;
                    break;
                case "RO":
                    flagResourceId = R.drawable.f9;
                    break;
                case "ES":
                    flagResourceId = R.drawable.fe;
                    break;
                case "SE":
                    flagResourceId = R.drawable.fn;
                    break;
                case "CH":
                    flagResourceId = R.drawable.fo;
                    break;
            }
        }

        return flagResourceId;
    }

    public static HSVpnServerRegion createServerRegion(boolean vip) {
        // Every call reads both the VIP and the Free values from RemoteConfig under
        // Application/Modules/ServerList/EmergencyList, then uses only the group chosen by vip.
        String vipCountry = RemoteConfig.getInstance().getString(new String[]{"Application", "Modules", "ServerList", "EmergencyList", "VIP", "Country"});
        String vipDomain = RemoteConfig.getInstance().getString(new String[]{"Application", "Modules", "ServerList", "EmergencyList", "VIP", "Domain"});
        String vipPort = RemoteConfig.getInstance().getString(new String[]{"Application", "Modules", "ServerList", "EmergencyList", "VIP", "Port"});
        String freeCountry = RemoteConfig.getInstance().getString(new String[]{"Application", "Modules", "ServerList", "EmergencyList", "Free", "Country"});
        String freeDomain = RemoteConfig.getInstance().getString(new String[]{"Application", "Modules", "ServerList", "EmergencyList", "Free", "Domain"});
        String freePort = RemoteConfig.getInstance().getString(new String[]{"Application", "Modules", "ServerList", "EmergencyList", "Free", "Port"});

        List<HSVpnServerNode> nodes = new ArrayList<>();

        HSVpnServerType type;
        String country;
        // vip chooses the type's second argument ("vip" or "normal") and which country, domain and
        // port feed the node. The first argument is "openvpn_custom1" in both cases.
        if (vip) {
            type = new HSVpnServerType("openvpn_custom1", "vip");
            country = vipCountry;
            // The node gets the configured domain and port strings, then null and 443, as the
            // HSVpnServerNode constructor takes them.
            nodes.add(new HSVpnServerNode(vipDomain, vipPort, null, 443));
        } else {
            type = new HSVpnServerType("openvpn_custom1", "normal");
            country = freeCountry;
            nodes.add(new HSVpnServerNode(freeDomain, freePort, null, 443));
        }

        // The returned region always holds exactly one node.
        return new HSVpnServerRegion(type, country, nodes);
    }

    public static String getCountryName(String countryCode) {
        // The language is left empty, so only the country part is used. The name is always in US
        // English whatever the device locale, so "DE" gives "Germany". A null code makes the
        // Locale constructor throw NullPointerException.
        Locale locale = new Locale("", countryCode);
        String name = locale.getDisplayCountry(Locale.US);
        // When the lookup gives an empty name, the input code itself is returned.
        return !TextUtils.isEmpty(name) ? name : countryCode;
    }
}

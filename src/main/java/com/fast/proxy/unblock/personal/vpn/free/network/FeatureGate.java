/*
 * True only when VERBOSE (level 2) logging is on for the "Ads" tag and the zznk.zzazr flag read
 * through zzkb.zzik() is true.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zznk;

@KeepAnnotation
public final class FeatureGate extends AdLogger {

    public static boolean isFeatureEnabled() {
        return isLoggable(2) && zzkb.zzik().zzd(zznk.zzazr).booleanValue();
    }

}

/*
 * Final zzae subtype with only the default constructor.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzae;

public final class AdTimeoutException extends zzae {
}

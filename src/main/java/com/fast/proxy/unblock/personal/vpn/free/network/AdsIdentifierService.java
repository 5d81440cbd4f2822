package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The advertising id service interface (held, never called, by ads_identifier.zzb).
 */
public interface AdsIdentifierService {
}

package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads SDK's configuration of a native ad request.
 */
public class NativeAdConfig {
}

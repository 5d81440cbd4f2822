package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Options of one signal collection (none are set by the code).
 */
public class SignalOptions {
}

/*
 * Gives the wire number that EnumLookup maps back to this value.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A value of a numbered enum (a wire enum of the ads protocol).
 */
public interface EnumValue {
    int getNumber();
}

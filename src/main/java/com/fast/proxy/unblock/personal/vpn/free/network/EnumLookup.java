/*
 * Turns a wire number back into the value whose getNumber gives it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Finds a numbered enum's value by its number (null when none has it).
 */
public interface EnumLookup {
    EnumValue lookup(int number);
}

/*
 * Single-method contract that reports whether something is enabled.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

interface EnabledCheck {
    public boolean isEnabled();
}

/*
 * Single-method contract exposing an AdVideoController for the implementing ad.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface VideoAdProvider {
   AdVideoController getVideoController();
}

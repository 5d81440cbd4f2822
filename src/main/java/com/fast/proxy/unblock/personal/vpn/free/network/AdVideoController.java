package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Controls the video of an ad that has one.
 */
public class AdVideoController {
}

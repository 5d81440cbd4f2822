package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * An ad's media asset (an image or a logo).
 */
public class AdMedia {
}

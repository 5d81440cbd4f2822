/*
 * Plain holder of five package-private int settings, with no behaviour.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class AdWeightConfig {

    int bannerDelay;

    int count;

    int delay;

    int priority;

    int quota;
}

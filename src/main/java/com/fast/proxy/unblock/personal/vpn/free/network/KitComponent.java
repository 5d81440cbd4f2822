/*
 * Maps each IdProvider.IdType to the identifier string the kit holds for it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Map;

/**
 * A kit that reports device identifiers.
 */
interface KitComponent {
    Map<IdProvider.IdType, String> getDeviceIdentifiers();
}

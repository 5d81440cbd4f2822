/*
 * Pairs an id string with an empty IdType enum that KitComponent uses as its map key.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Gives the device's id to the crash kits.
 */
interface IdProvider {
    enum IdType {
    }

    String getId();
}

/*
 * Three nullable strings that never change after construction; EMPTY is one shared instance with
 * all three null, so a missing user needs no null UserInfo.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The user a crash report names; EMPTY when none is stored.
 */
final class UserInfo {
    static final UserInfo EMPTY = new UserInfo(null, null, null);

    final String id;
    final String name;
    final String email;

    UserInfo(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }
}

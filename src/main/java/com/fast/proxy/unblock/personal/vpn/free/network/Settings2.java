package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The crash kit's settings that SettingsResolver is built with.
 */
final class Settings2 {
}

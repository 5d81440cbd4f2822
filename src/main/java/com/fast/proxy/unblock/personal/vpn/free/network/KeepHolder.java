/*
 * Empty final class that carries only the runtime KeepAnnotation marker.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

@KeepAnnotation
public final class KeepHolder {
}

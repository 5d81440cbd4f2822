/*
 * Single callback reporting whether immersive mode is now enabled.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface ImmersiveModeListener {
   void onImmersiveModeUpdated(boolean enabled);
}

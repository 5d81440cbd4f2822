/*
 * Declares the playback, mute, volume, state-reset and reward-granting operations that an ad
 * player implements.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface AdPlaybackControls {
   void play();

   void pause();

   void stop();

   void mute();

   void unmute();

   void resetState();

   void grantReward(RewardItem reward);

   void setVolume(int volume);
}

/*
 * Describes a reward as an integer amount and a string type.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface RewardItem {
   int getAmount();

   String getType();
}

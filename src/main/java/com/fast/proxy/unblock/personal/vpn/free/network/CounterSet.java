package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A mutable holder of counters, priorities, quotas and delays, with separate banner values; the
 * constructor sets only quota.
 */
public final class CounterSet {
   public int count;
   public int priority;
   public int bannerPriority;
   public int bannerQuota;
   public int bannerDelay;
   public int quota;
   public int delay;

   public CounterSet(int quota) {
      this.quota = quota;
   }
}

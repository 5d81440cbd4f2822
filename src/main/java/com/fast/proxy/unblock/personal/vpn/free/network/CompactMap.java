package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;

/**
 * The small map AdContainer keeps its assets in.
 */
public class CompactMap<K, V> extends HashMap<K, V> {
}

package com.fast.proxy.unblock.personal.vpn.free.network;

import android.support.v4.util.SimpleArrayMap;

/** Stand-in for a support-library fragment internal that the copied FragmentHost names: the support library's SimpleArrayMap. */
public class SimpleMap<K, V> extends SimpleArrayMap<K, V> {
}

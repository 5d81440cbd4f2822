package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * 广告事件监听器
 */
public interface AdsEventListener {
}

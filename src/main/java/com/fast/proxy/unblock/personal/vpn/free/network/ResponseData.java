package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * What a BaseRequest parses from a response and delivers.
 */
public interface ResponseData {
}

package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads thread pool, one of the ServiceLocator singletons.
 */
public class ThreadPool {
}

package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a support-library fragment internal that the copied FragmentHost names: the base of a loader manager. */
public abstract class LoaderManagerBase {
}

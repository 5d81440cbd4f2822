package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a support-library fragment internal that the copied FragmentHost names: a fragment hosted by it. */
public class HostedFragment {
}

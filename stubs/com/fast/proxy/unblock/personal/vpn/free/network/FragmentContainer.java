package com.fast.proxy.unblock.personal.vpn.free.network;

import android.view.View;

/** Stand-in for a support-library fragment internal that the copied FragmentHost names: where fragments' views are found. */
public abstract class FragmentContainer {
    public abstract View findView(int id);

    public abstract boolean isActive();
}

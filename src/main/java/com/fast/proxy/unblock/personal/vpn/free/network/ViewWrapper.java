package com.fast.proxy.unblock.personal.vpn.free.network;

import android.view.View;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Interface to wrap a view.
 */
@ParametersAreNonnullByDefault
public interface ViewWrapper {

    /**
     * @return underlying view
     */
    View getView();

    boolean isVisible();

    /**
     * Returns the wrapper of the parent, so callers can walk upward one level at a time.
     */
    ViewWrapper getParentWrapper();
}

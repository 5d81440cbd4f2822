/*
 * Single-method callback through which a Bundle is passed to its implementer.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;

public interface BundleListener {
    void onBundleReceived(Bundle bundle);
}

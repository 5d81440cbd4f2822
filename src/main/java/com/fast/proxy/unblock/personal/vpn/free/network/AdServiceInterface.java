/*
 * Marker binder interface that declares no methods beyond IInterface.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IInterface;

public interface AdServiceInterface extends IInterface {
}

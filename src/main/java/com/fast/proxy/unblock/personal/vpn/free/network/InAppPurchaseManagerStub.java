/*
 * Binder base for InAppPurchaseManager. Its asInterface returns null for a null binder, the local
 * object when the binder lives in this process, and an InAppPurchaseManagerProxy otherwise.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzek;

public final class InAppPurchaseManagerStub extends zzek implements InAppPurchaseManager {
    public static InAppPurchaseManager asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManager");
        if (queryLocalInterface instanceof InAppPurchaseManager) {
            return (InAppPurchaseManager) queryLocalInterface;
        }
        return new InAppPurchaseManagerProxy(iBinder);
    }

    protected InAppPurchaseManagerStub() {
        // The superclass receives null rather than a descriptor string.
        super(null);
    }
}

/*
 * Binder subclass that also stands as its own IInterface, so one object could be passed where
 * either type is expected. It holds a single static AdsIdentifierService reference that starts as
 * null and is not assigned anywhere in this class.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.fast.proxy.unblock.personal.vpn.free.network.AdsIdentifierService;

// Stub binder; every entry point throws NoSuchMethodError.
public class zzb extends Binder implements IInterface {
    private static AdsIdentifierService zzc = null;

    @Override
    public IBinder asBinder() {
        throw new NoSuchMethodError();
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        throw new NoSuchMethodError();
    }
}

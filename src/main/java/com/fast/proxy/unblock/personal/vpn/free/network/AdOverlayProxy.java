/*
 * Client-side AdOverlay that turns each call into a binder transaction under the IAdOverlay
 * descriptor. Each method writes the interface token, then its arguments, and sends a fixed code.
 * The codes match AdOverlayStub's switch: onCreate 1, onStart 2, onPause 3, onStop 4, onDestroy 5,
 * onSaveInstanceState 6, onResume 7, onRestart 8, onUserLeaveHint 9, onBackPressed 10, isShowing
 * 11, onActivityResult 12 and setContextWrapper 13. Only onSaveInstanceState and isShowing read
 * data back from the reply.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzel;

public final class AdOverlayProxy extends zzej implements AdOverlay {
    AdOverlayProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The request code goes first, then the result code, then the intent. The stub reads the
        // two ints in the same order, so swapping these writes would swap the values on the other
        // side.
        data.writeInt(requestCode);
        data.writeInt(resultCode);
        zzel.zza(data, intent);
        transactAndReadExceptionReturnVoid(12, data);
    }

    @Override
    public final void onBackPressed() throws RemoteException {
        transactAndReadExceptionReturnVoid(10, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, bundle);
        transactAndReadExceptionReturnVoid(1, data);
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transactAndReadExceptionReturnVoid(5, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onPause() throws RemoteException {
        transactAndReadExceptionReturnVoid(3, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onRestart() throws RemoteException {
        transactAndReadExceptionReturnVoid(8, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onResume() throws RemoteException {
        transactAndReadExceptionReturnVoid(7, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzel.zza(obtainAndWriteInterfaceToken, bundle);
        // The stub answers code 6 with its no-exception status and then writes back the same
        // bundle it passed to onSaveInstanceState.
        obtainAndWriteInterfaceToken = transactAndReadException(6, obtainAndWriteInterfaceToken);
        // The remote side may return the updated state for the bundle
        if (obtainAndWriteInterfaceToken.readInt() != 0) {
            // When the marker int is zero, the caller's bundle is left as it was.
            bundle.readFromParcel(obtainAndWriteInterfaceToken);
        }
        obtainAndWriteInterfaceToken.recycle();
    }

    @Override
    public final void onStart() throws RemoteException {
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onStop() throws RemoteException {
        transactAndReadExceptionReturnVoid(4, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onUserLeaveHint() throws RemoteException {
        transactAndReadExceptionReturnVoid(9, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void setContextWrapper(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, iObjectWrapper);
        transactAndReadExceptionReturnVoid(13, data);
    }

    @Override
    public final boolean isShowing() {
        Parcel replyParcel = transactAndReadException(11, obtainAndWriteInterfaceToken());
        // The stub writes this boolean with zzel.zza after its no-exception status, so it is read
        // back here with the matching zzel call.
        boolean showing = zzel.zza(replyParcel);
        replyParcel.recycle();
        return showing;
    }
}

/*
 * Binder interface that mirrors Activity lifecycle callbacks, plus back presses, activity results,
 * a showing query and a context-wrapper setter. AdOverlayProxy sends each call across a binder and
 * AdOverlayStub dispatches it back to an implementation. onSaveInstanceState and isShowing are the
 * only methods not declared to throw RemoteException.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdOverlay extends IInterface {
    boolean isShowing();

    void onActivityResult(int requestCode, int resultCode, Intent data) throws RemoteException;

    void onBackPressed() throws RemoteException;

    void onCreate(Bundle bundle) throws RemoteException;

    void onDestroy() throws RemoteException;

    void onPause() throws RemoteException;

    void onRestart() throws RemoteException;

    void onResume() throws RemoteException;

    void onSaveInstanceState(Bundle bundle);

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void onUserLeaveHint() throws RemoteException;

    void setContextWrapper(IObjectWrapper contextWrapper) throws RemoteException;
}

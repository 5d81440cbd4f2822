/*
 * Binder interface for delivering an android.os.Message to another component; a failed delivery
 * surfaces as RemoteException.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

public interface MessageSender extends IInterface {
    public void send(Message msg) throws RemoteException;
}

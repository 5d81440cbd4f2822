/*
 * Declares seven logging-service calls, each able to throw RemoteException because
 * ClearcutServiceProxy forwards every one as a binder transaction; ClearcutServiceStub.asInterface
 * picks between a same-process implementation and that proxy.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.dynamic.ObjectWrapper;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Public interface to service that sends logs to Clearcut.
 */
public interface IClearcutService extends IInterface {
    void flush() throws RemoteException;

    void setPriority(int priority) throws RemoteException;

    void logEvent(ObjectWrapper logEventBatch, String logSource) throws RemoteException;

    void reset() throws RemoteException;

    void setLogLevel(int logLevel) throws RemoteException;

    void logEventWithSource(ObjectWrapper logEvent, String logSource) throws RemoteException;

    void writeBytes(byte[] log) throws RemoteException;
}

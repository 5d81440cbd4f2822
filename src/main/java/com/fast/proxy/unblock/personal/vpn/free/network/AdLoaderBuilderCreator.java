/*
 * Obtains an ad-loader builder from a remote creator that is loaded by the class name given to
 * RemoteCreator. createAdLoaderBuilder fetches that creator through getRemoteCreatorInstance,
 * which relies on getRemoteCreator to turn the creator's binder into an IAdLoaderBuilderCreator.
 * It then asks the creator for a builder binder and converts that binder the same way. Both
 * conversions use the same-process object from queryLocalInterface when there is one, and
 * otherwise wrap the binder in a proxy.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.RemoteCreator;

/**
 * The remotely accessible AdLoaderBuilder creator.
 */
@KeepAnnotation
public final class AdLoaderBuilderCreator extends RemoteCreator {
    public AdLoaderBuilderCreator() {
        super("com.google.android.gms.ads.AdLoaderBuilderCreatorImpl");
    }

    /**
     * Instantiates an AdLoaderBuilder object.
     */
    public final IAdLoaderBuilder createAdLoaderBuilder(Context context, String value, AdRequestParcel adRequestParcel) {
        IInterface queryLocalInterface;
        try {
            IObjectWrapper contextWrapper = ObjectWrapper.wrap(context);
            IBinder createAdLoaderBuilder = ((IAdLoaderBuilderCreator) getRemoteCreatorInstance(context))
                    .createAdLoaderBuilder(contextWrapper, value, adRequestParcel);
            // A null binder from the creator yields null rather than a proxy wrapped around
            // nothing.
            if (createAdLoaderBuilder == null) {
                return null;
            }
            queryLocalInterface = createAdLoaderBuilder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
            if (queryLocalInterface instanceof IAdLoaderBuilder) {
                return (IAdLoaderBuilder) queryLocalInterface;
            }
            // The builder object is not in this process, so its calls go through
            // AdLoaderBuilderProxy over the binder.
            return new AdLoaderBuilderProxy(createAdLoaderBuilder);
        } catch (RemoteException e) {
            // Creation failed; no builder is returned.
        } catch (RemoteCreator.RemoteCreatorException e2) {
            // Creator unavailable; no builder is returned.
        }
        // Both caught failures fall through to here, so callers must treat null as meaning no
        // builder could be made.
        return null;
    }

    @Override
    protected final Object getRemoteCreator(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
        return queryLocalInterface instanceof IAdLoaderBuilderCreator ? (IAdLoaderBuilderCreator) queryLocalInterface : new AdLoaderBuilderCreatorProxy(iBinder);
    }
}

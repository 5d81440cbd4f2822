/*
 * Obtains an ad overlay for an activity through a remotely loaded creator. The RemoteCreator base
 * resolves the named implementation class, and getRemoteCreator adapts its binder to
 * AdOverlayCreator. createAdOverlay wraps the activity, asks the creator for an overlay binder,
 * and adapts that binder to AdOverlay in the same way.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.dynamic.RemoteCreator;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;
import android.app.Activity;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

@KeepAnnotation
public final class AdOverlayCreatorLoader extends RemoteCreator {
    public AdOverlayCreatorLoader() {
        super("com.google.android.gms.ads.AdOverlayCreatorImpl");
    }

    @Override
    protected final Object getRemoteCreator(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder from this process already implements the interface and is returned directly;
        // any other binder gets a proxy that marshals each call.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
        if (queryLocalInterface instanceof AdOverlayCreator) {
            return (AdOverlayCreator) queryLocalInterface;
        }
        return new AdOverlayCreatorProxy(iBinder);
    }

    public final AdOverlay createAdOverlay(Activity activity) {
        try {
            IObjectWrapper wrap = ObjectWrapper.wrap(activity);
            IBinder createOverlay = ((AdOverlayCreator) getRemoteCreatorInstance(activity)).createOverlay(wrap);
            if (createOverlay == null) {
                return null;
            }
            IInterface queryLocalInterface = createOverlay.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
            if (queryLocalInterface instanceof AdOverlay) {
                return (AdOverlay) queryLocalInterface;
            }
            return new AdOverlayProxy(createOverlay);
        } catch (RemoteException | RemoteCreator.RemoteCreatorException e) {
            return null;
        }
    }
}

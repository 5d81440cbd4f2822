package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.fast.proxy.unblock.personal.vpn.free.network.ResumableView;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a loaded ad: its web view (zzbyo), its remote mediation adapter (zzbtx), and whether rendering failed (zzcoc). */
public class zzajh {
    public boolean zzcoc;
    public ResumableView zzbyo;
    public zza zzbtx;

    /** The remote mediation adapter of a loaded ad. */
    public interface zza {
        void destroy() throws RemoteException;
    }
}

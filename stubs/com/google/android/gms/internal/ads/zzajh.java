package com.google.android.gms.internal.ads;

import com.fast.proxy.unblock.personal.vpn.free.network.ResumableView;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a loaded ad: its web view (zzbyo), its mediation view (zzbtx), and whether rendering failed (zzcoc). */
public class zzajh {
    public boolean zzcoc;
    public ResumableView zzbyo;
    public ResumableView zzbtx;
}

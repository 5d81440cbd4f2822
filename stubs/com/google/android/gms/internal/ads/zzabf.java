package com.google.android.gms.internal.ads;

import android.content.Context;

import com.fast.proxy.unblock.personal.vpn.free.network.AdRendererListener;
import com.fast.proxy.unblock.personal.vpn.free.network.CancellableResultCall;
import com.fast.proxy.unblock.personal.vpn.free.network.ResumableView;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): an ad renderer: zznt starts it (zzns), and the rendered result goes to the listener. */
public abstract class zzabf implements CancellableResultCall<zzajh> {
    protected final Context mContext;
    protected final zzaji zzbze;
    protected final zzaej zzbzf;
    protected final ResumableView zzbnd;
    private final AdRendererListener listener;
    private zzajh result;
    private boolean cancelled;

    protected zzabf(Context context, zzaji response, ResumableView view, AdRendererListener listener) {
        this.mContext = context;
        this.zzbze = response;
        this.zzbzf = response == null ? null : response.zzcos;
        this.zzbnd = view;
        this.listener = listener;
    }

    protected abstract void zzns();

    @Override
    public void zznt() {
        if (!cancelled) {
            zzns();
        }
    }

    /** Hands the rendered result to the listener. */
    protected void zzcd(int errorCode) {
        result = new zzajh();
        result.zzcoc = errorCode != -2;
        if (listener != null) {
            listener.zzb(result);
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public zzajh getResult() {
        return result;
    }
}

/*
 * Future callback that destroys the delivered view on success and ignores any failure.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class AdDestroyCallback implements FutureCallback {
    @Override
    public final void zzh(Object view) {
        ((ResumableView) view).destroy();
    }

    @Override
    public final void zzb(Throwable failure) {
    }
}

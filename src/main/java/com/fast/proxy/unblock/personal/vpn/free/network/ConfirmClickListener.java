/*
 * Positive-button handler that first runs the caller's confirmation callback, then records true in
 * the shared result, which releases any thread waiting on its latch, and finally dismisses the
 * dialog.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DialogHelper.Callback callback;
    final DialogHelper.Result result;

    ConfirmClickListener(DialogHelper.Callback callback, DialogHelper.Result result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        callback.onConfirmed();
        result.setValue(true);
        dialogInterface.dismiss();
    }
}

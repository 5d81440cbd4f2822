/*
 * Positive-button handler that records true in the shared result and then dismisses the dialog;
 * unlike the confirm listener, it runs no callback.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    final DialogHelper.Result result;

    PositiveClickListener(DialogHelper.Result result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        result.setValue(true);
        dialogInterface.dismiss();
    }
}

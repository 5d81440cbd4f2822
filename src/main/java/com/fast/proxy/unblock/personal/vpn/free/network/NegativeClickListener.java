/*
 * Negative-button handler that records false in the shared result, which releases any thread
 * waiting on its latch, and then dismisses the dialog.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final DialogHelper.Result result;

    NegativeClickListener(DialogHelper.Result result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        result.setValue(false);
        dialogInterface.dismiss();
    }
}

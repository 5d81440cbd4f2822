/*
 * Pairs an alert dialog builder with a one-shot Result that the button listeners fill in; a thread
 * can block on the result's latch until a button sets the value.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.AlertDialog;

import java.util.concurrent.CountDownLatch;

final class DialogHelper {
    final Result result;
    final AlertDialog.Builder builder;

    DialogHelper(AlertDialog.Builder builder, Result result) {
        this.result = result;
        this.builder = builder;
    }

    interface Callback {
        void onConfirmed();
    }

    static final class Result {
        final CountDownLatch latch;
        /**
         * Written before countDown, so a thread returning from the latch's await sees the choice
         * the button made.
         */
        boolean value;

        private Result() {
            value = false;
            latch = new CountDownLatch(1);
        }

        Result(byte unused) {
            this();
        }

        final void setValue(boolean value) {
            this.value = value;
            latch.countDown();
        }
    }
}

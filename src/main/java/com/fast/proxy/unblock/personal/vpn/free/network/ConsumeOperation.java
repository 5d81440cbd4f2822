/*
 * Consumes one stored purchase through the billing service and reports the outcome to a
 * ResultCallback. start must be called first. It captures a Handler for the calling thread and
 * rejects non-consumable purchases. It then asks the PurchaseManager host to connect. Once
 * connected, performConsume runs on the shared IapUtils worker looper, and notifyCallback hands
 * the purchase and any error back on the captured thread. A null error means the consume
 * succeeded.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

final class ConsumeOperation {
    final Purchase purchase;
    ResultCallback<Purchase> callback;
    Handler handler;

    ConsumeOperation(Purchase purchase) {
        this.purchase = purchase;
    }

    final void start(ResultCallback<Purchase> resultCallback) {
        // A no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one; results are later posted back to that thread.
        this.handler = new Handler();
        this.callback = resultCallback;
        // Non-consumable purchases fail at once with invalid_consumption_attempt, and no service
        // connection is opened.
        if (this.purchase.isNonConsumable()) {
            this.notifyCallback(new CoreError("invalid_consumption_attempt", "non-consumable"), this.callback);
        } else {
            BillingConnection host = PurchaseManager.getInstance().getHost();
            final Logger3 logger = new Logger3(host.context, this.getClass().getSimpleName());
            host.connect(new ResultCallback<BillingService>() {
                @Override
                public final void onResult(final BillingService service, CoreError error) {
                    // Any connection error is replaced by a plain service_unavailable error, so
                    // the original cause is not passed to the callback.
                    if (error != null) {
                        ConsumeOperation.this.notifyCallback(new CoreError("service_unavailable", null), ConsumeOperation.this.callback);
                    } else if (ConsumeOperation.this.handler != null) {
                        (new Handler(IapUtils.getWorkerLooper())).post(new Runnable() {
                            @Override
                            public final void run() {
                                // This runs on the IAPWorker thread, which keeps the remote
                                // service call off the thread that called start.
                                logger.log(new Object[]{"Consuming sku:", ConsumeOperation.this.purchase.sku});
                                CoreError consumeError = performConsume(ConsumeOperation.this.purchase, service);
                                logger.log(new Object[]{consumeError == null ? "consumed " + ConsumeOperation.this.purchase.sku : "consume failed " + ConsumeOperation.this.purchase.sku + ": " + consumeError});
                                ConsumeOperation.this.notifyCallback(consumeError, ConsumeOperation.this.callback);
                            }
                        });
                    } else {
                        // These are the same steps done inline on the thread that delivered the
                        // connection result, used when no handler is held.
                        logger.log(new Object[]{"Consuming sku:", ConsumeOperation.this.purchase.sku});
                        CoreError consumeError = performConsume(ConsumeOperation.this.purchase, service);
                        logger.log(new Object[]{consumeError == null ? "consumed " + ConsumeOperation.this.purchase.sku : "consume failed " + ConsumeOperation.this.purchase.sku + ": " + consumeError});
                        ConsumeOperation.this.notifyCallback(consumeError, ConsumeOperation.this.callback);
                    }

                }
            });
        }
    }

    /**
     * A null callback drops the result. Otherwise the purchase is returned together with the
     * error, which is null on success.
     */
    final void notifyCallback(final CoreError error, final ResultCallback<Purchase> resultCallback) {
        if (resultCallback != null) {
            if (this.handler != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        resultCallback.onResult(ConsumeOperation.this.purchase, error);
                    }
                });
            } else {
                resultCallback.onResult(this.purchase, error);
            }
        }

    }

    /**
     * Returns null on success, or a CoreError whose key explains the failure.
     */
    private static CoreError performConsume(Purchase purchase, BillingService service) {
        String token = purchase.token;
        CoreError error;
        // Without a token there is nothing to consume, so the service is not called.
        if (TextUtils.isEmpty(token)) {
            error = new CoreError("missing_token", null);
        } else {
            try {
                // 3 is the billing API version
                int responseCode = service.consumePurchase(3, purchase.packageName, token);
                // Response 0 means success. Any other code becomes a CoreError keyed by
                // IapUtils.getErrorName; for example, 7 gives item_already_owned and 42 gives
                // unknown_error.
                if (responseCode == 0) {
                    error = null;
                } else {
                    String errorName = IapUtils.getErrorName(responseCode);
                    error = new CoreError(errorName, null);
                }
            } catch (RemoteException e) {
                // A binder failure is reported under the remote_exception_during_initialization
                // key, with the exception message attached.
                error = new CoreError("remote_exception_during_initialization", e.getMessage());
            }
        }

        return error;
    }
}

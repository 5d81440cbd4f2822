/*
 * Sends one purchase's receipt to a verification server and reports a VerifyResult or a CoreError
 * to a callback. verify captures a Handler on the calling thread, then builds the request on the
 * shared IAPWorker thread. The detail form carries only the receipt and bundle id, while the plain
 * form adds account, event id and optional user fields. sendRequest POSTs the request and maps the
 * server's meta code and type to a result or an error. notifyCallback posts that outcome back to
 * the captured thread.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ReceiptVerifier {
    final Context context;
    final Purchase purchase;
    /**
     * This may be null, in which case outcomes are dropped.
     */
    ResultCallback<ReceiptVerifier.VerifyResult> callback;
    final Logger3 logger;
    private Handler handler;

    ReceiptVerifier(Context context, Purchase purchase, ResultCallback<VerifyResult> callback) {
        this.context = context;
        this.purchase = purchase;
        this.callback = callback;
        this.logger = new Logger3(context, this.getClass().getSimpleName());
    }

    final void verify(final boolean detail) {
        // The Handler binds to the caller's Looper, so verify needs a thread with one, and results
        // return to that thread.
        this.handler = new Handler();
        (new Handler(IapUtils.getWorkerLooper())).post(new Runnable() {
            @Override
            public final void run() {
                // true sends the short detail request to the verify URL with "_detail" appended,
                // so a path ending in verify becomes verify_detail.
                if (detail) {
                    ReceiptVerifier verifier = ReceiptVerifier.this;
                    Map<String, Object> receipt = new HashMap<>();
                    // The receipt holds the original purchase JSON, the product id and the
                    // signature.
                    receipt.put("receipt_data", verifier.purchase.originalJson);
                    receipt.put("product_id", verifier.purchase.productId);
                    receipt.put("receipt_signature", verifier.purchase.signature);
                    JSONObject request = new JSONObject();
                    try {
                        request.put("platform", "Android");
                        request.put("source", "google");
                        request.put("receipt", new JSONObject(receipt));
                        request.put("bundle_id", verifier.context.getPackageName());
                    } catch (JSONException e) {
                        verifier.logger.log(new Object[]{"err:" + e.getMessage()});
                    }
                    verifier.sendRequest(ReceiptVerifier.getVerifyUrl() + "_detail", request);
                } else {
                    ReceiptVerifier verifier = ReceiptVerifier.this;
                    Map<String, Object> receipt = new HashMap<>();
                    receipt.put("receipt_data", verifier.purchase.originalJson);
                    receipt.put("product_id", verifier.purchase.productId);
                    receipt.put("receipt_signature", verifier.purchase.signature);
                    JSONObject receiptJson = new JSONObject(receipt);
                    JSONObject request = new JSONObject();
                    try {
                        request.put("device_id", "");
                        request.put("google_account", verifier.purchase.googleAccount);
                        request.put("google_event_id", verifier.purchase.googleEventId);
                        request.put("platform", "Android");
                        request.put("source", "google");
                        request.put("receipt", receiptJson);
                        request.put("bundle_id", verifier.context.getPackageName());
                        // user_info is sent only when the purchase carries it, and
                        // customer_user_id only when user info is enabled and an id is set.
                        if (verifier.purchase.getUserInfo() != null) {
                            request.put("user_info", verifier.purchase.getUserInfo());
                        }
                        if (AppConfig.isUserInfoEnabled() && AppConfig.getCustomerUserId() != null) {
                            request.put("customer_user_id", AppConfig.getCustomerUserId());
                        }
                    } catch (JSONException e) {
                        // A JSON error is only logged, and the request is still sent with the
                        // fields added so far.
                        verifier.logger.log(new Object[]{"err:" + e.getMessage()});
                    }
                    verifier.sendRequest(ReceiptVerifier.getVerifyUrl(), request);
                }

            }
        });
    }

    final void sendRequest(String url, JSONObject request) {
        // The thread name is logged to show whether the call ran on the IAPWorker thread.
        this.logger.log(new Object[]{"connecting with", url, "sku:", this.purchase.sku, Thread.currentThread().getName()});
        Config connection = new Config(url, HttpRequestBase.HttpMethod.POST, request);
        connection.connect();
        HttpTaskBase.HttpStatus status = connection.getState();
        if (status == HttpTaskBase.HttpStatus.SUCCEEDED) {
            JSONObject body = connection.getResponseJson();
            // A successful connection with no JSON body is reported as bad_response_received.
            if (body == null) {
                this.deliverError("bad_response_received", connection.responseInfo + " Server Response Json is null", (Object)null);
            } else {
                this.logger.log(new Object[]{"connection succeeded, body:", body.toString()});

                JSONObject meta;
                int code;
                try {
                    // A missing meta object or code is reported with the body attached, and
                    // nothing else is delivered.
                    meta = body.getJSONObject("meta");
                    code = meta.getInt("code");
                } catch (JSONException e) {
                    this.deliverError("bad_response_received", connection.responseInfo + "Server Response Json exception:" + e.getMessage(), body);
                    return;
                }

                this.logger.log(new Object[]{"meta code:", String.valueOf(code)});
                String type;
                if (code == 200) {
                    // optString returns "" when success_type is absent, so a 200 without a type
                    // counts as verified.
                    type = meta.optString("success_type");
                    this.logger.log(new Object[]{"response:", type});
                    // NeedRetry (any letter case) is reported as bad_response_received with the
                    // type as the message, not as a result.
                    if ("NeedRetry".equalsIgnoreCase(type)) {
                        this.deliverError("bad_response_received", type, body);
                    } else {
                        // A verified receipt carries the connection's server time and the full
                        // response body.
                        this.notifyCallback(new VerifyResult(true, connection.getServerTime(), body), (CoreError)null);
                    }
                } else if (code == 400) {
                    type = meta.optString("error_type");
                    // ParameterError becomes developer_error. ReceiptInvalid is a definite answer
                    // rather than a failure, so it returns valid=false, timestamp 0 and a null
                    // error.
                    if ("ParameterError".equalsIgnoreCase(type)) {
                        this.deliverError("developer_error", type, body);
                    } else if ("ReceiptInvalid".equalsIgnoreCase(type)) {
                        this.notifyCallback(new VerifyResult(false, 0L, body), (CoreError)null);
                    } else {
                        // Any other 400 type, such as an empty one, becomes bad_response_received
                        // naming the type.
                        this.deliverError("bad_response_received", "meta=400 Server Response Error:" + type, body);
                    }
                } else if (code == 500) {
                    this.deliverError("bad_response_received", "meta=500 Server Internal error", body);
                }

                return;
            }
        } else if (status == HttpTaskBase.HttpStatus.FAILED) {
            CoreError connectionError = connection.getError();
            this.logger.log(new Object[]{"connection failed: " + connectionError});
            CoreError error;
            // If the connection supplies no error object, one is built from its errorMessage, so
            // the failure callback has a non-null error.
            if (connectionError == null) {
                error = new CoreError("bad_response_received", connection.errorMessage);
            } else {
                error = connectionError;
            }

            this.notifyCallback((VerifyResult)null, error);
        }

    }

    private void notifyCallback(final ReceiptVerifier.VerifyResult result, final CoreError error) {
        if (this.callback != null) {
            // The handler is set by verify, so callbacks normally run on the thread that called
            // verify; without it they run on the current thread.
            if (this.handler != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ReceiptVerifier.this.callback.onResult(result, error);
                    }
                });
            } else {
                this.callback.onResult(result, error);
            }
        }

    }

    /**
     * Attaches any server body under "response" so the callback can inspect what the server sent.
     */
    private void deliverError(String key, String message, Object response) {
        CoreError error = new CoreError(key, message);
        if (response != null) {
            error.putUserInfo("response", response);
        }

        this.notifyCallback((VerifyResult)null, error);
    }

    /**
     * A non-empty custom URL from AppConfig wins. Otherwise debuggable builds use the test
     * endpoint and other builds use the production endpoint.
     */
    static String getVerifyUrl() {
        String url;
        if (!TextUtils.isEmpty(AppConfig.getCustomVerifyUrl())) {
            url = AppConfig.getCustomVerifyUrl();
        } else if (Utils.isDebuggable(AppConfig.getContext())) {
            url = "http://test.billing.example/receipt/verify";
        } else {
            url = "https://api.billing.example/receipt/verify";
        }

        return url;
    }

    static final class VerifyResult {
        /**
         * True when the server accepted the receipt, and false for ReceiptInvalid.
         */
        final boolean valid;
        /**
         * Server time from the connection for accepted receipts, and 0 for ReceiptInvalid.
         */
        final long timestamp;
        /**
         * The full response body returned by the server.
         */
        final JSONObject extra;

        private VerifyResult(boolean valid, long timestamp, JSONObject extra) {
            this.valid = valid;
            this.timestamp = timestamp;
            this.extra = extra;
        }

        @Override
        public final String toString() {
            return this.getClass().getSimpleName() + "(valid=" + this.valid + ",on=" + this.timestamp + ",extra=" + this.extra + ")";
        }
    }
}

/*
 * Turns a ReceiptVerifier result into a ProductDetail for the wrapped callback, which is called
 * exactly once per result. With a result, it passes the detail and no error when "data" is an
 * object, and otherwise a bad_response_received error. Without a result, it forwards null and the
 * verifier's error.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

final class DetailsFetchCallback implements ResultCallback {
    final InventoryCache inventory;
    final ResultCallback callback;

    DetailsFetchCallback(InventoryCache inventory, ResultCallback callback) {
        this.inventory = inventory;
        this.callback = callback;
    }

    @Override
    public void onResult(Object arg, CoreError error) {
        ReceiptVerifier.VerifyResult result = (ReceiptVerifier.VerifyResult) arg;
        if (result != null) {
            JSONObject data = result.extra.optJSONObject("data");
            if (data != null) {
                ProductDetail detail = new ProductDetail(data);
                callback.onResult(detail, null);
            } else {
                callback.onResult(null, new CoreError("bad_response_received", "'data' is not object."));
            }
        } else {
            callback.onResult(null, error);
        }
    }
}

/*
 * Turns an API response into BindCallback results: the status field becomes 1 for success, 0 for
 * failure and -1 for anything else, always with the message field, and API errors are forwarded
 * unchanged.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

public final class BindPurchaseListener implements VpnApiClient.ApiCallback {
    final AccountManager accountManager;
    final AccountManager.BindCallback callback;

    public BindPurchaseListener(AccountManager accountManager, AccountManager.BindCallback callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String key, String message) {
        // With a null callback both methods do nothing.
        if (callback != null) {
            // callback error
            callback.onError(code, key, message);
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (callback != null) {
            // A missing status or message key, or a null data object, throws inside this try and
            // is reported as onError with code -1001 instead of escaping to the API client.
            try {
                String status = data.getString(ApiKeys.KEY_STATUS);
                String message = data.getString(ApiKeys.KEY_MESSAGE);
                if (ApiKeys.STATUS_SUCCESS.equals(status)) {
                    callback.onResult(1, message);
                } else if (ApiKeys.STATUS_FAILURE.equals(status)) {
                    callback.onResult(0, message);
                } else {
                    callback.onResult(-1, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(-1001, "ParseError", "Failed to parse bind_purchase data dict.");
            }
        }

    }
}

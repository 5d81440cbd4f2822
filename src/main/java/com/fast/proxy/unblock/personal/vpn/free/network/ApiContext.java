/*
 * Holds the Android context, the identifier provider and an API key and secret pair together so
 * they can be passed as one argument.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

final class ApiContext {
    final Context context;
    final IdProvider kitInfo;
    final String apiKey;
    final String apiSecret;

    public ApiContext(Context context, IdProvider kitInfo, String apiKey, String apiSecret) {
        this.context = context;
        this.kitInfo = kitInfo;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }
}

/*
 * Generic JSON bridge: two methods pair a string with a handler, one pairs a string with JSON, and
 * four turn JSON into a future JSON result.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

@KeepAnnotation
public interface JavascriptBridge<T> {
    void zza(String str, JavascriptHandler<? super T> javascriptHandler);

    void zza(String str, JSONObject json);

    void zzb(String str, JavascriptHandler<? super T> javascriptHandler);

    ValueFuture<JSONObject> zzh(JSONObject json);

    ValueFuture<JSONObject> zzi(JSONObject json);

    ValueFuture<JSONObject> zzj(JSONObject json);

    ValueFuture<JSONObject> zzk(JSONObject json);

    void zzmc();
}

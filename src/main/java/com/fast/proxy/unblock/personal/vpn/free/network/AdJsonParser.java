/*
 * Parses a JSONObject, given a zzabv source, into an AdResult subtype; parsing may be interrupted,
 * fail during execution, or throw on malformed JSON.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzabv;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public interface AdJsonParser<T extends AdResult> {
    T zza(zzabv adSource, JSONObject json) throws InterruptedException, ExecutionException, JSONException;
}

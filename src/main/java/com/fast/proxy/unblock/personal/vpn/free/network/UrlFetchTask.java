/*
 * AsyncTask that, off the main thread, waits a configured time for the holder's signalsFuture,
 * stores the result in holder.signals and builds the URL. It then loads that URL into the holder's
 * webView on the main thread. A timeout, interruption or failed future leaves signals as it was,
 * and the URL is still built.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.AsyncTask;

import com.google.android.gms.internal.ads.zzci;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zzna;
import com.google.android.gms.internal.ads.zznk;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class UrlFetchTask extends AsyncTask {
    private final AdHolder adHolder;

    private UrlFetchTask(AdHolder holder) {
        this.adHolder = holder;
    }

    /**
     * The byte argument is not read.
     */
    UrlFetchTask(AdHolder holder, byte b) {
        this(holder);
    }

    private final String fetchUrl() {
        try {
            AdHolder holder = this.adHolder;
            Future<zzci> future = holder.signalsFuture;
            zzna<Long> timeout = zznk.zzbdb;

            // The wait limit, in milliseconds, is the Long stored under zznk.zzbdb and read
            // through zzkb.zzik().
            long timeoutMs = ((Long) zzkb.zzik().zzd(timeout))
                    .longValue();
            // signals is assigned only when the future completes within the limit.
            holder.signals = future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // build the URL even when the signals are not available
        }
        return this.adHolder.buildUrl();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchUrl();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String url = (String) result;
        // Nothing loads when either the webView or the built URL is null.
        if (this.adHolder.webView != null && url != null) {
            this.adHolder.webView.loadUrl(url);
        }
    }
}

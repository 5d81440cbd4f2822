/*
 * Runnable that asks the ad-config provider, through METHOD_FETCH_REMOTE, to fetch remote config
 * for the placement file named by GoldeneyeConfig. GoldeneyeConfig.fetchRemote posts it to the
 * worker handler.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import net.vallara.goldeneye.config.AcbAdConfigProvider;

final class RemoteFetchTask implements Runnable {

    final GoldeneyeConfig goldeneyeConfig;
    final boolean forceRequest;

    RemoteFetchTask(GoldeneyeConfig config) {
        goldeneyeConfig = config;
        // The only constructor fixes this to false, so EXTRA_FORCE_REQUEST is always sent as
        // false.
        forceRequest = false;
    }

    @Override
    public void run() {
        fetchRemote(goldeneyeConfig.context, goldeneyeConfig.placementName, forceRequest);
    }

    private void fetchRemote(Context context, String placementName, boolean forceRequest) {
        Bundle args = ConfigUtils2.createBundle(placementName);
        args.putBoolean("EXTRA_FORCE_REQUEST", forceRequest);
        Uri uri = AcbAdConfigProvider.q(context);

        ProviderCaller.callProvider(context, uri, "METHOD_FETCH_REMOTE", args);
    }

}

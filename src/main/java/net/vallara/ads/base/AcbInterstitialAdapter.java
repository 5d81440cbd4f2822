/*
 * Serves as the common AdLoader parent for interstitial adapters; its constructor only forwards
 * the context and ad config to AdLoader unchanged.
 */
package net.vallara.ads.base;

import android.content.Context;

import com.fast.proxy.unblock.personal.vpn.free.network.AdConfig;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoader;

/**
 * Base of the interstitial vendor adapters: an AdLoader for one ad source.
 */
public abstract class AcbInterstitialAdapter extends AdLoader {
    protected AcbInterstitialAdapter(Context context, AdConfig config) {
        super(context, config);
    }
}

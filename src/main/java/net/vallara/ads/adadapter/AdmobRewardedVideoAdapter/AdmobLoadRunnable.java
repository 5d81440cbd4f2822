/*
 * Issues rewarded-ad load requests for one adapter. It reads the adapter config's id list and
 * per-load count, and passes every request the adapter's shared loadCallback, so results arrive
 * wherever that callback routes them.
 */
package net.vallara.ads.adadapter.AdmobRewardedVideoAdapter;

import com.fast.proxy.unblock.personal.vpn.free.network.AppGlobals;
import com.fast.proxy.unblock.personal.vpn.free.network.Logger2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Requests the adapter's rewarded ads on the main thread: one load per ad unit id until
 * countPerLoad requests are out; an id whose load throws is skipped for the next.
 */
final class AdmobLoadRunnable implements Runnable {
    private final AdmobRewardedVideoAdapter adapter;

    AdmobLoadRunnable(AdmobRewardedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int requested = 0;
        // Stops at whichever bound is hit first: with countPerLoad 2 and ids {A, B, C}, A and B
        // are requested, and if A throws, B and C are requested instead.
        for (int i = 0; requested < adapter.config.countPerLoad && i < adapter.config.ids.length; i++) {
            String id = adapter.config.ids[i];
            try {
                RewardedAd.load(AppGlobals.getContext(), id, new AdRequest.Builder().build(), adapter.loadCallback);
                requested++;
            } catch (Exception e) {
                Logger2.error("Can not load Admob ads ID:" + id + " for reason:" + e.getMessage() + ", try another ID");
            }
        }
    }
}

/*
 * Builds an AdConfig from a map shaped like a config source, turns it into a loader through
 * AdLoader.createAdapter, and records what its load listener reports. load runs the loopers before
 * returning, so loaded and errors hold the result by the time the asserts run. errors gets one
 * entry per callback, null on success. The tests cover three cases: a failed load without network,
 * a DFP source loaded through its bidding ids, and a DFP banner shown as its view.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: the test steps the paused loopers, whose main one VpnApplication's crash guard would hold.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private Application app;
    private final List<LoadedAd> loaded = new ArrayList<>();
    private final List<ErrorInfo> errors = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppGlobals.setContext(app);
    }

    /**
     * Builds the smallest source map the config reads: the vendor under adType and a one-item list
     * under ids.
     */
    private static Map<String, Object> source(String vendor, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("adType", vendor);
        map.put("ids", new ArrayList<Object>(Collections.singletonList(id)));
        return map;
    }

    private void load(Map<String, Object> source) {
        // The source options and the group are both given empty maps, so only the source map
        // decides what the loader does.
        AdConfig config = AdConfig.fromMap(source, "Interstitial", new AdSourceInfo.SourceOptions("Interstitial", new HashMap<String, Object>()));
        config.group = new AdSourceInfo.AdGroup(new HashMap<String, Object>());
        AdLoader loader = AdLoader.createAdapter(app, config);
        loader.loadListener = new AdLoader.LoadListener() {
            @Override
            public void onLoad(List<LoadedAd> list, ErrorInfo errorInfo) {
                // A failed load may report no list, so only non-null lists are added. The error is
                // always recorded, even when null, so errors.get(0) exists after any callback.
                if (list != null) {
                    loaded.addAll(list);
                }
                errors.add(errorInfo);
            }
        };
        loader.load();
        AcbAdsManagerTest.runLoopers();
    }

    @Test
    public void aLoadWithoutNetworkFailsWithCode12() {
        // With no active network the loader must fail with errorCode 12 and return no ad.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        load(source("DFPINTERSTITIAL", "/interstitial/1"));
        assertTrue(loaded.isEmpty());
        assertEquals(12, errors.get(0).errorCode);
    }

    @Test
    public void aDfpSourceWithBiddingIdsLoadsThroughItsBidder() {
        Map<String, Object> dfp = source("DFPINTERSTITIAL", "/interstitial/1");
        // biddingIds holds a nested source map of the same shape; the expected AdmobInterstitialAd
        // shows the ad came from that entry and not from the DFP id.
        dfp.put("biddingIds", new ArrayList<Object>(Arrays.asList(source("ADMOBINTERSTITIAL", "interstitial-2"))));
        load(dfp);
        assertNull(errors.get(0));
        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0) instanceof AdmobInterstitialAd);
    }

    @Test
    public void aDfpBannerSourceLoadsABannerThatShowsAsTheAdView() {
        load(source("DFPBANNER", "/banner/1"));
        assertNull(errors.get(0));
        // The banner is shown for the placement name home and must hand back a PublisherAdView as
        // its view.
        View view = ((ExpressAd) loaded.get(0)).showAd(app, "home");
        assertTrue(view instanceof PublisherAdView);
    }
}

/*
 * Loads each of two rewarded-video adapter types through AdLoader. For each, it checks that
 * nothing is reported right away and that the load ends with error code 19 once its timeout has
 * passed. Each type gets an AdConfig built from a minimal source map (one id, one ad per load) and
 * an empty AdGroup. The listener only collects every ErrorInfo it receives, so the number and
 * order of callbacks are what the assertions read.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: the rewarded adapters load through AdLoader alone, as AdLoaderTest's do.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class RewardedLoadTest {

    @Test
    public void dfpAndAdmobRewardedAdaptersLoadAndEndAtTheTimeout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set by hand because this plain Application runs none of the app's start code.
        AppGlobals.setContext(app);
        for (String vendor : new String[]{"DFPREWARDEDVIDEO", "ADMOBREWARDEDVIDEO"}) {
            Map<String, Object> source = new HashMap<>();
            source.put("adType", vendor);
            source.put("countPerLoad", 1);
            source.put("ids", new ArrayList<Object>(Collections.singletonList("rewarded-" + vendor)));
            AdConfig config = AdConfig.fromMap(source, "RewardedVideo", new AdSourceInfo.SourceOptions("RewardedVideo", new HashMap<String, Object>()));
            // The group is assigned after fromMap, before createAdapter uses the config.
            config.group = new AdSourceInfo.AdGroup(new HashMap<String, Object>());
            AdLoader loader = AdLoader.createAdapter(app, config);
            final List<ErrorInfo> errors = new ArrayList<>();
            loader.loadListener = new AdLoader.LoadListener() {
                @Override
                public void onLoad(List<LoadedAd> list, ErrorInfo errorInfo) {
                    errors.add(errorInfo);
                }
            };
            loader.load();
            AcbAdsManagerTest.runLoopers();
            // No callback right after the load and loopers: any failure must come from the timeout
            // alone.
            assertTrue(errors.isEmpty());
            // The adapter's own load callback is empty (the code has no rewarded show), so the
            // SDK's answer stops there and the load ends at its timeout.
            shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
            AcbAdsManagerTest.runLoopers();
            // The first callback, which arrives only after the 60 s idle, carries error code 19.
            assertEquals(19, errors.get(0).errorCode);
        }
    }
}

/*
 * Loads a native ad from a "DFPNATIVE" source and fills a hand-built container with it. setUp
 * wraps a FrameLayout holding title, icon and image views in an AdContainerView and tells the
 * container which view is which. The test builds the source config, collects what the loader's
 * listener receives, and runs the loopers until the load has finished. It then runs FillAdTask and
 * checks the filled views and the corner badge the policy adds.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The app's base Application (its analytics context); native ads fill views the app hands in, on no screen.
@Config(application = AppInitApplication.class)
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private Application app;
    private AdContainerView container;
    private TextView title;
    private AcbNativeAdIconView icon;
    private AcbNativeAdPrimaryView image;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppGlobals is given the context before the views and the loader are built.
        AppGlobals.setContext(app);
        container = new AdContainerView(app);
        title = new TextView(app);
        icon = new AcbNativeAdIconView(app);
        image = new AcbNativeAdPrimaryView(app);
        FrameLayout content = new FrameLayout(app);
        content.addView(title);
        content.addView(icon);
        content.addView(image);
        // The three views sit inside the content; the setters below mark which one takes the
        // title, the icon and the image.
        container.setContentView(content);
        container.setAdTitleView(title);
        container.setAdIconView(icon);
        container.setAdPrimaryView(image);
    }

    @Test
    public void aDfpNativeAdFromTheStandInFillsTheContainerWithTitleIconAndImage() {
        Map<String, Object> source = new HashMap<>();
        source.put("adType", "DFPNATIVE");
        // ids is a mutable list that holds the single unit id.
        source.put("ids", new ArrayList<Object>(Collections.singletonList("/native/1")));
        Map<String, Object> options = new HashMap<>();
        // The policy map sits under the "policy" key of the placement options.
        options.put("policy", Collections.singletonMap("showMode", "allshow"));
        AdConfig config = AdConfig.fromMap(source, "Native", new AdSourceInfo.SourceOptions("Native", options));
        // The config is given an empty group directly.
        config.group = new AdSourceInfo.AdGroup(new HashMap<String, Object>());
        final List<LoadedAd> loaded = new ArrayList<>();
        AdLoader loader = AdLoader.createAdapter(app, config);
        loader.loadListener = new AdLoader.LoadListener() {
            @Override
            public void onLoad(List<LoadedAd> list, ErrorInfo errorInfo) {
                // A null list adds nothing, so a failed load shows up as a size of 0 below.
                if (list != null) {
                    loaded.addAll(list);
                }
            }
        };
        loader.load();
        // Runs the loopers so the asynchronous load reaches the listener before the size check.
        AcbAdsManagerTest.runLoopers();
        assertEquals(1, loaded.size());

        // Fills the container with the loaded ad, with "home" as the name passed to the fill.
        new FillAdTask(container, (AdAdapter) loaded.get(0), "home").run();
        // The title is the ad text for the unit id.
        assertEquals("Ad /native/1", title.getText().toString());
        assertNotNull(icon.getImageView().getDrawable());
        assertNotNull(image.getNormalImageView().getDrawable());
        // The placement's policy shows the ad corner badge over the wrapped content.
        View corner = container.getAdCornerView();
        assertEquals(container, corner.getParent());
        assertEquals(R.drawable.lib_adcorner_lefttop, shadowOf(((ImageView) corner).getDrawable()).getCreatedFromResId());
        // The container's first child is a frame whose first child is the content view; the
        // content was wrapped, and the badge was added to the container itself.
        assertEquals(container.getContentView(), ((FrameLayout) container.getChildAt(0)).getChildAt(0));
    }
}

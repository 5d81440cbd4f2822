/*
 * Exercises the full-screen ad activities in the fake test mode. Each ad is fetched from its
 * manager, wrapped as an interstitial where needed, and shown; openAndClose then builds the
 * activity the ad started, presses its close control and checks that it finishes. The listener
 * records shown, clicked and closed into heard, and a bar marks when the screen was built, so each
 * expected string shows both the events and their order around the screen's creation. setUp makes
 * the package look like a signed develop build and writes the test-mode property; tearDown removes
 * the property file.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.fake.AcbFakeInterstitialActivity;
import net.vallara.ads.interstitialad.ExpressInterstitial.AcbExpressInterstitalQuietActivity;
import net.vallara.ads.interstitialad.ExpressInterstitial.AcbExpressInterstitialActivity;
import net.vallara.ads.interstitialad.NativeInterstitial.AcbNativeInterstitialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// A plain Application: the ad screens are plain activities that the ad starts from AppGlobals'
// context; nothing of VpnApplication's start takes part.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    private Application app;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppGlobals.setContext(app);
        // The ads' test mode is read in a develop build only, from the device property.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "1.0develop";
        info.signatures = new Signature[]{new Signature(AppStart.readSignature())};
        Files.createDirectories(Paths.get("target"));
        // With all_fake set, the fetches below return test ads without any init or cache step
        // first.
        Files.write(Paths.get("target/device.properties"), "debug.goldeneye.testmode=all_fake\n".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        // Deleted after each test so the test mode does not carry into other test classes that
        // share target/.
        Files.deleteIfExists(Paths.get("target/device.properties"));
    }

    private void listen(InterstitialAd ad) {
        // Each callback appends one word, so heard.toString() gives the events in the order they
        // fired.
        ad.listener = new InterstitialAd.InterstitialAdListener() {
            public void onShown() {
                heard.add("shown");
            }

            public void onClicked() {
                heard.add("clicked");
            }

            public void onClosed() {
                heard.add("closed");
            }
        };
    }

    /** Opens the screen the ad started, as the system does, then closes it with its close button. */
    private Activity openAndClose(Class<? extends Activity> screen) {
        // Running the loopers first lets the ad's show finish and queue its activity start; shown
        // is already heard by then, which is why it comes before the bar.
        AcbAdsManagerTest.runLoopers();
        // The intent is read from the application shadow and must carry FLAG_ACTIVITY_NEW_TASK,
        // which a start from a non-activity context needs.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The screen is built from the very intent the ad sent, so any extras the ad passed reach
        // it as on a device.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, started).setup();
        heard.add("|");
        android.view.ViewGroup root = (android.view.ViewGroup) controller.get().findViewById(android.R.id.content);
        android.view.ViewGroup frame = (android.view.ViewGroup) root.getChildAt(0);
        // The close control is taken to be the last child of the screen's first content view; a
        // layout that moves it breaks this lookup.
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        assertTrue(controller.get().isFinishing());
        // The lifecycle is run through to destroy before returning, so callers get a finished
        // activity whose views they only read.
        controller.pause().stop().destroy();
        return controller.get();
    }

    @Test
    public void theFakeInterstitialOpensAndReportsShownThenClosed() {
        List<InterstitialAd> ads = InterstitialAdManager.getInstance().fetchAds("Interstitial");
        assertEquals(1, ads.size());
        InterstitialAd ad = ads.get(0);
        // Under all_fake the interstitial placement yields a FakeInterstitialAd.
        assertTrue(ad instanceof FakeInterstitialAd);
        listen(ad);
        // show2 gets a live, set-up activity here, while the other tests pass null.
        ad.show2(Robolectric.buildActivity(Activity.class).setup().get());
        openAndClose(AcbFakeInterstitialActivity.class);
        assertEquals("[shown, |, closed]", heard.toString());
    }

    @Test
    public void theExpressInterstitialScreensOpenAndReportShownThenClosed() {
        List<LoadedAd> express = ExpressAdManager.getInstance().fetchAds("Express");
        // The express placement yields a TestImageAdView; processAds wraps it as an
        // ExpressInterstitialAd.
        assertTrue(express.get(0) instanceof TestImageAdView);
        List<InterstitialAd> ads = InterstitialAdManager.getInstance().processAds(express);
        ExpressInterstitialAd ad = (ExpressInterstitialAd) ads.get(0);
        listen(ad);
        // showAd2 is given no activity and a session name; the screen still starts, since
        // openAndClose finds its intent on the application.
        ad.showAd2(null, "session");
        Activity screen = openAndClose(AcbExpressInterstitialActivity.class);
        assertEquals("[shown, |, closed]", heard.toString());
        // The screen showed the test image ad's bundled image.
        android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the screen's frame must be an ImageView drawn from the test ad image
        // resource.
        assertEquals(R.drawable.goldeneye_test_ad_image, drawn(frame.getChildAt(0)));

        // The quiet screen, which show2 opens, takes its close as a click on the ad.
        heard.clear();
        ad.show2(null);
        openAndClose(AcbExpressInterstitalQuietActivity.class);
        assertEquals("[shown, |, clicked]", heard.toString());
    }

    @Test
    public void aNativeAdOnAnInterstitialPlacementOpensFilledAndReportsShownThenClosed() {
        List<LoadedAd> nativeAds = NativeAdManager.getInstance().fetchAds("Native");
        // A native ad passed through processAds comes back as a NativeInterstitialAd, which opens
        // the native screen.
        List<InterstitialAd> ads = InterstitialAdManager.getInstance().processAds(nativeAds);
        NativeInterstitialAd ad = (NativeInterstitialAd) ads.get(0);
        listen(ad);
        ad.showAd2(null, "session");
        Activity screen = openAndClose(AcbNativeInterstitialActivity.class);
        assertEquals("[shown, |, closed]", heard.toString());
        // The screen showed the native ad, filled through FillAdTask.
        android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        AdContainerView container = (AdContainerView) frame.getChildAt(0);
        // Title, icon and primary image are all checked, so a fill step that skipped any one of
        // them fails here.
        assertEquals("GoldenEye Test Ad", ((android.widget.TextView) container.getAdTitleView()).getText().toString());
        assertEquals(R.drawable.goldeneye_test_ad_icon, drawn(container.getAdIconView().getChildAt(0)));
        assertEquals(R.drawable.goldeneye_test_ad_image, drawn(container.getAdPrimaryView().getChildAt(0)));
    }

    /**
     * Returns the resource id that a shadowed ImageView's drawable was created from, so a screen's
     * image can be matched to a drawable id; the view must be an ImageView whose drawable came
     * from a resource.
     */
    private static int drawn(android.view.View image) {
        return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
    }
}

/*
 * Checks AdLoadChecker's frequency cap for one placement. With a cap of 2, the first two calls are
 * allowed and the third is refused, so each allowed call is counted against the cap. A differently
 * named placement is checked afterwards and must still be allowed.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import net.vallara.ads.base.FrequencyCapProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@Config(application = AppStart.Host.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class FrequencyCapProviderTest {

    @Test
    public void allowsLoadsUpToTheCapWithinItsTime() {
        Application app = RuntimeEnvironment.getApplication();
        AdapterConfig capped = new AdConfig.Builder().setPlacement("testinterstitial").setIds("id").build().placement;
        // Cap 2 with time 5: calls one and two return true, and call three returns false because
        // two loads were already counted inside that time.
        capped.frequencyCap = 2;
        capped.frequencyTime = 5;
        assertEquals(true, AdLoadChecker.canLoadAd(app, capped));
        assertEquals(true, AdLoadChecker.canLoadAd(app, capped));
        assertEquals(false, AdLoadChecker.canLoadAd(app, capped));
        // Another vendor has its own count.
        assertEquals(true, AdLoadChecker.canLoadAd(app, new AdapterConfig("otherinterstitial")));
    }
}

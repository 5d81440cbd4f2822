/*
 * Steps the paused main looper's clock by hand to check that DelayedTask2 runs its action once,
 * exactly when its delay has passed, and not at all after cancel.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// A plain Application: the test steps the paused main looper, which VpnApplication's crash guard would hold.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class DelayedTask2Test {

    @Test
    public void runsOnceAfterItsDelayAndNotAfterCancel() {
        Handler handler = new Handler(Looper.getMainLooper());
        AtomicInteger runs = new AtomicInteger();
        DelayedTask2 task = new DelayedTask2();
        task.schedule(1000, handler, runs::incrementAndGet);
        // 999 ms is one short of the 1000 ms delay, so nothing runs yet. The next 1 ms reaches
        // 1000, and the action runs once.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(0, runs.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, runs.get());

        task.schedule(1000, handler, runs::incrementAndGet);
        task.cancel();
        // 2000 ms is well past the delay, yet the count stays at 1, so cancel removed the pending
        // run.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, runs.get());
    }
}

/*
 * Checks four parts of the core runtime under Robolectric. The priority pool must hold a task
 * until its dependency has run. The main-thread bus must hand an event only to listeners of that
 * name. A VersionRecord must read back its own text, while bad input gives null. Reading
 * ApiKeys.accountToken must finish. Each test builds its own objects except the bus, which every
 * test reaches through getInstance().
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@Config(application = AppStart.Host.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class CoreRuntimeTest {

    @Test
    public void reportingPoolRunsATaskOnlyAfterItsDependency() throws Exception {
        PriorityThreadPool pool = PriorityThreadPool.createDefault();
        // The list is synchronized because both tasks add to it from pool threads while the test
        // thread reads it afterwards.
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        // The latch keeps first blocked until countDown, so a pool that ignored the dependency
        // would record "second" before "first".
        CountDownLatch release = new CountDownLatch(1);
        PriorityCallable<Void> first = new PriorityCallable<Void>() {
            @Override
            public Void call() throws Exception {
                release.await();
                order.add("first");
                return null;
            }
        };
        PriorityCallable<Void> second = new PriorityCallable<Void>() {
            @Override
            public Void call() {
                order.add("second");
                return null;
            }
        };
        // second is submitted before first, so submission order alone cannot give the expected
        // order; only the dependency can.
        second.addDependency(first);
        Future<Void> done = pool.submit(second);
        pool.submit(first);
        release.countDown();
        // Waits on second's future for at most 5 seconds, so a task that never runs fails the test
        // with a TimeoutException instead of hanging it.
        done.get(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("first", "second"), order);
        pool.shutdownNow();
    }

    @Test
    public void busDeliversAnEventToItsSubscribersOnly() {
        List<String> seen = new ArrayList<>();
        // The listener receives the event name, so seen records exactly which events reached it.
        MainThreadBus.getInstance().subscribe("hs.app.session.SESSION_START", seen::add);
        // Nothing here subscribes to SESSION_END. A single START entry afterwards shows that the
        // END publish went to no one.
        MainThreadBus.getInstance().publish("hs.app.session.SESSION_END", null);
        MainThreadBus.getInstance().publish("hs.app.session.SESSION_START", null);
        assertEquals(Collections.singletonList("hs.app.session.SESSION_START"), seen);
    }

    @Test
    public void versionRecordReadsBackItsOwnTextAndNothingElse() {
        VersionRecord record = new VersionRecord();
        record.versionCode = 42;
        record.versionName = "4.2";
        // Round trip: the toString text of a record with code 42 and name "4.2" is parsed back
        // into a new record.
        VersionRecord back = VersionRecord.parse(record.toString());
        assertEquals(42, back.versionCode);
        assertEquals("4.2", back.versionName);
        // Text that is not JSON gives null from fromString, and parse(null) gives null too.
        assertNull(VersionRecord.fromString("not json"));
        assertNull(VersionRecord.parse(null));
    }

    @Test
    public void apiKeysLoadDespiteTheirEmptiedPayloads() throws Exception {
        // A daemon thread, so a decoder that never ends fails the test and not the run.
        Thread load = new Thread(() -> assertNotNull(ApiKeys.accountToken));
        load.setDaemon(true);
        load.start();
        // Waits at most 5000 ms. A thread still alive after that means the load never finished,
        // and assertFalse fails.
        load.join(5000);
        assertFalse(load.isAlive());
    }
}

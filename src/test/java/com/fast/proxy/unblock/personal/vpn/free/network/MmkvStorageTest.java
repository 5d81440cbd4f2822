/*
 * Checks the MMKV-backed stores. Values written through one multi-process open of a store are read
 * through another open of it, and an observer registered for one key hears only the change
 * announced for that key. A second test shows HsMmkvStorage keeps values apart per namespace. Each
 * test calls SdkBootstrap.init itself because a plain Application is used.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.ContentObserver;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: the stores need only MMKV's start (SdkBootstrap.init), which the test makes itself.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class MmkvStorageTest {

    @Test
    public void valueWrittenInOneOpenIsReadInAnotherAndObserverIsTold() {
        Application app = RuntimeEnvironment.getApplication();
        SdkBootstrap.init(app);
        AtomicInteger changes = new AtomicInteger();
        // The observer is registered for the token key of test_store, so only a change announced
        // for that key is counted.
        MmkvStorage.registerObserver(app, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes.incrementAndGet();
            }
        }, "test_store", "token");

        MmkvStorage writer = MmkvStorage.openMultiProcess(app, "test_store");
        writer.putString("token", "abc");
        writer.putInt("count", 3);
        // Announces the token change; the count of 1 below shows the observer heard it once.
        writer.notifyChange2("token");

        // A fresh open of the same store name must see both values written above.
        MmkvStorage reader = MmkvStorage.openMultiProcess(app, "test_store");
        assertEquals("abc", reader.getString("token", null));
        assertEquals(3, reader.getInt("count"));
        assertEquals(1, changes.get());
        // Announcing a different key leaves the count at 1.
        MmkvStorage.openMultiProcess(app, "test_store").notifyChange2("other");
        assertEquals(1, changes.get());
    }

    @Test
    public void sharedMemoryStoreKeepsEachNamespaceApart() {
        Application app = RuntimeEnvironment.getApplication();
        SdkBootstrap.init(app);
        HsMmkvStorage.open(app, "framework_session_memory").putBoolean("started", true);
        assertTrue(HsMmkvStorage.open(app, "framework_session_memory").getBoolean("started", false));
        // Nothing was written to other_memory, so the default false comes back.
        assertFalse(HsMmkvStorage.open(app, "other_memory").getBoolean("started", false));
    }
}

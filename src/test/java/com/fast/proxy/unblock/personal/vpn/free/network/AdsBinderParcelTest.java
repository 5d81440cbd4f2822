/*
 * Checks two parts of the ads binder layer without a device. First, that AdOverlayProxy hands each
 * overlay call to the stub it wraps, with the arguments intact. Second, that zzang and zzhl read
 * back from a parcel every field they wrote. RecordingOverlay logs each call as a string, so one
 * list comparison checks both which calls arrived and their order. The class runs under
 * AppStart.Host in instrumentation-test looper mode, the setup AppStart uses.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzang;
import com.google.android.gms.internal.ads.zzhl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@Config(application = AppStart.Host.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class AdsBinderParcelTest {

    /** Records what the overlay stub decodes from each transaction. */
    static final class RecordingOverlay extends AdOverlayStub {
        /**
         * One entry per call that logs; the format carries the arguments, e.g. "create v" for a
         * bundle whose k is v.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onCreate(Bundle bundle) { calls.add("create " + bundle.getString("k")); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onDestroy() { calls.add("destroy"); }
        /**
         * It writes into the passed bundle instead of logging, so the test can check that the
         * stub's write reaches the caller's bundle.
         */
        @Override public void onSaveInstanceState(Bundle bundle) { bundle.putString("saved", "yes"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onRestart() { calls.add("restart"); }
        @Override public void onUserLeaveHint() { calls.add("leave"); }
        @Override public void onBackPressed() { calls.add("back"); }
        /**
         * Fixed to true so the proxy's return value can be checked.
         */
        @Override public boolean isShowing() { return true; }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Reads the action from data, so the Intent passed must be non-null.
            calls.add("result " + requestCode + " " + resultCode + " " + data.getAction());
        }
        @Override public void setContextWrapper(IObjectWrapper wrapper) { calls.add("wrapper"); }
    }

    @Test
    public void overlayProxyCallsReachTheStubWithTheirArguments() throws Exception {
        RecordingOverlay stub = new RecordingOverlay();
        AdOverlayProxy proxy = new AdOverlayProxy(stub);
        Bundle created = new Bundle();
        created.putString("k", "v");

        proxy.onCreate(created);
        proxy.onActivityResult(7, 9, new Intent("done"));
        proxy.onBackPressed();
        Bundle state = new Bundle();
        proxy.onSaveInstanceState(state);

        // Only the three logging calls appear, in call order; onSaveInstanceState adds nothing to
        // the list.
        assertEquals(List.of("create v", "result 7 9 done", "back"), stub.calls);
        assertEquals("yes", state.getString("saved"));
        assertTrue(proxy.isShowing());
    }

    @Test
    public void safeParcelCreatorsReadBackEveryField() {
        Parcel parcel = Parcel.obtain();
        // The arguments all differ, so a field read into the wrong slot fails the equality checks.
        new zzang("client-1", 3, 42, true, false).writeToParcel(parcel, 0);
        // The read must start from position 0; without the rewind createFromParcel would begin at
        // the end of the written data.
        parcel.setDataPosition(0);
        zzang settings = zzang.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("client-1", settings.zzcw);
        assertEquals(3, settings.version);
        assertEquals(42, settings.zzcve);
        // The flags are written as true and false, so a swapped pair fails this check.
        assertTrue(settings.flag1 && !settings.flag2);

        Bundle extras = new Bundle();
        extras.putInt("n", 5);
        parcel = Parcel.obtain();
        new zzhl("https://a", 11L, "key", "type", "data", extras, true, 99L).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        zzhl entry = zzhl.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Expected and actual values are compared as two lists, so one failure message shows every
        // field; the extras bundle is checked by its single key n, written as 5.
        assertEquals(List.of("https://a", 11L, "key", "type", "data", 5, true, 99L),
                List.of(entry.url, entry.time, entry.key, entry.type, entry.data, entry.extras.getInt("n"), entry.flag, entry.size));
    }
}

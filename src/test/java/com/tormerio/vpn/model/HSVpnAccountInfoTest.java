/*
 * Writes a free account that has no renew date into a Parcel and rebuilds it through CREATOR, as
 * it would be rebuilt after crossing a binder. The test then checks that the null renew date, the
 * expiry, the data limit and the unset time limit all come through unchanged.
 */
package com.tormerio.vpn.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.fast.proxy.unblock.personal.vpn.free.network.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@Config(application = AppStart.Host.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class HSVpnAccountInfoTest {

    @Test
    public void freeAccountWithoutRenewDateCrossesTheBinder() {
        HSVpnAccountInfo info = new HSVpnAccountInfo(1000, 400, 600, -1, 5, -1, "normal", "2027-01-02T03:04:05.678Z", null);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so the parcel must be rewound before
        // CREATOR reads it or the read would start past the data.
        parcel.setDataPosition(0);
        HSVpnAccountInfo copy = HSVpnAccountInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertNull(copy.renewDate);
        assertEquals(info.expireDate, copy.expireDate);
        assertEquals(1000, copy.dataLimit);
        assertEquals(HSVpnAccountInfo.UNSET_VALUE, copy.timeLimit);
    }
}

/*
 * Writes a string through PreferenceProvider's call interface and reads it back the same way,
 * addressing the provider by the base URI it reports for the app. It then reads the
 * SharedPreferences file directly, which shows that the provider stores values there under the
 * given file name and key.
 */
package com.tormerio.commons.preference;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.fast.proxy.unblock.personal.vpn.free.network.AppGlobals;
import com.fast.proxy.unblock.personal.vpn.free.network.ProviderCaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: the provider is the manifest's; the app's start is not needed for it.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class PreferenceProviderTest {

    @Test
    public void aValueWrittenThroughTheProviderIsReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        // The plain Application runs none of the app's start code, so the test sets AppGlobals'
        // context itself before anything reaches for it.
        AppGlobals.setContext(app);
        Uri uri = PreferenceProvider.getBaseUri(app);
        Bundle put = new Bundle();
        put.putString("EXTRA_FILE_NAME", "settings");
        put.putString("EXTRA_KEY", "country");
        put.putString("EXTRA_VALUE", "DE");
        ProviderCaller.callProvider(uri, "METHOD_PUT_STRING", put);

        Bundle get = new Bundle();
        get.putString("EXTRA_FILE_NAME", "settings");
        get.putString("EXTRA_KEY", "country");
        // With an empty default, a value that was never stored comes back as "" and fails the
        // first assertion instead of passing unnoticed.
        get.putString("EXTRA_DEFAULT_VALUE", "");
        assertEquals("DE", ProviderCaller.callProvider(uri, "METHOD_GET_STRING", get).getString("EXTRA_VALUE"));
        // Mode 0 is MODE_PRIVATE; reading the file directly checks where the provider wrote the
        // value, not only that the provider echoes it back.
        assertEquals("DE", app.getSharedPreferences("settings", 0).getString("country", null));
    }
}

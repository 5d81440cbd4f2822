/*
 * Under a German locale the user is a GDPR user, and consent starts as pending. A ConsentHelper
 * action registered while consent is pending must wait until the user taps continue in the consent
 * dialog. After the tap, consent is ACCEPTED, the action has run once and the dialog is closed.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// The framework base itself, with consent on (VpnApplication turns it off); the German locale
// makes the user a GDPR user.
@Config(application = AppInitApplication.class, qualifiers = "de-rDE")
@RunWith(RobolectricTestRunner.class)
public class GdprConsentTest {

    @Before
    public void initIapSettings() {
        // VpnApplication's start does this (SdkInitializer); the IAP session logs through it.
        AppConfig.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aGdprUserAgreesInTheDialogAndTheWaitingActionRuns() {
        assertTrue(GdprConsent.isGdprUser());
        assertEquals(GdprConsent.ConsentState.TO_BE_CONFIRMED, GdprConsent.getConsentState());
        final AtomicInteger runs = new AtomicInteger();
        ConsentHelper.init(new ConsentHelper.ConsentAction() {
            @Override
            public void onComplete() {
                runs.incrementAndGet();
            }
        });
        // Still 0 right after init, because consent is TO_BE_CONFIRMED and the action waits for a
        // decision.
        assertEquals(0, runs.get());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GdprConsent.showGdprConsentAlert(activity, GdprConsent.AlertStyle.CONTINUE_STYLE, "https://example.org/privacy", null);
        // getLatestDialog picks up the dialog that showGdprConsentAlert just showed, so its
        // continue button can be clicked directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceIds.ViewIds.button_continue).performClick();
        // Idling runs whatever the click posted to the main looper before the state and the action
        // count are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(GdprConsent.ConsentState.ACCEPTED, GdprConsent.getConsentState());
        assertEquals(1, runs.get());
        // The click must also dismiss the dialog, not only record consent.
        assertTrue(!dialog.isShowing());
    }
}

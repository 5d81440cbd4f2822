/*
 * Drives the screens beyond the main one (premium plans, FAQ, privacy consent, promote alert)
 * under AppStart.Host. The looper runs in instrumentation mode, so UI work is posted with
 * AppStart.onMain and time is advanced with AppStart.run. The class hooks start and stop
 * AppStart's servers once. open waits for the served config before building an activity, so every
 * screen reads the served values. The tests share one process-wide app, and the promote test
 * changes the current launch id, so state can carry over between tests.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.vending.billing.BuyActivity;
import com.tormerio.app.framework.GdprConsentReadActivity;

import net.vallara.internal.service.iap.PurchaseActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The screens and dialogs beyond the main one, under the app as the start runs it (AppStart). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.Host.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ScreensTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppStart.startServers();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppStart.stopServers();
    }

    /**
     * Polls up to 100 rounds of AppStart.run(100) until the one-month total price is non-empty,
     * which shows the served config has arrived. It then builds and sets up the activity on the
     * main thread and runs 300 ms more so its start settles. The one-element array carries the
     * activity out of the lambda.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // The app's config arrives from the config server stand-in after the start.
        for (int i = 0; i < 100 && IapPurchaseManager.getTotalPrice(1).isEmpty(); i++) {
            AppStart.run(100);
        }
        Object[] activity = new Object[1];
        AppStart.onMain(() -> activity[0] = Robolectric.buildActivity(type, intent).setup().get());
        AppStart.run(300);
        return type.cast(activity[0]);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void premiumShowsThePlansFromConfigAndAFirstLaunchPurchaseFails() throws Exception {
        // Here AppStart.launch ends on PremiumActivity, so the cast holds.
        PremiumActivity premium = (PremiumActivity) AppStart.launch("first launch");
        // These prices come from the served config's Premium plans.
        assertEquals("9.99 / month", text(premium, R.id.ei));
        assertEquals("39.99 in total", text(premium, R.id.in));
        assertEquals("59.99 in total", text(premium, R.id.io));

        // The product ids were read before the served config arrived, so they are empty and the
        // store has no such product, even for a buy it would pay.
        BuyActivity.payNext();
        AppStart.onMain(() -> premium.oneMonthPlan.performClick());
        // Purchasing is disabled as soon as the plan is clicked, before the purchase flow answers.
        assertFalse(premium.purchaseEnabled);
        // Lets the click's work run and record the start of PurchaseActivity.
        AppStart.run(1000);
        PurchaseActivity purchase = open(PurchaseActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        IapPurchaseTest.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(purchase.isFinishing());
        // The failure dialog shows the a_ string.
        assertEquals(premium.getString(R.string.a_), ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        // After the failure the progress bar is hidden again.
        assertEquals(View.INVISIBLE, premium.progressBar.getVisibility());
        assertFalse(IapPurchaseManager.hasAnySubscription());
    }

    @Test
    public void premiumCloseAsksOnceThenLeavesForTheMainScreen() throws Exception {
        // As SplashActivity opens it on the first launch (that launch is the test above's).
        PremiumActivity premium = open(PremiumActivity.class, new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class)
                .putExtra("EXTRA_ENTRANCE_FROM", "FirstLaunch").putExtra("EXTRA_BACK_TO_MAIN", true));
        // The first tap on R.id.ft shows a dialog instead of finishing the screen.
        AppStart.onMain(() -> premium.findViewById(R.id.ft).performClick());
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(close.isShowing());
        // R.id.ap dismisses the dialog and keeps the screen open.
        AppStart.onMain(() -> close.findViewById(R.id.ap).performClick());
        assertFalse(close.isShowing());
        assertFalse(premium.isFinishing());
        // Asked once: the next close leaves, back to the main screen on the first launch.
        AppStart.onMain(() -> premium.findViewById(R.id.ft).performClick());
        // The second tap finishes the screen directly, because EXTRA_BACK_TO_MAIN is set and the
        // main screen is started next.
        assertTrue(premium.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faqListsItsRowsAndTheMailLinkOpensMail() throws Exception {
        FaqActivity faq = open(FaqActivity.class, null);
        RecyclerView list = faq.findViewById(R.id.d7);
        // Seven rows; the row at position 4 holds the mail link.
        assertEquals(7, list.getAdapter().getItemCount());
        TextView mail = (TextView) list.findViewHolderForAdapterPosition(4).itemView;
        URLSpan[] links = ((Spanned) mail.getText()).getSpans(0, mail.length(), URLSpan.class);
        assertEquals("mailto:support@example.com", links[0].getURL());
        // Clicking the span starts an activity whose data is the same mailto link.
        AppStart.onMain(() -> links[0].onClick(mail));
        assertEquals("mailto:support@example.com", shadowOf(faq).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyTogglesConsent() throws Exception {
        PrivacyActivity privacy = open(PrivacyActivity.class, null);
        CheckBox agree = privacy.findViewById(R.id.i5);
        // Consent starts checked.
        assertTrue(agree.isChecked());
        // Checked: the consent dialog; declining on the policy screen unchecks it.
        AppStart.onMain(() -> privacy.findViewById(R.id.fq).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(ResourceIds.ViewIds.tv_message);
        Spanned text = (Spanned) message.getText();
        // The first ClickableSpan in the dialog's message opens GdprConsentReadActivity with the
        // policy url.
        AppStart.onMain(() -> text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message));
        GdprConsentReadActivity read = open(GdprConsentReadActivity.class, shadowOf(privacy).getNextStartedActivity());
        assertEquals(privacy.getString(R.string.ck), read.getIntent().getStringExtra("url"));
        AppStart.onMain(() -> read.findViewById(ResourceIds.ViewIds.button_no).performClick());
        // Lets the decline reach the privacy screen before its dialog and checkbox are read.
        AppStart.run(300);
        assertFalse(dialog.isShowing());
        assertTrue(read.isFinishing());
        assertFalse(agree.isChecked());
        // Read from the multi-process store named optimizer_gdpr, where the decline is expected to
        // be written.
        MmkvStorage consent = MmkvStorage.openMultiProcess(privacy, "optimizer_gdpr");
        assertFalse(consent.getBoolean("PREF_KEY_NEED_TO_GRANT_PERMISSION", true));
        // Unchecked: one tap grants it again.
        AppStart.onMain(() -> privacy.findViewById(R.id.fq).performClick());
        assertTrue(agree.isChecked());
        assertTrue(consent.getBoolean("PREF_KEY_NEED_TO_GRANT_PERMISSION", false));
    }

    @Test
    public void promoteAlertShowsOnceAnIntervalFromConfig() throws Exception {
        // The alert is for launches after the first (it has no AllowFirstLaunchPromote).
        AppInitApplication.getCurrentLaunchInfo().launchId = 2;
        FaqActivity host = open(FaqActivity.class, null);
        assertTrue(PromoteAlertHelper.hasPromoteAlert());
        AlertDialog[] promote = new AlertDialog[1];
        AppStart.onMain(() -> {
            // Created and shown on the main thread, as the instrumentation looper mode needs for
            // UI work.
            promote[0] = PromoteAlertHelper.createAlertDialog(host);
            promote[0].show();
        });
        assertEquals("Faster servers and no ads.", ((TextView) promote[0].findViewById(android.R.id.message)).getText().toString());
        assertEquals("Cancel", promote[0].getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Cancelling counts as shown, which starts the interval checked below.
        AppStart.onMain(() -> promote[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        AppStart.run(300);
        assertFalse(promote[0].isShowing());
        // Shown: the next is due after MinimumShowInterval.
        assertFalse(PromoteAlertHelper.hasPromoteAlert());
    }
}

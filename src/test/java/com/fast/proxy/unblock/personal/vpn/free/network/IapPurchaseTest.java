package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.android.vending.billing.BuyActivity;
import com.android.vending.billing.InAppBillingService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.vallara.internal.service.iap.PurchaseActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Subscribing and restoring on the premium screen, under the app as the start runs it (AppStart). */
@Config(application = IapPurchaseTest.NextLaunch.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IapPurchaseTest {
    /**
     * Read per test instance, after Robolectric has set up the application for that test, so
     * shadowOf(app) sees that test's started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A launch after the first: the config the first launch fetched is in the app's files (the
     * product ids are read once, at the start, from the config at hand).
     */
    public static class NextLaunch extends AppStart.Host {
        @Override
        protected void attachBaseContext(Context base) {
            // Asks the config server for this package's entry, whose JSON "url" field points at
            // the config file; the file is saved in the files dir under the version code as its
            // name.
            try (InputStream fetch = new URL(AppStart.config.getUrl() + "?bundle_id=" + base.getPackageName()).openStream()) {
                URL plist = new URL(new JSONObject(new String(fetch.readAllBytes(), "UTF-8")).getString("url"));
                String name = String.valueOf(base.getPackageManager().getPackageInfo(base.getPackageName(), 0).versionCode);
                try (InputStream in = plist.openStream()) {
                    Files.write(new File(base.getFilesDir(), name).toPath(), in.readAllBytes());
                }
            } catch (Exception e) {
                // Any failure, whether the server, the JSON field or the package lookup, stops the
                // application's creation instead of letting it start without the config.
                throw new IllegalStateException(e);
            }
            // The file is written through base because this application has no context of its own
            // until this call attaches one.
            super.attachBaseContext(base);
        }
    }

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs before any test because NextLaunch reaches the config URL while each test's
        // application is created.
        AppStart.startServers();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppStart.stopServers();
    }

    @Test
    public void a_paidSubscriptionIsVerifiedAndReported() throws Exception {
        PremiumActivity premium = ScreensTest.open(PremiumActivity.class, null);
        // Sets up the store screen for the next purchase; aa makes no such call, and its purchase
        // ends with nothing granted.
        BuyActivity.payNext();
        AppStart.onMain(() -> premium.oneMonthPlan.performClick());
        AppStart.run(1000);
        // The plan click starts PurchaseActivity with a plain start; the test builds it from that
        // intent, and it in turn starts the store screen for a result.
        PurchaseActivity purchase = ScreensTest.open(PurchaseActivity.class, shadowOf(app).getNextStartedActivity());
        ShadowActivity.IntentForResult buy = shadowOf(purchase).getNextStartedActivityForResult();
        BuyActivity store = ScreensTest.open(BuyActivity.class, buy.intent);
        // Delivers the store screen's result code and data to PurchaseActivity on the main thread,
        // as a return from that screen would.
        AppStart.onMain(() -> shadowOf(purchase).receiveResult(buy.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent()));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Purchase complete", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The argument pairs with the plan clicked: 1 for oneMonthPlan here, 6 for sixMonthPlan in
        // aa and 12 for the annual product in b.
        assertTrue(IapPurchaseManager.isVerified(1));
        // stats.get(0) is the first event recorded, so this must be the first test to report one;
        // name ordering runs a first.
        assertEquals(IapPurchaseManager.monthlyProductId, AppStart.receipts.stats.get(0).getString("product_id"));
        assertEquals("PURCHASE", AppStart.receipts.stats.get(0).getString("event_type"));
    }

    @Test
    public void aa_aPurchaseCancelledOnTheStoreScreenGrantsNothing() throws Exception {
        PremiumActivity premium = ScreensTest.open(PremiumActivity.class, null);
        AppStart.onMain(() -> premium.sixMonthPlan.performClick());
        AppStart.run(1000);
        PurchaseActivity purchase = ScreensTest.open(PurchaseActivity.class, shadowOf(app).getNextStartedActivity());
        ShadowActivity.IntentForResult buy = shadowOf(purchase).getNextStartedActivityForResult();
        BuyActivity store = ScreensTest.open(BuyActivity.class, buy.intent);
        AppStart.onMain(() -> shadowOf(purchase).receiveResult(buy.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent()));
        // A re-enabled purchase control marks the end of the flow; the hidden progress bar and the
        // unverified six-month plan show the cancel granted nothing.
        idleUntil(() -> premium.purchaseEnabled);
        assertEquals(View.INVISIBLE, premium.progressBar.getVisibility());
        assertFalse(IapPurchaseManager.isVerified(6));
    }

    @Test
    public void b_restoreVerifiesAPurchaseTheStoreHolds() throws Exception {
        // Writes an annual subscription straight into the store's records, so restore finds it
        // without a purchase flow.
        InAppBillingService.recordPurchase(app.getPackageName(), IapPurchaseManager.annualProductId, "subs");
        PremiumActivity premium = ScreensTest.open(PremiumActivity.class, null);
        // The control clicked here starts the restore.
        AppStart.onMain(() -> premium.findViewById(R.id.fr).performClick());
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Purchases restored", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(IapPurchaseManager.isVerified(12));
    }

    @Test
    public void c_receiptNotSignedByTheStoreIsInvalid() throws Exception {
        JSONObject forged = new JSONObject().put("packageName", app.getPackageName())
                .put("productId", IapPurchaseManager.halfYearProductId).put("purchaseState", 0).put("purchaseTime", 1L);
        // The signature is not one the store made, so the verifier must report valid as false.
        Purchase purchase = new Purchase("subs", forged, forged.toString(), "c2lnbmF0dXJl", "", 0L);
        List<Object> results = new ArrayList<>();
        // verify runs on the main thread and reports through the callback, which adds the result
        // and then the error, so index 0 is the result and index 1 the error.
        AppStart.onMain(() -> new ReceiptVerifier(app, purchase, (result, error) -> { results.add(result); results.add(error); }).verify(false));
        idleUntil(() -> !results.isEmpty());
        assertFalse(((ReceiptVerifier.VerifyResult) results.get(0)).valid);
        // A null error means the receipt was judged invalid rather than failing to be checked.
        assertNull(results.get(1));
    }

    @Test
    public void d_restoreWithNoStoreServiceToBindFails() throws Exception {
        // The store still holds the purchases of a and b; only its billing service is gone.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(BillingConnection.createIntent(), "com.android.vending");
        PremiumActivity premium = ScreensTest.open(PremiumActivity.class, null);
        AppStart.onMain(() -> premium.findViewById(R.id.fr).performClick());
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The expected title is read from R.string.ae rather than written out, so this assert does
        // not depend on the text of that resource.
        assertEquals(app.getString(R.string.ae), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of AppStart.run(50); the condition is checked before each round, so a
        // condition already true returns at once.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            AppStart.run(50);
        }
        // Checks again after the loop, so a condition still false fails with "timed out" instead
        // of letting the test go on.
        assertTrue("timed out", done.getAsBoolean());
    }
}

package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.BuyActivity;
import com.android.vending.billing.InAppBillingService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.vallara.internal.service.iap.PurchaseActivity;
import net.vallara.service.iap.ReceiptServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

// The framework base VpnApplication builds on: VpnApplication's start reads the product ids (once,
// IapPurchaseManager's static init) before a test can serve the config they come from.
@Config(application = AppInitApplication.class)
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IapPurchaseTest {
    private static ReceiptServer receipts;
    private Application app;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (receipts == null) {
            // The app's config, fetched from the config server stand-in, names the verify server.
            receipts = ReceiptServer.start();
            ConfigServer config = new ConfigServer(Collections.singletonMap("iap_verify", receipts.verifyUrl()));
            RemoteConfigFetcher fetcher = new RemoteConfigFetcher(app, config.getUrl(), "", true, (changed, success) -> { });
            fetcher.loadIfNeeded(true, 0);
            idleUntil(() -> fetcher.config != null);
            config.stop();
            // Read as the start reads a fetched config file.
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            remoteConfig.load();
            remoteConfig.configMap = RemoteConfig.mergeMaps(remoteConfig.configMap, remoteConfig.dataMap);
        }
        // The host's part: the store app is installed and its billing service binds.
        Intent bind = BillingConnection.createIntent();
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new ServiceInfo();
        store.serviceInfo.packageName = "com.android.vending";
        store.serviceInfo.name = InAppBillingService.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, store);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(store.serviceInfo.packageName, store.serviceInfo.name),
                Robolectric.setupService(InAppBillingService.class).onBind(bind));
        SdkInitializer.initialize(app, new ServiceInitializer());
        idleUntil(() -> PurchaseManager.getInstance().inventory.queried);
    }

    @Test
    public void a_monthlyPurchaseIsCancelledInTheStore() {
        IapPurchaseManager.getInstance().purchase(1, new IapPurchaseManager.PurchaseCallback() {
            public void onStartFailed(String reason) { events.add("startFailed " + reason); }
            public void onPurchased() { events.add("purchased"); }
            public void onCancel() { events.add("cancel"); }
            public void onSuccess() { events.add("success"); }
            public void onVerificationFailed(CoreError error) { events.add("verificationFailed"); }
            public void onPurchaseFailed(CoreError error) { events.add("purchaseFailed " + error); }
        });
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idleUntil(() -> shadowOf(purchase).peekNextStartedActivityForResult() != null);
        // The host returns the store's buy screen result to the activity that asked for it.
        ShadowActivity.IntentForResult buy = shadowOf(purchase).getNextStartedActivityForResult();
        BuyActivity screen = Robolectric.buildActivity(BuyActivity.class, buy.intent).setup().get();
        shadowOf(purchase).receiveResult(buy.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idleUntil(() -> !events.isEmpty());
        assertEquals("[cancel]", events.toString());
        assertFalse(IapPurchaseManager.hasAnySubscription());
    }

    @Test
    public void b_recordedPurchaseIsVerifiedThenRestoredAgain() throws Exception {
        InAppBillingService.recordPurchase(app.getPackageName(), IapPurchaseManager.annualProductId, "subs");
        restore();
        assertEquals("[refreshed]", events.toString());
        assertEquals(BillingHelper.PurchaseState.VERIFIED, PurchaseManager.getInstance().stateStore.getPurchaseState(IapPurchaseManager.annualProductId));
        assertTrue(IapPurchaseManager.hasAnySubscription());
        events.clear();
        restore();
        assertEquals("[refreshed]", events.toString());
        assertTrue(IapPurchaseManager.isVerified(12));
    }

    @Test
    public void c_receiptNotSignedByTheStoreIsInvalid() throws Exception {
        JSONObject forged = new JSONObject().put("packageName", app.getPackageName())
                .put("productId", IapPurchaseManager.halfYearProductId).put("purchaseState", 0).put("purchaseTime", 1L);
        Purchase purchase = new Purchase("subs", forged, forged.toString(), "c2lnbmF0dXJl", "", 0L);
        List<Object> results = new ArrayList<>();
        new ReceiptVerifier(app, purchase, (result, error) -> { results.add(result); results.add(error); }).verify(false);
        idleUntil(() -> !results.isEmpty());
        assertFalse(((ReceiptVerifier.VerifyResult) results.get(0)).valid);
        assertNull(results.get(1));
    }

    @Test
    public void d_purchaseIsReportedToTheStatsServer() throws Exception {
        Files.write(Paths.get("target/device.properties"), ("debug.iap.stats=" + receipts.statsUrl() + "\n").getBytes());
        new PurchaseFlowCallback(IapPurchaseManager.getInstance(), IapPurchaseManager.monthlyProductId, null).onPurchased();
        idleUntil(() -> !receipts.stats.isEmpty());
        assertEquals(IapPurchaseManager.monthlyProductId, receipts.stats.get(0).getString("product_id"));
        assertEquals("PURCHASE", receipts.stats.get(0).getString("event_type"));
    }

    private void restore() {
        PurchaseManager.getInstance().queryInventory(true, new ProductQueryListener(new PurchaseRequest(
                new RefreshResultCallback(IapPurchaseManager.getInstance(), new IapPurchaseManager.RefreshCallback() {
                    public void onRefreshed() { events.add("refreshed"); }
                    public void onRefreshFailed(String reason) { events.add("refreshFailed " + reason); }
                }))));
        idleUntil(() -> !events.isEmpty() && !IapPurchaseManager.getInstance().refreshing && !IapPurchaseManager.getInstance().purchasing);
    }

    private static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}

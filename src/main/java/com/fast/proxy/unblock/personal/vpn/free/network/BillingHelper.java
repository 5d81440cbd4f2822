/*
 * Runs the purchase flow for one product through PurchaseFlow. It is configured with a sku, a
 * share point and a PurchaseListener that hears about cancel, purchase, verification and failure.
 * isServiceAvailable checks whether any installed service answers the billing connection's intent.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class BillingHelper extends PurchaseFlow {

    public interface PurchaseListener {
        void onCancel();

        void onVerificationFailed(CoreError error);

        void onSuccess();

        void onPurchased();

        void onPurchaseFailed(CoreError error);
    }

    public enum PurchaseState {
        NONE,
        PURCHASING,
        VERIFYING,
        SHOULD_VERIFY,
        VERIFIED,
    }

    /**
     * Integer item-type codes. BOTH is its own constant rather than being built from INAPP | SUBS,
     * although 1 | 2 also gives 3.
     */
    public static final class ItemType {
        public static final int INAPP = 1;
        public static final int SUBS = 2;
        public static final int BOTH = 3;
        private static final int[] ALL = {INAPP, SUBS, BOTH};
    }

    public static boolean isServiceAvailable() {
        boolean available = false;
        PurchaseManager.getInstance();
        Context context = AppConfig.getContext();
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 applies no extra resolution filters. A null or empty list means no service
        // handles the billing intent, and false is returned.
        List<ResolveInfo> services = packageManager.queryIntentServices(BillingConnection.createIntent(), 0);
        if (services != null && !services.isEmpty()) {
            available = true;
        }

        return available;
    }

    public BillingHelper(String sku, int sharePoint, PurchaseListener listener) {
        super(sku, sharePoint, listener);
    }

    @Override
    public void start() {
        super.start();
    }
}

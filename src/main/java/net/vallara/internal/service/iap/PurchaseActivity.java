/*
 * Runs one in-app purchase flow in an activity with no title bar and no transition animations.
 * onCreate registers this activity with PurchaseManager, reads the pending PurchaseParams and
 * closes if there are none; otherwise it connects the billing host with a BillingConnectCallback
 * carrying the package name and the params serialized as developer payload. The purchase screen
 * reports back through onActivityResult, which turns the returned extras into either a Purchase or
 * an error name. Every branch there ends in deliverResult, which hands the outcome to
 * PurchaseManager.finishPurchase and closes the activity, while the back key is swallowed so the
 * flow cannot be abandoned midway.
 */
package net.vallara.internal.service.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.KeyEvent;

import com.fast.proxy.unblock.personal.vpn.free.network.PurchaseManager;
import com.fast.proxy.unblock.personal.vpn.free.network.PurchaseParams;
import com.fast.proxy.unblock.personal.vpn.free.network.IapUtils;
import com.fast.proxy.unblock.personal.vpn.free.network.Logger3;
import com.fast.proxy.unblock.personal.vpn.free.network.Purchase;
import com.fast.proxy.unblock.personal.vpn.free.network.CoreError;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseActivity extends Activity {

    static HandlerThread purchaseThread;
    Logger3 logger;
    public PurchaseParams purchaseRequest;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = new Logger3(getClass().getSimpleName());
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before any content is set.
        requestWindowFeature(1);
        // Zero animations make the activity appear without a transition; finish does the same on
        // exit.
        overridePendingTransition(0, 0);
        PurchaseManager.getInstance().setActivity(this);
        purchaseRequest = PurchaseManager.getInstance().getOptions();
        // A null value means no purchase is pending, so the activity closes without calling
        // finishPurchase.
        if (purchaseRequest == null) {
            finish();
            return ;
        }

        final String packageName = getPackageName();
        // The serialized params travel as developer payload through the connect callback.
        final String developerPayload = purchaseRequest.toJsonString();
        logger.log("onCreate() purchasing:" + purchaseRequest.sku, "oldSKUs:" + purchaseRequest.skuList, "developerPayload:",
                developerPayload);
        PurchaseManager.getInstance().getHost().connect(new BillingConnectCallback(this, packageName, developerPayload));

    }

    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.log("onActivityResult() " + requestCode + "," + resultCode + "," + data);
        // 0x2711 must match the request code passed to startIntentSenderForResult in
        // BuyIntentTask.
        if (requestCode != 0x2711) {
            // A mismatched code is still reported through deliverResult, so PurchaseManager always
            // receives an outcome.
            deliverResult(null, "request_code_not_match");
        } else if (data == null) {
            logger.log("Null data in IAB activity result.");
            deliverResult(null, "bad_response_received");
        } else {
            int responseCode = IapUtils.getResponseCode(data.getExtras());
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            logger.log("onActivityResult() requestCode=" + requestCode + " resultCode=" + resultCode);
            logger.log("Data Extras:" + data.getExtras());
            logger.log("- RESPONSE_CODE:", String.valueOf(responseCode));
            logger.log("- RESPONSE_INAPP_PURCHASE_DATA:", purchaseData);
            logger.log("- RESPONSE_INAPP_SIGNATURE:", dataSignature);
            logger.log("- KEY_ACCOUNT:" + data.getStringExtra("com.google.android.finsky.analytics.LoggingContext.KEY_ACCOUNT"));
            logger.log("- KEY_LAST_EVENT_ID:" + data.getLongExtra("com.google.android.finsky.analytics.LoggingContext.KEY_LAST_EVENT_ID", 0));
            logger.log("- KEY_USE_DEFAULT_LOGGER:" + data.getStringExtra("com.google.android.finsky.analytics.LoggingContext.KEY_USE_DEFAULT_LOGGER"));
            logger.log("Expected item type: ", purchaseRequest.getTypeName());

            // Success needs both Activity.RESULT_OK and billing response 0; e.g. RESULT_OK with
            // response 1 falls to the else branch and reports the name IapUtils gives code 1.
            if (resultCode == Activity.RESULT_OK && responseCode == 0) {
                if (purchaseData == null || dataSignature == null) {
                    logger.log("BUG: either purchaseData or dataSignature is null.");
                    deliverResult(null, "unknown_error");
                } else {
                    JSONObject json = null;
                    try {
                        // Malformed purchase JSON reports bad_response_received and returns before
                        // any Purchase is built.
                        json = new JSONObject(purchaseData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        deliverResult(null, "bad_response_received");
                        return ;
                    }

                    // The Purchase keeps the parsed JSON alongside the raw data and signature,
                    // plus the account and last event id extras, the id defaulting to 0 when
                    // absent.
                    deliverResult(new Purchase(purchaseRequest.getTypeName(),
                            json, purchaseData, dataSignature,
                            data.getStringExtra("com.google.android.finsky.analytics.LoggingContext.KEY_ACCOUNT"),
                            data.getLongExtra("com.google.android.finsky.analytics.LoggingContext.KEY_LAST_EVENT_ID", 0)), null);
                }
            } else {
                String error_result = IapUtils.getErrorName(responseCode);
                logger.log("Payment failed:", error_result);
                deliverResult(null, error_result);
            }
        }
    }

    /**
     * Callers pass either a result or an error name; a non-null name is wrapped in a CoreError
     * before both go to finishPurchase.
     */
    final void deliverResult(Purchase result, String errorName) {
        CoreError error = null;
        if (errorName != null) {
            error = new CoreError(errorName, null, (byte) 0);
        }
        PurchaseManager.getInstance().finishPurchase(result, error);
        finish();
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; returning true consumes it so back cannot close the
        // activity before a result is delivered.
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void onDestroy() {
        super.onDestroy();
        logger.log("onDestroy");
    }
}

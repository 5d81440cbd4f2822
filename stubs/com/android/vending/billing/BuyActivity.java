package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;

/**
 * Stand-in for the store's buy screen, opened by InAppBillingService's buy intent: no payment can
 * be made here, so the user cancels (RESPONSE_CODE 1) and the screen closes. Only a test's own
 * call to payNext makes the next buy paid: the store records the purchase (recordPurchase) and
 * returns its signed data as the store's buy screen does.
 */
public final class BuyActivity extends Activity {
    private static volatile boolean payNext;

    /** A test's own call: the next buy screen is paid. */
    public static void payNext() {
        payNext = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent buy = getIntent();
        if (payNext) {
            payNext = false;
            try {
                // The developerPayload extra from the buy intent is not passed on, so this
                // purchase data lacks the developerPayload field that the Play Store's purchase
                // data carries.
                String data = InAppBillingService.recordPurchase(buy.getStringExtra("packageName"), buy.getStringExtra("sku"), buy.getStringExtra("type"));
                setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                        .putExtra("INAPP_DATA_SIGNATURE", InAppBillingService.sign(data)));
            } catch (JSONException e) {
                setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 6));
            }
        } else {
            setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        }
        finish();
    }
}

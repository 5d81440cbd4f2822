/*
 * Fetches the owned purchases of one item type from the billing service and holds what a query run
 * needs. Besides the logger, it keeps the listener for the combined result and two handlers that
 * queryInventory sets after construction. ServiceConnectCallback posts the work to workerHandler.
 * PurchaseQueryTask calls queryPurchases once per item type and posts the outcome back through
 * callbackHandler with ResultDeliveryTask.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class InventoryQuerier {
    private Context context;
    final Logger3 logger;
    /**
     * Receives either the combined purchase list or the error, always through callbackHandler.
     */
    ResultCallback<ArrayList<Purchase>> listener;
    /**
     * Runs the blocking service calls; queryInventory binds it to the worker looper.
     */
    Handler workerHandler;
    /**
     * Delivers results on the looper of the thread that started the query.
     */
    Handler callbackHandler;

    InventoryQuerier(Context context, ResultCallback<ArrayList<Purchase>> listener) {
        this.context = context;
        logger = new Logger3(context, getClass().getSimpleName());
        this.listener = listener;
    }

    /**
     * Pages through getPurchases until the continuation token runs out and returns every parsed
     * purchase in page order. It throws PurchaseException on a non-zero response code, on a
     * missing data or signature list, or on RemoteException. Any of these discards the pages
     * already read.
     */
    final ArrayList<Purchase> queryPurchases(String itemType, BillingService service) throws PurchaseException {
        // A null token asks for the first page.
        String continueToken = null;

        String packageName = context.getPackageName();
        ArrayList<Purchase> purchases = new ArrayList<>();

        do {
            try {
                Bundle ownedItems = service.getPurchases(3, packageName, itemType, continueToken);
                int response = IapUtils.getResponseCode(ownedItems);

                // Any non-OK page aborts the whole query; nothing gathered so far is returned.
                if (response != 0) {
                    throw new PurchaseException(new CoreError(IapUtils.getErrorName(response), "response_code_not_ok"));
                }

                ArrayList<String> ownedSkus = null;
                if (ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")) {
                    ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                }

                ArrayList<String> signatureList = null;
                if (ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                    signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                }

                // Both lists are required even when empty, so a response that lacks either key is
                // treated as malformed.
                if (ownedSkus == null || signatureList == null) {
                    CoreError error = new CoreError("bad_response_received", "some_list_is_null");
                    logger.log("queryPurchases()", error.getMessage(), "purchaseDataList:", ownedSkus, "signatureList:", signatureList);
                    throw new PurchaseException(error);
                }

                if (ownedSkus.size() > 0) {
                    logger.log("Querying owned items,", itemType);
                    for (int i = 0; i < ownedSkus.size(); ++i) {
                        // Data and signatures are paired by index. With 3 data entries and 2
                        // signatures, only indices 0 and 1 are read and the third entry is
                        // dropped.
                        if (signatureList.size() > i) {
                            String data = ownedSkus.get(i);
                            JSONObject dataJson;
                            try {
                                dataJson = new JSONObject(data);
                            } catch (JSONException e) {
                                // An entry that is not valid JSON is skipped without an error, and
                                // the rest of the page is still read.
                                continue;
                            }

                            String signature = signatureList.get(i);

                            Purchase purchase = new Purchase(itemType, dataJson, data, signature, "", 0L);
                            purchases.add(purchase);
                            logger.log(String.valueOf(i), purchase.toString());
                        }
                    }
                }
                // A missing token yields null, which TextUtils.isEmpty treats like an empty string
                // and so ends the loop.
                continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
            } catch (RemoteException e) {
                e.printStackTrace();
                throw new PurchaseException(new CoreError("bad_response_received", e.getMessage()));
            }
        } while (!TextUtils.isEmpty(continueToken));

        return purchases;
    }
}

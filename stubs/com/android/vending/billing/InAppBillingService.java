/*
 * Serves the billing binder from an in-memory purchase list: each recorded purchase is signed with
 * an RSA key pair made once per process, and getPurchases, getBuyIntent and consumePurchase read
 * or change that list under its lock.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import com.fast.proxy.unblock.personal.vpn.free.network.BillingService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the store app's billing service, a host service that can't be had here. It
 * answers unpaid: billing is supported, nothing is owned, a product without an id is unavailable,
 * and a buy intent opens BuyActivity, where the user cancels. Only a test's own call
 * (recordPurchase, or BuyActivity.payNext for a paid buy) adds a purchase; each is signed with a
 * key made at start, which ReceiptServer checks. The host binds it for
 * BillingConnection.createIntent().
 */
public final class InAppBillingService extends Service {
    /**
     * Unlike the store, which signs with the key of the app's developer account, purchases here
     * carry a signature from a key made when the class loads, so only verify can check them.
     */
    private static final KeyPair KEYS = newKeys();
    /** Each purchase: type, data, signature, productId, packageName, token. */
    private static final List<String[]> PURCHASES = new ArrayList<>();

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records an owned purchase of productId ("inapp" or "subs") and returns its JSON. */
    public static String recordPurchase(String packageName, String productId, String type) throws JSONException {
        JSONObject purchase = new JSONObject()
                .put("orderId", "GPA." + UUID.randomUUID())
                .put("packageName", packageName)
                .put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("autoRenewing", "subs".equals(type));
        String data = purchase.toString();
        synchronized (PURCHASES) {
            PURCHASES.add(new String[]{type, data, sign(data), productId, packageName, purchase.getString("purchaseToken")});
        }
        return data;
    }

    static String sign(String data) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(KEYS.getPrivate());
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when signature is this store's signature of data. */
    public static boolean verify(String data, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KEYS.getPublic());
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static boolean knownType(String type) {
        return "inapp".equals(type) || "subs".equals(type);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return apiVersion < 3 ? 3 : knownType(type) ? 0 : 5;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                if (!knownType(type) || sku == null) {
                    return response(5);
                }
                // The store sells no product without an id: item unavailable.
                if (sku.isEmpty()) {
                    return response(4);
                }
                synchronized (PURCHASES) {
                    for (String[] purchase : PURCHASES) {
                        if (purchase[3].equals(sku) && purchase[4].equals(packageName)) {
                            return response(7);
                        }
                    }
                }
                Intent buy = new Intent(InAppBillingService.this, BuyActivity.class)
                        .putExtra("packageName", packageName).putExtra("sku", sku).putExtra("type", type).putExtra("developerPayload", developerPayload);
                Bundle bundle = response(0);
                bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingService.this, 0, buy,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                return bundle;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String developerPayload) {
                // The oldSkus list is ignored here, whereas the store's upgrade call replaces
                // those subscriptions.
                return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                if (!knownType(type)) {
                    return response(5);
                }
                ArrayList<String> data = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                synchronized (PURCHASES) {
                    for (String[] purchase : PURCHASES) {
                        if (purchase[0].equals(type) && purchase[4].equals(packageName)) {
                            data.add(purchase[1]);
                            signatures.add(purchase[2]);
                        }
                    }
                }
                // Unlike the store, the reply has no INAPP_PURCHASE_ITEM_LIST or continuation
                // token; continuationToken is ignored and all matches come at once.
                Bundle bundle = response(0);
                bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return bundle;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                synchronized (PURCHASES) {
                    for (String[] purchase : PURCHASES) {
                        if ("inapp".equals(purchase[0]) && purchase[5].equals(purchaseToken)) {
                            PURCHASES.remove(purchase);
                            return 0;
                        }
                    }
                }
                return 8;
            }
        };
    }
}

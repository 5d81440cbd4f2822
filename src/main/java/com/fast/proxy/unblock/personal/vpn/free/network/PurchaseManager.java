/*
 * Process-wide singleton that drives purchase flows and tracks each sku's purchase state. A flow
 * launched by PurchaseDispatchCallback ends in finishPurchase. That records the purchase as
 * SHOULD_VERIFY and starts receipt verification. VerifyCallback then may consume the item, and
 * verifyDidFinish updates stateStore; for subscriptions it fetches details before the flow
 * finishes. getState builds each sku's state from the showing activity, the verifying map, the
 * cached inventory and stateStore, in that order of precedence. queryInventory shares one running
 * query among all callers and reconciles stateStore with the result. host and stateStore must be
 * assigned before these paths run; getHost throws when host is missing.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.vallara.internal.service.iap.PurchaseActivity;

public final class PurchaseManager {
    private static final PurchaseManager instance  = new PurchaseManager();

    /**
     * The flow whose purchase activity is showing; getOptions reads it and finishPurchase consumes
     * it.
     */
    PurchaseFlow  pendingTransaction;

    /**
     * Flows keyed by sku. An entry makes getState report VERIFYING, and only verifyDidFinish
     * removes it.
     */
    final HashMap<String, PurchaseFlow> verifyingTransactions = new HashMap<>();

    public BillingConnection host;

    public Logger3 logger;

    public ProductStore stateStore;
    private Map<String, CoreError> pendingErrors = new HashMap<>();
    /**
     * -1 until PurchaseTypeCallback stores 0, 2, 3 or 5.
     */
    int         subscriptionSupport = -1;
    public final InventoryCache inventory           = new InventoryCache();

    /**
     * A weak reference, so the singleton does not keep a finished activity alive.
     */
    private WeakReference<PurchaseActivity> activityRef;

    private PurchaseManager() {
    }

    public static PurchaseManager getInstance() {
        return instance;
    }

    /**
     * On success, an invalid receipt or any in-app item is removed from inventory and stateStore.
     * A valid subscription instead gets the server timestamp and is stored as VERIFIED. For
     * example, a valid in-app receipt is deleted locally, raises no error and finishes the flow
     * directly. When error is set on entry, purchase and result may be null and are never read.
     */
    void verifyDidFinish(PurchaseFlow flow, Purchase purchase, ReceiptVerifier.VerifyResult result, CoreError error) {
        String sku = flow.params.sku;
        if (error == null) {
            if (!result.valid || flow.params.type == BillingHelper.ItemType.INAPP) {
                inventory.removeOwned(sku);
                stateStore.deletePurchase(sku);
                logger.log("verifyDidFinish", "sku:", sku, "delete payment");
            } else {
                purchase.setPurchaseTime(result.timestamp);
                stateStore.savePurchase(purchase, BillingHelper.PurchaseState.VERIFIED);
                logger.log("verifyDidFinish", "sku:", sku, "update state verified");
            }

            // An invalid receipt becomes an invalid_receipt error that carries the server's
            // response, so the flow fails even though the call itself succeeded.
            if (!result.valid) {
                error = new CoreError("invalid_receipt", null);
                error.putUserInfo("response", result.extra);
            }
        }

        logger.log("verifyDidFinish", "sku:", sku, "purchaseError?", error);

        // Removed before the flow is notified, so listeners reacting to the result no longer see
        // VERIFYING for this sku.
        verifyingTransactions.remove(sku);
        if (error != null) {
            flow.notifyResult(error, false);
        } else {
            if (flow.params.type == BillingHelper.ItemType.SUBS) {
                // Subscriptions fetch their details before the flow finishes.
                Context context = AppConfig.getContext();
                new ReceiptVerifier(context, purchase,
                        new DetailsFetchCallback(inventory, new PurchaseInfoCallback(this, sku, flow))).verify(true);
            } else {
                flow.notifyFinished(true);
            }
        }
    }

    /**
     * Registers the flow as verifying and checks the receipt; VerifyCallback decides whether to
     * consume first and then calls verifyDidFinish.
     */
    private void verifyWithReceipt(final PurchaseFlow flow, final Purchase purchase) {
        final String sku = flow.params.sku;
        verifyingTransactions.put(sku, flow);

        logger.log("verify() start, transaction=", flow.toString());

        Context context = AppConfig.getContext();

        new ReceiptVerifier(
                context,
                purchase,
                new VerifyCallback(this, flow, purchase)
        ).verify(false);
    }
    /**
     * Registers the flow first, so getState reports VERIFYING even while the inventory lookup
     * runs. justNow=true skips the stored purchase and looks in the inventory. That lookup passes
     * false to queryInventory, so a cache that has already been queried is used without
     * refetching. A sku missing from the inventory ends with item_not_owned; a found purchase is
     * stored as SHOULD_VERIFY and then verified.
     */
    void verifyTransaction(final PurchaseFlow flow, boolean justNow) {
        final String sku = flow.params.sku;

        verifyingTransactions.put(sku, flow);

        final Purchase purchase = justNow ? null : stateStore.findPurchase(sku);
        if (purchase == null) {
            logger.log("verify() requesting payment, transaction=", flow.toString());

            queryInventory(false, new ResultCallback() {
                @Override
                public void onResult(Object result, CoreError error) {
                    if (error != null) {
                        verifyDidFinish(flow, null, null, error);
                    } else {
                        Purchase purchase1 = inventory.getOwned(sku);
                        if (purchase1 == null) {
                            CoreError notOwnedError = new CoreError("item_not_owned", null, (byte) 0);
                            verifyDidFinish(flow, null, null, notOwnedError);
                        } else {
                            stateStore.savePurchase(purchase1, BillingHelper.PurchaseState.SHOULD_VERIFY);
                            verifyWithReceipt(flow, purchase1);
                        }
                    }
                }
            });
        } else {
            verifyWithReceipt(flow, purchase);
        }
    }

    /**
     * The reporter's handler is bound to the calling thread's looper, so that thread must have
     * one, while the sending itself is posted to the worker looper.
     */
    public static void initialize(PurchaseEvent event) {
        EventReporter er = new EventReporter(AppConfig.getContext(), event);
        er.handler = new Handler();

        new Handler(IapUtils.getWorkerLooper())
                .post(new EventSender(er));
    }

    public final PurchaseParams getOptions() {
        return pendingTransaction == null ? null : pendingTransaction.params;
    }

    public final BillingConnection getHost() {
        if (host == null) {
            throw new RuntimeException("Please call initialize of IAP first.");
        }

        return host;
    }

    /**
     * Checks in order: an empty sku is NONE, a showing activity for this sku is PURCHASING, and an
     * active verification is VERIFYING. Before the first successful query, the stored state is
     * returned, or NONE if there is none. After it, an unowned or not-PURCHASED item is NONE. A
     * VERIFIED subscription whose detail expires before Config.getSubscriptionCheckTime() is also
     * NONE. Otherwise the stored state is returned, and an owned, purchased sku with nothing
     * stored is SHOULD_VERIFY.
     */
    public final BillingHelper.PurchaseState getState(String sku) {
        if (TextUtils.isEmpty(sku)) {
            return BillingHelper.PurchaseState.NONE;
        }

        PurchaseActivity activity = getActivity();
        // The activity's request may be null, which never matches a non-empty sku.
        if (activity != null && sku.equals(activity.purchaseRequest == null ? null : activity.purchaseRequest.sku)) {
            return BillingHelper.PurchaseState.PURCHASING;
        }

        if (verifyingTransactions.containsKey(sku)) {
            return BillingHelper.PurchaseState.VERIFYING;
        }

        if (!inventory.queried) {
            BillingHelper.PurchaseState state = stateStore.getPurchaseState(sku);
            return state == null ? BillingHelper.PurchaseState.NONE : state;
        }


        Purchase purchase = inventory.getOwned(sku);

        if (purchase == null) {
            return BillingHelper.PurchaseState.NONE;
        } else if (purchase.getPurchaseStatus() != Purchase.PurchaseStatus.PURCHASED){
            return BillingHelper.PurchaseState.NONE;
        } else {
            BillingHelper.PurchaseState state = stateStore.getPurchaseState(sku);
            if (state == BillingHelper.PurchaseState.VERIFIED && purchase.isSubscription()) {
                ProductDetail detail = getSkuDetails(sku);
                // A subscription with no fetched detail keeps its VERIFIED state, since no expiry
                // can be checked.
                if (detail != null) {
                    if (detail.getExpiryTime() < Config.getSubscriptionCheckTime()) {
                        return BillingHelper.PurchaseState.NONE;
                    }
                }
            }

            return state != null ? state : BillingHelper.PurchaseState.SHOULD_VERIFY;
        }
    }

    final PurchaseActivity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public final ProductDetail getSkuDetails(String sku) {
        return inventory.getDetails(sku);
    }

    /**
     * Called when the purchase activity ends; the activity reference is dropped first so getState
     * stops reporting PURCHASING. Without a pending flow, the result is ignored.
     * item_already_owned counts as success, and then purchase may be null. In that case
     * verifyTransaction(flow, true) finds the owned item through the inventory instead.
     */
    public final void finishPurchase(Purchase purchase, CoreError error) {
        setActivity(null);

        if (pendingTransaction != null) {
            PurchaseFlow flow = pendingTransaction;
            pendingTransaction = null;

            if (error != null && error.getKey().equals("item_already_owned")) {
                error = null;
            }

            if (error != null) {
                flow.notifyResult(error, true);
            } else {
                if (purchase != null) {
                    stateStore.savePurchase(purchase, BillingHelper.PurchaseState.SHOULD_VERIFY);
                    inventory.addOwned(purchase);
                }


                // The flow is notified before verification starts; verification later reports to
                // the same flow again through verifyDidFinish.
                flow.notifyFinished(false);

                if (purchase == null) {
                    verifyTransaction(flow, true);
                } else {
                    verifyWithReceipt(flow, purchase);
                }
            }
        }
    }

    public final void setActivity(PurchaseActivity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * Runs a query when justNow is set or no query has yet succeeded; otherwise the cached owned
     * list goes straight to the callback with no error. Callers that arrive while a query runs
     * join its listeners instead of starting another.
     */
    public final void queryInventory(boolean justNow, ResultCallback<ArrayList<Purchase>> callback) {
        if (justNow || !inventory.queried) {
            Context context = AppConfig.getContext();
            ResultCallback<InventoryCache> listener = new ResultCallback<InventoryCache>() {
                @Override
                public void onResult(InventoryCache cache, CoreError error) {
                    // A failed query still delivers the cache, so this reconciliation also runs
                    // then, over the owned items left from before.
                    if (cache != null) {
                        // Iterates over a copy, so removing entries inside the loop does not
                        // disturb the iteration. Items not in PURCHASED status are dropped from
                        // inventory and stateStore, and those that are not subscriptions are also
                        // consumed.
                        for (Purchase p : cache.getAllOwned()) {
                            String sku = p.productId;
                            if (p.getPurchaseStatus() != Purchase.PurchaseStatus.PURCHASED) {
                                inventory.removeOwned(sku);
                                stateStore.deletePurchase(sku);
                                if (!p.isSubscription()) {
                                    new ConsumeOperation(p).start(null);
                                }
                            } else {
                                BillingHelper.PurchaseState state = stateStore.getPurchaseState(sku);
                                // A purchased item with no stored state is recorded as needing
                                // verification; a subscription that already has a state gets its
                                // fresh detail saved.
                                if (state == null || state == BillingHelper.PurchaseState.NONE) {
                                    stateStore.savePurchase(p, BillingHelper.PurchaseState.SHOULD_VERIFY);
                                } else if (p.isSubscription()) {
                                    ProductDetail detail = inventory.getDetails(sku);
                                    if (detail != null) {
                                        stateStore.saveDetail(sku, detail);
                                    }
                                }
                            }
                        }
                        // Drops stored purchases that the inventory no longer owns, so stateStore
                        // never keeps an item the billing service does not report.
                        for (Purchase scp : stateStore.getAllPurchases()) {
                            String sku = scp.productId;
                            Purchase owned = inventory.getOwned(sku);
                            if (owned == null) {
                                stateStore.deletePurchase(sku);
                            }
                        }

                        // Local broadcast sent after each reconciliation, so observers can re-read
                        // states.
                        Intent intent = new Intent("net.vallara.service.iap.inventory_did_update");
                        LocalBroadcastManager.getInstance(AppConfig.getContext()).sendBroadcast(intent);
                    }

                    // The callback gets a fresh copy of the owned list, or null when no cache was
                    // delivered, together with the query's error.
                    if (callback != null) {
                        ArrayList<Purchase> purchases = cache == null ? null : cache.getAllOwned();
                        callback.onResult(purchases, error);
                    }
                }
            };
            if (!justNow && inventory.queried) {
                listener.onResult(inventory, null);
            } else {
                // Queued here and notified when the running query, new or already in flight,
                // finishes.
                inventory.listeners.add(listener);
                if (inventory.queryTask == null) {
                    inventory.queryTask = new InventoryQuerier(context, new InventoryQueryCallback(inventory, context));
                    InventoryQuerier querier = inventory.queryTask;
                    querier.workerHandler = new Handler(IapUtils.getWorkerLooper());
                    // Bound to this thread's looper, so query results come back on the thread that
                    // called queryInventory.
                    querier.callbackHandler = new Handler();
                    instance.getHost().connect(new ServiceConnectCallback(querier));
                }
            }
        } else if (callback != null) {
            callback.onResult(inventory.getAllOwned(), null);
        }
    }
}

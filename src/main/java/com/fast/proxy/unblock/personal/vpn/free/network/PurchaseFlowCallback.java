/*
 * Adapts BillingHelper events for one purchase to the caller's PurchaseCallback, which may be
 * null. Cancel, verification failure, success and purchase failure clear the manager's purchasing
 * flag. onPurchased is an intermediate step and leaves the flag set. On success the
 * SubscriptionType property is updated and the purchase is bound with the server before the caller
 * hears of it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.firebase.analytics.FirebaseAnalytics;

final class PurchaseFlowCallback implements BillingHelper.PurchaseListener
{
	final IapPurchaseManager.PurchaseCallback callback;
	final String productId;
	final IapPurchaseManager manager;

	PurchaseFlowCallback(IapPurchaseManager manager, String productId,
	                     IapPurchaseManager.PurchaseCallback callback)
	{
		this.manager = manager;
		this.productId = productId;
		this.callback = callback;
	}

	@Override
	public final void onCancel()
	{
		manager.purchasing = false;
		if (callback != null)
		{
			callback.onCancel();
		}
	}

	@Override
	public final void onVerificationFailed(CoreError error)
	{
		manager.purchasing = false;
		if (callback != null)
		{
			callback.onVerificationFailed(error);
		}
	}

	@Override
	public final void onSuccess()
	{
		manager.purchasing = false;
		// Evaluated after the flag is cleared, using the verification state as PurchaseManager now
		// reports it.
		FirebaseAnalytics.getInstance(AppInitApplication.getAppContext())
				.setUserProperty("SubscriptionType",
						IapPurchaseManager.hasAnySubscription() ? "vip" : "normal");
		manager.bindPurchaseWithServer(productId);
		if (callback != null)
		{
			callback.onSuccess();
		}
	}

	@Override
	public final void onPurchased()
	{
		// The event carries the product JSON and an empty promotion code; PurchaseManager is
		// initialized with it before the caller is notified.
		PurchaseEvent event = new PurchaseEvent(productId, "PURCHASE",
				productId,
				PurchaseJsonFactory.buildProductJson(productId),
				"",
				PurchaseJsonFactory.buildPromotionJson(""));
		PurchaseManager.getInstance().initialize(event);

		if (callback != null)
		{
			callback.onPurchased();
		}
	}

	@Override
	public final void onPurchaseFailed(CoreError error)
	{
		manager.purchasing = false;
		if (callback != null)
		{
			callback.onPurchaseFailed(error);
		}
	}
}

/*
 * Continues a refresh pass one type at a time. Each instance shares the iterator over the
 * remaining types and, when its verification purchase succeeds, binds its own type and resumes the
 * walk. Any failure reports through RefreshCallback and clears refreshing, which abandons the
 * types not yet reached.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Iterator;

final class RebindCallback implements IapPurchaseManager.PurchaseCallback
{
	final IapPurchaseManager.RefreshCallback callback;
	final Iterator iterator;
	final int months;
	final IapPurchaseManager manager;

	RebindCallback(IapPurchaseManager manager, IapPurchaseManager.RefreshCallback callback, int months, Iterator iterator)
	{
		this.manager = manager;
		this.callback = callback;
		this.months = months;
		this.iterator = iterator;
	}

	@Override
	public final void onCancel()
	{
		callback.onRefreshFailed("IAP purchaseCancel");
		manager.refreshing = false;
	}

	@Override
	public final void onVerificationFailed(CoreError error)
	{
		callback.onRefreshFailed("IAP verificationFailed: " + error.getMessage());
		manager.refreshing = false;
		new StringBuilder("rebindPurchase, verificationFailed: ")
				.append(error);
	}

	@Override
	public final void onSuccess()
	{
		// With remaining types [6, 12] where 6 is verified and 12 needs verification, 6 is bound
		// and a purchase starts for 12 with a new instance on the same iterator; refreshing stays
		// set until that chain ends.
		manager.bindProduct(months);
		while (iterator.hasNext())
		{
			// The raw iterator's elements are cast to int, which relies on the Integer list built
			// by RefreshResultCallback.
			int type = (int) iterator.next();
			if (IapPurchaseManager.shouldVerify(type))
			{
				manager.purchase(type, new RebindCallback(manager, callback, type, iterator));
				return;
			}
			else if (IapPurchaseManager.isVerified(type))
			{
				manager.bindProduct(type);
			}
		}
		callback.onRefreshed();
		manager.refreshing = false;
	}

	@Override
	public final void onPurchased()
	{
		// Does not end the refresh; the chain continues with onSuccess or a failure callback.
		new StringBuilder("rebindPurchase, purchaseSuccess")
				.append(months);
	}

	@Override
	public final void onPurchaseFailed(CoreError error)
	{
		callback.onRefreshFailed("IAP onPurchaseFailure: " + error.getMessage());
		manager.refreshing = false;
		new StringBuilder("rebindPurchase, purchaseFail: ")
				.append(error);
	}

	@Override
	public final void onStartFailed(String reason)
	{
		callback.onRefreshFailed("IAP onStartPurchaseFailure: " + reason);
		manager.refreshing = false;
	}
}

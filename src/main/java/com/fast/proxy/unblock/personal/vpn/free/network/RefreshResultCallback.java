/*
 * Handles the result of a purchase query. Each purchase's product id is mapped to a type code,
 * then the types are walked in order. Verified types are bound, and the first type that needs
 * verification starts a purchase. The rest of the walk is handed to RebindCallback, which shares
 * the same iterator.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RefreshResultCallback implements ResultCallback2
{
	final IapPurchaseManager.RefreshCallback callback;
	final IapPurchaseManager manager;

	RefreshResultCallback(IapPurchaseManager manager, IapPurchaseManager.RefreshCallback callback)
	{
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void onError(CoreError error)
	{
		callback.onRefreshFailed("refresh onFailure: " + error);
		manager.refreshing = false;
		new StringBuilder("refresh onFailure: ").append(error);
	}

	@Override
	public final void onSuccess(Object result)
	{
		// The result is expected to be a list of Purchase objects.
		ArrayList<Purchase> purchases = (ArrayList<Purchase>) result;
		List<Integer> types = new ArrayList<>();

		if (purchases.size() > 0)
		{
			for (Purchase purchase : purchases)
			{
				int type = -1;
				String productId = purchase.productId;
				if (productId != null)
				{
					if (productId.equals(IapPurchaseManager.monthlyProductId))
					{
						type = 1;
					}
					else if (productId.equals(IapPurchaseManager.halfYearProductId))
					{
						type = 6;
					}
					else if (productId.equals(IapPurchaseManager.annualProductId))
					{
						type = 12;
					}
				}

				// A null or unmatched id aborts the whole pass before any binding; for example,
				// [monthly, other] reports "unknown payment" and binds nothing.
				if (type == -1)
				{
					new StringBuilder("unknown payment: ")
							.append(purchase.toString());
					callback.onRefreshFailed("unknown payment");
					return;
				}
				types.add(type);
			}

			if (types.size() > 0)
			{
				Iterator<Integer> iterator = types.iterator();
				// For types [1, 12] with 1 verified and 12 needing verification, 1 is bound, then
				// a purchase for 12 starts and this method returns without calling onRefreshed.
				while (iterator.hasNext())
				{
					int type = iterator.next();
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
				return;
			}
		}
		// An empty purchase list counts as a successful refresh.
		callback.onRefreshed();
		manager.refreshing = false;
	}
}

/*
 * On each broadcast, while the manager's restored flag is false, re-sends server binds for
 * verified types 1, 6 and 12 that lack a local record, then updates the SubscriptionType analytics
 * property.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class RestoreReceiver extends BroadcastReceiver
{
	final IapPurchaseManager manager;

	public RestoreReceiver(IapPurchaseManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		new StringBuilder("hasRestored: ").append(manager.restored);
		// The flag is not changed here, so repeated broadcasts repeat the check; types that are
		// already recorded are skipped by rebindIfUnverified.
		if (!manager.restored)
		{
			manager.rebindIfUnverified(1);
			manager.rebindIfUnverified(6);
			manager.rebindIfUnverified(12);

			// 用户属性，订阅类型
			FirebaseAnalytics.getInstance(AppInitApplication.getAppContext())
					.setUserProperty("SubscriptionType",
							IapPurchaseManager.hasAnySubscription() ? "vip" : "normal");
		}
	}
}

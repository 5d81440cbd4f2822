/*
 * Once the unique id arrives, stores it first, then rebuilds the user info JSON from config and
 * installation data.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class InitUniqueIdCallback implements AppInitApplication.UniqueIdCallback
{
	final IapPurchaseManager manager;

	public InitUniqueIdCallback(IapPurchaseManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onUniqueIdReady(String uid)
	{
		// 拿到 uuid 之后，更新用户信息
		AppConfig.setUniqueId(uid);
		AppConfig.setUserInfo(PurchaseJsonFactory.buildUserJson());
	}
}

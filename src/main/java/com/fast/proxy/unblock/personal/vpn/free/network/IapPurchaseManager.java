/*
 * Maps the subscription type codes 1, 6 and 12 to product ids and to price config entries. It
 * starts billing flows, reads verification state from PurchaseManager, and tells the VPN server
 * about owned purchases. A successful bind is recorded in the "connect_iap_manager" storage under
 * a key made of the product id plus the SKU price. The flags purchasing, refreshing and restored
 * are package-visible, and the callback classes clear or read them. Within this class only
 * purchase() writes a flag, setting purchasing to true.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Iterator;

import org.json.JSONObject;

public final class IapPurchaseManager
{
	//region Holder Classes

	public interface PurchaseCallback
	{
		/**
		 * Called synchronously by purchase() before any billing flow starts, when the type is
		 * unknown, a purchase is already running, or billing is unavailable.
		 */
		void onStartFailed(String reason);

		/**
		 * Reached after PurchaseManager was initialized with the purchase event; the purchasing
		 * flag is still set at this point.
		 */
		void onPurchased();

		void onCancel();

		void onSuccess();

		void onVerificationFailed(CoreError error);

		void onPurchaseFailed(CoreError error);
	}

	/**
	 * Receives the outcome of a refresh pass run by RefreshResultCallback and RebindCallback.
	 */
	public interface RefreshCallback
	{
		void onRefreshed();

		void onRefreshFailed(String reason);
	}

	//endregion

	final static String halfYearProductId;
	final static String annualProductId;
	final static String monthlyProductId;

	/**
	 * The ids are read once, at class initialization, so getProductId and RefreshResultCallback's
	 * matching never see later remote config changes.
	 */
	static
	{
		String[] product = {"Application", "ProductID", "HalfYearSubscription"};
		halfYearProductId = RemoteConfig.getInstance().getString(product);

		product = new String[]{"Application", "ProductID", "AnnualSubscription"};
		annualProductId = RemoteConfig.getInstance().getString(product);

		product = new String[]{"Application", "ProductID", "MonthlySubscription"};
		monthlyProductId = RemoteConfig.getInstance().getString(product);
	}

	/**
	 * Type 1 reads the "1month" TotalPrice entry, 6 reads "6months" and 12 reads "12months"; any
	 * other value, for example 3, returns null without touching the config.
	 */
	public static String getTotalPrice(int type)
	{
		String[] configKey;
		String price;
		switch (type)
		{
			case 1:
			{
				configKey = new String[]{"Application", "Modules", "Premium", "1month", "TotalPrice"};
				price = RemoteConfig.getInstance().getString(configKey);
				break;
			}
			case 6:
			{
				configKey = new String[]{"Application", "Modules", "Premium", "6months", "TotalPrice"};
				price = RemoteConfig.getInstance().getString(configKey);
				break;
			}
			case 12:
			{
				configKey = new String[]{"Application", "Modules", "Premium", "12months", "TotalPrice"};
				price = RemoteConfig.getInstance().getString(configKey);
				break;
			}
			default:
				price = null;
		}
		return price;
	}

	/**
	 * Set by purchase() and cleared by PurchaseFlowCallback on cancel, verification failure,
	 * success or purchase failure; while it is true, a second purchase() fails with "Duplicate
	 * Purchase."
	 */
	boolean purchasing;

	/**
	 * RestoreReceiver only rebinds while this is false; nothing shown here sets it.
	 */
	boolean restored;

	//region Singleton

	private static final class InstanceHolder
	{
		/**
		 * Created on the first getInstance() call; class initialization guarantees a single
		 * instance.
		 */
		private static final IapPurchaseManager INSTANCE = new IapPurchaseManager();
	}

	//endregion

	boolean refreshing;

	public static void refreshProducts()
	{
		AppConfig.refresh();
	}

	public static boolean isVerified(int type)
	{
		return getVerifyState(type) == BillingHelper.PurchaseState.VERIFIED;
	}

	/**
	 * An unknown type yields a null product id, which is passed on to PurchaseManager.getState
	 * unchanged.
	 */
	static BillingHelper.PurchaseState getVerifyState(int type)
	{
		String productId = getProductId(type);
		return PurchaseManager.getInstance().getState(productId);
	}

	//region Public APIs

	public static boolean shouldVerify(int type)
	{
		return getVerifyState(type) == BillingHelper.PurchaseState.SHOULD_VERIFY;
	}

	public static boolean hasAnySubscription()
	{
		// Checks monthly, half-year and annual in that order and stops at the first verified one.
		return isVerified(1)
				|| isVerified(6)
				|| isVerified(12);
	}

	public static IapPurchaseManager getInstance()
	{
		return InstanceHolder.INSTANCE;
	}

	public final void bindProduct(int type)
	{
		String productId = getProductId(type);
		bindPurchaseWithServer(productId);
	}

	//endregion

	/**
	 * 向 VpnService 服务端通知客户端的产品 Id
	 */
	void bindPurchaseWithServer(final String productId)
	{
		// Returns silently when the type had no product id or the inventory holds no owned
		// purchase for it, so no analytics event is reported in either case.
		if (productId == null)
		{
			return;
		}

		final PurchaseManager manager = PurchaseManager.getInstance();
		Purchase purchase = manager.inventory.getOwned(productId);
		if (purchase == null)
		{
			return;
		}

		// 把 orderId、purchaseToken、productId 通知 VpnService 服务端
		AccountManager accountManager = AccountManager.getInstance();
		// Status 1 records the bind locally and refreshes the account, status 0 only records it,
		// and any other status is reported as "bindStatusInvalid" with nothing stored.
		AccountManager.BindCallback callback = new AccountManager.BindCallback()
		{
			@Override
			public void onResult(int status, String statusDesc)
			{
				new StringBuilder("bindPurchaseWithVpnServer, status: ").append(status).append(", desc: ").append(statusDesc);
				if (1 == status)
				{
					AnalyticsEvents.reportBindPurchase(true, "");
					MmkvStorage.openSingleProcess(AppInitApplication.getAppContext(), "connect_iap_manager")
							.putBoolean(buildProductKey(productId), true);
					AccountManager.getInstance().refreshAccount();
				}
				else if (status == 0)
				{
					// status 为 0 时不刷新账号信息
					AnalyticsEvents.reportBindPurchase(true, "");
					MmkvStorage.openSingleProcess(AppInitApplication.getAppContext(), "connect_iap_manager")
							.putBoolean(buildProductKey(productId), true);
				}
				else
				{
					AnalyticsEvents.reportBindPurchase(false, "bindStatusInvalid");
				}
			}

			@Override
			public void onError(int code, String errCode, String errMsg)
			{
				AnalyticsEvents.reportBindPurchase(false, errCode);
				new StringBuilder("bindPurchaseWithVpnServer, onFail: code: ").append(code).append(" errorType: ").append(errCode)
						.append(" error_message: ").append(errMsg);
			}
		};

		// Without an account token, no request is sent; the callback's onError is invoked directly
		// so analytics still reports "InternalRejected".
		String requestId = accountManager.getAccountToken();
		if (requestId == null)
		{
			callback.onError(-1002, "InternalRejected", "REQUEST_REJECTED_UNREGISTERED");
			return;
		}
		// Sends the owned purchase's token, product id and order id; BindPurchaseListener relays
		// the server's answer to the callback above.
		VpnApiClient.requestBindPurchase(AppInitApplication.getAppContext(), requestId,
				purchase.token, purchase.productId, purchase.orderId,
				new BindPurchaseListener(accountManager, callback));
	}

	/**
	 * Checks run in order (product id, then the duplicate guard, then billing availability), and
	 * the flag is set only after all pass, so a start failure leaves purchasing false.
	 */
	public final void purchase(int type, PurchaseCallback callback)
	{
		String productId = getProductId(type);
		if (productId == null)
		{
			callback.onStartFailed("ProductId Error.");
			return;
		}

		if (purchasing)
		{
			callback.onStartFailed("Duplicate Purchase.");
			return;
		}

		if (!BillingHelper.isServiceAvailable())
		{
			callback.onStartFailed("No Google Play.");
			return;
		}

		purchasing = true;
		int itemType = BillingHelper.ItemType.SUBS;
		JSONObject developerPayload = new JSONObject();
		PurchaseFlowCallback purchaseCallback = new PurchaseFlowCallback(this, productId, callback);
		BillingHelper billingHelper = new BillingHelper(productId, itemType, purchaseCallback);
		billingHelper.start();
	}

	/**
	 * Acts only when the type is verified and a key can be built, and re-sends the bind if storage
	 * has no true flag under that key.
	 */
	final void rebindIfUnverified(int type)
	{
		String productId = getProductId(type);
		String key = buildProductKey(productId);
		// 已校验但本地未记录绑定时，重新通知服务端绑定
		if (isVerified(type) && key != null)
		{
			boolean compensate = MmkvStorage.openSingleProcess(AppInitApplication.getAppContext(), "connect_iap_manager")
					.getBoolean(key, false);
			// 未本地绑定过
			if (!compensate)
			{
				bindProduct(type);
			}
		}
	}

	/**
	 * For example, id "m" with price 499 gives "m499"; because the price is part of the key, a
	 * changed price misses the old record and triggers a new bind. Returns null when there are no
	 * SKU details.
	 */
	private static String buildProductKey(String productId)
	{
		final PurchaseManager manager = PurchaseManager.getInstance();
		ProductDetail skuDetails = manager.getSkuDetails(productId);
		return skuDetails != null ? productId + String.valueOf(skuDetails.getPrice()) : null;
	}

	/**
	 * Unmatched types return null, which purchase() reports as "ProductId Error."
	 */
	private static String getProductId(int type)
	{
		final String result;
		switch (type)
		{
			case 1:
			{
				result = monthlyProductId;
				break;
			}
			case 6:
			{
				result = halfYearProductId;
				break;
			}
			case 12:
			{
				result = annualProductId;
				break;
			}
			default:
			{
				result = null;
			}
		}
		return result;
	}
}

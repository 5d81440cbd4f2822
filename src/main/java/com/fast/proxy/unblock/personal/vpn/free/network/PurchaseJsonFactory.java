/*
 * Builds the small JSON objects used in purchase events and user info. Each builder catches its
 * own errors, prints them and returns the object with whatever fields were already put, so callers
 * never see an exception.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseJsonFactory
{
	static JSONObject buildProductJson(String productId)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", productId);
		}
		catch (JSONException e)
		{
			new StringBuilder("getProductInfo error: ").append(e.getMessage());
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Catches any Exception, not only JSONException, so a failed lookup leaves a partial object;
	 * for example, if the uuid lookup throws, only user_level is set.
	 */
	static JSONObject buildUserJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			String userLevel = ConfigHelper.getString("Unknown",
					new String[]{"Application", "UserLevel"});
			json.put("user_level", userLevel);
			json.put("user_id", AppInitApplication.getInstallationUuid());
			json.put("install_time", AppInitApplication.getInstallTime());
		}
		catch (Exception e)
		{
			new StringBuilder("getUserInfo error: ").append(e.getMessage());
			e.printStackTrace();
		}
		return json;
	}

	static JSONObject buildPromotionJson(String promotionCode)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", promotionCode);
		}
		catch (JSONException e)
		{
			new StringBuilder("getPromotionInfo error: ").append(e.getMessage());
			e.printStackTrace();
		}
		return json;
	}
}

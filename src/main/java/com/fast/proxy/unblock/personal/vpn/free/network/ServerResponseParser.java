/*
 * Converts server JSON payloads into model objects: account quotas, and server lists grouped by
 * server type and then by region. A missing required key throws JSONException to the caller, while
 * the optional ones fall back to defaults.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

import com.tormerio.vpn.model.HSVpnAccountInfo;
import com.tormerio.vpn.model.HSVpnServerNode;
import com.tormerio.vpn.model.HSVpnServerRegion;
import com.tormerio.vpn.model.HSVpnServerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerResponseParser {

	/**
	 * The renew date is read, and required, only for the "vip" user type; every other type gets
	 * null.
	 */
	public static HSVpnAccountInfo parseAccountInfo(JSONObject data) throws JSONException {
		String userType = data.getString(ApiKeys.name);

		return new HSVpnAccountInfo(
			data.getLong(ApiKeys.dataLimit),
			data.getLong(ApiKeys.dataUsed),
			data.getLong(ApiKeys.dataRemaining),
			data.getLong(ApiKeys.timeLimit),
			data.getLong(ApiKeys.timeUsed),
			data.getLong(ApiKeys.timeRemaining),
			userType, data.getString(ApiKeys.expireDateText),
			"vip".equals(userType) ? data.getString(ApiKeys.renewDateText) : null
		);
	}

	/**
	 * Returns (server type → regions, (code, country)), as VpnManager2 reads it; the config
	 * section's int is the user's server code and its string the user's country. Regions keep the order in which each
	 * was first seen within their type.
	 */
	public static Pair2<Map<HSVpnServerType, List<HSVpnServerRegion>>, Pair2<Integer, String>> parseServerLists(JSONObject data) throws JSONException {
		Map<HSVpnServerType, List<HSVpnServerRegion>> map = new HashMap<>();

		JSONObject config = data.getJSONObject(ApiKeys.config);
		// The returned inner pair holds this config version and the update-time text, and both are
		// required.
		int listRev = config.getInt(ApiKeys.version);
		String updateTime = config.getString(ApiKeys.updateTime);

		JSONArray types = data.getJSONArray(ApiKeys.serverTypes);
		for (int i = 0; i < types.length(); ++i) {
			JSONObject typeJson = types.getJSONObject(i);
			String country = typeJson.getString(ApiKeys.country);
			String name = typeJson.getString(ApiKeys.name);
			String recommendedRegion = typeJson.optString(ApiKeys.recommendedRegion);
			HSVpnServerType serverType = new HSVpnServerType(country, name);
			List<HSVpnServerRegion> regionList = new ArrayList<>();
			// Each type entry gets its own new list, and if two entries build equal types, the
			// later put replaces the earlier list.
			map.put(serverType, regionList);

			JSONArray servers = typeJson.getJSONArray(ApiKeys.servers);
			for (int j = 0; j < servers.length(); ++j) {
				JSONObject server = servers.getJSONObject(j);
				String address = server.getString(ApiKeys.address);
				// The value comes from the port key, defaults to "1194" when absent, and is passed
				// as the node's second argument.
				String serverId = server.optString(ApiKeys.port, "1194");
				String region = server.getString(ApiKeys.region);
				String extra = server.optString(ApiKeys.extra);
				// The ping port stays 443 when the ports object or its tcp key is missing.
				int pingPort = 443;
				JSONObject ports = server.optJSONObject(ApiKeys.ports);
				if (ports != null) {
					pingPort = ports.optInt(ApiKeys.tcpPort, 443);
				}

				HSVpnServerRegion node = null;
				// Servers are grouped by region name within this type by a linear search, and the
				// region's recommended flag comes from the server that first names it.
				for (HSVpnServerRegion child : regionList) {
					if (TextUtils.equals(child.name, region)) {
						node = child;
						break;
					}
				}
				if (node == null) {
					node = new HSVpnServerRegion(serverType, region, TextUtils.equals(region, recommendedRegion));
					regionList.add(node);
				}

				node.serverNodes.add(new HSVpnServerNode(address, serverId, extra, pingPort));
			}
		}

		"hehe".concat(String.valueOf(map));

		return Pair2.of(map, Pair2.of(listRev, updateTime));
	}

}

package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the active placements of one ad format. It caches a config and at most one controller per
 * placement name.
 */
public final class PlacementListener {
	private HashMap<String, AdPlacementController> controllers;
	private HashMap<String, AdSourceInfo> configs;
	private CopyOnWriteArrayList<String> placements;
	private String configKey;
	private String typeTag;

	public PlacementListener(AdFormat adFormat) {
		this.controllers = new HashMap<>();
		this.configs = new HashMap<>();
		this.placements = new CopyOnWriteArrayList<>();
		this.configKey = adFormat.configKey;
		this.typeTag = adFormat.typeTag;
	}

	/**
	 * Existing controllers of active placements get the current config. Missing controllers are
	 * built only when the preload strategy asks for it.
	 */
	private synchronized void refreshControllers() {
		for (String placement : this.placements) {
			if (this.controllers.containsKey(placement)) {
				AdSourceInfo config = getConfig(placement);
				AdPlacementController controller = this.controllers.get(placement);
				if (controller != null) {
					controller.updateConfig(config);
				}
			} else if (needsPreload(placement)) {
				AdSourceInfo config2 = getConfig(placement);
				getController(AppGlobals.getContext(), config2);
			}
		}
	}

	private boolean needsPreload(String str) {
		String string = AdConfigManager.getString("", this.configKey, str, "preload", "strategy");
		// Only "session" or "app" preload, in any letter case. Any other value, including the
		// empty default, waits for an explicit request.
		return "session".equalsIgnoreCase(string) || "app".equalsIgnoreCase(string);
	}

	/**
	 * Null, empty or never-activated names are ignored. This method releases the controller but
	 * does not itself remove it from the map.
	 */
	public final synchronized void deactivate(String... strArr) {
		String startTrace = FirebaseTraceManager.startTrace("deactivePlacement");
		try {
			if (!(strArr == null || strArr.length <= 0)) {
				for (String str : strArr) {
					if (this.placements.contains(str)) {
						this.placements.remove(str);
						if (this.controllers.containsKey(str)) {
							this.controllers.get(str).release();
						}
					}
				}
			}
		} finally {
			FirebaseTraceManager.endTrace(startTrace);
		}
	}

	final synchronized AdSourceInfo getConfig(String str) {
		AdSourceInfo adSourceInfo = null;
		synchronized (this) {
			if (str != null) {
				// Only non-null configs are cached, so a placement whose config could not be built
				// is tried again on the next call.
				if (this.configs.get(str) != null) {
					adSourceInfo = this.configs.get(str);
				} else {
					Map configMap = AdConfigManager.getConfigMap(this.configKey, str);
					adSourceInfo = AdSourceInfo.create(this.typeTag, str, configMap);
					if (adSourceInfo != null) {
						this.configs.put(str, adSourceInfo);
					}
				}
			}
		}
		return adSourceInfo;
	}

	final synchronized AdPlacementController getController(Context context, AdSourceInfo adSourceInfo) {
		AdPlacementController adPlacementController;
		// Inactive placements get no controller. An active one gets a single controller that is
		// reused across calls.
		if (adSourceInfo == null || !this.placements.contains(adSourceInfo.placement)) {
			adPlacementController = null;
		} else {
			adPlacementController = (AdPlacementController) this.controllers.get(adSourceInfo.placement);
			if (adPlacementController == null) {
				adPlacementController = new AdPlacementController(context, adSourceInfo, this);
				this.controllers.put(adSourceInfo.placement, adPlacementController);
			}
		}
		return adPlacementController;
	}

	public final synchronized void reload() {
		// Rebuilds every cached config from current settings. Entries that no longer build are
		// dropped through the iterator so the loop stays valid, and then controllers pick up the
		// new values.
		Iterator it = this.configs.entrySet().iterator();
		while (it.hasNext()) {
			String str = (String) ((Map.Entry) it.next()).getKey();
			AdSourceInfo create = AdSourceInfo.create(this.typeTag, str, AdConfigManager.getConfigMap(this.configKey, str));
			if (create != null) {
				this.configs.put(str, create);
			} else {
				it.remove();
			}
		}
		refreshControllers();
	}

	public final synchronized void removeAds(Activity activity) {
		for (AdPlacementController controller : controllers.values()) {
			controller.removeAdsForActivity(activity);
		}
	}

	final synchronized void removeController(AdPlacementController controller) {
		this.controllers.remove(controller.config.placement);
	}

	public final synchronized void activate(String... strArr) {
		String startTrace = FirebaseTraceManager.startTrace("activePlacement");
		try {
			TraceSection.begin("Trace#3" + getClass().getSimpleName());
			try {
				if (strArr != null && strArr.length > 0) {
					for (String str : strArr) {
						// Activating twice does nothing, so the list never holds duplicates and
						// the single remove in deactivate is enough.
						if (!this.placements.contains(str)) {
							this.placements.add(str);
							if (!this.controllers.containsKey(str) && needsPreload(str)) {
								AdSourceInfo config = getConfig(str);
								getController(AppGlobals.getContext(), config);
							}
						}
					}
				}
			} finally {
				TraceSection.end();
			}
		} catch (Exception e) {
			// Reporting failures are ignored
			try {
				// Failures are reported and never thrown to the caller. The trace is still ended.
				CrashReporter.getInstance().report(e);
			} catch (Throwable ignored) {
			}
		} finally {
			FirebaseTraceManager.endTrace(startTrace);
		}
	}
}

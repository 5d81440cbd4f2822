/*
 * Tracks which placements of one ad format are active and keeps one AdPlacementController per
 * active placement, built from an AdSourceInfo cached per placement. activate adds names, and
 * creates a controller right away when the placement's preload strategy is "session" or "app".
 * deactivate drops names and releases their controllers. reload rebuilds cached configs from
 * AdConfigManager and pushes them into existing controllers. Every non-private method synchronizes
 * on this instance.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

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
	 * Existing controllers receive the current cached config; a missing one is created only for
	 * placements that want preloading.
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

	private boolean needsPreload(String placementName) {
		String preloadStrategy = AdConfigManager.getString("", this.configKey, placementName, "preload", "strategy");
		// Comparison ignores case; any value other than "session" or "app" means no preload.
		return "session".equalsIgnoreCase(preloadStrategy) || "app".equalsIgnoreCase(preloadStrategy);
	}

	public final synchronized void deactivate(String... placementNames) {
		String traceId = FirebaseTraceManager.startTrace("deactivePlacement");
		try {
			if (!(placementNames == null || placementNames.length <= 0)) {
				for (String placementName : placementNames) {
					// Names that are not active are skipped, so deactivating twice releases a
					// controller only once.
					if (this.placements.contains(placementName)) {
						this.placements.remove(placementName);
						if (this.controllers.containsKey(placementName)) {
							this.controllers.get(placementName).release();
						}
					}
				}
			}
		} finally {
			FirebaseTraceManager.endTrace(traceId);
		}
	}

	/**
	 * Returns null for a null name; on a cache miss, only non-null results are cached, so a
	 * placement without config is looked up again on the next call.
	 */
	final synchronized AdSourceInfo getConfig(String placementName) {
		AdSourceInfo adSourceInfo = null;
		synchronized (this) {
			if (placementName != null) {
				if (this.configs.get(placementName) != null) {
					adSourceInfo = this.configs.get(placementName);
				} else {
					Map configMap = AdConfigManager.getConfigMap(this.configKey, placementName);
					adSourceInfo = AdSourceInfo.create(this.typeTag, placementName, configMap);
					if (adSourceInfo != null) {
						this.configs.put(placementName, adSourceInfo);
					}
				}
			}
		}
		return adSourceInfo;
	}

	final synchronized AdPlacementController getController(Context context, AdSourceInfo adSourceInfo) {
		AdPlacementController adPlacementController;
		// Null configs and inactive placements get no controller; otherwise one is reused or
		// created and cached per placement.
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
		// An explicit Iterator lets entries whose config now builds to null be removed during the
		// walk.
		Iterator it = this.configs.entrySet().iterator();
		while (it.hasNext()) {
			String placementName = (String) ((Map.Entry) it.next()).getKey();
			AdSourceInfo newConfig = AdSourceInfo.create(this.typeTag, placementName, AdConfigManager.getConfigMap(this.configKey, placementName));
			if (newConfig != null) {
				this.configs.put(placementName, newConfig);
			} else {
				it.remove();
			}
		}
		// Runs after every config is rebuilt, so controllers only ever see the reloaded values.
		refreshControllers();
	}

	public final synchronized void removeAds(Activity activity) {
		for (AdPlacementController controller : controllers.values()) {
			controller.removeAdsForActivity(activity);
		}
	}

	final synchronized void removeController(AdPlacementController controller) {
		// The controller is looked up by its own config's placement name.
		this.controllers.remove(controller.config.placement);
	}

	public final synchronized void activate(String... placementNames) {
		String traceId = FirebaseTraceManager.startTrace("activePlacement");
		try {
			TraceSection.begin("Trace#3" + getClass().getSimpleName());
			try {
				if (placementNames != null && placementNames.length > 0) {
					for (String placementName : placementNames) {
						// Already-active names are skipped; a new one gets a controller now only
						// if none exists yet and preload applies.
						if (!this.placements.contains(placementName)) {
							this.placements.add(placementName);
							if (!this.controllers.containsKey(placementName) && needsPreload(placementName)) {
								AdSourceInfo config = getConfig(placementName);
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
				// Exceptions from the activation loop go to CrashReporter instead of propagating,
				// and the trace is still ended below.
				CrashReporter.getInstance().report(e);
			} catch (Throwable ignored) {
			}
		} finally {
			FirebaseTraceManager.endTrace(traceId);
		}
	}
}

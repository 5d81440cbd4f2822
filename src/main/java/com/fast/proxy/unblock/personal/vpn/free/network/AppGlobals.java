/*
 * Keeps the process-wide context and a soft reference to the first activity started. Both are set
 * up by init, which must run with the Application before getContext or getApplication return
 * anything but null. init runs its body once: it updates the stored launch version, then registers
 * one lifecycle callback. On each activity start, that callback forwards activities that are not
 * AdsEventListener to SessionTracker2, captures the first activity, runs
 * AdAdapterManager.initCoreAdapters and reloads AdConfigManager. On destroy it drops the captured
 * activity if that is the one going away.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.lang.ref.SoftReference;

public final class AppGlobals {
	private static SoftReference<Activity> currentActivity;
	private static Context context;
	private static boolean initialized = false;

	public static Context getContext() {
		return context;
	}

	/**
	 * The first started activity while it lives, else null.
	 */
	public static Activity getCurrentActivity() {
		return currentActivity == null ? null : currentActivity.get();
	}

	public static Application getApplication() {
		Application application;
		try {
			// A null context casts to null. A non-Application context, possible after setContext,
			// throws ClassCastException, which is logged and turns into null.
			application = (Application) context;
		} catch (Throwable th) {
			try {
				CrashReporter.getInstance().logException(th);
			} catch (Throwable th2) {
			}
			application = null;
		}
		return application;
	}

	public static void init(final Application application) {
		// Later calls do nothing, so the prefs update and the callback registration happen once
		// per process.
		if (!initialized) {
			initialized = true;
			AppGlobals.context = application;
			// 记录上次启动时的版本号，版本升级时更新
			SharedPreferences sharedPreferences = application.getSharedPreferences(AppInfoUtils.getPrefsPrefix(application) + "_ge_launch_info", Context.MODE_PRIVATE);
			// Read before the write below, so lastVersionCode keeps the previous launch's value,
			// or 0 on first install. The stored value only moves up: going from 5 to 6 writes 6,
			// while a downgrade leaves 5.
			VersionUtils.lastVersionCode = sharedPreferences.getInt("acb.ge.app.last_version_code", 0);
			VersionUtils.currentVersionCode = VersionUtils.getVersionCode(application);
			if (VersionUtils.currentVersionCode > VersionUtils.lastVersionCode) {
				sharedPreferences.edit().putInt("acb.ge.app.last_version_code", VersionUtils.currentVersionCode).apply();
			}
			SessionTracker2.register();
			application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				}

				@Override
				public void onActivityStarted(Activity activity) {
					if (!(activity instanceof AdsEventListener)) {
						SessionTracker2.onActivityStart(activity);
					}

					// After clear() the SoftReference object stays in the field, so this branch
					// and initCoreAdapters run on the first start only.
					if (AppGlobals.currentActivity == null) {
						AppGlobals.currentActivity = new SoftReference<Activity>(activity);
						TraceSection.beginSection("Trace#00" + getClass().getSimpleName());
						try {
							AdAdapterManager.initCoreAdapters(application);
						} catch (Exception e) {
							try {
								CrashReporter.getInstance().logException(e);
							} catch (Throwable th) {
							}
						} finally {
							TraceSection.endSection();
						}
					}
					AdConfigManager.reload();
				}

				@Override
				public void onActivityResumed(Activity activity) {
				}

				@Override
				public void onActivityPaused(Activity activity) {
				}

				@Override
				public void onActivityStopped(Activity activity) {
					if (!(activity instanceof AdsEventListener)) {
						SessionTracker2.onActivityFocusChanged(activity, activity.isFinishing());
					}
				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				}

				@Override
				public void onActivityDestroyed(Activity activity) {
					if (AppGlobals.currentActivity != null && AppGlobals.currentActivity.get() != null && activity == AppGlobals.currentActivity.get()) {
						AppGlobals.currentActivity.clear();
					}
					ActivityRecycler.clear(activity);
					ActivityRecycler.release(activity);
				}
			});

		}
	}

	public static void setContext(Context tmpContext) {
		AppGlobals.context = tmpContext;
	}
}

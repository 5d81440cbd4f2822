/*
 * A Runnable that, when run, logs a start line with the activity and the running thread's id,
 * calls the session provider's METHOD_ON_ACTIVITY_START and then logs an end line.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;

/**
 * Forwards an activity start to the content provider as METHOD_ON_ACTIVITY_START with no
 * arguments. The result is ignored.
 */
final class ActivityStartProviderCall implements Runnable {
	final Activity activity;

	ActivityStartProviderCall(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Logging the thread id shows which thread the Runnable was posted to.
		Logger2.infoWithTag("CommonSessionUtils", "--------- onActivityStart() start, activity = " + this.activity + ", thread id = " + Thread.currentThread().getId());

		// ProviderCaller retries and swallows failures inside the call.
		ProviderCaller.callProvider(SessionUtils.getProviderUri(AppGlobals.getContext()), "METHOD_ON_ACTIVITY_START", null);


		Logger2.infoWithTag("CommonSessionUtils", "--------- onActivityStart() end, activity = " + this.activity + ", thread id = " + Thread.currentThread().getId());
	}
}

/*
 * A Runnable that packs the back-press flag given at construction into a Bundle and calls the
 * session provider's METHOD_ON_ACTIVITY_STOP with it, logging before and after with the running
 * thread's id.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.os.Bundle;

/**
 * Forwards an activity stop to the content provider. The back-press flag travels as the boolean
 * extra EXTRA_IS_BACK_PRESSED, and the result is ignored.
 */
final class ActivityStopProviderCall implements Runnable {
	final Activity activity;
	final boolean isBackPressed;

	ActivityStopProviderCall(Activity activity, boolean isBackPressed) {
		this.activity = activity;
		this.isBackPressed = isBackPressed;
	}

	@Override
	public final void run() {
		Logger2.infoWithTag("CommonSessionUtils", "--------- onActivityStop() start, activity = " + this.activity + ", thread id = " + Thread.currentThread().getId());
		// A fresh Bundle is built on each run, so each call carries only this stop's flag.
		Bundle bundle = new Bundle();
		bundle.putBoolean("EXTRA_IS_BACK_PRESSED", this.isBackPressed);

		ProviderCaller.callProvider(SessionUtils.getProviderUri(AppGlobals.getContext()), "METHOD_ON_ACTIVITY_STOP", bundle);
		Logger2.infoWithTag("CommonSessionUtils", "--------- onActivityStop() end, activity = " + this.activity + ", thread id = " + Thread.currentThread().getId());
	}
}

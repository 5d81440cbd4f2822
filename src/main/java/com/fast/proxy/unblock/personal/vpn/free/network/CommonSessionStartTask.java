/*
 * Handles one activity start against the shared CommonSessionManager state in three steps: cancel
 * the end timer, open a session on the first started activity, then count the activity. Every
 * failure from the timer or from receiver registration is reported and swallowed, so the counter
 * is still incremented. The counter is a plain field changed without a lock, so starts must not
 * run at the same time.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Runs when an activity starts. It cancels any pending delayed end. Only when no activity was
 * counted does it register the home key receiver and broadcast a session start.
 */
public final class CommonSessionStartTask implements Runnable {
	final CommonSessionManager sessionManager;
	final Activity activity;

	public CommonSessionStartTask(CommonSessionManager sessionManager) {
		this.sessionManager = sessionManager;
		// The activity is always null here, so the log lines print null for it.
		this.activity = null;
	}

	@Override
	public final void run() {
		Logger2.debugWithTag("CommonSessionMgr", "onActivityStart(), start, activity = " + activity + ", thread id = " + Thread.currentThread().getId());
		try {
			// Cancelling first means a return within the grace period keeps the current session
			// instead of ending it and starting a new one.
			this.sessionManager.timer.cancel();
		} catch (Exception e) {
			// A failure of the reporter itself is ignored, so the start always goes on to the
			// counter check.
			e.printStackTrace();
			try {
				CrashReporter.getInstance().logException(e);
			} catch (Throwable e1) {
			}
		}
		// At counter 0 the receiver is registered and SESSION_START is sent, and the counter
		// becomes 1. A second start at 1 skips this block and raises the counter to 2.
		if (this.sessionManager.activityCounter == 0) {
			HomeKeyMonitor homeKeyMonitor = this.sessionManager.homeKeyMonitor;
			// Cleared so that a home press from the previous session cannot end the new one.
			homeKeyMonitor.homeKeyPressed = false;
			// A receiver still held is reused; a new one is created only when none exists.
			if (homeKeyMonitor.homeKeyReceiver == null) {
				homeKeyMonitor.homeKeyReceiver = new HomeKeyReceiver(homeKeyMonitor);
			}
			try {
				// Registered on the application context, so the receiver is not tied to any single
				// activity. A failure here is only reported, and the start broadcast still goes
				// out.
				homeKeyMonitor.context.getApplicationContext().registerReceiver(homeKeyMonitor.homeKeyReceiver, homeKeyMonitor.intentFilter);
			} catch (Throwable e2) {
				try {
					CrashReporter.getInstance().logException(e2);
				} catch (Throwable e3) {
				}
			}
			Logger2.debugWithTag("CommonSessionMgr", "onActivityStart(), application goes to front, current time: " + SystemClock.elapsedRealtime() + ", thread id = " + Thread.currentThread().getId());
			CommonSessionManager sessionManager = this.sessionManager;
			Logger2.debugWithTag("CommonSessionMgr", "startSession(), start, thread id = " + Thread.currentThread().getId());
			// Sent through notifySession, so the broadcast stays inside this package and never
			// throws here.
			sessionManager.notifySession("net.acb.diverse.session.SESSION_START");
			Logger2.debugWithTag("CommonSessionMgr", "startSession(), stop, thread id = " + Thread.currentThread().getId());
		}
		// Incremented after the zero check, so only the step from 0 to 1 starts a session.
		this.sessionManager.activityCounter++;
		Logger2.debugWithTag("CommonSessionMgr", "onActivityStart(), end(), activityCounter = " + this.sessionManager.activityCounter + ", thread id = " + Thread.currentThread().getId());
	}
}

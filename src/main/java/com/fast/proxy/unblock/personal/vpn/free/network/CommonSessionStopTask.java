/*
 * Handles one activity stop for a CommonSessionManager: it lowers the shared activity count and,
 * when the count is 0, ends the session through endSession3 either now or from a 10-second timer
 * on the worker handler. The count, the home-key monitor with its receiver and flag, and the timer
 * are all fields of the manager, so this task changes state that the manager's other code also
 * reads. One task is made per stop, with isBackPressed fixed from that stop.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Runs when an activity stops. When the count reaches zero it ends the session at once or after a
 * delay.
 */
public final class CommonSessionStopTask implements Runnable {
	final CommonSessionManager sessionManager;
	final boolean isBackPressed;

	public CommonSessionStopTask(CommonSessionManager sessionManager, boolean isBackPressed) {
		this.sessionManager = sessionManager;
		this.isBackPressed = isBackPressed;
	}

	@Override
	public final void run() {
		Logger2.debugWithTag("CommonSessionMgr", "onActivityStop(), start, activity counter = " + this.sessionManager.activityCounter + ", thread id = " + Thread.currentThread().getId());
		this.sessionManager.activityCounter = this.sessionManager.activityCounter = this.sessionManager.activityCounter - 1;
		// A stop with no matching start leaves the count at 0 instead of going negative, and logs
		// an error.
		if (this.sessionManager.activityCounter < 0) {
			this.sessionManager.activityCounter = 0;
			Logger2.logAdError("CommonSessionMgr", "ERROR: activity count < 0 !!!");
		}
		// Example: a count of 1 drops to 0 and takes this branch; a count of 0 drops to -1, is set
		// back to 0 above, and takes it too, so an unmatched stop can also end the session.
		if (this.sessionManager.activityCounter == 0) {
			HomeKeyMonitor homeKeyMonitor = this.sessionManager.homeKeyMonitor;
			// Unregisters only a receiver that is held, and drops it either way. A failed
			// unregister is reported and does not stop the session logic.
			if (homeKeyMonitor.homeKeyReceiver != null) {
				try {
					homeKeyMonitor.context.getApplicationContext().unregisterReceiver(homeKeyMonitor.homeKeyReceiver);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					try {
						CrashReporter.getInstance().logException(e);
					} catch (Throwable e1) {
					}
				}
				// Setting the field to null makes a later zero-count stop skip the unregister, so
				// the same receiver is not unregistered twice.
				homeKeyMonitor.homeKeyReceiver = null;
			}
			// A home or back press ends the session at once. Any other last stop waits 10 seconds
			// on the worker thread, so a quick return keeps the same session.
			if (this.sessionManager.homeKeyMonitor.homeKeyPressed || this.isBackPressed) {
				this.sessionManager.endSession3();
			} else {
				try {
					// The old timer is cancelled before the field is overwritten, since once it is
					// replaced nothing here can reach it to cancel it.
					this.sessionManager.timer.cancel();
					// A fresh timer replaces the cancelled one before scheduling.
					this.sessionManager.timer = new DelayedTask2();
					this.sessionManager.timer.schedule(10000L, ThreadHelper.InstanceHolder.getInstance().workHandler, new Runnable() {
						@Override
						public final void run() {
							Logger2.debugWithTag("CommonSessionMgr", "Trigger Session_end from timer");
							CommonSessionManager sessionManager = CommonSessionStopTask.this.sessionManager;
							Logger2.debugWithTag("CommonSessionMgr", "forceEndSession()");
							// The forced end resets the count to 0 whatever its current value.
							sessionManager.activityCounter = 0;
							sessionManager.endSession3();
						}
					});
				} catch (Exception e2) {
					try {
						CrashReporter.getInstance().logException(e2);
					} catch (Throwable e3) {
					}
				}
			}
		}
		Logger2.debugWithTag("CommonSessionMgr", "onActivityStop(), end, activityCounter = " + this.sessionManager.activityCounter + ", isHomeKeyPressed = " + this.sessionManager.homeKeyMonitor.homeKeyPressed + ", isBackPressed = " + this.isBackPressed + ", thread id = " + Thread.currentThread().getId());
	}
}

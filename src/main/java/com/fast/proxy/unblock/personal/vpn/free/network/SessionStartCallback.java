/*
 * When a session starts, stores the current time as the session start in AppPrefs and posts a
 * valueless "session_start" event. In test mode, with a stored consent value, it also logs that
 * value and the region code.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

public final class SessionStartCallback implements SessionTracker3.SessionStartListener {

    final EventReporter2 reporter;

    public SessionStartCallback(EventReporter2 reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onSessionStart() {
        EventReporter2 eventReporter2 = reporter;
        Context context = reporter.context;
        AppPrefs.setSessionStartTime(context, System.currentTimeMillis());
        // The event is stored on the background handler, where a "session_start" with events
        // already stored also schedules an upload.
        eventReporter2.postEvent(context, "session_start", null);

        //send gdpr debug log
        if (NetworkUtils3.isTestMode(context) && AppPrefs.getGdprConsent(context) != null) {
            Logger4.debugWithTag("Autopilot-GDPR", "result - " + AppPrefs.getGdprConsent(context));
            Logger4.debugWithTag("Autopilot-GDPR", "country - " + RegionInfo.getInstance().getCountryCode());
        }
    }
}

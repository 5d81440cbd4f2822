/*
 * When a session ends, posts a "session_end" event whose value is the session's elapsed time from
 * AppPrefs, in seconds. In test mode, with a stored consent value, it also logs that value and the
 * region code.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

public final class SessionEndCallback implements SessionTracker3.SessionEndListener {

    final EventReporter2 reporter;

    public SessionEndCallback(EventReporter2 reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onSessionEnd() {
        EventReporter2 eventReporter2 = reporter;
        Context context = reporter.context;
        // The division is done on integers before the double conversion, so 2500 ms becomes 2.0.
        double usageTimeSeconds = AppPrefs.getSessionElapsedMillis(context) / 1000L;
        eventReporter2.postEvent(context, "session_end", usageTimeSeconds);

        //send gdpr debug log
        if (NetworkUtils3.isTestMode(context) && AppPrefs.getGdprConsent(context) != null) {
            Logger4.debugWithTag("Autopilot-GDPR", "result - " + AppPrefs.getGdprConsent(context));
            Logger4.debugWithTag("Autopilot-GDPR", "country - " + RegionInfo.getInstance().getCountryCode());
        }
    }
}

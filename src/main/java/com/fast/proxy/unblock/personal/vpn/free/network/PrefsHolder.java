/*
 * Carries a preference store and a crash reporter together as one pair whose references never
 * change.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.SuppressLint;

@SuppressLint({"CommitPrefEdits"})
final class PrefsHolder {
    final PrefsStore2 prefs;
    final CrashReporter store;

    public PrefsHolder(PrefsStore2 prefs, CrashReporter store) {
        this.prefs = prefs;
        this.store = store;
    }
}

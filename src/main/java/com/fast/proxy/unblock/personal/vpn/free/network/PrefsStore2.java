/*
 * Lazily creates one shared preferences store per process, named from a fixed prefix plus the
 * process name, and exposes int reads and writes through it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore2
{
    private static PrefsStore2 instance;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    private PrefsStore2(Context context) {
        String prefsFileName = "goldeneye_pre_" + AppProcessUtils.getProcessName(context);
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsStore2 getInstance() {
        if (instance == null) {
            synchronized (PrefsStore2.class) {
                if (instance == null) {
                    instance = new PrefsStore2(AppGlobals.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Missing keys read as 0, so an unset key and a stored zero look the same.
     */
    public final int getInt(String prefKey) {
        return prefs.getInt(prefKey, 0);
    }

    public final void putInt(String prefKey, int newValue) {
        // apply() commits asynchronously through the single shared editor.
        editor.putInt(prefKey, newValue).apply();
    }
}

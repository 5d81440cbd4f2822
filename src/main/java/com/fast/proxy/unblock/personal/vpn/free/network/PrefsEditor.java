/*
 * Queues removals from a named private preferences file on one editor; nothing changes in the file
 * until commit.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One edit of a named SharedPreferences file: removals collect in editor until commit().
 */
public final class PrefsEditor {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PrefsEditor(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    /**
     * The four remove methods act alike: the value type in the name is not checked.
     */
    public void removeLong(String key) {
        editor.remove(key);
    }

    public void removeFloat(String key) {
        editor.remove(key);
    }

    public void removeString(String key) {
        editor.remove(key);
    }

    public void removeBoolean(String key) {
        editor.remove(key);
    }

    /**
     * Writes the queued removals synchronously, returning false if the write fails.
     */
    public boolean commit() {
        return editor.commit();
    }
}

/*
 * fromString and toString turn the same three fields into JSON and back. Only versionCode is
 * required on reading; the two names are optional and become null when they are absent. parse is
 * only another name for fromString.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

/**
 * The app and OS version of one launch, stored as JSON so the next launch can tell an upgrade.
 */
public final class VersionRecord {
    public int versionCode;
    public String versionName;
    public String osVersion;

    /**
     * The record read from its JSON form, or null when the text is null or not such JSON.
     */
    public static VersionRecord fromString(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            VersionRecord record = new VersionRecord();
            // getInt throws when versionCode is missing or isn't a number, so such text gives null
            // instead of a record with code 0: {"osVersion":"x"} yields null.
            record.versionCode = json.getInt("versionCode");
            record.versionName = json.optString("versionName", null);
            record.osVersion = json.optString("osVersion", null);
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    public static VersionRecord parse(String text) {
        return fromString(text);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("versionCode", versionCode);
            // put with a null value removes the key, so a null name is left out of the text and
            // reads back as null.
            json.put("versionName", versionName);
            json.put("osVersion", osVersion);
        } catch (Exception e) {
            CrashReporter.getInstance().logException(e);
        }
        return json.toString();
    }
}

/*
 * Loads the user id, name and email saved as JSON in a per-session meta file, returning
 * UserInfo.EMPTY when the file is absent or unreadable.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;

import org.json.JSONObject;

final class UserMetaStore {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    final File directory;

    public UserMetaStore(File directory) {
        this.directory = directory;
    }

    /**
     * A missing key and a JSON null both give Java null, since isNull is true in either case.
     */
    private static String optNullableString(JSONObject json, String key) {
        return (json.isNull(key)) ? null : json.optString(key, null);
    }

    public final File getMetaFile(String sessionId) {
        // The session id is joined to "user.meta" with no separator, so "abc" becomes
        // "abcuser.meta".
        return new File(directory, sessionId + "user.meta");
    }

    public final UserInfo readUserInfo(String sessionId) {
        FileInputStream fis = null;
        File file = getMetaFile(sessionId);
        // A missing file yields the shared EMPTY value instead of null.
        if (!file.exists()) {
            return UserInfo.EMPTY;
        }

        try {
            fis = new FileInputStream(file);
            JSONObject json = new JSONObject(IoUtils.readString(fis));
            return new UserInfo(
                optNullableString(json, "userId"),
                optNullableString(json, "userName"),
                optNullableString(json, "userEmail")
            );
        }  catch (Exception e) {
            Logger.log();
            return UserInfo.EMPTY;
        } finally {
            IoUtils.closeQuietly((Closeable) fis);
        }
    }
}

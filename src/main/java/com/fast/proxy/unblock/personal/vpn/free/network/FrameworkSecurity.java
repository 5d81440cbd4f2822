/*
 * Builds a package-scoped permission name; for package a.b it returns
 * a.b.permission.FRAMEWORK_SECURITY.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

public final class FrameworkSecurity {
    public static String getFrameworkPermission(Context context) {
        return context.getPackageName() + ".permission.FRAMEWORK_SECURITY";
    }
}

/*
 * Finds the parent activity declared for an activity in the manifest and builds an Intent to
 * navigate up to it. The name comes from the platform parentActivityName attribute on Jelly Bean
 * and later, and otherwise from the android.support.PARENT_ACTIVITY meta-data. The intent builders
 * then look up the parent's own parent to choose between a main-activity intent and a plain
 * component intent.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class ParentActivityHelper {

    public static String getParentActivityName(final Activity activity) {
        try {
            String resolvedName = resolveParentActivityName(activity, activity.getComponentName());
            return resolvedName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing component for the running activity is rethrown as an unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    private static String resolveParentActivityName(final Context context, final ComponentName componentName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
        // The platform attribute wins, and the meta-data is used only on older releases or when
        // the attribute is unset.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            String platformParent = activityInfo.parentActivityName;
            if (platformParent != null) {
                return platformParent;
            }
        }
        if (activityInfo.metaData == null) {
            return null;
        }
        String activityName = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY");
        if (activityName == null) {
            return null;
        }
        // A relative name gets the app's package prepended. For example, ".MainActivity" in
        // package "a.b" becomes "a.b.MainActivity".
        if (activityName.charAt(0) == '.') {
            activityName = context.getPackageName() + activityName;
        }
        return activityName;
    }

    public static Intent getParentActivityIntent(final Activity activity) {
        Intent parentIntent = null;
        // The framework lookup is tried first, and its result is used as is when present.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            parentIntent = activity.getParentActivityIntent();
            if (parentIntent != null) {
                return parentIntent;
            }
        }
        String parentName = getParentActivityName(activity);
        if (parentName == null) {
            return null;
        }
        ComponentName componentName = new ComponentName(activity, (String) parentName);
        try {
            // A parent with no parent of its own is treated as a root and gets
            // Intent.makeMainActivity; any other parent gets an explicit intent for its component.
            if (resolveParentActivityName(activity, componentName) == null) {
                parentIntent = Intent.makeMainActivity(componentName);
            } else {
                parentIntent = new Intent().setComponent(componentName);
            }
            return parentIntent;
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder message = new StringBuilder();
            message.append("getParentActivityIntent: bad parentActivityName '");
            message.append((String) parentName);
            message.append("' in manifest");
            return null;
        }
    }

    /**
     * Makes the same intent choice for any component, but lookup failures propagate to the caller.
     * The parent is assumed to be in componentName's package.
     */
    public static Intent getParentIntentFor(final Context context, final ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentClassName = resolveParentActivityName(context, componentName);
        if (parentClassName == null) {
            return null;
        }
        ComponentName parentComponentName = new ComponentName(componentName.getPackageName(), parentClassName);
        Intent intent = resolveParentActivityName(context, parentComponentName) == null ? Intent.makeMainActivity(parentComponentName) : new Intent().setComponent(parentComponentName);
        return intent;
    }
}

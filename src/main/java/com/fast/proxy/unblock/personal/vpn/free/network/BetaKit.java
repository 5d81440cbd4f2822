/*
 * Kit component that reports a fixed identifier and version string and contributes an empty map of
 * device identifiers; its background step only logs and then returns true.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Collections;
import java.util.Map;

public final class BetaKit extends AbstractKit implements KitComponent {
    @Override
    public final Map<IdProvider.IdType, String> getDeviceIdentifiers() {
        return Collections.emptyMap();
    }

    @Override
    protected final Object doInBackground() {
        Logger.log();
        return true;
    }

    @Override
    public final String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public final String getVersion() {
        return "1.2.10.27";
    }
}

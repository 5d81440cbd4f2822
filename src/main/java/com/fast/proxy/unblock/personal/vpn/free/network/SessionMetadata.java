/*
 * Snapshot of app, build, device and installation values describing a session, with a text form
 * that is built on first use. All fields are set once in the constructor, and toString joins them
 * in constructor order and caches the result. Because no field changes after construction, the
 * cached text stays accurate.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class SessionMetadata {
    public final String appBundleId;
    public final String buildId;
    public final String deviceModel;
    /**
     * Null until the first toString call; two threads racing here may each build the string, but
     * both produce identical text.
     */
    private String cachedString;
    public final String betaDeviceToken;
    public final String executionId;
    public final String osVersion;
    public final String appVersionCode;
    public final String appVersionName;
    public final String installationId;
    /**
     * Boxed, so it may be null, which toString prints as the text null.
     */
    public final Boolean limitAdTrackingEnabled;

    /**
     * The parameter order differs from the order in which the fields are declared, so callers must
     * follow this signature.
     */
    public SessionMetadata(
            String appBundleId,
            String executionId,
            String installationId,
            Boolean limitAdTrackingEnabled,
            String betaDeviceToken,
            String buildId,
            String osVersion,
            String deviceModel,
            String appVersionCode,
            String appVersionName) {
        this.appBundleId = appBundleId;
        this.executionId = executionId;
        this.installationId = installationId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        this.betaDeviceToken = betaDeviceToken;
        this.buildId = buildId;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
    }

    @Override
    final public String toString() {
        if (cachedString == null) {
            cachedString =
                    "appBundleId=" + appBundleId
                            + ", executionId=" + executionId
                            + ", installationId=" + installationId
                            + ", limitAdTrackingEnabled=" + limitAdTrackingEnabled
                            + ", betaDeviceToken=" + betaDeviceToken
                            + ", buildId=" + buildId
                            + ", osVersion=" + osVersion
                            + ", deviceModel=" + deviceModel
                            + ", appVersionCode=" + appVersionCode
                            + ", appVersionName=" + appVersionName;
        }
        return cachedString;
    }
}

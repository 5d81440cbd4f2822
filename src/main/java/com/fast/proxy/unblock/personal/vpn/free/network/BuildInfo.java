/*
 * Holds app, execution, installation and version identifiers that cannot change after
 * construction.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class BuildInfo {
    public final String appIdentifier;
    public final String executionId;
    public final String buildVersion;
    public final String displayVersion;
    public final String installationId;
    public final String sourceType;

    /**
     * Parameter names differ from the fields they fill: buildId sets installationId, unityVersion
     * sets displayVersion, instanceId sets buildVersion and targetVersion sets sourceType.
     */
    BuildInfo(String javaClass, String executionId, String buildId, String unityVersion, String instanceId, String targetVersion) {
        this.appIdentifier = javaClass;
        this.executionId = executionId;
        this.installationId = buildId;
        this.displayVersion = unityVersion;
        this.buildVersion = instanceId;
        this.sourceType = targetVersion;
    }
}

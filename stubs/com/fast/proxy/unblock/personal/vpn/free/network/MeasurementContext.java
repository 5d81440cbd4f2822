package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzfh;
import com.google.android.gms.measurement.internal.zzh;
import com.google.android.gms.measurement.internal.zzl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Stand-in for a Google measurement internal that the copied measurement files name: the measurement engine. It keeps the
 * registered apps, their events and user properties in memory; it uploads nothing.
 */
public class MeasurementContext {
    public final ConfigSource core;
    public final ConfigSource host;
    int componentCount;
    int initializedComponentCount;
    private boolean started;
    private final Scheduler scheduler = new Scheduler();
    private final Database database = new Database();
    private final Metadata metadata = new Metadata();
    private final MeasurementStorage storage = new MeasurementStorage();
    private final Map<String, zzh> infos = new HashMap<>();
    final List<zzad> events = new ArrayList<>();
    final Map<String, Object> properties = new HashMap<>();
    int uploads;

    public MeasurementContext(ConfigSource core) {
        this.core = core;
        this.host = core;
    }

    static void access$500(MeasurementContext context) {
        context.ensureReady();
    }

    void start() {
        started = true;
    }

    void ensureReady() {
        if (!started) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    void uploadData() {
        uploads++;
    }

    MeasurementStorage getStorage() {
        return storage;
    }

    Scheduler getScheduler() {
        return scheduler;
    }

    Database getDatabase() {
        return database;
    }

    Metadata getMetadata() {
        return metadata;
    }

    MeasurementLogger getLogger() {
        return core.getLogger();
    }

    void register(zzh info) {
        infos.put(info.q, info);
    }

    void remove(zzh info) {
        infos.remove(info.q);
        scheduler.apps.remove(info.q);
    }

    zzh findInfo(String appId) {
        return infos.get(appId);
    }

    AppInfo resolveAppInfo(zzh info) {
        AppInfo appInfo = scheduler.getAppInfo(info.q);
        if (appInfo == null) {
            appInfo = new AppInfo(UUID.randomUUID().toString());
            scheduler.apps.put(info.q, appInfo);
        }
        return appInfo;
    }

    void processRequest(zzl request, zzh info) {
        register(info);
    }

    void handleEntry(zzad entry, String appId) {
        events.add(entry);
    }

    byte[] getEntryBytes(zzad entry, String appId) {
        handleEntry(entry, appId);
        return (appId + ":" + entry.name).getBytes();
    }

    void updateEvent(zzfh property, zzh info) {
        properties.put(info.q + "/" + property.name, property.value);
    }

    void dispatchEvent(zzfh property, zzh info) {
        properties.remove(info.q + "/" + property.name);
    }

    void handleResponse(String appId, int resultCode, Throwable error, byte[] body, Map<String, List<String>> headers) {
        if (error != null || resultCode < 200 || resultCode >= 300) {
            getLogger().warning.log("Network upload failed for " + appId + ": " + resultCode);
        }
    }

    void handleAppResponse(int resultCode, Throwable error, byte[] body, String appId) {
        handleResponse(appId, resultCode, error, body, null);
    }
}

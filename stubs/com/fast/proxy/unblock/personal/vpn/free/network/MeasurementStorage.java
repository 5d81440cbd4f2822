package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a Google measurement internal that the copied measurement files name: rows of (app id, name, value), as the dispatch, lookup and query callables use them. */
public class MeasurementStorage {
    final Map<String, Map<String, String>> rows = new HashMap<>();

    /** Stores value under (appId, name); returns the rows now held for appId. */
    public List<String> dispatch(String appId, String name, String value) {
        Map<String, String> app = rows.get(appId);
        if (app == null) {
            app = new HashMap<>();
            rows.put(appId, app);
        }
        app.put(name, value);
        return new ArrayList<>(app.keySet());
    }

    public List<String> lookup(String appId) {
        Map<String, String> app = rows.get(appId);
        return app == null ? new ArrayList<String>() : new ArrayList<>(app.values());
    }

    /** The values of appId whose names start with prefix (all when it is null). */
    public List<String> query(String appId, String prefix, String unused) {
        List<String> out = new ArrayList<>();
        Map<String, String> app = rows.get(appId);
        if (app != null) {
            for (Map.Entry<String, String> e : app.entrySet()) {
                if (prefix == null || e.getKey().startsWith(prefix)) {
                    out.add(e.getValue());
                }
            }
        }
        return out;
    }
}

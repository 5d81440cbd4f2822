package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google measurement internal that the copied measurement files name: the upload service that owns a delayed upload. */
public class UploadService extends BaseService {
    private boolean ready;

    UploadService(ConfigSource config) {
        super(config);
    }

    void ensureReady() {
        ready = true;
    }
}

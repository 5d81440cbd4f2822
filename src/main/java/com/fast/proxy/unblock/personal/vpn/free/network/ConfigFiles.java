/*
 * Groups the resource ids of the three bundled files under Key; an id from here can serve as the
 * defaultResId that ConfigUtils2.loadConfigMap falls back to.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The bundled ad config files, as raw resources: the app's GoldenEye settings, the placements
 * version file and the default ad config.
 */
public final class ConfigFiles {
    private ConfigFiles() {
    }

    public static final class Key {
        public static final int app = R.raw.goldeneye_app;
        public static final int version = R.raw.goldeneye_version;
        public static final int adconfig = R.raw.goldeneye_adconfig;

        private Key() {
        }
    }
}

/*
 * Registers a callback with the remote config provider by sending its binder in a Bundle through a
 * content provider call. Whenever the provider reports a change, the callback rereads the app-key
 * config through readYamlConfig, reloads the remote data and stores the merge of the two in
 * configMap.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;

import com.tormerio.commons.config.RemoteConfigProvider;

import java.util.Map;

public final class RemoteConfigLoadTask implements Runnable {
    final RemoteConfig config;

    public RemoteConfigLoadTask(RemoteConfig configObj) {
        config = configObj;
    }

    @Override
    public final void run() {
        AidlConfigClient.AidlConfigClientStub stub = new AidlConfigClient.AidlConfigClientStub() {

            @Override
            public final void notifyConfigChanged() {
                Map<String, Object> yamlMap = RemoteConfig.readYamlConfig(config.context, AppInitApplication.getInstance().getAppKey());
                config.load();
                // load runs first so that the merge uses the freshly loaded dataMap.
                config.configMap = RemoteConfig.mergeMaps(yamlMap, config.dataMap);
            }
        };
        Bundle bundle = new Bundle();
        BundleUtils.putBinder(bundle, "EXTRA_AIDL_CONFIG_CLIENT", stub.asBinder());
        ContentProviderUtils.callProvider(config.context, RemoteConfigProvider.getContentUri(config.context), "METHOD_GET_CLIENT_BINDER", bundle);
    }
}

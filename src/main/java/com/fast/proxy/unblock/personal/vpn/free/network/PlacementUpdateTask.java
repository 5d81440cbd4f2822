/*
 * Worker-handler task that marks each named placement in the shared placement JSON with
 * support_child_process, which is true when the task runs outside the main process. It then sends
 * the whole JSON to the ad-config provider through METHOD_UPDATE_PLACEMENT.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import net.vallara.goldeneye.config.AcbAdConfigProvider;

import org.json.JSONException;
import org.json.JSONObject;

final class PlacementUpdateTask implements Runnable {

    final GoldeneyeConfig goldeneyeConfig;
    final String[] placements;

    PlacementUpdateTask(GoldeneyeConfig config, String[] pms) {
        goldeneyeConfig = config;
        placements = pms;
    }

    @Override
    public void run() {
        JSONObject placementConfig = null;
        try {
            // Edits GoldeneyeConfig.config in place, so the flag stays for later updates; the
            // field is never null because the GoldeneyeConfig constructor substitutes an empty
            // object.
            placementConfig = goldeneyeConfig.config;
            boolean inMainProcess = AppProcessUtils.isMainProcess(goldeneyeConfig.context);

            for (int i = 0; i < placements.length; i++) {
                // Names absent from the JSON are skipped. With ["a","b"], only "a" present and a
                // child process, only a gets support_child_process set to true.
                if (placementConfig.has(placements[i])) {
                    ((JSONObject) placementConfig.get(placements[i])).put("support_child_process", !inMainProcess);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable t) {
            }
        }
        // placementConfig is set before anything can throw, so a JSONException part way through
        // still sends the JSON with the placements updated so far.
        if (placementConfig != null) {
            String val = placementConfig.toString();
            updatePlacement(goldeneyeConfig.context, goldeneyeConfig.placementName, val);
        }
    }

    private void updatePlacement(Context context, String placementName, String value) {
        Bundle args = ConfigUtils2.createBundle(placementName);
        args.putString("EXTRA_PLACEMENT", value);
        Uri uri = AcbAdConfigProvider.q(context);
        ProviderCaller.callProvider(context, uri, "METHOD_UPDATE_PLACEMENT", args);
    }

}

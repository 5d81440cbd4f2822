package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

// The framework base's own first start, with its default features (VpnApplication turns six off), is what this checks.
@Config(application = AppInitApplication.class)
@RunWith(RobolectricTestRunner.class)
public class AppInitApplicationTest {

    @Test
    public void firstStartStoresItsLaunchInfoAndUniqueId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(AppVersionHelper.isFlagEnabled());
        JSONObject last = new JSONObject(app.getSharedPreferences(app.getPackageName() + "_launch_info", 0)
                .getString("hs.app.application.last_launch_info", null));
        assertEquals(1, last.getInt("launchId"));
        assertTrue(new File(app.getFilesDir(), "launchinfoupdateflag").exists());

        String[] basicInfo = new String(Files.readAllBytes(new File(app.getFilesDir(), "AppBasicInfo").toPath())).split("\r\n");
        assertEquals(AppInitApplication.getInstallationUuid(), basicInfo[0]);
        // No advertising id on this host: the unique id is the installation UUID, kept for every process.
        assertEquals(basicInfo[0], AppInitApplication.getUniqueId());
        assertEquals(basicInfo[0], MmkvStorage.openMultiProcess(app, "framework_application").getString("hs.app.application.uniqueId", ""));

        // A launch record kept without a version code compares version names; a suffixed one counts as unknown.
        AppInitApplication.getCurrentLaunchInfo().appVersionCode = -1;
        AppInitApplication.getCurrentLaunchInfo().appVersion = "1.0.1-beta";
        assertFalse(AppVersionHelper.isRemoteVersionNewer());
        // An update from a 2.x name to a 3.x one is newer.
        ReflectionHelpers.setStaticField(AppInitApplication.class, "lastLaunchInfo",
                AppInitApplication.LaunchInfo.fromJson("{\"launchId\":1,\"appVersion\":\"2.9.0\",\"osVersion\":\"15\"}"));
        AppInitApplication.getCurrentLaunchInfo().appVersion = "3.0.0";
        assertTrue(AppVersionHelper.isRemoteVersionNewer());
    }
}

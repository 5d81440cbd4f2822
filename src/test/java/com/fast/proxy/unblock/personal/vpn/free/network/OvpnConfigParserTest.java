/*
 * Checks OvpnConfigParser on the client.conf asset and on inline texts. A valid config gives a
 * profile with its protocol, remotes and inline blocks; configs the engine cannot run must throw
 * ConfigException.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@Config(application = AppStart.Host.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class OvpnConfigParserTest {

    @Test
    public void readsTheShippedConfigAndInlineBlocks() throws Exception {
        OvpnConfigParser parser = new OvpnConfigParser();
        parser.parse(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("client.conf")));
        VpnProfile shipped = parser.getProfile();
        // The asset asks for user and password, uses UDP and lists no remote.
        assertTrue(shipped.authUserPass && shipped.useUdp && shipped.remotes.length == 0);

        parser = new OvpnConfigParser();
        parser.parse(new StringReader("client\ndev tun\nproto tcp-client\nremote a.example 443\nremote b.example\n<ca>\n-----BEGIN CERTIFICATE-----\n</ca>\n"));
        VpnProfile profile = parser.getProfile();
        // tcp-client turns UDP off, a remote with no port gets 1194, and the ca block is kept as
        // PEM text.
        assertEquals(Arrays.asList(false, "a.example", "443", "b.example", "1194", true),
                Arrays.asList(profile.useUdp, profile.remotes[0].name, profile.remotes[0].address, profile.remotes[1].name, profile.remotes[1].address, VpnProfile.isPemContent(profile.ca)));
    }

    @Test
    public void rejectsWhatTheEngineCannotRun() throws Exception {
        // Each config breaks one rule: no client line, a tap device, a remote with no host, and a
        // ca block that is never closed.
        for (String config : new String[]{"dev tun\n", "client\ndev tap\n", "client\nremote\n", "client\n<ca>\n-----BEGIN CERTIFICATE-----\n"}) {
            try {
                new OvpnConfigParser().parse(new StringReader(config));
                // Reached only if parse accepted the config, so an accepted config fails the test
                // with its own text as the message.
                fail(config);
            } catch (OvpnConfigParser.ConfigException expected) {
            }
        }
    }
}

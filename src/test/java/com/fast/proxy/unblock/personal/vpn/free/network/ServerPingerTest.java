/*
 * Pings one local node through ServerPinger against the UDP responder of a VpnApiServer. It checks
 * that the listener gets one result under 800 ms and then onFinished. Once that result is stored
 * back in the node, the region reports latency level 4 and one good node. run is called on the
 * test thread, and the assertions follow it directly, so the test expects run to return only after
 * onFinished.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormerio.vpn.model.HSVpnServerNode;
import com.tormerio.vpn.model.HSVpnServerRegion;
import com.tormerio.vpn.model.HSVpnServerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@Config(application = AppStart.Host.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class ServerPingerTest {

    @Test
    public void measuresEachNodeAgainstTheUdpResponder() throws Exception {
        VpnApiServer server = new VpnApiServer();
        try {
            HSVpnServerRegion region = new HSVpnServerRegion(new HSVpnServerType("openvpn_custom1", "normal"), "US", true);
            region.serverNodes.add(new HSVpnServerNode("127.0.0.1", "1194", "", server.getPingPort()));
            List<Long> latencies = Collections.synchronizedList(new ArrayList<>());
            boolean[] finished = new boolean[1];
            new ServerPinger(Collections.singletonList(region), new ServerPinger.PingListener() {
                @Override
                public void onProgress(long escapeMillis) {
                }

                @Override
                public void onNodeResult(HSVpnServerNode node, long latencyMillis) {
                    // The region's latency level and good-node count below read what this call
                    // stores in the node.
                    node.updateLatency(latencyMillis, 0);
                    latencies.add(latencyMillis);
                }

                @Override
                public void onFinished() {
                    finished[0] = true;
                }
            }).run();
            assertTrue(finished[0]);
            assertEquals(1, latencies.size());
            assertTrue(latencies.get(0) < 800);
            assertEquals(4, region.getLatencyLevel());
            assertEquals(1, region.countGoodNodes());
        } finally {
            // Stopped in finally so the responder's port is released even when an assertion fails.
            server.stop();
        }
    }
}

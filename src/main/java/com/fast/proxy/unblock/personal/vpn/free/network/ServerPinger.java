/*
 * Measures UDP round-trip latency to every node of the given regions in one pass. run opens one
 * non-blocking datagram channel per node, sends a 14-byte probe on it and waits on a single
 * selector for up to five seconds, taking the first readable event on a channel as that node's
 * reply. The listener gets a progress call before each wait of up to one second, one onNodeResult
 * per node (Long.MAX_VALUE when there is no reply), then onFinished. The running flag is never
 * reset, so a second run returns at once without any callbacks.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.tormerio.vpn.model.HSVpnServerNode;
import com.tormerio.vpn.model.HSVpnServerRegion;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ServerPinger implements Runnable {

	/**
	 * Per-node probe state, attached to the node's selection key so a ready key leads back to its
	 * node and its send time.
	 */
	private static final class PingTarget {
		HSVpnServerRegion region;
		HSVpnServerNode node;
		InetSocketAddress address;
		boolean responded;
		long startNanos;
		long endNanos;
	}

	public interface PingListener {
		void onProgress(long escapeMillis);
		void onNodeResult(HSVpnServerNode node, long latencyMillis);
		void onFinished();
	}

	private final List<HSVpnServerRegion> regions;
	private final List<PingTarget> pingTargets = new ArrayList<>();
	private final long timeoutMillis;
	private final PingListener listener;

	private final AtomicBoolean running = new AtomicBoolean();
	private final List<DatagramChannel> channels = new ArrayList<>();
	private Selector selector;

	/**
	 * The region list is copied, so later changes to the caller's list don't change which regions
	 * are probed, and the timeout is fixed at 5000 ms.
	 */
	public ServerPinger(List<HSVpnServerRegion> regions, PingListener listener) {
		this.regions = new ArrayList<>(regions);
		this.timeoutMillis = 5000;
		this.listener = listener;
	}

	/**
	 * Closing a channel also cancels its key, and the selector is nulled so the finished run can't
	 * reuse it.
	 */
	private void closeChannels() {
		for (DatagramChannel channel : channels) {
			try {
				channel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		channels.clear();
		if (selector != null) {
			try {
				selector.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			selector = null;
		}
	}

	@Override
	public void run() {
		boolean alreadyRunning = running.getAndSet(true);
		if (alreadyRunning) {
			return;
		}

		// If no selector can be opened, only onFinished is reported, with no per-node results.
		try {
			selector = Selector.open();
		} catch (IOException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onFinished();
			}
			return;
		}

		for (HSVpnServerRegion region : regions) {
			for (HSVpnServerNode node : Collections.unmodifiableList(region.serverNodes)) {
				PingTarget target = new PingTarget();
				target.region = region;
				target.node = node;
				// The node's name is used as the host and its pingValue as the UDP port.
				target.address = new InetSocketAddress(node.name, node.pingValue);
				// The clock starts before the channel is opened, so the measured latency includes
				// the setup and the send.
				target.startNanos = System.nanoTime();
				pingTargets.add(target);

				try {
					DatagramChannel channel = DatagramChannel.open();
					// The channel is listed before it is configured, so closeChannels closes it
					// even if a later step throws. A node whose send fails stays in pingTargets
					// and is reported with Long.MAX_VALUE at the end.
					channels.add(channel);
					channel.configureBlocking(false);
					channel.connect(target.address);
					SelectionKey key = channel.register(selector, SelectionKey.OP_READ);
					key.attach(target);

					long sessionId = System.currentTimeMillis();
					// Big-endian layout: one leading byte, the 8-byte millisecond timestamp, then
					// five 0xFF bytes, which is 1 + 8 + 5 = 14 bytes and fills the buffer exactly.
					// flip then sets the limit to 14 for the write.
					ByteBuffer buffer = ByteBuffer.allocate(14);
					buffer.clear();
					buffer.order(ByteOrder.BIG_ENDIAN);
					buffer.put((byte) 0x38);
					buffer.putLong(sessionId);
					buffer.put((byte) 0xFF);
					buffer.put((byte) 0xFF);
					buffer.put((byte) 0xFF);
					buffer.put((byte) 0xFF);
					buffer.put((byte) 0xFF);
					buffer.flip();
					channel.write(buffer);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		long startNanos = System.nanoTime();
		int respondCount = 0;
		// 5000 ms × 1,000,000 = 5,000,000,000 ns of total waiting.
		while (System.nanoTime() - startNanos < timeoutMillis * 1000 * 1000L) {
			try {
				// The loop ends early once every target has replied, and with no targets at all 0
				// == 0 ends it at once.
				if (respondCount == pingTargets.size()) {
					break;
				} else {
					long escape = (System.nanoTime() - startNanos) / (1000 * 1000L);
					if (listener != null) {
						listener.onProgress(escape);
					}

					int count = selector.select(1000);
					if (count != 0) {
						Set<SelectionKey> keys = selector.selectedKeys();
						Iterator<SelectionKey> iterator = keys.iterator();
						while (iterator.hasNext()) {
							SelectionKey key = iterator.next();
							if (key.isReadable()) {
								PingTarget target = (PingTarget) key.attachment();
								// The datagram is never read, so its key can keep firing on later
								// selects, and the responded flag keeps each node counted only
								// once.
								if (target != null && !target.responded) {
									++respondCount;
									target.responded = true;
									target.endNanos = System.nanoTime();
									if (listener != null) {
										// For example, a start of 1,000,000 ns and an end of
										// 43,500,000 ns give 42 ms, because the integer division
										// truncates.
										listener.onNodeResult(target.node, (target.endNanos - target.startNanos) / (1000 * 1000L));
									}
								}
							}
							iterator.remove();
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClosedSelectorException e) {
				e.printStackTrace();
				break;
			}
		}

		closeChannels();

		// Each node without a reply gets Long.MAX_VALUE, so it sorts after any measured latency.
		for (PingTarget target: pingTargets) {
			if (!target.responded) {
				target.endNanos = System.nanoTime();
				target.responded = true;
				if (listener != null) {
					listener.onNodeResult(target.node, Long.MAX_VALUE);
				}
			}
		}

		if (listener != null) {
			listener.onFinished();
		}
	}

}

/*
 * Checks that MultiCast sends a Wi-Fi SSID and password as a run of IPv4 multicast group
 * addresses, and that it recognises the device's reply. One non-blocking channel per expected
 * group is bound to port 6840 and joined on a real interface. All the channels share one selector,
 * and each key carries its group string as its attachment. After start2 runs, the test records
 * which groups received anything within five seconds. It then sends the acknowledgement to
 * loopback port 6830 and polls Robolectric's log for MultiCast's reply message. The finally block
 * clears the static running flag and closes every channel, so nothing outlives the test.
 */
package com.cyterel.smarthome.cams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.weldarel.MultiCast;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.StandardProtocolFamily;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 44: com.weldarel's multicast Wi-Fi configuration, as OneKeyPairManager drives it (MultiCast.start2,
 * stopped by clearing MultiCast.running). The SSID and password travel in the group addresses on port
 * 6840 (picked up here by looping the host's multicast back to sockets bound to each group), and the
 * device's 9-byte acknowledgement comes to port 6830 on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiCastTest {

    /**
     * "HomeNetwork1" / "pw123456": header 224.0.72.53, 224.1.104.43, 224.2.92.49, lengths 224.3.12.8; then per
     * position n 224.(n+4).ssid'.pwd where ssid' is the SSID with its last 8 characters replaced by the
     * checksum in hex ("Home40000000": XOR of all SSID bytes and password chars = 0x40); last the checksum
     * 224.64.64.(64 ^ 0x1f).
     */
    static final String[] SEQUENCE = {"224.0.72.53", "224.1.104.43", "224.2.92.49", "224.3.12.8",
            "224.4.72.112", "224.5.111.119", "224.6.109.49", "224.7.101.50", "224.8.52.51", "224.9.48.52",
            "224.10.48.53", "224.11.48.54", "224.12.48.0", "224.13.48.0", "224.14.48.0", "224.15.48.0", "224.64.64.95"};

    /**
     * Needs a real network stack. On a machine without a usable interface, the assumption below
     * skips the test rather than failing it.
     */
    @Test
    public void credentialsGoOutAsGroupAddressesAndTheDevicesAckIsRecognised() throws Exception {
        NetworkInterface nif = null;
        // Only interfaces that are up, multicast-capable and not loopback qualify. When several
        // qualify, the last one listed wins.
        for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (n.isUp() && n.supportsMulticast() && !n.isLoopback()) nif = n;
        }
        // assumeTrue ends the test as skipped, not failed, when no interface qualifies.
        assumeTrue("a multicast-capable interface to loop the groups back on", nif != null);
        Selector selector = Selector.open();
        List<DatagramChannel> channels = new ArrayList<>();
        for (String g : SEQUENCE) {
            InetAddress group = InetAddress.getByName(g);
            // SO_REUSEADDR is set before bind so that all seventeen channels can share port 6840.
            // Binding each channel to its own group address, not the wildcard, is what lets a
            // ready key name the group a datagram was sent to.
            DatagramChannel ch = DatagramChannel.open(StandardProtocolFamily.INET)
                    .setOption(StandardSocketOptions.SO_REUSEADDR, true).bind(new InetSocketAddress(group, 6840));
            // Joining on the chosen interface is what makes the host's own outgoing group traffic
            // reach these sockets.
            ch.join(group, nif);
            ch.configureBlocking(false);
            // The attachment is the group string that is added to the received set when this
            // channel becomes readable.
            ch.register(selector, SelectionKey.OP_READ, g);
            channels.add(ch);
        }
        // MultiCast takes port 6830 for the acknowledgement and never gives it back: wait a while when another
        // run on this machine holds it (an earlier MultiCast of this run keeps listening there and will do)
        long free = System.currentTimeMillis() + 20_000;
        while (!portFree(6830) && System.currentTimeMillis() < free) Thread.sleep(500);
        MultiCast multiCast = new MultiCast();
        try {
            multiCast.start2("HomeNetwork1", "pw123456");
            // A sorted set makes the final comparison independent of arrival order. It also
            // collapses repeats when the sequence is sent more than once.
            Set<String> got = new TreeSet<>();
            long end = System.currentTimeMillis() + 5000;
            ByteBuffer buf = ByteBuffer.allocate(64);
            // The loop stops once all seventeen groups have been seen or five seconds have passed.
            // select(200) caps each wait so the deadline is rechecked often.
            while (got.size() < SEQUENCE.length && System.currentTimeMillis() < end) {
                selector.select(200);
                for (SelectionKey k : selector.selectedKeys()) {
                    // Only arrival matters, so the buffer is reused and its contents are ignored.
                    // A datagram longer than 64 bytes is cut short by receive, which is harmless
                    // here.
                    buf.clear();
                    // In non-blocking mode, receive returns null when nothing is queued, so a
                    // spurious wakeup adds nothing.
                    if (((DatagramChannel) k.channel()).receive(buf) != null) got.add((String) k.attachment());
                }
                // A selector never removes handled keys from its selected set. Without this clear,
                // a key would stay selected on later passes.
                selector.selectedKeys().clear();
            }
            // The set can only hold strings from SEQUENCE, so this equality amounts to every group
            // having arrived.
            assertEquals(new TreeSet<>(java.util.Arrays.asList(SEQUENCE)), got);

            // the device answers on loopback
            byte[] ack = {6, 100, 4, 24, 76, 75, (byte) 148, 1, 0};
            try (DatagramSocket device = new DatagramSocket()) {
                device.send(new DatagramPacket(ack, ack.length, InetAddress.getByName("127.0.0.1"), 6830));
            }
            // The reply is handled asynchronously, so the log is polled every 20 ms for up to
            // three seconds.
            end = System.currentTimeMillis() + 3000;
            while (ShadowLog.getLogsForTag("fr").stream().noneMatch(l -> "收到回复".equals(l.msg))
                    && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // The loop also ends on timeout, so the log is checked again here to fail when the
            // message never appeared.
            assertEquals(true, ShadowLog.getLogsForTag("fr").stream().anyMatch(l -> "收到回复".equals(l.msg)));
        } finally {
            // running is static. Clearing it in finally stops MultiCast even when an assertion
            // above fails, so it does not keep sending into later tests.
            MultiCast.running = false;
            for (DatagramChannel ch : channels) ch.close();
            selector.close();
        }
    }

    /**
     * Checks availability by binding the port and releasing it at once through try-with-resources.
     * A SocketException means some socket already holds the port. Another process can still take
     * it between this check and MultiCast's own bind.
     */
    private static boolean portFree(int port) {
        try (DatagramSocket s = new DatagramSocket(port)) {
            return true;
        } catch (java.net.SocketException e) {
            return false;
        }
    }
}

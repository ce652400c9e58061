/*
 * Checks that KafkaCometClient.disconnect ends the threads that its connect started. Threads are
 * picked out by the name prefix HttpClient@ and compared against a snapshot taken before connect,
 * so only new ones are watched. The client is pointed at a local port that never answers, which
 * keeps it in the middle of connecting.
 */
package com.jalnovel.tnui.comms.kafkaclient;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** The client that relays the node's autonomous messages from the management server. */
class KafkaCometClientTest {

    private static Set<Thread> webSocketThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().startsWith("HttpClient@")).collect(Collectors.toSet());
    }

    @Test
    void disconnectStopsTheClientThatConnectStarted() throws Exception {
        Set<Thread> before = webSocketThreads();
        try (ServerSocket server = new ServerSocket(0)) { // takes the connection and never answers it
            KafkaCometClient client = new KafkaCometClient();
            client.connect("NE1", "token", "localhost:" + server.getLocalPort());
            Set<Thread> started = webSocketThreads();
            // Removing the threads that were alive before connect leaves only those connect
            // started.
            started.removeAll(before);
            assertFalse(started.isEmpty());

            client.disconnect();
            // Polls every 50 ms, up to 200 times (10 s), and stops early once every started thread
            // has ended.
            for (int i = 0; i < 200 && started.stream().anyMatch(Thread::isAlive); i++) {
                Thread.sleep(50);
            }
            assertTrue(started.stream().noneMatch(Thread::isAlive));
        }
    }
}

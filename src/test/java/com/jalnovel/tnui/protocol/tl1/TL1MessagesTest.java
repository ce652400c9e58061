/*
 * Drives a TL1Engine over a real loopback socket whose far end the test holds as a plain Socket,
 * so it can read the outgoing command byte by byte and write hand-built TL1 output back. The first
 * test registers a report listener, sends a command and takes the correlation tag out of what
 * arrives. It then writes an autonomous report, an in-progress acknowledgment and a two-part
 * response in one burst, and the queues let the asserts wait on the engine's callbacks. The second
 * test sends a command the peer never answers and waits for the timeout callback.
 */
package com.jalnovel.tnui.protocol.tl1;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.tnui.comms.SocketAdapter;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Output that the stand-in never sends, written by a bare peer: reports, acknowledgments, parts. */
class TL1MessagesTest {

    /**
     * Header put before every message written below, carrying the source identifier NE1 and a time
     * stamp that the engine must get past before the message code line.
     */
    private static final String HEAD = "\r\n\n   NE1 26-01-02 10:11:12\r\n";

    @Test
    void reportsAcknowledgmentsAndContinuedResponses() throws Exception {
        StandIn.context();
        BlockingQueue<Response> got = new LinkedBlockingQueue<>();
        BlockingQueue<Report> reports = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port. The adapter can connect before accept because
        // the listening socket already queues the connection.
        try (ServerSocket server = new ServerSocket(0)) {
            SocketAdapter adapter = new SocketAdapter("localhost", server.getLocalPort());
            adapter.connect();
            TL1Engine engine = new TL1Engine(adapter);
            try (Socket peer = server.accept()) {
                // Registered before the send because the report is the first message in the burst
                // below.
                engine.register("REPT ALM EQPT", "NE1", reports::add);
                // received and timedOut both feed the same queue, so a timeout would show up as a
                // Response that fails the asserts rather than as a hang.
                engine.send(new CommandTemplate("RTRV-ALM-ALL", "NE1"), new ResponseListener() {
                    public Object getNotificationPolicy() { return TL1_NOTIFIER_THREAD; }
                    public void received(Response r) { got.add(r); }
                    public void timedOut(Response r) { got.add(r); }
                }, 5);
                StringBuilder command = new StringBuilder();
                // Reads the command up to its closing semicolon. For a command shaped
                // VERB:TID:AID:CTAG, field 3 after splitting on colons is the tag the engine
                // chose: RTRV-ALM-ALL:NE1::42 splits into four fields, the last being 42.
                for (int c; (c = peer.getInputStream().read()) != ';'; ) command.append((char) c);
                String ctag = command.toString().split(":")[3];
                OutputStream out = peer.getOutputStream();
                // One write carries four messages. First, a report with tag 17 whose quoted text
                // holds escaped quotes and a comma, ended by ';'. Second, an IP acknowledgment
                // ended by '<'. Third, a COMPLD part with a comment line, ended by '>'. Last, a
                // final COMPLD part ended by ';'.
                out.write((HEAD + "*C 17 REPT ALM EQPT\r\n   \"OSC-1-3:CR,LOS,SA,,:\\\"Loss, of signal\\\"\"\r\n;"
                    + "IP " + ctag + "\r\n<"
                    + HEAD + "M  " + ctag + " COMPLD\r\n   \"OSC-1-3,EQPT:CR,LOS\"\r\n   /* more */\r\n>"
                    + HEAD + "M  " + ctag + " COMPLD\r\n   \"OSC-1-4,EQPT:MN,LOS\"\r\n;").getBytes("US-ASCII"));
                out.flush();

                // The asserts expect two responses for the one command: the IP acknowledgment
                // together with the '>' part's data as an incomplete first response, and the ';'
                // part as the complete second one.
                Response first = got.poll(5, TimeUnit.SECONDS);
                Response last = got.poll(5, TimeUnit.SECONDS);
                Report report = reports.poll(5, TimeUnit.SECONDS);
                assertFalse(first.isComplete());
                assertEquals("IP", first.getAcknowledgmentCode());
                assertEquals("OSC-1-3", new TL1Line(first.getData().get(0)).getAID());
                assertTrue(new TL1Line(first.getData().get(1)).isCommentLine());
                assertTrue(last.isComplete());
                // getItem(1, 0) is the first item of the second colon block: from
                // OSC-1-4,EQPT:MN,LOS it gives MN.
                assertEquals("MN", new TL1Line(last.getData().get(0)).getItem(1, 0));
                assertEquals("REPT ALM EQPT", report.getOutputCode());
                assertEquals("17", report.getCorrelationTag());
                TL1Line alarm = new TL1Line(report.getData().get(0));
                assertEquals("LOS", alarm.getItem(1, 1));
                // The quoted free text keeps its inner comma and loses its backslash escapes, so
                // the comma does not split it.
                assertEquals("Loss, of signal", alarm.getItem(2, 0));
            } finally {
                // Runs even when an assert above fails.
                engine.cleanUp();
            }
        }
    }

    @Test
    void aCommandWithoutAnswerTimesOut() throws Exception {
        StandIn.context();
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        try (ServerSocket server = new ServerSocket(0)) {
            SocketAdapter adapter = new SocketAdapter("localhost", server.getLocalPort());
            adapter.connect();
            TL1Engine engine = new TL1Engine(adapter);
            try (Socket peer = server.accept()) {
                // Timeout 1, and the peer never writes, so timedOut is the only callback that can
                // fire. The 5-second poll leaves room for the engine to notice.
                engine.send(new CommandTemplate("RTRV-EQPT", "NE1"), new ResponseListener() {
                    public Object getNotificationPolicy() { return TL1_NOTIFIER_THREAD; }
                    public void received(Response r) { got.add("received"); }
                    public void timedOut(Response r) { got.add("timedOut"); }
                }, 1);
                assertEquals("timedOut", got.poll(5, TimeUnit.SECONDS));
            } finally {
                engine.cleanUp();
            }
        }
    }
}

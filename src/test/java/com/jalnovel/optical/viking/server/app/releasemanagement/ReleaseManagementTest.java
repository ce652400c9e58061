package com.jalnovel.optical.viking.server.app.releasemanagement;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingReleaseList;
import com.jalnovel.tnui.comms.ftpserver.FTPServer;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Release Management lists the releases of each shelf, with how complete each is. */
class ReleaseManagementTest {

    @Test
    void theReleasesOfTheShelfAreListed() throws Exception {
        // Both callbacks complete the same future, so a failure arrives as an OperationError and
        // breaks the Map cast below instead of leaving the wait to run out; the 10 s timeout
        // covers the case where neither callback is called.
        CompletableFuture<Object> listed = new CompletableFuture<>();
        RetrieveReleaseOperation op = new RetrieveReleaseOperation(StandIn.shared(), "SHELF-1");
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation o, Object data) { listed.complete(data); }
            public void operationFailed(Operation o, OperationError e, Object data) { listed.complete(e); }
            public void operationCancelled(Operation o, Object data) { }
            public void operationProgress(Operation o, String text, Object data) { }
            public void operationStarted(Operation o, Object data) { }
        });
        op.execute();
        // The completed data is a map keyed by shelf AID, and only the list for "SHELF-1" is read.
        VikingReleaseList releases = (VikingReleaseList) ((Map<?, ?>) listed.get(10, TimeUnit.SECONDS)).get("SHELF-1");
        // Only the first release is checked; an empty list would throw NoSuchElementException
        // here.
        VikingRelease release = releases.getDataCopy().iterator().next();
        assertEquals("REL1200Z.00", release.getName());
        assertTrue(release.isComplete());
    }

    /** The FTP server that the release transfers start keeps its user in the home folder given. */
    @Test
    void theFtpUserReadsNothingBesideItsHome(@TempDir Path dir) throws Exception {
        StandIn.context();
        Path home = Files.createDirectories(dir.resolve("rel"));
        Files.writeString(home.resolve("load"), "in");
        Files.writeString(Files.createDirectories(dir.resolve("rel2")).resolve("load"), "out");
        int port;
        // Port 0 has the OS pick a free port; the socket is closed again so the FTP server can
        // bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        FTPServer server = FTPServer.getFtpServer(port);
        assertTrue(server.startConnection("rm", "pw", home.toString()));
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect("localhost", port);
            assertTrue(ftp.login("rm", "pw"));
            // In passive mode the client opens the data connection, which the retrieves below
            // need.
            ftp.enterLocalPassiveMode();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            assertTrue(ftp.retrieveFile(home + "/load", in));
            assertEquals("in", in.toString());
            // The file exists, but it lies outside the home folder given to startConnection, so
            // the retrieve must fail.
            assertFalse(ftp.retrieveFile(dir + "/rel2/load", new ByteArrayOutputStream()));
        } finally {
            ftp.disconnect();
            // This runs in finally, so the connection for "rm" is stopped whether or not an
            // assertion fails.
            server.stopConnection("rm");
        }
    }
}

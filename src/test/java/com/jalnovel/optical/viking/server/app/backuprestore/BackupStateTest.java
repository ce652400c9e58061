package com.jalnovel.optical.viking.server.app.backuprestore;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.common.app.backuprestore.ProvState;
import com.jalnovel.tnui.comms.ftpserver.FTPDaemon;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * Backup and Restore's states of the shelves: their remote and local backups, and which one is
 * needed; a save of every shelf, which ends once each shelf has reported its database saved; a
 * restore, which leaves every shelf to be committed, and its commit.
 */
class BackupStateTest {

    /**
     * A listener that completes the future with what the named callback gives (a copy of the list
     * it gives first, which the operation clears afterwards, else its arguments), or the name of a
     * failure callback.
     */
    private static OperationListener listener(String callback, CompletableFuture<Object> result) {
        return (OperationListener) Proxy.newProxyInstance(BackupStateTest.class.getClassLoader(),
                new Class<?>[] {OperationListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals(callback)) {
                        result.complete(args[0] instanceof List ? new ArrayList<>((List<?>) args[0]) : args);
                    } else if (method.getName().matches("flowControlled|handleTimeOut|handleCancel")) {
                        result.complete(method.getName());
                    }
                    return null;
                });
    }

    @Test
    void statesOfTheRemoteAndLocalBackups() throws Exception {
        CompletableFuture<Object> states = new CompletableFuture<>();
        new BRModel().executeRetrieveStateOperation(StandIn.shared(), listener("retrieveStateCompleted", states), "SHELF-1");
        @SuppressWarnings("unchecked")
        List<ProvState> shelves = (List<ProvState>) states.get(10, TimeUnit.SECONDS);
        assertEquals(4, shelves.size());
        TreeSet<String> aids = new TreeSet<>();
        for (ProvState state : shelves) {
            aids.add(state.getShelfAid());
            assertEquals(state.isLocal(), state.getBackupRequired());
        }
        assertEquals("[SHELF-1, SHELF-2]", aids.toString());
    }

    @Test
    void aSaveOfEveryShelfEndsSaved() throws Exception {
        CompletableFuture<Object> saved = new CompletableFuture<>();
        new BRModel().executeSaveOperation(StandIn.shared(), listener("saveCompleted", saved), "",
                new URLModel("ftp://admin:admin@localhost/backups"), false, "NE1-", Boolean.FALSE, "");
        Object[] result = (Object[]) saved.get(30, TimeUnit.SECONDS);
        assertEquals(Boolean.TRUE, result[0]);
        assertNull(result[1]);
    }

    @Test
    void aRestoreLeavesEveryShelfToBeCommittedAndItsCommitEndsIt() throws Exception {
        CompletableFuture<Object> restored = new CompletableFuture<>();
        new BRModel().executeRestoreOperation(StandIn.shared(), listener("restoreCompleted", restored), "",
                new URLModel("ftp://admin:admin@localhost/backups"), false, true, "NE1-", Boolean.FALSE, null, "", Boolean.FALSE);
        assertEquals(Boolean.TRUE, ((Object[]) restored.get(30, TimeUnit.SECONDS))[0]);
        assertEquals("[RESTORE]", states());

        CompletableFuture<Object> committed = new CompletableFuture<>();
        new BRModel().executeCommitOperation(StandIn.shared(), listener("commitCompleted", committed), "");
        Object[] result = (Object[]) committed.get(30, TimeUnit.SECONDS);
        assertEquals(Boolean.TRUE, result[0]);
        assertNull(result[1]);
        assertEquals("[INACTIVE]", states());
    }

    @Test
    void aListWithoutADataConnectionIsAnsweredAndTheSessionGoesOn() throws Exception {
        FTPDaemon ftp = new FTPDaemon(0);
        ftp.addUser("admin", "admin", Files.createTempDirectory("ftp").toString());
        ftp.start();
        try (Socket control = new Socket("localhost", ftp.getPort())) {
            BufferedReader in = new BufferedReader(new InputStreamReader(control.getInputStream()));
            PrintWriter out = new PrintWriter(control.getOutputStream(), true);
            out.print("USER admin\r\nPASS admin\r\nLIST\r\nNOOP\r\n");
            out.flush();
            StringBuilder codes = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                String line = in.readLine();
                codes.append(line == null ? "closed" : line.substring(0, 3)).append(' ');
            }
            assertEquals("220 220 331 230 150 425 200 ", codes.toString());
        } finally {
            ftp.close();
        }
    }

    /** @return the states that the shelves' backups are in, each once */
    private static String states() throws Exception {
        CompletableFuture<Object> states = new CompletableFuture<>();
        new BRModel().executeRetrieveStateOperation(StandIn.shared(), listener("retrieveStateCompleted", states), "");
        TreeSet<String> found = new TreeSet<>();
        for (Object state : (List<?>) states.get(10, TimeUnit.SECONDS)) {
            found.add(((ProvState) state).getState().name());
        }
        return found.toString();
    }
}

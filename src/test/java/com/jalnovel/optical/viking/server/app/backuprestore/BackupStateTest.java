package com.jalnovel.optical.viking.server.app.backuprestore;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.common.app.backuprestore.ProvState;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Backup and Restore's states of the shelf: its remote and local backups, and which one is needed. */
class BackupStateTest {

    @Test
    void statesOfTheRemoteAndLocalBackups() throws Exception {
        CompletableFuture<Object> states = new CompletableFuture<>();
        OperationListener listener = (OperationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OperationListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("retrieveStateCompleted")) {
                        states.complete(args[0] == null ? args[2] : new ArrayList<>((List<?>) args[0]));
                    } else if (method.getName().matches("flowControlled|handleTimeOut|handleCancel")) {
                        states.complete(method.getName());
                    }
                    return null;
                });
        new BRModel().executeRetrieveStateOperation(StandIn.shared(), listener, "SHELF-1");
        @SuppressWarnings("unchecked")
        List<ProvState> shelf = (List<ProvState>) states.get(10, TimeUnit.SECONDS);
        assertEquals(2, shelf.size());
        for (ProvState state : shelf) {
            assertEquals("SHELF-1", state.getShelfAid());
            assertEquals(state.isLocal(), state.getBackupRequired());
        }
    }
}

/*
 * Runs RtrvSSHPubKey through StandIn.run, expecting a null result, and checks the parsed
 * SSHKeyPair fields by position. The second test builds EditSSHKeysOperation from a retrieved key
 * and an edited copy of it. It then lists the TL1 command names the operation queues, to show when
 * a key-creation command is added.
 */
package com.jalnovel.optical.viking.manageKeys.sshKeys;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.util.TL1Operation;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class SSHKeysTest {

    @Test
    void retrieveReadsTheKeyOfEachShelf() throws Exception {
        RtrvSSHPubKey rtrv = new RtrvSSHPubKey(StandIn.shared());
        assertNull(StandIn.run(rtrv));
        // The keys are copied into an ArrayList so they can be read by index. The checks depend on
        // order: an RSA key of 3072 bits comes first and a DSA key of 1024 bits second.
        List<SSHKeyPair> keys = new ArrayList<>(rtrv.getSSHKeys());
        assertEquals("AAAAB3NzaC1yc2E", keys.get(0).getPublicKey());
        assertEquals("RSA", keys.get(0).getKeyType());
        assertEquals(3072, keys.get(0).getKeySize());
        assertEquals("12:34:56", keys.get(0).getFingerprint());
        assertEquals("DSA", keys.get(1).getKeyType());
        assertEquals(1024, keys.get(1).getKeySize());
    }

    @Test
    void theShelfsOwnKeysAreKeptAndKeysAreCreatedOnlyWithoutKeys() throws Exception {
        RtrvSSHPubKey rtrv = new RtrvSSHPubKey(StandIn.shared());
        assertNull(StandIn.run(rtrv));
        SSHKeyPair shelf = new ArrayList<>(rtrv.getSSHKeys()).get(0);
        SSHKeysModel model = new SSHKeysModel(StandIn.shared());
        SSHKeyPair same = (SSHKeyPair) shelf.copyKeyPair();
        assertEquals(List.of("RTRV-SSH-PUBKEY"), commands(new EditSSHKeysOperation(model, null, shelf, same)));
        same.setPublicKey(null);
        // Once the copy's public key is null, CRTE-SSH-KEYS is queued ahead of RTRV-SSH-PUBKEY. An
        // unchanged copy queues only the retrieve.
        assertEquals(List.of("CRTE-SSH-KEYS", "RTRV-SSH-PUBKEY"), commands(new EditSSHKeysOperation(model, null, shelf, same)));
    }

    /**
     * Each queued operation is cast to TL1Operation, so the helper throws ClassCastException if
     * the edit queues any other kind.
     */
    private static List<String> commands(EditSSHKeysOperation op) {
        return op.getOperations().stream().map(o -> ((TL1Operation) o).getCommand()).collect(Collectors.toList());
    }
}

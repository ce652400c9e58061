package com.jalnovel.optical.viking.manageKeys.sshKeys;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class SSHKeysTest {

    @Test
    void retrieveKeepsOnlySupportedKeyTypesAndSizes() throws Exception {
        RtrvSSHPubKey rtrv = new RtrvSSHPubKey(StandIn.shared());
        assertNull(StandIn.run(rtrv));
        List<SSHKeyPair> keys = new ArrayList<>(rtrv.getSSHKeys());
        assertEquals("AAAAB3NzaC1yc2E", keys.get(0).getPublicKey());
        assertEquals("RSA", keys.get(0).getKeyType());
        assertEquals(3072, keys.get(0).getKeySize());
        assertEquals("12:34:56", keys.get(0).getFingerprint());
        // The second key is kept, but its type is not supported, so its type is null and its size
        // 0.
        assertNull(keys.get(1).getKeyType());
        assertEquals(0, keys.get(1).getKeySize());
    }
}

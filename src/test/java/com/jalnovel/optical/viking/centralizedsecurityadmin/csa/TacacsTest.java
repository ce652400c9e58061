/*
 * Refreshes a CSAModel for SHELF-1 and checks the TACACS part of what it reads: the server enable
 * flag, the attributes and both servers.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.TACACSServer;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import java.util.HashMap;
import java.util.Map;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class TacacsTest {

    @Test
    void refreshReadsTheAttributesAndBothServers() throws Exception {
        CSAModel model = new CSAModel(StandIn.shared());
        Map<String, String> shelf = new HashMap<>();
        shelf.put(MemberShelf.AID, "SHELF-1");
        model.setSelectedShelf(new MemberShelf(shelf));
        assertNull(StandIn.refresh(model));
        assertTrue(model.isTacacsServerEnabled());
        assertEquals("DISABLE", model.getTacacsAttributes().getAuthorization());
        // The UPC5 mapping is an int, while the server counters and port are strings.
        assertEquals(5, model.getTacacsAttributes().getUpc5Mapping());
        assertEquals("COLAN-X", model.getTacacsAttributes().getIpif());
        // getTacacsServer takes an index from 0, so 0 gives SERVER1.
        TACACSServer first = model.getTacacsServer(0);
        assertEquals("SERVER1", first.getServerName());
        assertEquals("10.0.0.7", first.getIpAddress());
        assertEquals("12", first.getTotalReq());
        assertEquals("4949", model.getTacacsServer(1).getPort());
    }
}

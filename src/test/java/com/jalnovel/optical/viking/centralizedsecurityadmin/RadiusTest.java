/*
 * Refreshes a CSAModel for SHELF-1 and checks the RADIUS settings it reads: the authentication,
 * query, alternate and accounting modes, the four server entries and the counters of two proxy
 * servers.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import java.util.Map;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class RadiusTest {

    @Test
    void refreshReadsModesServersAndProxies() throws Exception {
        CSAModel model = new CSAModel(StandIn.shared());
        model.setSelectedShelf(new MemberShelf(new java.util.HashMap<>(Map.of(MemberShelf.AID, "SHELF-1"))));
        assertNull(StandIn.refresh(model));
        assertEquals("ENABLE", model.getAuthMode());
        assertEquals("ROUND_ROBIN", model.getQuerymode());
        assertEquals("CHALLENGE", model.getAlternate());
        assertEquals("DISABLE", model.getAcctMode());
        StringBuilder servers = new StringBuilder();
        for (CSAServer s : model.getServerList()) {
            // Each server becomes one line of name, type, address:port, timeout, status and secret
            // flag, so the four servers compare as one string in their list order.
            servers.append(s.getServerName()).append(' ').append(s.getServerTypeName()).append(' ').append(s.getIpAddress())
                .append(':').append(s.getPort()).append(' ').append(s.getTimeOut()).append(' ').append(s.getStatus())
                .append(' ').append(s.getGenSecret()).append('\n');
        }
        // The secret flag is Y or N for the authentication servers and - for the accounting ones;
        // the secondary accounting server has address 0.0.0.0.
        assertEquals("PRIMARY Authentication 10.0.0.20:1812 5 ENABLE Y\n"
            + "SECONDARY Authentication 10.0.0.22:1812 5 ENABLE N\n"
            + "PRIMARY Accounting 10.0.0.21:1813 3 DISABLE -\n"
            + "SECONDARY Accounting 0.0.0.0:1813 3 DISABLE -\n", servers.toString());
        assertEquals(2, model.getProxyServerList().size());
        // Proxy packet counters come back as strings, indexed from 0.
        assertEquals("4", model.getProxyServer(0).getReceivedPackets());
        assertEquals("1", model.getProxyServer(0).getInvalidPackets());
        assertEquals("0", model.getProxyServer(1).getReceivedPackets());
    }
}

/*
 * Parses one IP version response line twice, each time with a fresh RetrieveIPVersionParameters,
 * and reads the product properties it sets on the Viking session. Each key joins the shelf AID and
 * a setting name, for example SHELF-7 with IPV4Enabled. A listener added between the two parses
 * records writes to the IPv4 key, and the empty list shows that the second parse fired no change.
 */
package com.jalnovel.optical.viking.memberShelf;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The IP version settings that a comms setting retrieval leaves in the shelf's properties. */
class RetrieveIPVersionParametersTest {

    @Test
    void aRepeatedRetrievalNeverClearsTheIpv4Setting() throws Exception {
        Viking viking = StandIn.shared();
        String text = "\"SHELF-7:IPVERSION:IPV6=OFF,IPV4=ON,IPV6CAPABLE=YES\"";
        new RetrieveIPVersionParameters(viking).parseLine(new TL1Line(text));
        assertEquals("ON", viking.getProductProperty("SHELF-7IPV4Enabled"));
        // A CopyOnWriteArrayList lets the listener add values from any thread while the test reads
        // the list.
        List<Object> written = new CopyOnWriteArrayList<>();
        viking.addPropertyChangeListener("SHELF-7IPV4Enabled", e -> written.add(e.getNewValue()));
        new RetrieveIPVersionParameters(viking).parseLine(new TL1Line(text));
        assertEquals(List.of(), written);
        assertEquals("OFF", viking.getProductProperty("SHELF-7IPV6Enabled"));
        assertEquals("YES", viking.getProductProperty("SHELF-7IPV6Capable"));
    }
}

/*
 * Reads the LLDP data of shelf 1 through RetrieveLLDPParameters and checks the first port's AID,
 * carrier, chassis MAC and system name. It then sets that port's SERVICE to DISABLED with
 * EditLLDPParameters and reads again. Both operations run through StandIn on the one Viking from
 * StandIn.shared(), so the second retrieve sees the state the edit left.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.lldp;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.lldp.tl1Operations.EditLLDPParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.lldp.tl1Operations.RetrieveLLDPParameters;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import java.util.ArrayList;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The LLDP neighbours of a shelf's ports, and the edit of a port's LLDP settings. */
class LLDPTest {

    private static List<Object> retrieve(Viking viking) throws Exception {
        RetrieveLLDPParameters rtrv = new RetrieveLLDPParameters(viking, 1, null);
        // The supplier's copy of getLldpDataList() is what run returns and what the test reads.
        return (List<Object>) StandIn.run(rtrv, () -> new ArrayList<>(rtrv.getLldpDataList()));
    }

    @Test
    void theShelfsPortsAreReadAndAnEditIsKept() throws Exception {
        Viking viking = StandIn.shared();
        List<Object> ports = retrieve(viking);
        assertEquals(2, ports.size());
        LLDPDataModel port = (LLDPDataModel) ports.get(0);
        assertEquals("LLDP-1-5-1", port.getAid());
        assertEquals(PARAM_LLSDCC_CARRIER.GCC0, port.getCarrier());
        assertEquals("00-11-22-33-44-77", port.getChassisMACAddress());
        assertEquals("NE9", port.getSystemName());
        // The second port has no carrier, so a null carrier is an accepted value.
        assertNull(((LLDPDataModel) ports.get(1)).getCarrier());

        EditLLDPParameters ed = new EditLLDPParameters(viking, "LLDP-1-5-1", null);
        VikingProperties props = new VikingProperties();
        props.setPropertyValue("SERVICE", new Constant("DISABLED"));
        ed.setEditParametersParam(props);
        // The test takes a null result as the edit succeeding.
        assertNull(StandIn.run(ed));
        assertEquals("DISABLED", ((LLDPDataModel) retrieve(viking).get(0)).getService());
    }
}

package com.sellara.optical.viking.inband_comms_services;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.sellara.optical.viking.inband_comms_services.interfaces.IBCModel;
import com.sellara.optical.viking.inband_comms_services.ippktn.IpPKTNModel;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * In-Band Comms Services: the models of the shelf that its two tabs show, the interfaces of the
 * selected shelf as the application retrieves them when it opens and the packet network's IP
 * interfaces read when their model is made.
 */
class InBandCommsServicesTest {

    @Test
    void theTabsShowTheShelfsInterfaces() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        IpPKTNModel pktn = shelfModel.getIpPKTNModel();
        IBCModel ibc = shelfModel.getIBCModel();
        // Only the IBC model is asked to read, and only for 1. The packet network model reads when
        // it is made, so the loop waits on both being populated.
        ibc.refreshShelfData(1);
        for (int i = 0; i < 100 && (!ibc.isPopulated() || !pktn.isPopulated()); i++) {
            Thread.sleep(100);
        }
        assertEquals("IBC-1-3", ibc.getData(1).get(0).getAid());
        // retrieveIBC gives IBC-2-1 for 2 in IBCTest; the list is empty here because only 1 was
        // refreshed.
        assertEquals(0, ibc.getData(2).size());
        assertEquals("IP-1-1 LOOPBACK", pktn.getData(1).get(0).getAid() + " " + pktn.getData(1).get(0).getRole());
    }
}

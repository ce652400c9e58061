package com.sellara.optical.viking.photonics.common;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import java.util.ArrayList;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The band of a UCS card, which it takes through its adjacencies from the cards it is cabled to. */
class PhotonicsUtilTest {

    @Test
    void aUcsTakesTheBandThroughItsAdjacencyAndAnAdjacencyBackIsNotFollowed() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        TL1Engine engine = StandIn.engine();
        StandIn.send(engine, "ACT-USER:NE1:ADMIN:1::ADMIN;");
        for (String card : new String[] {"UCS-1-31", "CCMD64-1-32", "UCS-1-33", "CCMD64-1-34"}) {
            StandIn.send(engine, "ENT-EQPT:NE1:" + card + ":2;");
        }
        StandIn.run(new RefreshEqpFacOperation(viking, equipment));
        // their adjacencies, of the rate of the CCMD12's adjacency: the description here lists no facility of these cards
        FacilityModel facilities = equipment.getFacilityModel();
        FacilityRateI adj = facilities.getFacilities(new VikingId("ADJ-1-1-1", false, true))[0].getRate();
        List<VikingFacility> adjacencies = new ArrayList<VikingFacility>();
        // UCS-1-31 on a client port of CCMD64-1-32, whose common port is cabled to the line amplifier, a C band card
        // UCS-1-33 on the common port of CCMD64-1-34, each adjacency naming the other: the band of the CCMD64, both
        String[][] cabled = {{"ADJ-1-31-2", "NE1-1-32-1"}, {"ADJ-1-32-130", "NE1-1-2-5"},
                {"ADJ-1-33-2", "NE1-1-34-130"}, {"ADJ-1-34-130", "NE1-1-33-2"}};
        for (String[] adjacency : cabled) {
            VikingId id = new VikingId(adjacency[0], false, true);
            VikingFacility fac = new VikingFacility(id, adj, equipment.findEquipment(id), facilities);
            ((VikingProperties) fac.getAttributes()).setPropertyValue("PROVFEADDR", adjacency[1]);
            adjacencies.add(fac);
        }
        facilities.addFacility(adjacencies);

        assertEquals(PhotonicsUtil.BAND_TYPE.CBAND, band(viking, equipment, "UCS-1-31"));
        assertEquals(PhotonicsUtil.BAND_TYPE.BOTH, band(viking, equipment, "UCS-1-33"));
    }

    @Test
    void aUcsCabledToACardNotInTheShelfKeepsItsOwnBand() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        TL1Engine engine = StandIn.engine();
        StandIn.send(engine, "ACT-USER:NE1:ADMIN:1::ADMIN;");
        StandIn.send(engine, "ENT-EQPT:NE1:UCS-1-35:2;");
        StandIn.run(new RefreshEqpFacOperation(viking, equipment));
        FacilityModel facilities = equipment.getFacilityModel();
        FacilityRateI adj = facilities.getFacilities(new VikingId("ADJ-1-1-1", false, true))[0].getRate();
        // the far end is a card of another node, in a slot that this shelf leaves empty
        VikingId id = new VikingId("ADJ-1-35-2", false, true);
        VikingFacility fac = new VikingFacility(id, adj, equipment.findEquipment(id), facilities);
        ((VikingProperties) fac.getAttributes()).setPropertyValue("PROVFEADDR", "NE2-1-36-1");
        List<VikingFacility> adjacencies = new ArrayList<VikingFacility>();
        adjacencies.add(fac);
        facilities.addFacility(adjacencies);

        assertEquals(PhotonicsUtil.BAND_TYPE.NONE, band(viking, equipment, "UCS-1-35"));
    }

    private static PhotonicsUtil.BAND_TYPE band(Viking viking, EquipmentModel equipment, String card) {
        return PhotonicsUtil.getEqptBandTypeFromConfiguration(equipment.findEquipment(new VikingId(card, false, true)), viking);
    }
}

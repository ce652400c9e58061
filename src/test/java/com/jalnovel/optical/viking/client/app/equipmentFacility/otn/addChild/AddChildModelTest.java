/*
 * Builds ParentData objects by hand and checks what they allow as children. Two tests pass a
 * parent and a requested child facility type to AddChildModel.getModel and compare the model's ODU
 * rates. The third asks the parent for its own supported facility types. No model retrieval or
 * session is involved, so each expected array depends only on the constructor arguments.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ODU_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PEC_TYPE;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;

/** The children that the add facility job offers under a parent facility. */
class AddChildModelTest {

    @Test
    void anOtu2ParentOffersAnOdu2() {
        // assertArrayEquals also fails on an extra or reordered rate, so ODU2 must be the only
        // rate offered for an OTU2 parent asking for an ODUTTP child.
        ParentData parent = new ParentData("XC", "OTUTTP-1-5-1", true, PARENT_RATE.OTU2, null, null, null, new ArrayList<>(),
            null, null, null, null, PEC_TYPE.TYPE2, false, null);
        AddChildModel model = AddChildModel.getModel(parent, FACILITY_TYPE.ODUTTP, null, null);
        assertArrayEquals(new ODU_RATE[] {ODU_RATE.ODU2}, model.getOduRates());
    }

    @Test
    void anOtuc1LineParentOfATransponderOffersAnOduc1Ctp() {
        // The nine-argument constructor is used here, with a LINE port type and the string TYPE6
        // in place of a PEC_TYPE constant.
        ParentData parent = new ParentData("TRM", "OTUTTP-1-5-1", true, PARENT_RATE.OTUC1, new ArrayList<>(),
            AddChildModel.PORT_TYPE.LINE, null, null, "TYPE6");
        AddChildModel model = AddChildModel.getModel(parent, FACILITY_TYPE.ODUCTP, null, null);
        assertArrayEquals(new ODU_RATE[] {ODU_RATE.ODUC1}, model.getOduRates());
    }

    @Test
    void anOtu4ClientParentOfACardOtherThanTheType2OrType3TransponderOffersOnlyAnOductp() {
        ParentData parent = new ParentData("XC", "OTUTTP-1-5-1", true, PARENT_RATE.OTU4, null, null, null, new ArrayList<>(),
            AddChildModel.PORT_TYPE.CLIENT, null, null, null, PEC_TYPE.TYPE2, false, null);
        // An OTU4 parent on a CLIENT port must list ODUCTP alone, so ODUTTP is not offered.
        assertArrayEquals(new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP}, parent.getSupportedFacilityTypes());
    }
}

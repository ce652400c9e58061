/*
 * Root of the power equalization lookup table, holding its peqLookupTableData rows in document
 * order.
 */
package com.sellara.sm.viking.sm_optnet_data_model.submarine.tools.powerequalization.peqlookuptabledata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the power equalization lookup table (peqLookupTableData.xml).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "peqLookupTableDataGroup")
public class PeqLookupTableDataGroup {

    /**
     * Has no annotation, so it is bound to repeated peqLookupTableData elements by field name.
     */
    protected List<PeqLookupTableData> peqLookupTableData;

    /**
     * Never null; an empty table reads as an empty list.
     */
    public List<PeqLookupTableData> getPeqLookupTableData() {
        if (peqLookupTableData == null) {
            peqLookupTableData = new ArrayList<PeqLookupTableData>();
        }
        return peqLookupTableData;
    }
}

/*
 * An XmlRegistry that JAXB can use to build the two lookup table classes, each method returning a
 * new, empty instance.
 */
package com.sellara.sm.viking.sm_optnet_data_model.submarine.tools.powerequalization.peqlookuptabledata;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public PeqLookupTableDataGroup createPeqLookupTableDataGroup() {
        return new PeqLookupTableDataGroup();
    }

    public PeqLookupTableData createPeqLookupTableData() {
        return new PeqLookupTableData();
    }
}

package com.sellara.sm.viking.sm_optnet_data_model.equipment.slottingrules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root of the slotting rules: for each backplane, the cards that may go in its slots.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "backplane" })
@XmlRootElement(name = "slottingRules")
public class SlottingRules {

    // The element name comes from the field name, backplane.
    @XmlElement(required = true)
    protected List<Backplane> backplane;

    // Live list, created empty on first call; never null, even for a document with no backplanes.
    public List<Backplane> getBackplane() {
        if (backplane == null) {
            backplane = new ArrayList<Backplane>();
        }
        return backplane;
    }
}

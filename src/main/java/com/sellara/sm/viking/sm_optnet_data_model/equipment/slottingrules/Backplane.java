/*
 * Binds a backplane element: a required pec attribute naming the backplane, and its aidType
 * children in document order.
 */
package com.sellara.sm.viking.sm_optnet_data_model.equipment.slottingrules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The slotting rules of one backplane, named by its PEC, as aid type groups.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "aidType" })
@XmlRootElement(name = "backplane")
public class Backplane {

    @XmlElement(required = true)
    protected List<AidType> aidType;
    // Kept as text; null if the attribute is missing and no schema validation is set.
    @XmlAttribute(name = "pec", required = true)
    protected String pec;

    // Returns the live list, empty rather than null when no aidType was read.
    public List<AidType> getAidType() {
        if (aidType == null) {
            aidType = new ArrayList<AidType>();
        }
        return aidType;
    }

    public String getPec() {
        return pec;
    }
}

package com.sellara.sm.viking.sm_optnet_data_model.equipment.ledinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** A subslot of a card that has an LED of its own. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Subslot {

    /**
     * Required in the schema only; null if a subslot element lacks the attribute.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;

    public String getName() {
        return name;
    }
}

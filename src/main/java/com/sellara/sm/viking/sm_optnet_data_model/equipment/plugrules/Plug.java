package com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A pluggable that a port or sub-slot of a card takes, by PEC, and whether it is not supported.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "plug")
public class Plug {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    /**
     * Boolean rather than boolean, so an absent attribute reads as null; isUnsupported passes that
     * null on, and unboxing it directly throws NullPointerException.
     */
    @XmlAttribute(name = "unsupported")
    protected Boolean unsupported;

    public String getName() {
        return name;
    }

    public Boolean isUnsupported() {
        return unsupported;
    }
}

/*
 * Binds a pec element of the plug ranges through its attributes alone; it has no child elements.
 */
package com.sellara.sm.viking.sm_optnet_data_model.equipment.plugranges;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A pluggable PEC and the range of a parameter of it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pec")
public class Pec {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "parameter", required = true)
    protected String parameter;
    /**
     * min and max stay as the attribute text, unparsed, and are null when absent.
     */
    @XmlAttribute(name = "min")
    protected String min;
    @XmlAttribute(name = "max")
    protected String max;
}

/*
 * Binds a port element: a required name attribute and its LED children, one per LED, which may
 * number zero.
 */
package com.sellara.sm.viking.sm_optnet_data_model.equipment.ledinfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/** A port of a card and its LEDs. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Port {

    /**
     * The XML elements are named LED in capitals, and the getter is named getLED to match.
     */
    @XmlElement(name = "LED")
    protected List<LED> led;

    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Never null.
     */
    public List<LED> getLED() {
        if (led == null) {
            led = new ArrayList<LED>();
        }
        return led;
    }

    public String getName() {
        return name;
    }
}

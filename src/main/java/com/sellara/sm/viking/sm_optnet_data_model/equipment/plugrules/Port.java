/*
 * Binds a port element: its required portNum attribute and its plug children.
 */
package com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A port of a card and the pluggables it takes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "plug" })
@XmlRootElement(name = "port")
public class Port {

    // Bound to repeated plug elements by field name, since it has no XmlElement annotation.
    protected List<Plug> plug;
    // The port number is kept as text, not parsed.
    @XmlAttribute(name = "portNum", required = true)
    protected String portNum;

    // Never null; made empty on the first call.
    public List<Plug> getPlug() {
        if (plug == null) {
            plug = new ArrayList<Plug>();
        }
        return this.plug;
    }

    public String getPortNum() {
        return portNum;
    }
}

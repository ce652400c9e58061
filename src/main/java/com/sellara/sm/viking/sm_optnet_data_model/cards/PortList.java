/*
 * Holds the port elements of a card variant's port_list, bound by JAXB through the field.
 */
package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The ports of a card variant.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "port_list", propOrder = { "port" })
public class PortList {

    @XmlElement(name = "port")
    protected List<Port> port;

    // Lazily creates and keeps an empty list, so callers can add ports to it without a null check.
    public List<Port> getPort() {
        if (port == null) {
            port = new ArrayList<Port>();
        }
        return port;
    }
}

/*
 * Holds the plug_holder elements of a plug_holder_list, bound by JAXB to the field.
 */
package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The plug holders of a port.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plug_holder_list", propOrder = { "plugHolder" })
public class PlugHolderList {

    // Stays null when no plug_holder element was read, until getPlugHolder creates it.
    @XmlElement(name = "plug_holder")
    protected List<PlugHolder> plugHolder;

    // Returns the live list, created empty if needed, so adding to it adds plug holders.
    public List<PlugHolder> getPlugHolder() {
        if (plugHolder == null) {
            plugHolder = new ArrayList<PlugHolder>();
        }
        return plugHolder;
    }
}

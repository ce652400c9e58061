/*
 * Holds the subport elements of a subport_list, bound by JAXB to the field.
 */
package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The subports (fibers) of a port.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subport_list", propOrder = { "subport" })
public class SubportList {

    @XmlElement(name = "subport")
    protected List<Subport> subport;

    // Returns the field itself, created empty on the first call, so an absent list and an empty
    // one look the same to callers.
    public List<Subport> getSubport() {
        if (subport == null) {
            subport = new ArrayList<Subport>();
        }
        return subport;
    }
}

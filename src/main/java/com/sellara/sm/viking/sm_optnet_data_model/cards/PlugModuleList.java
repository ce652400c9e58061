/*
 * Holds the plug_module elements of a plug_module_list; JAXB writes the field directly.
 */
package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The plug modules a plug holder takes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plug_module_list", propOrder = { "plugModule" })
public class PlugModuleList {

    // Each plug_module element read becomes one entry, in document order.
    @XmlElement(name = "plug_module")
    protected List<PlugModule> plugModule;

    // Never returns null: an absent list is created empty and kept, and the caller's changes go
    // into it.
    public List<PlugModule> getPlugModule() {
        if (plugModule == null) {
            plugModule = new ArrayList<PlugModule>();
        }
        return plugModule;
    }
}

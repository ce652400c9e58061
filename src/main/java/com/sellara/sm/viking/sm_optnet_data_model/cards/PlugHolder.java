package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A plug holder of a port, with the plug modules it takes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plug_holder", propOrder = { "plugModuleList" })
public class PlugHolder {

    // Null when the element is absent. JAXB reads and writes this field directly.
    @XmlElement(name = "plug_module_list")
    protected PlugModuleList plugModuleList;
}

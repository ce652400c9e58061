/*
 * Root of a configs document: unmarshalling one yields this object, whose configGroup children are
 * kept in document order.
 */
package com.sellara.sm.viking.sm_optnet_data_model.configs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root of the slot sequencing configurations: the configuration groups.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "configGroup" })
@XmlRootElement(name = "configs")
public class Configs {

    @XmlElement(required = true)
    protected List<ConfigGroup> configGroup;

    // Never null; made empty on the first call and the same list is returned after that, so groups
    // added to it are marshalled.
    public List<ConfigGroup> getConfigGroup() {
        if (configGroup == null) {
            configGroup = new ArrayList<ConfigGroup>();
        }
        return configGroup;
    }
}

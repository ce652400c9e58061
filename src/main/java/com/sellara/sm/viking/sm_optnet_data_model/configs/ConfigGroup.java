/*
 * Binds a configGroup element: a name attribute, then an optional shelfTypes child followed by
 * configSpec children.
 */
package com.sellara.sm.viking.sm_optnet_data_model.configs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A named group of configurations and the shelf kinds they apply to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configGroup", propOrder = { "shelfTypes", "configSpec" })
public class ConfigGroup {

    // Bound as the shelfTypes element by field name, and null when that element is absent.
    protected ShelfTypes shelfTypes;
    @XmlElement(required = true)
    protected List<ConfigSpec> configSpec;
    @XmlAttribute(name = "name", required = true)
    protected String name;

    public ShelfTypes getShelfTypes() {
        return shelfTypes;
    }

    // Made empty on the first call when no configSpec was read, so callers never see null.
    public List<ConfigSpec> getConfigSpec() {
        if (configSpec == null) {
            configSpec = new ArrayList<ConfigSpec>();
        }
        return configSpec;
    }

    public String getName() {
        return name;
    }
}

/*
 * Binds a configSpec element: a required name attribute and its roleAdjacency children in document
 * order.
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
 * A configuration: its name and the adjacencies of its roles.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configSpec", propOrder = { "roleAdjacency" })
public class ConfigSpec {

    // required only marks the element in the schema, so without schema validation a configSpec
    // with no roleAdjacency still unmarshals.
    @XmlElement(required = true)
    protected List<RoleAdjacency> roleAdjacency;
    @XmlAttribute(name = "name", required = true)
    protected String name;

    // Returns the live list, made empty on the first call, so adding to it adds adjacencies to
    // this configuration.
    public List<RoleAdjacency> getRoleAdjacency() {
        if (roleAdjacency == null) {
            roleAdjacency = new ArrayList<RoleAdjacency>();
        }
        return roleAdjacency;
    }

    public String getName() {
        return name;
    }
}

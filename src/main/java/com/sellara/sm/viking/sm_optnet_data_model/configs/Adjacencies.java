/*
 * Binds an adjacencies element to its roleAdjacency children, one RoleAdjacency each, which JAXB
 * writes straight into the field.
 */
package com.sellara.sm.viking.sm_optnet_data_model.configs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of role adjacencies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "adjacencies", propOrder = { "roleAdjacency" })
public class Adjacencies {

    @XmlElement(required = true)
    protected List<RoleAdjacency> roleAdjacency;

    // Never null: the list is made empty on the first call and kept after that, so callers add
    // adjacencies through it.
    public List<RoleAdjacency> getRoleAdjacency() {
        if (roleAdjacency == null) {
            roleAdjacency = new ArrayList<RoleAdjacency>();
        }
        return roleAdjacency;
    }
}

/*
 * Holds the variant_group names of a variant_group_list as strings, one per element text, bound by
 * JAXB to the field.
 */
package com.sellara.sm.viking.sm_optnet_data_model.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The card variant groups a role can be filled by.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "variant_group_list", propOrder = { "variantGroup" })
public class VariantGroupList {

    @XmlElement(name = "variant_group", required = true)
    protected List<String> variantGroup;

    // Never null: an empty list is created and kept on the first call, and edits through it change
    // this object.
    public List<String> getVariantGroup() {
        if (variantGroup == null) {
            variantGroup = new ArrayList<String>();
        }
        return variantGroup;
    }
}

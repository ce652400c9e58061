/*
 * Holds the variant elements of a card's variant_list, bound by JAXB to the field.
 */
package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The variants of a card.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "variant_list", propOrder = { "variant" })
public class VariantList {

    @XmlElement(name = "variant")
    protected List<Variant> variant;

    // Creates an empty list when none was read, and returns the same live list on each call.
    public List<Variant> getVariant() {
        if (variant == null) {
            variant = new ArrayList<Variant>();
        }
        return variant;
    }
}

/*
 * Maps a variant element: its name, with surrounding whitespace trimmed and inner runs collapsed
 * by CollapsedStringAdapter, and its required port_list.
 */
package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A variant of a card, named as its PECs name it, with its ports.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "variant", propOrder = { "variantName", "portList" })
public class Variant {

    // With no XmlElement name the element is named variantName, after the field; the schema types
    // it as NCName.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String variantName;
    @XmlElement(name = "port_list", required = true)
    protected PortList portList;

    public String getVariantName() {
        return variantName;
    }

    // Null when no port_list was read, unlike the list getters, which never return null.
    public PortList getPortList() {
        return portList;
    }
}

/*
 * Binds a shelfTypes element to its shelfType children, one ShelfType per product a group applies
 * to.
 */
package com.sellara.sm.viking.sm_optnet_data_model.configs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The shelf kinds a configuration group applies to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "shelfTypes", propOrder = { "shelfType" })
public class ShelfTypes {

    @XmlElement(required = true)
    protected List<ShelfType> shelfType;

    // Made on first use and then reused, so an empty shelfTypes element reads as an empty list,
    // not null.
    public List<ShelfType> getShelfType() {
        if (shelfType == null) {
            shelfType = new ArrayList<ShelfType>();
        }
        return shelfType;
    }
}

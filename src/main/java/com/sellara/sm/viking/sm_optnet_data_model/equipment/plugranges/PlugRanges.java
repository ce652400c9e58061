/*
 * Root of a plugRanges document: its pec children, each a plugranges Pec, in document order.
 */
package com.sellara.sm.viking.sm_optnet_data_model.equipment.plugranges;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The pluggable PECs whose parameters have ranges of their own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "pec" })
@XmlRootElement(name = "plugRanges")
public class PlugRanges {

    @XmlElement(required = true)
    protected List<Pec> pec;

    // Never null: made empty on the first call and reused, so a document with no pec yields an
    // empty list.
    public List<Pec> getPec() {
        if (pec == null) {
            pec = new ArrayList<Pec>();
        }
        return pec;
    }
}

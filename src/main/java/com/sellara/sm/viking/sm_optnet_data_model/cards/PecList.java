/*
 * Holds the pec elements of a card's pec_list as a list that JAXB fills through the field.
 */
package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The PECs of a card, each naming its variant.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pec_list", propOrder = { "pec" })
public class PecList {

    @XmlElement(name = "pec")
    protected List<Pec> pec;

    // Creates the list on the first call, so it is never null; callers get the field itself, and
    // changes to it change this object.
    public List<Pec> getPec() {
        if (pec == null) {
            pec = new ArrayList<Pec>();
        }
        return pec;
    }
}

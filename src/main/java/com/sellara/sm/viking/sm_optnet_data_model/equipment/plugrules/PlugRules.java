package com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The plug rules: the cards that take pluggables, with the pluggables of each port and sub-slot.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "card" })
@XmlRootElement(name = "plugRules")
public class PlugRules {

    // Unannotated, so bound to card elements by field name; renaming the field changes the element
    // it reads.
    protected List<Card> card;

    public List<Card> getCard() {
        if (card == null) {
            card = new ArrayList<Card>();
        }
        return this.card;
    }
}

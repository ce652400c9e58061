package com.sellara.sm.viking.sm_optnet_data_model.equipment.slottingrules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A card PEC of an aid type group: its width in slots and the slots, or slot ranges such as
 * "2..6", it may start in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "slot" })
@XmlRootElement(name = "pec")
public class Pec {

    // Each entry is one slot or a range such as "2..6", as text; nothing here parses or checks it.
    @XmlElement(required = true)
    protected List<String> slot;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "cardWidth")
    protected String cardWidth;
    @XmlAttribute(name = "isPecSunset")
    protected Boolean isPecSunset;
    @XmlAttribute(name = "ainsSupported")
    protected Boolean ainsSupported;

    public List<String> getSlot() {
        if (slot == null) {
            slot = new ArrayList<String>();
        }
        return slot;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the width in slots, "1" when the rules give none
     */
    public String getCardWidth() {
        // An absent width defaults to "1"; it is still text, so callers parse it, e.g. "2" for a
        // card two slots wide.
        return cardWidth != null ? cardWidth : "1";
    }

    public boolean isIsPecSunset() {
        // An absent attribute reads as false, so only an explicit true marks the PEC as sunset.
        return isPecSunset != null && isPecSunset;
    }

    /**
     * @return whether the card supports automatic in-service, null when the rules do not say
     */
    public Boolean isAinsSupported() {
        return ainsSupported;
    }
}

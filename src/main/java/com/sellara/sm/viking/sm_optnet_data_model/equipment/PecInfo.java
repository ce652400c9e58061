package com.sellara.sm.viking.sm_optnet_data_model.equipment;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root of the PEC list: every equipment PEC the client knows, as pec elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pec"
})
@XmlRootElement(name = "pecInfo")
public class PecInfo {

    // Bound to pec elements by field name; order follows the document.
    @XmlElement(required = true)
    protected List<Pec> pec;

    // Never null; callers add to the returned list.
    public List<Pec> getPec() {
        if (pec == null) {
            pec = new ArrayList<Pec>();
        }
        return this.pec;
    }
}

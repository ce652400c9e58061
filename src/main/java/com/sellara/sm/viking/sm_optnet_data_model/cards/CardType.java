package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The data model of a card: its PECs and the ports of each of its variants.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cardType", propOrder = { "pecList", "variantList" })
@XmlRootElement(name = "card")
public class CardType {

    // required only marks the schema. Unmarshalling does not enforce it, so a card without this
    // element has a null pecList.
    @XmlElement(name = "pec_list", required = true)
    protected PecList pecList;
    // Marshalled after pec_list, as propOrder sets. It is also null when the element is absent.
    @XmlElement(name = "variant_list", required = true)
    protected VariantList variantList;

    public PecList getPecList() {
        return pecList;
    }

    public VariantList getVariantList() {
        return variantList;
    }
}

package com.sellara.sm.viking.sm_optnet_data_model.configs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A kind of shelf a configuration group applies to, by its product.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "shelfType")
public class ShelfType {

    /**
     * Required in the schema only; may be null when the attribute is missing.
     */
    @XmlAttribute(name = "product", required = true)
    protected Product product;

    public Product getProduct() {
        return product;
    }
}

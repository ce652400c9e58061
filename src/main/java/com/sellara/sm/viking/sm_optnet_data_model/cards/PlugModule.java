/*
 * Binds the required pecCode attribute of a plug_module element straight to its field, since JAXB
 * uses field access here.
 */
package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A plug module, named by its PEC.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plug_module")
public class PlugModule {

    @XmlAttribute(name = "pecCode", required = true)
    protected String pecCode;
}

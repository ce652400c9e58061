/*
 * Binds one set of a modem translation: name and label attributes, then data children, each one
 * string value.
 */
package com.sellara.sm.viking.sm_optnet_data_model.equipment.modemtranslation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** One set of a modem translation: its name, the parameter it labels and the values it offers. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "data" })
public class ModemTranslationSet {

    @XmlElement(required = true)
    protected List<String> data;
    // Both attributes are optional and stay null when absent.
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "label")
    protected String label;

    // Returns the live list of data values in document order, empty rather than null when none
    // were read.
    public List<String> getData() {
        if (data == null) {
            data = new ArrayList<String>();
        }
        return data;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }
}

package com.sellara.sm.viking.sm_optnet_data_model.equipment.modemtranslation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Provides the root element for the modem translation information.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "modemTranslationSet" })
@XmlRootElement(name = "modemTranslation")
public class ModemTranslation {
    // Field access means JAXB binds the list directly; it stays null until a set element is read
    // or the getter is first called.
    @XmlElement(required = true)
    protected List<ModemTranslationSet> modemTranslationSet;
    // Bound to the XML attribute name with an underscore, not the Java field name.
    @XmlAttribute(name = "ne_revision")
    protected String neRevision;
    @XmlAttribute(name = "ne_build_date")
    protected String neBuildDate;
    
    /**
     * Gets the value of the modemTranslationSet property.
     */
    public List<ModemTranslationSet> getModemTranslationSet() {
        // Lazy creation means callers always get a live list, never null, and add to it in place
        // since there is no setter.
        if (modemTranslationSet == null) {
            modemTranslationSet = new ArrayList<ModemTranslationSet>();
        }
        return this.modemTranslationSet;
    }

    /**
     * Gets the value of the neRevision property.
     */
    public String getNeRevision() {
        return neRevision;
    }

    /**
     * Sets the value of the neRevision property.
     */
    public void setNeRevision(String value) {
        this.neRevision = value;
    }

    /**
     * Gets the value of the neBuildDate property.
     */
    public String getNeBuildDate() {
        return neBuildDate;
    }

    /**
     * Sets the value of the neBuildDate property.
     */
    public void setNeBuildDate(String value) {
        this.neBuildDate = value;
    }
}

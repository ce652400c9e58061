package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A Pec details the PEC Code for a card along with its variant name and short
 * name.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pec", propOrder = { "variantName", "omeaShortName" })
public class Pec {

    // The collapsing adapter trims leading and trailing whitespace and folds inner runs to single
    // spaces when unmarshalling.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String variantName;

    // The XML element name is OMEAShortName and differs from the field name, so renaming the field
    // does not change the XML.
    @XmlElement(name = "OMEAShortName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String omeaShortName;

    // pecCode is written as an attribute, not an element; JAXB still allows it to be null in Java.
    @XmlAttribute(name = "pecCode", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String pecCode;

    /***
     * Gets the value of the variantName property.
     *
     * @return the variant name
     */
    public String getVariantName() {
        return variantName;
    }

    /***
     * Sets the value of the variantName property.
     *
     * @param value
     *        the allowed object is {@link String }
     */
    public void setVariantName(String value) {
        this.variantName = value;
    }

    /***
     * Gets the value of the omeaShortName property.
     *
     * @return the short name
     */
    public String getOMEAShortName() {
        return omeaShortName;
    }

    /***
     * Sets the value of the omeaShortName property.
     *
     * @param value
     *        the allowed object is {@link String }
     */
    public void setOMEAShortName(String value) {
        this.omeaShortName = value;
    }

    /***
     * Gets the value of the pecCode property.
     *
     * @return the PEC Code
     */
    public String getPecCode() {
        return pecCode;
    }

    /***
     * Sets the value of the pecCode property.
     *
     * @param value
     *        the allowed object is {@link String }
     */
    public void setPecCode(String value) {
        this.pecCode = value;
    }

}

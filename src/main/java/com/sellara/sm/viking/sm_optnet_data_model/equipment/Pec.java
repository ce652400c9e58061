package com.sellara.sm.viking.sm_optnet_data_model.equipment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "label"
})
@XmlRootElement(name = "pec")
public class Pec {

    // The label list is bound as repeated child elements, which are the only content listed in
    // propOrder.
    @XmlElement(required = true)
    protected List<String> label;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "aidType", required = true)
    protected String aidType;
    @XmlAttribute(name = "shortName", required = true)
    protected String shortName;
    @XmlAttribute(name = "cType", required = true)
    protected String cType;
    // isPlug is a primitive boolean, so it defaults to false when the field is not set, while the
    // optional flags below remain null.
    @XmlAttribute(name = "isPlug", required = true)
    protected boolean isPlug;
    @XmlAttribute(name = "plugRate")
    protected String plugRate;
    // cardWidth is held as a BigInteger, so any integer value in the XML fits without overflow. It
    // is null when the attribute is missing.
    @XmlAttribute(name = "cardWidth")
    protected BigInteger cardWidth;
    @XmlAttribute(name = "smType")
    protected String smType;
    // All Boolean attributes from here on are optional. Null means the attribute is missing and
    // differs from false, so callers must handle null.
    @XmlAttribute(name = "fixedWavelengthPlug")
    protected Boolean fixedWavelengthPlug;
    @XmlAttribute(name = "supported")
    protected Boolean supported;
    @XmlAttribute(name = "deprecated")
    protected Boolean deprecated;
    @XmlAttribute(name = "supportsPluggableRestarts")
    protected Boolean supportsPluggableRestarts;
    @XmlAttribute(name = "isPecSunset")
    protected Boolean isPecSunset;
    @XmlAttribute(name = "modemTranslation")
    protected String modemTranslation;

    
    /**
     * Gets the value of the label property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the label property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLabel().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getLabel() {
        // The list is created lazily, so this getter never returns null. Callers change the
        // returned list directly, which is why there is no setter.
        if (label == null) {
            label = new ArrayList<String>();
        }
        return this.label;
    }

    /**
     * Gets the value of the name property.
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the aidType property.
     * 
     */
    public String getAidType() {
        return aidType;
    }

    /**
     * Sets the value of the aidType property.
     * 
     */
    public void setAidType(String value) {
        this.aidType = value;
    }

    /**
     * Gets the value of the shortName property.
     * 
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * Sets the value of the shortName property.
     * 
     */
    public void setShortName(String value) {
        this.shortName = value;
    }

    /**
     * Gets the value of the cType property.
     * 
     */
    public String getCType() {
        return cType;
    }

    /**
     * Sets the value of the cType property.
     * 
     */
    public void setCType(String value) {
        this.cType = value;
    }

    /**
     * Gets the value of the isPlug property.
     * 
     */
    public boolean isIsPlug() {
        return isPlug;
    }

    /**
     * Sets the value of the isPlug property.
     * 
     */
    public void setIsPlug(boolean value) {
        this.isPlug = value;
    }

    /**
     * Gets the value of the plugRate property.
     * 
     */
    public String getPlugRate() {
        return plugRate;
    }

    /**
     * Sets the value of the plugRate property.
     * 
     */
    public void setPlugRate(String value) {
        this.plugRate = value;
    }

    /**
     * Gets the value of the cardWidth property.
     * 
     */
    public BigInteger getCardWidth() {
        return cardWidth;
    }

    /**
     * Sets the value of the cardWidth property.
     * 
     */
    public void setCardWidth(BigInteger value) {
        this.cardWidth = value;
    }

    /**
     * Gets the value of the smType property.
     * 
     */
    public String getSmType() {
        return smType;
    }

    /**
     * Sets the value of the smType property.
     * 
     */
    public void setSmType(String value) {
        this.smType = value;
    }

    /**
     * Gets the value of the fixedWavelengthPlug property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isFixedWavelengthPlug() {
        return fixedWavelengthPlug;
    }

    /**
     * Sets the value of the fixedWavelengthPlug property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFixedWavelengthPlug(Boolean value) {
        this.fixedWavelengthPlug = value;
    }

    /**
     * Gets the value of the supported property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSupported() {
        return supported;
    }

    /**
     * Sets the value of the supported property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSupported(Boolean value) {
        this.supported = value;
    }

    /**
     * Gets the value of the deprecated property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDeprecated() {
        return deprecated;
    }

    /**
     * Sets the value of the deprecated property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDeprecated(Boolean value) {
        this.deprecated = value;
    }

    /**
     * Gets the value of the supportsPluggableRestarts property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSupportsPluggableRestarts() {
        return supportsPluggableRestarts;
    }

    /**
     * Sets the value of the supportsPluggableRestarts property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSupportsPluggableRestarts(Boolean value) {
        this.supportsPluggableRestarts = value;
    }

    /**
     * Gets the value of the isPecSunset property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsPecSunset() {
        return isPecSunset;
    }

    /**
     * Sets the value of the isPecSunset property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsPecSunset(Boolean value) {
        this.isPecSunset = value;
    }

    /**
     * Gets the value of the modemTranslation property.
     * 
     */
    public String getModemTranslation() {
        return modemTranslation;
    }

    /**
     * Sets the value of the modemTranslation property.
     * 
     */
    public void setModemTranslation(String value) {
        this.modemTranslation = value;
    }

}

package com.sellara.sm.viking.sm_optnet_data_model.facilities.adjacency;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Class used to define a facility that represents a transmitter. 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "minimumLaunchPower",
    "maximumLaunchPower",
    "currentOutputPower",
    "signalBandWidth3DB",
    "signalBandWidth10DB",
    "minimumSpectralWidth"
})
@XmlRootElement(name = "TX")
public class TX {

    // propOrder on the class fixes the order in which these elements are written. If a field is
    // renamed, its propOrder entry must be renamed too, or the JAXB context fails when it is
    // created. required = true only marks the element as mandatory in the schema that is
    // generated. Setting the field to null does not stop marshalling; the element is simply left
    // out.
    @XmlElement(name = "MinimumLaunchPower", required = true)
    protected BigDecimal minimumLaunchPower;
    @XmlElement(name = "MaximumLaunchPower", required = true)
    protected BigDecimal maximumLaunchPower;
    @XmlElement(name = "CurrentOutputPower", required = true)
    protected BigDecimal currentOutputPower;
    @XmlElement(name = "SignalBandWidth3DB", required = true)
    protected BigDecimal signalBandWidth3DB;
    @XmlElement(name = "SignalBandWidth10DB", required = true)
    protected BigDecimal signalBandWidth10DB;
    @XmlElement(name = "MinimumSpectralWidth", required = true)
    protected BigDecimal minimumSpectralWidth;

    /**
     * Gets the value of the minimumLaunchPower property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getMinimumLaunchPower() {
        return minimumLaunchPower;
    }

    /**
     * Sets the value of the minimumLaunchPower property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setMinimumLaunchPower(BigDecimal value) {
        // The setter stores the value as given, with no range or null check. It is not compared
        // with MaximumLaunchPower, so the minimum can end up above the maximum.
        this.minimumLaunchPower = value;
    }

    /**
     * Gets the value of the maximumLaunchPower property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getMaximumLaunchPower() {
        return maximumLaunchPower;
    }

    /**
     * Sets the value of the maximumLaunchPower property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setMaximumLaunchPower(BigDecimal value) {
        // No check is made that this value is greater than or equal to minimumLaunchPower.
        this.maximumLaunchPower = value;
    }

    /**
     * Gets the value of the currentOutputPower property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getCurrentOutputPower() {
        return currentOutputPower;
    }

    /**
     * Sets the value of the currentOutputPower property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setCurrentOutputPower(BigDecimal value) {
        // The value is not checked against the minimum and maximum launch power.
        this.currentOutputPower = value;
    }

    /**
     * Gets the value of the signalBandWidth3DB property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSignalBandWidth3DB() {
        return signalBandWidth3DB;
    }

    /**
     * Sets the value of the signalBandWidth3DB property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSignalBandWidth3DB(BigDecimal value) {
        // The 3 dB and 10 dB bandwidths are stored on their own, and no ordering between them is
        // enforced.
        this.signalBandWidth3DB = value;
    }

    /**
     * Gets the value of the signalBandWidth10DB property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSignalBandWidth10DB() {
        return signalBandWidth10DB;
    }

    /**
     * Sets the value of the signalBandWidth10DB property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSignalBandWidth10DB(BigDecimal value) {
        this.signalBandWidth10DB = value;
    }

    /**
     * Gets the value of the minimumSpectralWidth property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getMinimumSpectralWidth() {
        return minimumSpectralWidth;
    }

    /**
     * Sets the value of the minimumSpectralWidth property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setMinimumSpectralWidth(BigDecimal value) {
        this.minimumSpectralWidth = value;
    }

}

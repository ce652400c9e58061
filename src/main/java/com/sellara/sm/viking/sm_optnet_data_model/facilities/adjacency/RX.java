/*
 * Binds the RX block of an ADJ: six decimal thresholds and powers, three required and three
 * optional, each with a getter and a setter. The values are BigDecimal, so the decimal text is
 * kept exactly rather than rounded into a double.
 */
package com.sellara.sm.viking.sm_optnet_data_model.facilities.adjacency;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "nominalRxInputPower",
    "alternateNominalRxInputPower",
    "overloadThreshold",
    "minimumSensitivityThreshold",
    "maximumPositiveTransitivity",
    "minimumNegativeTransitivity"
})
@XmlRootElement(name = "RX")
public class RX {

    // JAXB parses the element text into a BigDecimal and keeps its scale: "-3.50" gives scale 2,
    // so it is not equals to "-3.5", though compareTo returns 0.
    @XmlElement(name = "NominalRxInputPower", required = true)
    protected BigDecimal nominalRxInputPower;
    // Optional; null when the element is missing, so callers must check before using it in
    // arithmetic.
    @XmlElement(name = "AlternateNominalRxInputPower")
    protected BigDecimal alternateNominalRxInputPower;
    @XmlElement(name = "OverloadThreshold", required = true)
    protected BigDecimal overloadThreshold;
    @XmlElement(name = "MinimumSensitivityThreshold", required = true)
    protected BigDecimal minimumSensitivityThreshold;
    // Both transitivity values are optional and null when absent.
    @XmlElement(name = "MaximumPositiveTransitivity")
    protected BigDecimal maximumPositiveTransitivity;
    @XmlElement(name = "MinimumNegativeTransitivity")
    protected BigDecimal minimumNegativeTransitivity;

    // Returns whatever was parsed or set; no default is applied.
    public BigDecimal getNominalRxInputPower() {
        return nominalRxInputPower;
    }

    // Setting null leaves the element out when marshalled, even though it is marked required.
    public void setNominalRxInputPower(BigDecimal value) {
        this.nominalRxInputPower = value;
    }

    public BigDecimal getAlternateNominalRxInputPower() {
        return alternateNominalRxInputPower;
    }

    public void setAlternateNominalRxInputPower(BigDecimal value) {
        this.alternateNominalRxInputPower = value;
    }

    public BigDecimal getOverloadThreshold() {
        return overloadThreshold;
    }

    public void setOverloadThreshold(BigDecimal value) {
        this.overloadThreshold = value;
    }

    public BigDecimal getMinimumSensitivityThreshold() {
        return minimumSensitivityThreshold;
    }

    public void setMinimumSensitivityThreshold(BigDecimal value) {
        this.minimumSensitivityThreshold = value;
    }

    public BigDecimal getMaximumPositiveTransitivity() {
        return maximumPositiveTransitivity;
    }

    public void setMaximumPositiveTransitivity(BigDecimal value) {
        this.maximumPositiveTransitivity = value;
    }

    public BigDecimal getMinimumNegativeTransitivity() {
        return minimumNegativeTransitivity;
    }

    public void setMinimumNegativeTransitivity(BigDecimal value) {
        this.minimumNegativeTransitivity = value;
    }

}

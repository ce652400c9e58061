package com.sellara.sm.viking.sm_optnet_data_model.submarine.tools.powerequalization.peqlookuptabledata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One row of the power equalization lookup table: the correction factor of an OPM card PEC at a
 * release.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "peqLookupTableData")
public class PeqLookupTableData {

    @XmlAttribute(name = "pecCode", required = true)
    protected String pecCode;
    /**
     * Kept as text, so any comparison of revisions is lexical unless parsed: "10" sorts before
     * "9".
     */
    @XmlAttribute(name = "revisionNumber", required = true)
    protected String revisionNumber;
    /**
     * Primitive double: a missing attribute reads as 0.0, which cannot be told apart from an
     * explicit zero factor.
     */
    @XmlAttribute(name = "correctionFactor", required = true)
    protected double correctionFactor;

    public String getPecCode() {
        return pecCode;
    }

    public String getRevisionNumber() {
        return revisionNumber;
    }

    public double getCorrectionFactor() {
        return correctionFactor;
    }
}

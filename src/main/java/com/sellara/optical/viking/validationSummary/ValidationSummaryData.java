/*
 * Wraps the VikingProperties of one validation summary record and reads its fields using the enum
 * names as keys. Each getter returns an empty string in place of a missing property, so the
 * getters never return null. Identity rests on the ADJ value alone: equals and hashCode both go
 * through getAID, so equal objects always have equal hash codes.
 */
package com.sellara.optical.viking.validationSummary;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingProperties;

public class ValidationSummaryData {

    /**
     * The constant names double as the property keys, so renaming one changes which property its
     * getter reads.
     */
    enum ValidationSummayProperties {ADJ, FEA, TIMESTAMP, REASON, STATUS, FIBERLOSS};

    VikingProperties vikingProperties = null;
    Viking vikingProduct = null;
    /**
     * Keeps references to both arguments without copying, so later changes to the properties show
     * through the getters.
     */
    public ValidationSummaryData(VikingProperties aData, Viking product){
        vikingProperties = aData;
        vikingProduct = product;
    }

    public VikingProperties getVikingProperties(){
        return (vikingProperties);
    }

    public String getAID() {
        return ((vikingProperties.getProperty(ValidationSummayProperties.ADJ.name()) != null) ?
                vikingProperties.getProperty(ValidationSummayProperties.ADJ.name()) : "");
    }

    public String getFEA() {
        return ((vikingProperties.getProperty(ValidationSummayProperties.FEA.name()) != null) ?
                vikingProperties.getProperty(ValidationSummayProperties.FEA.name()) : "");
    }

    public String getTimeStamp() {
        return ((vikingProperties.getProperty(ValidationSummayProperties.TIMESTAMP.name()) != null) ?
                vikingProperties.getProperty(ValidationSummayProperties.TIMESTAMP.name()) : "");
    }

    public String getReason() {
        return ((vikingProperties.getProperty(ValidationSummayProperties.REASON.name()) != null) ?
                vikingProperties.getProperty(ValidationSummayProperties.REASON.name()) : "");
    }

    public String getFiberLoss() {
        return ((vikingProperties.getProperty(ValidationSummayProperties.FIBERLOSS.name()) != null) ?
                vikingProperties.getProperty(ValidationSummayProperties.FIBERLOSS.name()) : "");
    }

    public String getStatus() {
        return ((vikingProperties.getProperty(ValidationSummayProperties.STATUS.name()) != null) ?
                vikingProperties.getProperty(ValidationSummayProperties.STATUS.name()) : "");
    }

    @Override
    /**
     * Two ValidationSummaryData are considered equal that adj aids are same
     * {@inheritDoc}
     */
    public boolean equals(Object obj){
        if(obj == null){
            return false;
        }
        if(!(obj instanceof ValidationSummaryData)){
            return false;
        }
        // Only ADJ is compared: two records with the same ADJ are equal even when other fields
        // differ, and records lacking ADJ all compare as "" and so equal each other.
        if(!this.getAID().equals(((ValidationSummaryData)obj).getAID())){
            return false;
        }
        return true;
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        return getAID().hashCode();
    }
}

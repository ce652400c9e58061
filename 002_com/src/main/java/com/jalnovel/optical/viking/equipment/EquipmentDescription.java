/*
 * Builds an unchanging snapshot of one `Pec` equipment record when the object is created, and its
 * getters only return that snapshot. Several `Pec` values are boxed and may be null, so the
 * constructor puts a default in their place. A missing supported flag becomes true, a missing
 * deprecated or fixed-wavelength flag becomes false, a missing card width becomes 0 and a missing
 * `smType` becomes "". The string fields and the label list are stored exactly as the `Pec`
 * returns them, so these can still be null. Callers see the data only through
 * `EquipmentDescriptionI`, because the class itself is package-private.
 */
package com.jalnovel.optical.viking.equipment;

import com.sellara.sm.viking.sm_optnet_data_model.equipment.Pec;

import java.util.List;

class EquipmentDescription implements EquipmentDescriptionI{

    private final String pecCode;
    private final String aidType;
    private final String shortName;
    private final String cType;
    private final List<String> labels;
    private final boolean pluggable;
    private final boolean supported;
    private final boolean deprecated;
    private final int slotWidth;
    private final String smType;
    private final boolean isFixedWavelengthPlug;

    /**
     * Reads every value once, so later changes to the `Pec` do not reach this object; `pec` must
     * not be null.
     */
    protected EquipmentDescription(Pec pec){
        this.pecCode = pec.getName();
        this.aidType = pec.getAidType();
        this.shortName = pec.getShortName();
        this.cType = pec.getCType();
        this.pluggable = pec.isIsPlug();
        this.labels = pec.getLabel();
        // A null flag is read as "not a fixed-wavelength plug", which avoids unboxing a null
        // `Boolean`.
        this.isFixedWavelengthPlug = (pec.isFixedWavelengthPlug()!=null)? pec.isFixedWavelengthPlug():false;
        
        // Defaults to true, so a `Pec` that leaves the supported flag unset is treated as
        // supported.
        if (pec.isSupported()!=null){
            this.supported = pec.isSupported();
        } else {
            this.supported = true;
        }
        // Defaults to false, so only an explicit true marks the equipment as deprecated.
        if (pec.isDeprecated()!=null){
            this.deprecated = pec.isDeprecated();
        } else {
            this.deprecated = false;
        }
        // The boxed width is narrowed with `intValue`, and a missing width becomes 0 rather than
        // an exception.
        if (pec.getCardWidth()!=null) {
            this.slotWidth = pec.getCardWidth().intValue();
        } else {
            this.slotWidth =0;
        }
        // An empty string is stored instead of null, so `getSmType` callers can compare it without
        // a null check.
        if (pec.getSmType()!=null){
            this.smType = pec.getSmType();
        }else{
            this.smType = "";
        }
    }
    
    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.equipment.EquipmentDescriptionI#getSlotWidth()
     */
    public int getSlotWidth() {
        return slotWidth;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.equipment.EquipmentDescriptionI#getSmType()
     */
    public String getSmType() {
        return smType;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.equipment.EquipmentDescriptionI#getPecCode()
     */
    public String getPecCode() {
        return pecCode;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.equipment.EquipmentDescriptionI#getAidType()
     */
    public String getAidType() {
        return aidType;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.equipment.EquipmentDescriptionI#getShortName()
     */
    public String getShortName() {
        return shortName;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.equipment.EquipmentDescriptionI#getcType()
     */
    public String getcType() {
        return cType;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.equipment.EquipmentDescriptionI#getLabels()
     */
    public List<String> getLabels() {
        // Returns the same list reference that the constructor took from `Pec.getLabel()`, so a
        // caller that changes it changes this object's labels.
        return labels;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.equipment.EquipmentDescriptionI#isPluggable()
     */
    public boolean isPluggable() {
        return pluggable;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.equipment.EquipmentDescriptionI#isSupported()
     */
    public boolean isSupported() {
        return supported;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.equipment.EquipmentDescriptionI#isDeprecated()
     */
    public boolean isDeprecated() {
        return deprecated;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.equipment.EquipmentDescriptionI#isFixedWavelengthPlug()
     */
    public boolean isFixedWavelengthPlug() {
        return isFixedWavelengthPlug;
    }
    
    @Override
    public String toString(){
        // The output starts with "EquipmentData" and leaves out `isFixedWavelengthPlug`, so that
        // flag never shows up in logs built from it.
        return "EquipmentData [pecCode=" + pecCode + ", aidType=" + aidType
                + ", shortName=" + shortName + ", cType=" + cType + ", labels="
                + labels + ", pluggable=" + pluggable + ", supported="
                + supported + ", deprecated=" + deprecated + ", slotWidth="
                + slotWidth + ", smType=" + smType +"]";   
    }
}

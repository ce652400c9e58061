/*
 * Immutable copy of one Pec catalog entry's equipment attributes, exposed through
 * EquipmentDescriptionI. The constructor reads every value from the Pec once and replaces absent
 * wrapper values with defaults, so no getter has to handle a null primitive. The getters then only
 * return the stored fields.
 */
package com.jalnovel.optical.viking.equipment;

import com.sellara.sm.viking.sm_optnet_data_model.equipment.Pec;

import java.util.List;

class EquipmentDescription implements EquipmentDescriptionI {
    private final String pecCode;
    private final String aidType;
    private final String shortName;
    private final String cType;
    private final java.util.List<String> labels;
    private final boolean pluggable;
    private final boolean supported;
    private final boolean deprecated;
    private final int slotWidth;
    private final String smType;
    private final String plugRate;
    private final boolean isFixedWavelengthPlug;
    private final boolean isPlugRestartSupported;
    private final boolean isPecSunset;
    private final String modemTranslation;
    /**
     * Absent flags become false except supported, which becomes true. An absent card width becomes
     * 0 and an absent smType becomes an empty string. The other string fields and labels are
     * stored as the Pec returns them and may be null.
     */
    protected EquipmentDescription(Pec aPec) {
        pecCode =  aPec.getName();
        aidType = aPec.getAidType();
        shortName = aPec.getShortName();
        cType = aPec.getCType();
        pluggable = aPec.isIsPlug();
        labels = aPec.getLabel();
        plugRate = aPec.getPlugRate();
        // Each Boolean is checked before unboxing, since assigning a null Boolean to a boolean
        // field would throw.
        isFixedWavelengthPlug = aPec.isFixedWavelengthPlug() != null ? aPec.isFixedWavelengthPlug() : false;
        isPlugRestartSupported = aPec.isSupportsPluggableRestarts() != null ? aPec.isSupportsPluggableRestarts() : false;
        isPecSunset = aPec.isIsPecSunset() != null ? aPec.isIsPecSunset() : false;
        // Both branches keep the Pec's value, so modemTranslation is null whenever the Pec has
        // none.
        modemTranslation = aPec.getModemTranslation() != null ? aPec.getModemTranslation() : null;
        
        if(aPec.isSupported() != null) supported = aPec.isSupported();
        else supported = true;
        if(aPec.isDeprecated() != null) deprecated = aPec.isDeprecated();
        else deprecated = false;

        // The card width is converted with intValue; a PEC without one reports a slot width of 0.
        if(aPec.getCardWidth() != null) slotWidth = aPec.getCardWidth().intValue();
        else slotWidth = 0;
        if(aPec.getSmType() != null) smType = aPec.getSmType();
        else smType = "";
    }

    public int getSlotWidth() {
        return slotWidth;
    }
        
    public String getSmType() {
        return smType;
    }
        
    @Override
    public java.lang.String getPecCode() {
        return pecCode;
    }

    @Override
    public String getAidType() {
        return aidType;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public String getcType() {
        return cType;
    }

    @Override
    public List<String> getLabels() {
        return labels;
    }

    @Override
    public boolean isPluggable() {
        return pluggable;
    }
        
    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public boolean isDeprecated() {
        return deprecated;
    }

    public String getPlugRate() {
		return plugRate;
	}

    @Override
    public boolean isFixedWavelengthPlug(){
    	return isFixedWavelengthPlug;
    }
    
    @Override
    public String toString() {
        // Covers ten of the fields; the plug rate, the wavelength, restart and sunset flags, and
        // the modem translation are not printed.
        return "EquipmentData [pecCode=" + pecCode + ", aidType=" + aidType + ", shortName=" + shortName + ", cType=" + cType + ", labels=" + labels + ", pluggable=" + pluggable + ", supported=" + supported + ", deprecated=" + deprecated + ", slotWidth=" + slotWidth + ", smType=" + smType + "]";
    }
    /**
     * Not declared in EquipmentDescriptionI, so it is reachable only through this package-private
     * class.
     */
    public boolean isPlugRestartSupported() {
        return isPlugRestartSupported;
    }
    @Override
    public boolean isPecSunset() {
        return isPecSunset;
    }

    @Override
    public String getModemTranslation() {
        return modemTranslation;
    }

}

/*
 * Read-only view of one equipment type's catalogue data, such as its code, AID type, names,
 * labels, pluggability, support and deprecation flags, slot width and `smType`, implemented by the
 * `Pec`-backed `EquipmentDescription`.
 */
package com.jalnovel.optical.viking.equipment;

import java.util.List;

public interface EquipmentDescriptionI {
    
     public abstract String getPecCode();

    public abstract String getAidType();

    public abstract String getShortName();

    public abstract String getcType();

    public abstract List<String> getLabels();

    public abstract boolean isPluggable();

    public abstract boolean isSupported();

    public abstract boolean isDeprecated();

    public abstract int getSlotWidth();
    public abstract String getSmType();
    public abstract boolean isFixedWavelengthPlug();
}

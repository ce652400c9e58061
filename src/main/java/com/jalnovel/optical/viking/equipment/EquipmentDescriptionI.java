/*
 * Read-only description of one equipment PEC from the equipment catalog; EquipmentDescription
 * fills it from a Pec once, substituting defaults for absent flags, width and smType.
 */
package com.jalnovel.optical.viking.equipment;

import java.util.List;

public interface EquipmentDescriptionI {

    String getPecCode();

    String getAidType();

    String getShortName();

    String getcType();

    java.util.List<String> getLabels();

    boolean isPluggable();

    boolean isSupported();

    boolean isDeprecated();

    int getSlotWidth();

    String getSmType();
    
    String getPlugRate();
    
    boolean isPecSunset();

    boolean isFixedWavelengthPlug();
    
    String getModemTranslation();

}

/*
 * Loads modem translation lists from an XML resource into a static map on first use and answers
 * lookups by key. A key is a translation set's name joined to its label. getTransmodeList and
 * getLinkoptmodeList build that key from the modem translation name in the equipment's PROVPEC
 * catalog entry plus a fixed label.
 */
package com.jalnovel.optical.viking.equipment;

import com.sellara.sm.viking.sm_optnet_data_model.equipment.modemtranslation.ModemTranslation;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.modemtranslation.ModemTranslationSet;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class ModemDescriptionCatalog {
    /**
     * Keyed by name plus label: for example, name "X" with label "TRANSMODE" gives "XTRANSMODE",
     * the same form getTransmodeList builds.
     */
    private static Map<String, List<String>> modemTranslationMap = new Hashtable<String, List<String>>();
    private final static String MODEM_TRANSLATION_FILE_NAME = "data_model/equipment/modemTranslationed.xml";
    private static Map<String, List<String>> getModemTranslationInfo() {
        // Loads only while the map is empty, so a failed or empty load is tried again on the next
        // call.
        if (modemTranslationMap.isEmpty()) {
            try {
                // One class loader serves both the JAXB context and the resource lookup, so both
                // search the same classpath.
                final ClassLoader classloader = (new EquipmentCatalog()).getClass().getClassLoader();
                final JAXBContext context = JAXBContext.newInstance(ModemTranslation.class.getPackage().getName(), classloader);
                final InputStream file = classloader.getResourceAsStream(MODEM_TRANSLATION_FILE_NAME);
                final Unmarshaller unmarshaller = context.createUnmarshaller();
                ModemTranslation pecList = (ModemTranslation)unmarshaller.unmarshal(file);
                for (ModemTranslationSet aPec : pecList.getModemTranslationSet()) {
                    // Sets without a name are skipped.
                    if(aPec.getName() != null) {
                        modemTranslationMap.put(aPec.getName() + aPec.getLabel(), aPec.getData());
                    }
                }
            } catch (Exception ex) {
                // Errors are only printed. The method still returns the map, which may then be
                // empty or partly filled, and lookups for missing keys return null.
                System.err.print("Problem finding/reading XML File: " + MODEM_TRANSLATION_FILE_NAME);
                ex.printStackTrace();
            }
        }
        return modemTranslationMap;        
    }

    /**
     * Queries the list of Modem description data
     * 
     * @param equipmentPec The key (modem translation name and label) to look up
     * @return data all associated data for that key
     */
    public static List<String> getModemTranslationData(final String equipmentPec) {
        // Returns null when no set was loaded under the key.
        return getModemTranslationInfo().get(equipmentPec);
    }  
    
    private static String getModemTranslationName(final EquipmentI equipment) {
        // A null equipment, a missing PROVPEC or a PEC absent from EquipmentCatalog each yields a
        // null name.
        ConstantI eqptPEC = equipment != null ? (ConstantI) equipment.getAttributes().getPropertyValue("PROVPEC") : null;
        EquipmentDescriptionI eqpDesc = eqptPEC != null ? EquipmentCatalog.getPecData(eqptPEC.getKey()) : null;
        return eqpDesc != null ? eqpDesc.getModemTranslation() : null;
    }
    
    public static List<String> getTransmodeList(final EquipmentI equipment) {
        String modemTranslationName = getModemTranslationName(equipment);
        // A null name is joined as the text "null", so the lookup then uses the key
        // "nullTRANSMODE".
        return getModemTranslationData(modemTranslationName + "TRANSMODE");
    }
    
    public static List<String> getLinkoptmodeList(final EquipmentI equipment) {
        String modemTranslationName = getModemTranslationName(equipment);
        return getModemTranslationData(modemTranslationName + "LINKOPTMODE");
    }
}

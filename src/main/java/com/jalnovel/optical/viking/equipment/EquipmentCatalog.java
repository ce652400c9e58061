/*
 * Loads the equipment list once from an XML resource on the class path with JAXB and keeps it in a
 * static map keyed by PEC name. All the lookups and listings below read that map through
 * getPecInfo. getPecInfo is synchronized and loads only while the map is empty. If reading fails
 * before any entry is added, the error is printed and the map stays empty, so the next call tries
 * to load again.
 */
package com.jalnovel.optical.viking.equipment;

import com.sellara.sm.viking.sm_optnet_data_model.equipment.Pec;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.PecInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class EquipmentCatalog {

	/**
	 * A Hashtable, so the reads made outside the synchronized loader are synchronized per call.
	 * When two entries share a name, the later one replaces the earlier.
	 */
	private static Map<String,EquipmentDescription> pecMap = new Hashtable<>();
	private static final String PEC_LIST_FILE_NAME = "data_model/equipment/pecList.xml";
	
	private static synchronized Map<String,EquipmentDescription> getPecInfo() {
		if (pecMap.isEmpty()) {
			try {
				// An instance is made here only to reach the class loader that loads the schema
				// classes and the resource.
				ClassLoader classloader = (new EquipmentCatalog()).getClass().getClassLoader();
				JAXBContext context = JAXBContext.newInstance(PecInfo.class.getPackage().getName(), classloader);
				// Returns null when the resource is not on the class path. Unmarshalling a null
				// stream then throws, and the catch below takes that case.
				InputStream file = classloader.getResourceAsStream(PEC_LIST_FILE_NAME);
				Unmarshaller unmarshaller = context.createUnmarshaller();
				PecInfo pecList = (PecInfo)unmarshaller.unmarshal(file);
				
				for (Pec aPec : pecList.getPec()) {
					// Entries without a name are skipped, since the name is the map key.
					if (aPec.getName() != null) {
						pecMap.put(aPec.getName(), new EquipmentDescription(aPec));
					}
				}
			} catch (Exception ex) {
				System.err.print("Problem finding/reading XML File: "+PEC_LIST_FILE_NAME);
				ex.printStackTrace();
			}
		}
		return pecMap;
	}
	
	/**
	 * Returns null for an unknown PEC. Unlike the listings below, this finds unsupported and
	 * sunset entries too.
	 */
	public static EquipmentDescriptionI getPecData(String equipmentPec) {
		return getPecInfo().get(equipmentPec);
	}

	/**
	 * Covers every loaded entry, including unsupported and sunset ones. It holds each aid type
	 * once.
	 */
	public static Set<String> getAllAidTypes() {
		Set<String> result = new HashSet<String>();
		
		for (EquipmentDescriptionI eqpt : getPecInfo().values()) {
			result.add(eqpt.getAidType());
		}
		return result;
	}	

	/**
	 * Keeps only supported, non-sunset entries of the given aid type. The order follows the map's
	 * iteration and is not sorted.
	 */
	public static List<EquipmentDescriptionI> getAllPecs(String aidType) {
		List<EquipmentDescriptionI> result = new ArrayList<>();
		for (EquipmentDescriptionI eqpt : getPecInfo().values()) {
			if (eqpt.getAidType().equals(aidType) && eqpt.isSupported() && !eqpt.isPecSunset()) {
				result.add(eqpt);
			}
		}
		return result;
	}
	
	public static List<EquipmentDescriptionI> getAllPecs() {
		List<EquipmentDescriptionI> result = new ArrayList<>();
		for (EquipmentDescriptionI eqpt : getPecInfo().values()) {
			if (eqpt.isSupported() && !eqpt.isPecSunset()) {
				result.add(eqpt);
			}
		}
		return result;
	}	
	
	/**
	 * Determines if the pecID supports the pluggable facility restarts feature.
	 * 
	 * @param pec the pec part number of the card.
	 * @return <em>true</em> if the pec supports pluggable facility restarts;
	 *         otherwise <em>false</em>.
	 */
	public static boolean isPluggableRestartSupported(String pec) {
		// Reads the map's concrete value type because the restart flag is not on the interface. An
		// unknown PEC yields false.
		EquipmentDescription eqptDescription = getPecInfo().get(pec);

		if (eqptDescription != null) {
			return eqptDescription.isPlugRestartSupported();
		}
		return false;
	}	
	
}

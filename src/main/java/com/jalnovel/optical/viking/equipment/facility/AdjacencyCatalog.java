/*
 * Loads adjacency tx-type records from an XML classpath resource with JAXB into a static table
 * keyed by type string, and answers catalogue queries over that table. Every public query reaches
 * the table through getAdjTxTypeInfo, which fills it on the first call that finds it empty. The
 * get-all methods collect PECs, line rates, modulation classes, line system types or tx-type
 * constants, and they use supported entries only. Their filtered overloads also require
 * isSearchCriteriaValid to accept each entry, and they fall back to the unfiltered form when the
 * filter is null. getShelfType builds a shelf-type constant from a member shelf.
 */
package com.jalnovel.optical.viking.equipment.facility;

import com.sellara.sm.viking.sm_optnet_data_model.facilities.adjacency.ADJ;
import com.sellara.sm.viking.sm_optnet_data_model.facilities.adjacency.Data;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class AdjacencyCatalog {

	// Filled lazily from the XML resource on first access
	private static Hashtable<String, AdjacencyDescription> adjTxTypeMap = new Hashtable<String, AdjacencyDescription>();

	// resource file with the list of adjacency tx types
	private static final String ADJ_TXTYPES_LIST_FILE_NAME = "data_model/facilities/adjacency/adjtxtypes.xml";

	/**
	 * Loading runs on any call that finds the table empty, so a read that stored nothing is tried
	 * again on the next call. Once at least one entry is stored, the table is never reloaded.
	 */
	private static Hashtable<String, AdjacencyDescription> getAdjTxTypeInfo() {

		if (adjTxTypeMap.isEmpty()) {

			try {

				// An instance is created only to reach this class's class loader, which both the
				// JAXB context and the resource lookup use.
				ClassLoader classloader = new AdjacencyCatalog().getClass().getClassLoader();
				// The context is built from the package of the generated Data class, so the
				// generated types in that package can be unmarshalled with this class loader.
				JAXBContext context = JAXBContext.newInstance(Data.class.getPackage().getName(),classloader);

				InputStream file = classloader.getResourceAsStream(ADJ_TXTYPES_LIST_FILE_NAME);

				Unmarshaller unmarshaller = context.createUnmarshaller();

				Data adjList = (Data) unmarshaller.unmarshal(file);

				for (ADJ adj : adjList.getADJ()) {
					// Records without a type are skipped because the type is the map key. A later
					// record with the same type replaces an earlier one.
					if (adj != null && adj.getType() != null) {

						adjTxTypeMap.put(adj.getType(), new AdjacencyDescription(adj));
					}
				}


			} catch (Exception ex) {
				// The failure is only printed. The caller gets whatever entries were stored before
				// the exception, possibly none.
				System.err.print("Problem finding/reading XML File: " + ADJ_TXTYPES_LIST_FILE_NAME);
				ex.printStackTrace();

			}

		}

		return adjTxTypeMap;

	}
	
	/**
	 * Each supported entry adds all of its PEC codes to one result set.
	 */
	public static Set<ConstantI> getAllPecs() {
		Set<ConstantI> result = new HashSet<ConstantI>();
		Iterator<AdjacencyDescription> keySetItr = getAdjTxTypeInfo().values()
				.iterator();
		while (keySetItr.hasNext()) {
			AdjacencyDescriptionI adjDesc = keySetItr.next();

			if (adjDesc != null && adjDesc.isSupported()) {
				for(ConstantI pec : adjDesc.getAdjPEC()){
				result.add(pec);
				}
			}
		}

		return result;
	}

	public static Set<ConstantI> getAllLineRates() {
		Set<ConstantI> result = new HashSet<ConstantI>();
		Iterator<AdjacencyDescription> keySetItr = getAdjTxTypeInfo().values()
				.iterator();
		while (keySetItr.hasNext()) {
			AdjacencyDescriptionI adjDesc = keySetItr.next();
			if (adjDesc != null && adjDesc.isSupported()) {
				result.add(adjDesc.getLineRate());
			}
		}

		return result;
	}

	public static Set<ConstantI> getAllModulationClass() {
		Set<ConstantI> result = new HashSet<ConstantI>();
		Iterator<AdjacencyDescription> keySetItr = getAdjTxTypeInfo().values()
				.iterator();
		while (keySetItr.hasNext()) {
			AdjacencyDescriptionI adjDesc = keySetItr.next();
			if (adjDesc != null && adjDesc.isSupported()) {
				result.add(adjDesc.getModulationClass());
			}
		}

		return result;
	}

	public static Set<ConstantI> getAllLineSystemTypes() {
		Set<ConstantI> result = new HashSet<ConstantI>();
		Iterator<AdjacencyDescription> keySetItr = getAdjTxTypeInfo().values()
				.iterator();
		while (keySetItr.hasNext()) {
			AdjacencyDescriptionI adjDesc = keySetItr.next();

			if (adjDesc != null && adjDesc.isSupported()) {
				for(ConstantI lineSystemType : adjDesc.getLineSystemType()){
				result.add(lineSystemType);
				}
			}
		}

		return result;
	}
	/**
	 * Keys are iterated and each description is looked up again in the table. Only the tx-type
	 * constants of supported entries go into the returned Domain.
	 */
	public static Domain getAllADJTxTypeDomain() {
		Set<ConstantI> result = new HashSet<ConstantI>();
		Iterator<String> keySetItr = getAdjTxTypeInfo().keySet().iterator();
		while (keySetItr.hasNext()) {
			String key = keySetItr.next();
			AdjacencyDescription adjDesc = getAdjTxTypeInfo().get(key);
			if (adjDesc != null && adjDesc.isSupported()) {
				result.add(adjDesc.getAdjTXType());
			}
		}

		return new Domain(result.toArray(new ConstantI[result.size()]));
	}

	/**
	 * Returns true for a null or empty filter. Each key whose value is non-null is tested in turn,
	 * and the first failing test ends the loop with false. Null values and unknown keys are
	 * ignored. Apart from cardBandType, every key compares by equals or by list contains against
	 * the description's attribute, so filter values must equal the ConstantI objects the
	 * description holds.
	 */
	private static boolean isSearchCriteriaValid(AdjacencyDescriptionI adjDesc , Map<String, ConstantI> searchFilter){
		boolean isSearchCriteriaValid = true;
		if(searchFilter != null && searchFilter.keySet().size() >0){

			for(String searchkey : searchFilter.keySet()) {

				if (searchFilter.get(searchkey) != null) {

					switch (searchkey) {
					case "cardBandType":
						// This is a substring test: the tx type's text is lowercased but the
						// filter's key is not, so a filter key containing an uppercase letter
						// cannot match.
						if (searchFilter.get(searchkey) != null
								&& !adjDesc.getAdjTXType().toString().toLowerCase().contains(searchFilter.get(searchkey).getKey())) {
							isSearchCriteriaValid = false;
						} else {
							isSearchCriteriaValid = true;
						}
						break;
					case "shelfType":
						// Passes when the product list, built from the record's comma-separated
						// product string, contains the filter value.
						if (adjDesc.getProduct().contains(searchFilter.get(searchkey))) {
							isSearchCriteriaValid = true;
						} else {
							isSearchCriteriaValid = false;
						}
						break;
					case "LineSystemType":
						if(adjDesc.getLineSystemType().contains(searchFilter.get(searchkey))){
							isSearchCriteriaValid = true;
						}else{
							isSearchCriteriaValid = false;
						}
						break;

					case "LineRate":
						if(searchFilter.get(searchkey).equals(adjDesc.getLineRate())){
							isSearchCriteriaValid = true;
						}else{
							isSearchCriteriaValid = false;
						}
						break;

					case "ModulationClass":
						if(searchFilter.get(searchkey).equals(adjDesc.getModulationClass())){
							isSearchCriteriaValid = true;
						}else{
							isSearchCriteriaValid = false;
						}
						break;

					case "PEC":
						if(adjDesc.getAdjPEC().contains(searchFilter.get(searchkey))){
							isSearchCriteriaValid = true;
						}else{
							isSearchCriteriaValid = false;
						}
						break;

					case "ADJTXTYPE":
						if(searchFilter.get(searchkey).equals(adjDesc.getAdjTXType())){
							isSearchCriteriaValid = true;
						}else{
							isSearchCriteriaValid = false;
						}
						break;
					default:

						break;
					}

					if(!isSearchCriteriaValid){
						break;
					}
				}
			}
		}
		return isSearchCriteriaValid;
	}

	/**
	 * A null filter returns the unfiltered domain. An empty map takes the loop, but every
	 * supported entry is accepted, so both give the same tx types.
	 */
	public static Domain getADJTxDomainData(Map<String, ConstantI> searchFilter) {

		Set<ConstantI> result = new HashSet<ConstantI>();
		if (searchFilter != null) {
			Iterator<String> keySetItr = getAdjTxTypeInfo().keySet().iterator();
			while (keySetItr.hasNext()) {
				String key = keySetItr.next();
				AdjacencyDescription adjDesc = getAdjTxTypeInfo().get(key);

				if (adjDesc != null && adjDesc.isSupported() && isSearchCriteriaValid(adjDesc,searchFilter)) {
					result.add(adjDesc.getAdjTXType());
				}
			}

			return new Domain(result.toArray(new ConstantI[result.size()]));
		}
		return getAllADJTxTypeDomain();
	}

	/**
	 * Uses the same entry selection as getADJTxDomainData and gathers every PEC of each accepted
	 * entry. A null filter delegates to getAllPecs().
	 */
	public static Set<ConstantI> getAllPecs( Map<String, ConstantI> searchFilter) {
		Set<ConstantI> result = new HashSet<ConstantI>();
		if (searchFilter != null) {
			Iterator<AdjacencyDescription> keySetItr = getAdjTxTypeInfo().values()
					.iterator();
			while (keySetItr.hasNext()) {
				AdjacencyDescriptionI adjDesc = keySetItr.next();

				if(adjDesc != null && adjDesc.isSupported() && isSearchCriteriaValid(adjDesc,searchFilter)){
					for(ConstantI pec : adjDesc.getAdjPEC()){
					result.add(pec);
					}
				}
			}

		}else {
			return getAllPecs();

		}
		return result;
	}



	/**
	 * Gathers one line rate per accepted entry. A null filter delegates to the unfiltered
	 * overload.
	 */
	public static Set<ConstantI> getAllLineRates( Map<String, ConstantI> searchFilter) {
		Set<ConstantI> result = new HashSet<ConstantI>();
		if (searchFilter != null) {
			Iterator<AdjacencyDescription> keySetItr = getAdjTxTypeInfo().values()
					.iterator();
			while (keySetItr.hasNext()) {
				AdjacencyDescriptionI adjDesc = keySetItr.next();

				if(adjDesc != null && adjDesc.isSupported() && isSearchCriteriaValid(adjDesc,searchFilter)){
					result.add(adjDesc.getLineRate());
				}
			}

		}else {
			return getAllLineRates();
		}
		return result;
	}


	/**
	 * Gathers one modulation class per accepted entry. A null filter delegates to the unfiltered
	 * overload.
	 */
	public static Set<ConstantI> getAllModulationClass( Map<String, ConstantI> searchFilter ) {
		Set<ConstantI> result = new HashSet<ConstantI>();
		if (searchFilter != null) {
			Iterator<AdjacencyDescription> keySetItr = getAdjTxTypeInfo().values()
					.iterator();
			while (keySetItr.hasNext()) {
				AdjacencyDescriptionI adjDesc = keySetItr.next();

				if(adjDesc != null && adjDesc.isSupported() && isSearchCriteriaValid(adjDesc,searchFilter)){
					result.add(adjDesc.getModulationClass());
				}
			}

		}else {
			return getAllModulationClass();
		}
		return result;
	}

	/**
	 * Gathers every line system type of each accepted entry. A null filter delegates to the
	 * unfiltered overload.
	 */
	public static Set<ConstantI> getAllLineSystemTypes( Map<String, ConstantI> searchFilter ) {
		Set<ConstantI> result = new HashSet<ConstantI>();
		if (searchFilter != null) {
			Iterator<AdjacencyDescription> keySetItr = getAdjTxTypeInfo().values()
					.iterator();
			while (keySetItr.hasNext()) {
				AdjacencyDescriptionI adjDesc = keySetItr.next();

				if(adjDesc != null && adjDesc.isSupported() && isSearchCriteriaValid(adjDesc,searchFilter)){
					for(ConstantI lineSystemType : adjDesc.getLineSystemType()){
					result.add(lineSystemType);
					}
				}
			}

		}else {
			return getAllLineSystemTypes();
		}
		return result;
	}

	/**
	 * A null shelf gives null. The CPL test runs first, so a shelf for which both checks hold is
	 * reported as CPL, and a shelf that is neither becomes OME. The shelf name is passed as the
	 * constant's second argument.
	 */
	public static ConstantI getShelfType(MemberShelf shelf){

		ConstantI shelfType = null ; 
		if(shelf != null){

			if(shelf.isCPLShelf()){
				shelfType = new Constant ("CPL", shelf.getName());

			}else if(shelf.isTSeriesShelf()){
				shelfType = new Constant ("HD", shelf.getName());
			}else{
				shelfType = new Constant ("OME", shelf.getName());
			}
		}

		return shelfType;
	}

}

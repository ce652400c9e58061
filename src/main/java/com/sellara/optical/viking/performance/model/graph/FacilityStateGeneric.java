/*
 * Keeps the PM graph model in step with facility events. On ADDED it resolves the facility's PM
 * type among the type-data map's keys and runs it through an ordered chain of exclusion rules. The
 * facility is added to the shared PMGraphModel only if every rule passes. On DELETED it resolves
 * the type the same way and removes the facility by its AID. The rules look at the parent
 * equipment's type key or PEC and the facility's rate, port, sub-port and sub-slot, against lists
 * from PerformanceConstantsI.
 */
package com.sellara.optical.viking.performance.model.graph;

import com.sellara.optical.viking.performance.common.PMTypeUnknownException;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.common.FacilityState;
import com.sellara.optical.viking.performance.model.common.FacilityStateI;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class FacilityStateGeneric implements FacilityStateI, PerformanceConstantsI{


	private Viking session;
	private PMGraphModel modelPMGraph;
	private Map<String,PMGraphTypeData> pmGraphTypeDataMap; 
	
	
	public FacilityStateGeneric(Viking session,PMGraphModel modelPMGraph,Map<String,PMGraphTypeData> pmGraphTypeDataMap) {
		this.session=session;
		this.pmGraphTypeDataMap=pmGraphTypeDataMap;
		this.modelPMGraph=modelPMGraph;
		
	}

	
	public void doAction(EquipmentModelI modelEquipment, FacilityI facility,
			VikingEquipmentI equipment, FacilityState stateFacility) {
		// Facility states other than ADDED and DELETED fall through the switch and change nothing.
		switch (stateFacility) {
		case ADDED:
			handleFacilityAdded(modelEquipment,facility,equipment);
			break;
		case DELETED:
			handleFacilityDeleted(modelEquipment,facility,equipment);
			break;
		}
	}

	private void handleFacilityAdded(EquipmentModelI modelEquipment,
			FacilityI facility, VikingEquipmentI equipment) {
		addFacilityToModel(facility, equipment, null);
	}

	private void addFacilityToModel(FacilityI facility,VikingEquipmentI equipmentParent, String facilityType) {
		try{
			// Both callers pass null, so the type is always resolved here, restricted to the keys
			// of the type-data map.
			if(facilityType==null){
				//Get PM type for the facility
				facilityType = PerformanceUtil.findPMTypeForFacility(session,equipmentParent,facility,pmGraphTypeDataMap.keySet());
			}
			
			//Add facility to model
			if(isFacilityValidForPMGraph(session,facilityType,facility,equipmentParent,pmGraphTypeDataMap.keySet())){
				
				modelPMGraph.addFacilitiesToModel(pmGraphTypeDataMap,equipmentParent,facilityType,Arrays.asList(facility));

			}
		}catch (Exception e) {
			Context.logError(e);
		}
	}
	
	/**
	 * Returns false at the first rule that matches, so order matters. A null facility, a null or
	 * blank type, or a type absent from pmTypes fails before any call is made on the facility.
	 */
	public boolean isFacilityValidForPMGraph(Viking session,String facilityType, FacilityI facility,VikingEquipmentI equipmentParent, Collection<String> pmTypes) {

		if (facility == null || facilityType == null || facilityType.trim().equals("")) {
			return false;
		}

		if (!pmTypes.contains(facilityType)) {
			return false;
		}
		
		// The two port helpers have opposite senses: a true result from the MPO check excludes the
		// facility, while a false result from the CMD96 check does.
		if(PerformanceUtil.isFacilityValidforMPOports(facility, facilityType,equipmentParent)){
			return false;
		}

		if(!PerformanceUtil.isFacilityValidforCMD96ports(facility, facilityType,equipmentParent)){
			return false;
		}
		
        //OTM3 facilities on 40GMUX are not supported
		if("OTM3".equals(facility.getRate().getKey()) &&  equipmentParent.getType().getKey().equals("40GMUX"))
			return false;
		
		
	     if(isUnsupportedWSSOPM(facility,equipmentParent)){
	    	 return false;
	     }
	     
	     if(isUnsupportedCCMD8X16(facility,equipmentParent)){
	    	 return false;
	     }
	    
	    	 // Any parent whose type key is in equipmentTypePassive has none of its facilities
	    	 // graphed, whatever their rate.
	    	 if(equipmentTypePassive.contains(equipmentParent.getType().getKey())){

	    		 return false;
	    	 }
	    	
	    	 // Example: an OPTMON facility is rejected on a BMD at any port and on a CMDA at every
	    	 // port but 6, so a CMDA OPTMON at port 6 goes on to the later checks.
	    	 if(("BMD".equals(equipmentParent.getType().getKey()) || ( "CMDA".equals(equipmentParent.getType().getKey()) && facility.getId().getPort()!=6)) && "OPTMON".equalsIgnoreCase(facility.getRate().getKey())){
	    		 return false;
	    	 }
	    	
	    	 if("NTK532DA".equals(equipmentParent.getEquipmentPEC()) && "FLEX".equals(facility.getRate().getKey())){
	    		 return false;
	    	 }
	    	 
	    	 // Facilities that the photonics check does not support are not graphed.
	    	 if(!isPhotonicsFacilitySupported(facility,equipmentParent))
	    		 return false;
	    	 
	    	 return true;
		
	
	}

	/**
	 * True for an OPTMON facility (case ignored) on CCMD8X16 equipment whose port is in
	 * mpoPortsOptmonFacilityOnCCMD8X16; a true result keeps it off the graph.
	 */
	public boolean isUnsupportedWSSOPM(FacilityI fac,VikingEquipmentI equipment) {
		if("CCMD8X16".equals(equipment.getType().getKey()) &&
				"OPTMON".equalsIgnoreCase(fac.getRate().getKey()) &&
				mpoPortsOptmonFacilityOnCCMD8X16.contains(fac.getId().getPort())
				){
			return true;
		}
		return false;
	}

	/**
	 * True on equipment with PEC NTK553MA (case ignored) for an AMP facility at port 100, or for
	 * an OPTMON facility that is not a sub-port and whose port is in
	 * mpoPortsOptmonFacilityOnWSSOPM. The cast requires the facility id to be a VikingId.
	 */
	public boolean isUnsupportedCCMD8X16(FacilityI fac,
			VikingEquipmentI equipment) {
		if("NTK553MA".equalsIgnoreCase(equipment.getEquipmentPEC())
				&& (
						("AMP".equalsIgnoreCase(fac.getRate().getKey())
								&& fac.getId().getPort()==100) 
								|| (fac.getRate().getKey().equals("OPTMON") 
										    && !((VikingId)fac.getId()).isSubPort()
											&& mpoPortsOptmonFacilityOnWSSOPM.contains(fac.getId().getPort()))
						)
				){
			return true;
		}
		return false;
	}

	   /**
	    * Returns false for the listed photonics combinations and true otherwise; here the rate
	    * comes from toString, while the caller's checks use getKey.
	    */
	   public boolean isPhotonicsFacilitySupported(FacilityI facility, VikingEquipmentI equipment) {
		   
		   String equipmentPEC=equipment.getEquipmentPEC();
		   String equipmentType=equipment.getType().getKey();
		   String facilityRate=facility.getRate().toString();
		   int facilitySubSlot=facility.getId().getSubSlotForRelease11AndAbove();
		   int facilityPort=facility.getId().getPort();
		   int facilitySubPort=facility.getId().getSubPort();
		   
		   // For CMD44 OPTMON the answer is final at this point: true only when the PEC is in
		   // CMD44_SUPPORTED_PECS and the port is not in CMD44_PORTS_NOT_SUPPORTED, so no later
		   // rule applies to it.
		   if("CMD44".equals(equipmentType) && "OPTMON".equalsIgnoreCase(facilityRate) ){  
			   if(CMD44_SUPPORTED_PECS.contains(equipmentPEC) && !CMD44_PORTS_NOT_SUPPORTED.contains(facilityPort))
				   	return true;
		       return false;
		   }
		   
		   if(("BMD".equals(equipmentType) || ( "CMDA".equals(equipmentType) && facilityPort!=6)) && "OPTMON".equalsIgnoreCase(facilityRate))
				 return false;
		   
		   // The CCMD16X12, RLA and CMD96 rules exclude only when the sub-port is 0. The AMP4 rule
		   // needs both the port and the sub-slot to be in their lists.
		   if("CCMD16X12".equals(equipmentType) && "OPTMON".equalsIgnoreCase(facilityRate) && 
				   mpoPortsOptmonFacilityOnCCMD16X12.contains(facilityPort) && facilitySubPort==0)	   
			   return false;
		   
		   if("AMP4".equals(equipmentType) && "OPTMON".equalsIgnoreCase(facilityRate) && 
				   portsOptmonFacilityNotSupportedOnAMP4.contains(facilityPort) && subSlotsOptmonFacilityNotSupportedOnAMP4.contains(facilitySubSlot))	   
			   return false;
		   
		   if("RLA".equals(equipmentType) && facilitySubPort==0
				   && (("OPTMON".equalsIgnoreCase(facilityRate) 
				   && mpoPortsOptmonFacilityOnRLA.contains(facilityPort)) ||
				     ("AMP".equalsIgnoreCase(facilityRate) 
				   && portsAmpFacilityNotSupportedOnRLA.contains(facilityPort)))){
			        		return false;
			   
		   }
		   
		   if("CMD96".equals(equipmentType) && "NTT862EA".equals(equipmentPEC) && "OPTMON".equalsIgnoreCase(facilityRate) 
				   && portsOptmonFacilityNotSupportedOnCMD96.contains(facilityPort)
				   && facilitySubPort==0)	   
			   return false;
		   
		   return true;
		}

	private void handleFacilityDeleted(EquipmentModelI modelEquipment,FacilityI facility, VikingEquipmentI equipment) {
		removeFacilityFromModel(facility, equipment, null);
	}

	
	private void removeFacilityFromModel(FacilityI facility,VikingEquipmentI equipmentParent, String facilityType) {
		try {
			// The inner catches log a PMTypeUnknownException from the lookup apart from other
			// failures. In either case nothing is removed and the caller sees no exception.
			try {
				if(facilityType==null){
					//Get PM type for the facility
					facilityType = PerformanceUtil.findPMTypeForFacility(session,equipmentParent,facility,pmGraphTypeDataMap.keySet());
				}
				// An empty resolved type skips removal; the model is given the facility's AID
				// rather than the facility object.
				if(!facilityType.isEmpty()){
					//Remove facility from model
					modelPMGraph.removeFacilitiesFromModel(pmGraphTypeDataMap,equipmentParent,facilityType, Arrays.asList(facility.getAID()));
				}
			} catch (PMTypeUnknownException e) {
				Context.logError(e);
			} catch (Exception e) {
				Context.logError(e);
			}
		}catch (Exception e) {
			Context.logError(e);
		}
	}
	
	

	/**
	 * Nulls the references and clears the type-data map that the equipment state objects also
	 * hold.
	 */
	public void clean() {
		session=null;
		modelPMGraph=null;
		pmGraphTypeDataMap.clear();
	}

}

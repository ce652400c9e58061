/*
 * Turns equipment events for equipment whose type key is "XLA" (case ignored) into changes to the
 * shared PM graph model. On ADDED it walks the equipment's facilities and registers each AMP-rate
 * facility both in the graph tree and in the type-data map. It follows the far-end address of
 * qualifying ADJ facilities to decide whether to add SDMON or CHMON facilities built with "5" and
 * "7". On DELETED it removes both kinds, because which kind was added is not recorded anywhere.
 * Exceptions are logged, not thrown.
 */
package com.sellara.optical.viking.performance.model.graph;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.common.EquipmentStateI;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EquipmentStateXLA implements EquipmentStateI, PerformanceConstantsI{


	private Viking session;
	private PMGraphModel modelPMGraph;
	private Map<String,PMGraphTypeData> pmGraphTypeDataMap; 
	

	public EquipmentStateXLA(Viking session,PMGraphModel modelPMGraph,Map<String,PMGraphTypeData> pmGraphTypeDataMap) {
		this.session=session;
		this.pmGraphTypeDataMap=pmGraphTypeDataMap;
		this.modelPMGraph=modelPMGraph;
	}

	public void doAction(EquipmentModelI modelEquipment,VikingEquipmentI equipment,EquipmentState stateEquipment) {
		try{
			if(stateEquipment.equals(EquipmentState.ADDED) && equipment!=null && "XLA".equalsIgnoreCase(equipment.getType().getKey())){
				// Set once any ADJ facility leads to a FLEXIBLEGRID far end; after the loop it
				// decides between SDMON and CHMON.
				boolean isSDMONadded=false;
				FacilityI[] facilities=equipment.getFacilities();
				for(FacilityI fac:facilities){
					if(fac.getRate().toString().equals("AMP")){
						PMFacilityData pmFacilityToAdd=PerformanceUtil.createPMFacilityData(equipment,fac,fac.getRate().getKey());
						modelPMGraph.addFacilityAidToTree(pmFacilityToAdd);
						// The new facility data is filed under the facility's rate key and its
						// AID, alongside the tree entry made just above.
						pmGraphTypeDataMap.get(fac.getRate().getKey()).getPmFacilitiesDataMap().put(fac.getAID(), pmFacilityToAdd);
					}else if(fac.getRate().toString().equals("ADJ")){						
						Constant adjType=(Constant)fac.getAttributes().getPropertyValue("ADJTYPE");
						Constant provFeAddr=(Constant)fac.getAttributes().getPropertyValue("PROVFEADDR");
						// Only ADJ facilities with a non-blank PROVFEADDR and an ADJTYPE of WSS,
						// WSSOPM or OPM are followed to their far end.
						if(provFeAddr!=null && !provFeAddr.getKey().trim().equals("") && (adjType.getKey().equals("WSS") || adjType.getKey().equals("WSSOPM") || adjType.getKey().equals("OPM"))){
							String shelfId=session.getId();
							// Example: with session id "1" and an address key "1-3-5", removing
							// the "1-" prefix leaves "3-5", which splits into 3 and 5 for
							// getEquipmentByShelf.
							String eqpmtIdInProvFeAddr=StringUtils.removeStart(provFeAddr.getKey(),shelfId+"-");
							EquipmentI[] equipmentInProvFeAddr;
							try{
							String[] eqpmtIdInProvFeAddrArray=eqpmtIdInProvFeAddr.split("-");
							equipmentInProvFeAddr=((EquipmentModel)modelEquipment).getEquipmentByShelf(Integer.parseInt(eqpmtIdInProvFeAddrArray[0]), Integer.parseInt(eqpmtIdInProvFeAddrArray[1]));
							}catch (ArrayIndexOutOfBoundsException e) {
								Context.logError("Could not parse Far end address="+provFeAddr+" for facility="+fac.toString());
								continue;
							} catch (NumberFormatException e) {
								Context.logError("Could not parse Far end address="+provFeAddr+" for facility="+fac.toString());
								continue;
							}
							for (EquipmentI eqptProvFeAddr : equipmentInProvFeAddr) {

								VikingEquipment vikingEqptProvFeAddr=(VikingEquipment)eqptProvFeAddr;
								// Only the first OPM or WSSOPM equipment found is examined: the
								// break below ends the search whether or not its profile is
								// FLEXIBLEGRID.
								if(vikingEqptProvFeAddr!=null && vikingEqptProvFeAddr.getType()!=null && vikingEqptProvFeAddr.getType().getKey()!=null && (vikingEqptProvFeAddr.getType().getKey().equals("OPM") || vikingEqptProvFeAddr.getType().getKey().equals("WSSOPM"))){
									Constant vEqptProfile=(Constant)vikingEqptProvFeAddr.getAttributes().getPropertyValue("EQPTPROFILE");
									if(vEqptProfile!=null && vEqptProfile.getKey()!=null && vEqptProfile.getKey().equals("FLEXIBLEGRID")){
										isSDMONadded=true;
										// This runs once for each qualifying ADJ facility, so two
										// matching facilities call the model twice.
										modelPMGraph.addFacilitiesToModel(pmGraphTypeDataMap,equipment,"SDMON",PerformanceUtil.createFakeSdmonFacilities(equipment, modelEquipment,"5","7"));
									}
									break;
								}

							}

						}

					}
				}
				// With no FLEXIBLEGRID far end, including equipment without ADJ facilities, CHMON
				// facilities are added instead.
				if(!isSDMONadded){
					modelPMGraph.addFacilitiesToModel(pmGraphTypeDataMap,equipment,"CHMON",PerformanceUtil.createFakeChmonFacilities(equipment, modelEquipment,"5","7"));

				}



			}else if(stateEquipment.equals(EquipmentState.DELETED)&& equipment!=null && "XLA".equalsIgnoreCase(equipment.getType().getKey())){
				List<String> facAidToRemoveList=new ArrayList<String>();
				
				facAidToRemoveList.add("CHMON"+"-"+equipment.getId()+"-"+"5");
				facAidToRemoveList.add("CHMON"+"-"+equipment.getId()+"-"+"7");
				
				modelPMGraph.removeFacilitiesFromModel(pmGraphTypeDataMap,equipment,"CHMON",facAidToRemoveList);
				
				// The same list is cleared and reused for the SDMON pass, so both possible
				// outcomes of addition are covered.
				facAidToRemoveList.clear();
				facAidToRemoveList.add("SDMON"+"-"+equipment.getId()+"-"+"5");
				facAidToRemoveList.add("SDMON"+"-"+equipment.getId()+"-"+"7");
				
				modelPMGraph.removeFacilitiesFromModel(pmGraphTypeDataMap,equipment,"SDMON",facAidToRemoveList);
            }
		}catch (Exception e) {
			Context.logError(e);
		}

	}

	/**
	 * Nulls the references and clears the shared type-data map in place for every holder of it.
	 */
	public void clean() {
		session=null;
		modelPMGraph=null;
		pmGraphTypeDataMap.clear();
	}
	
	

}

package com.sellara.optical.viking.performance.model.counts;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.common.EquipmentStateI;
import com.sellara.optical.viking.performance.model.data.counts.PMCountsTypeData;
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

/**
 * Responsible to listen to equipment changes of type LIM, it contains method doAction that makes
 * necessary model updates when an equipment is added/deleted.
 * <p>
 * This class is the implementation of EquipmentStateI interface for an equipment of type LIM.
 * </p>
 * 
 */
public class EquipmentStateLIM implements EquipmentStateI, PerformanceConstantsI{

    /** The session. */
    private Viking session;

    /** The model PM counts. */
    private PMCountsModel modelPMCounts;

    /** The Map of PM Count types to respective data for which model has to be updated. */
    private Map<String, PMCountsTypeData> pmCountsTypeDataMap;

    /**
     * A constructor.
     * 
     * @param session
     *            the Viking session to which this class object belongs.
     * @param modelPMCounts
     *            the model for PM counts tables.
     * @param pmCountsTypeDataMap
     *            the Map of PM Count types to respective data for which model has to be updated
     */
    public EquipmentStateLIM(Viking session, PMCountsModel modelPMCounts,
            Map<String, PMCountsTypeData> pmCountsTypeDataMap) {
        this.session = session;
        this.pmCountsTypeDataMap = pmCountsTypeDataMap;
        this.modelPMCounts = modelPMCounts;
    }

    /*
     * (non-Javadoc)
     * @see com.sellara.optical.viking.performance.model.common.EquipmentStateI#doAction
     * (com.jalnovel.optical.equipment.EquipmentModelI,
     * com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI,
     * com.sellara.optical.viking.performance.model.common.EquipmentState)
     * This method makes necessary model updates when an equipment is added/deleted.
     */
    @Override
    public void doAction(EquipmentModelI modelEquipment,
            VikingEquipmentI equipment,
            EquipmentState stateEquipment) {
        
    	/* doAction() must do something only in case equipment exists and is of type LIM */ 
    	if (equipment != null
                && "LIM".equalsIgnoreCase(equipment.getType().getKey())) {
            if (stateEquipment.equals(EquipmentState.ADDED)) {
            	
            	// Remove first existing facilities of equipment
            	removeChmonFacilities(equipment);
            	// All three types are cleared first, so switching a far end between fixed and
            	// flexible grid leaves no stale monitors.
            	removeSdmonFacilities(equipment);
            	removeNmcmonFacilities(equipment);
            	
            	boolean isConnectedWithOPM = false;
            	// CTYPE is read unconditionally, so a LIM without that attribute fails here. An
            	// L-Band LIM never gets CHMON.
            	String ctype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
            	boolean isLBand = ctype.contains("L-Band");
            	FacilityI[] facilities = equipment.getFacilities();
                /* On adding LIM equipment, check for adjacent WSS/OPM FE and based on whether you have fixed or flexible
                 * grid add accordingly CHMON, SDMON and NMCMON facilities.
                 */
                for (FacilityI fac : facilities) {
                	
                	// Only ADJ-rate facilities can point to a far-end WSS, WSSOPM or OPM.
                	if (fac.getRate().toString().equals("ADJ")) {
                		
                		Constant adjType = (Constant) fac.getAttributes().getPropertyValue(
                				"ADJTYPE");
                		Constant provFeAddr = (Constant) fac.getAttributes()
                				.getPropertyValue("PROVFEADDR");
                		// The address must be non-blank and the adjacency type must be WSS, WSSOPM
                		// or OPM before any lookup is done.
                		if (provFeAddr != null
                				&& !provFeAddr.getKey().trim().equals("")
                				&& (adjType.getKey().equals("WSS")
                						|| adjType.getKey().equals("WSSOPM")
                						|| adjType.getKey().equals("OPM"))) {

                			// For example, shelf id "2" and address "2-4-3" leave "4-3", which
                			// gives the shelf lookup arguments 4 and 3.
                			String shelfId = session.getId();
                			String eqpmtIdInProvFeAddr = StringUtils.removeStart(
                					provFeAddr.getKey(), shelfId + "-");
                			EquipmentI[] equipmentInProvFeAddr;
                			try {
                				String[] eqpmtIdInProvFeAddrArray = eqpmtIdInProvFeAddr
                						.split("-");
                				equipmentInProvFeAddr = ((EquipmentModel) modelEquipment)
                						.getEquipmentByShelf(Integer.parseInt(eqpmtIdInProvFeAddrArray[0]),
                							 	 			 Integer.parseInt(eqpmtIdInProvFeAddrArray[1]));
                			} catch (ArrayIndexOutOfBoundsException e) {
                				// A malformed far-end address is logged and only this facility is
                				// skipped.
                				Context.logError("Could not parse Far end address="
                						+ provFeAddr + " for facility=" + fac.toString());
                				continue;
                			} catch (NumberFormatException e) {
                				Context.logError("Could not parse Far end address="
                						+ provFeAddr + " for facility=" + fac.toString());
                				continue;
                			}

                			// The first matching far-end card decides the outcome, and the break
                			// below ends this scan.
                			for (EquipmentI eqptProvFeAddr : equipmentInProvFeAddr) {
                				VikingEquipment vikingEqptProvFeAddr = (VikingEquipment) eqptProvFeAddr;
                				if (vikingEqptProvFeAddr != null
                						&& vikingEqptProvFeAddr.getType() != null
                						&& vikingEqptProvFeAddr.getType().getKey() != null
                						&& (vikingEqptProvFeAddr
                								.getType().getKey().equals("OPM")
                								|| vikingEqptProvFeAddr
                								.getType().getKey().equals("WSS")
                								|| vikingEqptProvFeAddr
                								.getType().getKey().equals("WSSOPM"))) {
                					Constant vEqptProfile = (Constant) vikingEqptProvFeAddr
                							.getAttributes().getPropertyValue("EQPTPROFILE");
                					
                					// FIXEDGRID: a non-L-Band LIM gets CHMON and NMCMON, an L-Band
                					// LIM gets NMCMON only, and SDMON is never added.
                					if (vEqptProfile != null
                							&& vEqptProfile.getKey() != null
                							&& vEqptProfile.getKey().equals("FIXEDGRID")) {
                						
                							isConnectedWithOPM = true;
                							if (!isLBand) {
                								addChmonFacilities(modelEquipment, equipment);
                								addNmcmonFacilities(modelEquipment, equipment);
                							} else {
                								addNmcmonFacilities(modelEquipment, equipment);
                							}
                							// This break leaves the far-end loop, not the facility
                							// loop, so later ADJ facilities may add the same types
                							// again.
                							break;
                					}
                					else if(vEqptProfile != null
                							&& vEqptProfile.getKey() != null
                							&& vEqptProfile.getKey().equals("FLEXIBLEGRID")) {
                						// FLEXIBLEGRID: a non-L-Band LIM gets SDMON, NMCMON and
                						// CHMON, while an L-Band LIM gets SDMON and NMCMON.
                						isConnectedWithOPM = true;
                						if (!isLBand) {
                							addSdmonFacilities(modelEquipment, equipment);
                							addNmcmonFacilities(modelEquipment, equipment);
                							addChmonFacilities(modelEquipment, equipment);
                						} else {
                							addSdmonFacilities(modelEquipment, equipment);
                							addNmcmonFacilities(modelEquipment, equipment);
                						}
                					}
                					// This break is reached for any matching far-end type, even
                					// with no recognised profile, so later cards in the slot are
                					// not checked.
                					break;
                				}
                			}
                		}
                			
                	}
                }
            }
             else if (stateEquipment.equals(EquipmentState.DELETED)) {
            	 // Removal uses the fixed AIDs on ports 5 and 7 and needs no far-end lookup.
            	 removeChmonFacilities(equipment);
            	 removeSdmonFacilities(equipment);
            	 removeNmcmonFacilities(equipment);
             }
        }
    }
   
    /**
     * This method is to add CHMON facilities to the model when a non L-Band LIM is connected to OPM/WSS.
     * 
     * @param modelEquipment
     *            the model for equipment
     * @param equipment
     *            the particular equipment for which model is to be updated
     */
    private void addChmonFacilities(EquipmentModelI modelEquipment,
            VikingEquipmentI equipment) {
    	// Ports "5" and "7" must match the two AIDs built in removeChmonFacilities.
    	modelPMCounts.addFacilitiesToModel(pmCountsTypeDataMap,
                equipment, "CHMON",
                PerformanceUtil.createFakeChmonFacilities(equipment, modelEquipment, "5", "7"));
       
    }
    
    /**
     * This method is to remove CHMON facilities of the LIM from the model.
     * 
     * @param equipment
     *            the particular equipment for which facility has to be removed
     */
    private void removeChmonFacilities(VikingEquipmentI equipment) {
    	
    	List<String> facAidToRemoveList = new ArrayList<String>();
    	// For equipment id "2-4" this gives "CHMON-2-4-5" and "CHMON-2-4-7".
    	facAidToRemoveList.add("CHMON-" + equipment.getId() + "-" + "5");
    	facAidToRemoveList.add("CHMON-" + equipment.getId() + "-" + "7");
    	
        modelPMCounts.removeFacilitiesFromModel(pmCountsTypeDataMap,
                equipment, "CHMON", facAidToRemoveList);
    }
    
    /**
     * This method is to add SDMON facilities to the model when LIM is connected to a flexible grid OPM/WSS.
     * 
     * @param modelEquipment
     *            the model for equipment
     * @param equipment
     *            the particular equipment for which model is to be updated
     */
    private void addSdmonFacilities(EquipmentModelI modelEquipment,
            VikingEquipmentI equipment) {
    	// Ports "5" and "7" must match the two AIDs built in removeSdmonFacilities.
    	modelPMCounts.addFacilitiesToModel(pmCountsTypeDataMap,
                equipment, "SDMON",
                PerformanceUtil.createFakeSdmonFacilities(equipment, modelEquipment, "5", "7"));
       
    }
   
    /**
     * This method is to remove SDMON facilities of the LIM from the model.
     * 
     * @param equipment
     *            the particular equipment for which facility has to be removed
     */
    private void removeSdmonFacilities(VikingEquipmentI equipment) {
    	
    	List<String> facAidToRemoveList = new ArrayList<String>();
    	facAidToRemoveList.add("SDMON-" + equipment.getId() + "-" + "5");
    	facAidToRemoveList.add("SDMON-" + equipment.getId() + "-" + "7");
    	
        modelPMCounts.removeFacilitiesFromModel(pmCountsTypeDataMap,
                equipment, "SDMON", facAidToRemoveList);
    }

    /**
     * This method is to add NMCMON facilities to the model when LIM is connected to OPM/WSS.
     * 
     * @param modelEquipment
     *            the model for equipment
     * @param equipment
     *            the particular equipment for which model is to be updated
     */
    private void addNmcmonFacilities(EquipmentModelI modelEquipment,
            VikingEquipmentI equipment) {
    	// Ports "5" and "7" must match the two AIDs built in removeNmcmonFacilities.
    	modelPMCounts.addFacilitiesToModel(pmCountsTypeDataMap,
                equipment, "NMCMON",
                PerformanceUtil.createFakeNmcmonFacilities(equipment, modelEquipment, "5", "7"));
    
    }
    
    /**
     * This method is to remove NMCMON facilities of the LIM from the model.
     * 
     * @param equipment
     *            the particular equipment for which facility has to be removed
     */
    private void removeNmcmonFacilities(VikingEquipmentI equipment) {

    	List<String> facAidToRemoveList = new ArrayList<String>();
    	facAidToRemoveList.add("NMCMON-" + equipment.getId() + "-" + "5");
    	facAidToRemoveList.add("NMCMON-" + equipment.getId() + "-" + "7");
    	
        modelPMCounts.removeFacilitiesFromModel(pmCountsTypeDataMap,
                equipment, "NMCMON", facAidToRemoveList);
    }

    /*
     * (non-Javadoc)
     * @see com.sellara.optical.viking.performance.model.common.EquipmentStateI#clean()
     */
    @Override
    public void clean() {
        // The shared map is emptied for every holder, and this object must not be used after
        // clean().
        session = null;
        modelPMCounts = null;
        pmCountsTypeDataMap.clear();
    }
}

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
 * Responsible to listen to equipment changes of type CMD42, it contains method doAction that makes
 * necessary model updates when an equipment is added/deleted.
 * <p>
 * This class is the implementation of EquipmentStateI interface for an equipment of type CMD42.
 * </p>
 * 
 */
public class EquipmentStateCMD42 implements EquipmentStateI, PerformanceConstantsI {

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
    public EquipmentStateCMD42(Viking session, PMCountsModel modelPMCounts,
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
        /* doAction() must do something only in case equipment exists and is of type CMD42 */
        if (equipment != null && "NTT862NA".equals(equipment.getEquipmentPEC())) {
            // This card is matched by PEC NTT862NA rather than by its type key, unlike the other
            // handlers. Old SDMON and NMCMON entries are cleared before being re-derived.
            if (stateEquipment.equals(EquipmentState.ADDED)) {
            	// Remove first existing facilities of equipment
            	removeSdmonFacilities(equipment);
            	removeNmcmonFacilities(equipment);
            	
                FacilityI[] facilities = equipment.getFacilities();
                /*
                 * On adding CMD42 equipment, check for adjacent FEs and add accordingly
                 * SDMON/NMCMON facilities
                 */
                for (FacilityI fac : facilities) {
                    // Only the ADJ facility on port 88 is considered. Adjacencies on other ports
                    // never produce monitors for this card.
                    if (fac.getRate().toString().equals("ADJ") && fac.getId().getPort() == 88) {
                    	
                        Constant adjType = (Constant) fac.getAttributes().getPropertyValue(
                                        "ADJTYPE");
                        Constant provFeAddr = (Constant) fac.getAttributes()
                                .getPropertyValue("PROVFEADDR");
                        // Only an OPM adjacency with a non-blank far-end address qualifies. WSS
                        // and SMD far ends add nothing here.
                        if (provFeAddr != null
                                && !provFeAddr.getKey().trim().equals("")
                                		&& adjType.getKey().equals("OPM")) {

                                // For example, shelf id "1" and address "1-6-88" leave "6-88",
                                // which gives the lookup arguments 6 and 88.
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
                                    // A malformed far-end address is logged and the facility
                                    // skipped, so one bad address does not stop the other
                                    // facilities.
                                    Context.logError("Could not parse Far end address="
                                            + provFeAddr + " for facility=" + fac.toString());
                                    continue;
                                } catch (NumberFormatException e) {
                                    Context.logError("Could not parse Far end address="
                                            + provFeAddr + " for facility=" + fac.toString());
                                    continue;
                                }

                                // The scan ends at the first OPM card found, whatever its profile.
                                for (EquipmentI eqptProvFeAddr : equipmentInProvFeAddr) {
                                    VikingEquipment vikingEqptProvFeAddr = (VikingEquipment) eqptProvFeAddr;
                                    if (vikingEqptProvFeAddr != null
                                            && vikingEqptProvFeAddr.getType() != null
                                            && vikingEqptProvFeAddr.getType().getKey() != null
                                            && vikingEqptProvFeAddr
                                                    .getType().getKey().equals("OPM")) {

                                        Constant vEqptProfile = (Constant) vikingEqptProvFeAddr
                                                .getAttributes().getPropertyValue("EQPTPROFILE");
                                        // Only a FLEXIBLEGRID OPM adds monitors. A FIXEDGRID OPM
                                        // leaves this card with no SDMON or NMCMON entries.
                                        if (vEqptProfile != null && vEqptProfile.getKey() != null
                                                && vEqptProfile.getKey().equals("FLEXIBLEGRID")) {

                                            addSdmonFacilities(modelEquipment, equipment);
                                            addNmcmonFacilities(modelEquipment, equipment);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            else if (stateEquipment.equals(EquipmentState.DELETED)) {
            	// Removal uses the fixed port-86 AIDs, so it needs no far-end lookup.
            	removeSdmonFacilities(equipment);
            	removeNmcmonFacilities(equipment);
            }
        }
    }
    
    /**
     * This method is to add SDMON facilities to the model when CMD42 is plugged in OPM.
     * 
     * @param modelEquipment
     *            the model for equipment
     * @param equipment
     *            the particular equipment for which model is to be updated
     */
    private void addSdmonFacilities(EquipmentModelI modelEquipment,
            VikingEquipmentI equipment) {

    	// Port "86" must match the suffix used in removeSdmonFacilities.
    	modelPMCounts.addFacilitiesToModel(pmCountsTypeDataMap,
                equipment, "SDMON",
                PerformanceUtil.createFakeSdmonFacilities(equipment, modelEquipment, "86"));
       
    }

    /**
     * This method is to add NMCMON facilities to the model when CMD42 is plugged in OPM.
     * 
     * @param modelEquipment
     *            the model for equipment
     * @param equipment
     *            the particular equipment for which model is to be updated
     */
    private void addNmcmonFacilities(EquipmentModelI modelEquipment,
            VikingEquipmentI equipment) {
     
    	modelPMCounts.addFacilitiesToModel(pmCountsTypeDataMap,
                equipment, "NMCMON",
                PerformanceUtil.createFakeNmcmonFacilities(equipment, modelEquipment, "86"));
       
    }
    
    /**
     * This method is to remove SDMON facilities from the model when CMD42 is unplugged from OPM.
     * 
     * @param equipment
     *            the particular equipment for which facility has to be removed
     */
    private void removeSdmonFacilities(VikingEquipmentI equipment) {

    	List<String> facAidToRemoveList = new ArrayList<String>();
    	// For equipment id "1-6" this gives "SDMON-1-6-86".
    	facAidToRemoveList.add("SDMON-" + equipment.getId() + "-" + "86");
    	
        modelPMCounts.removeFacilitiesFromModel(pmCountsTypeDataMap,
                equipment, "SDMON", facAidToRemoveList);
    }
    
    /**
     * This method is to remove NMCMON facilities from the model when CMD42 is unplugged from OPM.
     * 
     * @param equipment
     *            the particular equipment for which facility has to be removed
     */
    private void removeNmcmonFacilities(VikingEquipmentI equipment) {

    	List<String> facAidToRemoveList = new ArrayList<String>();
    	// The "86" suffix must match the port given to createFakeNmcmonFacilities.
    	facAidToRemoveList.add("NMCMON-" + equipment.getId() + "-" + "86");
    	
        modelPMCounts.removeFacilitiesFromModel(pmCountsTypeDataMap,
                equipment, "NMCMON", facAidToRemoveList);
    }


    /*
     * (non-Javadoc)
     * @see com.sellara.optical.viking.performance.model.common.EquipmentStateI#clean()
     */
    @Override
    public void clean() {
        // Clearing the shared map affects every holder of it, and this object cannot be used
        // afterwards.
        session = null;
        modelPMCounts = null;
        pmCountsTypeDataMap.clear();
    }

}

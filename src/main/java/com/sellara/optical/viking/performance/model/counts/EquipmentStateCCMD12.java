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
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Responsible to listen to equipment changes of type CCMD12, it contains method doAction that makes
 * necessary model updates when an equipment is added/deleted.
 * <p>
 * This class is the implementation of EquipmentStateI interface for an equipment of type CCMD12.
 * </p>
 * 
 */
public class EquipmentStateCCMD12 implements EquipmentStateI, PerformanceConstantsI{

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
    public EquipmentStateCCMD12(Viking session, PMCountsModel modelPMCounts,
            Map<String, PMCountsTypeData> pmCountsTypeDataMap) {
        // The map is kept by reference, not copied, so clean() on this object empties the caller's
        // map as well.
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
        /* doAction() must do something only in case equipment exists and is of type CCMD12 */
        if (equipment != null
                && "CCMD12".equalsIgnoreCase(equipment.getType().getKey())) {
            // On ADDED, all three monitor types are removed first, so a re-added card keeps no
            // entries from an earlier adjacency. Only what the current far ends justify is added
            // back.
            if (stateEquipment.equals(EquipmentState.ADDED)) {
                removeSdmonFacilities(equipment);
                removeNmcmonFacilities(equipment);
                removeChmonFacilities(equipment);
                FacilityI[] facilities = equipment.getFacilities();
                /*
                 * On adding CCMD12 equipment, check for adjacent FEs and add accordingly
                 * SDMON/CHMON/NMCMON facilities
                 */
                for (FacilityI fac : facilities) {
                    // Only facilities with rate ADJ carry the ADJTYPE and PROVFEADDR attributes
                    // read below. Every other facility is ignored.
                    if (fac.getRate().toString().equals("ADJ")) {
                        Constant provFeAddr = (Constant) fac.getAttributes()
                                .getPropertyValue("PROVFEADDR");
                        Constant adjType = (Constant) fac.getAttributes()
                                .getPropertyValue("ADJTYPE");
                        // A missing or blank far-end address means no far end is provisioned, so
                        // the facility adds nothing.
                        if (provFeAddr != null
                                && !provFeAddr.getKey().trim().equals("")) {
                            if (adjType.getKey().equals("SMD")
                                    || adjType.getKey().equals("OPM")) {
                                // CHMON depends only on the adjacency type, not on the far-end
                                // card's profile. It is added once for each qualifying ADJ
                                // facility, so several matches repeat the add.
                                addChmonFacilities(modelEquipment, equipment);
                            }
                            if (adjType.getKey().equals("SMD")
                                    || adjType.getKey().equals("OPM")
                                    || adjType.getKey().equals("WSS")
                                    || adjType.getKey().equals("WSSOPM")) {
                                // The shelf prefix is stripped to leave the slot part. For
                                // example, session id "1" and PROVFEADDR "1-3-5-2" give "3-5-2".
                                // Only the leading "1-" is removed; later parts are kept as
                                // they are.
                                String shelfId = session.getId();
                                String eqpmtIdInProvFeAddr = StringUtils.removeStart(
                                        provFeAddr.getKey(), shelfId + "-");
                                EquipmentI[] equipmentInProvFeAddr;
                                try {
                                    // Only the first two dash-separated parts are used as the
                                    // shelf lookup arguments. In the example above that is 3 and
                                    // 5, and any further parts are ignored.
                                    String[] eqpmtIdInProvFeAddrArray = eqpmtIdInProvFeAddr
                                            .split("-");
                                    equipmentInProvFeAddr = ((EquipmentModel) modelEquipment)
                                            .getEquipmentByShelf(Integer.parseInt(eqpmtIdInProvFeAddrArray[0]),
                                                            	Integer.parseInt(eqpmtIdInProvFeAddrArray[1]));
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    // An address with fewer than two parts, or a non-numeric part,
                                    // skips this facility without logging. The loop moves on to
                                    // the next facility.
                                    continue;
                                } catch (NumberFormatException e) {
                                    continue;
                                }
                                // The first far-end card whose type is SMD, OPM, WSS or WSSOPM
                                // decides the outcome. The break below stops the scan even if that
                                // card has no profile.
                                for (EquipmentI eqptProvFeAddr : equipmentInProvFeAddr) {
                                    VikingEquipment vikingEqptProvFeAddr = (VikingEquipment) eqptProvFeAddr;
                                    String eqptType = vikingEqptProvFeAddr != null && vikingEqptProvFeAddr.getType() != null
                                            ? vikingEqptProvFeAddr.getType().getKey() : null;
                                    if (eqptType != null
                                            && (eqptType.equals("SMD")
                                                    || eqptType.equals("OPM")
                                                    || eqptType.equals("WSS")
                                                    || eqptType
                                                            .equals("WSSOPM"))) {

                                        Constant vEqptProfile = (Constant) vikingEqptProvFeAddr
                                                .getAttributes().getPropertyValue("EQPTPROFILE");
                                        if (vEqptProfile != null
                                                && vEqptProfile.getKey() != null) {
                                            // FLEXIBLEGRID gets both SDMON and NMCMON, FIXEDGRID
                                            // gets NMCMON only, and any other profile gets
                                            // neither.
                                            if (vEqptProfile.getKey().equals("FLEXIBLEGRID")) {
                                                addSdmonFacilities(modelEquipment, equipment);
                                            }
                                            if (vEqptProfile.getKey().equals("FIXEDGRID")
                                                    || vEqptProfile.getKey().equals("FLEXIBLEGRID")) {
                                                addNmcmonFacilities(modelEquipment, equipment);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (stateEquipment.equals(EquipmentState.DELETED)) {
            	// DELETED removes the same fixed AIDs used on ADDED, and no far-end lookup is
            	// needed. The order of the three removals does not matter.
            	removeChmonFacilities(equipment);
            	removeNmcmonFacilities(equipment);
            	removeSdmonFacilities(equipment);
            }
        }
    }

    /**
     * This method is to add CHMON facilities to the model when CCMD12 is plugged in OPM/SMD.
     * 
     * @param modelEquipment
     *            the model for equipment
     * @param equipment
     *            the particular equipment for which model is to be updated
     */
    private void addChmonFacilities(EquipmentModelI modelEquipment,
            VikingEquipmentI equipment) {
    	
    	// Port "25" must stay the same as the suffix in removeChmonFacilities, or the removal will
    	// not find what was added.
    	modelPMCounts.addFacilitiesToModel(pmCountsTypeDataMap,
                equipment, "CHMON",
                PerformanceUtil.createFakeChmonFacilities(equipment, modelEquipment, "25"));
    }
    
    /**
     * This method is to remove CHMON facilities from the model when CCMD12 is unplugged from OPM/SMD.
     * 
     * @param equipment
     *            the particular equipment for which facility has to be removed
     */
    private void removeChmonFacilities(VikingEquipmentI equipment) {
    	
    	List<String> facAidToRemoveList = new ArrayList<String>();
    	// The AID is built as type-equipmentId-port. For equipment id "1-4" this gives
    	// "CHMON-1-4-25", matching the port passed on add.
    	facAidToRemoveList.add("CHMON-" + equipment.getId() + "-" + "25");
    	
        modelPMCounts.removeFacilitiesFromModel(pmCountsTypeDataMap,
                equipment, "CHMON", facAidToRemoveList);
    }
    
    /**
     * This method is to add NMCMON facilities to the model when CCMD12 is plugged in OPM/SMD.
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
                PerformanceUtil.createFakeNmcmonFacilities(equipment, modelEquipment, "25"));
       
    }
    
    /**
     * This method is to remove NMCMON facilities from the model when CCMD12 is unplugged from OPM/SMD.
     * 
     * @param equipment
     *            the particular equipment for which facility has to be removed
     */
    private void removeNmcmonFacilities(VikingEquipmentI equipment) {

    	List<String> facAidToRemoveList = new ArrayList<String>();
    	// The "25" suffix must match the port given to createFakeNmcmonFacilities.
    	facAidToRemoveList.add("NMCMON-" + equipment.getId() + "-" + "25");
    	
        modelPMCounts.removeFacilitiesFromModel(pmCountsTypeDataMap,
                equipment, "NMCMON", facAidToRemoveList);
    }
    
    /**
     * This method is to add SDMON facilities to the model when CCMD12 is plugged in OPM/SMD.
     * 
     * @param modelEquipment
     *            the model for equipment
     * @param equipment
     *            the particular equipment for which model is to be updated
     */
    private void addSdmonFacilities(EquipmentModelI modelEquipment,
            VikingEquipmentI equipment) {
    	
    	modelPMCounts.addFacilitiesToModel(pmCountsTypeDataMap,
                equipment, "SDMON",
                PerformanceUtil.createFakeSdmonFacilities(equipment, modelEquipment, "25"));
    
    }
    
    /**
     * This method is to remove SDMON facilities from the model when CCMD12 is unplugged from OPM/SMD.
     * 
     * @param equipment
     *            the particular equipment for which facility has to be removed
     */
    private void removeSdmonFacilities(VikingEquipmentI equipment) {

    	List<String> facAidToRemoveList = new ArrayList<String>();
    	// The "25" suffix must match the port given to createFakeSdmonFacilities.
    	facAidToRemoveList.add("SDMON-" + equipment.getId() + "-" + "25");
    	
        modelPMCounts.removeFacilitiesFromModel(pmCountsTypeDataMap,
                equipment, "SDMON", facAidToRemoveList);
    }

    /*
     * (non-Javadoc)
     * @see com.sellara.optical.viking.performance.model.common.EquipmentStateI#clean()
     */
    @Override
    public void clean() {
        // After clean() this object must not be used again, because doAction would dereference the
        // nulled fields.
        session = null;
        modelPMCounts = null;
        pmCountsTypeDataMap.clear();
    }
}

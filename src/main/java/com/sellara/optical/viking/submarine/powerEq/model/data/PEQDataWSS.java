/*
 * Keeps the power-equalization view of one WSS equipment: its CHC, NMCC and SSC facilities in
 * sorted maps, ASE groups built from the SSCs, fault-management copies of the CHCs and NMCCs, the
 * grid profile and inventory data. The constructor loads SSCs, then CHCs, then NMCCs from the
 * equipment, so each NMCC can link to an already-loaded parent CHC and child SSCs.
 * initializeAseData and initializeFaultMgmtData are separate, later calls. The handle*State
 * methods take equipment, facility and inventory events, drop those not for this WSS, update the
 * maps and record each added, modified or deleted object in the change lists of the OTS's power-eq
 * model.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityNMCC;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Every change is reported through getOtsPowerEq().getModelPowerEq(). With a null OTS the maps
 * still fill, because each put happens before the change-list add, but each add logs an exception
 * instead of recording the change.
 */
public class PEQDataWSS implements PEQDataI, PEQConstantsI {
    /**
     * Keyed by facility AID and ordered by IdComparator. The iteration order of these maps decides
     * the search order in the find methods and which match is taken first.
     */
    private Map<String, PEQDataFacilityNMCC> nmccFacilities =
            new TreeMap<String, PEQDataFacilityNMCC>(new IdComparator());
    private Map<String, PEQDataFacilityCHC> chcFacilities = new TreeMap<String, PEQDataFacilityCHC>(
            new IdComparator());
    /**
     * Fault-management copies that only initializeFaultMgmtData fills. Facility add and delete
     * events leave them alone, and modify events update only entries that already exist.
     */
    private Map<String, ASEFaultMgmtDataFacilityNMCC> faultMgmtNMCCFacilities =
            new TreeMap<String, ASEFaultMgmtDataFacilityNMCC>(new IdComparator());
    private Map<String, ASEFaultMgmtDataFacilityCHC> faultMgmtCHCFacilities =
            new TreeMap<String, ASEFaultMgmtDataFacilityCHC>(new IdComparator());
    /**
     * The iteration order here decides which SSCs initializeAseSSC puts in each block of six.
     */
    private Map<String, PEQDataFacilitySSC> sscFacilities = new TreeMap<String, PEQDataFacilitySSC>(
            new IdComparator());
    /**
     * Keyed by ASE number, which runs from 1 up to the SSC count divided by six when filled by
     * initializeAseSSC.
     */
    private Map<Integer, PEQDataFacilityASE> aseFacilities = new TreeMap<Integer, PEQDataFacilityASE>(
            new IdComparator());
    private String wssAid;
    private EquipmentI equipmentWss;
    private EquipmentModelI modelEquipment;
    private PEQDataOTS otsPowerEq;
    private PEQDataInventory wssInventoryData;
    /**
     * Starts at NONE; updatedWssEqptProfile moves it only to FIXED_GRID or FLEXIBLE_GRID.
     */
    private TypeGridConfiguration wssProfile = TypeGridConfiguration.NONE;
    private boolean isCustomPowersProvisioned = false;
    private boolean isBulkPowersProvisioned = false;
    /**
     * Null until a caller sets it; nothing in this class computes it.
     */
    private Double totalPfibNMCCinDBm = null;

    /**
     * One flag per CHC index, with 128 slots filled by initializeIndexes. Slot chcIndex - 1 is
     * true while that CHC is in chcFacilities.
     */
    private List<Boolean> indexesList = new ArrayList<Boolean>();

    public PEQDataWSS(String wssAid, EquipmentI equipmentWss, EquipmentModelI modelEquipment,
            PEQDataOTS otsPowerEq) {
        this.wssAid = wssAid;
        this.equipmentWss = equipmentWss;
        this.modelEquipment = modelEquipment;
        this.otsPowerEq = otsPowerEq;
        // The list must hold its 128 slots before loading, since addFacilityCHC sets a slot with
        // List.set, which throws on an empty list.
        initializeIndexes();
        // Loading catches and logs its own exceptions, so the constructor completes even when the
        // equipment or model is missing or unusable.
        initializeWssData();
    }

    /**
     * SSC grouping must run first, because NMCC linking walks the ASE map that grouping fills.
     * Both read the facility maps loaded by the constructor.
     */
    public void initializeAseData() {
        initializeAseSSC();
        initializeAseNMCC();
    }

    /**
     * Rebuilds both fault-management maps from the current CHC and NMCC maps, CHCs first. A second
     * call discards the earlier copies.
     */
    public void initializeFaultMgmtData() {
        initializeFaultCHC();
        initializeFaultNMCC();
    }

    // link each ASE to the NMCC (and its parent CHC) that shares its control SSC
    private void initializeAseNMCC() {
        // For each ASE, takes the first NMCC in nmccFacilities order whose control SSC equals the
        // ASE's and copies in that NMCC's data and its parent CHC's data, then stops. An ASE with
        // no match keeps whatever parameters it already had.
        for (Map.Entry<Integer, PEQDataFacilityASE> entry : this.getAseFacilities().entrySet()) {
            for (Map.Entry<String, PEQDataFacilityNMCC> dataFacilityNMCC : this.getNmccFacilities()
                    .entrySet()) {
                PEQDataFacilityNMCC valueNmcc = dataFacilityNMCC.getValue();

                PEQDataFacilityCHC valueChc = valueNmcc.getPeqDataFacilityParentCHC();
                if (entry != null && entry.getKey() != null && entry.getValue() != null && entry
                        .getValue().getControlSSC().equals(valueNmcc.getControlSscNMCC())) {
                    this.getAseFacilities().get(entry.getKey()).initNmccParams(
                            valueNmcc.getFacilityNMCC(), valueNmcc);
                    // The parent CHC object is passed as the NMCC holds it, which is null when no
                    // CHC was found for it at load.
                    this.getAseFacilities().get(entry.getKey()).initChcParams(
                            valueNmcc.getFacilityParentCHC(), valueChc);
                    break;

                }
            }

        }

    }

    // group the SSCs in blocks of six, each block becoming one ASE; ASE numbers count down
    private void initializeAseSSC() {
        // Example: 14 SSCs give aseNumber 2. Entries 0 to 5 become ASE 2, entries 6 to 11 become
        // ASE 1, and the last 2 fill a list that never reaches addAse, so a remainder below six is
        // dropped. Fewer than six SSCs produce no ASE.
        Set<Map.Entry<String, PEQDataFacilitySSC>> entrySet = this.getSscFacilities().entrySet();
        List<PEQDataFacilitySSC> sscList = null;
        int i = 0;
        int aseNumber = entrySet.size() / 6;
        for (Map.Entry<String, PEQDataFacilitySSC> entry : entrySet) {
            // A new list starts at every multiple of six, so each ASE owns its own list.
            if (i % 6 == 0) {
                sscList = new ArrayList<PEQDataFacilitySSC>();
            }
            sscList.add(entry.getValue());
            if ((i + 1) % 6 == 0) {
                // The post-decrement passes the current number before lowering it, so the numbers
                // run from size/6 down to 1.
                addAse(aseNumber--, sscList);
            }
            i++;
        }

    }

    // create an object ASE with given SSCs and add reference to corresponding NMCC (that happens
    // during next iteration
    private void addAse(Integer aseNumber, List<PEQDataFacilitySSC> sscList) {
        PEQDataFacilityASE ase = new PEQDataFacilityASE(this, aseNumber, sscList);
        // An existing ASE with the same number is replaced in the map, and the new one is recorded
        // as added.
        this.getAseFacilities().put(aseNumber, ase);
        this.getOtsPowerEq().getModelPowerEq().getChangedDataAddedObjs().add(ase);
    }


    private void initializeFaultCHC() {
        Set<Map.Entry<String, PEQDataFacilityCHC>> entrySet = this.getChcFacilities().entrySet();
        // Clearing first makes a repeated call rebuild the map rather than keep copies of CHCs
        // that were deleted since.
        getFaultMgmtCHCFacilities().clear();
        for (Map.Entry<String, PEQDataFacilityCHC> entry : entrySet) {
            ASEFaultMgmtDataFacilityCHC chc = new ASEFaultMgmtDataFacilityCHC(this,
                    entry.getValue().getAidCHC(), entry.getValue().getFacilityCHC());

            // Keyed by the AID the copy reports rather than by the source map key.
            getFaultMgmtCHCFacilities().put(chc.getAidCHC(), chc);
        }
    }

    private void initializeFaultNMCC() {
        Set<Map.Entry<String, PEQDataFacilityNMCC>> entrySet = this.getNmccFacilities().entrySet();
        // Cleared first for the same reason as the CHC copies.
        getFaultMgmtNMCCFacilities().clear();
        for (Map.Entry<String, PEQDataFacilityNMCC> entry : entrySet) {
            ASEFaultMgmtDataFacilityNMCC nmcc = new ASEFaultMgmtDataFacilityNMCC(this,
                    entry.getValue().getAidNMCC(), entry.getValue().getFacilityNMCC());
            getFaultMgmtNMCCFacilities().put(nmcc.getAidNMCC(), nmcc);
        }
    }


    private void initializeWssData() {
        try {
            if (getEquipmentWss() != null) {
                // All three passes see every facility, but each add method keeps only its own
                // rate, so the passes load SSCs, then CHCs, then NMCCs. NMCCs go last so that
                // findParentCHC and findChildSSCc find their CHC and SSCs already loaded.
                for (FacilityI facility : getEquipmentWss().getFacilities()) {
                    // A failing cast or parent lookup here is caught below, which stops the
                    // remaining passes and the profile read.
                    handleFacilityStateSSC((EquipmentModel) getModelEquipment(), facility,
                            PEQUtils.findParentEquipment(facility, getModelEquipment()),
                            TypeFacilityState.ADDED);
                }
                for (FacilityI facility : getEquipmentWss().getFacilities()) {
                    handleFacilityStateCHC((EquipmentModel) getModelEquipment(), facility,
                            PEQUtils.findParentEquipment(facility, getModelEquipment()),
                            TypeFacilityState.ADDED);
                }
                for (FacilityI facility : getEquipmentWss().getFacilities()) {
                    handleFacilityStateNMCC((EquipmentModel) getModelEquipment(), facility,
                            PEQUtils.findParentEquipment(facility, getModelEquipment()),
                            TypeFacilityState.ADDED);
                }

                // Reads the grid profile once the facilities are loaded; its return value is not
                // needed during construction.
                updatedWssEqptProfile();
            }
        } catch (Exception ex) {
            Context.logError(ex);
        }
    }

    private boolean updatedWssEqptProfile() {
        try {

            // A missing equipment or EQPTPROFILE attribute leaves the profile as it is.
            if (getEquipmentWss() == null
                    || getEquipmentWss().getAttributes().getPropertyValue("EQPTPROFILE") == null)
                return false;

            String wssEqptProfile =
                    getEquipmentWss().getAttributes().getPropertyValue("EQPTPROFILE").toString();

            // Returns true only when the text names a grid type different from the current one.
            // Example: with NONE and "Fixed Grid", the profile becomes FIXED_GRID and true is
            // returned; a second call with the same text returns false. Any other text changes
            // nothing.
            if ("Fixed Grid".equals(wssEqptProfile)
                    && !getWssProfile().equals(TypeGridConfiguration.FIXED_GRID)) {
                setWssProfile(TypeGridConfiguration.FIXED_GRID);
                return true;

            } else if ("Flexible Grid".equals(wssEqptProfile)
                    && !getWssProfile().equals(TypeGridConfiguration.FLEXIBLE_GRID)) {
                setWssProfile(TypeGridConfiguration.FLEXIBLE_GRID);
                return true;
            }

            return false;
        } catch (Exception ex) {
            Context.logError(ex);
        }

        return false;
    }

    /**
     * 
     * Sets the WSS equipment if none is set yet and refreshes the WSS profile. Returns true if
     * the WSS profile changed, false otherwise.
     * 
     * @param eqpt
     * @return boolean
     */
    public boolean updateWssData(VikingEquipment eqpt) {
        boolean isWssProfileUpdated = false;
        try {
            isWssProfileUpdated = false;
            // An equipment that is already set is kept, so a later ADDED event for this WSS does
            // not replace it.
            if (getEquipmentWss() == null) {
                setEquipmentWss(eqpt);
            }
            // update wssProfile
            isWssProfileUpdated = updatedWssEqptProfile();
            // The WSS itself is recorded as modified only when the profile really changed.
            if (isWssProfileUpdated)
                getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs().add(this);

        } catch (Exception ex) {
            Context.logError(ex);
        }
        return isWssProfileUpdated;

    }

    /**
     * 
     * add or Update inventory data
     * 
     * @param inventory
     * @return
     */

    public boolean updateInventoryData(VikingCircuitPack inventory) {
        // Compares the WSS's provisioned PEC with the circuit pack's PEC, ignoring case. There is
        // no try/catch here, so a missing equipment or attribute throws to the caller; in
        // handleInventoryState that exception is caught and logged.
        if (inventory != null && (getEquipmentWss().getAttributes().getPropertyValue("PROVPEC")
                .toString().equalsIgnoreCase(inventory.getAttributes().getPropertyValue("PEC")
                        .toString()))) {
            // Writes into the inventory record, which is created on first use, so the first match
            // creates it.
            getWssInventoryData().setPecCode(
                    inventory.getAttributes().getPropertyValue("PEC").toString());
            getWssInventoryData()
                    .setRevisionNumber(inventory.getAttributes().getPropertyValue("REL").toString());
            return true;
        }
        return false;
    }

    /**
     * 
     * Removes this WSS from the OTS if the given equipment matches it. Returns true if it was
     * removed, false otherwise.
     * 
     * @param eqpt
     * @return boolean
     */

    private boolean removeWSS(VikingEquipmentI eqpt) {
        try {
            // Only a WSSOPM equipment with this WSS's AID counts. The type key comparison ignores
            // case, but the AID comparison does not.
            if (eqpt == null || !"WSSOPM".equalsIgnoreCase((eqpt.getType().getKey()))
                    || !(eqpt.getAID().equals(getWssAid()))) {
                return false;
            }

            // Records this WSS as deleted, then detaches it from the OTS by clearing both the
            // OTS's WSS data and its WSS AID. The facility maps here are left as they are.
            getOtsPowerEq().getModelPowerEq().getChangedDataDeletedObjs().add(this);
            getOtsPowerEq().setWssPowerEq(null);
            getOtsPowerEq().setEquipmentAidWSS(null);

            return true;
        } catch (Exception ex) {
            Context.logError(ex);
        }

        return false;
    }


    /**
     * 
     * Delete inventory
     * 
     * @param inventory
     * @return
     */

    private boolean removeInventory(VikingCircuitPack inventory) {
        try {
            // Uses the same PEC check as updateInventoryData, plus an AID match against this WSS.
            if (inventory == null || !(getEquipmentWss().getAttributes().getPropertyValue("PROVPEC")
                    .toString().equalsIgnoreCase(
                            inventory.getAttributes().getPropertyValue("PEC").toString()))
                    || !(inventory.getAID().equals(getWssAid()))) {
                return false;
            }

            getOtsPowerEq().getModelPowerEq().getChangedDataDeletedObjs().add(this);
            // Unlike removeWSS, this leaves the OTS's WSS equipment AID in place and clears only
            // its WSS data.
            getOtsPowerEq().setWssPowerEq(null);
            return true;
        } catch (Exception ex) {
            Context.logError(ex);
        }

        return false;
    }


    /**
     * 
     * Handle objects for Equipment
     * 
     * 
     * @param eqptModel
     * @param eqpt
     * @param stateEquipment
     */

    public void handleEquipmentState(EquipmentModel eqptModel, VikingEquipment eqpt,
            TypeEquipmentState stateEquipment) {
        try {
            // Events for other equipment return early, so any equipment event can be passed here.
            if (eqpt == null || !"WSSOPM".equalsIgnoreCase(eqpt.getType().getKey())
                    || !eqpt.getAID().equals(getWssAid()))
                return;


            // ADDED sets the equipment if none is set and refreshes the profile, MODIFIED is
            // ignored, and DELETED detaches this WSS from the OTS. A null state throws here and is
            // logged.
            if (stateEquipment.equals(TypeEquipmentState.ADDED)) {
                updateWssData(eqpt);
            } else if (stateEquipment.equals(TypeEquipmentState.MODIFIED)) {
                // nothing to do on modification
            } else if (stateEquipment.equals(TypeEquipmentState.DELETED)) {
                removeWSS(eqpt);
            }

        } catch (Exception ex) {
            Context.logError(ex);
        }
    }

    public void handleFacilityState(EquipmentModel eqptModel, FacilityI fac, VikingEquipment eqpt,
            TypeFacilityState stateFacility) {
        try {
            // Filters on the equipment argument, not on the facility, so the facility's own parent
            // equipment must be passed in.
            if (eqpt == null || !"WSSOPM".equalsIgnoreCase((eqpt.getType().getKey()))
                    || !(eqpt.getAID().equals(getWssAid())))
                return;

            // Each handler acts only on its own rate, and the ASE handler also reacts to NMCC
            // facilities. NMCC runs before ASE so that on ADDED the new NMCC is already in
            // nmccFacilities when addFacilityASE looks it up.
            handleFacilityStateCHC(eqptModel, fac, eqpt, stateFacility);
            handleFacilityStateNMCC(eqptModel, fac, eqpt, stateFacility);
            handleFacilityStateSSC(eqptModel, fac, eqpt, stateFacility);
            handleFacilityStateASE(eqptModel, fac, eqpt, stateFacility);



        } catch (Exception ex) {
            Context.logError(ex);
        }

    }

    private void handleFacilityStateASE(EquipmentModel eqptModel, FacilityI fac,
            VikingEquipment eqpt, TypeFacilityState stateFacility) {
        // MODIFIED reuses the add path so the ASE is relinked to the NMCC's current data. DELETED
        // leaves the ASE map unchanged.
        if (TypeFacilityState.ADDED.equals(stateFacility)) {
            addFacilityASE(fac, eqpt);
        } else if (TypeFacilityState.DELETED.equals(stateFacility)) {
            deleteFacilityASE(fac, eqpt);
        } else if (TypeFacilityState.MODIFIED.equals(stateFacility)) {
            modifyFacilityASE(fac, eqpt);
        }

    }

    private void modifyFacilityASE(FacilityI fac, VikingEquipment eqpt) {
        addFacilityASE(fac, eqpt);
    }

    private void deleteFacilityASE(FacilityI fac, VikingEquipment eqpt) {
        // ASE entries are kept when a facility is deleted

    }

    private void addFacilityASE(FacilityI fac, VikingEquipment eqpt) {
        try {
            // Only NMCC facilities affect ASEs.
            if (fac == null || fac.getAID() == null || fac.getRate() == null
                    || !fac.getRate().getKey().equals("NMCC"))
                return;

            String facAid = fac.getAID();
            PEQDataFacilityNMCC nmccAdded = getNmccFacilities().get(facAid);
            // Before initializeAseData has run, the ASE map is empty and the event is ignored.
            if (getAseFacilities() != null && !getAseFacilities().isEmpty()) {
                PEQDataFacilityASE ase = null;
                for (Map.Entry<Integer, PEQDataFacilityASE> aseFacs : getAseFacilities().entrySet()) {
                    // The first ASE whose control SSC matches the NMCC's receives the NMCC and
                    // parent CHC data. An AID missing from nmccFacilities gives a null lookup, and
                    // the resulting exception is logged below.
                    if (aseFacs.getValue().getControlSSC().equals(nmccAdded.getControlSscNMCC())) {
                        this.getAseFacilities().get(aseFacs.getKey()).initNmccParams(
                                nmccAdded.getFacilityNMCC(), nmccAdded);
                        this.getAseFacilities().get(aseFacs.getKey()).initChcParams(
                                nmccAdded.getFacilityParentCHC(), nmccAdded.getPeqDataFacilityParentCHC());
                        ase = this.getAseFacilities().get(aseFacs.getKey());
                        break;
                    }

                }
                this.getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs().add(ase);

            }

        } catch (Exception ex) {
            Context.logError(ex);
        }


    }

    private void handleFacilityStateCHC(EquipmentModel eqptModel, FacilityI fac,
            VikingEquipment eqpt, TypeFacilityState stateFacility) {
        // A null or unknown state does nothing, since each constant is the receiver of equals; the
        // NMCC and SSC dispatchers below behave the same way.
        if (TypeFacilityState.ADDED.equals(stateFacility)) {
            addFacilityCHC(fac, eqpt);
        } else if (TypeFacilityState.DELETED.equals(stateFacility)) {
            deleteFacilityCHC(fac, eqpt);
        } else if (TypeFacilityState.MODIFIED.equals(stateFacility)) {
            modifyFacilityCHC(fac, eqpt);
        }

    }

    private void handleFacilityStateNMCC(EquipmentModel eqptModel, FacilityI fac,
            VikingEquipment eqpt, TypeFacilityState stateFacility) {
        if (TypeFacilityState.ADDED.equals(stateFacility)) {
            addFacilityNMCC(fac, eqpt);
        } else if (TypeFacilityState.DELETED.equals(stateFacility)) {
            deleteFacilityNMCC(fac, eqpt);
        } else if (TypeFacilityState.MODIFIED.equals(stateFacility)) {
            modifyFacilityNMCC(fac, eqpt);
        }

    }

    private void handleFacilityStateSSC(EquipmentModel eqptModel, FacilityI fac,
            VikingEquipment eqpt, TypeFacilityState stateFacility) {
        if (TypeFacilityState.ADDED.equals(stateFacility)) {
            addFacilitySSC(fac, eqpt);
        } else if (TypeFacilityState.DELETED.equals(stateFacility)) {
            deleteFacilitySSC(fac, eqpt);
        } else if (TypeFacilityState.MODIFIED.equals(stateFacility)) {
            modifyFacilitySSC(fac, eqpt);
        }

    }


    /**
     * 
     * Handle objects that represent to Inventory Data
     * 
     * @param inventoryModel
     * @param incomingInventory
     * @param stateInventory
     */

    public void handleInventoryState(InventoryModel inventoryModel, VikingCircuitPack incomingInventory,
            TypeInventoryState stateInventory) {

        try {
            // Requires the WSS equipment and its PROVPEC to be set. Otherwise the exception is
            // caught and logged, and the event is dropped.
            if (incomingInventory == null
                    || !(getEquipmentWss().getAttributes().getPropertyValue("PROVPEC").toString()
                            .equalsIgnoreCase(incomingInventory.getAttributes()
                                    .getPropertyValue("PEC").toString()))
                    || !(incomingInventory.getAID().equals(getWssAid())))
                return;

            // ADDED and MODIFIED both copy PEC and REL; the check inside updateInventoryData
            // repeats the filter above.
            if (stateInventory.equals(TypeInventoryState.ADDED)) {
                updateInventoryData(incomingInventory);
            } else if (stateInventory.equals(TypeInventoryState.MODIFIED)) {
                updateInventoryData(incomingInventory);
            } else if (stateInventory.equals(TypeInventoryState.DELETED)) {
                removeInventory(incomingInventory);
            }

        } catch (Exception ex) {
            Context.logError(ex);
        }

    }


    /** ************ CHC Facility section **************************/
    private void addFacilityCHC(FacilityI fac, VikingEquipment eqpt) {
        try {
            if (fac == null || fac.getAID() == null || fac.getRate() == null
                    || !fac.getRate().getKey().equals("CHC"))
                return;

            String facAid = fac.getAID();
            // A CHC already known by AID is ignored, so duplicate ADDED events create nothing.
            if (!getChcFacilities().containsKey(facAid)) {
                PEQDataFacilityCHC chcAdded = new PEQDataFacilityCHC(this, facAid, fac);
                getChcFacilities().put(facAid, chcAdded);
                // Marks this CHC's index as used. getChcIndex has to lie in 1..128 to fit the
                // slots; an index outside that range throws, which is logged, after the CHC is
                // already in the map.
                indexesList.set(chcAdded.getChcIndex() - 1, true);
                // update nmccs for facility object
                List<PEQDataFacilityNMCC> childNMCCs = findChildNMCCs(chcAdded);
                // Relinks the NMCCs whose parent facility AID names this CHC, so an NMCC loaded
                // before its CHC gets its parent once the CHC arrives.
                for (PEQDataFacilityNMCC peqDataFacilityNMCC : childNMCCs) {
                    peqDataFacilityNMCC.setPeqDataFacilityParentCHC(chcAdded);
                }

                getOtsPowerEq().getModelPowerEq().getChangedDataAddedObjs().add(chcAdded);
            }
        } catch (Exception ex) {
            Context.logError(ex);
        }

    }

    public void initializeIndexes() {
        // Appends 128 false flags, one per CHC index. It is called from the constructor; a second
        // call would append another 128 after them.
        for (int i = 0; i < 128; i++)
            indexesList.add(false);

    }

    private void deleteFacilityCHC(FacilityI fac, VikingEquipment eqpt) {
        try {
            if (fac == null || fac.getAID() == null || fac.getRate() == null
                    || !fac.getRate().getKey().equals("CHC"))
                return;

            String facAid = fac.getAID();
            // Removing the CHC frees its index slot. NMCCs that point to the removed CHC keep that
            // reference.
            if (getChcFacilities().containsKey(facAid)) {
                PEQDataFacilityCHC chcDeleted = getChcFacilities().remove(facAid);
                indexesList.set(chcDeleted.getChcIndex() - 1, false);
                getOtsPowerEq().getModelPowerEq().getChangedDataDeletedObjs().add(chcDeleted);
            }
        } catch (Exception ex) {
            Context.logError(ex);
        }

    }

    private void modifyFacilityCHC(FacilityI fac, VikingEquipment eqpt) {
        try {
            if (fac == null || fac.getAID() == null || fac.getRate() == null
                    || !fac.getRate().getKey().equals("CHC"))
                return;

            String facAid = fac.getAID();
            if (getChcFacilities().containsKey(facAid)) {
                // updateCHC reports whether anything changed, and only a change is recorded as
                // modified.
                boolean isChcUpdated = getChcFacilities().get(facAid).updateCHC(fac);
                if (isChcUpdated) {
                    getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs()
                            .add(getChcFacilities().get(facAid));
                }
            }

            // update faultMgmtCHC
            if (getFaultMgmtCHCFacilities().containsKey(facAid)) {
                // The fault-management copy is updated on its own, even when the CHC is not in
                // chcFacilities.
                boolean isChcUpdated = getFaultMgmtCHCFacilities().get(facAid).updateCHC(fac);
                if (isChcUpdated) {
                    getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs()
                            .add(getFaultMgmtCHCFacilities().get(facAid));
                }
            }
        } catch (Exception ex) {
            Context.logError(ex);
        }

    }


    /** ************ NMCC Facility section **************************/
    private void addFacilityNMCC(FacilityI fac, VikingEquipment eqpt) {
        try {
            if (fac == null || fac.getAID() == null || fac.getRate() == null
                    || !fac.getRate().getKey().equals("NMCC"))
                return;

            String facAid = fac.getAID();
            // A known AID is ignored, so duplicate ADDED events create nothing.
            if (!getNmccFacilities().containsKey(facAid)) {
                PEQDataFacilityNMCC nmccAdded = new PEQDataFacilityNMCC(this, facAid, fac);
                getNmccFacilities().put(facAid, nmccAdded);
                // update chcFacility
                nmccAdded.setPeqDataFacilityParentCHC(findParentCHC(nmccAdded));
                // update sscFacility
                nmccAdded.setPeqDataFacilityChildSSCs(findChildSSCc(nmccAdded));

                getOtsPowerEq().getModelPowerEq().getChangedDataAddedObjs().add(nmccAdded);
            }
        } catch (Exception ex) {
            Context.logError(ex);
        }

    }


    private void deleteFacilityNMCC(FacilityI fac, VikingEquipment eqpt) {
        try {
            if (fac == null || fac.getAID() == null || fac.getRate() == null
                    || !fac.getRate().getKey().equals("NMCC"))
                return;

            String facAid = fac.getAID();
            if (getNmccFacilities().containsKey(facAid)) {
                // Only the NMCC map changes; the ASEs and the fault-management copy keep their
                // data for this NMCC.
                PEQDataFacilityNMCC nmccRemoved = getNmccFacilities().remove(facAid);
                getOtsPowerEq().getModelPowerEq().getChangedDataDeletedObjs().add(nmccRemoved);
            }
        } catch (Exception ex) {
            Context.logError(ex);
        }

    }

    private void modifyFacilityNMCC(FacilityI fac, VikingEquipment eqpt) {
        try {
            if (fac == null || fac.getAID() == null || fac.getRate() == null
                    || !fac.getRate().getKey().equals("NMCC"))
                return;

            String facAid = fac.getAID();
            if (getNmccFacilities().containsKey(facAid)) {
                // Uses the same change-only recording as modifyFacilityCHC, applied to the NMCC
                // and then to its fault-management copy.
                boolean isNmccUpdated = getNmccFacilities().get(facAid).updateNMCC(fac);
                if (isNmccUpdated) {
                    getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs()
                            .add(getNmccFacilities().get(facAid));
                }
            }

            // update faultMgmt
            if (getFaultMgmtNMCCFacilities().containsKey(facAid)) {
                boolean isNmccUpdated = getFaultMgmtNMCCFacilities().get(facAid).updateNMCC(fac);
                if (isNmccUpdated) {
                    getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs()
                            .add(getFaultMgmtNMCCFacilities().get(facAid));
                }
            }

        } catch (Exception ex) {
            Context.logError(ex);
        }


    }

    /** ************ SSC Facility section **************************/
    private void addFacilitySSC(FacilityI fac, VikingEquipment eqpt) {
        try {
            if (fac == null || fac.getAID() == null || fac.getRate() == null
                    || !fac.getRate().getKey().equals("SSC"))
                return;

            String facAid = fac.getAID();
            // SSCs are stored without linking. NMCCs and ASEs pick them up when those are built
            // later.
            if (!getSscFacilities().containsKey(facAid)) {
                PEQDataFacilitySSC sscAdded = new PEQDataFacilitySSC(this, facAid, fac);
                getSscFacilities().put(facAid, sscAdded);
                getOtsPowerEq().getModelPowerEq().getChangedDataAddedObjs().add(sscAdded);
            }

        } catch (Exception ex) {
            Context.logError(ex);
        }

    }

    private void deleteFacilitySSC(FacilityI fac, VikingEquipment eqpt) {

        try {
            if (fac == null || fac.getAID() == null || fac.getRate() == null
                    || !fac.getRate().getKey().equals("SSC"))
                return;

            String facAid = fac.getAID();
            if (getSscFacilities().containsKey(facAid)) {
                // Removal does not touch the NMCC child lists or the ASE blocks that hold this
                // SSC.
                PEQDataFacilitySSC sscRemoved = getSscFacilities().remove(facAid);
                getOtsPowerEq().getModelPowerEq().getChangedDataDeletedObjs().add(sscRemoved);
            }
        } catch (Exception ex) {
            Context.logError(ex);
        }

    }

    private void modifyFacilitySSC(FacilityI fac, VikingEquipment eqpt) {
        try {
            if (fac == null || fac.getAID() == null || fac.getRate() == null
                    || !fac.getRate().getKey().equals("SSC"))
                return;

            String facAid = fac.getAID();
            if (getSscFacilities().containsKey(facAid)) {
                // Only a reported change is recorded as modified.
                boolean isSscUpdated = getSscFacilities().get(facAid).updateSSC(fac);
                if (isSscUpdated) {
                    getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs()
                            .add(getSscFacilities().get(facAid));
                }
            }
        } catch (Exception ex) {
            Context.logError(ex);
        }

    }

    // finds the nmcc facilities whose parent is the given chc facility

    public List<PEQDataFacilityNMCC> findChildNMCCs(PEQDataFacilityCHC chc) {
        // Returns an empty list, never null, when chc or its facility is missing.
        List<PEQDataFacilityNMCC> childNMCCs = new ArrayList<PEQDataFacilityNMCC>();
        try {
            if (chc == null || chc.getFacilityCHC() == null)
                return childNMCCs;

            // walk through NMCC and get all with matching parent
            for (Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : getNmccFacilities().entrySet()) {
                // Matches the CHC's facility AID against each NMCC's parent facility AID, in
                // nmccFacilities order.
                if (nmccEntry.getValue().getFacilityParentCHC() != null && chc.getFacilityCHC()
                        .getAID().equals(nmccEntry.getValue().getFacilityParentCHC().getAID())) {
                    childNMCCs.add(nmccEntry.getValue());
                }
            }
        } catch (Exception ex) {
            Context.logError(ex);
        }

        return childNMCCs;
    }

    public PEQDataFacilityCHC findParentCHC(PEQDataFacilityNMCC nmcc) {
        PEQDataFacilityCHC parentCHC = null;
        try {
            // Returns null when the NMCC has no parent facility or when no loaded CHC has that
            // AID. The first match in chcFacilities order wins.
            if (nmcc == null || nmcc.getFacilityParentCHC() == null)
                return parentCHC;

            for (Map.Entry<String, PEQDataFacilityCHC> chcEntry : getChcFacilities().entrySet()) {
                if (chcEntry.getValue().getFacilityCHC() != null
                        && nmcc.getFacilityParentCHC().getAID()
                                .equals(chcEntry.getValue().getFacilityCHC().getAID())) {
                    parentCHC = chcEntry.getValue();
                    break;
                }
            }

        } catch (Exception ex) {
            Context.logError(ex);
        }

        return parentCHC;
    }

    // finds the fault management nmcc facilities whose parent is the given chc facility
    public List<ASEFaultMgmtDataFacilityNMCC> findFaultMgmtChildNMCCs(ASEFaultMgmtDataFacilityCHC chc) {
        List<ASEFaultMgmtDataFacilityNMCC> childNMCCs = new ArrayList<ASEFaultMgmtDataFacilityNMCC>();
        try {
            // Same matching as findChildNMCCs, but over the fault-management copies.
            if (chc == null || chc.getFacilityCHC() == null)
                return childNMCCs;

            // walk through NMCC and get all with matching parent
            for (Map.Entry<String, ASEFaultMgmtDataFacilityNMCC> nmccEntry : getFaultMgmtNMCCFacilities()
                    .entrySet()) {
                if (nmccEntry.getValue().getFacilityParentCHC() != null && chc.getFacilityCHC()
                        .getAID().equals(nmccEntry.getValue().getFacilityParentCHC().getAID())) {
                    childNMCCs.add(nmccEntry.getValue());
                }
            }
        } catch (Exception ex) {
            Context.logError(ex);
        }

        return childNMCCs;
    }

    public ASEFaultMgmtDataFacilityCHC findFaultMgmtParentCHC(ASEFaultMgmtDataFacilityNMCC nmcc) {
        ASEFaultMgmtDataFacilityCHC parentCHC = null;
        try {
            // Same as findParentCHC, but over the fault-management CHC copies.
            if (nmcc == null || nmcc.getFacilityParentCHC() == null)
                return parentCHC;

            for (Map.Entry<String, ASEFaultMgmtDataFacilityCHC> chcEntry : this
                    .getFaultMgmtCHCFacilities().entrySet()) {
                if (chcEntry.getValue().getFacilityCHC() != null
                        && nmcc.getFacilityParentCHC().getAID()
                                .equals(chcEntry.getValue().getFacilityCHC().getAID())) {
                    parentCHC = chcEntry.getValue();
                    break;
                }
            }

        } catch (Exception ex) {
            Context.logError(ex);
        }

        return parentCHC;
    }


    public List<PEQDataFacilitySSC> findChildSSCc(PEQDataFacilityNMCC nmcc) {
        List<PEQDataFacilitySSC> childSSCc = new ArrayList<PEQDataFacilitySSC>();
        try {
            // Compares the NMCC's own AID with each SSC's parent facility AID, so an SSC counts as
            // a child when its parent facility is this NMCC.
            if (nmcc == null || nmcc.getAidNMCC() == null)
                return childSSCc;

            // walk through SSC and get all with matching parent
            for (Map.Entry<String, PEQDataFacilitySSC> sscEntry : getSscFacilities().entrySet()) {
                if (sscEntry.getValue().getFacilityParent() != null && nmcc.getAidNMCC()
                        .equals(sscEntry.getValue().getFacilityParent().getAID())) {
                    childSSCc.add(sscEntry.getValue());
                }
            }
        } catch (Exception ex) {
            Context.logError(ex);
        }

        return childSSCc;
    }

    public boolean isAllChcHaveNmcc() {
        // Returns true for an empty CHC map, and false at the first CHC with no child NMCC. Each
        // check rescans all NMCCs, so the cost grows with CHCs times NMCCs.
        for (Map.Entry<String, PEQDataFacilityCHC> chcEntry : getChcFacilities().entrySet()) {
            if (findChildNMCCs(chcEntry.getValue()).isEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * The getters return the live maps; changes made through them bypass the change lists.
     */
    public Map<String, PEQDataFacilityNMCC> getNmccFacilities() {
        return nmccFacilities;
    }

    public Map<String, PEQDataFacilityCHC> getChcFacilities() {
        return chcFacilities;
    }

    public Map<String, PEQDataFacilitySSC> getSscFacilities() {
        return sscFacilities;
    }

    public String getWssAid() {
        return wssAid;
    }

    public EquipmentI getEquipmentWss() {
        return equipmentWss;
    }

    public EquipmentModelI getModelEquipment() {
        return modelEquipment;
    }

    public PEQDataOTS getOtsPowerEq() {
        return this.otsPowerEq;
    }

    public TypeGridConfiguration getWssProfile() {
        return wssProfile;
    }

    public void setWssProfile(TypeGridConfiguration wssProfile) {
        this.wssProfile = wssProfile;
    }

    /**
     * A replacement map sets the iteration order used by the find methods and by ASE grouping. A
     * map passed here keeps its own ordering rather than IdComparator's.
     */
    public void setNmccFacilities(Map<String, PEQDataFacilityNMCC> nmccFacilities) {
        this.nmccFacilities = nmccFacilities;
    }

    public void setChcFacilities(Map<String, PEQDataFacilityCHC> chcFacilities) {
        this.chcFacilities = chcFacilities;
    }

    public void setSscFacilities(Map<String, PEQDataFacilitySSC> sscFacilities) {
        this.sscFacilities = sscFacilities;
    }

    public void setWssAid(String wssAid) {
        this.wssAid = wssAid;
    }

    public void setEquipmentWss(EquipmentI equipmentWss) {
        this.equipmentWss = equipmentWss;
    }

    public void setModelEquipment(EquipmentModelI modelEquipment) {
        this.modelEquipment = modelEquipment;
    }

    public void setOtsPowerEq(PEQDataOTS otsPowerEq) {
        this.otsPowerEq = otsPowerEq;
    }

    public boolean isCustomPowersProvisioned() {
        return isCustomPowersProvisioned;
    }

    public void setCustomPowersProvisioned(boolean isCustomPowersProvisioned) {
        this.isCustomPowersProvisioned = isCustomPowersProvisioned;
    }

    public boolean isBulkPowersProvisioned() {
        return isBulkPowersProvisioned;
    }

    public void setBulkPowersProvisioned(boolean isBulkPowersProvisioned) {
        this.isBulkPowersProvisioned = isBulkPowersProvisioned;
    }

    public PEQDataInventory getWssInventoryData() {
        // Created on first use, so callers never get null.
        if (wssInventoryData == null) {
            wssInventoryData = new PEQDataInventory();
        }
        return wssInventoryData;
    }

    /**
     * 
     * get the provisioned PEC of the WSS equipment
     * 
     * @return String
     */
    public String getWssEquipmentPec() {
        // Requires the equipment and its PROVPEC attribute; if either is missing, the exception
        // reaches the caller, as nothing here catches it.
        return getEquipmentWss().getAttributes().getPropertyValue("PROVPEC").toString();
    }

    public Double getTotalPfibNMCCinDBm() {
        return totalPfibNMCCinDBm;
    }

    public void setTotalPfibNMCCinDBm(Double totalPfibNMCCinDBm) {
        this.totalPfibNMCCinDBm = totalPfibNMCCinDBm;
    }

    public Map<Integer, PEQDataFacilityASE> getAseFacilities() {
        return aseFacilities;
    }

    /**
     * Replacing the map drops the ASEs built by initializeAseSSC unless the new map holds them.
     */
    public void setAseFacilities(Map<Integer, PEQDataFacilityASE> aseFacilities) {
        this.aseFacilities = aseFacilities;
    }


    public Map<String, ASEFaultMgmtDataFacilityCHC> getFaultMgmtCHCFacilities() {
        return faultMgmtCHCFacilities;
    }

    public void setFaultMgmtCHCFacilities(
            Map<String, ASEFaultMgmtDataFacilityCHC> faultMgmtCHCFacilities) {
        this.faultMgmtCHCFacilities = faultMgmtCHCFacilities;
    }

    public Map<String, ASEFaultMgmtDataFacilityNMCC> getFaultMgmtNMCCFacilities() {
        return faultMgmtNMCCFacilities;
    }

    public void setFaultMgmtNMCCFacilities(
            Map<String, ASEFaultMgmtDataFacilityNMCC> faultMgmtNMCCFacilities) {
        this.faultMgmtNMCCFacilities = faultMgmtNMCCFacilities;
    }

    /**
     * Returns the live list; writes through it change which CHC indexes count as used.
     */
    public List<Boolean> getIndexesList() {
        return indexesList;
    }

    @Override
    public String toString() {
        // Lists the three facility maps, the AID, the OTS, the profile and the inventory. The ASE
        // map, the fault-management maps and the index flags are left out.
        return "PEQDataWSS [nmccFacilities=" + nmccFacilities + ", chcFacilities=" + chcFacilities
                + ", sscFacilities=" + sscFacilities + ", wssAid=" + wssAid + ", otsPowerEq="
                + otsPowerEq + ", wssProfile=" + wssProfile + ", wssInventoryData="
                + wssInventoryData + "]";
    }


}

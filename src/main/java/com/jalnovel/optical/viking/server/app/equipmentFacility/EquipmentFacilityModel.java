/*
 * Gives the equipment and facility screens one object to query and act through for a single NE.
 * Queries are answered from the equipment model, its adapter and its OTN data wrapper, which hold
 * what the self-description allows; a pluggable's lists are looked up under its carrier. Every
 * request goes through execute, which attaches a listener to an operation, steps the shared
 * progress model on each progress report, and calls a Result once the operation completes, fails
 * or is cancelled. Each Result then posts the outcome to the optional application controller.
 * Model events reach that controller only after enableEvents(true).
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxModel;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.OTNDataWrapper;
import com.jalnovel.optical.viking.equipment.facility.operation.AddChildFacRetreiveOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.AddFacRetreiveOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.DeleteMultiFacOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacRetreiveOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.EditMultiFacOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.RefreshFacOperation;
import com.jalnovel.optical.viking.equipment.operation.EditEqpRetreiveOperation;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.SwingUtilities;

/**
 * The model of the equipment and facility applications: the equipment and facilities of the NE
 * as its equipment model holds them, what its self-description says can be provisioned on them,
 * and the requests that provision them. Each request reports to the application controller, and
 * through it to the facility controller that made it. The domains below describe the values a
 * parameter takes when it is not a list of choices.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class EquipmentFacilityModel implements EquipmentFacilityModelI {

    // These are the pieces of the adapter keys. facilityList builds OTN/<carrier
    // type>/FACILITY_LEVEL/<rate key>/PARAMETERS/<kind>, and equipmentList builds EQUIPMENT/<type
    // key>/EQUIPMENT_LEVEL/<kind>.
    private static final String OTN = "OTN/";
    private static final String EQUIPMENT = "EQUIPMENT/";
    private static final String FACILITY_LEVEL = "/FACILITY_LEVEL/";
    private static final String EQUIPMENT_LEVEL = "/EQUIPMENT_LEVEL/";
    private static final String PARAMETERS = "/PARAMETERS/";

    /** The help topics of the facility dialogs, by help tag. */
    private static final String[] HELP_TOPICS = { "", "add", "edit", "ranges", "trcontrol", "pm", "addchild",
            "provisioningstatus" };

    private final Viking viking;
    // All equipment and facility data, and the running of every operation, go through this model.
    private final EquipmentModel equipmentModel;
    private final EquipmentFacilityControllerI eqpFacController;
    private final OTSModel otsModel;
    private final OtsSlotSequencingModel otsSlotSeqModel;
    private final PhotonicProfilesTxRxModel txRxModel;
    private final ProtectionProvisioningI protectionModel;
    // Never null after construction, because a null argument becomes an empty array, so getModels
    // can always copy it.
    private final Object[] otherModels;
    private final EFPUtils efpUtils;
    // Shared by every request of this model: each add or edit sets its range, and the listener in
    // execute steps it. Requests that run at the same time move the same bar.
    private final DefaultBoundedRangeModel progressModel = new DefaultBoundedRangeModel();
    // Only stored and read back here; nothing in this class polls.
    private boolean polling;

    // enableEvents registers this listener on both the equipment model and its facility model.
    // Change and refresh events are passed on as controller updates; dispose and error events are
    // dropped.
    private final ModelListenerI eventListener = new ModelListenerI() {
        public void modelChanged(Object model, Object event) {
            if (eqpFacController != null) {
                eqpFacController.update(event);
            }
        }

        public void modelRefreshed(Object model, Object data) {
            if (eqpFacController != null) {
                eqpFacController.update(data);
            }
        }

        public void modelDisposed(Object model, Object event) {
        }

        public void modelError(Object model, Object error) {
        }
    };

    /**
     * @param viking the session of the NE
     * @param equipmentModel its equipment model
     * @param controller the application controller the requests report to, or null
     * @param otsModel its OTS model, or null for the one of the shelf model
     * @param otsSlotSeqModel its OTS slot sequencing model, or null
     * @param txRxModel its transmitter and receiver profiles, or null
     * @param protectionModel its protection model, or null for the one of the shelf model
     * @param otherModels the other models whose changes the facility views follow, or null
     */
    public EquipmentFacilityModel(Viking viking, EquipmentModel equipmentModel, EquipmentFacilityControllerI controller,
            OTSModel otsModel, OtsSlotSequencingModel otsSlotSeqModel, PhotonicProfilesTxRxModel txRxModel,
            ProtectionProvisioningI protectionModel, Object[] otherModels) {
        this.viking = viking;
        this.equipmentModel = equipmentModel;
        this.eqpFacController = controller;
        this.otsModel = otsModel;
        this.otsSlotSeqModel = otsSlotSeqModel;
        this.txRxModel = txRxModel;
        this.protectionModel = protectionModel;
        this.otherModels = otherModels == null ? new Object[0] : otherModels;
        // Created after every other field is set, so the model it receives already has its session
        // and submodels.
        this.efpUtils = new EFPUtils(this, controller);
    }

    public EquipmentFacilityControllerI getEqpFacController() {
        return eqpFacController;
    }

    private VikingShelfModel getShelfModel() {
        // The cast requires the session's shelf model to be a VikingShelfModel; any other kind
        // throws ClassCastException.
        return (VikingShelfModel) viking.getShelfModel();
    }

    private ProtectionProvisioningI getProtectionModel() {
        // A protection model given at construction wins. Otherwise the shelf model's own is looked
        // up on each call, so a later change there is seen.
        return protectionModel != null ? protectionModel : getShelfModel().getProtectionProvisioningModel();
    }

    public EquipmentAdapter getAdapter() {
        return equipmentModel.getAdapter();
    }

    public OTNDataWrapper getOTNDataWrapper() {
        return equipmentModel.getOTNDataWrapper();
    }

    public EFPUtils getEFPUtils() {
        return efpUtils;
    }

    public Session getSession() {
        return viking;
    }

    public EquipmentModelI getEqpModel() {
        return equipmentModel;
    }

    /** The equipment a facility list of a pluggable is described under: its carrier. */
    private EquipmentI carrierOf(EquipmentI equip) {
        // Null, non-pluggable equipment and a pluggable with no known carrier are all returned
        // unchanged, so lookups fall back to the item itself.
        if (equip != null && equip.getType().isPluggable()) {
            EquipmentI carrier = equipmentModel.getCarrierEquipment(equip.getId());
            if (carrier != null) {
                return carrier;
            }
        }
        return equip;
    }

    /** The parameter list of a kind that the self-description gives for a rate on the equipment. */
    private List<ConstantI> facilityList(EquipmentI equip, FacilityRateI rate, String kind) {
        // equip must not be null. A list that is missing yields a new, modifiable empty list
        // rather than null.
        List names = getAdapter().getList(OTN + carrierOf(equip).getType() + FACILITY_LEVEL + rate.getKey() + PARAMETERS + kind);
        return names == null ? new ArrayList<ConstantI>() : getAdapter().toConstants(names);
    }

    /** A list that the self-description gives for the equipment itself. */
    private List<ConstantI> equipmentList(EquipmentI equip, String kind) {
        List names = getAdapter().getList(EQUIPMENT + equip.getType().getKey() + EQUIPMENT_LEVEL + kind);
        return names == null ? new ArrayList<ConstantI>() : getAdapter().toConstants(names);
    }

    // Compares keys with equals, so the match is exact and case-sensitive.
    private static boolean listsKey(List<ConstantI> list, String key) {
        for (ConstantI constant : list) {
            if (constant.getKey().equals(key)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------
    // Equipment
    // ------------------------------------------------------------------

    public Collection<VikingEquipmentI> getEquipment() {
        return equipmentModel.getData();
    }

    public Collection<VikingEquipmentI> getEquipment(int bayNum) {
        return equipmentModel.getData(bayNum);
    }

    public VikingEquipmentI getEquipment(final IdI id) {
        return equipmentModel.findEquipment(id);
    }

    public VikingEquipmentI[] getEquipmentforSlot(final IdI slotAid) {
        return equipmentModel.getEquipmentforSlot(slotAid);
    }

    public VikingEquipmentI getCarrierEquipment(final IdI id) {
        return equipmentModel.getCarrierEquipment(id);
    }

    /** The equipment first shown: the lowest equipment of the lowest shelf, or null when none is known. */
    public IdI getStartUpEquipment() {
        // Keeps the id with the lowest shelf and, within that shelf, the lowest slot; on a full
        // tie the first one met stays. For example, shelf 2 slot 1, shelf 1 slot 5 and shelf 1
        // slot 3 leave shelf 1 slot 3.
        IdI first = null;
        for (VikingEquipmentI eqp : equipmentModel.getData()) {
            IdI id = eqp.getId();
            if (first == null || id.getShelfId() < first.getShelfId()
                    || (id.getShelfId() == first.getShelfId() && id.getSlot() < first.getSlot())) {
                first = id;
            }
        }
        return first;
    }

    public boolean isPopulated() {
        return equipmentModel.isPopulated();
    }

    public boolean isPopulated(int bayNum) {
        // A bay counts as populated only when the whole model is populated and that bay holds some
        // equipment.
        return equipmentModel.isPopulated() && !equipmentModel.getData(bayNum).isEmpty();
    }

    /** Retrieves the equipment and facilities again; the application controller is told the result. */
    public void refresh() {
        // completed is true only when the operation completes. The result is then its user object;
        // on failure it is the error text, and on cancel it is null (see execute).
        execute(new RefreshEqpFacOperation(viking, equipmentModel), new Result() {
            void done(boolean completed, Object result) {
                if (eqpFacController != null) {
                    eqpFacController.postModelRefreshed(completed, result);
                }
            }
        });
    }

    public Date getRefreshTime() {
        return equipmentModel.getRefreshTime();
    }

    public Date getModifiedTime() {
        return equipmentModel.getModifiedTime();
    }

    public void enableEvents(boolean state) {
        // Both listeners are removed first, so two calls with true do not register them twice, and
        // a call with false leaves none registered.
        equipmentModel.removeModelListener(eventListener);
        equipmentModel.getFacilityModel().removeModelListener(eventListener);
        if (state) {
            equipmentModel.addModelListener(eventListener);
            equipmentModel.getFacilityModel().addModelListener(eventListener);
        }
    }

    public Object[] getModels() {
        // Builds a new array on each call: the equipment model first, its facility model second,
        // then the other models in their given order.
        List<Object> models = new ArrayList<Object>(Arrays.asList(otherModels));
        models.add(0, equipmentModel);
        models.add(1, equipmentModel.getFacilityModel());
        return models.toArray();
    }

    public String getMode(EquipmentI eqp) {
        return equipmentModel.getMode(eqp);
    }

    public ShelfOperationMode getShelfMode(IdI shelfId) {
        return getShelfModel().getShelfMode();
    }

    /** The LOLFEF value of the shelf. */
    public Constant getShelfValueForLOLFEF(IdI shelfId) {
        // Only the shelf number of the id is used. The result is null when that shelf is not a
        // known member shelf or has no LOLFEF property.
        MemberShelf shelf = getShelfModel().getMemberShelfModel().getMemberShelf(shelfId.getShelfId());
        String value = shelf == null ? null : shelf.getPropertyString("LOLFEF");
        return value == null ? null : new Constant(value);
    }

    public List getAddableEquipmentParameters(EquipmentTypeI equipType) {
        return getAdapter().getEquipmentParameters(equipType.getKey(), "ADD", null);
    }

    public List getEditableEquipmentParameters(EquipmentI equip) {
        return getAdapter().getEquipmentParameters(equip.getType().getKey(), "EDIT", null);
    }

    public List<ConstantI> getInServiceEditEquipmentParameters(EquipmentI equip) {
        return equipmentList(equip, "INSERVICE_EDIT_PARAMETERS");
    }

    public List<ConstantI> getOOSEditEquipment(EquipmentI equip) {
        return equipmentList(equip, "OOS_EDIT_PARAMETERS");
    }

    public List getDomainForEquipmentParameter(EquipmentTypeI equipType, final ConstantI param) {
        return Arrays.asList(getAdapter().getEquipmentDomain(equipType.getKey(), param.getKey()).getValues());
    }

    public List getEquipmentColumnData() {
        List names = getAdapter().getList("EQUIPMENT/PARAMETERS/DISPLAY");
        return names == null ? new ArrayList<ConstantI>() : getAdapter().toConstants(names);
    }

    /** The PECs of the list that the self-description supports for the equipment type. */
    public List<Constant> getEquipmentPECsReleaseType(final EquipmentTypeI equipType, List<Constant> pecs) {
        // Keeps the given order and drops each PEC for which the adapter has no provisioned-PEC
        // domain. The list passed in is not changed.
        List<Constant> supported = new ArrayList<Constant>();
        for (Constant pec : pecs) {
            if (getAdapter().getDomainForProvisionedPEC(equipType.getKey(), pec.getKey()) != null) {
                supported.add(pec);
            }
        }
        return supported;
    }

    public List<ConstantI> getEqptEditWithFacs(EquipmentI vikingEquip) {
        return equipmentList(vikingEquip, "EDIT_WITH_FACILITIES");
    }

    public List<ConstantI> getEqptDeleteWithFacs(EquipmentI vikingEquip) {
        return equipmentList(vikingEquip, "DELETE_WITH_FACILITIES");
    }

    public List<ConstantI> getEqptDeleteWithFacOOS(EquipmentI vikingEquip) {
        return equipmentList(vikingEquip, "DELETE_WITH_FACILITIES_OOS");
    }

    public List<ConstantI> getEditSpecificPecs(VikingEquipmentI equip) {
        return equipmentList(equip, "EDIT_SPECIFIC_PECS");
    }

    public List<ConstantI> getSpecificEquipmentType(EquipmentI equip) {
        return equipmentList(equip, "SPECIFIC_TYPES");
    }

    public List<ConstantI> getNonEditablePecs(EquipmentI equip) {
        return equipmentList(equip, "NON_EDITABLE_PECS");
    }

    public List<ConstantI> getNonOTM_MappingPecs(EquipmentI equip) {
        return equipmentList(equip, "NON_OTM_MAPPING_PECS");
    }

    public List<ConstantI> getNonOTM_MappingFacRates(EquipmentI equip, String portspec) {
        // The port-specific list NON_OTM_MAPPING_RATES_<portspec> is preferred. With no port spec,
        // or when that list is empty, the general list is used.
        List<ConstantI> rates = portspec == null ? null : equipmentList(equip, "NON_OTM_MAPPING_RATES_" + portspec);
        return rates == null || rates.isEmpty() ? equipmentList(equip, "NON_OTM_MAPPING_RATES") : rates;
    }

    public List getEqptProfList(EquipmentI equip) {
        return Arrays.asList(getAdapter().getEquipmentDomain(equip.getType().getKey(), "EQPTPROFILE").getValues());
    }

    public List getCommonPorts(EquipmentI equip) {
        return equipmentList(equip, "COMMON_PORTS");
    }

    public List getCommonPortFacs(EquipmentI equip) {
        return equipmentList(equip, "COMMON_PORT_FACILITIES");
    }

    /** Whether the equipment's facilities are mapped with GFP into STS-64 or STS-192 (MAPPING). */
    public boolean isMappingGfpStd64Or192(EquipmentI equip) {
        // A MAPPING text containing GFP together with 64 or 192 matches, while 64 without GFP does
        // not. The first match ends the scan.
        for (FacilityI fac : equip.getFacilities()) {
            Object mapping = fac.getAttributes().getPropertyValue("MAPPING");
            if (mapping != null && (mapping.toString().contains("GFP") && (mapping.toString().contains("64")
                    || mapping.toString().contains("192")))) {
                return true;
            }
        }
        return false;
    }

    /** Whether deleting the equipment deletes its facilities with it (the SM delete follows it). */
    public boolean isSMDelDependOnEqpDel(EquipmentI equipment) {
        // True when the self-description lists anything under DELETE_WITH_FACILITIES for the
        // equipment type.
        return !getEqptDeleteWithFacs(equipment).isEmpty();
    }

    /** Whether the equipment carries an adjacency facility. */
    public boolean isAdjPresent(EquipmentI eqpt) {
        for (FacilityI fac : eqpt.getFacilities()) {
            // Any rate whose key begins with ADJ matches.
            if (fac.getRate().getKey().startsWith("ADJ")) {
                return true;
            }
        }
        return false;
    }

    /** Whether one of the facilities is an OC768 facility. */
    public boolean isOC768Available(FacilityI[] alm) {
        for (FacilityI fac : alm) {
            // Null entries are skipped, but the array itself must not be null.
            if (fac != null && "OC768".equals(fac.getRate().getKey())) {
                return true;
            }
        }
        return false;
    }

    /** The facilities of the equipment that are not TCM facilities. */
    public int getNonTCMFacilitiesCount(EquipmentI equipment) {
        int count = 0;
        for (FacilityI fac : equipment.getFacilities()) {
            // The test is on the AID prefix, not on the rate: every AID that begins with TCM is
            // left out of the count.
            if (!fac.getAID().startsWith("TCM")) {
                count++;
            }
        }
        return count;
    }

    /** Whether the pluggable, or the pluggable of the slot, runs a 2.5G pluggable as a PSFP. */
    public boolean checkP2G5AsPSFPSupport(Object obj) {
        if (!(obj instanceof EquipmentI)) {
            return false;
        }
        // The list is taken from the carrier, but the PEC is the item's own. A missing PROVPEC
        // becomes the text "null", which matches only if the list holds that key.
        return listsKey(equipmentList(carrierOf((EquipmentI) obj), "P2G5_AS_PSFP"),
                String.valueOf(((EquipmentI) obj).getAttributes().getPropertyValue("PROVPEC")));
    }

    /** Edits the equipment: ED-EQPT, with the RMV and RST its primary state change needs. */
    public void editEquipment(final String aid, Map paramMap) {
        // The controller is told once the edit and its retrieve end, with the outcome as execute
        // reports it.
        execute(new EditEqpRetreiveOperation(viking, aid, paramMap, new ArrayList<Operation>(), Arrays.asList("SAMS", "SAIS"),
                equipmentModel), new Result() {
            void done(boolean completed, Object result) {
                if (eqpFacController != null) {
                    eqpFacController.postEditEquipment(completed, result);
                }
            }
        });
    }

    /** Deletes the equipment (DLT-EQPT), then retrieves the equipment and facilities again. */
    public void deleteEquipment(final String equipAid) {
        BasicTL1Operation delete = new BasicTL1Operation(viking, equipmentModel);
        delete.setCommand("DLT-EQPT");
        delete.setAID(equipAid);
        // The controller hears of the delete straight away. A successful delete also starts a
        // refresh, whose result arrives later as a separate update; a failed delete starts none.
        execute(delete, new Result() {
            void done(boolean completed, Object result) {
                if (completed) {
                    execute(new RefreshEqpFacOperation(viking, equipmentModel), new Result() {
                        void done(boolean refreshed, Object refreshResult) {
                            if (eqpFacController != null) {
                                eqpFacController.update(refreshResult);
                            }
                        }
                    });
                }
                if (eqpFacController != null) {
                    eqpFacController.postDeleteEquipment(completed, result);
                }
            }
        });
    }

    // ------------------------------------------------------------------
    // Protection
    // ------------------------------------------------------------------

    public boolean usedInProtection(FacilityI facility) {
        ProtectionProvisioningI protection = getProtectionModel();
        // With no protection model at all, no facility counts as protected.
        return protection != null && !protection.hasNoProtection(facility);
    }

    public boolean usedInProtection(EquipmentI equipment) {
        // An equipment counts as in protection as soon as any one of its facilities is.
        for (FacilityI facility : equipment.getFacilities()) {
            if (usedInProtection(facility)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasReplacementProtection(EquipmentI equip) {
        ProtectionProvisioningI protection = getProtectionModel();
        return protection != null && (protection.has1FORNProtection(equip) || protection.hasLinearProtection(equip));
    }

    // ------------------------------------------------------------------
    // Facility parameters
    // ------------------------------------------------------------------

    public List getAddableFacilityParameters(EquipmentI equip, FacilityRateI facRate) {
        // The add and range lookups pass only the carrier, while the edit, domain and default
        // lookups pass both the carrier and the equipment itself.
        return getOTNDataWrapper().getFacilityAddParameters(carrierOf(equip), facRate);
    }

    public List getAddableFacilityParameters(EquipmentI equip, FacilityRateI facRate, String portSpec) {
        return getOTNDataWrapper().getFacilityAddParameters(carrierOf(equip), facRate, portSpec);
    }

    public List getEditableFacilityParameters(EquipmentI equip, FacilityRateI facRate) {
        return getOTNDataWrapper().getFacilityEditParameters(carrierOf(equip), equip, facRate);
    }

    public List getEditableFacilityParameters(EquipmentI equip, FacilityRateI facRate, String portSpec) {
        return getOTNDataWrapper().getFacilityEditParameters(carrierOf(equip), equip, facRate, portSpec);
    }

    public List<ConstantI> getEditableMandatoryFacilityParameters(EquipmentI equip, FacilityRateI facRate) {
        return facilityList(equip, facRate, "EDIT_MANDATORY_PARAMETERS");
    }

    public List<ConstantI> getAddableMandatoryFacilityParameters(EquipmentI equip, FacilityRateI facRate) {
        return facilityList(equip, facRate, "ADD_MANDATORY_PARAMETERS");
    }

    public List<ConstantI> getAddableAdvancedFacilityParameters(EquipmentI equip, FacilityRateI facRate) {
        return facilityList(equip, facRate, "ADD_ADVANCED_PARAMETERS");
    }

    public List<ConstantI> getEditableFacilityAdvParameters(EquipmentI equip, FacilityRateI facRate) {
        return facilityList(equip, facRate, "EDIT_ADVANCED_PARAMETERS");
    }

    public List getEditableFacilityParametersForISS(EquipmentI equip, FacilityRateI facRate, String portSpec) {
        // A port spec selects a suffixed list, such as ISS_EDIT_PARAMETERS_<spec>. Unlike
        // getNonOTM_MappingFacRates, there is no fallback to the plain list when that list is
        // empty.
        return facilityList(equip, facRate, "ISS_EDIT_PARAMETERS" + (portSpec == null ? "" : "_" + portSpec));
    }

    public List getEditableFacilityISSAdvParameters(EquipmentI equip, FacilityRateI facRate, String portSpec) {
        return facilityList(equip, facRate, "ISS_EDIT_ADVANCED_PARAMETERS" + (portSpec == null ? "" : "_" + portSpec));
    }

    public List getTRControlFacilityParameters(EquipmentI equip, FacilityRateI facRate, String portSpec) {
        return facilityList(equip, facRate, "TRCONTROL_PARAMETERS" + (portSpec == null ? "" : "_" + portSpec));
    }

    public List getPMFacilityParameters(EquipmentI equip, FacilityRateI facRate) {
        return facilityList(equip, facRate, "PM_PARAMETERS");
    }

    public List getRangesFacilityParameters(EquipmentI equip, FacilityRateI facRate) {
        return getOTNDataWrapper().getFacilityRangeParameters(carrierOf(equip), facRate, null);
    }

    /** The ranges parameters of the facility of the AID: those of its port. */
    public List getRangesFacilityParameterPortBasis(EquipmentI equip, FacilityRateI facRate, String aid) {
        FacilityI facility = equipmentModel.getFacilityModel().getFacility(aid);
        // The port number of a known facility selects its port's ranges. An unknown AID passes
        // null, which gives the same lookup as getRangesFacilityParameters.
        String port = facility == null ? null : Integer.toString(facility.getId().getPort());
        return getOTNDataWrapper().getFacilityRangeParameters(carrierOf(equip), facRate, port);
    }

    public List getEditableRangesParam(EquipmentI equip, FacilityRateI facRate, String portSpec) {
        return getOTNDataWrapper().getEditableRangeParam(carrierOf(equip), facRate, portSpec);
    }

    public List<ConstantI> getRangeableNumberSplParams(EquipmentI equip, FacilityRateI facRate) {
        return facilityList(equip, facRate, "RANGEABLE_NUMBER_SPECIAL_PARAMETERS");
    }

    public List<ConstantI> getTrafficImpactingParameters(EquipmentI equip, FacilityRateI facRate) {
        return getOTNDataWrapper().getTrafficImpactingParameters(carrierOf(equip), facRate, this);
    }

    public List getAddableProtocolValue(EquipmentI equip, FacilityRateI facRate) {
        Object domain = getDomainForFacilityParameter(equip, facRate, new Constant("PROTOCOL"), null);
        // Only a List domain is returned; any other kind of domain, or null, gives a new empty
        // list.
        return domain instanceof List ? (List) domain : new ArrayList();
    }

    public List getParamUnsupportedPECS(EquipmentI editEquip, final FacilityRateI facRate, final String paramKey) {
        return getOTNDataWrapper().getParamUnsupportedPECS(editEquip, facRate, paramKey, this);
    }

    public List getParamValueUnsupportedPECS(EquipmentI equip, FacilityRateI facRate, final String paramKey,
            String paramValue, EquipmentFacilityModelI model) {
        return getOTNDataWrapper().getParamValueUnsupportedPECS(equip, facRate, paramKey, paramValue, model);
    }

    public Object getDomainForFacilityParameter(EquipmentI equip, FacilityRateI facRate, final ConstantI param,
            String portSpec) {
        return getOTNDataWrapper().getFacilityDomainAsList(carrierOf(equip), equip, facRate, param.getKey(), portSpec);
    }

    /** The ISS domain of the parameter: that of the port protection when the NE gives one. */
    public Object getDomainForISSFacilityParameter(EquipmentI equip, FacilityRateI facRate, ConstantI param,
            String facilityAid, String portProt) {
        // The port protection domain is used only when it is a non-empty Domain. Otherwise,
        // including when portProt is null, the plain domain without a port spec is returned.
        // facilityAid is not used.
        Object domain = portProt == null ? null
                : getOTNDataWrapper().getFacilityDomain(carrierOf(equip), equip, facRate, param.getKey(), portProt);
        if (domain instanceof Domain && ((Domain) domain).size() > 0) {
            return domain;
        }
        return getDomainForFacilityParameter(equip, facRate, param, null);
    }

    public ConstantI getDefaultFacilityParameter(EquipmentI equip, FacilityRateI facRate, final ConstantI param,
            String portSpec) {
        return getOTNDataWrapper().getDefaultFacilityParameter(carrierOf(equip), equip, facRate, param, portSpec);
    }

    public List getFacilityColumnData(EquipmentI equip, FacilityRateI facRate, String portSpec) {
        return equipmentModel.getFacilityColumnData(equip, facRate, portSpec);
    }

    /** The test signals of the facility's integrated test set. */
    public Domain getTestableTypes(EquipmentI equip, final FacilityRateI facRate) {
        Object domain = getOTNDataWrapper().getFacilityDomain(carrierOf(equip), equip, facRate, "TSTSIG", null);
        // Falls back to the adapter's default domain when the TSTSIG domain is missing or is not a
        // Domain.
        return domain instanceof Domain ? (Domain) domain : getAdapter().defaultDomain;
    }

    public PrimaryStateI convertToPrimaryState(final ConstantI osst) {
        if (osst == null) {
            return null;
        }
        Domain states = getAdapter().getPrimaryStates();
        String key = osst.getKey();
        // An exact key match wins first.
        if (states.find(key) instanceof PrimaryStateI) {
            return (PrimaryStateI) states.find(key);
        }
        // Otherwise the first listed state whose key followed by a dash begins the given key is
        // used; for example, IS-ANR maps to IS when IS is listed.
        for (ConstantI state : states.getValues()) {
            if (key.startsWith(state.getKey() + "-") && state instanceof PrimaryStateI) {
                return (PrimaryStateI) state;
            }
        }
        // An unknown state gets a new PrimaryState that uses the key for all its names. It counts
        // as in service when the key starts with IS.
        return new com.jalnovel.optical.viking.util.PrimaryState(key, key, key, key.startsWith("IS"));
    }

    public boolean isApplySupportedWithAddFacility(EquipmentI equip, String portspec) {
        // A null port spec becomes the text "null". Apply is supported unless the carrier lists
        // the port spec under NO_APPLY_ON_ADD.
        return !listsKey(equipmentList(carrierOf(equip), "NO_APPLY_ON_ADD"), String.valueOf(portspec));
    }

    /** The number of sub-ports a port of the rate has on the equipment. */
    public int getSubPortCount(EquipmentI equip, FacilityRateI facRate) {
        // The count is raw text under the EQUIPMENT path, not the OTN path that facilityList uses.
        // Missing or non-numeric text gives 0.
        String count = getAdapter().getRawValue(EQUIPMENT + carrierOf(equip).getType().getKey() + FACILITY_LEVEL
                + facRate.getKey() + "/SUBPORTS");
        try {
            return count == null ? 0 : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The sub-ports of a port of the rate, from 1 to their number. */
    public List<ConstantI> getAllSubPortsDeatil(EquipmentI equip, FacilityRateI facilityRate) {
        List<ConstantI> subPorts = new ArrayList<ConstantI>();
        // The count is read again on each pass of the loop. A count of 4 gives the keys 1, 2, 3
        // and 4, and a count of 0 gives an empty list.
        for (int i = 1; i <= getSubPortCount(equip, facilityRate); i++) {
            subPorts.add(new Constant(Integer.toString(i)));
        }
        return subPorts;
    }

    /** The facilities of the rate on the equipment that can carry an add/drop facility. */
    public Set<FacilityI> getADSupFacilities(EquipmentI equipment, FacilityRateI supportingRate) {
        FacilityI[] facilities = equipment.getFacilities(supportingRate);
        // A null array gives an empty set. The linked set keeps the equipment's order and drops
        // duplicates.
        return new LinkedHashSet<FacilityI>(facilities == null ? Collections.<FacilityI> emptyList() : Arrays.asList(facilities));
    }

    public String[] getHelpReference() {
        return viking.getHelpReference();
    }

    /** The help topic of a facility dialog (the tag) for the rate or equipment given. */
    public String getHelpTag(Object item, final int tagId) {
        // A tag outside the table gives an empty topic. For example, rate key OC48 with tag 2
        // gives sm.ome.facility.oc48.edit, and tag 0 gives a name that ends in a dot.
        String topic = tagId >= 0 && tagId < HELP_TOPICS.length ? HELP_TOPICS[tagId] : "";
        String key = item instanceof FacilityRateI ? ((FacilityRateI) item).getKey()
                : item instanceof EquipmentI ? ((EquipmentI) item).getType().getKey() : String.valueOf(item);
        return "sm.ome.facility." + key.toLowerCase() + "." + topic;
    }

    // ------------------------------------------------------------------
    // Other models
    // ------------------------------------------------------------------

    public OTSModel getOTSModel() {
        // A model given at construction wins; otherwise the shelf model's OTS model is looked up
        // on each call.
        return otsModel != null ? otsModel : getShelfModel().getOTSModel();
    }

    public OtsSlotSequencingModel initializeOtsSlotSeqModel() {
        // Returns the model given at construction, which may be null; nothing is initialized here.
        return otsSlotSeqModel;
    }

    public PhotonicProfilesTxRxModel getPhotonicProfileTxRxModel() {
        return txRxModel;
    }

    public DefaultBoundedRangeModel getProgressModel() {
        return progressModel;
    }

    public void setPollingState(boolean state) {
        polling = state;
    }

    public boolean isPolling() {
        return polling;
    }

    // ------------------------------------------------------------------
    // Facility requests
    // ------------------------------------------------------------------

    /**
     * Adds facilities of one type (ENT-type for each AID of the list), each retrieved then.
     *
     * @param facType the TL1 type of the facilities
     * @param aids their AIDs
     * @param family the facility family
     */
    public void addFacility(final FacilityControllerI facCtrlrI, EquipmentTypeI equipType, final String facType,
            final List aids, int family, Map addParams, final FacilityRateI[] faccilityRates) {
        // The bar runs from 0 to the number of AIDs. Each progress report moves it one step, and
        // the end of the add sets it full.
        progressModel.setRangeProperties(0, 0, 0, aids.size(), false);
        execute(new AddFacRetreiveOperation(viking, facType, aids, family, addParams, new ArrayList(0), equipmentModel),
                new Result() {
                    void done(final boolean completed, final Object result) {
                        progressModel.setValue(progressModel.getMaximum());
                        RefreshMultipleOperation reads = new RefreshMultipleOperation(viking);
                        // Facilities are read back only after a completed add, and only for rates
                        // whose command verb equals the added type. Each AID is read on its own as
                        // a single-facility refresh, so when no rate matches the batch is empty.
                        for (FacilityRateI rate : completed && faccilityRates != null ? faccilityRates : new FacilityRateI[0]) {
                            for (Object aid : rate.getCommandVerb().equals(facType) ? aids : new ArrayList()) {
                                RefreshFacOperation read = new RefreshFacOperation(viking, equipmentModel, "", aid.toString(),
                                        new FacilityRateI[] {rate});
                                read.setSingleFacilityRefresh(true);
                                reads.addOperation(read);
                            }
                        }
                        // the add is told once its facilities are read back, so that the controller shows them
                        execute(reads, new Result() {
                            void done(boolean read, Object readResult) {
                                if (eqpFacController != null) {
                                    // completed and result are those of the add itself, not of the
                                    // read back.
                                    eqpFacController.postAddFacility(facCtrlrI, completed, result);
                                }
                            }
                        });
                    }
                });
    }

    /** Adds a child facility (ENT-cctType) in the facility of the AID, then retrieves it. */
    public void addChildFacility(final FacilityControllerI facCtrlrI, EquipmentTypeI provisionedType,
            String containmentAid, String cctType, Map paramMap) {
        execute(new AddChildFacRetreiveOperation(viking, cctType, containmentAid, paramMap, equipmentModel), new Result() {
            void done(boolean completed, Object result) {
                if (eqpFacController != null) {
                    eqpFacController.postAddChildFacility(facCtrlrI, completed, result);
                }
            }
        });
    }

    /**
     * Edits facilities of one type (ED-type for each AID of the list), each retrieved then.
     *
     * @param facType the TL1 type of the facilities
     * @param aids their AIDs
     * @param family the facility family
     */
    public void editFacility(FacilityControllerI facCtrlrI, EquipmentTypeI equipType, String facType, List aids,
            int family, Map addParams, FacilityRateI[] faccilityRates, final FacProvPanel sourcePanel) {
        // Both panel overloads behave alike; the equipment type, the rates and the panel are not
        // used.
        editFacilities(facCtrlrI, facType, aids, family, addParams);
    }

    public void editFacility(FacilityControllerI facCtrlrI, EquipmentTypeI equipType, String facType, List aids,
            int family, Map addParams, FacilityRateI[] faccilityRates, final FacProvPanelFx sourcePanel) {
        editFacilities(facCtrlrI, facType, aids, family, addParams);
    }

    private void editFacilities(final FacilityControllerI facCtrlrI, String facType, List aids, int family, Map params) {
        progressModel.setRangeProperties(0, 0, 0, aids.size(), false);
        execute(new EditFacRetreiveOperation(viking, facType, aids, family, params, equipmentModel), new Result() {
            void done(boolean completed, Object result) {
                progressModel.setValue(progressModel.getMaximum());
                if (eqpFacController != null) {
                    eqpFacController.postEditFacility(facCtrlrI, completed, result);
                }
            }
        });
    }

    /**
     * Edits facilities with parameters of their own: the data is the rate of the facilities, the
     * extra the list of maps of an AID to its parameters.
     */
    public void editFacility(FacilityControllerI controller, Object data, Object extra) {
        FacilityRateI rate = (FacilityRateI) data;
        // The casts are unchecked: data must be a FacilityRateI and extra a list of maps,
        // otherwise a ClassCastException is thrown here or later.
        editEach(controller, rate, (List<Map<String, Map>>) extra);
    }

    /** Edits each facility of the rate with its parameters (a list of maps of an AID to its parameters). */
    public void editFacility(FacilityControllerI facCtrlrI, EquipmentTypeI equipType, FacilityRateI facRate, List paramMap) {
        editEach(facCtrlrI, facRate, (List<Map<String, Map>>) paramMap);
    }

    private void editEach(final FacilityControllerI facCtrlrI, FacilityRateI rate, List<Map<String, Map>> facilities) {
        // The bar's maximum is the number of facility maps, one step per map.
        progressModel.setRangeProperties(0, 0, 0, facilities.size(), false);
        execute(new EditMultiFacOperation(viking, equipmentModel, rate.getCommandVerb(), rate.getFamily(), facilities),
                new Result() {
                    void done(boolean completed, Object result) {
                        progressModel.setValue(progressModel.getMaximum());
                        if (eqpFacController != null) {
                            eqpFacController.postEditFacility(facCtrlrI, completed, result);
                        }
                    }
                });
    }

    /**
     * Retrieves facilities again; the extra is the slot, the AID and the rates to retrieve. The
     * facility controller is told, with the data given as the key.
     */
    public void refreshFac(final FacilityControllerI facCtrlrI, final Object data, Object extra) {
        List params = (List) extra;
        // params must hold, in this order, the slot (turned into text, so null becomes "null"),
        // the AID as a String, and a FacilityRateI array.
        execute(new RefreshFacOperation(viking, equipmentModel, String.valueOf(params.get(0)), (String) params.get(1),
                (FacilityRateI[]) params.get(2)), new Result() {
                    void done(final boolean completed, final Object result) {
                        // The facility controller is called on the Swing event thread, whatever
                        // thread ends the operation. Unlike the other requests, the facility
                        // controller gets the result directly, not through the application
                        // controller.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                facCtrlrI.postFacRefreshed(data, completed, result);
                            }
                        });
                    }
                });
    }

    /** Deletes the facility of the AID (DLT-type of the rate), each AID of the parameter list with it. */
    public void deleteFacility(final FacilityControllerI facCtrlrI, EquipmentTypeI equipType, final String facAid,
            List paramMap) {
        FacilityI facility = equipmentModel.getFacilityModel().getFacility(facAid);
        List aids = new ArrayList();
        // The OTN delete dialog gives the facility type with the AIDs in the list; the others an AID.
        if (paramMap == null || paramMap.isEmpty()) {
            aids.add(facAid);
        }
        if (paramMap != null) {
            for (Object aid : paramMap) {
                if (!aids.contains(aid.toString())) {
                    aids.add(aid.toString());
                }
            }
        }
        // The delete verb comes from the rate of a known facility. An unknown AID uses the text
        // before its first dash, so OC48-1-2-1 gives OC48.
        String facType = facility != null ? facility.getRate().getCommandVerb() : facAid.split("-")[0];
        if (eqpFacController != null) {
            // The controller is told the delete has started before the operation is run.
            eqpFacController.deleteFacilityInProgress(facCtrlrI);
        }
        execute(new DeleteMultiFacOperation(viking, equipmentModel, facType, aids), new Result() {
            void done(boolean completed, Object result) {
                if (eqpFacController != null) {
                    eqpFacController.postDeleteFacility(facCtrlrI, completed, result);
                }
            }
        });
    }

    /** Puts the facility in service: its primary state edited to IS. */
    public void operateFacility(final FacilityControllerI facCtrlrI, EquipmentTypeI equipType, final String facAid,
            List paramMap) {
        changeState(facAid, TL1_IS, new Result() {
            void done(boolean completed, Object result) {
                if (eqpFacController != null) {
                    eqpFacController.postOperateFacility(facCtrlrI, completed, result);
                }
            }
        });
    }

    /** Takes the facility out of service: its primary state edited to OOS-MA. */
    public void releaseFacility(final FacilityControllerI facCtrlrI, EquipmentTypeI equipType, final String facAid,
            List paramMap) {
        changeState(facAid, TL1_OOS, new Result() {
            void done(boolean completed, Object result) {
                if (eqpFacController != null) {
                    eqpFacController.postReleaseFacility(facCtrlrI, completed, result);
                }
            }
        });
    }

    private void changeState(String facAid, String state, Result result) {
        FacilityI facility = equipmentModel.getFacilityModel().getFacility(facAid);
        // The verb comes from the same source as in deleteFacility, and an unknown facility gets
        // family 0.
        String facType = facility != null ? facility.getRate().getCommandVerb() : facAid.split("-")[0];
        int family = facility != null ? facility.getRate().getFamily() : 0;
        // Only PRIMARY_STATE is edited, through a fixed single-entry map.
        Map<String, ConstantI> params = Collections.<String, ConstantI> singletonMap("PRIMARY_STATE", new Constant(state));
        execute(new EditFacRetreiveOperation(viking, facType, Collections.singletonList(facAid), family, params,
                equipmentModel), result);
    }

    /** Runs the operation on the equipment model; the result is told when it ends. */
    private void execute(Operation operation, final Result result) {
        // The listener removes itself at whichever ending comes, so each Result is called only
        // once.
        operation.add(new CommandListenerI() {
            public void operationCompleted(Operation op, Object userObject) {
                op.remove(this);
                result.done(true, userObject);
            }

            public void operationFailed(Operation op, OperationError error, Object userObject) {
                op.remove(this);
                // A failure reports the error's user text, or the user object when there is no
                // error.
                result.done(false, error == null ? userObject : error.userErrorText);
            }

            public void operationCancelled(Operation op, Object userObject) {
                op.remove(this);
                result.done(false, null);
            }

            public void operationProgress(Operation op, String progress, Object userObject) {
                // Steps the shared bar by one, capped at its maximum, so extra progress reports
                // cannot overrun it.
                progressModel.setValue(Math.min(progressModel.getValue() + 1, progressModel.getMaximum()));
            }

            public void operationStarted(Operation op, Object userObject) {
            }
        });
        // The listener is attached before the operation is handed to the equipment model, so no
        // ending is missed.
        equipmentModel.execute(operation);
    }

    /** What is done when a request ends. */
    private abstract static class Result {
        abstract void done(boolean completed, Object result);
    }

    public void cleanUp() {
        // Detaches the event listener first, so no more events reach the controller, and then
        // releases EFPUtils.
        enableEvents(false);
        efpUtils.cleanUp();
    }

    /** A number between a minimum and a maximum, with a number of decimal places. */
    abstract static class NumericRange {

        private final double minValue;

        private final double maxValue;

        private final int decPlaces;

        private final boolean supportsNegative;

        NumericRange(String minValue, String maxValue, String decPlaces, boolean supportsNegative) {
            // The texts are parsed at once: a malformed number throws NumberFormatException, and a
            // null decPlaces throws NullPointerException.
            this.minValue = Double.parseDouble(minValue);
            this.maxValue = Double.parseDouble(maxValue);
            this.decPlaces = Integer.parseInt(decPlaces.trim());
            this.supportsNegative = supportsNegative;
        }

        public double getMinValue() {
            return minValue;
        }

        public double getMaxValue() {
            return maxValue;
        }

        public int getDecPlaces() {
            return decPlaces;
        }

        public boolean isSupportsNegative() {
            return supportsNegative;
        }
    }

    public static class RangedNumericParameter extends NumericRange {

        public RangedNumericParameter(String minValue, String maxValue, String decPlaces, boolean supportsNegative) {
            super(minValue, maxValue, decPlaces, supportsNegative);
        }
    }

    /** A ranged number that also takes special values outside its range. */
    public static class RangedNumericSpecialParameter extends NumericRange {

        public RangedNumericSpecialParameter(String minValue, String maxValue, String decPlaces,
                boolean supportsNegative) {
            super(minValue, maxValue, decPlaces, supportsNegative);
        }
    }

    /** A time in seconds between a minimum and a maximum. */
    public static class RangedNumericTimeParameter {

        private final double minValue;

        private final double maxValue;

        public RangedNumericTimeParameter(String minValue, String maxValue) {
            this.minValue = Double.parseDouble(minValue);
            this.maxValue = Double.parseDouble(maxValue);
        }

        public double getMinValue() {
            return minValue;
        }

        public double getMaxValue() {
            return maxValue;
        }
    }

    /** A hexadecimal number, given by its length or by its minimum and maximum. */
    public static class RangedNumericHexaDecimalParameter {

        private final int maxLength;

        public RangedNumericHexaDecimalParameter(String maxLength) {
            this.maxLength = Integer.parseInt(maxLength.trim());
        }

        public RangedNumericHexaDecimalParameter(String minValue, String maxValue) {
            // The length of the longer trimmed bound text; for example, 0 and FFFF give 4, and two
            // nulls give 0.
            this.maxLength = Math.max(minValue == null ? 0 : minValue.trim().length(),
                    maxValue == null ? 0 : maxValue.trim().length());
        }

        public int getMaxLength() {
            return maxLength;
        }
    }

    public static class RangedIPAddressParameter {

        private final String defaultValue;

        private final boolean zeroSupported;

        private final boolean ipVersion4;

        public RangedIPAddressParameter(String defaultValue, boolean zeroSupported, boolean ipVersion4) {
            this.defaultValue = defaultValue;
            this.zeroSupported = zeroSupported;
            this.ipVersion4 = ipVersion4;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public boolean isZeroSupported() {
            return zeroSupported;
        }

        public boolean isIpVersion4() {
            return ipVersion4;
        }
    }

    /** A text of at most a number of characters, without some characters. */
    public static class RangedStringParameter {

        private final int maxLength;

        /**
         * Starts as an empty array, so getRestrictedChars returns null only if setRestrictedChars
         * was given null.
         */
        private char[] restrictedChars = new char[0];

        public RangedStringParameter(String maxLength) {
            // The text is trimmed, so " 32 " gives 32; non-numeric text throws
            // NumberFormatException.
            this.maxLength = Integer.parseInt(maxLength.trim());
        }

        public int getMaxLength() {
            return maxLength;
        }

        public char[] getRestrictedChars() {
            return restrictedChars;
        }

        public void setRestrictedChars(char[] restrictedChars) {
            this.restrictedChars = restrictedChars;
        }
    }

    /** A value picked from a list that can be searched. */
    public static class SearchAbleAttributeParameter {

        private final List list;

        public SearchAbleAttributeParameter(List list) {
            // Keeps the caller's list itself, and getList returns that same list.
            this.list = list;
        }

        public List getList() {
            return list;
        }
    }
}

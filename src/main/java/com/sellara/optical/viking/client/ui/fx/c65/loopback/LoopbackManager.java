/*
 * Builds the lists behind the loopback and primary-state menus for a selected shelf-view element,
 * and opens the dialogs that change those states. initiateController must run first: it reads the
 * AID, network element and Viking from a CNEContainer, fills the shelf, slot, port and card-type
 * fields, and creates the SLVFacilityController and its factory. setValueForPrimaryStateChange
 * then fills the shared SLVLoopbackModel with in-service, out-of-service and loopback-active
 * facilities through getFacilities, getMatchingFacilitiesForPrimaryState and removeFacilities.
 * That scan also sets eqpFacModel and records loopback-capable facilities, which
 * setValueForLoopbackChange and getTestSupported read next to sort facilities into operate and
 * release loopback lists. The launch and show methods build a StateChangeController and either run
 * a single change directly or show a Swing dialog holding a JavaFX grid.
 */
package com.sellara.optical.viking.client.ui.fx.c65.loopback;

import static com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackConstant.*;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityController;
import com.sellara.optical.viking.client.app.shelflevelviewfxLoopback.SLVLoopbackModel;
import com.sellara.optical.viking.client.app.shelflevelviewfxLoopback.StateChangeController;
import com.sellara.optical.viking.client.app.shelflevelviewfxLoopback.StateChangePanelModel;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CContainer;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.sellara.optical.viking.widgets.GenericEditPanel;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.MainTestFunctionController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.layout.GridPane;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class LoopbackManager extends FacilityControllerAdapter {

    /**
     * Shared model whose lists this class fills; the four-argument getTestSupported replaces it
     * with the model it is given.
     */
    SLVLoopbackModel sLVLoopbackModel;
    /**
     * Set only in initiateController, and only when the network element is a C65NE; getEquipModel
     * returns null without it, and both show methods dereference it, so they need it set.
     */
    private Viking viking = null;
    /**
     * Created only when viking is set; getMatchingFacilitiesForPrimaryState and removeFacilities
     * read the equipment-facility model through it.
     */
    SLVFacilityController slvFacilityController = null;
    /**
     * AID of the selected element; it keeps its earlier value when initiateController gets an
     * element that is not a CNEContainer.
     */
    private CAID aid = null;
    private CNE ne = null;

    /**
     * Rebuilt for each loopback-capable facility in getTestSupported and for each loopback dialog;
     * it supplies the loopback directions a facility allows.
     */
    private MainTestFunctionController mainTestFunctionController = null;
    /**
     * Facility being handled, carried between calls; showSLVFxPrimaryStateChangeDialog keeps it
     * when it is in the new list.
     */
    FacilityI currentFac = null;
    JPanel mainJPanel = new JPanel();
    final JFXPanel fxPanel = new JFXPanel();
    /**
     * Set together with slvFacilityController; getTestSupported and both launch methods do nothing
     * while it is null.
     */
    private FacilityControllerFactory fact;
    /**
     * Shelf, slot, sub-slot and port taken from the AID, with -1 meaning the component is absent
     * or negative; getTestSupported joins them into an equipment id.
     */
    int shelfNumber = -1;
    int slotNumber = -1;
    int subSlotNumber = -1;
    int portNumber = -1;
    /**
     * Text of the AID type, used as the first part of the equipment id; empty when there is no AID
     * or no type.
     */
    String cardType = "";
    /**
     * Dialog of the last multi-facility state change; dispose closes it.
     */
    JBusyDialog currentRightClickSLVFxShowFacilitiesDialog = null;
    /**
     * Assigned only by getMatchingFacilitiesForPrimaryState, so that scan must run before
     * getTestSupported or either show method reads the session from it.
     */
    EquipmentFacilityModelI eqpFacModel;

    /**
     * Adopts the caller's model and derives the AID, Viking and controllers from element at once.
     */
    public LoopbackManager(CElement element, SLVLoopbackModel theLoopbackModel) {
        sLVLoopbackModel = theLoopbackModel;
        initiateController(element);
    }

    /**
     * Leaves aid, viking, slvFacilityController and fact null until initiateController is called,
     * so until then getEquipModel returns null and getTestSupported(list, type) finds no
     * equipment.
     */
    public LoopbackManager() {
        sLVLoopbackModel = new SLVLoopbackModel();
    }

    // Checks whether the facility rate is CHC
    private boolean isCHCFacility(FacilityI curfac) {
        // A facility with no rate is not CHC; the rate key must equal CHC exactly.
        if ((curfac.getRate() != null) && (curfac.getRate().getKey().equals("CHC"))) {
            return true;
        }
        return false;
    }

    /*
     * Method to know the CAID, Equipment & Facilty
     */
    public void initiateController(CElement element) {

        // Only a CNEContainer sets aid, ne and viking; any other element leaves the earlier values
        // in place, and setValues below then re-reads the older AID.
        if (element instanceof CNEContainer) {
            CNEContainer neContainer = (CNEContainer) element;
            aid = neContainer.getAID();
            if (aid != null) {
                ne = neContainer.getNE();

                VikingEquipmentI equip = neContainer.getParent().getProperty("Object", VikingEquipment.class);
                if (neContainer.getProvisioned() != null) {
                    equip = neContainer.getProvisioned().getProperty("Object", VikingEquipment.class);
                }
                if (ne instanceof C65NE) {
                    viking = ((C65NE) ne).getViking();
                    if (viking != null) {
                        // Publishes the original AID text under SELECTED_AID in the Viking product
                        // properties before the controller is built.
                        viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
                    }
                }
            }

        }
        // setting value
        setValues();
        // viking is only assigned when ne is a C65NE, and the cast below relies on that; when
        // viking is null the controller and factory keep whatever values they already had.
        if (viking != null) {
            slvFacilityController = new SLVFacilityController(viking, ((C65NE) ne).getSecurity());
            fact = slvFacilityController.getFacilityControllerFactory();
        }
    }

    /*
     * Setting values using on top of tree table AID
     */
    public void setValues() {

        // Reset first, so an AID with fewer or negative components leaves -1 rather than values
        // from an earlier element.
        shelfNumber = -1;
        slotNumber = -1;
        subSlotNumber = -1;
        portNumber = -1;
        cardType = "";
        // No AID leaves every number at -1 and the card type empty.
        if (null == aid) {
            return;
        }
        // AID integer 0 is the shelf, 1 the slot and 2 the port; subSlotNumber is not filled here.
        // Example: integers 1, 3, -1 give shelf 1, slot 3 and port -1.
        if (Integer.valueOf(aid.getInteger(0)).intValue() >= 0) {
            shelfNumber = aid.getInteger(0);
        }
        if (aid.getInteger(1) >= 0) {
            slotNumber = aid.getInteger(1);
        }
        if (aid.getInteger(2) >= 0) {
            portNumber = aid.getInteger(2);
        }

        // The card type is the text of the AID type; it becomes the prefix of the id built in
        // getTestSupported.
        if ((null != aid) && (null != aid.getType())) {
            cardType = (aid.getType()).toString();
        }
    }

    /*
     * launching primary state change
     */
    public void setValueForPrimaryStateChange(CElement element) {

        // Clear the model
        sLVLoopbackModel.setFacilityListClear();

        // Three scans of the same element: all matching facilities, then in-service ones, then
        // out-of-service ones; each scan also appends to the model's loopback-capable list.
        sLVLoopbackModel.getMatchingFacilities()
                .addAll(getFacilities(LoopbackManagerI.APP_LAUNCH_NAME.PRIMARY_STATE, element));
        // facility in service
        sLVLoopbackModel.getMatchingISFacilities()
                .addAll(getFacilities(LoopbackManagerI.APP_LAUNCH_NAME.PRIMARY_STATEIS, element));
        // removeFacilities edits the IS list in place and returns that same list.
        removeFacilities(sLVLoopbackModel.getMatchingISFacilities(), element);
        // facility in out of service
        sLVLoopbackModel.getMatchingOOSFacilities()
                .addAll(getFacilities(LoopbackManagerI.APP_LAUNCH_NAME.PRIMARY_STATEOOS, element));
        // The OOS list is copied into a checked list so removeFacilities can filter the copy while
        // the full OOS list stays for the loopback split below.
        sLVLoopbackModel.getMatchingOOSCheckedFacilities().addAll(sLVLoopbackModel.getMatchingOOSFacilities());
        // Same in-place pattern as above: the checked OOS list is filtered by removeFacilities.
        removeFacilities(sLVLoopbackModel.getMatchingOOSCheckedFacilities(), element);

        // Moves loopback-active facilities from the OOS list to the loopback list, stepping count
        // back after each removal. Example: OOS [A active, B] moves A at index 0, leaving [B];
        // count goes to -1 and then 0, so B is still checked.
        if (!sLVLoopbackModel.getMatchingOOSFacilities().isEmpty()) {
            for (int count = 0; count < sLVLoopbackModel.getMatchingOOSFacilities().size(); count++) {

                if (sLVLoopbackModel.getMatchingOOSFacilities().get(count).getSecondaryState().toString()
                        .contains(LoopbackConstant.ACTIVE_LOOPBACK)) {
                    sLVLoopbackModel.getMatchingLoopBackFacilities()
                            .add(sLVLoopbackModel.getMatchingOOSFacilities().get(count));
                    sLVLoopbackModel.getMatchingOOSFacilities()
                            .remove(sLVLoopbackModel.getMatchingOOSFacilities().get(count));
                    // the next element moved into this index
                    count--;

                }
            }
        }

    }

    /*
     * launching Loopback change
     */
    public void setValueForLoopbackChange(CElement element) {

        // Clear the loopback model
        sLVLoopbackModel.setLoopbackFacilityListClear();
        // Facilities held in the loopback list are added back to the OOS list, so getTestSupported
        // below also sees them and can offer their release.
        if (sLVLoopbackModel.getMatchingLoopBackFacilities().size() > 0) {
            sLVLoopbackModel.getMatchingOOSFacilities().addAll(sLVLoopbackModel.getMatchingLoopBackFacilities());

        }
        // Loopback-capable facilities found during the primary-state scans are added unless
        // already present, which also drops the repeats that the three scans can leave. Example: a
        // supports list [E, E] with an OOS list [] adds E once.
        if (sLVLoopbackModel.getFacilitySupportsLoopback().size() > 0) {
            for (int count = 0; count < sLVLoopbackModel.getFacilitySupportsLoopback().size(); count++) {
                if (!(sLVLoopbackModel.getMatchingOOSFacilities()
                        .contains(sLVLoopbackModel.getFacilitySupportsLoopback().get(count)))) {
                    sLVLoopbackModel.getMatchingOOSFacilities()
                            .add(sLVLoopbackModel.getFacilitySupportsLoopback().get(count));
                }
            }
        }
        // Runs only when some OOS or loopback-capable facility exists; getTestSupported then fills
        // the operate and release lists.
        if (sLVLoopbackModel.getMatchingOOSFacilities().size() > 0) {
            getTestSupported(sLVLoopbackModel.getMatchingOOSFacilities(),
                    LoopbackConstant.STRING_OPERATE_FACILITY_LOOPBACK);
        }
    }

    /**
     * Scans the facilities of one equipment, keeps those whose editable parameters include
     * PRIMARY_STATE, and splits them by whether they are in service; primaryState picks the IS
     * list, the OOS list, or both. As side effects it sets eqpFacModel and the MT flag in the
     * model's utilities, and appends loopback-capable facilities to the loopback model. The
     * facilities come from element's CFacility children.
     */
    private List<FacilityI> getMatchingFacilitiesForPrimaryState(VikingEquipmentI eqp, int thePortNumber,
            LoopbackManagerI.APP_LAUNCH_NAME primaryState, CElement element) {

        List<FacilityI> matchingFacIS = new ArrayList<FacilityI>();
        List<FacilityI> matchingFacOOS = new ArrayList<FacilityI>();

        if (eqp != null) {
            List<CFacility> facilities = (element instanceof CContainer
                    ? ((CContainer) element).getElements(CFacility.class, false) : null);
            // Groups the element's facilities by rate so they can be emitted in the equipment
            // type's rate order; a facility with no backing FacilityI object is skipped.
            HashMap<FacilityRateI, List<FacilityI>> facMap = new HashMap<FacilityRateI, List<FacilityI>>();
            for (CFacility facility : facilities) {

                FacilityI f = facility.getProperty("Object", FacilityI.class);
                if (f != null) {
                    List<FacilityI> facs = facMap.get(f.getRate());
                    if (facs == null) {
                        facs = new ArrayList<FacilityI>();
                        facMap.put(f.getRate(), facs);
                    }
                    facs.add(f);

                }

            }
            ArrayList<FacilityI> facArray = new ArrayList<FacilityI>();
            // The order follows the equipment type's associated rates, and facilities of any other
            // rate are left out. Example: associated rates [PTP, OTUTTP] and facilities OTUTTP-1,
            // PTP-1 give [PTP-1, OTUTTP-1].
            FacilityRateI facilityRates[] = eqp.getType().getAssociatedFacilityRate();
            for (FacilityRateI facilityRate : facilityRates) {
                List<FacilityI> list = facMap.get(facilityRate);
                if ((list != null) && !list.isEmpty()) {
                    facArray.addAll(list);
                }
            }
            // Stores the model in the field that getTestSupported and the show methods read later.
            eqpFacModel = slvFacilityController.getEqpFacModel();
            List params;
            // For each facility, params becomes its editable parameter list; that list matters
            // here only because a facility is placed in a list just when it holds a PRIMARY_STATE
            // entry.
            for (int currentItem = 0; currentItem < facArray.size(); currentItem++) {
                FacilityRateI facRate = facArray.get(currentItem).getRate();
                // In POTS mode the parameter lists come from the OTN data wrapper, and the
                // equipment type and rate pick the variant.
                if ("POTS".equals(eqpFacModel.getMode(eqp))) {
                    if (eqp.getType().isPluggable()) {
                        // A pluggable is described together with its carrier equipment, and the
                        // checks below test the carrier's type key.
                        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                        params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp,
                                facRate);
                        // For PTP on a 100GOCI or 40GOCI carrier, the SERVICETYPE of the first
                        // family-119 facility picks the ETH100GPKT or ETH40G variant; any other
                        // service type keeps the default list.
                        if (("100GOCI".equals(carrierEqp.getType().getKey())
                                || "40GOCI".equals(carrierEqp.getType().getKey())) && "PTP".equals(facRate.getKey())) {
                            FacilityI facs[] = eqp.getFacilities();
                            FacilityI facPTP = null;
                            for (FacilityI fac : facs) {
                                if (fac.getFamily() == 119) {
                                    facPTP = fac;
                                    break;
                                }
                            }
                            Object serviceType = facPTP.getAttributes().getPropertyValue("SERVICETYPE");
                            if ((serviceType != null) && "ETH100GPKT".equals(serviceType.toString())) {
                                params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp,
                                        facRate, "ETH100GPKT");
                            } else if ((serviceType != null) && "ETH40G".equals(serviceType.toString())) {
                                params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp,
                                        facRate, "ETH40G");
                            }
                        } else if ("PKTOTN".equals(carrierEqp.getType().getKey())) {
                            // A PKTOTN carrier uses the OTN facility list with no variant.
                            params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp, eqp,
                                    facRate, null);
                        }
                        // A PXFP whose PROVPEC maps to PEC type TYPE2 on a 40GMUX or PKTOTN
                        // carrier uses the PLUGGABLE_TYPE2 variant for PTP.
                        if ("PXFP".equals(eqp.getType().getKey()) && ("40GMUX".equals(carrierEqp.getType().getKey())
                                || "PKTOTN".equals(carrierEqp.getType().getKey())) && "PTP".equals(facRate.getKey())) {
                            String pxfpType = eqpFacModel.getAdapter().getEquipmentPECType(eqp.getType().getKey(),
                                    eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                            if ("TYPE2".equals(pxfpType)) {
                                params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp,
                                        facRate, "PLUGGABLE_TYPE2");
                            }
                        }
                        // Out-of-service OTUTTP or STTP facilities under a PKTOTN carrier are
                        // recorded as loopback-capable for setValueForLoopbackChange, whatever
                        // primaryState asks for.
                        if ("PKTOTN".equals(carrierEqp.getType().getKey())
                                && ("OTUTTP".equals(facRate.getKey()) || "STTP".equals(facRate.getKey()))
                                && !(facArray.get(currentItem)).getPrimaryState().isInService()) {
                            sLVLoopbackModel.getFacilitySupportsLoopback().add(facArray.get(currentItem));
                        }

                        // On an EMOTR carrier, a PXFP PTP uses the TYPE2 or the TYPE1 variant
                        // according to its PEC type.
                        if (("PXFP".equals(eqp.getType().getKey())) && ("EMOTR".equals(carrierEqp.getType().getKey()))
                                && ("PTP".equals(facRate.getKey()))) {
                            String pxfpType = eqpFacModel.getAdapter().getEquipmentPECType(eqp.getType().getKey(),
                                    eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                            if ("TYPE2".equals(pxfpType)) {
                                params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp,
                                        facRate, "PXFP_PLUGGABLE_TYPE2");
                            } else {
                                params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp,
                                        facRate, "PXFP_PLUGGABLE_TYPE1");
                            }
                        }
                        eqpFacModel.getEditableMandatoryFacilityParameters(carrierEqp, facRate);
                    } else if ("100GOCLD".equals(eqp.getType().getKey())
                            && ("PTP".equals(facRate.getKey()) || "OTUTTP".equals(facRate.getKey()))) {
                        // 100GOCLD PTP and OTUTTP use the MEMBER variant when the utilities mark
                        // the equipment as a member.
                        if (eqpFacModel.getEFPUtils().isMemberEqp(eqp) == true) {
                            params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(eqp, null, facRate,
                                    "MEMBER");
                        } else {
                            params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(eqp, null, facRate);
                        }
                        eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                    } else {

                        params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(eqp, null, facRate);
                        eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                    }
                } else if (("WSSOPM".equals(eqp.getType().getKey())
                        && "CHC".equals(facRate.toString()))
                        || ("SLIC".equals(eqp.getType().getKey())
                                && "IDLER".equals(facRate.toString()))) {
                    // Reached outside POTS mode for WSSOPM CHC or SLIC IDLER, matched on the
                    // rate's toString; an upper-cased EQPTPROFILE containing FLEXIBLE selects the
                    // FLEXIBLEGRID list.
                    String eqptProfile = eqp.getAttributes().getPropertyValue("EQPTPROFILE").toString()
                            .toUpperCase();
                    if ((eqptProfile != null) && eqptProfile.contains("FLEXIBLE")) {
                        params = eqpFacModel.getEditableFacilityParameters(eqp, facRate, "FLEXIBLEGRID");
                        eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                    } else {

                        params = eqpFacModel.getEditableFacilityParameters(eqp, facRate);
                        eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                    }

                } else {
                    params = eqpFacModel.getEditableFacilityParameters(eqp, facRate);
                    eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                }

                // Out-of-service ETTP facilities are recorded as loopback-capable.
                if ("ETTP".equals(facRate.getKey()) && !(facArray.get(currentItem)).getPrimaryState().isInService()) {
                    sLVLoopbackModel.getFacilitySupportsLoopback().add(facArray.get(currentItem));
                }
                // ODUCTP on TRM equipment (the carrier, for a pluggable) is loopback-capable when
                // its secondary state contains MT; getTestSupported later keeps it out of the
                // operate lists.
                if ("ODUCTP".equals(facRate.getKey())) {
                    EquipmentI eqpmnt = (eqp.getType().isPluggable())
                            ? eqpFacModel.getCarrierEquipment(eqp.getId()) : eqp;

                    if ("TRM".equals(eqpmnt.getType().getKey()) && (facArray.get(currentItem).getSecondaryState() != null
                            && (facArray.get(currentItem).getSecondaryState().contains("MT")))) {
                        sLVLoopbackModel.getFacilitySupportsLoopback().add(facArray.get(currentItem));
                    }

                }

                // For ETTP and STTP, the OTN list for the equipment or its carrier replaces the
                // list chosen above; if that is null on TRM, a list is fetched again once for each
                // in-service PTP facility.
                if ("ETTP".equals(facRate.getKey()) || "STTP".equals(facRate.getKey())) {
                    EquipmentI eqpmnt = (eqp.getType().isPluggable())
                            ? eqpFacModel.getCarrierEquipment(eqp.getId()) : eqp;
                    params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel,
                            null);
                    if ((params == null) && "TRM".equals(eqpmnt.getType().getKey())) {
                        for (int currItem = 0; currItem < facArray.size(); currItem++) {

                            if ("PTP".equals(facArray.get(currItem).getRate().getKey())
                                    && facArray.get(currItem).getPrimaryState().isInService()) {
                                params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqp,
                                        facRate, null);
                            }
                        }
                    }
                }
                // Drops the parameters the equipment PEC does not support, so PRIMARY_STATE may
                // vanish here and the facility then lands in neither list.
                params = removeUnsupportedParams(params, eqpFacModel, eqp, facRate);
                if (params != null) {
                    Iterator i = params.iterator();
                    while (i.hasNext()) {
                        ConstantI parm = (ConstantI) i.next();
                        String paramKey = parm.getKey();
                        // Sets the MT flag from the facility's PRIMARY_STATE value; TS is tested
                        // before MT, so a value containing both gives false.
                        if ("PRIMARY_STATE".equals(paramKey)) {
                            eqpFacModel.getEFPUtils().isMTSelected();
                            ConstantI paramValue = (ConstantI) facArray.get(currentItem).getAttributes()
                                    .getPropertyValue(paramKey);
                            if (paramValue.toString().contains("TS")) {
                                eqpFacModel.getEFPUtils().setMTSelected(false);
                            } else if (paramValue.toString().contains("MT")) {
                                eqpFacModel.getEFPUtils().setMTSelected(true);
                            } else {
                                eqpFacModel.getEFPUtils().setMTSelected(false);
                            }
                            String cFac = facArray.get(currentItem).toString();
                            eqp.getType().getKey().toString();
                            facArray.get(currentItem).getPrimaryState().getKey().toString();
                            // The facility goes to the IS or the OOS list by its primary state,
                            // and the 100GOCLD rules below then adjust it.
                            if (facArray.get(currentItem).getPrimaryState().isInService()) {
                                matchingFacIS.add(facArray.get(currentItem));
                                // With profile 16QAM200G, an in-service ODU4 facility whose
                                // secondary state contains MT is moved to the OOS list.
                                if (cFac != null && (("100GOCLD").equals(eqp.getType().getKey()))
                                        && ((cFac).startsWith("ODU4"))) {
                                    String eqpProfile = null;
                                    if (eqp != null && eqp.getAttributes().getPropertyValue("EQPTPROFILE") != null) {
                                        eqpProfile = eqp.getAttributes().getPropertyValue("EQPTPROFILE").toString();
                                    }

                                    if (eqpProfile != null && (eqpProfile).equalsIgnoreCase("16QAM200G")
                                            && (facArray.get(currentItem).getPrimaryState().isInService()
                                                    && facArray.get(currentItem).getSecondaryState().contains("MT"))) {
                                        matchingFacIS.remove(facArray.get(currentItem));
                                        matchingFacOOS.add(facArray.get(currentItem));
                                    }
                                }

                            } else {
                                matchingFacOOS.add(facArray.get(currentItem));
                                // With profile 16QAM200G, an out-of-service ODU4 facility without
                                // MT in its secondary state is dropped.
                                if (cFac != null && (("100GOCLD").equals(eqp.getType().getKey()))
                                        && ((cFac).startsWith("ODU4"))) {
                                    String eqpProfile = null;
                                    if (eqp != null && eqp.getAttributes().getPropertyValue("EQPTPROFILE") != null) {
                                        eqpProfile = eqp.getAttributes().getPropertyValue("EQPTPROFILE").toString();
                                    }

                                    if (eqpProfile != null && (eqpProfile).equalsIgnoreCase("16QAM200G")
                                            && ((!facArray.get(currentItem).getPrimaryState().isInService())
                                                    && !(facArray.get(currentItem).getSecondaryState().contains("MT")))) {
                                        matchingFacOOS.remove(facArray.get(currentItem));
                                    }
                                }
                            }
                            // A 100GOCLD with EQPTPROFILE 2xBPSK100G and EQPTPROFILE2 MEMBER2
                            // offers none of its facilities: each one is taken out of whichever
                            // list holds it.
                            if (("100GOCLD").equals(eqp.getType().getKey())) {
                                String eqpProfile = null;
                                String eqpProfile2 = null;
                                if (eqp != null) {
                                    if (eqp.getAttributes().getPropertyValue("EQPTPROFILE") != null) {
                                        eqpProfile = eqp.getAttributes().getPropertyValue("EQPTPROFILE").toString();

                                    }
                                    if (eqp.getAttributes().getPropertyValue("EQPTPROFILE2") != null) {
                                        eqpProfile2 = eqp.getAttributes().getPropertyValue("EQPTPROFILE2").toString();

                                    }
                                }
                                if (eqpProfile != null && eqpProfile2 != null && (eqpProfile).equalsIgnoreCase("2xBPSK100G")
                                        && ((eqpProfile2).equalsIgnoreCase("MEMBER2"))) {
                                    if (facArray.get(currentItem).getPrimaryState().isInService()) {
                                        if (matchingFacIS.contains(facArray.get(currentItem))) {
                                            matchingFacIS.remove(facArray.get(currentItem));
                                        }
                                    } else {
                                        if (matchingFacOOS.contains(facArray.get(currentItem))) {
                                            matchingFacOOS.remove(facArray.get(currentItem));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // PRIMARY_STATE, or any value other than IS and OOS, returns the IS facilities followed by
        // the OOS ones. Example: IS [A] and OOS [B] give [A, B].
        if (LoopbackManagerI.APP_LAUNCH_NAME.PRIMARY_STATEIS.equals(primaryState)) {
            return matchingFacIS;
        } else if (LoopbackManagerI.APP_LAUNCH_NAME.PRIMARY_STATEOOS.equals(primaryState)) {
            return matchingFacOOS;
        } else {
            matchingFacIS.addAll(matchingFacOOS);
            return matchingFacIS;
        }

    }

    /**
     * Method to check for parameters which are not to be implemented for particular
     * pec
     *
     * @param params
     * @param eqptFacModel
     * @param eqp
     * @param facRate
     */
    protected List removeUnsupportedParams(List params, EquipmentFacilityModelI eqptFacModel, EquipmentI eqp,
            FacilityRateI facRate) {
        // Returns null for null input; otherwise it returns a copy, so the caller's list is
        // untouched and removing from the copy while iterating the original is allowed.
        List output = null;
        if (null != params) {
            output = new ArrayList(params);
            for (Object paramObj : params) {
                // Each entry is cast to Constant; the list of unsupported PECs comes from the OTN
                // data wrapper in POTS mode and from the model otherwise.
                Constant param = (Constant) paramObj;
                List pecList = null;
                if ("POTS".equals(eqptFacModel.getMode(eqp))) {
                    pecList = eqptFacModel.getOTNDataWrapper().getParamUnsupportedPECS(eqp, facRate, param.getKey(),
                            eqptFacModel);
                } else {
                    pecList = eqptFacModel.getParamUnsupportedPECS(eqp, facRate, param.getKey());
                }
                if (null != pecList && !pecList.isEmpty()) {
                    // determine if this current eqp PEC is in the list
                    // if so remove the param
                    Constant currentEquipPEC = (Constant) eqp.getAttributes().getPropertyValue("PROVPEC");
                    // The parameter is removed only when the equipment has a PROVPEC that is in
                    // the list; a null or empty list keeps it.
                    if (null != currentEquipPEC && pecList.contains(currentEquipPEC)) {
                        output.remove(param);

                    }
                }
            }
        }
        return output;
    }

    /**
     * Returns the facilities of the element's equipment that match the given
     * primary state.
     */

    public List<FacilityI> getFacilities(LoopbackManagerI.APP_LAUNCH_NAME primaryState, CElement element) {

        VikingEquipmentI slotEqp = null;
        List<FacilityI> matchingFac = new ArrayList<FacilityI>();

        // The provisioned child's equipment wins over the parent's; an element that is not a
        // CNEContainer, or one with no equipment, gives an empty list.
        if (element instanceof CNEContainer) {
            CNEContainer neContainer = (CNEContainer) element;
            slotEqp = neContainer.getParent().getProperty("Object", VikingEquipment.class);
            if (neContainer.getProvisioned() != null) {
                slotEqp = neContainer.getProvisioned().getProperty("Object", VikingEquipment.class);
            }
            if (slotEqp != null) {
                if (matchingFac.isEmpty()) {
                    matchingFac.addAll(
                            getMatchingFacilitiesForPrimaryState(slotEqp, portNumber, primaryState, element));
                }
            }
        }
        return matchingFac;
    }

    /**
     * Removes from the given list the facilities whose primary state cannot be
     * changed, and returns that list.
     */

    public List<FacilityI> removeFacilities(List<FacilityI> matchingFacPrimary, CElement element) {

        VikingEquipmentI slotEqp = null;
        List<FacilityI> matchingFac = new ArrayList<FacilityI>();

        if (element instanceof CNEContainer) {
            CNEContainer neContainer = (CNEContainer) element;
            slotEqp = neContainer.getParent().getProperty("Object", VikingEquipment.class);
            if (neContainer.getProvisioned() != null) {
                slotEqp = neContainer.getProvisioned().getProperty("Object", VikingEquipment.class);
            }
        }
        final VikingEquipmentI eqp = slotEqp;
        PrimaryStateI currprimaryState;
        // No equipment leaves the list as given. Otherwise a copy is walked, so removals from
        // matchingFacPrimary do not shift the loop index.
        if (eqp != null) {
            List<FacilityI> facArray = new ArrayList<FacilityI>();
            if (matchingFacPrimary != null) {
                facArray.addAll(matchingFacPrimary);
            }
            EquipmentFacilityModelI eqpFacModel = slvFacilityController.getEqpFacModel();

            for (int currentItem = 0; currentItem < facArray.size(); currentItem++) {
                String[] box = null;

                // box[0] stands for the IS choice and box[1] for OOS; only box[0] is ever cleared
                // here, and a cleared entry removes the facility from the caller's list.
                box = new String[] { "IS", "OOS" };
                currprimaryState = facArray.get(currentItem).getPrimaryState();
                if (currprimaryState != null) {
                    // For a pluggable, the carrier equipment, when found, is the one whose state
                    // is tested.
                    EquipmentI searchEqp = eqp;
                    if (eqp.getType().isPluggable()) {
                        slotEqp = ((EquipmentFacilityModel) eqpFacModel).getCarrierEquipment(eqp.getId());
                        if (slotEqp != null) {
                            searchEqp = slotEqp;
                        }
                    }
                    // Holds when the equipment is out of service, or when the tested equipment is
                    // out of service and lacks either in-service replacement support or
                    // replacement protection.
                    if ((false == eqp.getPrimaryState().isInService())
                            || ((false == searchEqp.getPrimaryState().isInService())
                                    && ((false == searchEqp.getType().getSupportsInserviceReplacement())
                                            || (false == eqpFacModel.hasReplacementProtection(searchEqp))))) {
                        // Equipment out of service: only loopback-capable facilities stay selectable
                        if (!(facArray.get(currentItem).getRate().getSupportsLoopback())) {
                            box[0] = null;
                        }
                    }
                }
                if (facArray.get(currentItem) != null) {
                    Object secondaryState = facArray.get(currentItem).getAttributes()
                            .getPropertyValue("SECONDARY_STATE");
                    if (secondaryState != null) {
                        // A non-CHC facility whose secondary state shows an active loopback or a
                        // TSGEN or TSMON test loses the IS choice if its rate supports loopback.
                        if ((!isCHCFacility(facArray.get(currentItem)))
                                && (((secondaryState.toString()).indexOf("Loopback active") != -1)
                                        || ((secondaryState.toString()).contains("TSGEN"))
                                        || ((secondaryState.toString()).contains("TSMON")))) {
                            if ((facArray.get(currentItem).getRate().getSupportsLoopback() == true)) {
                                box[0] = null;
                            }
                        }
                        // TSGEN facilities are also added to the model's loopback list, whether
                        // CHC or not.
                        if ((secondaryState.toString()).contains("TSGEN")) {
                            sLVLoopbackModel.getMatchingLoopBackFacilities().add(facArray.get(currentItem));

                        }
                    }
                }

                if ((box[0] == null || box[1] == null) && (matchingFacPrimary.contains(facArray.get(currentItem)))) {
                    matchingFacPrimary.remove(facArray.get(currentItem));
                }
                // Every PTP facility is removed while the first loopback-capable facility in the
                // model shows an active loopback.
                if (("PTP").equals(facArray.get(currentItem).getRate().getKey())
                        && !(sLVLoopbackModel.getFacilitySupportsLoopback().isEmpty())
                        && (sLVLoopbackModel.getFacilitySupportsLoopback().get(0).getSecondaryState().toString()
                                .contains(ACTIVE_LOOPBACK))) {
                    matchingFacPrimary.remove(facArray.get(currentItem));
                }
                // Out-of-service equipment removes every facility, so the list comes back empty.
                if (false == eqp.getPrimaryState().isInService()) {
                    matchingFacPrimary.remove(facArray.get(currentItem));
                }
            }
        }
        return matchingFacPrimary;

    }

    /**
     * Collects the loopback operations supported by the given facilities of the
     * equipment at the current AID.
     */

    public void getTestSupported(List<FacilityI> theFacList, String LoopBackType) {
        VikingEquipmentI slotEqp = null;
        List<FacilityI> matchingFac = new ArrayList<FacilityI>();

        // Builds the equipment id from the AID fields, leaving out each part that is -1. Example:
        // card type T, shelf 1, slot 3 and port 2 give T-1-3-2; with port -1 it is T-1-3.
        VikingId contextId = new VikingId(
                cardType + "-" + shelfNumber + (slotNumber == -1 ? "" : "-" + slotNumber)
                        + (subSlotNumber == -1 ? "" : "S" + subSlotNumber) + (portNumber == -1 ? "" : "-" + portNumber),
                true, true);

        // Needs viking; without it, or when no equipment matches the id, nothing is filled.
        if (getEquipModel() != null) {

            slotEqp = getEquipModel().findCurrentEquipment(contextId);
        }

        if (slotEqp != null) {
            // fact must have been set by initiateController; LoopBackType is passed on unchanged.
            if (matchingFac.isEmpty() && fact != null) {
                getTestSupported(slotEqp, theFacList, LoopBackType, sLVLoopbackModel);

            }
        }
    }

    /**
     * returning Loopback model
     *
     * @return SLVLoopbackModel
     */
    public SLVLoopbackModel getsLVLoopbackModel() {
        return sLVLoopbackModel;
    }

    /**
     * Clears the facility lists of the model when one exists.
     */
    public void setClearSLVLoopbackModel() {
        if (sLVLoopbackModel != null)
            sLVLoopbackModel.setFacilityListClear();
    }

    /*
     * getting equipment Model
     */
    public EquipmentModel getEquipModel() {
        // Null until initiateController has found a C65NE with a Viking.
        if (viking != null) {
            return (EquipmentModel) viking.getShelfModel().getEquipmentModel();
        } else {
            return null;
        }
    }

    /*
     * launching Primary state change dialog box launch form the API
     */
    public void launchPrimaryStateIStoOOS(CElement element) {
        // Same equipment lookup as getFacilities; the IS facilities are shown without filtering.
        List<FacilityI> matchingFac = new ArrayList<FacilityI>();
        VikingEquipmentI slotEqp = null;
        if (element instanceof CNEContainer) {
            CNEContainer neContainer = (CNEContainer) element;
            slotEqp = neContainer.getParent().getProperty("Object", VikingEquipment.class);
            if (neContainer.getProvisioned() != null) {
                slotEqp = neContainer.getProvisioned().getProperty("Object", VikingEquipment.class);
            }
        }

        if (slotEqp != null) {
            if (matchingFac.isEmpty()) {
                matchingFac.addAll(getMatchingFacilitiesForPrimaryState(slotEqp, portNumber,
                        LoopbackManagerI.APP_LAUNCH_NAME.PRIMARY_STATEIS, element));
            }

            // An empty IS list or a missing factory shows nothing and gives no warning.
            if ((matchingFac.size() > 0) && fact != null) {

                showSLVFxPrimaryStateChangeDialog(slotEqp, matchingFac, "primary_State_IS",
                        CFX65Application.getMainFrame());
            }
        }

    }

    /*
     * launching Primary state change dialog box launch form the API
     */

    public void launchPrimaryStateOOStoIS(CElement element) {

        List<FacilityI> matchingFac = new ArrayList<FacilityI>();
        VikingEquipmentI slotEqp = null;
        if (element instanceof CNEContainer) {
            CNEContainer neContainer = (CNEContainer) element;
            slotEqp = neContainer.getParent().getProperty("Object", VikingEquipment.class);
            if (neContainer.getProvisioned() != null) {
                slotEqp = neContainer.getProvisioned().getProperty("Object", VikingEquipment.class);
            }
        }

        if (slotEqp != null) {
            if (matchingFac.isEmpty()) {
                matchingFac.addAll(
                        getMatchingFacilitiesForPrimaryState(slotEqp, portNumber,
                                LoopbackManagerI.APP_LAUNCH_NAME.PRIMARY_STATEOOS, element));
                // Unlike the IS path, the OOS list is filtered through removeFacilities before it
                // is shown.
                matchingFac = removeFacilities(matchingFac, element);

            }

            if ((matchingFac.size() > 0) && fact != null) {

                showSLVFxPrimaryStateChangeDialog(slotEqp, matchingFac, "primary_State_OOS",
                        CFX65Application.getMainFrame());

            } else {
                // Shown when the filtered list is empty or the factory is null, but only when
                // equipment was found.
                CFXDialog.showSwingMessageDialogWarning(CFX65Application.getMainFrame(),
                        "No facilities exist for selected port!", "Show Facilities - Warning");
            }

        }

    }

    // Current equipment.
    EquipmentI currentEqp = null;

    // Action constants.
    public static final int EDIT_MODE = 1;

    /**
     * Fills the loopback model with the facilities that support operating or
     * releasing a facility or terminal loopback.
     *
     * @param theEqp           the facilities' equipment
     * @param theFacList       the facilities to check
     * @param LoopBackType     the loopback type
     * @param theLoopbackModel the model to fill
     */

    public void getTestSupported(EquipmentI theEqp, List<FacilityI> theFacList, String LoopBackType,
            SLVLoopbackModel theLoopbackModel) {
        // Remembers the equipment and adopts the given model, so later calls fill that model; the
        // menu is enabled before any facility is checked.
        currentEqp = theEqp;
        sLVLoopbackModel = theLoopbackModel;
        sLVLoopbackModel.getFilledPortTestLoopbackMenu().setDisable(false);

        // eqpFacModel must already have been set by a primary-state scan.
        Session session = eqpFacModel.getSession();
        for (int count = 0; count < theFacList.size(); count++) {
            currentFac = theFacList.get(count);

            FacilityRateI rate = currentFac.getRate();
            // Only rates that support loopback and are not mapper facilities are checked, and each
            // one gets a fresh MainTestFunctionController to read its allowed directions.
            if (rate.getSupportsLoopback()) {
                if (!(rate instanceof VikingFacilityRateI) || !(((VikingFacilityRateI) rate).isMapperFacility())) {
                    mainTestFunctionController = null;
                    mainTestFunctionController = new MainTestFunctionController(session,
                            CFX65Application.getMainApplication(), this, currentEqp, currentFac,
                            CFX65Application.getMainApplication().getVikingSecurity(), eqpFacModel, true, false);
                    if (sLVLoopbackModel != null) {
                        currentFac = currentFac;
                        List<String> directionValue = null;
                        directionValue = mainTestFunctionController.getDirectionValue();
                        String directionValue2 = null;
                        String directionValue1 = null;
                        // A null direction list ends the whole method here, so the combined
                        // FacilityTerminalLoopback list is not filled in this call.
                        if (directionValue == null) {
                            return;
                        }
                        // directionValue1 takes a facility-loopback first entry and
                        // directionValue2 a terminal one; a second entry, whatever it is,
                        // overwrites directionValue2. Example: [FACILITY_LOOPBACK,
                        // TERMINAL_LOOPBACK] sets both, while [TERMINAL_LOOPBACK] sets only
                        // directionValue2.
                        if (directionValue.size() > 0) {
                            if (directionValue.get(0).toString().equals(FACILITY_LOOPBACK)) {
                                directionValue1 = directionValue.get(0).toString();

                            }
                            if (directionValue.get(0).toString().equals(TERMINAL_LOOPBACK)) {
                                directionValue2 = directionValue.get(0).toString();

                            }
                        }
                        if (directionValue.size() > 1) {
                            directionValue2 = directionValue.get(1).toString();
                        }

                        // A facility with an active loopback can only be released; otherwise it
                        // may be operated unless the PEC-and-family rule or the ODUCTP-on-TRM rule
                        // excludes it.
                        if ((currentFac.getSecondaryState() != null)
                                && currentFac.getSecondaryState().toString().contains(ACTIVE_LOOPBACK)) {
                            sLVLoopbackModel.getReleaseTerminalLoopback().add(currentFac);
                        } else if (!isUnsupportedCard(theEqp, currentFac) && !isUnsupportedFacOnEqpt(theEqp, currentFac)) {
                            // A facility that allows both directions lands in both operate lists.
                            if (((directionValue2 != null)
                                    && directionValue2.equals(TERMINAL_LOOPBACK.toString()))
                                    || ((directionValue1 != null) && (directionValue1
                                            .contains(TERMINAL_LOOPBACK.toString())))) {
                                sLVLoopbackModel.getOperateTerminalLoopback().add(currentFac);
                            }
                            if (((directionValue1 != null)
                                    && directionValue1.contains(FACILITY_LOOPBACK))
                                    || ((directionValue2 != null)
                                            && directionValue2.equals(FACILITY_LOOPBACK))) {
                                sLVLoopbackModel.getOperateFacilityLoopback().add(currentFac);
                            }
                        }
                    }
                }
            }
        }
        // The combined list holds facility operations, then terminal ones, then releases; a
        // facility in both operate lists appears twice, and entries from earlier calls stay unless
        // the model was cleared.
        sLVLoopbackModel.getFacilityTerminalLoopback().addAll(sLVLoopbackModel.getOperateFacilityLoopback());
        sLVLoopbackModel.getFacilityTerminalLoopback().addAll(sLVLoopbackModel.getOperateTerminalLoopback());
        sLVLoopbackModel.getFacilityTerminalLoopback().addAll(sLVLoopbackModel.getReleaseTerminalLoopback());
    }

    /**
     * Returns true if the equipment PEC is NTK539QS, NTK539QV or NTK539QW and the
     * facility family is 23 or 28.
     *
     * @param theEqp     - EquipmentI
     * @param currentFac - FacilityI
     * @return boolean
     */
    private boolean isUnsupportedCard(EquipmentI theEqp, FacilityI currentFac) {
        // A missing PROVPEC never counts as unsupported, and the PEC text must match exactly.
        if (theEqp.getAttributes().getPropertyValue("PROVPEC") != null
                && (((theEqp.getAttributes().getPropertyValue("PROVPEC").toString())
                        .equals("NTK539QS"))
                        || ((theEqp.getAttributes().getPropertyValue("PROVPEC").toString())
                                .equals("NTK539QV"))
                        || ((theEqp.getAttributes().getPropertyValue("PROVPEC").toString())
                                .equals("NTK539QW")))) {
            if (currentFac.getFamily() == 23 || currentFac.getFamily() == 28) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns True, for unsupported facilityOn Equipment types.
     *
     * @param eqpt
     * @param currFac
     * @return boolean.
     */
    private boolean isUnsupportedFacOnEqpt(EquipmentI eqpt, FacilityI currFac) {
        if (eqpt != null && currFac != null) {
            // Tests the type of the facility's id rather than its rate key, together with the
            // equipment's type key; a null argument gives false.
            if (("ODUCTP".equals(currFac.getId().getType()))
                    && ("TRM".equals(eqpt.getType().getKey()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Display the FxShowFacilities dialog.
     */

    public void showSLVFxLoopBackDialog(String loopbackType, List<FacilityI> theFacList, Frame parent) {
        viking.getHelpReference();
        String fullTitle = "";
        // Sorts the caller's list in place by id and takes its first entry as the current
        // facility, so the list must not be empty.
        Collections.sort(theFacList, new IdComparator());
        // save the current facility for its respective mode
        currentFac = theFacList.get(0);
        FacilityRateI currentFacRate = theFacList.get(0).getRate();
        FacilityRateI facRateClone = (FacilityRateI) currentFacRate.clone();
        if (currentFac != null) {
            facRateClone.setDisplayMode(currentFac.getMode());
        }
        // The session comes from eqpFacModel, so a primary-state scan must have run before this.
        Session session = eqpFacModel.getSession();

        GenericEditPanel slvFxShowFacilitiesProvPanel = new GenericEditPanel(fullTitle);
        FacProvPanelFx currentSLVFacProPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent();

        StateChangePanelModel stateChangePanelModel;
        // The panel model and controller use currentEqp as left by the last getTestSupported call.
        stateChangePanelModel = new StateChangePanelModel(currentEqp, theFacList, parent);
        stateChangePanelModel.setCurrentEqp(currentEqp);
        stateChangePanelModel.setEqpFacModel(eqpFacModel);
        stateChangePanelModel.setSLVFxShowFacilitiesProvPanel(slvFxShowFacilitiesProvPanel);

        // A new test-function controller is built for the first sorted facility and handed to the
        // state-change controller.
        mainTestFunctionController = new MainTestFunctionController(session, CFX65Application.getMainApplication(), this,
                currentEqp, currentFac, CFX65Application.getMainApplication().getVikingSecurity(), eqpFacModel, true,
                false);
        StateChangeController stateChangeController = new StateChangeController(currentEqp, theFacList, parent,
                mainTestFunctionController, stateChangePanelModel);
        // Several facilities get a chooser dialog, while exactly one runs the change directly
        // through singleStateChangeOperation.
        if (theFacList.size() > 1) {

            GridPane grid = stateChangeController.getDisplayGridPane(loopbackType, slvFxShowFacilitiesProvPanel);
            currentRightClickSLVFxShowFacilitiesDialog = stateChangeController.getDialog();
            // Each dialog gets its own JFXPanel. The scene is built on the JavaFX thread and the
            // dialog is shown later on the Swing event thread, so the panel is added before
            // runLater has set its scene.
            final JFXPanel fxPanel = new JFXPanel();
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    Scene scene = new Scene(new Group());
                    ((Group) scene.getRoot()).getChildren().addAll(grid);
                    // Styles the grid with the shelf-level-view stylesheet loaded from the class
                    // path.
                    scene.getStylesheets().add(getClass().getResource(EquipFacResourcesI.SHELFLEVELVIEWFX_CSS_PATH)
                            .toExternalForm());
                    fxPanel.setScene(scene);
                }
            });
            currentRightClickSLVFxShowFacilitiesDialog.add(fxPanel);
            currentRightClickSLVFxShowFacilitiesDialog.setAlwaysOnTop(false);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    currentRightClickSLVFxShowFacilitiesDialog.setVisible(true);
                }
            });
        }
        if (theFacList.size() == 1) {
            stateChangeController.singleStateChangeOperation(loopbackType, slvFxShowFacilitiesProvPanel);
        }

    }

    /**
     * Display the FxShowFacilities dialog.
     */

    public void showSLVFxPrimaryStateChangeDialog(EquipmentI theEqp, List<FacilityI> theFacList, String FacType,
            Frame parent) {
        // Needs viking and eqpFacModel set and a non-empty list, since the first entry's rate is
        // read.
        viking.getHelpReference();
        String fullTitle = "";

        currentEqp = theEqp;
        FacilityRateI currentFacRate = theFacList.get(0).getRate();

        // currentFac is kept from an earlier call only when it belongs to theFacList.
        if (currentFac == null || !theFacList.contains(currentFac)) {
            currentFac = theFacList.get(0);
        }
        rate = currentFac.getRate();
        FacilityRateI facRateClone = (FacilityRateI) currentFacRate.clone();
        if (currentFac != null) {
            facRateClone.setDisplayMode(currentFac.getMode());
        }

        GenericEditPanel slvFxShowFacilitiesProvPanel = new GenericEditPanel(fullTitle);
        FacProvPanelFx currentSLVFacProPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent();
        StateChangePanelModel stateChangePanelModel;
        stateChangePanelModel = new StateChangePanelModel(theEqp, theFacList, parent);
        stateChangePanelModel.setCurrentEqp(currentEqp);
        stateChangePanelModel.setCurrentFac(currentFac);
        stateChangePanelModel.setEqpFacModel(eqpFacModel);
        stateChangePanelModel.setSLVFxShowFacilitiesProvPanel(slvFxShowFacilitiesProvPanel);

        // Unlike the loopback dialog, this controller gets the shelf model's translator instead of
        // a test-function controller.
        StateChangeController stateChangeController = new StateChangeController(currentEqp, theFacList, parent,
                stateChangePanelModel, ((VikingShelfModel) viking.getShelfModel()).getTranslator());
        // FacType names the grid when there are several facilities, while a single facility always
        // runs as Primary_state.
        if (theFacList.size() > 1) {

            GridPane grid = stateChangeController.getDisplayGridPane(FacType, slvFxShowFacilitiesProvPanel);
            currentRightClickSLVFxShowFacilitiesDialog = stateChangeController.getDialog();
            final JFXPanel fxPanel = new JFXPanel();
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    Scene scene = new Scene(new Group());
                    ((Group) scene.getRoot()).getChildren().addAll(grid);
                    scene.getStylesheets().add(getClass().getResource(EquipFacResourcesI.SHELFLEVELVIEWFX_CSS_PATH)
                            .toExternalForm());
                    fxPanel.setScene(scene);
                }
            });
            currentRightClickSLVFxShowFacilitiesDialog.add(fxPanel);
            currentRightClickSLVFxShowFacilitiesDialog.setAlwaysOnTop(false);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    currentRightClickSLVFxShowFacilitiesDialog.setVisible(true);
                }
            });
        }
        if (theFacList.size() == 1) {
            stateChangeController.singleStateChangeOperation("Primary_state", slvFxShowFacilitiesProvPanel);
        }
    }

    /**
     * Closes only the last multi-facility dialog; a single-facility change opens none here.
     */
    public void dispose() {
        if (currentRightClickSLVFxShowFacilitiesDialog != null) {
            currentRightClickSLVFxShowFacilitiesDialog.dispose();
        }
    }
}

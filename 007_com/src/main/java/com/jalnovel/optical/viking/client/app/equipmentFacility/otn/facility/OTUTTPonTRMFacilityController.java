/*
 * Supplies the OTUTTP facility behaviour for equipment whose carrier type, as given by
 * EquipmentAndFacilityUtil.getType, is one of the "TYPE2" to "TYPE6" strings. It works out which
 * child facility types may go under an OTUTTP, and it builds the "extra" key strings passed to
 * refreshComponent so that the NUMTS, HOLDOFF, PREFECSDTHLEV and TXFECFRMT choices match the
 * carrier and its port. It also adjusts dialog fields, button states and add-child command
 * parameters. All methods share the inherited equipment, eqpFacModel, rate and facOperationsDialog
 * fields. handleEditButton stores the edit dialog in facOperationsDialog, and handleRateChange
 * reads its prov panel from that field.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PEC_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.TSSIZE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Most decisions here compare the carrier's type string and whether the equipment is pluggable; a
 * pluggable's carrier comes from eqpFacModel.getCarrierEquipment.
 */
public class OTUTTPonTRMFacilityController extends OTUTTPFacilityController {
    public OTUTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Returns null when no facility on the equipment has this AID, or when the facility has no
     * RATE attribute. Otherwise it packs rate, time slot size, expected payload type, service
     * state, siblings and port type into a ParentData. On a "TYPE2" carrier with rate OTU2, OTU2E
     * or OTU4 it uses the stock ParentData tagged PEC_TYPE.TRM_TYPE2; in every other case it uses
     * a subclass that narrows the supported child types.
     */
    @Override
    public ParentData getParentData(String parentAid) {
        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        // The scan stops at the first facility whose AID matches; a null parentAid matches
        // nothing, so the method returns null.
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }

        }

        if (facilityI == null) {
            return null;
        }
        EquipmentI carrierEqp;

        // A pluggable's own type string says nothing about the card, so the carrier equipment is
        // used for the type lookup and for the ParentData type key.
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }

        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        Object rateObj = facilityI.getAttributes()
                .getPropertyValue("RATE");
        PARENT_RATE parentRate = null;
        if (rateObj != null) {
            // PARENT_RATE.valueOf throws IllegalArgumentException if the RATE key is not the exact
            // name of an enum constant; the same holds for TSSIZE below.
            parentRate = PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }
        Object tsSizeObj = facilityI.getAttributes()
                .getPropertyValue("TSSIZE");
        TSSIZE parentTsSize = null;
        if (tsSizeObj != null) {
            parentTsSize = TSSIZE.valueOf(((ConstantI) tsSizeObj).getKey());
        }

        Object expectedPTObj = facilityI.getAttributes()
                .getPropertyValue("EXPT");
        String expectedPT = null;
        if (expectedPTObj != null) {
            expectedPT = ((ConstantI) expectedPTObj).getKey();
        }

        // A facility with no primary state counts as out of service.
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }

        List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        // Without a rate the supported types cannot be chosen, so callers get null, just as for an
        // unknown AID.
        if (null == parentRate) {
            return null;
        }
        int port = 0;
        PORT_TYPE portType = null;

        if (facilityI.getRate() == null) {
            portType = PORT_TYPE.LINE;
        }

        // The port stays 0 when the facility has no id or a non-positive port. The port and the
        // carrier type string together give the port type that the TYPE3 and TYPE6 cases below
        // test.
        if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
            port = facilityI.getId().getPort();
        }
        portType = TRMCardController.getPortType(port, curEqpProvPecType);

        ParentData pData = null;
        if ("TYPE2".equals(curEqpProvPecType) && (parentRate.equals(PARENT_RATE.OTU2)
                || parentRate.equals(PARENT_RATE.OTU2E) || parentRate.equals(PARENT_RATE.OTU4))) {
            pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate,
                    null, parentTsSize, expectedPT, allSiblings, portType, equipment, null, null,
                    PEC_TYPE.TRM_TYPE2, true, null, curEqpProvPecType);

        } else {
            // The anonymous subclass captures curEqpProvPecType and parentAid, and it reads the
            // parentRate and parentPort fields that ParentData holds.
            pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate,
                    null, parentTsSize, expectedPT, allSiblings, portType, equipment, null, null,
                    null, true, null, curEqpProvPecType) {
                @Override
                protected FACILITY_TYPE[] createSupportedFacilityTypes() {
                    FACILITY_TYPE[] types = new FACILITY_TYPE[1];
                    types = super.createSupportedFacilityTypes();

                    // A switch on a String throws NullPointerException if the carrier type is
                    // null.
                    switch (curEqpProvPecType) {
                    // TYPE4 chooses by the parent rate; any rate not listed keeps the superclass
                    // list.
                    case "TYPE4":
                        if (this.parentRate.equals(PARENT_RATE.OTU2E)) {
                            types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP,
                                    FACILITY_TYPE.TCMCTP };
                        } else if (this.parentRate.equals(PARENT_RATE.OTU4)) {
                            if (OTUTTPonTRMFacilityController.this.equipment.getType().toString().equals("PQSFP")) {
                                types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP,
                                        FACILITY_TYPE.TCMTTP };
                            } else {
                                types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP,
                                        FACILITY_TYPE.TCMTTP };
                            }
                        } else if (this.parentRate.equals(PARENT_RATE.OTU2)) {
                            types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP,
                                    FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP,
                                    FACILITY_TYPE.TCMCTP };
                        } else if (this.parentRate.equals(PARENT_RATE.OTU1)) {
                            types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP,
                                    FACILITY_TYPE.TCMCTP };
                        } else if (this.parentRate.equals(PARENT_RATE.OTUC2)) {
                            types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP };
                        }
                        break;

                    // TYPE3 chooses by port side; a port type that is neither LINE nor CLIENT
                    // keeps the superclass list.
                    case "TYPE3":
                        if (PORT_TYPE.LINE.equals(parentPort)) {
                            types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP,
                                    FACILITY_TYPE.TCMTTP };
                        } else if (PORT_TYPE.CLIENT.equals(parentPort)) {
                            // In a regen hierarchy a client-side OTUTTP may only get an ODUCTP
                            // child.
                            if (EFPUtils.isRegenHiearchy(OTUTTPonTRMFacilityController.this.equipment)) {
                                types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP };
                            } else {
                                types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP,
                                        FACILITY_TYPE.TCMCTP, FACILITY_TYPE.TCMTTP };
                            }
                        }
                        break;
                    // TYPE5 ignores rate and port. It offers ODUTTP and TCMTTP unless the PTPs on
                    // ports 1 and 2 are both PRIME, in which case ODUCTP replaces ODUTTP.
                    case "TYPE5":
                        types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP, FACILITY_TYPE.TCMTTP };
                        if (OTUTTPonTRMFacilityController.this.isPrimeaddedonPort1Port2(parentAid)) {
                            types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP,
                                    FACILITY_TYPE.TCMTTP };
                        }
                        break;

                    // TYPE6 matches TYPE3 except that the line side offers no TCMTTP.
                    case "TYPE6":
                        if (PORT_TYPE.LINE.equals(parentPort)) {
                            types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP };
                        } else if (PORT_TYPE.CLIENT.equals(parentPort)) {
                            if (EFPUtils.isRegenHiearchy(OTUTTPonTRMFacilityController.this.equipment)) {
                                types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP };
                            } else {
                                types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP,
                                        FACILITY_TYPE.TCMCTP, FACILITY_TYPE.TCMTTP };
                            }
                        }
                        break;
                    }
                    // Removing used types comes last, so it applies to every branch, including an
                    // unchanged superclass list.
                    types = removeUsedSupportedTypesFromList(types);
                    return types;
                };

            };
        }

        return pData;
    }

    /**
     * Rebuilds the NUMTS choices in the open prov panel after RATE changes. It starts from the
     * selected rate key and may prefix it with PTP data. With reset false, the previous NUMTS
     * selection is put back after the refresh.
     */
    @Override
    protected void handleRateChange(boolean reset) {
        FacProvPanel facProvPanel = (FacProvPanel) facOperationsDialog.getProvDialog().getContent();
        ConstantI rate = getSelectedValue(facProvPanel, "RATE");
        
        Component numtsComponent = facProvPanel
                .getObject("NUMTS");

        // Nothing happens unless NUMTS is a combo box and a ConstantI rate is selected.
        if (numtsComponent instanceof JComboBox && rate != null) {
            JComboBox numtsComboBox = (JComboBox) numtsComponent;

            Object selectedItem = numtsComboBox.getSelectedItem();
            EquipmentI carrier = eqpFacModel.getCarrierEquipment(equipment.getId());
            String extra = rate.getKey();
            String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrier);
            
            FacilityI[] facilities =  equipment.getFacilities();
            FacilityI parentPTPfacility = null;

            // The parent PTP is the first facility whose rate prints as "PTP"; if there is none,
            // the extra key stays the bare rate key.
            for (FacilityI facility : facilities) {
                if (null!=facility.getRate()  && facility.getRate().toString().equals("PTP")) {
                    parentPTPfacility = facility;
                    break;
                }
            }
            // PTP-based keys apply to non-pluggable equipment only; pluggables keep the bare rate
            // key.
            if (equipment != null && !equipment.getType().isPluggable()) {
                // Example: TRANSMODE "X" with rate key "OTU4" on a TYPE2 carrier gives
                // "X_OTU4_TYPE2". With no TRANSMODE the key is unchanged.
                if ("TYPE2".equals(curEqpProvPecType) && null!= parentPTPfacility) {

                    Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
                    if(null != transMode) {
                        extra =  transMode + "_" + extra + "_" + curEqpProvPecType;
                    }
                }
                // TYPE3 keys start with a PTP count: 2 when the PTP's MAID is set, is not
                // "Unknown" and is not blank, otherwise 1. Example: MAID set and TRANSMODE "X"
                // with "OTU4" gives "2_X_OTU4".
                if ("TYPE3".equals(curEqpProvPecType) && null != parentPTPfacility) {
                    Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
                    if (transMode != null) {
                        transMode = transMode.toString();
                    }
                    Object value = null;
                    int ptpCount = 1;
                    value = parentPTPfacility.getAttributes().getPropertyValue("MAID");
                    // With no TRANSMODE the TYPE3 key stays the bare rate key, whatever the MAID.
                    if (transMode != null) {
                        if (value != null && !"Unknown".equals(value.toString())) {
                            if (value.toString().trim().length() > 0) {
                                ptpCount = 2;
                            }
                        } else {
                            ptpCount = 1;
                        }
                        if (null != parentPTPfacility) {
                            // The carrier must carry a PROVPEC attribute here, since its key is
                            // read without a null check.
                            Constant provPec = (Constant) carrier.getAttributes()
                                    .getPropertyValue("PROVPEC");
                            // This carrier PEC adds its own suffix, e.g. "1_X_OTU4_" followed by
                            // the NTK538DZ constant.
                            if (provPec.getKey().equals(VikingEquipmentConstants.NTK538DZ)) {
                                extra = ptpCount + "_" + transMode + "_" + extra + "_" + VikingEquipmentConstants.NTK538DZ;
                            } else {
                                extra = ptpCount + "_" + transMode + "_" + extra;
                            }
                        }
                    }
                }
            }
            // In a regen hierarchy on a TYPE3 carrier, rate and time slots are locked, and this
            // runs before the refresh.
            if((EFPUtils.isRegenHiearchy(equipment) && "TYPE3".equals(curEqpProvPecType))) {
                JComboBox rateComboBox = (JComboBox) facProvPanel.getObject("RATE");
                if(null != rateComboBox) {
                    rateComboBox.setEnabled(false);
                }
                if (null != numtsComboBox) {
                    numtsComboBox.setEnabled(false);
                }

            }

            // The inherited getFacilityRate() and the key built above select the NUMTS values.
            eqpFacModel.getEFPUtils().refreshComponent(numtsComponent,
                    "NUMTS", carrier, getFacilityRate(),
                    extra);

            // Restoring is skipped on reset, so the refreshed list keeps its own default.
            if (!reset) {
                numtsComboBox.setSelectedItem(selectedItem);
            }
        }
    }

    /**
     * Returns null when the field is absent or its selection is not a ConstantI. A field that
     * exists but is not a JComboBox causes a ClassCastException.
     */
    protected ConstantI getSelectedValue(FacProvPanel facProvPanel, String param) {
        JComboBox comboBox = (JComboBox) facProvPanel.getObject(param);
        if (comboBox != null) {
            Object selectedItem = comboBox.getSelectedItem();
            if (selectedItem instanceof ConstantI) {
                return (ConstantI) selectedItem;
            }
        }
        return null;
    }

    /**
     * Wraps the OTUTTP edit dialog so that any data set holding RATE also carries the chosen
     * NUMTS. That value may be null when NUMTS has no ConstantI selection.
     */
    @Override
    protected FacilityEditDialog getFacilityEditDialog() {

        OTUTTPFacilityEditDialog facilityEditDialog = new OTUTTPFacilityEditDialog(eqpFacModel, this) {
            @Override
            public HashMap<String, ConstantI> getData(FacilityI currentFac) {
                HashMap<String, ConstantI> data = super.getData(currentFac);
                if (data.containsKey("RATE")) {
                    FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
                    data.put("NUMTS",
                            OTUTTPonTRMFacilityController.this.getSelectedValue(editPanel,
                                    "NUMTS"));

                }
                return data;
            }
        };
        return facilityEditDialog;

    }

    /**
     * After the base states are set, pluggables enable Test only for exactly one selected facility
     * that has a secondary state and that is either out of service or has "MT" among its secondary
     * states.
     */
    @Override
    public void setButtonStates() {
        super.setButtonStates();
        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (equipment.getType().isPluggable()) {
            eqpFacModel
                    .getEFPUtils()
                    .getTestButton()
                    .setEnabled(
                            selectedFacilities != null
                                    && !selectedFacilities.isEmpty()
                                    && selectedFacilities.size() == 1
                                    && selectedFacilities.get(0).getSecondaryState() != null
                                    && (!selectedFacilities.get(0).getPrimaryState().isInService() || selectedFacilities
                                            .get(0).getSecondaryState().contains("MT")));

        }

        // Deleting is blocked while the selected facility still has sibling children; an unknown
        // AID or one without RATE has no parent data and blocks nothing.
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() && !selectedFacilities.isEmpty()) {
            // Only the first selected facility is checked for children.
            ParentData parentData = getParentData(selectedFacilities.get(0).getAID());
            if (null != parentData && !parentData.getAllSiblings().isEmpty()) {
               eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
            }
            // disableDelete runs whenever Delete was enabled and something is selected, whether or
            // not the sibling check disabled it.
            disableDelete();
        }

    }

    /**
     * Ignores the facility type and parent data and uses the same key as getExtraToFetchParams.
     */
    @Override
    public String getSpecificToFetchChildExtraComponents(FACILITY_TYPE facilityType,
            ParentData parentData) {
        return getExtraToFetchParams();
    }

    /**
     * Builds the key that selects extra fetch parameters. Non-pluggables get "LINE_" plus the
     * carrier type, e.g. "LINE_TYPE3". Pluggables get "CLIENT_" plus the carrier type, and then a
     * suffix for a TYPE3 regen hierarchy or for the TYPE4 module variants. Example: a TYPE4
     * carrier, an AID holding "PSFP" and a CTYPE holding "SFP+" give "CLIENT_TYPE4_PSFP_PLUS".
     */
    @Override
    public String getExtraToFetchParams() {
        String specific = null;
        if (equipment.getType().isPluggable()) {
            String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel
                    .getCarrierEquipment(equipment.getId()));
            specific = "CLIENT_"
                    + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment
                            .getId()));
            // The regen test is made first, so a TYPE3 carrier outside a regen hierarchy gets no
            // suffix.
            if (isRegenHiearchy()
                    && "TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpFacModel
                            .getCarrierEquipment(equipment.getId())))) {
                specific = specific + "_" + "REGEN";
            } else if ("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel
                    .getCarrierEquipment(equipment.getId())))) {
                // Either the AID text or TRMCardController.isLikePSFP marks the PSFP variant. The
                // TYPE4 branches expect a CTYPE attribute, because its value is dereferenced
                // without a check.
                if (equipment.getAID().toString().contains("PSFP")
                        || TRMCardController.isLikePSFP(eqpType, equipment.getType().toString())) {
                    specific = specific + "_" + "PSFP";
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("SFP+")) {
                        specific = specific + "_" + "PLUS";
                    }
                } else if (equipment.getAID().toString().contains("PCFP2")) {
                    specific = specific + "_" + "PCFP2";
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("DCO")) {
                        specific = specific + "_" + "DCO";
                        // Uses the facilities at the controller's current rate. The first one's
                        // RATE is appended only when that rate's key is "OTUTTP", e.g.
                        // "CLIENT_TYPE4_PCFP2_DCO_" followed by the RATE text.
                        FacilityI[] facilities = equipment.getFacilities(rate);
                        Object otuttpRate = null;
                        if (facilities != null && facilities.length > 0
                                && rate.getKey().equals("OTUTTP")) {
                            otuttpRate = facilities[0].getAttributes().getPropertyValue(
                                    "RATE");

                            if (null != otuttpRate) {
                                specific += "_" + otuttpRate.toString();
                            }
                        }
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("ACO")) {
                        specific = specific + "_" + "ACO";
                    }
                } else {
                    // Any other TYPE4 pluggable gains a suffix only when its CTYPE mentions
                    // QSFP28.
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP28")) {
                        specific = specific + "_" + "QSFP28";
                    }
                }
            }
        } else {
            specific = "LINE_"
                    + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment
                            .getId()));
        }
        return specific;
    }

    /**
     * Adjusts the add-child panel for the selected child type. ODUCTP and ODUTTP relabel the trib
     * port field as "Port:". An ODUCTP in a regen hierarchy or on non-pluggable equipment hides
     * the rate, port, primary state and condition type fields.
     */
    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        JLabel tribPortLabel = addChildPanel.getTribPortLabel();
        JLabel oduRateLabel = addChildPanel.getOduRateLabel();
        JComboBox rateCombo = addChildPanel.getOduRateCombo();
        JComboBox tribPortCombo = addChildPanel.getTribPortCombo();

        // A null selected facility rate would throw NullPointerException at getKey.
        if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())
                || "ODUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            tribPortLabel.setText("Port:");
        }

        if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())
                && (isRegenHiearchy() || !equipment.getType().isPluggable())) {
            rateCombo.setVisible(false);
            tribPortCombo.setVisible(false);
            tribPortLabel.setVisible(false);
            oduRateLabel.setVisible(false);

            addChildPanel.getPrimaryStateLabel().setVisible(false);
            addChildPanel.getPrimaryStateCombo().setVisible(false);
            addChildPanel.getCondTypeLabel().setVisible(false);
            addChildPanel.getCondTypeCombo().setVisible(false);

        }

        // TYPE4 pluggables have no condition type for ODUCTP
        if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())
                && "TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel
                        .getCarrierEquipment(equipment.getId())))
                && equipment.getType().isPluggable()) {
            addChildPanel.getCondTypeLabel().setVisible(false);
            addChildPanel.getCondTypeCombo().setVisible(false);
        }

    }

    /**
     * Opens the edit dialog for the selected facilities. It hides RATE on non-pluggables and locks
     * NUMTS and RATE in a regen hierarchy. On a TYPE4 carrier it refreshes the HOLDOFF,
     * PREFECSDTHLEV and TXFECFRMT choices and reselects each facility's stored value, and only
     * then shows the dialog.
     */
    @Override
    protected void handleEditButton() {

        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        // The dialog must be stored before handleRateChange runs, because that method reads its
        // prov panel through this field.
        facOperationsDialog = getFacilityEditDialog();
        FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog)
                .getPanel(selectedFacs);

        if (selectedFacs.length > 0) {
            // false is passed as the visibility flag for RATE; handleEnaDisRate acts only on
            // non-pluggables.
            handleEnaDisRate(facProvPanel, false);
        }
        if(isRegenHiearchy()) {
            JComboBox numtsComboBox = (JComboBox) facProvPanel.getObject("NUMTS");
            if (null != numtsComboBox) {
                numtsComboBox.setEnabled(false);
            }
            JComboBox rateComboBox = (JComboBox) facProvPanel.getObject("RATE");
            if (null != rateComboBox) {
                rateComboBox.setEnabled(false);
            }
        }

        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel
                .getCarrierEquipment(equipment.getId()));

        // The TYPE4 steps read selectedFacs[0], so they require at least one selected facility,
        // and that facility must have a RATE attribute.
        if ("TYPE4".equals(curEqpProvPecType)) {
            // Example: a RATE value printing "OTU4" gives the HOLDOFF key "OTU4_TYPE4".
            String extra = selectedFacs[0].getAttributes().getPropertyValue("RATE").toString() + "_" + curEqpProvPecType;
            Object holdoff = facProvPanel.getObject("HOLDOFF");
            Object prefecSdthlev = facProvPanel
                    .getObject("PREFECSDTHLEV");
            if(null!=holdoff && holdoff instanceof JComboBox){
                JComboBox holdoffCombo = (JComboBox) holdoff;
                Object holdoffValue = selectedFacs[0].getAttributes().getPropertyValue("HOLDOFF");
                // The field is refreshed only when the facility has a stored value, and that value
                // is reselected after the refresh.
                if(null!=holdoffValue) {
                    eqpFacModel
                    .getEFPUtils()
                    .refreshComponent(holdoffCombo,
                            "HOLDOFF", eqpFacModel
                                    .getCarrierEquipment(equipment.getId()), eqpFacModel
                                    .getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
                    holdoffCombo.setSelectedItem(holdoffValue);
                }
            }
            // PREFECSDTHLEV is keyed by the carrier type alone, not by rate, and its stored value
            // is written back as text.
            if (null != prefecSdthlev && prefecSdthlev instanceof JMarginTextField) {
                JMarginTextField prefecSdthlevComponent = (JMarginTextField) prefecSdthlev;
                Object prefecSdthlevValue = selectedFacs[0].getAttributes().getPropertyValue("PREFECSDTHLEV");
                if (null != prefecSdthlevValue) {
                    eqpFacModel
                            .getEFPUtils()
                            .refreshComponent(prefecSdthlevComponent,
                                    "PREFECSDTHLEV", eqpFacModel
                                            .getCarrierEquipment(equipment.getId()), eqpFacModel
                                            .getEFPUtils().getSelectedFacs().get(0).getRate(), curEqpProvPecType);
                    prefecSdthlevComponent.setText(prefecSdthlevValue.toString());
                }
            }
            // Only SFP+ modules refresh TXFECFRMT, keyed as the carrier type followed by "_SFP+".
            if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                Object txfecFrmt =  facProvPanel.getObject("TXFECFRMT");
                if(null!=txfecFrmt && txfecFrmt instanceof JComboBox) {
                    JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
                    Object txfecFrmtValue = selectedFacs[0].getAttributes().getPropertyValue("TXFECFRMT");
                    if (null != txfecFrmtValue) {
                        String specific = curEqpProvPecType + "_" + "SFP+";
                        eqpFacModel
                                .getEFPUtils()
                                .refreshComponent(txfecFrmtCombo,
                                        "TXFECFRMT", eqpFacModel
                                                .getCarrierEquipment(equipment.getId()), eqpFacModel
                                                .getEFPUtils().getSelectedFacs().get(0).getRate(), specific);
                        txfecFrmtCombo.setSelectedItem(txfecFrmtValue);
                    }
                }
            }
        }

        ((FacilityEditDialog) facOperationsDialog).show();

    }

    /**
     * Changes RATE visibility only for non-pluggable equipment, and only when the panel's RATE
     * field is a combo box.
     */
    protected void handleEnaDisRate(FacProvPanel facProvPanel, boolean flag) {
        if (equipment != null && !equipment.getType().isPluggable()) {
            Object rateCombo = facProvPanel.getObject("RATE");
            if (null != rateCombo && rateCombo instanceof JComboBox) {
                EquipmentAndFacilityUtil.setFieldVisibility(flag, "RATE", facProvPanel);
            }
        }
    }

    /**
     * Strips parameters from the add-child command for TYPE4 carriers only. RATE is always
     * removed, and TCMMODE is removed when the child is a TCMTTP; other carrier types keep the map
     * as it is. A null carrier type throws NullPointerException in the switch.
     */
    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog,
            Map<String, ConstantI> parmsMap) {
        String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel
                .getCarrierEquipment(equipment.getId()));
        String selectedFacilityType = addChildDialog.getAddChildPanel()
                .getSelectedFacilityRate(equipment).getKey();
        switch (equipmentType) {
        case "TYPE4":
            if (parmsMap.containsKey("RATE")) {
                parmsMap.remove("RATE");
            }
            if (selectedFacilityType.equals("TCMTTP") && parmsMap.containsKey("TCMMODE")) {
                parmsMap.remove("TCMMODE");
            }
            break;
        }

    }

    /**
     * Maps the OTUTTP AID to its PTP AID and finds the partner port by swapping the last
     * character, 1 for 2 or 2 for 1. It returns true only when both PTPs exist and both have ROLE
     * key "PRIME". For a port other than 1 or 2 the AID is unchanged, so the PTP is compared with
     * itself and the result is true exactly when it is PRIME.
     */
    private boolean isPrimeaddedonPort1Port2(String facID) {
        facID = facID.replace("OTUTTP", "PTP");
        FacilityI facility1 = eqpFacModel.getEqpModel().getFacilityModel().getFacility(facID);
        // Only the last character is swapped, so the partner AID must differ from this one in that
        // character alone.
        if (facility1 != null && facility1.getId().getPort() == 1) {
            facID = facID.substring(0, facID.length() - 1) + "2";
        } else if (facility1 != null && facility1.getId().getPort() == 2) {
            facID = facID.substring(0, facID.length() - 1) + "1";
        }
        FacilityI facility2 = eqpFacModel.getEqpModel().getFacilityModel().getFacility(facID);
        if (facility2 != null && facility1 != null) {
            Object fac1Role = facility1.getAttributes()
                    .getPropertyValue("ROLE");
            Object fac2Role = facility2.getAttributes()
                    .getPropertyValue("ROLE");
            // ROLE values are cast to ConstantI, so a ROLE stored as another type throws
            // ClassCastException.
            if (fac2Role != null && ((ConstantI) fac2Role).getKey().equals("PRIME")) {
                if (fac1Role != null && ((ConstantI) fac1Role).getKey().equals("PRIME")) {
                    return true;
                }
            }
        }
        return false;
    }

}

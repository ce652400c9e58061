/*
 * Customizes OTU TTP facility handling for OTUTTPOnPKTOTN equipment. getParentData rebuilds the
 * parent data with the carrier's type key and a PEC type that getPECType derives from the
 * carrier's PEC or SM type. getFacilityEditDialog builds an edit dialog whose Rx and Tx FEC format
 * combos mirror each other and decide whether the OTU signal degrade combo is enabled. On OK/Apply
 * the dialog collects data through its own getData, may prompt before an out-of-service change or
 * an empty PREFECSDTHLEV, then sends one edit for all selected facilities. getExtraToFetchParams
 * adds a FETCH qualifier for one carrier and CTYPE combination.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;

/**
 * It's a modified OTUTTPFacilityController class, that holds various special
 * behaviors of OTUTTPOnPKTOTN
 */

public class OTUTTPOnPKTOTNFacilityController extends
        OTUTTPFacilityController {
    /**
     * Used only in handleOkApplyButton. It is shown in the warning text, and when the user
     * accepts, it is written into the PREFECSDTHLEV field and the data map in place of an empty
     * entry for a single selected facility.
     */
    private final String DEFAULT_PREFECSDTHLEV = "0.5";

    /**
     * Class constructor.
     * 
     * @param eqpFacModel
     *            Shared equipment and facility model maintained by Equipment &
     *            Facility Provisioning application.
     * @param efpContext
     *            Shared application context for Off-line Equipment Provisioning
     *            and Facility Provisioning applications.
     */
    public OTUTTPOnPKTOTNFacilityController(
            final EquipmentFacilityModelI eqpFacModel,
            final EquipFacApplicationContext efpContext) {
        // Model and context go to the superclass unchanged, and no state of this subclass is set
        // here.
        super(eqpFacModel, efpContext);
    }

    /**
     * This function will return the parent's data
     * 
     * @param parentAid
     *            (String).
     */
    @Override
    public ParentData getParentData(final String parentAid) {
        // The base result is reused. Only a non-null ParentData is rebuilt with the carrier type
        // key and PEC type; a null result is returned as is.
        ParentData pData = super.getParentData(parentAid);
        if (pData != null) {
            EquipmentI carrierEqp = null;
            // Pluggable equipment is resolved to its carrier equipment
            if (equipment.getType().isPluggable()) {
                // The carrier is looked up by the pluggable's own id, so the carrier's type key
                // and PEC describe the card holding the pluggable.
                carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            } else {
                carrierEqp = equipment;
            }
            // This can be null when no rule in getPECType matches, and the null is then passed
            // unchanged into the new ParentData.
            AddChildModel.PEC_TYPE pecType = getPECType(carrierEqp);
            // Ports below 3 on TYPE10/TYPE16 carriers are treated as TYPE11

            if ((pecType == AddChildModel.PEC_TYPE.TYPE10)
                    || (pecType == AddChildModel.PEC_TYPE.TYPE16)) {
                // The port comes from the equipment itself, which is the pluggable when it is
                // pluggable, not from the carrier.
                int port = equipment.getId().getPort();
                if (port < 3) {
                    pecType = AddChildModel.PEC_TYPE.TYPE11;
                }
            }
            // The copy keeps service state, parent rate, profile, timeslot size, expected PT and
            // siblings from the base result. It replaces the first argument with the carrier type
            // key, passes null in three positions, and appends pecType.
            pData = new ParentData(carrierEqp.getType().getKey(), parentAid,
                    pData.isInService, pData.parentRate,
                    pData.equipmentProfile, pData.tsSize, pData.expectedPT,
                    pData.siblingList, null, null, null, pecType);

        }
        return pData;
    }

    /**
     * Gets the PEC_TYPE for the given Equipment
     * 
     * @param eqp
     *            EquipmentI
     * @return AddChildModel.PEC_TYPE
     */
    private AddChildModel.PEC_TYPE getPECType(final EquipmentI eqp) {
        // The cast requires every equipment passed in to be a VikingEquipmentI; any other
        // implementation throws ClassCastException here.
        final String pec = ((VikingEquipmentI) eqp).getEquipmentPEC();
        // The SM type drives the TYPE6, TYPE9, TYPE12 and TYPE13 branches, which compare names
        // case-insensitively instead of testing the PEC.
        final String eqpSMPecType = EquipmentAndFacilityUtil.getType(eqp);
        AddChildModel.PEC_TYPE pecType = null;
        // The checks run in a fixed order and the first match wins. The PEC tests ask whether the
        // literal contains pec, so an exact PEC such as NTK627AA matches. Because SM type tests
        // sit between PEC tests, equipment whose SM type is TYPE6 maps to TYPE6 before NTK760BA is
        // ever tested.
        if ("NTK667AA".contains(pec) || "NTK667AB".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.PKTOTN;
        } else if ("NTK627AA".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.OTN;
        } else if ("NTK642AA".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.PKT;
        } else if ("TYPE6".equalsIgnoreCase(eqpSMPecType)) {
            pecType = AddChildModel.PEC_TYPE.TYPE6;
        } else if ("NTK760BA".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.TYPE7;
        } else if ("NTK760AA".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.TYPE8;
        } else if ("TYPE9".equalsIgnoreCase(eqpSMPecType)) {
            pecType = AddChildModel.PEC_TYPE.TYPE9;
        } else if ("NTK668AB".contains(pec) || "NTK668CA".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.TYPE10;
        } else if ("NTK668AM".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.TYPE16;
        } else if ("NTK762EA".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.TYPE14;
        } else if ("NTK762VA".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.TYPE15;
        } else if ("TYPE12".equalsIgnoreCase(eqpSMPecType)) {
            pecType = AddChildModel.PEC_TYPE.TYPE12;
        } else if ("TYPE13".equalsIgnoreCase(eqpSMPecType)) {
            pecType = AddChildModel.PEC_TYPE.TYPE13;
        }
        // The result is null when neither the PEC nor the SM type matches any branch.
        return pecType;
    }

    /**
     * Gets the facility edit dialog.
     * 
     * @return A new dialog.
     */
    @Override
    protected FacilityEditDialog getFacilityEditDialog() {
        // The anonymous subclass is built afresh on each call. Its listeners and handlers reach
        // the controller's equipment, eqpFacModel and cardController through the enclosing
        // instance.
        final FacilityEditDialog facilityEditDialog = new FacilityEditDialog(
                eqpFacModel, this) {

            /**
             * Sets the dialog attribute state based on the facility and user
             * privileges.
             */
            @Override
            public void setEditDialogAttributeState() {
                // The base state is applied first, so the FEC, degrade, ROUTSIGDISABLED and
                // PREFECSDTHLEV adjustments below override it.
                super.setEditDialogAttributeState();
                final FacProvPanel facProvPanel = (FacProvPanel) provDialog
                        .getContent();
                // This is computed once and applies to both FEC combos, so UFEC is removed from
                // both or from neither.
                final boolean isUFECAllowed = isNewFECFormateRequired();
                final EquipmentI carrierEqp = eqpFacModel
                        .getCarrierEquipment(equipment.getId());
                // The PEC here is the carrier's, resolved from the equipment id whether or not the
                // equipment is pluggable.
                final String pec = ((VikingEquipmentI) carrierEqp)
                        .getEquipmentPEC();
                final List<FacilityI> selectedFacs = eqpFacModel
                        .getEFPUtils().getSelectedFacs();
                // Each FEC combo is found by its attribute name. When the panel lacks that
                // component, all handling for it is skipped and the field stays as the previous
                // dialog left it.
                if (facProvPanel.getObject("RXFECFRMT") != null) {
                    fecOnRxCombo = (JComboBox) facProvPanel
                            .getObject("RXFECFRMT");
                    if (!isUFECAllowed) {
                        // A fresh Constant("UFEC") identifies the entry, so whether removal
                        // succeeds depends on how Constant compares with the existing combo items.
                        fecOnRxCombo
                                .removeItem(new Constant("UFEC"));
                    }
                    // For an NTK668AM carrier whose equipment CTYPE contains CFP2-DCO, the combo
                    // is refilled with the CFP2-DCO qualifier and the first selected facility's
                    // rate. It is then set to that facility's stored RXFECFRMT and disabled, so
                    // the user cannot change it. CTYPE must be non-null on this path.
                    if ("NTK668AM".equals(pec)
                            && equipment.getAttributes()
                                    .getPropertyValue("CTYPE").toString()
                                    .contains("CFP2-DCO")) {
                        eqpFacModel
                                .getEFPUtils()
                                .refreshComponent(
                                        facProvPanel.getObject("RXFECFRMT"),
                                        "RXFECFRMT",
                                        eqpFacModel
                                                .getCarrierEquipment(equipment
                                                        .getId()),
                                        eqpFacModel.getEFPUtils()
                                                .getSelectedFacs().get(0)
                                                .getRate(), "CFP2-DCO");
                        fecOnRxCombo.setSelectedItem(selectedFacs.get(0)
                                .getAttributes().getPropertyValue("RXFECFRMT"));
                        fecOnRxCombo.setEnabled(false);
                    }
                    // The listener is attached after the initial selection, so the setSelectedItem
                    // calls above do not trigger mirroring into the Tx combo.
                    fecOnRxCombo.addItemListener(new RXFecComboListener());
                }
                if (facProvPanel.getObject("TXFECFRMT") != null) {
                    fecOntxCombo = (JComboBox) facProvPanel
                            .getObject("TXFECFRMT");
                    if (!isUFECAllowed) {
                        fecOntxCombo
                                .removeItem(new Constant("UFEC"));
                    }
                    // This applies the same CFP2-DCO rule to the Tx combo, restoring its stored
                    // TXFECFRMT and disabling it.
                    if ("NTK668AM".equals(pec)
                            && equipment.getAttributes()
                                    .getPropertyValue("CTYPE").toString()
                                    .contains("CFP2-DCO")) {
                        eqpFacModel
                                .getEFPUtils()
                                .refreshComponent(
                                        facProvPanel.getObject("TXFECFRMT"),
                                        "TXFECFRMT",
                                        eqpFacModel
                                                .getCarrierEquipment(equipment
                                                        .getId()),
                                        eqpFacModel.getEFPUtils()
                                                .getSelectedFacs().get(0)
                                                .getRate(), "CFP2-DCO");
                        fecOntxCombo.setSelectedItem(selectedFacs.get(0)
                                .getAttributes().getPropertyValue("TXFECFRMT"));
                        fecOntxCombo.setEnabled(false);
                    }
                    // The Tx listener copies every Tx change into the Rx combo and also drives the
                    // range and degrade updates.
                    fecOntxCombo.addItemListener(new TxFecComboListener());
                }
                if (facProvPanel.getObject("OTUSDTHLEV") != null) {
                    otuSignalDegradeCombo = (JComboBox) facProvPanel
                            .getObject("OTUSDTHLEV");
                }
                // This runs only after both FEC combos and the degrade combo have been captured,
                // because it reads all three fields.
                enableDisableOTUSignalDegrade();
                // ROUTSIGDISABLED is disabled only for pluggable equipment on an NTK762EA carrier
                // whose first selected facility has the RATE key OTU2. In every other case it
                // keeps its base state.
                if ((facProvPanel.getObject("ROUTSIGDISABLED") != null)
                        && equipment.getType().isPluggable()) {
                    if (null != selectedFacs && !selectedFacs.isEmpty()) {
                        final String basicRate = ((ConstantI) selectedFacs
                                .get(0).getAttributes()
                                .getPropertyValue("RATE")).getKey();
                        if ((null != carrierEqp)
                                && ("NTK762EA").equals(pec)
                                && (null != basicRate)
                                && ("OTU2".equals(basicRate))) {
                            ((JComboBox) facProvPanel
                                    .getObject("ROUTSIGDISABLED"))
                                    .setEnabled(false);
                        }
                    }
                }
                if ((null != selectedFacs) && !selectedFacs.isEmpty()
                        && (equipment != null)) {
                    ConstantI defSecParm = null;
                    FacilityRateI facRate;
                    // The default comes from the first selected facility's rate. Pluggables pass
                    // both the carrier and the pluggable to the OTN data wrapper, while other
                    // equipment passes itself with a null second argument.
                    facRate = selectedFacs.get(0).getRate();
                    if (equipment.getType().isPluggable()) {
                        defSecParm = eqpFacModel.getOTNDataWrapper()
                                .getDefaultFacilityParameter(carrierEqp,
                                        equipment, facRate,
                                        new Constant("OTUSDTHLEV"), null);
                    } else {
                        defSecParm = eqpFacModel.getOTNDataWrapper()
                                .getDefaultFacilityParameter(equipment, null,
                                        facRate, new Constant("OTUSDTHLEV"),
                                        null);
                    }
                    // There is only one degrade combo, so any facility without a stored OTUSDTHLEV
                    // makes the combo show the default. Facilities that do have a value leave the
                    // combo as the base set it.
                    for (final FacilityI fac : selectedFacs) {
                        if (fac.getAttributes().getPropertyValue("OTUSDTHLEV") == null) {
                            if (otuSignalDegradeCombo != null) {
                                otuSignalDegradeCombo
                                        .setSelectedItem(defSecParm);
                            }
                        }
                    }
                }
                // The PREFECSDTHLEV text field's range follows the first facility's stored Rx FEC
                // format. The get(0) call needs a non-empty selection.
                final JMarginTextField prefecsdthLev = (JMarginTextField) facProvPanel
                        .getObject("PREFECSDTHLEV");
                if ((null != prefecsdthLev) && (null != selectedFacs)
                        && (null != selectedFacs.get(0).getAttributes()
                                .getPropertyValue("RXFECFRMT"))) {
                    changeRangePREFECSDTHLEV(prefecsdthLev,
                            (ConstantI) selectedFacs.get(0).getAttributes()
                                    .getPropertyValue("RXFECFRMT"));
                }

            }

            /**
             * Determines if UFEC is allowed: the carrier equipment is PKTOTN,
             * the basic rate is OTU2/OTU2E and the facility rate is OTUTTP.
             * 
             * @return boolean value to show UFEC
             */
            private boolean isNewFECFormateRequired() {
                EquipmentI carrierEqp = null;
                // This resolves the carrier the same way getParentData does, so for non-pluggable
                // equipment the type key is the equipment's own.
                if (equipment.getType().isPluggable()) {
                    carrierEqp = eqpFacModel.getCarrierEquipment(equipment
                            .getId());
                } else {
                    carrierEqp = equipment;
                }
                final String equipmentType = carrierEqp.getType().getKey();
                final List<FacilityI> selectedFacs = eqpFacModel
                        .getEFPUtils().getSelectedFacs();
                // The result is true only when the carrier type key is PKTOTN, the first
                // facility's RATE key is OTU2 or OTU2E, and its facility rate prints as OTUTTP.
                // For example, PKTOTN with OTU2 and OTUTTP gives true, while OTU4 or an empty
                // selection gives false.
                if (selectedFacs.size() > 0) {
                    final String basicRate = ((ConstantI) selectedFacs.get(0)
                            .getAttributes().getPropertyValue("RATE"))
                            .getKey();
                    final FacilityRateI rate = selectedFacs.get(0).getRate();
                    if ("PKTOTN".equals(equipmentType)
                            && ("OTU2".equals(basicRate) || "OTU2E"
                                    .equals(basicRate))) {
                        if ((null != rate)
                                && "OTUTTP".equals(rate.toString())) {
                            return true;
                        }
                    } else {
                        return false;
                    }
                    return false;
                }
                return false;
            }

            /**
             * to handle RXFEC and TXFEC on combo selection.
             */
            class TxFecComboListener implements ItemListener {
                @Override
                public void itemStateChanged(final ItemEvent e) {
                    // Swing sends a DESELECTED event for the old item and then a SELECTED event
                    // for the new one, and each event's item is copied into Rx. Going from OFF to
                    // RS, Rx is briefly set back to OFF and then ends on RS.
                    final FacProvPanel facProvPanel = (FacProvPanel) provDialog
                            .getContent();
                    fecOnRxCombo = (JComboBox) facProvPanel
                            .getObject("RXFECFRMT");
                    // Detach the Rx listener while mirroring the Tx selection
                    final ItemListener rxListener = fecOnRxCombo
                            .getListeners(ItemListener.class)[0];
                    fecOnRxCombo.removeItemListener(rxListener);
                    fecOnRxCombo.setSelectedItem(e.getItem());
                    final JMarginTextField prefecsdthLev = (JMarginTextField) facProvPanel
                            .getObject("PREFECSDTHLEV");
                    if ((null != prefecsdthLev)
                            && (null != fecOnRxCombo)) {
                        // The PREFECSDTHLEV range is recomputed from the Rx selection, which now
                        // equals the Tx item just copied.
                        changeRangePREFECSDTHLEV(prefecsdthLev,
                                (Constant) fecOnRxCombo.getSelectedItem());
                    }
                    // The Rx listener is reattached afterwards, so later user changes on Rx still
                    // reach the Tx combo.
                    fecOnRxCombo.addItemListener(rxListener);
                    // Mirroring may have set either combo to OFF, so the degrade combo's enabled
                    // state is re-evaluated after every Tx event.
                    enableDisableOTUSignalDegrade();
                }
            }

            /**
             * to handle RXFEC and TXFEC on combo selection.
             */
            class RXFecComboListener implements ItemListener {
                @Override
                public void itemStateChanged(final ItemEvent e) {
                    final FacProvPanel facProvPanel = (FacProvPanel) provDialog
                            .getContent();
                    // The Rx listener only copies the item into Tx. Setting Tx fires
                    // TxFecComboListener, which copies the item back into Rx, updates the
                    // PREFECSDTHLEV range and re-evaluates the degrade combo. That chain is how an
                    // Rx change reaches the range and degrade logic.
                    fecOntxCombo = (JComboBox) facProvPanel
                            .getObject("TXFECFRMT");
                    fecOntxCombo.setSelectedItem(e.getItem());
                }
            }

            /**
             * Will Enable/disable based FEC Rx and FEC Tx
             */
            void enableDisableOTUSignalDegrade() {
                // Signal degrade is enabled only when the Rx or Tx selection prints as OFF,
                // ignoring case. Rx OFF with Tx RS enables it; both non-OFF disables it. Nothing
                // happens when the Rx combo is absent.
                boolean result = false;
                if ((fecOnRxCombo != null)
                        && ((fecOnRxCombo.getSelectedItem().toString()
                                .equalsIgnoreCase("OFF")) || (fecOntxCombo
                                .getSelectedItem().toString()
                                .equalsIgnoreCase("OFF")))) {
                    result = true;
                } else {
                    result = false;
                }
                if (otuSignalDegradeCombo != null) {
                    otuSignalDegradeCombo.setEnabled(result);
                }
            }

            /**
             * Gets the data from the facility edit dialog.
             * 
             * @param facility
             *            Facility object model representing the facility to be
             *            edited.
             * @return Editable provisioned attribute names and values.
             */
            @Override
            public HashMap<String, ConstantI> getData(
                    final FacilityI facility) {
                // With more than one facility selected, empty PREFECSDTHLEV and PREFECSFTHLEV
                // entries are removed, so a blank field is not sent for the whole selection. A
                // single selection keeps an empty entry, which handleOkApplyButton then offers to
                // replace with the default.
                final HashMap<String, ConstantI> data = super
                        .getData(facility);
                final List<FacilityI> selectedFacs = eqpFacModel
                        .getEFPUtils().getSelectedFacs();
                if ((null != selectedFacs) && (selectedFacs.size() > 1)) {
                    final ConstantI prefecsd = data.get("PREFECSDTHLEV");
                    final ConstantI prefecsf = data.get("PREFECSFTHLEV");
                    if ((null != prefecsd)
                            && (EquipmentAndFacilityUtil
                                    .isAttributeValueEmpty(prefecsd))) {
                        data.remove("PREFECSDTHLEV");
                    }
                    if ((null != prefecsf)
                            && (EquipmentAndFacilityUtil
                                    .isAttributeValueEmpty(prefecsf))) {
                        data.remove("PREFECSFTHLEV");
                    }
                }
                return data;
            }

            /**
             * Applies the current configuration to the server.
             */
            @Override
            protected void handleOkApplyButton() {
                // updateSent records whether an edit reached the model. When none did, the dialog
                // is cleaned up and the controller's button states are refreshed.
                boolean updateSent = false;
                // The dialog is marked busy first. Each early return and the exception path clear
                // the busy flag again.
                provDialog.setBusy(true);
                try {
                    // Without a facility rate, no data is gathered and the dialog is only cleaned
                    // up.
                    if (null != cardController.getFacilityRate()) {
                        final FacProvPanel editPanel = (FacProvPanel) provDialog
                                .getContent();
                        final List<FacilityI> facSelected = eqpFacModel
                                .getEFPUtils().getSelectedFacs();
                        final FacilityI currentFac = facSelected.get(0);
                        // This calls the overridden getData, so for a multi-selection the blank
                        // threshold entries are already gone.
                        final HashMap<String, ConstantI> data = getData(currentFac);
                        if (data.size() > 0) {
                            PrimaryStateI newPrimaryState = null;
                            final JComboBox primaryStateCombo = (JComboBox) editPanel
                                    .getObject("PRIMARY_STATE");
                            if (primaryStateCombo != null) {
                                final Object obj = primaryStateCombo
                                        .getSelectedItem();
                                if (obj instanceof PrimaryStateI) {
                                    newPrimaryState = (PrimaryStateI) obj;
                                    PrimaryStateI oldPrimaryState = null;
                                    List<FacilityI> facList = null;
                                    facList = eqpFacModel.getEFPUtils()
                                            .getSelectedFacs();

                                    // The first selected facility supplies the
                                    // current primary state
                                    final FacilityI[] selectedFacs = facList
                                            .toArray(new FacilityI[0]);
                                    if (selectedFacs != null) {
                                        oldPrimaryState = selectedFacs[0]
                                                .getPrimaryState();
                                    }
                                    // The warning appears only when the chosen state is neither
                                    // blank nor in service and differs from the first selected
                                    // facility's current state. Changing IS to OOS prompts; OOS to
                                    // OOS does not.
                                    if ((newPrimaryState != BLANK_CONST)
                                            && (newPrimaryState != null)
                                            && (oldPrimaryState != null)
                                            && !(newPrimaryState
                                                    .equals(oldPrimaryState))
                                            && (newPrimaryState
                                                    .isInService() != true)) {
                                        warningDialog = new WarningDialog(
                                                provDialog,
                                                EquipFacResourcesI.WARNING_TITLE,
                                                EquipFacResourcesI.WARNING_OOS,
                                                new Object[] { Options.yes,
                                                        Options.no },
                                                Options.no,
                                                OptionDialog.WARNING);
                                        warningDialog.setVisible(true);
                                        // No choice, "no" or "CLOSED" abandons the whole apply
                                        // before anything is sent, leaving the dialog open and not
                                        // busy.
                                        if ((warningDialog
                                                .getSelectedOption() == null)
                                                || (warningDialog
                                                        .getSelectedOption() == Options.no)
                                                || (warningDialog
                                                        .getSelectedOption() == "CLOSED")) {
                                            warningDialog = null;
                                            provDialog.setBusy(false);
                                            return;
                                        }
                                        warningDialog = null;
                                    }
                                }
                                warningDialog = null;
                            }
                            final List<FacilityI> selectedFacs = eqpFacModel
                                    .getEFPUtils().getSelectedFacs();
                            // An empty entry is either an empty key or a key of two quote
                            // characters. It prompts only with exactly one facility, since for
                            // several facilities getData has already removed it.
                            if (data.containsKey("PREFECSDTHLEV")) {
                                final ConstantI prefecdthLevVal = data
                                        .get("PREFECSDTHLEV");
                                if ((null != prefecdthLevVal)
                                        && (("\"\"")
                                                .equalsIgnoreCase(prefecdthLevVal
                                                        .getKey()) || ("")
                                                .equalsIgnoreCase(prefecdthLevVal
                                                        .getKey()))
                                        && (selectedFacs.size() == 1)) {
                                    // The field label is read from the equipment.general resources
                                    // under PREFECSDTHLEV, and its <br> breaks are turned into
                                    // spaces for the one-line message.
                                    final Constant smNameCons = new Constant(
                                            "PREFECSDTHLEV",
                                            new ResourceAdapter(
                                                    "equipment.general",
                                                    OTUTTPOnPKTOTNFacilityController.class
                                                            .getClassLoader())
                                                    .getStringSafely("PREFECSDTHLEV"));
                                    final String smName = smNameCons.toString()
                                            .replace("<br>", " ");
                                    final JMarginTextField prefecsdthLev = (JMarginTextField) editPanel
                                            .getObject("PREFECSDTHLEV");
                                    final String message = EquipFacResourcesI.WARNING_PARAM_EMPTY_OOR_SET_DEFAULT;
                                    MessageFormat.format(message, smName,
                                            DEFAULT_PREFECSDTHLEV);
                                    warningDialog = new WarningDialog(
                                            provDialog,
                                            EquipFacResourcesI.WARNING_PARAM_EMPTY_OOR_TITLE,
                                            MessageFormat.format(message,
                                                    smName,
                                                    DEFAULT_PREFECSDTHLEV),
                                            new Object[] { Options.yes,
                                                    Options.no }, Options.no,
                                            OptionDialog.WARNING);
                                    warningDialog.setVisible(true);
                                    // Declining cancels the apply and puts focus back on the field
                                    // so the user can type a value.
                                    if ((warningDialog.getSelectedOption() == null)
                                            || (warningDialog
                                                    .getSelectedOption() == Options.no)
                                            || (warningDialog
                                                    .getSelectedOption() == "CLOSED")) {
                                        warningDialog = null;
                                        provDialog.setBusy(false);
                                        prefecsdthLev.grabFocus();
                                        return;
                                    }
                                    warningDialog = null;
                                    // Accepting writes the default into both the visible field and
                                    // the outgoing data, keeping them consistent.
                                    prefecsdthLev
                                            .setText(DEFAULT_PREFECSDTHLEV);
                                    data.put("PREFECSDTHLEV", new Constant(
                                            DEFAULT_PREFECSDTHLEV));
                                }
                            }
                            if (data.size() > 0) {
                                final List<String> currentFacs = new ArrayList<String>();
                                // The AID of every selected facility is sent.
                                for (final FacilityI fac : selectedFacs) {
                                    // The edit targets every selected facility by AID, even though
                                    // data and the state check came from the first one only.
                                    currentFacs.add(fac.getAID());
                                }
                                cardController.getEfpContext().showStatus(
                                        EDIT_FAC);
                                // The request uses the card's equipment type, the rate's command
                                // verb and family, and the associated facility rate, and it passes
                                // the edit panel along with the data.
                                eqpFacModel.editFacility(
                                        cardController,
                                        cardController.getEquipment()
                                                .getType(),
                                        cardController.getFacilityRate()
                                                .getCommandVerb(),
                                        currentFacs,
                                        cardController.getFacilityRate()
                                                .getFamily(),
                                        data,
                                        cardController.getEquipment()
                                                .getType()
                                                .getAssociatedFacilityRate(),
                                        (FacProvPanel) provDialog
                                                .getContent());
                                // Once an edit is sent, the cleanUp and setButtonStates below are
                                // skipped.
                                updateSent = true;
                            }
                        }
                        if (!updateSent) {
                            // This path covers the case where getData returned nothing to send.
                            cleanUp();
                            OTUTTPOnPKTOTNFacilityController.this
                                    .setButtonStates();
                        }
                    } else {
                        cleanUp();
                    }

                } catch (final Exception exception) {
                    // Any exception is logged and the busy flag cleared, while the dialog stays
                    // open for another attempt.
                    Context.logError(
                            "Edit facility operation could not be completed",
                            exception);
                    provDialog.setBusy(false);
                }

            }

        };
        // Each call returns a new dialog, so each dialog wires its own combo listeners afresh.
        return facilityEditDialog;
    }

    /**
     * Will return the extra value to be used in <code>FETCH</code> command.
     * Example: TYPE16_CFP2-DCO is returned for an NTK668AM carrier whose
     * equipment has a CFP2-DCO type.
     * 
     * @return String, or <code>null</code> if no extra value applies
     */
    @Override
    public String getExtraToFetchParams() {
        // This delegates to getExtraValue, so the FETCH qualifier rule lives in one place.
        return getExtraValue();
    }

    /**
     * This will be return the extra value needs to be applied on the existing
     * <code> FETCH </code> command. Example: TYPE16_CFP2-DCO is returned for an
     * NTK668AM carrier whose equipment has a CFP2-DCO type.
     * 
     * @return String
     */
    private String getExtraValue() {
        String extra = null;
        // The PEC is taken from the carrier, while CTYPE is read from the equipment itself. The
        // cast requires the carrier to be a VikingEquipmentI.
        final EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment
                .getId());
        final String pec = ((VikingEquipmentI) carrierEqp).getEquipmentPEC();
        if (("NTK668AM").equals(pec)
                && equipment.getAttributes().getPropertyValue("CTYPE")
                        .toString().contains("CFP2-DCO")) {
            // This is the only qualifier produced: an NTK668AM carrier with a CFP2-DCO CTYPE.
            // Every other case returns null.
            extra = "TYPE16_CFP2-DCO";
        }
        return extra;
    }
}

/*
 * Specializes the generic facility controller for OTU TTP facilities. It adjusts toolbar button
 * states, builds an edit dialog whose panel fields react to one another, and sends edits back
 * through the equipment-facility model. handleEditButton creates the dialog through
 * getFacilityEditDialog, enables, disables or seeds panel fields from the first selected
 * facility's attributes, and then shows it. Pressing OK or Apply runs handleOkApplyButton, which
 * may ask for out-of-service confirmation before calling editFacility. postEditFacility re-applies
 * the routing-field lock after a successful edit. The three combo fields are shared between the
 * dialog's anonymous subclass and the controller, and are assigned only inside
 * setEditDialogAttributeState.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.Rates;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

public class OTUTTPFacilityController extends GenericFacilityController {
    /**
     * Receive-side FEC format combo taken from the edit panel. It is assigned only when the panel
     * has a RXFECFRMT field, and any change of its selection re-evaluates the signal degrade
     * combo.
     */
    JComboBox fecOnRxCombo;
    /**
     * Transmit-side FEC format combo, assigned only when the panel has a TXFECFRMT field. It is
     * read alongside the receive combo when deciding whether the signal degrade threshold is
     * editable.
     */
    JComboBox fecOntxCombo;
    /**
     * OTU signal degrade threshold combo. It is enabled only while an FEC direction reads OFF, and
     * stays untouched when the panel has no OTUSDTHLEV field.
     */
    JComboBox otuSignalDegradeCombo;

    public OTUTTPFacilityController(EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    public void setButtonStates() {

        // The generic states are applied first. This method can then only turn delete off or hide
        // the OSRP button; it never re-enables or shows anything.
        super.setButtonStates();

        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
            // Only the first selected facility is checked, so a selection must exist whenever the
            // base logic leaves delete enabled; get(0) on an empty list would throw.
            List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils()
                    .getSelectedFacs();
            // Asks for tributary ports in use under the first selected facility, grouped by rate,
            // using the numeric argument as given.
            Map<Rates, List<Integer>> usedTributaryPortsForODUCTP = eqpFacModel
                    .getEFPUtils().getUsedTributaryPorts(equipment,
                            selectedFacilities.get(0), 124);
            List<Integer> usedTributaryPortsForTCMTTP = eqpFacModel
                    .getEFPUtils().getUsedTributaryPortsForTCMs(equipment,
                            selectedFacilities.get(0), 125);

            // A non-empty result from either lookup blocks deletion. Null and empty results are
            // both treated as no ports in use.
            if ((usedTributaryPortsForODUCTP != null && !usedTributaryPortsForODUCTP
                    .isEmpty())
                    || (usedTributaryPortsForTCMTTP != null && !usedTributaryPortsForTCMTTP
                            .isEmpty())) {
                // tributary ports are in use on this facility; so delete
                // operation not allowed.
                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);

            }
        }
        // The button is only ever hidden here, so a visibility set elsewhere is left alone when
        // OSRP info is supported.
        if (!isOSRPInfoSupported()) {
            eqpFacModel.getEFPUtils().getOsrpInfoButton().setVisible(false);
        }

    }

    /**
     * This method return false is equipment is 40GOCLD equipped in
     * side-by-side with EMOTR
     */
    private boolean isOSRPInfoSupported() {
        // Matching uses the exact equipment type string and a substring of the mated equipment
        // string. For example, a 40GOCLD whose mate reads "EMOTR-1" returns false, while a 40GOCLD
        // with no mate, or any other type, returns true.
        if (equipment != null && equipment.getType().toString().equals("40GOCLD")) {
            String  matedEqp = eqpFacModel.getEFPUtils().getMatedEquipment(equipment);
            // If mated equipment exists and it is of type EMOTR, then hide OSRPInfoButton.
            if (matedEqp != null && matedEqp.contains("EMOTR")) {
                return false;
            }
        }
        return true;
    }

    protected FacilityEditDialog getFacilityEditDialog() {

        // Each call creates a new anonymous dialog subclass, so its hooks can reach this
        // controller's combo fields and equipment.
        FacilityEditDialog facilityEditDialog = new FacilityEditDialog(
                this.eqpFacModel, this) {

            /**
             * Sets the attribute state for the OTN TTP cards
             */
            @Override
            public void setEditDialogAttributeState() {
                // Base setup runs first, and the listener wiring and field changes below are
                // layered on top of it.
                super.setEditDialogAttributeState();
                FacProvPanel facProvPanel = (FacProvPanel) provDialog
                        .getContent();

                // Each field is looked up by attribute key and may be absent for a given facility,
                // so each lookup is guarded. An absent field leaves the matching controller field
                // holding whatever it held before.
                if (facProvPanel.getObject("RXFECFRMT") != null) {
                    fecOnRxCombo = (JComboBox) facProvPanel
                            .getObject("RXFECFRMT");
                    fecOnRxCombo.addItemListener(getComboListenerInstance());
                }
                if (facProvPanel.getObject("TXFECFRMT") != null) {
                    fecOntxCombo = (JComboBox) facProvPanel
                            .getObject("TXFECFRMT");
                    fecOntxCombo.addItemListener(getComboListenerInstance());
                }
                if (facProvPanel.getObject("OTUSDTHLEV") != null) {
                    otuSignalDegradeCombo = (JComboBox) facProvPanel
                            .getObject("OTUSDTHLEV");
                }
                // Sets the initial state of the OTU Signal degrade combo
                enableDisableOTUSignalDegrade();
                // removing the combo field "Source Encryption in ODU1/ODUFlex"
                // and "Encryption in
                // ODTUx.y/ODTUk.ts" for EQPTPROFILE 2xBPSK100G
                removeEncryptionParameter();
            }

            /**
             * Helper method to get the instance of the FecComboListener class
             * private member.
             * 
             * @return - The instance of FecComboListener class
             */
            private ItemListener getComboListenerInstance() {
                // The local variable always starts as null, so each call returns a fresh listener
                // and the RX and TX combos get separate instances.
                FecComboListener comboListener = null;
                if (comboListener == null) {
                    comboListener = new FecComboListener();
                }
                return comboListener;
            }

            /**
             * Class to handle the combo box selection
             */
            class FecComboListener implements ItemListener {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Every item event re-runs the check, both deselect and select, so it can run
                    // twice for one selection change; the result is the same each time.
                    enableDisableOTUSignalDegrade();
                }
            }

            /**
             * Enabling/Disabling logic for OTU Signal degrade
             */
            void enableDisableOTUSignalDegrade() {
                // Example: RX RS8 with TX OFF enables the threshold, and RX RS8 with TX RS8
                // disables it. When there is no RX combo, the result stays false, so the threshold
                // is disabled.
                boolean result = false;
                if (fecOnRxCombo != null) {
                    if (fecOnRxCombo.getSelectedItem().toString()
                            .equalsIgnoreCase("OFF")
                            || fecOntxCombo.getSelectedItem().toString()
                                    .equalsIgnoreCase("OFF")) {
                        result = true;
                    } else
                        result = false;
                }
                if (otuSignalDegradeCombo != null) {
                    otuSignalDegradeCombo.setEnabled(result);
                }
            }
            
            /**
             * To remove the source Encryption in ODU1/ODUFlex and Encryption in
             * ODTUx.y/ODTUk.ts parameters for a specific EQPTPROFILE
             */
            private void removeEncryptionParameter() {
                // The profile is read from the equipment this controller manages, not from the
                // facility. The match is a substring test, so any profile value containing
                // 2xBPSK100G hides both encryption fields.
                Object eqpProf = OTUTTPFacilityController.this.equipment.getAttributes().getPropertyValue(
                        "EQPTPROFILE");
                FacProvPanel facProvPanel = (FacProvPanel) provDialog.getContent();
                if (eqpProf != null
                        && eqpProf.toString().contains("2xBPSK100G")) {
                    EquipmentAndFacilityUtil.setFieldVisibility(false,
                            "ENCRTCM", facProvPanel);
                    EquipmentAndFacilityUtil.setFieldVisibility(false,
                            "ENCRODU1", facProvPanel);
                }
            }


            @Override
            protected void handleOkApplyButton() {

                boolean updateSent = false;
                // The busy flag is cleared in this method only when the out-of-service warning is
                // declined or an exception is caught; the send paths leave it set.
                provDialog.setBusy(true);

                try {
                    // When there is no facility rate, nothing is sent and the dialog is cleaned
                    // up.
                    if (cardController.getFacilityRate() != null) {
                        FacProvPanel editPanel = (FacProvPanel) this.provDialog
                                .getContent();

                        List<FacilityI> facSelected = eqpFacModel
                                .getEFPUtils().getSelectedFacs();
                        FacilityI currentFac = facSelected.get(0);
                        // getData yields the attribute values to send for the first selected
                        // facility, keyed by attribute name. An empty map sends nothing and falls
                        // through to cleanup below.
                        HashMap<String, ConstantI> data = getData(currentFac);

                        if (data.size() > 0) {
                            PrimaryStateI newPrimaryState = null;
                            JComboBox primaryStateCombo = (JComboBox) editPanel
                                    .getObject("PRIMARY_STATE");

                            if (primaryStateCombo != null) {
                                Object obj = primaryStateCombo
                                        .getSelectedItem();
                                // Only a PrimaryStateI selection can trigger the confirmation. A
                                // blank or other item skips straight to sending.
                                if (obj instanceof PrimaryStateI) {
                                    newPrimaryState = (PrimaryStateI) obj;

                                    PrimaryStateI oldPrimaryState = null;

                                    List<FacilityI> facList = eqpFacModel
                                            .getEFPUtils().getSelectedFacs();
                                    FacilityI[] selectedFacs = (FacilityI[]) facList
                                            .toArray();

                                    if (selectedFacs != null) {
                                        oldPrimaryState = selectedFacs[0]
                                                .getPrimaryState();
                                    }

                                    // The warning appears only when the state really changes into
                                    // an out-of-service state. Example: an old in-service state
                                    // and a new out-of-service state prompt. An unchanged state,
                                    // BLANK_CONST, or a missing old state sends without asking.
                                    if (newPrimaryState != BLANK_CONST
                                            && newPrimaryState != null
                                            && oldPrimaryState != null
                                            && !newPrimaryState
                                                    .equals(oldPrimaryState)
                                            && !newPrimaryState.isInService()) {
                                        // In this case, we have a setting that
                                        // will put the object out of service...
                                        // need to confirm
                                        warningDialog = new WarningDialog(
                                                this.provDialog,
                                                EquipFacResourcesI.WARNING_TITLE,
                                                EquipFacResourcesI.WARNING_OOS,
                                                new Object[] { Options.yes,
                                                        Options.no },
                                                Options.no,
                                                OptionDialog.WARNING);

                                        warningDialog.setVisible(true);

                                        // Anything other than an explicit yes aborts: no choice,
                                        // no, or the CLOSED marker. Busy is cleared first so the
                                        // dialog can be used again.
                                        if (warningDialog.getSelectedOption() == null
                                                || (warningDialog
                                                        .getSelectedOption() == Options.no)
                                                || (warningDialog
                                                        .getSelectedOption() == "CLOSED")) {
                                            // Don't go any further
                                            warningDialog = null;
                                            this.provDialog.setBusy(false);
                                            return;
                                        } else {
                                            warningDialog = null;
                                        }
                                    }
                                }
                                // Resets the reference on every path that passes the combo check,
                                // so no stale warning dialog is kept between edits.
                                warningDialog = null;
                            }
                            cardController.getEfpContext().showStatus(
                                    EDIT_FAC);

                            // When the data holds both PREFECSDTHLEV and RXFECFRMT, the threshold
                            // is split into its own map ahead of the rest for each facility. The
                            // call then uses the rate-object overload of editFacility. With two
                            // selected facilities the list gets four entries: F1 threshold, F1
                            // rest, F2 threshold, F2 rest.
                            if (getData(currentFac).containsKey(
                                    "PREFECSDTHLEV")
                                    && getData(currentFac).containsKey(
                                            "RXFECFRMT")) {
                                Map mapPREFECSDTHLEV = new HashMap();
                                mapPREFECSDTHLEV
                                        .put("PREFECSDTHLEV",
                                                data.get("PREFECSDTHLEV"));
                                // Removing the key keeps the threshold out of the second map, so
                                // it is sent only once per facility. The same reduced map object
                                // is shared by every facility's second entry.
                                data.remove("PREFECSDTHLEV");
                                List facWithAllData = new ArrayList();
                                for (FacilityI facility : eqpFacModel
                                        .getEFPUtils().getSelectedFacs()) {
                                    Map facParamMap = new HashMap();
                                    facParamMap.put(facility.toString(),
                                            mapPREFECSDTHLEV);
                                    facWithAllData.add(facParamMap);
                                    facParamMap = new HashMap();
                                    facParamMap.put(facility.toString(), data);
                                    facWithAllData.add(facParamMap);
                                }
                                eqpFacModel
                                        .editFacility(
                                                cardController,
                                                cardController.getEquipment()
                                                        .getType(),
                                                cardController
                                                        .getFacilityRate(),
                                                facWithAllData);

                            } else {
                                // Otherwise one call carries all selected facilities, a fresh
                                // getData map, the command verb, family, associated rate and the
                                // panel.
                                eqpFacModel.editFacility(cardController,
                                        cardController.getEquipment().getType(),
                                        cardController.getFacilityRate()
                                                .getCommandVerb(),
                                        eqpFacModel.getEFPUtils()
                                                .getSelectedFacs(),
                                        cardController.getFacilityRate()
                                                .getFamily(), getData(currentFac),
                                        cardController.getEquipment()
                                                .getType()
                                                .getAssociatedFacilityRate(),
                                        (FacProvPanel) this.provDialog
                                                .getContent());
                            }
                            updateSent = true;
                        }
                        // Reached when the data map was empty. The dialog is cleaned up and this
                        // controller's button states are refreshed directly.
                        if (!updateSent) {
                            cleanUp();
                            OTUTTPFacilityController.this.setButtonStates();
                        }
                    } else {
                        cleanUp();
                    }
                } catch (Exception exception) {
                    // Any failure is logged and busy is cleared without cleanUp, which leaves the
                    // dialog in place for another attempt.
                    Context.logError(
                            "Edit facility operation could not be completed",
                            exception);
                    this.provDialog.setBusy(false);
                }
            }
        };
        return facilityEditDialog;
    }

    @Override
    protected void handleEditButton() {

        // The panel is built from the whole selection, but every field rule below reads only the
        // first facility.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
        facOperationsDialog = getFacilityEditDialog();
        FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog)
                .getPanel(selectedFacs);

        // With an empty selection, all adjustments are skipped and the dialog is shown as built.
        if (selectedFacs.length > 0) {
            if (selectedFacs[0].getAttributes().getPropertyValue(
                    "PREFECSDTHLEV") != null
                    && selectedFacs[0].getAttributes().getPropertyValue(
                            "RXFECFRMT") != null) {
                String frwdErrorCorrectionRX = selectedFacs[0].getAttributes()
                        .getPropertyValue("RXFECFRMT").toString();
                // Only an RS8 receive format narrows the threshold entry. A filter document allows
                // -1.0 through 2.0 with two decimals and negatives. The stored value is then
                // written back, because replacing a text field's document drops its current text.
                if ("RS8".equals(frwdErrorCorrectionRX)) {
                    if (facProvPanel
                            .getObject("PREFECSDTHLEV") != null
                            && facProvPanel
                                    .getObject("PREFECSDTHLEV") instanceof JMarginTextField) {
                        String value = selectedFacs[0]
                                .getAttributes()
                                .getPropertyValue("PREFECSDTHLEV")
                                .toString();
                        DoubleFilterDocument doc = new DoubleFilterDocument();
                        doc.setMinValue(-1.0);
                        doc.setMaxValue(2.0);
                        doc.setDecPlaces(2);
                        doc.setPositiveOnly(false);
                        ((JMarginTextField) facProvPanel
                                .getObject("PREFECSDTHLEV"))
                                .setDocument(doc);
                        ((JMarginTextField) facProvPanel
                                .getObject("PREFECSDTHLEV"))
                                .setText(value);
                    }
                }
            }
            // The OSRP TCM level is locked while ROUTSIGDISABLED reads YES in any letter case.
            if (selectedFacs[0].getAttributes().getPropertyValue(
                    "OSRPTCMLEVEL") != null
                    && selectedFacs[0].getAttributes().getPropertyValue(
                            "ROUTSIGDISABLED") != null) {
                String enableOSRP = selectedFacs[0].getAttributes()
                        .getPropertyValue(
                                "ROUTSIGDISABLED")
                        .toString();
                if ("YES".equalsIgnoreCase(enableOSRP)) {
                    if (facProvPanel.getObject("OSRPTCMLEVEL") != null
                            && facProvPanel
                                    .getObject("OSRPTCMLEVEL") instanceof JComboBox) {
                        ((JComboBox) facProvPanel
                                .getObject("OSRPTCMLEVEL")).setEnabled(false);
                    }
                }
            }
            // A field for which the facility holds no value is disabled even though the panel
            // shows it. This check and the two that follow apply the same rule, one field or field
            // pair at a time.
            if (selectedFacs[0].getAttributes().getPropertyValue(
                    "OSRPTCMLEVEL") == null
                    && selectedFacs[0].getAttributes().getPropertyValue(
                            "ROUTSIGDISABLED") == null
                    && facProvPanel
                            .getObject("OSRPTCMLEVEL") != null) {
                facProvPanel
                        .getObject("OSRPTCMLEVEL")
                        .setEnabled(false);
            }

            if (selectedFacs[0].getAttributes().getPropertyValue(
                    "OSRPTCMLEVEL") == null
                    && facProvPanel
                            .getObject("OSRPTCMLEVEL") != null) {
                facProvPanel
                        .getObject("OSRPTCMLEVEL")
                        .setEnabled(false);
            }

            if (selectedFacs[0].getAttributes().getPropertyValue(
                    "ROUTSIGDISABLED") == null
                    && facProvPanel
                            .getObject("ROUTSIGDISABLED") != null) {
                facProvPanel
                        .getObject("ROUTSIGDISABLED")
                        .setEnabled(false);
            }

            // disable the ROUTSIGDISABLED field when the next slot holds an
            // OTNXCIF with the 4X10G equipment profile.
            IdI id = equipment.getId();
            // Shelf support comes from the Id type when available; otherwise it is inferred from
            // the shelf id not being Integer.MAX_VALUE.
            boolean isShelfSupported;
            if (id instanceof Id) {
                isShelfSupported = ((Id) id).isShelfIDSupported();
            } else {
                isShelfSupported = id.getShelfId() != Integer.MAX_VALUE;
            }
            // Builds the id of the next slot on the same shelf and link. For example, equipment in
            // slot 5 looks up slot 6.
            VikingId returnId = new VikingId(id.getSlot() + 1, null,
                    id.getHLinkId(), id.getShelfId(), isShelfSupported);
            EquipmentI nextSlotEqp = eqpFacModel.getEqpModel().findEquipment(returnId);
            // Routing signaling is locked only when the next slot holds OTNXCIF and its
            // EQPTPROFILE is a Constant keyed 4X10G.
            if (nextSlotEqp != null
                    && nextSlotEqp.getType().getKey().equals("OTNXCIF")) {
                Object equipmenProfile = nextSlotEqp.getAttributes()
                        .getPropertyValue("EQPTPROFILE");
                if (equipmenProfile != null
                        && equipmenProfile instanceof Constant
                        && ((Constant) equipmenProfile).getKey().equals("4X10G")) {
                    ((JComboBox) facProvPanel
                            .getObject("ROUTSIGDISABLED"))
                            .setEnabled(false);
                }
            }
            Object routeSigBox = facProvPanel
                    .getObject("ROUTSIGDISABLED");
            Object rate = selectedFacs[0].getAttributes().getPropertyValue(
                    "RATE");
            // A facility whose RATE reads OTU2E also has the routing field locked, when that field
            // is a combo.
            if (rate != null && "OTU2E".equals(rate.toString())
                    && routeSigBox != null && routeSigBox instanceof JComboBox) {
                ((JComboBox) routeSigBox).setEnabled(false);
            }

            // Keeps the OSRP TCM level in step with later choices in the routing combo: YES
            // disables it, NO enables it, and any other value leaves it unchanged.
            final JComboBox combo = (JComboBox) facProvPanel
                    .getObject("ROUTSIGDISABLED");
            if (combo != null) {
                combo.addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent event) {

                        String enableOSRP = ((JComboBox) event.getSource())
                                .getSelectedItem().toString();
                        if ("YES".equalsIgnoreCase(enableOSRP)) {
                            if (facProvPanel
                                    .getObject("OSRPTCMLEVEL") != null
                                    && facProvPanel
                                            .getObject("OSRPTCMLEVEL") instanceof JComboBox)
                                ((JComboBox) facProvPanel
                                        .getObject("OSRPTCMLEVEL"))
                                        .setEnabled(false);
                        } else if ("NO".equalsIgnoreCase(enableOSRP)) {
                            if (facProvPanel
                                    .getObject("OSRPTCMLEVEL") != null
                                    && facProvPanel
                                            .getObject("OSRPTCMLEVEL") instanceof JComboBox)
                                ((JComboBox) facProvPanel
                                        .getObject("OSRPTCMLEVEL"))
                                        .setEnabled(true);
                        }

                    }
                });
            }
            // disabling the ROUTSIGDISABLED field on in service tributary ports
            PrimaryStateI primaryState = selectedFacs[0].getPrimaryState();
            // An in-service facility whose stored ROUTSIGDISABLED is YES gets the routing field
            // locked. This overrides any enabling earlier in the method, because it runs last.
            if (primaryState != null
                    && primaryState.isInService()
                    && combo != null
                    && selectedFacs[0].getAttributes().getPropertyValue(
                            "ROUTSIGDISABLED") != null
                    && selectedFacs[0].getAttributes()
                            .getPropertyValue(
                                    "ROUTSIGDISABLED")
                            .toString().equalsIgnoreCase("YES")) {
                facProvPanel
                        .getObject("ROUTSIGDISABLED")
                        .setEnabled(false);
            }

        }
        ((FacilityEditDialog) facOperationsDialog).show();
    }

    @Override
    public void postEditFacility(boolean success, Object error) {
        // Base handling runs first. The lock below is re-applied only after a successful edit
        // while an edit dialog with a panel is still referenced.
        super.postEditFacility(success, error);
        if (success && facOperationsDialog != null
                && facOperationsDialog instanceof FacilityEditDialog) {
            if (facOperationsDialog.getProvDialog() != null) {
                FacProvPanel facProvPanel = (FacProvPanel) facOperationsDialog
                        .getProvDialog().getContent();
                if (facProvPanel != null) {
                    // disabling the ROUTSIGDISABLED field on in service
                    // tributary ports.
                    PrimaryStateI primaryState = ((FacilityI) eqpFacModel
                            .getEFPUtils().getSelectedFacs().get(0))
                            .getPrimaryState();
                    // Unlike handleEditButton, this reads YES from the panel's current combo
                    // selection rather than the facility's stored attribute. The primary state
                    // still comes from the first selected facility.
                    if (primaryState != null
                            && primaryState.isInService()
                            && facProvPanel
                                    .getObject("ROUTSIGDISABLED") != null
                            && ((JComboBox) facProvPanel
                                    .getObject("ROUTSIGDISABLED"))
                                    .getSelectedItem().toString()
                                    .equalsIgnoreCase("YES")) {
                        facProvPanel
                                .getObject("ROUTSIGDISABLED")
                                .setEnabled(false);
                    }
                }
            }
        }
    }

    void changeRangePREFECSDTHLEV(JMarginTextField prefecsdthLev,
            ConstantI rxfecFrmt) {
        // Example: RS8 gives a range of -1.0 to 2.0, and any other format gives -1.0 to 3.5, both
        // with two decimals. A null field or format leaves the range unchanged.
        if (null != prefecsdthLev && null != rxfecFrmt) {
            if (EquipmentAndFacilityUtil.areValuesEqual(rxfecFrmt,
                    "RS8")) {
                EquipmentAndFacilityUtil.setRangeParamValues(prefecsdthLev, -1.0,
                        2.0, null, true, 2, false);
            } else {
                EquipmentAndFacilityUtil.setRangeParamValues(prefecsdthLev, -1.0,
                        3.5, null, true, 2, false);

            }
        }
    }

    @Override
    public String getFacilityString() {
        // Identifies the kind of facility this controller handles.
        return "OTUTTP";
    }
}

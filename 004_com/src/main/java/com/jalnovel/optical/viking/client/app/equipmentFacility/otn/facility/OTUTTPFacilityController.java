/*
 * Controls the OTUTTP facility view of the equipment and facility panel: it narrows the button
 * states that the generic controller sets, and builds an edit dialog with extra wiring.
 * handleEditButton creates an anonymous FacilityEditDialog whose hooks link the FEC combos to the
 * signal-degrade combo and send the edit. Before the dialog is shown, the same method primes the
 * PREFECSDTHLEV field and disables route-signalling controls, based on the first selected facility
 * and the equipment in the next slot. The three combo fields are shared between this controller
 * and the dialog's inner code, and they are filled only once the dialog sets its attribute state.
 * postEditFacility re-applies the route-signalling lock after a successful edit.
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
    /** combo box to get selected model */
    JComboBox                                               fecOnRxCombo;
    /**
     * Transmit FEC combo. The signal-degrade check reads it whenever the receive combo is set, so
     * both are expected to be present together.
     */
    JComboBox                                               fecOntxCombo;
    /**
     * Signal-degrade threshold combo. It is enabled only while either FEC combo reads OFF, and it
     * stays null if the panel has no OTUSDTHLEV control.
     */
    JComboBox                                               otuSignalDegradeCombo;

    public OTUTTPFacilityController(EquipmentFacilityModelI eqpFacModel,
        EquipFacApplicationContext efpContext)
    {
        super(eqpFacModel, efpContext);
    }

    /**
     * Sets the states on the Equipment and Facility Panel
     */
    public void setButtonStates() {
        // The generic states are applied first, so the checks below can only turn buttons off or
        // hide them, never re-enable them.
        super.setButtonStates();
        // the delete button is disabled while tributary ports are still in use
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
            // Only the first selected facility is checked for used ports, and get(0) needs the
            // selection to be non-empty.
            List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils()
                .getSelectedFacs();
            Map<Rates, List<Integer>> usedTributaryPortsForODUCTP = eqpFacModel
                .getEFPUtils().getUsedTributaryPorts(equipment,
                    selectedFacilities.get(0),
                    124);
            List<Integer> usedTributaryPortsForTCMTTP = eqpFacModel
                .getEFPUtils().getUsedTributaryPortsForTCMs(equipment,
                    selectedFacilities.get(0),
                    125);
            // A non-empty result from either lookup is enough to block deletion, and a null result
            // counts as no ports in use.
            if (((usedTributaryPortsForODUCTP != null && !usedTributaryPortsForODUCTP
                .isEmpty()) || (usedTributaryPortsForTCMTTP != null && !usedTributaryPortsForTCMTTP
                .isEmpty()))) {
                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
            }
        }

        // The OSRP info button is hidden here and never made visible again by this controller.
        if (!isOSRPInfoSupported()) {
            eqpFacModel.getEFPUtils().getOsrpInfoButton().setVisible(false);
        }
    }

    /**
     * Returns false only for a 40GOCLD card whose mated equipment name contains EMOTR. A null
     * equipment, any other type, or no mated equipment gives true.
     */
    private boolean isOSRPInfoSupported() {
        if (equipment != null
            && equipment.getType().toString()
                .equals("40GOCLD")) {

            String matedEqp = eqpFacModel.getEFPUtils().getMatedEquipment(
                equipment);
            if (matedEqp != null && matedEqp.contains("EMOTR")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls when user clicks on "Edit" button on the panel
     */
    protected void handleEditButton() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        // The typed toArray returns a FacilityI[] whatever the list's own implementation.
        FacilityI[] selectedFacs = facList
            .toArray(new FacilityI[0]);
        // The dialog's hooks are overridden in place so the inner code can reach this controller's
        // combo fields, its equipment and its button refresh.
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this) {

            // After the base sets attribute state, this looks up the FEC and signal-degrade
            // controls by attribute key, listens to both FEC combos, and applies the enable rule
            // once right away so the starting state matches the current selections.
            protected void setEditDialogAttributeState() {
                super.setEditDialogAttributeState();

                FacProvPanel facProvPanel = (FacProvPanel) provDialog
                    .getContent();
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

                enableDisableOTUSignalDegrade();
            }

            // Builds a new listener on every call, so the two FEC combos get separate instances
            // that run the same check.
            private ItemListener getComboListenerInstance()
            {
                FecComboListener comboListener = null;
                if (comboListener == null) {
                    comboListener = new FecComboListener();
                }
                return comboListener;
            }

            class FecComboListener implements ItemListener {

                public void itemStateChanged(ItemEvent e) {
                    enableDisableOTUSignalDegrade();
                }
            }

            // Example: receive RS8 and transmit off (compared ignoring case) enables the
            // signal-degrade combo. Neither combo off, or no receive combo at all, disables it.
            void enableDisableOTUSignalDegrade()
            {
                boolean result = false;
                if (fecOnRxCombo != null) {
                    if (fecOnRxCombo.getSelectedItem().toString()
                        .equalsIgnoreCase("OFF")
                        || (fecOntxCombo.getSelectedItem().toString()
                            .equalsIgnoreCase("OFF"))) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
                if (otuSignalDegradeCombo != null) {
                    otuSignalDegradeCombo.setEnabled(result);
                }
            }

            /**
             * method used to apply the data on the panel
             */
            protected void handleOkApplyButton() {
                boolean updateSent = false;
                provDialog.setBusy(true);
                try {
                    if (cardController.getFacilityRate() != null) {

                        FacProvPanel editPanel = (FacProvPanel) provDialog
                            .getContent();
                        List<FacilityI> facSelected = eqpFacModel
                            .getEFPUtils().getSelectedFacs();
                        FacilityI currentFac = facSelected.get(0);
                        // Values are gathered against the first selected facility, even though the
                        // edit is sent for the whole selection.
                        HashMap<String, ConstantI> data = getData(currentFac);
                        if (data.size() > 0) {
                            PrimaryStateI newPrimaryState = null;
                            JComboBox primaryStateCombo = (JComboBox) editPanel
                                .getObject("PRIMARY_STATE");
                            if (primaryStateCombo != null) {
                                Object obj = primaryStateCombo
                                    .getSelectedItem();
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

                                    // The out-of-service warning appears only when both states are
                                    // known and actually differ. Picking the blank entry, or
                                    // keeping the old state, skips it.
                                    if ((newPrimaryState != BLANK_CONST)
                                        && (newPrimaryState != null)
                                        && (oldPrimaryState != null)
                                        && (!newPrimaryState
                                            .equals(oldPrimaryState))) {
                                        // Moving to a state that is not in service needs
                                        // confirmation. Answering No, closing the dialog, or
                                        // making no choice abandons the apply, clears busy and
                                        // returns with the dialog still open.
                                        if (!newPrimaryState.isInService()) {
                                            warningDialog = new WarningDialog(
                                                provDialog,
                                                EquipFacResourcesI.WARNING_TITLE,
                                                EquipFacResourcesI.WARNING_OOS,
                                                new Object[] { Options.yes,
                                                    Options.no }, Options.no,
                                                OptionDialog.WARNING);
                                            warningDialog.setVisible(true);
                                            if ((warningDialog
                                                .getSelectedOption() == null)
                                                || (warningDialog
                                                    .getSelectedOption() == Options.no)
                                                || (warningDialog
                                                    .getSelectedOption() == "CLOSED")) {
                                                warningDialog = null;
                                                provDialog.setBusy(false);
                                                return;
                                            } else {
                                                warningDialog = null;
                                            }
                                        }
                                    }
                                }
                                warningDialog = null;

                            }

                            cardController.getEfpContext().showStatus(
                                EDIT_FAC);

                            // When both the pre-FEC threshold and the receive FEC format are
                            // present, the threshold is sent apart from the other values. For each
                            // selected facility the list gets two entries, in order: a map holding
                            // only the threshold, then a map with the rest. Every facility shares
                            // the same two value maps.
                            if (getData(currentFac).containsKey(
                                "PREFECSDTHLEV")
                                && getData(currentFac).containsKey(
                                    "RXFECFRMT")) {
                                Map mapPREFECSDTHLEV = new HashMap();
                                mapPREFECSDTHLEV.put("PREFECSDTHLEV",
                                    data.get("PREFECSDTHLEV"));
                                // Removing the threshold from data keeps it out of the second
                                // entry, so it is not sent twice.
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

                                eqpFacModel.editFacility(cardController,
                                    cardController.getEquipment().getType(),
                                    cardController.getFacilityRate(),
                                    facWithAllData);
                            } else {
                                // This path passes the command verb and family, a fresh getData
                                // result and the panel, instead of a prepared list.
                                eqpFacModel.editFacility(cardController,
                                    cardController.getEquipment().getType(),
                                    cardController.getFacilityRate()
                                        .getCommandVerb(),
                                    eqpFacModel.getEFPUtils().getSelectedFacs(),
                                    cardController.getFacilityRate()
                                        .getFamily(),
                                    getData(currentFac), cardController
                                        .getEquipment().getType()
                                        .getAssociatedFacilityRate(),
                                    (FacProvPanel) provDialog.getContent());
                            }
                            updateSent = true;
                        }
                        // Cleanup and the button refresh run only when nothing was sent. After a
                        // send, the dialog stays busy.
                        if (!updateSent) {
                            cleanUp();
                            OTUTTPFacilityController.this.setButtonStates();
                        }
                    } else {
                        cleanUp();
                    }
                } catch (Exception exception) {
                    Context.logError(
                        "Edit facility operation could not be completed",
                        exception);
                    provDialog.setBusy(false);
                }

            }
        };
        // The panel is built before the adjustments below, because they look up its controls by
        // attribute key.
        FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog)
            .getPanel(selectedFacs);

        // All of the adjustments below read the first selected facility only.
        if (selectedFacs.length > 0) {

            if ((selectedFacs[0].getAttributes().getPropertyValue(
                "PREFECSDTHLEV") != null)
                && (selectedFacs[0].getAttributes().getPropertyValue(
                    "RXFECFRMT") != null)) {
                String frwdErrorCorrectionRX = selectedFacs[0].getAttributes()
                    .getPropertyValue("RXFECFRMT").toString();
                // With receive FEC RS8, the threshold field gets a filter that accepts signed
                // values from -1.0 to 2.0 with two decimal places. The text is set after
                // setDocument, because replacing the document discards the field's existing
                // content.
                if ("RS8".equals(frwdErrorCorrectionRX)) {
                    if ((facProvPanel.getObject("PREFECSDTHLEV") != null)
                        && (facProvPanel.getObject("PREFECSDTHLEV") instanceof JMarginTextField)) {
                        String value = selectedFacs[0].getAttributes()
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
            // A facility that already reports route signalling disabled as YES has its OSRP TCM
            // level combo locked.
            if ((selectedFacs[0].getAttributes().getPropertyValue(
                "OSRPTCMLEVEL") != null)
                && (selectedFacs[0].getAttributes().getPropertyValue(
                    "ROUTSIGDISABLED") != null)) {
                String enableOSRP = selectedFacs[0].getAttributes()
                    .getPropertyValue("ROUTSIGDISABLED")
                    .toString();
                if ("YES".equalsIgnoreCase(enableOSRP)) {
                    if ((facProvPanel
                        .getObject("OSRPTCMLEVEL") != null)
                        && (facProvPanel
                            .getObject("OSRPTCMLEVEL") instanceof JComboBox)) {
                        ((JComboBox) facProvPanel
                            .getObject("OSRPTCMLEVEL"))
                            .setEnabled(false);
                    }
                }
            }
            // When the facility reports neither attribute, the OSRP TCM level control is disabled.
            if ((selectedFacs[0].getAttributes().getPropertyValue(
                "OSRPTCMLEVEL") == null)
                && (selectedFacs[0].getAttributes().getPropertyValue(
                    "ROUTSIGDISABLED") == null)) {
                if (facProvPanel.getObject("OSRPTCMLEVEL") != null) {
                    facProvPanel.getObject("OSRPTCMLEVEL")
                        .setEnabled(false);
                }
            }
            // controls for attributes the facility does not report are disabled
            if ((selectedFacs[0].getAttributes().getPropertyValue(
                "OSRPTCMLEVEL") == null)
                && (facProvPanel.getObject("OSRPTCMLEVEL") != null)) {
                facProvPanel.getObject("OSRPTCMLEVEL")
                    .setEnabled(false);
            }
            if ((selectedFacs[0].getAttributes().getPropertyValue(
                "ROUTSIGDISABLED") == null)
                && (facProvPanel
                    .getObject("ROUTSIGDISABLED") != null)) {
                facProvPanel.getObject("ROUTSIGDISABLED")
                    .setEnabled(false);
            }

            // Shelf support comes from the Id itself when it is an Id. Otherwise it counts as
            // supported whenever the shelf id is not Integer.MAX_VALUE.
            IdI id = equipment.getId();
            boolean isShelfSupported;
            if (id instanceof Id) {
                isShelfSupported = ((Id) id).isShelfIDSupported();
            } else {
                isShelfSupported = ((id.getShelfId() != Integer.MAX_VALUE) ? true
                    : false);
            }
            // route signalling is locked when the next slot holds an OTNXCIF
            // with the 4X10G profile
            VikingId returnId = new VikingId(id.getSlot() + 1, null,
                id.getHLinkId(), id.getShelfId(), isShelfSupported);
            // The lookup keeps the same link and shelf and moves up one slot, so equipment in slot
            // 3 checks slot 4.
            EquipmentI nextSlotEqp = eqpFacModel.getEqpModel().findEquipment(
                returnId);

            if ((nextSlotEqp != null)
                && (((EquipmentI) nextSlotEqp).getType().getKey()
                    .equals("OTNXCIF"))) {

                Object equipmenProfile = ((EquipmentI) nextSlotEqp)
                    .getAttributes().getPropertyValue(
                        "EQPTPROFILE");

                if (equipmenProfile != null
                    && equipmenProfile instanceof Constant
                    && (((Constant) equipmenProfile).getKey()
                        .equals("4X10G"))) {
                    ((JComboBox) facProvPanel
                        .getObject("ROUTSIGDISABLED"))
                        .setEnabled(false);
                }
            }
            Object routeSigBox = facProvPanel
                .getObject("ROUTSIGDISABLED");
            Object rate = selectedFacs[0].getAttributes().getPropertyValue(
                "RATE");
            // An OTU2E rate also locks route signalling.
            if ((rate != null) && ("OTU2E".equals(rate.toString()))
                && routeSigBox != null && (routeSigBox instanceof JComboBox)) {
                ((JComboBox) routeSigBox).setEnabled(false);
            }

            JComboBox combo = (JComboBox) facProvPanel
                .getObject("ROUTSIGDISABLED");
            if (combo != null) {

                // While the dialog is open, the OSRP TCM level follows the route-signalling
                // choice: YES locks it, NO unlocks it, and any other value leaves it unchanged.
                combo.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent event) {
                        String enableOSRP = ((JComboBox) event.getSource())
                            .getSelectedItem().toString();
                        if ("YES".equalsIgnoreCase(enableOSRP)) {
                            if ((facProvPanel
                                .getObject("OSRPTCMLEVEL") != null)
                                && (facProvPanel
                                    .getObject("OSRPTCMLEVEL") instanceof JComboBox)) {
                                ((JComboBox) facProvPanel
                                    .getObject("OSRPTCMLEVEL"))
                                    .setEnabled(false);
                            }
                        } else if ("NO"
                            .equalsIgnoreCase(enableOSRP)) {
                            if ((facProvPanel
                                .getObject("OSRPTCMLEVEL") != null)
                                && (facProvPanel
                                    .getObject("OSRPTCMLEVEL") instanceof JComboBox)) {
                                ((JComboBox) facProvPanel
                                    .getObject("OSRPTCMLEVEL"))
                                    .setEnabled(true);
                            }
                        }

                    }

                });

            }
            PrimaryStateI primaryState = selectedFacs[0].getPrimaryState();
            // An in-service facility whose stored value is already YES cannot change route
            // signalling in this dialog.
            if (primaryState != null && primaryState.isInService()
                && (combo != null)
                && (selectedFacs[0].getAttributes().getPropertyValue(
                    "ROUTSIGDISABLED") != null)
                && (selectedFacs[0].getAttributes().getPropertyValue(
                    "ROUTSIGDISABLED").toString()
                    .equalsIgnoreCase("YES"))) {

                facProvPanel.getObject("ROUTSIGDISABLED")
                    .setEnabled(false);
            }

        }
        ((FacilityEditDialog) facOperationsDialog).show();

    }

    /**
     * After a successful edit, re-applies the in-service lock on route signalling. It reads the
     * combo's current selection rather than the facility attribute, so a YES that was just applied
     * is covered as well.
     */
    public void postEditFacility(boolean success, Object error) {
        super.postEditFacility(success, error);
        if (success) {
            if (facOperationsDialog != null
                && (facOperationsDialog instanceof FacilityEditDialog)) {
                if (((FacilityEditDialog) facOperationsDialog).getProvDialog() != null) {
                    FacProvPanel facProvPanel = (FacProvPanel) ((FacilityEditDialog) facOperationsDialog)
                        .getProvDialog().getContent();
                    if (facProvPanel != null) {
                        PrimaryStateI primaryState = eqpFacModel
                            .getEFPUtils().getSelectedFacs().get(0)
                            .getPrimaryState();
                        if (primaryState != null && primaryState.isInService()) {
                            if (facProvPanel
                                .getObject("ROUTSIGDISABLED") != null) {
                                if (((JComboBox) facProvPanel
                                    .getObject("ROUTSIGDISABLED"))
                                    .getSelectedItem().toString()
                                    .equalsIgnoreCase("YES")) {
                                    facProvPanel
                                        .getObject(
                                            "ROUTSIGDISABLED")
                                        .setEnabled(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @return the Facility String for OTUTTP
     */
    public String getFacilityString() {
        return "OTUTTP";
    }

}

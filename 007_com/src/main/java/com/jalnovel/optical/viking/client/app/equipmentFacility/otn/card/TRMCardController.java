/*
 * Drives the facility side of a TRM card in the equipment and facility screens. It fills the
 * facility-rate combo box of the inventory panel, works out which rates can still be added, builds
 * and runs the add-facility dialog, and enables or blocks the Add button. Every path first
 * resolves the carrier equipment and the OTN equipment type: the carrier is the card itself, or
 * for a pluggable the equipment from getCarrierEquipment. handleAddButton takes its rates from
 * getAddableFacilityRates and builds one provisioning panel per rate. On OK it turns the card's
 * shelf, slot, port and sub-port into AIDs and passes them to eqpFacModel.addFacility.
 * getDefaultButtons and handleAddFacilityBlocking share the EFP utility buttons: the first resets
 * them all, and the second may then disable Add.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OCnSelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PTPonTRMFacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.CBRTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ETTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUCTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.OTUTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.STTPOnTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMCTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WANonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;

/**
 * Adds TRM behaviour to the generic card controller and works through the inherited fields
 * equipment, eqpFacModel, efpContext, facComboListener and lastSelectedFacility.
 */
public class TRMCardController extends GenericCardController {

    /**
     * Facility combo model listener for TRM cards.
     */
    protected class TRMFacComboModelListener extends FacComboModelListener {

        /**
         * @see javax.swing.event.ListDataListener#contentsChanged(javax.swing.event.ListDataEvent)
         */
        @Override
        public void contentsChanged(final ListDataEvent e) {
            // After the base listener has run, this checks whether the card holds any facility of
            // the current facility controller's rate; a null array and an empty array count alike
            // as none.
            super.contentsChanged(e);
            final FacilityRateI facilityRate = currentFacilityController.getFacilityRate();
            if (equipment.getFacilities(facilityRate) == null
                || equipment.getFacilities(facilityRate).length == 0) {
                // With no facility of that rate, the inventory panel gets the default
                // Add/Edit/Delete/Refresh buttons and the filter panel is redrawn, so a first
                // facility of that rate can still be added.
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().setFacilityDefaultButtons(getDefaultButtons());
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().updateView();
            }
        }
    }

    /**
     * Null until the first getFacilityControllers call, which fills it once; later calls return
     * the same list.
     */
    private List<GenericFacilityController>     facilityControllers;

    /**
     * Constructor.
     * 
     * @param eqpFacModel EquipmentFacilityModelI.
     * @param efpContext EquipFacApplicationContext.
     */
    public TRMCardController(final EquipmentFacilityModelI eqpFacModel,
        final EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * This Functions handles the ADD button
     */
    @Override
    protected void handleAddButton() {
        // The addable rates are computed once; the same list feeds getPanel below and the
        // family-119 loop after the dialog is built.
        final List<FacilityRateI> addableRates = getAddableFacilityRates();
        facOperationsDialog = new FacilityAddDialog(eqpFacModel, this) {
            @Override
            public SelectionPanel getPanel(final List<FacilityRateI> addableFacRates) {
                FacProvPanel facilityProvPanel = null;
                // A single OCnSelectionPanel collects one provisioning panel per addable rate,
                // keyed by that rate, and is returned to the dialog as its content.
                selectionPanel = new OCnSelectionPanel(eqpFacModel, cardController.getEquipment());
                for (final FacilityRateI facRate : addableFacRates) {
                    facilityProvPanel = new PTPonTRMFacProvPanel(eqpFacModel, cardController.getEquipment(), facRate,
                        cardController.getShelf(), 2, null);
                    if (facilityProvPanel != null) {
                        // Only the ADJ rate gets the expected far-end address wiring: the builder
                        // button opens the address dialog and the format combo switches the
                        // address text field on or off.
                        if (facRate.getKey().equals("ADJ")) {
                            final Component expFarEndAddButton = facilityProvPanel.getComponentFromEditPanelList(
                                "PADDRFORM",
                                EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BUTTONTEXT);
                            // instanceof is false for null, so this test alone already excludes a
                            // missing button.
                            if (expFarEndAddButton != null && expFarEndAddButton instanceof JButton) {
                                ((JButton) expFarEndAddButton).addActionListener(new ActionListener() {
                                    @Override
                                    public void actionPerformed(final ActionEvent evt) {
                                        // provDialog is read when the button is pressed, not when
                                        // the listener is created, so it refers to the dialog
                                        // current at that moment.
                                        cardController.expectedFarEndAddressButtonHandler(provDialog,
                                            (Viking) eqpFacModel.getSession());
                                    }
                                });
                            }
                            // The address field is fetched once and captured by the combo listener
                            // below.
                            final Object feAddrTextField = facilityProvPanel.getObject("PROVFEADDR");
                            final String expFEAFLabel = facilityProvPanel
                                .getAttributeLabel("PADDRFORM");
                            // The format editor is found through the label of the PADDRFORM
                            // attribute, and its first child is taken as the format combo; this
                            // assumes the edit map holds a JPanel with at least one component for
                            // that label.
                            final JPanel expFarEndAddrFormPanel = (JPanel) facilityProvPanel
                                .getEditComponentMap().get(expFEAFLabel);
                            final Component expFarEndAddCombo = expFarEndAddrFormPanel.getComponent(0);
                            if (expFarEndAddCombo != null && expFarEndAddCombo instanceof JComboBox) {
                                ((JComboBox) expFarEndAddCombo).addActionListener(new ActionListener() {
                                    @Override
                                    public void actionPerformed(final ActionEvent evt) {
                                        // Choosing "NULL" disables the builder button and locks
                                        // and clears the address field; any other value re-enables
                                        // both but keeps whatever text the field already holds.
                                        if (((JComboBox) expFarEndAddCombo).getSelectedItem().toString().equals("NULL")) {
                                            expFarEndAddButton.setEnabled(false);
                                            if (feAddrTextField instanceof JTextField) {
                                                ((JTextField) feAddrTextField).setEditable(false);
                                                ((JTextField) feAddrTextField).setText("");
                                            }
                                        }
                                        else {
                                            expFarEndAddButton.setEnabled(true);
                                            if (feAddrTextField instanceof JTextField) {
                                                ((JTextField) feAddrTextField).setEditable(true);
                                            }
                                        }
                                    }
                                });
                            }
                            // Sets the button's initial state for the new panel before any combo
                            // selection has fired the listener.
                            cardController.updateExpFarEndAddrButton(facilityProvPanel);
                        }
                        // On equipment whose PEC passes isiOPSPec, the OCHTXPWR field gets range
                        // parameters -9.0, -0.3 and -9.0 together with the flags and the 2 shown,
                        // applied via setRangeParamValues.
                        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil
                            .getEquipmentPEC(TRMCardController.this.equipment))) {
                            final Object ochTxPwr = (JTextField) facilityProvPanel.getObject("OCHTXPWR");
                            if (null != ochTxPwr && ochTxPwr instanceof JTextField) {
                                final JTextField ochTxPwrTextField = (JTextField) ochTxPwr;
                                EquipmentAndFacilityUtil.setRangeParamValues(ochTxPwrTextField,
                                    -9.0, -0.3,
                                    -9.0, true, 2, false);
                            }
                        }
                        // The panel is filled for the card by loadAddView before it is registered
                        // under its rate, so the selection panel only ever holds loaded panels.
                        loadAddView(facilityProvPanel, cardController.getEquipment());
                        selectionPanel.addSelectionType(facRate, facilityProvPanel);
                    }
                }
                return selectionPanel;
            }

            /**
             * Handle Ok Apply Button.
             */
            @Override
            protected void handleOkApplyButton() {
                // The dialog stays busy for the whole operation; within this method only the catch
                // block clears it again.
                provDialog.setBusy(true);
                try {
                    if (provDialog.getContent() instanceof SelectionPanel) {
                        // The base AID is built as RATE-shelf-slot-, for example "PTP-1-5-" for
                        // rate PTP on shelf 1, slot 5, before the port is added.
                        final FacilityRateI selectedRate = (FacilityRateI) ((SelectionPanel) provDialog.getContent())
                                .getSelectedItem();
                        final Id id = new VikingId(cardController.getEquipment().getAID(), false, true);
                        final StringBuilder aid = new StringBuilder(selectedRate.getKey()).append("-");
                        aid.append(id.getShelfId()).append("-");
                        aid.append(id.getSlot()).append("-");
                        final FacProvPanel facProvPanel = EquipmentAndFacilityUtil.getFacProvPanel(provDialog);
                        JComboBox subPort = null;
                        String subPortNumber = null;
                        // A card id that already carries a port supplies it directly; otherwise
                        // the PORT combo value is used, falling back to 1 when the panel or the
                        // combo is absent. Example: slot-level card with PORT 3 selected gives
                        // "PTP-1-5-3".
                        if (id.getPort() > 0) {
                            aid.append(id.getPort());
                        }
                        else {
                            int portNumber = 1;
                            if (null != facProvPanel) {
                                final JComboBox port = (JComboBox) facProvPanel.getObject("PORT");
                                if (null != port) {
                                    // A non-numeric selection makes parseInt throw, which ends in
                                    // the catch block below.
                                    portNumber = Integer.parseInt(port.getSelectedItem().toString());
                                }
                            }
                            aid.append(portNumber);
                        }
                        subPort = (JComboBox) facProvPanel.getObject("SUBPORT");
                        // Only a visible and enabled SUBPORT combo contributes a sub-port value;
                        // otherwise subPortNumber stays null and no sub-port is appended.
                        if (null != subPort && subPort.isVisible() && subPort.isEnabled()) {
                            subPortNumber = subPort.getSelectedItem().toString();
                        }
                        final List<StringBuilder> aidList = new ArrayList<StringBuilder>();
                        // A single sub-port is appended as "S" plus its value, for example
                        // "PTP-1-5-3S2"; the value "ALL" is expanded below instead.
                        if (null != subPort && null != subPortNumber && !subPortNumber.equals("ALL")) {
                            aid.append("S" + subPortNumber);
                        }

                        StringBuilder tempAid = null;
                        // For "ALL", one AID per combo item is built as the base AID plus "S" plus
                        // the item, skipping the item equal to Constant("ALL"). Items ALL, 1, 2
                        // give "...S1" and "...S2". Once tempAid is set, the base AID is not added
                        // on its own.
                        if (null != subPort && null != subPortNumber && subPortNumber.equals("ALL")) {
                            for (int subPortnum = 0; subPortnum < subPort.getItemCount(); subPortnum++) {
                                tempAid = new StringBuilder(aid + "S" + subPort.getItemAt(subPortnum));
                                if (!subPort.getItemAt(subPortnum).equals(new Constant("ALL"))) {
                                    aidList.add(tempAid);
                                }
                            }
                        }

                        // For PTP the card's existing PTP facilities are counted, and the port of
                        // the last one met in the array is kept, to choose a suffix or the port
                        // digit.
                        if ("PTP".equals(selectedRate.getKey())) {
                            int count = 0;
                            FacilityI ptpFacility = null;
                            final FacilityI[] facilities = TRMCardController.this.equipment.getFacilities();
                            int usedPort = 0;
                            for (final FacilityI facility : facilities) {
                                if (facility.getRate() != null
                                    && facility.getRate().toString().equals("PTP")) {
                                    count++;
                                    usedPort = facility.getId().getPort();
                                }
                            }
                            if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil
                                .getEquipmentPEC(TRMCardController.this.equipment))) {
                                // On equipment whose PEC passes isiOPSPec, the first PTP gets
                                // suffix P1 and every later one P2, for example "PTP-1-5-1P1" then
                                // "PTP-1-5-1P2".
                                if (count < 1) {
                                    aid.append("P1");
                                }
                                else {
                                    aid.append("P2");
                                }
                            }
                            else if ("TYPE5".equals(EquipmentAndFacilityUtil
                                    .getType(eqpFacModel.getCarrierEquipment(TRMCardController.this.equipment.getId())))
                                && count == 1) {
                                // On a TYPE5 carrier that already has exactly one PTP, the digit
                                // after the last '-' becomes the other of ports 1 and 2. Existing
                                // on port 1 turns "PTP-1-5-1" into "PTP-1-5-2". setCharAt swaps
                                // exactly one character.
                                if (usedPort == 2) {
                                    aid.setCharAt(aid.lastIndexOf("-") + 1, '1');
                                }
                                else if (usedPort == 1) {
                                    aid.setCharAt(aid.lastIndexOf("-") + 1, '2');
                                }
                            }
                        }

                        // Without the sub-port expansion, the single AID built above is the only
                        // target of the command.
                        if (tempAid == null) {
                            aidList.add(aid);
                        }

                        cardController.getEfpContext().showStatus(ADD_FAC);
                        // PORT and SUBPORT are already encoded in the AIDs, so they are dropped
                        // from the attribute map sent with the command, as is a PAID whose value
                        // is just "-".
                        final Map<String, ConstantI> changedData = getData();
                        changedData.remove("PORT");
                        changedData.remove("SUBPORT");
                        if (changedData.containsKey("PAID")
                            && changedData.get("PAID").toString().equals("-")) {
                            changedData.remove("PAID");
                        }
                        // The add is issued only when a provisioning panel exists and
                        // validatePanelTextfieldRange returns false for the collected data. It
                        // carries the rate's command verb and family, every AID in the list, the
                        // remaining attributes and the card type's associated rates.
                        if (null != facProvPanel && !validatePanelTextfieldRange(changedData, facProvPanel)) {
                            eqpFacModel.addFacility(cardController, cardController.getEquipment().getType(),
                                selectedRate.getCommandVerb(), aidList, selectedRate.getFamily(), changedData,
                                cardController.getEquipment().getType().getAssociatedFacilityRate());
                        }
                    }
                }
                catch (final Exception exception) {
                    // Any exception, including a bad port number, is logged and the busy state
                    // cleared so the dialog can be used again.
                    Context.logError("Add facility operation could not be completed", exception);
                    provDialog.setBusy(false);
                }
            }
        };
        // The selection panel is fetched here so that the family-119 panels can be adjusted before
        // the dialog is shown.
        SelectionPanel selectionPanel = ((FacilityAddDialog) facOperationsDialog).getPanel(addableRates);
        for (final FacilityRateI facilityRate : addableRates) {
            // For rates of family 119 the wavelength controls depend on how many PTP facilities
            // the card already has.
            if (facilityRate.getFamily() == 119) {
                final FacProvPanel facProvPanel = (FacProvPanel) selectionPanel.getPanel(facilityRate);
                final FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                for (final FacilityI facility : facilities) {
                    if (facility.getRate() != null && facility.getRate().toString().equals("PTP")) {
                        count++;
                    }
                }
                final JComboBox wavlengthSpacing = (JComboBox) facProvPanel
                    .getObject("OCHTXWVLNGTHSPACING");
                // The spacing handler is attached when the spacing combo exists and the card has
                // no PTP yet or is TYPE5. It runs once at once so the dependent fields match the
                // initial spacing. This type check uses the card itself, not its carrier.
                if (null != wavlengthSpacing
                    && (count < 1 || "TYPE5".equals(EquipmentAndFacilityUtil
                            .getType(equipment)))) {
                    final WaveLengthSpacingHandler wavelengthSpacingHandler =
                        new WaveLengthSpacingHandler(facProvPanel, currentFac, false);
                    wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
                    wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
                }
                else if (count >= 1) {
                    // With a PTP already present and no handler attached, the wavelength combo and
                    // the frequency field are both disabled, but only when both of them are found.
                    final JComboBox wlCombo = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
                    final JMarginTextField txFreq = (JMarginTextField) facProvPanel
                        .getObject("OCHTXFREQPROV");
                    if (null != wlCombo && null != txFreq) {
                        wlCombo.setEnabled(false);
                        txFreq.setEnabled(false);
                    }
                }
                // Every family-119 panel gets handlePriValueChange with whatever the PRIMARY_STATE
                // lookup returns.
                final JComboBox primary = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
                facProvPanel.handlePriValueChange(primary);
            }
        }
        ((FacilityAddDialog) facOperationsDialog).show();
    }

    /**
     * @see GenericCardController#populateFacilityComboModel()
     */
    @Override
    protected void populateFacilityComboModel() {
        // The previous listener is detached before a new TRMFacComboModelListener replaces it, so
        // at most one instance of this controller's listener stays registered.
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().removeListDataListener(
            facComboListener);
        facComboListener = new TRMFacComboModelListener();
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().addListDataListener(
            facComboListener);
        final EquipmentI equipment = getEquipment();
        // The selected rate is saved before the model is cleared so it can be selected again at
        // the end if it is still listed.
        VikingFacilityRate facType = null;
        if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel() != null) {
            facType = (VikingFacilityRate) eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
                    .getFacilityComboBoxModel().getSelectedItem();
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().removeAllElements();
        }
        boolean listenerRemoved = false;
        // When the saved rate still has facilities, the listener is detached before the first
        // addElement; otherwise it is detached right after it, so that first addition can still
        // reach the listener.
        final boolean removeListenerFirst = facType != null && equipment.getFacilities(facType) != null
            && equipment.getFacilities(facType).length != 0;
        VikingEquipmentType otnEqpType;
        String pluggable = null;
        EquipmentI carrierEqp;
        // A pluggable is resolved to its carrier, and its type key is passed along; the OTN type
        // is derived from the carrier's type key, the pluggable key, the shelf number and the
        // card's own type.
        if (equipment.getType().isPluggable()) {
            pluggable = equipment.getType().getKey();
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else {
            carrierEqp = equipment;
        }
        final IdI eqpId = equipment.getId();
        final int shelfNmbr = eqpId.getShelfId();
        otnEqpType = eqpFacModel.getOTNDataWrapper().convertToOTNEquipmentType(carrierEqp.getType().getKey(),
            pluggable, shelfNmbr, (VikingEquipmentType) getEquipment().getType());
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().removeAllElements();
        // With facilities present, the combo first lists the associated rates that already have
        // facilities, in the type's order, then every addable rate not yet listed; the getIndexOf
        // check keeps duplicates out.
        if (equipment.hasFacilities()) {
            final FacilityRateI[] facilityRates = otnEqpType.getAssociatedFacilityRate();
            for (final FacilityRateI facilityRate : facilityRates) {
                if (equipment.getFacilities(facilityRate) != null && equipment.getFacilities(facilityRate).length != 0) {
                    if (removeListenerFirst) {
                        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                            .removeListDataListener(facComboListener);
                        listenerRemoved = true;
                    }
                    eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().addElement(
                        facilityRate);
                    if (!removeListenerFirst) {
                        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                            .removeListDataListener(facComboListener);
                        listenerRemoved = true;
                    }
                }
            }
            // Without a saved selection, the controller's last selected facility becomes the rate
            // to select again.
            if (facType == null) {
                facType = getLastSelectedFacility();
            }
            for (final FacilityRateI facilityRate : getAddableFacilityRates()) {
                if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().getIndexOf(
                    facilityRate) == -1) {
                    eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().addElement(
                        facilityRate);
                }
            }
            if (null != eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel()) {
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().updateView();
            }
        }
        else {
            // With no facilities, default buttons are installed when any rate is addable.
            // Otherwise the filter panel loses its primary combo model, the inventory panel is
            // removed, and the method returns before re-attaching the listener or restoring any
            // selection.
            if (eqpFacModel.getEFPUtils().hasAnyAddableFacility(otnEqpType.getAssociatedFacilityRate())) {
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().setFacilityDefaultButtons(getDefaultButtons());
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().updateView();
            }
            else {
                if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel() != null
                    && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel() != null) {
                    eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().updateView();
                    eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel()
                        .setPrimaryFacilityComboModel(null);
                    eqpFacModel.getEFPUtils().getFacilityInventoryPanel().removeLowerSidePanel();
                    eqpFacModel.getEFPUtils().removeFacilityInventoryPanel();
                    return;
                }
            }
        }
        // The listener goes back only if the loop removed it; when no rate had facilities it was
        // never detached.
        if (listenerRemoved
            && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel() != null) {
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                .addListDataListener(facComboListener);
        }
        if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel() != null
            && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel() != null) {
            // The saved rate is selected again if still listed, else the first entry; with an
            // empty model lastSelectedFacility is cleared. Example: saved PTP no longer listed,
            // model starting with OTU, so OTU gets selected.
            if (facType != null
                && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                        .getIndexOf(facType) != -1) {
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().setSelectedItem(
                    facType);
            }
            else if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().getSize() > 0) {
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().setSelectedItem(
                    eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                            .getElementAt(0));
            }
            else {
                lastSelectedFacility = null;
            }
        }
    }

    /**
     * Gets the default buttons.
     * 
     * @return defaultButtons.
     */
    private List<JButton> getDefaultButtons() {
        // The list always holds Add, Edit, Delete and Refresh in that order.
        final List<JButton> defaultButtons = new ArrayList<JButton>();
        defaultButtons.add(eqpFacModel.getEFPUtils().getAddButton());
        defaultButtons.add(eqpFacModel.getEFPUtils().getEditButton());
        defaultButtons.add(eqpFacModel.getEFPUtils().getDeleteButton());
        defaultButtons.add(eqpFacModel.getEFPUtils().getRefreshButton());

        // Every EFP button is first hidden and disabled; then only Add is enabled, while Edit,
        // Delete and Refresh are made visible but left disabled.
        for (final JButton button : eqpFacModel.getEFPUtils().getAllButtons()) {
            button.setEnabled(false);
            button.setVisible(false);
        }

        eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
        eqpFacModel.getEFPUtils().getAddButton().setVisible(true);
        eqpFacModel.getEFPUtils().getEditButton().setVisible(true);
        eqpFacModel.getEFPUtils().getDeleteButton().setVisible(true);
        eqpFacModel.getEFPUtils().getRefreshButton().setVisible(true);
        EquipmentI carrierEqp = null;
        String pluggable = null;
        // With no equipment, carrierEqp stays null, and handleAddFacilityBlocking then changes
        // nothing, because both of its branches need a carrier.
        if (equipment != null) {
            if (equipment.getType().isPluggable()) {
                pluggable = equipment.getType().getKey();
                carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            }
            else {
                carrierEqp = equipment;
            }
        }

        // Runs after Add has been enabled, so any blocking rule it matches wins over that default.
        handleAddFacilityBlocking(carrierEqp, pluggable);

        return defaultButtons;
    }

    /**
     * Handles the Add Facility Blocking Scenario's.
     * 
     * @param carrierEqp EquipmentI.
     * @param pluggable String.
     */
    public void handleAddFacilityBlocking(final EquipmentI carrierEqp, final String pluggable) {
        // Blocking applies to a pluggable on a TYPE2 carrier, or to a non-pluggable card whose
        // carrier is TYPE4.
        if (pluggable != null && carrierEqp != null
            && "TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            // Each pluggable in the carrier's slot is checked. A facility whose port is in
            // TRM_TYPE2_PORTS_11_TO_16 while this card's port is in TRM_TYPE2_PORTS_41_AND_43, or
            // the reverse, disables Add.
            final EquipmentI[] pluggableEqps = eqpFacModel.getEquipmentforSlot(carrierEqp.getId());
            for (final EquipmentI pluggableEqp : pluggableEqps) {

                if (pluggableEqp.getType().isPluggable() && pluggableEqp.hasFacilities()) {
                    final FacilityI[] pluggableFacs = pluggableEqp.getFacilities();
                    for (final FacilityI pluggableFac : pluggableFacs) {

                        final int facilityPort = pluggableFac.getId().getPort();
                        final int pluggablePort = equipment.getId().getPort();
                        if (VikingEquipmentConstants.TRM_TYPE2_PORTS_11_TO_16.contains(facilityPort)
                            && VikingEquipmentConstants.TRM_TYPE2_PORTS_41_AND_43.contains(pluggablePort)) {
                            eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                            // The break leaves only the facility loop of the current pluggable;
                            // the other pluggables in the slot are still checked.
                            break;
                        }
                        else if (VikingEquipmentConstants.TRM_TYPE2_PORTS_41_AND_43.contains(facilityPort)
                            && VikingEquipmentConstants.TRM_TYPE2_PORTS_11_TO_16.contains(pluggablePort)) {
                            eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                            break;
                        }
                    }
                }

                if (pluggableEqp.getType().isPluggable()) {
                    // For each pluggable in the slot, the carrier's EQPTPROFILE is read again; a
                    // value equal to NONE, in any case, disables Add.
                    final String equipmentProfile = carrierEqp.getAttributes().getPropertyValue(
                        "EQPTPROFILE").toString();
                    if (null != equipmentProfile && equipmentProfile.equalsIgnoreCase("NONE")) {
                        eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                    }
                }
            }
        }
        else if (carrierEqp != null && !equipment.getType().isPluggable()
            && "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            // A non-pluggable card on a TYPE4 carrier never gets an enabled Add button.
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
        }
    }

    /**
     * @see GenericCardController#getFacilityControllers()
     */
    @Override
    public List<GenericFacilityController> getFacilityControllers() {
        if (facilityControllers == null) {
            // The 6 is only an initial capacity: the list ends with 11 controllers, the generic
            // one first, then one for each TRM facility kind.
            facilityControllers = new ArrayList<GenericFacilityController>(6);
            facilityControllers.add(new GenericFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new PTPonTRMFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new OTUTTPonTRMFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new ETTPonTRMFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new WANonTRMFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new ODUTTPonTRMFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new ODUCTPonTRMFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new CBRTTPonTRMFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new STTPOnTRMFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new TCMCTPonTRMFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new TCMTTPonTRMFacilityController(eqpFacModel, efpContext));
        }
        return facilityControllers;
    }

    /**
     * Gets the addableFacilityRates.
     * 
     * @return List<FacilityRate>.
     */
    public List<FacilityRateI> getAddableFacilityRates() {
        // Resolves the carrier the same way as populateFacilityComboModel, except that the carrier
        // type is passed through toString rather than getKey.
        final EquipmentI equipment = getEquipment();
        final VikingEquipmentType otnEqpType;
        String pluggable = null;
        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable()) {
            pluggable = equipment.getType().getKey();
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else {
            carrierEqp = equipment;
        }
        otnEqpType = eqpFacModel.getOTNDataWrapper()
            .convertToOTNEquipmentType(carrierEqp.getType().toString(), pluggable, equipment.getId().getShelfId(),
                (VikingEquipmentType) getEquipment().getType());
        final List<FacilityRateI> facilityRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(otnEqpType);
        final List<FacilityRateI> addableFacilityRates = new ArrayList<FacilityRateI>();
        for (final FacilityRateI facilityRate : facilityRates) {
            final int supportedNumberOfPorts = ((VikingFacilityRate) facilityRate).getSupportedPorts();
            // getFacilities(rate) is used here straight away, so it must return an array, not
            // null, for every candidate rate.
            final int provisionedFacilities = equipment.getFacilities(facilityRate).length;
            // A rate stays addable while fewer facilities exist than getSupportedPorts allows.
            // With 2 supported ports and one existing facility it is addable; at 2 of 2 it is kept
            // only if the SUBPORT domain for CLIENT lists more than one value.
            if (supportedNumberOfPorts > provisionedFacilities) {
                addableFacilityRates.add(facilityRate);
            }
            else {
                // The SUBPORT domain is fetched up to three times; only a non-null List result is
                // counted.
                if ((eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, facilityRate,
                    "SUBPORT", "CLIENT") != null)
                    && (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, facilityRate,
                        "SUBPORT", "CLIENT") instanceof List)) {
                    final int i = ((List) eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp,
                        equipment, facilityRate, "SUBPORT", "CLIENT")).size();
                    if (i > 1 && !addableFacilityRates.contains(facilityRate)) {
                        addableFacilityRates.add(facilityRate);
                    }
                }
            }
        }
        return addableFacilityRates;
    }

    /**
     * Gets the portType.
     * 
     * @param port int.
     * @param curEqpProvPecType String.
     * @return portType
     */
    public static AddChildModel.PORT_TYPE getPortType(final int port, final String curEqpProvPecType) {

        // Port 1 is LINE except on TYPE4, where it is CLIENT; port 2 is LINE only on TYPE5; every
        // other case is CLIENT. Examples: (1, "TYPE5") gives LINE, (2, "TYPE4") gives CLIENT, (3,
        // any type) gives CLIENT.
        if (port == 1) {
            if ("TYPE4".equals(curEqpProvPecType)) {
                return AddChildModel.PORT_TYPE.CLIENT;
            }
            return AddChildModel.PORT_TYPE.LINE;
        }
        else if (port == 2 && "TYPE5".equals(curEqpProvPecType)) {
            return AddChildModel.PORT_TYPE.LINE;
        }

        return AddChildModel.PORT_TYPE.CLIENT;

    }

    /**
     * Checks whether the equipment is a TYPE4 card with a PSFP-like pluggable.
     * 
     * @param eqpType String.
     * @param plugType String.
     * @return true if psfp - false otherwise.
     */
    public static boolean isLikePSFP(final String eqpType, final String plugType) {

        // Returns true only for eqpType TYPE4 combined with one of the eight plug keys listed; a
        // null value on either side, or any other key, gives false.
        if (null != eqpType && "TYPE4".equals(eqpType)) {
            if (null != plugType
                && ("P2G5".equals(plugType)
                    || "P155M".equals(plugType)
                    || "PGE".equals(plugType)
                    || "PCWDMS".equals(plugType)
                    || "PGEFC".equals(plugType)
                    || "P155622M".equals(plugType)
                    || "P622M".equals(plugType) || "PGEFC200"
                    .equals(plugType))) {

                return true;
            }
        }

        return false;
    }

}

/*
 * Manages the facility side of the equipment and facility screens for one card type. It fills the
 * facility-type combo box from the card's provisioned and addable rates, and it decides which
 * inventory buttons are shown and when the add button is disabled. It also builds the add-facility
 * dialog, whose OK/Apply handler turns the chosen rate, port and subport into one or more AIDs and
 * passes them to eqpFacModel.addFacility. postAddFacility handles the result of an add, closes or
 * resets that dialog, and calls populateFacilityComboModel again. The methods share the inherited
 * equipment, facOperationsDialog, facComboListener and lastSelectedFacility, and the shared add
 * button is enabled in getDefaultButtons before handleAddFacilityBlocking can disable it.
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
 * Controller for TRM equipment.
 * 
 */
public class TRMCardController extends GenericCardController {

    /**
     * List of facility controllers.
     */
    private List<GenericFacilityController> facilityControllers;

    /**
     * Passes the model and context to the base controller. The facility controllers are not
     * created here; getFacilityControllers builds them on first use.
     */
    public TRMCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * The TRM facility combox model listener
     */
    protected class TRMFacComboModelListener extends FacComboModelListener {

        /**
         * constructor of the class
         */
        protected TRMFacComboModelListener() {
            super();
        }

        /**
         * After the base handling runs, checks whether the card has any facilities of the current
         * controller's rate. If it has none (a null array or an empty one), the inventory panel
         * switches to the add-only default buttons and the filter view is refreshed, so the user
         * can create the first facility of that rate.
         */
        @Override
        public void contentsChanged(ListDataEvent e) {
            super.contentsChanged(e);
            FacilityRateI facilityRate = currentFacilityController.getFacilityRate();
            if ((equipment.getFacilities(facilityRate) == null)
                    || (equipment.getFacilities(facilityRate).length == 0)) {
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().setFacilityDefaultButtons(getDefaultButtons());
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().updateView();
            }
        }
    }

    /**
     * Computes the addable rates once, so panel building and the family 119 pass below both use
     * the same list. It then creates the dialog, builds its selection panel, adjusts the family
     * 119 panels and shows the dialog.
     */
    protected void handleAddButton() {

        final List<FacilityRateI> addableRates = getAddableFacilityRates();
        // The anonymous dialog overrides panel creation and OK/Apply handling. It reaches card
        // state both through cardController and through TRMCardController.this.equipment.
        facOperationsDialog = new FacilityAddDialog(eqpFacModel, this) {

            @Override
            public SelectionPanel getPanel(List<FacilityRateI> addableFacRates) {
                FacProvPanel facilityProvPanel = null;
                // A new selection panel is assigned on each call and collects one provisioning
                // panel per addable rate.
                selectionPanel = new OCnSelectionPanel(eqpFacModel, cardController.getEquipment());
                for (FacilityRateI facRate : addableFacRates) {
                    facilityProvPanel = new PTPonTRMFacProvPanel(eqpFacModel, cardController.getEquipment(), facRate,
                            cardController.getShelf(), 2, null);
                    if (null != facilityProvPanel) {
                        // Only the ADJ rate gets this wiring for the expected far-end address. The
                        // builder button opens the address dialog for the session, and the
                        // address-format combo controls both that button and the PROVFEADDR text
                        // field.
                        if (facRate.getKey().equals("ADJ")) {
                            final Component expFarEndAddButton = facilityProvPanel.getComponentFromEditPanelList(
                                    "PADDRFORM", EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BUTTONTEXT);
                            if ((expFarEndAddButton != null) && (expFarEndAddButton instanceof JButton)) {
                                ((JButton) expFarEndAddButton).addActionListener(new ActionListener() {
                                        public void actionPerformed(ActionEvent evt) {
                                            cardController.expectedFarEndAddressButtonHandler(provDialog,
                                                    (Viking)eqpFacModel.getSession());
                                        }
                                    });
                            }
                            final Object feAddrTextField = facilityProvPanel.getObject("PROVFEADDR");
                            final String expFEAFLabel = facilityProvPanel.getAttributeLabel("PADDRFORM");
                            // The format control is found in the edit component map under its
                            // display label, not its attribute key, so the label is read first
                            // from PADDRFORM.
                            final JPanel expFarEndAddrFormPanel = (JPanel) facilityProvPanel.getEditComponentMap().get(
                                    expFEAFLabel);
                            final Component expFarEndAddCombo = expFarEndAddrFormPanel.getComponent(0);
                            if ((expFarEndAddCombo != null) && (expFarEndAddCombo instanceof JComboBox)) {
                                ((JComboBox) expFarEndAddCombo).addActionListener(new java.awt.event.ActionListener() {
                                    @Override
                                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                                        // Choosing the "NULL" format disables the builder button
                                        // and makes the address field read-only and empty. Any
                                        // other format re-enables both, but leaves the field's
                                        // text as it is.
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
                            // Runs after both listeners are attached, and works on the fully wired
                            // ADJ panel.
                            cardController.updateExpFarEndAddrButton(facilityProvPanel);
                        }
                        // Only for cards whose PEC passes isiOPSPec, the OCHTXPWR field gets range
                        // values -9.0 and -0.3 through setRangeParamValues, if that field is a
                        // text field.
                        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil
                                .getEquipmentPEC(TRMCardController.this.equipment))) {
                            final Object ochTxPwr = (JTextField) facilityProvPanel.getObject("OCHTXPWR");
                            if ((null != ochTxPwr) && (ochTxPwr instanceof JTextField)) {
                                final JTextField ochTxPwrTextField = (JTextField) ochTxPwr;
                                EquipmentAndFacilityUtil.setRangeParamValues(ochTxPwrTextField, -9.0, -0.3, -9.0, true, 2,
                                        false);
                            }
                        }
                        // The add view is loaded before the panel is registered under its rate, so
                        // the selection panel's selected item later gives back the FacilityRateI
                        // that handleOkApplyButton reads.
                        loadAddView(facilityProvPanel, cardController.getEquipment());
                        selectionPanel.addSelectionType(facRate, facilityProvPanel);
                    }

                }

                return selectionPanel;
            }

            // Builds the target AIDs, removes the keys that only the UI uses, and submits the add
            // when the range check allows it. The busy flag is set first; in this method it is
            // cleared only when an exception is caught.
            protected void handleOkApplyButton() {
                provDialog.setBusy(true);
                try {
                    if (provDialog.getContent() instanceof SelectionPanel) {
                        FacilityRateI selectedRate = (FacilityRateI) ((SelectionPanel) provDialog.getContent())
                                .getSelectedItem();
                        Id id = new VikingId(cardController.getEquipment().getAID(), false, true);
                        // The AID starts as rate, shelf and slot, each followed by a dash. For
                        // example, rate PTP on shelf 1, slot 5 gives "PTP-1-5-".
                        StringBuilder aid = new StringBuilder(selectedRate.getKey()).append("-");
                        aid.append(id.getShelfId()).append("-");
                        aid.append(id.getSlot()).append("-");
                        FacProvPanel facProvPanel = EquipmentAndFacilityUtil.getFacProvPanel(provDialog);
                        JComboBox subPort = null;
                        String subPortNumber = null;
                        // A port taken from the card's own id is used when it is positive.
                        // Otherwise the port comes from the panel's PORT combo, and defaults to 1
                        // when there is no panel or no combo. For example, choosing "3" in the
                        // combo gives "PTP-1-5-3".
                        if (id.getPort() > 0) {
                            aid.append(id.getPort());
                        }
                        else {
                            int portNumber = 1;
                            if (null != facProvPanel) {
                                JComboBox port = (JComboBox) facProvPanel.getObject("PORT");
                                if (null != port) {
                                    portNumber = Integer.parseInt(port.getSelectedItem().toString());
                                }
                            }
                            aid.append(portNumber);
                        }
                        subPort = (JComboBox) facProvPanel.getObject("SUBPORT");
                        // A subport counts only when its combo is visible and enabled, so a hidden
                        // or disabled subport combo never changes the AID.
                        if ((null != subPort) && (subPort.isVisible()) && (subPort.isEnabled())) {
                            subPortNumber = subPort.getSelectedItem().toString();
                        }

                        List<StringBuilder> aidList = new ArrayList<StringBuilder>();

                        // A single chosen subport is appended as "S" plus its value. For example,
                        // "PTP-1-5-3" with subport 2 becomes "PTP-1-5-3S2".
                        if ((null != subPortNumber) && (!subPortNumber.equals("ALL"))) {
                            aid.append("S" + subPortNumber);
                        }
                        StringBuilder tempAid = null;
                        // "ALL" expands into one new AID per combo item, and the item equal to
                        // Constant("ALL") is skipped. For example, items ALL, 1 and 2 give
                        // "PTP-1-5-3S1" and "PTP-1-5-3S2". Each copy is taken from aid as it is
                        // now, so the PTP changes below do not reach these copies.
                        if ((null != subPortNumber) && (subPortNumber.equals("ALL"))) {
                            for (int subPortnum = 0; subPortnum < subPort.getItemCount(); subPortnum++) {
                                tempAid = new StringBuilder(aid + "S" + subPort.getItemAt(subPortnum));
                                if (!subPort.getItemAt(subPortnum).equals(new Constant("ALL"))) {
                                    aidList.add(tempAid);
                                }
                            }
                        }

                        // For PTP, counts the PTP facilities already on the card and keeps the
                        // port of the last one found, so that the next PTP AID can be adjusted.
                        if ("PTP".equals(selectedRate.getKey())) {
                            int count = 0;
                            FacilityI ptpFacility = null;
                            FacilityI[] facilities = TRMCardController.this.equipment.getFacilities();
                            int usedPort = 0;
                            for (FacilityI facility : facilities) {
                                if ((facility.getRate() != null) && (facility.getRate().toString().equals("PTP"))) {
                                    count++;
                                    usedPort = facility.getId().getPort();
                                }
                            }

                            if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil
                                    .getEquipmentPEC(TRMCardController.this.equipment))) {
                                // On cards that pass isiOPSPec, the first PTP gets the suffix "P1"
                                // and any later PTP gets "P2". For example, "PTP-1-5-1" becomes
                                // "PTP-1-5-1P1" when no PTP exists yet.
                                if (count < 1) {
                                    aid.append("P1");
                                }
                                else {
                                    aid.append("P2");
                                }
                            }
                            else if ("TYPE5".equals(EquipmentAndFacilityUtil
                                    .getType(eqpFacModel.getCarrierEquipment(TRMCardController.this.equipment.getId())))
                                    && (count == 1)) {
                                // On a TYPE5 carrier that already has exactly one PTP, the
                                // character after the last dash is replaced with the other port.
                                // For example, when port 2 is used, "PTP-1-5-2" becomes
                                // "PTP-1-5-1". Only one character is overwritten.
                                if (usedPort == 2) {
                                    aid.setCharAt(aid.lastIndexOf("-") + 1, '1');
                                }
                                else if (usedPort == 1) {
                                    aid.setCharAt(aid.lastIndexOf("-") + 1, '2');
                                }

                            }
                        }
                        // tempAid is set only by the ALL expansion, so the base aid is submitted
                        // only when no expansion took place.
                        if (tempAid == null) {
                            aidList.add(aid);
                        }
                        cardController.getEfpContext().showStatus(ADD_FAC);

                        // PORT and SUBPORT are removed because they are already encoded in the
                        // AID. PAID is dropped when its value is just "-".
                        Map<String, ConstantI> changedData = getData();
                        changedData.remove("PORT");
                        changedData.remove("SUBPORT");
                        if (changedData.containsKey("PAID") && changedData.get("PAID").toString().equals("-")) {
                            changedData.remove("PAID");
                        }

                        if (null != facProvPanel) {
                            // The add is submitted only when validatePanelTextfieldRange returns
                            // false. The call passes the rate's command verb and family, the AID
                            // list, the remaining data and the card type's associated rates.
                            if (!validatePanelTextfieldRange(changedData, facProvPanel)) {
                                eqpFacModel.addFacility(cardController, cardController.getEquipment().getType(),
                                        selectedRate.getCommandVerb(), aidList, selectedRate.getFamily(), changedData,
                                        cardController.getEquipment().getType().getAssociatedFacilityRate());

                            }
                        }
                    }

                }
                catch (Exception exception) {
                    // On any exception, the failure is logged and the busy flag is cleared so the
                    // dialog can be used again.
                    Context.logError("Add facility operation could not be completed", exception);
                    provDialog.setBusy(false);
                }
            }
        };

        // Builds the selection panel here, before the dialog is shown, so that its family 119
        // panels can be set up in the loop below.
        SelectionPanel selectionPanel = ((FacilityAddDialog) facOperationsDialog).getPanel(addableRates);

        // Set up wavelength spacing and primary state on the family 119 panels.
        for (FacilityRateI facilityRate : addableRates) {
            // For family 119 rates, PTP facilities are counted first. The count decides between
            // attaching the wavelength-spacing handler and locking the wavelength and frequency
            // fields.
            if (facilityRate.getFamily() == 119) {
                FacProvPanel facProvPanel = (FacProvPanel) selectionPanel.getPanel(facilityRate);
                FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                for (FacilityI facility : facilities) {
                    if ((facility.getRate() != null) && (facility.getRate().toString().equals("PTP"))) {
                        count++;
                    }
                }
                JComboBox wavlengthSpacing = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
                // The spacing handler is attached when the combo exists and either no PTP exists
                // yet or the equipment's type is TYPE5. This check uses the equipment itself, not
                // its carrier.
                if ((null != wavlengthSpacing) && ((count < 1) || ("TYPE5".equals(EquipmentAndFacilityUtil.getType(equipment))))) {
                    WaveLengthSpacingHandler wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel,
                            currentFac, false);
                    wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
                    // The handler is run once straight away, so the panel matches the spacing
                    // already shown in the combo and does not wait for a user change.
                    wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
                }
                else if (count >= 1) {

                    // When a PTP already exists and the handler was not attached, the wavelength
                    // combo and the frequency field are both disabled, and only when both are
                    // present.
                    JComboBox wlCombo = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
                    JMarginTextField txFreq = (JMarginTextField) facProvPanel.getObject("OCHTXFREQPROV");
                    if ((null != wlCombo) && (null != txFreq)) {
                        wlCombo.setEnabled(false);
                        txFreq.setEnabled(false);
                    }
                }
                JComboBox primary = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
                // Applies the current PRIMARY_STATE value to the panel once at setup.
                facProvPanel.handlePriValueChange(primary);
            }
        }

        ((FacilityAddDialog) facOperationsDialog).show();

    }

    @Override
    protected void populateFacilityComboModel() {
        // The old listener is removed before a TRM listener replaces it. This keeps a single
        // listener registered, and the one that is registered runs the TRM contentsChanged
        // handling.
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                .removeListDataListener(facComboListener);
        facComboListener = new TRMFacComboModelListener();
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                .addListDataListener(facComboListener);
        EquipmentI equipment = getEquipment();
        VikingFacilityRate facType = null;

        if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel() != null) {
            // Remembers the type selected before the model is cleared, so it can be selected again
            // at the end.
            facType = (VikingFacilityRate) eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
                    .getFacilityComboBoxModel().getSelectedItem();
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().removeAllElements();
        }
        // If the current facility type has some facilities
        // associated, then need to remove the listener.
        boolean listenerRemoved = false;
        // True when the previously selected type still has facilities. When it is false, the
        // listener stays attached for the first rate added below, so that add can still reach it;
        // the listener is removed right after. When it is true, the listener is removed before
        // anything is added.
        boolean removeListenerFirst = ((facType != null) && (equipment.getFacilities(facType) != null) && (equipment
                .getFacilities(facType).length != 0));
        // Need to know if the equipment is a pluggable's carrier.
        // First forward declare variables.
        String pluggable = null;
        EquipmentI carrierEqp;

        // A pluggable passes its own type key on and is resolved to its carrier. Any other card
        // acts as its own carrier.
        if (equipment.getType().isPluggable()) {
            // If yes, set the pluggable PEC and retrive the carrier
            // equipment.
            pluggable = equipment.getType().getKey();
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else {
            // If no, just set the current equipment as the carrier.
            carrierEqp = equipment;
        }

        IdI eqpId = equipment.getId();
        int shelfNmbr = eqpId.getShelfId();

        // The OTN type is derived from the carrier key, the pluggable key (null for
        // non-pluggables), the shelf number and the card type. Its associated rates decide the
        // combo contents below.
        VikingEquipmentType otnEqpType = eqpFacModel.getOTNDataWrapper().convertToOTNEquipmentType(
                carrierEqp.getType().getKey(), pluggable, shelfNmbr,
                (VikingEquipmentType) getEquipment().getType());
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().removeAllElements();

        if (equipment.hasFacilities()) {
            FacilityRateI[] facilityRates = otnEqpType.getAssociatedFacilityRate();
            for (FacilityRateI facilityRate : facilityRates) {
                // First, only rates that have provisioned facilities are added, in the order of
                // the associated rates.
                if ((equipment.getFacilities(facilityRate) != null) && (equipment.getFacilities(facilityRate).length != 0)) {
                    if (removeListenerFirst) {
                        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                                .removeListDataListener(facComboListener);
                        listenerRemoved = true;
                    }

                    eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                            .addElement(facilityRate);

                    if (!removeListenerFirst) {
                        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                                .removeListDataListener(facComboListener);
                        listenerRemoved = true;
                    }
                }
            }

            // No facilities were of the last type, reset
            // facType to last known facility.
            if (facType == null) {
                // When nothing was selected before, the last selected facility is used as the type
                // to restore.
                facType = getLastSelectedFacility();
            }

            // Add additional elements to the combobox. If already present it
            // won't be added again.
            for (FacilityRateI facilityRate : getAddableFacilityRates()) {
                // Addable rates are appended only if getIndexOf returns -1, so a rate that is both
                // provisioned and addable appears once.
                if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                        .getIndexOf(facilityRate) == -1) {
                    eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                            .addElement(facilityRate);
                }
            }
            if (null != eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel()) {
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().updateView();
            }
        }
        else if (eqpFacModel.getEFPUtils().hasAnyAddableFacility(otnEqpType.getAssociatedFacilityRate())) {
            // There are no facilities so set the add button.
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().setFacilityDefaultButtons(getDefaultButtons());
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().updateView();
        }
        else {
            // Load blank facility panel if neither facilities nor addable
            // facilities exist.
            if ((eqpFacModel.getEFPUtils().getFacilityInventoryPanel() != null)
                    && (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel() != null)) {
                // With neither facilities nor addable rates, the filter is cleared and the
                // inventory panel is removed. The early return skips adding the listener back and
                // skips any selection.
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().updateView();
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel()
                        .setPrimaryFacilityComboModel(null);
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().removeLowerSidePanel();
                eqpFacModel.getEFPUtils().removeFacilityInventoryPanel();
                return;
            }
        }

        // The listener is added back only if one of the branches above removed it.
        if (listenerRemoved
                && (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel() != null)) {
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                    .addListDataListener(facComboListener);
        }

        if ((eqpFacModel.getEFPUtils().getFacilityInventoryPanel() != null)
                && (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel() != null)) {
            // Display the previous facility type if need be.
            if ((facType != null)
                    && (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().getIndexOf(
                            facType) != -1)) {
                // The previous type is selected again if it is still in the list; otherwise the
                // first entry is selected. An empty list clears lastSelectedFacility.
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
     * Returns a list of default buttons for the add view of the facility panel.
     * The returned list contains references to the current add, edit, delete
     * and refresh buttons. All buttons are disabled except the add button,
     * which may still be disabled by {@link #handleAddFacilityBlocking}.
     * 
     * @return A list containing the default buttons for an add facility panel.
     */
    private List<JButton> getDefaultButtons() {
        // The list holds four buttons, in the order add, edit, delete, refresh. Building it also
        // changes the state of the shared EFP buttons.
        List<JButton> defaultButtons = new ArrayList<JButton>();
        defaultButtons.add(eqpFacModel.getEFPUtils().getAddButton());
        defaultButtons.add(eqpFacModel.getEFPUtils().getEditButton());
        defaultButtons.add(eqpFacModel.getEFPUtils().getDeleteButton());
        defaultButtons.add(eqpFacModel.getEFPUtils().getRefreshButton());

        // Disable and hide all buttons.
        for (JButton button : eqpFacModel.getEFPUtils().getAllButtons()) {
            button.setEnabled(false);
            button.setVisible(false);
        }

        // Enable and show the add button.
        eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
        eqpFacModel.getEFPUtils().getAddButton().setVisible(true);

        // Show the edit, delete and refresh button.
        eqpFacModel.getEFPUtils().getEditButton().setVisible(true);
        eqpFacModel.getEFPUtils().getDeleteButton().setVisible(true);
        eqpFacModel.getEFPUtils().getRefreshButton().setVisible(true);
        // Carrier and pluggable are resolved the same way as in populateFacilityComboModel. When
        // equipment is null, both stay null when they are passed on.
        EquipmentI carrierEqp = null;
        String pluggable = null;
        if (equipment != null) {
            // Need to know if the equipment is a pluggable's carrier.
            if (equipment.getType().isPluggable()) {
                // If yes, set the pluggable PEC and retrive the carrier
                // equipment.
                pluggable = equipment.getType().getKey();
                carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            }
            else {
                // If no, just set the current equipment as the carrier.
                carrierEqp = equipment;
            }
        }

        // disables the add button where the carrier configuration blocks adding
        handleAddFacilityBlocking(carrierEqp, pluggable);

        return defaultButtons;
    }

    /**
     * Only ever disables the add button and never enables it, so it relies on a caller such as
     * getDefaultButtons having enabled it first.
     */
    public void handleAddFacilityBlocking(EquipmentI carrierEqp, String pluggable) {

        int port = equipment.getId().getPort();
        String facID = carrierEqp.getAID().toString();
        // Turns the carrier AID into the AID of its port 41 PTP facility. For example, "TRM-1-5"
        // becomes "PTP-1-5-41". The lookup result is used only in the port 42 TYPE4 branch below.
        facID = facID.replace("TRM", "PTP") + "-41";
        FacilityI facility1 = eqpFacModel.getEqpModel().getFacilityModel().getFacility(facID);

        // For a pluggable on a TYPE2 carrier, every pluggable in the carrier's slot is checked for
        // conflicts with this pluggable's port.
        if ((pluggable != null) && (carrierEqp != null) && "TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            // Get all of the pluggables for the equipment slot.
            EquipmentI[] pluggableEqps = eqpFacModel.getEquipmentforSlot(carrierEqp.getId());

            // For each pluggable returned
            for (EquipmentI pluggableEqp : pluggableEqps) {
                if (pluggableEqp.getType().isPluggable()) {
                    if (pluggableEqp.hasFacilities()) {
                        FacilityI[] pluggableFacs = pluggableEqp.getFacilities();
                        for (FacilityI pluggableFac : pluggableFacs) {
                            int facilityPort = pluggableFac.getId().getPort();
                            int pluggablePort = equipment.getId().getPort();
                            // The add is blocked when one side is in the set of ports 11 to 16 and
                            // the other is in the set of ports 41 and 43. The break ends only the
                            // loop over that pluggable's facilities.
                            if (VikingEquipmentConstants.TRM_TYPE2_PORTS_11_TO_16.contains(facilityPort)
                                    && VikingEquipmentConstants.TRM_TYPE2_PORTS_41_AND_43.contains(pluggablePort)) {
                                eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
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
                        // The add is blocked when the carrier's EQPTPROFILE is "NONE", whatever
                        // facilities the pluggables have. This check runs for each pluggable in
                        // the slot.
                        String equipmentProfile = carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE")
                                .toString();
                        if ((null != equipmentProfile) && (equipmentProfile.equalsIgnoreCase("NONE"))) {
                            eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);

                        }

                    }
                }
            }
        }
        else if ((carrierEqp != null) && !equipment.getType().isPluggable()
                && "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            // A non-pluggable card whose carrier is TYPE4 never gets an enabled add button.
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
        }
        else if ((carrierEqp != null) && equipment.getType().isPluggable()
                && "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                && (port == 42) && (null != facility1)) {

            // For a pluggable at port 42 on a TYPE4 carrier, the add is blocked when the port 41
            // PTP facility's TRANSMODE is "32GBAUD_200G".
            final Object transmodeValue = facility1.getAttributes().getPropertyValue("TRANSMODE");

            if ((null != transmodeValue)
                    && ("32GBAUD_200G".equals(transmodeValue.toString()))) {
                eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
            }
        }
    }

    @Override
    public List<GenericFacilityController> getFacilityControllers() {
        // Controllers are created once and cached in the field. Later calls return the same list,
        // with the generic controller first.
        if (facilityControllers == null) {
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
     * Returns a list of the facility rates available for the current equipment.
     * Facility rates whose supported ports are all provisioned are not returned
     * as addable, unless the card offers more than one subport for them.
     * 
     * @return A list of addable facility rates.
     */
    public List<FacilityRateI> getAddableFacilityRates() {
        // Need to know if the equipment is a pluggable's carrier.
        // First forward declare variables.
        EquipmentI equipment = getEquipment();
        // Resolves carrier and pluggable as the other methods do, but passes the carrier type's
        // toString to the conversion in place of its key.
        String pluggable = null;
        EquipmentI carrierEqp;

        if (equipment.getType().isPluggable()) {
            // If yes, set the pluggable PEC and retrive the carrier equipment.
            pluggable = equipment.getType().getKey();
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else {
            // If no, just set the current equipment as the carrier.
            carrierEqp = equipment;
        }

        VikingEquipmentType otnEqpType = eqpFacModel.getOTNDataWrapper().convertToOTNEquipmentType(
                carrierEqp.getType().toString(), pluggable, equipment.getId().getShelfId(),
                (VikingEquipmentType) getEquipment().getType());
        List<FacilityRateI> facilityRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(otnEqpType);
        List<FacilityRateI> addableFacilityRates = new ArrayList<FacilityRateI>();
        // is number of facilities less than maximum facilities supported
        for (FacilityRateI facilityRate : facilityRates) {
            int supportedNumberOfPorts = ((VikingFacilityRate) facilityRate).getSupportedPorts();
            int provisionedFacilities = equipment.getFacilities(facilityRate).length;
            // A rate is addable while it has fewer provisioned facilities than supported ports.
            // For example, with 2 supported ports and 1 facility the rate is offered; with 2 and 2
            // it is not.
            if (supportedNumberOfPorts > provisionedFacilities) {
                addableFacilityRates.add(facilityRate);
            }
            // Even when a facility is present on one subport, another facility
            // can still be added on a different subport.
            else if (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, facilityRate,
                    "SUBPORT", "CLIENT") != null)
            {
                // When the ports are full, a rate is still offered if its SUBPORT domain for
                // CLIENT is a list of more than one entry. The domain is fetched again for each
                // check.
                if (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, facilityRate,
                        "SUBPORT", "CLIENT") instanceof List)
                {
                    int i = ((List) eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment,
                            facilityRate, "SUBPORT", "CLIENT")).size();
                    if (i > 1) // if subports are more than one on the card.
                    {
                        if (!addableFacilityRates.contains(facilityRate)) {
                            addableFacilityRates.add(facilityRate);
                        }

                    }
                }
            }
        }
        return addableFacilityRates;
    }

    /**
     * Retrieve the port type of given port for TRM.
     * 
     * @param port
     * @param curEqpProvPecType
     * @return the port type, line or client
     */
    public static AddChildModel.PORT_TYPE getPortType(int port, String curEqpProvPecType) {

        // Port 1 is CLIENT on TYPE4 and LINE on every other type. Port 2 is LINE only on TYPE5,
        // and every other port is CLIENT. For example, port 2 on TYPE4 gives CLIENT.
        if (port == 1) {
            if ("TYPE4".equals(curEqpProvPecType)) {
                return AddChildModel.PORT_TYPE.CLIENT;
            }
            else
                return AddChildModel.PORT_TYPE.LINE;
        }
        else if ((port == 2)
                && ("TYPE5".equals(curEqpProvPecType))) {
            return AddChildModel.PORT_TYPE.LINE;
        }

        return AddChildModel.PORT_TYPE.CLIENT;
    }

    /**
     * Check if given card is TRM with PSFP pac, else return false.
     * 
     * @param eqpType
     * @param plugType
     * @return true if the card is a TYPE4 TRM with a PSFP-like pluggable
     */
    public static boolean isLikePSFP(String eqpType, String plugType) {
        // Returns true only for a TYPE4 card whose plug type is one of the eight listed keys. A
        // null for either argument gives false.
        if ((null != eqpType)
                && ("TYPE4".equals(eqpType)))
        {
            if ((null != plugType)
                    && (("P2G5".equals(plugType)
                            || ("P155M".equals(plugType))
                            || ("PGE".equals(plugType))
                            || ("PCWDMS".equals(plugType))
                            || ("PGEFC".equals(plugType))
                            || ("P155622M".equals(plugType)) || ("P622M"
                            .equals(plugType)) || ("PGEFC200".equals(plugType)))))
            {
                return true;
            }

        }

        return false;
    }

    /**
     * Handles the result of an add facility operation. For a non-pluggable
     * TYPE5 carrier the dialog is closed once one PTP facility exists or when
     * OK was used; otherwise it is reset for further adds.
     */
    @Override
    public void postAddFacility(boolean success, Object error) {

        // Does nothing when no add dialog is open, for example after disposeDialog has cleared the
        // field.
        if (facOperationsDialog != null) {
            if (success) {

                if ("TYPE5".equals(EquipmentAndFacilityUtil.getType(eqpFacModel
                        .getCarrierEquipment(equipment.getId()))) && (!equipment.getType().isPluggable()))
                {

                    // After Apply on a TYPE5 carrier, the first family 119 rate decides what
                    // happens. The dialog is closed if that rate has no panel yet or if exactly
                    // one PTP now exists; otherwise it is reset for another add. The rates here
                    // come from the equipment's own type, with no OTN conversion.
                    if (facOperationsDialog.isApplyButtonClicked()) {

                        efpContext.showStatusComplete();

                        List<FacilityRateI> addableRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(
                                equipment.getType());

                        for (FacilityRateI facilityRate : addableRates) {

                            if (facilityRate.getFamily() == 119) {
                                FacProvPanel facProvPanel = ((FacilityAddDialog) facOperationsDialog)
                                        .getAlreadyCreatedfacProvPanel(facilityRate);
                                if (null == facProvPanel) {
                                    disposeDialog();
                                    // The break is needed because disposeDialog nulls
                                    // facOperationsDialog, and another pass through the loop would
                                    // use the null field.
                                    break;
                                }

                                int count = 0;
                                FacilityI[] facilities = equipment.getFacilities();

                                for (FacilityI facility : facilities) {
                                    if ((facility.getRate() != null) && (facility.getRate().toString().equals("PTP"))) {
                                        count++;
                                    }
                                }
                                if (count == 1) {
                                    disposeDialog();
                                    break;
                                }
                                else
                                {
                                    facOperationsDialog.cleanUp();
                                }

                            }
                        }

                    }
                    else {
                        // OK on a TYPE5 carrier always closes the dialog after a successful add.
                        disposeDialog(); // closes the dialog
                    }
                }
                else {
                    // On any other card, the dialog is reset after success. After OK, as opposed
                    // to Apply, only the controller's reference is cleared here.
                    efpContext.showStatusComplete();
                    facOperationsDialog.cleanUp();
                    if (!facOperationsDialog.isApplyButtonClicked()) {
                        facOperationsDialog = null;
                    }
                }

                // Runs after every successful add, including the ones that closed the dialog, so
                // the new rate appears in the combo.
                populateFacilityComboModel();
            }
            else {
                // On failure, the status is cleared and the dialog stays open; the error is shown
                // in it when one was given.
                efpContext.showStatus("");
                if (error != null) {
                    facOperationsDialog.displayError(error.toString(), error);
                }
            }
        }
    }

    // Closes and disposes the add facility dialog.
    private void disposeDialog() {
        // Listeners are removed before the window is disposed. Nulling the field makes later calls
        // to postAddFacility skip dialog handling.
        efpContext.showStatusComplete();
        facOperationsDialog.getProvDialog().setVisible(false);
        facOperationsDialog.removeListeners();
        facOperationsDialog.getProvDialog().dispose();
        facOperationsDialog = null;
    }

}

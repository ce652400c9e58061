/*
 * Customizes the generic card controller for packet OTN cards: it sets up the add-facility dialog,
 * lists the facility controllers used for this card, and turns the Add button on or off from PTP
 * port use. handleAddButton builds the dialog and wires listeners onto each family-119 rate panel.
 * Those listeners fill or lock the transmit-dispersion and conditioning fields. postAddFacility
 * either keeps the dialog open with the used port removed or closes it, and then repopulates the
 * facility list. A static PEC-to-port map is filled in by the constructor, read by
 * populateFacilityComboModel, and cleared by cleanUp, so every instance shares it.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OTR100GFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ETTPOnPKTOTNFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUCTPFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUTTPOnPKTOTNFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.OTUTTPOnPKTOTNFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPOnPKTOTNFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.STTPOnPKTOTNFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMCTPFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMTTPFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WANOnPKTOTNFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class PKTOTNCardController extends GenericCardController {
    /**
     * Service-type value checked against the selection in both the dialog setup and
     * ServiceTypeListnener; choosing it forces the conditioning type to NONE.
     */
    private static com.jalnovel.optical.viking.util.Constant OTU1 = new com.jalnovel.optical.viking.util.Constant(
            "OTU1");
    private static com.jalnovel.optical.viking.util.Constant OTU2 = new com.jalnovel.optical.viking.util.Constant(
            "OTU2");
    private static com.jalnovel.optical.viking.util.Constant OTU2E = new com.jalnovel.optical.viking.util.Constant(
            "OTU2e");
    /**
     * Dispersion value shown for AUTOMATIC and MANUAL transmit modes, and for any other mode.
     */
    private static final com.jalnovel.optical.viking.util.Constant DEFAULT_VALUE = new com.jalnovel.optical.viking.util.Constant(
            "9000");
    /**
     * Dispersion value shown when the transmit mode is OFF.
     */
    private static final com.jalnovel.optical.viking.util.Constant DEFAULT_VALUE_TXMODE_OFF = new com.jalnovel.optical.viking.util.Constant(
            "0");
    /**
     * The keys OFF, AUTOMATIC and MANUAL match the combo items; display text comes from the
     * equipment.OCHTXMODE resource bundle, loaded through OTR100GFacilityController's class
     * loader.
     */
    static final com.jalnovel.optical.viking.util.Constant OFF = new com.jalnovel.optical.viking.util.Constant(
            "OFF",
            new ResourceAdapter("equipment.OCHTXMODE", OTR100GFacilityController.class.getClassLoader())
                    .getStringSafely("OFF"));
    static final com.jalnovel.optical.viking.util.Constant AUTO = new com.jalnovel.optical.viking.util.Constant(
            "AUTOMATIC", new ResourceAdapter("equipment.OCHTXMODE",
                    OTR100GFacilityController.class.getClassLoader()).getStringSafely("AUTOMATIC"));
    static final com.jalnovel.optical.viking.util.Constant MANUAL = new com.jalnovel.optical.viking.util.Constant(
            "MANUAL", new ResourceAdapter("equipment.OCHTXMODE",
                    OTR100GFacilityController.class.getClassLoader()).getStringSafely("MANUAL"));

    /**
     * Maps each card PEC to the PTP port numbers it offers. The map is static, so each constructor
     * call rewrites the same entries and one cleanUp empties it for every instance.
     */
    public static Map<String, List<ConstantI>> supportedMultiplePTPPorts = new HashMap<String, List<ConstantI>>();
    /**
     * PECs whose non-pluggable cards may carry PTP facilities; populateFacilityComboModel disables
     * Add for any PEC outside this set.
     */
    public static Set<String> PEC_SUPPORTING_PTP_ON_CARD = new HashSet<String>() {
        {
            add("NTK760ML");
            add("NTK760MM");
            add("NTK760MK");
            add("NTK760MJ");
            add("NTK669AK");
            add("NTK669AJ");
            add("NTK669AL");
            add("NTK669AM");
        }
    };

    /**
     * Built lazily by getFacilityControllers and released in cleanUp, which sets it back to null
     * so the next call rebuilds it.
     */
    private List<GenericFacilityController> facilityControllers;

    /**
     * Creates an instance.
     * 
     * @param eqpFacModel
     *            App model
     * @param efpContext
     *            Application context.
     */
    public PKTOTNCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
        // The first four PECs share one list holding ports 1 and 2; the NTK669 PECs share a list
        // holding only port 1.
        List<ConstantI> ports = new ArrayList<ConstantI>() {
            {
                add(new Constant("1"));
                add(new Constant("2"));
            }
        };
        supportedMultiplePTPPorts.put("NTK760MM", ports);
        supportedMultiplePTPPorts.put("NTK760ML", ports);
        supportedMultiplePTPPorts.put("NTK760MK", ports);
        supportedMultiplePTPPorts.put("NTK760MJ", ports);
        List<ConstantI> ports2 = new ArrayList<ConstantI>() {
            {
                add(new Constant("1"));
            }
        };
        supportedMultiplePTPPorts.put("NTK669AM", ports2);
        supportedMultiplePTPPorts.put("NTK669AL", ports2);
        supportedMultiplePTPPorts.put("NTK669AK", ports2);
        supportedMultiplePTPPorts.put("NTK669AJ", ports2);

    }

    /**
     * Handle when the add button is pressed. Displays a dialog box to allow the
     * user to override the default values in the create provisioning received
     * flow.
     */
    @Override
    protected void handleAddButton() {
        // A new dialog is made on every press and kept in facOperationsDialog, which
        // postAddFacility and disposeDialog use later.
        facOperationsDialog = new FacilityAddDialog(eqpFacModel, this);

        // First get the facility addable for this card.
        List<FacilityRateI> addableRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(equipment.getType());
        SelectionPanel selectionPanel = ((FacilityAddDialog) facOperationsDialog).getPanel(addableRates);
        for (FacilityRateI facilityRate : addableRates) {

            // Only rates of family 119 get the extra field handling below; other rates keep the
            // panels the dialog built.
            if (facilityRate.getFamily() == 119) {

                FacProvPanel facProvPanel = (FacProvPanel) selectionPanel.getPanel(facilityRate);
                EquipmentI carrierEqp;
                // For a pluggable module, the PEC checks that depend on the host (transmit mode,
                // conditioning type) must use the carrier card, so that card is looked up by the
                // module id.
                if (this.equipment.getType().isPluggable()) {
                    carrierEqp = eqpFacModel.getCarrierEquipment(this.equipment.getId());
                } else {
                    carrierEqp = this.equipment;
                }
                JComboBox wavlengthSpacing = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
                if (null != wavlengthSpacing) {
                    // The handler is called once directly so the spacing-dependent fields match
                    // the initial selection before any item event fires.
                    WaveLengthSpacingHandler wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel,
                            currentFac, false);
                    wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
                    wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
                }
                JComboBox portCombo = (JComboBox) facProvPanel.getObject("PORT");
                if (null != portCombo) {
                    // Ports that already have a PTP are taken out of the PORT combo. If none
                    // remain, the method returns before show(), so no dialog appears.
                    List<ConstantI> provisionedPorts = EquipmentAndFacilityUtil.getProvisionedPorts(this.equipment, "PTP");
                    if (null != provisionedPorts) {
                        EquipmentAndFacilityUtil.removeValuesFromCombo("PORT", provisionedPorts, facProvPanel);
                        if (portCombo.getModel().getSize() == 0) {
                            return;
                        }
                    }
                }

                JComboBox txCompModeCombo = (JComboBox) facProvPanel.getObject("OCHTXMODE");
                if (null != txCompModeCombo) {
                    // The transmit mode is narrowed first and the listener added afterwards, so
                    // the narrowing does not trigger dispersion updates. The call to
                    // handleTxCompModeCombo just below then syncs the dispersion field once.
                    handleTxCompensationMode(carrierEqp, txCompModeCombo);
                    facOperationsDialog.addFieldListener(txCompModeCombo, new TxCompModeListener(facProvPanel));
                }
                if (null != facProvPanel.getObject("OCHTXDISPPROV")) {
                    handleTxCompModeCombo(facProvPanel);
                }
                Object equipmentprofile = equipment.getAttributes().getPropertyValue("EQPTPROFILE");
                String equipmentpack = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);

                // TYPE6 packet OTN cards start with the secondary (AINS) box cleared and tuning
                // mode set to NORMAL.
                if ("PKTOTN".equals(equipment.getType().toString()) && "TYPE6".equals(EquipmentAndFacilityUtil.getType(equipment))) {
                    JCheckBox secondaryCheckBox = facProvPanel.getAinsCheckBox();
                    if (null != secondaryCheckBox) {
                        secondaryCheckBox.setSelected(false);
                    }
                    JComboBox tuningMode = (JComboBox) facProvPanel.getObject("TUNINGMODE");
                    if (null != tuningMode) {
                        tuningMode.setSelectedItem(new Constant("NORMAL"));
                    }

                }
                JComboBox diffEncoding = (JComboBox) facProvPanel.getObject("OCHDIFFERENTIALENCODING");
                if (null != diffEncoding) {
                    // Differential encoding is locked in three cases. TYPE6 cards keep their
                    // default. 4ASK100G profiles on NTK669AL/AM lose the HARD option. NTK669AJ/AK
                    // are fixed at NONE.
                    if ("PKTOTN".equals(equipment.getType().toString()) && "TYPE6".equals(EquipmentAndFacilityUtil.getType(equipment))) {
                        diffEncoding.setEnabled(false);
                    } else if (null != equipmentprofile && null != equipmentpack
                            && equipmentprofile.toString().equals("4ASK100G")
                            && (equipmentpack.equals("NTK669AL") || equipmentpack.equals("NTK669AM"))) {
                        diffEncoding.removeItem((new Constant("HARD")));
                        diffEncoding.setEnabled(false);
                    } else if ("NTK669AJ".equals(equipmentpack) || "NTK669AK".equals(equipmentpack)) {
                        diffEncoding.setSelectedItem(new Constant("NONE"));
                        diffEncoding.setEnabled(false);
                    }

                }

                if ((facProvPanel.getObject("SERVICETYPE")) instanceof JComboBox) {
                    JComboBox serviceTypeCombo = (JComboBox) facProvPanel.getObject("SERVICETYPE");

                    JComboBox condTypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
                    // The conditioning default is set only when CONDTYPE is visible. OTU1 gives
                    // NONE. A TYPE3 carrier drops NONE and gets LASEROFF. Otherwise the shelf's
                    // laser-off-far-end-fail setting decides: "Enabled" (any case) gives LASEROFF,
                    // anything else or null gives NONE.
                    if (condTypeCombo != null && condTypeCombo.isVisible()) {
                        if (serviceTypeCombo.getSelectedItem() != null
                                && serviceTypeCombo.getSelectedItem() instanceof com.jalnovel.optical.viking.util.Constant
                                && OTU1.equals((com.jalnovel.optical.viking.util.Constant) serviceTypeCombo.getSelectedItem())) {
                            condTypeCombo.setSelectedItem(new com.jalnovel.optical.viking.util.Constant("NONE"));
                        } else {
                            String equipmentType = carrierEqp.getType().getKey();
                            String specificType = eqpFacModel.getAdapter().getEquipmentPECType(equipmentType,
                                    ((VikingEquipment) carrierEqp).getEquipmentPEC());
                            if (specificType != null && specificType.equalsIgnoreCase("TYPE3")) {
                                condTypeCombo.removeItem(new com.jalnovel.optical.viking.util.Constant("NONE"));
                                condTypeCombo.setSelectedItem(new com.jalnovel.optical.viking.util.Constant("LASEROFF"));
                            } else {
                                String valueForLOFEF = shelf.getLaserOffFarEndFail();
                                if (valueForLOFEF != null && "Enabled".equalsIgnoreCase(valueForLOFEF)) {
                                    condTypeCombo.setSelectedItem(new com.jalnovel.optical.viking.util.Constant("LASEROFF"));
                                } else {
                                    condTypeCombo.setSelectedItem(new Constant("NONE"));
                                }
                            }
                        }

                    }

                    // Reapplies the same OTU1 and far-end-fail rule whenever the user changes the
                    // service type. The TYPE3 branch is not repeated there.
                    this.facOperationsDialog.addFieldListener(serviceTypeCombo, new ServiceTypeListnener(facProvPanel));
                }
            }

        }

        ((FacilityAddDialog) facOperationsDialog).show();
    }

    private void handleTxCompensationMode(EquipmentI carrierEqp, JComboBox txCompModeCombo) {
        String pec = ((VikingEquipmentI) carrierEqp).getEquipmentPEC();
        DefaultComboBoxModel<ConstantI> model = (DefaultComboBoxModel<ConstantI>) txCompModeCombo.getModel();
        // The PEC is tested as a substring of each literal. NTK669AK/AJ keep OFF and MANUAL;
        // NTK669AL/AM keep only OFF. Either way OFF is preselected, and other PECs keep every
        // mode.
        if ("NTK669AK".contains(pec) || "NTK669AJ".contains(pec)) {
            model.removeElement((new Constant("AUTOMATIC")));
            txCompModeCombo.setSelectedItem(new Constant("OFF"));
        } else if ("NTK669AL".contains(pec) || "NTK669AM".contains(pec)) {
            model.removeElement((new Constant("AUTOMATIC")));
            model.removeElement((new Constant("MANUAL")));
            txCompModeCombo.setSelectedItem(new Constant("OFF"));
        }

    }

    @Override
    public List<GenericFacilityController> getFacilityControllers() {
        // Built once per controller; later calls return the same list until cleanUp nulls it.
        if (this.facilityControllers == null) {
            this.facilityControllers = new ArrayList<GenericFacilityController>();
            this.facilityControllers.add(new PTPOnPKTOTNFacilityController(this.eqpFacModel, this.efpContext));
            this.facilityControllers.add(new STTPOnPKTOTNFacilityController(this.eqpFacModel, this.efpContext));
            this.facilityControllers.add(new OTUTTPOnPKTOTNFacilityController(this.eqpFacModel, this.efpContext));
            this.facilityControllers.add(new ETTPOnPKTOTNFacilityController(this.eqpFacModel, this.efpContext));
            this.facilityControllers.add(new ODUTTPOnPKTOTNFacilityController(this.eqpFacModel, this.efpContext));
            this.facilityControllers.add(new ODUCTPFacilityController(this.eqpFacModel, this.efpContext));
            this.facilityControllers.add(new WANOnPKTOTNFacilityController(this.eqpFacModel, this.efpContext));
            this.facilityControllers.add(new TCMTTPFacilityController(this.eqpFacModel, this.efpContext));
            this.facilityControllers.add(new TCMCTPFacilityController(this.eqpFacModel, this.efpContext));
        }

        return this.facilityControllers;
    }

    /**
     * Method called after the facility has been added to determine if the add
     * was successful and perform any adjust any additional actions based on a
     * successful add operation.
     * 
     * @param success
     *            <code>true</code> if the add was successful.
     */
    @Override
    public void postAddFacility(boolean success, Object error) {
        // A null dialog means it was already closed, so the result is ignored.
        if (!(facOperationsDialog == null)) {
            if (success) {
                // Apply (as opposed to OK) means the user wants to stay in the dialog for another
                // add.
                if (facOperationsDialog.isApplyButtonClicked()) {
                    efpContext.showStatusComplete();
                    List<ConstantI> provisionedPorts = EquipmentAndFacilityUtil.getProvisionedPorts(this.equipment, "PTP");
                    if (null != provisionedPorts) {
                        // With an empty provisioned-port list, the port just used is removed from
                        // each family-119 panel's PORT combo and the dialog is made non-busy so it
                        // stays usable. A panel that was never created closes the dialog instead.
                        if (provisionedPorts.size() == 0) {
                            List<FacilityRateI> addableRates = eqpFacModel.getEFPUtils()
                                    .getAddableFacilityRates(equipment.getType());
                            for (FacilityRateI facilityRate : addableRates) {
                                if (facilityRate.getFamily() == 119) {
                                    FacProvPanel facProvPanel = ((FacilityAddDialog) facOperationsDialog)
                                            .getAlreadyCreatedfacProvPanel(facilityRate);
                                    if (null != facProvPanel) {
                                        JComboBox portCombo = (JComboBox) facProvPanel.getObject("PORT");
                                        int index = portCombo.getSelectedIndex();
                                        Constant value = (Constant) portCombo.getItemAt(index);
                                        List<ConstantI> removalPort = new ArrayList<ConstantI>();
                                        removalPort.add(value);
                                        EquipmentAndFacilityUtil.removeValueFromCombo("PORT", value, facProvPanel);
                                        this.facOperationsDialog.getProvDialog().setBusy(false);
                                    } else {
                                        this.disposeDialog();
                                    }
                                }
                            }
                        } else {
                            // A non-empty port list closes the dialog. A null list leaves it open
                            // and still busy.
                            this.disposeDialog();
                        }
                    }
                } else {
                    // After a plain OK the dialog is cleaned up and dropped, so a later result is
                    // ignored by the null check above.
                    efpContext.showStatusComplete();
                    facOperationsDialog.cleanUp();
                    facOperationsDialog = null;
                }
                // Runs after every successful add, whether the dialog stayed open or not, so the
                // list and the Add button state are refreshed.
                populateFacilityComboModel();
            } else {
                // On failure the dialog stays open with the error shown, so the user can correct
                // the fields and retry.
                efpContext.showStatus("");
                if (error != null) {
                    facOperationsDialog.displayError(error.toString(), error);
                }

            }
        }
    }

    /**
     * The dialog is hidden, its listeners removed, and then disposed. The field is cleared last so
     * postAddFacility treats later results as having no dialog.
     */
    private void disposeDialog() {
        efpContext.showStatusComplete();
        this.facOperationsDialog.getProvDialog().setVisible(false);
        this.facOperationsDialog.removeListeners();
        this.facOperationsDialog.getProvDialog().dispose();
        this.facOperationsDialog = null;
    }

    /**
     * Keeps the conditioning type in step with the service type chosen in one family-119 panel.
     */
    private class ServiceTypeListnener implements ItemListener {
        private FacProvPanel facProvPanel = null;

        ServiceTypeListnener(FacProvPanel facProvPanel) {
            this.facProvPanel = facProvPanel;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent
         * )
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Selection changes raise a DESELECTED event as well; only the newly selected item is
            // acted on.
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }

            if ((facProvPanel.getObject("CONDTYPE")) instanceof JComboBox) {
                JComboBox condTypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
                if (condTypeCombo.isVisible()) {
                    if (e.getItem() instanceof com.jalnovel.optical.viking.util.Constant
                            && OTU1.equals((com.jalnovel.optical.viking.util.Constant) e.getItem())) {
                        condTypeCombo.setSelectedItem(new com.jalnovel.optical.viking.util.Constant("NONE"));
                    } else {
                        // Unlike the dialog setup, this path never checks for a TYPE3 carrier, so
                        // it only applies the far-end-fail setting.
                        String valueForLOFEF = shelf.getLaserOffFarEndFail();
                        if (valueForLOFEF != null && "Enabled".equalsIgnoreCase(valueForLOFEF)) {
                            condTypeCombo.setSelectedItem(new com.jalnovel.optical.viking.util.Constant("LASEROFF"));
                        } else {
                            condTypeCombo.setSelectedItem(new Constant("NONE"));
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void populateFacilityComboModel() {
        // The superclass sets its own Add button state first. This override then adjusts it only
        // for non-pluggable cards.
        super.populateFacilityComboModel();
        if (!this.equipment.getType().isPluggable()) {
            String pec = EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment);
            if (null != pec && PEC_SUPPORTING_PTP_ON_CARD.contains(pec)) {
                List<ConstantI> supportedPorts = supportedMultiplePTPPorts.get(pec);
                if (null != supportedPorts && !supportedPorts.isEmpty()) {
                    List<ConstantI> provisionedPorts = EquipmentAndFacilityUtil.getProvisionedPorts(this.equipment, "PTP");
                    // The button is only ever enabled here, never disabled. For example, NTK760MM
                    // supports ports 1 and 2: with [1] provisioned it turns on, while with [1,2]
                    // or none provisioned the superclass state stays.
                    if (null != provisionedPorts && !provisionedPorts.isEmpty() && !provisionedPorts.containsAll(supportedPorts)) {
                        eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
                    }

                } else {
                    // A listed PEC with no port entry, such as after cleanUp emptied the shared
                    // map, disables Add.
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                }
            } else {
                eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
            }
        }

    }

    /**
     * Recomputes the dispersion field each time the transmit mode changes. Both the select and
     * deselect events trigger the recompute.
     */
    protected class TxCompModeListener implements ItemListener {
        final FacProvPanel facProvPanel;

        TxCompModeListener(FacProvPanel facProvPanel) {
            this.facProvPanel = facProvPanel;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent
         * )
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            handleTxCompModeCombo(facProvPanel);
        }
    }

    /**
     * Does nothing unless both OCHTXDISPPROV and OCHTXMODE exist on the panel.
     */
    private void handleTxCompModeCombo(FacProvPanel facProvPanel) {
        JMarginTextField txDispProv = (JMarginTextField) facProvPanel.getObject("OCHTXDISPPROV");
        JComboBox compensationCombo = (JComboBox) facProvPanel.getObject("OCHTXMODE");
        if (txDispProv != null && compensationCombo != null) {
            Object[] values = getTxDispersionValueAndState(compensationCombo);
            // The text is replaced only when a value is returned, and the field's editable and
            // enabled states are set to the same flag.
            if (values[1] != null) {
                if (values[0] != null) {
                    txDispProv.setItem((com.jalnovel.optical.viking.util.Constant) values[0]);
                }
                txDispProv.setEditable((Boolean) values[1]);
                txDispProv.setEnabled((Boolean) values[1]);
            }
        }
    }

    /**
     * Returns a two-element array: [0] is the dispersion value and [1] the Boolean for
     * editable/enabled. AUTOMATIC gives 9000 locked, MANUAL gives 9000 editable, OFF gives 0
     * locked, and any other item keeps the 9000 editable default.
     */
    private Object[] getTxDispersionValueAndState(JComboBox txModeCombobox) {
        // [0]==value , [1] == enabled / disabled
        Object[] objects = { DEFAULT_VALUE, Boolean.TRUE };
        if (AUTO.equals(txModeCombobox.getSelectedItem())) {
            objects[0] = DEFAULT_VALUE;
            objects[1] = Boolean.FALSE;
        } else if (MANUAL.equals(txModeCombobox.getSelectedItem())) {
            objects[0] = DEFAULT_VALUE;
            objects[1] = Boolean.TRUE;
        } else if (OFF.equals(txModeCombobox.getSelectedItem())) {
            objects[0] = DEFAULT_VALUE_TXMODE_OFF;
            objects[1] = Boolean.FALSE;
        }
        return objects;
    }

    @Override
    public void cleanUp() {
        super.cleanUp();
        // The port map is static, so clearing it here affects every instance until a constructor
        // fills it again.
        supportedMultiplePTPPorts.clear();
        if (facilityControllers != null) {
            facilityControllers.clear();
        }
        facilityControllers = null;
    }

}

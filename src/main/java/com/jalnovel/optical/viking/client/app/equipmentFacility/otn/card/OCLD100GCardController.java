/*
 * Builds and tunes the facility-add dialog for a 100G card, fills the facility inventory combo,
 * and supplies the card's two facility controllers. handleAddButton gets the addable rates and
 * creates the dialog. It stores the provisioning panel of the first family-119 rate in
 * facProvPanel and then runs the handle* helpers. Those helpers hide fields, prune combo items or
 * set dispersion values, based on the card's PROVPEC, EQPTPROFILE and equipment type. They all
 * read the shared facProvPanel and the inherited equipment, so they only work once handleAddButton
 * has set facProvPanel. populateFacilityComboModel rebuilds the inventory combo with
 * facComboListener detached during the rebuild, then restores the earlier selection.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OCLD100GFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.OTUTTPon100GOCLDFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPon100GOCLDFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;

public class OCLD100GCardController extends GenericCardController
{

    /**
     * Matched by equals against the OCHTXMODE selection in getTxDispersionValueAndState, together
     * with MANUAL below.
     */
    private static final Constant AUTO = new Constant("AUTOMATIC");

    private static final Constant MANUAL = new Constant("MANUAL");

    /**
     * Its display text comes from the equipment.OCHTXMODE resource bundle, loaded through the
     * facility controller's class loader. handleOchTxOffMode removes this item from the Tx mode
     * combo.
     */
    static final Constant OFF =
            new Constant("OFF", new ResourceAdapter("equipment.OCHTXMODE",
                    OCLD100GFacilityController.class.getClassLoader()).getStringSafely("OFF"));

    /**
     * Set by handleAddButton for each dialog and dereferenced without a null check by every
     * handle* helper, including the item listener's callback.
     */
    FacProvPanel facProvPanel = null;

    /**
     * Dispersion value for PECs in getESeriesProvPecList when the Tx mode is MANUAL;
     * ESERIES_AUTO_DEFAULT_VALUE is the AUTO counterpart.
     */
    private static final Constant ESERIES_MANUAL_DEFAULT_VALUE = new Constant("0");

    private static final Constant ESERIES_AUTO_DEFAULT_VALUE = new Constant("0");

    /**
     * Dispersion value for all other PECs, and the fallback when the Tx mode is neither AUTO nor
     * MANUAL.
     */
    private static final Constant DEFAULT_VALUE = new Constant("30000");

    /**
     * Built lazily on the first getFacilityControllers call, then reused.
     */
    private List<GenericFacilityController> facilityControllers;

    public OCLD100GCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext)
    {
        super(eqpFacModel, efpContext);
    }

    @Override
    protected void handleAddButton()
    {
        // The same list builds the selection panel and is searched for the family-119 rate, so
        // both agree on which rates exist.
        List<FacilityRateI> addableRates = getAddableFacilityRates();
        // Stored in the inherited facOperationsDialog field so field listeners can be registered
        // through it below.
        facOperationsDialog = new FacilityAddDialog(eqpFacModel, this);
        SelectionPanel selectionPanel = ((FacilityAddDialog) facOperationsDialog).getPanel(addableRates);
        // Only the first family-119 rate is adjusted, because the loop breaks after handling it.
        for (FacilityRateI facilityRate : addableRates)
        {
            // only the facility family 119 gets the provisioning panel adjustments
            if (facilityRate.getFamily() == 119)
            {
                facProvPanel = (FacProvPanel) selectionPanel.getPanel(facilityRate);
                // PROVPEC must be set here; its toString form is checked against the String PEC
                // lists.
                String curEqpPEC = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
                JComboBox txCompModeCombo = (JComboBox) facProvPanel.getObject("OCHTXMODE");
                if (null != txCompModeCombo)
                {

                    // OCHTXMODE stays visible only for PECs outside the specific list, e.g. hidden
                    // for NTK539UA.
                    eqpFacModel.getEFPUtils().setFieldVisibility(!getSpecificProvPecList().contains(curEqpPEC),
                            "OCHTXMODE", facProvPanel);
                    // MANUAL is preselected before the listener is added, so this change fires no
                    // listener. The later handleTxCompModeCombo call fills in the matching manual
                    // values.
                    if (getESeriesProvPecList().contains(curEqpPEC))
                    {
                        txCompModeCombo.setSelectedItem(MANUAL);
                    }
                    facOperationsDialog.addFieldListener(txCompModeCombo, new TxCompModeListener());
                    handleOchTxOffMode();
                }

                // Fills the dispersion field once for the current mode. handleTxCompModeCombo
                // itself does nothing unless both the field and the mode combo exist.
                if (null != facProvPanel.getObject("OCHTXDISPPROV"))
                {
                    handleTxCompModeCombo();
                }
                if (null != facProvPanel.getObject("OCHTXWVLNGTHPROV"))
                {
                    handleOchtxwvlngthCombobox();
                }
                if (null != facProvPanel.getObject("OCHDIFFERENTIALENCODING"))
                {
                    handleDifferentialEncodingCombo();
                }

                // On TYPE1 equipment the optimize-mode field is hidden; on other types it is left
                // as the panel built it.
                if (null != facProvPanel.getObject("OCHOPTIMIZEMODE")
                        && eqpFacModel.getEFPUtils().getType(equipment) != null
                        && eqpFacModel.getEFPUtils().getType(equipment).equals("TYPE1"))
                {
                    eqpFacModel.getEFPUtils().setFieldVisibility(false, "OCHOPTIMIZEMODE", facProvPanel);
                }
                // Hide the fields if not supported
                if (!getSpecificPTPPecList().contains(curEqpPEC))
                {
                    for (String ptpParam : getSpecificPTPParamList())
                    {
                        eqpFacModel.getEFPUtils().setFieldVisibility(false, ptpParam, facProvPanel);
                    }
                }
                break;
            }
        }
        ((FacilityAddDialog) facOperationsDialog).show();

    }

    /**
     * Runs only when OCHTXMODE exists. It removes OFF when the profile text contains QPSK100G or
     * 2xBPSK100G anywhere, a substring match, and leaves other profiles untouched.
     */
    private void handleOchTxOffMode()
    {
        if (equipment != null)
        {
            JComboBox ochTxmodeCombo = (JComboBox) facProvPanel.getObject("OCHTXMODE");
            if (null != ochTxmodeCombo)
            {
                Object eqpProf = equipment.getAttributes().getPropertyValue("EQPTPROFILE");
                // Remove "OFF" from Tx Mode Compensation In 100 G Mode
                if (eqpProf != null
                        && (eqpProf.toString().contains("QPSK100G") || eqpProf.toString().contains("2xBPSK100G")))
                {
                    EquipmentAndFacilityUtil.removeValueFromCombo("OCHTXMODE", OFF, facProvPanel);
                }
            }
        }
    }

    /**
     * PROVPEC is cast to Constant here, and nothing runs unless both it and the equipment type are
     * non-null. TYPE2 and TYPE3 only disable the combo, and TYPE4 prunes its items by profile and
     * PEC.
     */
    private void handleDifferentialEncodingCombo()
    {
        Constant curEqpProvPec = (Constant) equipment.getAttributes().getPropertyValue("PROVPEC");
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(equipment);
        if ((curEqpProvPec != null && (curEqpProvPecType != null)))
        {
            if (curEqpProvPecType.equals("TYPE2") || curEqpProvPecType.equals("TYPE3"))
            {
                JComboBox diffEncodeCombo = (JComboBox) facProvPanel.getObject("OCHDIFFERENTIALENCODING");
                if (diffEncodeCombo != null)
                {
                    diffEncodeCombo.setEnabled(false);

                }
            }
            if (curEqpProvPecType.equals("TYPE4"))
            {
                Object eqpProf = equipment.getAttributes().getPropertyValue("EQPTPROFILE");
                JComboBox diffEncodeCombo = (JComboBox) facProvPanel.getObject("OCHDIFFERENTIALENCODING");
                if (diffEncodeCombo != null)
                {

                    // A 2xBPSK100G profile loses HARD, SOFT and XD unless the PEC is one of the
                    // four listed. Removal matches new Constant instances by equals, and
                    // DefaultComboBoxModel ignores items it does not hold.
                    if ((eqpProf != null && eqpProf.toString().contains("2xBPSK100G"))
                            && (!curEqpProvPec.getKey().equalsIgnoreCase("NTK539QJ")
                                    && (!curEqpProvPec.getKey().equalsIgnoreCase("NTK539QG"))
                                    && (!curEqpProvPec.getKey().equalsIgnoreCase("NTK539QK"))
                                    && (!curEqpProvPec.getKey().equalsIgnoreCase("NTK539QN"))))
                    {
                        DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) diffEncodeCombo.getModel();
                        model.removeElement(new Constant("HARD"));
                        model.removeElement(new Constant("SOFT"));
                        model.removeElement(new Constant("XD"));
                    }
                    if (eqpProf != null && eqpProf.toString().contains("QPSK100G"))
                    {
                        // For NTK539QL and NTK539QM, HARD and XD are removed and SOFT is selected.
                        if (curEqpProvPec.getKey().equalsIgnoreCase("NTK539QL")
                                || curEqpProvPec.getKey().equalsIgnoreCase("NTK539QM"))
                        {
                            diffEncodeCombo.getModel();
                            DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) diffEncodeCombo.getModel();
                            model.removeElement(new Constant("HARD"));
                            model.removeElement(new Constant("XD"));
                            diffEncodeCombo.setSelectedItem(new Constant("SOFT"));
                        }

                        // The four PECs exempted from the 2xBPSK100G pruning keep HARD and SOFT
                        // here and lose only XD.
                        if (curEqpProvPec.getKey().equalsIgnoreCase("NTK539QJ")
                                || curEqpProvPec.getKey().equalsIgnoreCase("NTK539QG")
                                || curEqpProvPec.getKey().equalsIgnoreCase("NTK539QK")
                                || curEqpProvPec.getKey().equalsIgnoreCase("NTK539QN"))
                        {
                            DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) diffEncodeCombo.getModel();
                            model.removeElement(new Constant("XD"));

                        }

                    }
                    // 16QAM200G profile: clear the encoding options and lock the combo
                    if (eqpProf != null && eqpProf.toString().contains("16QAM200G"))
                    {

                        DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) diffEncodeCombo.getModel();
                        model.removeElement(new Constant("HARD"));
                        model.removeElement(new Constant("SOFT"));
                        model.removeElement(new Constant("XD"));
                        diffEncodeCombo.setEnabled(false);

                    }
                }

            }
        }
    }

    @Override
    protected void populateFacilityComboModel()
    {
        // Local variable hiding the inherited equipment field; the value comes from getEquipment.
        EquipmentI equipment = this.getEquipment();
        VikingFacilityRate facType = null;
        // The current selection is captured before clearing so the same rate can be reselected at
        // the end.
        if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel() != null)
        {
            facType =
                    (VikingFacilityRate) eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
                            .getFacilityComboBoxModel().getSelectedItem();
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().removeAllElements();
        }
        boolean listenerRemoved = false;
        // True when the previously selected rate still has facilities. The listener is then
        // detached before the first addElement, so it gets no event from the repopulation. When
        // false, it is detached only after the first add, so it does see that first insertion.
        boolean removeListenerFirst =
                facType != null && equipment.getFacilities(facType) != null
                        && equipment.getFacilities(facType).length != 0;

        String pluggable = null;
        EquipmentI carrierEqp;
        // For a pluggable, its type key is passed on and its carrier equipment supplies the card
        // type; otherwise the equipment is its own carrier.
        if (equipment.getType().isPluggable())
        {
            pluggable = equipment.getType().getKey();
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else
        {
            carrierEqp = equipment;
        }
        IdI eqpId = equipment.getId();
        int shelf = eqpId.getShelfId();

        // The converted type's associated rates decide which facility rates can appear in the
        // combo.
        VikingEquipmentType otnEqpType =
                eqpFacModel.getOTNDataWrapper().convertToOTNEquipmentType(carrierEqp.getType().getKey(), pluggable,
                        shelf, (VikingEquipmentType) this.getEquipment().getType());

        // This clear has no null guard, so from here on the combo model must exist.
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().removeAllElements();
        if (equipment.hasFacilities())
        {
            FacilityRateI[] facilityRates = otnEqpType.getAssociatedFacilityRate();
            for (FacilityRateI facilityRate : facilityRates)
            {
                // Only rates that already have facilities are listed, in the order
                // getAssociatedFacilityRate returns them.
                if (equipment.getFacilities(facilityRate) != null && equipment.getFacilities(facilityRate).length != 0)
                {
                    if (removeListenerFirst)
                    {
                        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                                .removeListDataListener(facComboListener);
                        listenerRemoved = true;
                    }
                    eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                            .addElement(facilityRate);
                    if (!removeListenerFirst)
                    {
                        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                                .removeListDataListener(facComboListener);
                        listenerRemoved = true;
                    }
                }
            }
            if (null != eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel())
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().updateView();
        }
        else if (eqpFacModel.getEFPUtils().hasAnyAddableFacility(otnEqpType.getAssociatedFacilityRate()))
        {
            final List<JButton> defaultButtons = new ArrayList<JButton>();
            defaultButtons.add(eqpFacModel.getEFPUtils().getAddButton());
            defaultButtons.add(eqpFacModel.getEFPUtils().getEditButton());
            defaultButtons.add(eqpFacModel.getEFPUtils().getDeleteButton());
            defaultButtons.add(eqpFacModel.getEFPUtils().getRefreshButton());
            // Every button is hidden and disabled first, so only the four default buttons
            // reappear.
            for (JButton button : eqpFacModel.getEFPUtils().getAllButtons())
            {
                button.setEnabled(false);
                button.setVisible(false);
            }
            // Runs setButtonStates and then enables Add only when some rate is addable, before the
            // buttons are made visible.
            setAddButtonState();
            eqpFacModel.getEFPUtils().getAddButton().setVisible(true);
            eqpFacModel.getEFPUtils().getEditButton().setVisible(true);
            eqpFacModel.getEFPUtils().getDeleteButton().setVisible(true);
            eqpFacModel.getEFPUtils().getRefreshButton().setVisible(true);
            // On member equipment, Add and Delete are disabled even when rates are addable.
            if (eqpFacModel.getEFPUtils().isMemberEqp(carrierEqp))
            {
                eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
            }

            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().setFacilityDefaultButtons(defaultButtons);
            if (null != eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel())
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().updateView();
        }
        else if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel() != null
                && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel() != null)
        {
            // No facilities and nothing addable: the inventory panel is torn down, and the early
            // return skips listener restore and reselection.
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().updateView();
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel()
                    .setPrimaryFacilityComboModel(null);
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().removeLowerSidePanel();
            eqpFacModel.getEFPUtils().removeFacilityInventoryPanel();
            return;
        }
        // Reattached only when it was detached, which happens only if at least one rate was added.
        if (listenerRemoved
                && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel() != null)
        {
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                    .addListDataListener(facComboListener);
        }
        if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel() != null
                && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel() != null)
        {
            // The earlier rate is reselected if it is still present, otherwise the first element;
            // an empty model is left with nothing selected.
            if (facType != null
                    && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                            .getIndexOf(facType) != -1)
            {
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                        .setSelectedItem(facType);
            }
            else if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel().getSize() > 0)
            {
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                        .setSelectedItem(eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
                                .getFacilityComboBoxModel().getElementAt(0));
            }
        }

    }

    @Override
    public List<GenericFacilityController> getFacilityControllers()
    {
        if (facilityControllers == null)
        {
            // Holds exactly two controllers, PTP then OTUTTP, and later calls return the same list
            // instance.
            facilityControllers = new ArrayList<GenericFacilityController>(2);
            facilityControllers.add(new PTPon100GOCLDFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new OTUTTPon100GOCLDFacilityController(eqpFacModel, efpContext));

        }
        return facilityControllers;
    }

    /**
     * Add is enabled only when getAddableFacilityRates returns a non-empty list. It runs after the
     * base button states, so it overrides the base Add state.
     */
    private void setAddButtonState()
    {
        super.setButtonStates();
        List<FacilityRateI> addablerate = getAddableFacilityRates();
        boolean output = true;
        if (null == addablerate || addablerate.isEmpty())
        {
            output = false;
        }
        eqpFacModel.getEFPUtils().getAddButton().setEnabled(output);
    }

    /**
     * Returns an empty list when the slot map has no entry for a 2xBPSK100G card, or when anything
     * in the try block throws.
     */
    private List<FacilityRateI> getAddableFacilityRates()
    {
        EquipmentI equipment = this.getEquipment();

        String pluggable = null;
        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable())
        {
            pluggable = equipment.getType().getKey();
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else
        {
            carrierEqp = equipment;
        }

        List<FacilityRateI> addableRates = new ArrayList<FacilityRateI>();

        IdI id = equipment.getId();
        if (id instanceof Id)
        {
            ((Id) id).isShelfIDSupported();
        }
        else
        {
            boolean isShelfSupported = id.getShelfId() != Integer.MAX_VALUE;
        }

        try
        {
            Object equipmentProfile = equipment.getAttributes().getPropertyValue("EQPTPROFILE");
            // Starts as the slot number plus one; for a 2xBPSK100G profile it is replaced by the
            // slot-map value.
            int slot = id.getSlot() + 1;

            // Exact string match, unlike the substring checks in the combo handlers: a profile
            // that merely contains 2xBPSK100G does not take this path.
            if ((equipmentProfile != null && "2xBPSK100G".equals(equipmentProfile.toString())))
            {
                Map slottingRule =
                        eqpFacModel.getOTNDataWrapper().getSlotMap(
                                carrierEqp,
                                equipmentProfile != null ? equipmentProfile.toString() : null);

                // The map is keyed by the raw slot as a string, e.g. slot 3 looks up "3". A
                // missing entry means no rates are addable.
                Object otnxcifSlot = slottingRule != null ? slottingRule.get(id.getSlot() + "") : null;
                if (otnxcifSlot == null)
                {
                    return addableRates;
                }
                // A non-numeric map value throws NumberFormatException, which the catch below
                // turns into an empty result.
                slot = Integer.parseInt(otnxcifSlot.toString());
            }

            // Here the carrier type goes in via toString and the shelf via getShelf, while
            // populateFacilityComboModel passes the type key and the Id's shelf.
            VikingEquipmentType otnEqpType =
                    eqpFacModel.getOTNDataWrapper().convertToOTNEquipmentType(carrierEqp.getType().toString(),
                            pluggable, this.getShelf().getShelfNumber(),
                            (VikingEquipmentType) this.getEquipment().getType());

            addableRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(otnEqpType);
        }
        catch (Exception exception)
        {
            // The exception is printed and the list as it stood before the failure is returned,
            // which is empty in every failing path.
            exception.printStackTrace();

        }
        return addableRates;

    }

    /**
     * Registered on OCHTXMODE in handleAddButton. JComboBox fires a DESELECTED and a SELECTED
     * event per change, so the refresh runs twice per user selection.
     */
    protected class TxCompModeListener implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            handleTxCompModeCombo();
        }
    }

    private void handleTxCompModeCombo()
    {
        // getKey is called on PROVPEC only once both fields exist, so PROVPEC must be set in that
        // case.
        Constant curEqpProvPec = (Constant) equipment.getAttributes().getPropertyValue("PROVPEC");
        JMarginTextField txDispProv = (JMarginTextField) facProvPanel.getObject("OCHTXDISPPROV");
        JComboBox compensationCombo = (JComboBox) facProvPanel.getObject("OCHTXMODE");

        if (txDispProv != null && compensationCombo != null)
        {
            // Specific PECs hide the dispersion field and keep its value; all others show it and
            // refill it from the current mode.
            if (getSpecificProvPecList().contains(curEqpProvPec.getKey()))
            {
                eqpFacModel.getEFPUtils().setFieldVisibility(false, "OCHTXDISPPROV", facProvPanel);
            }
            else
            {
                eqpFacModel.getEFPUtils().setFieldVisibility(true, "OCHTXDISPPROV", facProvPanel);
                Object[] values = getTxDispersionValueAndState(compensationCombo, curEqpProvPec);
                if (values[0] != null && values[1] != null)
                {
                    // Editable and enabled both follow the same flag, so an AUTO mode locks the
                    // field.
                    txDispProv.setItem((Constant) values[0]);
                    txDispProv.setEditable((Boolean) values[1]);
                    txDispProv.setEnabled((Boolean) values[1]);
                }
            }
        }
    }

    /**
     * Returns the Tx dispersion value and its editable state for the selected Tx mode and card PEC.
     */
    private Object[] getTxDispersionValueAndState(JComboBox txModeCombobox, Constant curEqpProvPec)
    {
        // setting the default values
        Object[] objects = { DEFAULT_VALUE, Boolean.TRUE };
        // retrieve the value based on card PEC and txDipsersion Mode
        if (AUTO.equals(txModeCombobox.getSelectedItem()))
        {
            // Trace: AUTO with NTK539BE gives "0" locked; AUTO with another PEC gives "30000"
            // locked; MANUAL with NTK539BE gives "0" editable; any other mode keeps "30000"
            // editable.
            if (getESeriesProvPecList().contains(curEqpProvPec.getKey()))
            {
                objects[0] = ESERIES_AUTO_DEFAULT_VALUE;
            }
            else
            {
                objects[0] = DEFAULT_VALUE;
            }
            objects[1] = Boolean.FALSE;
        }
        else if (MANUAL.equals(txModeCombobox.getSelectedItem()))
        {
            objects[0] =
                    ((getESeriesProvPecList().contains(curEqpProvPec.getKey())) ? ESERIES_MANUAL_DEFAULT_VALUE
                            : DEFAULT_VALUE);
            objects[1] = Boolean.TRUE;
        }
        return objects;
    }

    private List<String> getESeriesProvPecList()
    {
        // The list is rebuilt on each call. Lookups are case-sensitive contains checks, unlike the
        // equalsIgnoreCase PEC checks in handleDifferentialEncodingCombo.
        return Arrays.asList("NTK539BE", "NTK539UE", "NTK539QN", "NTK539BN");
    }

    private List<String> getSpecificProvPecList()
    {
        // Membership hides OCHTXMODE in the add dialog and OCHTXDISPPROV in handleTxCompModeCombo.
        List<String> specificProvPecList =
                Arrays.asList("NTK539UA", "NTK539UC", "NTK539UD", "NTK539QL", "NTK539QM", "NTK539UR");
        return specificProvPecList;
    }

    private List<String> getSpecificPTPPecList()
    {
        // Only these PECs keep the power-balance fields listed by getSpecificPTPParamList.
        List<String> specificPTPPecList =
                Arrays.asList("NTK539TA", "NTK539TE", "NTK539TJ", "NTK539TK", "NTK539TL", "NTK539TM", "NTK539TN");
        return specificPTPPecList;
    }

    private List<String> getSpecificPTPParamList()
    {
        List<String> specificPTPParamList =
                Arrays.asList("OCHPWRBALCTLR", "OCHPWRBALOFFSET", "OCHPWRBALACTOFFSET");
        return specificPTPParamList;
    }

    private void handleOchtxwvlngthCombobox()
    {
        // Acts only on prime equipment whose wavelength combo has at least one item.
        JComboBox ochtxwvlngthprovCombo = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
        if (null != ochtxwvlngthprovCombo && ochtxwvlngthprovCombo.getItemCount() > 0
                && eqpFacModel.getEFPUtils().isPrimeEqp(equipment))
        {
            Object txWl92ndChannel = new Constant("1566.72");
            // prime equipment does not offer the 1566.72 wavelength
            int index =
                    ((DefaultComboBoxModel) ochtxwvlngthprovCombo.getModel())
                            .getIndexOf(txWl92ndChannel);
            // A missing wavelength leaves the combo unchanged.
            if (index != -1)
            {
                ochtxwvlngthprovCombo.removeItemAt(index);
            }
        }

    }

}

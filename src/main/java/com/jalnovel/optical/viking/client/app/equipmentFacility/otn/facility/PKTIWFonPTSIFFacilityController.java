/*
 * Controls editing of "PKTIWF" facilities on this card. getParentData keeps the base parent values
 * but rebuilds them around the carrier equipment. handleEditButton opens a
 * PKTIWFFacilityEditDialog whose loadEditView override stores the panel and rate in the shared
 * pPanel and currentFacRate fields, then calls this class's loadEditView. That method sets field
 * visibility, wires the CLKMD, MAPPING, CAS and ABCD combos, and rebuilds the payload selector.
 * When a CAS change comes in under an E1 parent, DS0 slots are reserved in a new selector, and the
 * jitter buffer is recomputed from the DS0 assignment.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.PKTIWFFacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class PKTIWFonPTSIFFacilityController extends PTSIFFacilityController {

    public PKTIWFonPTSIFFacilityController(EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);

    }

    @Override
    public ParentData getParentData(String parentAid) {

        // A null result from the base class is returned unchanged; otherwise a new ParentData
        // replaces it, keeping the base service state, rate, profile, slot size, expected type and
        // siblings.
        ParentData pData = super.getParentData(parentAid);

        if (pData != null) {
            EquipmentI carrierEqp;
            // For pluggables and sub-modules the carrier is looked up by the equipment id; any
            // other equipment is its own carrier.
            if (equipment.getType().isPluggable()
                    || EquipmentAndFacilityUtil.isSubModule(equipment)) {
                carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            } else {
                carrierEqp = equipment;
            }

            String pecTypeStr = EquipmentAndFacilityUtil.getType(carrierEqp);
            // valueOf throws IllegalArgumentException when the type string is not a PEC_TYPE
            // constant name.
            AddChildModel.PEC_TYPE pecType = AddChildModel.PEC_TYPE.valueOf(pecTypeStr);

            // The type key and the PEC type come from the carrier, while the equipment itself is
            // passed alongside.
            pData = new ParentData(carrierEqp.getType().getKey(), parentAid, pData.isInService,
                    pData.parentRate, pData.equipmentProfile, pData.tsSize, pData.expectedPT,
                    pData.siblingList, null, equipment, null, null, pecType, false);
        }
        return pData;
    }

    @Override
    protected List<SiblingData> getAllSiblingData(String parentFacility) {
        List<SiblingData> allSiblings = new ArrayList<SiblingData>();
        if (equipment != null && parentFacility != null) {

            for (FacilityI facility : equipment.getFacilities()) {

            }
        }
        return allSiblings;
    }

    @Override
    protected void handleEditButton() {

        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel()
                .getTable().getSelectedRows();

        // The facility selection comes from the shared utilities and is copied into an array for
        // the dialog.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);

        // With a single selection the first facility becomes currentFac, so the selection must not
        // be empty or index 0 fails.
        if (!multipleSelection) {
            currentFac = selectedFacs[0];
        }

        facOperationsDialog = new PKTIWFFacilityEditDialog(eqpFacModel, this) {

            public void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs) {

                super.loadEditView(editPanel, selectedFacs);
                // pPanel must be set before the controller's loadEditView runs, because
                // setFieldsVisiblityForEditDialog passes pPanel to setFieldsVisibility rather than
                // its editPanel argument.
                PKTIWFonPTSIFFacilityController.this.pPanel = editPanel;
                PKTIWFonPTSIFFacilityController.this.currentFacRate = editPanel.getFacRate();

                PKTIWFonPTSIFFacilityController.this.loadEditView(editPanel, selectedFacs);
            };

            // builds the panel for the selected facilities and shows the dialog
            public void createDialog(FacilityI[] selectedFacs) {

                ((FacilityEditDialog) PKTIWFonPTSIFFacilityController.this.facOperationsDialog).getPanel(selectedFacs);
                ((FacilityEditDialog) PKTIWFonPTSIFFacilityController.this.facOperationsDialog).show();
            }

            // Added override for the base class editDialog api to not call
            // setting the edit dialog attribute state.
            public void setEditDialogAttributeState() {
                return;
            }

        };

        ((FacilityEditDialog) facOperationsDialog).createDialog(selectedFacs);
    }

    /**
     * Visibility is set first, then the handlers are attached, and the payload selector is updated
     * last, after the handlers have applied the current combo selections.
     */
    protected void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs) {

        setFieldsVisiblityForEditDialog(editPanel, selectedFacs);
        addComponentHandlers(editPanel);
        updatePayloadSelector(editPanel);

    }

    @Override
    public void addComponentHandlers(JPanel pPanel) {

        // Combos the panel does not contain come back null and are skipped below.
        JComboBox clkmdCombo = (JComboBox) getPanelComponent("CLKMD");
        JComboBox packetMappingCombo = (JComboBox) getPanelComponent("MAPPING");
        JComboBox casCombo = (JComboBox) getPanelComponent("CAS");

        JComboBox abcd1EnableCombo = (JComboBox) getPanelComponent("ABCD1ENABLE");
        JComboBox abcd2EnableCombo = (JComboBox) getPanelComponent("ABCD2ENABLE");

        if (clkmdCombo != null) {
            clkmdCombo.addItemListener(new ClockRecoveryModeComboItemLister());
            handleClockRecoveryModeComboItemSelection((ConstantI) clkmdCombo.getSelectedItem());
        }

        if (packetMappingCombo != null) {
            // The mapping combo is filled before its listener is added, so filling it does not
            // fire the new listener; the current selection is then applied once.
            populatePacketMappingComboForPKTIWFFacility();
            packetMappingCombo.addItemListener(new PacketMappingComboItemLister());
            handlePacketMappingComboItemSelection((ConstantI) packetMappingCombo.getSelectedItem());
        }

        if (casCombo != null) {
            casCombo.addItemListener(new CASComboItemLister());
            handleCASComboItemSelection((ConstantI) casCombo.getSelectedItem());
        }

        if (abcd1EnableCombo != null) {
            abcd1EnableCombo.addItemListener(new ABCD1EnableComboItemLister());
            handleABCD1EnableComboItemSelection();
        }

        if (abcd2EnableCombo != null) {
            abcd2EnableCombo.addItemListener(new ABCD2EnableComboItemLister());
            handleABCD2EnableComboItemSelection();
        }
    }

    protected void setFieldsVisiblityForEditDialog(FacProvPanel editPanel, FacilityI[] selectedFacs) {
        // selectedFacs must hold at least one element, because its first element is read before
        // the null check.
        if (editPanel != null && selectedFacs[0] != null) {

            ConstantI rate = (ConstantI) selectedFacs[0].getAttributes().getPropertyValue("RATE");

            if (rate != null) {
                // PTRPRCMD is shown only for sonet or sdh rates, CLKMD only for the others
                eqpFacModel.getEFPUtils().setFieldsVisibility(
                        isSonetRate(rate.getKey()) || isSDHRate(rate.getKey()), pPanel, "PTRPRCMD");
                eqpFacModel.getEFPUtils().setFieldsVisibility(
                        !(isSonetRate(rate.getKey()) || isSDHRate(rate.getKey())), pPanel, "CLKMD");
            }
        }

        // These run even when the panel or the rate is missing.
        enableDisableCASParameter();
        enableDisableEnhancedDS0paramters();

    }

    @Override
    public void updateFieldOnPayloadSelectionChange(String ds0Assignment) {

        // The jitter buffer range and its default values follow the DS0 assignment that is passed
        // in.
        updateJitterBufferRangeAndDefaultValues(ds0Assignment);

    }

    @Override
    public String getFacilityString() {
        return "PKTIWF";
    }

    @Override
    public void updatePayloadSelector(JPanel panel) {
        // Stays null unless the dialog is a PKTIWF edit dialog with a single selection, the parent
        // rate is E1, and the ODU rate is known and is not E1.
        PayloadSelector payloadSelectorNew = null;
        if ((facOperationsDialog instanceof PKTIWFFacilityEditDialog) && multipleSelection == false) {
            PKTIWFFacilityEditDialog pktiwfEditDialog = (PKTIWFFacilityEditDialog) facOperationsDialog;
            FacilityI selectedFac = getFirstSelectedFacility();

            if (selectedFac != null) {
                FacilityI parentFacility = pktiwfEditDialog.getParentFacility(selectedFac);
                if (parentFacility != null) {

                    ConstantI pRate = (ConstantI) parentFacility.getAttributes().getPropertyValue(
                            "RATE");
                    AddChildModel.ODU_RATE currentRate = getODURate();
                    // The parent's RATE key is compared with "E1" ignoring case.
                    if (pRate != null && pRate.getKey().equalsIgnoreCase("E1") && currentRate != null) {

                        if (!AddChildModel.ODU_RATE.E1.equals(currentRate)) {
                            ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
                            // DS0 slot 1 is added in every case on this path; with CAS ON, slot 17
                            // is added to the same list.
                            UsageHolder.add(usageHolders, "DS0", 1, null);

                            JComboBox casCombo = (JComboBox) getPanelComponent("CAS");
                            ConstantI casValue = null;
                            // CAS is read only while its combo is visible, so a hidden CAS combo
                            // leads to no slot 17 handling.
                            if ((casCombo != null && casCombo.isVisible()))
                                casValue = (ConstantI) casCombo.getSelectedItem();

                            if (casValue != null) {
                                if ("ON".equals(casValue.getKey())) {
                                    UsageHolder.add(usageHolders, "DS0", 17, null);
                                } else if ("OFF".equals(casValue.getKey())) {
                                    // With CAS OFF, slot 17 is passed to the current selector's
                                    // result set rather than to the list used for the new
                                    // selector.
                                    PayloadSelector payloadSelector = pktiwfEditDialog
                                            .getPayloadSelector();
                                    if (payloadSelector != null) {
                                        Set<UsageHolder> oldTs = payloadSelector.getResult();
                                        UsageHolder.add(oldTs, "DS0", 17, null);
                                    }
                                }
                            }
                            // Slots used by siblings are added before the new selector is built
                            // from the list; the dialog then takes the selector, its labels are
                            // refreshed, and the dialog is notified.
                            pktiwfEditDialog.populateAllSiblingInUseTribSlots(usageHolders);
                            payloadSelectorNew = pktiwfEditDialog.getNewPayloadSelector(usageHolders);

                            pktiwfEditDialog.updatePayloadSelector(payloadSelectorNew);
                            payloadSelectorNew.updateLabels();
                            pktiwfEditDialog.selectorUpdated();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateFieldOnCasComboChange() {
        if (facOperationsDialog instanceof PKTIWFFacilityEditDialog) {
            PKTIWFFacilityEditDialog pktiwfEditDialog = (PKTIWFFacilityEditDialog) facOperationsDialog;

            // The DS0 assignment is read from the dialog, so nothing happens when another kind of
            // dialog is open.
            updateFieldOnPayloadSelectionChange(pktiwfEditDialog.getDS0Assignment());
        }

    }

    @Override
    protected List<Constant> getDisplayParams() {

        List<Constant> displayParams = super.getDisplayParams();

        // show the SUPPTP label without line breaks
        if (displayParams != null && displayParams.contains(new Constant("SUPPTP"))) {

            // The entry is replaced at the same index, so the order of the parameters is kept; for
            // example, a label "A<br>B" becomes "A B" under the same key.
            int i = displayParams.indexOf(new Constant("SUPPTP"));

            Constant supptp = displayParams.get(i);

            Constant SupptpWithoutBR = new Constant(supptp.getKey(), supptp.toString().replace(
                    "<br>", " "));

            displayParams.remove(i);
            displayParams.add(i, SupptpWithoutBR);
        }

        return displayParams;
    }

    @Override
    public boolean isChildFacilityExists(FacilityI selectedFac) {
        // Always false, so no selected PKTIWF facility is ever treated as having children.
        return false;
    }
}

/*
 * Drives which fields are shown, enabled and filled in the facility add-child panel and the
 * facility edit panel, for the rate families this controller handles. Item listeners on the combos
 * call protected handlers. The handlers read the current rate, CAS value or other choice, toggle
 * fields through the EFP utilities, and refill value lists through base-class helpers keyed by an
 * "extra" string such as "RXTERM_YES_HO". All of them share the inherited pPanel, currentFac,
 * currentFacRate and equipment fields, so handleOtherDependencies or refreshAddChildDialogPanel
 * must set those before any handler runs. Several methods are empty hooks that subclasses fill in,
 * and the bulk-operation checks hold back dialog, button and table refreshes.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Declares no fields of its own. It works on state inherited from GenericFacilityController: the
 * active panel (pPanel), the facility being edited and its rate (currentFac, currentFacRate), the
 * equipment and the shared model (eqpFacModel). Each helper first checks whether pPanel is an
 * AddChildPanel or a FacProvPanel, because the two panels expose the rate and the extra fields in
 * different ways.
 */
public class PTSIFFacilityController extends GenericFacilityController {

    public PTSIFFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Inner (non-static) listeners like this one call methods on the enclosing controller. A
     * subclass that overrides a handler therefore changes what the listener does without replacing
     * the listener.
     */
    class ODURateComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Swing sends a DESELECTED event for the old item and a SELECTED event for the new one
            // on every change. Ignoring everything but SELECTED makes the handler run once per
            // change, with the new value.
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            // The item is only checked for null here. handleChildRateSelection reads the rate
            // again from the panel through getODURate rather than taking it as an argument.
            AddChildModel.ODU_RATE oduRate = (AddChildModel.ODU_RATE) e.getItem();
            if (oduRate != null)
                handleChildRateSelection();

        }

    }

    class CASComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            // A null CAS item is ignored. handleCASComboItemSelection also returns early on null,
            // so a null never reaches the field updates.
            ConstantI casValue = (ConstantI) e.getItem();
            if (casValue != null)
                handleCASComboItemSelection(casValue);

        }

    }

    class ABCD1EnableComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            ConstantI abcd1EnableValue = (ConstantI) e.getItem();
            if (abcd1EnableValue != null)
                handleABCD1EnableComboItemSelection();
        }

    }

    class ABCD2EnableComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            ConstantI abcd2EnableValue = (ConstantI) e.getItem();
            if (abcd2EnableValue != null)
                handleABCD2EnableComboItemSelection();
        }

    }

    class FrameFormatComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            ConstantI frameFormat = (ConstantI) e.getItem();
            if (frameFormat != null)
                handleFrameFormatComboItemSelection(frameFormat);

        }

    }

    class ClockRecoveryModeComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }

            ConstantI clkmdValue = (ConstantI) e.getItem();
            if (clkmdValue != null)
                handleClockRecoveryModeComboItemSelection(clkmdValue);
        }

    }

    class PacketMappingComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }

            // Reads the combo's current selection instead of e.getItem(). For a SELECTED event the
            // two refer to the new choice, and the value passed on is always what the combo now
            // shows.
            JComboBox packetMappingComboBox = (JComboBox) e.getSource();
            ConstantI packetMappingValue = (ConstantI) packetMappingComboBox.getSelectedItem();

            if (packetMappingValue != null)
                handlePacketMappingComboItemSelection(packetMappingValue);
        }

    }

    class RxTermComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            ConstantI rxTermValue = (ConstantI) e.getItem();
            if (rxTermValue != null)
                handleRxTermComboItemSelection(rxTermValue);

        }

    }

    /**
     * Enables IDLECODE, ABCD1ENABLE and ABCD2ENABLE for DS0/E0 rates when CAS is ON,
     * otherwise hides the enhanced DS0 parameters.
     */
    protected void enableDisableEnhancedDS0paramters() {

        // Stays false unless every nested check passes. The block at the end then hides all five
        // enhanced fields, so any failed check (multi-edit, no rate, CAS combo absent or hidden)
        // leaves them hidden.
        boolean setEnhancedParametersVisible = false;

        if (!isMultipleSelectionWithEditMode()) {
            AddChildModel.ODU_RATE oduRate = getODURate();
            if (oduRate != null) {
                JComboBox casCombo = (JComboBox) getPanelComponent("CAS");
                if (casCombo != null && casCombo.isVisible()) {
                    ConstantI casValue = (ConstantI) casCombo.getSelectedItem();
                    // All five fields are made visible first, but only IDLECODE and the two enable
                    // combos are switched here. ABCD1 and ABCD2 follow their own enable combos
                    // through the two handlers called next.
                    eqpFacModel.getEFPUtils().setFieldsVisibility(true, pPanel, "IDLECODE", "ABCD1ENABLE", "ABCD1",
                            "ABCD2ENABLE", "ABCD2");
                    // Example: CAS key "ON" with rate DS0 or E0 enables the three fields. CAS
                    // "OFF", or a rate such as E1, leaves them visible but disabled.
                    eqpFacModel.getEFPUtils().setFieldsEnabled(
                            ("ON".equals(casValue.getKey())) && (AddChildModel.ODU_RATE.DS0.equals(oduRate) || AddChildModel.ODU_RATE.E0.equals(oduRate)), pPanel,
                            "IDLECODE", "ABCD1ENABLE", "ABCD2ENABLE");
                    // Must run after the setFieldsEnabled call above. Each handler checks whether
                    // its enable combo is enabled, so calling them earlier would base ABCD1 and
                    // ABCD2 on the old state.
                    handleABCD1EnableComboItemSelection();
                    handleABCD2EnableComboItemSelection();
                    setEnhancedParametersVisible = true;
                }
            }
        }

        if (!setEnhancedParametersVisible) {
            eqpFacModel.getEFPUtils().setFieldsVisibility(false, pPanel, "IDLECODE", "ABCD1ENABLE", "ABCD1",
                    "ABCD2ENABLE", "ABCD2");
        }
    }

    protected void enableDisableCASParameter() {
        EquipmentI carrierEqp;
        // A fixed, non-pluggable module that is not a sub-module is its own carrier. Otherwise the
        // carrier is looked up by equipment ID, because the EQPTPROFILE checked below is read from
        // the carrier.
        if (!equipment.getType().isPluggable() && !EquipmentAndFacilityUtil.isSubModule(equipment)) {
            carrierEqp = equipment;
        } else {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }

        AddChildModel.ODU_RATE oduRate = getODURate();

        // In multi-selection edit mode the CAS visibility is left as it was. The profile check
        // below can still hide a CAS combo that is already visible.
        if (!isMultipleSelectionWithEditMode()) {
            eqpFacModel.getEFPUtils().setFieldsVisibility(
                    (oduRate != null && (AddChildModel.ODU_RATE.E0.equals(oduRate) || AddChildModel.ODU_RATE.DS0.equals(oduRate))), pPanel, "CAS");
        }

        ConstantI eqpProfile = (ConstantI) carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE");
        if (eqpProfile != null) {
            JComboBox casCombo = (JComboBox) getPanelComponent("CAS");
            // The profile can only hide CAS, never show it. Example: rate DS0 makes CAS visible
            // above, and carrier profile "BASICDS0" then hides it again.
            if (casCombo != null && casCombo.isVisible()) {
                eqpFacModel.getEFPUtils().setFieldsVisibility(!("BASICDS0".equals(eqpProfile.getKey())), pPanel, "CAS");
            }
        }
    }

    /**
     * Handles a change of the selected child rate.
     */
    protected void handleChildRateSelection() {
        //do nothing, subclass to handle this
    }

    /**
     * Gets the child rate in one of two ways. From an AddChildPanel it converts the rate string
     * chosen in the dialog. From a FacProvPanel with a single selection it converts the RATE
     * attribute of the first selected facility. Any other panel, multiple selection, an empty
     * selection or a missing RATE gives null.
     */
    protected AddChildModel.ODU_RATE getODURate() {
        AddChildModel.ODU_RATE oduRate = null;
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            oduRate = (addChildPanel.getOduRate() == null ? null : AddChildModel.ODU_RATE.findODURate(addChildPanel.getOduRate()));
        } else if ((pPanel instanceof FacProvPanel) && !multipleSelection) {
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if ((selectedFacs != null) && (selectedFacs.size() > 0)) {
                FacilityI selectedFac = selectedFacs.get(0);
                if (selectedFac != null) {
                    ConstantI rate = (ConstantI) selectedFac.getAttributes().getPropertyValue("RATE");
                    if (rate != null) {
                        oduRate = AddChildModel.ODU_RATE.findODURate(rate.getKey());
                    }
                }
            }

        }
        return oduRate;
    }

    /**
     * Returns null unless pPanel is an AddChildPanel that reports a facility type string. The
     * string is converted with findFacilityType.
     */
    protected AddChildModel.FACILITY_TYPE getSelectedFacilityTypeFromAddChildPanel() {
        AddChildModel.FACILITY_TYPE facType = null;
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            String facTypeStr = addChildPanel.getFacilityType();

            if (facTypeStr != null) {
                facType = AddChildModel.FACILITY_TYPE.findFacilityType(facTypeStr);
            }
        }
        return facType;

    }

    /**
     * Enable or disable the ABCD1 field as per ABCD1ENABLE.
     */
    protected void handleABCD1EnableComboItemSelection() {

        // ABCD1 is disabled first. It is re-enabled only when ABCD1ENABLE exists, is itself
        // enabled and has the key "ENABLE"; a missing, disabled or empty enable combo leaves ABCD1
        // disabled.
        eqpFacModel.getEFPUtils().setFieldsEnabled(false, pPanel, "ABCD1");

        JComboBox abcd1EnableCombo = (JComboBox) getPanelComponent("ABCD1ENABLE");
        if (abcd1EnableCombo != null && abcd1EnableCombo.isEnabled()) {
            ConstantI abcd1EnableValue = (ConstantI) abcd1EnableCombo.getSelectedItem();
            if (abcd1EnableValue != null) {
                eqpFacModel.getEFPUtils().setFieldsEnabled("ENABLE".equals(abcd1EnableValue.getKey()), pPanel, "ABCD1");
            }
        }
    }

    /**
     * Enable or disable the ABCD2 field as per ABCD2ENABLE.
     */
    protected void handleABCD2EnableComboItemSelection() {

        // Follows the same rule as ABCD1. ABCD2 ends enabled only when an enabled ABCD2ENABLE
        // combo shows the key "ENABLE".
        eqpFacModel.getEFPUtils().setFieldsEnabled(false, pPanel, "ABCD2");

        JComboBox abcd2EnableCombo = (JComboBox) getPanelComponent("ABCD2ENABLE");
        if (abcd2EnableCombo != null && abcd2EnableCombo.isEnabled()) {
            ConstantI abcd2EnableValue = (ConstantI) abcd2EnableCombo.getSelectedItem();
            if (abcd2EnableValue != null) {
                eqpFacModel.getEFPUtils().setFieldsEnabled("ENABLE".equals(abcd2EnableValue.getKey()), pPanel, "ABCD2");
            }
        }
    }

    /**
     * Updates the dependent fields when the CAS value changes.
     * 
     * @param casValue
     */
    protected void handleCASComboItemSelection(ConstantI casValue) {
        // Multi-selection edit mode is skipped, because these dependent fields describe one
        // facility.
        if (casValue == null || isMultipleSelectionWithEditMode()) {
            return;
        }
        // Enable or disable Idle Code as per CAS, For making Idle Code
        // greyed out.
        eqpFacModel.getEFPUtils().setFieldsEnabled(("ON".equals(casValue.getKey())), pPanel, "IDLECODE");

        // Rebuilds the payload selector, because the CAS value decides whether timeslot 17 is
        // marked as used for a non-E1 child of an E1 parent.
        updatePayloadSelector(pPanel);

        updateFieldOnCasComboChange();

        // Runs last so that visibility and enablement of IDLECODE and the ABCD fields match the
        // new CAS value, overriding the IDLECODE setting made above where the two differ.
        enableDisableEnhancedDS0paramters();
    }

    /**
     * @return true if its a higher order PATH facility (SDH_HO or SONET_HO rate, except VC3 on VC4)
     */
    public boolean isHigherOrderPathFacility() {

        // Only a facility whose rate key is "PATH" can count as higher order. Every other facility
        // rate returns false at the end.
        if ((currentFacRate != null) && ("PATH".equals(currentFacRate.getKey()))) {

            AddChildModel.ODU_RATE oduRate = null;
            if (pPanel instanceof AddChildPanel) {
                AddChildPanel addChildPanel = (AddChildPanel) pPanel;
                AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
                // In the add-child dialog the rate comes from the text of the rate combo's
                // selection. In the edit panel it comes from the RATE attribute of currentFac.
                JComboBox rateCombo = addChildPanel.getOduRateCombo();
                if (rateCombo != null && rateCombo.getSelectedItem() != null) {
                    oduRate = AddChildModel.ODU_RATE.findODURate(rateCombo.getSelectedItem().toString());
                }
            } else if (pPanel instanceof FacProvPanel && currentFac != null) {

                ConstantI rate = (ConstantI) currentFac.getAttributes().getPropertyValue("RATE");
                oduRate = AddChildModel.ODU_RATE.findODURate(rate.getKey());
            }

            if (oduRate != null) {
                // Example: VC4 returns true. VC3 returns true unless its parent rate is VC4, in
                // which case it is treated as lower order and returns false. Any SONET_HO rate
                // returns true, and rates of other types return false.
                if (oduRate.getType().equals("SDH_HO")) {
                    if ("VC3".equals(oduRate.toString())) {
                        AddChildModel.ODU_RATE pRate = getParentODURate();
                        if (pRate != null && AddChildModel.ODU_RATE.VC4.equals(pRate)) {
                            // Special case this is LO
                            return false;
                        }
                    }
                    return true;
                } else if (oduRate.getType().equals("SONET_HO")) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Returns true for a PDH facility whose rate key starts with DS1 or E1 and whose SUPPTP, if
     * present, starts with "PATH" or "PDH". In the add-child dialog SUPPTP stays null, so only the
     * rate is tested. Example: an edited facility with RATE E1 and a SUPPTP beginning "PDH" gives
     * true.
     */
    public boolean isLowerOrderPDHFacilityOnPATHorPDH() {
        if (currentFacRate != null && "PDH".equals(currentFacRate.getKey())) {
            ConstantI rate = null;
            ConstantI supptp = null;
            if (pPanel instanceof AddChildPanel) {
                AddChildPanel addChildPanel = (AddChildPanel) pPanel;
                AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
                JComboBox rateCombo = addChildPanel.getOduRateCombo();
                if (rateCombo != null && rateCombo.getSelectedItem() != null) {
                    AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.findODURate(rateCombo.getSelectedItem().toString());
                    if (oduRate != null) {
                        // Wraps the enum name in a Constant, so that both branches are tested
                        // through the same getKey().startsWith check below.
                        rate = new Constant(oduRate.name());
                    }
                }
            } else if (pPanel instanceof FacProvPanel && currentFac != null) {
                rate = (ConstantI) currentFac.getAttributes().getPropertyValue("RATE");
                supptp = (ConstantI) currentFac.getAttributes().getPropertyValue("SUPPTP");
            }

            if (rate != null && (rate.getKey().startsWith(AddChildModel.ODU_RATE.DS1.toString()) || rate.getKey().startsWith(AddChildModel.ODU_RATE.E1.toString()))
                    && (supptp == null || (supptp.getKey().startsWith("PATH") || supptp.getKey().startsWith("PDH")))) {
                return true;
            }
        }
        return false;
    }

    protected void populatePktiwfIndexCombo(AddChildPanel childPanel) {
        if (childPanel != null) {
            // The index field is looked up among the PKTIWF extra components. If no unused index
            // is found, the model already in the search panel is left unchanged.
            SearchComboBoxPanel searchPanel = (SearchComboBoxPanel) childPanel.getExtraComponent(AddChildModel.FACILITY_TYPE.PKTIWF, "IWFINDEX");
            if (searchPanel != null) {
                List<Constant> unusedPktiwfIndices = getUnusedPKTIWFIndices(null);
                if (unusedPktiwfIndices != null && !unusedPktiwfIndices.isEmpty()) {
                    searchPanel.setModel(unusedPktiwfIndices);
                }
            }
        }
    }

    /**
     * Builds the set of IWFINDEX values already in use from the port strings of existing PKTIWF
     * facilities. It then takes the full IWFINDEX domain from the OTN data wrapper and removes the
     * used values. The result is an empty list when equipment or the PKTIWF rate is missing, or
     * when the domain is not a non-empty SearchAbleAttributeParameter list.
     */
    protected List<Constant> getUnusedPKTIWFIndices(String specificParam) {
        List<Constant> unusedPktiwfIndices = new ArrayList<Constant>();
        FacilityRateI pktiwfFacRate = getAssociatedFacRateForString(equipment, "PKTIWF");
        if (equipment != null && pktiwfFacRate != null) {
            Set<ConstantI> usedPKTIWFIndices = new HashSet<ConstantI>();
            // mark used PKTIWFIndices
            EquipmentI[] eqpListOnSlot = null;
            // A sub-module checks only its own facilities. Otherwise every equipment in the slot
            // is scanned, so indices used by other equipment in the same slot are also excluded.
            if (EquipmentAndFacilityUtil.isSubModule(equipment)) {
                eqpListOnSlot = new EquipmentI[] { equipment };
            } else {
                eqpListOnSlot = eqpFacModel.getEquipmentforSlot(equipment.getId());
            }
            if (eqpListOnSlot != null && eqpListOnSlot.length > 0) {
                for (EquipmentI eqp : eqpListOnSlot) {
                    if (eqp != null) {
                        FacilityI[] facilities = eqp.getFacilities();
                        if (facilities != null && facilities.length > 0) {
                            for (FacilityI facility : facilities) {
                                if (facility.getId().getType().equals("PKTIWF")) {
                                    // Matching depends on Constant equality between this wrapped
                                    // port string and the domain entries.
                                    usedPKTIWFIndices.add(new Constant(facility.getId().getPortString()));
                                }
                            }
                        }
                    }
                }
            }

            Object allSupportedIndices = eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(getCarrierEquipment(), equipment, pktiwfFacRate,
                    "IWFINDEX", specificParam);
            if (allSupportedIndices instanceof EquipmentFacilityModel.SearchAbleAttributeParameter
                    && ((EquipmentFacilityModel.SearchAbleAttributeParameter) allSupportedIndices).getList() != null) {
                if (!((EquipmentFacilityModel.SearchAbleAttributeParameter) allSupportedIndices).getList().isEmpty()) {
                    unusedPktiwfIndices = ((EquipmentFacilityModel.SearchAbleAttributeParameter) allSupportedIndices).getList();
                    // Example: domain [1, 2, 3, 4] with PKTIWF facilities on ports 2 and 3 leaves
                    // [1, 4].
                    unusedPktiwfIndices.removeIf(item -> usedPKTIWFIndices.contains(item));
                }
            }
        }
        return unusedPktiwfIndices;
    }

    public boolean isSonetRate(String rate) {
        AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.findODURate(rate);
        if (oduRate != null) {
            // Tests the type prefix, so both higher- and lower-order SONET types count. A rate
            // string that findODURate does not match returns false.
            return (oduRate.getType().startsWith("SONET"));
        }
        return false;
    }

    public boolean isSDHRate(String rate) {
        AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.findODURate(rate);
        if (oduRate != null) {
            // Uses the same prefix test as isSonetRate, for SDH types.
            return (oduRate.getType().startsWith("SDH"));
        }
        return false;
    }

    /**
     * ds0Assignment is read as a hex bitmap of DS0 slots, and the count of set bits picks the
     * range key for JBFFRDPTH. The stripped string must fit a signed long, or Long.valueOf throws
     * NumberFormatException. Example: "00-00-00-07" becomes "00000007", which is 0x7, so three
     * bits are set; with CAS off and rate DS0 the key is "DS0_2".
     */
    protected void updateJitterBufferRangeAndDefaultValues(String ds0Assignment) {
        if (pPanel != null && !isMultipleSelectionWithEditMode() && ds0Assignment != null) {

            ds0Assignment = ds0Assignment.replace("-", "");

            String rate = null;
            FacilityRateI facRate = null;
            Object jitterBufferTextField = null;
            JComboBox casCombo = null;
            if (pPanel instanceof AddChildPanel) {
                AddChildPanel addChildPanel = (AddChildPanel) pPanel;
                rate = addChildPanel.getOduRate();
                facRate = addChildPanel.getSelectedFacilityRate(equipment);
                jitterBufferTextField = addChildPanel.getExtraComponent(AddChildModel.FACILITY_TYPE.PKTIWF, "JBFFRDPTH");
            } else if (pPanel instanceof FacProvPanel) {
                List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
                // The edit panel only updates for a single selected facility. With more than one
                // selected, the field is left unchanged.
                if (selectedFacilities.size() > 1) {
                    return;
                }
                FacilityI selectedFacility = selectedFacilities.get(0);
                if (selectedFacility != null) {
                    Object rateObj = selectedFacility.getAttributes().getPropertyValue("RATE");
                    if (rateObj != null) {
                        rate = ((ConstantI) rateObj).toString();
                    }
                    facRate = ((FacProvPanel) pPanel).getFacRate();
                    jitterBufferTextField = ((FacProvPanel) pPanel).getObject("JBFFRDPTH");
                }
            }
            String extra = "";
            int noOfDS0sSelected;
            // Only a JMarginTextField jitter field, a non-empty bitmap and a DS0 or E0 rate lead
            // to a range update.
            if (jitterBufferTextField instanceof JMarginTextField && !ds0Assignment.isEmpty() && ("DS0".equals(rate) || "E0".equals(rate))) {
                BitSet ds0MapBitSet = BitSet.valueOf(new long[] { Long.valueOf(ds0Assignment, 16) });
                noOfDS0sSelected = ds0MapBitSet.cardinality();
                ConstantI casValue = null;

                casCombo = (JComboBox) getPanelComponent("CAS");
                if (casCombo != null && casCombo.isVisible()) {
                    casValue = (ConstantI) casCombo.getSelectedItem();
                }
                if (casValue != null && casValue.getKey().equals("ON")) {
                    if (noOfDS0sSelected >= 1) {
                        AddChildModel.ODU_RATE parentOduRate = getParentODURate();
                        // Example: rate E0 under an E1 parent with CAS on and any slot set gives
                        // "E0_E1_CAS_ON". With CAS on, the number of slots does not change the key
                        // once it is at least one.
                        extra = rate + "_" + parentOduRate.name() + "_" + "CAS" + "_" + "ON";
                    }

                } else {
                    // Buckets: 1 slot gives "_1", 2 to 4 slots give "_2", and 5 or more give "_5".
                    // A bitmap with no bits set leaves extra as "", which is still passed on
                    // below.
                    if (noOfDS0sSelected == 1) {
                        extra = rate + "_" + 1;
                    } else if (noOfDS0sSelected >= 2 && noOfDS0sSelected <= 4) {
                        extra = rate + "_" + 2;
                    } else if (noOfDS0sSelected >= 5) {
                        extra = rate + "_" + 5;
                    }
                }
                addRangesWithSetDefaultForExtraAttribute(pPanel, facRate, "JBFFRDPTH", extra);
            }
        }
    }

    protected void populateUsageComboList(ConstantI rxTermValue) {
        if (rxTermValue != null && currentFacRate != null && "PATH".equals(currentFacRate.getKey())) {
            // Example: RXTERM "YES" on a VC4 PATH facility gives "RXTERM_YES_HO", and "YES" on a
            // lower-order path gives "RXTERM_YES_LO". Any other key, such as "NO", gives
            // "RXTERM_NO" with no suffix.
            String extra = "RXTERM_" + rxTermValue.getKey();

            if ("YES".equals(rxTermValue.getKey())) {
                // use key to access HO or LO
                if (isHigherOrderPathFacility()) {
                    extra += "_HO";
                } else {
                    extra += "_LO";
                }
            }
            addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "USAGE", extra);
        }
    }

    @Override
    public ParentData getParentData(String parentAid) {

        FacilityI facilityI = null;

        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }

        if (facilityI == null) {
            return null;
        }

        Object eqptProfObj = equipment.getAttributes().getPropertyValue("EQPTPROFILE");
        AddChildModel.EQPT_PROFILE parentEqptProfile = null;
        if (eqptProfObj != null) {
            parentEqptProfile = AddChildModel.EQPT_PROFILE.valueOf("_" + ((ConstantI) eqptProfObj).getKey());
        }

        final Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        AddChildModel.PARENT_RATE parentRate = null;
        if (rateObj != null) {
            parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }

        boolean isInService = false;

        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }

        // With this class's getSiblingData the list is empty. Subclasses that override
        // getSiblingData fill it.
        final List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        if (null == parentRate) {
            return null;
        }

        final EquipmentI carrierEqp = getCarrierEquipment();

        String pecTypeStr = EquipmentAndFacilityUtil.getType(carrierEqp);
        AddChildModel.PEC_TYPE pecType = AddChildModel.PEC_TYPE.valueOf(pecTypeStr);
        ParentData pData = null;
        // The anonymous subclass reports no supported facility types. The null arguments leave
        // those parts of the parent data unset.
        pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate, parentEqptProfile, null, null, allSiblings, null,
                equipment, null, null, pecType, false) {

            @Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
                return new AddChildModel.FACILITY_TYPE[] {};
            }
        };

        return pData;
    }

    /**
     * Builds child AIDs of the form prefix-<TL1 key>P<value>. When "ALL" is chosen, it makes one
     * AID for every other entry in the combo. Example: prefix "X-1-2", a rate whose TL1 key is K
     * and entries ALL, 1, 2 give ["X-1-2-KP1", "X-1-2-KP2"]. It returns an empty list unless an
     * AddChildPanel has that combo with a selection.
     */
    List<String> buildAIDforALLOption(String paramName, String aidPrefix) {
        List<String> aidList = new ArrayList<String>();
        if (pPanel instanceof AddChildPanel && paramName != null) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            AddChildModel.FACILITY_TYPE childFacType = AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
            AddChildModel.ODU_RATE childRate = AddChildModel.ODU_RATE.findODURate(addChildPanel.getOduRate());
            JComboBox comboBox = (JComboBox) addChildPanel.getExtraComponent(childFacType, paramName);
            if (comboBox != null) {
                ConstantI selectedValue = (ConstantI) comboBox.getSelectedItem();
                if (selectedValue != null) {
                    if ("ALL".equals(selectedValue.getKey())) {
                        if (comboBox instanceof JComboBox) {
                            @SuppressWarnings("unchecked")
                            DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) comboBox.getModel();
                            for (int i = 0; i < model.getSize(); i++) {
                                Constant paramValue = model.getElementAt(i);
                                if (null != paramValue && !paramValue.getKey().equalsIgnoreCase("ALL")) {
                                    aidList.add(aidPrefix + "-" + childRate.getTL1Key() + "P" + paramValue.getKey());
                                }
                            }
                        }
                    } else {
                        aidList.add(aidPrefix + "-" + childRate.getTL1Key() + "P" + selectedValue.getKey());
                    }
                }
            }
        }
        return aidList;
    }

    /**
     * Gives each selected parent one unused PKTIWF index, starting at firstUnsedIndex and wrapping
     * around the list. The AID keeps the parent's text from its first dash through its third dash.
     * Example: parent "PDH-1-2-3" with unused [3, 5, 8] and first index 5 gives facType +
     * "-1-2-5". The next two parents get 8 and then 3.
     */
    List<String> buildAIDForPKTIWF(List<FacilityI> selectedFacs, AddChildModel.FACILITY_TYPE facType, ConstantI firstUnsedIndex) {
        List<String> aidList = new ArrayList<>();
        List<Constant> unusedIndices = getUnusedPKTIWFIndices(null);
        int position = unusedIndices.indexOf(firstUnsedIndex);
        for (FacilityI selectedFac : selectedFacs) {
            String parentAid = selectedFac.getAID();
            int beginIndex = parentAid.indexOf('-');
            // Finds the third dash: the search starts after the second dash, which is itself found
            // after the first. The parent AID is therefore expected to have at least three
            // dash-separated fields.
            int endIndex = parentAid.indexOf('-', (parentAid.indexOf('-', beginIndex + 1) + 1));
            String aid = facType + parentAid.substring(beginIndex, endIndex + 1);
            aid = aid + (unusedIndices.get(position)).getKey();
            aidList.add(aid);
            position++;
            // Wraps to the start, so that more parents than free indices reuse indices from the
            // beginning of the list.
            if (position >= unusedIndices.size() && !(unusedIndices.size() <= 0)) {
                position = 0;
            }
        }
        return aidList;
    }

    @Override
    public void refreshAddChildDialogPanel(AddChildPanel addChildPanel) {
        // After the base refresh, the panel becomes pPanel and the facility rate is read again.
        // The two rate hooks run after that, because they read both fields.
        super.refreshAddChildDialogPanel(addChildPanel);

        if (addChildPanel != null) {
            pPanel = addChildPanel;
            currentFacRate = addChildPanel.getSelectedFacilityRate(equipment);
            handleParentRateCombobox(addChildPanel);
            handleChildRateSelection();
        }
    }

    protected void handleParentRateCombobox(AddChildPanel addChildPanel) {
        //do nothing,subclass to handle the parent rate combo changes
    }

    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        pPanel = addChildPanel;
        currentFac = getFirstSelectedFacility();
        if (addChildPanel != null) {
            currentFacRate = addChildPanel.getSelectedFacilityRate(equipment);
            // Detaches the panel's own action listener from the rate combo, so that after this
            // call it no longer reacts to rate changes. Handlers are then attached before the
            // refresh, which runs the child-rate hook once.
            removeODURateListenerOfAddChildPanel();
            addComponentHandlers(addChildPanel);
            refreshAddChildDialogPanel(addChildPanel);
        }
    }

    /**
     * Empty hook where subclasses attach the listener classes above to their panel's components.
     */
    protected void addComponentHandlers(JPanel addChildPanel) {
    }

    private void removeODURateListenerOfAddChildPanel() {
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            // Only an AddChildPanel has this listener.
            addChildPanel.getOduRateCombo().removeActionListener(addChildPanel.getOduRateActionLister());
        }
    }

    protected void handleFrameFormatComboItemSelection(ConstantI frameFormatValue) {
        if (isMultipleSelectionWithEditMode()) {
            return;
        }
        populateRxTermComboListForPDHFacility(frameFormatValue);
    }

    private void populateRxTermComboListForPDHFacility(ConstantI frameFormatValue) {
        if (frameFormatValue != null && currentFacRate != null) {
            // Example: frame format key "ESF" would give the RXTERM value list under "FRFMT_ESF".
            // The lookup is skipped without a facility rate.
            addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "RXTERM", "FRFMT_" + frameFormatValue.getKey());
        }
    }

    protected void populateRxTermComboListForPATHFacility() {
        if (currentFacRate != null && !isMultipleSelectionWithEditMode()) {
            AddChildModel.ODU_RATE oduRate = getODURate();
            String extra = "";
            // A higher-order path whose rate size is above 1 takes the concatenated value list.
            // Every other case uses the default list, keyed by "".
            if (isHigherOrderPathFacility() && oduRate != null && oduRate.getSize() > 1) {
                extra = "HO_PATH_CONCATENATED";
            }
            addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "RXTERM", extra);
        }
    }

    protected void populateClockRecoveryModeComboList(ConstantI packetMappingvalue) {
        if (packetMappingvalue != null && currentFacRate != null) {
            AddChildModel.ODU_RATE oduRate = null;
            ConstantI rate = (ConstantI) currentFac.getAttributes().getPropertyValue("RATE");
            if (rate != null) {
                oduRate = AddChildModel.ODU_RATE.findODURate(rate.getKey());
                // Only DS3 and E3 facilities get a clock mode list tied to the mapping. Example:
                // DS3 with mapping "CEP" uses the key "DS3_CEP".
                if (null != oduRate && (oduRate.toString().equals("DS3") || oduRate.toString().equals("E3"))) {
                    String extra = oduRate.name() + "_" + packetMappingvalue.getKey();
                    addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "CLKMD", extra);
                }
            }
        }
    }

    protected void handleClockRecoveryModeComboItemSelection(ConstantI clkmdValue) {
        if (isMultipleSelectionWithEditMode()) {
            return;
        }
        // Clock mode is the second link in a chain. Packet mapping refills CLKMD, and the CLKMD
        // selection then refills RTPHDR.
        populateRTPHeaderComboList(clkmdValue);
    }

    protected void populateRTPHeaderComboList(ConstantI clkmdValue) {
        if (clkmdValue != null && currentFacRate != null) {
            // Example: clock mode key "ADAPTIVE" would give the RTPHDR list under
            // "CLKMD_ADAPTIVE".
            String extra = "CLKMD_" + clkmdValue.getKey();
            addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "RTPHDR", extra);
        }
    }

    protected void handlePacketMappingComboItemSelection(ConstantI selectedItem) {
        if (isMultipleSelectionWithEditMode()) {
            return;
        }
        populateClockRecoveryModeComboList(selectedItem);
    }

    protected void populateFrameFormatComboForPDHFacility(JPanel pPanel) {
        // Applies only to PDH facilities. The value list is keyed by the rate's enum name, taken
        // from the dialog's rate choice or from the RATE attribute of currentFac.
        if (currentFacRate != null && "PDH".equals(currentFacRate.getKey())) {
            AddChildModel.ODU_RATE oduRate = null;
            if (pPanel instanceof AddChildPanel) {
                oduRate = AddChildModel.ODU_RATE.findODURate(((AddChildPanel) pPanel).getOduRate());
            } else if (currentFac != null) {
                ConstantI rate = (ConstantI) currentFac.getAttributes().getPropertyValue("RATE");
                if (rate != null) {
                    oduRate = AddChildModel.ODU_RATE.findODURate(rate.getKey());
                }
            }
            if (oduRate != null) {
                addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "FRFMT", oduRate.name());
            }
        }
    }

    /**
     * Removes the CEP and MEF3 mappings when the PKTIWF's parent PDH facility is DS3 or E3 and is
     * itself carried on a PATH. In the edit panel the parent is found from currentFac's SUPPTP
     * when it begins "PDH". In the add-child dialog the first selected facility is the parent.
     */
    protected void populatePacketMappingComboForPKTIWFFacility() {
        JComboBox packetMappingCombo = (JComboBox) getPanelComponent("MAPPING");
        FacilityI parentPDHFacility = null;
        if (pPanel instanceof FacProvPanel) {
            if (currentFac != null) {
                ConstantI supPtp = (ConstantI) currentFac.getAttributes().getPropertyValue("SUPPTP");
                if (supPtp != null && supPtp.getKey().startsWith("PDH")) {
                    parentPDHFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(supPtp.getKey());
                }
            }
        } else {
            parentPDHFacility = getFirstSelectedFacility();
        }

        if (null != parentPDHFacility) {
            ConstantI supPtp = (ConstantI) parentPDHFacility.getAttributes().getPropertyValue("SUPPTP");
            ConstantI parentRate = (ConstantI) parentPDHFacility.getAttributes().getPropertyValue("RATE");
            if (supPtp != null && supPtp.getKey().startsWith("PATH") && parentRate != null
                    && ("DS3".equals(parentRate.getKey()) || "E3".equals(parentRate.getKey()))) {
                // removeItem matches by equals, so the new Constant must equal the entry already
                // in the combo.
                packetMappingCombo.removeItem(new Constant("CEP"));
                packetMappingCombo.removeItem(new Constant("MEF3"));
            }
        }
    }

    protected void handleRxTermComboItemSelection(ConstantI rxTermValue) {
        if (isMultipleSelectionWithEditMode()) {
            return;
        }
        // RXTERM drives two lists, USAGE and RXMON, and both are refilled on each change.
        populateUsageComboList(rxTermValue);
        populateRxMonComboList(rxTermValue);
    }

    protected void populateRxMonComboList(ConstantI rxTermValue) {
        if (rxTermValue != null && currentFacRate != null) {
            String extra = "";
            if (isHigherOrderPathFacility()) {
                extra = "HO";
            }
            // Example: a higher-order path with RXTERM "YES" gives "HO_RXTERM_YES". A lower-order
            // path gives "_RXTERM_YES", keeping the leading underscore.
            extra += "_RXTERM_" + rxTermValue.getKey();
            addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "RXMON", extra);
        }
    }

    @Override
    public void updatePayloadSelector(JPanel panel) {

        AddChildModel.ODU_RATE pOduRate = getParentODURate();
        AddChildModel.ODU_RATE currentRate = getODURate();
        // Applies only when the parent rate is E1 and the child rate is something other than E1.
        // Timeslot 1 is always marked as used.
        if (pOduRate != null && pOduRate.toString().equals("E1") && currentRate != null && !AddChildModel.ODU_RATE.E1.equals(currentRate)) {

            ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
            // Mark timeslot 1 as used class.
            UsageHolder.add(usageHolders, "DS0", 1, null);
            PayloadSelector payloadSelectorNew = null;
            if (panel instanceof AddChildPanel) {
                AddChildPanel addChildPanel = (AddChildPanel) panel;
                ParentData parentInfo = addChildPanel.getParentData();

                JComboBox casCombo = (JComboBox) getPanelComponent("CAS");
                ConstantI casValue = null;
                if (casCombo != null && casCombo.isVisible()) {
                    casValue = (ConstantI) casCombo.getSelectedItem();
                }

                if (casValue != null) {
                    // With CAS "ON", timeslot 17 is reserved in the new selector. With CAS "OFF",
                    // timeslot 17 is instead added to the set returned by the current selector's
                    // getResult.
                    if ("ON".equals(casValue.getKey())) {
                        // Mark timeslot 17 as used class.
                        UsageHolder.add(usageHolders, "DS0", 17, null);
                    } else if ("OFF".equals(casValue.getKey())) {
                        PayloadSelector payloadSelector = addChildPanel.getPayloadSelector();
                        if (payloadSelector != null) {
                            Set<UsageHolder> oldTs = payloadSelector.getResult();
                            UsageHolder.add(oldTs, "DS0", 17, null);
                        }
                    }
                }
                int maxTimeSlots = addChildPanel.getCurrentOduModel().maxTimeSlots;
                // Sibling slots above the child model's maximum are skipped. Example: with a
                // maximum of 24, a sibling on slot 30 is not marked.
                for (Integer aTSindex : parentInfo.getAllSiblingInUseTribSlots()) {
                    if (aTSindex <= maxTimeSlots) {
                        UsageHolder.add(usageHolders, "DS0", aTSindex, null);

                    }
                }
                // The new selector is built from the parent data and the used slots, installed in
                // the panel, and its labels refreshed. The panel is then told that its selector
                // changed.
                payloadSelectorNew = addChildPanel.getNewPayloadSelector(parentInfo, usageHolders);
                addChildPanel.setPayLoadSelectorSettings(payloadSelectorNew);
                payloadSelectorNew.updateLabels();
                addChildPanel.selectorUpdated();
            }
        }
    }

    /**
     * Returns true, after disabling OK, when the visible rate combo shows BLANK. Otherwise it sets
     * OK from model validity and selector validity and returns false. It also returns false when
     * there is no add-child dialog.
     */
    protected boolean checkAndHandlePanelForBlankODURateSelection() {

        if (eqpFacModel.getEFPUtils().getAddChildDialog() != null) {
            // refresh the state of ok/back based on the panels.
            AddChildPanel addChildPanel = eqpFacModel.getEFPUtils().getAddChildDialog().getAddChildPanel();
            if (addChildPanel != null) {
                if (addChildPanel.getOduRateCombo() != null && addChildPanel.getOduRateCombo().isVisible()) {
                    if (AddChildModel.ODU_RATE.BLANK.equals(AddChildModel.ODU_RATE.findODURate(addChildPanel.getOduRate()))) {
                        // disable ok button
                        eqpFacModel.getEFPUtils().getAddChildDialog().panelStateChanged(false);
                        return true;
                    }
                }
                eqpFacModel.getEFPUtils().getAddChildDialog().panelStateChanged(addChildPanel.isModelValid() && addChildPanel.isSelectorValid());
            }
        }

        return false;
    }

    @Override
    public void updateAddEditDialog(FacilityModelChanged param) {

        // Dialog updates are skipped while a bulk operation runs and while its progress dialog is
        // shown.
        if (isBulkOperationInProgress()) {
            return;
        }
        if (isBulkOperationProgressDialogShowing()) {
            return;
        }

        super.updateAddEditDialog(param);
    }

    @Override
    public void setButtonStates() {
        if (isBulkOperationInProgress()) {
            return;
        }

        super.setButtonStates();

        // Runs after the base method has set the button states. It only ever turns delete off,
        // when a selected facility still has children.
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() && isChildFacilityExists()) {
            // in case we have any selected POC that has siblings, then disable the delete
            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
        }
    }

    @Override
    public void refreshTableModel() {
        // The table is not rebuilt while a bulk operation runs.
        if (isBulkOperationInProgress()) {
            return;
        }

        super.refreshTableModel();
    }

    @Override
    public Map<String, Map<String, ConstantI>> buildParamsMapForMultipleSelection(List<String> aidList, Map<String, ConstantI> paramsMap) {
        // aidList and the selected facilities must line up by position. Each AID gets its own copy
        // of paramsMap whose SUPPTP is the AID of the facility at the same index. A single AID
        // gives an empty map.
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        Map<String, Map<String, ConstantI>> paramsMapForMultipleSelection = new HashMap<String, Map<String, ConstantI>>();
        if (aidList.size() > 1) {
            for (int index = 0; index < aidList.size(); index++) {
                Map<String, ConstantI> copy = new HashMap<>(paramsMap);
                copy.put("SUPPTP", new Constant(selectedFacs.get(index).getAID()));
                paramsMapForMultipleSelection.put(aidList.get(index), copy);
            }
        }
        return paramsMapForMultipleSelection;
    }

    @Override
    protected boolean isChildFacilityExists(FacilityI selectedFac) {
        if (equipment != null && selectedFac != null) {
            String parentFacility = selectedFac.getAID();
            for (FacilityI facility : equipment.getFacilities()) {
                SiblingData sibling = getSiblingData(parentFacility, facility);
                if (sibling != null) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    protected List<SiblingData> getAllSiblingData(String parentFacility) {
        List<SiblingData> allSiblings = new ArrayList<SiblingData>();
        if (equipment != null && parentFacility != null) {
            for (FacilityI facility : equipment.getFacilities()) {
                SiblingData sibling = getSiblingData(parentFacility, facility);
                if (sibling != null) {
                    allSiblings.add(sibling);
                }
            }
            return allSiblings;
        } else {
            return allSiblings;
        }
    }

    /**
     * Hook returning null, meaning the facility is not a child. Subclasses return data for
     * facilities that belong to parentFacility.
     */
    protected SiblingData getSiblingData(String parentFacility, FacilityI facility) {
        //empty, subclass to implement
        return null;
    }

}

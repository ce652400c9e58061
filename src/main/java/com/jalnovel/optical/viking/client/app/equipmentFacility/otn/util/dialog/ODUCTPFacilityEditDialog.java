/*
 * Specializes the generic facility edit dialog for facilities that carry CTPMODE, NUMTS and
 * TSASSIGNMENT attributes. loadEditView and setEditDialogAttributeState narrow the NUMTS,
 * primary-state and CTPMODE choices after the generic view is built. For a single selection,
 * createTSAssignmentView builds a PayloadSelector grid of tributary slots. The grid is seeded from
 * the facility's hex TSASSIGNMENT mask and from the masks of sibling facilities that share its
 * SUPPTP parent. selectorUpdated revalidates the dialog buttons on each grid change, and
 * calculateTSAssignment encodes the grid back into a hex mask that is stored only when it differs.
 * The fields selectedFac, maxTimeSlots, the payload bounds and payloadSelector are set while the
 * grid is built and read afterwards, so the grid must exist before a mask can be produced.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AutoSelectorAddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.OTNResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own PayloadSelectorListener: the grid built in createTSAssignmentView reports each
 * selection change to selectorUpdated.
 */
public class ODUCTPFacilityEditDialog extends FacilityEditDialog implements PayloadSelectorListener {

    /**
     * Highest slot number in the grid; it stays 80 until createTSAssignmentView recomputes it from
     * the parent rate, and it is also the fallback result of both payload-count helpers and the
     * initial size used by toBitSet.
     */
    private int maxTimeSlots = 80;
    /**
     * Null until a tributary-slot grid is built; while null, getTsAssignment returns an empty
     * string, so calculateTSAssignment writes nothing.
     */
    private PayloadSelector payloadSelector = null;
    /**
     * True when at least one slot is selected; recomputed on every selector update and used to
     * enable the dialog buttons.
     */
    private boolean selectorValid = true;
    /**
     * Payload-count bounds handed to the selector and to auto selection; on a TRM card with ODUCTP
     * panel rate both take the same value, so an exact count is demanded there.
     */
    private int minRequiredPayloads;
    private int maxRequiredPayloads;
    /**
     * Facility being edited, set by createTSAssignmentView(FacilityI[]) only when exactly one
     * facility is selected, then read by the no-argument builder and its helpers.
     */
    private FacilityI selectedFac;
    /**
     * Set on each grid build from the card type and panel rate; the GFP_F ODUFLEX branch builds
     * the grid without touching it, so it keeps its previous value, false by default.
     */
    private boolean autoSelectionEnabled;

    public ODUCTPFacilityEditDialog(final EquipmentFacilityModelI eqpFacModel,
            final FacilityControllerAdapter cardController) {
        super(eqpFacModel, cardController);
    }

    @Override
    public void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs) {
        // Runs the generic setup first, so the combos read below already exist with their default
        // models before they are narrowed.
        super.loadEditView(editPanel, selectedFacs);
        JComboBox primaryStateBox = (JComboBox) editPanel.getObject("PRIMARY_STATE");
        // Both adjustments apply only to a single selection; with several facilities the generic
        // choices are kept.
        if(selectedFacs.length == 1) {
            final FacilityI currentFac = selectedFacs[0];     
            Component numtsCom = editPanel.getObject("NUMTS");

            // NUMTS is adjusted only when the panel renders it as a combo; any other component is
            // left alone.
            if (null != numtsCom && numtsCom instanceof JComboBox) {
                FacilityI ptpFacility = eqpFacModel.getEFPUtils().getPTPFacility(
                        currentFac);
                // Without a PTP facility the NUMTS field stays exactly as the generic view built
                // it.
                if (null != ptpFacility) {
                    String ptpServiceType = EquipmentAndFacilityUtil.getKey((Constant) ptpFacility
                            .getAttributes().getPropertyValue("SERVICETYPE"));
                    String ctpmode = EquipmentAndFacilityUtil.getKey((Constant)selectedFacs[0]
                                                    .getAttributes().getPropertyValue("CTPMODE"));
                    // getting the existing NUMTS
                    String curNUMTS = EquipmentAndFacilityUtil.getKey((Constant)selectedFacs[0]
                                                    .getAttributes().getPropertyValue("NUMTS"));
                    // NUMTS is only shown for terminated flex Ethernet services
                    if (!(("ETH10GFLEX".equalsIgnoreCase(ptpServiceType) ||
                             "ETH40GFLEX".equalsIgnoreCase(ptpServiceType) ||
                                "ETH100GFLEX".equalsIgnoreCase(ptpServiceType)) &&
                                                   "TERMINATED".equals(ctpmode))) {
                            // Example: an ETH40GFLEX PTP with CTPMODE TERMINATED keeps NUMTS
                            // visible, while the same service in any other CTP mode, or any
                            // non-flex service, hides it.
                            eqpFacModel.getEFPUtils().setFieldVisibility(
                                    false, "NUMTS", editPanel);
                    } else {
                        // Only the 10G and 40G flex services get a fixed list (1 to 8 and 1 to
                        // 32); ETH100GFLEX keeps whatever model the combo already has.
                        if ("ETH10GFLEX".equalsIgnoreCase(ptpServiceType)) {
                            JComboBox combo = (JComboBox) numtsCom;
                            DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8"});
							combo.setModel(model);
                            // Reselects the stored NUMTS in the new model so the edit starts from
                            // the current setting.
                            combo.setSelectedItem(curNUMTS);
                        } else if ("ETH40GFLEX".equalsIgnoreCase(ptpServiceType)) {
                            JComboBox combo = (JComboBox) numtsCom;
                            DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31","32"});
							combo.setModel(model);
                            combo.setSelectedItem(curNUMTS);                            
                        }
                    }
                }
            }
        	
            // Primary state may be absent from the panel, so the box is null-checked before its
            // model is replaced.
            if (primaryStateBox != null) {
	            PrimaryStateI primaryState = selectedFacs[0].getPrimaryState();
	            if (primaryState != null) {
	                // The in-service test below is made against this equipment, which is replaced
	                // by its carrier when the card is pluggable and a carrier is found.
	                EquipmentI searchEqp = cardController.getEquipment();
	                //for pluggable equipment, the parent is the holder resource
	                if (cardController.getEquipment().getType().isPluggable()) {
	                    EquipmentI slotEqp = ((EquipmentFacilityModel) eqpFacModel).getCarrierEquipment(cardController
	                            .getEquipment().getId());
	                    if (slotEqp != null) {
	                        searchEqp = slotEqp;
	                    }
	                }
	                final FacilityI ptpFacility = eqpFacModel.getEFPUtils()
	                        .getPTPFacility(currentFac);
	                // Narrowing happens only while the PTP is out of service and the card (or its
	                // carrier) is in service.
	                if (ptpFacility != null && !ptpFacility.getPrimaryState().isInService()
	                        && searchEqp.getPrimaryState().isInService()) {
	
	                    String owner = EquipmentAndFacilityUtil.getKey((Constant)selectedFacs[0]
	                                    .getAttributes().getPropertyValue("OWNER"));
	                    String ctpmode = EquipmentAndFacilityUtil.getKey((Constant)selectedFacs[0]
	                                    .getAttributes().getPropertyValue("CTPMODE"));
	                    // Facilities owned by USER, or whose CTP mode is not TERMINATED, keep the
	                    // full primary-state list.
	                    if (!"USER".equals(owner) && "TERMINATED".equals(ctpmode)) {
	                        // limit the primary state choices to IS and OOS
	                        DefaultComboBoxModel<PrimaryStateI> comboboxModel = new DefaultComboBoxModel<>();
	                        PrimaryStateI inService = eqpFacModel.convertToPrimaryState(new Constant("IS"));
	                        PrimaryStateI ooService = eqpFacModel.convertToPrimaryState(new Constant("OOS"));
	                        comboboxModel.addElement(inService);
	                        comboboxModel.addElement(ooService);
	                        primaryStateBox.setModel(comboboxModel);
	                        // The selection mirrors the facility's present state, so an untouched
	                        // dialog submits the same state it shows.
	                        if (currentFac.getPrimaryState().isInService()) {
	                            primaryStateBox.setSelectedItem(inService);
	                        } else {
	                            primaryStateBox.setSelectedItem(ooService);
	                        }
	                    }
	                }
	            }
            }
        }
    }

    @Override
    public void setEditDialogAttributeState() {
        // Generic attribute states are applied first; the CTPMODE handling below then overrides
        // them.
        super.setEditDialogAttributeState();    
        // The selection is read from the EFP utilities rather than passed in; element 0 is used
        // unguarded, so at least one facility must be selected.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        final FacProvPanel facProvPanel = (FacProvPanel) provDialog.getContent();

        // Nothing changes unless CTPMODE is rendered as a combo and the first selected facility
        // holds a CTPMODE value.
        if (facProvPanel.getObject("CTPMODE") instanceof JComboBox
                && selectedFacs[0].getAttributes().getPropertyValue("CTPMODE") != null) {
            // remove `TERMINATED` option for Selected Facility
            if (!"TERMINATED".equals(((Constant) selectedFacs[0].getAttributes().getPropertyValue(
                    "CTPMODE")).getKey())) {
                final JComboBox ctpModeCombo = (JComboBox) facProvPanel.getObject("CTPMODE");
                final int itemCount = ctpModeCombo.getItemCount();
                Object item;

                // Stops at the first TERMINATED entry, so removing it never leaves the loop
                // walking indexes shifted by the removal.
                for (int index = 0; index < itemCount; index++) {
                    item = ctpModeCombo.getItemAt(index);
                    if (item instanceof Constant && "TERMINATED".equals(((Constant) item).getKey())) {
                        ctpModeCombo.removeItem(item);
                        break;
                    }
                }

                // disable cond type for non-terminated CTP modes
                JComboBox condtypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
                if (condtypeCombo != null) {
                    condtypeCombo.setEnabled(false);
                }

                // disable delay measurement for non-terminated CTP modes
                JComboBox delayMeasurementCombo = (JComboBox) facProvPanel.getObject("DMENABLE");
                if (delayMeasurementCombo != null) {
                    delayMeasurementCombo.setEnabled(false);
                }
            } else {
                // if the facility is terminated then only terminated will be available
                final JComboBox ctpModeCombo = (JComboBox) facProvPanel.getObject("CTPMODE");
                // The only remaining entry is the plain string TERMINATED rather than a Constant,
                // and the field is then locked.
                ctpModeCombo.removeAllItems();
                ctpModeCombo.addItem("TERMINATED");

                // make the field disable for `TERMINATED` option
                ctpModeCombo.setEnabled(false);
            }
        }
    }

    @Override
    protected void calculateTSAssignment(FacilityI currentFac, HashMap<String, ConstantI> data) {
        // An empty string means no selector was built, in which case no TSASSIGNMENT is written.
        final String tsAssignment = getTsAssignment();
        if (!"".equals(tsAssignment)) {
            Constant newTsAssignment = new Constant(tsAssignment);

            // A facility without a stored TSASSIGNMENT value always takes the new mask.
            final ConstantI oldtsAssignment = (ConstantI) currentFac.getAttributes()
                    .getPropertyValue("TSASSIGNMENT");
            // The text comparison ignores case, so a mask that differs only in letter case from
            // the stored one is not resent; only a real change reaches data.
            if (oldtsAssignment == null
                    || !oldtsAssignment.toString().equalsIgnoreCase(newTsAssignment.toString())) {
                data.put("TSASSIGNMENT", newTsAssignment);
            }
        }

    }

    /**
     * Finds the parent among the card's facilities by matching its AID to SUPPTP without regard to
     * case, then maps the parent rate to a slot count: ODU4 80, ODU3 32, ODU3E2 31, ODU2 8, and
     * for ODUC2 to ODUC4 the parent's own NUMTS. For example, an ODUC3 parent with NUMTS 60 gives
     * 60. Returns 0 when no parent matches, when it has no rate or when the rate is unlisted.
     * SUPPTP must be set, as its toString is called unguarded, and a non-numeric NUMTS makes
     * parseInt throw.
     */
    private int getMaxTimeSlot(FacilityI selectedFac) {
        int maxTimeSlot = 0;
        FacilityI parentFacility = null;
        final Object parentValue = selectedFac.getAttributes().getPropertyValue("SUPPTP");
        for (FacilityI facility : cardController.getEquipment().getFacilities()) {
            final String facId = facility.getAID().toString();
            if (facId.equalsIgnoreCase(parentValue.toString())) {
                parentFacility = facility;
                break;
            }
        }
        if (parentFacility != null) {
            Object rate = parentFacility.getAttributes().getPropertyValue("RATE");
            if (rate != null) {
                switch (rate.toString()) {
                case "ODU4":
                    maxTimeSlot = 80;
                    break;

                case "ODU3":
                    maxTimeSlot = 32;
                    break;
                case "ODU3E2":
                    maxTimeSlot = 31;
                    break;

                case "ODU2":
                    maxTimeSlot = 8;
                    break;

                case "ODUC2":
                case "ODUC3":
                case "ODUC4":
                    Object numts =  parentFacility.getAttributes().getPropertyValue("NUMTS");
                    if (numts != null) {
	                    maxTimeSlot = Integer.parseInt(numts.toString());
                    }
                    break;

                default:
                    maxTimeSlot = 0;
                    break;
                }
            }
        }
        return maxTimeSlot;
    }

    @Override
    protected void createTSAssignmentView(FacilityI[] selectedFacs) {
        // Only a single selection builds the grid; otherwise payloadSelector stays as it was and
        // no new mask is produced from this call.
        if (selectedFacs.length == 1) {
            // Stored in the field because the no-argument builder and both payload helpers read
            // it.
            selectedFac = selectedFacs[0];
            // Special case for ODUFLEX with FlexType GFP_F
            if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && selectedFac.getAttributes().getPropertyValue("RATE").toString()
                            .equalsIgnoreCase("ODUFLEX")
                    && selectedFac.getAttributes().getPropertyValue("FLEXTYPE") != null
                    && ((ConstantI) selectedFac.getAttributes().getPropertyValue("FLEXTYPE")).getKey()
                            .equalsIgnoreCase("GFP_F")
                    // If CTP mode is not terminated
                    && selectedFac.getAttributes().getPropertyValue("CTPMODE") != null
                    && !"TERMINATED".equals((((Constant) selectedFac.getAttributes()
                            .getPropertyValue("CTPMODE")).getKey()))) {
                // This branch builds the grid even when the panel's parameter list lacks
                // TSASSIGNMENT.
                createTSAssignmentView();
                return;
            } else if (facilityProvPanel.getParameterList().contains(new Constant("TSASSIGNMENT"))) {
                // Auto selection is on only for a TRM card whose panel rate is ODUCTP, the same
                // condition under which the payload helpers fix an exact count.
                if ("TRM".equals(
                        cardController.getEquipment().getType().toString())
                        && "ODUCTP"
                                .equals(facilityProvPanel.getFacRate().getKey())) {
                    autoSelectionEnabled = true;
                } else {
                    autoSelectionEnabled = false;
                }
                createTSAssignmentView();
            }
        }

    }

    @SuppressWarnings("unchecked")
    private void createTSAssignmentView() {
        // Computed first because both payload helpers fall back to maxTimeSlots, and toBitSet
        // sizes its set from it.
        maxTimeSlots = getMaxTimeSlot(selectedFac);
        minRequiredPayloads = getMinRequiredPayloads(selectedFac);
        maxRequiredPayloads = getMaxRequiredPayloads(selectedFac);
        final JTextField tsNumTimeSlotsField = new JTextField("");
        // Read-only hint stating the allowed range, for example 1 to 80 under an ODU4 parent.
        tsNumTimeSlotsField.setText(MessageFormat.format(OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED, ("1 to " + maxTimeSlots)));
        tsNumTimeSlotsField.setColumns(25);
        tsNumTimeSlotsField.setEditable(false);
        tsNumTimeSlotsField.setVisible(true);
        final JPanel pnlCheckText = new JPanel(new BorderLayout(5, 0));
        final JLabel gap = new JLabel("<html><br></html>");
        pnlCheckText.add(gap, BorderLayout.NORTH);
        pnlCheckText.add(tsNumTimeSlotsField, BorderLayout.CENTER);
        // SUPPTP must be present here, since its toString is compared unguarded in the sibling
        // loop.
        final ConstantI parent = (ConstantI) selectedFac.getAttributes()
                .getPropertyValue("SUPPTP");
        ConstantI tsAssignment = (ConstantI) selectedFac.getAttributes().getPropertyValue(
                "TSASSIGNMENT");
        // old holds the facility's own current slots as the preselection, while usageHolders
        // collects slots used by sibling facilities under the same parent; the selector receives
        // the two sets separately.
        final Set<UsageHolder> old = new TreeSet<UsageHolder>();
        final ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
        populateTSAssignment(old, tsAssignment);
        FacilityI[] facs = cardController.getEquipment().getFacilities();

        // Skips the edited facility by AID so that its own slots are not also counted as used by a
        // sibling.
        for (FacilityI fac : facs) {
            final ConstantI parentAID = (ConstantI) fac.getAttributes().getPropertyValue(
                    "SUPPTP");
            if (parentAID != null && parentAID.toString().equalsIgnoreCase(parent.toString())
                    && !fac.getAID().toString().equalsIgnoreCase(selectedFac.getAID().toString())) {
                ConstantI ta = (ConstantI) fac.getAttributes().getPropertyValue(
                        "TSASSIGNMENT");
                populateTSAssignment(usageHolders, ta);
            }

        }
        // Sixteen columns by default, twenty when EFPUtils.isFacRateOTUCnODUCn accepts the parent
        // facility.
        int numberOFColumns = 16;
        if (selectedFac != null && selectedFac.getAttributes().getPropertyValue("SUPPTP") != null) {
            FacilityI parentFac = eqpFacModel.getEqpModel()
                    .getFacilityModel()
                    .getFacility(
                            ((Constant) selectedFac.getAttributes().getPropertyValue("SUPPTP"))
                                    .getKey());
            if (EFPUtils.isFacRateOTUCnODUCn(parentFac)) {
                numberOFColumns = 20;
            }
        }

        // The grid gets maxTimeSlots cells, the payload bounds and both slot sets; its remaining
        // arguments are the same for every facility.
        payloadSelector = new PayloadSelector(
                numberOFColumns,
                maxTimeSlots,
                "STS1",
                false,
                0,
                false,
                false,
                "Tributary Slot",
                usageHolders,
                false,
                false,
                minRequiredPayloads, maxRequiredPayloads,
                old);
        payloadSelector.setVisible(true);
        // Registers this dialog so that each selection change runs selectorUpdated.
        payloadSelector.addPayloadSelectorListener((PayloadSelectorListener) this);
        final JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));
        tsAssignmentPanel.setLayout(new BorderLayout());
        tsAssignmentPanel.add(pnlCheckText, BorderLayout.NORTH);
        tsAssignmentPanel.add(payloadSelector, BorderLayout.CENTER);
        tsAssignmentPanel.setBorder(new TitledBorder(
                "Tributary Slot Assignment"));

        facilityProvPanel.getPnlConfigurable().add(tsAssignmentPanel);
    }

    /**
     * On a TRM card with ODUCTP panel rate, the facility's own rate fixes the count: ODU4 20, ODU2
     * or ODU2E 2, ODUFLEX 3. Every other case returns maxTimeSlots, so that value must already be
     * computed for the current parent.
     */
    private int getMaxRequiredPayloads(FacilityI selectedFac) {

        if ("TRM".equals(cardController.getEquipment().getType()
                .toString())
                && "ODUCTP".equals(facilityProvPanel.getFacRate()
                        .getKey())) {
            if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && selectedFac.getAttributes().getPropertyValue("RATE").toString()
                    .equals("ODU4")) {
                return 20;
            } else if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && (selectedFac.getAttributes().getPropertyValue("RATE").toString()
                            .equals("ODU2") || 
                            		selectedFac.getAttributes().getPropertyValue("RATE").toString() 	
                    		.equals("ODU2E"))) {
                return 2;
            } else if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && selectedFac.getAttributes().getPropertyValue("RATE").toString()
                            .equals("ODUFLEX")) {
                return 3;
            }
        }

        return maxTimeSlots;
    }

    /**
     * Uses the same TRM and ODUCTP mapping as getMaxRequiredPayloads, so there min equals max, for
     * example 2 and 2 for an ODU2. Outside that case, ODUFLEX on a PKTOTN carrier gets 1, opening
     * the range from 1 to maxTimeSlots. Every other facility gets maxTimeSlots, which again makes
     * min equal max.
     */
    private int getMinRequiredPayloads(FacilityI selectedFac) {

        if ("TRM".equals(cardController.getEquipment().getType()
                .toString())
                && "ODUCTP".equals(facilityProvPanel.getFacRate()
                        .getKey())) {
            if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && selectedFac.getAttributes().getPropertyValue("RATE").toString()
                            .equals("ODU4")) {
                return 20;
            } else if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && (selectedFac.getAttributes().getPropertyValue("RATE").toString()
                            .equals("ODU2") || selectedFac.getAttributes()
                            .getPropertyValue("RATE").toString()
                            .equals("ODU2E"))) {
                return 2;
            } else if (selectedFac.getAttributes().getPropertyValue("RATE") != null
                    && selectedFac.getAttributes().getPropertyValue("RATE").toString()
                            .equals("ODUFLEX")) {
                return 3;
            }
        }

        // Use open range for ODUFLEX on a packet OTN carrier
        if (eqpFacModel.getCarrierEquipment(cardController.getEquipment().getId()) != null
                && "PKTOTN".equals(eqpFacModel.getCarrierEquipment(
                cardController.getEquipment().getId()).getType().toString())
                && selectedFac.getAttributes().getPropertyValue("RATE") != null
                && selectedFac.getAttributes().getPropertyValue("RATE").toString()
                        .equals("ODUFLEX")) {
            return 1;
        }

        return maxTimeSlots;
    }
    /**
     * Adds one STS1 usage with no overhead for each set bit, at slot index plus one, so bit 0
     * becomes slot 1; a null mask adds nothing. Example: the mask A sets bits 0 and 2, giving
     * slots 1 and 3.
     */
    @SuppressWarnings("null")
    private void populateTSAssignment(Collection<UsageHolder> list, ConstantI tsAssignment) {
        if (tsAssignment != null) {
            BitSet tsBitSet = toBitSet(tsAssignment.getKey());
            for (int i = 0; i < tsBitSet.length(); i++) {
                if (tsBitSet.get(i)) {
                    Map<String, String> overhead = null;
                    UsageHolder.add(list, "STS1", Integer.valueOf(i + 1).intValue(), overhead);
                }
            }
        }
    }

    /**
     * Drops the dashes and expands each hex digit to four binary digits with leading zeros, most
     * significant first. It then sets bit n for each one digit found at position n. Example: 3-8
     * becomes 38, then 00111000, which sets bits 2, 3 and 4. A character that is not a hex digit
     * makes parseInt throw.
     */
    private BitSet toBitSet(String hexTribSlotString) {
        final BitSet bs = new BitSet(maxTimeSlots);

        String noDashBitString = hexTribSlotString.replaceAll("-", "");
        StringBuilder binaryString = new StringBuilder(80);
        for(byte aHex : noDashBitString.getBytes()) {
            int i = Integer.parseInt(Character.toString((char) aHex), 16);
            String by = Integer.toBinaryString(i);
            for(int j = 0; j < (4 - by.length()); j++) {
                binaryString.append("0");
            }
            binaryString.append(by);
        }
        final String hexBinString = binaryString.toString();

        int bitIndex = 0;
        for(byte aHexBin : hexBinString.getBytes()) {
            if(aHexBin == 49) {
                bs.set(bitIndex);
            }
            bitIndex++;
        }
        return bs;
    }

    /**
     * Encodes the selection as 40 uppercase hex digits in ten dash-separated groups of four,
     * covering slots 1 to 160. Each digit packs four consecutive slots with the lowest slot as its
     * most significant bit, which is the layout toBitSet reads back. Returns an empty string while
     * no selector exists.
     */
    private String getTsAssignment() {
        if (null == payloadSelector) {
            return "";
        } else {
            final int arrayLength = 160;
            final BitSet bs = new BitSet(arrayLength);
            final List<Integer> listOfPLinUse = new ArrayList<>();
            final Set<UsageHolder> result = payloadSelector.getResult();
            for (final UsageHolder useHolder : result) {
                // A holder spanning several slots contributes each of them, so a start of 5 with
                // size 3 yields slots 5, 6 and 7.
                for (final Integer startingTS : useHolder.getStartingTimeslots()) {
                    if (useHolder.getTimeSlotSize() > 1) {
                        for (int i = 0; i < useHolder.getTimeSlotSize(); i++) {
                            listOfPLinUse.add(Integer.valueOf(startingTS.intValue() + i));
                        }
                    } else {
                        listOfPLinUse.add(startingTS);
                    }
                }
            }

            for (final Integer i : listOfPLinUse) {
                // The set is indexed by slot number, so bit 0 stays unused, and slots above 160
                // never reach the encoded string.
                bs.set(i.intValue());
            }
            final StringBuilder sb = new StringBuilder();
            for (int i = 1; i <= arrayLength; i++) {
                if (bs.get(i)) {
                    sb.append("1");
                } else {
                    sb.append("0");
                }
            }
            final StringBuilder sb2 = new StringBuilder();
            // Example: when only slots 1 and 3 are selected, the first group is 1010, hex a, and
            // every other group is 0, so the result begins A000-0000.
            for (int i = 0; i < arrayLength / 4; i++) {
                // A dash goes before every fourth digit after the first, which gives 40 digits and
                // 9 dashes.
                if (i > 0 && i % 4 == 0) {
                    sb2.append("-");
                }

                StringBuilder temp = new StringBuilder();
                for (int j = 0; j < 4; j++) {
                    if (bs.get(i * 4 + j + 1)) {
                         temp.append("1");
                    } else {
                         temp.append("0");
                    }
                }
                // A four-bit value from 0 to 15 always yields exactly one hex digit, which keeps
                // every group four characters wide.
                int parsedString = Integer.parseInt(temp.toString(), 2);
                String result1 = Integer.toHexString(parsedString);
                sb2.append(result1.toString());
            
            }

            // Uppercased because toHexString emits lowercase letters.
            return sb2.toString().toUpperCase();
        }
    }

    /**
     * Handles every grid change: applies auto selection when it is enabled, then recomputes
     * validity and the button states.
     */
    @Override
    public void selectorUpdated() {

        Set<UsageHolder> result = payloadSelector.getResult();
        if (result != null && !result.isEmpty()) {

            // With auto selection, the whole result, its first holder in iteration order and the
            // minimum payload count go to AutoSelectorAddChildPanel.autoSelectSlots, and the grid
            // labels are refreshed afterwards.
            if (autoSelectionEnabled) {
                AutoSelectorAddChildPanel.autoSelectSlots(
                        result,
                        result.toArray(new UsageHolder[] {})[0],
                        minRequiredPayloads);
                payloadSelector.updateLabels();
            }
        }
        
        final int minNumTimeSlotsToBeSelected = 1;
        // Validity is computed after any auto selection, so the buttons reflect the adjusted grid;
        // a single selected slot is enough.
        selectorValid = payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected;

        // Skipped while provDialog is null; otherwise buttons 1 and 3 follow validity and button 2
        // becomes the default button.
        if (provDialog != null) {
            ((JButton) provDialog.getObject(1)).setEnabled(selectorValid);
            ((JButton) provDialog.getObject(3)).setEnabled(selectorValid);
            provDialog.getRootPane().setDefaultButton((JButton) provDialog.getObject(2));
        }
    }
}

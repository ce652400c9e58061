/*
 * Controls the add-child dialog for STTP parent facilities, offering a PATH child only when the
 * parent's equipment PEC type and rate allow it and at least one timeslot is still free.
 * getParentData wraps the inherited parent data so that its supported types come from
 * createSupportedFacilityTypesAsChildOfSTTP. That method rebuilds the shared map of free timeslots
 * per ODU rate: it lists every slot the parent rate allows, then removes those covered by existing
 * PATH siblings parsed in getSiblingData. The dialog's ODU rate and timeslot combos are filled
 * from that map, so it must be rebuilt before they are populated. When the command is built, child
 * AIDs are derived from the selected parents' AIDs, and the TIMESLOT and RATE parameters are
 * dropped for PATH children.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class STTPOnPTSIFFacilityController extends PTSIFFacilityController {

    /**
     * Free timeslots per ODU rate for a new PATH child of the current parent, in ascending rate
     * and slot order because the map and its sets are tree-backed. It is cleared and refilled each
     * time removeUsedSupportedTypesFromList sees PATH, and read by the rate and timeslot combos.
     */
    protected final Map<AddChildModel.ODU_RATE, Set<Integer>> pathFacilityUnUsedTimeSlotMap = new TreeMap<AddChildModel.ODU_RATE, Set<Integer>>();

    public STTPOnPTSIFFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Rebuilds the inherited parent data, copying its service state, rate, profile, timeslot size,
     * expected PT and siblings, and routes supported-type creation to the STTP rules through the
     * anonymous subclass. A null result from the parent class is passed through unchanged.
     */
    @Override
    public ParentData getParentData(final String parentAid) {
        ParentData pData = super.getParentData(parentAid);
        if (pData != null) {
            final EquipmentI carrierEqp;

            // For a pluggable or sub-module the carrier is looked up in the model by this
            // equipment's id; otherwise the equipment itself is the carrier.
            if (equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment)) {
                carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            } else {
                carrierEqp = equipment;
            }
            String pecTypeStr = EquipmentAndFacilityUtil.getType(carrierEqp);
            // The carrier's type string must name a PEC_TYPE constant, or valueOf throws.
            AddChildModel.PEC_TYPE pecType = AddChildModel.PEC_TYPE.valueOf(pecTypeStr);

            pData =
                    new ParentData(carrierEqp.getType().getKey(), parentAid, pData.isInService, pData.parentRate,
                            pData.equipmentProfile, pData.tsSize, pData.expectedPT, pData.siblingList, null,
                            equipment, null, null, pecType, false) {

                        @Override
                        protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
                            return createSupportedFacilityTypesAsChildOfSTTP(this);
                        }
                    };
        }
        return pData;
    }

    /**
     * Recognises a sibling only when its id extends the parent's id by exactly one segment of the
     * form <rate>P<timeslot>. The parent id is the text after the first dash, with each S turned
     * into a dash. For example, parent 'STTP-1-2S3' gives '1-2-3', and facility '1-2-3-XP4' leaves
     * 'XP4', which splits into rate token 'X' and timeslot 4. Null is returned if X is not a known
     * ODU rate, if the extra part has more dashes or none, or if it has no P. A non-numeric
     * timeslot makes parseInt throw.
     */
    @Override
    protected SiblingData getSiblingData(String parentFacility, FacilityI facility) {
        String facId = facility.getId().toString();
        int indexOf = parentFacility.indexOf("-");
        String pId = parentFacility.substring(indexOf + 1);

        if (null != pId && pId.contains("S")) {
            pId = pId.replace("S", "-");
        }
        if (facId.startsWith(pId) && !pId.equals(facId)) {
            String facIdSub = facId.substring(pId.length());
            if (facIdSub.lastIndexOf("-") != 0) {
                return null;
            }
            // remaining id has the form <rate>P<timeslot>
            facIdSub = facIdSub.substring(1);
            String [] facIdSubArray = facIdSub.split("P");
            // At least two parts are needed; any parts after a second P are ignored.
            if (facIdSubArray != null && facIdSubArray.length < 2) {
                return null;
            }
            AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.findODURate(facIdSubArray[0]);
            int timeSlot = Integer.parseInt(facIdSubArray[1]);

            if (oduRate == null) {
                return null;
            }
            return new SiblingData(facId, AddChildModel.FACILITY_TYPE.findFacilityType(facility.getRate().getKey()),
                    oduRate, timeSlot, null, null, null, null, null, null);
        }
        return null;
    }

    /**
     * Only PATH reacts to a parent rate change, by refilling the ODU rate combo from the
     * free-timeslot map.
     */
    @Override
    protected void handleParentRateCombobox(AddChildPanel childPanel) {
        if (childPanel != null) {
            String facTypeStr = childPanel.getFacilityType();
            AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.findFacilityType(facTypeStr);
            if (AddChildModel.FACILITY_TYPE.PATH.equals(facType)) {
                populateODURateComboForPathFacility(childPanel);
            }
        }
    }

    /**
     * Works on the controller's pPanel rather than the childPanel argument. The combo model is
     * replaced by the map's rates in ascending order, and with more than one rate a BLANK entry is
     * put first. The earlier selection is restored when there was one; otherwise the first entry
     * is selected.
     */
    private void populateODURateComboForPathFacility(AddChildPanel childPanel) {
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            JComboBox ODURateCombo = addChildPanel.getOduRateCombo();
            Object currentODURate = ODURateCombo.getSelectedItem();
             Set<AddChildModel.ODU_RATE> oduRates = pathFacilityUnUsedTimeSlotMap.keySet();
            ODURateCombo.setModel(new DefaultComboBoxModel<AddChildModel.ODU_RATE>(oduRates
                    .toArray(new AddChildModel.ODU_RATE[oduRates.size()])));
            if (ODURateCombo.getItemCount() > 1) {
                ODURateCombo.insertItemAt(AddChildModel.ODU_RATE.BLANK, 0);
            }
            if (currentODURate != null) {
                ODURateCombo.setSelectedItem(currentODURate);
            } else {
                ODURateCombo.setSelectedIndex(0);
            }
        }
    }

    /**
     * Lists the free timeslots of the selected ODU rate as Constant items in ascending order,
     * adding an ALL entry when there is more than one; buildAIDforAddChildDialog later passes the
     * TIMESLOT key to buildAIDforALLOption. If the selected rate has no entry in the map, the
     * combo keeps its current items.
     */
    private void populateTimeSlotComboForPathFacility() {
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
            JComponent timeSlotCombo = addChildPanel.getExtraComponent(facType, "TIMESLOT");
            Object oduRate = addChildPanel.getOduRateCombo().getSelectedItem();
            if (timeSlotCombo instanceof JComboBox) {
                Set<Integer> timeSlots = pathFacilityUnUsedTimeSlotMap.get(oduRate);
                if (timeSlots != null) {
                    ((JComboBox) timeSlotCombo).removeAllItems();
                    timeSlots.forEach(i -> ((JComboBox) timeSlotCombo).addItem(new Constant(String.valueOf(i))));
                    if (timeSlots.size() > 1) {
                        ((JComboBox) timeSlotCombo).addItem(new Constant("ALL"));
                    }
                }
            }
        }
    }

    /**
     * Wires listeners on the panel passed in, while the handlers it calls read the pPanel field,
     * so both should refer to the same panel. With more than one ODU rate the combo starts on
     * BLANK. The listener is added before handleChildRateSelection runs once, so dependent fields
     * match the initial selection. For PATH the RXTERM combo gets a listener, and its current
     * value is applied right away.
     */
    @Override
    public void addComponentHandlers(JPanel pPanel) {
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            String facType = addChildPanel.getFacilityType();
            JComboBox childRateCombo = addChildPanel.getOduRateCombo();
            if (childRateCombo != null) {
                if (childRateCombo.getItemCount() > 1) {
                    childRateCombo.insertItemAt(AddChildModel.ODU_RATE.BLANK, 0);
                    childRateCombo.setSelectedIndex(0);
                }
                childRateCombo.addItemListener(new ODURateComboItemLister());
                handleChildRateSelection();
            }

            if (facType != null && AddChildModel.FACILITY_TYPE.PATH.toString().equals(facType)) {
                JComboBox rxTermCombo = (JComboBox) getPanelComponent("RXTERM");
                if (rxTermCombo != null) {
                    rxTermCombo.addItemListener(new RxTermComboItemLister());
                    handleRxTermComboItemSelection((ConstantI) rxTermCombo.getSelectedItem());
                }
            }
        }
    }

    /**
     * Returns early when checkAndHandlePanelForBlankODURateSelection reports that it handled the
     * selection. For PATH it refreshes the RXTERM list and then the timeslot combo for the chosen
     * rate, then calls setSystemValuesForFacility for AISREPT and RFIREPT with their default keys.
     */
    @Override
    protected void handleChildRateSelection() {
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            if (checkAndHandlePanelForBlankODURateSelection()) {
                return;
            }
            String facTypeStr = addChildPanel.getFacilityType();
            if (facTypeStr != null) {
                AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.findFacilityType(facTypeStr);
                if (AddChildModel.FACILITY_TYPE.PATH.equals(facType)) {
                    populateRxTermComboListForPATHFacility();
                    populateTimeSlotComboForPathFacility();
                    setSystemValuesForFacility("AISREPT", "AISREPTDFLT");
                    setSystemValuesForFacility("RFIREPT", "RFIRAIREPTDFLT");

                }
            }
        }
    }

    /**
     * Builds one base AID per selected parent by putting the child type's string form before the
     * parent AID from its first dash on; parent 'STTP-1-2-3' with type text T gives 'T-1-2-3'.
     * Each parent AID must contain a dash, since indexOf returning -1 makes substring throw. Only
     * PATH children add AIDs, expanded by buildAIDforALLOption from the TIMESLOT value; parmsMap
     * is not read.
     */
    @Override
    public List<String> buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
        AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        List<String> aidList = new ArrayList<String>();
        AddChildModel.FACILITY_TYPE childFacType =
                AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());

        for (FacilityI selectedFac : selectedFacs) {
            String parentAid = selectedFac.getAID();
            String aid = childFacType + parentAid.substring(parentAid.indexOf('-'));
            if (AddChildModel.FACILITY_TYPE.PATH.equals(childFacType)) {
                aidList.addAll(buildAIDforALLOption("TIMESLOT", aid));
            }
        }
        return aidList;
    }

    /**
     * For a PATH child the TIMESLOT and RATE entries are removed from the caller's parameter map
     * in place, and other keys are left untouched.
     */
    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
        AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
        AddChildModel.FACILITY_TYPE childFacType =
                AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());

        if (AddChildModel.FACILITY_TYPE.PATH.equals(childFacType)) {
            removeAttributeFromTL1CommandForPATHFacility(parmsMap);
        }
    }

    private void removeAttributeFromTL1CommandForPATHFacility(Map<String, ConstantI> parmsMap) {
        if (parmsMap.containsKey("TIMESLOT")) {
            parmsMap.remove("TIMESLOT");
        }
        if (parmsMap.containsKey("RATE")) {
            parmsMap.remove("RATE");
        }
    }

    /**
     * Starts from every slot the parent rate allows for each candidate rate, then removes for each
     * existing PATH sibling the slots it overlaps. For a SONET_HO candidate at least as large as
     * the sibling, the candidate block holding the sibling's slot is removed: size 3 and sibling
     * slot 5 give ((5-1)/3)*3+1 = 4. For a smaller candidate, each slot from the sibling's slot up
     * to that slot plus the sibling's size is removed, so a size-3 sibling at slot 4 takes slots
     * 4, 5 and 6 from a size-1 candidate.
     */
    private Map<AddChildModel.ODU_RATE, Set<Integer>> getPathFacilityUnUsedTimeSlotMap(ParentData parentData) {
        Map<AddChildModel.ODU_RATE, Set<Integer>> pathFacilityUnUsedTimeSlotMap = getAllSupportedChildRateAndTimeSlotForPath(parentData);
        for (SiblingData siblingData : parentData.getAllSiblings()) {
            // Only PATH siblings occupy slots, and the sibling's tribPort is read as its timeslot.
            if (AddChildModel.FACILITY_TYPE.PATH.equals(siblingData.facilityType)) {
                int timeSlot = siblingData.tribPort;
                Iterator<AddChildModel.ODU_RATE> oduRateItr = pathFacilityUnUsedTimeSlotMap.keySet().iterator();
                while (oduRateItr.hasNext()) {
                    AddChildModel.ODU_RATE oduRate = oduRateItr.next();
                    Set<Integer> timeSlots = pathFacilityUnUsedTimeSlotMap.get(oduRate);
                    if ("SONET_HO".equals(oduRate.getType())) {
                        if (oduRate.getSize() >= siblingData.oduRate.getSize()) {
                            int timeSlotToRemove = ((timeSlot - 1) / oduRate.getSize()) * oduRate.getSize() + 1;
                            timeSlots.remove(timeSlotToRemove);
                        } else {
                            Iterator<Integer> tsItr = timeSlots.iterator();
                            while (tsItr.hasNext()) {
                                int ts = tsItr.next();
                                if (ts >= timeSlot && ts < (timeSlot + siblingData.oduRate.getSize())) {
                                    tsItr.remove();
                                }
                            }
                        }
                    } else if ("SDH_HO".equals(oduRate.getType())) {
                        // SDH_HO overlap comes from AddChildModel.getTimeSlotMapping. The returned
                        // list is consumed as matches are found, so the scan stops once every
                        // mapped slot has been removed.
                        List<Integer> usedTimeSlots = AddChildModel.getTimeSlotMapping(siblingData.oduRate, oduRate, timeSlot);
                        Iterator<Integer> tsItr = timeSlots.iterator();
                        while (tsItr.hasNext() && usedTimeSlots.size() > 0) {
                            Integer ts = tsItr.next();
                            if (usedTimeSlots.contains(ts)) {
                                tsItr.remove();
                                // ts is an Integer, so this removes by value rather than by index.
                                usedTimeSlots.remove(ts);
                            }
                        }
                    }
                    // A rate left with no free slot is dropped through the key iterator, which
                    // keeps the iteration over the map valid.
                    if (timeSlots.size() == 0) {
                        oduRateItr.remove();
                    }

                }
            }
        }
        return pathFacilityUnUsedTimeSlotMap;
    }

    /**
     * Lists every start slot each candidate rate could use under the parent rate. The parent
     * rate's name must also be an ODU_RATE constant, or valueOf throws. A null parent rate, or a
     * type other than OC, STM or EC, yields an empty map, so no PATH child is offered.
     */
    private Map<AddChildModel.ODU_RATE, Set<Integer>> getAllSupportedChildRateAndTimeSlotForPath(ParentData parentData) {
        Map<AddChildModel.ODU_RATE, Set<Integer>> applicableTSMap = new TreeMap<AddChildModel.ODU_RATE, Set<Integer>>();
        if (parentData.parentRate != null) {
            AddChildModel.ODU_RATE pRate = AddChildModel.ODU_RATE.valueOf(parentData.parentRate.toString());
            switch (pRate.getType()) {

            // OC parents accept each SONET_HO rate no larger than themselves, with one slot per
            // aligned block: parent size 12 and rate size 3 give 1, 4, 7 and 10.
            case "OC": {
                for (AddChildModel.ODU_RATE oduRate : AddChildModel.ODU_RATE.values()) {
                    if ("SONET_HO".equals(oduRate.getType())
                            && oduRate.getSize() <= pRate.getSize()) {
                        Set<Integer> timeSlots = new TreeSet<Integer>();
                        for (int i = 1; i <= pRate.getSize(); i += oduRate.getSize()) {
                            timeSlots.add(i);
                        }
                        applicableTSMap.put(oduRate, timeSlots);
                    }
                }
            }
                break;

            // STM parents accept SDH_HO rates up to a third of their size. VC3 slots run over the
            // full parent size and other rates over a third of it; with parent size 12, a size-1
            // rate gets slots 1 to 4.
            case "STM": {
                for (AddChildModel.ODU_RATE oduRate : AddChildModel.ODU_RATE.values()) {
                    if ("SDH_HO".equals(oduRate.getType())
                            && oduRate.getSize() <= (pRate.getSize() / 3)) {
                        Set<Integer> timeSlots = new TreeSet<Integer>();
                        int timeSlotSize = AddChildModel.ODU_RATE.VC3.equals(oduRate) ? pRate.getSize() : (pRate
                                .getSize() / 3);
                        for (int i = 1; i <= timeSlotSize; i += oduRate.getSize()) {
                            timeSlots.add(i);
                        }
                        applicableTSMap.put(oduRate, timeSlots);
                    }
                }
            }
                break;

            // EC parents allow only STS1, in slot 1.
            case "EC": {
                Set<Integer> timeSlots = new TreeSet<Integer>();
                timeSlots.add(1);
                applicableTSMap.put(AddChildModel.ODU_RATE.STS1, timeSlots);
            }
                break;

            default:
                break;
            }
        }
        return applicableTSMap;
    }

    /**
     * PATH is a candidate only for TYPE2 equipment with one of the listed OC or STM rates, or for
     * TYPE1 equipment at EC1; anything else gets an empty array. The candidates then pass through
     * removeUsedSupportedTypesFromList, which also refreshes the shared free-slot map.
     */
    private AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypesAsChildOfSTTP(final ParentData parentData) {
        AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[0];

        if (AddChildModel.PEC_TYPE.TYPE2.equals(parentData.pecType)) {
            switch (parentData.parentRate) {
            case OC1:
            case OC3:
            case OC12:
            case OC48:
            case OC192:
            case STM1:
            case STM4:
            case STM16:
            case STM64:
                types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PATH };
                break;

            default:
                break;
            }
        } else if (AddChildModel.PEC_TYPE.TYPE1.equals(parentData.pecType)) {
            switch (parentData.parentRate) {
            case EC1:
                types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PATH };
                break;

            default:
                break;
            }
        }
        types = removeUsedSupportedTypesFromList(types, parentData);
        return types;
    }

    /**
     * Keeps PATH only when the rebuilt free-slot map has at least one rate; the rebuild is a side
     * effect that the ODU rate and timeslot combos rely on. Other types pass through, and the
     * TreeSet returns them in enum order with duplicates merged.
     */
    protected AddChildModel.FACILITY_TYPE[] removeUsedSupportedTypesFromList(AddChildModel.FACILITY_TYPE[] types,
            final ParentData parentData) {
        Set<AddChildModel.FACILITY_TYPE> supFacTypes = new TreeSet<AddChildModel.FACILITY_TYPE>();

        for (AddChildModel.FACILITY_TYPE facType : types) {
            if (AddChildModel.FACILITY_TYPE.PATH.equals(facType)) {
                pathFacilityUnUsedTimeSlotMap.clear();
                pathFacilityUnUsedTimeSlotMap.putAll(getPathFacilityUnUsedTimeSlotMap(parentData));
                if (pathFacilityUnUsedTimeSlotMap.size() > 0) {
                    supFacTypes.add(facType);
                }
            } else {
                supFacTypes.add(facType);
            }
        }
        return supFacTypes.toArray(new AddChildModel.FACILITY_TYPE[supFacTypes.size()]);
    }

    @Override
    public String getFacilityString() {
        return "STTP";
    }

    /**
     * Adding to several parents at once is allowed only when more than one facility is selected
     * and none of them already has a child. The first must also pass addChildModelisValid, and
     * every other one must have a RATE equal to the first's non-null RATE. A single selection
     * returns false.
     */
    @Override
    public boolean isMultipleAddChildSupported() {
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        boolean isSupported = false;
        if (selectedFacs.size() > 1) {
            FacilityI firstFac = selectedFacs.get(0);
            isSupported = !isChildFacilityExists(firstFac) && addChildModelisValid(firstFac);
            if (isSupported) {
                ConstantI firstFacRate = (ConstantI) firstFac.getAttributes().getPropertyValue("RATE");
                if (firstFacRate != null) {
                    for (int index = 1; index < selectedFacs.size(); index++) {
                        FacilityI currentFac = selectedFacs.get(index);
                        ConstantI currentFacRate = (ConstantI) currentFac.getAttributes().getPropertyValue("RATE");
                        if (!firstFacRate.equals(currentFacRate) || isChildFacilityExists(currentFac)) {
                            isSupported = false;
                            break;
                        }
                    }
                } else {
                    isSupported = false;
                }

            }
        }
        return isSupported;
    }

}

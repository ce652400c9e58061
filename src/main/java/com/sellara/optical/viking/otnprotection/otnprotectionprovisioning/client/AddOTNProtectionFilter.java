/*
 * Drives the cascading type, shelf, slot, sub-slot, port and sub-port combo boxes used to pick a
 * facility for a new OTN protection. It lists only facilities whose rate is in otnSupportedTypes
 * and that are not already a working or protection member in the protection model. refresh fills
 * the type combo, then each setter fills its own combo and calls the next one down: setShelves,
 * setSlots, setSubSlots, setPort, setSubPort. actionPerformed restarts that chain from the level
 * whose combo changed, and every setter detaches this listener while it rewrites a combo so its
 * own updates do not re-enter the chain. validateSlotEntry is the shared filter; it also records
 * the matched rate that getSelectedType returns, and getId turns the current selections into a
 * facility id.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.FacilityTypeFilter;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.JComboBox;

public class AddOTNProtectionFilter extends FacilityTypeFilter implements OTNProtProvResources {

    private static final long serialVersionUID = 1L;
    /**
     * Maps a selected type key string to the rate of the last facility that matched it in
     * validateSlotEntry. Nothing here clears it, so entries from earlier type selections stay in
     * place and later matches overwrite earlier ones.
     */
    private final HashMap<String, FacilityRateI> facRate_Types_map = new HashMap<String, FacilityRateI>();
    private EquipmentModelI eqpModel;
    private OTNProtectionProvModel otnModel;

    /**
     * Supplies the TCM TTP helpers, the upper and lower table clearing, and the main view whose
     * shelf selection setShelves copies.
     */
    private OTNAddProtectionController addController;

    public AddOTNProtectionFilter(OTNAddProtectionController addProtController, EquipmentModelI model, OTNProtectionProvModel otnModel, ShelfOperationMode mode,
            Action action, Viking viking) {
        super(viking, model, null);
        this.otnModel = otnModel;
        addController = addProtController;
        setWildCardSupport(false, true, true);
        eqpModel = model;
        // Runs before start and refresh, so supportedTypes is already set when validateTypeEntry
        // is first used.
        setSupportedServiceTypes();
        // The retrieve button fires the caller's action, not this filter's actionPerformed.
        retrieveBtn.addActionListener(action);
        super.start();
        setEnabledCombo(1, false);

        // Fills the combos right away if the equipment model is already populated; otherwise
        // refresh returns and the combos stay as start left them.
        refresh();

    }

    @Override
    public void refresh() {

        // Nothing can be listed until the equipment model is populated, so the whole cascade is
        // skipped.
        if (eqpModel == null || (eqpModel != null && !eqpModel.isPopulated())) {
            return;
        }

        // The current type is read before the combo is rebuilt so setSelection can restore it
        // afterwards, provided it still appears in the new list.
        Object currentType = getSelectedValue(FacilityTypeFilter.TYPE);

        // Set up the types combo
        TreeSet<String> sortedTypes = new TreeSet<String>();
        // A TreeSet sorts the supported type names and drops any duplicates.
        sortedTypes.addAll(Arrays.asList(otnSupportedTypes));

        Object[] comboArray = sortedTypes.toArray();

        if (typeSupportsWildcards) {
            comboArray = mergeLists(getTypeWildCards(), comboArray);
        }

        // Detaching this listener keeps setValue and setSelection from firing actionPerformed,
        // which would start a second cascade in the middle of this one.
        removeActionListenerFromAll(this);
        setValue(FacilityTypeFilter.TYPE, comboArray);
        setSelection(FacilityTypeFilter.TYPE, currentType);
        addActionListenerToAll(this);

        // An empty list puts a single placeholder entry in the type combo and sets the
        // no-facilities flag. Every setter and actionPerformed checks that flag and stops early.
        if (comboArray.length > 0) {
            retrieveBtn.setEnabled(true);
            setNoFacilities(false);
        } else {
            retrieveBtn.setEnabled(false);
            setValue(FacilityTypeFilter.TYPE, new Object[] { noValidFacAtAll });
            setNoFacilities(true);
        }

        setShelves();

    }

    private void setSupportedServiceTypes() {

        // If otnSupportedTypes has entries, they become supportedTypes, which validateTypeEntry
        // checks. Otherwise only the placeholder is passed as the supported type.
        String[] rateList = otnSupportedTypes;

        if (rateList != null && rateList.length > 0) {
            supportedTypes = rateList;
            setSupportedTypes(supportedTypes);
        } else {
            setSupportedTypes(new Object[] { noValidFacAtAll });
        }
    }

    @Override
    protected void setShelves() {

        // The shelf list is rebuilt only when a selector exists and there are facilities. setSlots
        // still runs in every case, and it returns early on its own when there are no facilities.
        if (getShelfSelector() != null && hasNoFacilities() == false) {

            removeActionListenerFromAll(this);

            getShelfSelector().refreshDisplayList();
            // if the one on the facilities view table is selected. it would be
            // better
            // to set the selected shelf this table to the same shelf. Otherwise,
            // the screen will do this on its own
            OTNProtectionProvView view = addController.getOTNController().getView();
            // If the main protection view has a shelf selected, this filter starts on the same
            // shelf. A shelf number of Integer.MAX_VALUE is skipped and the selector keeps its own
            // choice.
            if (view != null && view.getShelfSelector() != null) {

                MemberShelf selectedShelf = view.getShelfSelector().getSelectedShelf();
                if (selectedShelf != null) {
                    int selectedShelfNumber = selectedShelf.getShelfNumber();
                    if (selectedShelfNumber != Integer.MAX_VALUE) {
                        ShelfSelector selector = getShelfSelector();
                        selector.setShelf(selectedShelfNumber);
                    }
                }

            }
            addActionListenerToAll(this);
        }

        setSlots();
    }

    @Override
    protected void setSlots() {

        if (hasNoFacilities()) {
            setSubSlots();
            return;
        }

        Object currentType = getSelectedValue(FacilityTypeFilter.TYPE);
        Object currentSlot = getSelectedValue(FacilityTypeFilter.SLOT);

        int shelf = getSelectedShelf();

        // Walks every slot on the selected shelf. Each slot is added at most once, using the slot
        // id of the first facility that passes validateSlotEntry. Equipment with no facilities, or
        // whose type is remote, is skipped.
        List<Integer> slotList = ((EquipmentModel) eqpModel).getAdapter().getSlotList(shelf);
        TreeSet<IdI> slots = new TreeSet<IdI>(new SlotComparator());

        // With type "All" no slot is collected, so the combo ends up holding only the slot
        // wildcards.
        if (!"All".equals(currentType)) {

            for (Integer slotCount : slotList) {
                boolean mainSlotAdded = false;
                EquipmentI[] slotEqp = eqpModel.getEquipmentforSlot(new VikingId(slotCount.intValue(), shelf, true));
                for (EquipmentI tmpEqp : slotEqp) {
                    // After mainSlotAdded turns true, the other equipment in the same slot fails
                    // this test and is not scanned again.
                    if (tmpEqp.getType().getMaxNumberOfFacilities() > 0 && !mainSlotAdded && !tmpEqp.getType().isRemote()) {
                        FacilityI[] facList = tmpEqp.getFacilities();
                        for (FacilityI tmpFac : facList) {
                            // Auto-created TCM TTPs are gathered for each facility, because a port
                            // that has no TCMTTP facility of its own can still offer one for
                            // protection.
                            List<FacilityI> autoCreatedTCMList = new ArrayList<FacilityI>();
                            if (addController.supportsAutoCreatedTCMTTP(tmpFac)) {
                                addController.addCompatibleTCMTTPs(tmpFac, autoCreatedTCMList);
                            }
                            // The labelled block runs only for type TCMTTP when the facility
                            // itself fails. It swaps tmpFac for the first auto-created TCM TTP
                            // that passes, and break outerloop leaves the block so the check below
                            // accepts the swapped facility. For example, if the second
                            // auto-created entry is the first that passes, the slot is added from
                            // that entry's id.
                            outerloop: if (currentType.equals("TCMTTP") && !validateSlotEntry(tmpEqp, tmpFac, currentType)
                                    && !autoCreatedTCMList.isEmpty()) {
                                // search only for auto-created facilities in the case where the user
                                // requested facilities of type TCMTTP....
                                Iterator<FacilityI> it = autoCreatedTCMList.iterator();
                                while (it.hasNext()) {
                                    FacilityI fac = it.next();
                                    if (validateSlotEntry(tmpEqp, fac, currentType)) {
                                        tmpFac = fac;
                                        break outerloop;
                                    }
                                }
                            }

                            if (validateSlotEntry(tmpEqp, tmpFac, currentType)) {
                                // The slot id is taken from the facility id, and display of the
                                // shelf part is turned off because the shelf already has its own
                                // combo.
                                Id idToAdd = VikingId.getSlotId(tmpFac.getId());
                                idToAdd.setDisplayShelfID(false);
                                slots.add(idToAdd);
                                mainSlotAdded = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        Object[] comboArray = slots.toArray();
        // Wildcards are prepended unless exactly one slot was found. One slot gives a combo with
        // no "All" entry; zero slots give wildcards only.
        if (slotSupportsWildcards && slots.size() != 1) {
            comboArray = mergeLists(getSlotWildCards(), comboArray);
        }

        removeActionListenerFromAll(this);
        setValue(FacilityTypeFilter.SLOT, comboArray);
        setSelection(FacilityTypeFilter.SLOT, currentSlot);
        addActionListenerToAll(this);

        setSubSlots();

    }

    private void setSubSlots() {

        if (hasNoFacilities()) {
            setPort();
            return;
        }

        Object currentType = getSelectedValue(FacilityTypeFilter.TYPE);
        Object currentSlot = getSelectedValue(FacilityTypeFilter.SLOT);
        Object currentSubSlot = getSelectedValue(FacilityTypeFilter.SUBSLOT);

        // Each piece of equipment in the selected slot adds one entry, its sub-slot string or
        // "None", based on its first facility that passes validation. For auto-created TCM TTPs
        // only the first one is checked.
        TreeSet<String> subslots = new TreeSet<String>(new SlotComparator());

        boolean isSubSlot = false;

        if (!"All".equals(currentSlot)) {

            EquipmentI[] slotEquipments = eqpModel.getEquipmentforSlot((Id) currentSlot);

            for (EquipmentI slotEquipment : slotEquipments) {

                for (FacilityI facilityI : slotEquipment.getFacilities()) {
                    List<FacilityI> autoCreatedTCMList = new ArrayList<FacilityI>();
                    if (addController.supportsAutoCreatedTCMTTP(facilityI)) {
                        addController.addCompatibleTCMTTPs(facilityI, autoCreatedTCMList);
                    }

                    if (validateSlotEntry(slotEquipment, facilityI, currentType)
                            || (!autoCreatedTCMList.isEmpty() && validateSlotEntry(slotEquipment, autoCreatedTCMList.get(0), currentType))) {
                        if (slotEquipment.getId().getSubSlotForRelease11AndAbove() > 0) {
                            subslots.add(slotEquipment.getId().getSubSlotString());
                            isSubSlot = true;
                        } else {
                            subslots.add("None");
                        }
                        break;
                    }
                }
            }
        }

        // Any equipment with a real sub-slot turns the combo on. The wildcards are added only when
        // there is more than one sub-slot to choose from.
        if (isSubSlot) {
            setEnabledCombo(indexOf(FacilityTypeFilter.SUBSLOT), true);

            Object[] comboArray = subslots.toArray();
            if (subslots.size() > 1 && slotSupportsWildcards) {
                comboArray = mergeLists(getSlotWildCards(), comboArray);
            }

            removeActionListenerFromAll(this);
            setValue(FacilityTypeFilter.SUBSLOT, comboArray);
            setSelection(FacilityTypeFilter.SUBSLOT, currentSubSlot);
            addActionListenerToAll(this);
        } else {
            setEnabledCombo(indexOf(FacilityTypeFilter.SUBSLOT), false);

            removeActionListenerFromAll(this);
            if (subslots.contains("None")) {
                setValue(FacilityTypeFilter.SUBSLOT, new Object[] { "None" });
                setSelection(FacilityTypeFilter.SUBSLOT, "None");
            } else {
                setValue(FacilityTypeFilter.SUBSLOT, getSlotWildCards());
                setSelection(FacilityTypeFilter.SUBSLOT, "All");
            }
            addActionListenerToAll(this);
        }

        setPort();
    }

    private boolean isFacSupported(FacilityI fac) {

        // Compares the rate's toString form with the supported names. validateSlotEntry compares
        // the rate's getKey form with the selected type instead.
        for (int i = 0; i < otnSupportedTypes.length; i++)
            if (fac.getRate().toString().equals(otnSupportedTypes[i]))
                return true;
        return false;
    }

    @Override
    public boolean validateSlotEntry(EquipmentI eqp, FacilityI fac, Object selectedType) {
        // Unsupported rates and facilities already used in a protection are rejected before the
        // type is checked. They can never be listed, even under "All".
        if (!isFacSupported(fac) || isFacProtected(fac)) {
            return false;
        }

        if (typeSupportsWildcards && "All".equals(selectedType)) {
            return true;
        }
        else {
            // On a match the rate is stored under the selected type's string, and getSelectedType
            // reads it back from there.
            if (fac.getRate().getKey().equals(selectedType)) {
                facRate_Types_map.put(selectedType.toString(), fac.getRate());
                return true;
            }
            return false;
        }
    }

    /*
     * Returns true if the given facility is present in the Working/Protection Members
     * of the protection data held by the model.
     */
    private boolean isFacProtected(FacilityI facility) {

        if (facility == null) {
            return false;
        }

        // The check is a linear scan of the model's full protection data. It compares
        // facility.toString() with the working and protection member strings, and null entries or
        // null members are skipped.
        List<OTNProtData> otnData = otnModel.getFullData();

        if (otnData == null || otnData.isEmpty()) {
            return false;
        }

        int index;
        for (index = 0; index < otnData.size(); index++) {

            OTNProtData protData = otnData.get(index);
            if (!isValidObject(protData)) {
                continue;
            }

            if (isValidObject(protData.getWorkingMember())) {
                if (protData.getWorkingMember().equals(facility.toString())) {
                    return true;
                }
            }
            if (isValidObject(protData.getProtMember())) {
                if (protData.getProtMember().equals(facility.toString())) {
                    return true;
                }
            }
        }

        return false;
    }

    /*
     * Returns false if passed obj is null else returns true
     */
    private boolean isValidObject(Object obj) {
        return (null != obj);

    }

    @Override
    protected boolean validatePortEntry(EquipmentI eqp, FacilityI fac, Object selectedType) {
        // Ports use the same acceptance rule as slots, including the protected-facility check and
        // the recording of the matched rate.
        return validateSlotEntry(eqp, fac, selectedType);
    }

    @Override
    protected boolean validateTypeEntry(FacilityI fac) {

        if (fac == null || fac.getRate() == null) {
            return false;
        }

        // A null supportedTypes accepts every facility that has a rate. Otherwise the rate key
        // must equal the string form of one of the supported types.
        if (supportedTypes == null) {
            return true;
        } else {
            for (int i = 0; i < supportedTypes.length; i++) {

                if (supportedTypes[i].toString().equals(fac.getRate().getKey())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    protected List<String> getSupportedTypes(Collection<FacilityI> facs) {

        // The facs argument is ignored. The result is always a new, modifiable list of
        // otnSupportedTypes.
        return new ArrayList<String>(Arrays.asList(otnSupportedTypes));

    }

    @Override
    public FacilityRateI getSelectedType() {

        // facRate_Types_map is filled by validateSlotEntry with the rates of matching facilities,
        // so this returns null until a facility of the selected type has been found.
        if (getSelectedValue(TYPE) != null)
            return facRate_Types_map.get(getSelectedValue(TYPE));
        else
            return null;
    }

    @Override
    public String getSelectedShelfStr() {
        return Integer.toString(getSelectedShelf());
    }

    @Override
    public String getSelectedSlotStr() {
        Object slot = getSelectedValue(FacilityTypeFilter.SLOT);
        // The "All" wildcard is returned as it is. An Id with an HLink id gives its slot string,
        // any other Id gives its numeric slot, and anything else gives an empty string.
        if (slot == "All")
            return "All";
        else if (slot instanceof Id) {
            if (((Id) slot).getHLinkId() != null)
                return ((Id) slot).getSlotString();
            else
                return Integer.toString(((Id) slot).getSlot());
        } else
            return "";
    }

    @Override
    public String getSelectedPortStr() {
        Object port = getSelectedValue(FacilityTypeFilter.PORT);
        // Any selection other than the wildcard is expected to be a PortWrapper. No selection
        // gives an empty string.
        if (port == "All")
            return "All";
        else if (port != null)
            return ((PortWrapper) port).getPortId().getPortString();
        else
            return "";
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Changes are ignored while there is no equipment model or when only the placeholder is
        // listed.
        if (eqpModel == null || hasNoFacilities()) {
            return;
        }
        if (e.getSource() instanceof JComboBox) {

            // Any combo change makes earlier results in the upper table stale. A type change also
            // clears the lower table.
            addController.clearUpperTable();

            JComboBox box = (JComboBox) e.getSource();

            String boxName = box.getName();

            // A type change rebuilds everything from the shelves down, and a shelf change rebuilds
            // from the slots down. Because each setter calls the next one, the second if chain
            // handles only the slot, sub-slot and port combos, each rebuilding the levels below
            // it.
            if (TYPE.equals(boxName)) {
                addController.clearLowerTable();
                setShelves();
            } else if (SHELF.equals(boxName)) {
                setSlots();
            }

            if (SLOT.equals(boxName)) {
                setSubSlots();
            } else if (SUBSLOT.equals(boxName)) {
                setPort();
            } else if (PORT.equals(boxName)) {
                setSubPort();
            }

            // Retrieve stays enabled only while the selected shelf, cast to MemberShelf, reports
            // that it is available.
            super.setRetrievedBtnEnabled(getSelectedValue(SHELF) != null && ((MemberShelf) getSelectedValue(SHELF)).isAvailable());

        }
    }

    @Override
    public Id getId() {
        // Builds a dash-separated id that starts with the type key. For example, type T on shelf 2
        // with slot "All" gives "T-2-All". With slot 5 and port "All" it gives "T-2-5-All".
        StringBuffer nums = new StringBuffer();

        int shelf = getSelectedShelf();
        Object portObj = getSelectedValue(FacilityTypeFilter.PORT);
        String slot = getSelectedSlotStr();
        VikingId tempVikingId = new VikingId(slot, false, true);
        Object type = getSelectedValue(FacilityTypeFilter.TYPE);
        if (type instanceof ConstantI)
            type = ((ConstantI) type).getKey();
        else if (type != null)
            type = type.toString();

        nums.append(type);
        nums.append("-");
        // When a real port is selected and the slot has no HLink id, the port's own id supplies
        // the shelf, slot and port. The shelf is left out and the HLink TL1 text is appended when
        // the port id has an HLink id.
        if (portObj instanceof PortWrapper && tempVikingId.getHLinkId() == null) {
            IdI id = ((PortWrapper) portObj).getPortId();
            if (id.getHLinkId() == null) {
                nums.append(id.getShelfId()).append("-");
            }
            nums.append(id.getSlot()).append("-");
            nums.append(id.getPort());
            if (id.getHLinkId() != null) {
                nums.append("-");
                nums.append(((Id) id).getHLinkTL1());
            }

        } else {
            slot = getSelectedSlotStr();
            if ("All".equalsIgnoreCase(slot)) {
                nums.append(shelf).append("-");
                nums.append(slot);
            } else {
                tempVikingId = new VikingId(slot, false, true);
                // A slot with an HLink id is written without the shelf number. Any other slot is
                // written as shelf, slot and port.
                if (tempVikingId.getHLinkId() != null) {
                    nums.append(tempVikingId.getSlot()).append("-");
                    nums.append(getSelectedPortStr());
                } else {
                    nums.append(shelf).append("-");
                    nums.append(slot).append("-");
                    nums.append(getSelectedPortStr());
                }
            }
        }

        return new VikingId(nums.toString(), false, true);
    }

    @Override
    protected void setPort() {

        if (hasNoFacilities()) {
            setSubPort();
            return;
        }

        Object currentType = getSelectedValue(FacilityTypeFilter.TYPE);
        Object currentSlot = getSelectedValue(FacilityTypeFilter.SLOT);
        Object currentSubSlot = getSelectedValue(FacilityTypeFilter.SUBSLOT);
        Object currentPort = getSelectedValue(FacilityTypeFilter.PORT);

        // SlotComparator orders the ports, and the TreeSet drops any wrappers that compare as
        // equal.
        TreeSet<PortWrapper> ports = new TreeSet<PortWrapper>(new SlotComparator());

        if (!"All".equals(currentSlot)) {

            Id slotId = (Id) currentSlot;
            EquipmentI[] slotEquipments = eqpModel.getEquipmentforSlot(slotId);

            for (EquipmentI slotEquipment : slotEquipments) {
                // Equipment passes the sub-slot filter when "All" is selected, when "None" is
                // selected and the equipment has no sub-slot, or when its sub-slot string equals
                // the selection.
                if (!("All".equals(currentSubSlot.toString()) || ("None".equals(currentSubSlot.toString())
                        && slotEquipment.getId().getSubSlotForRelease11AndAbove() == 0)
                        || slotEquipment.getId().getSubSlotString().equals(currentSubSlot.toString()))) {
                    continue;
                }

                for (FacilityI facilityI : slotEquipment.getFacilities()) {
                    List<FacilityI> autoCreatedTCMList = new ArrayList<FacilityI>();
                    if (addController.supportsAutoCreatedTCMTTP(facilityI)) {
                        addController.addCompatibleTCMTTPs(facilityI, autoCreatedTCMList);
                    }
                    // Every matching facility adds a port, not just the first one. When the match
                    // comes through an auto-created TCM TTP, the port still wraps the original
                    // facility's id.
                    if (validatePortEntry(slotEquipment, facilityI, currentType) || (!autoCreatedTCMList.isEmpty()
                            && validatePortEntry(slotEquipment, autoCreatedTCMList.get(0), currentType))) {
                        ports.add(new PortWrapper(facilityI.getId()));
                    }
                }
            }
        }

        Object[] comboArray = ports.toArray();
        // Port wildcards are added unless exactly one port was found, using the same rule as the
        // slot combo.
        if (portSupportsWildcards && ports.size() != 1) {
            comboArray = mergeLists(getPortWildCards(), comboArray);
        }

        removeActionListenerFromAll(this);
        setValue(FacilityTypeFilter.PORT, comboArray);
        setSelection(FacilityTypeFilter.PORT, currentPort);
        addActionListenerToAll(this);

        setSubPort();
    }

    /**
     * Last step of the cascade. It lists the sub-ports of equipment that matches the selected
     * slot, sub-slot and port, and calls nothing further.
     */
    protected void setSubPort() {

        if (hasNoFacilities()) {
            return;
        }

        Object currentType = getSelectedValue(FacilityTypeFilter.TYPE);
        Object currentSlot = getSelectedValue(FacilityTypeFilter.SLOT);
        Object currentSubSlot = getSelectedValue(FacilityTypeFilter.SUBSLOT);
        Object currentPort = getSelectedValue(FacilityTypeFilter.PORT);
        Object currentSubPort = getSelectedValue(FacilityTypeFilter.SUBPORT);

        TreeSet<String> subPorts = new TreeSet<String>(new SlotComparator());

        boolean isSubPort = false;

        if (!"All".equals(currentSlot)) {

            Id id = (Id) currentSlot;
            EquipmentI[] slotEquipments = eqpModel.getEquipmentforSlot(id);

            for (EquipmentI slotEquipment : slotEquipments) {

                if (!("All".equals(currentSubSlot.toString()) || ("None".equals(currentSubSlot.toString())
                        && slotEquipment.getId().getSubSlotForRelease11AndAbove() == 0)
                        || slotEquipment.getId().getSubSlotString().equals(currentSubSlot.toString()))) {
                    continue;
                }

                // add this check - so sub ports only for the currently selected port
                if (!("All".equals(currentPort.toString()) || slotEquipment.getId().getPortString().equals(currentPort.toString())))
                    continue;

                for (FacilityI facilityI : slotEquipment.getFacilities()) {
                    List<FacilityI> autoCreatedTCMList = new ArrayList<FacilityI>();
                    if (addController.supportsAutoCreatedTCMTTP(facilityI)) {
                        addController.addCompatibleTCMTTPs(facilityI, autoCreatedTCMList);
                    }
                    if (validatePortEntry(slotEquipment, facilityI, currentType) || (!autoCreatedTCMList.isEmpty()
                            && validatePortEntry(slotEquipment, autoCreatedTCMList.get(0), currentType))) {

                        // Each piece of equipment adds one entry from its first valid facility:
                        // that facility's sub-port string when the equipment has a sub-port above
                        // zero, otherwise "None".
                        if (slotEquipment.getId().getSubPort() > 0) {
                            subPorts.add(facilityI.getId().getSubPortString());
                            isSubPort = true;
                            break;
                        } else {
                            subPorts.add("None");
                            break;
                        }
                    }
                }
            }
        }
        // The combo's enabled state and content follow the same rules as the sub-slot combo, using
        // the port wildcards.
        if (isSubPort) {
            setEnabledCombo(indexOf(FacilityTypeFilter.SUBPORT), true);

            Object[] comboArray = subPorts.toArray();
            if (subPorts.size() > 1 && portSupportsWildcards) {
                comboArray = mergeLists(getPortWildCards(), comboArray);
            }

            removeActionListenerFromAll(this);
            setValue(FacilityTypeFilter.SUBPORT, comboArray);
            setSelection(FacilityTypeFilter.SUBPORT, currentSubPort);
            addActionListenerToAll(this);

        } else {
            setEnabledCombo(indexOf(FacilityTypeFilter.SUBPORT), false);

            removeActionListenerFromAll(this);
            if (subPorts.contains("None")) {
                setValue(FacilityTypeFilter.SUBPORT, new Object[] { "None" });
                setSelection(FacilityTypeFilter.SUBPORT, "None");
            } else {
                setValue(FacilityTypeFilter.SUBPORT, getPortWildCards());
                setSelection(FacilityTypeFilter.SUBPORT, "All");
            }
            addActionListenerToAll(this);
        }

    }

}

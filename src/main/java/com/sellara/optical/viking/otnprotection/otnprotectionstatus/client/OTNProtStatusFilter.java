/*
 * Builds the filter bar for an OTN protection status view: five combo boxes (shelf, slot, port,
 * type and group id) are filled from the channel rows held by OTNProtStatusModel. Each combo is
 * rebuilt from the rows that match the choices upstream of it, and the chain runs setShelves,
 * setSlots, setPort, setScheme and then setGroupId. Each step detaches this listener while it
 * rewrites its combo, so that filling a combo from code does not re-enter actionPerformed. When
 * the user picks a value, actionPerformed notifies the registered listeners, rebuilds the combos
 * below the changed one and updates the retrieve button. getId turns the current selections into a
 * VikingId.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionstatus.client;

import com.sellara.optical.viking.otnprotection.otnprotectionstatus.common.OTNProtStatusResources;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.FacilityTypeFilter;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;

public class OTNProtStatusFilter extends FacilityTypeFilter
        implements OTNProtStatusResources {

    private static final long serialVersionUID = 1L;
    /**
     * Listeners notified by fireFilterChanged. dispose sets this to null, so add, remove and
     * fireFilterChanged can only be used before dispose.
     */
    private Vector<ActionListener> listenerList = new Vector<ActionListener>();
    /**
     * Maps a rate's toString form to its FacilityRateI. getSupportedTypes fills it and
     * getSelectedType reads it. Nothing in this class removes entries, so it keeps every rate seen
     * so far.
     */
    private final java.util.HashMap<String, FacilityRateI> facRate_Types_map = new HashMap<>();
    private OTNProtStatusModel otnStatusModel;
    private final Hashtable<Integer, List> currentTypes = new Hashtable<>();
    /**
     * The same label is passed to init as a combo name, is used as the key for indexOf and
     * getSelectedValue, and is compared with the box name in actionPerformed.
     */
    private static final String GROUPID = "Group Id:";
    /**
     * When true, setGroupId merges the group id wildcards into its list and selects the first
     * merged entry.
     */
    protected boolean grpIdSupportsWildcards = false;

    /**
     * Sets otnStatusModel and eqpModel before refresh runs, because refresh does nothing while
     * either is null. getEqptModel must return an EquipmentModel, or the cast used for the
     * full-gateway flag throws ClassCastException. refresh comes last so that init has already
     * created the five combos it fills.
     */
    public OTNProtStatusFilter(final OTNProtStatusModel theModel, ShelfOperationMode mode,
            final Action action, Viking viking){
        super(mode, viking);
        otnStatusModel = theModel;
        eqpModel = theModel.getEqptModel();
        init("",
                new String[] { SHELF, SLOT, PORT, TYPE, GROUPID },
                false);
        setWildCardSupport(true, true, true, true);
        setSupportedServiceTypes();
        retrieveBtn.addActionListener(action);
        isFullGatewaySupported = ((EquipmentModel) eqpModel).getAdapter()
                .isFullGatewaySupported();
        addActionListenerToAll(this);
        super.start();
        refresh();
    }

    /**
     * Passes the type, slot and port flags to the superclass and keeps the group id flag here for
     * setGroupId.
     */
    public void setWildCardSupport(boolean type, boolean slot,
            boolean port, boolean groupId) {
        super.setWildCardSupport(type, slot, port);
        grpIdSupportsWildcards = groupId;
    }

    /**
     * Enables the combos other than shelf and rebuilds the whole chain. If the model then holds no
     * status data, it disables those combos and the retrieve button again.
     */
    @Override
    public void refresh() {
        if (eqpModel != null && otnStatusModel != null) {
            setCombos(true);
            setShelves();
            if (otnStatusModel.getStatusData().isEmpty()) {
                setCombos(false);
            }

        }
    }

    /**
     * The shelf combo is left alone in both directions. The retrieve button is only disabled here;
     * it is enabled again through setRetrievedBtnEnabled in actionPerformed.
     */
    private void setCombos(boolean state) {
        int count = comboBoxArray.length;
        if (!state) {
            retrieveBtn.setEnabled(false);
        }
        for (int i = 0; i < count; i++) {
            if (i != indexOf(SHELF)) {
                comboBoxArray[i].setEnabled(state);
            }
        }
    }

    private void setSupportedServiceTypes() {
        // validateTypeEntry compares these keys with fac.getRate().getKey(), so only facilities at
        // these three rates pass the type check.
        String[] otnStatusSupportedTypes = {"ODUCTP", "ODUTTP", "TCMTTP"};
        String[] rateList = otnStatusSupportedTypes;
        if (rateList != null && rateList.length > 0) {
            supportedTypes = rateList;
            setSupportedTypes(supportedTypes);
        } else {
            setSupportedTypes(new Object[] { noValidFacAtAll });
        }
    }

    @Override
    public void dispose() {
        if (listenerList != null) {
            listenerList.clear();
            listenerList = null;
        }
        super.dispose();
    }

    /**
     * Set the Combo's for Shelf
     */
    @Override
    protected void setShelves() {
        // The listener is detached around refreshDisplayList so that any combo events raised while
        // the shelf list is rebuilt do not run actionPerformed.
        if ((getShelfSelector() != null) && (!hasNoFacilities())) {
            removeActionListenerFromAll(this);
            getShelfSelector().setSupportsAllShelves(true);
            getShelfSelector().refreshDisplayList();
            addActionListenerToAll(this);
        }

        // Runs even when the shelf list was not refreshed, so the lower combos are always rebuilt
        // from the current selections.
        setSlots();
    }

    /**
     * Set Slots for a Shelf
     */
    @Override
    protected void setSlots() {
        // Slots are collected only when a specific shelf is chosen and the group id is "All". In
        // every other case the slot combo is disabled and holds nothing but wildcards. setGroupId
        // applies the mirror rule, so only one of the two narrows at a time.
        final Object currentShelf = getSelectedValue(SHELF);
        Object currentSlot = getSelectedValue(SLOT);
        final Object currentGrpId = getSelectedValue(GROUPID);
        final int shelf = getSelectedShelf();

        Collection<OTNProtStatusChannel> channelData;
        OTNProtStatusChannel channel;
        final TreeSet<String> slots = new TreeSet<>(
                new SlotComparator());

        if (null != currentShelf && null != currentGrpId
                && !"All".equals(currentShelf.toString())
                && "All".equals(currentGrpId)) {

            channelData = otnStatusModel.getData();
            for (final Iterator itcd = channelData.iterator(); itcd.hasNext();) {

                channel = (OTNProtStatusChannel) itcd.next();

                // A shelf string that is not numeric makes Integer.parseInt throw here, outside
                // the try, so the exception propagates. Example: with shelf 2 selected, rows whose
                // shelf is "2" and whose slots are "10" and "3" yield slots ordered by
                // SlotComparator.
                if (((channel != null) && (channel.getShelf() != null))
                        && (shelf == Integer.parseInt(channel.getShelf()))) {
                    try {
                        slots.add(channel.getSlot());
                    } catch (final NumberFormatException ne) {
                        continue;
                    }
                }
            }
            setEnabledCombo(indexOf(SLOT), true);
        } else {
            setEnabledCombo(indexOf(SLOT), false);
        }
        Object[] comboArray = slots.toArray();

        // With wildcards on, the selection becomes the first element of the merged array, so the
        // slot chosen earlier is not kept.
        if (slotSupportsWildcards) {
            comboArray = mergeLists(getSlotWildCards(), comboArray);
            currentSlot = comboArray[0];
        }

        // The listener is detached so that setValue and setSelection do not fire actionPerformed
        // and restart the cascade partway through.
        removeActionListenerFromAll(this);
        setValue(SLOT, comboArray);
        setSelection(SLOT, currentSlot);
        addActionListenerToAll(this);
        // Continues the chain, so a shelf change also rebuilds port, type and group id.
        setPort();
    }

    /**
     * Scans every model row and compares its facility with equals, returning true on the first
     * match.
     */
    private boolean isFacPresentInData(final FacilityI tmpFac) {
        final Collection<OTNProtStatusChannel> fullData = otnStatusModel.getData();
        for (OTNProtStatusChannel data : fullData) {
            if (data.getFacility().equals(tmpFac)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Determines if a Slot entry is valid for this filter
     *
     * @param eqp
     *            EquipmentI object to validate
     * @param fac
     *            FacilityI object to validate
     * @param selectedType
     *            The type that has been selected
     * @return True if type wildcards are supported and "All" is selected
     */
    @Override
    public boolean validateSlotEntry(final EquipmentI eqp, final FacilityI fac,
            final Object selectedType) {
        if (typeSupportsWildcards && "All".equals(selectedType)) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean validatePortEntry(EquipmentI eqp, FacilityI fac, Object selectedType) {
        return validateSlotEntry(eqp, fac, selectedType);
    }

    /**
     * Determines if a Type entry is valid for this filter
     *
     * @param fac
     *            FacilityI object to validate
     * @return True if the Type requirements have been met
     */
    @Override
    protected boolean validateTypeEntry(final FacilityI fac) {
        // A null facility or rate is rejected. A null supportedTypes accepts every rate. Otherwise
        // the rate key must match a supported type exactly, so "ODUCTP" passes and a key differing
        // only in case does not.
        if (fac == null || fac.getRate() == null) {
            return false;
        } else {
            if (supportedTypes == null) {
                return true;
            } else {
                for (int i = 0; i < supportedTypes.length; i++) {
                    if (supportedTypes[i].toString()
                            .equals(fac.getRate().getKey())) {
                        return true;
                    }
                }
            }

        }

        return false;
    }

    /**
     * The TreeSet removes duplicates and sorts the names. As a side effect, each accepted rate is
     * recorded in facRate_Types_map so that a selected name can be mapped back to its
     * FacilityRateI.
     */
    @Override
    protected List<String> getSupportedTypes(
            final Collection<FacilityI> facs) {
        final TreeSet<String> typeList = new TreeSet<>();
        for (final FacilityI fac : facs) {
            if ((fac != null) && validateTypeEntry(fac)) {
                typeList.add(fac.getRate().toString());
                facRate_Types_map.put(fac.getRate().toString(), fac.getRate());
            }
        }

        return new ArrayList<>(typeList);
    }

    /**
     * Works like the facility overload but reads each channel's facility; the flag only tells the
     * two overloads apart.
     */
    protected List<String> getSupportedTypes(final Collection<OTNProtStatusChannel> fullData,
            boolean flag) {
        final TreeSet<String> typeList = new TreeSet<>();
        for (final OTNProtStatusChannel data : fullData) {
            if ((data != null) && validateTypeEntry(data.getFacility())) {
                typeList.add(data.getFacility().getRate().toString());
                facRate_Types_map.put(data.getFacility().getRate().toString(),
                        data.getFacility().getRate());
            }
        }

        return new ArrayList<>(typeList);
    }

    @Override
    public FacilityRateI getSelectedType() {
        if (getSelectedValue(TYPE) != null) {
            return facRate_Types_map.get(getSelectedValue(TYPE));
        }
        return null;
    }

    public String getSelectedTypeStr() {
        final Object type = getSelectedValue(TYPE);
        if (type != null) {
            return type.toString();
        } else {
            return "";
        }
    }

    @Override
    public String getSelectedShelfStr() {
        // getSelectedShelf returns an int, so this always yields digits and never the empty string
        // that the other string getters return.
        return Integer.toString(getSelectedShelf());
    }

    @Override
    public String getSelectedSlotStr() {
        final Object slot = getSelectedValue(SLOT);
        if (slot != null) {
            return slot.toString();
        } else {
            return "";
        }
    }

    @Override
    public String getSelectedPortStr() {
        final Object port = getSelectedValue(PORT);
        if (port != null) {
            return port.toString();
        } else {
            return "";
        }
    }

    public String getSelectedGrpIDStr() {
        final Object grpID = getSelectedValue(GROUPID);
        if (grpID != null) {
            return grpID.toString();
        } else {
            return "";
        }
    }

    /**
     * Null and duplicate listeners are ignored, so each listener is notified at most once per
     * event.
     */
    public void add(final ActionListener aListener) {
        if ((aListener != null) && !(listenerList.contains(aListener))) {
            listenerList.addElement(aListener);
        }
    }

    public void remove(final ActionListener aListener) {
        // Vector.removeElement does nothing if the listener is absent.
        listenerList.removeElement(aListener);
    }

    protected void fireFilterChanged(final ActionEvent event) {
        // Iterating over a copy lets a listener add or remove listeners during dispatch without a
        // ConcurrentModificationException. Catching RuntimeException per listener means one
        // failing listener does not stop the others.
        final ArrayList<ActionListener> listeners = new ArrayList<>(
                listenerList);

        for (final ActionListener listener : listeners) {
            try {
                listener.actionPerformed(event);
            } catch (final RuntimeException t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * setShelves already chains into setSlots and setPort, so the slot, port, type and group id
     * combos are rebuilt more than once here.
     */
    public void setValues() {
        setShelves();
        setSlots();
        setPort();
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if ((eqpModel != null) && (!hasNoFacilities())) {
            if (e.getSource() instanceof javax.swing.JComboBox) {
                // External listeners run before the downstream combos are rebuilt, so at that
                // moment they see the old values below the changed combo.
                fireFilterChanged(e);
                if (e.getSource() instanceof javax.swing.JComboBox) {
                    final JComboBox box = (JComboBox) e.getSource();
                    final String boxName = box.getName();
                    // Each branch rebuilds only the combos below the changed one: shelf restarts
                    // at slots, slot at ports, port at schemes, type at group ids. A group id
                    // change only notifies listeners.
                    if (SHELF.equals(boxName)) {
                        setSlots();
                    } else if (SLOT.equals(boxName)) {
                        setPort();
                    } else if (PORT.equals(boxName)) {
                        setScheme();
                    } else if (TYPE.equals(boxName)) {
                        setGroupId();
                    }

                }
                // The cast assumes the shelf combo holds MemberShelf values. The button is enabled
                // only while the selected shelf reports itself available.
                super.setRetrievedBtnEnabled((getSelectedValue(SHELF) != null)
                        && ((MemberShelf) getSelectedValue(SHELF)).isAvailable());
            }
        }
    }

    @Override
    public Id getId() {
        // Builds a dash-separated string that starts with the type: its key for a ConstantI,
        // otherwise its toString. A null type appends the text "null", because
        // StringBuffer.append(Object) writes that for null.
        final StringBuffer nums = new StringBuffer();
        final int shelf = getSelectedShelf();
        final Object portObj = getSelectedValue(PORT);
        String slot = getSelectedSlotStr();
        VikingId tempVikingId = new VikingId(slot, false, true);
        Object type = getSelectedValue(TYPE);
        if (type instanceof ConstantI) {
            type = ((ConstantI) type).getKey();
        } else if (type != null) {
            type = type.toString();
        }

        nums.append(type);
        nums.append("-");

        // The port's own id is used only when the port entry is a PortWrapper and the selected
        // slot carries no HLink id. The shelf is added only when the port id has no HLink; with an
        // HLink, its TL1 form is added last after a cast to Id.
        if (portObj instanceof PortWrapper && tempVikingId.getHLinkId() == null) {
            final IdI id = ((PortWrapper) portObj).getPortId();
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
            // Example: type ODUCTP, shelf 1, slot "All" gives "ODUCTP-1-All", and the port is left
            // out.
            if ("All".equalsIgnoreCase(slot)) {
                nums.append(shelf).append("-");
                nums.append(slot);
            } else {
                tempVikingId = new VikingId(slot, false, true);
                // When the slot string parses to an HLink id, the slot comes from that id and the
                // shelf number is left out. Otherwise, shelf 1, slot "5" and port "2" give
                // "ODUCTP-1-5-2".
                if (tempVikingId.getHLinkId() != null) {
                    /* slot holds an HLink id */
                    nums.append(tempVikingId.getSlot()).append("-");
                    /* Grab the Port from the combo */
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
        // Ports are collected only for a specific slot on the selected shelf; a null or "All" slot
        // disables the port combo. Rows are matched by comparing the slot strings exactly.
        final Object currentSlot = getSelectedValue(SLOT);
        Object currentPort = getSelectedValue(PORT);
        final int shelf = getSelectedShelf();
        Collection<OTNProtStatusChannel> channelData;
        OTNProtStatusChannel channel;
        final TreeSet<String> ports = new TreeSet<>(
                new SlotComparator());

        if (null != currentSlot && !"All".equals(currentSlot)) {

            channelData = otnStatusModel.getData();

            for (final Iterator itcd = channelData.iterator(); itcd.hasNext();) {

                channel = (OTNProtStatusChannel) itcd.next();
                if (((channel != null) && (channel.getShelf() != null))
                        && (shelf == Integer.parseInt(channel.getShelf()))
                        && (channel.getSlot() != null)
                        && channel.getSlot().equals(currentSlot.toString())) {
                    try {
                        ports.add(channel.getPort());
                    } catch (final NumberFormatException ne) {
                        continue;
                    }
                }
            }
            setEnabledCombo(indexOf(PORT), true);
        } else {
            setEnabledCombo(indexOf(PORT), false);
        }

        Object[] comboArray = ports.toArray();

        // As with slots, wildcards reset the selection to the first merged entry.
        if (portSupportsWildcards) {
            comboArray = mergeLists(getPortWildCards(), comboArray);
            currentPort = comboArray[0];
        }
        removeActionListenerFromAll(this);
        setValue(PORT, comboArray);
        setSelection(PORT, currentPort);
        addActionListenerToAll(this);
        // Continues the chain into the type combo.
        setScheme();
    }

    /**
     * Fills the TYPE combo with scheme keys, taken from the narrowest choice that is not "All". A
     * specific port matches shelf, slot and port; a specific slot matches shelf and slot; a
     * specific shelf matches shelf only; otherwise every row with a scheme is used. If shelf, slot
     * or port is null, nothing is rebuilt and setGroupId is not reached.
     */
    private void setScheme() {
        final Object currentShelf = getSelectedValue(SHELF);
        final Object currentSlot = getSelectedValue(SLOT);
        final Object currentPort = getSelectedValue(PORT);
        Object currentScheme = getSelectedValue(TYPE);
        final int shelf = getSelectedShelf();

        Collection<OTNProtStatusChannel> channelData;
        OTNProtStatusChannel channel;

        if (currentShelf != null && currentSlot != null && currentPort != null) {
            final TreeSet<String> schemes = new TreeSet<>();

            channelData = otnStatusModel.getData();

            // Example: shelf 1, slot "5" and port "All" take the second branch, gathering the
            // scheme keys of every row on slot 5 of shelf 1.
            if (!"All".equals(currentPort)) {
                for (final Iterator itcd = channelData.iterator(); itcd
                        .hasNext();) {

                    channel = (OTNProtStatusChannel) itcd.next();
                    if (((channel != null) && (channel.getShelf() != null))
                            && (shelf == Integer.parseInt(channel.getShelf()))
                            && (channel.getSlot() != null)
                            && channel.getSlot()
                                    .equals(currentSlot.toString())
                            && (channel.getPort() != null) && channel
                                    .getPort().equals(currentPort.toString())
                            && (channel.getScheme() != null)) {
                        try {
                            // Channels with a null scheme are skipped here, as in the
                            // all-channels branch.
                            schemes.add(channel.getScheme().getKey());
                        } catch (final NumberFormatException ne) {
                            continue;
                        }
                    }
                }
            } else if (!"All".equals(currentSlot)) {
                for (final Iterator itcd = channelData.iterator(); itcd
                        .hasNext();) {

                    channel = (OTNProtStatusChannel) itcd.next();
                    if (((channel != null) && (channel.getShelf() != null))
                            && (shelf == Integer.parseInt(channel.getShelf()))
                            && (channel.getSlot() != null)
                            && channel.getSlot()
                                    .equals(currentSlot.toString())
                            && (channel.getScheme() != null)) {
                        try {
                            schemes.add(channel.getScheme().getKey());
                        } catch (final NumberFormatException ne) {
                            continue;
                        }
                    }
                }
            } else if (!"All".equals(currentShelf.toString())) {
                for (final Iterator itcd = channelData.iterator(); itcd
                        .hasNext();) {

                    channel = (OTNProtStatusChannel) itcd.next();
                    if (((channel != null) && (channel.getShelf() != null))
                            && (shelf == Integer
                                    .parseInt(channel.getShelf()))
                            && (channel.getScheme() != null)) {
                        try {
                            schemes.add(channel.getScheme().getKey());
                        } catch (final NumberFormatException ne) {
                            continue;
                        }
                    }
                }
            } else {
                for (final Iterator itcd = channelData.iterator(); itcd
                        .hasNext();) {

                    channel = (OTNProtStatusChannel) itcd.next();
                    if ((channel != null) && (channel.getScheme() != null)) {
                        try {
                            schemes.add(channel.getScheme().getKey());
                        } catch (final NumberFormatException ne) {
                            continue;
                        }
                    }
                }
            }

            // The TreeSet removes duplicate keys and sorts the rest in natural string order,
            // without SlotComparator.
            Object[] comboArray = schemes.toArray();
            if (typeSupportsWildcards) {
                comboArray = mergeLists(getTypeWildCards(), comboArray);
                // Unlike the slot and port steps, an existing type selection is kept; the first
                // merged entry is used only when nothing was selected.
                if (currentScheme == null) {
                    currentScheme = comboArray[0];
                }
            }
            removeActionListenerFromAll(this);
            setValue(TYPE, comboArray);
            setSelection(TYPE, currentScheme);
            addActionListenerToAll(this);
            setGroupId();
        }
    }

    /**
     * Group ids are collected only when a specific shelf is chosen, the slot is "All" and a
     * specific scheme is selected. Rows must match the shelf and have a scheme key equal to that
     * scheme's string. If shelf, slot or scheme is null, the combo is left untouched.
     */
    private void setGroupId() {
        final Object currentShelf = getSelectedValue(SHELF);
        final Object currentSlot = getSelectedValue(SLOT);
        final Object currentScheme = getSelectedValue(TYPE);
        Object currentGrpId = getSelectedValue(GROUPID);
        final int shelf = getSelectedShelf();
        Collection<OTNProtStatusChannel> channelData;
        OTNProtStatusChannel channel;

        if (null != currentShelf && null != currentSlot
                && null != currentScheme) {

            final TreeSet<String> grpIds = new TreeSet<>(
                    new SlotComparator());

            if (!"All".equals(currentShelf.toString())
                    && "All".equals(currentSlot) && !"All".equals(currentScheme)) {

                channelData = otnStatusModel.getData();
                for (final Iterator itcd = channelData.iterator(); itcd
                        .hasNext();) {

                    channel = (OTNProtStatusChannel) itcd.next();
                    if (((channel != null) && (channel.getShelf() != null))
                            && (shelf == Integer.parseInt(channel.getShelf())
                                    && (channel.getScheme() != null))
                            && (channel.getScheme().getKey()
                                    .equals(currentScheme.toString()))) {
                        try {
                            grpIds.add(channel.getProtectionGroupId());
                        } catch (final NumberFormatException ne) {
                            continue;
                        }
                    }
                }
                setEnabledCombo(indexOf(GROUPID), true);
            } else {
                setEnabledCombo(indexOf(GROUPID), false);
            }

            Object[] comboArray = grpIds.toArray();

            // As with slots and ports, wildcards reset the selection to the first merged entry, so
            // the previous group id is dropped.
            if (grpIdSupportsWildcards) {
                comboArray = mergeLists(getGrpIdWildCards(), comboArray);
                currentGrpId = comboArray[0];
            }

            removeActionListenerFromAll(this);
            setValue(GROUPID, comboArray);
            setSelection(GROUPID, currentGrpId);
            addActionListenerToAll(this);
        }
    }

    /**
     * Reuses the port wildcard list; an override can give group ids their own.
     */
    protected Object[] getGrpIdWildCards() {
        return getPortWildCards();
    }
}

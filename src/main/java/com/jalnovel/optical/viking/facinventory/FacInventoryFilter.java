/*
 * Drives a Swing filter whose type, slot and port combo boxes list only facilities whose rate is
 * supported for one service type, and builds a VikingId from the current selection. A combo box
 * change goes through actionPerformed, which first notifies the listeners registered here, then
 * lets the superclass react, then enables the retrieve button only for an available shelf.
 * setSlots rebuilds the slot list and then calls setPort, which rebuilds the port list. Each
 * rebuild detaches this listener while it replaces values, so filling a combo box does not start
 * another refresh or event. The rebuilds share state with the superclass: supportedTypes, the
 * wildcard flags and isOOSEquipmentSupported.
 */
package com.jalnovel.optical.viking.facinventory;

import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.FacilityTypeFilter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;

/**
 * FacInventoryFilter shares all its components with it's super class.
 */
public class FacInventoryFilter extends FacilityTypeFilter {

    private static final long serialVersionUID = 1L;

    /**
     * The list of listeners on the filter so they can be notified.
     */
    private Vector<ActionListener> listenerList = new Vector<ActionListener>();

    /** Service type represents a service filter facInv involves */
    private final String SERVICE_TYPE;

    /**
     * Model behind every lookup; setSupportedServiceTypes, setSlots and getSlotList callers cast
     * it to EquipmentModel to reach its adapter, and a null value makes actionPerformed ignore
     * every event.
     */
    private EquipmentModelI eqpModel;
    
    /**
     * Substring searched for in an equipment's toString() to pick out cards whose slot is split
     * into sub slots, which are then listed as "slot-subslot".
     */
    private final String ppc6card = "PPC6";

    /**
     * Creates an instance of EquipmentFilter validation for the id. Invalid facilities will be
     * hidden.
     *
     * @param equipmentModel
     *            the equipment model to operate with
     * @param shelfMode
     *            the mode of the shelf container
     * @param sapModel
     *            the Viking instance passed to the super class.
     * @param serviceType
     *            the service type to filter facilities.
     */
    public FacInventoryFilter(final EquipmentModelI equipmentModel, final ShelfOperationMode shelfMode,
            final Viking sapModel, final String serviceType) {
        // Unlike the other constructor, this one leaves wildcard support, the supported rate list,
        // out-of-service handling and the retrieve button at whatever the superclass sets.
        super(equipmentModel, shelfMode, sapModel, null);
        SERVICE_TYPE = serviceType;
        eqpModel = equipmentModel;
    }

    /**
     * Creates an instance of EquipmentFilter with specific action listener in add to internal one
     *
     * @param equipmentModel
     *            the equipment model to operate with
     * @param shelfMode
     *            the mode of the shelf container
     * @param action
     *            the action added to the retrieve button
     * @param sapModel
     *            the Viking instance passed to the super class.
     * @param serviceType
     *            the service type to filter facilities.
     */
    public FacInventoryFilter(final EquipmentModelI equipmentModel, final ShelfOperationMode shelfMode,
            final Action action, final Viking sapModel, final String serviceType) {
        super(equipmentModel, shelfMode, sapModel, null);
        SERVICE_TYPE = serviceType;
        setWildCardSupport(false, true, true);
        // eqpModel must be assigned before the next call, because setSupportedServiceTypes casts
        // it and asks its adapter for rates.
        eqpModel = equipmentModel;
        // The rates loaded here are the list that validateTypeEntry checks each facility against.
        setSupportedServiceTypes(SERVICE_TYPE);
        // Lets setSlots list slots whose equipment is not in service.
        setOOSEquipmentSupported(true);
        // The supplied action is registered on retrieveBtn, whose enabled state actionPerformed
        // then keeps in step with the selected shelf.
        retrieveBtn.addActionListener(action);
    }

    /**
     * populate supported service types for equipment filter with the rates correlated with the
     * input {@code serviceType}
     *
     * @param serviceType
     *            service type
     */
    private void setSupportedServiceTypes(final String serviceType) {

        // Throws ClassCastException if the model is not an EquipmentModel.
        final Collection rateList = ((EquipmentModel) eqpModel).getAdapter().getSupportedRatesForServiceType(
                serviceType);

        // Only a non-empty result is stored in supportedTypes; otherwise the combo box gets the
        // single noValidFacAtAll entry, and supportedTypes is not assigned here.
        if ((rateList != null) && (rateList.size() > 0)) {
            supportedTypes = rateList.toArray();
            setSupportedTypes(supportedTypes);
        }
        else {
            setSupportedTypes(new Object[] { noValidFacAtAll });
        }
    }

    @Override
    public void dispose() {
        // The null check makes a second dispose call do nothing; listeners are dropped before the
        // superclass releases its own resources.
        if (listenerList != null) {
            listenerList.clear();
            listenerList = null;
        }
        super.dispose();
    }

    /**
     * Add an action listener to be notified when an attribute of this filter gets changed.
     *
     * @param aListener
     *            the action listener.
     */
    public void add(final ActionListener aListener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // event.
        if ((aListener != null) && !listenerList.contains(aListener)) {
            listenerList.addElement(aListener);
        }
    }

    /**
     * Remove an action listener.
     *
     * @param aListener
     *            the action listener.
     */
    public void remove(final ActionListener aListener) {
        // Removing a listener that was never added leaves the list unchanged.
        listenerList.removeElement(aListener);
    }

    /**
     * Fire an event to all listeners.
     *
     * @param event
     *            the action event to fire
     */
    protected void fireFilterChanged(final ActionEvent event) {
        // Iterating over a copy lets a listener add or remove listeners during dispatch without a
        // ConcurrentModificationException from the Vector.
        final ArrayList<ActionListener> listeners = new ArrayList<ActionListener>(listenerList);

        for (final ActionListener listener : listeners) {
            // A RuntimeException from one listener is printed and skipped, so the listeners after
            // it are still notified.
            try {
                listener.actionPerformed(event);
            }
            catch (final RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if ((eqpModel == null) || hasNoFacilities()) {
            return;
        }
        else {
            // Only combo box changes are handled here; events from other sources are ignored by
            // this method.
            if (e.getSource() instanceof JComboBox) {
                // fire facility filter changed event
                fireFilterChanged(e);

                super.actionPerformed(e);
                
                // Casts the selected shelf to MemberShelf; the button stays disabled when no shelf
                // is selected or the selected shelf is not available.
                super.setRetrievedBtnEnabled(getSelectedValue(SHELF) != null
                        && ((MemberShelf) getSelectedValue(SHELF)).isAvailable());
            }
        }

    }

    @Override
    protected boolean validateTypeEntry(final FacilityI fac) {

        // A facility passes only if its rate key equals the toString() of some supported type; for
        // example, rate key "X" passes only when a supportedTypes entry prints as "X".
        if ((fac == null) || (fac.getRate() == null)) {
            return false;
        }

        // With no supported types loaded, every facility is rejected.
        if (supportedTypes == null) {
            return false;
        }

        int i;

        for (i = 0; i < supportedTypes.length; i++) {
            if (supportedTypes[i].toString().equals(fac.getRate().getKey())) {
                return true;
            }
        }
        return false;
    }


    
    @Override
    public Id getId() {
        final StringBuffer nums = new StringBuffer();
        final int shelf = getSelectedShelf();
        final Object portObj = getSelectedValue(PORT);
        String slot = getSelectedSlotStr();
        // Parsed from the slot text only to learn whether the selected slot carries an HLink id.
        VikingId tempVikingId = new VikingId(slot, false, true);
        Object type = getSelectedValue(TYPE);

        // A ConstantI type is written by its key; any other non-null type is written by its text.
        if (type instanceof ConstantI) {
            type = ((ConstantI) type).getKey();
        }
        else if (type != null) {
            type = type.toString();
        }

        nums.append(type);
        nums.append("-");
        
        // Port branch builds type-shelf-slot-[subslot-]port[-hlink]; for type T, shelf 1, slot 3,
        // sub slot 0 and port 2 this gives "T-1-3-2", and sub slot 4 gives "T-1-3-4-2".
        if ((portObj instanceof PortWrapper)&& tempVikingId.getHLinkId() == null) {
            final IdI id = ((PortWrapper) portObj).getPortId();

            // A port id with an HLink omits the shelf and adds the HLink TL1 text after the port
            // instead.
            if (id.getHLinkId() == null) {
                nums.append(id.getShelfId()).append("-");
            }
            
            nums.append(id.getSlot()).append("-");
            final int sNum = id.getSubSlotForRelease11AndAbove();
            // A sub slot of 0 is treated as absent and left out.
            if(sNum != 0){
                nums.append(sNum).append("-");           
            }
            nums.append(id.getPort());
            if(id.getHLinkId() != null){
                nums.append("-");
                // Assumes the port id is an Id, since getHLinkTL1 is only reached through that
                // cast.
                nums.append(((Id) id).getHLinkTL1());
            }

        }

        else {
            // Without a port object, the string forms are used: an "All" slot gives "T-1-All", an
            // HLink slot gives "T-slot-port" with no shelf, and any other slot gives "T-1-3-2".
            slot = getSelectedSlotStr();
            if ("All".equalsIgnoreCase(slot)) {
                

                nums.append(shelf).append("-");
                nums.append(slot);
            }
            else {
                tempVikingId = new VikingId(slot, false, true);
                if(tempVikingId.getHLinkId() != null){
                    nums.append(tempVikingId.getSlot()).append("-");
                    nums.append(getSelectedPortStr());
                }
                else{
                  
                    nums.append(shelf).append("-");
                    nums.append(slot).append("-");
                    nums.append(getSelectedPortStr());
                }
            }
        }

        // Parsed with the same two flags as tempVikingId above.
        return new VikingId(nums.toString(), false, true);
    }


    
    @Override
    protected void setSlots() {
        // With no facilities, the slot list is not rebuilt and the port list is still refreshed.
        if (hasNoFacilities()) {
            setPort();
            return;
        }

        final Object currentType = getSelectedValue(TYPE);
        final Object currentSlot = getSelectedValue(SLOT);
        final int shelf = getSelectedShelf();

        /*
         * Build the slot combo box contents: unless the selected type is "All", collect the slots
         * holding facilities of the selected type. Wild cards are prepended when supported.
         */

        final List<Integer> slotList = ((EquipmentModel) eqpModel).getAdapter().getSlotList(shelf);
        // A null slot list leaves this empty, so the combo box gets only wildcards, if any.
        final ArrayList<Integer> _SLOTS = new ArrayList<Integer>();

        if (slotList != null) {
            for (final Integer i : slotList) {
                _SLOTS.add(i);
            }
        }

        // The SlotComparator keeps the ids sorted and merges ids it treats as equal, so one slot
        // reached through several cards or facilities appears once.
        final TreeSet<Id> slots = new TreeSet<Id>(new SlotComparator());

        Id idToAdd = null;

        // When the type is "All", no concrete slots are gathered.
        if (!"All".equals(currentType)) {
            for (final Integer slotCount : _SLOTS) {

                boolean mainSlotAdded = false;
                final EquipmentI[] slotEqp = eqpModel.getEquipmentforSlot(new VikingId(slotCount.intValue(), shelf, true));

                for (int eqpCount = 0; eqpCount < slotEqp.length; eqpCount++) {
                    final EquipmentI tmpEqp = slotEqp[eqpCount];


                    // PPC6 equipment: list each sub slot as "slot-subslot"
                    if (tmpEqp.toString().contains(ppc6card)){
                            // For a PPC6 card, the equipment returned for the slot number is
                            // treated as its sub slot cards; each facility that passes
                            // validateSlotEntry adds an id such as "5-2" for slot 5, sub slot 2.
                            final EquipmentI[] subslotarray = eqpModel.getEquipment(slotCount);
                            
                            for(int i =0;i<subslotarray.length;i++){
                                // The in-service and remote checks use the outer card tmpEqp,
                                // while the facility capacity check uses the sub slot card.
                                if ((subslotarray[i].getType().getMaxNumberOfFacilities() > 0)
                                        && (isOOSEquipmentSupported || tmpEqp.getPrimaryState().isInService()) && !mainSlotAdded && !tmpEqp.getType().isRemote()) {
                             final FacilityI[] facList = subslotarray[i].getFacilities();
    
                                for (int facCount = 0; facCount < facList.length; facCount++) {
                                    final FacilityI tmpFac = facList[facCount];
                                    if (validateSlotEntry(subslotarray[i], tmpFac, currentType)) {

                                        final int subSlot = tmpFac.getId().getSubSlotForRelease11AndAbove();
                                        idToAdd = (Id) VikingId.getSlotId(tmpFac.getId());
                                        // Turning the shelf off before toString() keeps the shelf
                                        // out of the "slot-subslot" text built next.
                                        idToAdd.setDisplayShelfID(false);
                                        final Id id = new Id(idToAdd.toString().concat("-").concat(Integer.toString(subSlot)));
                                        slots.add(id);
                                           }
                                }
                          }
                        }
                                            
                        // Marks the slot as handled even when no sub slot was added, so later
                        // non-remote equipment in the same slot adds nothing.
                        mainSlotAdded = true;
                     }
                                          
                    else {
                        
                        if ((tmpEqp.getType().getMaxNumberOfFacilities() > 0)
                                && (isOOSEquipmentSupported || tmpEqp.getPrimaryState().isInService())) {

                            // A non-remote card adds its slot once, on the first facility that
                            // passes validation, and then stops scanning.
                            if (!mainSlotAdded && !tmpEqp.getType().isRemote()) {
                                final FacilityI[] facList = tmpEqp.getFacilities();

                                for (int facCount = 0; facCount < facList.length; facCount++) {
                                    final FacilityI tmpFac = facList[facCount];

                                    if (validateSlotEntry(tmpEqp, tmpFac, currentType)) {
                                        idToAdd = (Id) VikingId.getSlotId(tmpFac.getId());
                                        idToAdd.setDisplayShelfID(false);
                                        slots.add(idToAdd);
                                        mainSlotAdded = true;
                                        break;
                                    }
                                }
                            }

                            // Remote equipment takes its slot id from the equipment rather than
                            // the facility and is checked even after the main slot was added; the
                            // TreeSet absorbs any duplicate.
                            if (tmpEqp.getType().isRemote()) {
                                final FacilityI[] facList = tmpEqp.getFacilities();

                                for (int facCount = 0; facCount < facList.length; facCount++) {
                                    if (validateSlotEntry(tmpEqp, facList[facCount], currentType)) {
                                        idToAdd = (Id) VikingId.getSlotId(tmpEqp.getId());
                                        idToAdd.setDisplayShelfID(false);
                                        slots.add(idToAdd);
                                        break;
                                    }
                                }
                            }
                        }
                   }
                }            }
        }

        Object[] comboArray = slots.toArray();

        if (slotSupportsWildcards) {
            comboArray = mergeLists(getSlotWildCards(), comboArray);
        }

        // Detaching this listener keeps setValue and setSelection from calling actionPerformed and
        // firing filter events. The previous slot is restored before reattaching, and setPort then
        // runs for the restored slot.
        removeActionListenerFromAll(this); // disable listener
        setValue(SLOT, comboArray);
        setSelection(SLOT, currentSlot);
        addActionListenerToAll(this); // re-enable listener
        setPort();
    }
    
    @Override
    protected void setPort() {
        if (hasNoFacilities()) {
            return;
        }

        final Object currentSlot = getSelectedValue(SLOT);
        final int shelf = getSelectedShelf();
        final Object currentPort = getSelectedValue(PORT);
        VikingId hlinkIdWithShelfandSlot = null;
        final TreeSet<PortWrapper> ports = new TreeSet<PortWrapper>(new SlotComparator());
        // For an "All" slot the port list holds only wildcards, if any.
        if (!"All".equals(currentSlot)) {
            final Id slotId = (Id) currentSlot;

            // An HLink slot is looked up by its full id text, and its facilities are filtered
            // through validatePortEntry against the selected type.
            if (currentSlot != null && ((Id) currentSlot).getHLinkId() != null) {
                hlinkIdWithShelfandSlot = new VikingId(slotId.getId(), false, true);
                final EquipmentI eqp = eqpModel.findEquipment(hlinkIdWithShelfandSlot);
                if (eqp == null) {
                    Context.logError(getClass().toString() + " Unable to find equipment for slot "
                            + slotId.toString());
                    // Returning here leaves the port combo box with its previous contents.
                    return;
                }
                final FacilityI[] facList = eqpModel.getFacilityModel().getFacilities(hlinkIdWithShelfandSlot);
                if (facList != null) {
                    for (int facCount = 0; facCount < facList.length; facCount++) {
                        if (validatePortEntry(eqp, facList[facCount], getSelectedValue(TYPE))) {
                            ports.add(new PortWrapper(facList[facCount].getId()));
                        }
                    }
                }
            }
            if (currentSlot instanceof Id && ((Id) currentSlot).getHLinkId() == null) {

                final Object currentType = getSelectedValue(TYPE);
                final VikingId idWithShelfandSlot = new VikingId(slotId.getSlot(), shelf, true);
                EquipmentI eqp = null;
                final EquipmentI [] tmp = eqpModel.getEquipmentforSlot(idWithShelfandSlot);
                boolean ppc6cards=false;
                // Whether the slot holds PPC6 cards is decided from the first element for every
                // pass. For PPC6 cards, eqp becomes the card whose "slot-subslot" text matches the
                // selected slot, such as "5-2". Otherwise eqp ends as the last equipment in the
                // array.
                for(int i = 0; i< tmp.length; i++){
                    if (tmp[0].toString().contains(ppc6card)){
                        

                        final int tmpslot = tmp[i].getId().getSlot();
                        final int tmpSubslot =tmp[i].getId().getSubSlotForRelease11AndAbove();

                        if (((tmpslot + "-" + tmpSubslot).toString()).equals(currentSlot.toString())){
                            eqp = tmp[i];
                            ppc6cards=true;
                        }
                    }
                    else{
                        eqp = tmp[i];
                    }

                }
                // An empty equipment array, or a PPC6 slot with no matching sub slot, logs an
                // error and leaves the port combo box unchanged.
                if (null == eqp) {
                    Context.logError(getClass().toString() + " Unable to find equipment for slot "
                            + slotId.toString());
                    return;
                }
                // Facilities are fetched for the whole slot, so for PPC6 cards they are narrowed
                // below to the chosen sub slot.
                final FacilityI[] facList = eqpModel.getFacilityModel().getFacilities(idWithShelfandSlot);
                if (facList != null) {
                    if (ppc6cards) {
                        for (int facCount = 0; facCount < facList.length; facCount++) {
                            // Only facilities in the same sub slot as the chosen card become
                            // ports.
                            if (validatePortEntry(eqp, facList[facCount], currentType)
                                    && (eqp.getId().getSubSlotForRelease11AndAbove() == facList[facCount].getId()
                                     .getSubSlotForRelease11AndAbove())) {
                                ports.add(new PortWrapper(facList[facCount].getId()));
                                                        
                            }            
                        }
                      }
                            
                    else{
                        for (int facCount = 0; facCount < facList.length; facCount++) {
                            if (validatePortEntry(eqp, facList[facCount], currentType)) {
                                ports.add(new PortWrapper(facList[facCount].getId()));
                                                        
                            }            
                        }
                     }   
                }
            }
        }
        Object[] comboArray = ports.toArray();

        // Add wild cards only for not DSMc board shelf.
        if (portSupportsWildcards && !isDsmEqpt()) {
            comboArray = mergeLists(getPortWildCards(), comboArray);
        }

        // The same detach, refill, restore and reattach order as in setSlots keeps this refresh
        // from firing events.
        removeActionListenerFromAll(this); // disable listener
        setValue(PORT, comboArray);
        setSelection(PORT, currentPort);
        addActionListenerToAll(this); // re-enable listener
    }
}

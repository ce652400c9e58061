/*
 * Keeps a row of combo boxes that pick facilities of the equipment model by type, shelf, slot and
 * port. refresh fills the type box from the model's facilities and then runs the cascade
 * setShelves, setSlots and setPort; each later box is narrowed by the selections before it. Each
 * box is rebuilt the same way: the selection is read, this listener is detached, the new values
 * are set, the old selection is restored and the listener is reattached. actionPerformed reruns
 * the cascade from the box that changed. Between start and stop, model events schedule refresh on
 * the Swing event thread, and the noFacilities flag that refresh sets makes the later steps do
 * nothing.
 */
package com.jalnovel.optical.viking.util;

import com.jalnovel.common.model.ModelListenerI;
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
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Filter panel that picks facilities of the equipment model by shelf, facility type, slot and
 * port; each combo box offers what the ones before it leave, and the panel follows the changes of
 * the model. Subclasses narrow the types and entries with the validate methods.
 */
public class FacilityTypeFilter extends ShelfSelectorFilterPanel implements ActionListener, UtilResource {

    private static final long serialVersionUID = 1L;

    public static final String SHELF = ShelfSelector.SHELF_STRING;
    public static final String TYPE = utilBundle.getStringSafely("FacilityTypeFilter.TYPE");
    public static final String SLOT = utilBundle.getStringSafely("FacilityTypeFilter.SLOT");
    public static final String SUBSLOT = utilBundle.getStringSafely("FacilityTypeFilter.SUBSLOT");
    public static final String PORT = utilBundle.getStringSafely("FacilityTypeFilter.PORT");
    public static final String SUBPORT = utilBundle.getStringSafely("FacilityTypeFilter.SUBPORT");

    /**
     * This one string is both the wildcard entry that the boxes show and the value that selections
     * are compared with; getId compares it ignoring case.
     */
    private static final String ALL = "All";

    /** Shown as the only type when the model holds no facility of a supported type. */
    protected static final String noValidFacAtAll = utilBundle.getStringSafely("FacilityTypeFilter.NO_FACILITY");

    protected EquipmentModelI eqpModel;

    /** The facility rate keys offered; null offers every rate. */
    protected Object[] supportedTypes = null;

    /**
     * When a flag is set, the matching getXWildCards entries are put ahead of that box's values
     * the next time the box is rebuilt, not at once.
     */
    protected boolean typeSupportsWildcards = false;
    protected boolean slotSupportsWildcards = false;
    protected boolean portSupportsWildcards = false;

    /** Whether facilities of out-of-service equipment are offered. */
    protected boolean isOOSEquipmentSupported = false;

    protected boolean isFullGatewaySupported = false;

    /**
     * Set on every refresh; while it is true, setSlots and setPort leave the boxes as they are,
     * actionPerformed ignores events and the retrieve button stays disabled.
     */
    private boolean noFacilities = false;

    private ModelListenerI modelListener = null;

    /**
     * A panel whose labels the subclass sets with init.
     */
    public FacilityTypeFilter(ShelfOperationMode mode, Viking viking) {
        // The shelf selector here includes every shelf.
        super(viking, new ShelfSelectorFilterI() {
            public boolean includeShelf(MemberShelf shelf) {
                return true;
            }
        });
    }

    /**
     * A panel with the shelf, type, slot and port combo boxes; the action, if any, runs on
     * retrieve.
     */
    public FacilityTypeFilter(EquipmentModelI model, ShelfOperationMode mode, Viking viking, Action action) {
        // The chained constructor sets up only the shelf selector; the model, boxes and listener
        // are added here.
        this(mode, viking);
        eqpModel = model;
        // actionPerformed tells the boxes apart by comparing their names with these same strings.
        init("", new String[] { SHELF, TYPE, SLOT, PORT }, true);
        addActionListenerToAll(this);
        if (action != null) {
            retrieveBtn.addActionListener(action);
        }
    }

    /**
     * A panel with the type, shelf, slot, sub-slot, port and sub-port combo boxes; the action, if
     * any, runs on retrieve.
     */
    public FacilityTypeFilter(Viking viking, EquipmentModelI model, Action action) {
        // No shelf operation mode is passed on for this layout.
        this(null, viking);
        eqpModel = model;
        init("", new String[] { TYPE, SHELF, SLOT, SUBSLOT, PORT, SUBPORT }, true);
        addActionListenerToAll(this);
        if (action != null) {
            retrieveBtn.addActionListener(action);
        }
    }

    public void setWildCardSupport(boolean type, boolean slot, boolean port) {
        typeSupportsWildcards = type;
        slotSupportsWildcards = slot;
        portSupportsWildcards = port;
    }

    /**
     * The change shows only at the next refresh; each entry is matched against rate keys by its
     * toString.
     */
    public void setSupportedTypes(Object[] types) {
        supportedTypes = types;
    }

    public void setOOSEquipmentSupported(boolean supported) {
        isOOSEquipmentSupported = supported;
    }

    protected void setNoFacilities(boolean hasNoFacilities) {
        noFacilities = hasNoFacilities;
    }

    protected boolean hasNoFacilities() {
        return noFacilities;
    }

    /**
     * Follows the equipment model and fills the combo boxes.
     */
    public void start() {
        // The listener is added before the first fill, so a model change from then on schedules
        // another refresh.
        eqpModel.addModelListener(getModelListener());
        refresh();
        if (getShelfSelector() != null) {
            getShelfSelector().registerChanges();
        }
    }

    public void stop() {
        eqpModel.removeModelListener(getModelListener());
        if (getShelfSelector() != null) {
            getShelfSelector().deregisterChanges();
        }
    }

    /**
     * The listener is created once and cached, so stop hands removeModelListener the same instance
     * that start added.
     */
    private ModelListenerI getModelListener() {
        if (modelListener == null) {
            final Runnable refresh = new Runnable() {
                public void run() {
                    refresh();
                }
            };
            modelListener = new ModelListenerI() {
                public void modelChanged(Object aModel, Object aEvent) {
                    // Model events may arrive off the event thread, so the boxes are rebuilt later
                    // on the Swing event dispatch thread.
                    SwingUtilities.invokeLater(refresh);
                }

                // Disposal and errors leave the boxes as they stand.
                public void modelDisposed(Object aModel, Object aEvent) {
                }

                public void modelError(Object aModel, Object error) {
                }

                public void modelRefreshed(Object aModel, Object data) {
                    SwingUtilities.invokeLater(refresh);
                }
            };
        }
        return modelListener;
    }

    /**
     * Offers the supported types of the model's facilities, then the shelves, slots and ports.
     */
    public void refresh() {
        // Until the model is populated the boxes stay as they are; a later modelRefreshed or
        // modelChanged event fills them.
        if (eqpModel == null || !eqpModel.isPopulated()) {
            return;
        }
        // The selection is read before the list is replaced so that setSelection can put it back
        // afterwards.
        Object currentType = getSelectedValue(TYPE);
        Object[] comboArray = getSupportedTypes(eqpModel.getFacilityModel().getData()).toArray();
        // If no facility passes validateTypeEntry, the array is empty: the type box then shows
        // only the no-facility text, retrieve is disabled and the slot and port steps do nothing.
        setNoFacilities(comboArray.length == 0);
        if (hasNoFacilities()) {
            comboArray = new Object[] { noValidFacAtAll };
        } else if (typeSupportsWildcards) {
            // Wildcards come first, so types OC12 and OC3 become All, OC12, OC3.
            comboArray = mergeLists(getTypeWildCards(), comboArray);
        }
        // Detaching this listener keeps setValue and setSelection from firing actionPerformed and
        // restarting the cascade part way through.
        removeActionListenerFromAll(this);
        setValue(TYPE, comboArray);
        setSelection(TYPE, currentType);
        addActionListenerToAll(this);
        retrieveBtn.setEnabled(!hasNoFacilities());
        setShelves();
    }

    protected void setShelves() {
        // The shelf list is refreshed only when facilities exist; setSlots is called in either
        // case and checks the flag itself.
        if (getShelfSelector() != null && !hasNoFacilities()) {
            removeActionListenerFromAll(this);
            getShelfSelector().refreshDisplayList();
            addActionListenerToAll(this);
        }
        setSlots();
    }

    /**
     * Offers the slots of the selected shelf that hold a facility of the selected type.
     */
    protected void setSlots() {
        // setPort returns at once here too, so the slot and port boxes keep their earlier entries.
        if (hasNoFacilities()) {
            setPort();
            return;
        }
        Object currentType = getSelectedValue(TYPE);
        Object currentSlot = getSelectedValue(SLOT);
        int shelf = getSelectedShelf();
        TreeSet<Id> slots = new TreeSet<Id>(new SlotComparator());
        // Slots are gathered unless All is selected while type wildcards are off; in that case
        // only the slot wildcards, if enabled, are offered.
        if (!ALL.equals(currentType) || typeSupportsWildcards) {
            for (Object data : eqpModel.getFacilityModel().getData()) {
                FacilityI fac = (FacilityI) data;
                if (fac.getId().getShelfId() != shelf) {
                    continue;
                }
                EquipmentI eqp = eqpModel.findEquipment(fac);
                // A facility counts only if its equipment is found in the model, that equipment is
                // in service (unless out-of-service equipment is allowed), and validateSlotEntry
                // accepts it.
                if (eqp != null && (isOOSEquipmentSupported || eqp.getPrimaryState().isInService())
                        && validateSlotEntry(eqp, fac, currentType)) {
                    // The shelf is hidden in the slot's text because the shelf box already shows
                    // it; the TreeSet's comparator sorts the slots and merges slots it ranks
                    // equal, so a slot with several facilities appears once.
                    Id slotId = VikingId.getSlotId(fac.getId());
                    slotId.setDisplayShelfID(false);
                    slots.add(slotId);
                }
            }
        }
        Object[] comboArray = slots.toArray();
        if (slotSupportsWildcards) {
            comboArray = mergeLists(getSlotWildCards(), comboArray);
        }
        removeActionListenerFromAll(this);
        setValue(SLOT, comboArray);
        setSelection(SLOT, currentSlot);
        addActionListenerToAll(this);
        setPort();
    }

    /**
     * Offers the ports of the selected slot that carry a facility of the selected type.
     */
    protected void setPort() {
        if (hasNoFacilities()) {
            return;
        }
        Object currentType = getSelectedValue(TYPE);
        Object currentPort = getSelectedValue(PORT);
        // The ports are sorted, and duplicates merged, by the same comparator.
        TreeSet<PortWrapper> ports = new TreeSet<PortWrapper>(new SlotComparator());
        for (EquipmentI eqp : getSelectedSlotEquipment()) {
            for (FacilityI fac : eqp.getFacilities()) {
                if (validatePortEntry(eqp, fac, currentType)) {
                    ports.add(new PortWrapper(fac.getId()));
                }
            }
        }
        Object[] comboArray = ports.toArray();
        // Ports of a slot that holds DSM equipment get no wildcard entries.
        if (portSupportsWildcards && !isDsmEqpt()) {
            comboArray = mergeLists(getPortWildCards(), comboArray);
        }
        removeActionListenerFromAll(this);
        setValue(PORT, comboArray);
        setSelection(PORT, currentPort);
        addActionListenerToAll(this);
    }

    private EquipmentI[] getSelectedSlotEquipment() {
        Object slot = getSelectedValue(SLOT);
        // A wildcard or an empty slot selection is not an Id, so it yields no equipment and the
        // port box gets only its wildcards.
        if (!(slot instanceof Id)) {
            return new EquipmentI[0];
        }
        return eqpModel.getEquipmentforSlot(new VikingId(((Id) slot).getSlot(), getSelectedShelf(), true));
    }

    /**
     * @return whether the selected slot holds a DSM, whose ports are not offered as a wildcard
     */
    protected boolean isDsmEqpt() {
        for (EquipmentI eqp : getSelectedSlotEquipment()) {
            // Equipment counts as DSM when its type key begins with DSM.
            if (eqp.getType().getKey().startsWith("DSM")) {
                return true;
            }
        }
        return false;
    }

    public void actionPerformed(ActionEvent e) {
        if (eqpModel == null || hasNoFacilities() || !(e.getSource() instanceof JComboBox)) {
            return;
        }
        String boxName = ((JComboBox) e.getSource()).getName();
        // A shelf or type change rebuilds the slots and then the ports; a slot change rebuilds
        // only the ports; a port change only updates the button.
        if (SHELF.equals(boxName) || TYPE.equals(boxName)) {
            setSlots();
        } else if (SLOT.equals(boxName)) {
            setPort();
        }
        // Here the retrieve button follows the selected shelf's availability, whereas refresh sets
        // it from the noFacilities flag.
        setRetrievedBtnEnabled(getSelectedValue(SHELF) instanceof MemberShelf
                && ((MemberShelf) getSelectedValue(SHELF)).isAvailable());
    }

    /**
     * @return whether the facility's rate is one of the supported types
     */
    protected boolean validateTypeEntry(FacilityI fac) {
        if (fac == null || fac.getRate() == null) {
            return false;
        }
        // A null list accepts any facility that has a rate.
        if (supportedTypes == null) {
            return true;
        }
        for (Object type : supportedTypes) {
            // A type matches when its toString equals the rate key, so the list may hold key
            // strings or objects that print as their key.
            if (type.toString().equals(fac.getRate().getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether the facility is of the selected type, or of a supported type for "All"
     */
    public boolean validateSlotEntry(EquipmentI eqp, FacilityI fac, Object selectedType) {
        if (!validateTypeEntry(fac)) {
            return false;
        }
        // With type wildcards on, All accepts any facility of a supported type.
        if (typeSupportsWildcards && ALL.equals(selectedType)) {
            return true;
        }
        // A constant is compared by its key and anything else directly, so a null selection
        // matches no facility.
        Object key = (selectedType instanceof ConstantI) ? ((ConstantI) selectedType).getKey() : selectedType;
        return fac.getRate().getKey().equals(key);
    }

    protected boolean validatePortEntry(EquipmentI eqp, FacilityI fac, Object selectedType) {
        // By default ports use the same rule as slots; subclasses can override either one.
        return validateSlotEntry(eqp, fac, selectedType);
    }

    /**
     * @return the rates of the supported types among the facilities, sorted by name
     */
    protected List getSupportedTypes(Collection<FacilityI> facs) {
        // The map is keyed by the rate's display text, so rates with the same name collapse into
        // one entry and are sorted as strings: OC12 comes before OC3.
        TreeMap<String, FacilityRateI> types = new TreeMap<String, FacilityRateI>();
        for (FacilityI fac : facs) {
            if (validateTypeEntry(fac)) {
                types.put(fac.getRate().toString(), fac.getRate());
            }
        }
        return new ArrayList<FacilityRateI>(types.values());
    }

    public FacilityRateI getSelectedType() {
        Object type = getSelectedValue(TYPE);
        return (type instanceof FacilityRateI) ? (FacilityRateI) type : null;
    }

    /**
     * @return the number of the selected shelf, -1 for none or all
     */
    public int getSelectedShelf() {
        Object shelf = getSelectedValue(SHELF);
        // A selection of all shelves, or of no shelf, gives -1.
        return (shelf instanceof MemberShelf && !((MemberShelf) shelf).isAllShelves())
                ? ((MemberShelf) shelf).getShelfNumber() : -1;
    }

    public String getSelectedShelfStr() {
        return Integer.toString(getSelectedShelf());
    }

    public String getSelectedSlotStr() {
        Object slot = getSelectedValue(SLOT);
        // An Id gives its slot number, a wildcard gives its own text, and no selection gives an
        // empty string.
        if (slot instanceof Id) {
            return Integer.toString(((Id) slot).getSlot());
        }
        return (slot == null) ? "" : slot.toString();
    }

    public String getSelectedPortStr() {
        Object port = getSelectedValue(PORT);
        if (port instanceof PortWrapper) {
            return ((PortWrapper) port).getPortId().getPortString();
        }
        return (port == null) ? "" : port.toString();
    }

    /**
     * @return the id of the selection: type-shelf-slot-port, or type-shelf-All for all slots
     */
    public Id getId() {
        Object type = getSelectedValue(TYPE);
        StringBuilder nums = new StringBuilder();
        // For example, type key OC3, shelf 1, slot 5 and port 2 give OC3-1-5-2, while slot All
        // gives OC3-1-All with no port; with no type selected, append writes null.
        nums.append((type instanceof ConstantI) ? ((ConstantI) type).getKey() : type).append('-');
        nums.append(getSelectedShelf()).append('-').append(getSelectedSlotStr());
        if (!ALL.equalsIgnoreCase(getSelectedSlotStr())) {
            nums.append('-').append(getSelectedPortStr());
        }
        return new VikingId(nums.toString(), false, true);
    }

    protected Object[] mergeLists(Object[] first, Object[] second) {
        // The first array's entries come first; neither input array is changed.
        Object[] merged = new Object[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /**
     * Subclasses can override these to offer other wildcard entries.
     */
    protected Object[] getTypeWildCards() {
        return new Object[] { ALL };
    }

    protected Object[] getSlotWildCards() {
        return new Object[] { ALL };
    }

    protected Object[] getPortWildCards() {
        return new Object[] { ALL };
    }

    /**
     * A port in the port combo box, shown by its port number.
     */
    public static class PortWrapper {
        private final IdI portId;

        public PortWrapper(IdI portId) {
            this.portId = portId;
        }

        public IdI getPortId() {
            return portId;
        }

        @Override
        public String toString() {
            return portId.getPortString();
        }
    }
}

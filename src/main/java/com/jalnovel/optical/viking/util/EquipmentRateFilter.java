package com.jalnovel.optical.viking.util;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.OMECPLShelfSelector;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Filter panel that picks a channel of a facility, as a connection end: the shelf, the payload
 * rate, the slot and port of a facility that carries the rate, the channel and, for VT rates, the
 * VT group and VT. Each combo box offers what the ones before it leave, and the panel follows the
 * changes of the equipment model.
 */
public class EquipmentRateFilter extends ShelfSelectorFilterPanel implements ActionListener, UtilResource {

    private static final long serialVersionUID = 1L;

    public static final String SHELF = ShelfSelector.SHELF_STRING;
    public static final String RATE = utilBundle.getStringSafely("EqpRateFilter.RATE");
    public static final String SLOT = utilBundle.getStringSafely("EqpRateFilter.SLOT");
    public static final String PORT = utilBundle.getStringSafely("EqpRateFilter.PORT");
    public static final String VTG = utilBundle.getStringSafely("EqpRateFilter.VTG");
    public static final String VT = utilBundle.getStringSafely("EqpRateFilter.VT");

    /** The channel combo box, named by the key and labelled for the facility's mode. */
    public static final Constant CHANNEL_C = new Constant(utilBundle.getStringSafely("EqpRateFilter.CHANNEL"),
            utilBundle.getStringSafely("EqpRateFilter.CHANNEL.SONET"), utilBundle.getStringSafely("EqpRateFilter.CHANNEL.SDH"));

    /**
     * This is literal text, not taken from the bundle. carriesSelectedRate compares the selected
     * rate against it.
     */
    private static final String ALL = "All";

    /** VT groups in an STS-1. */
    private static final int VT_GROUPS = 7;

    protected EquipmentModelI eqpModel;

    /** Whether the selected rate is a VT rate whose group and VT are picked too. */
    protected boolean vtEnabled = false;

    private final boolean idHasShelfId;
    private final boolean vtSupported;
    private boolean allSupport = false;
    private ModelListenerI modelListener = null;

    /**
     * @param idHasShelfId whether the ids of the slots carry the shelf
     * @param model the equipment model to pick from
     * @param vtSupported whether VT groups and VTs are picked for VT rates
     * @param mode the mode of the shelf
     * @param viking the network element
     * @param key the key of the nodal application whose shelves are offered
     */
    public EquipmentRateFilter(boolean idHasShelfId, EquipmentModelI model, boolean vtSupported, ShelfOperationMode mode,
            Viking viking, String key) {
        // Only the shelves of the nodal application of the key are offered.
        super(viking, new OMECPLShelfSelector(key));
        this.idHasShelfId = idHasShelfId;
        this.vtSupported = vtSupported;
        eqpModel = model;
        List<String> labels = new ArrayList<String>();
        labels.add(SHELF);
        labels.add(RATE);
        labels.add(SLOT);
        labels.add(PORT);
        // The box is named by the key, while its label changes with SONET or SDH, so
        // actionPerformed can match the name.
        labels.add(CHANNEL_C.getKey());
        if (vtSupported) {
            labels.add(VTG);
            labels.add(VT);
        }
        // The order of the labels is the order of the cascade: each box is filled from the ones
        // before it.
        init("", labels.toArray(), true);
    }

    /**
     * Whether the rate, slot and port combo boxes offer "All"; the rate "All" takes every facility that carries a payload.
     */
    public void setAllSupport(boolean all) {
        allSupport = all;
    }

    /**
     * Does nothing when the panel has no shelf selector.
     */
    public void setShelfInContext(int shelf) {
        if (getShelfSelector() != null) {
            getShelfSelector().setShelf(shelf);
        }
    }

    /**
     * Follows the equipment model and fills the combo boxes.
     */
    public void start() {
        // Listening starts before the first fill, so a change made while filling is not missed.
        eqpModel.addModelListener(getModelListener());
        if (getShelfSelector() != null) {
            getShelfSelector().registerChanges();
        }
        refresh();
    }

    public void stop() {
        eqpModel.removeModelListener(getModelListener());
        if (getShelfSelector() != null) {
            getShelfSelector().deregisterChanges();
        }
    }

    /**
     * One listener is kept, so stop removes the same instance that start added.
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
                    // Model events may come off the event thread. The refill of the combo boxes is
                    // queued onto the Swing event thread.
                    SwingUtilities.invokeLater(refresh);
                }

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

    public void refresh() {
        // Nothing is offered until the model is populated. The listener's refresh fills the boxes
        // once the model is.
        if (eqpModel == null || !eqpModel.isPopulated()) {
            return;
        }
        setRates();
    }

    public void actionPerformed(ActionEvent e) {
        if (eqpModel == null || !(e.getSource() instanceof JComboBox)) {
            return;
        }
        String boxName = ((JComboBox) e.getSource()).getName();
        // Each set method calls the next one, so a change refills only the boxes after the one
        // changed.
        if (SHELF.equals(boxName)) {
            setRates();
        } else if (RATE.equals(boxName)) {
            setSlots();
        } else if (SLOT.equals(boxName)) {
            setPorts();
        } else if (PORT.equals(boxName)) {
            setChannels();
        } else if (CHANNEL_C.getKey().equals(boxName) && vtEnabled) {
            setVTG(getSelectedFacility());
        }
    }

    private List<FacilityI> getShelfFacilities() {
        List<FacilityI> facilities = new ArrayList<FacilityI>();
        MemberShelf shelf = (getShelfSelector() == null) ? null : getShelfSelector().getSelectedShelf();
        if (shelf != null) {
            for (Object data : eqpModel.getFacilityModel().getData()) {
                FacilityI fac = (FacilityI) data;
                // With no shelf selected the list is empty, and so every box after the shelf is
                // empty.
                if (fac.getId().getShelfId() == shelf.getShelfNumber()) {
                    facilities.add(fac);
                }
            }
        }
        return facilities;
    }

    /**
     * Offers the payload rates that the facilities of the selected shelf carry.
     */
    protected void setRates() {
        Object currentRate = getSelectedValue(RATE);
        // Keyed by text, so the rates are sorted by name and a rate shared by several facilities
        // is offered once.
        TreeMap<String, PayloadRateI> rates = new TreeMap<String, PayloadRateI>();
        for (FacilityI fac : getShelfFacilities()) {
            if (fac.getRate() != null) {
                for (PayloadRateI rate : fac.getRate().getSupportedPayloads()) {
                    rates.put(rate.toString(), rate);
                }
            }
        }
        // The previous pick is passed so it is asked for again among the new values.
        update(RATE, withAll(rates.values().toArray()), currentRate);
        setSlots();
    }

    /**
     * Offers the slots of the selected shelf with a facility that carries the selected rate.
     */
    protected void setSlots() {
        Object currentSlot = getSelectedValue(SLOT);
        TreeSet<Id> slots = new TreeSet<Id>(new SlotComparator());
        for (FacilityI fac : getShelfFacilities()) {
            if (carriesSelectedRate(fac)) {
                Id slotId = VikingId.getSlotId(fac.getId());
                // The shelf is hidden because it is picked in its own box. The TreeSet collapses
                // several facilities of a slot into one entry.
                slotId.setDisplayShelfID(false);
                slots.add(slotId);
            }
        }
        update(SLOT, withAll(slots.toArray()), currentSlot);
        setPorts();
    }

    /**
     * Offers the ports of the selected slot with a facility that carries the selected rate.
     */
    protected void setPorts() {
        Object currentPort = getSelectedValue(PORT);
        TreeSet<PortWrapper> ports = new TreeSet<PortWrapper>(new SlotComparator());
        // The "All" slot is not an Id, so the port box is left empty for it.
        Object slot = getSelectedValue(SLOT);
        MemberShelf shelf = (getShelfSelector() == null) ? null : getShelfSelector().getSelectedShelf();
        if (slot instanceof Id && shelf != null) {
            // The shown slot id hides its shelf, so the id is rebuilt with the selected shelf.
            IdI slotId = new VikingId(((Id) slot).getSlot(), shelf.getShelfNumber(), idHasShelfId);
            for (EquipmentI eqp : eqpModel.getEquipmentforSlot(slotId)) {
                for (FacilityI fac : eqp.getFacilities()) {
                    if (carriesSelectedRate(fac)) {
                        ports.add(new PortWrapper(fac.getId()));
                    }
                }
            }
        }
        update(PORT, withAll(ports.toArray()), currentPort);
        setChannels();
    }

    /**
     * Offers the channels of the selected facility where the selected rate starts: every channel
     * of an STS-1 for VT rates, else one channel per rate-sized block.
     */
    protected void setChannels() {
        Object currentChannel = getSelectedValue(CHANNEL_C.getKey());
        FacilityI fac = getSelectedFacility();
        Object rate = getSelectedValue(RATE);
        List<Integer> channels = new ArrayList<Integer>();
        // Cleared first, so no facility, or a rate of "All", turns the VT boxes off.
        vtEnabled = false;
        if (fac != null && rate instanceof PayloadRateI) {
            PayloadRateI payloadRate = (PayloadRateI) rate;
            setModebasedLabel(rate, fac);
            vtEnabled = vtSupported && payloadRate.isVTRate();
            // With 48 native channels and a rate of 3 channels, the channels are 1, 4, ..., 46 (16
            // of them). A VT rate offers all 48. Math.max keeps the step at least 1 when a rate
            // reports 0 channels.
            int step = payloadRate.isVTRate() ? 1 : Math.max(1, payloadRate.getSTSChannels());
            for (int channel = 1; channel <= fac.getRate().getNativeRate().getSTSChannels(); channel += step) {
                channels.add(channel);
            }
        }
        update(CHANNEL_C.getKey(), channels.toArray(), currentChannel);
        if (vtEnabled) {
            setVTG(fac);
        }
    }

    /**
     * Labels the channel combo box after the mode, SONET or SDH, of the facility.
     */
    protected void setModebasedLabel(Object rate, FacilityI fac) {
        if (fac != null && fac.getMode() != null) {
            setLabel(CHANNEL_C.getKey(), CHANNEL_C.getValue(fac.getMode()));
        }
    }

    /**
     * Offers the VT groups of the selected channel and the VTs of a group at the selected rate.
     */
    protected void setVTG(FacilityI fac) {
        Object rate = getSelectedValue(RATE);
        if (!vtSupported || fac == null || !(rate instanceof PayloadRateI)) {
            return;
        }
        List<Integer> groups = new ArrayList<Integer>();
        for (int group = 1; group <= VT_GROUPS; group++) {
            groups.add(group);
        }
        List<Integer> vts = new ArrayList<Integer>();
        // A rate with 4 VTs in a group offers VTs 1 to 4.
        for (int vt = 1; vt <= ((PayloadRateI) rate).getVTsInVTG(); vt++) {
            vts.add(vt);
        }
        update(VTG, groups.toArray(), getSelectedValue(VTG));
        update(VT, vts.toArray(), getSelectedValue(VT));
    }

    private boolean carriesSelectedRate(FacilityI fac) {
        Object rate = getSelectedValue(RATE);
        // "All" takes any facility with at least one payload.
        if (ALL.equals(rate)) {
            return fac.getRate() != null && fac.getRate().getSupportedPayloads().length > 0;
        }
        return rate instanceof PayloadRateI && fac.isPayloadRateSupported((PayloadRateI) rate);
    }

    /**
     * "All" goes first: [a, b] becomes ["All", a, b].
     */
    private Object[] withAll(Object[] values) {
        if (!allSupport) {
            return values;
        }
        Object[] all = new Object[values.length + 1];
        all[0] = ALL;
        System.arraycopy(values, 0, all, 1, values.length);
        return all;
    }

    private void update(String key, Object[] values, Object selection) {
        // The listener is off while values and selection change, so filling a box does not rerun
        // the cascade part way through.
        removeActionListenerFromAll(this);
        setValue(key, values);
        setSelection(key, selection);
        addActionListenerToAll(this);
    }

    /**
     * @return the facility of the selected port that carries the selected rate, or null
     */
    public FacilityI getSelectedFacility() {
        Object port = getSelectedValue(PORT);
        if (port instanceof PortWrapper) {
            // The first facility of the port that carries the rate is taken.
            for (FacilityI fac : eqpModel.getFacilityModel().getFacilities(((PortWrapper) port).getPortId())) {
                if (carriesSelectedRate(fac)) {
                    return fac;
                }
            }
        }
        return null;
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

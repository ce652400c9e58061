/*
 * Builds the shelf, slot and port choices of an end point browser from the equipment model of the
 * session. A selected-shelf change, heard only between start and stop, rebuilds the slot list,
 * which in turn rebuilds the port list for the chosen slot. The Retrieve action is enabled only
 * while a shelf is selected. The selected values are read back as strings for the browser and its
 * caption.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.endPoint;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The filter of an end point browser: the shelf, the slot and the port (All for every one) whose
 * end points the Retrieve action retrieves.
 */
public class EndPointManagementFilter extends JPanel implements ActionListener, EndpointResourcesI {

    private static final long serialVersionUID = 1L;

    private static final String ALL = "All";

    /**
     * Cast to Viking both for the shelf selector panel and for the shelf model, so the session
     * must be a Viking.
     */
    private final Session session;

    private final ShelfSelectorPanel shelfSelectorPanel;

    private final JComboBox slotComboBox = new JComboBox();

    private final JComboBox portComboBox = new JComboBox();

    /**
     * The action of the Retrieve button. refreshPorts enables it only while a shelf is selected.
     */
    private final Action retrieveAction;

    /**
     * @param listeners the listeners of the slot and port combo boxes
     * @param portAll whether the ports offer All
     * @param slotAll whether the slots offer All
     */
    public EndPointManagementFilter(Action retrieveAction, ActionListener[] listeners, Session session, boolean portAll,
            boolean slotAll) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.session = session;
        this.retrieveAction = retrieveAction;
        // The predicate accepts every shelf, so the selector offers all of them.
        shelfSelectorPanel = new ShelfSelectorPanel((Viking) session, shelf -> true,
                ShelfSelectorPanel.LabelLocation.LEFT);
        add(shelfSelectorPanel);
        add(new JLabel(layer2Bundle.getStringSafely("SLOT")));
        add(slotComboBox);
        add(new JLabel(layer2Bundle.getStringSafely("PORT")));
        add(portComboBox);
        JButton retrieve = new JButton(retrieveAction);
        retrieve.setText(layer2Bundle.getStringSafely("RETRIEVE"));
        add(retrieve);
        JComboBox[] combos = { slotComboBox, portComboBox };
        // listeners[0] goes to the slot box and listeners[1] to the port box. A null array adds
        // nothing, and any extra entries are ignored.
        for (int i = 0; listeners != null && i < listeners.length && i < combos.length; i++) {
            combos[i].addActionListener(listeners[i]);
        }
    }

    public ShelfSelector getShelfSelector() {
        return shelfSelectorPanel.getShelfSelector();
    }

    private final ShelfSelectorListenerI shelfListener = new ShelfSelectorListenerI() {
        public void shelfAdded(MemberShelf shelf) {
        }

        public void shelfRemoved(MemberShelf shelf) {
        }

        public void shelfLOA(MemberShelfSessionChanged change) {
        }

        public void shelfGOA(MemberShelfSessionChanged change) {
        }

        public void shelfChanged(MemberShelf shelf) {
        }

        // Only a change of the selected shelf matters; added, removed or changed shelves leave the
        // lists as they are.
        public void selectedShelfChanged(MemberShelf shelf) {
            refresh();
        }
    };

    /**
     * start and stop must be paired, or the listener is added twice or left attached.
     */
    public void start() {
        getShelfSelector().addListener(shelfListener);
    }

    public void stop() {
        getShelfSelector().removeListener(shelfListener);
    }

    /** Offers the slots of the shelf chosen that hold cards with ports. */
    public void refresh() {
        slotComboBox.removeAllItems();
        // All is always the first entry, so the list is never empty even when the shelf has no
        // equipment.
        slotComboBox.addItem(ALL);
        // A TreeSet sorts the slots and drops repeats: equipment in slots 3, 1 and 3 yields All,
        // 1, 3.
        TreeSet<Integer> slots = new TreeSet<Integer>();
        for (EquipmentI eqp : equipment()) {
            slots.add(eqp.getId().getSlot());
        }
        for (Integer slot : slots) {
            slotComboBox.addItem(String.valueOf(slot));
        }
        refreshPorts();
    }

    private void refreshPorts() {
        portComboBox.removeAllItems();
        portComboBox.addItem(ALL);
        // When All is selected, no slot number matches it, so the port list offers only All.
        String slot = getSelectedSlotStr();
        for (EquipmentI eqp : equipment()) {
            FacilityI[] facilities = eqp.getFacilities();
            if (String.valueOf(eqp.getId().getSlot()).equals(slot) && facilities != null) {
                for (FacilityI facility : facilities) {
                    // Ports are added in facility order, with no sorting or removal of repeats.
                    portComboBox.addItem(String.valueOf(facility.getId().getPort()));
                }
            }
        }
        retrieveAction.setEnabled(getShelfSelector().getSelectedShelf() != null);
    }

    private Iterable<EquipmentI> equipment() {
        MemberShelf shelf = getShelfSelector().getSelectedShelf();
        Object shelfModel = ((Viking) session).getShelfModel();
        java.util.List<EquipmentI> result = new java.util.ArrayList<EquipmentI>();
        // An empty list comes back when no shelf is selected or the shelf model is not a
        // VikingShelfModel, so the callers add nothing but All.
        if (shelf != null && shelfModel instanceof VikingShelfModel) {
            for (Object o : ((VikingShelfModel) shelfModel).getEquipmentModel().getData(shelf.getShelfNumber())) {
                result.add((EquipmentI) o);
            }
        }
        return result;
    }

    /** The slot changed: offer its ports again. */
    public void actionPerformed(ActionEvent evt) {
        // Only the slot box triggers a rebuild; events from any other source are ignored.
        if (evt.getSource() == slotComboBox) {
            refreshPorts();
        }
    }

    /** @return the filter, as the caption of the browser shows it */
    public String getBirdbeakCaption() {
        // For example, shelf 2 with slot All and port All reads as the shelf, slot and port texts
        // followed by 2, All and All.
        return layer2Bundle.getStringSafely("SHELF") + " " + getSelectedShelfStr() + ", "
                + layer2Bundle.getStringSafely("SLOT") + " " + getSelectedSlotStr() + ", "
                + layer2Bundle.getStringSafely("PORT") + " " + getSelectedPortStr();
    }

    public String getSelectedShelfStr() {
        MemberShelf shelf = getShelfSelector().getSelectedShelf();
        // An empty string stands for no selected shelf; the slot and port getters below do the
        // same for an empty box.
        return shelf == null ? "" : String.valueOf(shelf.getShelfNumber());
    }

    public String getSelectedSlotStr() {
        return slotComboBox.getSelectedItem() == null ? "" : slotComboBox.getSelectedItem().toString();
    }

    public String getSelectedPortStr() {
        return portComboBox.getSelectedItem() == null ? "" : portComboBox.getSelectedItem().toString();
    }
}

/*
 * Backs the supervisory channel query view. It listens to an ScAddressesModel built on the shelf's
 * equipment model and picks, from the facility data, the OTM2 facilities that serve as supervisory
 * channels. Each repeater address those channels report is added to the view's combo as a check
 * box, once. start reads equipment and facilities first when they are not yet populated, then
 * refreshes the view's combos. The inner listener tracks which repeater boxes the user has
 * toggled. After disconnect, model events and retrieval callbacks leave the view alone.
 */
package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.scaddressQuery.common.SCQueryResourceI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.ScAddressesModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.product.Application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Controls the supervisory channel (SC) query view: the supervisory channel facilities (port 1
 * OTM2 of OSIC cards, port 3 OTM2 of ISS cards with a known repeater system) and the repeaters
 * each reaches, which the user checks in the repeater list.
 */
public class SCQueryController implements SCQueryResourceI, ModelListenerI<Object, Object>, Application {

    /** Keeps the repeaters checked in the repeater list. */
    public class RepeaterAddressComboBoxActionListener implements ActionListener {

        /**
         * Repeater texts in the order they were first checked; each text appears at most once.
         */
        List<String> selectedItems = new ArrayList<String>();

        public void actionPerformed(ActionEvent e) {
            // Picking a check box in the combo toggles it: a repeater already held is removed,
            // otherwise it is added. Items that are not check boxes are ignored.
            Object item = ((JComboBox) e.getSource()).getSelectedItem();
            if (item instanceof JCheckBox) {
                String repeater = ((JCheckBox) item).getText();
                if (!selectedItems.remove(repeater)) {
                    selectedItems.add(repeater);
                }
            }
        }

        /** The checked repeaters, separated by commas. */
        public String getSelectedItems() {
            // For example, "R1, R2", or an empty string when nothing is checked.
            return String.join(", ", selectedItems);
        }

        public List<String> getSelectedListItem() {
            // Returns a copy, so callers cannot change the held selection.
            return new ArrayList<String>(selectedItems);
        }

        public boolean isSelected(String repeater) {
            return selectedItems.contains(repeater);
        }
    }

    private final ScAddressesModel scModel;

    private final RepeaterAddressComboBoxActionListener repeaterListener = new RepeaterAddressComboBoxActionListener();

    /**
     * Starts with three columns (repeater, command, response) and no rows.
     */
    private final DefaultTableModel scTableModel = new DefaultTableModel(new Object[] {
            SCQueryBundle.getStringSafely("table.repeater"), SCQueryBundle.getStringSafely("table.command"),
            SCQueryBundle.getStringSafely("table.response") }, 0);

    private SCQueryView view;

    public SCQueryController(Viking viking) {
        scModel = new ScAddressesModel(((VikingShelfModel) viking.getShelfModel()).getEquipmentModel(), viking);
        // modelChanged ignores events that arrive before the view is assigned, because of its null
        // check.
        scModel.addModelListener(this);
        view = new SCQueryView(this);
        view.getRepeaterComboBox().addActionListener(repeaterListener);
        // updateRepeaterAddressComboBox returns a task, which is run here at once on the
        // constructing thread.
        view.updateRepeaterAddressComboBox().run();
    }

    public SCQueryView getView() {
        return view;
    }

    public ScAddressesModel getSCModel() {
        return scModel;
    }

    public RepeaterAddressComboBoxActionListener getRepeaterAddressComboBoxActionListener() {
        return repeaterListener;
    }

    public DefaultTableModel getScTableModel() {
        return scTableModel;
    }

    /** The AIDs of the supervisory channel facilities among the facilities, sorted. */
    public List<String> getSupportedOSICISSCards(Collection facilities) {
        // The TreeSet sorts the AIDs and drops duplicates.
        TreeSet<String> aids = new TreeSet<String>();
        for (Object facility : facilities) {
            FacilityI fac = (FacilityI) facility;
            // Skips null facilities, facilities without a rate or ID, and those whose AID does not
            // start with OTM2.
            if (fac == null || fac.getRate() == null || fac.getId() == null || !fac.getAID().startsWith("OTM2")) {
                continue;
            }
            EquipmentI eqp = scModel.getEquipmentModel().findEquipment(fac);
            // A facility with no equipment found gets an empty card name, which matches neither
            // test below.
            String card = eqp == null ? "" : eqp.getEqpBaseString();
            int port = fac.getId().getPort();
            // For example, OTM2 port 1 on an OSIC card is kept. Port 3 on an ISS card is kept
            // unless its REPEATERSYSTEMTYPE equals UNKNOWN. Port 3 on an OSIC card is dropped.
            if ((port == 1 && card.startsWith("OSIC")) || (port == 3 && card.startsWith("ISS")
                    && !new Constant("UNKNOWN").equals(fac.getAttributes().getPropertyValue("REPEATERSYSTEMTYPE")))) {
                aids.add(fac.getAID());
            }
        }
        return new ArrayList<String>(aids);
    }

    /** Lists the repeaters of the supervisory channel facilities whose addresses came in. */
    public void modelChanged(Object model, Object aid) {
        // Does nothing after disconnect, or for events from models other than the address model.
        if (view == null || !(model instanceof ScAddressesModel)) {
            return;
        }
        ScAddressesModel addresses = (ScAddressesModel) model;
        JComboBox repeaters = view.getRepeaterComboBox();
        for (String aidShown : getSupportedOSICISSCards(addresses.getEquipmentModel().getFacilityModel().getData())) {
            for (String address : addresses.getAddresses(aidShown)) {
                boolean listed = false;
                // A linear scan of the combo, so an address reported twice, or by two channels,
                // gets only one box.
                for (int i = 0; i < repeaters.getItemCount(); i++) {
                    Object item = repeaters.getItemAt(i);
                    listed |= item instanceof JCheckBox && address.equals(((JCheckBox) item).getText());
                }
                if (!listed) {
                    repeaters.addItem(new JCheckBox(address));
                }
            }
        }
        // Buttons are enabled after every accepted event, even when no new repeater was added.
        view.setButtonsEnabled(true);
    }

    public String getTitle() {
        return SCQueryBundle.getStringSafely("title");
    }

    /**
     * The supervisory channels are facilities of the shelf's equipment: it is read first when it is
     * not there yet, then the channels and the repeaters they reach are shown.
     */
    public void start() {
        EquipmentModelI equipment = scModel.getEquipmentModel();
        // When the equipment is already read, start does nothing further; the combos are not
        // refilled on this path.
        if (equipment.isPopulated()) {
            return;
        }
        RefreshEqpFacOperation retrieve = new RefreshEqpFacOperation(scModel.getSession(), equipment);
        retrieve.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                operation.remove(this);
                SwingUtilities.invokeLater(() -> {
                    // After disconnect the view is null and the refresh is skipped.
                    if (view != null) {
                        view.populateSupervisoryChannelComboBox();
                        view.updateRepeaterAddressComboBox().run();
                    }
                });
            }

            // A failed read only detaches the listener; the view keeps what it already shows.
            public void operationFailed(Operation operation, OperationError error, Object obj) {
                operation.remove(this);
            }

            public void operationCancelled(Operation operation, Object obj) {
                operation.remove(this);
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationStarted(Operation operation, Object obj) {
            }
        });
        retrieve.execute();
    }

    public void stop() {
    }

    public void disconnect() {
        // Detaching first stops further modelChanged calls; clearing the view makes pending
        // callbacks skip their updates.
        scModel.removeModelListener(this);
        view = null;
    }

    public void modelDisposed(Object model, Object event) {
    }

    public void modelError(Object model, Object error) {
    }

    public void modelRefreshed(Object model, Object data) {
    }
}

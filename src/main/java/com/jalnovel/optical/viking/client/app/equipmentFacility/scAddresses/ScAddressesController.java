/*
 * Builds the SC addresses screen lazily in getView: a filter that picks a facility, a two-column
 * table and an Add button, all backed by an ScAddressesModel. Retrieving goes through the model,
 * whose modelChanged callback is moved onto the event thread and fills the table only if the
 * changed AID is still the selected one. Adding asks for an address, sends an ENT-REPEATERINFO TL1
 * command and retrieves again on success. getView must run before start, stop or retrieve, since
 * they use the filter and model it creates; disconnect releases them.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.ScAddressesModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * SC addresses of the shelf controller facilities (OTM2 on OSIC and ISS cards) chosen in the
 * ScAddressesFilter: the addresses table, its Add and Import buttons, and the facility family
 * of each facility that decides the table's columns. Retrieve reads the repeater addresses of
 * the facility (RTRV-REPEATERINFO); Add enters one (ENT-REPEATERINFO).
 */
public class ScAddressesController implements Application, ScAddressesResourcesI {

    /**
     * TL1 command name that getAddOperation uses to enter one address on a facility.
     */
    static final String ENT_REPEATERINFO = "ENT-REPEATERINFO";

    private final VikingSecurity security;

    /**
     * Set to null by disconnect, so the controller cannot build its view or operations afterwards.
     */
    private Viking viking;

    private final JButton scaAddButton = new JButton("Add...");

    private final JButton scaImportButton = new JButton("Import...");

    private final ScaTableModel scaTableModel = new ScaTableModel();

    /**
     * Replaced as a whole by setFacilityTableColumnMap and emptied by ScaTableModel.cleanUp, which
     * clears in place whichever map is set at that time.
     */
    private Map<String, Integer> facilityTableColumnMap = new TreeMap<>();

    /**
     * Created in getView; null before that and after disconnect.
     */
    private ScAddressesModel model;

    private ScAddressesFilter filter;

    private JPanel view;

    private final ModelListenerI<Object, Object> modelListener = new ModelListenerI<Object, Object>() {
        // The table is only touched on the event thread, so the update is posted with invokeLater,
        // carrying the changed AID for the selection check in showAddresses.
        public void modelChanged(Object aModel, final Object aid) {
            SwingUtilities.invokeLater(() -> showAddresses(aid));
        }

        // Only modelChanged updates the screen; refresh, error and dispose events are ignored.
        public void modelRefreshed(Object aModel, Object obj) {
        }

        public void modelError(Object aModel, Object obj) {
        }

        public void modelDisposed(Object aModel, Object obj) {
        }
    };

    public ScAddressesController(Viking viking, VikingSecurity security) {
        this.viking = viking;
        this.security = security;
    }

    public VikingSecurity getSecurity() {
        return security;
    }

    public JButton getScaAddButton() {
        return scaAddButton;
    }

    public JButton getScaImportButton() {
        return scaImportButton;
    }

    public ScaTableModel getScaTableModel() {
        return scaTableModel;
    }

    /** The facility family of each facility, by AID. */
    public Map<String, Integer> getFacilityFamilyTypeMap(Collection<FacilityI> facilities) {
        // TreeMap keeps the AIDs sorted. Null facilities are skipped, and a repeated AID keeps the
        // family of the last facility with that AID.
        Map<String, Integer> familyTypes = new TreeMap<>();
        for (FacilityI facility : facilities) {
            if (facility != null) {
                familyTypes.put(facility.getAID(), facility.getFamily());
            }
        }
        return familyTypes;
    }

    public void setFacilityTableColumnMap(Map<String, Integer> facilityTableColumnMap) {
        this.facilityTableColumnMap = facilityTableColumnMap;
    }

    /** The addresses shown belong to the facility chosen before; they go until the next retrieve. */
    public void handleFacilitySelectionChange() {
        scaTableModel.clearAllData();
    }

    /** The facility chosen in the filter, or null. */
    private String getSelectedFacility() {
        Object facility = filter == null ? null : filter.getSelectedFacilityObject();
        return facility == null ? null : facility.toString();
    }

    /** Retrieves the addresses of the facility chosen in the filter. */
    void retrieve() {
        String aid = getSelectedFacility();
        if (aid != null) {
            // The busy indicator turned on here is turned off in showAddresses, which runs for any
            // model change, not only for this retrieve.
            Context.showActivity(this, true);
            model.retrieve(aid);
        }
    }

    /** Shows the addresses of the facility, when it is the one chosen. */
    void showAddresses(Object aid) {
        // Turned off before the selection check, so the indicator goes away even when the result
        // belongs to another facility and is dropped.
        Context.showActivity(this, false);
        // If the user switches from facility A to B while A is being retrieved, A's result is
        // ignored here, so B's table never shows A's addresses.
        if (aid == null || !aid.equals(getSelectedFacility())) {
            return;
        }
        Vector<String[]> rows = new Vector<String[]>();
        for (String address : model.getAddresses(aid.toString())) {
            rows.add(new String[] { aid.toString(), address });
        }
        scaTableModel.setRowData(rows);
    }

    /** Asks for an SC address and enters it on the facility chosen, then retrieves the addresses again. */
    void add() {
        final String aid = getSelectedFacility();
        if (aid == null) {
            return;
        }
        Object address = JOptionPane.showInputDialog(Context.getFrame(this), "SC Address:", scaAddButton.getText(),
                JOptionPane.PLAIN_MESSAGE);
        // null means the dialog was cancelled. Blank input is checked next and gets an error
        // instead.
        if (address == null) {
            return;
        }
        if (address.toString().trim().isEmpty()) {
            OptionDialog.showError(Context.getFrame(this), getTitle(), "Enter the SC address to add.", OptionDialog.OK);
            return;
        }
        BasicTL1Operation op = getAddOperation(aid, address.toString().trim());
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                // Each callback removes the listener, so it does not stay on the operation after
                // it ends.
                operation.remove(this);
                // Reading the addresses again, rather than adding a row locally, shows what the
                // facility now holds. retrieve uses whatever facility is selected at that moment.
                SwingUtilities.invokeLater(() -> retrieve());
            }

            public void operationFailed(Operation operation, final OperationError error, Object obj) {
                operation.remove(this);
                SwingUtilities.invokeLater(() -> OptionDialog.showError(Context.getFrame(ScAddressesController.this),
                        getTitle(), error.userErrorText, OptionDialog.OK));
            }

            public void operationCancelled(Operation operation, Object obj) {
                operation.remove(this);
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationStarted(Operation operation, Object obj) {
            }
        });
        // The listener is added before execute, so it is in place when the operation reports its
        // result.
        op.execute();
    }

    /** @return the entry of the SC address on the shelf controller facility */
    BasicTL1Operation getAddOperation(String aid, String address) {
        BasicTL1Operation op = new BasicTL1Operation(viking);
        op.setCommand(ENT_REPEATERINFO);
        op.setAID(aid);
        op.setParameter("ADDRESS", address);
        return op;
    }

    public String getTitle() {
        return "SC Addresses";
    }

    public Component getView() {
        if (view == null) {
            // The cast to VikingShelfModel gives access to the display mode that the filter needs.
            VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
            model = new ScAddressesModel(shelfModel.getEquipmentModel(), viking);
            model.addModelListener(modelListener);
            filter = new ScAddressesFilter(this, shelfModel.getEquipmentModel(), shelfModel.getDisplayMode(),
                    new AbstractAction() {
                        private static final long serialVersionUID = 1L;

                        public void actionPerformed(ActionEvent e) {
                            retrieve();
                        }
                    }, viking);
            scaAddButton.addActionListener(e -> add());
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            buttons.add(scaAddButton);
            view = new JPanel(new BorderLayout());
            view.add(filter, BorderLayout.NORTH);
            view.add(new JScrollPane(new BasicTable(scaTableModel)), BorderLayout.CENTER);
            view.add(buttons, BorderLayout.SOUTH);
        }
        return view;
    }

    /** The filter offers the shelf controller facilities of the shelf's equipment: it is read when it is not there yet. */
    public void start() {
        filter.start();
        EquipmentModelI equipment = viking.getShelfModel().getEquipmentModel();
        if (!equipment.isPopulated()) {
            new RefreshEqpFacOperation(viking, equipment).execute();
        }
    }

    public void stop() {
        filter.stop();
    }

    public void disconnect() {
        // model is null when getView never ran; then there is nothing to unhook, and only the
        // fields are cleared.
        if (model != null) {
            model.removeModelListener(modelListener);
            filter.dispose();
            scaTableModel.cleanUp();
        }
        model = null;
        filter = null;
        view = null;
        viking = null;
    }

    /** The SC addresses of the selected facility, one per row, in the columns of its facility family. */
    public class ScaTableModel extends CachedTableModel {

        private static final long serialVersionUID = 1L;

        ScaTableModel() {
            addColumn("Facility", 150);
            addColumn("SC Address", 200);
        }

        @Override
        public Object getValue(int row, int column) {
            // Rows are the String arrays built in showAddresses, so column 0 holds the AID and
            // column 1 the address.
            return ((String[]) getRow(row))[column];
        }

        public void clearAllData() {
            setRowData(null);
        }

        public void cleanUp() {
            clearAllData();
            facilityTableColumnMap.clear();
        }
    }
}

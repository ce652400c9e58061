/*
 * Shows three tables for the selected lines: the transmit path components, the receive path
 * components and the WSS transmit ports, each with a value. The three holders are created with the
 * control and keep their row lists for its whole lifetime, so initialize attaches each table to
 * its list only once. Later changes through updateTableRow and removeTableRow, or through the WSS
 * view model, then show up in the tables directly. disconnect empties all three lists without
 * detaching them.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.configuration;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.ReceiveTopologyTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.TransmitTopologyTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.WssTxTopologyDetailsViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.WssTxTopologyTableRowEntry;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

/**
 * The topology of the selected lines in the configuration tab of the power equalization tool: the
 * components of the transmit and the receive path with their values, and the ports of the WSS of
 * the transmit path.
 */
public class TopologyDetailsControl extends PEQAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/configuration/TopologyDetailsView.fxml";

    @FXML
    private TableView<TransmitTopologyTableRowEntry> tableViewTransmit;

    @FXML
    private TableView<ReceiveTopologyTableRowEntry> tableViewReceive;

    @FXML
    private TableView<WssTxTopologyTableRowEntry> tableViewWssTx;

    private final TransmitTopology controlTransmitTopology = new TransmitTopology();
    private final ReceiveTopology controlReceiveTopology = new ReceiveTopology();
    private final WssTopology controlWssTopology = new WssTopology();

    public TopologyDetailsControl() throws IOException {
    }

    public void initialize(PEQMainWindowControl controlEqMainWindow) {
        // Transmit and receive rows expose component and value; WSS rows expose port and value.
        // Each name feeds the column at the same position.
        bind(tableViewTransmit, controlTransmitTopology.model.rows, "component", "value");
        bind(tableViewReceive, controlReceiveTopology.model.rows, "component", "value");
        bind(tableViewWssTx, controlWssTopology.model.getWssTxTopologyDetailsTableData(), "port", "value");
    }

    /**
     * Gives the table its row list and sets the cell value factory of the leading columns in
     * order, the i-th name to the i-th column. With two names and three columns the third column
     * gets no factory, and names beyond the column count are ignored. Raw types let this one
     * method serve every row type.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static <T> void bind(TableView<T> table, ObservableList<T> rows, String... properties) {
        table.setItems(rows);
        for (int i = 0; i < properties.length && i < table.getColumns().size(); i++) {
            ((TableColumn) table.getColumns().get(i)).setCellValueFactory(new PropertyValueFactory(properties[i]));
        }
    }

    public TransmitTopology getControlTransmitTopology() {
        return controlTransmitTopology;
    }

    public ReceiveTopology getControlReceiveTopology() {
        return controlReceiveTopology;
    }

    public WssTopology getControlWssTopology() {
        return controlWssTopology;
    }

    @Override
    protected ResourceBundle getResources() {
        return PEQUtils.resourcesEqTool;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // Clearing the lists rather than replacing them keeps the tables attached, so the next
        // updates appear without calling initialize again.
        controlTransmitTopology.model.clean();
        controlReceiveTopology.model.clean();
        controlWssTopology.model.clean();
    }

    /** The rows of a path table: one value per component, kept in the order they came. */
    public abstract static class TopologyTable<T> {

        /**
         * bind hands this same list object to the table, so it is only ever changed in place,
         * never reassigned.
         */
        final ObservableList<T> rows = FXCollections.observableArrayList();

        /**
         * Subclasses create, read and update their own row type; the base class only keeps the
         * list and matches rows by component name.
         */
        abstract T newRow(String componentName, String value);

        abstract String component(T row);

        abstract void setValue(T row, String value);

        /** Sets the value of the component, adding its row when there is none. */
        public void updateTableRow(String componentName, String value) {
            // A linear search by name; componentName must not be null, since equals is called on
            // it. For example, updating Amp1 to 3.0 changes an existing Amp1 row in place, while a
            // name not yet present is added as a new row at the end.
            for (T row : rows) {
                if (componentName.equals(component(row))) {
                    setValue(row, value);
                    return;
                }
            }
            rows.add(newRow(componentName, value));
        }

        /**
         * Every row with this name is removed, not only the first; a name with no row leaves the
         * list unchanged.
         */
        public void removeTableRow(String componentName) {
            rows.removeIf(row -> componentName.equals(component(row)));
        }

        public void clean() {
            rows.clear();
        }
    }

    public static class TransmitTable extends TopologyTable<TransmitTopologyTableRowEntry> {

        TransmitTopologyTableRowEntry newRow(String componentName, String value) {
            TransmitTopologyTableRowEntry row = new TransmitTopologyTableRowEntry();
            row.setComponent(componentName);
            row.setValue(value);
            return row;
        }

        String component(TransmitTopologyTableRowEntry row) {
            return row.getComponent();
        }

        void setValue(TransmitTopologyTableRowEntry row, String value) {
            row.setValue(value);
        }

        /**
         * This is the same list the transmit table shows, so callers see its current rows.
         */
        public ObservableList<TransmitTopologyTableRowEntry> getTransmitTopologyDetailsTableData() {
            return rows;
        }
    }

    public static class ReceiveTable extends TopologyTable<ReceiveTopologyTableRowEntry> {

        ReceiveTopologyTableRowEntry newRow(String componentName, String value) {
            ReceiveTopologyTableRowEntry row = new ReceiveTopologyTableRowEntry();
            row.setComponent(componentName);
            row.setValue(value);
            return row;
        }

        String component(ReceiveTopologyTableRowEntry row) {
            return row.getComponent();
        }

        void setValue(ReceiveTopologyTableRowEntry row, String value) {
            row.setValue(value);
        }

        /**
         * This is the same list the receive table shows.
         */
        public ObservableList<ReceiveTopologyTableRowEntry> getReceieveTopologyDetailsTableData() {
            return rows;
        }
    }

    /**
     * Holds one transmit table for the lifetime of the control. The enclosing control reads the
     * field directly, while other code goes through the getter.
     */
    public static class TransmitTopology {

        private final TransmitTable model = new TransmitTable();

        public TransmitTable getModelTransmitTopologyDetails() {
            return model;
        }
    }

    public static class ReceiveTopology {

        private final ReceiveTable model = new ReceiveTable();

        public ReceiveTable getModelReceiveTopologyDetails() {
            return model;
        }
    }

    /**
     * WSS rows come from a separate view model rather than a TopologyTable. initialize uses its
     * table data and disconnect calls its clean.
     */
    public static class WssTopology {

        private final WssTxTopologyDetailsViewModel model = new WssTxTopologyDetailsViewModel();

        public WssTxTopologyDetailsViewModel getModelWssTxTopologyDetails() {
            return model;
        }
    }
}

/*
 * Base for the equalization facility tables: a subclass gives a row list and a list of row
 * property names, and initialize builds one text column per name over a sorted view of that list.
 * getViewURL points at one FXML view for all subclasses. Sorting happens in the view, so the
 * subclass list keeps its own order, and disconnect empties that list.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.facility.FacilityPaneControl;
import com.jalnovel.common.widgets.table.IdComparator;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

/**
 * A facility table of the equalization tab: the rows of its view model, sorted by the column the
 * user picks, one column a property of the row. The first column (the AID) sorts as an AID.
 */
public abstract class FacilityTableControl<R> extends PEQAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/equalization/table/FacilityTableView.fxml";

    @FXML
    private TableView<R> tableView;

    private FacilityPaneControl controlFacilityPane;

    protected FacilityTableControl() throws IOException {
    }

    public void initialize(FacilityPaneControl controlFacilityPane) {
        this.controlFacilityPane = controlFacilityPane;
        // The SortedList wraps the model list, so changes to the model show up while sorting
        // leaves the model order unchanged.
        SortedList<R> sortedItems = new SortedList<R>(getTableData());
        tableView.setItems(sortedItems);
        tableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        for (String property : getColumnProperties()) {
            TableColumn<R, String> column = new TableColumn<R, String>(getHeader(property));
            column.setCellValueFactory(new PropertyValueFactory<R, String>(property));
            tableView.getColumns().add(column);
        }
        // Needs at least one property, and the first must be the AID, since column 0 alone gets
        // IdComparator.
        tableView.getColumns().get(0).setComparator(new IdComparator());
        // Bound after the columns exist so a click on any header reorders the sorted view.
        sortedItems.comparatorProperty().bind(tableView.comparatorProperty());
    }

    /** The header of a row property: its words without the facility type, "powerTxCHC" as "Power Tx". */
    private static String getHeader(String property) {
        // Strips a trailing CHC, NMCC or SSC and puts a space at each lower to upper case change:
        // "widthInGHzCHC" becomes "width In GHz", then "Width In GHz". An empty name would fail at
        // charAt(0).
        String words = property.replaceAll("(CHC|NMCC|SSC)$", "").replaceAll("(?<=[a-z])(?=[A-Z])", " ");
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    protected abstract ObservableList<R> getTableData();

    protected abstract String[] getColumnProperties();

    public TableView<R> getTableView() {
        return tableView;
    }

    public FacilityPaneControl getControlFacilityPane() {
        return controlFacilityPane;
    }

    @Override
    protected ResourceBundle getResources() {
        return PEQUtils.resourcesEqTool;
    }

    @Override
    protected URL getViewURL() {
        return FacilityTableControl.class.getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        getTableData().clear();
    }
}

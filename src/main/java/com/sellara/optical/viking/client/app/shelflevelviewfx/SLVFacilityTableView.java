package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.client.app.shelflevelviewfx.table.SLVFacilityRow;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * The facility table of a shelf level view equipment: one row per facility, one column per
 * facility parameter, each column showing the row's text under its column key.
 */
public class SLVFacilityTableView extends TableView<SLVFacilityRow> {

    public void addColumn(TableColumn<SLVFacilityRow, String> column, String key, String title) {
        column.setText(title);
        // Each cell binds to the row's property under key. A row with no value for the key gets an
        // empty property and shows blank.
        column.setCellValueFactory(cell -> cell.getValue().getProperty(key));
        getColumns().add(column);
    }

    public void setData(List<SLVFacilityRow> rows) {
        // The rows are copied into a new observable list, so later changes to rows do not reach
        // the table.
        setItems(FXCollections.observableArrayList(rows));
    }
}

package com.sellara.optical.viking.client.app.facilityBrowser;

import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javafx.scene.control.TableView;

/**
 * The table of one facility browser tab: its columns (id and header), the columns the user may
 * edit, the actual power columns and the table showing them.
 */
public class BulkEditViewDefinition {

    private final List<Constant> columnsConstants;
    private final List<String> columnsToEdit;
    private final List<String> actualPwrValuesList;
    private final TableView<FacilityBrowserFacilityEntry> table;

    /**
     * The lists are kept as given, not copied. The columns to edit and the power names are ids,
     * not headers.
     */
    public BulkEditViewDefinition(List<Constant> columnsConstants, List<String> columnsToEdit,
            List<String> actualPwrValuesList, TableView<FacilityBrowserFacilityEntry> table) {
        this.columnsConstants = columnsConstants;
        this.columnsToEdit = columnsToEdit;
        this.actualPwrValuesList = actualPwrValuesList;
        this.table = table;
    }

    public List<Constant> getColumnsConstants() {
        return columnsConstants;
    }

    public List<String> getColumnsToEdit() {
        return columnsToEdit;
    }

    public List<String> getActualPwrValuesList() {
        return actualPwrValuesList;
    }

    public TableView<FacilityBrowserFacilityEntry> getTable() {
        return table;
    }
}

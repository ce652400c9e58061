/*
 * Wraps a SiteManagerTable built from a column definition, a row model and a first filter, and
 * shows its component as the panel's only child.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.SiteManagerTable;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The panel that shows the facility table.
 */
public class FacilityTablePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final SiteManagerTable siteManagerTable;

    public FacilityTablePanel(TableViewDefinition viewDefinition, TableDataModel dataModel,
            TableFilterPredicate initialFilter) {
        // A 1x1 grid makes the table component fill the whole panel.
        super(new GridLayout(1, 1));
        siteManagerTable = new SiteManagerTable(viewDefinition, dataModel, initialFilter);
        add(siteManagerTable.getComponent());
    }

    public SiteManagerTable getSiteManagerTable() {
        return siteManagerTable;
    }

    /**
     * Gives the underlying Swing table, for example to read the selected row indices.
     */
    public JTable getTable() {
        return siteManagerTable.getTable();
    }
}

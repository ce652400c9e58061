/*
 * Supplies the non-viable lists screen with its two tables, reusing the routing lists view it
 * extends. getTable creates its model once, shared through getTableModel, and wraps it in a table
 * whose columns come from resource keys prefixed "RoutingLists1.". getRoutingListsRoutesTable
 * builds the routes table once in the same way, with prefix "RoutingLists4.". Both tables are
 * stored in inherited fields and returned unchanged on later calls.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListRoutesTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListsView;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;

public class NonViableListsView extends RoutingListsView {
    private static final long serialVersionUID = 82768283615634921L;

    /**
     * Created on demand by getTableModel; getTable stores the same instance, so callers of either
     * method see one model.
     */
    private NVListsTableModel tableModel;

    /**
     * Set once the main table exists, so later getTable calls return the stored table without
     * rebuilding it.
     */
    private boolean tableBuilt;


    public NonViableListsView() {
        super();
    }

    public NonViableListsView(Viking product) {
        super(product);
    }

    @Override
    public SMTable getTable() {

        // The table is built only once, on the first call, and tableBuilt is the flag.
        // The model is shared with getTableModel, whichever of the two runs first.
        if (!tableBuilt) {
            tableModel = getTableModel();
            TableViewDefinition viewDefinition = null;

            try {
                viewDefinition = new PropertiesTableView(RoutingProfileResourceAdapter.resources, "RoutingLists1.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            table = new SiteManagerTable(viewDefinition, tableModel, null);
            tableBuilt = true;
        }

        return table;
    }

    @Override
    public NVListsTableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new NVListsTableModel();
        }
        return tableModel;
    }


    @Override
    public SMTable getRoutingListsRoutesTable() {
        // The routes model doubles as the build flag: the table is created only while the model is
        // still null, so it is built at most once.
        if (rlRoutesTableModel == null) {
            rlRoutesTableModel = new RoutingListRoutesTableModel();
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(RoutingProfileResourceAdapter.resources, "RoutingLists4.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            table1 = new SiteManagerTable(viewDefinition, rlRoutesTableModel, null);
            // Rows can be selected, and no row sorter is created automatically for this table.
            table1.getTable().setRowSelectionAllowed(true);
            table1.getTable().setAutoCreateRowSorter(false);

        }
        return table1;
    }
}

/*
 * Shows a route's details in stacked, titled tables, each built over a table model taken from the
 * controller. For a cascaded route the dialog shows three tables, Routes, Hops and Tx Information,
 * top to bottom; for a plain route it shows only Hops. The controller owns the table data; the
 * view only lays the tables out and exposes the OK button and the routes table so that the
 * controller can attach listeners.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Shows the routes of a cascaded route, with the hops and transmit information of the route
 * selected among them, or the hops of a plain route.
 */
public class CascadedNormalLinksDialogView extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Always built, even for a plain route where it is never added to the layout, so the getter
     * below never returns null.
     */
    private final transient SMTable cascadedRoutesDetailTable;
    private final JButton okButton = new JButton("OK");

    public CascadedNormalLinksDialogView(CascadedNormalLinksDialogController controller, Frame owner, boolean modal,
            boolean cascaded) {
        // The cascaded flag picks both the title and, below, which tables are added.
        super(owner, cascaded ? "Cascaded Route Details" : "Route Details", modal);
        cascadedRoutesDetailTable = table("CascadedRoutes2.", controller.getCascadedRoutesTableModel());
        JPanel tables = new JPanel();
        tables.setLayout(new BoxLayout(tables, BoxLayout.Y_AXIS));
        if (cascaded) {
            tables.add(titled("Routes", cascadedRoutesDetailTable));
        }
        tables.add(titled("Hops", table("Routes2.", controller.getHopsTableModel())));
        if (cascaded) {
            tables.add(titled("Tx Information", table("Routes.TxInfo.", controller.getTxInfoTableModel())));
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        getContentPane().add(tables, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * The prefix selects the column definitions in the routing-profile resources. If building them
     * throws, the stack trace is printed and the table is still made with a null view definition.
     */
    private static SMTable table(String prefix, TableDataModel model) {
        PropertiesTableView viewDefinition = null;
        try {
            viewDefinition = new PropertiesTableView(RoutingProfileResourceAdapter.resources, prefix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SMTable table = new SiteManagerTable(viewDefinition, model, null);
        // With no row sorter, a click on a header does not reorder rows, so view row indexes stay
        // equal to model row indexes.
        table.getTable().setAutoCreateRowSorter(false);
        return table;
    }

    private static JPanel titled(String title, SMTable table) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        panel.add(table.getComponent(), BorderLayout.CENTER);
        return panel;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public SMTable getCascadedRoutesDetailTable() {
        return cascadedRoutesDetailTable;
    }
}

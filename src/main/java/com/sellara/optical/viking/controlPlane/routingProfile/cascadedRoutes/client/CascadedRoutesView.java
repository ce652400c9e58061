/*
 * Lays out the cascaded routes tab: a shelf selector on top, the cascaded route table with Add,
 * Edit and Delete below it, a titled table of the routes the selected one cascades, and a refresh
 * panel at the bottom. The controller passed in supplies the product and is handed to the main
 * table model. All widgets and models are exposed through getters. createTable is shared with
 * CascadedRoutesDialogView, so every table here is built from
 * RoutingProfileResourceAdapter.resources, with a key prefix per table.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileResourceAdapter;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The cascaded routes tab: the cascaded routes of the selected shelf and the routes the selected
 * one cascades, with their regeneration points.
 */
public class CascadedRoutesView extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ShelfSelectorPanel shelfSelectorPanel;
    private final CascadedRoutesTableModel tableModel;
    private final transient SMTable table;
    private final CascadedRoutesDetailTableModel detailTableModel = new CascadedRoutesDetailTableModel();
    private final RefreshPanelController refreshPanelController = new RefreshPanelController(false, false);
    private final JButton addButton = new JButton("Add...");
    private final JButton editButton = new JButton("Edit...");
    private final JButton deleteButton = new JButton("Delete");

    public CascadedRoutesView(CascadedRoutesController controller) {
        Viking product = controller.getProduct();
        // The selector lists shelves through ControlPlaneShelfSelectionFilter and shows its label
        // to the left.
        shelfSelectorPanel = new ShelfSelectorPanel(product, new ControlPlaneShelfSelectionFilter(product),
                ShelfSelectorPanel.LabelLocation.LEFT);
        shelfSelectorPanel.getShelfSelector().registerChanges();
        tableModel = new CascadedRoutesTableModel(controller);
        table = createTable("CascadedRoutes1.", tableModel);

        setLayout(new BorderLayout());
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(shelfSelectorPanel);
        add(top, BorderLayout.NORTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(deleteButton);
        // Edit and Delete start disabled, while Add is enabled from the start.
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        JPanel list = new JPanel(new BorderLayout());
        list.add(table.getComponent(), BorderLayout.CENTER);
        list.add(buttons, BorderLayout.SOUTH);
        JPanel detail = new JPanel(new BorderLayout());
        detail.setBorder(BorderFactory.createTitledBorder("Routes"));
        // The detail table's SMTable is not kept; only its model is reachable, through
        // getDetailTableModel.
        detail.add(createTable("CascadedRoutes2.", detailTableModel).getComponent(), BorderLayout.CENTER);
        // One column of two equal rows, so the route list and the detail table each get half the
        // height.
        JPanel center = new JPanel(new GridLayout(2, 1));
        center.add(list);
        center.add(detail);
        add(center, BorderLayout.CENTER);
        JPanel refresh = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        refresh.add(refreshPanelController.getRefreshPanel());
        add(refresh, BorderLayout.SOUTH);
    }

    /**
     * Builds an SMTable whose columns come from the resources under the given prefix, for example
     * "CascadedRoutes1.". If the view definition cannot be built, the stack trace is printed and
     * the SiteManagerTable receives a null definition.
     */
    static SMTable createTable(String prefix, TableDataModel model) {
        PropertiesTableView viewDefinition = null;
        try {
            viewDefinition = new PropertiesTableView(RoutingProfileResourceAdapter.resources, prefix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SiteManagerTable(viewDefinition, model, null);
    }

    public ShelfSelectorPanel getShelfSelectorPanel() {
        return shelfSelectorPanel;
    }

    public SMTable getTable() {
        return table;
    }

    public CascadedRoutesTableModel getTableModel() {
        return tableModel;
    }

    public CascadedRoutesDetailTableModel getDetailTableModel() {
        return detailTableModel;
    }

    public RefreshPanelController getRefreshPanelController() {
        return refreshPanelController;
    }

    public JButton getAddButton() {
        return addButton;
    }

    public JButton getEditButton() {
        return editButton;
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }
}

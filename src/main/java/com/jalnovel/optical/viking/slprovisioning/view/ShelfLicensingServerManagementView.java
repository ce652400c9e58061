/*
 * Lays out the license server tab and hands its parts to the controller through getters; the
 * controller attaches every listener and sets the table model. The shelf selector is set up here
 * from the controller's session, which must already be set when this constructor runs. The table
 * sits in a scroll pane in the centre, with the edit button at bottom left and the refresh panel
 * at bottom right.
 */
package com.jalnovel.optical.viking.slprovisioning.view;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.slprovisioning.ShelfLicensingResourceI;
import com.jalnovel.optical.viking.slprovisioning.ShelfLicensingServerManagementController;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The license server tab: the shelf selector above the table of license servers, the edit button
 * and the refresh panel below it.
 */
public class ShelfLicensingServerManagementView extends JPanel implements ShelfLicensingViewI,
        ShelfLicensingResourceI {

    private static final long serialVersionUID = 1L;

    private final ShelfSelectorPanel shelfIdPanel;
    private final BasicTable table = new BasicTable();
    private final JButton editButton = new JButton(bundle.getStringSafely("EDIT_BUTTON_TEXT"));
    private final JRefreshPanel refreshPanel = new JRefreshPanel();

    public ShelfLicensingServerManagementView(ShelfLicensingServerManagementController controller) {
        super(new BorderLayout());
        // The filter accepts every shelf, and the session is cast to Viking, so a controller whose
        // session is of another type fails here.
        shelfIdPanel = new ShelfSelectorPanel((Viking) controller.getSession(), shelf -> true,
                ShelfSelectorPanel.LabelLocation.LEFT);
        // Adds the all-shelves entry but leaves out shelves on mismatched releases.
        shelfIdPanel.getShelfSelector().setSupportsAllShelves(true);
        shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(false);
        shelfIdPanel.getShelfSelector().registerChanges();
        // Single selection keeps at most one row selected.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        refreshPanel.setName(bundle.getStringSafely("UpdatePanel"));

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 15));
        top.add(shelfIdPanel);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(editButton);
        JPanel refresh = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        refresh.add(refreshPanel);
        // The buttons take the remaining width while the refresh panel keeps its preferred width
        // on the right.
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(buttons, BorderLayout.CENTER);
        bottom.add(refresh, BorderLayout.EAST);
        add(bottom, BorderLayout.SOUTH);
    }

    public ShelfSelectorPanel getShelfSelectorPanel() {
        return shelfIdPanel;
    }

    public BasicTable getTable() {
        return table;
    }

    public JButton getEditButton() {
        return editButton;
    }

    @Override
    public JRefreshPanel getRefreshPanel() {
        return refreshPanel;
    }

    /**
     * Empty: the listeners are removed by the controller's cleanUp, and this view keeps nothing
     * else to release.
     */
    @Override
    public void dispose() {
    }
}

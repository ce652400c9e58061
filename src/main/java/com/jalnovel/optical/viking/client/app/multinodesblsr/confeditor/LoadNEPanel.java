package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.RingsTableModel;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionListener;

/**
 * This class represents a GUI panel which is used by LoadNEDialogController to let the
 * user select NE's configuration.
 */
class LoadNEPanel extends JPanel implements MultiNodesBLSRResource {
    /**
     * The label to specify what information is displayed inside this Panel.
     */
    private JLabel infoText;

    /**
     * The table to display the configurations list.
     */
    private BasicTable table;

    /**
     * The ScrollPane which holds the table in order to scroll it.
     */
    private JScrollPane tableScrollPane;

    /**
     * The panel which holds the table.
     */
    private JPanel tablePanel;

    /**
     * The model which holds the configurations to be displayed on the table.
     */
    private RingsTableModel model;

    /**
     * Construct an instance of this panel.
     * 
     * @param configurations
     *         the configurations of NEs of a Ring.
     */
    LoadNEPanel(List<Configuration> configurations) {
        initialize();
        populateTable(configurations);
    }

    /**
     * Get the configurations which is displayed on the selected row of the table.
     * 
     * @return configuration.
     */
    Configuration getSelectedConfiguration() {
        // With no selected row, getSelectedRow gives -1; this relies on the model's getRowValueAt
        // answering -1 with null, which is what validateValues uses to keep OK disabled.
        return (model == null) ? null : model.getRowValueAt(getTable().getSelectedRow());
    }

    /**
     * Add the given ListSelectionListener to the table selection model.
     * 
     * @param selectionListener
     *         the ListSelectionListener which is going to get added.
     */
    void addSelectionListener(ListSelectionListener selectionListener) {
        getTable().getSelectionModel().addListSelectionListener(selectionListener);
    }

    void removeSelectionListener(ListSelectionListener selectionListener) {
        getTable().getSelectionModel().removeListSelectionListener(selectionListener);
    }

    /**
     * Add the given MouseListener to the table.
     * 
     * @param mouseListener
     *         the MouseListener which is going to get added.
     */
    void addTableMouseListener(MouseListener mouseListener) {
        getTable().addMouseListener(mouseListener);
    }

    void removeTableMouseListener(MouseListener mouseListener) {
        getTable().removeMouseListener(mouseListener);
    }

    /**
     * Request focus to a component.
     */
    void setFocusOnDefaultWidget() {
        getTable().requestFocus();
    }

    void cleanup() {
    }

    private void initialize() {
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        // create the label
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0.0;
        constraints.weightx = 1.0d;
        constraints.insets = new Insets(4, 4, 0, 4);
        add(getInfoLabel(), constraints);

        // create the table
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 1.0;
        constraints.weightx = 1.0d;
        constraints.insets = new Insets(20, 4, 4, 4);
        add(getTablePanel(), constraints);
    }

    private void populateTable(List<Configuration> configurations) {
        if (model == null) {
            model = new RingsTableModel();
            getTable().setModel(model);
        }
        model.setData(configurations, null);
    }

    private JLabel getInfoLabel() {
        if (infoText == null) {
            infoText = new JLabel();
            infoText.setText(bundle.getStringSafely("DLOG_LABEL.SELECT_NE"));
        }
        return infoText;
    }

    private BasicTable getTable() {
        if (table == null) {
            table = new BasicTable();
            // Single selection means at most one configuration can be chosen.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return table;
    }

    private JPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new JPanel(new GridBagLayout());

            // getTable is the only place that creates the table, so the scroll pane shows the same
            // instance that populateTable gives a model.
            table = getTable();
            // With auto-resize off, columns keep their preferred widths and the horizontal scroll
            // bar appears when they are wider than the view.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

            tableScrollPane = new JScrollPane();
            tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            tableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            tableScrollPane.setAutoscrolls(true);
            tableScrollPane.setViewportView(table);
            // The viewport takes the table's background so the area below the last row matches the
            // table.
            tableScrollPane.getViewport().setBackground(getTable().getBackground());

            GridBagConstraints tableConstraints = new GridBagConstraints();
            tableConstraints.gridx = 0;
            tableConstraints.gridy = 1;
            tableConstraints.fill = GridBagConstraints.BOTH;
            tableConstraints.anchor = GridBagConstraints.NORTHWEST;
            tableConstraints.weighty = 1.0;
            tableConstraints.weightx = 1.0d;
            tableConstraints.insets = new Insets(0, 0, 0, 0);
            tablePanel.add(tableScrollPane, tableConstraints);
        }
        return tablePanel;
    }

    /**
     * Adjust the size of the table.
     */
    void adjustSize() {
        final Dimension headerSize = table.getTableHeader().getPreferredSize();
        final Dimension size = table.getPreferredSize();
        // the following adjustments are empirical (hard coded)
        // if you change the layout manager on the JDialog, then they probably do not work
        // adjust 1 -- by the table header height and gap between the table and the label
        size.height += headerSize.height + 22;
        // adjust 2 -- limit the height
        size.height = (size.height > 345) ? 345 : size.height;
        // adjust 3 -- scroll pane needs more to show the right side
        size.width += 23;

        tableScrollPane.setPreferredSize(size);
    }

}

package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.client.app.multinodesblsr.shared.RingsTableModel;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.widgets.table.BasicTable;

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
 * content pane for the LoadNEDataDialog.
 */
class LoadNEPanel extends JPanel implements MultiNodesBLSRResource
{

    private JLabel          infoText         = null;

    private JPanel          tablePanel       = null;

    private BasicTable      table            = null;

    private JScrollPane     tableScrollPane  = null;

    private RingsTableModel model            = null;



    /**
     * Constructs a LoadNEPanel configured with the specified <code>List&lt;Configuration&gt;</code>.
     * 
     * @param configurations the configurations to populate the dialog
     */
    LoadNEPanel(List<Configuration> configurations)
    {
        super();
        initialize();
        populateTable(configurations);
    }

    /**
     * Returns the selected Configuration or null if no row has been selected.
     * 
     * @return configuration
     */
    Configuration getSelectedConfiguration()
    {
        // getSelectedRow returns -1 when nothing is selected, so RingsTableModel.getRowValueAt
        // must map -1 to null for this method to keep its contract.
        return ( model == null ) ? null : model.getRowValueAt(getTable().getSelectedRow());
    }


    // Adds/removes a ListSelectionListener to the table selection model.
    void addSelectionListener(ListSelectionListener selectionListener)
    {
        getTable().getSelectionModel().addListSelectionListener(selectionListener);
    }

    void removeSelectionListener(ListSelectionListener selectionListener)
    {
        getTable().getSelectionModel().removeListSelectionListener(selectionListener);
    }

    // Adds/removes a MouseListener to the table
    void addTableMouseListener(MouseListener mouseListener)
    {
        getTable().addMouseListener(mouseListener);
    }

    void removeTableMouseListener(MouseListener mouseListener)
    {
        getTable().removeMouseListener(mouseListener);
    }

    void setFocusOnDefaultWidget()
    {
        // focus set on table
        getTable().requestFocus();
    }

    /**
     * The caller runs this while the dialog closes; it has nothing to release now.
     */
    void cleanup()
    {

    }

    /*
     * Creates this content pane layout.
     */
    private void initialize()
    {
        this.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        // add the infoLabel at the top of its panel
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.insets = new Insets(4, 4, 0, 4);
        // The label row has weighty 0, so extra height goes to the table row.
        this.add(getInfoLabel(), c);


        // add the tablePanel containing the table under the infoLabel
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weighty = 1.0;
        c.weightx = 1.0;
        // The 20-pixel top inset separates the table from the instruction label.
        c.insets = new Insets(20, 4, 4, 4);
        this.add(getTablePanel(), c);
    }

    /*
     * Adds the rings to the data model table
     */
    private void populateTable(List<Configuration> configurations)
    {
        if ( model == null )
        {
            model = new RingsTableModel();
            // The model is created and set once; setData only replaces the rows.
            getTable().setModel(model);
        }
        model.setData(configurations, null);
    }

    /**
     * Returns the infoText
     * 
     * @return JLabel
     */
    private JLabel getInfoLabel()
    {
        if ( infoText == null )
        {
            infoText = new JLabel();
            infoText.setText(bundle.getStringSafely("DLOG_LABEL.SELECT_NE")); //$NON-NLS$
        }
        return infoText;
    }

    /*
     * Returns the table
     */
    private BasicTable getTable()
    {
        if ( table == null )
        {
            table = new BasicTable();
            // Single selection keeps getSelectedConfiguration to one row.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return table;
    }


    /**
     * @return the tablePanel
     */
    private JPanel getTablePanel()
    {
        if ( tablePanel == null )
        {
            tablePanel = new JPanel(new GridBagLayout());

            table = getTable();
            // With auto-resize off, wide columns make a horizontal scrollbar appear instead of
            // being squeezed.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Adds the scroll panel containing the table
            tableScrollPane = new JScrollPane();
            tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            tableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            tableScrollPane.setAutoscrolls(true);
            tableScrollPane.setViewportView(table);
            // Match the viewport to the table so empty space below the rows looks like part of the
            // table.
            tableScrollPane.getViewport().setBackground(getTable().getBackground());

            GridBagConstraints tableConstraints = new GridBagConstraints();
            tableConstraints.gridx = 0;
            tableConstraints.gridy = 1;
            tableConstraints.fill = GridBagConstraints.BOTH;
            tableConstraints.anchor = GridBagConstraints.NORTHWEST;
            tableConstraints.weighty = 1.0;
            tableConstraints.weightx = 1.0;
            tableConstraints.insets = new Insets(0, 0, 0, 0);
            tablePanel.add(tableScrollPane, tableConstraints);
        }
        return tablePanel;
    }

    /**
     * Adjust the preferred size of the tableScrollPane
     */
    void adjustSize()
    {
        // This uses the table field directly, so it must run after getTablePanel has built the
        // table and scroll pane, as the constructor ensures.
        Dimension headerSize = table.getTableHeader().getPreferredSize();
        Dimension size = table.getPreferredSize();

        // add the header height + the horizontal scrollbar
        size.height += headerSize.height + 22;
        size.height = size.height > 345 ? 345 : size.height;

        // add the vertical scrollbar width
        size.width = size.width + 23;

        tableScrollPane.setPreferredSize(size);
    }

}

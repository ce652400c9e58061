/*
 * Builds the content of the configuration dialog for one Mode: an instruction label, a scrollable
 * table of configurations and, in SAVE mode only, a labelled name field. Widgets are created
 * lazily by their getters. initialize lays them out in a one-column GridBagLayout in which only
 * the table row takes extra height. The table model is created on the first setTableData call, so
 * getSelectedConfiguration returns null until data is set. The controller reads the selection and
 * the name through the package-private accessors and attaches its listeners through the add/remove
 * pairs.
 */
package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.confeditor.FileConfigurationDialogController.Mode;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.table.BasicTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

class FileConfigurationPanel extends JPanel implements MultiNodesBLSRResource
{
    private final Mode         mode;
    private final String       defaultName;
    private JLabel             infoText;
    private BasicTable                table;
    private JScrollPane               tableScrollPane;
    private JPanel                    tablePanel;
    /**
     * Stays null until setTableData is first called.
     */
    private ConfigNameAndDateTableModel model;

    private JLabel       confNameLabel;
    private JMarginTextField  confNameField;
    private JPanel       confNamePanel;

    FileConfigurationPanel(String theDefaultName, Mode theMode)
    {
        super();
        this.defaultName = theDefaultName;
        this.mode = theMode;

        initialize();

        // The name field is created and filled in every mode, though it is added to the layout
        // only in SAVE mode.
        setConfigurationName(this.defaultName);
    }

    void setTableData(List<Configuration> configurations)
    {
        // The model is created and installed on the table only once; later calls just replace its
        // data.
        if (this.model == null)
        {
            this.model = new ConfigNameAndDateTableModel();
            getTable().setModel(this.model);
        }
        this.model.setData(configurations, null);
    }

    Configuration getSelectedConfiguration()
    {
        // no model exists until table data has been set
        if (this.model == null)
        {
            return null;
        }
        return this.model.getRowValueAt(getTable().getSelectedRow());
    }

    ArrayList<Configuration> getSelectedConfigurations()
    {
        // Each selected row index, in ascending order, maps to its Configuration. With nothing
        // selected the list is empty, which the controller treats as invalid in DELETE mode.
        int[] selectedRows = getTable().getSelectedRows();
        ArrayList<Configuration> configArray = new ArrayList<Configuration>(selectedRows.length);
        for (int i = 0; i < selectedRows.length; i++)
        {
            configArray.add(this.model.getRowValueAt(selectedRows[i]));
        }
        return configArray;
    }

    String getConfigurationName()
    {
        return getConfNameField().getText();
    }

    void setConfigurationName(String name)
    {
        getConfNameField().setText(name);
    }

    void addSelectionListener(ListSelectionListener selectionListener)
    {
        // Listening on the selection model reports every change to the selected rows, whether made
        // by mouse or keyboard.
        getTable().getSelectionModel().addListSelectionListener(selectionListener);
    }

    void removeSelectionListener(ListSelectionListener selectionListener)
    {
        getTable().getSelectionModel().removeListSelectionListener(selectionListener);
    }

    void addTableMouseListener(MouseListener mouseListener)
    {
        getTable().addMouseListener(mouseListener);
    }

    void removeTableMouseListener(MouseListener mouseListener)
    {
        getTable().removeMouseListener(mouseListener);
    }

    void addDocumentListener(DocumentListener listener)
    {
        getConfNameField().getDocument().addDocumentListener(listener);
    }

    void removeDocumentListener(DocumentListener listener)
    {
        getConfNameField().getDocument().removeDocumentListener(listener);
    }

    /**
     * The table gets focus in LOAD and DELETE, where picking a row is the task; SAVE focuses the
     * name field.
     */
    void setFocusOnDefaultWidget()
    {
        if (Mode.LOAD == this.mode || Mode.DELETE == this.mode)
        {
            getTable().requestFocus();
        }
        else
        {
            getConfNameField().requestFocus();
        }
    }

    void cleanup()
    {
    }

    private void initialize()
    {
        // Row 0 holds the label, stretched horizontally. Row 1 holds the table panel, whose
        // weighty of 1 takes all extra height on resize. Row 2 holds the name panel and is added
        // only in SAVE mode.
        setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0;
        constraints.weightx = 1;
        constraints.insets = new Insets(4, 4, 0, 4);
        add(getInfoLabel(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 1;
        constraints.weightx = 1;
        constraints.insets = new Insets(20, 4, 4, 4);
        add(getTablePanel(), constraints);

        if (Mode.SAVE == this.mode)
        {
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 1;
            constraints.insets = new Insets(8, 4, 4, 4);
            add(getConfNamePanel(), constraints);
        }
    }

    private JLabel getInfoLabel()
    {
        if (this.infoText == null)
        {
            this.infoText = new JLabel();
            if (Mode.LOAD == this.mode)
            {
                this.infoText.setText(bundle.getStringSafely("DLOG_LABEL.SELECT_CONFIG")); //$NON-NLS-1$
            }
            else if (Mode.DELETE == this.mode)
            {
                this.infoText.setText(bundle.getStringSafely("DLOG_LABEL.SELECT_CONFIG_TO_DELETE")); //$NON-NLS-1$
            }
            else
            {
                this.infoText.setText(bundle.getStringSafely("DLOG_LABEL.ENTER_CONFIG_NAME")); //$NON-NLS-1$
            }
        }
        return this.infoText;
    }

    private BasicTable getTable()
    {
        if (this.table == null)
        {
            this.table = new BasicTable();

            // DELETE allows several rows, including separate ranges. LOAD and SAVE allow one row,
            // which getSelectedConfiguration relies on.
            if (Mode.DELETE == this.mode)
            {
                this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            }
            else
            {
                this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            }
        }

        return this.table;
    }

    private JPanel getTablePanel()
    {
        if (this.tablePanel == null)
        {
            this.tablePanel = new JPanel(new GridBagLayout());

            this.table = getTable();
            // With auto-resize off, columns keep their widths, and the scroll pane shows a
            // horizontal scroll bar when they exceed the viewport.
            this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

            // Create a scroll pane and add BasicTable to it
            this.tableScrollPane = new JScrollPane();
            this.tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            this.tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            this.tableScrollPane.setAutoscrolls(true);
            this.tableScrollPane.setViewportView(this.table);
            // The viewport takes the table's background, so the space below the last row matches
            // the rows.
            this.tableScrollPane.getViewport().setBackground(getTable().getBackground());

            GridBagConstraints tableConstraints = new GridBagConstraints();
            tableConstraints.gridx = 0;
            tableConstraints.gridy = 1;
            tableConstraints.fill = GridBagConstraints.BOTH;
            tableConstraints.anchor = GridBagConstraints.NORTHWEST;
            tableConstraints.weighty = 1;
            tableConstraints.weightx = 1;
            tableConstraints.insets = new Insets(0, 0, 0, 0);
            this.tablePanel.add(this.tableScrollPane, tableConstraints);
        }

        return this.tablePanel;
    }

    private JMarginTextField getConfNameField()
    {
        if (this.confNameField == null)
        {
            this.confNameField = new JMarginTextField();
            // 32 columns sets the field's preferred width.
            this.confNameField.setColumns(32);
        }
        return this.confNameField;
    }

    private JLabel getConfNameLabel()
    {
        if (this.confNameLabel == null)
        {
            this.confNameLabel = new JLabel();
            this.confNameLabel.setText(bundle.getStringSafely("LABEL.CONF_NAME"));
            this.confNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return this.confNameLabel;
    }

    private JPanel getConfNamePanel()
    {
        if (this.confNamePanel == null)
        {
            this.confNamePanel = new JPanel(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            // The label keeps its natural size at the east edge of its cell. The field takes the
            // remaining width with a 4-pixel gap.
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 0, 0, 0);
            this.confNamePanel.add(getConfNameLabel(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 1;
            constraints.insets = new Insets(0, 4, 0, 0);
            this.confNamePanel.add(getConfNameField(), constraints);
        }
        return this.confNamePanel;
    }

    /**
     * Sizes the scroll pane from the table. It adds the header height plus 22 pixels to the
     * table's height, caps the result at 345, and adds 23 pixels to the width. Example: a 360 by
     * 160 table with a 20-pixel header gives 383 by 202, while a 400-pixel-high table gives 442,
     * capped to 345. The table and scroll pane must already exist, which the constructor ensures,
     * and the result reflects rows only after setTableData.
     */
    void adjustSize()
    {
        Dimension headerSize = this.table.getTableHeader().getPreferredSize();
        Dimension size = this.table.getPreferredSize();

        size.height += headerSize.height + 22;
        size.height = size.height > 345 ? 345 : size.height;
        size.width += 23;

        this.tableScrollPane.setPreferredSize(size);
    }
}

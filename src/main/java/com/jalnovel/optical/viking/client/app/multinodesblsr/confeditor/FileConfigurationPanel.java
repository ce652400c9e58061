/*
 * Builds the Swing panel behind the configuration dialog: a table of configurations under an info
 * label, plus a name text field row that is laid out only in SAVE mode. The mode fixed at
 * construction decides the label text, the table's selection mode, whether the name row is added
 * and which widget gets focus. Widgets are created lazily by their getters, so any method can
 * reach the table or name field, even one that was never laid out. The table model appears on the
 * first setTableData call, and the selection getters read it from then on. Callers attach
 * selection, mouse and document listeners through the add and remove pairs, and call adjustSize to
 * size the scroll pane from the table's current preferred size.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor.FileConfigurationDialogController.Mode;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

class FileConfigurationPanel extends JPanel implements MultiNodesBLSRResource
{
    
    /**
     * Fixed at construction. It picks the info text, single or multiple row selection, whether the
     * name row exists and where focus goes.
     */
    private final Mode                 mode;
    private final String               defaultName;
    private JLabel                     infoText;
    private BasicTable                 table;
    private JScrollPane                tableScrollPane;
    private JPanel                     tablePanel;
    /**
     * Null until setTableData first runs. The selection getters read it without a null check, so
     * table data must have been set before they are called.
     */
    private ConfigNameAndDateTableModel model;
    private JLabel                     confNameLabel;
    private JMarginTextField           confNameField;
    private JPanel                     confNamePanel;
    
    FileConfigurationPanel(String theDefaultName, Mode theMode)
    {
        this.defaultName = theDefaultName;
        this.mode = theMode;
        // Layout runs before the name is set. The name field is built by its lazy getter in every
        // mode, so in LOAD or DELETE mode the default name is still stored, just never shown.
        initialize();
        setConfigurationName(defaultName);
    }
    
    void setTableData(List<Configuration> configurations)
    {
        // Only the first call creates the model and installs it on the table. Later calls reuse
        // the same model and replace only its data.
        if (model == null)
        {
            model = new ConfigNameAndDateTableModel();
            getTable().setModel(model);
        }
        model.setData(configurations, null);
    }
    
    Configuration getSelectedConfiguration()
    
    {
        // getSelectedRow yields -1 when no row is selected, and that value goes to the model as
        // is.
        return model.getRowValueAt(getTable().getSelectedRow());
    }
    
    ArrayList<Configuration> getSelectedConfigurations()
    {
    	// The array lists selected view rows in ascending order. With no selection it is empty, so
    	// the result is an empty list, not null. Example: rows {0, 2} give a two-element list.
    	int[] selectedRows = getTable().getSelectedRows();
    	ArrayList<Configuration> configArray = new ArrayList<Configuration>(selectedRows.length);
    	for (int i = 0; i < selectedRows.length; i++)
    	{
        	Configuration config = model.getRowValueAt(selectedRows[i]);
        	configArray.add(config);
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
     * LOAD and DELETE work from a table choice, so the table takes focus. SAVE needs a typed name,
     * so the name field takes focus.
     */
    void setFocusOnDefaultWidget()
    {
        if (Mode.LOAD == mode || Mode.DELETE == mode)
        {
            getTable().requestFocus();
        }
        else
        {
            getConfNameField().requestFocus();
        }
    }
    
    void cleanup()
    {}
    
    private void initialize()
    {
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0;
        constraints.weightx = 1;
        constraints.insets = new Insets(4, 4, 0, 4);
        // Row 0: the info label stretches across the width but gets no extra height.
        add(getInfoLabel(), constraints);
        
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 1;
        constraints.weightx = 1;
        // Row 1: the table panel has weighty 1, so it takes all extra height when the dialog is
        // resized. The 20-pixel top inset separates it from the label.
        constraints.insets = new Insets(20, 4, 4, 4);
        add(getTablePanel(), constraints);
        
        // Only SAVE mode adds the name row. In the other modes the field exists but is not
        // displayed.
        if (Mode.SAVE == mode)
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
        if (infoText == null)
        {
            infoText = new JLabel();
            
            if (Mode.LOAD == mode)
            {
                infoText.setText(bundle.getStringSafely("DLOG_LABEL.SELECT_CONFIG"));
            }
            else if (Mode.DELETE == mode)
            {
                infoText.setText(bundle.getStringSafely("DLOG_LABEL.SELECT_CONFIG_TO_DELETE"));
            }
            else
            {
                infoText.setText(bundle.getStringSafely("DLOG_LABEL.ENTER_CONFIG_NAME"));
            }
        }
        return infoText;
    }
    
    private BasicTable getTable()
    {
        if (table == null)
        {
            table = new BasicTable();
            
            // Multiple-interval selection only in DELETE mode, which reads every selected row
            // through getSelectedConfigurations. LOAD and SAVE allow one row.
            if (Mode.DELETE == mode)
            {
            	table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            }
            else
            {
            	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            }
        }
        return table;
    }
    
    private JPanel getTablePanel()
    {
        if (tablePanel == null)
        {
            tablePanel = new JPanel(new GridBagLayout());
            table = getTable();
            // With auto-resize off, columns keep their own widths and the horizontal scroll bar
            // can appear instead of the columns being squeezed.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            tableScrollPane = new JScrollPane();
            tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            tableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            tableScrollPane.setAutoscrolls(true);
            tableScrollPane.setViewportView(table);
            // Gives the empty viewport area below the last row the table's background, so it does
            // not show as a different colour.
            tableScrollPane.getViewport().setBackground(getTable().getBackground());
            GridBagConstraints tableConstraints = new GridBagConstraints();
            tableConstraints.gridx = 0;
            tableConstraints.gridy = 1;
            tableConstraints.fill = GridBagConstraints.BOTH;
            tableConstraints.anchor = GridBagConstraints.NORTHWEST;
            tableConstraints.weighty = 1;
            tableConstraints.weightx = 1;
            tableConstraints.insets = new Insets(0, 0, 0, 0);
            tablePanel.add(tableScrollPane, tableConstraints);
        }
        return tablePanel;
    }
    
    private JMarginTextField getConfNameField()
    {
        if (confNameField == null)
        {
            confNameField = new JMarginTextField();
            // 32 columns sets the field's preferred width. The layout can still stretch it,
            // because its cell has weightx 1.
            confNameField.setColumns(32);
        }
        return confNameField;
    }
    
    private JLabel getConfNameLabel()
    {
        if (confNameLabel == null)
        {
            confNameLabel = new JLabel();
            confNameLabel.setText(bundle.getStringSafely("LABEL.CONF_NAME"));
            confNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return confNameLabel;
    }
    
    private JPanel getConfNamePanel()
    {
        if (confNamePanel == null)
        {
            confNamePanel = new JPanel(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            // The label keeps its preferred size with weight 0, so all extra width in the row goes
            // to the name field.
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 0, 0, 0);
            confNamePanel.add(getConfNameLabel(), constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 1;
            constraints.insets = new Insets(0, 4, 0, 0);
            confNamePanel.add(getConfNameField(), constraints);
        }
        return confNamePanel;
    }
    
    void adjustSize()
    {
        // Uses table and tableScrollPane without null checks. The constructor builds both through
        // initialize and getTablePanel, so the panel is ready for this call right after
        // construction.
        Dimension headerSize = table.getTableHeader().getPreferredSize();
        Dimension size = table.getPreferredSize();
        // Example: a table with a preferred height of 200 and a header of 20 gives 200 + 20 + 22 =
        // 242, which stays under the cap. A table height of 400 gives 442, which the next line
        // clamps to 345.
        size.height += headerSize.height + 22;
        size.height = size.height > 345 ? 345 : size.height;
        // Width is the table's preferred width plus 23. The height cap only limits the preferred
        // size; the scroll pane still scrolls through longer lists.
        size.width += 23;
        tableScrollPane.setPreferredSize(size);
    }
}

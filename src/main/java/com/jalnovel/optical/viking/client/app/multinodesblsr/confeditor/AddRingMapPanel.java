/*
 * Shows a status line above a single-selection table of ring-map rows, and lets a caller attach
 * selection listeners, set the table model and size the scroll pane to the row count. The
 * constructor builds the label, the table and the scroll pane at once, so they all exist before
 * any other method runs. Each status update first rebuilds a shared HTML style header whose bullet
 * icon matches the state. It then wraps the message in a one-item HTML list and sets that as the
 * label text.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRIcons;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings({ "serial" })
class AddRingMapPanel extends JPanel implements MultiNodesBLSRResource 
{
    // This is only the starting capacity of each status StringBuffer. The buffer grows past it
    // when a translated message is longer, so it limits nothing.
    private final int _MAX_APS_MSG_LENGTH = 100;
    
    //
    // GUI components
    //
    private JLabel _infoText;

    // Contains a table which lists all of the rows to be edited.
    private BasicTable _table;
    private JScrollPane _tableScrollPane;
    private JPanel _tablePanel;

    // HTML head holding the CSS rule for the list bullet. setStyleText replaces it and getInfoText
    // embeds it, so it must be set before getInfoText runs; each status method and getInfoLabel
    // set it first.
    private StringBuffer _styleText;

    AddRingMapPanel()
    {
        initialize();
    }

    void addSelectionListener(ListSelectionListener selectionListener) 
    {
        // Listeners go on the table's selection model, so they hear row selection changes, which
        // getTable limits to one row at a time.
        getTable().getSelectionModel().addListSelectionListener(selectionListener);
    }

    void removeSelectionListener(ListSelectionListener selectionListener) 
    {
        getTable().getSelectionModel().removeListSelectionListener(selectionListener);
    }

    void setFocusOnDefaultWidget() 
    {
        // Gives the table keyboard focus, so selection keys act on its rows straight away.
        getTable().requestFocus();
    }
    
    void cleanup() 
    {
    }

    // Green text with the pass-mark bullet. The label was already made by the constructor, so
    // getInfoLabel here does not reset the style to the black bullet.
    void setApsProvisioningDone()
    {
        StringBuffer apsInfoText = null;
        // Sets the APS instruction text indicating APS
        // provisioning is done.
        apsInfoText = new StringBuffer(_MAX_APS_MSG_LENGTH)
                          .append("<font color=green>")
                          .append(bundle.getStringSafely("STATUS.APS_MSG_BEGINNING"))
                          .append(bundle.getStringSafely("STATUS.DONE"))
                          .append("</font>");
        
        setStyleText(MultiNodesBLSRIcons.PASS_MARK_ICON);
        getInfoLabel().setText(getInfoText(apsInfoText.toString()));    
    }
    
    void setApsProvisioningFailed()
    {
        StringBuffer apsInfoText = null;
        // Sets the APS instruction text indicating APS
        // provisioning failed.
        apsInfoText = new StringBuffer(_MAX_APS_MSG_LENGTH)
                          .append("<font color=red>")
                          .append(bundle.getStringSafely("STATUS.APS_MSG_BEGINNING"))
                          .append(bundle.getStringSafely("STATUS.FAILED"))
                          .append("</font>");
        
        setStyleText(MultiNodesBLSRIcons.FAIL_MARK_ICON);
        getInfoLabel().setText(getInfoText(apsInfoText.toString()));
    }
    
    // Black text with the plain bullet and a running count. For example, 3 rows done out of 7
    // gives the message beginning followed by (3/7).
    void updateApsProvisioningInProgress(int processedRowNum, int maxRowNum)
    {
        StringBuffer apsInfoText = null;

        // Sets the APS instruction text which is still
        // being processed. 
        apsInfoText = new StringBuffer(_MAX_APS_MSG_LENGTH)
                          .append("<font color=black>")
                          .append(bundle.getStringSafely("STATUS.APS_MSG_BEGINNING"))
                          .append("(")
                          .append(processedRowNum)
                          .append("/")
                          .append(maxRowNum)
                          .append(")")
                          .append("</font>");
        
        setStyleText(MultiNodesBLSRIcons.BLACK_BULLET_ICON);
        getInfoLabel().setText(getInfoText(apsInfoText.toString()));
    }
    
    private void initialize() 
    {
        // Lays out two rows in one column. The status label in row 0 keeps its natural height,
        // while the table panel in row 1 takes all extra vertical space, since only it has weighty
        // 1.0.
        setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0.0d;
        constraints.weightx = 1.0d;
        constraints.insets = new Insets(0, 0, 0, 0);
        add(getInfoLabel(), constraints);
        
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 1.0d;
        constraints.weightx = 1.0d;
        // Leaves a 20-pixel gap between the label and the table, and 4 pixels under the table.
        constraints.insets = new Insets(20, 0, 4, 0);
        add(getTablePanel(), constraints);
    }
    
    /**
     * Set the style of the InfoLabel's text
     *
     * @param icon : the bullet icon of the list item
     */
    private void setStyleText(ImageIcon icon)
    {
        // The icon's string form becomes the CSS list-style-image of the ul element, and the left
        // margin of 20 indents the single bullet.
        _styleText = new StringBuffer()
                .append ("<head>")
                .append ("<style>")
                .append ("ul") 
                .append ("{list-style-image:")
                .append (icon.toString())
                .append (";")
                .append ("margin-left:20;}")
                .append ("</style>")
                .append ("</head>");
    }
    
    private String getInfoText(String msg)
    {
        // A JLabel renders its text as HTML only when the text starts with <html>, which is why
        // the style head and the one-item list are wrapped this way.
        StringBuffer instrTextBuffer = new StringBuffer()
            .append ("<html>")
            .append (_styleText)
            .append ("<body>")
                .append ("<ul>")
                    .append ("<li>")
                    .append (msg)
                    .append ("</li>")
                .append ("</ul>")
            .append ("</body>")
            .append ("</html>");
        return instrTextBuffer.toString();
    }
    
    private JLabel getInfoLabel() 
    {
        if (_infoText == null) 
        {
            // Built on first use, with the plain-bullet style set so a later getInfoText has a
            // style header. The first text is the plain message beginning, not HTML.
            setStyleText(MultiNodesBLSRIcons.BLACK_BULLET_ICON);
            _infoText = new JLabel(bundle.getStringSafely("STATUS.APS_MSG_BEGINNING"));
        }
        return _infoText;
    }
   
    private BasicTable getTable()
    {
        // Create the table the first time it is needed.
        if (_table == null) 
        {
            _table = new BasicTable();
            // With single selection, each selection event concerns at most one row.
            _table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        }

        return _table;
    }
    
    void setTableModel(AddRingMapTableModel tableModel) 
    {
        getTable().setModel(tableModel);
    }
    
    private JPanel getTablePanel() 
    {
        // Create the table panel the first time it is needed.
        if (_tablePanel == null) 
        {
            _tablePanel = new JPanel(new GridBagLayout());
            
            _table = getTable();
            // With auto-resize off, columns keep their own widths, so a wide table scrolls
            // sideways instead of being squeezed.
            _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            
            _tableScrollPane = new JScrollPane();
            _tableScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            _tableScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            _tableScrollPane.setAutoscrolls(true);
            _tableScrollPane.setViewportView(_table);
            
            // Paints the empty area below the last row in the table's background colour instead of
            // the viewport's default.
            _tableScrollPane.getViewport().setBackground(getTable().getBackground());
            
            GridBagConstraints tableConstraints = new GridBagConstraints();
            tableConstraints.gridx = 0;
            tableConstraints.gridy = 0;
            tableConstraints.fill = GridBagConstraints.BOTH;
            tableConstraints.anchor = GridBagConstraints.NORTHWEST;
            tableConstraints.weighty = 1.0d;
            tableConstraints.weightx = 1.0d;
            tableConstraints.insets = new Insets(0, 0, 0, 0);
            _tablePanel.add(_tableScrollPane, tableConstraints);
        }
        
        return _tablePanel;
    }
    
    //
    // Adjust the size of the scroll pane according to the table size
    // Note: this assumes that the table header size never changes
    //       and only the row count changes. 
    //
    void adjustSize(int numRows)
    {
        // Defines the row number limit.
        int numberOfRows = (numRows > 20) ? 20 : numRows;
        
        // Retrieves the header size.
        Dimension headerSize = _table.getTableHeader().getPreferredSize();
        
        // Retrieves the table size.
        int tableHeight = numberOfRows*_table.getRowHeight();
        int tableWidth  = headerSize.width;

        // Adjusts the table size.
        tableHeight += headerSize.height + 22;
        // The code adds fixed margins of 22 and 23 pixels. For example, 25 rows at row height 16
        // are capped to 20, giving 320 plus a 20-pixel header plus 22, so 362 high; a 600-pixel
        // header gives 623 wide.
        tableWidth += 23;

        Dimension tableSize = new Dimension (tableWidth, tableHeight);
        // Only the preferred size is set. Rows beyond the cap of 20 are reached by scrolling,
        // since the vertical bar appears as needed.
        _tableScrollPane.setPreferredSize(tableSize);
    }
}

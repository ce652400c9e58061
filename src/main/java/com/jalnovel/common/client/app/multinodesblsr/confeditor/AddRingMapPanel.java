package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRIcons;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.widgets.table.BasicTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * This panel class is responsible for constructing the GUI for the Add Ring Mapping window. It also has few methods for
 * updating the minimal changes from the GUI.
 * 
 */
class AddRingMapPanel extends JPanel implements MultiNodesBLSRResource
{
    /**
     * Initial capacity for the status message buffers. The buffer grows if the text is longer.
     */
    private final int _MAX_APS_MSG_LENGTH = 100;
    private JLabel _infoText;
    private BasicTable _table;
    private JScrollPane _tableScrollPane;
    private JPanel _tablePanel;
    private StringBuffer _styleText;

    /**
     * Default Constructor
     */
    AddRingMapPanel()
    {
        super();
        initialize();
    }

    /**
     * @param selectionListener
     *            listener to add to the table selection model
     */
    void addSelectionListener(ListSelectionListener selectionListener)
    {
        getTable().getSelectionModel().addListSelectionListener(selectionListener);
    }

    /**
     * @param selectionListener
     *            listener to remove from the table selection model
     */
    void removeSelectionListener(ListSelectionListener selectionListener)
    {
        getTable().getSelectionModel().removeListSelectionListener(selectionListener);
    }

    /**
     * sets focus on default widget
     */
    void setFocusOnDefaultWidget()
    {
        getTable().requestFocus();
    }

    /**
     * Nothing to clean up.
     */
    void cleanup()
    {

    }

    /**
     * Shows the APS provisioning done message.
     */
    void setApsProvisioningDone()
    {
        // Green text with a pass icon. The style must be set before getInfoText, which embeds the
        // current _styleText.
        StringBuffer apsInfoText = new StringBuffer(_MAX_APS_MSG_LENGTH).append(
                "<font color=green>").append(bundle.getStringSafely("STATUS.APS_MSG_BEGINNING")).append(
                bundle.getStringSafely("STATUS.DONE")).append("</font>");
        setStyleText(MultiNodesBLSRIcons.PASS_MARK_ICON);
        getInfoLabel().setText(getInfoText(apsInfoText.toString()));
    }

    /**
     * Shows the APS provisioning failed message.
     */
    void setApsProvisioningFailed()
    {
        StringBuffer apsInfoText = new StringBuffer(_MAX_APS_MSG_LENGTH).append(
                "<font color=red>").append(bundle.getStringSafely("STATUS.APS_MSG_BEGINNING")).append(
                bundle.getStringSafely("STATUS.FAILED")).append("</font>");
        setStyleText(MultiNodesBLSRIcons.FAIL_MARK_ICON);
        getInfoLabel().setText(getInfoText(apsInfoText.toString()));
    }

    /**
     * method updates the panal, during APS provisioning.
     * 
     * @param processedRowNum
     *            number of rows processed so far
     * @param maxRowNum
     *            total number of rows
     */
    void updateApsProvisioningInProgress(int processedRowNum, int maxRowNum)
    {
        // Shows progress as "(processed/max)", for example "(3/7)" after three of seven rows.
        StringBuffer apsInfoText = new StringBuffer(_MAX_APS_MSG_LENGTH).append(
                "<font color=black>").append(bundle.getStringSafely("STATUS.APS_MSG_BEGINNING")).append("(").append(
                processedRowNum).append("/").append(maxRowNum).append(")").append("</font>");
        setStyleText(MultiNodesBLSRIcons.BLACK_BULLET_ICON);
        getInfoLabel().setText(getInfoText(apsInfoText.toString()));
    }

    /**
     * Method initializes the GUI panel
     */
    private void initialize()
    {
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0.0;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(0, 0, 0, 0);
        add(getInfoLabel(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 1.0;
        constraints.weightx = 1.0;
        // The 20-pixel top inset separates the status label from the table.
        constraints.insets = new Insets(20, 0, 4, 0);
        add(getTablePanel(), constraints);

    }

    private void setStyleText(ImageIcon icon)
    {
        // Builds an HTML stylesheet that uses the icon as the list bullet. getInfoText reads this
        // field, so it must be set first.
        _styleText = new StringBuffer().append("<head>").append("<style>") //
                .append("ul").append("{list-style-image:").append(icon.toString()).append(";").append("margin-left:20;}") //
                .append("</style>").append("</head>");
    }

    private String getInfoText(String msg)
    {
        StringBuffer instrTextBuffer = new StringBuffer().append("<html>").append(_styleText) //
                .append("<body>").append("<ul>").append("<li>").append(msg).append("</li>").append("</ul>").append("</body>").append(
                        "</html>");
        return instrTextBuffer.toString();
    }

    private JLabel getInfoLabel()
    {
        // On first creation a default bullet style is set, so _styleText is never null when
        // getInfoText runs.
        if (_infoText == null)
        {
            setStyleText(MultiNodesBLSRIcons.BLACK_BULLET_ICON);
            _infoText = new JLabel(bundle.getStringSafely("STATUS.APS_MSG_BEGINNING"));
        }
        return _infoText;
    }

    /**
     * @return the Add Ring Mapping table
     */
    private BasicTable getTable()
    {
        if (_table == null)
        {
            _table = new BasicTable();
            // Single selection matches the editor, which reselects exactly one row after each
            // click.
            _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return _table;
    }

    /**
     * Set the new table model into the basic table of Add Ring Map.
     * 
     * @param tableModel
     *            new model for the Add Ring Map table.
     */
    void setTableModel(AddRingMapTableModel tableModel)
    {
        getTable().setModel(tableModel);
    }

    /**
     * @return the panel in which the Add Ring Mapping table is added.
     */
    private JPanel getTablePanel()
    {
        if (_tablePanel == null)
        {
            _tablePanel = new JPanel(new GridBagLayout());

            _table = getTable();
            // Auto-resize is off so that the fixed column widths stay, with horizontal scrolling
            // when needed.
            _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

            _tableScrollPane = new JScrollPane();
            _tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            _tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            _tableScrollPane.setAutoscrolls(true);
            _tableScrollPane.setViewportView(_table);
            // The viewport below the last row is painted in the table colour.
            _tableScrollPane.getViewport().setBackground(getTable().getBackground());

            GridBagConstraints tableConstraints = new GridBagConstraints();
            tableConstraints.gridx = 0;
            tableConstraints.gridy = 0;
            tableConstraints.fill = GridBagConstraints.BOTH;
            tableConstraints.anchor = GridBagConstraints.NORTHWEST;
            tableConstraints.weighty = 1.0;
            tableConstraints.weightx = 1.0;
            tableConstraints.insets = new Insets(0, 0, 0, 0);
            _tablePanel.add(_tableScrollPane, tableConstraints);
        }

        return _tablePanel;
    }

    /**
     * Resize the table, showing at most 20 rows.
     * 
     * @param numRows
     *            number of rows in the table
     */
    void adjustSize(int numRows)
    {
        // At most 20 rows set the preferred height; taller content scrolls. For example, 35 rows
        // at 16 pixels give 320 plus the header plus 22.
        int numberOfRows = numRows;

        if (numRows > 20)
        {
            numberOfRows = 20;
        }

        // Requires getTablePanel to have run (the constructor does this), since the scroll pane is
        // created there.
        final Dimension headerSize = _table.getTableHeader().getPreferredSize();
        int tableHeight = _table.getRowHeight() * numberOfRows;
        int tableWidth = headerSize.width;

        // Extra 22 pixels of height and 23 of width leave room for the scroll pane border and
        // scrollbars.
        tableHeight += headerSize.height + 22;
        tableWidth += 23;

        final Dimension tableSize = new Dimension(tableWidth, tableHeight);
        _tableScrollPane.setPreferredSize(tableSize);
    }
}

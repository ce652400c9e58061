package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.optical.sm.login.LoginPanelI;

/**
 * Node Summary panel which displays data for all the profiles being added, and
 * enables user to add more nodes for the current profile
 */
class AddNodeSummaryPanel extends javax.swing.JPanel implements LoginPanelI {

    /**
     * Shows the nodes gathered for the profile being added, plus the button that starts adding
     * another node.
     */
    private static final String PANEL_TITLE = bundle.getStringSafely("NodeSummary.Label");
    private BasicTablePanel nodeSummaryTablePanel;
    private javax.swing.JButton addNodeBtn;

    AddNodeSummaryPanel() {
        initialize();
    }

    /**
     * Initializes this panel and all its children components.
     */
    private void initialize() {

        try {
            setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gbConstraints;

            // ====== Set the Add Node button properties ==========
            gbConstraints = new java.awt.GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gbConstraints.weightx = 0.0;
            gbConstraints.weighty = 0.0;
            // Insets: left 4 aligns the button with the table, and bottom 8 separates it from the
            // table below.
            gbConstraints.insets = new java.awt.Insets(0, 4, 8, 0);
            java.awt.Dimension buttonSize = getAddNodeBtn().getPreferredSize();
            // Only the height is pinned at 21 so the button matches the other controls; the width
            // stays at what the label needs.
            buttonSize.height = 21;
            getAddNodeBtn().setPreferredSize(buttonSize);
            add(getAddNodeBtn(), gbConstraints);

            // ====== Set the Node summary table panel constraints
            // ==========
            gbConstraints = new java.awt.GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 1;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            // Only the table stretches (fill BOTH, weight 1), so the button keeps its size when
            // the dialog is resized.
            gbConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gbConstraints.weightx = 1.0;
            gbConstraints.weighty = 1.0;
            gbConstraints.insets = new java.awt.Insets(0, 4, 6, 4);
            add(getNodeSummaryTblPanel(), gbConstraints);

        } catch (RuntimeException t) {
            handleException(t);
        }
    }

    /**
     * Sets the table model displayed in this panel's table
     * 
     * @param oTableModel
     *            model for the table to display
     */
    void setNodeTableModel(javax.swing.table.AbstractTableModel oTableModel) {

        // The model's selection model must be installed before setModel so that the table and the
        // model share row selection.
        if (oTableModel instanceof SelectionTableModel) {
            getNodeSummaryTblPanel().getTable().setSelectionModel(
                    ((SelectionTableModel) oTableModel).getRowSelectionModel());
        }
        getNodeSummaryTblPanel().getTable().setModel(oTableModel);
    }

    /**
     * This method initializes Node Summary Table Panel property.
     * 
     * @return BasicTablePanel table panel to display the main required login
     *         data elements in tabular form
     */
    BasicTablePanel getNodeSummaryTblPanel() {

        if (nodeSummaryTablePanel == null) {

            try {
                nodeSummaryTablePanel = new BasicTablePanel();
                // Auto-resize is turned off, so the 420x100 viewport scrolls horizontally when the
                // columns are wider.
                nodeSummaryTablePanel.getTable().setPreferredScrollableViewportSize(new java.awt.Dimension(420, 100));
                nodeSummaryTablePanel.getTable().setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
                nodeSummaryTablePanel.getTable().setName(bundle.getStringSafely("VisibleNEPanel.Panel"));
            } catch (RuntimeException t) {
                // If construction fails this returns null, and the callers here dereference the
                // result without checking.
                handleException(t);
            }
        }
        return nodeSummaryTablePanel;
    }

    /**
     * This method initializes Add Node push button property.
     * 
     * @return JButton the button used to add nodes to current list of nodes
     */
    javax.swing.JButton getAddNodeBtn() {

        if (addNodeBtn == null) {

            try {
                addNodeBtn = new javax.swing.JButton(bundle.getStringSafely("AddProfileDialog.AddNodeBtn"));
            } catch (RuntimeException t) {
                handleException(t);
            }
        }
        return addNodeBtn;
    }

    /**
     * Standard processing for the caught exception
     * 
     * @param exception
     *            exception to be processed
     */
    private void handleException(RuntimeException exception) {
        exception.printStackTrace();
    }

    /**
     * Not used by this panel.
     * 
     * @param width
     */
    public void setLabelWidth(int width) {
    }

    /**
     * Not used by this panel.
     * 
     * @return 0
     */
    public int getMaxLabelWidth() {
        return 0;
    }

    /**
     * Returns main panel for this GUI object
     * 
     * @return javax.swing.JPanel
     */
    public javax.swing.JPanel getPanel() {
        return this;
    }

    /**
     * A method that returns the panel title of the instantiated class
     * 
     * @return java.lang.String Title of this panel
     */
    public String getPanelTitle() {
        return PANEL_TITLE;
    }

    public void setEnabled(java.awt.Component comp, boolean enabled) {
        // Only the Add Node button is handled. A null or any other component is silently ignored.
        if (comp != null && comp == addNodeBtn) {
            comp.setEnabled(enabled);
        }
    }

    public void setVisible(java.awt.Component comp, boolean visible) {
        if (comp != null && comp == addNodeBtn) {
            comp.setVisible(visible);
        }
    }

}

package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.optical.sm.login.CommonNEInformationPanel;

/**
 * Adds an "Using" row to the common NE information panel, with a choice between the routing table
 * and manual entry. The two radio buttons are grouped and wired up by the controller, not here.
 */
class AddNodeNEInformationPanel extends CommonNEInformationPanel {
    /**
     * Panel title
     */
    private static final String PANEL_TITLE = bundle.getStringSafely("NEInformation.AddNode.label");

    private javax.swing.JRadioButton routingTableRB;
    private javax.swing.JRadioButton manualEntryRB;
    private javax.swing.JLabel usingLabel;

    protected void initialize() {
        try {
            // The base layout must be built first, because the rows added below sit at grid rows 2
            // and 3 of the same GridBagLayout.
            super.initialize();
            java.awt.GridBagConstraints gbConstraints;

            // ====== Set the 'Using' label constraints ==========
            gbConstraints = new java.awt.GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 2;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            // Anchored EAST so the label lines up against the radio button column, matching the
            // right-aligned labels of the base panel.
            gbConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gbConstraints.weightx = 0.0;
            gbConstraints.weighty = 0.0;
            gbConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
            add(getUsingLabel(), gbConstraints);

            // ====== Set the Routing table radio button constraints
            // ==========
            gbConstraints = new java.awt.GridBagConstraints();
            gbConstraints.gridx = 1;
            gbConstraints.gridy = 2;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gbConstraints.weightx = 0.0;
            gbConstraints.weighty = 0.0;
            // The negative left inset cancels part of the radio button's own left margin, so its
            // text lines up with the fields in column 1 above.
            gbConstraints.insets = new java.awt.Insets(0, -4, 0, 0);
            java.awt.Dimension rbSize = getRoutingTblRB().getPreferredSize();
            // Only the height is fixed at 21; the preferred width is kept so the translated label
            // text is not clipped.
            rbSize.height = 21;
            getRoutingTblRB().setPreferredSize(rbSize);
            add(getRoutingTblRB(), gbConstraints);

            // ====== Set the Manual radio button constraints ===========
            gbConstraints = new java.awt.GridBagConstraints();
            gbConstraints.gridx = 1;
            gbConstraints.gridy = 3;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = java.awt.GridBagConstraints.WEST;
            // This is the last row and it takes all spare weight, so the extra space falls below
            // and to the right rather than spreading out the rows above.
            gbConstraints.weightx = 1.0;
            gbConstraints.weighty = 1.0;
            gbConstraints.insets = new java.awt.Insets(0, -4, 0, 0);
            rbSize = getManualRB().getPreferredSize();
            rbSize.height = 21;
            getManualRB().setPreferredSize(rbSize);
            add(getManualRB(), gbConstraints);

        } catch (RuntimeException t) {
            // A layout failure is passed to handleException instead of being thrown, so the panel
            // may still show with some rows missing.
            handleException(t);
        }
    }

    /**
     * This method initializes Routing Table radio Button property.
     * 
     * @return javax.swing.JRadioButton
     */
    javax.swing.JRadioButton getRoutingTblRB() {
        if (routingTableRB == null) {
            routingTableRB = new javax.swing.JRadioButton(bundle.getStringSafely("RoutingRB.Label"));
        }
        return routingTableRB;
    }

    /**
     * This method initializes Manual Entry radio Button property.
     * 
     * @return javax.swing.JRadioButton
     */
    javax.swing.JRadioButton getManualRB() {
        if (manualEntryRB == null) {
            manualEntryRB = new javax.swing.JRadioButton(bundle.getStringSafely("ManualRB.Label"));

        }
        return manualEntryRB;
    }

    /**
     * This method initializes Using label.
     * 
     * @return javax.swing.JLabel
     */
    javax.swing.JLabel getUsingLabel() {
        if (usingLabel == null) {
            usingLabel = new javax.swing.JLabel(bundle.getStringSafely("AddNodeUsing.label"));
            usingLabel.setHorizontalAlignment(javax.swing.JLabel.TRAILING);
        }
        return usingLabel;
    }

    /**
     * A method that returns the panel title of currently instantiated class
     * 
     * @return java.lang.String Title of this panel
     */
    public String getPanelTitle() {
        return PANEL_TITLE;
    }

    /**
     * The Using label is part of the shared label column, so its width must be counted when the
     * widest label is worked out.
     */
    public int getMaxLabelWidth() {
        int max = super.getMaxLabelWidth();

        if (getUsingLabel().getPreferredSize().width > max)
            max = getUsingLabel().getPreferredSize().width;

        return max;
    }

    public void setLabelWidth(int width) {
        super.setLabelWidth(width);

        // The height of 21 matches the radio buttons on the same row.
        java.awt.Dimension labelSize = new java.awt.Dimension(width, 21);
        getUsingLabel().setPreferredSize(labelSize);
    }

    /**
     * Overrides Base Panel class to allow setting the visibility of the
     * routing table and manual entry radio buttons.
     */
    public void setVisible(java.awt.Component comp, boolean visible) {
        super.setVisible(comp, visible);
        // Components other than the two radio buttons go only to the base panel. The radio buttons
        // also get the call directly, and identity comparison is used because only these exact
        // instances qualify.
        if (comp == routingTableRB || comp == manualEntryRB) {
            comp.setVisible(visible);
        }
    }

    /**
     * Overrides Base Panel class to allow setting the enabled state of the
     * routing table and manual entry radio buttons.
     */
    public void setEnabled(java.awt.Component comp, boolean enable) {

        super.setEnabled(comp, enable);
        if (comp == routingTableRB || comp == manualEntryRB) {
            comp.setEnabled(enable);
        }
    }
}

/*
 * Container that arranges caller-supplied sub-panels on a GridBag grid, each stretched
 * horizontally and anchored to the left of its cell.
 */
package com.jalnovel.optical.sm.login.advanced;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

class AdvancedDetailsDlgPanel extends javax.swing.JPanel{

    /**
     * Constructor. Initializes the panel
     */
    AdvancedDetailsDlgPanel() {
        initialize();
    }

    private void initialize() {
        setLayout(new GridBagLayout());
        
    }
    
    /**
     * A null panel is skipped; x and y are the column and row, so addPanel(0, 1, p) places p below
     * the panel at (0, 0).
     */
    void addPanel(int x, int y, JPanel panelToAdd) {
        if (panelToAdd == null)
            return;

        GridBagConstraints gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = x;
        gbConstraints.gridy = y;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 1.0;
        gbConstraints.weighty = 0.0;
        add(panelToAdd, gbConstraints);
    }
    
}

package com.jalnovel.optical.sm.login.manager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * This is the View for the Login Manager. Designed as a double table view to have the profiles and nodes that belong to
 * those profiles.
 * 
 */
class ProfileManagerView extends JPanel {

    /** The Filter Panel. */
    private JPanel filterPanel;

    /** A Double table panel. */
    private JPanel dblTblPanel;

    /**
     * Instantiate the ProfileManagerView.
     */
    ProfileManagerView() {
        // Both child panels are placed in a single GridBag column: the filter panel in row 0, the
        // table panel in row 1.
        setLayout(new GridBagLayout());
    }

    /**
     * Add the provided panel to the View. This method needs to be called before setDblTblPanel.
     * 
     * @param aFilterPanel
     *            another panel.
     */
    void setFilterPanel(JPanel aFilterPanel) {
        filterPanel = aFilterPanel;
        GridBagConstraints gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 1.0;
        // A zero vertical weight keeps the filter panel at its preferred height; all extra height
        // goes to the table.
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(12, 0, 0, 0);
        add(filterPanel, gbConstraints);

    }

    /**
     * Add the provided panel to the View after the filter panel has been set.
     * 
     * @param aDblTblPanel
     *            for the Node Profile and Node double table.
     */
    void setDblTblPanel(JPanel aDblTblPanel) {
        dblTblPanel = aDblTblPanel;
        GridBagConstraints gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.BOTH;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 1.0;
        // Both weights are 1, so the table panel takes all remaining space and fills it in both
        // directions.
        gbConstraints.weighty = 1.0;
        add(dblTblPanel, gbConstraints);
    }
}

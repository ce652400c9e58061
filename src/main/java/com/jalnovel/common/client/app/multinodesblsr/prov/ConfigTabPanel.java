package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationSet;
import com.jalnovel.common.widgets.WidgetUtilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is the panel for the configuration table.
 *
 */

class ConfigTabPanel extends RingProvPanel implements MultiNodesBLSRResource {

    /**
     * Name returned when the unnamed ring entry is selected
     */
    private static final String EMPTY_STR = ""; //$NON-NLS-1$

    /**
     * Label for the ring set combo box
     */
    private JLabel ringSetLabel;

    /**
     * List of combo box for ring set names
     */
    private JComboBox ringSetCombo;

    /**
     * Panel for ring set selection
     */
    private JPanel ringSetSelectionPanel;

    /**
     * Configuration table panel
     */
    private ProvAndConfigPanel provAndConfigTable;

    /**
     * Panel holding the buttons
     */
    private JPanel buttonPanel;

    /**
     * Edit map button
     */
    private JButton editNEButton;

    /**
     * Copy map button
     */
    private JButton copyMapButton;

    /**
     * Edit file button
     */
    private JButton editFileButton;

    /**
     * Combo box entry standing for rings without a name
     */
    private NoNameRing noName;

    /**
     * Creates a new ConfigTabPanel.java instance
     */
    ConfigTabPanel() {
        // noName must exist before initialize builds the widgets, because setRingSetNameList may
        // add it to the combo.
        this.noName = new NoNameRing();
        initialize();
    }

    /**
     * Clean up the classes resources
     */
    public void cleanup() {
        // After cleanup, any later call that goes through getProvAndConfigPanel creates a fresh,
        // empty table panel.
        if (this.provAndConfigTable != null) {
            this.provAndConfigTable.cleanup();
            this.provAndConfigTable = null;
        }
    }

    /**
     * Get the configuration selected in the NE table
     *
     * @return selected NE configuration
     */
    Configuration getSelectedNeConfiguration() {
        // Goes through the lazy getter, so it works even before the table panel is built.
        return getProvAndConfigPanel().getSelectedNeConfiguration();
    }

    /**
     * Get the configuration selected in the file table
     *
     * @return selected file configuration
     */
    Configuration getSelectedFileConfiguration() {
        return getProvAndConfigPanel().getSelectedFileConfiguration();
    }

    /**
     * Update the tables with the given configurations
     *
     * @param confSet configurations to show
     */
    void updateTables(ConfigurationSet confSet) {
        getProvAndConfigPanel().setData(confSet);
    }

    /**
     * Update the ring set name
     *
     * @param names String list of names
     */
    void setRingSetNameList(List<String> names) {

        JComboBox combo = getRingSetCombo();
        // The selection is captured before removeAllItems clears it, so it can be restored by
        // matching text once the list is rebuilt.
        Object oldSelection = combo.getSelectedItem();
        combo.removeAllItems();

        // On a null or empty list the combo stays empty, and the previous selection is not
        // restored.
        if ((names == null) || (names.size() == 0)) {
            // nothing to do
            return;
        }

        boolean hasUnamedRing = false;

        // Sorts the caller's list in place, so the caller sees its order change. Names must be
        // non-null, or the sort or length check throws.
        Collections.sort(names);

        // Add the items to the list
        for (String aName : names) {
            // Empty names are not added as strings. They are collapsed into the single noName
            // entry, so several empty names still give one combo item.
            if (aName.length() > 0) {
                combo.addItem(aName);
                continue;
            }
            hasUnamedRing = true;
        }

        // For the NoNameRing
        if (hasUnamedRing) {
            // The noName entry is added after the sorted names, so the unnamed ring always appears
            // last. For names ["b", "", "a"] the combo shows a, b, then noName.
            combo.addItem(this.noName);
        }

        if (oldSelection == null) {
            // nothing to do
            return;
        }
        // Matching is by toString, so a previous noName selection is found again through its
        // string form, not by object identity. If no entry matches, the selection is left at
        // whatever the combo chose while items were added.
        String oldName = oldSelection.toString();
        int count = combo.getItemCount();

        for (int idx = 0; idx < count; idx++) {
            // For any item that is not a String, only the text from toString is compared.
            if (!oldName.equals(combo.getItemAt(idx).toString())) {
                continue;
            }
            combo.setSelectedIndex(idx);
            break;
        }
    }

    /**
     * Get the selected Name of the BLSR Ring Set
     *
     * @return Ring set named selected in the combo box
     */
    String getSelectedRingSetName() {
        Object selObj = getRingSetCombo().getSelectedItem();
        if (selObj == null) {
            // nothing to do
            return null;
        }
        // Only real ring names are held as Strings. Any other item is taken to be the noName entry
        // and is reported as the empty name, the inverse of setSelectedRingSetName.
        if (selObj instanceof String) {
            return selObj.toString();
        }
        return ConfigTabPanel.EMPTY_STR;
    }

    /**
     * Select the ring set name in the combo box
     *
     * @param name String name
     */
    void setSelectedRingSetName(String name) {
        // An empty name maps back to the noName entry, since empty strings are never stored as
        // combo items. A null name throws here.
        if (name.length() == 0) {
            getRingSetCombo().setSelectedItem(this.noName);
        }
        else {
            // If the name is not in the list, the selection is not changed.
            getRingSetCombo().setSelectedItem(name);
        }
    }

    /**
     * Set the selected configuration
     *
     * @param conf Configuration selected
     */
    void setSelectedConfiguration(Configuration conf) {
        getProvAndConfigPanel().setSelectedConfiguration(conf);
    }

    /**
     * Add a ring set listener
     *
     * @param listener ActionListener to be added
     */
    void addRingSetComboListener(ActionListener listener) {
        getRingSetCombo().addActionListener(listener);
    }

    /**
     * Remove a ring set listener
     *
     * @param listener ActionListener to be removed
     */
    void removeRingSetComboListener(ActionListener listener) {
        getRingSetCombo().removeActionListener(listener);
    }

    /**
     * Add a data changed listener
     *
     * @param listener ProvAndConfigPanelListener to be added
     */
    void addDataChangedListener(ProvAndConfigPanelListener listener) {
        getProvAndConfigPanel().addDataChangedListener(listener);
    }

    /**
     * Remove a data changed listener
     *
     * @param listener ProvAndConfigPanelListener to be removed
     */
    void removeDataChangedListener(ProvAndConfigPanelListener listener) {
        // This checks the field instead of calling the lazy getter, so removing a listener after
        // cleanup does not create a new table panel.
        if (this.provAndConfigTable == null) {
            // nothing to do
            return;
        }
        this.provAndConfigTable.removeDataChangedListener(listener);
    }

    /**
     * Add an edit map button listener
     *
     * @param listener ActionListener to be added
    */
    void addEditNEButtonListener(ActionListener listener) {
        getEditNEButton().addActionListener(listener);
    }

    /**
     * Remove an edit map button listener
     *
     * @param listener ActionListener to be removed
     */
    void removeEditNEButtonListener(ActionListener listener) {
        // This checks the field directly so removal never creates the button.
        if (this.editNEButton == null) {
            // nothing to do
            return;
        }
        this.editNEButton.removeActionListener(listener);
    }

    /**
     * Add an edit file button listener
     *
     * @param listener ActionListener to be added
     */
    void addEditFileButtonListener(ActionListener listener) {
        getEditFileButton().addActionListener(listener);
    }

    /**
     * Remove an edit file button listener
     *
     * @param listener ActionListener to be removed
     */
    void removeEditFileButtonListener(ActionListener listener) {
        if (this.editFileButton == null) {
            // nothing to do
            return;
        }
        this.editFileButton.removeActionListener(listener);
    }

    /**
     * Add a copy map button listener
     *
     * @param listener ActionListener to be added
     */
    void addCopyMapButtonListener(ActionListener listener) {
        getCopyMapButton().addActionListener(listener);
    }

    /**
     * Remove a copy map button listener
     *
     * @param listener ActionListener to be removed
     */
    void removeCopyMapButtonListener(ActionListener listener) {
        if (this.copyMapButton == null) {
            // nothing to do
            return;
        }
        this.copyMapButton.removeActionListener(listener);
    }

    /**
     * Enable or disable the Edit Map Button
     *
     * @param flag True if button should be enabled
     */
    void setEditNEButtonEnabled(boolean flag) {
        getEditNEButton().setEnabled(flag);
    }

    /**
     * Enable or disable the Edit File Button
     *
     * @param flag True if button should be enabled
     */
    void setEditFileButtonEnabled(boolean flag) {
        getEditFileButton().setEnabled(flag);
    }

    /**
     * Enable or disable the Copy Map Button
     *
     * @param flag True if button should be enabled
     */
    void setCopyMapButtonEnabled(boolean flag) {
        getCopyMapButton().setEnabled(flag);
    }

    /**
     * Get the text of the tab
     *
     * @return tab text
     */
    @Override
    protected String getTabText() {
        return bundle.getStringSafely("TAB.CONFIGURATION"); //$NON-NLS-1$
    }

    /**
     * Initialize the class
     */
    private void initialize() {
        setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 0.0;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(4, 4, 0, 4);

        add(getRingSetSelectionPanel(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // Row 1 is left unused; row numbers set only the order in the grid, so the table still
        // sits directly under the selection row.
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // Only the table row has vertical weight, so it takes all the extra height while the
        // selector and button rows keep their preferred heights.
        constraints.weighty = 1.0;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(4, 4, 0, 4);

        add(getProvAndConfigPanel(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 0.0;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(4, 4, 4, 4);

        add(getButtonPanel(), constraints);
    }

    /**
     * Get the combo box containing ring set names
     *
     * @return JComboBox containing the ring set names
     */
    private JComboBox getRingSetCombo() {
        // The widgets are created lazily, so each getter can be called in any order and always
        // returns the same instance.
        if (this.ringSetCombo == null) {
            this.ringSetCombo = new JComboBox();
            // Fixed height of 21 keeps the combo the same height as the buttons sized in
            // getButtonPanel.
            this.ringSetCombo.setPreferredSize(new Dimension(150, 21));
            this.ringSetCombo.setMinimumSize(new Dimension(100, 21));
        }
        return this.ringSetCombo;
    }

    /**
     * Get the label for the ring set combo
     *
     * @return JLabel label
     */
    private JLabel getRingSetLabel() {
        if (this.ringSetLabel == null) {
            this.ringSetLabel = new JLabel(bundle.getStringSafely("LABEL.RING_SET")); //$NON-NLS-1$
        }
        return this.ringSetLabel;
    }

    /**
     * Panel for Ring Set selection
     *
     * @return JPanel containing ring set selection
     */
    private JPanel getRingSetSelectionPanel() {
        if (this.ringSetSelectionPanel == null) {
            this.ringSetSelectionPanel = new JPanel(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 0, 0, 0);

            ringSetSelectionPanel.add(getRingSetLabel(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            // The combo takes all the spare width of the row, and the label keeps its natural
            // size.
            constraints.weightx = 1.0;
            constraints.insets = new Insets(0, 4, 0, 0);
            ringSetSelectionPanel.add(getRingSetCombo(), constraints);
        }
        return this.ringSetSelectionPanel;
    }

    /**
     * Get a Prov and the Config Tables
     *
     * @return ProvAndConfigPanel Object implementing the panel functionality
     */
    private ProvAndConfigPanel getProvAndConfigPanel() {
        if (this.provAndConfigTable == null) {
            this.provAndConfigTable = new ProvAndConfigPanel();
        }
        return this.provAndConfigTable;
    }

    /**
     * Get the panel for the buttons below the tables
     *
     * @return JPanel set up for the buttons
     */
    private JPanel getButtonPanel() {
        if (this.buttonPanel == null) {
            this.buttonPanel = new JPanel(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints = new GridBagConstraints();

            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 1.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 0, 0, 0);

            buttonPanel.add(getEditNEButton(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 1.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 0, 0);

            buttonPanel.add(getCopyMapButton(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.NORTHEAST;
            constraints.weighty = 1.0;
            // Only the last cell has horizontal weight, and it is anchored NORTHEAST, so the edit
            // file button sits at the right edge while the other two stay at the left.
            constraints.weightx = 1.0;
            constraints.insets = new Insets(0, 4, 0, 0);

            buttonPanel.add(getEditFileButton(), constraints);

            JButton[] buttons = new JButton[]{getEditNEButton(),
                    getCopyMapButton(), getEditFileButton()};
            // Gives the three buttons a common size, using 50 and 21 as the size values, so their
            // labels do not make them differ.
            WidgetUtilities.matchBothWidth(buttons, 50, 21);
        }
        return this.buttonPanel;
    }

    /**
     * Get the copyMapButton button
     *
     * @return JButton copyMapButton button
     */
    private JButton getCopyMapButton() {
        if (this.copyMapButton == null) {
            this.copyMapButton = new JButton(bundle.getStringSafely("BUTTON.COPY_MAP")); //$NON-NLS-1$
            this.copyMapButton.setToolTipText(bundle.getStringSafely("TOOL_TIP.COPY_MAP")); //$NON-NLS-1$
        }
        return this.copyMapButton;
    }

    /**
     * Get the edit prov data from the NE
     *
     * @return JButton editNEButton button
     */
    private JButton getEditNEButton() {
        if (this.editNEButton == null) {
            this.editNEButton = new JButton(bundle.getStringSafely("BUTTON.EDIT_MAP")); //$NON-NLS-1$
        }
        return this.editNEButton;
    }

    /**
     * Get the edit prov data from a file
     *
     * @return JButton editFileButton button
     */
    private JButton getEditFileButton() {
        if (this.editFileButton == null) {
            this.editFileButton = new JButton(bundle.getStringSafely("BUTTON.EDIT_FILE")); //$NON-NLS-1$
        }
        return this.editFileButton;
    }
}

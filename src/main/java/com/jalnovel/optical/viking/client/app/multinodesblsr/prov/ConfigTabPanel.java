/*
 * Builds a configuration tab: a ring-set combo box on top, a ProvAndConfigPanel in the middle, and
 * three buttons at the bottom. Each widget is created on first use by a private getter and cached
 * in its field, and the constructor's call to initialize() builds them all in layout order.
 * Outside code drives the tab through package-private methods: it fills the combo with ring-set
 * names, passes a ConfigurationSet to the table panel, reads or sets the selected configurations,
 * and registers listeners and enabled states for the combo and buttons. cleanup() releases the
 * table panel when the tab is discarded.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationSet;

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

class ConfigTabPanel extends RingProvPanel implements MultiNodesBLSRResource {

    /**
     * Returned by getSelectedRingSetName when the selected item is the placeholder rather than a
     * String, so callers see the empty ring-set name.
     */
    private static final String EMPTY_STR = "";

    private JLabel ringSetLabel;
    private JComboBox ringSetCombo;
    private JPanel ringSetSelectionPanel;
    private ProvAndConfigPanel provAndConfigTable;

    private JPanel buttonPanel;
    private JButton editNEButton;
    private JButton copyMapButton;
    private JButton editFileButton;

    /**
     * One shared placeholder item standing for ring sets whose name is empty; setRingSetNameList
     * adds this same instance and setSelectedRingSetName selects it.
     */
    private NoNameRing noName = new NoNameRing();

    ConfigTabPanel() {
        super();
        initialize();
    }

    /**
     * After this the field is null, so a later call that goes through getProvAndConfigPanel, such
     * as updateTables, creates a fresh panel.
     */
    public void cleanup() {
        if (provAndConfigTable != null) {
            provAndConfigTable.cleanup();
            provAndConfigTable = null;
        }
    }

    Configuration getSelectedNeConfiguration() {
        return getProvAndConfigPanel().getSelectedNeConfiguration();
    }

    Configuration getSelectedFileConfiguration() {
        return getProvAndConfigPanel().getSelectedFileConfiguration();
    }

    void updateTables(ConfigurationSet confSet) {
        getProvAndConfigPanel().setData(confSet);
    }

    /**
     * Rebuilds the combo and tries to keep the earlier choice; on a null or empty list the combo
     * is left with no items and no selection.
     */
    void setRingSetNameList(List<String> names) {
        JComboBox combo = getRingSetCombo();

        Object oldSelection = combo.getSelectedItem();

        combo.removeAllItems();

        if (names == null || names.size() == 0) {
            return;
        }

        // Sorts the caller's list in place.
        Collections.sort(names);

        // Any number of empty names collapse into one placeholder item, added after the sorted
        // names; for example ["b", "", "a"] sorts to ["", "a", "b"] and gives the items "a", "b",
        // placeholder.
        boolean hasUnamedRing = false;
        for (String aName : names) {
            if (aName.length() > 0) {
                combo.addItem(aName);
            } else {
                hasUnamedRing = true;
            }
        }

        if (hasUnamedRing) {
            combo.addItem(noName);
        }

        // Matching is by toString text, since the old item and the new items are different objects
        // apart from the shared placeholder; if nothing matches, the default model keeps the first
        // added item selected.
        if (oldSelection != null) {
            String oldName = oldSelection.toString();

            int count = combo.getItemCount();
            for (int idx = 0; idx < count; idx++) {
                if (oldName.equals(combo.getItemAt(idx).toString())) {
                    combo.setSelectedIndex(idx);
                    break;
                }
            }
        }
    }

    /**
     * Inverse of setSelectedRingSetName: null means no selection, a String item is a real name,
     * and any other item is the placeholder, reported as "".
     */
    String getSelectedRingSetName() {
        Object selObj = getRingSetCombo().getSelectedItem();

        if (selObj == null) {
            return null;
        } else if (selObj instanceof String) {
            return selObj.toString();
        } else {
            return EMPTY_STR;
        }
    }

    /**
     * The name must not be null, since its length is read; an empty name selects the placeholder,
     * and a name not in the list leaves a non-editable combo's selection unchanged.
     */
    void setSelectedRingSetName(String name) {
        if (name.length() == 0) {
            getRingSetCombo().setSelectedItem(noName);
        } else {
            getRingSetCombo().setSelectedItem(name);
        }
    }

    void setSelectedConfiguration(Configuration conf) {
        getProvAndConfigPanel().setSelectedConfiguration(conf);
    }

    void addRingSetComboListener(ActionListener listener) {
        getRingSetCombo().addActionListener(listener);
    }

    void removeRingSetComboListener(ActionListener listener) {
        getRingSetCombo().removeActionListener(listener);
    }

    void addDataChangedListener(ProvAndConfigPanelListener listener) {
        getProvAndConfigPanel().addDataChangedListener(listener);
    }

    /**
     * Reads the field instead of calling the getter, so a call after cleanup returns without
     * building a new panel; the three button remove methods below follow the same rule for their
     * buttons.
     */
    void removeDataChangedListener(ProvAndConfigPanelListener listener) {
        if (provAndConfigTable == null) {
            return;
        }
        provAndConfigTable.removeDataChangedListener(listener);
    }

    void addEditNEButtonListener(ActionListener listener) {
        getEditNEButton().addActionListener(listener);
    }

    void removeEditNEButtonListener(ActionListener listener) {
        if (editNEButton == null) {
            return;
        }
        editNEButton.removeActionListener(listener);
    }

    void addEditFileButtonListener(ActionListener listener) {
        getEditFileButton().addActionListener(listener);
    }

    void removeEditFileButtonListener(ActionListener listener) {
        if (editFileButton == null) {
            return;
        }
        editFileButton.removeActionListener(listener);
    }

    void addCopyMapButtonListener(ActionListener listener) {
        getCopyMapButton().addActionListener(listener);
    }

    void removeCopyMapButtonListener(ActionListener listener) {
        if (copyMapButton == null) {
            return;
        }
        copyMapButton.removeActionListener(listener);
    }

    void setEditNEButtonEnabled(boolean flag) {
        getEditNEButton().setEnabled(flag);
    }

    void setEditFileButtonEnabled(boolean flag) {
        getEditFileButton().setEnabled(flag);
    }

    void setCopyMapButtonEnabled(boolean flag) {
        getCopyMapButton().setEnabled(flag);
    }

    /**
     * Tab title comes from the resource bundle key TAB.CONFIGURATION.
     */
    @Override
    protected String getTabText() {
        return bundle.getStringSafely("TAB.CONFIGURATION");
    }

    /**
     * One column of three rows at gridy 0, 2 and 3; nothing is placed at gridy 1, so that row
     * takes no space. Only the table row has weighty 1.0, so it absorbs all extra height while the
     * combo and button rows keep their preferred height and only stretch sideways.
     */
    private void initialize() {
        this.setLayout(new GridBagLayout());

        GridBagConstraints gbc;

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weighty = 0.0;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(4, 4, 0, 4);
        this.add(getRingSetSelectionPanel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(4, 4, 0, 4);
        this.add(getProvAndConfigPanel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weighty = 0.0;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(4, 4, 4, 4);
        this.add(getButtonPanel(), gbc);
    }

    /**
     * Preferred width 150 and minimum width 100 at a fixed height of 21 let the combo shrink to
     * 100 pixels when the panel is narrow.
     */
    private JComboBox getRingSetCombo() {
        if (ringSetCombo == null) {
            ringSetCombo = new JComboBox();
            ringSetCombo.setPreferredSize(new Dimension(150, 21));
            ringSetCombo.setMinimumSize(new Dimension(100, 21));
        }

        return ringSetCombo;
    }

    private JLabel getRingSetLabel() {
        if (ringSetLabel == null) {
            ringSetLabel = new JLabel(bundle.getStringSafely("LABEL.RING_SET"));
        }

        return ringSetLabel;
    }

    /**
     * The label column has weightx 0 and keeps its natural width, while the combo column has
     * weightx 1 and HORIZONTAL fill, so all extra width goes to the combo, 4 pixels to the right
     * of the label.
     */
    private JPanel getRingSetSelectionPanel() {
        if (ringSetSelectionPanel == null) {
            ringSetSelectionPanel = new JPanel(new GridBagLayout());

            GridBagConstraints gbc;

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weighty = 0.0;
            gbc.weightx = 0.0;
            gbc.insets = new Insets(0, 0, 0, 0);
            ringSetSelectionPanel.add(getRingSetLabel(), gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weighty = 0.0;
            gbc.weightx = 1.0;
            gbc.insets = new Insets(0, 4, 0, 0);
            ringSetSelectionPanel.add(getRingSetCombo(), gbc);
        }

        return ringSetSelectionPanel;
    }

    /**
     * Created on first call; the constructor's initialize() makes that first call, so the same
     * instance is the one placed in the layout.
     */
    private ProvAndConfigPanel getProvAndConfigPanel() {
        if (provAndConfigTable == null) {
            provAndConfigTable = new ProvAndConfigPanel();
        }

        return provAndConfigTable;
    }

    /**
     * The first two buttons keep weightx 0 and sit at the left; the third has weightx 1 with a
     * NORTHEAST anchor, so its cell takes the spare width and the button sits at the right edge.
     * All three are then passed together to WidgetUtilities.matchBothWidth.
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel(new GridBagLayout());

            GridBagConstraints gbc;

            gbc = new GridBagConstraints();

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.weighty = 1.0;
            gbc.weightx = 0.0;
            gbc.insets = new Insets(0, 0, 0, 0);
            buttonPanel.add(getEditNEButton(), gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.weighty = 1.0;
            gbc.weightx = 0.0;
            gbc.insets = new Insets(0, 4, 0, 0);
            buttonPanel.add(getCopyMapButton(), gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.NORTHEAST;
            gbc.weighty = 1.0;
            gbc.weightx = 1.0;
            gbc.insets = new Insets(0, 4, 0, 0);
            buttonPanel.add(getEditFileButton(), gbc);

            JButton[] buttons = { getEditNEButton(), getCopyMapButton(),
                    getEditFileButton() };

            WidgetUtilities.matchBothWidth(buttons, 50, 21);
        }

        return buttonPanel;
    }
    /**
     * The only one of the three buttons given a tooltip, taken from TOOL_TIP.COPY_MAP.
     */
    private JButton getCopyMapButton() {
        if (copyMapButton == null) {
            copyMapButton = new JButton(bundle
                    .getStringSafely("BUTTON.COPY_MAP"));
            copyMapButton.setToolTipText(bundle
                    .getStringSafely("TOOL_TIP.COPY_MAP"));
        }

        return copyMapButton;
    }

    /**
     * Labelled from the BUTTON.EDIT_MAP key.
     */
    private JButton getEditNEButton() {
        if (editNEButton == null) {
            editNEButton = new JButton(bundle.getStringSafely("BUTTON.EDIT_MAP"));
        }

        return editNEButton;
    }

    private JButton getEditFileButton() {
        if (editFileButton == null) {
            editFileButton = new JButton(bundle
                    .getStringSafely("BUTTON.EDIT_FILE"));
        }

        return editFileButton;
    }
}

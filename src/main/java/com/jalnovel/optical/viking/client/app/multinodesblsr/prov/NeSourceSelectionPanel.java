package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRIcons;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Panel for selecting a network element.
 */
@SuppressWarnings("serial")
public class NeSourceSelectionPanel extends JPanel implements
        MultiNodesBLSRResource {
    /**
     * Card names must match the constraints used in getCardLayoutPanel, or show() silently does
     * nothing.
     */
    private static final String MULTI_NE_PANEL = "MULTI_NE_PANEL";
    private static final String SINGLE_NE_PANEL = "SINGLE_NE_PANEL";
    private static final String EMPTY_STR = "";
    private static final Dimension iconButtonSize = new Dimension(21, 21);
    private JLabel neSourceLabel;
    private JLabel protectionGroupLabel;
    private JPanel neSelectorPanel;
    private JComboBox neSourceCombo;
    private JButton prevNodeButton;
    private JButton nextNodeButton;
    private JPanel selectedNePanel;
    private JLabel selectedNeLabel;
    private JPanel cardLayoutPanel;
    private ActionListener neSourceListener;
    /**
     * Twenty wide glyphs set the combo's width, so long NE names fit without the combo resizing as
     * items change.
     */
    private static final String MAX_NESOURCE_STR =
        "WWWWWWWWWWWWWWWWWWWW";

    /**
     * All child components are built here, so the lazy getters after this return existing
     * instances.
     */
    NeSourceSelectionPanel() {
        initialize();
    }

    /**
     * Adds a listener that will be called when the NE selection changes.
     * 
     * @param theListener
     *            the listener to add.
     */
    void addNeSourceListener(ActionListener theListener) {
        // The getter builds the combo if needed, so listeners can be added before any items are
        // set.
        getNeSourceCombo().addActionListener(theListener);
    }

    /**
     * Removes a listener from the NE selection changing combo box.
     * 
     * @param theListener
     *            the listener to remove.
     */
    void removeNeSourceListener(ActionListener theListener) {
        // Uses the field rather than the getter so removal after cleanup does not rebuild the
        // combo.
        if (neSourceCombo != null) {
            neSourceCombo.removeActionListener(theListener);
        }
    }

    /**
     * Adds a listener for the 'next' button.
     * 
     * @param theListener
     *            a listener that will be called.
     */
    void addNextNodeButtonListener(ActionListener theListener) {
        getNextNodeButton().addActionListener(theListener);
    }

    /**
     * Removes a listener from the next button.
     * 
     * @param theListener
     *            the listener to remove.
     */
    void removeNextNodeButtonListener(ActionListener theListener) {
        if (nextNodeButton != null) {
            nextNodeButton.removeActionListener(theListener);
        }
    }

    /**
     * Adds a listener for the 'previous' button.
     * 
     * @param theListener
     *            a listener that will be called.
     */
    void addPrevNodeButtonListener(ActionListener theListener) {
        getPrevNodeButton().addActionListener(theListener);
    }

    /**
     * Removes a listener from the 'previous' button.
     * 
     * @param theListener
     *            the listener to remove.
     */
    void removePrevNodeButtonListener(ActionListener theListener) {
        if (prevNodeButton != null) {
            prevNodeButton.removeActionListener(theListener);
        }
    }

    /**
     * Gets the currently selected NE configuration.
     */
    Configuration getSelectedNeConfiguration() {
        /* Get the selected item. */
        final Object selObj = getNeSourceCombo().getSelectedItem();
        // An empty combo yields null, and anything that is not a Configuration is also reported as
        // null.
        if (!(selObj instanceof Configuration)) {
            return null;
        }
        return (Configuration) selObj;
    }

    /**
     * Clears the Ne List and sets it with a list of NE configurations. This
     * honors the previous selection if the previously selected NE's
     * configuration exists in the new list.
     * 
     * @param theConfigs
     *            a list of NE configurations.
     */
    void setNeConfigurationItems(List<Configuration> theConfigs) {
        /* Remember the currently selected item. */
        getNeSourceCombo();
        // The selection is read before removeAllItems, which clears it; afterwards the old choice
        // would be lost.
        final Object oldSelection = neSourceCombo.getSelectedItem();
        // Removing and adding items fires the combo's action listeners, including external
        // NE-change listeners, once per change.
        neSourceCombo.removeAllItems();
        if (theConfigs != null) {
            for (Configuration conf : theConfigs) {
                neSourceCombo.addItem(conf);
            }
            /* Previously remembered selected NE. */
            if (oldSelection instanceof Configuration) {
                // Matching is by display text, not identity, because the new list holds different
                // Configuration objects for the same NE.
                final String oldSource = oldSelection.toString();
                final int count = neSourceCombo.getItemCount();
                for (int idx = 0; idx < count; idx++) {
                    final Object obj = neSourceCombo.getItemAt(idx);
                    if (obj != null && oldSource.equals(obj.toString())) {
                        /*
                         * We've found the old NE selection in the new list of
                         * NEs. Select it.
                         */
                        neSourceCombo.setSelectedIndex(idx);
                        // Only the first item with matching text is selected.
                        break;
                    }
                }
            }
        }
        final CardLayout cards =
            (CardLayout) getCardLayoutPanel().getLayout();
        // Loading a list always switches back to the combo view, even if setNeConfiguration showed
        // a single NE before.
        cards.show(getCardLayoutPanel(), MULTI_NE_PANEL);
        // Buttons follow the new item count; with fewer than two NEs there is nothing to step
        // through.
        updateNextPrevButtonStates();
    }

    void setSelectedNeConfiguration(Configuration theConf) {
        // Setting an item that is not in the list is ignored by the combo, leaving the old
        // selection in place.
        getNeSourceCombo().setSelectedItem(theConf);
    }

    /**
     * Shows a single NE configuration instead of the NE selector.
     * 
     * @param theConf
     *            the NE configuration to show.
     */
    void setNeConfiguration(Configuration theConf) {

        // A null configuration clears both labels but still switches to the single-NE view.
        if (theConf == null) {
            getSelectedNeLabel().setText(EMPTY_STR);
            getProtectionGroupLabel().setText(EMPTY_STR);
        } else {
            getSelectedNeLabel().setText(theConf.toString());
            getProtectionGroupLabel().setText(
                                              theConf.getSource()
                                                      .getNodePortsString());
        }

        final CardLayout cards =
            (CardLayout) getCardLayoutPanel().getLayout();
        cards.show(getCardLayoutPanel(), SINGLE_NE_PANEL);
    }

    /**
     * Cleans up object members.
     */
    void cleanup() {
        // Drops only the internal listener; listeners added through addNeSourceListener stay on
        // the discarded combo.
        if (neSourceCombo != null) {
            neSourceCombo.removeActionListener(neSourceListener);
            // After this, the getters would build a new, empty combo that is not in the layout.
            neSourceCombo = null;
        }
    }

    /**
     * Initializes this panel's gui elements.
     */
    private void initialize() {
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        add(getNeSourceLabel(), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 0, 0, 0);
        // Row 1 stretches horizontally so the combo and the single-NE label share the same width.
        add(getCardLayoutPanel(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.insets = new Insets(4, 0, 0, 0);
        add(getProtectionGroupLabel(), gridBagConstraints);

        // Borrows the table header border so the panel looks like a header cell.
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    /**
     * Gets the NE selection panel.
     */
    private JPanel getNeSelectorPanel() {
        if (neSelectorPanel == null) {
            neSelectorPanel = new JPanel(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            neSelectorPanel.add(getNeSourceCombo(), gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.insets = new Insets(0, 4, 0, 0);
            neSelectorPanel.add(getPrevNodeButton(), gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.insets = new Insets(0, 4, 0, 0);
            neSelectorPanel.add(getNextNodeButton(), gridBagConstraints);
        }
        return neSelectorPanel;
    }

    /**
     * Gets the panel that indicates the selected Ne.
     */
    private JPanel getSelectedNePanel() {
        if (selectedNePanel == null) {
            selectedNePanel = new JPanel(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            selectedNePanel.add(getSelectedNeLabel(), gridBagConstraints);
        }
        return selectedNePanel;
    }

    private JLabel getSelectedNeLabel() {
        if (selectedNeLabel == null) {
            selectedNeLabel = new JLabel();
        }
        return selectedNeLabel;
    }

    /**
     * Gets the panel that is put into a card layout. This layout shows the
     * current NE selection mode.
     */
    private JPanel getCardLayoutPanel() {
        if (cardLayoutPanel == null) {
            cardLayoutPanel = new JPanel(new CardLayout());
            // Both cards are added once, in order; the first card added, the combo view, shows
            // initially.
            cardLayoutPanel.add(getNeSelectorPanel(), MULTI_NE_PANEL);
            cardLayoutPanel.add(getSelectedNePanel(), SINGLE_NE_PANEL);
        }
        return cardLayoutPanel;
    }

    /**
     * Constructs the NE selection combo box.
     */
    private JComboBox getNeSourceCombo() {
        if (neSourceCombo == null) {
            neSourceCombo = new JComboBox();
            // Adds 30 pixels to the text width to make room for the combo's arrow button and
            // padding.
            final int max_width = 30 + neSourceCombo.getFontMetrics(
                    neSourceCombo.getFont()).stringWidth(MAX_NESOURCE_STR);
            final Dimension dim = new Dimension(max_width, 21);
            neSourceCombo.setPreferredSize(dim);
            neSourceCombo.setMinimumSize(dim);
            // The internal listener is added first, so the protection label updates as soon as the
            // selection changes.
            neSourceListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateProtectionGroupLabel();
                }
            };
            neSourceCombo.addActionListener(neSourceListener);
        }
        return neSourceCombo;
    }

    /**
     * Label for the combo box.
     */
    private JLabel getNeSourceLabel() {
        if (neSourceLabel == null) {
            neSourceLabel =
                new JLabel(
                           bundle.getStringSafely("LABEL.SOURCE"));
        }
        return neSourceLabel;
    }

    /**
     * Button for selecting the next node.
     */
    private JButton getNextNodeButton() {
        if (nextNodeButton == null) {
            nextNodeButton =
                createButton(MultiNodesBLSRIcons.DOWN_ARROW_ICON,
                             bundle.getStringSafely("TOOL_TIP.NEXT_BUTTON"));
        }
        return nextNodeButton;

    }

    /**
     * Button for selecting the previous node.
     */
    private JButton getPrevNodeButton() {
        if (prevNodeButton == null) {
            prevNodeButton =
                createButton(MultiNodesBLSRIcons.UP_ARROW_ICON,
                             bundle.getStringSafely("TOOL_TIP.PREV_BUTTON"));
        }
        return prevNodeButton;
    }

    /**
     * Utility method for creating buttons with icons and tips.
     * 
     * @param buttonIcon
     *            the button's icon.
     * @param tip
     *            the button's tool tip.
     */
    private JButton createButton(ImageIcon buttonIcon, String tip) {
        JButton button;
        if (buttonIcon != null) {
            button = new JButton(buttonIcon);
        }
        else {
            // A "?" text keeps the button usable when its icon resource could not be loaded.
            button = new JButton("?");
        }
        // Minimum and preferred sizes are both fixed so GridBagLayout keeps the square 21x21
        // button.
        button.setMinimumSize(iconButtonSize);
        button.setPreferredSize(iconButtonSize);
        button.setToolTipText(tip);
        return button;
    }

    private JLabel getProtectionGroupLabel() {
        if (protectionGroupLabel == null) {
            protectionGroupLabel = new JLabel();
            // Sample text fixes the label's size before it is cleared.
            protectionGroupLabel.setText("OC192-10-11-1, OC192-10-12-1");
            Dimension size = protectionGroupLabel.getPreferredSize();
            protectionGroupLabel.setPreferredSize(size);
            protectionGroupLabel.setMinimumSize(size);
            // Cleared only after sizing; the fixed preferred size stays in place.
            protectionGroupLabel.setText(EMPTY_STR);
        }
        return protectionGroupLabel;
    }

    /**
     * Updates the protection group label to indicate the selected Ne's source
     * card ports.
     */
    private void updateProtectionGroupLabel() {
        String aidString = EMPTY_STR;
        final Object selObj = getNeSourceCombo().getSelectedItem();
        if (selObj instanceof Configuration) {
            final Configuration selConf = (Configuration) selObj;
            // Shows the selected NE's source ports; an empty combo clears the label.
            aidString = selConf.getSource().getNodePortsString();
        }
        getProtectionGroupLabel().setText(aidString);
    }

    /**
     * Updates the 'Previous' and 'Next' buttons.
     */
    private void updateNextPrevButtonStates() {
        final int numLoggedInNe = getNeSourceCombo().getItemCount();
        // Two or more NEs are needed for previous and next to change the selection.
        if (numLoggedInNe >= 2) {
            getPrevNodeButton().setEnabled(true);
            getNextNodeButton().setEnabled(true);
        }
        else {
            getPrevNodeButton().setEnabled(false);
            getNextNodeButton().setEnabled(false);
        }
    }

}

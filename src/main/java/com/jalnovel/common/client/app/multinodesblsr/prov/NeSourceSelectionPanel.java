package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRIcons;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;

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
 * The NE selection panel. The panel shows either a combo box to select the source NE from multiple logged in NEs, or
 * a single JLabel with the name of the source NE.
 * <p/>
 * When the user selects a NE, the protection group label updates
 * 
 */
public class NeSourceSelectionPanel
        extends JPanel
        implements MultiNodesBLSRResource {

    private static final String   MULTI_NE_PANEL       = "MULTI_NE_PANEL";

    private static final String   SINGLE_NE_PANEL      = "SINGLE_NE_PANEL";

    private static final Dimension iconButtonSize       = new Dimension(
                                                                21, 21);

    private JLabel                neSourceLabel;
    private JLabel                protectionGroupLabel;
    private JPanel                neSelectorPanel;
    private JComboBox neSourceCombo;
    private JButton               prevNodeButton;
    private JButton               nextNodeButton;
    private JPanel                selectedNePanel;
    private JLabel                selectedNeLabel;
    private JPanel                cardLayoutPanel;
    private ActionListener        neSourceListener;

    /**
     * Long string whose width sets the size of the NE source combo box, so the size does not depend on the names of
     * the NEs shown.
     */
    private static final String   MAX_NESOURCE_STR     = "WWWWWWWWWWWWWWWWWWWW";

    /**
     * Constructor.
     */
    NeSourceSelectionPanel() {
        initialize();
    }

    /**
     * Add an action listener to the NE Source combo box
     * 
     * @param listener the action listener
     */
    void addNeSourceListener(final ActionListener listener) {
        getNeSourceCombo().addActionListener(listener);
    }

    /**
     * Remove an action listener from the NE Source combo box
     * 
     * @param listener the action listener
     */
    void removeNeSourceListener(final ActionListener listener) {
        if (neSourceCombo != null) {
            neSourceCombo.removeActionListener(listener);
        }
    }

    /**
     * Add an action listener to the next NE source button
     * 
     * @param listener the action listener
     */
    void addNextNodeButtonListener(final ActionListener listener) {
        getNextNodeButton().addActionListener(listener);
    }

    /**
     * Remove an action listener from the next NE source button
     * 
     * @param listener the action listener
     */
    void removeNextNodeButtonListener(final ActionListener listener) {
        if (nextNodeButton != null) {
            nextNodeButton.removeActionListener(listener);
        }
    }

    /**
     * Add an action listener to the previous NE source button
     * 
     * @param listener the action listener
     */
    void addPrevNodeButtonListener(final ActionListener listener) {
        getPrevNodeButton().addActionListener(listener);
    }

    /**
     * Remove an action listener from the previous NE source button
     * 
     * @param listener the action listener
     */
    void removePrevNodeButtonListener(final ActionListener listener) {
        if (prevNodeButton != null) {
            prevNodeButton.removeActionListener(listener);
        }
    }

    /**
     * Get the selected source NE Configuration
     * 
     * @return the selected NE configuration or null if none is selected
     */
    Configuration getSelectedNeConfiguration() {
        final Object selObj = getNeSourceCombo().getSelectedItem();

        // Any non-Configuration item returns null, and so does an empty combo.
        if (selObj instanceof Configuration == false) {
            return null;
        }

        return (Configuration) selObj;
    }

    /**
     * Set the list of NE Configurations. The previously selected NE is selected, if available. The NE source panel is
     * shown.
     * 
     * @param items a list of NE Configuration items
     */
    void setNeConfigurationItems(final List<Configuration> items) {
        // Called for its side effect: it creates the combo and its internal listener before the
        // field is read directly below.
        getNeSourceCombo();
        // The old selection is kept so it can be restored after the list is rebuilt;
        // removeAllItems fires action events that clear the protection group label.
        final Object oldSelection = neSourceCombo.getSelectedItem();

        neSourceCombo.removeAllItems();

        if (items != null) {
            for (final Configuration item : items) {
                neSourceCombo.addItem(item);
            }
            // Items are matched by toString rather than by identity, so a new Configuration object
            // for the same NE keeps the selection. If the old NE is gone, the combo's default
            // selection stays.
            if (oldSelection instanceof Configuration) {
                final String oldSource = oldSelection.toString();
                final int count = neSourceCombo.getItemCount();
                for (int idx = 0; idx < count; idx++) {
                    final Object obj = neSourceCombo.getItemAt(idx);
                    if ((obj != null) && oldSource.equals(obj.toString())) {
                        neSourceCombo.setSelectedIndex(idx);
                        break;
                    }
                }
            }
        }

        /* turn on the source panel */
        ((CardLayout) getCardLayoutPanel().getLayout()).show(
                getCardLayoutPanel(), MULTI_NE_PANEL);
        // Must run after the items are added, since the button state depends on the final item
        // count.
        updateNextPrevButtonStates();
    }

    /**
     * Set the selected NE source configuration.
     * 
     * @param theConf the NE source Configuration to select.
     */
    void setSelectedNeConfiguration(final Configuration theConf) {
        getNeSourceCombo().setSelectedItem(theConf);
    }

    /**
     * Set the Configuration of the NE that is the source of an operation to perform and there is only one source.
     * 
     * @param theConf the NE configuration that is the source of the operation. If null, none is selected
     */
    void setNeConfiguration(final Configuration theConf) {
        // A null configuration blanks both labels but still switches to the single NE card.
        if (theConf == null) {
            getSelectedNeLabel().setText("");
            getProtectionGroupLabel().setText("");
        } else {
            getSelectedNeLabel().setText(theConf.toString());
            // Unlike the combo path, this does not check getSource for null.
            getProtectionGroupLabel().setText(
                    theConf.getSource().getNodePortsString());
        }
        /* turn on the selected panel */
        ((CardLayout) getCardLayoutPanel().getLayout()).show(
                getCardLayoutPanel(), SINGLE_NE_PANEL);
    }

    /**
     * Only the internal listener is removed. Listeners added through addNeSourceListener stay
     * attached. A later getter call creates a fresh combo that is not in the layout.
     */
    void cleanup() {
        if (neSourceCombo != null) {
            neSourceCombo.removeActionListener(neSourceListener);
            neSourceCombo = null;
        }
    }

    /*
     * Initialize the dialog
     */
    private void initialize() {
        setLayout(new GridBagLayout());
        GridBagConstraints constraints;

        /* add NE source label */
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.insets = new Insets(0, 0, 0, 0);
        add(getNeSourceLabel(), constraints);

        /* add card layout panel */
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0.0;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(4, 0, 0, 0);
        add(getCardLayoutPanel(), constraints);

        /* add protection group label */
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.insets = new Insets(4, 0, 0, 0);
        add(getProtectionGroupLabel(), constraints);
        // The table header border visually groups the source label, selector and aid label.
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    /*
     * The panel for selecting the NE Source.
     */
    private JPanel getNeSelectorPanel() {
        if (neSelectorPanel == null) {
            neSelectorPanel = new JPanel(new GridBagLayout());
            GridBagConstraints constraints;

            /* add NE source combo */
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(0, 0, 0, 0);
            neSelectorPanel.add(getNeSourceCombo(), constraints);

            /* add previous button */
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 0, 0);
            neSelectorPanel.add(getPrevNodeButton(), constraints);

            /* add next Button */
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 0, 0);
            neSelectorPanel.add(getNextNodeButton(), constraints);
        }
        return neSelectorPanel;
    }

    /*
     * Get the panel with the single NE source.
     */
    private JPanel getSelectedNePanel() {
        if (selectedNePanel == null) {
            selectedNePanel = new JPanel(new GridBagLayout());
            GridBagConstraints constraints;

            /* add selected NE label */
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(0, 0, 0, 0);
            selectedNePanel.add(getSelectedNeLabel(), constraints);
        }
        return selectedNePanel;
    }

    /*
     * Label for the selected NE.
     */
    private JLabel getSelectedNeLabel() {
        if (selectedNeLabel == null) {
            selectedNeLabel = new JLabel();
        }
        return selectedNeLabel;
    }

    private JPanel getCardLayoutPanel() {
        if (cardLayoutPanel == null) {
            // The card names must match the strings passed to CardLayout.show. The first card
            // added, the multi NE selector, is shown by default.
            cardLayoutPanel = new JPanel(new CardLayout());
            cardLayoutPanel.add(getNeSelectorPanel(), MULTI_NE_PANEL);
            cardLayoutPanel.add(getSelectedNePanel(), SINGLE_NE_PANEL);
        }
        return cardLayoutPanel;
    }

    /*
     * Create the combo box for selecting the source NE.
     */
    private JComboBox getNeSourceCombo() {
        if (neSourceCombo == null) {
            neSourceCombo = new JComboBox();

            // Width is fixed from a 20-character sample plus 30 pixels for the arrow and padding.
            // For example, a 10-pixel glyph width gives 230 by 21, whatever the NE names are.
            final int max_width = 30
                    + neSourceCombo.getFontMetrics(neSourceCombo.getFont()).stringWidth(
                            MAX_NESOURCE_STR);
            final Dimension dim = new Dimension(max_width, 21);
            neSourceCombo.setPreferredSize(dim);
            neSourceCombo.setMinimumSize(dim);

            // Keeps the protection group label in step with every selection change, including
            // changes made in code and through setSelectedNeConfiguration.
            neSourceListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {

                    updateProtectionGroupLabel();
                }
            };
            neSourceCombo.addActionListener(neSourceListener);
        }
        return neSourceCombo;
    }

    /*
     * The label above the NE source combo
     */
    private JLabel getNeSourceLabel() {
        if (neSourceLabel == null) {
            neSourceLabel = new JLabel(bundle.getStringSafely("LABEL.SOURCE"));
        }
        return neSourceLabel;
    }

    /*
     * The button for selecting the next NE item in the source ne combo box.
     */
    private JButton getNextNodeButton() {
        if (nextNodeButton == null) {
            nextNodeButton = createButton(MultiNodesBLSRIcons.DOWN_ARROW_ICON,
                    bundle.getStringSafely("TOOL_TIP.NEXT_BUTTON"));
        }
        return nextNodeButton;
    }

    /*
     * The button for selecting the previous NE item in the source ne combo box.
     */
    private JButton getPrevNodeButton() {
        if (prevNodeButton == null) {
            prevNodeButton = createButton(MultiNodesBLSRIcons.UP_ARROW_ICON,
                    bundle.getStringSafely("TOOL_TIP.PREV_BUTTON"));
        }
        return prevNodeButton;
    }

    /*
     * Create a button for incrementing or decrementing the NE.
     */
    private JButton createButton(final ImageIcon buttonIcon, final String tip) {
        JButton button;
        // Falls back to a text button when the icon resource could not be loaded, so the button
        // stays usable.
        if (buttonIcon != null) {
            button = new JButton(buttonIcon);
        } else {
            button = new JButton("?");
        }
        // Minimum and preferred are both set to 21 by 21 so GridBagLayout does not shrink or
        // stretch the arrow buttons.
        button.setMinimumSize(iconButtonSize);
        button.setPreferredSize(iconButtonSize);
        button.setToolTipText(tip);

        return button;
    }

    /*
     * The label under the source selection panel which indicates the aids of the source ne.
     */
    private JLabel getProtectionGroupLabel() {
        if (protectionGroupLabel == null) {
            protectionGroupLabel = new JLabel();

            /*
             * sample text used to size the label
             */
            protectionGroupLabel.setText("OC192-10-11-1&OC192-10-11-1, "
                    + "OC192-10-12-1&OC192-10-11-1");

            // The label is sized once from a sample with two protection pairs and then cleared, so
            // later text changes do not resize the layout. Longer text will be clipped.
            final Dimension size = protectionGroupLabel.getPreferredSize();
            protectionGroupLabel.setPreferredSize(size);
            protectionGroupLabel.setMinimumSize(size);
            protectionGroupLabel.setText("");
        }
        return protectionGroupLabel;
    }

    /*
     * Update the protection aids based now on what is now selected as the source
     */
    private void updateProtectionGroupLabel() {
        String aidString = "";
        final Object selObj = getNeSourceCombo().getSelectedItem();
        // An empty combo or a non-Configuration item shows an empty label.
        if (selObj instanceof Configuration) {
            final Configuration selConf = (Configuration) selObj;
            aidString = selConf.getSource().getNodePortsString();
        }
        getProtectionGroupLabel().setText(aidString);
    }

    /*
     * The NE source selection buttons are enabled if we have more then one NE.
     */
    private void updateNextPrevButtonStates() {
        // With zero or one NE there is nothing to step to, so both buttons are disabled. The
        // buttons themselves never change the selection here; registered listeners must do that.
        final int numLoggedInNe = getNeSourceCombo().getItemCount();
        if (numLoggedInNe >= 2) {
            getPrevNodeButton().setEnabled(true);
            getNextNodeButton().setEnabled(true);
        } else {
            getPrevNodeButton().setEnabled(false);
            getNextNodeButton().setEnabled(false);
        }
    }
}

/*
 * Builds the Time of Day panel as a two-column grid: a label beside the mode combo box on the
 * first row, a label beside the polling-interval field on the second, and the Apply and Sync
 * buttons on a third row. The combo, field and buttons are package-private so other classes in
 * this package can read and wire them.
 */
package com.jalnovel.optical.viking.infoscreen.timeofday;

import com.jalnovel.optical.viking.infoscreen.NodeInfoAdapter;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The Time of Day tab: the time of day synchronization mode and its polling interval, with the
 * buttons that apply them and that synchronize now.
 */
public class TimeOfDayView extends JPanel implements NodeInfoAdapter {

    private static final long serialVersionUID = 1L;

    final JComboBox modeCombo = new JComboBox(new String[] { TimeOfDaySettingsController.ENABLED,
            TimeOfDaySettingsController.DISABLED });

    final JTextField intervalField = new JTextField(8);

    final JButton applyButton = new JButton(nib.getStringSafely("InfoScr.Apply"));

    final JButton syncButton = new JButton(nib.getStringSafely("InfoScr.SynchButton"));

    TimeOfDayView() {
        super(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Six pixels of padding surround every cell, and components hug the left edge of their
        // cells.
        c.insets = new Insets(6, 6, 6, 6);
        c.anchor = GridBagConstraints.WEST;
        add(new JLabel(nib.getStringSafely("InfoScr.TOD_STATUS")), c);
        add(modeCombo, c);
        // With gridx left at RELATIVE, each add goes into the next column of the current row, so
        // setting gridy is enough to start the next row at column 0.
        c.gridy = 1;
        add(new JLabel(nib.getStringSafely("InfoScr.PollInterv")), c);
        add(intervalField, c);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(applyButton);
        buttons.add(syncButton);
        c.gridy = 2;
        // The button row spans both columns. Its weights take all the leftover space, and
        // NORTHWEST then keeps the grid pinned to the top-left corner instead of centred in the
        // panel.
        c.gridwidth = 2;
        c.weightx = 1;
        c.weighty = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        add(buttons, c);
    }
}

/*
 * Shows a connection status label above a read-only combo of status messages, newest first.
 * addStatusItem and setCommsStatusLabel may be called from any thread, since both post their
 * updates to the event thread. The CTRL_CMD modifier plus C on the focused combo copies every
 * message to the clipboard, one per line. A custom renderer paints entries in the panel's control
 * color, and the nested MyUI class paints the current value in that same color.
 */
package com.jalnovel.optical.launcher;

import com.jalnovel.common.widgets.ui.ComboUI;
import com.jalnovel.common.widgets.ui.TipString;
import com.jalnovel.tnui.TnuiResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This panel will display launcher status info.
 * 
 */
public class LauncherStatusPanel extends JPanel {
    // default background color for the status combo
    private Color theColor = Color.lightGray;

    /**
     * Disabled until the first message arrives, so an empty list cannot be opened.
     */
    private JComboBox msgCombo = new JComboBox();
    /**
     * Backing model; every insert goes to index 0, so index 0 holds the newest message.
     */
    private DefaultComboBoxModel dcbm = new DefaultComboBoxModel();

    /**
     * Bound to the copy keystroke through the combo's input and action maps, under the COPY key.
     */
    private Action copyAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            processStatusCopy();
        }
    };

    /**
     * A single space gives the label its text height before any status is set.
     */
    private JLabel commStatusLabel = new JLabel(" ", SwingConstants.RIGHT);
    
    private static final String COPY = "COPY";
    private static final String CONTROL = "control";
    private static final String NEWLINE = "\n";
    /**
     * UIManager key MyUI reads for the disabled background.
     */
    private static final String COMBO_DIS_BCKGRND = "ComboBox.disabledBackground";

    LauncherStatusPanel() {
        setLayout(new GridBagLayout());

        // Falls back to light gray when the look and feel defines no "control" color.
        if (UIManager.getColor(CONTROL) != null)
            this.theColor = UIManager.getColor(CONTROL);

        this.msgCombo.setRenderer(new MyRenderer());
        this.msgCombo.setEditable(false);
        this.msgCombo.setEnabled(false);
        this.msgCombo.setModel(this.dcbm);
        this.msgCombo.setBackground(this.theColor);
        // Forces a heavyweight popup, which Swing uses when the list must overlap heavyweight
        // components.
        this.msgCombo.setLightWeightPopupEnabled(false);

        // copy support
        InputMap im = this.msgCombo.getInputMap();
        // getInputMap() returns the WHEN_FOCUSED map, so the copy key works only while the combo
        // has focus.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, TnuiResources.CTRL_CMD), COPY);
        ActionMap am = this.msgCombo.getActionMap();
        am.put(COPY, this.copyAction);

        // Grid row 1: the combo sits below the status label, stretches horizontally, with 6 pixels
        // above it.
        add(this.msgCombo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
        
        // Grid row 0 holds the right-aligned connection status label with a 2-pixel right inset.
        add(this.commStatusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 2), 0, 0));
    }

    // copies all the messages of the message combo to the clipboard, one per line
    private synchronized void processStatusCopy() {
        // With no messages, nothing is put on the clipboard, so its earlier contents stay.
        if (this.dcbm.getSize() == 0)
            return;

        String copyValue = "";

        // Builds newest-first text: after adding "a" then "b" the result is "b\na", with no
        // trailing newline.
        for (int x = 0; x < this.dcbm.getSize(); x++) {
            if (x > 0)
                copyValue += NEWLINE;

            Object item = this.dcbm.getElementAt(x);
            // Each item's toString supplies the copied text.
            copyValue += item.toString();
        }

        StringSelection ss = new StringSelection(copyValue);
        // A null owner means no notice arrives when another program takes the clipboard.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    }

    /**
     * Called from Launcher when there is new status to put in the status panel.
     * 
     * @param item
     */
    public void addStatusItem(final String item) {
        // do this on the event thread
        SwingUtilities.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                // The newest message goes first and becomes the selected, displayed value.
                dcbm.insertElementAt(new TipString(item), 0);
                dcbm.setSelectedItem(dcbm.getElementAt(0));
                // Enabled here so the list can be opened once it holds something.
                msgCombo.setEnabled(true);
            }
        });
    }

    /**
     * Set the status label.
     * 
     * @param value
     *            status as a string
     */
    public void setCommsStatusLabel(final String value) {
        // A null status is ignored, leaving the previous text in place.
        if (value == null)
            return;

        SwingUtilities.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                // The tooltip carries the same text, so a value cut off by the label's width can
                // be read in full.
                commStatusLabel.setText(value);
                commStatusLabel.setToolTipText(value);
            }
        });
    }

    // alternate renderer for combos
    class MyRenderer implements ListCellRenderer {
        /**
         * The default renderer builds the label; this class only restyles it.
         */
        private ListCellRenderer dlcr = new DefaultListCellRenderer();

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The cast holds because DefaultListCellRenderer is a JLabel.
            JLabel label = (JLabel) this.dlcr.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Selection shows as a black border, since the background is overwritten below for
            // every row.
            if (isSelected)
                label.setBorder(BorderFactory.createLineBorder(Color.black));
            
            // Every row, selected or not, uses the status color with black text.
            label.setBackground(theColor);
            label.setForeground(Color.black);
            label.setOpaque(true);
            
            return label;
        }
    }

    // combo UI that paints the current value with the panel's status color
    class MyUI extends ComboUI {

        /**
         * Paint the background for the currently selected item.
         */
        public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus) {
            // Saves the current color so the Graphics is handed back unchanged at the end.
            Color t = g.getColor();
            // Enabled combos use the status color; disabled ones use the look and feel's disabled
            // background.
            if (this.comboBox.isEnabled()) {
                g.setColor(theColor);
            } else {
                g.setColor(UIManager.getColor(COMBO_DIS_BCKGRND));
            }
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
            g.setColor(t);
        }

        /**
         * Paint the currently selected item.
         */
        public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
            ListCellRenderer renderer = this.comboBox.getRenderer();
            Component c;

            // -1 means nothing is selected
            if (this.comboBox.getSelectedIndex() == -1)
                return;

            // With focus and a closed popup the value is rendered as selected, which through
            // MyRenderer adds the black border.
            if (hasFocus && !isPopupVisible(this.comboBox)) {
                // Index -1 tells the renderer it is painting the combo's display area, not a list
                // row.
                c = renderer.getListCellRendererComponent(this.listBox, this.comboBox.getSelectedItem(), -1, true, false);
            } else {
                c = renderer.getListCellRendererComponent(this.listBox, this.comboBox.getSelectedItem(), -1, false, false);
            }

            c.setFont(this.comboBox.getFont());

            // The cast assumes the renderer returns a JLabel, as MyRenderer does.
            JLabel l = (JLabel) c;

            // Opaque so the label fills the bounds with its own background.
            l.setOpaque(true);

            // Painting through currentValuePane keeps the renderer component out of the combo's
            // component tree.
            this.currentValuePane.paintComponent(g, c, this.comboBox, bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }
}

/*
 * Modal dialog that collects the values for creating or editing a shelf's OSRP instance. The isAdd
 * flag is fixed at construction. It picks the title, and only when adding does it make the node
 * name, node id and type widgets editable. The shelf field is never editable. The constructor lays
 * out six label-and-widget rows plus a button row in one GridBagLayout and packs the window. The
 * dialog attaches no listeners of its own, so callers reach the widgets and the OK, Cancel and
 * Help buttons through the getters, fill and read them, and react to the buttons.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The dialog that creates (ENT-OSRP) or edits (ED-OSRP) the OSRP instance of a shelf. When
 * creating, the node name, node id and control plane type are chosen; when editing only the TL1
 * IP address and the UDP port can change.
 */
public class OsrpDialog extends JDialog implements OsrpResourceAdapter, OsrpConstants {

    private static final long serialVersionUID = 6393214478212434716L;

    /**
     * Set once in the constructor; it chooses the title and which widgets the user may change.
     */
    private final boolean isAdd;

    private final JMarginTextField shelfTextField = new JMarginTextField();
    private final JMarginTextField nodeNameTextField = new JMarginTextField();
    private final JMarginTextField nodeIdTextField = new JMarginTextField();
    private final JComboBox<OSRPCPType> typeCombo = new JComboBox<OSRPCPType>(OSRPCPType.values());
    private final JMarginTextField tl1IpAddrTextField = new JMarginTextField();
    private final JMarginTextField udpPortTextField = new JMarginTextField();
    private final JButton okButton = new JButton(bundle.getStringSafely("dialog.button.ok"));
    private final JButton cancelButton = new JButton(bundle.getStringSafely("dialog.button.cancel"));
    private final JButton helpButton = new JButton(bundle.getStringSafely("dialog.button.help"));

    public OsrpDialog(Frame owner, boolean isAdd) {
        // The second argument makes the dialog modal, so while it is shown it blocks input to the
        // owner frame.
        super(owner, true);
        this.isAdd = isAdd;
        setTitle(bundle.getStringSafely(isAdd ? "Osrp.add.dialog.title" : "Osrp.edit.dialog.title"));
        setResizable(false);
        shelfTextField.setEditable(false);
        nodeNameTextField.setEditable(isAdd);
        nodeIdTextField.setEditable(isAdd);
        // If the bundle lookup of "one" returns the key itself, the field defaults to the literal
        // "1". Otherwise the looked-up text becomes the default node id.
        nodeIdTextField.setText(bundle.getStringSafely("one").equals("one") ? "1" : bundle.getStringSafely("one"));
        typeCombo.setEnabled(isAdd);
        // All six input widgets get the same 200 by 20 preferred size, so the second column lines
        // up.
        for (JComponent c : new JComponent[] {shelfTextField, nodeNameTextField, nodeIdTextField, typeCombo,
                tl1IpAddrTextField, udpPortTextField}) {
            c.setPreferredSize(new Dimension(200, 20));
        }
        JPanel content = new JPanel(new GridBagLayout());
        // Each entry pairs a label text with its widget. The loop below takes the row numbers from
        // this order, and its cast needs every second element to be a JComponent.
        Object[][] rows = {
                {bundle.getStringSafely("label.Shelf"), shelfTextField},
                {NODE_NAME, nodeNameTextField},
                {NODE_ID, nodeIdTextField},
                {CP_TYPE, typeCombo},
                {TL1_IP_ADDR, tl1IpAddrTextField},
                {UDP_PORT, udpPortTextField}};
        int row = 0;
        // Each label goes right-aligned in column 0 and its widget left-aligned in column 1 of the
        // same row. The outer insets (12) are wider than the inner ones (4).
        for (Object[] entry : rows) {
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = row;
            gc.anchor = GridBagConstraints.EAST;
            gc.insets = new Insets(4, 12, 4, 4);
            content.add(new JLabel(entry[0] + ":"), gc);
            gc = new GridBagConstraints();
            gc.gridx = 1;
            gc.gridy = row;
            gc.anchor = GridBagConstraints.WEST;
            gc.insets = new Insets(4, 4, 4, 12);
            content.add((JComponent) entry[1], gc);
            row++;
        }
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        Component[] sized = {okButton, cancelButton, helpButton};
        WidgetUtilities.matchWidth(sized, 80, 21);
        // After the six rows, row is 6, so the button panel takes grid row 6 and spans both
        // columns.
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = row;
        gc.gridwidth = 2;
        gc.insets = new Insets(14, 12, 10, 12);
        content.add(buttons, gc);
        setContentPane(content);
        // Cancel, not OK, is the default button, so pressing Enter triggers Cancel.
        getRootPane().setDefaultButton(cancelButton);
        pack();
    }

    public boolean isAdd() {
        return isAdd;
    }

    public JMarginTextField getShelfTextField() {
        return shelfTextField;
    }

    public JMarginTextField getNodeNameTextField() {
        return nodeNameTextField;
    }

    public JMarginTextField getNodeIdTextField() {
        return nodeIdTextField;
    }

    public JComboBox<OSRPCPType> getTypeCombo() {
        return typeCombo;
    }

    public JMarginTextField getTL1IpAddrTextField() {
        return tl1IpAddrTextField;
    }

    public JMarginTextField getUdpPortTextField() {
        return udpPortTextField;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }
}

package com.jalnovel.optical.viking.client.app.equipmentFacility.linkData;

import com.jalnovel.tnui.protocol.Session;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The link data screen of a facility: the facility, the measurements to take (PMD, PDL, BER), the
 * interval and number of repeats, and the Retrieve, Save, Clear and Close buttons. The controller
 * reaches its widgets by number: 1 to 4 the buttons, 6 to 8 the measurements, 9 and 10 the interval
 * and repeat fields, 14 the facility; 5 and 11 to 13 are their labels.
 */
public class LinkDataView extends JPanel implements LinkDataResourcesI {

    private static final long serialVersionUID = 1L;

    /** The panel holding the fields, the owner of the controller's dialogs. */
    public final JPanel linkDataPanel = new JPanel(new GridBagLayout());

    /**
     * Slot 0 is never set, so getObject(0) gives null.
     */
    private final JComponent[] objects = new JComponent[15];

    public LinkDataView(boolean readOnly, Session session) {
        super(new BorderLayout());
        // These numbers are the ones the controller passes to getObject; renumbering a widget
        // hands the controller a different one.
        objects[1] = new JButton(RETRIEVE);
        objects[2] = new JButton(SAVE);
        objects[3] = new JButton(CLEAR);
        // Number 4, the Close button, carries the CANCEL text; setEditable leaves it enabled, so a
        // read-only user can still close.
        objects[4] = new JButton(CANCEL);
        objects[5] = new JLabel(LINK_DATA);
        objects[6] = new JCheckBox(PMD);
        objects[7] = new JCheckBox(PDL);
        objects[8] = new JCheckBox(BER);
        objects[9] = new JTextField(8);
        objects[10] = new JTextField(8);
        objects[11] = new JLabel(INTERVAL);
        objects[12] = new JLabel(REPEATNUM);
        objects[13] = new JLabel(FAC_TYPE);
        JTextField facility = new JTextField(20);
        // The facility field is read-only even for a user who may edit.
        facility.setEditable(false);
        objects[14] = facility;

        linkDataPanel.setBorder(BorderFactory.createTitledBorder(LINK_DATA_TITLE));
        addRow(0, objects[13], objects[14]);
        JPanel checks = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        checks.add(objects[6]);
        checks.add(objects[7]);
        checks.add(objects[8]);
        addRow(1, objects[5], checks);
        addRow(2, objects[11], objects[9]);
        addRow(3, objects[12], objects[10]);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (int i = 1; i <= 4; i++) {
            buttons.add(objects[i]);
        }
        add(linkDataPanel, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setEditable(!readOnly);
    }

    private void addRow(int row, JComponent label, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(4, 6, 4, 6);
        c.anchor = GridBagConstraints.WEST;
        linkDataPanel.add(label, c);
        // The label sits in the first column and the field in column 1, which takes all the extra
        // width.
        c.gridx = 1;
        c.weightx = 1;
        linkDataPanel.add(field, c);
    }

    /** The widget of the given number. */
    public JComponent getObject(int index) {
        // An index outside 0 to 14 throws ArrayIndexOutOfBoundsException.
        return objects[index];
    }

    /** Turns the buttons, measurements and fields on or off. */
    public void setEnabledAll(boolean enable) {
        // Covers numbers 1 to 10 except label 5; passing true turns back on the widgets that
        // setEditable(false) turned off.
        for (int i = 1; i <= 10; i++) {
            if (i != 5) {
                objects[i].setEnabled(enable);
            }
        }
    }

    /** A read-only user sees the values but can change nothing and run no command. */
    public void setEditable(boolean editable) {
        for (int i = 1; i <= 3; i++) {
            objects[i].setEnabled(editable);
        }
        for (int i = 6; i <= 8; i++) {
            objects[i].setEnabled(editable);
        }
        ((JTextField) objects[9]).setEditable(editable);
        ((JTextField) objects[10]).setEditable(editable);
    }
}

/*
 * Form for adding one port to the shelf level data distribution list. It has an AID combo box,
 * which is filled from outside through getAIDComboBox, and a scope text field. getAIDValue turns
 * the chosen combo item back into a plain AID: a facility gives its own AID, and a shown string
 * with a bay is mapped through the product when bay ids are supported. getAddData combines that
 * AID, the shelf id parsed from it, and the trimmed scope into the data to send.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.sldd;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDListData;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The panel of the dialog that adds a port to the shelf level data distribution of a shelf: the
 * port (an OSC facility or a LAN port not yet in the list) and its scope.
 */
public class SLDDListParameterSettingPanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private final Viking viking;

    /**
     * Items are plain Objects, either facilities or shown strings, which is why getAIDValue checks
     * their type.
     */
    private final JComboBox<Object> aidCombo = new JComboBox<Object>();

    private final JTextField scopeField = new JTextField();

    public SLDDListParameterSettingPanel(Viking viking) {
        super(new GridBagLayout());
        this.viking = viking;
        addRow(0, clientBundle.getStringSafely("Label.AID"), aidCombo);
        addRow(1, clientBundle.getStringSafely("Label.SLDD.Scope"), scopeField);
    }

    /**
     * Puts the label, right-aligned, in column 0 and the 150 by 21 field in column 1 of the given
     * grid row, with 4 pixels below each and 5 pixels between label and field.
     */
    private void addRow(int row, String text, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(0, 0, 4, 0);
        add(new JLabel(text + ":", SwingConstants.RIGHT), c);
        field.setPreferredSize(new Dimension(150, 21));
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 5, 4, 0);
        add(field, c);
    }

    public JComboBox getAIDComboBox() {
        return aidCombo;
    }

    /** The ports offered. */
    public Vector getAidVector() {
        // Copies the current items in combo order; an empty combo gives an empty vector.
        Vector<Object> aids = new Vector<Object>();
        for (int i = 0; i < aidCombo.getItemCount(); i++) {
            aids.add(aidCombo.getItemAt(i));
        }
        return aids;
    }

    /** The AID of the chosen port, without its bay, or null when none is chosen. */
    public String getAIDValue() {
        Object selected = aidCombo.getSelectedItem();
        // A facility item carries its own AID, so no mapping is needed.
        if (selected instanceof FacilityI) {
            return ((FacilityI) selected).getAID();
        }
        // With bay ids supported, a shown string is mapped back to its AID with the logical shelf;
        // when that mapping gives null, the item's text is used as it is.
        if (selected != null && viking != null && viking.isBayIDSupported()
                && viking.getAidWIthLogicalShelf(selected) != null) {
            return viking.getAidWIthLogicalShelf(selected).toString();
        }
        return selected == null ? null : selected.toString();
    }

    public SLDDListData getAddData() {
        String aid = getAIDValue();
        // Surrounding spaces are trimmed, and a blank scope becomes null instead of an empty
        // string.
        String scope = scopeField.getText().trim();
        // The shelf id is parsed from the chosen AID itself, not taken from the shelf shown on the
        // page.
        return new SLDDListData(new VikingId(aid, false, true).getShelfId(), aid, scope.isEmpty() ? null : scope);
    }
}

/*
 * Builds a modal dialog that adds a new co-routed SNC group or edits an existing one, and reads
 * the entered values back out. The constructor fills the id list and locks the id and the three
 * creation-only fields unless adding. For an edit, setValues then loads one group's property map
 * into the fields. getValues returns the fields keyed by TL1 parameter name. The dialog attaches
 * no listeners to its OK and Cancel buttons, so the caller reaches them through the getters.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client;

import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Adds (ENT-CRSNC) or edits (ED-CRSNC, RST/RMV-CRSNC) a co-routed SNC group: its id, type, signal
 * type and end point type (when adding), routing list, OVPN id, priority and primary state.
 */
public class CoroutedSNCDialog extends JDialog {

    private static final long serialVersionUID = 2811347126632174316L;

    /**
     * Only these two primary states are offered; setValues maps a reported state such as "IS-NR"
     * to "IS" and anything not starting with "IS" to "OOS".
     */
    private static final String[] STATES = {"IS", "OOS"};

    /**
     * Fixed at construction; it decides which fields can be edited and which keys getValues
     * returns.
     */
    private final boolean isAdd;
    private final JComboBox<Integer> idCombo = new JComboBox<Integer>();
    private final JMarginTextField typeField = new JMarginTextField(20);
    private final JMarginTextField signalTypeField = new JMarginTextField(20);
    private final JMarginTextField endPointTypeField = new JMarginTextField(20);
    private final JMarginTextField routingListField = new JMarginTextField(20);
    private final JMarginTextField ovpnIdField = new JMarginTextField(20);
    private final JMarginTextField priorityField = new JMarginTextField(20);
    private final JComboBox<String> stateCombo = new JComboBox<String>(STATES);
    private final JButton okButton = new JButton(CoroutedSNCView.text("button.ok", "OK"));
    private final JButton cancelButton = new JButton(CoroutedSNCView.text("button.cancel", "Cancel"));

    /**
     * A null validIds leaves the id list empty, so getId returns "".
     */
    public CoroutedSNCDialog(Frame owner, boolean isAdd, List<Integer> validIds) {
        super(owner, isAdd ? CoroutedSNCView.text("crsnc.add.title", "Add Co-routed SNC")
                : CoroutedSNCView.text("crsnc.edit.title", "Edit Co-routed SNC"), true);
        this.isAdd = isAdd;
        if (validIds != null) {
            for (Integer id : validIds) {
                idCombo.addItem(id);
            }
        }
        // Locking these in edit mode matches getValues, which omits the three creation-only fields
        // unless adding, so edits to them could not be sent anyway.
        idCombo.setEnabled(isAdd);
        typeField.setEditable(isAdd);
        signalTypeField.setEditable(isAdd);
        endPointTypeField.setEditable(isAdd);
        JPanel content = new JPanel(new GridBagLayout());
        // Each row pairs a label text with its component; the cast below needs every second
        // element to be a JComponent.
        Object[][] rows = {{"ID", idCombo}, {CoroutedSNCView.text("crsnc.type", "Type"), typeField},
                {CoroutedSNCView.text("crsnc.signalType", "Signal Type"), signalTypeField},
                {CoroutedSNCView.text("crsnc.endPointType", "End Point Type"), endPointTypeField},
                {CoroutedSNCView.text("crsnc.routingList", "Routing List"), routingListField},
                {CoroutedSNCView.text("crsnc.ovpnId", "OVPN ID"), ovpnIdField},
                {CoroutedSNCView.text("crsnc.priority", "Priority"), priorityField},
                {CoroutedSNCView.text("crsnc.primaryState", "Primary State"), stateCombo}};
        int row = 0;
        for (Object[] entry : rows) {
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = row;
            gc.anchor = GridBagConstraints.EAST;
            gc.insets = new Insets(4, 12, 4, 4);
            content.add(new JLabel(entry[0] + ":"), gc);
            gc = new GridBagConstraints();
            gc.gridx = 1;
            // The row advances only after the field is placed, so label and field share a gridy;
            // after the loop row is 8, the row under the last field.
            gc.gridy = row++;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.insets = new Insets(4, 4, 4, 12);
            content.add((JComponent) entry[1], gc);
        }
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = row;
        // Spans both columns and has no fill, so the button panel is centered under the fields.
        gc.gridwidth = 2;
        gc.insets = new Insets(10, 12, 10, 12);
        content.add(buttons, gc);
        setContentPane(content);
        // Pressing Enter triggers Cancel, not OK.
        getRootPane().setDefaultButton(cancelButton);
        pack();
    }

    public boolean isAdd() {
        return isAdd;
    }

    /** The id chosen (adding) or shown (editing), "" when none. */
    public String getId() {
        // The selected item is null when the list is empty.
        Object id = idCombo.getSelectedItem();
        return id == null ? "" : id.toString();
    }

    /** Shows the group being edited. */
    public void setValues(String id, Map<String, String> values) {
        // This drops every id from the constructor, so afterwards the list holds at most the
        // edited id.
        idCombo.removeAllItems();
        try {
            // A null or non-numeric id throws NumberFormatException, leaving the list empty and
            // getId returning "".
            idCombo.addItem(Integer.valueOf(id));
        } catch (NumberFormatException e) {
            // an id that is not a number is not shown
        }
        typeField.setText(get(values, "CRSNCTYPE"));
        signalTypeField.setText(get(values, "ENDPTSIZE"));
        endPointTypeField.setText(get(values, "SNCEPTYPE"));
        routingListField.setText(get(values, "DTLSN"));
        ovpnIdField.setText(get(values, "OVPNID"));
        priorityField.setText(get(values, "PRTT"));
        // get returns "" for a missing state, so startsWith is safe and such a group shows as
        // "OOS".
        String pst = get(values, "pst");
        stateCombo.setSelectedItem(pst.startsWith("IS") ? "IS" : "OOS");
    }

    /**
     * A null map or missing key yields "", so the text fields never receive null.
     */
    private static String get(Map<String, String> values, String key) {
        String value = values == null ? null : values.get(key);
        return value == null ? "" : value;
    }

    /** The values of the dialog by TL1 parameter name, the primary state under "pst". */
    public Map<String, String> getValues() {
        // LinkedHashMap keeps the insertion order, so parameters come out in the order put below.
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (isAdd) {
            values.put("CRSNCTYPE", typeField.getText().trim());
            values.put("ENDPTSIZE", signalTypeField.getText().trim());
            values.put("SNCEPTYPE", endPointTypeField.getText().trim());
        }
        values.put("DTLSN", routingListField.getText().trim());
        values.put("OVPNID", ovpnIdField.getText().trim());
        values.put("PRTT", priorityField.getText().trim());
        // The combo is not editable and starts on its first item, so this is always "IS" or "OOS".
        values.put("pst", (String) stateCombo.getSelectedItem());
        return values;
    }

    /**
     * The caller attaches the listener that reads getValues.
     */
    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }
}

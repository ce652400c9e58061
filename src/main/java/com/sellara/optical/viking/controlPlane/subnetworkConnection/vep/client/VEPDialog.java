/*
 * A modal dialog that collects the values of a virtual end point, either to add one or to edit
 * one. The mode is fixed when the dialog is built. In add mode the ID comes from a combo of the
 * ids passed in, and the payload fields can be edited. In edit mode the ID sits in a read-only
 * field, and the caller fills every field through setValues. The caller reads the result through
 * getId and getParameters. The OK and Cancel buttons are exposed but never wired here, so the
 * caller must attach their listeners.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client;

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
 * Adds (ENT-VEP) or edits (ED-VEP) a virtual end point: its id (on adding), label, working and
 * protection payloads (on adding) and A and Z ends.
 */
public class VEPDialog extends JDialog {

    private static final long serialVersionUID = -2650402567318372398L;

    /**
     * Chosen once and never changed. It decides which ID component is shown, whether the payloads
     * can be edited and which keys getParameters returns.
     */
    private final boolean isAdd;
    /**
     * Used only in add mode. In edit mode its items are still added but it is never placed in the
     * layout.
     */
    private final JComboBox<Integer> idCombo = new JComboBox<Integer>();
    private final JMarginTextField idField = new JMarginTextField(20);
    private final JMarginTextField labelField = new JMarginTextField(20);
    private final JMarginTextField workingField = new JMarginTextField(20);
    private final JMarginTextField protectionField = new JMarginTextField(20);
    private final JMarginTextField aEndField = new JMarginTextField(20);
    private final JMarginTextField zEndField = new JMarginTextField(20);
    private final JButton okButton = new JButton(VEPView.text("button.ok", "OK"));
    private final JButton cancelButton = new JButton(VEPView.text("button.cancel", "Cancel"));

    public VEPDialog(Frame owner, boolean isAdd, List<Integer> validIds) {
        // The third argument makes the dialog modal.
        super(owner, isAdd ? VEPView.text("vep.add.title", "Add VEP") : VEPView.text("vep.edit.title", "Edit VEP"), true);
        this.isAdd = isAdd;
        // A null list leaves the combo empty. getId then returns "" in add mode.
        if (validIds != null) {
            for (Integer id : validIds) {
                idCombo.addItem(id);
            }
        }
        // The ID is never typed in. In edit mode it only shows what setValues put there.
        idField.setEditable(false);
        // The payloads can be set only when adding. getParameters also leaves them out in edit
        // mode, so an edit never sends them.
        workingField.setEditable(isAdd);
        protectionField.setEditable(isAdd);
        JPanel content = new JPanel(new GridBagLayout());
        // Each entry pairs a label text with its component. The ID row takes the combo or the
        // read-only field depending on the mode.
        Object[][] rows = {{"ID", isAdd ? idCombo : idField}, {VEPView.text("vep.label", "Label"), labelField},
                {VEPView.text("vep.workingPayload", "Working Payload"), workingField},
                {VEPView.text("vep.protectionPayload", "Protection Payload"), protectionField},
                {VEPView.text("vep.aEnd", "A-End"), aEndField}, {VEPView.text("vep.zEnd", "Z-End"), zEndField}};
        // Each entry fills one grid row. Column 0 holds the right-aligned label and column 1 holds
        // the component, which stretches horizontally. row is advanced after the component, so the
        // six entries take rows 0 to 5.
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
            gc.gridy = row++;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.insets = new Insets(4, 4, 4, 12);
            content.add((JComponent) entry[1], gc);
        }
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        // After the loop, row is 6, so the button panel sits below the last field and spans both
        // columns.
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = row;
        gc.gridwidth = 2;
        gc.insets = new Insets(10, 12, 10, 12);
        content.add(buttons, gc);
        setContentPane(content);
        // Enter presses Cancel, not OK.
        getRootPane().setDefaultButton(cancelButton);
        pack();
    }

    public boolean isAdd() {
        return isAdd;
    }

    /** The id of the VEP: the one chosen when adding, the one shown when editing. */
    public String getId() {
        // Add mode: the selected Integer as text, for example 7 gives "7", or "" when nothing is
        // selected. Edit mode: the trimmed text that setValues put in the read-only field.
        if (isAdd) {
            Object id = idCombo.getSelectedItem();
            return id == null ? "" : id.toString();
        }
        return idField.getText().trim();
    }

    /** Shows the VEP being edited. */
    public void setValues(String id, String label, String working, String protection, String aEnd, String zEnd) {
        // In add mode the ID field is not in the layout, so the id passed here is not shown and
        // getId ignores it.
        idField.setText(id);
        labelField.setText(label);
        workingField.setText(working);
        protectionField.setText(protection);
        aEndField.setText(aEnd);
        zEndField.setText(zEnd);
    }

    /** The TL1 parameters the dialog holds (empty ones included; the operations skip them). */
    public Map<String, String> getParameters() {
        // A LinkedHashMap keeps the keys in the order LABEL, WORKINGPAYLOAD, PROTECTIONPAYLOAD,
        // AEND, ZEND. Every value is trimmed, so a field holding only spaces yields "".
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        parameters.put("LABEL", labelField.getText().trim());
        // The payload keys are present only in add mode. In edit mode the map has just LABEL, AEND
        // and ZEND.
        if (isAdd) {
            parameters.put("WORKINGPAYLOAD", workingField.getText().trim());
            parameters.put("PROTECTIONPAYLOAD", protectionField.getText().trim());
        }
        parameters.put("AEND", aEndField.getText().trim());
        parameters.put("ZEND", zEndField.getText().trim());
        return parameters;
    }

    /**
     * The dialog adds no listeners to its buttons. The caller reacts to OK and Cancel, and hides
     * or disposes the dialog.
     */
    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }
}

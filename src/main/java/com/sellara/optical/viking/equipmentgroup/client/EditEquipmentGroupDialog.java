/*
 * A dialog that edits an equipment group. Only the description can be changed. The id field and
 * the primary state combo are display-only, and the getters let controllers in this package fill
 * and read them.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupResourceAdapter;

import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The dialog that edits an equipment group: its description; its id and primary state are shown.
 */
public class EditEquipmentGroupDialog extends EquipmentGroupDialog {

    private static final long serialVersionUID = 1L;

    private final JTextField idTextField = new JTextField();
    /**
     * The list starts empty, so selecting a state adds it first. For example, selecting a state X
     * on the empty model adds X as its one element and then selects it. A state already listed is
     * not added again.
     */
    private final JComboBox<Object> pstCombo = new JComboBox<Object>(new DefaultComboBoxModel<Object>() {
        private static final long serialVersionUID = 1L;

        @Override
        public void setSelectedItem(Object state) {
            // null is never added, but it is still passed on and clears the selection.
            if (state != null && getIndexOf(state) < 0) {
                addElement(state);
            }
            super.setSelectedItem(state);
        }
    });
    /**
     * Holds the group description, in the Description_Label row.
     */
    private final JTextField labelTextField = new JTextField(21);

    public EditEquipmentGroupDialog(Frame parent, boolean modal) {
        super(parent, EquipmentGroupResourceAdapter.bundle.getStringSafely("Edit_Title"), modal);
        idTextField.setEditable(false);
        // The combo is disabled, so the state can be seen but not changed.
        pstCombo.setEnabled(false);
        addRow("Id_Label", idTextField);
        addRow("PST_Label", pstCombo);
        addRow("Description_Label", labelTextField);
        finish(parent);
    }

    JTextField getIdTextField() {
        return idTextField;
    }

    JComboBox<Object> getPstCombo() {
        return pstCombo;
    }

    JTextField getLabelTextField() {
        return labelTextField;
    }
}

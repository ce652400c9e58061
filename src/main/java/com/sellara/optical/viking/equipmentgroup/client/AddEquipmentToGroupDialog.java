/*
 * A dialog that adds equipment to a group. It shows the group id read-only and a combo of the
 * equipment that may join. Both widgets start empty and are filled through the package-private
 * getters.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupResourceAdapter;

import java.awt.Frame;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The dialog that adds equipment to a group: the group id and the equipment that may join it.
 */
public class AddEquipmentToGroupDialog extends EquipmentGroupDialog {

    private static final long serialVersionUID = 1L;

    private final JTextField idTextField = new JTextField();
    /**
     * Empty when built. The caller supplies the candidates, such as those a filter like
     * EmotrEqpGroupFilter returns.
     */
    private final JComboBox<Object> eqptCombo = new JComboBox<Object>();

    public AddEquipmentToGroupDialog(Frame parent, boolean modal) {
        super(parent, EquipmentGroupResourceAdapter.bundle.getStringSafely("AddEquipment_Title"), modal);
        idTextField.setEditable(false);
        addRow("Id_Label", idTextField);
        addRow("Equipment_Label", eqptCombo);
        finish(parent);
    }

    JTextField getIdTextField() {
        return idTextField;
    }

    JComboBox<Object> getEqptCombo() {
        return eqptCombo;
    }
}

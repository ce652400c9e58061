/*
 * A dialog that adds an equipment group. Its rows are the shelf, which is read-only, a group id
 * combo and a description. The dialog only builds the rows. The controller in this package fills
 * and reads the widgets through the package-private getters.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupResourceAdapter;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.optical.viking.util.IdComboModel;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JTextField;

/**
 * The dialog that adds an equipment group: the shelf, a free group id and a description.
 */
public class AddEquipmentGroupDialog extends EquipmentGroupDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Starts with an empty id list, with room for 16 ids. The controller fills it with the ids it
     * offers.
     */
    private final IdComboModel idComboModel = new IdComboModel(new ArrayList<Integer>(16));
    private final EditableAutoSelectCombo idCombo = new EditableAutoSelectCombo(idComboModel);
    private final JTextField shelfTextField = new JTextField();
    private final JTextField descriptionTextField = new JTextField(21);

    public AddEquipmentGroupDialog(Frame parent, boolean modal) {
        super(parent, EquipmentGroupResourceAdapter.bundle.getStringSafely("Add_Title"), modal);
        // The shelf is shown but never typed; the controller sets it.
        shelfTextField.setEditable(false);
        // Rows appear in call order: shelf, id, description.
        addRow("Shelf_Label", shelfTextField);
        addRow("Id_Label", idCombo.getComponent());
        addRow("Description_Label", descriptionTextField);
        // Called after the last addRow, so every row exists when the dialog is finished.
        finish(parent);
    }

    /**
     * Package-private, so only controllers in this package reach the widgets.
     */
    IdComboModel getIdComboModel() {
        return idComboModel;
    }

    EditableAutoSelectCombo getIdCombo() {
        return idCombo;
    }

    JTextField getShelfTextField() {
        return shelfTextField;
    }

    JTextField getDescriptionTextField() {
        return descriptionTextField;
    }
}

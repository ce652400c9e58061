/*
 * Lays out the add-member dialog for facility groups: a read-only group field, an editable ID
 * combo and a facility combo in a three-row grid, with OK, Apply, Cancel and Help right-aligned
 * below. It only builds and centres the components. The package-private getters let code in the
 * same package fill the fields and attach the button actions.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.optical.viking.util.IdComboModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Adds a facility to a facility group as one of its members: the group, the member ID and the
 * facility.
 */
public class AddFacilityToGroupDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * The ID model starts with no ids, so the combo offers no choices until a caller fills the
     * model.
     */
    private final IdComboModel idComboModel = new IdComboModel(new ArrayList<Integer>());
    private final EditableAutoSelectCombo idCombo = new EditableAutoSelectCombo(idComboModel);
    private final JTextField facGrpIdTextField = new JTextField(16);
    private final JComboBox<Object> facilityCombo = new JComboBox<>();
    private final JButton okButton = new JButton(FacGroupResourceAdapter.bundle.getStringSafely("OK_Button"));
    private final JButton applyButton = new JButton(FacGroupResourceAdapter.bundle.getStringSafely("Apply_Button"));
    private final JButton cancelButton = new JButton(FacGroupResourceAdapter.bundle.getStringSafely("Cancel_Button"));
    private final JButton helpButton = new JButton(FacGroupResourceAdapter.bundle.getStringSafely("Help_Button"));

    public AddFacilityToGroupDialog(Frame parent, boolean modal) {
        super(parent, FacGroupResourceAdapter.bundle.getStringSafely("AddMember_Title"), modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The group field is not editable by the user, so it can only be filled from code, for
        // example through getFacGrpIdTextField.
        facGrpIdTextField.setEditable(false);
        // Three rows by two columns with 6-pixel gaps. The grid is filled label then field, so the
        // add order decides which label pairs with which field.
        JPanel fields = new JPanel(new GridLayout(3, 2, 6, 6));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel(FacGroupResourceAdapter.bundle.getStringSafely("Group_Label")));
        fields.add(facGrpIdTextField);
        fields.add(new JLabel(FacGroupResourceAdapter.bundle.getStringSafely("Id_Label")));
        // The combo wrapper itself is not a component; what goes into the grid is the component it
        // returns.
        fields.add(idCombo.getComponent());
        fields.add(new JLabel(FacGroupResourceAdapter.bundle.getStringSafely("Facility_Label")));
        fields.add(facilityCombo);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Packing before centring gives the dialog the size that the centring uses.
        pack();
        WidgetUtilities.center(parent, this);
    }

    JTextField getFacGrpIdTextField() {
        return facGrpIdTextField;
    }

    IdComboModel getIdComboModel() {
        return idComboModel;
    }

    EditableAutoSelectCombo getIdCombo() {
        return idCombo;
    }

    JComboBox<Object> getFacilityCombo() {
        return facilityCombo;
    }

    JButton getOkButton() {
        return okButton;
    }

    JButton getApplyButton() {
        return applyButton;
    }

    JButton getCancelButton() {
        return cancelButton;
    }

    JButton getHelpButton() {
        return helpButton;
    }
}

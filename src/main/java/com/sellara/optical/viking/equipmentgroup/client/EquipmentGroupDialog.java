/*
 * Builds the layout shared by the equipment group dialogs. Subclasses call addRow once per field,
 * top to bottom, then call finish once; finish appends the button row, packs the dialog and
 * centres it. All rows and the buttons go into one grid-bag panel that fills the content pane. The
 * four buttons are exposed through getters so subclasses can attach their own actions.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The layout the equipment group dialogs share: labelled fields one per row above the OK, Apply,
 * Cancel and Help buttons.
 */
abstract class EquipmentGroupDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JPanel fieldPanel = new JPanel(new GridBagLayout());
    private final JButton okButton = new JButton(EquipmentGroupResourceAdapter.bundle.getStringSafely("Ok"));
    private final JButton applyButton = new JButton(EquipmentGroupResourceAdapter.bundle.getStringSafely("Apply"));
    private final JButton cancelButton = new JButton(EquipmentGroupResourceAdapter.bundle.getStringSafely("Cancel"));
    private final JButton helpButton = new JButton(EquipmentGroupResourceAdapter.bundle.getStringSafely("Help"));
    /**
     * Number of rows added so far. It is the grid row of the next field and, in finish, the row of
     * the buttons.
     */
    private int rows;

    EquipmentGroupDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());
    }

    void addRow(String labelKey, Component field) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = rows;
        constraints.anchor = GridBagConstraints.EAST;
        // The first row gets a 20-pixel top gap and later rows get 5, so rows 0, 1 and 2 start at
        // top insets 20, 5 and 5.
        constraints.insets = new Insets(rows == 0 ? 20 : 5, 10, 0, 0);
        fieldPanel.add(new JLabel(EquipmentGroupResourceAdapter.bundle.getStringSafely(labelKey)), constraints);
        constraints.gridx = 1;
        constraints.anchor = GridBagConstraints.WEST;
        // The field sits to the right of its right-aligned label and stretches across column 1
        // when the panel is wider than it.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(rows == 0 ? 20 : 5, 3, 0, 10);
        fieldPanel.add(field, constraints);
        rows++;
    }

    /**
     * Adds the button row under the fields, lays the dialog out and centres it on its parent.
     */
    void finish(Frame parent) {
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(applyButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);
        // The buttons take the row after the last field and span both columns. Every addRow call
        // must therefore come before finish, because finish does not advance rows and a later row
        // would land on the buttons' grid row.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = rows;
        constraints.gridwidth = 2;
        constraints.insets = new Insets(20, 10, 10, 10);
        fieldPanel.add(buttonPanel, constraints);
        constraints = new GridBagConstraints();
        // Zero weights would keep the panel at its preferred size in the middle of the content
        // pane; weight 1 with BOTH makes it grow with the dialog.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        getContentPane().add(fieldPanel, constraints);
        // Packing first gives the dialog its final size, which the centring on the parent uses.
        pack();
        WidgetUtilities.center(parent, this);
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

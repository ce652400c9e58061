/*
 * Builds the Swing dialog for editing a facility group: a read-only Id field, a group-service
 * combo with two fixed entries and a label field, above a row of OK, Apply, Cancel and Help
 * buttons. Fields sit in one GridBagLayout panel, and the buttons go in a nested panel spanning
 * both columns in its bottom row. The dialog handles no events itself; package-level getters hand
 * its buttons and fields to the controller, which attaches listeners and reads the values. A main
 * method shows it alone on an empty frame for previewing.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditFacGroupDialog extends JDialog {
    private static final long serialVersionUID = 979618390942681208L;
    private JButton okButton;
    private JButton applyButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JLabel idLabel;
    private JLabel groupServiceLbl;
    private JLabel descriptionLabel;
    private JLabel labelLabe2;
    private JLabel labelLabe3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    public EditFacGroupDialog(Frame parent, boolean modal) {
        // The title is fixed text, while the labels and button captions come from the resource
        // bundle.
        super(parent, "Edit Facility Group", modal);
        initComponents();
        // Centering runs after initComponents has packed the dialog, so it uses the final
        // preferred size.
        WidgetUtilities.center(parent, this);
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        idLabel = new JLabel();
        idTextField = new JTextField();
        groupServiceLbl = new JLabel();
        descriptionLabel = new JLabel();
        labelLabe2 = new JLabel();
        labelLabe3 = new JLabel();
        // 21 columns sets the preferred width of the field the controller treats as LABEL, and the
        // controller later swaps in a 32-character document.
        descTextField =  new JTextField(21);

        jPanel2 = new JPanel();
        okButton = new JButton();
        applyButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();

        // Closing from the title bar disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());
        idLabel.setText(FacGroupResourceAdapter.bundle.getStringSafely("Id_Label"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx =  0;
        // The field rows are 1, 3 and 4 and the buttons are in row 5; rows 0 and 2 hold nothing,
        // and GridBagLayout gives such rows no height.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 0, 0);
        jPanel1.add(idLabel, gridBagConstraints);

        groupServiceLbl.setText(FacGroupResourceAdapter.bundle.getStringSafely("GroupService_Label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx =  0;
        gridBagConstraints.gridy = 3;
        // NORTHEAST keeps this label level with the top of the combo when the row is taller than
        // the label.
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 10, 0, 0);
        jPanel1.add(groupServiceLbl, gridBagConstraints);

        descriptionLabel.setText(FacGroupResourceAdapter.bundle.getStringSafely("Description_Label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx =  0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 0, 0);
        jPanel1.add(descriptionLabel, gridBagConstraints);

        // The Id is shown for reference only and cannot be typed into.
        idTextField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 3, 0, 10);
        // Column 1 cells fill horizontally, so the Id field, combo and label field stretch to the
        // width of the widest of them.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(idTextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 3, 0, 10);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The combo comes from a field initializer, which runs before the constructor body, so it
        // already exists here.
        jPanel1.add(grpServiceComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 3, 0, 10);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(descTextField, gridBagConstraints);

        jPanel2.setLayout(new GridBagLayout());

        applyButton.setText(FacGroupResourceAdapter.bundle.getStringSafely("Apply"));
        gridBagConstraints = new GridBagConstraints();
        // Left-to-right order follows gridx, with OK 0, Apply 1, Cancel 2 and Help 3, not the
        // order of adding.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(20, 5, 20, 0);
        jPanel2.add(applyButton, gridBagConstraints);

        okButton.setText(FacGroupResourceAdapter.bundle.getStringSafely("Ok"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // OK has no left inset as the first button; the others use 5, and Help also has 10 on the
        // right.
        gridBagConstraints.insets = new Insets(20, 0, 20, 0);
        jPanel2.add(okButton, gridBagConstraints);

        cancelButton.setText(FacGroupResourceAdapter.bundle.getStringSafely("Cancel"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(20, 5, 20, 0);
        jPanel2.add(cancelButton, gridBagConstraints);

        helpButton.setText(FacGroupResourceAdapter.bundle.getStringSafely("Help"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(20, 5, 20, 10);
        jPanel2.add(helpButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        // The button panel spans both columns of row 5 and is anchored to the bottom of its cell.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        jPanel1.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Weights of 1.0 let the content panel take all extra space when the dialog is resized.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel1, gridBagConstraints);

        pack();
    }

    /**
     * Standalone preview that builds the dialog on the event thread and exits the JVM when the
     * window is closed.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                EditFacGroupDialog dialog = new EditFacGroupDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    /**
     * Package-private getters let the controller in this package attach listeners and read the
     * fields.
     */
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

    JLabel getModeLabel() {
        return labelLabe2;
    }

    JPanel getModePanel() {
        return jPanel1;
    }
    JTextField getIdTextField() {
        return idTextField;
    }
    /**
     * Returns the field placed beside the Description label; the controller reads and writes it as
     * the LABEL attribute.
     */
    JTextField getLabelTextField() {
        return descTextField;
    }
    public JLabel getLabelLabe3() {
        return labelLabe3;
    }

    JComboBox getGrpServiceCombo() {
        return grpServiceComboBox;
    }

    /**
     * Two fixed entries; the controller reads the selected entry's key, for example 16GFCGRP, as
     * the GRPSERVICE value.
     */
    private final JComboBox grpServiceComboBox = new JComboBox(new DefaultComboBoxModel(new Constant[] {new Constant("16GFCGRP", "16FC trunk"),
        new Constant("32GFCGRP", "32FC trunk") }));
    private JTextField idTextField;
    private JTextField descTextField;



}

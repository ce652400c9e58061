/*
 * Builds the Swing dialog for entering a new facility group. It has a read-only shelf field, an
 * editable id combo backed by an IdComboModel, a fixed choice of two group services, a description
 * field, and OK, Apply, Cancel and Help buttons. The constructor lays everything out in one
 * GridBagLayout panel, packs it and centers it over the parent. The class attaches no action
 * listeners to its widgets, so a controller must fetch them through the package-private getters,
 * fill the shelf and id values and wire the buttons itself.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.equipmentgroup.client.AddEquipmentGroupDialog;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.IdComboModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *         This AddFacGroupDialog shows the add facility group view with ok, apply, cancel and help buttons
 * 
 */

public class AddFacGroupDialog extends JDialog {

    private static final long serialVersionUID = 3028678919582916672L;

    /**
     * Created lazily by getIdComboModel, first during initComponents when idCombo is built, so the
     * combo and the model getter share one instance.
     */
    private IdComboModel idComboModel;
    private JButton applyButton;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    /**
     * Wraps a combo over idComboModel; only its getComponent() result is placed in the panel.
     */
    private EditableAutoSelectCombo idCombo;

    /**
     * Creates a new instance of <code>AddFacGroupDialog</code>
     */
    public AddFacGroupDialog(Frame parent, boolean modal) {
        // The title is fixed text, while every label and button text comes from the resource
        // bundle.
        super(parent, "Add Facility Group", modal);
        // initComponents ends with pack(), so the dialog already has its final size when center
        // positions it over the parent.
        initComponents();

        WidgetUtilities.center(parent, this);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // grpServiceComboBox is not created here because its field initializer has already run
        // before the constructor body starts.
        jPanel1 = new JPanel();
        shelfLabel = new JLabel();
        idLabel = new JLabel();
        descriptionLabel = new JLabel();
        groupServiceLbl = new JLabel();
        idCombo = new EditableAutoSelectCombo(getIdComboModel());
        descriptionTextField = new JTextField(21);
        jPanel2 = new JPanel();
        applyButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        shelfTextField = new JTextField();

        // Closing the window disposes the dialog rather than only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());

        // Rows in jPanel1 are 0 shelf, 1 id, 3 group service, 4 description and 5 the button bar;
        // row 2 holds nothing, so GridBagLayout gives it no height.
        jPanel1.setLayout(new GridBagLayout());

        shelfLabel.setText(FacGroupResourceAdapter.bundle.getStringSafely("Shelf_Label"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // Only the first row gets a top inset of 20; the later rows use 5, so the form starts away
        // from the dialog's top edge.
        gridBagConstraints.insets = new java.awt.Insets(20, 10, 0, 0);
        jPanel1.add(shelfLabel, gridBagConstraints);

        idLabel.setText(FacGroupResourceAdapter.bundle.getStringSafely("Id_Label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        jPanel1.add(idLabel, gridBagConstraints);

        groupServiceLbl.setText(FacGroupResourceAdapter.bundle.getStringSafely("GroupService_Label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // NORTHEAST keeps the label level with the top of the service combo if that row is taller
        // than the label.
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        jPanel1.add(groupServiceLbl, gridBagConstraints);

        descriptionLabel.setText(FacGroupResourceAdapter.bundle.getStringSafely("Description_Label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        jPanel1.add(descriptionLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 3, 0, 10);
        // HORIZONTAL fill with no weightx stretches each field to the width of column 1, which the
        // 21-column description field sets.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(idCombo.getComponent(), gridBagConstraints);
        // groupServiceComboBox
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 3, 0, 10);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Safe to add here although the field is declared further down, because instance field
        // initializers run before the constructor calls initComponents.
        jPanel1.add(grpServiceComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 3, 0, 10);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(descriptionTextField, gridBagConstraints);

        jPanel2.setLayout(new GridBagLayout());

        // Button order on screen follows gridx, not the order of this code: OK 0, Apply 1, Cancel
        // 2, Help 3.
        applyButton.setText(FacGroupResourceAdapter.bundle.getStringSafely("Apply"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 5, 20, 0);
        jPanel2.add(applyButton, gridBagConstraints);

        okButton.setText(FacGroupResourceAdapter.bundle.getStringSafely("Ok"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 20, 0);
        jPanel2.add(okButton, gridBagConstraints);

        cancelButton.setText(FacGroupResourceAdapter.bundle.getStringSafely("Cancel"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 5, 20, 0);
        jPanel2.add(cancelButton, gridBagConstraints);

        helpButton.setText(FacGroupResourceAdapter.bundle.getStringSafely("Help"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 5, 20, 10);
        jPanel2.add(helpButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        // Spans both form columns so the button bar sits centered under labels and fields.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new java.awt.Insets(20, 10, 0, 0);
        jPanel1.add(jPanel2, gridBagConstraints);

        shelfTextField.setEditable(false);
        shelfTextField.setAutoscrolls(false);
        // Minimum and preferred sizes of 40 by 20 keep the empty read-only field from shrinking;
        // the HORIZONTAL fill still widens it to the column.
        shelfTextField.setMinimumSize(new Dimension(40, 20));
        shelfTextField.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 3, 0, 10);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(shelfTextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // With weights of 1.0 and BOTH fill, jPanel1 takes all extra space when the dialog is
        // resized.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);

        pack();
    }

    /**
     * Package-private so code in the same package can reach the model behind idCombo; it starts
     * with an empty id list, and 16 is only the list's initial capacity.
     */
    IdComboModel getIdComboModel() {
        if (idComboModel == null) {
            List<Integer> availableIds = new ArrayList<Integer>(16);

            idComboModel = new IdComboModel(availableIds);
        }
        return idComboModel;
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String args[]) {
        // Builds on the event dispatch thread an AddEquipmentGroupDialog over an unshown JFrame
        // and ends the JVM when that dialog's window is closing.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                AddEquipmentGroupDialog dialog = new AddEquipmentGroupDialog(new JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }

        });
    }

    /**
     * Package-private getters hand the widgets to controllers in this package, which attach the
     * listeners and read the entered values.
     */
    JButton getApplyButton() {
        return applyButton;
    }

    JButton getOkButton() {
        return okButton;
    }

    JButton getCancelButton() {
        return cancelButton;
    }

    JButton getHelpButton() {
        return helpButton;
    }

    EditableAutoSelectCombo getIdCombo() {
        return idCombo;
    }

    JTextField getDescriptionTextField() {
        return descriptionTextField;
    }

    /**
     * Raw JComboBox and DefaultComboBoxModel are used with a Constant array, hence the
     * suppression; the model selects the first Constant at start, and the codes 16GFCGRP and
     * 32GFCGRP are the ones AddFacilityToGroupController matches against a group's GRPSERVICE
     * attribute.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private final JComboBox grpServiceComboBox = new JComboBox(new DefaultComboBoxModel(new Constant[] {
            new Constant("16GFCGRP", "16FC trunk"),
            new Constant("32GFCGRP", "32FC trunk") }));

    /**
     * Returns the raw combo, so getSelectedItem yields one of the two Constant objects.
     */
    JComboBox getGrpServiceCombo() {
        return grpServiceComboBox;
    }

    private JTextField descriptionTextField;
    private JLabel descriptionLabel;
    private JLabel groupServiceLbl;
    private JLabel shelfLabel;
    private JLabel idLabel;
    private JPanel jPanel1;
    private JPanel jPanel2;

    JTextField getShelfTextField() {
        return shelfTextField;
    }

    /**
     * Read-only in the dialog; callers set its text through getShelfTextField.
     */
    private JTextField shelfTextField;

}

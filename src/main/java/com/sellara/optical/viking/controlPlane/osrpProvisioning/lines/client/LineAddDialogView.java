/*
 * Lays out the add-line dialog as a two-column grid of labelled fields above a right-aligned row
 * of OK, Apply, Cancel and Help buttons. It only builds the widgets and exposes them through
 * getters for a controller to fill and wire; the class adds no listeners itself. The shelf field
 * is read-only, and the containing-link field shares its row with a "..." button.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.dialog.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The dialog that adds an OSRP line: its shelf, ID, label, common IDs, containing link and
 * primary state.
 */
public class LineAddDialogView extends JBusyDialog implements OsrpResourceAdapter {

    private static final long serialVersionUID = 1L;

    /**
     * Grid that addRow fills, with one labelled row per call.
     */
    private final JPanel fields = new JPanel(new GridBagLayout());
    private final JTextField shelfText = new JTextField(12);
    private final JTextField aidText = new JTextField(12);
    private final JTextField labelText = new JTextField(12);
    private final JTextField commonIdText = new JTextField(12);
    private final JTextField oobCommonIdText = new JTextField(12);
    private final JTextField containingLinkIdText = new JTextField(12);
    private final JButton containingLinkIdButton = new JButton("...");
    private final JComboBox<String> primaryStateCombo = new JComboBox<>();
    private final JButton okButton = new JButton(bundle.getStringSafely("Button.OK"));
    private final JButton applyButton = new JButton(bundle.getStringSafely("Button.Apply"));
    private final JButton cancelButton = new JButton(bundle.getStringSafely("Button.Cancel"));
    private final JButton helpButton = new JButton(bundle.getStringSafely("Button.Help"));
    /**
     * Next free grid row. addRow uses it and moves it on, so the order of the addRow calls fixes
     * the row order.
     */
    private int row;

    public LineAddDialogView(Frame parent) {
        super(parent, bundle.getStringSafely("addLineDialog.title"), true);
        // The shelf is set from outside and only shown, never typed.
        shelfText.setEditable(false);
        fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        addRow("Line.shelf", shelfText);
        addRow("Line.id", aidText);
        addRow("Line.label", labelText);
        addRow("Line.commonId", commonIdText);
        addRow("Line.oobCommonId", oobCommonIdText);
        // The text field and its picker button share one grid cell, with the field taking the
        // spare width in the centre.
        JPanel link = new JPanel(new BorderLayout(4, 0));
        link.add(containingLinkIdText, BorderLayout.CENTER);
        link.add(containingLinkIdButton, BorderLayout.EAST);
        addRow("Line.containingLinkId", link);
        addRow("Line.primaryState", primaryStateCombo);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Sizes the dialog to the preferred sizes of its rows and buttons.
        pack();
    }

    private void addRow(String labelKey, JComponent component) {
        // One constraints object serves both cells, because GridBagLayout copies constraints when
        // a component is added. Changing gridx and fill afterwards therefore affects only the
        // field.
        GridBagConstraints c = new GridBagConstraints();
        // gridx is left RELATIVE for the label, which therefore lands in column 0 of the new row.
        c.gridy = row++;
        c.insets = new Insets(3, 3, 3, 3);
        c.anchor = GridBagConstraints.WEST;
        fields.add(new JLabel(bundle.getStringSafely(labelKey)), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Only the component column has weight, so extra width goes to the fields, not the labels.
        c.weightx = 1;
        fields.add(component, c);
    }

    public JTextField getShelfText() {
        return shelfText;
    }

    public JTextField getAidText() {
        return aidText;
    }

    public JTextField getLabelText() {
        return labelText;
    }

    public JTextField getCommonIdText() {
        return commonIdText;
    }

    public JTextField getOobCommonIdText() {
        return oobCommonIdText;
    }

    public JTextField getContainingLinkIdText() {
        return containingLinkIdText;
    }

    public JButton getContainingLinkIdButton() {
        return containingLinkIdButton;
    }

    public JComboBox<String> getPrimaryStateCombo() {
        return primaryStateCombo;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }
}

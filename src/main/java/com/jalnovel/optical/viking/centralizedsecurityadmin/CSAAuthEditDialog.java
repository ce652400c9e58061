/*
 * Builds a modal dialog holding the controls that choose how users are authenticated, plus OK,
 * Apply, Cancel and Help buttons, and adds no listeners of its own. Callers read the controls
 * through the package-private getters and the is…Selected checks. They attach behaviour through
 * the add/remove listener pairs, each of which forwards to the one matching component.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.widgets.dialog.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The modal dialog that edits the authentication settings of the network element: local or
 * centralized (RADIUS) authentication, the alternate method used when the servers cannot be
 * reached (local or challenge) and the order the servers are asked in (round robin or primary
 * first).
 */
class CSAAuthEditDialog extends JBusyDialog implements CSAResourceAdapter {

    private static final long serialVersionUID = 1L;

    /**
     * Both mode buttons start unselected and nothing here selects one, so isLocalSelected and
     * isCentralizedSelected can both be false until a caller sets one.
     */
    private final JRadioButton localRadioButton = new JRadioButton(CSAResourceBundle.getStringSafely("LOCAL"));
    private final JRadioButton centralizedRadioButton =
            new JRadioButton(CSAResourceBundle.getStringSafely("CENTRALIZED"));
    /**
     * The items are the localized texts themselves, so a selection is compared against those
     * texts. Index 0 holds the LOCAL text and index 1 the CHALLENGE text.
     */
    private final JComboBox alternateComboBox = new JComboBox(new Object[] {
        CSAResourceBundle.getStringSafely("LOCAL"), CSAResourceBundle.getStringSafely("CHALLENGE")});
    /**
     * Index 0 holds the ROUND_ROBIN text and index 1 the PRIMARY_FIRST text. A new JComboBox
     * selects its first item.
     */
    private final JComboBox querymodeComboBox = new JComboBox(new Object[] {
        CSAResourceBundle.getStringSafely("ROUND_ROBIN"), CSAResourceBundle.getStringSafely("PRIMARY_FIRST")});
    private final JButton okButton = new JButton(CSAResourceBundle.getStringSafely("OK"));
    private final JButton applyButton = new JButton(CSAResourceBundle.getStringSafely("APPLY"));
    private final JButton cancelButton = new JButton(CSAResourceBundle.getStringSafely("CANCEL"));
    private final JButton helpButton = new JButton(CSAResourceBundle.getStringSafely("HELP"));

    /**
     * @param owner the frame the dialog belongs to
     */
    CSAAuthEditDialog(Frame owner) {
        super(owner, CSAResourceBundle.getStringSafely("EDIT_AUTH_SETTINGS_TITLE"), true);
        // Grouping the two radio buttons makes selecting one deselect the other.
        ButtonGroup modes = new ButtonGroup();
        modes.add(localRadioButton);
        modes.add(centralizedRadioButton);

        JPanel settings = new JPanel(new GridBagLayout());
        settings.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        // The radio buttons span both grid columns in rows 0 and 1, above the label and combo box
        // pairs.
        constraints.gridwidth = 2;
        settings.add(localRadioButton, constraints);
        constraints.gridy++;
        settings.add(centralizedRadioButton, constraints);
        // From row 2 on, each row has a label in column 0 and its combo box in column 1. The
        // alternate method is row 2 and the query mode row 3.
        constraints.gridwidth = 1;
        constraints.gridy++;
        settings.add(new JLabel(CSAResourceBundle.getStringSafely("ALTERNATE_LABEL")), constraints);
        constraints.gridx = 1;
        settings.add(alternateComboBox, constraints);
        // gridx goes back to 0 before the next row. GridBagLayout copies the constraints on each
        // add, so reusing one object works, but it keeps whatever values were last set.
        constraints.gridx = 0;
        constraints.gridy++;
        settings.add(new JLabel(CSAResourceBundle.getStringSafely("QUERYMODE_LABEL")), constraints);
        constraints.gridx = 1;
        settings.add(querymodeComboBox, constraints);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(settings, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack sizes the dialog to the preferred sizes of both panels, so it must come after they
        // are added.
        pack();
    }

    JRadioButton getLocalRadioButton() {
        return localRadioButton;
    }

    JRadioButton getCentralizedRadioButton() {
        return centralizedRadioButton;
    }

    boolean isLocalSelected() {
        return localRadioButton.isSelected();
    }

    boolean isCentralizedSelected() {
        return centralizedRadioButton.isSelected();
    }

    JComboBox getAlternateComboBox() {
        return alternateComboBox;
    }

    JComboBox getQuerymodeComboBox() {
        return querymodeComboBox;
    }

    /**
     * Callers get the OK and Apply buttons themselves, for example to enable or disable them.
     * Cancel and Help are reachable only through their listener methods.
     */
    JButton getOKButton() {
        return okButton;
    }

    JButton getApplyButton() {
        return applyButton;
    }

    /**
     * Swing keeps a listener once for each time it is added, so adding the same one twice makes it
     * run twice, and each remove undoes one addition.
     */
    void addOKButtonListener(ActionListener listener) {
        okButton.addActionListener(listener);
    }

    void removeOKButtonListener(ActionListener listener) {
        okButton.removeActionListener(listener);
    }

    void addApplyButtonListener(ActionListener listener) {
        applyButton.addActionListener(listener);
    }

    void removeApplyButtonListener(ActionListener listener) {
        applyButton.removeActionListener(listener);
    }

    void addCancelButtonListener(ActionListener listener) {
        cancelButton.addActionListener(listener);
    }

    void removeCancelButtonListener(ActionListener listener) {
        cancelButton.removeActionListener(listener);
    }

    void addHelpButtonListener(ActionListener listener) {
        helpButton.addActionListener(listener);
    }

    void removeHelpButtonListener(ActionListener listener) {
        helpButton.removeActionListener(listener);
    }

    /**
     * Radio button listeners run on user clicks or doClick, but not when setSelected is called in
     * code.
     */
    void addLocalRadioButtonListener(ActionListener listener) {
        localRadioButton.addActionListener(listener);
    }

    void removeLocalRadioButtonListener(ActionListener listener) {
        localRadioButton.removeActionListener(listener);
    }

    void addCentralizedRadioButtonListener(ActionListener listener) {
        centralizedRadioButton.addActionListener(listener);
    }

    void removeCentralizedRadioButtonListener(ActionListener listener) {
        centralizedRadioButton.removeActionListener(listener);
    }

    /**
     * JComboBox sends its action listeners an event when an item is selected, whether by the user
     * or by setSelectedItem or setSelectedIndex in code. Listeners can therefore run while a
     * caller fills the dialog.
     */
    void addAlternateComboBoxListener(ActionListener listener) {
        alternateComboBox.addActionListener(listener);
    }

    void removeAlternateComboBoxListener(ActionListener listener) {
        alternateComboBox.removeActionListener(listener);
    }

    void addQuerymodeComboBoxListener(ActionListener listener) {
        querymodeComboBox.addActionListener(listener);
    }

    void removeQuerymodeComboBoxListener(ActionListener listener) {
        querymodeComboBox.removeActionListener(listener);
    }
}

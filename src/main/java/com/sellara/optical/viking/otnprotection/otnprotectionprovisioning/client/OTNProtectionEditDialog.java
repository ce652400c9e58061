/*
 * Builds the edit dialog in a fixed order: the constructor lays out the group ID, name and primary
 * state rows, lets the subclass add its scheme rows, then adds OK, Apply, Cancel and Help, packs
 * the window and centres it on the parent. Rows go into one two-column grid panel through addRow,
 * which places them by a running counter. Each widget is made on the first call of its getter and
 * kept, so the layout and later callers see the same object. The subclass help ID is given to
 * HelpSystem for the whole dialog and again by showHelp.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.CharLimitField;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The dialog that edits an OTN protection group: its ID, name, primary state, switch mode and
 * reversion, then the rows of its scheme, which each subclass lays out in addSchemeRows. The
 * controller that fills and reads it releases its listeners when the dialog is disposed.
 */
public abstract class OTNProtectionEditDialog extends JBusyDialog implements OTNProtProvResources {

    private static final long serialVersionUID = 1L;

    private final OTNEditProtectionController controller;
    private final JPanel attributesPanel = new JPanel(new GridBagLayout());
    /**
     * Next free grid row, starting at zero; each addRow call takes it and advances it, so the
     * three fixed rows take 0 to 2 and the first scheme row takes 3.
     */
    private int row;

    /**
     * Created lazily by the getters below; addSchemeRows of a subclass calls them while this
     * constructor is still running, which the null checks allow.
     */
    private JTextField grpIdText;
    private CharLimitField grpNameText;
    private JComboBox primaryStateCombo;
    private JComboBox switchModeCombo;
    private JComboBox signalTypeCombo;
    private JCheckBox revertiveCheckBox;
    private JComboBox waitToRestoreCombo;
    private JComboBox timerGuardCombo;
    private JComboBox timerDetGuardCombo;
    private JComboBox timerRecGuardCombo;
    private JLabel timerDetGuardLabel;
    private JLabel timerRecGuardLabel;
    private JButton okButton;
    private JButton applyButton;
    private JButton cancelButton;
    private JButton helpButton;

    protected OTNProtectionEditDialog(Frame parent, String title, OTNEditProtectionController controller) {
        super(parent, title, true);
        this.controller = controller;
        attributesPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        addRow(bundle.getString("OTNProtProv.grpId"), getJTxtGrpID());
        addRow(bundle.getString("OTNProtProv.grpName"), getJTxtGrpName());
        addRow(bundle.getString("OTNProtProv.ps"), getJComboPS());
        // Runs a subclass method before the subclass constructor body and its field initializers,
        // so a subclass must build its widgets through lazy getters, not in its constructor or
        // field initializers.
        addSchemeRows();

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(getOkButton());
        buttons.add(getApplyButton());
        buttons.add(getCancelButton());
        buttons.add(getHelpButton());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(attributesPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack must follow every row and the button bar so the window is sized to all of them;
        // setLocationRelativeTo needs that size to centre the window.
        pack();
        setLocationRelativeTo(parent);
        // Set after the layout is complete so the help ID reaches every component added above.
        HelpSystem.setHelpIDForAll(this, getHelpId());
    }

    /** Adds the rows of the scheme after the group ID, name and primary state. */
    protected abstract void addSchemeRows();

    protected abstract String getHelpId();

    /** Adds a labelled row; the label may be null for a component spanning both columns. */
    protected void addRow(Object label, Component component) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row++;
        c.insets = new Insets(3, 3, 3, 3);
        c.anchor = GridBagConstraints.WEST;
        // With a label, the label goes in column 0 and the component in column 1; without one, the
        // component starts in column 0 and spans both, as the revertive check box and the panels
        // do.
        if (label != null) {
            c.gridx = 0;
            // A label may be a ready component, such as the timer guard labels, or any other
            // object shown through its toString, usually a bundle string.
            attributesPanel.add(label instanceof Component ? (Component) label : new JLabel(label.toString()), c);
            c.gridx = 1;
        } else {
            c.gridx = 0;
            c.gridwidth = 2;
        }
        // Set after the label is added, and GridBagLayout copies the constraints on add, so only
        // the component fills horizontally and takes extra width.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        attributesPanel.add(component, c);
    }

    /** The revertive and wait to restore rows that every scheme has. */
    protected void addReversionRows() {
        addRow(null, getJChkboxRevertive());
        // Zero gaps keep the wait to restore combo and its minutes label together in the value
        // column.
        JPanel wtr = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        wtr.add(getJComboWaittoRestore());
        wtr.add(new JLabel(" " + bundle.getString("OTNProtProv.wtrMin")));
        addRow(bundle.getString("OTNProtProv.wtr"), wtr);
    }

    @Override
    public void dispose() {
        // The controller is released first, while the dialog and its widgets still exist.
        controller.dispose();
        super.dispose();
    }

    public void showHelp() {
        HelpSystem.showHelpFor(getHelpId(), this);
    }

    public JTextField getJTxtGrpID() {
        if (grpIdText == null) {
            grpIdText = new JTextFieldNonEditable();
        }
        return grpIdText;
    }

    public CharLimitField getJTxtGrpName() {
        if (grpNameText == null) {
            grpNameText = new CharLimitField();
            // The name is held to 64 characters; 16 columns sets only the width the field asks
            // for.
            grpNameText.setMaxCharacters(64);
            grpNameText.setColumns(16);
        }
        return grpNameText;
    }

    public JComboBox getJComboPS() {
        if (primaryStateCombo == null) {
            primaryStateCombo = new JComboBox();
        }
        return primaryStateCombo;
    }

    public JComboBox getJComboSwitchMode() {
        if (switchModeCombo == null) {
            switchModeCombo = new JComboBox();
        }
        return switchModeCombo;
    }

    public JComboBox getJComboSignalType() {
        if (signalTypeCombo == null) {
            signalTypeCombo = new JComboBox();
        }
        return signalTypeCombo;
    }

    public JCheckBox getJChkboxRevertive() {
        if (revertiveCheckBox == null) {
            revertiveCheckBox = new JCheckBox(bundle.getString("OTNProtProv.rvrtvChkBox"));
        }
        return revertiveCheckBox;
    }

    public JComboBox getJComboWaittoRestore() {
        if (waitToRestoreCombo == null) {
            waitToRestoreCombo = new JComboBox();
        }
        return waitToRestoreCombo;
    }

    public JComboBox getJComboTimerGuard() {
        if (timerGuardCombo == null) {
            timerGuardCombo = new JComboBox();
        }
        return timerGuardCombo;
    }

    public JComboBox getJComboTimerDetGuard() {
        if (timerDetGuardCombo == null) {
            timerDetGuardCombo = new JComboBox();
        }
        return timerDetGuardCombo;
    }

    public JComboBox getJComboTimerRecGuard() {
        if (timerRecGuardCombo == null) {
            timerRecGuardCombo = new JComboBox();
        }
        return timerRecGuardCombo;
    }

    public JLabel getJLblTimerDetGuard() {
        if (timerDetGuardLabel == null) {
            // Kept as fields, unlike the inline labels of other rows, so the 1+1 scheme row and
            // any caller share one label instance.
            timerDetGuardLabel = new JLabel(bundle.getString("OTNProtProv.timerDetGuard"));
        }
        return timerDetGuardLabel;
    }

    public JLabel getJLblTimerRecGuard() {
        if (timerRecGuardLabel == null) {
            timerRecGuardLabel = new JLabel(bundle.getString("OTNProtProv.timerRecGuard"));
        }
        return timerRecGuardLabel;
    }

    public JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton(bundle.getString("OTNProtProv.button.ok"));
        }
        return okButton;
    }

    public JButton getApplyButton() {
        if (applyButton == null) {
            applyButton = new JButton(bundle.getString("OTNProtProv.button.apply"));
        }
        return applyButton;
    }

    public JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton(bundle.getString("OTNProtProv.button.cancel"));
        }
        return cancelButton;
    }

    public JButton getHelpButton() {
        if (helpButton == null) {
            helpButton = new JButton(bundle.getString("OTNProtProv.button.help"));
        }
        return helpButton;
    }
}

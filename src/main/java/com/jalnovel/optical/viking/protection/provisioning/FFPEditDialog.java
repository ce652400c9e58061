package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.protection.provisioning.server.DeleteFFPProtGroupOperation;
import com.jalnovel.optical.viking.protection.provisioning.server.EditProtectionGroupMultipleOperation;
import com.jalnovel.optical.viking.protection.provisioning.server.EnterFFPProtGroupOperation;
import com.jalnovel.optical.viking.protection.provisioning.server.ProtectionGroupOperation;
import com.jalnovel.tnui.app.Context;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The frame of the dialogs that edit the protection of a facility or equipment: the scheme
 * buttons shared by all of them, the subclass's content panel and OK / Cancel. OK sends the
 * command that turns the provisioned protection (provisionedData) into the edited one (editData).
 */
public abstract class FFPEditDialog extends JDialog implements ResourceAdapter, ProtectionProvisioningConstants {

    protected FFPController controller;
    protected FFPModel model;
    protected FFPInfo editData;
    protected FFPInfo provisionedData;

    /**
     * Default sizes of the labels and radio buttons, for use by the subclasses.
     */
    protected int labelW = 150;
    protected int labelH = 21;
    protected int radiobuttonW = 150;
    protected int radiobuttonH = 21;

    private JRadioButton unprotectedRadioButton;
    private JRadioButton dummyRadioButton;
    private JRadioButton dummyRadioButton2;
    private JRadioButton hideRevertiveRadioButton;
    private JLabel schemeLabel;
    private JLabel protectionLabel;
    private JTextField protectionLabelField;
    private JTextArea textArea;
    private JButton okButton;
    private JButton cancelButton;
    private ActionListener okListener;

    protected FFPEditDialog(FFPController controller, FFPModel model) {
        this.controller = controller;
        this.model = model;
        // Modal, so setVisible blocks the caller until the dialog is disposed.
        setModal(true);
    }

    /** The controls of the subclass. */
    protected abstract JPanel getContentPanel();

    /** Shows the protection of the facility or equipment of the info for editing. */
    public abstract void popUp(FFPInfo info);

    /**
     * Calls the subclass's getContentPanel, so this must run only after the subclass's own fields
     * are set. It also replaces the controller.
     */
    protected void initialize(FFPController controller) {
        this.controller = controller;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(getContentPanel(), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(getokButton());
        buttons.add(getCancelButton());
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    protected void addAllListeners() {
        // The guard makes repeated calls add the OK and Cancel listeners only once.
        if (okListener == null) {
            okListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    applyChanges();
                }
            };
            getokButton().addActionListener(okListener);
            getCancelButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Cancel closes the dialog without sending anything.
                    dispose();
                }
            });
        }
    }

    /** The protection as edited. */
    public FFPInfo getData() {
        return editData;
    }

    /**
     * Sends the command for the change: delete when the edited scheme is unprotected, enter when
     * the provisioned one is, edit otherwise.
     */
    protected void applyChanges() {
        boolean equipment = editData.getEquipment() != null;
        // When there is no provisioned data, the facility or equipment counts as unprotected.
        boolean wasUnprotected = provisionedData == null || UNPROTECTED.equals(provisionedData.getScheme());
        Operation operation = null;
        // Unprotected to unprotected sends nothing, but the dialog still closes.
        if (UNPROTECTED.equals(editData.getScheme())) {
            if (!wasUnprotected) {
                // The delete needs the scheme being removed, recorded as the old scheme.
                editData.setOldScheme(provisionedData.getScheme());
                operation = deleteOperation(model, editData);
            }
        } else if (wasUnprotected) {
            // Equipment and facilities use different enter and edit operations.
            operation = equipment ? new EnterFFPEqptOperation(model, editData) : new EnterFFPProtGroupOperation(model, editData);
        } else {
            operation = equipment ? new EditFFPEqptOperation(model, editData)
                    : new EditProtectionGroupMultipleOperation(model.getSession(), model, editData);
        }
        if (operation != null) {
            model.execute(operation);
        }
        // The dialog closes without waiting for the result. The controller's change listener shows
        // any failure and retrieves the groups again.
        dispose();
    }

    /** The deletion of the protection group of a facility or, of equipment, of its pair of cards. */
    static Operation deleteOperation(FFPModel model, FFPInfo info) {
        // For equipment the card's AID and its protection card are joined by a comma, so X and Y
        // give X,Y, and the command is DLT-FFP-EQPT.
        return info.getEquipment() == null ? new DeleteFFPProtGroupOperation(model, info) : new ProtectionGroupOperation(
                model.getSession(), model, info.getEquipment().getAID() + "," + info.getProtectionCard(), "DLT-FFP-EQPT");
    }

    /** The hook of the unprotected scheme button: the edited protection becomes unprotected. */
    protected void settingForUnprotected() {
        editData.setScheme(model.getUnprotectedProtectionScheme());
    }

    /**
     * The remote standards that the self-description lists for facilities of the type on the
     * equipment type, for the hierarchy (PEC) type and the protection scheme when it has its own.
     */
    protected List<String> getREMStandard(String eqpType, String facType, String pecType, String scheme) {
        // An empty pecType or scheme is passed as null, so empty and missing are treated alike.
        Domain domain = (Domain) model.getAdapter().getFacilityDomain(eqpType, facType, REMSTANDARD.getKey(),
                pecType == null || pecType.isEmpty() ? null : pecType, scheme == null || scheme.isEmpty() ? null : scheme,
                null);
        List<String> keys = new ArrayList<String>();
        for (ConstantI value : domain.getValues()) {
            keys.add(value.getKey());
        }
        return keys;
    }

    protected void handleException(Throwable exception) {
        Context.logError(getClass().getName() + ": " + exception);
        // The error is logged with the dialog's class name, and the stack trace is also printed.
        exception.printStackTrace();
    }

    public JButton getokButton() {
        if (okButton == null) {
            okButton = new JButton(constBundle.getStringSafely("OK"));
        }
        return okButton;
    }

    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton(constBundle.getStringSafely("Cancel"));
        }
        return cancelButton;
    }

    public JRadioButton getUnprotectedRadioButton() {
        if (unprotectedRadioButton == null) {
            unprotectedRadioButton = new JRadioButton(constBundle.getStringSafely("Unprotected"));
        }
        return unprotectedRadioButton;
    }

    /** A hidden button of the scheme group, selected to clear the visible ones. */
    public JRadioButton getDummyRadioButton() {
        if (dummyRadioButton == null) {
            dummyRadioButton = new JRadioButton();
            dummyRadioButton.setVisible(false);
        }
        return dummyRadioButton;
    }

    /** A second hidden button, for a second button group. */
    public JRadioButton getDummyRadioButton2() {
        if (dummyRadioButton2 == null) {
            dummyRadioButton2 = new JRadioButton();
            dummyRadioButton2.setVisible(false);
        }
        return dummyRadioButton2;
    }

    /** A hidden button of the revertive group, selected to clear it. */
    public JRadioButton gethideRevertiveRadioButton() {
        if (hideRevertiveRadioButton == null) {
            hideRevertiveRadioButton = new JRadioButton();
            hideRevertiveRadioButton.setVisible(false);
        }
        return hideRevertiveRadioButton;
    }

    protected JLabel getSchemeLabel() {
        if (schemeLabel == null) {
            schemeLabel = new JLabel(constBundle.getStringSafely("EditDialog.Scheme"));
        }
        return schemeLabel;
    }

    protected JLabel getProtectionLabel() {
        if (protectionLabel == null) {
            protectionLabel = new JLabel(constBundle.getStringSafely("EditDialog.Label"));
        }
        return protectionLabel;
    }

    protected JTextField getProtectionLabelField() {
        if (protectionLabelField == null) {
            protectionLabelField = new JTextField();
        }
        return protectionLabelField;
    }

    /** The text that tells why the protection cannot be changed as asked. */
    public JTextArea getTextArea() {
        if (textArea == null) {
            textArea = new JTextArea();
            // Read only, with lines wrapped at word boundaries.
            textArea.setEditable(false);
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
        }
        return textArea;
    }
}

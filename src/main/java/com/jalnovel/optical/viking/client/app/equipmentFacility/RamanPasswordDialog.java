/*
 * Modal prompt for a password, with a label and password field above OK and Cancel buttons. OK, or
 * Enter in the field, records acceptance only when the field holds at least one character, then
 * hides the dialog; Cancel records refusal and hides it. Because the dialog is modal, the caller's
 * setVisible(true) returns once the dialog is hidden, and the caller then reads isAccepted and
 * getRamanPwd.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Asks for the Raman password, which the NE wants before the target power of a Raman amplifier is
 * changed. The dialog is modal: once it is closed, {@link #isAccepted()} tells whether OK was
 * pressed and {@link #getRamanPwd()} gives the password entered.
 */
public class RamanPasswordDialog extends JBusyDialog {

    private static final long serialVersionUID = 1L;

    private final JLabel pwdLabel = new JLabel(EquipFacResourcesI.resources.getStringSafely("RAMAN_PASSWORD"));

    private final JPasswordField pwdField = new JPasswordField(20);

    /**
     * Starts false, so a dialog closed without pressing either button reads as not accepted the
     * first time it is shown.
     */
    private boolean accepted = false;

    public RamanPasswordDialog(ApplicationI application) {
        // The true argument makes the dialog modal.
        super(Context.getFrame(application), EquipFacResourcesI.resources.getStringSafely("RAMAN_PASSWORD_TITLE"), true);
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 4, 12));
        fields.add(pwdLabel);
        fields.add(pwdField);
        JButton ok = new JButton(WidgetConstants.OK);
        JButton cancel = new JButton(WidgetConstants.CANCEL);
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // An empty field counts as a refusal, so OK with no password acts like Cancel.
                accepted = pwdField.getPassword().length > 0;
                setVisible(false);
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                accepted = false;
                setVisible(false);
            }
        });
        // Enter typed in the password field follows the same rule as OK.
        pwdField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                accepted = pwdField.getPassword().length > 0;
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter pressed anywhere else in the dialog presses OK.
        getRootPane().setDefaultButton(ok);
        pack();
    }

    public void setPwdLabelText(String text) {
        pwdLabel.setText(text);
        // Packs again so that a longer label is not cut off.
        pack();
    }

    /** Whether OK was pressed with a password. */
    public boolean isAccepted() {
        return accepted;
    }

    public String getRamanPwd() {
        // Builds a new String from the field's characters on each call.
        return new String(pwdField.getPassword());
    }
}

/*
 * Modal dialog that asks for the regeneration port AID. It has a text field, a fixed label showing
 * the expected ADJ-SH-SL-PRT format, and OK and Cancel buttons. The constructor lays out and packs
 * the window but attaches no listeners. Callers wire the buttons and read the field through the
 * getters.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the regeneration port (an ADJ AID) where a cascaded route passes from one route to the
 * next.
 */
public class CascadedRouteRegenDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JTextField regenAidText = new JTextField(20);
    private final JLabel regenFormat = new JLabel("ADJ-SH-SL-PRT");
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");

    public CascadedRouteRegenDialog(JFrame owner) {
        // The third argument makes the dialog modal.
        super(owner, "Regeneration Details", true);
        // Two rows by two columns with 5-pixel gaps: the port label and field, then the format
        // label and the format hint.
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel("Regeneration Port:"));
        fields.add(regenAidText);
        fields.add(new JLabel("Format:"));
        fields.add(regenFormat);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public JTextField getRegenAidText() {
        return regenAidText;
    }

    public JLabel getRegenFormat() {
        return regenFormat;
    }

    public JButton getRegenDialogOkButton() {
        return okButton;
    }

    public JButton getRegenDialogCancelButton() {
        return cancelButton;
    }
}

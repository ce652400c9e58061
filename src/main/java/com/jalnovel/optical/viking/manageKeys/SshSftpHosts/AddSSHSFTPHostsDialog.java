/*
 * Builds the dialog that adds an SSH/SFTP host: it creates the parameter panel for the shelf's
 * AID, lays it above a right-aligned row of OK, Cancel and Help, then sizes and centres itself on
 * the owner. It attaches no listeners itself; the buttons and the panel are reached through its
 * getters.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Modal dialog that adds the host key of an SSH/SFTP server to a shelf: the parameter panel above OK, Cancel and Help.
 */
public class AddSSHSFTPHostsDialog extends JBusyDialog implements SSHSFTPHostsResource {

    private static final long serialVersionUID = 1L;

    private final JButton okButton = new JButton(SSHSFTPHostsAdapter.getStringSafely("OK"));

    private final JButton cancelButton = new JButton(SSHSFTPHostsAdapter.getStringSafely("Cancel"));

    private final JButton helpButton = new JButton(SSHSFTPHostsAdapter.getStringSafely("Help"));

    private final AddSSHSFTPHostsParameterPanel parameterPanel;

    public AddSSHSFTPHostsDialog(Frame owner, String neName, Viking product, MemberShelf shelf, SSHSFTPHostsController controller) {
        // The title is the localized add title, a dash and the network element name; the true
        // makes the dialog modal.
        super(owner, SSHSFTPHostsAdapter.getStringSafely("dialog.title.Add") + " - " + neName, true);
        // With no shelf the panel gets a null AID.
        parameterPanel = new AddSSHSFTPHostsParameterPanel(this, shelf == null ? null : shelf.getAID(), product, controller);
        parameterPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(parameterPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack must come first, because setLocationRelativeTo centres the dialog using its current
        // size.
        pack();
        setLocationRelativeTo(owner);
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }

    public AddSSHSFTPHostsParameterPanel getParameterPanel() {
        return parameterPanel;
    }
}

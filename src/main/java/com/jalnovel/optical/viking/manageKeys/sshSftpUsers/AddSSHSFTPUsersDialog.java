/*
 * Builds a dialog titled with the add-user text and the NE name. It holds an
 * AddSSHSFTPUsersParameterPanel in the center and right-aligned OK, Cancel and Help buttons below.
 * The dialog attaches no actions to its buttons; a caller reaches them and the parameter panel
 * through the getters to attach listeners and read the input.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.viking.Viking;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Modal dialog that adds an SSH/SFTP user with its public key to a shelf: the parameter panel above OK, Cancel and Help.
 */
public class AddSSHSFTPUsersDialog extends JBusyDialog implements SSHSFTPUsersResource {

    private static final long serialVersionUID = 1L;

    /**
     * The three button labels come from the SSH/SFTP users resource adapter.
     */
    private final JButton okButton = new JButton(SSHSFTPUsersAdapter.getStringSafely("OK"));

    private final JButton cancelButton = new JButton(SSHSFTPUsersAdapter.getStringSafely("Cancel"));

    private final JButton helpButton = new JButton(SSHSFTPUsersAdapter.getStringSafely("Help"));

    private final AddSSHSFTPUsersParameterPanel parameterPanel;

    public AddSSHSFTPUsersDialog(Frame owner, String neName, Viking product, SSHSFTPUsersController controller) {
        super(owner, SSHSFTPUsersAdapter.getStringSafely("dialog.title.add.user") + " - " + neName, true);
        parameterPanel = new AddSSHSFTPUsersParameterPanel(this, null, product, controller);
        // Leaves an 8-pixel margin on each side of the parameter panel.
        parameterPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(parameterPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack sizes the dialog to its contents before setLocationRelativeTo places it over the
        // owner; in the other order the window would be placed while still unsized.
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

    public AddSSHSFTPUsersParameterPanel getParameterPanel() {
        return parameterPanel;
    }
}

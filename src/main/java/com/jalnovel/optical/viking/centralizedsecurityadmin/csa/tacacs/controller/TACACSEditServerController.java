/*
 * Lets the user edit the TACACS server selected in the TACACS controller through a modal dialog,
 * then sends the change with the nested EditTacacsServer command. The dialog is prefilled from the
 * server. After OK and matching secrets, the values are written into that same server object and
 * the command is built from it. The command's AID is built from the shelf number and the server
 * name. A complete response fires completion under SET-TACACS-SRVR and then calls the model's
 * refresh. Once disconnect has been called, the dialog is no longer shown.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.controller;

import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSACommands;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAModel;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAResourceAdapter;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.TACACSServer;
import com.jalnovel.tnui.app.Context;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Edits the TACACS server selected in the table: its address, port, timeout, state and shared
 * secret, sent with SET-TACACS-SRVR; the servers are retrieved again once the NE accepts it.
 */
public class TACACSEditServerController implements CSAResourceAdapter {

    private final TACACSController controller;

    /**
     * Set by disconnect and never cleared, so every later call to showServerEditDialog returns at
     * once.
     */
    private boolean disconnected;

    public TACACSEditServerController(TACACSController controller) {
        this.controller = controller;
    }

    public void disconnect() {
        disconnected = true;
    }

    public void showServerEditDialog() {
        TACACSServer server = controller.getServerSelection();
        if (disconnected || server == null) {
            return;
        }
        JTextField ip = new JTextField(server.getIpAddress(), 20);
        JTextField port = new JTextField(server.getPort(), 6);
        JTextField timeout = new JTextField(server.getTimeOut(), 6);
        JComboBox state = new JComboBox(new String[] { TACACSConstant.ENABLE, "DISABLE" });
        state.setSelectedItem(server.getState());
        JPasswordField secret = new JPasswordField(20);
        JPasswordField confirm = new JPasswordField(20);
        JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
        panel.add(new JLabel(CSAResourceBundle.getStringSafely("TACACS_IP_ADDRESS_TABLE_LABEL")));
        panel.add(ip);
        panel.add(new JLabel(CSAResourceBundle.getStringSafely("TACACS_PORT_TABLE_LABEL")));
        panel.add(port);
        panel.add(new JLabel(CSAResourceBundle.getStringSafely("TACACS_TIMEOUT_TABLE_LABEL")));
        panel.add(timeout);
        panel.add(new JLabel(CSAResourceBundle.getStringSafely("TACACS_STATUS_TABLE_LABEL")));
        panel.add(state);
        panel.add(new JLabel(CSAResourceBundle.getStringSafely("SHARED_SECRET_LABEL")));
        panel.add(secret);
        panel.add(new JLabel(CSAResourceBundle.getStringSafely("CONFIRM_SHARED_SECRET")));
        panel.add(confirm);
        int answer = JOptionPane.showConfirmDialog(Context.getFrame(controller.getCsaController()), panel,
                server.getServerName(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION) {
            return;
        }
        String newSecret = new String(secret.getPassword());
        // A mismatch only shows a status text; the server is not changed and nothing is sent.
        if (!newSecret.equals(new String(confirm.getPassword()))) {
            controller.showStatus(CSAResourceBundle.getStringSafely("TACACS_ERROR_NOTE_LABEL"));
            return;
        }
        // The selected server object itself takes the new values here, before the NE has answered.
        server.setIpAddress(ip.getText().trim());
        server.setPort(port.getText().trim());
        server.setTimeOut(timeout.getText().trim());
        server.setState(state.getSelectedItem().toString());
        // An empty secret is stored as null, which leaves the SECRET keyword out of the command.
        server.setSharedSecret(newSecret.isEmpty() ? null : newSecret);
        new EditTacacsServer(controller.getCSAModel(), server).send();
    }

    /** SET-TACACS-SRVR for one server; the servers are retrieved again when it completes. */
    private static class EditTacacsServer extends CSACommands {

        EditTacacsServer(CSAModel model, TACACSServer server) {
            super("SET-TACACS-SRVR", model.getSession(), model, "SET-TACACS-SRVR");
            // The server number is the server name from its seventh character on: shelf 3 and
            // SERVER2 give SERVER-3-2.
            setAID("SERVER-" + model.getSelectedShelf().getShelfNumber() + "-" + server.getServerName().substring(6));
            setParameter(6, "IPADDR", server.getIpAddress());
            setParameter(6, "PORT", server.getPort());
            setParameter(6, "TMOUT", server.getTimeOut());
            setParameter(6, "STATE", server.getState());
            if (server.getSharedSecret() != null) {
                setParameter(6, "SECRET", server.getSharedSecret());
            }
        }

        protected String getErrorLogString() {
            return CSAResourceBundle.getStringSafely("ERROR_SET_TACACS_SRVR");
        }

        protected void handleResponse() {
            // Completion is fired before refresh is called, and only for a complete response.
            if (response.isComplete()) {
                getCsaModel().fireOperationCompleted(getOperationId());
                getCsaModel().refresh();
            }
        }
    }
}

/*
 * Shows a modal dialog for the proxy server selected in the main controller, builds a new
 * CSAProxyServer from it with the chosen state and generate flag, and hands that server and both
 * entered secrets to the model's editProxyServer. The controller adds itself as a model observer
 * just before sending. It removes itself again when an operation completes or fails under the id
 * ED-PROXY-SERVER. On completion it asks the main controller to reload the proxy table and clears
 * the status; on failure it shows the error text in a warning dialog. dispose unhooks it and
 * clears the controller reference, after which both callbacks do nothing.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;

import java.awt.GridLayout;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Edits the RADIUS proxy server selected in the centralized security window: its state, and for
 * an enabled proxy without a generated secret, the shared secret (entered twice). The edit is sent
 * as ED-RADIUS-PROXY; the proxy table is read again once it completed.
 */
class CSAEditProxyServerController implements CSAResourceAdapter, OperationObserver {

    /**
     * Operation id compared with both the completion id and the error's action text; events under
     * any other id are ignored here and the observer stays registered.
     */
    private static final String ED_PROXY_SERVER = "ED-PROXY-SERVER";

    private CSAController controller;

    CSAEditProxyServerController(CSAController mainController) {
        this.controller = mainController;
    }

    void showServerEditDialog() {
        CSAProxyServer selection = controller.getProxyServerSelection();
        if (selection == null) {
            return;
        }
        // The generate-secret box is shown only when the server name equals the RADIUS_PROXY_AUTH
        // text; for other proxies it stays hidden but its initial value is still read and sent
        // back.
        boolean authProxy = CSAResourceBundle.getStringSafely("RADIUS_PROXY_AUTH").equals(selection.getServerName());
        JComboBox state = new JComboBox(new String[] { "ENABLE", "DISABLE" });
        state.setSelectedItem(selection.getStatus());
        JCheckBox genSecret = new JCheckBox(CSAResourceBundle.getStringSafely("GENERATE_SECRET_LABEL"),
                "Y".equals(selection.getGenSecret()));
        genSecret.setVisible(authProxy);
        JPasswordField secret = new JPasswordField(20);
        JPasswordField confirm = new JPasswordField(20);
        JPanel panel = new JPanel(new GridLayout(0, 2, 6, 4));
        panel.add(new JLabel(selection.getServerName()));
        panel.add(state);
        // Empty cell that keeps the check box in the right-hand column of the two-column grid.
        panel.add(new JLabel());
        panel.add(genSecret);
        panel.add(new JLabel(CSAResourceBundle.getStringSafely("SHARED_SECRET_LABEL")));
        panel.add(secret);
        panel.add(new JLabel(CSAResourceBundle.getStringSafely("CONFIRM_SHARED_SECRET")));
        panel.add(confirm);
        int answer = JOptionPane.showConfirmDialog(Context.getFrame(controller), panel,
                CSAResourceBundle.getStringSafely("CSA_EDIT_PROXY_SERVERS"), JOptionPane.OK_CANCEL_OPTION);
        // Both passwords are read before the answer is checked, so the finally block overwrites
        // the arrays with spaces on every path, including cancel and a mismatch.
        char[] secretChars = secret.getPassword();
        char[] confirmChars = confirm.getPassword();
        try {
            if (answer != JOptionPane.OK_OPTION) {
                return;
            }
            // Two empty fields count as equal, so the edit is sent with empty secrets.
            if (!Arrays.equals(secretChars, confirmChars)) {
                showError(CSAResourceBundle.getStringSafely("SHARED_SECRET_LABEL"));
                return;
            }
            CSAProxyServer newServer = new CSAProxyServer(selection);
            newServer.setStatus(state.getSelectedItem().toString());
            newServer.setGenSecret(genSecret.isSelected() ? "Y" : "N");
            // The observer is added before the edit is sent, so a completion or error that arrives
            // at once is not missed.
            controller.getCSAModel().add(this);
            controller.showStatus(CSAResourceBundle.getStringSafely("CSA_EDIT_PROXY_SERVERS"));
            controller.getCSAModel().editProxyServer(newServer, new String(secretChars), new String(confirmChars));
        } finally {
            Arrays.fill(secretChars, ' ');
            Arrays.fill(confirmChars, ' ');
        }
    }

    public void operationCompleted(SharedModel source, Object id) {
        // The null check makes events that arrive after dispose do nothing.
        if (controller != null && ED_PROXY_SERVER.equals(id)) {
            source.remove(this);
            controller.setProxyTableData();
            controller.showStatus("");
        }
    }

    public void operationError(SharedModel source, ModelError error) {
        if (controller != null && ED_PROXY_SERVER.equals(error.actionText)) {
            source.remove(this);
            showError(error.userErrorText);
        }
    }

    private void showError(String text) {
        new WarningDialog(Context.getFrame(controller), CSAResourceBundle.getStringSafely("EDIT_ERROR_TITLE"), text,
                new Object[] { Options.ok }, Options.ok, OptionDialog.ERROR).setVisible(true);
    }

    void dispose() {
        if (controller != null) {
            controller.getCSAModel().remove(this);
            controller = null;
        }
    }
}

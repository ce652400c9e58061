/*
 * Builds a shelf test page in three steps: activate places the page and wires its buttons, run
 * asks for an IP address in a modal dialog, and send issues the TL1 test command. The shelf number
 * set through setShelfNumber is read only when a command is built, so each test goes to whichever
 * shelf was current at the time. Answers go into a buffer as they arrive and are appended to the
 * text once the operation completes. Most other interface methods do nothing, because the page
 * keeps no retrieved data.
 */
package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommsPanelControllerI;
import com.jalnovel.optical.viking.client.app.comms_setting.lan.LanInfoModel;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.Options;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Controller of a comms settings page that runs a test from the shelf to an IP address, such as a
 * ping: its Add button asks for the address and sends the page's test command with it (IPADDR),
 * and the lines the shelf answers are added to the page's text; its Delete button clears the text.
 */
public abstract class DiagnosticPanelController implements CommsPanelControllerI, DCNClientResource {

    protected final Viking product;
    protected final Security security;
    protected final CommsSettingApplication application;
    protected int shelfNo = -1;
    /**
     * Lets activate add the button listeners only once, since it runs each time the page is shown;
     * without it every activation would add another listener, and one click would run the test or
     * clear the text several times.
     */
    private boolean listening;

    protected DiagnosticPanelController(Viking product, CommsSettingApplication application, Security security) {
        this.product = product;
        this.application = application;
        this.security = security;
    }

    /** @return the page, made on first call */
    protected abstract CommsDataPanel getPanel();

    /** @return the text the page shows the answers in */
    protected abstract JTextArea getText();

    /** @return the command of the test, such as TST-PING */
    protected abstract String getCommand();

    /** @return the title of the page's dialog and errors */
    protected abstract String getTitle();

    @Override
    public void activate(JPanel container) {
        // Empties the container first so that only this page fills its center.
        container.removeAll();
        CommsDataPanel panel = getPanel();
        if (!listening) {
            listening = true;
            panel.getAddButton().addActionListener(e -> run());
            panel.getDeleteButton().addActionListener(e -> getText().setText(""));
        }
        container.add(panel, BorderLayout.CENTER);
        // Needed because the container's children changed after it may already have been laid out
        // and shown.
        container.revalidate();
        container.repaint();
    }

    /**
     * Asks for the address; an address that is not valid is told and asked again.
     */
    private void run() {
        // A new field on each run, so an address typed for an earlier test is not kept.
        final JIPAddressField address = new JIPAddressField(false);
        address.setPreferredSize(new Dimension(150, 21));
        JPanel content = new JPanel();
        content.add(new JLabel(clientBundle.getStringSafely("Label.IPAddress")));
        content.add(address);
        // The dialog is modal, so setVisible on it blocks until the dialog is hidden; dispose
        // below runs only after OK or Cancel hides it.
        final CommsDialog dialog = new CommsDialog(Context.getFrame(application),
                WidgetUtilities.getDialogTitleWithContext(getTitle(), product.getId()), true);
        dialog.setContent(content);
        ((JComponent) dialog.getObject(CommsDialog.APPLY_BUT)).setVisible(false);
        ((JButton) dialog.getObject(CommsDialog.CANCEL_BUT)).addActionListener(e -> dialog.setVisible(false));
        ((JButton) dialog.getObject(CommsDialog.OK_BUT)).addActionListener(e -> {
            // An invalid address leaves the dialog open after the error, so the user can correct
            // it and press OK again.
            if (!address.isAddressValid()) {
                showError(dialog, clientBundle.getStringSafely("InvalidIPAddress"));
                return;
            }
            // Hiding the dialog here lets the blocked setVisible call in run return and dispose
            // it.
            dialog.setVisible(false);
            // Any spaces in the field's text are removed before it becomes the IPADDR value.
            send(address.getIPAddress().replace(" ", ""));
        });
        dialog.pack();
        dialog.setLocationRelativeTo(Context.getFrame(application));
        dialog.setVisible(true);
        dialog.dispose();
    }

    private void send(String address) {
        // Each send has its own buffer: parseLine adds every answer line followed by a newline,
        // and the completion handler appends the whole buffer at once, so a failed test adds none
        // of its lines.
        final StringBuilder answer = new StringBuilder();
        TL1Operation operation = new TL1Operation(product) {
            @Override
            protected void parseLine(TL1Line line) {
                answer.append(line.getLineData()).append('\n');
            }
        };
        operation.setCommand(getCommand());
        operation.setAID("SHELF-" + shelfNo);
        operation.setParameter(TL1Operation.COMMAND_DEFAULT_ND_BLOCKNUM, "IPADDR", address);
        // Echoes the request before any answer, so each test shows its command and address, then
        // its result.
        getText().append(getCommand() + " " + address + "\n");
        Context.showActivity(application, true);
        Context.showStatus(application, getTitle() + " " + address);
        operation.add(new CommandListenerI() {
            public void operationCompleted(Operation op, Object userObject) {
                // Listener callbacks are moved onto the Swing event thread before they touch the
                // status, activity indicator or text.
                SwingUtilities.invokeLater(() -> {
                    Context.showActivity(application, false);
                    Context.showStatus(application, clientBundle.getStringSafely("DONE"));
                    getText().append(answer.toString());
                });
            }

            public void operationFailed(Operation op, final OperationError error, Object userObject) {
                SwingUtilities.invokeLater(() -> {
                    Context.showActivity(application, false);
                    Context.showStatus(application, clientBundle.getStringSafely("FAILED"));
                    // Shows the operation's user error text, or the generic FAILED text when no
                    // error object is given.
                    showError(Context.getFrame(application),
                            error == null ? clientBundle.getStringSafely("FAILED") : error.userErrorText);
                });
            }

            public void operationCancelled(Operation op, Object userObject) {
                // A cancelled test only stops the activity indicator; the status and the text stay
                // as they were.
                SwingUtilities.invokeLater(() -> Context.showActivity(application, false));
            }

            public void operationProgress(Operation op, String text, Object userObject) {
            }

            public void operationStarted(Operation op, Object userObject) {
            }
        });
        operation.execute();
    }

    private void showError(Window parent, String message) {
        String title = WidgetUtilities.getDialogTitleWithContext(getTitle(), product.getId());
        // Picks the owner type of the warning: a JDialog parent when the error comes from the
        // address dialog's OK, otherwise the application frame.
        if (parent instanceof javax.swing.JDialog) {
            new WarningDialog((javax.swing.JDialog) parent, title, message, Options.OK, OptionDialog.ERROR).setVisible(true);
        } else {
            new WarningDialog((java.awt.Frame) parent, title, message, Options.OK, OptionDialog.ERROR).setVisible(true);
        }
    }

    /**
     * Nothing to retrieve: the page shows only the output of tests the user runs.
     */
    @Override
    public void refresh(boolean forced) {
    }

    @Override
    public void setShelfNumber(int shNo) {
        // Affects only tests sent after this call; text already shown stays.
        shelfNo = shNo;
    }

    @Override
    public void setCommsDescriptionData(CommsDescriptionModel commsDescription) {
    }

    @Override
    public void setIpableAIDS(Vector<Object> ipableAids) {
    }

    @Override
    public void setLanData(LanInfoModel lanInfoCachedModelData) {
    }

    @Override
    public void setLlSdccData(LLSDCCData[] llsdccCacheData) {
    }

    @Override
    public void setDataOld(boolean old) {
    }

    /**
     * Keeps the text, so earlier test output is still there when the page is shown again.
     */
    @Override
    public void cleanup() {
    }

    @Override
    public void deActivatePanel() {
    }

    @Override
    public void reActivatePanel() {
    }

    @Override
    public void update(String eventCommandCode) {
    }
}

/*
 * Drives the certificate upload dialog for one shelf. showDialog builds the dialog, wires its OK,
 * Cancel and Help buttons, and blocks in setVisible until the dialog is hidden, then disposes it
 * and clears the field. OK runs sendUpload, which reads the URL and passphrase and sends an
 * UploadCertificateCommand that answers through receivedData. The reply is handled on the event
 * thread. The aid and dialog fields carry the current target and window between these calls.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Shows the certificate dialog for a shelf and sends UPLD-SRVR-CERT with the URL and passphrase
 * given; the dialog closes when the NE accepts the upload.
 */
class CertificateDialogController implements SSLKeysResource {

    private static final String HELP_ID = "ome.r5.managekeys.uploadcertificate.dialog";

    private SSLKeysController sslKeysController;

    private CertificateDialog dialog;

    /**
     * The shelf AID of the dialog being shown, sent with the upload.
     */
    private String aid;

    CertificateDialogController(SSLKeysController controller) {
        sslKeysController = controller;
    }

    /** Shows the dialog for the shelf AID; returns when it is closed. */
    synchronized void showDialog(String shelfAid) {
        // Stored before the dialog opens because sendUpload runs later, from the OK listener.
        aid = shelfAid;
        dialog = new CertificateDialog(Context.getFrame(sslKeysController.getManageKeysController()),
                sslKeysController.getSession().toString(), sslKeysController.getSession(),
                sslKeysController.getUserSecurity());
        HelpSystem.setHelpIDForAll(dialog, sslKeysController.getSession().getHelpReference(), HELP_ID);
        dialog.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sendUpload();
            }
        });
        dialog.getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        });
        dialog.getHelpButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                HelpSystem.showHelpFor(sslKeysController.getSession().getHelpReference(), HELP_ID, dialog);
            }
        });
        WidgetUtilities.centerWindowParent(dialog);
        // Blocks here until Cancel, a COMPLD reply or cleanUp hides the dialog; only then is it
        // disposed and the field cleared, which receivedData checks.
        dialog.setVisible(true);
        dialog.dispose();
        dialog = null;
    }

    private void sendUpload() {
        URLModel url = dialog.getUrlPanel().getUrl();
        // With no URL nothing is sent, and the dialog stays open and not busy.
        if (url == null) {
            return;
        }
        // Stays busy until receivedData handles the reply.
        dialog.setBusy(true);
        sslKeysController.getManageKeysController().setStatus(sslAdapter.getStringSafely("view.status.upload"));
        new UploadCertificateCommand(this, aid, sslKeysController.getSession(), url,
                new String(dialog.getPassPhraseTextBox().getPassword())).send();
    }

    /** The reply to the upload: COMPLD closes the dialog, DENY shows the NE's reason. */
    void receivedData(InputCommand command, final String status, String commandText, final String message) {
        // Posted to the event thread because it changes Swing state; it returns early if cleanUp
        // has already cleared the controller.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (sslKeysController == null) {
                    return;
                }
                // Any status other than COMPLD counts as a failure.
                boolean done = "COMPLD".equals(status);
                sslKeysController.getManageKeysController().setStatus(sslAdapter.getStringSafely("view.status.upload")
                        + sslAdapter.getStringSafely(done ? "view.status.done" : "view.status.failed"));
                // The dialog is null once showDialog has returned, so a late reply only updates
                // the status and shows any error.
                if (dialog != null) {
                    dialog.setBusy(false);
                    if (done) {
                        dialog.setVisible(false);
                    }
                }
                if (!done) {
                    sslKeysController.getManageKeysController().showError(
                            sslAdapter.getStringSafely("dialog.title.upload"), message);
                }
            }
        });
    }

    /**
     * Hiding the dialog lets a blocked showDialog return and dispose it; clearing the controller
     * makes replies still pending return early.
     */
    void cleanUp() {
        if (dialog != null) {
            dialog.setVisible(false);
        }
        sslKeysController = null;
    }
}

/*
 * Owns the service edit dialog and turns its button clicks into actions. The constructor creates
 * the dialog and attaches one cached listener per button, and show displays the dialog. OK maps
 * the combo's selection to ENABLE, DISABLE or TEMPORARY, hides the dialog and hands the status to
 * the ACL list edit dialog controller. Cancel detaches the listeners and hides the dialog, Help
 * opens the dialog's help topic, and disconnect disposes the dialog. Runtime exceptions inside any
 * listener are caught and printed rather than passed on to Swing.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclService;

import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.optical.viking.packetaclprovisioning.aclList.PacketAclListController;
import com.jalnovel.optical.viking.packetaclprovisioning.aclList.PacketAclListEditDialogController;
import com.jalnovel.optical.viking.packetaclprovisioning.aclList.PacketAclListEditDialogModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class PacketAclServiceDialogController implements PacketACLResourceI {

    /**
     * Each listener is created once and cached, so removeDialogListener can detach the exact
     * objects that addDialogListener attached.
     */
    private ActionListener OkButtonListener;
    private ActionListener CancelButtonListener;
    private ActionListener HelpButtonListener;
    java.lang.String service = null;
    private Product product = null;
    private PacketAclServiceDialog serviceDialog = null;
    PacketAclListEditDialogModel model;
    private static final String _helpId = "";
    PacketAclListController controller;
    /**
     * Receives the committed status and must be set before OK is pressed. While it is null, the
     * commit throws a NullPointerException, which the OK listener catches and logs.
     */
    private PacketAclListEditDialogController aclListEditDialogController;
    Frame pFrame;

    /**
     * @return aclListEditDialogController
     */
    public PacketAclListEditDialogController getAclListEditDialogController() {
        return aclListEditDialogController;
    }

    /**
     * @param aclListEditDialogController aclListEditDialogController to set
     */
    public void setAclListEditDialogController(
            PacketAclListEditDialogController aclListEditDialogController) {
        this.aclListEditDialogController = aclListEditDialogController;
    }

    /**
     * Model Controller based constructor.
     * 
     * @param product the product session.
     * @param controller the ACL list controller.
     * @param pFrame the parent frame.
     */
    public PacketAclServiceDialogController(Product product, PacketAclListController controller, Frame pFrame) {
        this.product = product;
        this.controller = controller;
        this.pFrame = pFrame;
        // Creates the dialog with this controller, then attaches the listeners; the dialog's field
        // initialisers ensure its buttons already exist at that point.
        serviceDialog = new PacketAclServiceDialog(product, this, pFrame);
        addDialogListener();
    }

    /**
     * Displays the service edit dialog.
     */
    public void show() {
        serviceDialog.showEditDialog(pFrame);
    }

    /**
     * Adds listeners to the service dialog's buttons.
     */
    protected void addDialogListener() {
        serviceDialog.getOkButton().addActionListener(getOkButtonListener());
        serviceDialog.getCancelButton().addActionListener(getCancelButtonListener());
        serviceDialog.getHelpButton().addActionListener(getHelpButtonListener());

    }

    /**
     * Removes listeners from the service dialog's buttons.
     */
    private void removeDialogListener() {
        // Removal works only because each getter returns the same cached listener; a newly built
        // listener would not match, and nothing would be removed.
        serviceDialog.getOkButton().removeActionListener(getOkButtonListener());
        serviceDialog.getCancelButton().removeActionListener(getCancelButtonListener());
        serviceDialog.getHelpButton().removeActionListener(getHelpButtonListener());

    }

    /**
     * service edit dialogs ok button listener
     */
    private ActionListener getOkButtonListener() {
        if(OkButtonListener == null) {
            OkButtonListener = new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        OkButtonClicked();
                    }
                    catch (RuntimeException e1) {
                        handleException(e1);
                    }
                }
            };
        }
        return OkButtonListener;
    }

    private void OkButtonClicked() {
        String status = null;
        if (serviceDialog != null) {
            // getSelectedItem returns an Object, so equals compares it with the combo's display
            // text. For example, "Disable" gives DISABLE, while "Temporary" falls through to
            // TEMPORARY.
            if (serviceDialog.getServiceCombo().getSelectedItem().equals("Enable"))
                status = "ENABLE";
            else if (serviceDialog.getServiceCombo().getSelectedItem().equals("Disable"))
                status = "DISABLE";
            else
                status = "TEMPORARY";
        }
        // The dialog is hidden before the commit call, and, unlike on Cancel, its listeners stay
        // attached.
        serviceDialog.disconnect();
        aclListEditDialogController.commitOperation(status);
    }

    private ActionListener getCancelButtonListener() {

        if(CancelButtonListener == null) {
            CancelButtonListener = new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // Detaches all three listeners before hiding, so if the same dialog is
                        // shown again, its buttons do nothing until addDialogListener runs again.
                        removeDialogListener();
                        serviceDialog.disconnect();

                    }
                    catch (RuntimeException e1) {
                        handleException(e1);
                    }
                }
            };
        }

        return CancelButtonListener;
    }

    private ActionListener getHelpButtonListener() {
        if(HelpButtonListener == null) {
            HelpButtonListener = new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        handlePacketAclServiceHelpButton(serviceDialog);
                    }
                    catch (RuntimeException e1) {
                        handleException(e1);
                    }
                }
            };
        }
        return HelpButtonListener;
    }

    /**
     * Shows the help for the service edit dialog.
     * 
     * @param dialog the dialog the help is shown for.
     */
    private void handlePacketAclServiceHelpButton(JDialog dialog) {
        // Uses the same help id that the dialog assigns in setHelpIds.
        HelpSystem.showHelpFor("sm.ome.r14_0.packetaclserviceedit.dialog", dialog);
    }

    /**
     * Final catch all handler.
     */
    void handleException(RuntimeException exception) {
        // Logs a banner through Context and prints the stack trace to standard error.
        Context.logError("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.err);
    }

    /**
     * Disposes the dialog outright, unlike the dialog's own disconnect, which only hides it.
     */
    public void disconnect() {
        if (serviceDialog != null) {
            serviceDialog.dispose();
        }
    }
}

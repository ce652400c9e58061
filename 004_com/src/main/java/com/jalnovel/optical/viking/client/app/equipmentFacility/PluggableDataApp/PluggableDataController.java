package com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.infoscreen.information.NodeInfoGeneralSystemModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.PluggableDataApp.PluggableDataModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.MissingResourceException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;

/**
 * class to handle user interactions with the add pluggable dialog. This class is
 * the controller in the Model-View-Controller model.
 * 
 */
public class PluggableDataController implements PluggableDataControllerI, PluggableDataResourcesI {

    private ApplicationI myApp;

    public MemberShelf currentShelf = null;

    /** Dialog that contains the view */
    private GenericEditDialog provDialog;

    /** View that interacts with this controller */
    private PluggableDataView pluggableView;

    /** Used to listen for dialog buttons */
    private DialogListener dialogListener;

    private PluggableDataModel model;

    protected boolean provDialogOK;

    private Viking viking;
    
    private boolean bayIdSupport = false;
    
    /**
     * Matches an AID such as "SHELF-1-3 ": letters or digits, then one or more "-number" parts,
     * then a required trailing space that marks where the AID ends in the message.
     */
    private static final String AID_PATTERN = "[a-zA-Z0-9]{1,}(-[0-9]{1,}){1,} ";

    /** The model that holds the inventory and provisioning data of the shelf */
    VikingShelfModel vsm = null;
    
    /** Used for checking default value for AINS EQPT */
    private NodeInfoGeneralSystemModel  nodeModel=null;

    private WarningDialog warningDialog;

    private String title;

    private boolean editMode = false;
    
    /** When set, the next successful completion is handled silently because the PEC was changed as part of a multiple operation */
    private boolean isPecEditMultipalOperation = false;

    /**
     * When the product is not a Viking, viking, vsm and nodeModel all stay null, and
     * initComponents will then fail when it checks the default AINS in add mode.
     */
    public PluggableDataController(SonetSdhTranslatorI trans, Product product) {

        if (product instanceof Viking) {

            viking = (Viking)product;
            if(viking != null){
                bayIdSupport = viking.isBayIDSupported();
            }
            vsm = getVikingShelfModel();

            // Needs vsm to be non-null; getVikingShelfModel returns null when the shelf model is
            // not a VikingShelfModel, and this line would then throw.
            nodeModel = new NodeInfoGeneralSystemModel(viking.getMgmtCalendar(),vsm.getNESelfDescriptionData(),viking);

        }

    }

    /**
     * @return Return the vikingShelfModel or null if it cannot be found.
     */
    public VikingShelfModel getVikingShelfModel() {
        if (viking != null) {
            Object shelfModel = viking.getShelfModel();
            if (shelfModel instanceof VikingShelfModel) {
                return (VikingShelfModel)shelfModel;
            }
        }

        return null;
    }

    /**
     * Receive the outcome of the add/modify operation
     * 
     * @param error will be either null if the operation was successful or an error
     *            message if there was a failure.
     * @param success True if the operation was successful.
     */
    @Override
    public void postAddOrEditPluggable(boolean success, Object error) {
        // A reply that arrives before any dialog has been shown is ignored.
        if (provDialog == null) {
            return;
        }
        provDialog.setBusy(false);

        if (success && error == null) {
            // In a multiple operation, this reply comes from the PEC change step, so no status is
            // shown and the dialog stays as it is.
            if (isPecEditMultipalOperation) {
                isPecEditMultipalOperation = false;
                return;
            }
            if (editMode) {
                Context.showStatus(myApp, EDITING + DONE);
            }
            else {
                Context.showStatus(myApp, ADDING + DONE);
            }
            if (provDialogOK) {
                //we want to dismiss the dialog if user clicked ok button no matter what happened.
                provDialog.setVisible(false);
            }
            else if (!pluggableView.reloadDialog()) //we keep the dialog because of some errors.
            {
                //can't reload the dialog
                provDialog.setVisible(false);
            }
        }
        else if (success && error != null) {

            if (editMode) {
                Context.showStatus(myApp, EDITING + DONE);
            }
            else {
                Context.showStatus(myApp, ADDING + DONE);
            }
            displayError(PARTIAL_FAILURE + error.toString());
        }
        else if (error != null) {//failure
            if (editMode) {
                displayError(EDIT_FAILURE + error.toString());
            }
            else {
                displayError(ADD_FAILURE + error.toString());
            }

        }
        // Reached on every path except the silent return above, which clears the flag itself.
        isPecEditMultipalOperation = false;
    }

    @Override
    public void showDialog(ApplicationI app, MemberShelf shelf, VikingEquipmentI carrierEqp, List<Integer> usedPorts) {

        myApp = app;
        currentShelf = shelf;
        title = ADD_PLUGGABLE_EQUIPMENT;
        try {
            String[] args = new String[] {title,carrierEqp.toString()};
            // When the format key is missing or the arguments do not fit, the plain title set
            // above is kept.
            title = resources.format("DIALOG_TITLE_FORMAT", args);
        } catch (IllegalArgumentException e) {
        } catch (MissingResourceException e) {
        }

        pluggableView = new PluggableDataView(this,carrierEqp, usedPorts);

        initComponents(false);
    }

    @Override
    public void showEditDialog(ApplicationI app, MemberShelf shelf, VikingEquipmentI carrrierEqp,
            VikingEquipmentI currentEqp) {

        myApp = app;
        currentShelf = shelf;
        title = EDIT_PLUGGABLE_EQUIPMENT;
        // editMode is only ever set to true here; after an edit, later calls on the same
        // controller keep reporting "editing".
        editMode = true;
        try {
            String[] args = new String[] {title,currentEqp.toString()};
            title = resources.format("DIALOG_TITLE_FORMAT", args);
        } catch (IllegalArgumentException e) {
        } catch (MissingResourceException e) {
        }
        pluggableView = new PluggableDataView(this, carrrierEqp, currentEqp);

        initComponents(true);

    }

    /**
     * Clean up listeners and stop thing happening once closed
     */
    @Override
    public void cleanUp() {
        if (model != null) {
            model.cleanUp();
        }
    }
    
    @Override
    public void stop() {
        if (warningDialog != null) {
            warningDialog.setVisible(false);
        }
        if(provDialog!=null)
        {
            provDialog.setVisible(false);
        }
        if(pluggableView!=null)
        {
            pluggableView.setVisible(false);
        }
    }

    /**
     * Create a dialog to display the {@link PluggableDataView}.
     */
    private void initComponents(boolean editMode) {

        provDialog = new GenericEditDialog(Context.getFrame(myApp), title, true, pluggableView);

        // refresh the view's data once the dialog is opened
        WindowAdapter windowOpenListener = new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
            	// The port data is updated before the PEC data and before the selection is
            	// displayed; this order follows the dependencies between these view updates.
            	pluggableView.updatePortData();
            	pluggableView.updatePlugPECData();
            	pluggableView.displaySelectedPlugData();
            	
            	pluggableView.requestFocusInWindow();
            }

        };

        provDialog.addWindowListener(windowOpenListener);

        dialogListener = new DialogListener();

        ((JButton)provDialog.getObject(1)).addActionListener(dialogListener); // OK
        ((JButton)provDialog.getObject(2)).addActionListener(dialogListener); // Close

        // Only add mode checks the AINS default and uses the Apply button; in edit mode the Apply
        // button is hidden.
        if (!editMode) {
            pluggableView.checkDefaultAINS(nodeModel.getAINSEQPTDFLT(currentShelf));
            ((JButton)provDialog.getObject(3)).addActionListener(dialogListener); // Apply

        }
        else {
            ((JButton)provDialog.getObject(3)).setVisible(false); // hide the Apply button
        }

        ((JButton)provDialog.getObject(4)).addActionListener(dialogListener); // Help

        // This listener was already added above, so windowOpened runs twice and the view data is
        // refreshed twice.
        provDialog.addWindowListener(windowOpenListener);

        provDialog.pack();
        // Enter activates Close (object 2), not OK.
        provDialog.getRootPane().setDefaultButton((JButton)provDialog.getObject(2));

        // model must already be set with setModel before a dialog is shown, or this line throws a
        // NullPointerException.
        HelpSystem.setHelpIDForAll(provDialog, model.getHelpReference(),
                "tnui.express.r1.addpluggable.dialog");

        provDialog.setVisible(true);

    }

    /** Used to command the main Add Pluggable dialog to accept/apply inputs */
    private class DialogListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JButton button = (JButton)e.getSource();
            if (button == provDialog.getObject(1)) {
                // Records which button was used, so postAddOrEditPluggable knows whether to close
                // the dialog or reload it.
                provDialogOK=true;
                handleOKAPPLYButton();
            }
            else if (button == provDialog.getObject(3)) {
                provDialogOK=false;
                handleOKAPPLYButton();
            }
            else if (button == provDialog.getObject(2)) {
                provDialog.setVisible(false);
            }
            else if (button == provDialog.getObject(4)) {
                HelpSystem.showHelpFor(model.getHelpReference(),
                        "tnui.express.r1.addpluggable.dialog", provDialog);
            }
        }
    }

    private void handleOKAPPLYButton() {

        // we don't want another 'change' while waiting for a reply to a set
        provDialog.setBusy(true);

        if (editMode) {
            Context.showStatus(myApp, EDITING);
        }
        else {
            Context.showStatus(myApp, ADDING);
        }

        // let the view submit the changes
        pluggableView.handleOKAPPLYButton(provDialog);

    }

    public void setModel(PluggableDataModel model) {
        this.model = model;
    }

    public PluggableDataModel getModel() {
        return this.model;
    }

    private void displayError(String msg) {
        if (msg != null) {
            // A non-null warningDialog means an error dialog is already open, so a new error is
            // dropped instead of stacking a second dialog.
            if (warningDialog == null) {
                String title = ERROR_TITLE;
                try {
                    String[] args = new String[] {title, model.getProductId()};
                    title = resources.format("DIALOG_TITLE_FORMAT", args);
                    
                    //let message reflect bay ID support
                    if(bayIdSupport){

                        Pattern pattern = Pattern.compile(AID_PATTERN);
                        Matcher matcher = pattern.matcher(msg);
                        // Only the first AID in the message is used, but replaceAll rewrites every
                        // copy of it. The AID is used as a regular expression; since it holds only
                        // letters, digits and '-', it matches itself literally.
                        if(matcher.find()){
                            String equipAid = matcher.group().trim();
                            // The space that trim removed is put back, so the text after the AID
                            // stays separated.
                            String eqipAidWithBay = viking.appendBayId(equipAid)+ " ";
                            msg = msg.replaceAll(equipAid, eqipAidWithBay);
                        }
                    }
                } catch (IllegalArgumentException e) {
                } catch (MissingResourceException e) {
                }

                warningDialog = new WarningDialog(provDialog, title, msg, new Object[] {
                        Options.ok
                }, Options.ok, OptionDialog.ERROR);
                // The dialog is modal, so this call blocks until the user closes it; clearing the
                // field afterwards lets the next error open a new dialog.
                warningDialog.setVisible(true);
                warningDialog = null;
            }
        }
    }

	public void setPecEditMultipalOperation() {
		this.isPecEditMultipalOperation = true;
	}

}

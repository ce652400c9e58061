package com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.infoscreen.information.NodeInfoGeneralSystemModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.PluggableDataApp.PluggableDataModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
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
 * The application provisioning controller.
 *
 */
public class PluggableDataController implements PluggableDataControllerI,
        PluggableDataResourcesI {

    /** Reference to the parent application */
    private ApplicationI myApp;

    /** Holds the current shelf instance *. */
    public MemberShelf currentShelf = null;

    /** The visible instance of the application. */
    private GenericEditDialog provDialog;

    /** The application panel that gets hosted by the parent GenericEditDialog */
    private PluggableDataView pluggableView;

    /**
     * The Listener for the buttons of the GenericEditDialog
     */
    private DialogListener dialogListener;

    /**
     * Model which contains the data for the Application and its sub-panels
     */
    private PluggableDataModel model;

    /**
     * Boolean indicating whether the Apply button or the OK button was pressed.
     * If applied then the dialog is to stay open otherwise it closes.
     */
    protected boolean provDialogOK;

    /** Whether the node supports bay IDs */
    private boolean bayIdSupport = false;

    /** The Viking product instance */
    private Viking viking;

    /** The regex pattern for identifying AID's. */
    private static final String AID_PATTERN =
        "[a-zA-Z0-9]{1,}(-[0-9]{1,}){1,} ";

    /** The shelf model of the node. */
    VikingShelfModel vsm = null;

    /** Model to handle general node information like node capability. */
    private NodeInfoGeneralSystemModel nodeModel = null;

    /** reference to a Warning Dialog *. */
    private WarningDialog warningDialog;
    /** Title to be displayed in dialog. */
    private String title;
    /** Flag to signify if the shelf has edit mode enabled.(Editing of EQPT). */
    private boolean editMode = false;

    // set as true when edit Pec operation is performed on Multiple Ports or
    // modules
    private boolean isPecEditMultipalOperation = false;

    /** Creates a new instance of PluggableDataController */
    public PluggableDataController(SonetSdhTranslatorI trans, Product product) {

        // viking is set only for a Viking product; otherwise it, vsm and nodeModel stay null, and
        // later calls such as getEquipmentTitle with bay IDs or initComponents in add mode would
        // fail on them.
        if (product instanceof Viking) {
            viking = (Viking)product;
            if (viking != null) {
                bayIdSupport = viking.isBayIDSupported();
            }

            // The shelf model must be fetched before nodeModel is built, because its NE
            // self-description data is passed in; a null shelf model here throws on
            // getNESelfDescriptionData.
            vsm = getVikingShelfModel();
            nodeModel =
                new NodeInfoGeneralSystemModel(viking.getMgmtCalendar(), vsm
                    .getNESelfDescriptionData(), viking);
        }
    }

    /*
     * Method to return the VikingShelfmodel, or null if the product has none.
     * 
     * @return VikingShelfModel(Model)
     */
    public VikingShelfModel getVikingShelfModel() {
        // Returns null both when there is no Viking product and when the product's shelf model is
        // of another type.
        if (viking != null) {
            Object shelfModel = viking.getShelfModel();
            if (shelfModel instanceof VikingShelfModel) {
                return (VikingShelfModel)shelfModel;
            }
        }
        return null;
    }

    /**
     * Takes the results of the add or edit Pluggable operation and display the
     * result to the user.
     *
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataControllerI#postAddOrEditPluggable
     *      (boolean, java.lang.Object)
     */
    @Override
    public void postAddOrEditPluggable(boolean success, Object error) {

        // A null dialog means no dialog was ever shown, so a late result is dropped without
        // updating status.
        if (provDialog == null) {
            return; // assume it was canceled
        }
        // Clears the busy state set by handleOKAPPLYButton before any outcome is shown, so the
        // dialog accepts input again.
        provDialog.setBusy(false);

        if (success && error == null) {
            // A multi-port or multi-module PEC edit reports each result separately; this success
            // is swallowed silently and the flag is cleared for the next operation.
            if (isPecEditMultipalOperation) {
                // no need to disaply error or status
                isPecEditMultipalOperation = false;
                return;
            }
            if (editMode) {
                Context.showStatus(myApp, EDITING + DONE);
            }
            else {
                Context.showStatus(myApp, ADDING + DONE);
            }

            // close if they pressed the OK button
            // reload is ok if they pressed the APPLY button
            if (provDialogOK) {
                provDialog.setVisible(false);
            }
            else if (!pluggableView.reloadDialog()) {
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
        else if (error != null) {
            if (editMode) {
                displayError(EDIT_FAILURE + error.toString());
            }
            else {
                displayError(ADD_FAILURE + error.toString());
            }
        }
        // reset the multiple operation flag after each result
        isPecEditMultipalOperation = false;
    }

    /**
     * Shows the Add Pluggable application.
     *
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataControllerI#showDialog(com.jalnovel.tnui.product.ApplicationI,
     *      com.jalnovel.optical.viking.memberShelf.MemberShelf,
     *      com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI,
     *      java.util.List)
     */
    @Override
    public void showDialog(ApplicationI app, MemberShelf shelf,
                           VikingEquipmentI carrierEqp, List<Integer> usedPorts) {

        myApp = app;
        currentShelf = shelf;

        // Carriers that support modules get the Add Module title
        if (((VikingEquipmentTypeI)carrierEqp.getType()).isModuleSupported()) {
            title = ADD_MODULE;
        }
        else {
            title = ADD_PLUGGABLE_EQUIPMENT;
        }
        try {
            // a message format with 2 args: the title and equipment ID
            String[] args = {title, getEquipmentTitle(carrierEqp)};
            // If the format resource is missing or the arguments do not fit, the untranslated
            // title is kept; both exceptions are ignored on purpose.
            title = resources.format("DIALOG_TITLE_FORMAT", args);
        }
        catch (IllegalArgumentException x) {
        }
        catch (MissingResourceException x) {
        }

        // Show the view
        pluggableView =
            new PluggableDataView(this, carrierEqp, usedPorts);

        initComponents(false);
    }

    /**
     * Opens the Edit dialog.
     *
     * @param app
     *            the application
     * @param shelf
     *            the shelf instance
     * @param carrrierEqp
     *            the carrier equipment
     * @param currentEqp
     *            the equipment being edited
     **/
    @Override
    public void showEditDialog(ApplicationI app, MemberShelf shelf,
                               VikingEquipmentI carrrierEqp,
                               VikingEquipmentI currentEqp) {
        myApp = app;
        currentShelf = shelf;
        // A nonzero subslot on non-pluggable equipment means a module is being edited; everything
        // else is titled as pluggable equipment.
        if (((VikingId)currentEqp.getId()).getSubSlotForRelease11AndAbove() != 0 &&
            !currentEqp.getType().isPluggable()) {
            title = EDIT_MODULE;
        }
        else {
            title = EDIT_PLUGGABLE_EQUIPMENT;
        }
        // editMode stays true for the life of this controller; showDialog never resets it, so one
        // controller should not be reused for an add after an edit.
        editMode = true;

        try {
            // a message format with 2 args: the title and equipment ID
            String[] args = {title, getEquipmentTitle(currentEqp)};
            title = resources.format("DIALOG_TITLE_FORMAT", args);
        }
        catch (IllegalArgumentException x) {
        }
        catch (MissingResourceException x) {
        }

        // show the view; pass in the selected carrier
        pluggableView =
            new PluggableDataView(this, carrrierEqp, currentEqp);

        initComponents(true);

    }

    /*
     * Method to return the equipment title for display, with the Bay Id
     * appended when bay IDs are supported.
     * 
     * @param EquipmentI eqpt
     * 
     * @return String
     */
    private String getEquipmentTitle(EquipmentI eqpt) {
        // A null equipment gives an empty title, not an exception.
        String eqptTitle = "";
        if (eqpt != null) {
            if (bayIdSupport) {
                eqptTitle = viking.appendBayIdForEvents(eqpt.toString());
            }
            else {
                eqptTitle = eqpt.toString();
            }
        }
        return eqptTitle;
    }

    /**
     * Cleans up the model.
     *
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataControllerI#cleanUp()
     */
    @Override
    public void cleanUp() {
        if (model != null) {
            model.cleanUp();
        }
    }

    /**
     * Hides the dialogs and the view.
     *
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataControllerI#stop()
     */
    @Override
    public void stop() {
        if (warningDialog != null) {
            warningDialog.setVisible(false);
        }
        if (provDialog != null) {
            provDialog.setVisible(false);
        }
        if (pluggableView != null) {
            pluggableView.setVisible(false);
        }
    }

    /**
     * Create the GenericEditDialog and host the view panel in it.
     */
    private void initComponents(boolean editMode) {

        // Modal dialog, so setVisible(true) at the end blocks until the dialog is hidden.
        provDialog =
            new GenericEditDialog(Context.getFrame(myApp), title, true,
                pluggableView);
        provDialog.setPreferredSize(new Dimension(750, 350));

        /*
         * When the dialog opens, refresh the view data and give the view focus
         * so it gets its key bindings.
         */
        WindowAdapter windowOpenListener = new WindowAdapter() {
            // Data is refreshed on open rather than at construction so the view shows the state
            // current when the window appears.
            @Override
            public void windowOpened(WindowEvent e) {
                pluggableView.updatePortData();
                pluggableView.updatePlugPECData();
                pluggableView.displaySelectedPlugData();
                pluggableView.requestFocusInWindow();
            }
        };
        provDialog.addWindowListener(windowOpenListener);

        // add the OK (1), CANCEL (2), APPLY (3) and HELP (4) button listeners
        dialogListener = new DialogListener();
        ((JButton)provDialog.getObject(1)).addActionListener(dialogListener);
        ((JButton)provDialog.getObject(2)).addActionListener(dialogListener);
        // In add mode the view gets the shelf's default AINS setting and Apply is live; edit mode
        // hides Apply, so only OK can commit an edit.
        if (!editMode) {
            pluggableView.checkDefaultAINS(nodeModel.getAINSEQPTDFLT(currentShelf));
            ((JButton)provDialog.getObject(3)).addActionListener(dialogListener);
        }
        else {
            ((JButton)provDialog.getObject(3)).setVisible(false);
        }
        ((JButton)provDialog.getObject(4)).addActionListener(dialogListener);
        // The same open listener is registered a second time, so windowOpened runs its refresh
        // twice.
        provDialog.addWindowListener(windowOpenListener);

        // resize the dialog and set the default button
        provDialog.pack();
        // Cancel (button 2) is the default, so Enter dismisses rather than commits.
        provDialog.getRootPane().setDefaultButton(
                (JButton)provDialog.getObject(2));

        // need to tag the help button in this dialog
        HelpSystem.setHelpIDForAll
            (provDialog, model.getHelpReference(),
             "tnui.express.r1.addpluggable.dialog");

        // The model must be set through setModel before this point, because the help tagging above
        // dereferences it.
        provDialog.setVisible(true);
    }

    /**
     * The hosted dialog action listener.
     *
     */
    private class DialogListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            JButton button = (JButton)e.getSource();
            // Buttons are told apart by identity against the dialog's indexed objects: 1 OK, 2
            // Cancel, 3 Apply, 4 Help.
            if (button == provDialog.getObject(1)) {
                // Records which button was pressed, so postAddOrEditPluggable knows whether to
                // close or reload.
                provDialogOK = true;
                handleOKAPPLYButton();
            }
            else if (button == provDialog.getObject(3)) {
                provDialogOK = false;
                handleOKAPPLYButton();
            }
            else if (button == provDialog.getObject(2)) {
                provDialog.setVisible(false);
            }
            else if (button == provDialog.getObject(4)) {
                HelpSystem.showHelpFor(model.getHelpReference(),
                        "tnui.express.r1.addpluggable.dialog",
                        provDialog);
            }
        }
    }

    /**
     * Handle the OK and APPLY buttons of the dialog. Tell the status manager
     * that something is happening then ask the view to process the buttons.
     */
    private void handleOKAPPLYButton() {
        // The busy state is cleared again only when postAddOrEditPluggable runs.
        provDialog.setBusy(true);
        if (editMode) {
            Context.showStatus(myApp, EDITING);
        }
        else {
            Context.showStatus(myApp, ADDING);
        }
        pluggableView.handleOKAPPLYButton(provDialog);
    }

    /**
     * Sets the data model object associated with the application MVC build.
     *
     * @param model
     *            Contains the data to work with.
     */
    public void setModel(PluggableDataModel model) {
        this.model = model;
    }

    /**
     * Gets the data model object associated with the application MVC build.
     *
     * @return PluggableDataModel : model containing the data
     */
    public PluggableDataModel getModel() {
        return model;
    }

    /**
     * Displays an error message to the user in a pop-up dialog.
     *
     * @param msg
     *            the error string to display
     */
    private void displayError(String msg) {
        // Only one warning is shown at a time; a message that arrives while one is open is
        // dropped.
        if (msg != null && warningDialog == null) {
            String title = ERROR_TITLE;
            try {
                // a message format with 2 args: the title and product name
                String[] args = {title, model.getProductId()};
                title = resources.format("DIALOG_TITLE_FORMAT", args);
                // With bay IDs, the first AID in the message, such as "1-5-3 " followed by a
                // space, is found, and every occurrence of it gets the bay suffix. The trimmed AID
                // is used as a regex in replaceAll.
                if (bayIdSupport) {
                    Pattern pattern = Pattern.compile(AID_PATTERN);
                    Matcher matcher = pattern.matcher(msg);
                    if (matcher.find()) {
                        String equipAid = matcher.group().trim();
                        String eqipAidWithBay =
                            viking.appendBayId(equipAid) + " ";
                        msg = msg.replaceAll(equipAid, eqipAidWithBay);
                    }
                }
            }
            catch (IllegalArgumentException x) {
            }
            catch (MissingResourceException x) {
            }
            warningDialog =
                new WarningDialog(provDialog, title, msg,
                    new Object[] {Options.ok}, Options.ok, OptionDialog.ERROR);
            // Modal display blocks here, so clearing the reference afterwards re-enables the next
            // error.
            warningDialog.setVisible(true);
            warningDialog = null;
        }
    }

    public void setPecEditMultipalOperation() {
        isPecEditMultipalOperation = true;
    }

}

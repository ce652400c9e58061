/*
 * Runs the loopback test dialog for one facility and also serves a path that works without that
 * dialog. The dialog's buttons lead to operate, release, help or close. Operate and release send
 * loopback commands through the model with this controller as listener, and handleTL1Complete
 * applies each result. On success it updates the facility's LPBK secondary state, the status
 * field, the buttons and the direction combo. The shared flags mbOperatePressed and
 * mbReleasePressed are set when a command is sent and cleared once its result is handled, while
 * mbLoopbackActive decides which button is enabled. readyToStart must run before the
 * dialog-dependent methods; handleOkButton drives the same commands from string choices, and with
 * no dialog held a success is passed to the facility controller instead.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction;

import com.sellara.optical.viking.client.app.shelflevelviewfxLoopback.StateChangePanelModel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Unqualified names such as ok, ACTIVE, TERMINAL and OPERATE_LOOPBACK are not declared here or
 * imported, so they come from the implemented interfaces. The model calls back through
 * TL1CommandListener.
 */
public class TestFunctionController implements ActionListener, Options,
TL1CommandListener, TestFunctionResourcesI {
    /**
     * The view for this controller.
     */
    protected TestFunctionDialog moDialog;

    /**
     * The model associated with this view.
     */
    private TestFunctionModel moModel;

    /**
     * The facility associated with this controller.
     */
    protected FacilityI moFacility;

    /**
     * Equipment of the current facility, reloaded from eqpFacModel before terminal checks.
     * isTerminalUnsupported reads it, so callers set it first.
     */
    protected EquipmentI moEquipment;

    /**
     * The controller to refresh the table when the facility state change.
     */
    protected FacilityControllerAdapter moFacController;

    /**
     * My security object.
     */
    private VikingSecurity moSecurity;


    /**
     * Does this facility support loopbacks.
     */
    protected boolean mbLoopbackOk;

    /**
     * Does this facility support connection tests.
     */
    protected boolean mbConnectOk;

    /**
     * The connect test operation control flags.
     */
    protected boolean mbConnectTestActive;

    /**
     * The loopback operation control flags.
     */
    protected boolean mbLoopbackActive;

    /**
     * Set once an operate command is sent; tells handleTL1Complete to add the LPBK state, then
     * cleared when the result is handled or fails.
     */
    protected boolean mbOperatePressed;

    /**
     * Release counterpart of mbOperatePressed; a successful release with this set removes the LPBK
     * state and marks the loopback inactive.
     */
    protected boolean mbReleasePressed;

    /**
     * Application used for the status bar and as the parent frame of warning and error dialogs.
     */
    private Application myApp;

    /**
     * Help ID passed to HelpSystem for the dialog and the help button.
     */
    public static final String TEST_FUNCTION_LOOPBACK = "tnui.express.r1.testfunctions.dialog";

    public static final String TEST_FUNCTION_TEST_SIGNAL = "tnui.express.r1.testfunctions.dialog";

    /**
     * Copy of the model's direction domain, refreshed by getValueforDiection.
     */
    private Domain moLBDirection=null;
    /**
     * Owner of the dialog whose busy state and help IDs are set here; it also receives close
     * requests through disconnect.
     */
    private MainTestFunctionController mainTestFunctionController;
    /**
     * Built anew in each handleOkButton call to supply the four action strings compared there.
     */
    private StateChangePanelModel stateChangePanelModel;
    /**
     * A field rather than a local so the Runnable in handleOperateButton_SLV can read it and set
     * it to null.
     */
    WarningDialog warningDialog=null;
    /**
     * Loopback type last requested through handleOperateButton_SLV.
     */
    String sLoopbackType;
    /**
     * Holds this controller so the anonymous Runnable, where this means the Runnable, can pass the
     * controller to operateLoopBack.
     */
    TL1CommandListener oCommandListener;
    /**
     * Creates a new controller.
     *
     * @param oModel The model for handling TL1 requests.
     * @param oFacController The controller for whom's view needs refreshing.
     * @param oFac The facility being controlled.
     * @param oSecurity The security level of the logged on user
     * @param bLoopbackOk Does this facility support loopbacks
     * @param bConnectOk Does this facility support connection tests
     */
    public TestFunctionController(Application app, TestFunctionModel oModel,
            FacilityControllerAdapter oFacController, FacilityI oFac,
            Security oSecurity, boolean bLoopbackOk, boolean bConnectOk,
            MainTestFunctionController mainTestFunctionController) {
        // Only stores collaborators; no view exists until readyToStart or getView creates one.
        myApp = app;

        moModel = oModel;
        moFacController = oFacController;
        moFacility = oFac;
        // The Security passed in must be a VikingSecurity, otherwise this cast throws
        // ClassCastException.
        moSecurity = (VikingSecurity) oSecurity;
        mbLoopbackOk = bLoopbackOk;
        mbConnectOk = bConnectOk;
        this.mainTestFunctionController = mainTestFunctionController;
    }

    /**
     * Handles the button events for this controller.
     *
     * @param oResult information on the event generated
     */
    public void actionPerformed(ActionEvent oResult) {
        handleButtons(oResult);

    }

    /**
     * Handles the button events for this controller.
     *
     * @param oResult information on the event generated
     */
    private void handleButtons(ActionEvent oResult) {
        // Only JButtons are registered with this listener, so the cast holds for events from the
        // dialog.
        JButton oBut = (JButton) oResult.getSource();

        // Dialog objects: 2 operate, 3 release, 4 cancel, 5 help
        if (oBut == moDialog.getObject(2)) {
            handleOperateButton();

        } else if (oBut == moDialog.getObject(3)) {
            handleReleaseButton();

        } else if (oBut == moDialog.getObject(5)) {
            handleHelpButton();
        }else{
            // Any other registered button, which leaves the cancel button, hands closing to the
            // main controller.
            mainTestFunctionController.disconnect();
        }
    }

    /**
     * Hides the view, unregisters this from all four buttons, clears the help ID and drops
     * moDialog. A later command result then takes the no-dialog path in handleTL1Complete. A
     * second call does nothing because of the null checks.
     */
    public void disconnect() {
        if (moDialog != null && moDialog.isShowing()) {
            moDialog.setVisible(false);
        }
        if (moDialog != null) {
            ((JButton) moDialog.getObject(2))
            .removeActionListener(this);
            ((JButton) moDialog.getObject(3))
            .removeActionListener(this);
            ((JButton) moDialog.getObject(4))
            .removeActionListener(this);
            ((JButton) moDialog.getObject(5))
            .removeActionListener(this);
            // A null help ID clears the help binding set in readyToStart.
            HelpSystem.setHelpIDForAll(mainTestFunctionController.getdialog(), ((Product) moModel.getSession())
                    .getHelpReference(), null);
            moDialog = null;
        }
    }

    /**
     * Handles the button events for the help button.
     */
    private void handleHelpButton() {
        // Opens the page for TEST_FUNCTION_LOOPBACK over the main dialog.
        HelpSystem.showHelpFor(((Product) moModel.getSession())
                .getHelpReference(), TEST_FUNCTION_LOOPBACK, mainTestFunctionController.getdialog());
    }

    /**
     * Handles the button events for the operate button.
     */
    private void handleOperateButton() {

        // Busy stays on until handleTL1Complete clears it or the warning below is declined.
        mainTestFunctionController.getdialog().setBusy(true);
        Context.showStatus(myApp, OPERATE_LOOPBACK);
        // The key of the selected Constant decides whether the laser warning check applies; only
        // the key "TERMINAL" triggers it.
        String sLoopbackType = ((Constant) ((JComboBox) moDialog
                .getObject(6)).getSelectedItem()).getKey();

        if (sLoopbackType.equals("TERMINAL")) {
            // Loads the carrier equipment and its PROVPEC value for the warning test below.
            EquipmentI carrEquipment = moModel.eqpFacModel.getCarrierEquipment(moFacility.getId());
            Object carrPecString = carrEquipment.getAttributes().getPropertyValue("PROVPEC").toString();
            moEquipment = moModel.eqpFacModel.getEquipment(moFacility.getId());            


            // These carrier bases, or base and PEC pairs, need confirmation before a terminal
            // loopback. A "40GMUX" carrier with PEC "NTK525CF" warns, while a "40GMUX" with
            // another PEC falls through and sends directly.
            if (("40GMUX".equals(carrEquipment.getEqpBaseString()) 
                    && "NTK525CF".equals(carrPecString)) 
                    || "100GOCI".equals(carrEquipment.getEqpBaseString()) 
                    || "100GMUX".equals(carrEquipment.getEqpBaseString())  
                    ||"MOTR".equals(carrEquipment.getEqpBaseString())
                    ||("40GOCI".equals(carrEquipment.getEqpBaseString()) 
                            && "NTK529SJ".equals(carrPecString))) {
                // No is the default option, so a dismissal without choosing does not operate the
                // loopback.
                WarningDialog warningDialog = new WarningDialog(Context.getFrame(myApp), WARNING_TITLE, WARNING_LASER,
                        new Object[] { Options.yes, Options.no },
                        Options.no, OptionDialog.WARNING);
                warningDialog.setVisible(true);
                Object selOption = warningDialog.getSelectedOption();
                // Only yes sends the command; any other choice clears busy and returns without
                // setting mbOperatePressed.
                if (selOption == Options.yes) {
                    moModel.operateLoopBack(moFacility, sLoopbackType, this);
                    mbOperatePressed = true;
                    return;
                }	
                mainTestFunctionController.getdialog().setBusy(false);
                return;            
            }
        }

        // Reached for non-terminal types and for carriers not listed above.
        moModel.operateLoopBack(moFacility, sLoopbackType, this);
        mbOperatePressed = true;
    }

    /**
     * Handles the button events for the release button.
     */
    private void handleReleaseButton() {
        // Release asks for no confirmation and does not set the dialog busy.
        Context.showStatus(myApp, RELEASE_LOOPBACK);
        moModel.releaseLoopBack(moFacility, this);
        mbReleasePressed = true;
    }

    /**
     * Called when a TL1 command has completed.
     *
     * @param oResult contains the result data info.
     */

    public void handleTL1Complete(TL1CommandResult oResult) {
        // With no dialog held, busy is left alone.
        if (moDialog != null) {
            mainTestFunctionController.getdialog().setBusy(false);
        }
        // Every failed result is reported and clears the pressed flags; a missing error text is
        // shown as an empty message.
        if (!oResult.mbSuccess) {
            Object[] oOptions = { ok };
            // The error dialog is centred on the application frame and kept on top; the flags are
            // cleared after show so a later success does not change the LPBK state.
            WarningDialog errorDialog = new WarningDialog(Context
                    .getFrame(myApp), ERROR_TITLE, oResult.msErrorText != null ? oResult.msErrorText : "",
                    oOptions, Options.ok, OptionDialog.ERROR);
            WidgetUtilities.center(Context.getFrame(myApp), errorDialog);
            errorDialog.setAlwaysOnTop(true);
            errorDialog.show();

            mbReleasePressed = false;
            mbOperatePressed = false;
            Context.showStatus(myApp, "");

        } else {

            // Only results that follow an operate or release change the facility's secondary
            // state.
            if (mbOperatePressed || mbReleasePressed) {
                loopBackOperations();
            }

            // 4 is the loopback retrieve command
            if (4 == oResult.miId) {
                // After a retrieve, the combo reselects the model's direction and is editable only
                // when no loopback is active.
                Context.showStatus(myApp, RETRIEVE_LOOPBACK + DONE);
                setupLPBK(!mbLoopbackActive);
            }

            // Must follow loopBackOperations, which reads the pressed flags that setStatusText
            // clears.
            setStatusText();

            if (moDialog != null) {
                setButtons();

            } else {
                // No dialog is held, as on the handleOkButton path, so the facility controller
                // takes the result.
                moFacController.postLoopbackRetrieveFromSLV(moFacility);
            }
        }
        if (moDialog != null) {

            // Runs after every result, failed or not, while a dialog is held.
            mainTestFunctionController.handleFacilityTestDirectionCombo(); 	
        }

    }

    /**
     * Contains all operations performed after a loopback is operated or
     * released.
     */
    private void loopBackOperations() {

        // Operate adds the LPBK state and release removes it; only one flag is acted on, with
        // operate checked first.
        if (mbOperatePressed) {
            setFacSecondaryStates();
        } else {
            resetFacSecondaryStates();
        }

        // The table is refreshed so the facility list shows the new secondary state.
        moFacController.refreshTable();

        if (moDialog != null) {
            moFacController.setButtonStates();
        }
    }

    /**
     * Removes the Facility Secondary States from the Facility.
     */
    private void resetFacSecondaryStates() {
        // Key "LPBK" is the same key setupView and getactivedirection test with contains.
        moFacility.getSecondaryState().removeState(
                new Constant("LPBK", LOOPBACK_ACTIVE));
    }

    /**
     * Sets the Facility Secondary States to the Facility.
     */
    private void setFacSecondaryStates() {
        moFacility.getSecondaryState().addState(
                new Constant("LPBK", LOOPBACK_ACTIVE));
    }

    /**
     * Enables the buttons with the appropriate condition.
     */
    protected void setButtons() {

        // A security level below 2 disables both buttons; otherwise exactly one is enabled. For
        // example, an active loopback enables release only.
        if (moDialog == null) {
            return;
        } else if (moSecurity.getCurrentLevel() < 2) {
            moDialog.getObject(2).setEnabled(false);
            moDialog.getObject(3).setEnabled(false);

        } else if (mbLoopbackActive) {
            moDialog.getObject(2).setEnabled(false);
            moDialog.getObject(3).setEnabled(true);

        } else {
            moDialog.getObject(2).setEnabled(true);
            moDialog.getObject(3).setEnabled(false);
        }
    }

    /**
     * Sets the status text
     */
    protected void setStatusText() {

        // With no view, the flags are cleared here because setStatusTextForLoopback, which
        // normally clears them, needs the dialog.
        if (moDialog == null) {
            mbOperatePressed = false;
            mbReleasePressed = false;
            return;
        }
        setStatusTextForLoopback();
    }

    /**
     * Sets the status text for the loopback.
     */
    private void setStatusTextForLoopback() {

        JTextField oTempText = (JTextField) moDialog
        .getObject(7);

        // After operate, the status reads ACTIVE and the direction combo is locked while the
        // loopback is active; release reverses both. A retrieve result sets neither flag and
        // leaves the text unchanged.
        if (mbOperatePressed) {
            oTempText.setText(ACTIVE);
            mbOperatePressed = false;
            mbLoopbackActive = true;
            ((JComboBox) moDialog.getObject(6)).setEnabled(false);

        } else if (mbReleasePressed) {
            oTempText.setText(INACTIVE);
            mbReleasePressed = false;
            mbLoopbackActive = false;
            ((JComboBox) moDialog.getObject(6)).setEnabled(true);
        }
    }

    /**
     * Sets up the view for initial display
     */
    protected void setupView() {

        Context.showStatus(myApp, RETRIEVE_LOOPBACK);
        // Initial state comes from the facility's cached secondary state; a null state counts as
        // inactive.
        if (moFacility.getSecondaryState() != null
                && moFacility.getSecondaryState().contains(
                        "LPBK")) {
            mbLoopbackActive = true;
        } else {
            mbLoopbackActive = false;
        }

        JTextField oTempText = (JTextField) moDialog
        .getObject(7);
        if (mbLoopbackActive) {
            oTempText.setText(ACTIVE);
        } else {
            oTempText.setText(INACTIVE);
        }

        // Buttons depend on mbLoopbackActive set above, and the combo must be filled before
        // setupLPBK selects an item in it.
        setButtons();
        populateLBDirectionValues();
        setupLPBK(!mbLoopbackActive);
    }

    /**
     * Fills the direction combo with the supported loopback directions.
     */
    public void populateLBDirectionValues() {
        JComboBox oTempCombo = (JComboBox) moDialog.getObject(6);
        // Cleared first so repeated calls do not duplicate entries; if the model has no direction
        // domain the combo stays empty.
        oTempCombo.removeAllItems();

        // Fill the direction combo with the supported loopback directions.
        if (moModel.getMoLBDirection() != null) {
            EquipmentI carrEquipment = moModel.eqpFacModel.getCarrierEquipment(moFacility.getId());

            carrEquipment.getAttributes().getPropertyValue("PROVPEC").toString();
            // moEquipment is refreshed because isTerminalUnsupported reads it.
            moEquipment = moModel.eqpFacModel.getEquipment(moFacility.getId());
            for (int i = 0; i < moModel.getMoLBDirection().getValues().length; i++) {
                oTempCombo.addItem(moModel.getMoLBDirection().getValues()[i]);
            }
            if (isTerminalUnsupported()) {
                oTempCombo.removeItem(TERMINAL);
            }
        }
    }

    /* Return true if the front panel(terminal) loopback should not be added to
     * the combobox. 
     */
    private boolean isTerminalUnsupported() {
        // True in three cases. An OTSC carrier whose equipment base is one of those listed
        // qualifies, unless the carrier PEC is NTK530QM or NTK530QA; P10GSOEL counts only when the
        // facility type is not OTM2. An OTR carrier qualifies when the facility is on port 1. A
        // 100GOCLD carrier qualifies when the facility rate is OTMC2.
        boolean output = false;
        EquipmentI carrEquipment = moModel.eqpFacModel.getCarrierEquipment(moFacility.getId());
        Object carrPecString = carrEquipment.getAttributes().getPropertyValue("PROVPEC").toString();


        if (("OTSC".equals(carrEquipment.getEqpBaseString())) &&
                (("P10GEL".equals(moEquipment.getEqpBaseString())) ||
                        ("P10GSEL".equals(moEquipment.getEqpBaseString())) ||
                        ("P10GSOEL".equals(moEquipment.getEqpBaseString())
                                && !("OTM2".equals(moFacility.getId().getType()))) ||
                                ("PXFP".equals(moEquipment.getEqpBaseString()))) &&
                                !("NTK530QM".equals(carrPecString)) &&
                                !("NTK530QA".equals(carrPecString))) {
            output = true;
        } else if ("OTR".equals(carrEquipment.getType().toString())) {
            // On an OTR carrier, a facility on port 1 excludes terminal and one on port 2 keeps
            // it.
            int LINE_PORT = 1;
            if (moFacility.getId().getPort() == LINE_PORT) {
                output = true;
            }
        } else if ("100GOCLD".equals(carrEquipment.getType().toString())
                && moFacility.getRate().toString().equals("OTMC2")) {
            return true;
        }
        return output;
    }

    /**
     * Tells the controller that it can now animate the view.
     */
    public void readyToStart() {
        // The view is created or reused first because every later step reads moDialog.
        moDialog = getView();
        mainTestFunctionController.getdialog().setBusy(true);
        // The retrieve result returns through handleTL1Complete, which clears busy and reselects
        // the direction.
        moModel.retrieveLoopback(this);

        // Removing this first keeps a repeated readyToStart from registering the controller twice
        // on the buttons.
        disconnectAllListeners();
        HelpSystem.setHelpIDForAll(mainTestFunctionController.getdialog(),
                ((Product) moModel.getSession()).getHelpReference(),
                TEST_FUNCTION_LOOPBACK);
        setupView();
        ((JButton) moDialog.getObject(2)).addActionListener(this);
        ((JButton) moDialog.getObject(3)).addActionListener(this);
        ((JButton) moDialog.getObject(4)).addActionListener(this);
        ((JButton) moDialog.getObject(5)).addActionListener(this);
        moDialog.setVisible(true);
    }

    /**
     * Tells the controller that it must stop animating the view.
     */
    public void stop() {
        // Unlike disconnect, this keeps moDialog and the button listeners, so the view can be
        // shown again.
        if (moDialog != null && moDialog.isShowing()) {
            moDialog.setVisible(false);
            HelpSystem.setHelpIDForAll(mainTestFunctionController.getdialog(),
                    ((Product) moModel.getSession()).getHelpReference(), null);
        }
    }

    /**
     * Retrieves the value of the loop back direction.
     *
     * @return the loop back direction drop down box's value
     */
    public String getLBDirection() {
        // Requires a view whose combo has a selected Constant item.
        return ((Constant) ((JComboBox) moDialog.getObject(6))
                .getSelectedItem()).getKey();

    }

    /**
     * Retrieves the value of the loop back directions status.
     *
     * @return the loop back status text value
     */
    public String getLBStatus() {
        return ((JTextField) moDialog.getObject(7))
        .getText();

    }

    /**
     * Returns if the Release button was just presed.
     */
    public boolean releaseButtonPress() {
        return mbReleasePressed;
    }

    /**
     * Selects the model's stored direction in the combo and sets whether it can be edited; callers
     * pass the inverse of mbLoopbackActive. Nothing happens when the direction is null or empty or
     * no dialog is held.
     */
    public void setupLPBK(boolean bEnable){
        String str = moModel.getLoopbackDirection();
        if (str != null && !"".equals(str) && moDialog != null) {
            ((JComboBox) moDialog.getObject(6)).setSelectedItem(
                    moModel.getMoLBDirection().find(str)
            );
            ((JComboBox) moDialog.getObject(6)).setEnabled(bEnable);
        }
    }

    /**
     * Returns the view for this controller.
     */
    public TestFunctionDialog getView() {
        // Created once and reused until disconnect sets moDialog to null.
        if (moDialog == null) {
            moDialog = new TestFunctionDialog();
        }
        return moDialog;
    }

    /**
     * Like setupView, this removes TERMINAL when the terminal loopback is unsupported.
     */
    public List getValueforDiection(){   
        // Direction values are collected as their toString text rather than as Constants.
        List directionList = new ArrayList();

        List<ConstantI> directionvalue = null;
        moLBDirection=moModel.getMoLBDirection();
        // Collect the loopback directions of this facility.
        if (moModel.getMoLBDirection() != null) {
            EquipmentI carrEquipment = moModel.eqpFacModel.getCarrierEquipment(moFacility.getId());

            carrEquipment.getAttributes().getPropertyValue("PROVPEC").toString();
            moEquipment = moModel.eqpFacModel.getEquipment(moFacility.getId());
            for (int i = 0; i < moModel.getMoLBDirection().getValues().length; i++) {
                directionList.add(moModel.getMoLBDirection().getValues()[i].toString());
            }

            moFacility.getSecondaryState().toString();
            if (isTerminalUnsupported()){
                // Removes the entry equal to TERMINAL only when isTerminalUnsupported holds.
                directionList.remove(TERMINAL);
            }
        }
        return directionList;    	
    }

    /**
     * Same cleanup as disconnect but keeps the dialog shown and referenced; moDialog must be
     * non-null.
     */
    public void disconnectAllListeners(){
        ((JButton) moDialog.getObject(2))
        .removeActionListener(this);
        ((JButton) moDialog.getObject(3))
        .removeActionListener(this);
        ((JButton) moDialog.getObject(4))
        .removeActionListener(this);
        ((JButton) moDialog.getObject(5))
        .removeActionListener(this);
        HelpSystem.setHelpIDForAll(mainTestFunctionController.getdialog(), ((Product) moModel.getSession())
                .getHelpReference(), null);

    }
    /**
     * Matches the given text against the four action strings. The two operate strings map to
     * FACILITY and TERMINAL types and either release string calls handleReleaseButton. Unmatched
     * text does nothing.
     */
    public void handleOkButton(String LoopBackType) {
        stateChangePanelModel = new StateChangePanelModel();
        if(LoopBackType.equals(stateChangePanelModel.getStringOperateFacilityLoopback()) || 
                LoopBackType.equals(stateChangePanelModel.getStringOperateTerminalLoopback())){
            if(LoopBackType.equals(stateChangePanelModel.getStringOperateFacilityLoopback())){
                handleOperateButton_SLV(FACILITY);
            }
            if(LoopBackType.equals(stateChangePanelModel.getStringOperateTerminalLoopback())){
                handleOperateButton_SLV(TERMINAL);
            }    		
        }
        if(LoopBackType.equals(stateChangePanelModel.getStringReleaseFacilityLoopback()) || 
                LoopBackType.equals(stateChangePanelModel.getStringReleaseTerminalLoopback())){    		
            handleReleaseButton();

        }

    }

    /**
     * Retargets this controller; later commands and checks use the new facility.
     */
    public void setmoFacility(FacilityI currentfac) {
        moFacility=currentfac;
    }
    /**
     * Operate path that takes the type as an argument instead of reading the combo, and does not
     * set busy itself.
     */
    private void handleOperateButton_SLV(String LoopBackType) {    	
        Context.showStatus(myApp, OPERATE_LOOPBACK);
        this.sLoopbackType=LoopBackType;
        String sLoopbackType =  LoopBackType;
        if (sLoopbackType.equals(TERMINAL)){
            EquipmentI carrEquipment = moModel.eqpFacModel.getCarrierEquipment(moFacility.getId());
            Object carrPecString = carrEquipment.getAttributes().getPropertyValue("PROVPEC").toString();
            moEquipment = moModel.eqpFacModel.getEquipment(moFacility.getId());            


            if (("40GMUX".equals(carrEquipment.getEqpBaseString()) 
                    && "NTK525CF".equals(carrPecString)) 
                    || "100GOCI".equals(carrEquipment.getEqpBaseString()) 
                    || "100GMUX".equals(carrEquipment.getEqpBaseString())  
                    ||"MOTR".equals(carrEquipment.getEqpBaseString())
                    ||("40GOCI".equals(carrEquipment.getEqpBaseString()) 
                            && "NTK529SJ".equals(carrPecString))) {
                // The warning is shown later on the event thread, so this method returns at once
                // and the command is sent only inside the Runnable.
                warningDialog = new WarningDialog(Context.getFrame(myApp), WARNING_TITLE, WARNING_LASER,
                        new Object[] { Options.yes, Options.no },
                        Options.no, OptionDialog.WARNING);
                oCommandListener=this;
                Runnable task=new Runnable(){

                    public void run() {
                    	warningDialog.setModal(true);
                    	warningDialog.setAlwaysOnTop(true);
                        warningDialog.setVisible(true);
                        // A null selection, no or "CLOSED" counts as declined; the dialog
                        // reference is dropped and busy is cleared if the main dialog exists.
                        if(warningDialog.getSelectedOption() == null || warningDialog.getSelectedOption() == Options.no || warningDialog.getSelectedOption() == "CLOSED"){
                        	warningDialog=null;
                        	if(mainTestFunctionController.getdialog() != null){
                        	mainTestFunctionController.getdialog().setBusy(false);
                            }
                        }else if (warningDialog.getSelectedOption() == Options.yes) {
                            // oCommandListener makes the result arrive in this controller's
                            // handleTL1Complete.
                            moModel.operateLoopBack(moFacility, sLoopbackType, oCommandListener);
                            mbOperatePressed = true;
                            
                        }	
                        
                    }

                };
                SwingUtilities.invokeLater(task);
                // The loopback is operated only once the warning is confirmed.
                return;
            }
        }
        // Types other than TERMINAL, and terminal loopbacks on carriers not listed above, are sent
        // without a warning.
        moModel.operateLoopBack(moFacility, sLoopbackType, this);
        mbOperatePressed = true;

    }


    /**
     * Converts the active direction string into its domain Constant; null when no loopback is
     * active.
     */
    public ConstantI getdirection(){
        ConstantI value=null;
        String str=null;
        str=getactivedirection();
        if(str!=null){
            value=moModel.getMoLBDirection().find(str);
        }
        return value;
    }

    public String getactivedirection(){
        String str=null;
        // The facility's secondary state must be non-null here; the model's direction is reported
        // only while LPBK is present.
        if(moFacility.getSecondaryState().contains("LPBK")) {
            str = moModel.getLoopbackDirection();
        }                      
        return str;
    }
    public void setstart(){
        if(moModel.getLoopbackDirection() == null){
        }
        // Only shows the retrieve status text; no command is sent here.
        Context.showStatus(myApp, RETRIEVE_LOOPBACK);
    }


}

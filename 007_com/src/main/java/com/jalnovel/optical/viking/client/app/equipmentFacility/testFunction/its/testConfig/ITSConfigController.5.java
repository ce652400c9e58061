package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.ITSMaincontroller;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.CONNTestSignalOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.INITTestOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.ITSMultipleOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.OPERTestSignalOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.RtrvTestSignalOperation;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction.ITSConfigModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.Timer;

public class ITSConfigController implements CommandListenerI, ITSControllerI, ITSTestConfigResourcesI {
    enum UserOperation {
        /** user triggered refresh item */
        refresh,
        
        /** user triggered stop operation */
        stop,
        
        /** user triggered start operation */
        start,
        
        /** user triggered error injection */
        injecterror,
        
        genAselected,
        genBselected,
        monAselected,
        monBselected,
        
        /** user clear result */
        clear,
        
        /** user disables generator and monitors */
        disableGenMon,
        
        /** automatic refresh */
        autoRefresh,
        
        /** user changed test */
        testChange,
        
        /** user clears the gen A entry */
        genAselect,
        
        /** user clears the gen B entry */
        genBselect,
        
        /** user clears the mon A entry */
        monAselect,
        
        /** user clears the mon B entry */
        monBselect
    }
    
    /** test configuration panel */
    private ITSConfigPanel itsConfigPanel = null;
    
    /** Boolean tracker is genA active. */
    private Boolean genAActive = false;
    
    /** Boolean tracker is genB active. */
    private Boolean genBActive = false;
    
    /** Boolean tracker is monA active. */
    private Boolean monAActive = false;
    
    /** Boolean tracker is monB active. */
    private Boolean monBActive = false;
    
    /** Listener attached to the test signal combo boxes */
    protected ComboBoxListener comboBoxListener = null;
    
    protected ITSConfigModel model = null;
    protected Session session = null;
    protected FacilityI facility = null;
    private ITSMaincontroller itsMaincontroller = null;
    private Timer autoRefreshTimer;
    
    /** Test currently under investigation */
    private String currentTest = EMPTY;
    
    /**
     * Shared no-pattern value used to clear a generator or monitor signal and to compare against
     * the retrieved one.
     */
    private static final ConstantI nopattern = new Constant(NO_PATTERN);
    /** Flag to trigger the OTN processing */
    private boolean isOTN = false;
    
    /** is boolean to identify start or stop press */
    boolean isStartOperation = Boolean.FALSE;
    
    /**
     * Initialise test configuration details. Select operation mode based on options selected.
     */
    public void initTestConfig() {
        // Busy is set before the request is built; the operation started below is expected to
        // clear it when it completes.
        itsMaincontroller.setBusy(true);
        
        Map<String, ConstantI> data = new HashMap<String, ConstantI>();
        String mode = null;
        // The mode radio buttons are checked in a fixed order and the first selected one wins; if
        // none is selected, MODE is left out of the request.
        if (((JRadioButton) itsConfigPanel.getObject(6)).isSelected()) {
            mode = SPLTF;
        } else if (((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {
            mode = SPLTB;
        } else if (((JRadioButton) itsConfigPanel.getObject(7)).isSelected()) {
            mode = MANUAL;
        } else if (((JRadioButton) itsConfigPanel.getObject(60)).isSelected()) {
            mode = SPLTE;
        }
        if (mode != null) {
            data.put(MODE, new Constant(mode));
        }
        // The selected combo items are cast to ConstantI, so each combo must hold ConstantI
        // entries; an empty combo puts a null value into the map.
        data.put(GENATSTSIG, (ConstantI) ((JComboBox) itsConfigPanel.getObject(8)).getSelectedItem());
        data.put(GENBTSTSIG, (ConstantI) ((JComboBox) itsConfigPanel.getObject(9)).getSelectedItem());
        data.put(MONATSTSIG, (ConstantI) ((JComboBox) itsConfigPanel.getObject(18)).getSelectedItem());
        data.put(MONBTSTSIG, (ConstantI) ((JComboBox) itsConfigPanel.getObject(19)).getSelectedItem());
        data.put(MONABERTH, (ConstantI) ((JComboBox) itsConfigPanel.getObject(22)).getSelectedItem());
        data.put(MONBBERTH, (ConstantI) ((JComboBox) itsConfigPanel.getObject(23)).getSelectedItem());
        handleMultiOperationBasedOnUserOperation(data, UserOperation.testChange);
    }
    
    /**
     * Method that checks if a timer is running and if not, starts a timer.
     */
    private void startTimer() {
        // Checking isRunning first keeps a second start from restarting the timer's delay.
        if (!autoRefreshTimer.isRunning()) {
            autoRefreshTimer.start();
        }
    }
    
    /**
     * Method that checks if a timer is running and if so, stops a timer.
     */
    private void stopTimer() {
        // Checking isRunning first makes stopState safe to call when no auto refresh is active.
        if (autoRefreshTimer.isRunning()) {
            autoRefreshTimer.stop();
        }
    }
    
    /**
     * State method for stop functionality.
     */
    private void stopState() {
        ((JToggleButton) itsConfigPanel.getObject(27)).setText("Start Test");
        // Mode selection is unlocked again once the test stops.
        radioGroup(Boolean.TRUE);
        isStartOperation = Boolean.FALSE;
        // The generator and monitor panels are restored from the tracked active flags, not from
        // the current toggle states.
        genA(genAActive);
        genB(genBActive);
        monA(monAActive);
        monB(monBActive);
        // The generator and monitor toggles are editable only in manual mode; for OTN they stay
        // disabled and GEN B and MON B are forced on.
        if (((JRadioButton) itsConfigPanel.getObject(7)).isSelected()) {
            if (!isOTN) {
                ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.TRUE);
            } else {
                ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(2)).setSelected(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(4)).setSelected(Boolean.TRUE);
            }
        }
        // When option 24 is not selected, the text field 25 is enabled together with both radio
        // buttons; otherwise the field keeps its current state.
        if (!((JRadioButton) itsConfigPanel.getObject(24)).isSelected()) {
            ((JRadioButton) itsConfigPanel.getObject(47)).setEnabled(Boolean.TRUE);
            ((JTextField) itsConfigPanel.getObject(25)).setEnabled(Boolean.TRUE);
            ((JRadioButton) itsConfigPanel.getObject(24)).setEnabled(Boolean.TRUE);
        } else {
            ((JRadioButton) itsConfigPanel.getObject(24)).setEnabled(Boolean.TRUE);
            ((JRadioButton) itsConfigPanel.getObject(47)).setEnabled(Boolean.TRUE);
        }
        ((JButton) itsConfigPanel.getObject(29)).setEnabled(Boolean.TRUE);
        // Auto refresh is not needed after a stop, so the timer is halted last.
        stopTimer();
    }
    
    /**
     * Method to call STOP operation.
     */
    private void stopTestCommands() {
        itsMaincontroller.setBusy(true);
        itsMaincontroller.setStatus(STOP_TEST);
        Map<String, ConstantI> data = new HashMap<String, ConstantI>();
        data.put(OPER, new Constant(STOP));
        handleMultiOperationBasedOnUserOperation(data, UserOperation.stop);
    }
    
    /**
     * Method which clears various combo boxes. used on change of test.
     */
    private void clearOntestChange() {
        ((JComboBox) itsConfigPanel.getObject(18)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(19)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(8)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(9)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(22)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(23)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(10)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(11)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(20)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(21)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(12)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(13)).removeAllItems();
    }
    
    /**
     * Method called on GENA button click.
     */
    private void genAButtonClicked() {
        // A disabled toggle ignores the click, so no state changes and no command is sent.
        if (((JToggleButton) itsConfigPanel.getObject(1)).isEnabled()) {
            // Selecting only updates the panel and flag locally; no command is sent until a signal
            // is chosen.
            if (((JToggleButton) itsConfigPanel.getObject(1)).isSelected()) {
                genA(Boolean.TRUE);
                genAActive = Boolean.TRUE;
            } else {
                // The flag is cleared before the panel is disabled and the signal is cleared, so
                // later code sees GEN A as inactive.
                genAActive = Boolean.FALSE;
                genA(Boolean.FALSE);
                handleGenMonToggleSelection(UserOperation.genAselect);
            }
            arrows();
            manualLabelHandling();
        }
    }
    
    /**
     * Method called on GENB button click.
     */
    private void genBButtonClicked() {
        if (((JToggleButton) itsConfigPanel.getObject(2)).isEnabled()) {
            if (((JToggleButton) itsConfigPanel.getObject(2)).isSelected()) {
                genB(Boolean.TRUE);
                genBActive = Boolean.TRUE;
            } else {
                genBActive = Boolean.FALSE;
                genB(Boolean.FALSE);
                handleGenMonToggleSelection(UserOperation.genBselect);
            }
            arrows();
            manualLabelHandling();
        }
    }
    
    /**
     * Method called on MONB button click.
     */
    private void monBButtonClicked() {
        if (((JToggleButton) itsConfigPanel.getObject(4)).isEnabled()) {
            if (((JToggleButton) itsConfigPanel.getObject(4)).isSelected()) {
                monB(Boolean.TRUE);
                monBActive = Boolean.TRUE;
            } else {
                monBActive = Boolean.FALSE;
                monB(Boolean.FALSE);
                handleGenMonToggleSelection(UserOperation.monBselect);
            }
            arrows();
            manualLabelHandling();
        }
    }
    
    /**
     * Method called on MONA button click.
     */
    private void monAButtonClicked(ActionEvent evt) {
        
        if (((JToggleButton) itsConfigPanel.getObject(3)).isEnabled()) {
            if (((JToggleButton) itsConfigPanel.getObject(3)).isSelected()) {
                monA(Boolean.TRUE);
                monAActive = Boolean.TRUE;
            } else {
                monAActive = Boolean.FALSE;
                monA(Boolean.FALSE);
                handleGenMonToggleSelection(UserOperation.monAselect);
            }
            arrows();
            manualLabelHandling();
        }
    }
    
    /**
     * Common method to perform GEN/MON toggle operation.
     */
    public void handleGenMonToggleSelection(UserOperation operation) {
        // The user object set below tells the completion callback which toggle started this
        // operation; it stays null when nothing is sent.
        ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null);
        ITSProperties itsProperties = model.getRetrivedData();
        itsMaincontroller.setBusy(true);
        Map<String, ConstantI> data = new HashMap<String, ConstantI>();
        
        switch (operation) {
        case genAselect:
            // Only a signal that is not already the no-pattern value is sent, so toggling off an
            // already cleared generator or monitor sends no command.
            if (!itsProperties.getValue(GENATSTSIG).equals(nopattern)) {
                data.put(GENATSTSIG, nopattern);
                multipleOps.setUserObject(UserOperation.genAselect);
                ((JComboBox) itsConfigPanel.getObject(8)).removeActionListener(comboBoxListener);
                ((JComboBox) itsConfigPanel.getObject(8)).setSelectedItem(nopattern);
                ((JComboBox) itsConfigPanel.getObject(8)).addActionListener(comboBoxListener);
            }
            break;
            
        case genBselect:
            if (!itsProperties.getValue(GENBTSTSIG).equals(nopattern)) {
                data.put(GENBTSTSIG, nopattern);
                multipleOps.setUserObject(UserOperation.genBselect);
                ((JComboBox) itsConfigPanel.getObject(9)).removeActionListener(comboBoxListener);
                ((JComboBox) itsConfigPanel.getObject(9)).setSelectedItem(nopattern);
                ((JComboBox) itsConfigPanel.getObject(9)).addActionListener(comboBoxListener);
            }
            break;
            
        case monAselect:
            if (!itsProperties.getValue(MONATSTSIG).equals(nopattern)) {
                data.put(MONATSTSIG, nopattern);
                multipleOps.setUserObject(UserOperation.monAselect);
                ((JComboBox) itsConfigPanel.getObject(18)).removeActionListener(comboBoxListener);
                ((JComboBox) itsConfigPanel.getObject(18)).setSelectedItem(nopattern);
                ((JComboBox) itsConfigPanel.getObject(18)).addActionListener(comboBoxListener);
            }
            break;
            
        case monBselect:
            if (!itsProperties.getValue(MONBTSTSIG).equals(nopattern)) {
                data.put(MONBTSTSIG, nopattern);
                multipleOps.setUserObject(UserOperation.monBselect);
                ((JComboBox) itsConfigPanel.getObject(19)).removeActionListener(comboBoxListener);
                ((JComboBox) itsConfigPanel.getObject(19)).setSelectedItem(nopattern);
                ((JComboBox) itsConfigPanel.getObject(19)).addActionListener(comboBoxListener);
            }
            break;
            
        default:
            break;
        }
        if (!data.isEmpty()) {
            // The CONN always precedes the RTRV, so the retrieve reads back the signal just
            // written; setAbortOnFailure(true) skips the retrieve when the CONN fails.
            CONNTestSignalOperation config = new CONNTestSignalOperation(session, facility.getAID().toString(), data);
            multipleOps.addOperation(config);
            RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(),
                    this);
            multipleOps.addOperation(rtrvop);
            // This controller is registered as the command listener so it receives the result of
            // the whole sequence.
            multipleOps.add(this);
            multipleOps.setAbortOnFailure(true);
            // One parallel operation runs the queued steps strictly one after another.
            multipleOps.setParallelOperations(1);
            model.execute(multipleOps);
        } else {
            itsMaincontroller.setBusy(false);
        }
    }
    
    /**
     * called when the clear result button is clicked. After confirmation, perform INIT and RTRV test signal. Display appropriate message in BUSY panel.
     */
    private void clearresultbuttonClicked() {
        itsMaincontroller.showWarning(CLEAR_TEST_TITLE, CLEAR_TEST_MESSAGE);
        // The dialog may be missing, and any answer other than yes leaves the results untouched.
        if ((null != itsMaincontroller.getWarningDialog())
                && (itsMaincontroller.getWarningDialog().getSelectedOption() == WarningDialog.yes)) {
            
            ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null);
            itsMaincontroller.setBusy(true);
            itsMaincontroller.setStatus(CLEARING_RESULT);
            // INIT clears the results and the following retrieve refreshes the display with the
            // cleared values.
            INITTestOperation clear = new INITTestOperation(session, facility.getAID().toString());
            multipleOps.addOperation(clear);
            
            RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(),
                    this);
            multipleOps.addOperation(rtrvop);
            multipleOps.setUserObject(UserOperation.clear);
            multipleOps.add(this);
            multipleOps.setAbortOnFailure(true);
            multipleOps.setParallelOperations(1);
            model.execute(multipleOps);
        }
    }
    
    /**
     * called when the GENA error injection button is clicked. perform error injection.
     */
    private void aErrorInjectButtonClicked() {
        ConstantI temp = (ConstantI) ((JComboBox) itsConfigPanel.getObject(10)).getSelectedItem();
        
        // FAULT1 and FAULT2 keep the toggle button selected and its text switches between start
        // and stop labels; any other error type is sent once and the button is released again.
        if ((temp.getKey().equals("FAULT1")) || (temp.getKey().equals("FAULT2"))) {
            if (((JToggleButton) itsConfigPanel.getObject(16)).isSelected()) {
                ((JToggleButton) itsConfigPanel.getObject(16)).setText(STOP_ERRORINJ_LABLE);
                errorInjection(true);
            } else {
                ((JToggleButton) itsConfigPanel.getObject(16)).setText(START_ERRORINJ_LABLE);
                // Deselecting the button for FAULT1 or FAULT2 still sends the GEN A injection
                // data, so releasing it also issues an OPER.
                errorInjection(true);
            }
        } else {
            if (((JToggleButton) itsConfigPanel.getObject(16)).isSelected()) {
                // The OPER is sent first, then doClick(0) releases the toggle immediately; a zero
                // press time gives no visible delay.
                errorInjection(true);
                ((JToggleButton) itsConfigPanel.getObject(16)).doClick(0);
            }
        }
    }
    
    /**
     * perform error injection on input data fields from GUI call OPER and RTRV test signal.
     */
    private void errorInjection(boolean flag) {
        ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null);
        itsMaincontroller.setBusy(true);
        itsMaincontroller.setStatus(ERROR_INJECTION);
        Map<String, ConstantI> data;
        // True selects the GEN A operate data and false the GEN B data; both paths follow the OPER
        // with a retrieve of the test signal.
        if (flag) {
            data = getGENAOPRData();
        } else {
            data = getGENBOPRData();
        }
        OPERTestSignalOperation operate = new OPERTestSignalOperation(session, facility.getAID().toString(), data);
        multipleOps.addOperation(operate);
        
        RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(),
                this);
        multipleOps.addOperation(rtrvop);
        multipleOps.setUserObject(UserOperation.injecterror);
        multipleOps.add(this);
        multipleOps.setAbortOnFailure(true);
        multipleOps.setParallelOperations(1);
        model.execute(multipleOps);
    }
    
    /**
     * called when the GENB error injection button is clicked. perform error injection.
     */
    private void bErrorInjectButtonClicked() {
        ConstantI temp = (ConstantI) ((JComboBox) itsConfigPanel.getObject(11)).getSelectedItem();
        
        if ((temp.getKey().equals("FAULT1")) || (temp.getKey().equals("FAULT2"))) {
            if (((JToggleButton) itsConfigPanel.getObject(17)).isSelected()) {
                ((JToggleButton) itsConfigPanel.getObject(17)).setText(STOP_ERRORINJ_LABLE);
                errorInjection(false);
            } else {
                ((JToggleButton) itsConfigPanel.getObject(17)).setText(START_ERRORINJ_LABLE);
                errorInjection(false);
            }
        } else {
            if (((JToggleButton) itsConfigPanel.getObject(17)).isSelected()) {
                errorInjection(false);
                ((JToggleButton) itsConfigPanel.getObject(17)).doClick(0);
            }
        }
    }
    
    /**
     * called when DisableGEN/MON button is clicked. After confirmation, disables the generators and monitors.
     */
    private void DisableGENMONButtonClicked() {
        itsMaincontroller.showWarning(DISABLE_TITLE, DISABLE_MESSAGE);
        // The disable request is only sent after the user confirms with yes.
        if ((null != itsMaincontroller.getWarningDialog())
                && (itsMaincontroller.getWarningDialog().getSelectedOption() == WarningDialog.yes)) {
            itsMaincontroller.setBusy(true);
            itsMaincontroller.setStatus(DISABLE_GEN_MON);
            handleMultiOperationBasedOnUserOperation(getGENandMONDisableData(), UserOperation.disableGenMon);
        }
    }
    
    private void radioGroup(Boolean enable) {
        ((JRadioButton) itsConfigPanel.getObject(6)).setEnabled(enable);
        ((JRadioButton) itsConfigPanel.getObject(5)).setEnabled(enable);
        ((JRadioButton) itsConfigPanel.getObject(7)).setEnabled(enable);
        ((JRadioButton) itsConfigPanel.getObject(60)).setEnabled(enable);
    }
    
    /**
     * Initializes the panel for the given test mode.
     */
    private void initMode(String currentMode) {
        // Listeners are detached while the combos are cleared and refilled, so repopulating them
        // does not fire user-change handling; they are attached again only after setListValues.
        disconnectListeners();
        clearOntestChange();
        // The backplane label is shown by default and blanked for test set mode, network mode and
        // any OTN facility.
        itsConfigPanel.getLabel(34).setText(BACK_PLANE_LABLE);
        if (currentMode.equals(TESTSET)) {
            testsetEnabled();
            itsConfigPanel.getLabel(34).setText("");
        } else if (currentMode.equals(RACETRACK)) {
            raceTrackEnabled();
        } else if (currentMode.equals(MANUAL)) {
            manualEnabled();
        } else if (currentMode.equals(NETWORKMODE)) {
            networkModeEnabled();
            itsConfigPanel.getLabel(34).setText("");
        }
        if (isOTN) {
            itsConfigPanel.getLabel(34).setText("");
        }
        populateCombo();
        handleContinousMode();
        setListValues();
        initListeners();
        // The current test is recorded last, after the panel has been fully rebuilt.
        currentTest = currentMode;
    }
}

package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.ITSMaincontroller;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSViewI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction.ITSConfigModel;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.Timer;

/**
 * Swing controller for the ITS test configuration panel. It connects the panel widgets, looked up
 * by integer index through getObject, to listener inner classes that turn user actions into model
 * updates.
 */
public class ITSConfigController implements CommandListenerI, ITSControllerI, ITSTestConfigResourcesI {

    // Different user operations which can happen on the property page
    enum UserOperation {
        refresh, stop, start, injecterror,
        genAselected, genBselected,
        monAselected, monBselected,
        clear, disableGenMon, autoRefresh, testChange,
        genAselect, genBselect, monAselect, monBselect
    };

    private ITSConfigPanel itsConfigPanel = null;
    protected ButtonListener buttonListener = null;
    protected RadioButtonListener radioButtonListener = null;
    protected ComboBoxListener comboBoxListener = null;
    protected ToggleButtonListener toggleButtonListener = null;
    protected ITSConfigModel model = null;
    protected EquipmentTypeI eqptType = null;
    private ArrayList<MonData> mondataList = null;
    private ITSMaincontroller itsMaincontroller = null;
    private Timer autoRefreshTimer;
    private String currentTest = EMPTY;
    /**
     * Shared sentinel for the "no pattern" value. getErrorState compares a generator value against
     * its string form.
     */
    private static final ConstantI nopattern = new Constant(NO_PATTERN);

    private String rate;

    // Maps a generator pattern to the monitor pattern linked with it,
    // used when the monitor combo cannot take the generator pattern as is.
    private static final Map<ConstantI, ConstantI> patternMap = new HashMap<ConstantI, ConstantI>();

    /**
     * This method returns the error string depending on error attribute and genvalue.
     */
    private String getErrorState(String errorState, String genValue) {

        // A null error state is never mapped and always gives UNKNOWN. Any state other than the
        // three listed also falls through to UNKNOWN.
        if (errorState != null) {

            if (errorState.equals(INJECTED)) {

                return TRUE;
            } else if (errorState.equals(INJECTING)) {

                return ACTIVE;
            } else if (errorState.equals(DISABLED)) {

                // genValue is only read on the DISABLED branch, where it must not be null. A
                // disabled error on a generator with no pattern shows DISPLAY_DISABLED, not FALSE.
                if (genValue.equals(nopattern.toString())) {

                    return DISPLAY_DISABLED;
                } else {
                    return FALSE;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Maps the strings produced by getErrorState to colours. DISPLAY_DISABLED, UNKNOWN and
     * anything else get WHITE. errorString must not be null.
     */
    private Color getErrorStateColor(String errorString) {

        if (errorString.equals(TRUE)) {

            return Color.YELLOW;
        } else if (errorString.equals(ACTIVE)) {

            return Color.RED;
        } else if (errorString.equals(FALSE)) {

            return Color.GREEN;
        }
        return Color.WHITE;
    }

    @Override
    public ITSModelI getModel() {
        return model;
    }

    @Override
    public void cleanUp() {
        // The model is disposed before the list and timer are released. After this call the
        // controller keeps no monitor data or timer, and model still refers to the disposed
        // object.
        model.dispose();
        mondataList = null;
        // The timer is stopped before the reference is dropped, so a running timer does not keep
        // firing with no owner.
        stopTimer();
        autoRefreshTimer = null;
    }

    /**
     * ITS configuration main panel.
     *
     * @return ITS configuration main panel.
     */
    @Override
    public ITSViewI getView() {

        // The panel is created lazily on first request and then reused, so every later call
        // returns the same instance.
        if ( itsConfigPanel == null ) {
            itsConfigPanel = new ITSConfigPanel();
        }
        return itsConfigPanel;
    }

    @Override
    public void initListeners() {

        // Each widget gets its listener only when it has no action listener yet. Calling this
        // method again therefore does not register the same listener twice, which would make each
        // event run twice. This relies on the panel adding no listeners of its own to these
        // widgets.
        if ( ((JButton)itsConfigPanel.getObject(28)).getActionListeners().length == 0 ) {
            ((JButton)itsConfigPanel.getObject(28)).addActionListener(buttonListener);
        }
        if ( ((JButton)itsConfigPanel.getObject(29)).getActionListeners().length == 0 ) {
            ((JButton)itsConfigPanel.getObject(29)).addActionListener(buttonListener);
        }
        if ( ((JButton)itsConfigPanel.getObject(31)).getActionListeners().length == 0 ) {
            ((JButton)itsConfigPanel.getObject(31)).addActionListener(buttonListener);
        }
        if ( ((JButton)itsConfigPanel.getObject(30)).getActionListeners().length == 0 ) {
            ((JButton)itsConfigPanel.getObject(30)).addActionListener(buttonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(16)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(16)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(17)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(17)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(1)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(1)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(2)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(2)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(3)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(3)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(4)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(4)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(27)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(27)).addActionListener(toggleButtonListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(8)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(8)).addActionListener(comboBoxListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(10)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(10)).addActionListener(comboBoxListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(9)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(9)).addActionListener(comboBoxListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(11)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(11)).addActionListener(comboBoxListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(18)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(18)).addActionListener(comboBoxListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(19)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(19)).addActionListener(comboBoxListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(7)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(7)).addActionListener(radioButtonListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(5)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(5)).addActionListener(radioButtonListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(6)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(6)).addActionListener(radioButtonListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(60)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(60)).addActionListener(radioButtonListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(24)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(24)).addActionListener(radioButtonListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(47)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(47)).addActionListener(radioButtonListener);
        }
        // When toggle 27 is already selected as the listeners are attached, auto refresh resumes
        // right away instead of waiting for a new click.
        if (((JToggleButton)itsConfigPanel.getObject(27)).isSelected()) {
            startTimer();
        }
    }

    /**
     * Removes every listener that initListeners attaches, using the same widget indices, and stops
     * the auto refresh timer. The two lists must be kept in step, or a widget keeps firing into
     * this controller after disconnect.
     */
    @Override
    public void disconnectListeners() {

        ((JButton)itsConfigPanel.getObject(28)).removeActionListener(buttonListener);
        ((JButton)itsConfigPanel.getObject(29)).removeActionListener(buttonListener);
        ((JButton)itsConfigPanel.getObject(31)).removeActionListener(buttonListener);
        ((JButton)itsConfigPanel.getObject(30)).removeActionListener(buttonListener);
        ((JToggleButton)itsConfigPanel.getObject(16)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(17)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(1)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(2)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(3)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(4)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(27)).removeActionListener(toggleButtonListener);
        ((JComboBox)itsConfigPanel.getObject(8)).removeActionListener(comboBoxListener);
        ((JComboBox)itsConfigPanel.getObject(10)).removeActionListener(comboBoxListener);
        ((JComboBox)itsConfigPanel.getObject(9)).removeActionListener(comboBoxListener);
        ((JComboBox)itsConfigPanel.getObject(11)).removeActionListener(comboBoxListener);
        ((JComboBox)itsConfigPanel.getObject(18)).removeActionListener(comboBoxListener);
        ((JComboBox)itsConfigPanel.getObject(19)).removeActionListener(comboBoxListener);
        ((JRadioButton)itsConfigPanel.getObject(7)).removeActionListener(radioButtonListener);
        ((JRadioButton)itsConfigPanel.getObject(5)).removeActionListener(radioButtonListener);
        ((JRadioButton)itsConfigPanel.getObject(6)).removeActionListener(radioButtonListener);
        ((JRadioButton)itsConfigPanel.getObject(60)).removeActionListener(radioButtonListener);
        ((JRadioButton)itsConfigPanel.getObject(24)).removeActionListener(radioButtonListener);
        ((JRadioButton)itsConfigPanel.getObject(47)).removeActionListener(radioButtonListener);
        stopTimer();
    }

    /**
     * Initializes radio button listener.
     * This class listens to the test mode radio buttons and to the
     * continuous / time duration radio buttons and handles their events.
     */
    protected class RadioButtonListener implements ActionListener {
        /**
         * Each test mode radio button reinitialises the mode only when it differs from
         * currentTest. Clicking the mode that is already active does nothing. Continuous and time
         * duration are handled on every click.
         */
        @Override
        public void actionPerformed(ActionEvent e) {

            if (ITSTestConfigResourcesI.RACETRACK.equals(e.getActionCommand()) &&
                !currentTest.equals(ITSTestConfigResourcesI.RACETRACK)) {

                initMode(ITSTestConfigResourcesI.RACETRACK);
                initTestConfig();
            } else if (ITSTestConfigResourcesI.TESTSET.equals(e.getActionCommand()) &&
                       !currentTest.equals(ITSTestConfigResourcesI.TESTSET)) {

                initMode(ITSTestConfigResourcesI.TESTSET);
                initTestConfig();
            } else if (ITSTestConfigResourcesI.MANUAL.equals(e.getActionCommand()) &&
                       !currentTest.equals(ITSTestConfigResourcesI.MANUAL)) {

                initMode(ITSTestConfigResourcesI.MANUAL);
                initTestConfig();
            } else if (ITSTestConfigResourcesI.NETWORKMODE.equals(e.getActionCommand()) &&
                       !currentTest.equals(ITSTestConfigResourcesI.NETWORKMODE)) {

                initMode(ITSTestConfigResourcesI.NETWORKMODE);
                initTestConfig();
            } else if (ITSTestConfigResourcesI.CONTINOUS.equals(e.getActionCommand()) ||
                       ITSTestConfigResourcesI.TIMEDUR.equals(e.getActionCommand())) {

                handleContinousMode();
            }
        }
    }

    /**
     * Initializes combo box listener
     * This class listens to the pattern and error type combo boxes on the panel.
     * depending upon the combo box that fired the action event
     * it handles the items aptly.
     */
    protected class ComboBoxListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            // Each combo is told apart by identity against the panel object, so getObject must
            // return the same instance every time.
            JComboBox button = (JComboBox)e.getSource();
            if (button == (JComboBox)itsConfigPanel.getObject(8)) {

                // On OTM3 rate, and for pattern combo 8 also on TRM equipment, a pattern change
                // first rebuilds the matching error type combo. For generators the error rate
                // combo is rebuilt too. This happens before the pattern handler runs, so the
                // handler sees the refreshed lists. Example: combo 8 changes error types in combo
                // 10 and error rates in combo 12.
                if ("OTM3".equals(rate) || "TRM".equals(eqptType.getKey())) {

                    getErrorTypeDataAndUpdateGenMonErrorType(8,
                                                             10);
                    updateErrorRateCombo(10, 12);
                }
                genAPatternActionPerformed(e);
            } else if (button == (JComboBox)itsConfigPanel.getObject(10)) {

                genAErrortypecomboActionPerformed(e);
                // For TRM the error rate list depends on the chosen error type, so it is rebuilt
                // after the error type handler runs.
                if ("TRM".equals(eqptType.getKey())) {
                    
                    updateErrorRateCombo(10, 12);
                }
            } else if (button == (JComboBox)itsConfigPanel.getObject(11)) {

                genBErrortypecomboActionPerformed(e);
                if ("TRM".equals(eqptType.getKey())) {
                    
                    updateErrorRateCombo(11, 13);
                }
            } else if (button == (JComboBox)itsConfigPanel.getObject(9)) {

                if ("OTM3".equals(rate)) {

                    getErrorTypeDataAndUpdateGenMonErrorType(9,
                                                             11);
                    updateErrorRateCombo(11, 13);
                }
                genBPatterncomboActionPerformed(e);
            } else if (button == (JComboBox)itsConfigPanel.getObject(18)) {

                if ("OTM3".equals(rate)) {
                    
                    getErrorTypeDataAndUpdateGenMonErrorType(18,
                                                             20);
                }
                monAPatterncomboActionPerformed(e);
            } else if (button == (JComboBox)itsConfigPanel.getObject(19)) {

                if ("OTM3".equals(rate)) {
                    
                    getErrorTypeDataAndUpdateGenMonErrorType(19,
                                                             21);
                }
                monBPatterncomboActionPerformed(e);
            }
        }
    }

    /**
     * Generator and monitor listeners are removed while the combo contents are replaced and
     * attached again afterwards. Otherwise filling the combos would fire their action listeners
     * and cause spurious updates. Only TRM equipment gets TRM data; every other type gets OTM3
     * data.
     */
    private void getErrorTypeDataAndUpdateGenMonErrorType(int patternCombo, int errorCombo) {

        removeGenMonListeners();
        setGenMONTypeComboData();
        ArrayList<ConstantI> values = null;
        if ("TRM".equals(eqptType.getKey())) {

            values = getErrorTypeDataForTRM(patternCombo);
        } else {

            values = getErrorTypeDataForOTM3(patternCombo);
        }
        updateGenMonCombo(values, errorCombo);
        initGenMonListeners();
    }

    /**
     * Uses the same detach, fill and reattach steps as getErrorTypeDataAndUpdateGenMonErrorType,
     * so that refilling the rate combo does not set off its listener.
     */
    private void updateErrorRateCombo(int errorTypeCombo, int errorRateCombo) {

        removeGenMonListeners();
        ArrayList<ConstantI> values = null;
        if ("TRM".equals(eqptType.getKey())) {
            
            values = getErrorRateDataForTRM(errorTypeCombo);
        } else {
            
            values = getErrorRateDataForOTM3(errorTypeCombo);
        }
        updateGenMonCombo(values, errorRateCombo);
        initGenMonListeners();
    }

    /**
     * Initializes toggle button listener
     * This class listens to toggle buttons present on the panel
     * depending upon the button which it is listening to ( actionperformed event)
     * it handles the items aptly.
     */
    protected class ToggleButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            // Toggles are matched by identity against panel indices. A toggle that is not listed
            // is ignored.
            JToggleButton button = (JToggleButton)e.getSource();
            if (button == (JToggleButton)itsConfigPanel.getObject(1)) {

                genAButtonClicked();
            } else if (button == (JToggleButton)itsConfigPanel.getObject(2)) {

                genBButtonClicked();
            } else if (button == (JToggleButton)itsConfigPanel.getObject(3)) {

                monAButtonClicked(e);
            } else if (button == (JToggleButton)itsConfigPanel.getObject(4)) {

                monBButtonClicked();
            } else if (button == (JToggleButton)itsConfigPanel.getObject(27)) {

                startButtonActionPerformed();
            } else if (button == (JToggleButton)itsConfigPanel.getObject(16)) {

                aErrorInjectButtonClicked();
            } else if (button == (JToggleButton)itsConfigPanel.getObject(17)) {

                bErrorInjectButtonClicked();
            }
        }
    }

    /**
     * Initializes button listener.
     * This class listens to all the buttons present on the panel
     * based on which button it is listening to ( actionperformed event)
     * it handles the items aptly.
     */
    protected class ButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            JButton button = (JButton)e.getSource();
            if (button == (JButton)itsConfigPanel.getObject(28)) {

                clearresultbuttonClicked();
            } else if (button == (JButton)itsConfigPanel.getObject(29)) {

                DisableGENMONButtonClicked();
            } else if (button == (JButton)itsConfigPanel.getObject(31)) {

                handleCloseButton();
            } else if (button == (JButton)itsConfigPanel.getObject(30)) {

                itsMaincontroller.handleHelpButton();
            }
        }
    }

    /**
     * The close button, index 31, is wired, but this handler has no body.
     */
    private void handleCloseButton() {
    }

    // True when radio button 5 is selected on an ETH10G rate.
    private boolean isEthRadioButton() {

        // Both conditions are needed. Radio button 5 on any rate other than ETH10G does not count.
        if (((JRadioButton)itsConfigPanel
                        .getObject(5)).isSelected() && "ETH10G".equals(rate)) {

            return true;
        }
        return false;
    }

    /**
     * Reacts to GEN A pattern action performed
     */
    private void genAPatternActionPerformed(ActionEvent evt) {

        JComboBox genAPattern = (JComboBox)evt.getSource();
        ITSProperties itsProperties = model.getRetrivedData();
        JComboBox genACombo = ((JComboBox)itsConfigPanel.getObject(8));
        JComboBox combo = ((JComboBox)itsConfigPanel.getObject(18));
        // For the ETH10G case the monitor that follows generator A is combo 19 rather than combo
        // 18.
        if (isEthRadioButton()) {

            combo = ((JComboBox)itsConfigPanel.getObject(19));
        }
        // With radio button 6, or the ETH10G case, the monitor combo mirrors the new generator A
        // pattern. Its listener is removed around setSelectedItem, so the programmatic change does
        // not start a second monitor update. If the monitor cannot hold the same pattern,
        // patternMap supplies the linked one. A pattern missing from the map selects null.
        if ( ( (JRadioButton)itsConfigPanel.getObject(6) ).isSelected() || isEthRadioButton() ) {

            if ( itsProperties != null &&
                 !itsProperties.getValue(GENATSTSIG).equals( genACombo.getSelectedItem() ) ) {

                combo.removeActionListener(comboBoxListener);
                if (matchPattern(genACombo, combo)) {

                    combo.setSelectedItem(genAPattern.getSelectedItem());
                } else {

                    combo.setSelectedItem(patternMap.get(genAPattern.getSelectedItem()));
                }
                combo.addActionListener(comboBoxListener);
            }
            if ("OTM3".equals(rate) || "TRM".equals(eqptType.getKey())) {

                getErrorTypeDataAndUpdateGenMonErrorType(18,
                                                         20);

            }

        }

        // With no retrieved data, or with a selection equal to what is already stored, nothing is
        // sent and the busy state is not set.
        if (itsProperties == null ||
            itsProperties.getValue(GENATSTSIG).equals(genACombo.getSelectedItem())) {

            return;
        }

        itsMaincontroller.setBusy(true);
        // Only the attributes that differ from the retrieved values go into the request. Generator
        // A is always included. A monitor is included only when the mode links it to generator A
        // and its selection differs.
        Map<String, ConstantI> data = new HashMap<String, ConstantI>();
        data.put(GENATSTSIG, (ConstantI)genACombo.getSelectedItem());
        if ( ((JRadioButton)itsConfigPanel.getObject(6)).isSelected() &&
             itsProperties != null &&
             !(itsProperties.getValue(MONATSTSIG)).equals(combo.getSelectedItem()) ) {

            data.put(MONATSTSIG, (ConstantI)combo.getSelectedItem());
        }
        if (isEthRadioButton()) {

            if (itsProperties != null &&
                !(itsProperties.getValue(MONBTSTSIG)).equals(combo.getSelectedItem())) {

                data.put(MONBTSTSIG, (ConstantI)combo.getSelectedItem());
            }
        }

        // The busy flag was set before this call. Clearing it is left to the multi-operation
        // handler.
        handleMultiOperationBasedOnUserOperation(data, UserOperation.genAselected);
    }

}

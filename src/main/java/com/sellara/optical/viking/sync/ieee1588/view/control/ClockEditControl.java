/*
 * Edits one clock's settings in a JavaFX form shown inside a Swing JDialog. Callers must call
 * setConnector and setDialog before initialize, because initialize reads the timing group's
 * profile through the connector and registers help on the dialog. initialize builds the
 * profile-dependent form, loads the original values and attaches listeners. From then on, OK is
 * enabled only while changePresent finds a difference. OK copies every field into a new
 * ClockViewInfo and passes it with the original to connector.modifyClock. Any returned errors are
 * shown in a separate error dialog, and the edit dialog is disposed in every case.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.RangeNumberTextField;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.view.model.ClockViewInfo;
import com.sellara.optical.viking.sync.view.control.SyncErrorDialogControl;
import com.sellara.optical.viking.sync.view.control.SyncUIControl;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.InvalidationListener;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;

/**
 * Controller class for Clock Edit Dialog.
 *
 */
public class ClockEditControl extends SyncUIControl {
    /**
     * FXML view returned by getViewURL; its grid must have the rows and row constraints that
     * addTextFields and hideIEEEV2Fields index into.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/ieee1588/view/definition/ClockEditView.fxml";
    
    @FXML private Button cancelButton;
    
    @FXML private Button helpButton;
    
    @FXML private Button okButton;
    
    @FXML private ComboBox<String> domainComboBox;
    
    @FXML private TextField priority1TextField;
    
    @FXML private Label domainLabel;
    
    @FXML private Label localPriorityLabel;
    
    @FXML private Label priority1Label;
    
    @FXML private Label priority2Label;

    @FXML private Label holdoverTimeLabel;

    @FXML private Label maxStepsRemovedLabel;

    @FXML private Label announceReceiptTimeoutLabel;
    
    @FXML private GridPane gridPane;

    /**
     * Timing group whose profile, read through the connector, decides which fields are shown and
     * which domain list is offered.
     */
    private String selectedTimingGroupAid;

    /**
     * Numeric fields are built in code rather than in FXML, each created once by its lazy getter,
     * so enableDisableComponents and addTextFields work on the same instance whichever asks first.
     */
    private RangeNumberTextField priority2TextField;

    private RangeNumberTextField localPriorityTextField;

    private RangeNumberTextField announceReceiptTimeoutTextField;

    private RangeNumberTextField holdoverTimeTextField;

    private RangeNumberTextField maxStepsRemovedTextField;

    private IEEEConnector connector;

    private String clockAid;

    /**
     * Clock values as loaded when the dialog opened; changePresent compares the form against them
     * and modifyClock receives them alongside the edited copy.
     */
    private ClockViewInfo clockViewInfo;

    private JDialog dialog;

    /**
     * False while initialize runs, so combo actions fired by clearing, filling and selecting the
     * domain list do not evaluate changePresent midway; initView makes the final OK-button check
     * itself.
     */
    private volatile boolean processListeners;

    /**
     * This is invoked on activation of the Domain Combo. The OK button will
     * be enabled or disabled based on whether a change is present.
     * @param event
     */
    @FXML void handleDomainComboAction(ActionEvent event) {
        if (processListeners) {
            enableDisableOkButton();
        }
    }

    /**
     * Invoked when action happens on OK button. The connector will be called to
     * save the values.
     * @param event
     */
    @FXML void handleOkButtonAction(ActionEvent event) {
        // Both buttons are disabled first so the form cannot be submitted or cancelled again while
        // modifyClock runs; the dialog is disposed at the end whatever the outcome.
        okButton.setDisable(true);
        cancelButton.setDisable(true);
        List<ErrorInfo> errorList = new ArrayList<>();
        String domain = domainComboBox.getSelectionModel().getSelectedItem();
        String priority1 = priority1TextField.getText();
        String priority2 = priority2TextField.getText();
        String localPriority = localPriorityTextField.getText();
        String holdoverTime = holdoverTimeTextField.getText();
        String maxStepsRemoved = maxStepsRemovedTextField.getText();
        String annTo = announceReceiptTimeoutTextField.getText();

        // Every field is copied, changed or not, under the aid captured at initialize, so the
        // connector gets a complete new value set to compare with the original.
        ClockViewInfo newInfo = new ClockViewInfo();
        newInfo.setAid(this.clockAid);
        newInfo.setDomain(domain);
        newInfo.setPriority1(priority1);
        newInfo.setPriority2(priority2);
        newInfo.setLocalPriority(localPriority);
        newInfo.setHoldoverTime(holdoverTime);
        newInfo.setMaxStepsRemoved(maxStepsRemoved);
        newInfo.setAnnTo(annTo);
        // A null or empty response means no errors; any returned entries are collected and shown
        // in a separate error dialog.
        List<ErrorInfo> response = connector.modifyClock(clockViewInfo, newInfo);
        if (null != response && !response.isEmpty()) {
            errorList.addAll(response);
        }
        if (!errorList.isEmpty()) {
            try {
                SyncErrorDialogControl control = new SyncErrorDialogControl();
                Scene scene = new Scene(control);
                JFXPanel fxPanel = new JFXPanel();
                fxPanel.setScene(scene);
                // If the bundle lacks the title key the plain "Error" text is used; a dash and the
                // clock aid are then appended to whichever title was chosen.
                String titleString = IEEEConstants.bundle.containsKey("sync.error.dialog.title")
                        ? IEEEConstants.bundle.getString("sync.error.dialog.title") : "Error";
                titleString = titleString + " - " + clockViewInfo.getAid();
                // This local dialog shadows the field: the field still refers to the edit dialog,
                // which disposeDialog closes below while this 500 by 350 error dialog stays open.
                JDialog dialog = SyncUtils.wrapInJDialog(fxPanel, titleString, 500, 350);
                WidgetUtilities.center(Context.getFrame(), dialog);
                control.setDialog(dialog);
                control.initialize(errorList);
                // The handler runs on the JavaFX thread, so showing the Swing dialog is queued to
                // the Swing event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        dialog.setVisible(true);
                    }
                });
            } catch (IOException ex) {
                // A failure to build the error dialog is only logged at debug level; the edit
                // dialog is still disposed and the errors are not displayed.
                Log.debug("Error while displaying the Sync Error Dialog", ex);
            }
        }
        disposeDialog();
    }

    /**
     * Invoked on clicking the Cancel Button
     * @param event
     */
    @FXML void handleCancelButtonAction(ActionEvent event) {
        disposeDialog();
    }

    /**
     * Handle the action event on the Help button from the dialog.
     * @param event
     */
    @FXML
    void handleHelpButtonAction(ActionEvent event) {
        // Same help topic that initializeHelp registers, shown relative to the edit dialog.
        HelpSystem.showHelpFor("sm.ome.r130.synchronization.ieee.edit.clock.dialog", dialog);
    }

    public ClockEditControl() throws IOException {
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.sync.view.control.SyncUIControl#getResources()
     */
    @Override
    protected ResourceBundle getResources() {
        return IEEEConstants.bundle;
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.sync.view.control.SyncUIControl#getViewURL()
     */
    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    /**
     * Set the reference to the dialog to which this controller is injected.
     * @param dialog
     */
    public void setDialog(JDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Initialize the view using the passed in clockViewModel and the timingGroupAid.
     * @param clockViewInfo
     * @param selectedTimingGroupAid
     */
    public void initialize(ClockViewInfo clockViewInfo, String selectedTimingGroupAid) {
        // Listener processing stays off until the view is filled.
        this.processListeners = false;
        this.clockViewInfo = clockViewInfo;
        this.clockAid = clockViewInfo.getAid();
        this.selectedTimingGroupAid = selectedTimingGroupAid;
        initView();
        initializeHelp();
        this.processListeners = true;
    }

    /**
     * Initialize the View
     */
    private void initView() {
        // Order matters: enableDisableComponents creates the numeric fields through their getters,
        // initViewForProfile places them and fills the domain list, and initClockEditView loads
        // values before listeners exist. The last call sets OK from the loaded state.
        cancelButton.setDisable(false);
        okButton.setDisable(true);
        enableDisableComponents();
        initViewForProfile();
        // For G8275_1, initViewForProfile first puts "128" into priority1; this step then replaces
        // it with the clock's own priority1.
        initClockEditView();
        // Listeners are attached only after the values are loaded, so loading itself triggers no
        // OK-button checks.
        initListeners();
        enableDisableOkButton();
    }

    /**
     * @return RangeNumberTextField for the Priority2 Value.
     */
    private RangeNumberTextField getPriority2TextField() {
        if (null == this.priority2TextField) {
            this.priority2TextField = new RangeNumberTextField(new EquipmentFacilityModel.RangedNumericParameter("0", "255", "0", false));
        }
        return this.priority2TextField;
    }

    /**
     * @return RangeNumberTextField for the Local Priority Value.
     */
    private RangeNumberTextField getLocalPriorityTextField() {
        if (null == this.localPriorityTextField) {
            this.localPriorityTextField = new RangeNumberTextField(new EquipmentFacilityModel.RangedNumericParameter("1", "255", "0", false));
        }
        return this.localPriorityTextField;
    }

    /**
     * @return RangedNumericTextField for the Announce Receipt Timeout Value.
     */
    private RangeNumberTextField getAnnToTextField() {
        if (null == this.announceReceiptTimeoutTextField) {
            this.announceReceiptTimeoutTextField = new RangeNumberTextField(new EquipmentFacilityModel.RangedNumericParameter("3", "255", "0", false));
        }
        return this.announceReceiptTimeoutTextField;
    }

    /**
     * @return RangeNumberTextField for the Hold OverTime Value.
     */
    private RangeNumberTextField getHoldOverTimeTextField() {
        if (null == this.holdoverTimeTextField) {
            this.holdoverTimeTextField = new RangeNumberTextField(new EquipmentFacilityModel.RangedNumericParameter("0", "1000000", "0", false));
        }
        return this.holdoverTimeTextField;
    }

    /**
     * @return RangeNumberTextField for the Max Steps Removed Parameter.
     */
    private RangeNumberTextField getMaxStepsRemovedTextField() {
        if (null == this.maxStepsRemovedTextField) {
            this.maxStepsRemovedTextField = new RangeNumberTextField(new EquipmentFacilityModel.RangedNumericParameter("1", "255", "0", false));
        }
        return this.maxStepsRemovedTextField;
    }

    /**
     * Add the tooltips for the text fields
     */
    private void addTooltips() {
        // Called only for the G8275_1 profile; a missing bundle key makes getString throw
        // MissingResourceException.
        this.priority2TextField.setTooltip(new Tooltip(IEEEConstants.bundle.getString("sync.clock.dialog.priority.prefixRange")));
        this.holdoverTimeTextField.setTooltip(new Tooltip(IEEEConstants.bundle.getString("sync.clock.dialog.holdover.time.prefixRange")));
        this.maxStepsRemovedTextField.setTooltip(new Tooltip(IEEEConstants.bundle.getString("sync.clock.dialog.max.steps.removed.prefixRange")));
        this.localPriorityTextField.setTooltip(new Tooltip(IEEEConstants.bundle.getString("sync.clock.dialog.local.priority.prefixRange")));
    }

    /**
     * Add the invalidation listeners to the text fields.
     */
    private void initListeners() {
        // Unlike the combo handler these text listeners are not gated by processListeners; every
        // edit re-runs changePresent.
        this.localPriorityTextField.textProperty().addListener((InvalidationListener) e-> enableDisableOkButton());
        this.holdoverTimeTextField.textProperty().addListener((InvalidationListener) e-> enableDisableOkButton());
        this.maxStepsRemovedTextField.textProperty().addListener((InvalidationListener) e-> enableDisableOkButton());
        this.priority1TextField.textProperty().addListener((InvalidationListener) e-> enableDisableOkButton());
        this.priority2TextField.textProperty().addListener((InvalidationListener) e-> enableDisableOkButton());
        this.announceReceiptTimeoutTextField.textProperty().addListener((InvalidationListener) e-> enableDisableOkButton());
    }

    /**
     * Show the view based on the Clock Profile.
     */
    private void initViewForProfile() {
        // The numeric fields are added to the grid for every profile, including G8265_1, where
        // enableDisableComponents has already hidden them.
        addTextFields();
        domainComboBox.getItems().clear();
        // Switching on a null profile throws NullPointerException; a profile not listed here
        // leaves the domain list empty and the fields without tooltips.
        String profile = connector.getTimingMode(this.selectedTimingGroupAid).getProfile();
        switch (profile) {
            case "G8265_1" : {
                domainComboBox.getItems().addAll(IEEEConstants.CLOCK_DOMAIN_VALUES);
                break;
            }
            case "G8275_1" : {
                addTooltips();
                domainComboBox.getItems().addAll(IEEEConstants.IEEE_V2_CLOCK_DOMAIN_VALUES);
                priority1TextField.setText("128");
                break;
            }
            default :
                break;
        }
    }

    /**
     * Add Text fields to the view.
     */
    private void addTextFields() {
         // The five numeric fields go into column 1, rows 2 to 6 in turn, each with a 10-pixel
         // margin on every side.
         gridPane.add(getPriority2TextField(), 1, 2);
         GridPane.setMargin(priority2TextField, new Insets(10));
         gridPane.add(getLocalPriorityTextField(), 1, 3);
         GridPane.setMargin(localPriorityTextField, new Insets(10));
         gridPane.add(getAnnToTextField(), 1, 4);
         GridPane.setMargin(announceReceiptTimeoutTextField, new Insets(10));
         gridPane.add(getHoldOverTimeTextField(), 1, 5);
         GridPane.setMargin(holdoverTimeTextField, new Insets(10));
         gridPane.add(getMaxStepsRemovedTextField(), 1, 6);
         GridPane.setMargin(maxStepsRemovedTextField, new Insets(10));
    }

    /**
     * Initialize the the values in the UI Text fields.
     */
    private void initClockEditView() {
        // Loading the original values means a freshly opened dialog shows no change, so OK starts
        // disabled.
        domainComboBox.getSelectionModel().select(clockViewInfo.getDomain());
        holdoverTimeTextField.setText(clockViewInfo.getHoldoverTime());
        localPriorityTextField.setText(clockViewInfo.getLocalPriority());
        priority1TextField.setText(clockViewInfo.getPriority1());
        priority2TextField.setText(clockViewInfo.getPriority2());
        maxStepsRemovedTextField.setText(clockViewInfo.getMaxStepsRemoved());
        announceReceiptTimeoutTextField.setText(clockViewInfo.getAnnTo());
    }

    /**
     * Based on the selected profile, enable or disable the actual UI components.
     */
    private void enableDisableComponents() {
        // For G8265_1 every field except the domain is hidden. For G8275_1 priority1 stays visible
        // but disabled, so editing cannot change it.
        String profile = connector.getTimingMode(this.selectedTimingGroupAid).getProfile();
        switch (profile) {
            case "G8265_1" : {
                priority1TextField.setVisible(false);
                priority1Label.setVisible(false);
                getPriority2TextField().setVisible(false);
                priority2Label.setVisible(false);
                getLocalPriorityTextField().setVisible(false);
                localPriorityLabel.setVisible(false);
                getHoldOverTimeTextField().setVisible(false);
                holdoverTimeLabel.setVisible(false);
                getMaxStepsRemovedTextField().setVisible(false);
                maxStepsRemovedLabel.setVisible(false);
                announceReceiptTimeoutLabel.setVisible(false);
                getAnnToTextField().setVisible(false);
                // setVisible alone keeps the hidden controls' layout space, so their rows are
                // collapsed as well.
                hideIEEEV2Fields();
                break;
            }
            case "G8275_1" : {
                priority1TextField.setDisable(true);
                break;
            }
            default :
                break;
        }
    }

    /**
     * Collapses grid rows 1 to 6, which include the five rows filled by addTextFields, by forcing
     * their min and max height to zero; the grid needs at least seven row constraints or get
     * throws IndexOutOfBoundsException.
     */
    private void hideIEEEV2Fields() {
        gridPane.getRowConstraints().get(1).setMinHeight(0);
        gridPane.getRowConstraints().get(1).setMaxHeight(0);
        gridPane.getRowConstraints().get(2).setMinHeight(0);
        gridPane.getRowConstraints().get(2).setMaxHeight(0);
        gridPane.getRowConstraints().get(3).setMinHeight(0);
        gridPane.getRowConstraints().get(3).setMaxHeight(0);
        gridPane.getRowConstraints().get(4).setMinHeight(0);
        gridPane.getRowConstraints().get(4).setMaxHeight(0);
        gridPane.getRowConstraints().get(5).setMinHeight(0);
        gridPane.getRowConstraints().get(5).setMaxHeight(0);
        gridPane.getRowConstraints().get(6).setMinHeight(0);
        gridPane.getRowConstraints().get(6).setMaxHeight(0);
    }
    /**
     * Enable the OK button only if there has been a change that warrants the saving of
     * the Clock Parameters.
     *
     */
    private void enableDisableOkButton() {
        if (changePresent()) {
            okButton.setDisable(false);
        } else {
            okButton.setDisable(true);
        }
    }

    /**
     * Set the connector used to read and modify the clock.
     * @param connector
     */
    public void setConnector(IEEEConnector connector) {
        this.connector = connector;
    }

    /**
     * To initialize the help for the view.
     */
    private void initializeHelp() {
        HelpSystem.setHelpIDForAll(this.dialog, "sm.ome.r130.synchronization.ieee.edit.clock.dialog");
    }

    /**
     * @return 'true' if any of the edited values differs from the original clock values
     * and the OK Button should be enabled.
     */
    private boolean changePresent() {

        // Returns false only when the domain matches and each other original value is either blank
        // or equal to its field's text, so a blank original never counts as changed. The original
        // domain must be non-null or equals throws. Example: domain equal and priority2 original
        // "0" but field "1" gives true; priority2 original "" and field "5" with all else equal
        // gives false.
        if (clockViewInfo.getDomain().equals(domainComboBox.getSelectionModel().getSelectedItem())
                && (!StringUtils.isNotBlank(clockViewInfo.getPriority1())|| clockViewInfo.getPriority1().equals(priority1TextField.getText()))
                && (!StringUtils.isNotBlank(clockViewInfo.getPriority2())|| clockViewInfo.getPriority2().equals(priority2TextField.getText()))
                && (!StringUtils.isNotBlank(clockViewInfo.getLocalPriority())|| clockViewInfo.getLocalPriority().equals(localPriorityTextField.getText()))
                && (!StringUtils.isNotBlank(clockViewInfo.getHoldoverTime())|| clockViewInfo.getHoldoverTime().equals(holdoverTimeTextField.getText()))
                && (!StringUtils.isNotBlank(clockViewInfo.getMaxStepsRemoved())|| clockViewInfo.getMaxStepsRemoved().equals(maxStepsRemovedTextField.getText()))
                && (!StringUtils.isNotBlank(clockViewInfo.getAnnTo())|| clockViewInfo.getAnnTo().equals(announceReceiptTimeoutTextField.getText())))
            return false;
        else
            return true;
    }

    /**
     * Called after both OK and Cancel; setDialog must have been called, otherwise dispose throws
     * NullPointerException on the Swing thread.
     */
    private void disposeDialog() {
        // Dispose the Swing dialog on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.dispose();
            }
        });
    }
}

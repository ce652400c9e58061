/*
 * Shows one clock's values read-only and opens the clock editor. setDataSource binds each text
 * field one-way to a ClockViewInfo property, so the panel follows the model. initView hides the
 * fields that do not apply to the G8265_1 profile, which it reads through the connector for the
 * timing group set by setSelectedTimingGroup; both must be set first. The edit button builds a
 * ClockEditControl on the JavaFX thread. It wraps the editor in a Swing JDialog sized by profile
 * and hands over the connector, the dialog and fresh clock values before showing it on the Swing
 * thread.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.view.model.ClockViewInfo;
import com.sellara.optical.viking.sync.view.control.SyncUIControl;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Controller class for Clock Group titled window.
 *
 */
public class ClockWindowControl extends SyncUIControl {
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/ieee1588/view/definition/ClockView.fxml";

    @FXML private TextField priority1TextField;

    @FXML private TextField priority2TextField;

    @FXML private TextField parentClockTextField;

    @FXML private TextField clockIdTextField;

    @FXML private TextField freqTracableTextField;

    @FXML private TextField domainIDTextField;

    @FXML private TextField holdoverTimeTextField;

    @FXML private TextField maxStepsRemovedTextField;

    @FXML private TextField ebestClkIdTextField;

    @FXML private TextField ebestPortNumTextField;

    @FXML private TextField localPriorityTextField;

    @FXML private TextField announceReceiptTimeoutTextField;

    @FXML private Label announceReceiptTimeoutLabel;

    @FXML private Label ebestClkIdLabel;

    @FXML private Label holdoverTimeLabel;

    @FXML private Label freqTracableLabel;

    @FXML private Label ebestPortNumLabel;

    @FXML private Label maxStepsRemovedLabel;

    @FXML private Label domainIDLabel;

    @FXML private Label priority2Label;

    @FXML private Label priority1Label;

    @FXML private Label clockIdLabel;

    @FXML private Label localPriorityLabel;

    @FXML private Label parentClockLabel;

    @FXML private Button editClockButton;

    @FXML private GridPane gridPane;

    /**
     * Stays null until setSelectedTimingGroup is called; initView does nothing while it is null.
     */
    private String selectedTimingGroupAid;

    protected IEEEConnector connector;

    /**
     * Invoked when a Edit Clock Button is clicked.
     * @param event
     */
    @FXML
    void editButtonHandler(ActionEvent event) {
        handleClockEdit();
    }

    /**
     * Render the Clock Edit Dialog.
     */
    private void handleClockEdit() {
        // Building the editor scene is queued to the JavaFX application thread, whichever thread
        // the button event came from.
        Platform.runLater(new Runnable() {

            /* (non-Javadoc)
             * @see java.lang.Runnable#run()
             */
            
            @Override
            public void run() {
                try {
                    ClockEditControl clockEditControl = new ClockEditControl();
                    Scene scene = new Scene(clockEditControl);
                    JFXPanel fxPanel = new JFXPanel();
                    fxPanel.setScene(scene);
                    // Width is fixed at 375; getEditClockDialogHeight gives 350 for G8275_1 and
                    // 150 for any other profile, matching the editor's fewer visible fields.
                    JDialog dialog = SyncUtils.wrapInJDialog(fxPanel, "Edit Clock", 375, getEditClockDialogHeight());
                    WidgetUtilities.center(Context.getFrame(), dialog);
                    // Clock values are fetched from the connector each time the dialog opens, and
                    // the editor compares its form against them.
                    ClockViewInfo clockViewInfo = connector.getClockModelViewInfo();
                    // Connector and dialog are handed over before initialize, which reads the
                    // profile through the connector and registers help on the dialog.
                    clockEditControl.setConnector(connector);
                    clockEditControl.setDialog(dialog);
                    clockEditControl.initialize(clockViewInfo, selectedTimingGroupAid);
                    // The scene is ready on the JavaFX thread; the Swing dialog is shown from the
                    // Swing event thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            dialog.setVisible(true);
                        }
                    });
                } catch (IOException e) {
                    // If the edit controller cannot be loaded the error is logged and no dialog
                    // appears.
                    Context.logError("Unable to initialize the Edit Clock Control", e);
                }
            }
        });
    }

    public ClockWindowControl() throws IOException {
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

    public void setConnector(IEEEConnector connector) {
        this.connector = connector;
    }

    /**
     * One-way binds make these fields display-only: calling setText on a bound text property
     * throws, and a later call with another model rebinds each field to the new properties.
     */
    public void setDataSource(ClockViewInfo info) {
        domainIDTextField.textProperty().bind(info.domainProperty());
        priority1TextField.textProperty().bind(info.priority1Property());
        priority2TextField.textProperty().bind(info.priority2Property());
        clockIdTextField.textProperty().bind(info.clockIdProperty());
        parentClockTextField.textProperty().bind(info.parentClockProperty());
        freqTracableTextField.textProperty().bind(info.frequencyTraceableProperty());
        localPriorityTextField.textProperty().bind(info.localPriorityProperty());
        ebestClkIdTextField.textProperty().bind(info.ebestClkIdProperty());
        ebestPortNumTextField.textProperty().bind(info.ebestPortNumProperty());
        holdoverTimeTextField.textProperty().bind(info.holdoverTimeProperty());
        maxStepsRemovedTextField.textProperty().bind(info.maxStepsRemovedProperty());
        announceReceiptTimeoutTextField.textProperty().bind(info.annToProperty());

    }

    /**
     * Enable or disable the Clock Edit Button.
     * @param enableEditButton
     */
    public void setEditButtonState(boolean enableEditButton) {
        // The flag is inverted because the button API takes a disable flag: true enables the
        // button.
        this.editClockButton.setDisable(!enableEditButton);
    }

    public void setSelectedTimingGroup(String selectedTimingGroupAid) {
        this.selectedTimingGroupAid = selectedTimingGroupAid;

    }

    /**
     * Initialize the view.
     */
    public void initView() {
        // The profile switch runs only once a timing group is set; a null profile from the
        // connector would make the switch throw NullPointerException.
        if (null != this.selectedTimingGroupAid) {
            String profile = connector.getTimingMode(this.selectedTimingGroupAid).getProfile();
            switch (profile) {
                    case "G8265_1" : {
                        localPriorityLabel.setVisible(false);
                        localPriorityTextField.setVisible(false);
                        ebestClkIdLabel.setVisible(false);
                        ebestClkIdTextField.setVisible(false);
                        ebestPortNumLabel.setVisible(false);
                        ebestPortNumTextField.setVisible(false);
                        holdoverTimeLabel.setVisible(false);
                        holdoverTimeTextField.setVisible(false);
                        maxStepsRemovedLabel.setVisible(false);
                        maxStepsRemovedTextField.setVisible(false);
                        announceReceiptTimeoutLabel.setVisible(false);
                        announceReceiptTimeoutTextField.setVisible(false);
                        // Hidden controls keep their layout space, so the grid rows holding them
                        // are collapsed too.
                        hideIEEEV2Fields();
                        break;
                    }
                    case "G8275_1" : {
                        break;
                    }
                    default :
                        break;
            }
        }
    }

    /**
     * Collapses grid rows 6 to 10 to zero height; the FXML grid needs at least eleven row
     * constraints or get throws IndexOutOfBoundsException.
     */
    private void hideIEEEV2Fields() {
        gridPane.getRowConstraints().get(6).setMinHeight(0);
        gridPane.getRowConstraints().get(6).setMaxHeight(0);
        gridPane.getRowConstraints().get(7).setMinHeight(0);
        gridPane.getRowConstraints().get(7).setMaxHeight(0);
        gridPane.getRowConstraints().get(8).setMinHeight(0);
        gridPane.getRowConstraints().get(8).setMaxHeight(0);
        gridPane.getRowConstraints().get(9).setMinHeight(0);
        gridPane.getRowConstraints().get(9).setMaxHeight(0);
        gridPane.getRowConstraints().get(10).setMinHeight(0);
        gridPane.getRowConstraints().get(10).setMaxHeight(0);
    }

    private int getEditClockDialogHeight() {
        // Example: a group with profile G8275_1 gets a 350-pixel dialog; G8265_1 or any other
        // profile gets 150.
        return connector.getTimingMode(this.selectedTimingGroupAid).getProfile().equals("G8275_1") ? 350 : 150;
    }
}

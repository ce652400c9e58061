package com.sellara.optical.viking.performance.view.control.profile.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.model.data.profile.FacilityActiveProfileData;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.profile.ActiveProfilesTabViewControl;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableSet;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.text.Text;

import org.controlsfx.control.CheckComboBox;

/**
 * Class to handle Monitor Mode
 */
public class MonitorModeDialogControl extends PerformanceAbstractDialogControl implements PerformanceConstantsI {
    /**
     * FXML resource path for Monitor Mode Dialog.
     */
    private static final String MONITOR_MODE_FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/profile/dialogs/MonitorModeDialog.fxml";
    /**
     * controller PMProfileFx field.
     */
    private PMProfileFxController controllerPMProfileFx;
    /**
     * radioGroup field.
     */
    private ToggleGroup radioGroup = new ToggleGroup();
    /**
     * labelInstance field.
     */
    @FXML
    private Label labelInstance;
    /**
     * textType field.
     */
    @FXML
    private TextField textType;
    /**
     * textNote field.
     */
    @FXML
    private Text textNote;
    /**
     * comboWildCard field.
     */
    @FXML
    private CheckComboBox<String> comboWildCardFacility;
    /**
     * radioOn field.
     */
    @FXML
    private RadioButton radioOn;
    /**
     * radioOff field.
     */
    @FXML
    private RadioButton radioOff;
    /**
     * buttonOk field.
     */
    @FXML
    private Button buttonOk;

    /**
     * Applies the selected monitor mode and closes the dialog.
     * @param event Action event.
     */
    @FXML
    void buttonOkAction(final ActionEvent event) {
           // The controller reads the radio selection and the checked facilities, so it has to run
           // before disconnect.
           controllerPMProfileFx.setMonitorMode(this);
           disconnect();
        }

        /**
         * Closes the dialog monitor mode dialog box.
         * @param event Action event
         */
    @FXML
    void buttonCancelAction(final ActionEvent event) {
        disconnect();
    }

    /**
     * Help button handler; does nothing.
     * @param event Action event
     */
    @FXML
    void buttonHelpAction(final ActionEvent event) {
        // NOP
    }

    /**
     * Creates a new dialog control.
     * @throws IOException handles if fxml not found
     */
    public MonitorModeDialogControl() throws IOException {
        // NOP
    }

    /**
     * Initialize the dialog.
     * @param controlActiveProfilesTab active profile control
     * @param controllerPMProfileFx  controller PM profile Fx
     */
    public void initialize(final ActiveProfilesTabViewControl controlActiveProfilesTab,
            final PMProfileFxController controllerPMProfileFx) {
        this.controllerPMProfileFx = controllerPMProfileFx;
        // The controller is stored first because initView uses it to read the active profiles and
        // to finish setting up the dialog.
        initView(controlActiveProfilesTab);
    }


    /**
     * Initialize the dialog.
     * @param controlActiveProfilesTab active profile control
     */
    private void initView(final ActiveProfilesTabViewControl controlActiveProfilesTab) {
        // The toggle group and the default selection must be in place before the controller
        // initializes the dialog, since getSelectedMonitorMode needs a selected toggle.
        addRadioButtonInGroup();
        comboWildCardFacility.getItems().addAll(getFacilityCombinations(controlActiveProfilesTab));
        // Every facility combination starts checked.
        comboWildCardFacility.getCheckModel().checkAll();
        controllerPMProfileFx.initializeMonitorModeDialog(this);

    }
    /**
     * Adds the button in group.
     */
    private void addRadioButtonInGroup() {
        radioOff.setToggleGroup(radioGroup);
        // The user data values "On" and "Off" are what getSelectedMonitorMode maps to "ON" and
        // "OFF".
        radioOff.setUserData("Off");
        radioOn.setToggleGroup(radioGroup);
        radioOn.setUserData("On");
        radioGroup.selectToggle(radioOn);
    }

    /**
     * @return selected monitor mode.
     */
    public String getSelectedMonitorMode() {
        // Throws if no toggle is selected; addRadioButtonInGroup selects On by default.
        final String mnMode = radioGroup.getSelectedToggle().getUserData().toString();
        if(mnMode.equals("On")) {
            return "ON";
        } else {
            return "OFF";
        }
    }

    /**
     * @return selected wildCard Facility String.
     */
    public ObservableList<String> getSelectedFacilityCombination() {
        // This is a live view of the checked items, so it changes if the checks change after it is
        // returned.
        return comboWildCardFacility.getCheckModel().getCheckedItems();
    }

    /**
     * @return the labelInstance
     */
    public Label getLabelInstance() {
        return labelInstance;
    }

    /**
     * @return the textType
     */
    public TextField getTextType() {
        return textType;
    }

    /**
     * @return the textNote
     */
    public Text getTextNote() {
        return textNote;
    }

    /**
     * @return the buttonOk
     */
    public Button getOkButton() {
        return buttonOk;
    }

    /**
     * @return the comboWildCardFacility
     */
    public CheckComboBox<String> getComboWildCardFacility() {
        return comboWildCardFacility;
    }

    @Override
    protected ResourceBundle getResources() {
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(MONITOR_MODE_FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
     // Only the controller reference is dropped here; this dialog has no model to clean.
     controllerPMProfileFx =  null;
     dispose();
    }

    /**
     * Get combination for facility.
     * @param controlActiveProfilesTab active profile
     * @return {@link ObservableList}
     */
    private ObservableList<String> getFacilityCombinations(final ActiveProfilesTabViewControl controlActiveProfilesTab) {
        // A set is used so that facilities sharing a prefix collapse into a single "-ALL" entry.
        final ObservableSet<String> facilityCombinationList = FXCollections.<String> observableSet();
        facilityCombinationList.clear();

        // Only a selection of more than 25 rows produces per-facility entries, and those only for
        // type "VT1". Any other selection yields just "Multiple Selection".
        if(controlActiveProfilesTab.getTableViewActiveProfiles().getSelectionModel().getSelectedIndices().size() > 25) {
            for (FacilityActiveProfileData facility : controllerPMProfileFx.getModelPMProfile().getActiveProfiles()) {
                if("VT1".equals(controllerPMProfileFx.getModelPMProfile().getSelectedType())) {
                    // The last two "-" segments are removed. For example, "VT1-1-2-3-4-5" gives
                    // "VT1-1-2-3", which becomes "VT1-1-2-3-ALL". A facility with fewer than two
                    // dashes throws.
                    int index = facility.getFacilty().substring(0, facility.getFacilty().lastIndexOf("-")).lastIndexOf("-");
                    String id=facility.getFacilty().substring(0,index);
                    facilityCombinationList.add(id + "-" + "ALL");
                }
            }
        } else {
            facilityCombinationList.add("Multiple Selection");
        }

        // The result is copied into a list; the order follows set iteration and is not sorted.
        return FXCollections.<String> observableArrayList(facilityCombinationList);

    }
}

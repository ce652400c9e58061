/*
 * Runs the alarm profile screen: shelf and alarm class combos above a profile table, plus two tabs
 * whose content controls this class creates and owns. A shelf choice, then an alarm class choice,
 * is reported to the controller. Selecting a profile enables set-as-default when allowed and asks
 * the controller for that profile's content. initialize wires everything and then calls the shelf
 * and class actions directly so that the first selection takes effect. disconnect releases both
 * tab controls before dropping its own model and controller.
 */
package com.sellara.optical.viking.alarms.alarmprofile.view.control;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmsProfileUtil;
import com.sellara.optical.viking.alarms.alarmprofile.controller.AlarmProfileFxController;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.AlarmProfilesMainTableEntry;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

/**
 * The main view of the alarm profiles: the shelf and alarm class, the profiles of that class, and
 * the tabs of the selected profile's content and of the profiles active on facilities.
 */
public class AlarmProfileMainViewControl extends PerformanceAbstractUIControl implements AlarmProfileConstantI {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/alarms/alarmprofile/view/fxml/AlarmProfileMainView.fxml";

    /** The lists the main view shows. */
    public static class Model {
        /**
         * These lists back the combos and the table from initialize onward, so filling them
         * changes what those controls show.
         */
        private final ObservableList<MemberShelf> shelves = FXCollections.observableArrayList();
        private final ObservableList<String> alarmClass = FXCollections.observableArrayList();
        /**
         * This list is emptied on every alarm class selection, before the controller is told about
         * the new class.
         */
        private final ObservableList<AlarmProfilesMainTableEntry> profilesTableList = FXCollections.observableArrayList();

        public ObservableList<MemberShelf> getShelves() {
            return shelves;
        }

        public ObservableList<String> getAlarmClass() {
            return alarmClass;
        }

        public ObservableList<AlarmProfilesMainTableEntry> getProfilesTableList() {
            return profilesTableList;
        }
    }

    private AlarmProfileFxController controllerAlarmProfileFx;
    private Model modelAlarmProfileMainView;
    /**
     * The two tab controls are created in initialize and disconnected in disconnect.
     */
    private AlarmProfileContentViewControl controlContentView;
    private AlarmActiveProfileViewControl controlActiveProfileView;

    @FXML
    private ComboBox<MemberShelf> comboShelf;
    @FXML
    private ComboBox<String> comboAlarmClass;
    @FXML
    private TableView<AlarmProfilesMainTableEntry> tableViewProfiles;
    @FXML
    private TableColumn<AlarmProfilesMainTableEntry, String> columnProfileName;
    @FXML
    private TableColumn<AlarmProfilesMainTableEntry, String> columnDefaultProfile;
    @FXML
    private Button buttonSetAsDefault;
    @FXML
    private Tab tabProfileContent;
    @FXML
    private Tab tabActiveProfiles;

    public AlarmProfileMainViewControl() throws IOException {
        super();
    }

    /** Builds the tabs and offers the shelves; the shelf the model has selected is selected. */
    public void initialize(AlarmProfileFxController controller) throws IOException {
        controllerAlarmProfileFx = controller;
        modelAlarmProfileMainView = new Model();
        comboShelf.setItems(modelAlarmProfileMainView.getShelves());
        comboAlarmClass.setItems(modelAlarmProfileMainView.getAlarmClass());
        tableViewProfiles.setItems(modelAlarmProfileMainView.getProfilesTableList());
        columnProfileName.setCellValueFactory(new PropertyValueFactory<AlarmProfilesMainTableEntry, String>("profileNameColumnValue"));
        columnDefaultProfile.setCellValueFactory(new PropertyValueFactory<AlarmProfilesMainTableEntry, String>("defaultProfileColumnValue"));
        // The button starts disabled. Only the selection listener enables it.
        buttonSetAsDefault.setDisable(true);
        // The view registers with the controller before the tab controls are built. The
        // active-profile control then registers itself in its own initialize.
        controller.setMainControl(this);

        controlContentView = new AlarmProfileContentViewControl();
        controlContentView.initialize(this, controller);
        tabProfileContent.setContent(controlContentView);
        controlActiveProfileView = new AlarmActiveProfileViewControl();
        controlActiveProfileView.initialize(controller);
        tabActiveProfiles.setContent(controlActiveProfileView);

        tableViewProfiles.getSelectionModel().selectedItemProperty().addListener(
                new ChangeListener<AlarmProfilesMainTableEntry>() {
                    public void changed(ObservableValue<? extends AlarmProfilesMainTableEntry> observable,
                            AlarmProfilesMainTableEntry oldProfile, AlarmProfilesMainTableEntry newProfile) {
                        // The button is enabled only when a row is selected, the shelf is
                        // editable, security allows the operation, and the row's default column is
                        // not DEFAULT_PROFILE_VALUE. The null test comes first, so the default
                        // check never runs on a missing row.
                        buttonSetAsDefault.setDisable(newProfile == null || !controllerAlarmProfileFx.isShelfEditable()
                                || !AlarmsProfileUtil.isAllowedOperation(controllerAlarmProfileFx.getSecurity())
                                || DEFAULT_PROFILE_VALUE.equals(newProfile.getDefaultProfileColumnValue()));
                        // When the selection is cleared, no content is requested.
                        if (newProfile != null) {
                            controllerAlarmProfileFx.retrieveAlarmProfileContent(controlContentView);
                        }
                    }
                });
        // If the combo's list contains the shelf already selected in the alarm profile model, that
        // shelf stays selected. Otherwise the first shelf is selected, or nothing when the list is
        // empty.
        MemberShelf selected = controller.getModelAlarmProfile().getSelectedSelf();
        if (selected != null && modelAlarmProfileMainView.getShelves().contains(selected)) {
            comboShelf.getSelectionModel().select(selected);
        } else {
            comboShelf.getSelectionModel().selectFirst();
        }
        // Not yet in a scene, the combos fire no action for a selection made here.
        comboShelfAction(null);
        comboAlarmClassAction(null);
    }

    @FXML
    void comboShelfAction(ActionEvent event) {
        // With no shelf selected, the controller is not called and the class selection is left as
        // it was.
        MemberShelf shelf = getSelectedShelfCombo();
        if (shelf != null) {
            controllerAlarmProfileFx.shelfSelected(shelf);
            // This runs after shelfSelected, so it picks from the class list as it stands once
            // that call returns.
            comboAlarmClass.getSelectionModel().selectFirst();
        }
    }

    @FXML
    void comboAlarmClassAction(ActionEvent event) {
        String alarmClass = comboAlarmClass.getSelectionModel().getSelectedItem();
        if (alarmClass != null) {
            // Clearing the table also drops its selection. The listener then disables
            // set-as-default and requests no content until a row of the new class is chosen.
            modelAlarmProfileMainView.getProfilesTableList().clear();
            controllerAlarmProfileFx.alarmClassSelected(alarmClass);
        }
    }

    @FXML
    void buttonSetAsDefaultAction(ActionEvent event) {
        controllerAlarmProfileFx.setDefaultProfile(this);
    }

    public MemberShelf getSelectedShelfCombo() {
        return comboShelf.getSelectionModel().getSelectedItem();
    }

    public void setSelectShelfCombo(MemberShelf shelf) {
        comboShelf.getSelectionModel().select(shelf);
    }

    public void setSelectAlarmClassCombo(String alarmClass) {
        comboAlarmClass.getSelectionModel().select(alarmClass);
    }

    public Model getModelAlarmProfileMainView() {
        return modelAlarmProfileMainView;
    }

    public TableView<AlarmProfilesMainTableEntry> getTableViewProfiles() {
        return tableViewProfiles;
    }

    /**
     * Returns null when no row is selected.
     */
    public AlarmProfilesMainTableEntry getSelectedProfile() {
        return tableViewProfiles.getSelectionModel().getSelectedItem();
    }

    @Override
    protected ResourceBundle getResources() {
        return null;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // The tab controls are released first because they were built with the controller this
        // method drops last. The null checks let a second call skip what is already released.
        if (controlContentView != null) {
            controlContentView.disconnect();
            controlContentView = null;
        }
        if (controlActiveProfileView != null) {
            controlActiveProfileView.disconnect();
            controlActiveProfileView = null;
        }
        if (modelAlarmProfileMainView != null) {
            modelAlarmProfileMainView.getProfilesTableList().clear();
            modelAlarmProfileMainView = null;
        }
        controllerAlarmProfileFx = null;
    }
}

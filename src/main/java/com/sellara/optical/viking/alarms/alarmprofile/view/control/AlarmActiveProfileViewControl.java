/*
 * Runs the active-profiles tab. A chain of combos (type, slot, sub-slot, port, sub-port) narrows
 * the facilities, and each selection refills the next combo from the controller. A multi-select
 * table of facility and profile rows and a refresh-time field are both bound to the nested Model.
 * Retrieval and set-as-active hand this control to the controller, which can read the selections
 * through the getters. initialize must run after FXML injection and before any combo action,
 * because the actions use the controller; disconnect undoes this.
 */
package com.sellara.optical.viking.alarms.alarmprofile.view.control;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmsProfileUtil;
import com.sellara.optical.viking.alarms.alarmprofile.controller.AlarmProfileFxController;
import com.sellara.optical.viking.alarms.alarmprofile.view.control.dialogs.AlarmProfileSetAsActiveDialogControl;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.ActiveProfilesTableRowEntry;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

/**
 * The profiles active on the facilities of a type, narrowed by slot, sub-slot, port and sub-port;
 * a profile can be made active on the selected facilities.
 */
public class AlarmActiveProfileViewControl extends PerformanceAbstractUIControl implements AlarmProfileConstantI {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/alarms/alarmprofile/view/fxml/AlarmActiveProfileView.fxml";

    /** The active profiles shown and the time they were retrieved. */
    public static class Model {
        /**
         * The table is given this same list instance, so clearing or adding entries here changes
         * the rows at once.
         */
        private final ObservableList<ActiveProfilesTableRowEntry> activeProfilesData = FXCollections.observableArrayList();
        /**
         * Starts empty. The refresh-time field's text is bound to it, so setting this property
         * updates the field.
         */
        private final SimpleStringProperty refreshTime = new SimpleStringProperty(EMPTY_STR);

        public ObservableList<ActiveProfilesTableRowEntry> getActiveProfilesData() {
            return activeProfilesData;
        }

        public SimpleStringProperty getRefreshTime() {
            return refreshTime;
        }
    }

    private AlarmProfileFxController controllerAlarmProfileFx;
    private AlarmProfileSetAsActiveDialogControl controlSetAsActiveDialog;
    private Model modelActiveProfilesTabView;

    @FXML
    private ComboBox<String> comboType;
    @FXML
    private ComboBox<String> comboSlot;
    @FXML
    private ComboBox<String> comboSubSlot;
    @FXML
    private ComboBox<String> comboPort;
    @FXML
    private ComboBox<String> comboSubPort;
    @FXML
    private Button buttonRetrieve;
    @FXML
    private TableView<ActiveProfilesTableRowEntry> tableViewActiveProfiles;
    @FXML
    private TableColumn<ActiveProfilesTableRowEntry, String> columnFacility;
    @FXML
    private TableColumn<ActiveProfilesTableRowEntry, String> columnProfileName;
    @FXML
    private MenuItem menuItemSetAsActive;
    @FXML
    private TextField textFieldRefreshTime;

    public AlarmActiveProfileViewControl() throws IOException {
        super();
    }

    public void initialize(AlarmProfileFxController controller) {
        controllerAlarmProfileFx = controller;
        modelActiveProfilesTabView = new Model();
        tableViewActiveProfiles.setItems(modelActiveProfilesTabView.getActiveProfilesData());
        // Several rows can be selected together.
        tableViewActiveProfiles.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // PropertyValueFactory finds the facilityAid and profileName properties on the row by name
        // through reflection. Renaming them on the row class leaves these cells empty without any
        // error.
        columnFacility.setCellValueFactory(new PropertyValueFactory<ActiveProfilesTableRowEntry, String>("facilityAid"));
        columnProfileName.setCellValueFactory(new PropertyValueFactory<ActiveProfilesTableRowEntry, String>("profileName"));
        textFieldRefreshTime.textProperty().bind(modelActiveProfilesTabView.getRefreshTime());
        // The menu item is enabled whenever a row is selected and disabled when the selection is
        // empty.
        menuItemSetAsActive.disableProperty().bind(
                tableViewActiveProfiles.getSelectionModel().selectedItemProperty().isNull());
        // The control registers with the controller only once the table, columns and bindings are
        // ready.
        controller.setActiveProfileControl(this);
    }

    /** Offers the facility types; ALL stands for every facility of the shelf. */
    public void setTypes(List<String> types) {
        fill(comboType, types, true);
    }

    /**
     * Replaces the combo's items, puts ALL first when withAll is set, and selects the first item.
     * The combo is disabled when values is null or empty. For example, values [1, 3] with withAll
     * gives [ALL, 1, 3], enabled, with ALL selected. Null values with withAll gives [ALL],
     * disabled. Null values without ALL gives an empty list, so nothing is selected.
     */
    private static void fill(ComboBox<String> combo, List<String> values, boolean withAll) {
        ObservableList<String> items = FXCollections.observableArrayList();
        if (withAll) {
            items.add(ALL);
        }
        if (values != null) {
            items.addAll(values);
        }
        combo.setItems(items);
        combo.setDisable(values == null || values.isEmpty());
        combo.getSelectionModel().selectFirst();
    }

    /**
     * A disabled combo reads as null even when it shows ALL. The actions treat null as no
     * narrowing at that level.
     */
    private static String selected(ComboBox<String> combo) {
        return combo.isDisabled() ? null : combo.getSelectionModel().getSelectedItem();
    }

    @FXML
    void comboTypeAction(ActionEvent event) {
        String type = getSelectedType();
        // When the type is ALL or none is selected, the slot combo holds only ALL and is disabled,
        // so getSelectedSlot returns null.
        fill(comboSlot, type == null || ALL.equals(type) ? null : controllerAlarmProfileFx.getSlots(type), true);
    }

    @FXML
    void comboSlotAction(ActionEvent event) {
        String slot = getSelectedSlot();
        // Sub-slots and ports are listed only for one specific slot. The sub-slot combo has no ALL
        // entry, so its first real sub-slot is selected.
        boolean one = slot != null && !ALL.equals(slot);
        fill(comboSubSlot, one ? controllerAlarmProfileFx.getSubSlots(getSelectedType(), slot) : null, false);
        // Ports are looked up for the sub-slot that the fill just above selected. If there are no
        // sub-slots, that combo is disabled, getSelectedSubSlot returns null, and the port combo
        // is left holding only ALL, disabled.
        fill(comboPort, one && getSelectedSubSlot() != null
                ? controllerAlarmProfileFx.getPorts(getSelectedType(), slot, getSelectedSubSlot()) : null, true);
    }

    @FXML
    void comboSubSlotAction(ActionEvent event) {
        String subSlot = getSelectedSubSlot();
        // A new sub-slot refills the ports using the current type and slot.
        fill(comboPort, subSlot == null ? null
                : controllerAlarmProfileFx.getPorts(getSelectedType(), getSelectedSlot(), subSlot), true);
    }

    @FXML
    void comboPortAction(ActionEvent event) {
        String port = getSelectedPort();
        // The sub-port combo has no ALL entry. When the port is ALL or none is selected, the
        // sub-port combo is empty and disabled.
        fill(comboSubPort, port == null || ALL.equals(port) ? null
                : controllerAlarmProfileFx.getSubPorts(getSelectedType(), getSelectedSlot(), getSelectedSubSlot(), port),
                false);
    }

    @FXML
    void buttonRetrieveAction(ActionEvent event) {
        controllerAlarmProfileFx.retrieveFaciltiesActiveProfiles(this);
    }

    @FXML
    void menuItemSetAsActiveAction(ActionEvent event) throws IOException {
        // The menu does nothing, with no message, when the shelf is not editable or the security
        // level does not allow the operation.
        if (!controllerAlarmProfileFx.isShelfEditable()
                || !AlarmsProfileUtil.isAllowedOperation(controllerAlarmProfileFx.getSecurity())) {
            return;
        }
        // A new dialog is built each time. The field keeps the latest one so that disconnect can
        // release it.
        controlSetAsActiveDialog = new AlarmProfileSetAsActiveDialogControl();
        controlSetAsActiveDialog.initialize(this, controllerAlarmProfileFx);
        controlSetAsActiveDialog.launchPMDialog(DIALOG_SET_ACTIVEPROFILE_TITLE, "sm.ome.r1210.setactiveprofile.dialog",
                DIALOG_SET_AS_ACTIVE_WIDTH, DIALOG_SET_AS_ACTIVE_HEIGHT, controllerAlarmProfileFx.getParentWindow());
    }

    public String getSelectedType() {
        return selected(comboType);
    }

    public String getSelectedSlot() {
        return selected(comboSlot);
    }

    public String getSelectedSubSlot() {
        return selected(comboSubSlot);
    }

    public String getSelectedPort() {
        return selected(comboPort);
    }

    public String getSelectedSubPort() {
        return selected(comboSubPort);
    }

    public Model getModelActiveProfilesTabView() {
        return modelActiveProfilesTabView;
    }

    public TableView<ActiveProfilesTableRowEntry> getTableViewActiveProfiles() {
        return tableViewActiveProfiles;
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
        // The null checks make a second call skip what the first one already released. Afterwards
        // getModelActiveProfilesTabView returns null.
        if (controlSetAsActiveDialog != null) {
            controlSetAsActiveDialog.disconnect();
            controlSetAsActiveDialog = null;
        }
        if (modelActiveProfilesTabView != null) {
            modelActiveProfilesTabView.getActiveProfilesData().clear();
            modelActiveProfilesTabView = null;
        }
        controllerAlarmProfileFx = null;
    }
}

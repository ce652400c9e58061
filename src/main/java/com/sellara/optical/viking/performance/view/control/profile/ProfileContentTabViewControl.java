/*
 * Shows the thresholds of the profile selected in the profiles tab, in a table that displays the
 * model's list directly. initialize must run first: it stores the profiles tab and controller,
 * creates the model, maps columns to row properties and sets up bindings and listeners. Refresh
 * needs a profile selected in the profiles tab. Editing is enabled only for a selected row, on an
 * editable shelf, for a user the security check allows. Both refresh and edit hand the work to
 * PMProfileFxController, which updates the model this table shows. disconnect unbinds and drops
 * the model and references.
 */
package com.sellara.optical.viking.performance.view.control.profile;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.model.profile.ProfileContentTabViewModel;
import com.sellara.optical.viking.performance.view.model.profile.ProfileContentTableRowEntry;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputDialog;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;

/**
 * The content tab of the PM profiles: the thresholds of the selected profile, refreshed on
 * request, each threshold value editable when the shelf is editable and the user may change it.
 */
public class ProfileContentTabViewControl extends PerformanceAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/profile/ProfileContentTabView.fxml";

    private PMProfileFxController controllerPMProfileFx;
    private PmProfileTabViewControl controlPmProfileTab;
    /**
     * Created in initialize and set to null in disconnect.
     */
    private ProfileContentTabViewModel modelProfileContentTabView;

    @FXML
    private TableView<ProfileContentTableRowEntry> tableViewProfileContent;
    @FXML
    private TableColumn<ProfileContentTableRowEntry, String> columnMonitorTypeSonet;
    @FXML
    private TableColumn<ProfileContentTableRowEntry, String> columnMonitorTypeSDH;
    @FXML
    private TableColumn<ProfileContentTableRowEntry, String> columnLocation;
    @FXML
    private TableColumn<ProfileContentTableRowEntry, String> columnDirection;
    @FXML
    private TableColumn<ProfileContentTableRowEntry, String> columnPeriod;
    @FXML
    private TableColumn<ProfileContentTableRowEntry, String> columnThresholdValue;
    @FXML
    private Button buttonEditValue;
    @FXML
    private Button buttonRefresh;
    @FXML
    private MenuItem menuItemEditValue;
    @FXML
    private TextField textFieldLastRefreshTime;

    public ProfileContentTabViewControl() throws IOException {
        super();
    }

    public void initialize(PmProfileTabViewControl controlPmProfileTab, PMProfileFxController controllerPMProfileFx) {
        this.controlPmProfileTab = controlPmProfileTab;
        this.controllerPMProfileFx = controllerPMProfileFx;
        modelProfileContentTabView = new ProfileContentTabViewModel();
        XFXUtil.setSellaraBackground(this);
        // Each PropertyValueFactory looks up the named property or getter on
        // ProfileContentTableRowEntry, so renaming one there leaves the column empty without any
        // error.
        columnMonitorTypeSonet.setCellValueFactory(new PropertyValueFactory<>("monitorTypeSonet"));
        columnMonitorTypeSDH.setCellValueFactory(new PropertyValueFactory<>("monitorTypeSDH"));
        columnLocation.setCellValueFactory(new PropertyValueFactory<>("location"));
        columnDirection.setCellValueFactory(new PropertyValueFactory<>("direction"));
        columnPeriod.setCellValueFactory(new PropertyValueFactory<>("period"));
        columnThresholdValue.setCellValueFactory(new PropertyValueFactory<>("thresholdValue"));
        // The table shows the model's own list, so the controller's changes to it appear without
        // any further call.
        tableViewProfileContent.setItems(modelProfileContentTabView.getProfileContentTableData());
        // Bound, so the field follows the model's refresh time and cannot be set directly until
        // disconnect unbinds it.
        textFieldLastRefreshTime.textProperty().bind(modelProfileContentTabView.getRefreshTime());
        buttonRefresh.setTooltip(new Tooltip(
                PerformanceUtil.getValueFromResource("performance.pmprofile.tooltip.profile.content.refresh.button")));
        // Editability is worked out only when the selection changes, with the shelf and security
        // state read at that moment.
        tableViewProfileContent.getSelectionModel().selectedItemProperty().addListener((observable, oldRow, newRow) ->
                setEditValueDisable(newRow == null || !controllerPMProfileFx.isShelfEditable()
                        || !PerformanceUtil.isAllowedOperation(controllerPMProfileFx.getSecurity())));
        // Refresh stays disabled while no profile is selected in the profiles tab.
        buttonRefresh.disableProperty().bind(controlPmProfileTab.getTableViewProfiles().getSelectionModel()
                .selectedItemProperty().isNull());
    }

    @FXML
    void buttonRefreshAction(ActionEvent event) {
        // Passes this control so the controller can fill its model.
        controllerPMProfileFx.retrievePMProfileContent(this);
    }

    @FXML
    void buttonEditValueAction(ActionEvent event) {
        ProfileContentTableRowEntry row = tableViewProfileContent.getSelectionModel().getSelectedItem();
        // Does nothing when no row is selected.
        if (row == null) {
            return;
        }
        // The dialog opens with the current value filled in.
        TextInputDialog dialog = new TextInputDialog(row.getThresholdValue());
        dialog.setTitle(PerformanceUtil.getValueFromResource("performance.pmprofile.dialog.edit.value.title"));
        dialog.setHeaderText(controlPmProfileTab.getSelectedProfile().getProfileNameColumnValue() + ": "
                + row.getMonitorTypeSonet() + " " + row.getLocation() + " " + row.getDirection() + " " + row.getPeriod());
        // Blank input and input equal to the current value are dropped; otherwise the row's
        // position in the items, for example 2 with input "12", goes to the controller with the
        // trimmed text.
        dialog.showAndWait().filter(value -> !value.trim().isEmpty() && !value.equals(row.getThresholdValue()))
                .ifPresent(value -> controllerPMProfileFx.editThresholdValue(this,
                        tableViewProfileContent.getItems().indexOf(row), value.trim()));
    }

    /** Disables or enables editing of the selected threshold. */
    public void setEditValueDisable(boolean disable) {
        // The button and the menu item are always switched together, so both ways of editing
        // agree.
        buttonEditValue.setDisable(disable);
        menuItemEditValue.setDisable(disable);
    }

    public TableView<ProfileContentTableRowEntry> getTableViewProfileContent() {
        return tableViewProfileContent;
    }

    public TableColumn<ProfileContentTableRowEntry, String> getColumnMonitorTypeSonet() {
        return columnMonitorTypeSonet;
    }

    public TableColumn<ProfileContentTableRowEntry, String> getColumnMonitorTypeSDH() {
        return columnMonitorTypeSDH;
    }

    public ProfileContentTabViewModel getModelProfileContentTabView() {
        return modelProfileContentTabView;
    }

    @Override
    protected ResourceBundle getResources() {
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // Bindings are removed before the model is dropped.
        textFieldLastRefreshTime.textProperty().unbind();
        buttonRefresh.disableProperty().unbind();
        if (modelProfileContentTabView != null) {
            modelProfileContentTabView.clean();
            modelProfileContentTabView = null;
        }
        controlPmProfileTab = null;
        controllerPMProfileFx = null;
    }
}

/*
 * Builds the main synchronization view from its FXML and fills it through an FxConnector. After
 * initialize, the chosen shelf filters the connector's timing group list, and selecting a group
 * fetches that group's timing generation and quality levels from the connector into the two lower
 * tables. Outside callers keep the view current through the live shelf list, sortShelfList and
 * updateRefreshTime. Every handler uses the connector, so initialize must run before any button is
 * pressed.
 */
package com.sellara.optical.viking.sync.view.control;

import com.sellara.optical.viking.sync.SyncConstants;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.view.model.QualityLevelInfo;
import com.sellara.optical.viking.sync.view.model.TimingGroupInfo;
import com.sellara.optical.viking.sync.view.model.TimingReferenceInfo;
import com.sellara.optical.viking.sync.view.model.TimingReferenceInfo.TimingReferenceEntry;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.utilities.logs.Log;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.swing.JDialog;

/**
 * The main synchronization view: the timing groups of the selected shelf and, for the selected
 * timing group, its timing generation and the quality levels of its member facilities.
 */
public class MainWindowControl extends SyncUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/view/definition/MainWindowView.fxml";

    @FXML
    private ComboBox<MemberShelf> shelfComboBox;

    @FXML
    private Label refreshTimeLabel;

    @FXML
    private TableView<TimingGroupInfo> timingGroupTable;

    @FXML
    private TableColumn<TimingGroupInfo, String> equipmentColumn;

    @FXML
    private TableColumn<TimingGroupInfo, String> timingGroupColumn;

    @FXML
    private Label timingModeLabel;

    @FXML
    private Button editTimingButton;

    @FXML
    private TableView<TimingReferenceEntry> referenceTable;

    @FXML
    private TableColumn<TimingReferenceEntry, String> sourceColumn;

    @FXML
    private TableColumn<TimingReferenceEntry, String> sourceStateColumn;

    @FXML
    private TableColumn<TimingReferenceEntry, String> incomingSSMColumn;

    @FXML
    private TableColumn<TimingReferenceEntry, String> incomingSSMCurrColumn;

    @FXML
    private TableColumn<TimingReferenceEntry, String> incomingSSMProvColumn;

    @FXML
    private TableView<QualityLevelInfo> qualityLevelTable;

    @FXML
    private TableColumn<QualityLevelInfo, String> facilityColumn;

    @FXML
    private TableColumn<QualityLevelInfo, String> incomingLevelColumn;

    @FXML
    private TableColumn<QualityLevelInfo, String> outgoingLevelColumn;

    @FXML
    private TableColumn<QualityLevelInfo, String> dusOverrideColumn;

    @FXML
    private TableColumn<QualityLevelInfo, String> ssmColumn;

    private final ObservableList<MemberShelf> shelfList = FXCollections.observableArrayList();

    private FxConnector connector;

    private JFXPanel parentPanel;

    /**
     * Timing generation of the selected group, or null. The edit button is disabled exactly when
     * this is null, which lets handleEditTimingButton use it without a check.
     */
    private TimingReferenceInfo reference;

    public MainWindowControl() throws IOException {
        super();
        // PropertyValueFactory finds the getter by name at run time, so renaming getEquipmentAid
        // or a similar getter blanks the column instead of breaking the build.
        equipmentColumn.setCellValueFactory(new PropertyValueFactory<TimingGroupInfo, String>("equipmentAid"));
        timingGroupColumn.setCellValueFactory(new PropertyValueFactory<TimingGroupInfo, String>("timingGroupName"));
        sourceColumn.setCellValueFactory(new PropertyValueFactory<TimingReferenceEntry, String>("sourceAid"));
        sourceStateColumn.setCellValueFactory(new PropertyValueFactory<TimingReferenceEntry, String>("sourceState"));
        incomingSSMColumn.setCellValueFactory(new PropertyValueFactory<TimingReferenceEntry, String>("incomingSSM"));
        incomingSSMCurrColumn.setCellValueFactory(new PropertyValueFactory<TimingReferenceEntry, String>("incomingSSMCurr"));
        incomingSSMProvColumn.setCellValueFactory(new PropertyValueFactory<TimingReferenceEntry, String>("incomingSSMProv"));
        facilityColumn.setCellValueFactory(new PropertyValueFactory<QualityLevelInfo, String>("sourceAid"));
        incomingLevelColumn.setCellValueFactory(new PropertyValueFactory<QualityLevelInfo, String>("incomingLevel"));
        outgoingLevelColumn.setCellValueFactory(new PropertyValueFactory<QualityLevelInfo, String>("outgoingLevel"));
        dusOverrideColumn.setCellValueFactory(new PropertyValueFactory<QualityLevelInfo, String>("dusOverride"));
        ssmColumn.setCellValueFactory(new PropertyValueFactory<QualityLevelInfo, String>("syncStatusMessage"));
    }

    @Override
    protected ResourceBundle getResources() {
        return SyncConstants.bundle;
    }

    @Override
    protected URL getViewURL() {
        return MainWindowControl.class.getResource(FXML_RESOURCE_PATH);
    }

    public void setParentPanel(JFXPanel parentPanel) {
        this.parentPanel = parentPanel;
    }

    /**
     * Shows the data of the connector, which keeps this view up to date from then on.
     */
    public void initialize(FxConnector connector) {
        this.connector = connector;
        connector.setControl(this);
        shelfComboBox.setItems(shelfList);
        // The filter wraps the connector's live list but rejects every group at first, so the
        // group table stays empty until a shelf is chosen.
        final FilteredList<TimingGroupInfo> groups = new FilteredList<TimingGroupInfo>(
                connector.getViewModelTimingGroupInfoList(), info -> false);
        // A group shows only when its equipment's shelf id equals the chosen shelf number, e.g.
        // shelf 2 keeps the groups whose equipment has shelf id 2. Clearing the shelf hides all
        // groups again.
        shelfComboBox.valueProperty().addListener((o, oldShelf, shelf) -> groups.setPredicate(
                info -> (shelf != null) && (info.getEquipmentId().getShelfId() == shelf.getShelfNumber())));
        timingGroupTable.setItems(groups);
        timingGroupTable.getSelectionModel().selectedItemProperty().addListener((o, oldInfo, info) -> showTimingGroup(info));
        showTimingGroup(null);
    }

    /**
     * Both lookups key on the display name from getTimingGroupName. A null info, or a null answer
     * from the connector, yields empty tables, a blank timing mode and a disabled edit button.
     */
    private void showTimingGroup(TimingGroupInfo info) {
        reference = (info != null) ? connector.getTimingReferenceInfo(info.getTimingGroupName()) : null;
        List<QualityLevelInfo> levels = (info != null) ? connector.getQualityLevelInfoList(info.getTimingGroupName()) : null;
        // The table always has four rows, from the first to the fourth entry, whether or not an
        // entry has a source.
        referenceTable.setItems(reference == null ? FXCollections.<TimingReferenceEntry> observableArrayList()
                : FXCollections.observableArrayList(Arrays.asList(reference.getFirstEntry(), reference.getSecondEntry(),
                        reference.getThirdEntry(), reference.getFourthEntry())));
        qualityLevelTable.setItems(levels == null ? FXCollections.<QualityLevelInfo> observableArrayList()
                : FXCollections.observableArrayList(levels));
        timingModeLabel.setText(reference != null ? reference.getTimingMode() : "");
        editTimingButton.setDisable(reference == null);
    }

    public ObservableList<MemberShelf> getViewModelShelfList() {
        return shelfList;
    }

    /**
     * Orders the shelves by number and selects the first when none is selected.
     */
    public void sortShelfList() {
        FXCollections.sort(shelfList, Comparator.comparingInt(MemberShelf::getShelfNumber));
        // This only fills an empty selection, so a shelf the user chose survives re-sorting.
        // Setting the value fires the filter listener from initialize: shelves 3, 1, 2 sort to 1,
        // 2, 3, and shelf 1's groups appear. With no shelves, nothing is selected.
        if ((shelfComboBox.getValue() == null) && !shelfList.isEmpty()) {
            shelfComboBox.setValue(shelfList.get(0));
        }
    }

    public void updateRefreshTime(String time) {
        refreshTimeLabel.setText(time);
    }

    @FXML
    void handleRefreshButton(ActionEvent event) {
        connector.refreshSyncModel();
    }

    @FXML
    void handleEditTimingButton(ActionEvent event) {
        try {
            // Building the control loads its FXML and may throw the IOException caught below.
            TimingReferencesEditControl control = new TimingReferencesEditControl();
            JFXPanel panel = new JFXPanel();
            panel.setScene(new Scene(control));
            String title = editTimingButton.getText() + " - " + reference.getTimingGroupAid();
            JDialog dialog = SyncUtils.wrapInJDialog(panel, title, 600, 350);
            control.setConnector(connector);
            control.setDialog(dialog);
            // The dialog edits a copy, so its changes leave the entries in this view's reference
            // table untouched. Quality levels are fetched by the reference's timing group AID.
            control.initialize(TimingReferenceInfo.copy(reference),
                    connector.getQualityLevelInfoList(reference.getTimingGroupAid()));
        } catch (IOException e) {
            // The failure is only logged: no dialog opens and this view is left as it was.
            Log.error("Could not open the timing generation dialog", e);
        }
    }
}

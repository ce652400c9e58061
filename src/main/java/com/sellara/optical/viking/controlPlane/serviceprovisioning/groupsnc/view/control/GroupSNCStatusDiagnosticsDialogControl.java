/*
 * Controls a JavaFX dialog that lists status diagnostic events for the group SNC currently
 * selected in a GroupSNCController and shows the details of one chosen event. getInstance
 * disconnects any earlier dialog and makes a new one, and initialize must then be called with the
 * tab view control and the controller before any button is used, because every handler reads the
 * selection through that controller. The table is bound to a list owned by the tab view, so rows
 * that initView adds to that list appear in the table. Refresh and clear pass the selected group
 * SNC's aid to an SNCGStatusDiagController that is built lazily and given this dialog. Key
 * handlers on the table copy rows or the whole table to the system clipboard as tab-separated
 * text.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.SNCGStatusDiagController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCDiagData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCStatusDiagnosticsTableRowEntry;
import com.sellara.optical.viking.otdr.common.SortByDate;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;

import java.io.IOException;
import java.net.URL;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;

/**
 * Class GroupSNCStatusDiagnosticsDialogControl.
 * 
 */
public class GroupSNCStatusDiagnosticsDialogControl extends ControlPlaneAbstractDialogControl {

    /**
     * Classpath location of the dialog layout, which getViewURL resolves.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/GroupSNCStatusDiagnostics.fxml";
    private GroupSNCTabViewControl groupSNCtabViewControl;
    private GroupSNCController groupSNCController;
    private SNCGStatusDiagController sncgDiagController;
    /**
     * Static reference to the latest dialog made by getInstance; cleanUp sets it back to null, so
     * other code reading it must expect null once a dialog is closed.
     */
    private static GroupSNCStatusDiagnosticsDialogControl sncgstatusDiagController = null;

    /**
     * Returns the latest dialog, or null before the first getInstance call or after cleanUp.
     */
    public static GroupSNCStatusDiagnosticsDialogControl getgroupSNCStatusDiagController() {
        return sncgstatusDiagController;
    }

    @FXML
    private TextField idTextField;
    @FXML
    private TextField blockedTypeTextField;
    @FXML
    private TextField blockedRemoteNodeTextField;
    @FXML
    private TableColumn<GroupSNCStatusDiagnosticsTableRowEntry, String> statusDiagBlockedType;
    @FXML
    private Button helpButton;
    @FXML
    private TableColumn<GroupSNCStatusDiagnosticsTableRowEntry, String> statusDiagLinkId;
    @FXML
    private TableColumn<GroupSNCStatusDiagnosticsTableRowEntry, String> statusDiagBundleId;
    @FXML
    private TableColumn<GroupSNCStatusDiagnosticsTableRowEntry, String> statusDiagEventDetail;
    @FXML
    private TextField eventTimeTextField;
    @FXML
    private Button clearButton;
    @FXML
    private Button refreshButton;
    @javafx.fxml.FXML
    private Button closeButton;
    @FXML
    private TextField blockedNodeTextField;
    @FXML
    private TableColumn<GroupSNCStatusDiagnosticsTableRowEntry, String> statusDiagEventTime;
    @FXML
    private TextField eventDetailTextField;
    @FXML
    private TextField labelTextField;
    @FXML
    private TextField linkIDTextField;
    @FXML
    private TextField bundleIdTextField;
    @FXML
    private TableView<GroupSNCStatusDiagnosticsTableRowEntry> statusDiagTable;

    @FXML
    void clearStatusDiagDetails(ActionEvent event) {
        // Uses the aid selected at click time, not the aid the diagnostics controller was created
        // with.
        getGroupSNCDiagController().clearGroupSNCDiagData(groupSNCController.getSelectedGroupSNCData().getAid());

    }

    @FXML
    void refreshStatusDiagDetails(ActionEvent event) {
        // The button is disabled before retrieval starts, and nothing in this class enables it
        // again; getRefreshButton exposes the button to other code.
        refreshButton.setDisable(true);
        getGroupSNCDiagController().retrieveGroupSNCDiagData(groupSNCController.getSelectedGroupSNCData().getAid());

    }

    @FXML
    void closeStatusDiagDetails(ActionEvent event) {
        dispose();
    }

    @FXML
    void helpforStatusDiagDetails(ActionEvent event) {
        // Opens help for a fixed topic key, using this dialog's window as the owner.
        HelpSystem.showHelpFor("sm.6500.r11.6.groupsncstatusdialog.window", getjDialog());
    }

    /**
     * Disconnects any previously opened dialog and creates a new one.
     */
    public static GroupSNCStatusDiagnosticsDialogControl getInstance() throws IOException {
        // Disconnecting the old dialog runs its cleanUp, which disposes its stage and clears the
        // static field, so only the newest dialog stays referenced.
        if (sncgstatusDiagController != null) {
            sncgstatusDiagController.disconnect();
            sncgstatusDiagController = null;
        }
        sncgstatusDiagController = new GroupSNCStatusDiagnosticsDialogControl();
        return sncgstatusDiagController;
    }

    /**
     * Instantiates a new group SNC status Diagnosticscontroller.
     * 
     * @throws IOException
     */
    private GroupSNCStatusDiagnosticsDialogControl() throws IOException {
    }

    private void cleanUp() {
        // Dropping the reference means a later getGroupSNCDiagController call would build a fresh
        // diagnostics controller.
        if (sncgDiagController != null) {

            sncgDiagController = null;

        }
        sncgstatusDiagController = null;
        disposeStage();
    }

    public Button getRefreshButton() {
        return refreshButton;
    }

    @Override
    protected ResourceBundle getResources() {
        // The layout is loaded without a resource bundle.
        return null;
    }

    @Override
    protected URL getViewURL() {
        // Class.getResource returns null if the layout file is not on the classpath.
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        cleanUp();
    }

    /**
     * The order matters: the controller fields are set first because setIdLabel,
     * getGroupSNCDiagController and setDataSource all read from groupSNCController.
     */
    public void initialize(GroupSNCTabViewControl groupSNCtabViewControl, GroupSNCController GroupSNCController) {
        this.groupSNCController = GroupSNCController;
        this.groupSNCtabViewControl = groupSNCtabViewControl;
        setIdLabel();
        sncgDiagController = getGroupSNCDiagController();
        setDataSource();
        addStatusDiagTableChangeListener();
        addCopyTableRowsListener();

    }

    private SNCGStatusDiagController getGroupSNCDiagController() {
        if (sncgDiagController == null) {
            // Built once with the session, the aid selected at this moment and this dialog, so the
            // diagnostics controller can call back into initView and the other public methods.
            sncgDiagController = new SNCGStatusDiagController(groupSNCController.getSession(), groupSNCController.getSelectedGroupSNCData().getAid(), this);
        }
        return sncgDiagController;
    }

    public void cleanStatusDiagTable() {
        try {
            // Empties both the shared list in the tab view and the table's own items; any
            // exception is printed and ignored, so the table may stay filled.
            groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanStatusDiagTableData();
            statusDiagTable.getItems().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setIdLabel() {

        // The aid shown in the id field goes through the product's checkAndAppendBayShelfID before
        // display.
        idTextField.setText(((Viking) groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNCController.getSelectedGroupSNCData().getAid()));
        labelTextField.setText(groupSNCController.getSelectedGroupSNCData().getLabel());
    }

    private void setDataSource() {
        try {
            // The table uses the tab view's list directly, so later changes to that list show up
            // without rebinding; if this throws, the table stays unbound and the column factories
            // are not set.
            getStatusDiagTable().setItems(groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getStatusDiagTableData());
            addColumnDataSourceSNCGDiagTable();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addColumnDataSourceSNCGDiagTable() {
        // PropertyValueFactory looks up each named property on the row entry by reflection, for
        // example "eventTime" resolves to eventTimeProperty() or getEventTime().
        statusDiagEventTime.setCellValueFactory(new PropertyValueFactory<GroupSNCStatusDiagnosticsTableRowEntry, String>("eventTime"));
        statusDiagBlockedType.setCellValueFactory(new PropertyValueFactory<GroupSNCStatusDiagnosticsTableRowEntry, String>("blockedType"));
        statusDiagEventDetail.setCellValueFactory(new PropertyValueFactory<GroupSNCStatusDiagnosticsTableRowEntry, String>("eventDetail"));
        statusDiagLinkId.setCellValueFactory(new PropertyValueFactory<GroupSNCStatusDiagnosticsTableRowEntry, String>("linkId"));
        statusDiagBundleId.setCellValueFactory(new PropertyValueFactory<GroupSNCStatusDiagnosticsTableRowEntry, String>("bundleId"));
        // Sorting by the event time header uses SortByDate instead of plain string order.
        statusDiagEventTime.setComparator(getEventTimeComparator());
    }

    public static Comparator<String> getEventTimeComparator() {
        return (s1, s2) -> {
            // A new SortByDate is created for every comparison.
            return new SortByDate().compare(s1, s2);
        };

    }

    public TableView<GroupSNCStatusDiagnosticsTableRowEntry> getStatusDiagTable() {
        return statusDiagTable;
    }

    public void initView(List<GroupSNCDiagData> sncStatusDiagData) {
        List<GroupSNCStatusDiagnosticsTableRowEntry> tableData;
        try {
            // A non-null list is appended without clearing first, so repeated refreshes add to the
            // rows already present. An empty list changes nothing. A null list clears the shared
            // data and the detail fields.
            if (sncStatusDiagData != null) {
                tableData = groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getStatusDiagTableData();
                for (GroupSNCDiagData statusDiagData : sncStatusDiagData) {

                    // One row entry per diagnostics record, built from that record's fields in the
                    // order the row constructor takes them.
                    tableData.add(new GroupSNCStatusDiagnosticsTableRowEntry(statusDiagData.getAid(), statusDiagData.getTime(), statusDiagData.getBlockType(),
                            statusDiagData.getFailureCause(), statusDiagData.getLinkId(), statusDiagData.getBundleId(), statusDiagData.getNodeName(),
                            statusDiagData.getRmtNode()));
                }
            } else {

                groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanStatusDiagTableData();
                clearDetailPanel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addStatusDiagTableChangeListener() {
        // Multiple selection lets one copy action take several rows.
        getStatusDiagTable().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // The detail panel is only filled when exactly one cell is selected
        getStatusDiagTable().getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            // newValue is null when the selection is removed, and with several rows selected the
            // cell count is above one, so in both cases the fields are emptied.
            if (newValue != null && getStatusDiagTable().getSelectionModel().getSelectedCells().size() == 1) {
                updateDetailPanel(newValue);

            } else {
                clearDetailPanel();
            }
        });

    }

    /**
     * Copies the chosen entry's values into the read-only detail fields; the aid and the event
     * time column's comparator play no part here.
     */
    private void updateDetailPanel(GroupSNCStatusDiagnosticsTableRowEntry selectedValue) {
        eventTimeTextField.setText(selectedValue.getEventTime());
        blockedTypeTextField.setText(selectedValue.getBlockedType());
        linkIDTextField.setText(selectedValue.getLinkId());
        eventDetailTextField.setText(selectedValue.getEventDetail());
        bundleIdTextField.setText(selectedValue.getBundleId());
        blockedNodeTextField.setText(selectedValue.getNodeName());
        blockedRemoteNodeTextField.setText(selectedValue.getRmtNodeName());

    }

    public void clearDetailPanel() {
        eventTimeTextField.setText("");
        blockedTypeTextField.setText("");
        linkIDTextField.setText("");
        eventDetailTextField.setText("");
        bundleIdTextField.setText("");
        blockedNodeTextField.setText("");
        blockedRemoteNodeTextField.setText("");
    }

    private void addCopyTableRowsListener() {
        KeyCodeCombination keyCodeCopyRows = new KeyCodeCombination(KeyCode.C, KeyCombination.CONTROL_ANY);
        KeyCodeCombination keyCodeCopyTable = new KeyCodeCombination(KeyCode.T, KeyCombination.CONTROL_ANY);

        // Ctrl+T copies the whole table, Ctrl+C copies the selected rows
        getStatusDiagTable().setOnKeyPressed((event) -> {
            if (keyCodeCopyTable.match(event)) {
                copyTableToClipboard();
            } else if (keyCodeCopyRows.match(event)) {
                copyTableRowsToClipboard();
            }
        });
    }

    private void copyTableRowsToClipboard() {
        final StringBuilder builder = new StringBuilder();

        // Walks the selected cells, which under the default row selection means one position per
        // selected row. Each row becomes one line of every column's value followed by a tab. For
        // example, two selected rows in five columns give two lines of five values, each line
        // ending with a tab. Null cells are written as empty strings.
        for (final TablePosition tablePos : getStatusDiagTable().getSelectionModel().getSelectedCells()) {
            for (@SuppressWarnings("rawtypes") final TableColumn column : getStatusDiagTable().getColumns()) {
                final Object cellData = column.getCellData(tablePos.getRow());
                builder.append(cellData == null ? "" : cellData.toString());
                builder.append("\t");
            }
            builder.append("\n");
        }
        final ClipboardContent clipboardContent = new ClipboardContent();
        clipboardContent.putString(builder.toString());
        Clipboard.getSystemClipboard().setContent(clipboardContent);

    }

    private void copyTableToClipboard() {
        final StringBuilder builder = new StringBuilder();

        for (@SuppressWarnings("rawtypes") final TableColumn col : getStatusDiagTable().getColumns()) {
            // Each column title is followed by two tabs, while data cells are followed by one.
            // With five columns the header line carries ten tabs.
            builder.append(col.getText() + "\t\t");
        }

        // Each data row starts with a newline, so the text has no trailing newline. Cells are read
        // by item index for every row in the table.
        for (int i = 0; i < getStatusDiagTable().getItems().size(); i++) {
            builder.append("\n");
            for (@SuppressWarnings("rawtypes") final TableColumn column : getStatusDiagTable().getColumns()) {
                final Object cellData = column.getCellData(i);
                builder.append(cellData == null ? "" : cellData.toString());
                builder.append("\t");
            }

        }
        final ClipboardContent clipboardContent = new ClipboardContent();
        clipboardContent.putString(builder.toString());
        Clipboard.getSystemClipboard().setContent(clipboardContent);
    }

    public Product getProduct() {

        return (Viking) groupSNCController.getSession();
    }

}

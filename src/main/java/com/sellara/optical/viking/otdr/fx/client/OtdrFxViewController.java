/*
 * Runs an OTDR screen built from FXML. It shows a table of OTDR facilities for the network
 * element, narrowed to the toolbar's shelf when one is chosen, and a table of SOR trace files for
 * a single facility, with controls to start and stop traces, edit facilities, and download, view
 * or baseline trace files. FXMLLoader calls initialize, which builds the toolbar, status bar and
 * both tables. init must follow before any table action, because it sets the element tree, adapter
 * and class loader and wires the listeners. Facility selection changes feed enableTraceButton and
 * populateSORTable, and SOR selection or sort changes feed enableSORFileButtons. Each dialog is an
 * FXML scene inside a JFXPanel, shown in a Swing dialog owned by the adapter's parent window.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.sellara.optical.viking.client.ui.fx.common.status.CFXStatusBar;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableColumn;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.SortByDate;
import com.sellara.optical.viking.otdr.fx.common.OtdrErrorData;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.sellara.optical.viking.otdr.fx.common.SorData;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.BorderPane;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class OtdrFxViewController {

    @FXML
    private Button retrieveButton;

    /**
     * Element tree that every facility and SOR lookup searches by key. It is null until init, and
     * while it is null populateFacilityConfigTable leaves the facility table untouched.
     * doOtdrApplicationRefresh replaces it.
     */
    CNE ne;
    /**
     * Written only by shelfChangeListener and init, and read only through getSelectedShelf.
     * populateFacilityConfigTable does its own key lookup and never reads this field.
     */
    CShelf shelf;
    /**
     * Supplies the parent window, the trace and SOR commands, and the isTraceManagementDisabled
     * and isBaselineDisabled flags that gate buttons.
     */
    private OtdrFxViewAdapter adapter;
    /**
     * Given to every FXMLLoader so that each dialog's FXML and controller classes resolve through
     * this loader.
     */
    private ClassLoader classLoader;
    CFXToolBar toolbar;
    CFXStatusBar statusbar;
    /**
     * Both tables are created in initialize rather than injected from FXML, so they exist only
     * after FXMLLoader has run it.
     */
    CFXTableView facilityTableView;
    CFXTableView sorDataTableView;

    @FXML
    private BorderPane borderPane;

    @FXML
    private BorderPane facilityBorderPane;

    @FXML
    private TitledPane facilityTitledPane;

    @FXML
    private ScrollPane facilityTableScrollPane;

    @FXML
    private BorderPane sorDataBorderPane;

    @FXML
    private TitledPane sorDataTitledPane;

    @FXML
    private CheckBox showInGraph;

    @FXML
    private Label traceTypeLabel;

    @FXML
    private ComboBox<OtdrConstants.TraceType> traceTypeCombo;

    @FXML
    private Button startTraceButton;

    @FXML
    private Button stopTraceButton;

    @FXML
    private Button edit;

    @FXML
    private Button ftpDownloadButton;

    @FXML
    private Button viewTraceFileButton;

    @FXML
    private Button baselineSorFileButton;

    /**
     * Each holds the controller of the most recently opened dialog of its kind and is replaced
     * every time that dialog opens.
     */
    EditFacilityController editController;
    ConfirmationDialogController confirmationController;

    private static int COLUMN_WIDTH_150 = 150;
    private static int COLUMN_WIDTH_100 = 100;

    /**
     * Keeps the new toolbar value's element only when it is a CShelf, and otherwise clears the
     * field. A null new value leaves the field unchanged. The facility table is repopulated in
     * every case.
     */
    private ChangeListener<CWrapper> shelfChangeListener = new ChangeListener<CWrapper>() {
        public void changed(ObservableValue<? extends CWrapper> observable, CWrapper wrapperOld,
                CWrapper wrapperNew) {
            if (wrapperNew != null) {
                shelf = wrapperNew.getElement() != null ? wrapperNew.getElement() instanceof CShelf ? (CShelf) wrapperNew
                        .getElement() : null
                        : null;
            }
            populateFacilityConfigTable(null);
        }

    };

    /**
     * Shared by the three sortable SOR columns, so flipping any one of their sort directions
     * re-evaluates the SOR file buttons.
     */
    private ChangeListener<Object> sorFilesSortChangeListener = new ChangeListener<Object>() {

        @Override
        public void changed(ObservableValue<? extends Object> observable,
                Object oldValue, Object newValue) {
            enableSORFileButtons();
        }
    };

    @FXML
    private void initialize() {
        borderPane.setTop(toolbar = new CFXToolBar());
        // This status bar ignores a null container, so the container it was last given survives a
        // null argument.
        borderPane.setBottom(statusbar = new CFXStatusBar() {
            @Override
            public void setNEContainer(CNEContainer ne) {
                if (ne != null) {
                    this.neContainer = ne;
                }
            }
        });

        facilityTableView = new CFXTableView();
        facilityTableScrollPane.setContent(facilityTableView);
        // Unconstrained resizing lets the columns keep their minimum widths, so the scroll pane
        // scrolls sideways instead of squeezing them. Each of the eight columns prefers one eighth
        // of the table width, and the minimums add up to 6×150 + 2×100 = 1100. At a table width of
        // 800, each column prefers 100, the 150-minimum columns stay at 150, and the row runs past
        // the view. At 1600, every column is 200 wide.
        facilityTableView.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);

        // A single comparator instance is shared by all the facility columns and by two of the SOR
        // columns.
        SlotComparator slotComparator = new SlotComparator();
        CFXTableColumn<OtdrFacility, Object> facAidColumn = new CFXTableColumn<OtdrFacility, Object>("AID");
        facAidColumn.setMinWidth(150);
        facAidColumn.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        facAidColumn.setComparator(slotComparator);
        // Flipping the AID sort direction rebuilds the trace controls and the SOR table, the same
        // work a selection change triggers.
        facAidColumn.sortTypeProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
                enableTraceButton();
                populateSORTable();
            }
        });

        CFXTableColumn<OtdrFacility, Object> adjacencyColumn = new CFXTableColumn<OtdrFacility, Object>("Adjacency");
        adjacencyColumn.setMinWidth(COLUMN_WIDTH_150);
        adjacencyColumn.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        adjacencyColumn.setComparator(slotComparator);

        CFXTableColumn<OtdrFacility, Object> statusColumn = new CFXTableColumn<OtdrFacility, Object>("Status");
        statusColumn.setMinWidth(COLUMN_WIDTH_150);
        statusColumn.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        statusColumn.setComparator(slotComparator);

        CFXTableColumn<OtdrFacility, Object> maxAquisitionCol = new CFXTableColumn<OtdrFacility, Object>(
                "Max Acquisition Time(s)");
        maxAquisitionCol.setMinWidth(COLUMN_WIDTH_150);
        maxAquisitionCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        maxAquisitionCol.setComparator(slotComparator);

        CFXTableColumn<OtdrFacility, Object> shortPulseCol = new CFXTableColumn<OtdrFacility, Object>("Short Pulse(ns)");
        shortPulseCol.setMinWidth(COLUMN_WIDTH_100);
        shortPulseCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        shortPulseCol.setComparator(slotComparator);

        CFXTableColumn<OtdrFacility, Object> shortDistanceCol = new CFXTableColumn<OtdrFacility, Object>(
                "Short Distance(m)");
        shortDistanceCol.setMinWidth(COLUMN_WIDTH_150);
        shortDistanceCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        shortDistanceCol.setComparator(slotComparator);

        CFXTableColumn<OtdrFacility, Object> longPulseCol = new CFXTableColumn<OtdrFacility, Object>("Long Pulse(ns)");
        longPulseCol.setMinWidth(COLUMN_WIDTH_100);
        longPulseCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        longPulseCol.setComparator(slotComparator);

        CFXTableColumn<OtdrFacility, Object> longDistanceCol = new CFXTableColumn<OtdrFacility, Object>(
                "Long Distance(m)");
        longDistanceCol.setMinWidth(COLUMN_WIDTH_150);
        longDistanceCol.prefWidthProperty().bind(facilityTableView.widthProperty().divide(8));
        longDistanceCol.setComparator(slotComparator);

        facilityTableView.getColumns().addAll(facAidColumn, adjacencyColumn, statusColumn, maxAquisitionCol,
                shortPulseCol, shortDistanceCol, longPulseCol, longDistanceCol);

        facilityTableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // The facility table starts sorted by AID.
        facilityTableView.getSortOrder().addAll(facAidColumn);

        traceTypeCombo.setItems(OtdrFXUtil.traceTypeList);
        // Selecting the first entry gives startTrace a trace type even if the user never touches
        // the combo.
        traceTypeCombo.getSelectionModel().selectFirst();

        sorDataTitledPane.setContent(sorDataTableView = new CFXTableView());
        // Constrained resizing fits the SOR columns to the pane width, and the max widths keep the
        // two short trace columns from taking the spare space.
        sorDataTableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

        CFXTableColumn<SorData, Object> sorFileNameColumn = new CFXTableColumn<SorData, Object>("File Name");
        sorFileNameColumn.setMinWidth(150);
        CFXTableColumn<SorData, Object> aidColumn = new CFXTableColumn<SorData, Object>("AID");
        aidColumn.setMinWidth(150);
        aidColumn.setSortable(false);
        CFXTableColumn<SorData, Object> traceTypeColumn = new CFXTableColumn<SorData, Object>("Trace Type");
        traceTypeColumn.setMinWidth(80);
        traceTypeColumn.setMaxWidth(100);
        traceTypeColumn.setComparator(slotComparator);
        traceTypeColumn.sortTypeProperty().addListener(sorFilesSortChangeListener);
        CFXTableColumn<SorData, Object> traceTagColumn = new CFXTableColumn<SorData, Object>("Trace Tag");
        traceTagColumn.setMinWidth(80);
        traceTagColumn.setMaxWidth(100);
        traceTagColumn.setComparator(slotComparator);
        traceTagColumn.sortTypeProperty().addListener(sorFilesSortChangeListener);

        CFXTableColumn<SorData, Object> lastUpdateTimeColumn = new CFXTableColumn<SorData, Object>("Last Updated Time");
        lastUpdateTimeColumn.setMinWidth(150);
        // Update times sort with SortByDate rather than the slot comparator used elsewhere.
        lastUpdateTimeColumn.setComparator(new SortByDate());
        lastUpdateTimeColumn.sortTypeProperty().addListener(sorFilesSortChangeListener);

        sorDataTableView.getColumns().addAll(sorFileNameColumn, aidColumn, traceTypeColumn, traceTagColumn,
                lastUpdateTimeColumn);
        sorDataTableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // SOR rows sort by trace type, then trace tag, then last update time.
        sorDataTableView.getSortOrder().addAll(traceTypeColumn, traceTagColumn, lastUpdateTimeColumn);
    }

    /**
     * The order matters here. ne and the adapter are set before anything that reads them, and the
     * shelf listener is attached before the first populate. The selection listeners are added
     * last, so the first populate runs before they are in place.
     */
    public void init(CNE ne, OtdrFxViewAdapter viewAdapter, ClassLoader classLoader) {

        this.ne = ne;
        this.shelf = null;
        adapter = viewAdapter;
        this.classLoader = classLoader;
        toolbar.setNEContainer(ne);
        statusbar.setNEContainer(ne);
        toolbar.getShelfCB().valueProperty().addListener(shelfChangeListener);
        this.populateFacilityConfigTable(null);

        // Each facility selection change first recomputes the trace controls and then rebuilds the
        // SOR table, which in turn resets the SOR buttons.
        facilityTableView.getSelectionModel().getSelectedItems().addListener(new ListChangeListener() {
            @Override
            public void onChanged(Change change) {
                enableTraceButton();
                populateSORTable();
            }
        });

        sorDataTableView.getSelectionModel().getSelectedItems().addListener(new ListChangeListener() {

            @Override
            public void onChanged(Change change) {
                enableSORFileButtons();
            }
        });

        statusbar.setRefreshEventHandler(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                doOtdrApplicationRefresh();
            }
        });
    }

    /**
     * Passes the current SOR rows to the confirmation dialog, whose controller carries out the
     * baseline.
     */
    @FXML
    void baselineSorFile(ActionEvent event) {

        List<SorData> sorDataList = OtdrFXUtil.<SorData> getTableRows(sorDataTableView);
        baselineConfirmationDialog(sorDataList);
    }

    @FXML
    void editFacility(ActionEvent event) {
        editFacilityDialog();
    }

    /**
     * Unlike the other dialogs, this one loads its FXML from an absolute resource path. The dialog
     * is modal and 500×150.
     */
    private void baselineConfirmationDialog(List<SorData> sorDataList) {

        FXMLLoader confirmationFacilityLoader = new FXMLLoader();
        confirmationFacilityLoader.setClassLoader(classLoader);
        confirmationFacilityLoader.setLocation(getClass()
                .getResource("/com/sellara/optical/viking/otdr/fx/client/OtdrConfirmationDialog.fxml"));
        JFXPanel fxPanel = new JFXPanel();

        try {
            confirmationFacilityLoader.load();
        } catch (IOException e) {
        }

        final Parent root = (Parent) confirmationFacilityLoader.getRoot();
        final Scene scene = new Scene(root);
        XFXUtil.setSellaraBackground(root);
        fxPanel.setScene(scene);
        confirmationController = (ConfirmationDialogController) confirmationFacilityLoader.getController();

        fxPanel.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent e) {
                FXSellaraUtil.runFocusPatch(scene);
            };
        });

        String confirmationDialogTitle = "Confirmation Dialog";
        final JFrame parentFrame = adapter.getParentWindow();
        final JDialog confirmationDialog = CFXDialog.showSwingDialog(confirmationDialogTitle, parentFrame, fxPanel,
                true, 500, 150);
        // invokeLater returns at once, so the modal setVisible blocks only inside this Runnable on
        // the Swing thread. The controller call below therefore runs without waiting for the
        // dialog to close.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                WidgetUtilities.center(parentFrame, confirmationDialog);
                confirmationDialog.setVisible(true);
                confirmationDialog.setResizable(false);
            }
        });
        confirmationController.initialize(adapter, confirmationDialog, sorDataList);
    }

    /**
     * Loads the edit dialog, titles it from the facility rows, and shows it non-modal at 600×350
     * with its own help ID.
     */
    private void editFacilityDialog() {
        JFXPanel fxPanel = new JFXPanel();
        FXMLLoader editFacilityLoader = new FXMLLoader();
        editFacilityLoader.setClassLoader(classLoader);
        editFacilityLoader.setLocation(getClass().getResource("EditFacilityView.fxml"));
        List<OtdrFacility> otdrFacilities = OtdrFXUtil.<OtdrFacility> getTableRows(facilityTableView);

        try {
            editFacilityLoader.load();
        } catch (IOException e) {
        }

        final Parent root = (Parent) editFacilityLoader.getRoot();
        final Scene scene = new Scene(root);
        XFXUtil.setSellaraBackground(root);
        fxPanel.setScene(scene);
        editController = (EditFacilityController) editFacilityLoader.getController();

        fxPanel.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                FXSellaraUtil.runFocusPatch(scene);
            };
        });

        String editFacilityDialogueTitle;
        // With more than one row the plain title is used. With one row, the key from index 9
        // onward is appended, so a 12-character key adds its last three characters.
        if (otdrFacilities.size() > 1) {
            editFacilityDialogueTitle = OtdrConstants.EDIT_FACILITY_DIALOG_TITLE_STRING;
        } else {
            editFacilityDialogueTitle = OtdrConstants.EDIT_FACILITY_DIALOG_TITLE_STRING
                    + otdrFacilities.get(0).getKey().substring(9);
        }

        final JFrame parentFrame = adapter.getParentWindow();
        final JBusyDialog editDialog = OtdrFXUtil.getSwingDialog(parentFrame, fxPanel, editFacilityDialogueTitle,
                false, 600, 350);
        HelpSystem.setHelpIDForAll(editDialog, "sm.ome.r1010.otdr.editdialog");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                WidgetUtilities.center(parentFrame, editDialog);
                editDialog.setVisible(true);
            }
        });
        editController.init(adapter, otdrFacilities, editDialog);
    }


    /**
     * Both tables' rows are captured before setRows replaces the facility rows, so they can be
     * re-selected afterwards. The source is the shelf found by the wrapper's key in the current
     * ne. When the toolbar has no value, the value has no element, or the key is not found, the
     * whole ne is used. The local shelf shadows the field and leaves it unchanged.
     */
    @FXML
    void populateFacilityConfigTable(ActionEvent event) {

        List<OtdrFacility> selectedItems = OtdrFXUtil.<OtdrFacility> getTableRows(facilityTableView);
        List<SorData> selectedSorItems = OtdrFXUtil.<SorData> getTableRows(sorDataTableView);

        final CWrapper shelfWrapper = toolbar.getShelfCB().getValue();

        ObservableList<OtdrFacility> list = null;
        if (ne != null) {
            if (shelfWrapper != null && shelfWrapper.getElement() != null) {
                CShelf shelf = (CShelf) ne.findElementWithKey(shelfWrapper.getElement().getKey());
                if (shelf != null) {
                    list = FXCollections.observableArrayList(shelf.getElements(OtdrFacility.class, true));
                } else {
                    list = FXCollections.observableArrayList(ne.getElements(OtdrFacility.class, true));
                }
            } else {
                list = FXCollections.observableArrayList(ne.getElements(OtdrFacility.class, true));
            }
            facilityTableView.setRows(list);

            OtdrFXUtil.selectTableRows(selectedItems, facilityTableView);
            OtdrFXUtil.selectTableRows(selectedSorItems, sorDataTableView);
        }
    }


    /**
     * Exactly one facility row is needed. Zero or several rows empty the SOR table and disable its
     * buttons. The facility is looked up again by key in ne, and its SorData children fill the
     * table as they are right now.
     */
    @SuppressWarnings("unchecked")
    @FXML
    public void populateSORTable() {

        List<OtdrFacility> otdrFacilities = OtdrFXUtil.<OtdrFacility> getTableRows(facilityTableView);

        if (otdrFacilities.size() > 1 || otdrFacilities.isEmpty()) {
            disableSORFileButtons();
            sorDataTableView.setRows(Collections.<SorData> emptyList());
        } else {
            OtdrFacility facility = otdrFacilities.get(0);
            OtdrFacility otdrFacility = (OtdrFacility) ne.findElementWithKey(facility.getKey(), true);
            ObservableList<SorData> list = FXCollections.observableArrayList(otdrFacility.getElements(SorData.class,
                    false));
            Boolean sorRetrievalDone = (Boolean) otdrFacility.getProperty("SorFilesRetrieved");

            // Only an explicit false starts a retrieval. Null or true leaves the table with
            // whatever SorData the facility already holds. The facility's retrieval flag is
            // updated before the adapter is asked to fetch by AID.
            if (sorRetrievalDone != null && !sorRetrievalDone) {
                OtdrFXUtil.updateSorRetrievalForFacility(ne, facility.getKey(), true);
                adapter.retrieveSORFiles(facility.getProperty("AID"));
            }
            sorDataTableView.setRows(list);
        }
    }

    @FXML
    void showFTPDialogue(ActionEvent event) {
        editFTPDialog();
    }

    /**
     * Loads the download dialog, shows it non-modal at 800×400 with its own help ID, and hands its
     * controller the current SOR rows.
     */
    private void editFTPDialog() {
        final JFXPanel fxPanel = new JFXPanel();
        final FXMLLoader ftpFxmlLoader = new FXMLLoader();
        ftpFxmlLoader.setClassLoader(classLoader);
        ftpFxmlLoader.setLocation(getClass().getResource("FtpDownloadDialog.fxml"));

        try {
            ftpFxmlLoader.load();
        } catch (IOException e) {
        }

        final Parent root = (Parent) ftpFxmlLoader.getRoot();
        final Scene scene = new Scene(root);
        XFXUtil.setSellaraBackground(root);
        fxPanel.setScene(scene);
        FtpDownloadController ftpController = (FtpDownloadController) ftpFxmlLoader.getController();

        fxPanel.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                FXSellaraUtil.runFocusPatch(scene);
            };
        });

        final JFrame parentFrame = adapter.getParentWindow();

        final JBusyDialog ftpDialog = OtdrFXUtil.getSwingDialog(parentFrame, fxPanel, OtdrConstants.FTP_DIALOG_TITLE_STRING, false, 800, 400);
        HelpSystem.setHelpIDForAll(ftpDialog, "sm.ome.r1010.tracedownload.dialog");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                WidgetUtilities.center(parentFrame, ftpDialog);
                ftpDialog.setVisible(true);
            }
        });
        ftpController.init(adapter, OtdrFXUtil.<SorData> getTableRows(sorDataTableView), ftpDialog);

    }

    /**
     * The show-in-graph box is honoured only for exactly one row. With zero or several rows, false
     * is sent instead, and an empty list still reaches the adapter.
     */
    @FXML
    void startTrace(ActionEvent event) {

        List<OtdrFacility> selectedFacilityList = OtdrFXUtil.<OtdrFacility> getTableRows(facilityTableView);

        if (!selectedFacilityList.isEmpty() && selectedFacilityList.size() == 1) {
            adapter.startTrace(selectedFacilityList, traceTypeCombo.getValue(), showInGraph.isSelected());
        } else {
            adapter.startTrace(selectedFacilityList, traceTypeCombo.getValue(), false);
        }

    }

    /**
     * Nothing is sent to the adapter when there are no facility rows.
     */
    @FXML
    void stopTrace(ActionEvent event) {

        List<OtdrFacility> selectedFacilityList = OtdrFXUtil.<OtdrFacility> getTableRows(facilityTableView);
        if (!selectedFacilityList.isEmpty()) {
            adapter.stopTrace(selectedFacilityList);
        }
    }

    /**
     * Hands the SOR rows to the adapter with null as the second argument, and does nothing when
     * there are none.
     */
    @FXML
    void viewTraceFile(ActionEvent event) {

        List<SorData> sorDataList = OtdrFXUtil.<SorData> getTableRows(sorDataTableView);
        if (!sorDataList.isEmpty()) {
            adapter.viewTrace(sorDataList, null);
        }
    }

    /**
     * Each row's status sets a flag. BUSY or OTDR sets in-progress, READY sets idle, and any other
     * value, including null, sets not-supported. Disabled trace management forces not-supported.
     * Only an all-in-progress or all-idle set enables any trace control. For example, one BUSY row
     * and one READY row set both flags and fall to the last branch, which disables everything.
     */
    @SuppressWarnings("unchecked")
    void enableTraceButton() {

        List<OtdrFacility> otdrFacilities = OtdrFXUtil.<OtdrFacility> getTableRows(facilityTableView);

        if (!otdrFacilities.isEmpty()) {
            boolean showInGraphSupported = false;
            if (otdrFacilities.size() == 1) {
                showInGraphSupported = true;
            }

            // Looks up which facility in ne, if any, currently has show-in-graph. Its key and flag
            // decide the check box below.
            OtdrFacility showInGraphSelectedFac = OtdrFXUtil.getFacilityWithShowInGraph(ne);

            String facilityAid = null;
            boolean isShowInGraphSelectedForAnyFac = false;

            if (showInGraphSelectedFac != null) {
                facilityAid = showInGraphSelectedFac.getKey();
                isShowInGraphSelectedForAnyFac = (Boolean) showInGraphSelectedFac.getProperty("Show In Graph Selected");
            }
            boolean traceInProgress = false;
            boolean traceIdle = false;
            boolean traceNotSupported = false;

            for (OtdrFacility otdrFacility : otdrFacilities) {

                OtdrConstants.OtdrStatus otdrStatus = (OtdrConstants.OtdrStatus) otdrFacility.getProperty("Status");
                if (OtdrConstants.OtdrStatus.BUSY.equals(otdrStatus)
                        || OtdrConstants.OtdrStatus.OTDR.equals(otdrStatus)) {
                    traceInProgress = true;
                } else if (OtdrConstants.OtdrStatus.READY.equals(otdrStatus)) {
                    traceIdle = true;
                } else {
                    traceNotSupported = true;
                }

                if (adapter.isTraceManagementDisabled) {
                    traceNotSupported = true;
                }
            }

            // During a trace only Stop is enabled. The check box is shown ticked when the single
            // row is the facility whose key matches the show-in-graph facility.
            if (traceInProgress && !traceIdle && !traceNotSupported) {
                traceTypeLabel.setDisable(true);
                traceTypeCombo.setDisable(true);
                startTraceButton.setDisable(true);
                stopTraceButton.setDisable(false);
                showInGraph.setDisable(true);
                if (showInGraphSupported && otdrFacilities.get(0).getKey().equals(facilityAid)) {
                    showInGraph.setSelected(true);
                } else {
                    showInGraph.setSelected(false);
                }

            } else if (!traceInProgress && traceIdle && !traceNotSupported) {
                traceTypeLabel.setDisable(false);
                traceTypeCombo.setDisable(false);
                startTraceButton.setDisable(false);
                stopTraceButton.setDisable(true);

                if (showInGraphSupported && !isShowInGraphSelectedForAnyFac) {
                    showInGraph.setDisable(false);
                } else {
                    showInGraph.setSelected(false);
                    showInGraph.setDisable(true);
                }
            } else {
                traceTypeLabel.setDisable(true);
                traceTypeCombo.setDisable(true);
                startTraceButton.setDisable(true);
                stopTraceButton.setDisable(true);
                showInGraph.setDisable(true);
                showInGraph.setSelected(false);
            }

            // Whenever rows exist, Edit follows only the trace-management flag and ignores the
            // status mix.
            if (adapter.isTraceManagementDisabled) {
                edit.setDisable(true);
            } else {
                edit.setDisable(false);
            }
        } else {
            disableOtdrTraceButtons();
        }
    }

    /**
     * Disables every trace control and unticks the show-in-graph box. The facility-table branch of
     * enableTraceButton uses it when there are no rows.
     */
    public void disableOtdrTraceButtons() {
        showInGraph.setDisable(true);
        showInGraph.setSelected(false);
        traceTypeLabel.setDisable(true);
        startTraceButton.setDisable(true);
        traceTypeCombo.setDisable(true);
        stopTraceButton.setDisable(true);
        edit.setDisable(true);
    }

    /**
     * Download and view are enabled for any non-empty SOR selection. Baseline needs both no
     * BASELINE-tagged row and baseline not disabled on the adapter. For example, with three rows
     * where the second is BASELINE, the loop stops at the second row, so baseline is disabled
     * while download and view stay enabled.
     */
    private void enableSORFileButtons() {

        boolean enableBaseLineButton = true;

        List<SorData> dataList = OtdrFXUtil.<SorData>getTableRows(sorDataTableView);

        if (dataList == null || dataList.isEmpty()) {
            disableSORFileButtons();
            return;
        }

        // A selection that already contains a baseline trace cannot be baselined again
        Iterator<SorData> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            SorData data = iterator.next();
            OtdrConstants.TraceTag tag = data.getProperty("Trace Tag", OtdrConstants.TraceTag.class);
            if (OtdrConstants.TraceTag.BASELINE.equals(tag)) {
                enableBaseLineButton = false;
                break;
            }
        }

        if (this.adapter.isBaselineDisabled) {
            enableBaseLineButton = false;
        }

        if (enableBaseLineButton) {
            baselineSorFileButton.setDisable(false);
        } else {
            baselineSorFileButton.setDisable(true);
        }
        ftpDownloadButton.setDisable(false);
        viewTraceFileButton.setDisable(false);
    }

    /**
     * Used both for an empty SOR selection and when the facility selection is not exactly one row.
     */
    private void disableSORFileButtons() {
        ftpDownloadButton.setDisable(true);
        viewTraceFileButton.setDisable(true);
        baselineSorFileButton.setDisable(true);
    }

    /**
     * Modal dialog sized to the width and height of the scene built from the loaded FXML. It is
     * centred on the OTDR controller's parent window, not on adapter.getParentWindow.
     */
    void showErrorDialog(List<OtdrErrorData> errorDataList) {

        final JFXPanel fxPanel = new JFXPanel();
        final FXMLLoader loader = new FXMLLoader();
        loader.setClassLoader(classLoader);
        loader.setLocation(getClass().getResource("OtdrErrorDialog.fxml"));

        try {
            loader.load();
        } catch (IOException e) {
        }

        final Parent root = (Parent) loader.getRoot();
        final Scene scene = new Scene(root);
        XFXUtil.setSellaraBackground(root);
        fxPanel.setScene(scene);
        ErrorDialogController errrorDialogController = (ErrorDialogController) loader.getController();

        final JFrame parentFrame = adapter.getParentWindow();
        JDialog errorDialog = CFXDialog.showSwingDialog(OtdrConstants.OTDR_ERROR_DIALOG_TITLE,
                parentFrame, fxPanel, true, (int) scene.getWidth(), (int) scene.getHeight());
        WidgetUtilities.center(adapter.otdrController.getParentWindow(), errorDialog);
        errrorDialogController.init(errorDialog, errorDataList);
    }

    /**
     * Returns the shelf kept by shelfChangeListener. It can still be set after a refresh, because
     * refresh does not clear it.
     */
    CShelf getSelectedShelf() {
        return shelf;
    }

    /**
     * Facility rows are captured before both tables are cleared. populateFacilityConfigTable reads
     * them only after the clear, when there is nothing left to restore, so the selectTableRows
     * call at the end does the restoring. The busy state brackets the whole reload.
     */
    @SuppressWarnings("unchecked")
    void doOtdrApplicationRefresh() {
        adapter.otdrController.setBusy(true);
        List<OtdrFacility> selectedFacilities = OtdrFXUtil.<OtdrFacility>getTableRows(facilityTableView);
        sorDataTableView.getItems().clear();
        facilityTableView.getItems().clear();

        this.ne = adapter.refreshTelemetryData();

        // Detaching the listener stops any change setNEContainer makes to the shelf combo from
        // triggering a populate against a half-updated toolbar. The table is populated once after
        // the listener is reattached.
        toolbar.getShelfCB().valueProperty().removeListener(shelfChangeListener);
        toolbar.setNEContainer(ne);
        statusbar.setNEContainer(ne);
        toolbar.getShelfCB().valueProperty().addListener(shelfChangeListener);
        this.populateFacilityConfigTable(null);

        // If this changes the selection, the listener added in init rebuilds the trace controls
        // and the SOR table.
        OtdrFXUtil.selectTableRows(selectedFacilities, facilityTableView);
        adapter.otdrController.setBusy(false);
    }

}

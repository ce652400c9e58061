/*
 * Runs the main window of the IEEE 1588 sync tool. The shelf chosen in the combo box filters the
 * connector's master timing-group list. The matching entries are built into a tree: the shelf as
 * root, then the SHELF- timing group, its CLK- clock and the TMGTP-/TMGVTP- nodes under it.
 * Selecting a tree node shows the clock or TMGTP tab and enables the matching add and delete
 * buttons. initialize must run before any handler fires, since it sets the connector, creates the
 * lists and wires the listeners. Work moves between the JavaFX thread (Platform.runLater), which
 * owns the tree and tabs, and the Swing event thread (SwingUtilities.invokeLater), which shows
 * JDialogs and the confirmation popups.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.TreeIdComparator;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.view.model.ClockViewInfo;
import com.sellara.optical.viking.sync.ieee1588.view.model.TMGTPViewInfo;
import com.sellara.optical.viking.sync.view.control.SyncErrorDialogControl;
import com.sellara.optical.viking.sync.view.control.SyncUIControl;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;
import com.sellara.optical.viking.sync.view.model.TimingGroupInfo;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.synchronization.VikingSyncSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.MultipleSelectionModel;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SingleSelectionModel;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The JAVA FX UI Controller class for the main window in the IEEE 1588 Sync Management Tool. This class initializes data
 * and event handlers for all nodes in the corresponding fxml document.
 */

public class IEEEMainWindowControl extends SyncUIControl {

    /**
     * Classpath location of the FXML layout; getViewURL resolves it as a resource of this class.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/ieee1588/view/definition/IEEEWindowView.fxml";

    // Reference to the container panel that holds this UI control
    private JFXPanel parentPanel;

    /**
     * Set in initialize, which also registers this control with it through setControl; every model
     * read, add, remove and refresh goes through it.
     */
    private IEEEConnector connector;
    /**
     * The clock and TMGTP child views are created in initialize and shown as the content of the
     * lazily built clock and TMGTP tabs.
     */
    ClockWindowControl clockWindowControl;
    TMGTPWindowControl tmgtpWindowControl;
    /**
     * Shelves offered by the combo box, exposed through getViewModelShelfList;
     * shelfListChangeListener selects the first one whenever the list changes with nothing
     * selected.
     */
    private ObservableList<MemberShelf> viewModelShelfList;
    /**
     * Subset of the connector's master timing-group list whose equipment shelf id equals the
     * selected shelf number; rebuilt by updateFilteredData and read by addTreeItems to build the
     * tree.
     */
    private ObservableList<TimingGroupInfo> filteredTimingGroupInfoList;

    /**
     * Starts false and becomes true at the end of initMainTreeView; the selection listener clears
     * it while handling a change so that a selection change raised during that handling is
     * ignored.
     */
    protected boolean processMainTreeSelectionListener;

    @FXML
    Label shelfLabel;
    @FXML
    private ComboBox<MemberShelf> shelfComboBox;

    @FXML
    TreeView<String> mainTreeView;

    @FXML
    private Button addClockButton;
    @FXML
    private Button addTmgtpButton;

    @FXML
    private TabPane syncViewPane;

    /**
     * Created once by getClockTab and getTmgtpTab and reused, so each child view always lives in
     * the same Tab that is added to and removed from the pane.
     */
    private Tab clockTab = null;
    private Tab tmgtpTab = null;

    /**
     * isEditable decides whether the add/delete buttons stay enabled after a selection and sets
     * the edit button state of both child views.
     */
    private VikingSyncSecurity syncSecurity;

    /**
     * FXML handler for a new shelf choice; rebuilds the filtered list and the tree for that shelf.
     */
    @FXML
    private void shelfValueChanged() {
        updateFilteredData();
    }

    @FXML
    private Button deleteClockButton;

    @FXML
    private Button deleteTmgtpButton;

    @FXML
    private Button refreshButton;

    @FXML
    private TextField refreshTextField;

    @FXML
    private TextField filterTextField;

    /**
     * Runs on the JavaFX thread; it reads the timing mode of the selected timing group and either
     * warns or opens the Add Clock dialog, 375 wide with a profile-dependent height.
     */
    @FXML
    void addClock(ActionEvent event) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                try {
                    // A clock can only be added when both the clock type and the profile are set
                    if ("NONE".equalsIgnoreCase(connector.getTimingMode(getSelectedTimingGroup()).getClkType())
                            || "NONE".equalsIgnoreCase(connector.getTimingMode(getSelectedTimingGroup()).getProfile())) {
                        // The warning dialog is shown on the Swing thread because it is a
                        // JOptionPane.
                        final String errorMessage = IEEEConstants.bundle.getString("sync.error.dialog.add.clock.title");
                        final String title = IEEEConstants.bundle.getString("sync.error.dialog.title");
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                JOptionPane.showMessageDialog(null, errorMessage, title, JOptionPane.WARNING_MESSAGE);
                            }
                        });
                    } else {
                        ClockAddControl clockAddControl = new ClockAddControl();

                        Scene scene = new Scene(clockAddControl);
                        JFXPanel fxPanel = new JFXPanel();
                        fxPanel.setScene(scene);

                        final JDialog dialog = SyncUtils.wrapInJDialog(fxPanel, "Add Clock", 375, getAddClockDialogHeight());
                        WidgetUtilities.center(Context.getFrame(), dialog);

                        // The add control gets its dialog and the connector with the current
                        // timing group before the dialog becomes visible on the Swing thread.
                        clockAddControl.setDialog(dialog);
                        clockAddControl.initialize(connector, getSelectedTimingGroup());
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setVisible(true);
                            }
                        });
                    }

                } catch (IOException e) {
                    // If the add control cannot be built, the failure is logged and no dialog
                    // appears.
                    Context.logError("Unable to initialize the Add Clock Control", e);
                }
            }
        });
    }

    @FXML
    void addTmgtp(ActionEvent event) {
        // Same flow as addClock, but the guard is the connector's interface list for the selected
        // timing group: an empty list shows a warning instead of the Add TMGTP dialog, which is
        // 400 wide.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                try {
                    if (connector.getInterfaceList(getSelectedTimingGroup()).isEmpty()) {
                        final String errorMessage = IEEEConstants.bundle.getString("sync.error.dialog.add.tmgtp.title");
                        final String title = IEEEConstants.bundle.getString("sync.error.dialog.title");
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                JOptionPane.showMessageDialog(null, errorMessage, title, JOptionPane.WARNING_MESSAGE);
                            }
                        });
                    } else {
                        TMGTPAddControl tmgtpAddControl = new TMGTPAddControl();

                        Scene scene = new Scene(tmgtpAddControl);
                        JFXPanel fxPanel = new JFXPanel();
                        fxPanel.setScene(scene);

                        final JDialog dialog = SyncUtils.wrapInJDialog(fxPanel, "Add TMGTP", 400, getAddTmgtpDialogHeight());
                        WidgetUtilities.center(Context.getFrame(), dialog);

                        tmgtpAddControl.setDialog(dialog);
                        tmgtpAddControl.initialize(connector, getSelectedTimingGroup());
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setVisible(true);
                            }
                        });
                    }
                } catch (IOException e) {
                    Context.logError("Unable to initialize the Add TMGTP Control", e);
                }
            }
        });
    }

    @FXML
    void handleRefreshButtonAction(ActionEvent event) {
        // Clears the tabs and disables every button before asking the connector to refresh; the
        // buttons come back only when a later tree selection handles them again.
        disableViewPane();
        disableMainTabButtons();
        connector.refreshSyncModel();
    }

    @FXML
    void deleteClock(ActionEvent event) {
        // Runs on the Swing thread because popupConfirmation builds a Swing WarningDialog and
        // reads the chosen option as soon as show returns.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final String title = IEEEConstants.bundle.getString("sync.warning.dialog.title");
                final String message = IEEEConstants.bundle.getString("sync.warning.dialog.delete.clock.title");
                final List<ErrorInfo> errorList = new ArrayList<ErrorInfo>();

                // Popup the warning message window
                boolean choice = popupConfirmation(title, message);

                if (choice) {
                    // The clock aid is the text of the selected tree node; the delete button is
                    // enabled only while a CLK- node is selected, so a selection is expected here.
                    String clockAid = mainTreeView.getSelectionModel().getSelectedItem().getValue();
                    List<ErrorInfo> response = connector.removeClock(clockAid);
                    // A null or empty response from the connector counts as success, and no error
                    // dialog is shown.
                    if (response != null && !response.isEmpty()) {
                        errorList.addAll(response);
                    }

                    // Display the Sync Error Dialog
                    if (!errorList.isEmpty()) {
                        try {
                            SyncErrorDialogControl control = new SyncErrorDialogControl();
                            Scene scene = new Scene(control);
                            JFXPanel fxPanel = new JFXPanel();
                            fxPanel.setScene(scene);

                            // The title falls back to "Error" when the bundle lacks the key and
                            // always ends with the aid, for example "Error - X" for aid X.
                            String titleString = (IEEEConstants.bundle.containsKey("sync.error.dialog.title") ? IEEEConstants.bundle
                                .getString("sync.error.dialog.title") : "Error");
                            titleString += " - " + clockAid;
                            final JDialog dialog = SyncUtils.wrapInJDialog(fxPanel, titleString, 500, 350);
                            WidgetUtilities.center(Context.getFrame(), dialog);

                            control.setDialog(dialog);
                            control.initialize(errorList);
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setVisible(true);
                                }
                            });
                        } catch (IOException ex) {
                            // A failure to build the error dialog is only logged at debug level;
                            // the removal itself has already been requested.
                            Log.debug("Error while displaying the Sync Error Dialog", ex);
                        }
                    }
                }
            }
        });
    }

    @FXML
    void deleteTmgtp(ActionEvent event) {
        // Mirrors deleteClock for the selected TMGTP- or TMGVTP- node, with its own warning text
        // and connector.removeTmgtp.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final String title = IEEEConstants.bundle.getString("sync.warning.dialog.title");
                final String message = IEEEConstants.bundle.getString("sync.warning.dialog.delete.tmgtp.title");

                final List<ErrorInfo> errorList = new ArrayList<ErrorInfo>();

                // Popup the warning message window
                boolean choice = popupConfirmation(title, message);

                if (choice) {
                    String tmgtpAid = mainTreeView.getSelectionModel().getSelectedItem().getValue();
                    List<ErrorInfo> response = connector.removeTmgtp(tmgtpAid);
                    if (response != null && !response.isEmpty()) {
                        errorList.addAll(response);
                    }

                    // Display the Sync Error Dialog
                    if (!errorList.isEmpty()) {
                        try {
                            SyncErrorDialogControl control = new SyncErrorDialogControl();
                            Scene scene = new Scene(control);
                            JFXPanel fxPanel = new JFXPanel();
                            fxPanel.setScene(scene);

                            String titleString = (IEEEConstants.bundle.containsKey("sync.error.dialog.title") ? IEEEConstants.bundle
                                .getString("sync.error.dialog.title") : "Error");
                            // The error dialog title names the TMGTP aid whose removal reported
                            // errors.
                            titleString += " - " + tmgtpAid;

                            final JDialog dialog = SyncUtils.wrapInJDialog(fxPanel, titleString, 500, 350);
                            WidgetUtilities.center(Context.getFrame(), dialog);

                            control.setDialog(dialog);
                            control.initialize(errorList);
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setVisible(true);
                                }
                            });
                        } catch (IOException ex) {
                            Log.debug("Error while displaying the Sync Error Dialog", ex);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only stores the security object; the connector, child views and listeners stay unset until
     * initialize is called.
     */
    public IEEEMainWindowControl(VikingSyncSecurity syncSecurity) throws IOException {
        super();
        this.syncSecurity = syncSecurity;
    }

    /**
     * Holds the dialog only while popupConfirmation is running and is reset to null afterwards.
     */
    private WarningDialog confirmationDialog = null;
    /**
     * The last tree node handled by the selection listener; after each tree rebuild it is passed
     * back to the selection model to try to keep the user's place.
     */
    private FilterableTreeItem<String> mainTreeSelection;

    @Override
    protected ResourceBundle getResources() {
        return IEEEConstants.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    /**
     * Initialize the view model parameters for the window.
     *
     * @param connector
     *     the connector
     */
    public void initialize(IEEEConnector connector) {
        this.connector = connector;
        // Registering this control lets the connector call back into methods such as refreshView.
        this.connector.setControl(this);

        try {
            clockWindowControl = new ClockWindowControl();
            tmgtpWindowControl = new TMGTPWindowControl();
        } catch (IOException e) {
            e.printStackTrace();
        }

        clockWindowControl.setConnector(connector);
        tmgtpWindowControl.setConnector(connector);

        // Both lists must exist before initView, which binds the combo box to the shelf list and
        // adds a listener to the filtered list.
        viewModelShelfList = FXCollections.observableArrayList();
        filteredTimingGroupInfoList = FXCollections.observableArrayList();

        viewModelShelfList.addListener(shelfListChangeListener);
        // Any change to the connector's master list re-runs the shelf filter and rebuilds the
        // tree.
        this.connector.getViewModelTimingGroupInfoList().addListener(masterListChangeListener);

        initView();
        // initializeHelp uses parentPanel, so setParentPanel has to be called before initialize
        // for the help id to reach the panel.
        initializeHelp();
    }

    /**
     * Set the {@link JFXPanel} that holds this JavaFX UI control so that the UI control can reference the container
     * panel.
     *
     * @param parentPanel
     *     The parent panel
     */
    public void setParentPanel(JFXPanel parentPanel) {
        this.parentPanel = parentPanel;
    }

    private void initView() {

        // The tree is set up first, then each child view is bound to its model object from the
        // connector.
        initMainTreeView();
        initClockView();
        initTmgtpView();

    }

    public void initializeHelp() {
        // Assigns one help id to parentPanel and, going by the method name, to its contained
        // components.
        HelpSystem.setHelpIDForAll(parentPanel, "sm.ome.r130.synchronization.ieee.window");
    }

    private void initMainTreeView() {

        // Single selection matters because the selection listener handles only a change list of
        // exactly one item.
        mainTreeView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        shelfComboBox.setItems(viewModelShelfList);
        disableViewPane();
        disableMainTabButtons();
        addTreeItems();
        // The selection listener is added only after this initial select, so the first selection
        // is not handled, and processing is switched on last.
        mainTreeView.getSelectionModel().select(mainTreeSelection);
        filteredTimingGroupInfoList.addListener(filteredListChangeListener);
        mainTreeView.getSelectionModel().getSelectedItems().addListener(mainTreeSelectionListener);
        processMainTreeSelectionListener = true;

    }

    private void initClockView() {
        // The child view shows the connector's single clock model object, which
        // updateClockViewModel later overwrites field by field.
        clockWindowControl.setDataSource(connector.getClockModelViewInfo());
    }

    private void initTmgtpView() {
        // Likewise bound to the connector's single TMGTP model object, filled by
        // updatetTmgtpViewModel.
        tmgtpWindowControl.setDataSource(connector.getTmgtpModelViewInfo());
    }

    /**
     * Refresh the view based on selected timing group and selected highlighted tree entry.
     *
     * @param clockViewInfo
     *     the refreshed clock information
     * @param tmgtpInfoMap
     *     the refreshed TMGTP information, keyed by timing group
     */
    public void refreshView(ClockViewInfo clockViewInfo, Map<String, List<TMGTPViewInfo>> tmgtpInfoMap) {
        // Does nothing without a tree selection; it pushes new data to a child view only when the
        // selected node's text equals the refreshed clock aid or one of the TMGTP aids listed for
        // the selected timing group.
        if (mainTreeView.getSelectionModel().getSelectedItem() != null) {
            String selectedTimingGroup = getSelectedTimingGroup();
            if (mainTreeView.getSelectionModel().getSelectedItem().getValue().equals(clockViewInfo.getAid())) {
                updateClockViewModel(clockViewInfo);
            }
            // The map is keyed by timing group, the same string getSelectedTimingGroup derives
            // from the tree.
            List<TMGTPViewInfo> tmgtpList = tmgtpInfoMap.get(selectedTimingGroup);
            for (TMGTPViewInfo tmgtpViewInfo : tmgtpList) {
                if (mainTreeView.getSelectionModel().getSelectedItem().getValue().equals(tmgtpViewInfo.getAid())) {
                    updatetTmgtpViewModel(tmgtpViewInfo);
                }
            }
        }

    }

    /**
     * Selects the first member shelf in the shelf combo box when the shelf list changes and nothing is selected.
     */
    private ListChangeListener<? super MemberShelf> shelfListChangeListener = new ListChangeListener<MemberShelf>() {
        // An existing selection is kept; the first shelf is selected only when the combo box has
        // none.
        @Override
        public void onChanged(Change<? extends MemberShelf> change) {
            SingleSelectionModel<MemberShelf> selectionModel = shelfComboBox.getSelectionModel();
            if (selectionModel.isEmpty()) {
                selectionModel.selectFirst();
            }
        }
    };

    /**
     * Updates the filtered data when the master timing group list changes
     */
    private ListChangeListener<TimingGroupInfo> masterListChangeListener = new ListChangeListener<TimingGroupInfo>() {
        // Connector-driven changes to the master list go through updateFilteredData, which posts
        // the rebuild to the JavaFX thread.
        @Override
        public void onChanged(Change<? extends TimingGroupInfo> change) {
            updateFilteredData();
        }
    };
    private ListChangeListener<TimingGroupInfo> filteredListChangeListener = new ListChangeListener<TimingGroupInfo>() {
        @Override
        public void onChanged(Change<? extends TimingGroupInfo> change) {
        }
    };

    /**
     * Reacts only to a change list of exactly one node. The work is posted to the JavaFX thread,
     * and it first disables all buttons and clears the tabs before deciding by the node's prefix
     * what to show.
     */
    private ListChangeListener<TreeItem<String>> mainTreeSelectionListener = new ListChangeListener<TreeItem<String>>() {

        @Override
        public void onChanged(Change<? extends TreeItem<String>> change) {
            if (processMainTreeSelectionListener) {
                // The flag is restored right after the Runnable is posted, so it suppresses only
                // selection changes raised while this body runs, not ones raised later inside the
                // Runnable.
                processMainTreeSelectionListener = false;
                ObservableList<? extends TreeItem<String>> changeList = change.getList();
                if (!changeList.isEmpty()) {
                    if (changeList.size() == 1) {
                        // The cast relies on addTreeItems building the tree only from
                        // FilterableTreeItem nodes.
                        FilterableTreeItem<String> node = (FilterableTreeItem<String>) changeList.get(0);
                        if (node != null) {
                            Platform.runLater(new Runnable() {

                                @Override
                                public void run() {
                                    disableMainTabButtons();
                                    syncViewPane.getTabs().clear();
                                    // clockInfo is null when the selected timing group has no
                                    // clock, which decides both the SHELF- and the CLK- branches
                                    // below.
                                    ClockViewInfo clockInfo = connector.getClockViewInfo(getSelectedTimingGroup());
                                    // The root has no parent; returning here also skips updating
                                    // mainTreeSelection, so a selected root is not remembered.
                                    if (node.getParent() == null) {
                                        disableViewPane();
                                        return;
                                    } else if (node.getValue().startsWith("SHELF-")) {
                                        // On a timing-group node, Add Clock is enabled only when
                                        // the group has no clock yet.
                                        disableViewPane();
                                        if (clockInfo == null) {
                                            addClockButton.setDisable(false);
                                        }
                                    } else if (node.getValue().startsWith("TMGTP-") || node.getValue().startsWith("TMGVTP-")) {
                                        handleTMGTPSelection(node);
                                    } else if (node.getValue().startsWith("CLK-") && clockInfo != null) {
                                        handleClockSelection(node);
                                    }
                                    // Remembered so that updateFilteredData can reselect it after
                                    // rebuilding the tree.
                                    mainTreeSelection = node;
                                    // For a read-only user the tabs stay visible, but every button
                                    // set above is switched off again.
                                    if (!syncSecurity.isEditable()) {
                                        disableMainTabButtons();
                                    }
                                }
                            });
                        }
                    }
                }
                processMainTreeSelectionListener = true;
            }
        }
    };

    /**
     * Fills the shared clock model, points the clock view at the selected timing group, and shows
     * and selects the clock tab titled with the clock aid.
     */
    private void handleClockSelection(FilterableTreeItem<String> node) {
        ClockViewInfo clockViewInfo = connector.getClockViewInfo(getSelectedTimingGroup());
        updateClockViewModel(clockViewInfo);
        clockWindowControl.setSelectedTimingGroup(getSelectedTimingGroup());
        clockWindowControl.initView();
        getClockTab().setText(clockViewInfo.getAid());
        syncViewPane.getTabs().add(getClockTab());
        syncViewPane.getSelectionModel().select(getClockTab());
        // A clock can be deleted only when its group has no TMGTPs.
        if (connector.getTmgtpViewInfoList(getSelectedTimingGroup()).size() == 0) {
            deleteClockButton.setDisable(false);
        }
        // Compared with getMaxTmgtpObjects: for a profile other than G8275_1 the limit is 1, so
        // Add TMGTP is enabled with 0 or 1 existing entries; G8275_1 allows up to 512.
        if (connector.getTmgtpViewInfoList(getSelectedTimingGroup()).size() <= getMaxTmgtpObjects()) {
            addTmgtpButton.setDisable(false);
        }
    }

    private void handleTMGTPSelection(FilterableTreeItem<String> node) {
        // The TMGTP aid is the node's own text; the timing group comes from the selection, two
        // levels up for TMGTP- and TMGVTP- nodes.
        TMGTPViewInfo tmgtpViewInfo = connector.getTmgtpViewInfo(getSelectedTimingGroup(), node.getValue()).get();
        if (tmgtpViewInfo != null) {
            updatetTmgtpViewModel(tmgtpViewInfo);
        }
        // The TMGTP view gets its timing group before initView and the aid afterwards; the tab
        // title is the aid from the model lookup.
        tmgtpWindowControl.setSelectedTimingGroup(getSelectedTimingGroup());
        tmgtpWindowControl.initView();
        tmgtpWindowControl.setTmgtpAid(node.getValue());
        getTmgtpTab().setText(tmgtpViewInfo.getAid());
        syncViewPane.getTabs().add(getTmgtpTab());
        syncViewPane.getSelectionModel().select(getTmgtpTab());
        // Any TMGTP- or TMGVTP- selection enables deletion, with no further condition.
        deleteTmgtpButton.setDisable(false);

    }

    private void disableMainTabButtons() {
        // Every selection and every tree rebuild starts from this all-disabled state, and the
        // handlers enable only what applies.
        addClockButton.setDisable(true);
        deleteClockButton.setDisable(true);
        addTmgtpButton.setDisable(true);
        deleteTmgtpButton.setDisable(true);

    }

    private void disableViewPane() {
        // Emptying the pane hides both child views without discarding their tabs.
        if (syncViewPane.getTabs() != null) {
            syncViewPane.getTabs().clear();
        }

    }

    public Tab getClockTab() {
        // Lazy creation ties the tab's content to clockWindowControl, so it must be called after
        // initialize has created that control.
        if (clockTab == null) {
            clockTab = new Tab();
            clockTab.setContent(clockWindowControl);
        }
        return clockTab;
    }

    public Tab getTmgtpTab() {
        if (tmgtpTab == null) {
            tmgtpTab = new Tab();
            tmgtpTab.setContent(tmgtpWindowControl);
        }
        return tmgtpTab;
    }

    /**
     * This method will return an int representing the maximum number of TMGTP interfaces that are allowed in the initiated
     * profile. For G8275_1 this is 512 and for other profiles this value is 1.
     *
     * @return the maximum number of TMGTPs allowed.
     */
    private int getMaxTmgtpObjects() {
        // Returns 0 when nothing is selected, since the timing mode lookup needs a timing group.
        if (getSelectedTimingGroup() != null) {
            return (connector.getTimingMode(getSelectedTimingGroup()).getProfile().equals("G8275_1") ? 512 : 1);
        }
        return 0;
    }

    /** @return the viewModelShelfList */
    public final ObservableList<MemberShelf> getViewModelShelfList() {
        return viewModelShelfList;
    }

    /**
     * Copies each field into the connector's one shared TMGTP model object that the TMGTP view
     * displays, so the view shows whichever TMGTP was copied last.
     */
    protected void updatetTmgtpViewModel(final TMGTPViewInfo tmgtpViewInfo) {
        // This must run on the JavaFX thread since it updates JAVA FX UI nodes
        Platform.runLater(new Runnable() {

            @Override
            public void run() {
                TMGTPViewInfo tmgtpInfo = connector.getTmgtpModelViewInfo();
                tmgtpInfo.setAid(tmgtpViewInfo.getAid());
                tmgtpInfo.setClockAid(tmgtpViewInfo.getClockAid());
                tmgtpInfo.setInterfaceId(tmgtpViewInfo.getInterfaceId());
                tmgtpInfo.setPacketSync(tmgtpViewInfo.getPacketSync());
                tmgtpInfo.setSyncGrant(tmgtpViewInfo.getSyncGrant());
                tmgtpInfo.setDrespGrant(tmgtpViewInfo.getDespGrant());
                tmgtpInfo.setAnnGrant(tmgtpViewInfo.getAnnGrant());
                tmgtpInfo.setPortState(tmgtpViewInfo.getPortState());
                tmgtpInfo.setMasterOnly(tmgtpViewInfo.getMasterOnly());
                tmgtpInfo.setLocalPriority(tmgtpViewInfo.getLocalPriority());
                tmgtpInfo.setAnnTO(tmgtpViewInfo.getAnnTO());
                tmgtpInfo.setDelayAsymm(tmgtpViewInfo.getDelayAsymm());
                tmgtpInfo.setErbestClkId(tmgtpViewInfo.getErbestClkId());
                tmgtpInfo.setErbestPortNum(tmgtpViewInfo.getErbestPortNum());
                tmgtpInfo.setMcastAddr(tmgtpViewInfo.getMcastAddr());
                // The edit button follows the security setting each time new data is shown.
                tmgtpWindowControl.setEditButtonState(syncSecurity.isEditable());
            }
        });
    }

    /**
     * Same field-by-field copy into the connector's shared clock model object that the clock view
     * displays.
     */
    protected void updateClockViewModel(final ClockViewInfo clockViewInfo) {
        // This must run on the JavaFX thread since it updates JAVA FX UI nodes
        Platform.runLater(new Runnable() {

            @Override
            public void run() {
                ClockViewInfo clockInfo = connector.getClockModelViewInfo();
                clockInfo.setAid(clockViewInfo.getAid());
                clockInfo.setClockId(clockViewInfo.getClockId());
                clockInfo.setDomain(clockViewInfo.getDomain());
                clockInfo.setPriority1(clockViewInfo.getPriority1());
                clockInfo.setPriority2(clockViewInfo.getPriority2());
                clockInfo.setParentClock(clockViewInfo.getParentClock());
                clockInfo.setFrequencyTracable(clockViewInfo.getFrequencyTracable());
                clockInfo.setLocalPriority(clockViewInfo.getLocalPriority());
                clockInfo.setEbestClkId(clockViewInfo.getEbestClkId());
                clockInfo.setEbestPortNum(clockViewInfo.getEbestPortNum());
                clockInfo.setHoldoverTime(clockViewInfo.getHoldoverTime());
                clockInfo.setMaxStepsRemoved(clockViewInfo.getMaxStepsRemoved());
                clockInfo.setAnnTo(clockViewInfo.getAnnTo());
                // The clock view's edit button is refreshed from the security setting along with
                // the data.
                clockWindowControl.setEditButtonState(syncSecurity.isEditable());
            }
        });
    }

    /**
     * Sorting happens only when a shelf is selected; the selection is cleared and set again so the
     * same shelf stays chosen after the list is reordered.
     */
    public void sortShelfList() {
        MemberShelf selected = shelfComboBox.getSelectionModel().getSelectedItem();
        if (null != selected) {
            Collections.sort(viewModelShelfList);
            shelfComboBox.getSelectionModel().clearSelection();
            shelfComboBox.getSelectionModel().select(selected);
        }
    }

    /**
     * Updates the refresh duration text field
     *
     * @param time
     *     the new time
     */
    public void updateRefreshTime(String time) {
        // Called from outside this class; the text is shown as given.
        refreshTextField.setText(time);
    }

    /**
     * With no shelf selected, getSelectedShelf returns null, parseInt throws NumberFormatException
     * and the entry counts as not matching, so the filtered list ends up empty.
     */
    private boolean selectedShelfMatchesTimingGroup(TimingGroupInfo info) {
        try {
            int shelfNumber = info.getEquipmentId().getShelfId();
            // Example: equipment shelf id 2 and selected shelf "2" match; selected shelf "3" does
            // not.
            int selectedShelf = Integer.parseInt(getSelectedShelf());
            return shelfNumber == selectedShelf;
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Gets the selected shelf's number, or null if no shelf is selected
     *
     * @return the selected shelf number
     */
    public String getSelectedShelf() {
        // Returns the shelf number as a String, or null when no shelf is selected or the
        // conversion throws.
        MemberShelf selectedMemberShelf = shelfComboBox.getSelectionModel().getSelectedItem();
        if (selectedMemberShelf != null) {
            try {
                return String.valueOf(selectedMemberShelf.getShelfNumber());
            } catch (Exception ex) {
                Log.debug("Error converting selected shelf to String, Selected Shelf = " + selectedMemberShelf.getShelfNumber()
                        + "\nException Encountered: " + ex.getMessage());
            }
        }
        return null;
    }

    /** Update the filtered timing group list */
    public synchronized void updateFilteredData() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                MultipleSelectionModel<TreeItem<String>> selectionModel = mainTreeView.getSelectionModel();
                // The selection is cleared before the old tree is replaced, and the remembered
                // node is selected again once the new tree exists.
                selectionModel.clearSelection();
                filteredTimingGroupInfoList.clear();
                // Fetch the timing group info list for the selected shelf in the box
                for (TimingGroupInfo info : connector.getViewModelTimingGroupInfoList()) {
                    if (selectedShelfMatchesTimingGroup(info)) {
                        filteredTimingGroupInfoList.add(info);
                    }
                }
                // The filter text is saved and cleared before the rebuild, then written back. When
                // it was not empty, the restore is a text change that the new root's predicate
                // binding sees, which reapplies the user's filter.
                String filterText = filterTextField.getText();
                filterTextField.clear();
                addTreeItems();
                selectionModel.select(mainTreeSelection);
                filterTextField.setText(filterText);

            }
        });
    }

    private void addTreeItems() {
        // Builds nothing when no shelf is selected. Otherwise the root is the shelf's toString,
        // its child is the SHELF- timing group (with a bay id appended when the product supports
        // it), the clock goes under that node and the TMGTP nodes under the clock.
        if (shelfComboBox.getSelectionModel().getSelectedItem() != null) {
            FilterableTreeItem<String> rootNode = new FilterableTreeItem<String>(shelfComboBox.getSelectionModel()
                .getSelectedItem().toString());
            bindTreeFilterProperty(rootNode);
            mainTreeView.setRoot(rootNode);
            String shelfTimingGroup = connector.getProduct().isBayIDSupported()
                    ? connector.getProduct().appendBayId("SHELF-" + getSelectedShelf())
                    : "SHELF-" + getSelectedShelf();
            FilterableTreeItem<String> timingGroupNode = new FilterableTreeItem<String>(shelfTimingGroup);

            // Children are added to the internal child list, while the recursive helpers below
            // walk getChildren to find their target.
            rootNode.getInternalChildren().add(timingGroupNode);
            List<FilterableTreeItem<String>> tmgtpNodeList = new ArrayList<FilterableTreeItem<String>>();
            FilterableTreeItem<String> clockNode = null;
            rootNode.setExpanded(true);
            timingGroupNode.setExpanded(true);

            // Entries with other prefixes are ignored; if several CLK- entries exist, the last one
            // becomes the clock node.
            for (TimingGroupInfo nodeInfo : filteredTimingGroupInfoList) {
                if (nodeInfo.getEquipmentAid().startsWith("TMGTP-") || nodeInfo.getEquipmentAid().startsWith("TMGVTP-")) {
                    tmgtpNodeList.add(new FilterableTreeItem<String>(nodeInfo.getEquipmentAid()));
                } else if (nodeInfo.getEquipmentAid().startsWith("CLK-")) {
                    clockNode = new FilterableTreeItem<String>(nodeInfo.getEquipmentAid());
                }
            }
            // The previous tree's nodes are discarded, so any enabled buttons or open tabs would
            // refer to a node that no longer exists.
            disableMainTabButtons();
            disableViewPane();
            if (clockNode != null) {
                addClockItems(timingGroupNode, clockNode);
            }
            if (!tmgtpNodeList.isEmpty()) {
                // TMGTP nodes are ordered by TreeIdComparator before being attached under the
                // clock node.
                Collections.sort(tmgtpNodeList, new TreeIdComparator());
                addTmgtpItems(clockNode, tmgtpNodeList);
            }
        }
    }

    private void bindTreeFilterProperty(FilterableTreeItem<String> rootNode) {
        // The binding is recomputed whenever the filter text changes. Empty or null text gives a
        // null predicate; otherwise nodes whose toString contains the text, case-sensitively,
        // match.
        rootNode.predicateProperty().bind(Bindings.createObjectBinding(() -> {
            if (filterTextField.getText() == null || filterTextField.getText().isEmpty()) {
                return null;
            } else {
                return FilterableTreeItem.TreeItemPredicate.create(node -> node.toString().contains(filterTextField.getText()));
            }
        }, filterTextField.textProperty()));
    }

    private void addTmgtpItems(FilterableTreeItem<String> node, List<FilterableTreeItem<String>> tmgtpNodeList) {
        // Called with the clock node itself, so the first check usually succeeds; otherwise it
        // searches down the children for a CLK- node and attaches the whole list there.
        if (node.getValue().startsWith("CLK-")) {
            node.getInternalChildren().addAll(tmgtpNodeList);
        } else {
            for (TreeItem<String> leaf : node.getChildren()) {
                addTmgtpItems((FilterableTreeItem<String>) leaf, tmgtpNodeList);
            }
        }
    }

    private void addClockItems(FilterableTreeItem<String> node, FilterableTreeItem<String> clockNode) {
        // Attaches the clock to the first SHELF- node found while walking down from the given
        // node, and expands it so the TMGTP nodes are visible.
        if (node.getValue().startsWith("SHELF-")) {
            node.getInternalChildren().add(clockNode);
            clockNode.setExpanded(true);
        } else {
            for (TreeItem<String> leaf : node.getChildren()) {
                addClockItems((FilterableTreeItem<String>) leaf, clockNode);
            }
        }
    }

    private String getSelectedTimingGroup() {
        FilterableTreeItem<String> selection = (FilterableTreeItem<String>) mainTreeView.getSelectionModel().getSelectedItem();
        if (selection != null) {
            // The timing group is the SHELF- node itself, its parent for a CLK- node, and its
            // grandparent for a TMGTP- or TMGVTP- node; any other value, including the root, gives
            // null.
            if (selection.getValue().startsWith("SHELF-")) {
                return mainTreeView.getSelectionModel().getSelectedItem().getValue();
            } else if (selection.getValue().startsWith("CLK-")) {
                return mainTreeView.getSelectionModel().getSelectedItem().getParent().getValue();
            } else if (selection.getValue().startsWith("TMGTP-") || selection.getValue().startsWith("TMGVTP-")) {
                return mainTreeView.getSelectionModel().getSelectedItem().getParent().getParent().getValue();
            }
        }

        return null;
    }

    /**
     * Defaults to No; returns true only when the chosen option is Yes, and false when the dialog
     * is closed with no option.
     */
    protected boolean popupConfirmation(String title, String text) {
        boolean retVal = false;
        confirmationDialog = new WarningDialog(Context.getFrame(connector.getApplication()), title, text, Options.YES_NO,
            Options.no, OptionDialog.WARNING);
        confirmationDialog.show();
        if (confirmationDialog.getSelectedOption() != null) {
            retVal = confirmationDialog.getSelectedOption() == Options.yes;
        }
        confirmationDialog = null;
        return retVal;
    }

    private int getAddClockDialogHeight() {
        // Add Clock dialog height is 350 for the G8275_1 profile and 150 for any other; a timing
        // group must be selected.
        return (connector.getTimingMode(getSelectedTimingGroup()).getProfile().equals("G8275_1") ? 350 : 150);
    }

    private int getAddTmgtpDialogHeight() {
        // Add TMGTP dialog height is 450 for G8275_1 and 250 otherwise.
        return (connector.getTimingMode(getSelectedTimingGroup()).getProfile().equals("G8275_1") ? 450 : 250);
    }
}

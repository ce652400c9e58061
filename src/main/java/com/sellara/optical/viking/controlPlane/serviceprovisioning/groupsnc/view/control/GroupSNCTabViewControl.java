/*
 * Drives the Group SNC tab. It binds two JavaFX tables to lists held by a GroupSNCViewModel: one
 * of group SNC rows, and one of the member SNCs of the selected group. It then turns the table
 * selection into detail-panel text and button enable states. initialize(controller) must run
 * before anything else, because it stores the GroupSNCController that nearly every method reads,
 * and it wires the data source, the filter and the selection listener in that order. Each
 * selection change goes through groupSNCTableChangeListener, which records the selection in the
 * controller and decides, button by button, what is enabled. Button handlers either open a dialog
 * control that gets this view and the controller, or ask for confirmation and then pass the
 * selected ids to a controller operation.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCViewModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.performance.common.PerformOperationI;
import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;
import com.jalnovel.optical.viking.Viking;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.GridPane;
import javafx.util.Callback;

/**
 * This class handles the control part of the GroupSNC View.
 *
 */

public class GroupSNCTabViewControl extends ControlPlaneAbstarctUIControl implements ServiceProvisioningConstants {

    /**
     * Classpath location of the FXML layout; getViewURL resolves it with getClass().getResource,
     * so a wrong path yields a null URL rather than an exception at that point.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/GroupSNCView.fxml";
    /**
     * Help ids handed to launchFxDialog or launchFxWindow as the second argument when a dialog is
     * opened; the Add, Regroom and Manual Switch To User Route handlers all pass this same
     * add-dialog id.
     */
    public static final String myHelpID_SNCGADDDIALOG = "sm.6500.r11.6.groupsncadddialog.window";
    public static final String myHelpID_SNCGEDITDIALOG = "sm.6500.r11.6.groupsnceditdialog.window";
    public static final String myHelpID_SNCGROUTESDIALOG = "sm.6500.r11.6.groupsncroutesdialog.window";
    public static final String myHelpID_SNCGSTATUSDIAGDIALOG = "sm.6500.r11.6.groupsncstatusdialog.window";
    public static final String myHelpID_SNCGREGROOMDIALOG = "sm.6500.r12.1.groupsncregroom.window";
    public static final String myHelpID_SNCG_MAN_SWITCH_TO_USER_ROUTE_DIALOG = "sm.6500.r12.1.groupsncmanswitchtouserroute.window";

    // Controller instances
    private GroupSNCController groupSNCController;
    /**
     * Dialog controls for Add, Edit, Regroom and Manual Switch To User Route are created anew on
     * every button press and kept here only until the next press replaces them.
     */
    private GroupSNCAddDialogControl addGroupSNCDialogControl;
    private GroupSNCEditDialogControl editGroupSNCDialogControl;
    private GroupSNCRegroomDialogControl regroomGroupSNCDialogControl;
    private GroupSNCManSwitchToRouteDialogControl manSwitchUserGroupSNCDialogControl;
    /**
     * Routes and Diagnostics controls come from getInstance(), so these fields hold shared
     * instances that are re-initialized with this view and controller on each press.
     */
    private GroupSNCRoutesDialogControl routesDialogControl;
    private GroupSNCStatusDiagnosticsDialogControl statusDiagDialogControl;
    /**
     * Backing model for both tables, created lazily by getgroupSNCTabView; setTableViewFilter
     * reads this field directly, so it relies on setDataSource having created it first.
     */
    private GroupSNCViewModel groupSNCTabview;

    // Main tab specific components
    @FXML private TextField idTextField;
    @FXML private TextField routingListTextField;
    @FXML private TextField maxFreqDeadbandTextField;
    @FXML private Button editBtn;
    @FXML private TextField minFreqDeadbandTextField;
    @FXML private TextField refreshTextField;
    @FXML private TextField pstTextField;
    @FXML private Label nvLabel;
    @FXML private TextField nvRoutingListTextField;
    @FXML private TextField maxSncSpacingTextField;
    @FXML private Button addBtn;
    @FXML private Button deleteBtn;
    @FXML private Button regroomBtn;
    @FXML private Button resizeBtn;
    @FXML private Button manualSwitchBtn;
    @FXML private Button manualSwitchUserRouteBtn;
    @FXML private Button revertBtn;
    @FXML private TextField maxFreqTextField;
    @FXML private TextField exclusiveComboFieldText;
    @FXML private Label exclusiveLabel;
    @FXML private Button refreshBtn;
    @FXML private TextField minFreqTextField;
    @FXML private Button sncgDiagnosticsBtn;

    /**
     * Rows shown here come from a SortedList over filteredData, not from the model list directly,
     * once setTableViewFilter has run.
     */
    @FXML private TableView<GroupSNCTableRowEntry> sncgTable;
    /**
     * Member table whose items are the model's member list; populateMemberSNCPanel refills that
     * list in place, so the table updates without calling setItems again.
     */
    @FXML private TableView<AvailableSNCTableRowEntry> memberSNCTable;

    /**
     * Columns of the member table; their cell values come from AvailableSNCTableRowEntry
     * properties set up in addColumnDataSourceMemberSNCTable.
     */
    @FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCId;
    @FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCLabel;
    @FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCPrimarystate;
    @FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCLEP;
    @FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCRMTEP;
    @FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCFrequency;
    @FXML private TableColumn<AvailableSNCTableRowEntry, String> currentFrequency;

    @FXML private TableColumn<AvailableSNCTableRowEntry, String> columnSNCMeshRestorable;
    @FXML private TextField labelTextField;
    @FXML private TextField sstTextField;
    @FXML private Button sncgRoutesBtn;

    @FXML private TextField termNodeTextField;

    @FXML private TextField peerSncgTextField;
    @FXML private TextField peerOriginTextField;
    @FXML private TextField timeToRevertTextField;
    @FXML private TextField backOffPeriodTextField;
    @FXML private TextField protectionClassTextField;
    @FXML private TextField capacityChangeModeTextField;
    @FXML private TextField meshRestorationModeTextField;
    @FXML private CheckBox exclusiveCheckBox;
    @FXML private CheckBox permanentSncgCheckBox;
    @FXML private CheckBox contiguousMcCheckBox;
    @FXML private CheckBox inServiceTakeoverCheckBoxField;
    @FXML private CheckBox ardCheckBoxField;

    @FXML private RadioButton lineTypeWorkingRadioButton;
    @FXML private RadioButton lineTypeProtectionRadioButton;
    @FXML private RadioButton reversionTypeNoneRadioButton;
    @FXML private RadioButton reversionTypeRevertiveRadioButton;
    @FXML private GridPane gridPaneContainer;

    @FXML private Label detailsCCmodeLabel;
    @FXML private TextField detailsCCmodeTextField;

    /**
     * Columns of the group SNC table; each reads a GroupSNCTableRowEntry property by name through
     * a PropertyValueFactory, so renaming a getter in the row class breaks its column silently.
     */
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnSST;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnMinFreq;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnExclusive;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnPST;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnLabel;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnCCmode;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnMRCCmode;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnRoutingList;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnMaxFreq;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnTerminatingNode;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columngroupSNCId;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnMinFreqDeadband;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnMaxFreqDeadband;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnEndPointStatus;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnEndPointType;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnNvRoutingList;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnPermanentSNC;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnContiguousMC;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnProtectionClass;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnSNCGPLineType;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnPeerSNCG;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnPeerOrigin;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnReversion;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnTimeToRevert;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnBackOffPeriod;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnInServiceTakeOver;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnArd;

    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnUsingHome;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnHomeAvailable;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnMeshRestorable;
    @FXML private TableColumn<GroupSNCTableRowEntry, String> columnMaxHomeCost;

    /**
     * Read-only indicators filled from the selected row's home-route and mesh-restore values; they
     * are hidden together with the related columns by hideAttributesForPROV(false).
     */
    @FXML private CheckBox usingHomeRouteCheckBox;
    @FXML private CheckBox homeRouteAvailableCheckBox;
    @FXML private CheckBox meshRestorableCheckBox;

    @FXML private TabPane mainTabPane;
    @FXML private Tab connectionTab;
    @FXML private TextField maxAdminWeightField;

    // Create a filtered list for search operation.
    private FilteredList<GroupSNCTableRowEntry> filteredData;


    /**
     * Handle action related to "Regroom" button.
     *
     * @param event
     */
    @FXML
    void buttonRegroomAction(ActionEvent event) throws IOException {

        regroomGroupSNCDialogControl = new GroupSNCRegroomDialogControl();
        regroomGroupSNCDialogControl.initialize(this, groupSNCController);
       
        // Open the regroom dialog unless this is a PROV_S control plane, which only asks for confirmation.
    	
    	   if (!ControlPlaneType.PROV_S.equals(groupSNCController.getMainController().getCPType())) {
    		   // Non-PROV_S planes get the full regroom dialog, sized 450 wide and 400 high, on
    		   // top of the controller's parent window.
    		   regroomGroupSNCDialogControl.launchFxDialog("Regroom Group SNC", myHelpID_SNCGADDDIALOG, 450, 400,
                       groupSNCController.getParentWindow());
           } else {

               // For PROV_S the message is built now from the current selection, but the regroom
               // request is built only when the user answers YES, from the selection at that
               // moment.
               ControlPlaneHelper.showConfirmationDialog(new PerformOperationI() {
    
                   @Override
                   public void doConfirmOperation(PMFxAlertDialogs.Response response) {
                       if (response.equals(PMFxAlertDialogs.Response.YES)) {
    
                           List<GroupSNC> editableGroupSNCs = new ArrayList<GroupSNC>();
                           ObservableList<GroupSNCTableRowEntry> selectedGroupSNC = groupSNCController
                                   .getSelectedGroupSNCList();
                           // Only the first selected id is sent, so a PROV_S regroom with several
                           // rows selected acts on one group; the id is the display form produced
                           // by checkAndAppendBayShelfID in getSelectedGroupSNCAids.
                           GroupSNC editedData = new GroupSNC(getSelectedGroupSNCAids().get(0));
                           editableGroupSNCs.add(editedData);
                           // The controller gets a one-element list; any answer other than YES
                           // ends here without a call.
                           groupSNCController.regroomGroupSNC(editableGroupSNCs);
                       }
                   }
               }, "Warning", "Regroom Group SNC",
                       "Do you want to perform Regroom operation on " + listWithComma(getSelectedGroupSNCAids()) + " ?");
           
    		   }
    }

    /**
     * Handle action related to "Manual Switch" button.
     *
     * @param event
     */
    @FXML
    void buttonManualSwitchAction(ActionEvent event) {
        // Confirmation first; the warning text lists the selected ids, comma separated, through
        // listWithComma.
        ControlPlaneHelper.showConfirmationDialog(new PerformOperationI() {

            @Override
            public void doConfirmOperation(PMFxAlertDialogs.Response response) {
                if (response.equals(PMFxAlertDialogs.Response.YES)) {

                    // The selection is read again inside the callback, so the switch applies to
                    // whatever rows are selected when YES is chosen.
                    ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();
                    // Each selected row becomes a GroupSNC holding only its raw group SNC id (see
                    // getGroupSNCDataForManSwitch), unlike the display ids shown in the message.
                    groupSNCController.manSwitchGroupSNC(getGroupSNCDataForManSwitch(selectedGroupSNCList));
                }
            }
        }, "Warning", "Group SNC Manual Switch", "If you operate Manual switch"
                + " on (" + listWithComma(getSelectedGroupSNCAids()) + "), traffic can be affected." + "\n"
                + "Do you want to operate the Manual Switch?");

    }

    @FXML
    void buttonManualSwitchToUserAction(ActionEvent event) throws IOException {
        // open the auto pop up window on to main group SNC table view
        manSwitchUserGroupSNCDialogControl = new GroupSNCManSwitchToRouteDialogControl();
        // A fresh control is created per press and wired to this view and controller before it is
        // launched 600 by 400.
        manSwitchUserGroupSNCDialogControl.initialize(this, groupSNCController);
        manSwitchUserGroupSNCDialogControl.launchFxDialog("Group SNC Manual Switch To User Route", myHelpID_SNCGADDDIALOG, 600,
                400, groupSNCController.getParentWindow());
    }

    /**
     * Handle action related to "Revert" button.
     *
     * @param event
     */
    @FXML
    void buttonRevertAction(ActionEvent event) {

        // Same confirm-then-act pattern as Manual Switch; nothing is sent to the controller unless
        // the response equals YES.
        ControlPlaneHelper.showConfirmationDialog(new PerformOperationI() {

            @Override
            public void doConfirmOperation(PMFxAlertDialogs.Response response) {
                if (response.equals(PMFxAlertDialogs.Response.YES)) {

                    ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();
                    // Revert sends one GroupSNC per selected row, built from the raw group SNC id
                    // by getGroupSNCDataForRevert.
                    groupSNCController.revertGroupSNC(getGroupSNCDataForRevert(selectedGroupSNCList));
                }
            }
        }, "Warning", "Revert Group SNC", "If you operate Revert on ("
                + listWithComma(getSelectedGroupSNCAids()) + "), traffic can be affected."
                + "\n" + "Do you want to operate Revert?");
    }

    /**
     * Handle action related to "Add" button.
     * <p>
     * This method will launch Add new Group SNC dialog.
     * </p>
     *
     * @param event
     */
    @FXML
    void buttonAddAction(ActionEvent event) throws IOException {
        // A new add-dialog control per press; initialize must precede launchFxDialog so the dialog
        // can reach this view and the controller.
        addGroupSNCDialogControl = new GroupSNCAddDialogControl();
        addGroupSNCDialogControl.initialize(this, groupSNCController);
        // The photonic control plane needs a taller dialog.
        if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
            // The PHOTONIC plane gets a 700-pixel-high dialog; every other plane type gets 490 at
            // the same 970 width.
            addGroupSNCDialogControl.launchFxDialog("Add Group SNC", myHelpID_SNCGADDDIALOG, 970, 700,
                    groupSNCController.getParentWindow());
        } else {
            addGroupSNCDialogControl.launchFxDialog("Add Group SNC", myHelpID_SNCGADDDIALOG, 970, 490,
                    groupSNCController.getParentWindow());
        }
    }

    /**
     * Handle action related to "Edit" button.
     *
     * @param event
     *
     */
    @FXML
    void buttonEditAction(ActionEvent event) throws IOException {
        // Mirrors the Add flow: a new edit control, initialized with this view and controller,
        // then launched at a size chosen by plane type.
        editGroupSNCDialogControl = new GroupSNCEditDialogControl();
        editGroupSNCDialogControl.initialize(this, groupSNCController);

        // The photonic control plane needs a taller dialog.
        if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
            // PHOTONIC uses height 700; other plane types use 460, both at width 925.
            editGroupSNCDialogControl.launchFxDialog("Edit Group SNC", myHelpID_SNCGEDITDIALOG, 925, 700,
                    groupSNCController.getParentWindow());
        } else {
            editGroupSNCDialogControl.launchFxDialog("Edit Group SNC", myHelpID_SNCGEDITDIALOG, 925, 460,
                    groupSNCController.getParentWindow());
        }
    }

    /**
     * Handle action related to "Delete" button.
     * <p>
     * This method will shows an confirmation dialog box. If user accepts the delete request, then it will delete all the selected
     * groupSNC items from the system.
     * </p>
     *
     * @param event-delete
     *            button press
     */
    @FXML
    void buttonDeleteAction(ActionEvent event) {
        // The confirmation text names the selected groups; delete runs only on a YES response.
        ControlPlaneHelper.showConfirmationDialog(new PerformOperationI() {

            @Override
            public void doConfirmOperation(PMFxAlertDialogs.Response response) {
                if (response.equals(PMFxAlertDialogs.Response.YES)) {

                    // Deletion is keyed by the display form of each selected id, as returned by
                    // getSelectedGroupSNCAids, not by the raw row id.
                    groupSNCController.deleteGroupSNC(getSelectedGroupSNCAids());
                }
            }
        }, "Confirmation", "Delete Group SNC",
                "Do you want to delete the selected Group SNCs (" + listWithComma(getSelectedGroupSNCAids()) + ")?");
    }

    /**
     * Handle action related to "Routes" button.
     * <p>
     * This method will shows Group SNC Routes dialog.
     * </p>
     *
     * @param event
     */
    @FXML
    void buttonRoutesAction(ActionEvent event) throws IOException {
        // The shared instance is re-initialized on every press, so it always points at this view
        // and the current controller before the window opens.
        routesDialogControl = GroupSNCRoutesDialogControl.getInstance();
        routesDialogControl.initialize(this, groupSNCController);
        routesDialogControl.launchFxWindow("Group SNC Routes", myHelpID_SNCGROUTESDIALOG, 635, 510,
                groupSNCController.getParentWindow());
        // launchFxWindow prepares the stage; the explicit show() is what puts it on screen.
        routesDialogControl.getStage().show();
    }

    /**
     * Handle action related to "Diagnostics" button.
     * <p>
     * This method will called diagnostics dailog and show the overall status of selected Group SNC item.
     * </p>
     *
     * @param event
     *            event associated to "Diagnostics" button
     */
    @FXML
    void buttonDiagnosticsAction(ActionEvent event) throws IOException {
        // Same shared-instance pattern as Routes: initialize, launch a 700 by 540 window, then
        // show its stage.
        statusDiagDialogControl = GroupSNCStatusDiagnosticsDialogControl.getInstance();
        statusDiagDialogControl.initialize(this, groupSNCController);
        statusDiagDialogControl.launchFxWindow("Group SNC Status Diagnostics", myHelpID_SNCGSTATUSDIAGDIALOG, 700, 540,
                groupSNCController.getParentWindow());
        statusDiagDialogControl.getStage().show();
    }

    /**
     * Handle action related to "Refresh" button.
     *
     * @param event
     */
    @FXML
    void buttonRefreshAction(ActionEvent event) {
        // Refresh is delegated entirely to the controller; table contents change when the
        // controller updates the view-model lists.
        groupSNCController.refreshGroupSNCData();
    }

    /**
     *
     * Default constructor
     *
     */
    public GroupSNCTabViewControl() throws IOException {
        // Nothing is wired here; the FXML-injected fields are used by initialize(controller),
        // which must be called before any handler runs.
        super();
    }

    @Override
    protected ResourceBundle getResources() {
        // No resource bundle is supplied to the FXML load, so the layout can't use bundle-based
        // %key lookups.
        return null;
    }

    @Override
    protected URL getViewURL() {
        // Supplies the FXML location resolved against this class to the base class.
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    /**
     * Empty body: calling it changes nothing in this view.
     */
    @Override
    public void disconnect() {
    }

    /**
     * Returns the TextField instance which holds the refresh result text.
     *
     * @return the TextField refresh instance
     */
    public TextField getTextFieldRefresh() {
        return refreshTextField;
    }

    /**
     * Returns the Button instance which handles Edit functionality.
     *
     * @return the Edit button
     */
    public Button getEditBtn() {
        return editBtn;
    }

    /**
     * Returns the Add Button instance.
     *
     * @return the addBtn Button instance.
     */
    public Button getAddBtn() {
        return addBtn;
    }

    /**
     * Returns the Delete Button instance.
     *
     * @return the deleteBtn Button
     */
    public Button getDeleteBtn() {
        return deleteBtn;
    }

    /**
     * Returns the Refresh Button instance.
     *
     * @return the refreshBtn Button instance
     */
    public Button getRefreshBtn() {
        return refreshBtn;
    }

    /**
     * Returns the Diagnostics Button instance.
     *
     * @return the sncgDiagnosticsBtn Button instance
     */
    public Button getSncgDiagnosticsBtn() {
        return sncgDiagnosticsBtn;
    }

    /**
     * Returns the Routes Button instance.
     *
     * @return the sncgRoutesBtn Button instance
     */
    public Button getSncgRoutesBtn() {
        return sncgRoutesBtn;
    }

    /**
     * This method return the regroom button instance
     *
     * @return
     */
    public Button getRegroomButton() {
        return regroomBtn;
    }

    /**
     * Initialize the group SNC views.
     * <p>
     * This method set the appropriate instance of group SNC controller.
     * </p>
     *
     * @param controller
     *            an instance of GrouSNC Controller
     */
    public void initialize(GroupSNCController controller) {

        // The controller must be stored first, since the calls below and every later handler read
        // it.
        this.groupSNCController = controller;
        // Adding listeners
        setDataSource();
        // Runs after setDataSource because it replaces the group table's items with a SortedList
        // over a FilteredList of the same model data; in the other order setDataSource would
        // overwrite the filtered view.
        setTableViewFilter();
        // Wired last, so filling the tables above can't fire selection handling before the filter
        // is in place.
        addGroupSNCTableChangeListener();
        // With no group selected in the controller, every action button except Add and Refresh
        // starts disabled.
        if (groupSNCController.getSelectedGroupSNCData() == null) {
            disableButtons();
        }

        // The exclusive check box is hidden by default and shown only for PROV_S, where it
        // replaces the exclusive label and text field.
        exclusiveCheckBox.setVisible(false);
        // For Provision S related Group SNC table.
        if (ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController().getCPType())) {

            // Hide and show the Details panel CheckBox and combo box.
            this.exclusiveLabel.setVisible(false);
            this.exclusiveComboFieldText.setVisible(false);
            this.exclusiveCheckBox.setVisible(true);

            // Hide Capacity Change Mode in Table view.
            columnMRCCmode.setVisible(false);
        }
    }

    /**
     * Add a listener event to the groupSNC Table.
     */
    private void addGroupSNCTableChangeListener() {

        // Multiple selection is what makes the bulk branch of groupSNCTableChangeListener
        // reachable.
        getTableViewGroupSNC().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // Every change to the selected items, including a cleared selection, triggers a full
        // recomputation of the panels and button states.
        getTableViewGroupSNC().getSelectionModel().getSelectedItems().addListener(new ListChangeListener<GroupSNCTableRowEntry>() {

            @Override
            public void onChanged(ListChangeListener.Change<? extends GroupSNCTableRowEntry> arg0) {
                // The listener doesn't do the work itself; it hands groupSNCTableChangeListener to
                // ControlPlaneHelper.runFXTask.
                ControlPlaneHelper.runFXTask(new Runnable() {

                    @Override
                    public void run() {
                        groupSNCTableChangeListener();
                    }
                });
            }
        });
    }

    /**
     * Reports whether every associated SNC id of the group is present in the controller model's
     * SNC list, comparing ids case-insensitively. A null group or one with no associated ids
     * counts as true. Example: ids [A, B] with model SNCs [a, c] returns false at B.
     */
    private boolean doMemberSncExist(GroupSNCTableRowEntry _groupSncSelected) {

        if (null != _groupSncSelected) {
            List<SNCData> _sncList = this.groupSNCController.getGroupSNCModel().getSNCData();
            List<String> _associatedSNCIds = _groupSncSelected.getAssociatedSNCAids();

            // Linear search per id, so the cost is the number of ids times the number of model
            // SNCs.
            for (String _sncID : _associatedSNCIds) {
                boolean _sncFound = false;
                for (SNCData _sncData : _sncList) {
                    if (_sncID.equalsIgnoreCase(_sncData.getAid())) {
                        _sncFound = true;
                        break;
                    }
                }
                // The first missing member ends the check; later ids aren't examined.
                if (!_sncFound) {
                    return false;
                }
            }
        }

        // Reached when the group is null or every member was found.
        return true;
    }

    /**
     * Respond to changes in the groupSNC Table.
     */
    public void groupSNCTableChangeListener() {
        // Add selected Group SNC Items to observable list.
        ObservableList<GroupSNCTableRowEntry> selectedGroupSNCs = FXCollections.observableArrayList();

        // A fresh copy of the selected items, so nulls can be removed without touching the table's
        // selection model.
        selectedGroupSNCs.addAll(getSelectedGroupSNC());

        // Removes nulls one per pass, at most as many times as there were entries, which clears
        // every null the selection held.
        int listSize = selectedGroupSNCs.size();
        for (int i = 0; i < listSize; i++) {
            if (selectedGroupSNCs.contains(null)) {
                selectedGroupSNCs.remove(null);
            }
        }

        // With nothing selected, the detail, connection and member panels are emptied and all
        // action buttons are disabled.
        if (selectedGroupSNCs == null || selectedGroupSNCs.size() <= 0) {

            // Disable buttons and clear data in detail panels.
            clearDetailsPanel();
            clearMemberSNCPanel();
            clearConnectionParameterPanel();
            this.editBtn.setDisable(true);
            this.deleteBtn.setDisable(true);
            this.regroomBtn.setDisable(true);
            this.manualSwitchBtn.setDisable(true);
            this.manualSwitchUserRouteBtn.setDisable(true);
            this.revertBtn.setDisable(true);
            this.sncgRoutesBtn.setDisable(true);
            this.sncgDiagnosticsBtn.setDisable(true);

            return;
        } else {
            // The controller keeps the current selection; the Manual Switch and Revert handlers
            // read it back later.
            groupSNCController.setSelectedGroupSNCList(selectedGroupSNCs);
            // Start with all buttons disabled.
            this.editBtn.setDisable(true);
            this.deleteBtn.setDisable(true);
            this.regroomBtn.setDisable(true);
            this.manualSwitchBtn.setDisable(true);
            this.manualSwitchUserRouteBtn.setDisable(true);
            this.revertBtn.setDisable(true);
            this.sncgRoutesBtn.setDisable(true);
            this.sncgDiagnosticsBtn.setDisable(true);
        }

        // Only a single selection fills the panels; two or more go to the bulk rules below.
        if (selectedGroupSNCs.size() == 1) {

        	 // Update Panel details if only one row is selected.
            GroupSNCTableRowEntry groupSncSelected = selectedGroupSNCs.get(0);

            if (null != groupSncSelected) {
                // Case-insensitive match, so "Originating" and "ORIGINATING" both select this
                // branch; any other value is treated as terminating.
                if ("ORIGINATING".equalsIgnoreCase(groupSncSelected.getEndPointType())) {
                	 // Update GroupSNCData.
                    groupSNCController.setSelectedGroupSNCData(groupSncSelected.getGroupSNCId());
                    // For an originating group the detail, connection and member panels are all
                    // filled, and Routes and Diagnostics become available.
                    updateDetailsPanel(groupSncSelected);
                    updateConnectionParameterPanel(groupSncSelected);
                    populateMemberSNCPanel(groupSncSelected);
                    this.sncgRoutesBtn.setDisable(false);
                    this.sncgDiagnosticsBtn.setDisable(false);

                    // Enable Edit, Regroom, Manual Switch, Revert, Delete button
                    // if user has privilege.
                    this.editBtn.setDisable(!groupSNCController.isReadOnlyPermission());
                    // Delete is offered only while the end point status is DOWN, and only when
                    // isReadOnlyPermission() returns true.
                    if ("DOWN".equalsIgnoreCase(groupSncSelected.getEndPointStatus())) {
                        this.deleteBtn.setDisable(!groupSNCController.isReadOnlyPermission());
                    }
                    // Regroom and the switch and revert actions need status WORKING and type NO;
                    // type is what the table shows as the permanent column.
                    if ("WORKING".equalsIgnoreCase(groupSncSelected.getEndPointStatus())
                    		&& "NO".equalsIgnoreCase(groupSncSelected.getType())) {

                    	this.regroomBtn.setDisable(!groupSNCController.isReadOnlyPermission());

                    	if ("YES".equalsIgnoreCase(groupSncSelected.getMeshRestore())) {
                    		this.manualSwitchBtn.setDisable(!groupSNCController.isReadOnlyPermission());
                    		// The switch-to-user-route button also needs a routing profile that
                    		// doesn't contain "None"; getRoutingProfile must be non-null here.
                    		if (!groupSncSelected.getRoutingProfile().contains("None")) {
                    			this.manualSwitchUserRouteBtn.setDisable(!groupSNCController.isReadOnlyPermission());
                    		}
                                // SNCHelper.enableRevertButton combines the permission flag with
                                // the type and home-route availability and activity; Revert is
                                // enabled when it returns true.
                                this.revertBtn.setDisable(!SNCHelper.enableRevertButton(groupSNCController.isReadOnlyPermission(),
                                        groupSncSelected.getType(), groupSncSelected.getHomeDTLAvailable(),
                                        groupSncSelected.getHomeDTLAct()));
                            }
                    }

                    // Permanent groups (type YES) that are WORKING may be regroomed, but they get
                    // no switch or revert buttons.
                    if ("WORKING".equalsIgnoreCase(groupSncSelected.getEndPointStatus())
                    		&& "YES".equalsIgnoreCase(groupSncSelected.getType())) {
                            this.regroomBtn.setDisable(!groupSNCController.isReadOnlyPermission());
                    }

                    // A group with exactly one member whose SNC ends at the group's terminating
                    // node and is marked ungrouped has every action except Routes and Diagnostics
                    // disabled again, overriding the enables above.
                    if (groupSncSelected.getAssociatedSNCAids().size() == 1 ) {
                    	for (SNCData sncData : groupSNCController.getGroupSNCModel().getSNCData()) {
                            // Compares remote node, SNC id and grouped status case-insensitively;
                            // getRMTNODE and getAid must be non-null for every model SNC.
                            if (sncData.getRMTNODE().equalsIgnoreCase(groupSncSelected.getTermNode()) &&
                            	sncData.getAid().equalsIgnoreCase(groupSncSelected.getAssociatedSNCAids().get(0)) &&
                            	"NO".equalsIgnoreCase(sncData.getGroupedStatus())) {

                            	this.editBtn.setDisable(true);
                            	this.deleteBtn.setDisable(true);
                            	this.regroomBtn.setDisable(true);
                            	this.manualSwitchBtn.setDisable(true);
                            	this.manualSwitchUserRouteBtn.setDisable(true);
                            	this.revertBtn.setDisable(true);
                            }
                     }
                    }
                    // Runs last so it overrides everything above. When any member SNC is missing
                    // from the model, Delete is enabled without a permission or status check, and
                    // all other actions, including Routes and Diagnostics, are disabled.
                    if (!doMemberSncExist(groupSncSelected)) {
                        // Only Delete stays enabled when member SNCs are missing.
                        this.deleteBtn.setDisable(false);
                        this.editBtn.setDisable(true);
                        this.regroomBtn.setDisable(true);
                        this.manualSwitchBtn.setDisable(true);
                        this.manualSwitchUserRouteBtn.setDisable(true);
                        this.revertBtn.setDisable(true);
                        this.sncgRoutesBtn.setDisable(true);
                        this.sncgDiagnosticsBtn.setDisable(true);
                        return;
                    }

                } else {
                    // For Terminating
                    groupSNCController.setSelectedGroupSNCData(groupSncSelected.getGroupSNCId());
                    // Terminating groups show details and connection parameters but no members,
                    // and every action button stays disabled.
                    updateDetailsPanel(groupSncSelected);
                    updateConnectionParameterPanel(groupSncSelected);
                    this.editBtn.setDisable(true);
                    this.deleteBtn.setDisable(true);
                    this.regroomBtn.setDisable(true);
                    this.manualSwitchBtn.setDisable(true);
                    this.manualSwitchUserRouteBtn.setDisable(true);
                    this.revertBtn.setDisable(true);
                    this.sncgRoutesBtn.setDisable(true);
                    this.sncgDiagnosticsBtn.setDisable(true);
                    clearMemberSNCPanel();
                }
            }
        } else {
            // Multiple selection: only Edit and Delete may stay enabled.
            boolean disableEdit = false;
            // Bulk selection: Edit is disabled if any row is terminating or is a single ungrouped
            // member SNC; Delete is disabled by that same member test or by any row not DOWN.
            // Example: two originating rows, one WORKING, gives Edit enabled and Delete disabled
            // when permission holds.
            boolean disableDelete = false;
            // The first terminating row settles the Edit decision, so the loop can stop there.
            for (GroupSNCTableRowEntry groupSNC : selectedGroupSNCs) {
                if (null != groupSNC && "TERMINATING".equalsIgnoreCase(groupSNC.getEndPointType())) {
                    disableEdit = true;
                    break;
                }
            }
            // The break leaves only the inner loop over model SNCs; every selected row is still
            // checked.
            for (GroupSNCTableRowEntry groupSNC : selectedGroupSNCs) {
                if (null != groupSNC && groupSNC.getAssociatedSNCAids().size() == 1) {
                    for (SNCData sncData : groupSNCController.getGroupSNCModel().getSNCData()) {
                        if (sncData.getRMTNODE().equalsIgnoreCase(groupSNC.getTermNode())
                                && sncData.getAid().equalsIgnoreCase(groupSNC.getAssociatedSNCAids().get(0))
                                && "NO".equalsIgnoreCase(sncData.getGroupedStatus())) {
                            disableEdit = true;
                            disableDelete = true;
                            break;
                        }
                    }
                }
            }
            // Edit also needs isReadOnlyPermission() to return true, the same permission test used
            // in the single-row branch.
            this.editBtn.setDisable(disableEdit || !groupSNCController.isReadOnlyPermission());

            // Clear data in detail panels.
            clearDetailsPanel();
            clearConnectionParameterPanel();
            clearMemberSNCPanel();

            // Every row must be DOWN for a bulk delete; any other status, including null, sets
            // disableDelete.
            for (GroupSNCTableRowEntry groupSNC : selectedGroupSNCs) {
                if (null != groupSNC && !"DOWN".equalsIgnoreCase(groupSNC.getEndPointStatus())) {
                    disableDelete = true;
                }
            }

            this.regroomBtn.setDisable(true);
            this.manualSwitchBtn.setDisable(true);
            this.manualSwitchUserRouteBtn.setDisable(true);
            this.revertBtn.setDisable(true);
            // Regroom, both switches, Revert, Routes and Diagnostics are never available for
            // several rows at once.
            this.deleteBtn.setDisable(disableDelete || !groupSNCController.isReadOnlyPermission());
            this.sncgRoutesBtn.setDisable(true);
            this.sncgDiagnosticsBtn.setDisable(true);
        }
    }


    /**
     * Updates the Table view.
     *
     * Filter items in groupSNC Table based on user selection in Apply Filter panel.
     */
    public void updateTableViewFilter(String primaryStateFilter, String sncTypeFilter, String endPointTypeFilter) {
        // Replacing the predicate makes the FilteredList re-evaluate every row, and the table
        // refreshes through the SortedList wrapper.
        filteredData.setPredicate(rowData -> {
            // Compare each selected filter with the matching value of the row.

            Map<String, String> filterMap = new HashMap<String, String>();
            // The map is keyed by the filter text and valued by the row's matching field. Two
            // filters with identical text share one key, so only the later row value is compared.
            // A null filter is allowed as a key and is skipped below.
            filterMap.put(primaryStateFilter, rowData.getPst());
            filterMap.put(sncTypeFilter, rowData.getType());
            filterMap.put(endPointTypeFilter, rowData.getEndPointType());

            Iterator<Map.Entry<String, String>> filterIter = filterMap.entrySet().iterator();

            while (filterIter.hasNext()) {

                Map.Entry<String, String> filterEntry = filterIter.next();
                String selectedFilter = filterEntry.getKey();
                String rowValue = filterEntry.getValue();

                // An empty, null or any-"ALL"-containing filter (case-insensitive) imposes no
                // condition. Example: filters "IS", "All", "" keep only rows whose pst is exactly
                // "IS".
                if (selectedFilter == null || selectedFilter.isEmpty() || selectedFilter.toUpperCase().contains("ALL")) {
                    continue;
                }

                // Filter matches the row value.
                if (selectedFilter.equals(rowValue)) {
                    // The comparison is exact and case-sensitive; the first mismatch hides the
                    // row.
                    continue;

                } else {
                    // Does not match
                    return false;
                }
            }

            // Returns the boolean value to display Table View row.
            return true;
        });
    }

    /**
     * Disables every action button except Add and Refresh; used by initialize when no group is
     * selected in the controller.
     */
    private void disableButtons() {
        this.editBtn.setDisable(true);
        this.deleteBtn.setDisable(true);
        this.sncgRoutesBtn.setDisable(true);
        this.sncgDiagnosticsBtn.setDisable(true);
        this.regroomBtn.setDisable(true);
        this.manualSwitchBtn.setDisable(true);
        this.manualSwitchUserRouteBtn.setDisable(true);
        this.revertBtn.setDisable(true);
    }

    /**
     * Resets every detail field to empty or unselected. It also clears the connection fields,
     * which overlap with clearConnectionParameterPanel.
     */
    private void clearDetailsPanel() {
        this.idTextField.setText("");
        this.labelTextField.setText("");
        this.pstTextField.setText("");
        this.sstTextField.setText("");
        this.termNodeTextField.setText("");
        this.routingListTextField.setText("");
        this.exclusiveCheckBox.setSelected(false);
        this.exclusiveComboFieldText.setText("");
        this.minFreqTextField.setText("");
        this.maxFreqTextField.setText("");
        this.minFreqDeadbandTextField.setText("");
        this.maxFreqDeadbandTextField.setText("");
        this.nvRoutingListTextField.setText("");
        this.permanentSncgCheckBox.setSelected(false);

        this.lineTypeWorkingRadioButton.setSelected(false);
        this.lineTypeProtectionRadioButton.setSelected(false);
        this.peerSncgTextField.setText("");
        this.peerOriginTextField.setText("");
        this.reversionTypeNoneRadioButton.setSelected(false);
        this.reversionTypeRevertiveRadioButton.setSelected(false);
        this.timeToRevertTextField.setText("");
        this.protectionClassTextField.setText("");
        this.capacityChangeModeTextField.setText("");
        this.meshRestorationModeTextField.setText("");
        this.backOffPeriodTextField.setText("");
        this.ardCheckBoxField.setSelected(false);
        this.usingHomeRouteCheckBox.setSelected(false);
        this.homeRouteAvailableCheckBox.setSelected(false);
        // The CC mode field is cleared only for PROV_S, the plane where updateDetailsPanel fills
        // it; this needs the controller, so it can't run before initialize.
        if (ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController().getCPType())) {
            this.detailsCCmodeTextField.setText("");
        }
    }

    /**
     * Resets only the connection-parameter widgets, including mesh-restorable and max admin
     * weight, which clearDetailsPanel leaves alone.
     */
    private void clearConnectionParameterPanel() {
        this.lineTypeWorkingRadioButton.setSelected(false);
        this.lineTypeProtectionRadioButton.setSelected(false);
        this.peerSncgTextField.setText("");
        this.peerOriginTextField.setText("");
        this.reversionTypeNoneRadioButton.setSelected(false);
        this.reversionTypeRevertiveRadioButton.setSelected(false);
        this.timeToRevertTextField.setText("");
        this.protectionClassTextField.setText("");
        this.capacityChangeModeTextField.setText("");
        this.backOffPeriodTextField.setText("");
        this.ardCheckBoxField.setSelected(false);
        this.meshRestorableCheckBox.setSelected(false);
        this.maxAdminWeightField.setText("");
    }

    /**
     * Clears the model's member list, which the member table shows directly.
     */
    private void clearMemberSNCPanel() {
        getgroupSNCTabView().cleanMemberSNCTableData();
    }

    /**
     * Updates the detail panel.
     *
     * Set the values for each fields from selected Group SNC.
     */
    public void updateDetailsPanel(GroupSNCTableRowEntry selectedGroupSNCs) {
        // Ids, routing lists and peer ids are shown through the product's
        // checkAndAppendBayShelfID, the same transform the table cells use, so the panel and the
        // table agree.
        this.idTextField.setText(((Viking) this.groupSNCController.getProduct())
                .checkAndAppendBayShelfID(selectedGroupSNCs.getGroupSNCId()));

        this.labelTextField.setText(selectedGroupSNCs.getLabel());
        final String toolTipText = selectedGroupSNCs.getLabel();
        // A non-empty label gets a tooltip with its full text; getLabel must be non-null here.
        if (!toolTipText.isEmpty()) {
            Tooltip.install(this.labelTextField, new Tooltip(toolTipText));
        } else {
            Tooltip.uninstall(this.labelTextField, new Tooltip(toolTipText));
        }
        this.pstTextField.setText(selectedGroupSNCs.getPst());
        this.sstTextField.setText(selectedGroupSNCs.getSst());
        this.termNodeTextField.setText(selectedGroupSNCs.getTermNode());
        this.routingListTextField.setText(((Viking) this.groupSNCController.getProduct())
                .checkAndAppendBayShelfID(selectedGroupSNCs.getRoutingProfile()));

        // Case-sensitive here, unlike the branch choice in groupSNCTableChangeListener: only
        // exactly "Originating" shows frequencies, "Terminating" blanks them, and any other
        // spelling leaves both fields as they were.
        if ("Originating".equals(selectedGroupSNCs.getEndPointType())) {
            this.minFreqTextField.setText(selectedGroupSNCs.getMinFreq());
            this.maxFreqTextField.setText(selectedGroupSNCs.getMaxFreq());
        } else if ("Terminating".equals(selectedGroupSNCs.getEndPointType())) {
            this.minFreqTextField.setText("");
            this.maxFreqTextField.setText("");
        }
        this.minFreqDeadbandTextField.setText(selectedGroupSNCs.getMinFreqDeadband());
        this.maxFreqDeadbandTextField.setText(selectedGroupSNCs.getMaxFreqDeadband());
        this.nvRoutingListTextField.setText(((Viking) this.groupSNCController.getProduct())
                .checkAndAppendBayShelfID(selectedGroupSNCs.getNvRoutingProfile()));
        // Check boxes are selected when the row value is YES in any letter case; null or any other
        // value leaves them unselected.
        this.permanentSncgCheckBox.setSelected("YES".equalsIgnoreCase(selectedGroupSNCs.getType()));
        this.usingHomeRouteCheckBox.setSelected("YES".equalsIgnoreCase(selectedGroupSNCs.getHomeDTLAct()));
        this.homeRouteAvailableCheckBox.setSelected("YES".equalsIgnoreCase(selectedGroupSNCs.getHomeDTLAvailable()));
        // For PHOTONIC the exclusive text maps YES to "Work Protect Exclusive" and NO to
        // "Preferred"; any other value is shown through
        // SNCConstants.DTLExclusiveOptions.getDispOption.
        if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController().getCPType())) {
            this.exclusiveComboFieldText.setText("");
            if ("YES".equalsIgnoreCase(selectedGroupSNCs.getExclusive())) {
                this.exclusiveComboFieldText.setText("Work Protect Exclusive");
            } else if ("NO".equalsIgnoreCase(selectedGroupSNCs.getExclusive())) {
                this.exclusiveComboFieldText.setText("Preferred");
            } else {
                this.exclusiveComboFieldText.setText(SNCConstants.DTLExclusiveOptions.getDispOption(selectedGroupSNCs.getExclusive()));
            }
        }

        // PROV_S shows the CC mode in the details and uses the check box for exclusive instead of
        // the text field.
        if (ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController().getCPType())) {
            this.detailsCCmodeTextField.setText(selectedGroupSNCs.getCCmode());
             this.exclusiveCheckBox.setSelected("YES".equalsIgnoreCase(selectedGroupSNCs.getExclusive()));

        }
    }

    /**
     * Updates the connection parameter panel.
     *
     * Set the values for each fields from selected Group SNC.
     */
    public void updateConnectionParameterPanel(GroupSNCTableRowEntry selectedGroupSNCs) {

        // Each radio button is selected only on its own value, so a line type other than WORKING
        // or PROTECTION leaves both unselected. getSncgLineType must not return null.
        this.lineTypeWorkingRadioButton.setSelected(selectedGroupSNCs.getSncgLineType().equalsIgnoreCase("WORKING"));
        this.lineTypeProtectionRadioButton.setSelected(selectedGroupSNCs.getSncgLineType().equalsIgnoreCase("PROTECTION"));
        this.peerSncgTextField.setText(
                ((Viking) this.groupSNCController.getProduct()).checkAndAppendBayShelfID(selectedGroupSNCs.getPeerSNCG()));
        this.peerOriginTextField.setText(selectedGroupSNCs.getPeerOrigin());
        // Reversion "No" selects None and "Yes" selects Revertive, case-insensitively;
        // getReversion must not return null.
        this.reversionTypeNoneRadioButton.setSelected(selectedGroupSNCs.getReversion().equalsIgnoreCase("No"));
        this.reversionTypeRevertiveRadioButton.setSelected(selectedGroupSNCs.getReversion().equalsIgnoreCase("Yes"));
        this.timeToRevertTextField.setText(selectedGroupSNCs.getTimeToRevert());
        this.protectionClassTextField.setText(selectedGroupSNCs.getPrtt());
        this.capacityChangeModeTextField.setText(selectedGroupSNCs.getCCmode());
        this.meshRestorationModeTextField.setText(selectedGroupSNCs.getMRCCmode());
        this.backOffPeriodTextField.setText(selectedGroupSNCs.getBackOffPeriod());
        // equalsIgnoreCase is called on the row values, so getAboluteRouteDiversity and
        // getMeshRestore must be non-null.
        this.ardCheckBoxField.setSelected(selectedGroupSNCs.getAboluteRouteDiversity().equalsIgnoreCase("Yes"));
        this.meshRestorableCheckBox.setSelected(selectedGroupSNCs.getMeshRestore().equalsIgnoreCase("YES"));
        this.maxAdminWeightField.setText(selectedGroupSNCs.getMaxAdminWeight());

    }

    /**
     * Populate the Member SNCs tables when groupSNC is selected.
     */
    public void populateMemberSNCPanel(GroupSNCTableRowEntry selectedGroupSNCs) {

        // Members are found by matching the selected group's id against the model's group list for
        // the current plane type, then matching each associated SNC id against the model's SNC
        // list, both case-insensitively.
        List<SNCData> sncList = this.groupSNCController.getGroupSNCModel().getSNCData();
        // Copied into a new list, so the loop below reads a snapshot of the model's group data.
        List<GroupSNC> groupSNCDataList = new ArrayList<GroupSNC>(
                groupSNCController.getGroupSNCModel().getSNCGDataforCPType(
                        groupSNCController.getApplication().getController().getCpTypeInfo()));
        List<SNCData> memberSNCList = new ArrayList<SNCData>();

        if (groupSNCDataList != null && !groupSNCDataList.isEmpty()) {
            for (GroupSNC groupSNC : groupSNCDataList) {
                // A null group entry ends the method at once, before the member table is cleared,
                // so the previous members stay visible.
                if (groupSNC == null) {
                    return;
                }
                // If more than one group has the same id, case-insensitively, the members of all
                // of them are collected.
                if (groupSNC.getAid().equalsIgnoreCase(selectedGroupSNCs.getGroupSNCId())) {
                    List<String> assoSNC = groupSNC.getAssociatedSNCAIDs();
                    if (assoSNC != null && !assoSNC.isEmpty()) {
                        for (String sncAid : assoSNC) {
                            for (SNCData sncData : sncList) {
                                if (sncAid.equalsIgnoreCase(sncData.getAid())) {
                                    memberSNCList.add(sncData);
                                }
                            }
                        }
                    }
                }

            }
        }

        // This is the list bound to the member table, so clearing and refilling it here updates
        // the table directly.
        List<AvailableSNCTableRowEntry> tableData = getgroupSNCTabView().getMemberSNCTableData();
        if (!tableData.isEmpty()) {
            tableData.clear();
        }
        // Get the current selected row index.
        int selectedRowindex = -1;

        if (getSelectedMemberSNC() != null) {
            selectedRowindex = tableData.indexOf(getSelectedMemberSNC());
        }

        // A member is added only if the view model has no row for its id yet, so an SNC listed
        // twice appears once.
        for (SNCData memberSNCData : memberSNCList) {
            if (getgroupSNCTabView().getAvailableSNCTableRowEntry(memberSNCData.getAid()) == null) {
                tableData.add(new AvailableSNCTableRowEntry(memberSNCData.getAid(), memberSNCData.getLabel(),
                        memberSNCData.getPrimaryState(), memberSNCData.getLEP(), memberSNCData.getRemoteEndPoint(),
                        memberSNCData.getSpectralAssignment(), memberSNCData.getCurrentFrequency(),
                        memberSNCData.getMESHRST()));
            }
        }

        // Sort the rows by the numeric part of the SNC id.
        Collections.sort(tableData, (arg0, arg1) -> {

            // Sorts by the integer after the second dash. Example: "X-1-12" sorts after "X-1-9"
            // because 12 > 9. An id with fewer than three dash-separated parts, or a non-numeric
            // third part, makes the sort throw.
            Integer id0 = Integer.parseInt(arg0.getSncId().split("-")[2]);
            Integer id1 = Integer.parseInt(arg1.getSncId().split("-")[2]);
            return id0.compareTo(id1);
        });
    }

    /**
     * Initialize the data source for table views
     */
    private void setDataSource() {

        // Both tables are bound to the view model's lists; the group table's binding is replaced
        // by setTableViewFilter right after this.
        this.getTableViewGroupSNC().setItems(getgroupSNCTabView().getGroupSNCTableData());
        this.getTableViewMemberSNC().setItems(getgroupSNCTabView().getMemberSNCTableData());

        // Column factories are set once here; the data lists can change later without re-running
        // them.
        addColumnDataSourceGroupSNCTable();
        addColumnDataSourceMemberSNCTable();
    }

    /**
     * initialize the filter data source
     */
    private void setTableViewFilter() {

        // Wrap the ObservableList in a FilteredList (initially display all data).
        filteredData = new FilteredList<>(groupSNCTabview.getGroupSNCTableData(), p -> true);
        // Wrap the FilteredList in a SortedList.
        SortedList<GroupSNCTableRowEntry> sortedData = new SortedList<>(filteredData);
        // Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(sncgTable.comparatorProperty());
        // Add sorted (and filtered) data to the table.
        sncgTable.setItems(sortedData);
    }

    /**
     * Adds Group SNC Table column data source.
     */
    private void addColumnDataSourceGroupSNCTable() {
        // Each string names a row property; PropertyValueFactory looks up the matching property or
        // getter by that name, so the strings must match GroupSNCTableRowEntry exactly, letter
        // case included.
        columngroupSNCId.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("groupSNCId"));
        columnLabel.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("label"));
        columnCCmode.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("CCmode"));
        columnMRCCmode.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("MRCCmode"));
        columnEndPointType.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("endPointType"));
        columnEndPointStatus.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("endPointStatus"));
        columnPST.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("pst"));
        columnSST.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("sst"));
        columnRoutingList.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("routingProfile"));
        columnExclusive.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("exclusive"));
        columnMinFreq.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("minFreq"));
        columnMaxFreq.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("maxFreq"));
        columnTerminatingNode.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("termNode"));
        columnMinFreqDeadband.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("minFreqDeadband"));
        columnMaxFreqDeadband.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("maxFreqDeadband"));
        columnNvRoutingList.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("nvRoutingProfile"));
        columnPermanentSNC.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("type"));
        columnProtectionClass.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("prtt"));
        columnSNCGPLineType.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("sncgLineType"));
        columnPeerSNCG.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("peerSNCG"));
        columnPeerOrigin.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("peerOrigin"));
        columnReversion.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("reversion"));
        columnTimeToRevert.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("timeToRevert"));
        columnBackOffPeriod.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("backOffPeriod"));
        columnArd.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("aboluteRouteDiversity"));
        columnUsingHome.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("homeDTLAct"));
        columnHomeAvailable.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("homeDTLAvailable"));
        columnMeshRestorable.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("meshRestore"));
        columnMaxHomeCost.setCellValueFactory(new PropertyValueFactory<GroupSNCTableRowEntry, String>("maxAdminWeight"));

        // Sorting by group SNC id uses ControlPlaneHelper.getLagAidComparator instead of plain
        // string order; the SortedList picks it up through the bound table comparator.
        columngroupSNCId.setComparator(ControlPlaneHelper.getLagAidComparator());

        // The cell shows the id through checkAndAppendBayShelfID while the underlying value, and
        // so sorting and filtering, stay on the raw id.
        columngroupSNCId.setCellFactory(new Callback<TableColumn<GroupSNCTableRowEntry, String>, TableCell<GroupSNCTableRowEntry, String>>() {

            @Override
            public TableCell<GroupSNCTableRowEntry, String> call(TableColumn<GroupSNCTableRowEntry, String> param) {
                return new TableCell<GroupSNCTableRowEntry, String>() {
                    @Override
                    public void updateItem(String t, boolean empty) {
                        super.updateItem(t, empty);
                        // Null or empty values, and cells being emptied on reuse, show no text
                        // instead of keeping old text.
                        if (t != null && !t.isEmpty()) {
                            setText(((Viking) groupSNCController.getProduct()).checkAndAppendBayShelfID(t));
                        } else {
                            setText(null);
                        }
                    }
                };
            }
        });

        // Routing list cells use the same display transform as the id column.
        columnRoutingList.setCellFactory(new Callback<TableColumn<GroupSNCTableRowEntry, String>, TableCell<GroupSNCTableRowEntry, String>>() {

            @Override
            public TableCell<GroupSNCTableRowEntry, String> call(TableColumn<GroupSNCTableRowEntry, String> param) {
                return new TableCell<GroupSNCTableRowEntry, String>() {
                    @Override
                    public void updateItem(String t, boolean empty) {
                        super.updateItem(t, empty);
                        if (t != null && !t.isEmpty()) {
                            setText(((Viking) groupSNCController.getProduct()).checkAndAppendBayShelfID(t));
                        } else {
                            setText(null);
                        }
                    }
                };
            }
        });

        // Peer SNCG cells use the same transform, matching the peer field in the connection panel.
        columnPeerSNCG.setCellFactory(new Callback<TableColumn<GroupSNCTableRowEntry, String>, TableCell<GroupSNCTableRowEntry, String>>() {

            @Override
            public TableCell<GroupSNCTableRowEntry, String> call(TableColumn<GroupSNCTableRowEntry, String> param) {
                return new TableCell<GroupSNCTableRowEntry, String>() {
                    @Override
                    public void updateItem(String t, boolean empty) {
                        super.updateItem(t, empty);
                        if (t != null && !t.isEmpty()) {
                            setText(((Viking) groupSNCController.getProduct()).checkAndAppendBayShelfID(t));
                        } else {
                            setText(null);
                        }
                    }
                };
            }
        });
    }

    /**
     * Adds Member SNC Table column data source.
     */
    private void addColumnDataSourceMemberSNCTable() {

        // Property names must match AvailableSNCTableRowEntry accessors, letter case included, for
        // the columns to show values.
        columnSNCId.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>("sncId"));
        columnSNCLabel.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>("label"));
        columnSNCLEP.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>("lep"));
        columnSNCRMTEP.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>("rmtep"));
        columnSNCFrequency.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>("frequency"));
        columnSNCPrimarystate.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>("pst"));
        currentFrequency.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>("currentFrequency"));
        columnSNCMeshRestorable.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>("meshRestorable"));

        // Only the id and the two end point columns go through checkAndAppendBayShelfID; the
        // others show raw values.
        setCellFactory(columnSNCId);
        setCellFactory(columnSNCLEP);
        setCellFactory(columnSNCRMTEP);
    }

    /**
     * Returns the instance of GroupSNCViewModel.
     *
     * @return GroupSNCViewModel an instance
     */

    public GroupSNCViewModel getgroupSNCTabView() {
        // Created on first use; setDataSource is the first caller during initialize, which is what
        // lets setTableViewFilter read the field directly.
        if (groupSNCTabview == null) {
            groupSNCTabview = new GroupSNCViewModel();
        }
        return groupSNCTabview;
    }

    /**
     * Returns the Table view instance of groupSNC data
     *
     * @return the groupSNC detail table view
     */
    public TableView<GroupSNCTableRowEntry> getTableViewGroupSNC() {
        return sncgTable;
    }

    /**
     * Returns the Table view instance of member SNC data
     *
     * @return the member SNC table view
     */
    public TableView<AvailableSNCTableRowEntry> getTableViewMemberSNC() {
        return memberSNCTable;
    }

    /**
     * Returns instance of the selected groupSNC.
     *
     * @return the selected groupSNC
     */
    public ObservableList<GroupSNCTableRowEntry> getSelectedGroupSNC() {
        // A live view of the selection model, not a copy; it changes as the user selects rows.
        return sncgTable.getSelectionModel().getSelectedItems();
    }

    /**
     * Returns list of the selected Group SNC IDs.
     *
     * @return the list of selected Group SNC IDs
     */
    public List<String> getSelectedGroupSNCAids() {
        // Each id goes through checkAndAppendBayShelfID, so callers get the display form rather
        // than the raw row id; the order follows the selection.
        List<String> selectedGroupSNCAids = new ArrayList<>();

        // Assumes every selected row is non-null, unlike groupSNCTableChangeListener, which
        // filters nulls out.
        if (getSelectedGroupSNC() != null) {
            for (GroupSNCTableRowEntry groupSNC : getSelectedGroupSNC()) {
                selectedGroupSNCAids.add(
                        ((Viking) this.groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNC.getGroupSNCId()));
            }
        }

        return selectedGroupSNCAids;
    }

    /**
     * Returns instances of the selected member SNC.
     *
     * @return the list of member SNC
     */
    public ObservableList<AvailableSNCTableRowEntry> getSelectedMemberSNC() {
        return memberSNCTable.getSelectionModel().getSelectedItems();
    }

    /**
     * Returns the list data joined into a comma separated string.
     *
     * @param listData
     *            list of strings
     * @return string containing comma.
     */
    protected String listWithComma(List<String> listData) {
        // Null or empty input gives "". Example: [A, B, C] gives "A, B, C".
        String str = "";
        if (listData != null && !listData.isEmpty()) {
            str = listData.get(0);
            for (int index = 1; index < listData.size(); index++) {
                String data = listData.get(index);
                str += ", " + data;
            }
        }
        return str;
    }

    public TabPane getTabPane() {
        return this.mainTabPane;
    }

    public Tab getConnectionTab() {
        return this.connectionTab;
    }

    /**
     * This method hide and show the Attributes that are required for Photonic.
     */
    public void hideAttributesForPROV(boolean isVisible) {

        // Passing false hides the photonic-only fields, columns and buttons; passing true shows
        // them again.
        this.nvLabel.setVisible(isVisible);
        this.nvRoutingListTextField.setVisible(isVisible);

        if (!isVisible) {
            // When hiding, grid row 5 is collapsed to zero height so no blank row remains. The
            // grid must have at least six row constraints, and a later call with true leaves these
            // heights at zero.
            gridPaneContainer.getRowConstraints().get(5).setMinHeight(0);
            gridPaneContainer.getRowConstraints().get(5).setMaxHeight(0);
            gridPaneContainer.getRowConstraints().get(5).setPrefHeight(0);
        }

        this.permanentSncgCheckBox.setVisible(isVisible);
        this.usingHomeRouteCheckBox.setVisible(isVisible);
        this.homeRouteAvailableCheckBox.setVisible(isVisible);
        this.columnNvRoutingList.setVisible(isVisible);
        this.columnPermanentSNC.setVisible(isVisible);
        this.columnProtectionClass.setVisible(isVisible);
        this.columnSNCGPLineType.setVisible(isVisible);
        this.columnPeerSNCG.setVisible(isVisible);
        this.columnPeerOrigin.setVisible(isVisible);
        this.columnReversion.setVisible(isVisible);
        this.columnTimeToRevert.setVisible(isVisible);
        this.columnBackOffPeriod.setVisible(isVisible);
        this.columnArd.setVisible(isVisible);
        this.columnUsingHome.setVisible(isVisible);
        this.columnHomeAvailable.setVisible(isVisible);
        this.columnMeshRestorable.setVisible(isVisible);
        // For PROV_S the Regroom button keeps its visibility, since regroom there runs as a
        // confirmation-only flow.
        if (!ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController().getCPType())) {
            this.regroomBtn.setVisible(isVisible);
        }

        this.manualSwitchBtn.setVisible(isVisible);
        this.manualSwitchUserRouteBtn.setVisible(isVisible);
        this.revertBtn.setVisible(isVisible);
        this.columnSNCMeshRestorable.setVisible(isVisible);
        this.columnMaxHomeCost.setVisible(isVisible);
    }

    /**
     * This method hide and show the Attributes that are required for Photonic.
     */
    public void hideRestorationModeAttributesForPhotonic(boolean isVisible) {
        // Visibility of the CC mode label and field follows isVisible.
        this.detailsCCmodeLabel.setVisible(isVisible);
        this.detailsCCmodeTextField.setVisible(isVisible);

        // Grid row 6 is set to zero height on every call, whatever isVisible is; the grid must
        // have at least seven row constraints.
        gridPaneContainer.getRowConstraints().get(6).setMinHeight(0);
        gridPaneContainer.getRowConstraints().get(6).setMaxHeight(0);
        gridPaneContainer.getRowConstraints().get(6).setPrefHeight(0);
    }

    public Label getNVLabel() {
        return this.nvLabel;
    }

    public TextField getNVRoutingListTextField() {
        return this.nvRoutingListTextField;
    }

    public TextField getMaxAdminWeightField() {
        return this.maxAdminWeightField;
    }

    /**
     * Builds the GroupSNC data used for the manual switch operation.
     *
     * @param groupSNCList
     *            the selected Group SNC rows
     * @return List GroupSNC
     */
    private List<GroupSNC> getGroupSNCDataForManSwitch(List<GroupSNCTableRowEntry> groupSNCList) {
        // Wraps each row's raw group SNC id in a new GroupSNC, one per row and in the same order;
        // other GroupSNC fields keep whatever that constructor gives them.
        List<GroupSNC> editableGroupSNCs = new ArrayList<GroupSNC>();

        for (GroupSNCTableRowEntry groupSNC : groupSNCList) {
            GroupSNC editedData = new GroupSNC(groupSNC.getGroupSNCId());
            editableGroupSNCs.add(editedData);
        }
        return editableGroupSNCs;
    }

    /**
     * Builds the GroupSNC data used for the revert operation.
     *
     * @param groupSNCList
     *            the selected Group SNC rows
     * @return List GroupSNC
     */
    private List<GroupSNC> getGroupSNCDataForRevert(List<GroupSNCTableRowEntry> groupSNCList) {
        // Same construction as getGroupSNCDataForManSwitch: one GroupSNC per selected row, built
        // from the raw id only.
        List<GroupSNC> editableGroupSNCs = new ArrayList<GroupSNC>();

        for (GroupSNCTableRowEntry groupSNC : groupSNCList) {
            GroupSNC editedData = new GroupSNC(groupSNC.getGroupSNCId());
            editableGroupSNCs.add(editedData);
        }
        return editableGroupSNCs;
    }

    /**
     * Sets the Cell factory for the table column.
     *
     * @param tableColumn
     *            the column name
     */
    @SuppressWarnings("unchecked")
    private void setCellFactory(@SuppressWarnings("rawtypes") TableColumn tableColumn) {
        // Takes a raw column so one helper can serve several member columns; each call installs a
        // new factory whose cells show the value through checkAndAppendBayShelfID.
        tableColumn
                .setCellFactory(new Callback<TableColumn<AvailableSNCTableRowEntry, String>, TableCell<AvailableSNCTableRowEntry, String>>() {

                    @Override
                    public TableCell<AvailableSNCTableRowEntry, String> call(TableColumn<AvailableSNCTableRowEntry, String> param) {
                        return new TableCell<AvailableSNCTableRowEntry, String>() {
                            @Override
                            public void updateItem(String t, boolean empty) {
                                super.updateItem(t, empty);
                                // Empty or null cells clear their text, so reused cells don't keep
                                // stale ids.
                                if (t != null && !t.isEmpty()) {
                                    setText(((Viking) groupSNCController.getProduct()).checkAndAppendBayShelfID(t));
                                } else {
                                    setText(null);
                                }
                            }
                        };
                    }
                });
    }
}

/*
 * Runs a Swing dialog that lets the user pick one route from an SNC's routing list and request a
 * manual switch to it. The constructor stores its collaborators and at once builds, fills and
 * shows the dialog. A row listener enables OK only when exactly one row other than the first is
 * selected. OK asks for confirmation, and execute then builds a ManualSwitchToRouteCommandSet in
 * one of three forms, registers this controller as its listener and sends it. TL1 errors arrive
 * later through handleTL1Error and are logged and shown; completion is ignored.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.FSMCommandListener;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.IncludedRoutesTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.CascDTLAndRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.ManualSwitchToRouteCommandSet;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class SNCManualSwitchToDTLController implements SubNetworkResourceAdapter,
        FSMCommandListener<Map<String, Response>> {

    /**
     * Used as the dialog's parent and set to null by close.
     */
    private SNCView myView;
    private SNCModel sncModel;
    private RoutingListsModel routingListsModel;
    /**
     * Package-private. getCascDTLAndRoutesDataCopy casts it to Viking, so cascaded route copies
     * need a Viking session.
     */
    Session mySession;
    private SNCController sncController = null;
    private EquipmentModel eqpModel;
    private SNCData editableData;
    private SNCManualSwitchToDTLDialog manualSwitchToDTLDialog;
    private TableRowListener associatedRoutesTableListener = null;
    private ActionListener oKBtnListener = null;
    private ActionListener cancelBtListener = null;
    private WarningDialog confirmationDlg = null;

    /**
     *
     * @param eModel
     * @param session
     * @param sncView
     *            is the parent View controller for this controller
     * @param myModel
     *            SNC model that is used to get the routing list data
     * @param sncController
     *            the parent sncController
     * @param dataToEdit
     */
    public SNCManualSwitchToDTLController(final EquipmentModel eModel, final Session session, final SNCView sncView,
            final SNCModel myModel, final SNCController sncController, final SNCData dataToEdit) {
        this.sncController = sncController;
        this.editableData = dataToEdit;
        myView = sncView;
        sncModel = myModel;
        // Taken once here, so every routing list lookup in this controller uses the SNC model's
        // routes model.
        routingListsModel = sncModel.getaRoutesModel();
        mySession = session;
        eqpModel = eModel;
        // All fields must be set before this call, since building the dialog reads editableData,
        // sncController and routingListsModel.
        populateManualSwitchToRouteDialog();
    }

    private void populateManualSwitchToRouteDialog() {
    	// Requires the view's root to be a JFrame; otherwise the cast throws.
    	manualSwitchToDTLDialog = new SNCManualSwitchToDTLDialog((JFrame) SwingUtilities.getRoot(myView), true);

        // Centered on the application frame, not on the view's root.
        WidgetUtilities.center(Context.getFrame(), manualSwitchToDTLDialog);
        manualSwitchToDTLDialog.getShelfText().setText(editableData.getShelf());
        manualSwitchToDTLDialog.getId()
        .setText(sncController.getProduct().checkAndAppendBayShelfID(editableData.getDTLsn()));
        manualSwitchToDTLDialog.getDestinationNodeText().setText(editableData.getRMTNODE());
        // add some listeners to the dialog
        manualSwitchToDTLDialog.getAssociatedRoutesTable().addTableRowListener(getAssociatedRoutesTableListener());
        manualSwitchToDTLDialog.getOkButton().addActionListener(getOKBtnListener());
        manualSwitchToDTLDialog.getCancelButton().addActionListener(addCancelButtonListener());

        // Fills the table from the routing list keyed by editableData's DTLsn, the same key
        // execute uses again.
        populateAssociatedRoutesTable(editableData.getDTLsn());

        // Make the dialog visible.
        manualSwitchToDTLDialog.setVisible(true);
    }

    /**
     * Looks up the routing list by AID, collects its plain and cascaded routes, and replaces the
     * table model's rows; the product is passed along for display formatting.
     */
    public void populateAssociatedRoutesTable(final String routingListAID) {
        final RoutingListsData rlData = routingListsModel.getRoutingListsData(routingListAID);

        List<CascDTLAndRoutesData> allRoutes = new ArrayList<CascDTLAndRoutesData>();

        allRoutes = routingListsModel.getAllRoutes(rlData);

        final IncludedRoutesTableModel rlRoutesTableModel = manualSwitchToDTLDialog.getAssociatedRoutesTableModel();
        rlRoutesTableModel.setTableData(allRoutes, sncController.getProduct());
    }

    /**
     *
     * @param cpTypeInfo
     * @return
     */
    public List<RoutesData> getAllRoutesData(final CPTypeInfo cpTypeInfo) {
        return routingListsModel.getRoutesData(cpTypeInfo);
    }

    /**
     *
     * @param cpTypeInfo
     * @return
     */
    private List<CascadedRoutesData> getAllCascData(final CPTypeInfo cpTypeInfo) {
        return routingListsModel.getCascRoutesList(cpTypeInfo);
    }

    /**
     * getAssociatedRoutesTableListener creates a new listener that enables the
     * OK button only when a single row other than the first one is selected in
     * the Associated Routes table
     *
     * @return
     */
    private TableRowListener getAssociatedRoutesTableListener() {
        // Each call builds a new listener and overwrites the field.
        associatedRoutesTableListener = new TableRowListener() {

            @Override
            public void rowsVisible(final int rowCount) {
            }

            @Override
            public void rowsSelected(final List<Integer> modelRowIndexes) {
                // Reads the current selection from the table, not from modelRowIndexes. Selecting
                // model row 2 enables OK. Selecting row 0, rows 1 and 3 together, or nothing
                // disables it.
                if ((manualSwitchToDTLDialog.getAssociatedRoutesTable().getSelectedModelRows().contains(0) == false)
                        && (manualSwitchToDTLDialog.getAssociatedRoutesTable().getSelectedModelRows().size() != 0)
                        && (manualSwitchToDTLDialog.getAssociatedRoutesTable().getSelectedModelRows().size() <= 1)) {
                    manualSwitchToDTLDialog.getOkButton().setEnabled(true);
                } else {
                    manualSwitchToDTLDialog.getOkButton().setEnabled(false);
                }
            }
        };
        return associatedRoutesTableListener;
    }

    private ActionListener getOKBtnListener() {
        // Built once and reused, so one instance serves the OK button.
        if (oKBtnListener == null) {
            oKBtnListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    boolean isOK = false;
                    final List<CascDTLAndRoutesData> availableData = manualSwitchToDTLDialog
                    .getAssociatedRoutesTableModel()
                    .getData();
                    final List<Integer> selectedIndex = manualSwitchToDTLDialog.getAssociatedRoutesTable()
                            .getSelectedModelRows();
                    // Takes the first selected row without checking. It relies on the row listener
                    // enabling OK only when exactly one row is selected.
                    final int selectedindex = selectedIndex.get(0);
                    final CascDTLAndRoutesData selectedData = availableData.get(selectedindex);

                    final String title = SubNetworkResourceAdapter.bundle
                            .getStringSafely("InfoScr.Title_ManualSNCToRoute");
                    final String message = "If you operate Manual Switch to Route, traffic can be affected. Do you want to operate the Manual Switch to "
                            + sncController.getProduct().checkAndAppendBayShelfID(selectedData.getAid()) + "?";
                    // If the user declines, the dialog stays open and nothing is sent.
                    final boolean choice = sncController.popupConfirmation(title, message);
                    if (choice) {
                        isOK = execute();
                        // The dialog closes after a send attempt, whatever execute returned.
                        close(isOK);
                    }

                }
            };
        }
        return oKBtnListener;
    }

    /**
     * Hides and disposes the dialog, then drops the dialog and view references. The accepted flag
     * does not change what happens.
     */
    public void close(final boolean accepted) {
        manualSwitchToDTLDialog.setVisible(false);
        manualSwitchToDTLDialog.dispose();
        manualSwitchToDTLDialog = null;
        myView = null;
    }

    private ActionListener addCancelButtonListener() {
        if (cancelBtListener == null) {
            cancelBtListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Cancel passes true, which has the same effect as false here.
                    close(true);
                }
            };
        }
        return cancelBtListener;
    }

    /**
     * Returns true once a command set has been sent, not when it succeeds; failures come later
     * through handleTL1Error. Row 0 is never acted on, and false is returned. Example: rows [P, R1
     * (MANUAL_SWITCH), R2]. Selecting R2 finds R1, and the array [R2, copy of R2 at position 0,
     * R1, copy of R1 at position 1] is sent. Selecting R1 takes the last branch.
     */
    private boolean execute() {
        boolean isOK = false;
        // The routing list is fetched again by DTLsn and passed to the command set together with
        // the chosen routes.
        final RoutingListsData routeListwithSNC = routingListsModel.getRoutingListsData(editableData.getDTLsn());

        final List<CascDTLAndRoutesData> routes = manualSwitchToDTLDialog.getAssociatedRoutesTableModel().getData();

        final List<Integer> selectedIndex = manualSwitchToDTLDialog.getAssociatedRoutesTable().getSelectedModelRows();
        final int selectedindex = selectedIndex.get(0);
        if (selectedindex > 0) {
            final CascDTLAndRoutesData routeX = routes.get(selectedindex);
            // If the selected route X is not the manual switch route, switch to X;
            // when another route Y is currently the manual switch route, Y is
            // included as well.

            if (!("MANUAL_SWITCH".equalsIgnoreCase(routeX.getDtlType()))) {
                CascDTLAndRoutesData routeYMS = null;
                // Takes the first manual-switch route in table order. X cannot match because it
                // was just checked not to be one.
                for (final CascDTLAndRoutesData route : routes) {
                    if ("MANUAL_SWITCH".equalsIgnoreCase(route.getDtlType())) {
                        routeYMS = route;
                        break;
                    }
                }
                if (routeYMS == null) {
                    // With no current manual-switch route, only a position-0 copy of X is sent.
                    final CascDTLAndRoutesData routeXCopy = getCascDTLAndRoutesDataCopy(routeX, sncController.getCPTypeInfo(), 0);
                    final ManualSwitchToRouteCommandSet cmdSet = new ManualSwitchToRouteCommandSet(mySession, sncModel,
                    		routeXCopy, routeListwithSNC, editableData);
                    // The listener is registered before send so error callbacks reach this
                    // controller.
                    cmdSet.addCommandListener(this);
                    cmdSet.send();
                    isOK = true;
                    return isOK;
                }
                final CascDTLAndRoutesData routeXMS = getCascDTLAndRoutesDataCopy(routeX, sncController.getCPTypeInfo(), 0);
                final CascDTLAndRoutesData routeY = getCascDTLAndRoutesDataCopy(routeYMS, sncController.getCPTypeInfo(), 1);

                final ManualSwitchToRouteCommandSet cmdSet = new ManualSwitchToRouteCommandSet(mySession,
                        sncModel, new CascDTLAndRoutesData[] { routeX, routeXMS, routeYMS, routeY },
                        routeListwithSNC, editableData);
                cmdSet.addCommandListener(this);
                cmdSet.send();
                isOK = true;
                return isOK;
            } else {
                // The selected route is already the manual-switch route, so the command set is
                // built from the SNC model and data alone.
                final ManualSwitchToRouteCommandSet cmdSet = new ManualSwitchToRouteCommandSet(mySession,
                        sncModel, editableData);
                cmdSet.addCommandListener(this);
                cmdSet.send();
                isOK = true;
            }
        }
        return isOK;
    }

    @Override
    public void handleTL1Error(final String error, final Object userData) {
        // Logs, shows the error, then switches off the application's activity indicator.
        Log.error("Error while Manual Switch to Route" + ((userData != null) ? userData : null) + ". Error: " + error);
        displayError(error, userData);
        Context.showActivity(sncController.getSubNetworkConnection().getApplication(), false);
    }

    @Override
    public void handleTL1Complete(final Map<String, Response> data) {

    }

    protected void displayError(final String message, final Object obj) {
        // A new error dialog titled "Error" with only an OK option is built for each call; the
        // field is cleared once setVisible returns.
        confirmationDlg = new WarningDialog(Context.getFrame(sncController.getSubNetworkConnection().getApplication()), "Error",
                message, Options.OK, null, OptionDialog.ERROR);
        confirmationDlg.setVisible(true);
        confirmationDlg = null;
    }

    /**
     *
     * @param csData
     * @param cpInfo
     * @param idPosition
     *            position passed on to the copy of the route
     * @return
     */
    public CascDTLAndRoutesData getCascDTLAndRoutesDataCopy(final CascDTLAndRoutesData csData, final CPTypeInfo cpInfo,
            final int idPosition) {
        CascDTLAndRoutesData cDTLRoute = null;
        // Plain routes are copied through the routes model and cascaded routes through the shelf's
        // cascaded routes model. In both cases cpInfo and idPosition pass through unchanged, and
        // the result is wrapped in a new CascDTLAndRoutesData.
        if (csData.isRoutesData()) {
            final RoutesData rData = sncModel.getaRoutesModel().getRoutesModel()
                    .getRoutesCopy(csData.getRoutesData(), cpInfo, idPosition);
            cDTLRoute = new CascDTLAndRoutesData(rData);
        } else {
            final CascadedRoutesData rData = ((VikingShelfModel) ((Viking) mySession).getShelfModel())
                    .getCascadedRoutesModel().getCasRoutesCopy(csData.getCascRoutesData(), cpInfo, idPosition);
            cDTLRoute = new CascDTLAndRoutesData(rData);
        }
        return cDTLRoute;
    }
}

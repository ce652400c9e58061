/*
 * Shows the selected group SNC's AID, its routing list and that list's routes, and lets the user
 * pick a route to switch to. initialize must run before any action, since it sets the controller,
 * group SNC and routing list that okAction and switchTo read. OK asks for confirmation, then
 * switchTo builds one of three ManualSwitchToRouteCommandSet forms and sends it. Failures are
 * shown in an error dialog, and completion does nothing. Route copies come from the routes model
 * or the cascaded routes model, whichever matches the route's kind.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.FSMCommandListener;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.CascDTLAndRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.ManualSwitchToRouteCommandSet;
import com.sellara.optical.viking.performance.common.PerformOperationI;
import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.protocol.tl1.Response;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleStringProperty;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

/**
 * Manual switch of the selected group SNC to a route of its routing list that the user picks. The
 * first route of the list is the current one and cannot be picked. A route that is not the manual
 * switch route yet is switched to through a copy of it, in place of the manual switch route there
 * may already be.
 */
public class GroupSNCManSwitchToRouteDialogControl extends ControlPlaneAbstractDialogControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/GroupSNCManSwitchToRoute.fxml";

    /**
     * Route type that marks the manual switch route; it is compared ignoring case.
     */
    private static final String MANUAL_SWITCH = "MANUAL_SWITCH";

    @FXML
    private TextField idTextField;
    @FXML
    private TextField routingListTextField;
    @FXML
    private TableView<CascDTLAndRoutesData> routesTable;
    @FXML
    private TableColumn<CascDTLAndRoutesData, String> routeColumn;
    @FXML
    private TableColumn<CascDTLAndRoutesData, String> typeColumn;
    @FXML
    private Button okButton;

    private GroupSNCController groupSNCController;
    private GroupSNC groupSNC;
    /**
     * Null when the group SNC's route names no routing list the model knows; it is passed as is to
     * the command set.
     */
    private RoutingListsData routingList;

    public GroupSNCManSwitchToRouteDialogControl() throws IOException {
        super();
    }

    public void initialize(GroupSNCTabViewControl groupSNCtabViewControl, GroupSNCController groupSNCController) {
        this.groupSNCController = groupSNCController;
        // The selection is read once here, so a later change of selection in the controller does
        // not affect this dialog.
        this.groupSNC = groupSNCController.getSelectedGroupSNCData();
        Viking viking = (Viking) groupSNCController.getProduct();
        idTextField.setText(viking.checkAndAppendBayShelfID(groupSNC.getAid()));
        routingListTextField.setText(viking.checkAndAppendBayShelfID(groupSNC.getRoute()));
        routeColumn.setCellValueFactory(c -> new SimpleStringProperty(viking.checkAndAppendBayShelfID(c.getValue().getAid())));
        typeColumn.setCellValueFactory(c -> new SimpleStringProperty(c.getValue().getDtlType()));
        RoutingListsModel routingListsModel = getRoutingListsModel();
        // With no routing list the table stays empty, so no row can be picked and OK stays
        // disabled.
        routingList = routingListsModel.getRoutingListsData(groupSNC.getRoute());
        if (routingList != null) {
            routesTable.getItems().setAll(routingListsModel.getAllRoutes(routingList));
        }
        // The selected index is -1 with no selection and 0 for the first route, so OK is enabled
        // only from the second row on; picking the third row gives index 2, which is not below 1.
        okButton.disableProperty().bind(routesTable.getSelectionModel().selectedIndexProperty().lessThan(1));
    }

    private VikingShelfModel getShelfModel() {
        return (VikingShelfModel) ((Viking) groupSNCController.getSession()).getShelfModel();
    }

    private RoutingListsModel getRoutingListsModel() {
        return getShelfModel().getRoutingListsModel();
    }

    @FXML
    void okAction(ActionEvent event) {
        // The route is taken at click time, so the confirmation acts on this route even if the
        // selection changes while the confirmation is open.
        final CascDTLAndRoutesData route = routesTable.getSelectionModel().getSelectedItem();
        ControlPlaneHelper.showConfirmationDialog(new PerformOperationI() {

            @Override
            public void doConfirmOperation(PMFxAlertDialogs.Response response) {
                // Any other answer leaves the dialog open and sends nothing.
                if (PMFxAlertDialogs.Response.YES.equals(response)) {
                    switchTo(route);
                    // The dialog closes right after send returns, without waiting for the reply;
                    // errors still reach the listener added in switchTo.
                    dispose();
                }
            }
        }, "Warning", "Group SNC Manual Switch To User Route", "If you operate Manual Switch to Route, traffic can be affected."
                + " Do you want to operate the Manual Switch to "
                + ((Viking) groupSNCController.getProduct()).checkAndAppendBayShelfID(route.getAid()) + "?");
    }

    @FXML
    void cancelAction(ActionEvent event) {
        dispose();
    }

    private void switchTo(CascDTLAndRoutesData routeX) {
        GroupSNCModel model = groupSNCController.getGroupSNCModel();
        List<GroupSNC> groups = Collections.singletonList(groupSNC);
        ManualSwitchToRouteCommandSet commandSet;
        // A route that already has the manual switch type needs no copy, so only the group is
        // passed.
        if (MANUAL_SWITCH.equalsIgnoreCase(routeX.getDtlType())) {
            commandSet = new ManualSwitchToRouteCommandSet(groupSNCController.getSession(), model, groups);
        } else {
            CascDTLAndRoutesData routeYMS = null;
            // Finds the first manual switch row, if any, in the whole table, including the first
            // row, which cannot be picked.
            for (CascDTLAndRoutesData route : routesTable.getItems()) {
                if (MANUAL_SWITCH.equalsIgnoreCase(route.getDtlType())) {
                    routeYMS = route;
                    break;
                }
            }
            CPTypeInfo cpInfo = getShelfModel().getControlPlaneFSMModel().getCPTypeInfofromAid(groupSNC.getAid());
            // The target is copied at id position 0, and an existing manual switch route is copied
            // at position 1, so the two copies are built with different id positions.
            CascDTLAndRoutesData routeXMS = copy(routeX, cpInfo, 0);
            if (routeYMS == null) {
                commandSet = new ManualSwitchToRouteCommandSet(groupSNCController.getSession(), model, routeXMS,
                        routingList, groups);
            } else {
                // Array order: the target, its copy, the existing manual switch route, then that
                // route's copy.
                commandSet = new ManualSwitchToRouteCommandSet(groupSNCController.getSession(), model,
                        new CascDTLAndRoutesData[] { routeX, routeXMS, routeYMS, copy(routeYMS, cpInfo, 1) },
                        routingList, groups);
            }
        }
        // Only errors are reported; the complete callback ignores the per-key responses.
        commandSet.addCommandListener(new FSMCommandListener<Map<String, Response>>() {

            @Override
            public void handleTL1Error(String error, Object userData) {
                ControlPlaneHelper.showFxErrorDialog("Error", "Error while Manual Switch to Route", error);
            }

            @Override
            public void handleTL1Complete(Map<String, Response> data) {
            }
        });
        commandSet.send();
    }

    private CascDTLAndRoutesData copy(CascDTLAndRoutesData route, CPTypeInfo cpInfo, int idPosition) {
        // Routes data is copied through the routing lists' routes model; anything else is copied
        // as cascaded routes data through the shelf's cascaded routes model.
        if (route.isRoutesData()) {
            return new CascDTLAndRoutesData(getRoutingListsModel().getRoutesModel()
                    .getRoutesCopy(route.getRoutesData(), cpInfo, idPosition));
        }
        return new CascDTLAndRoutesData(getShelfModel().getCascadedRoutesModel()
                .getCasRoutesCopy(route.getCascRoutesData(), cpInfo, idPosition));
    }

    @Override
    protected ResourceBundle getResources() {
        // No resource bundle is supplied for the view.
        return null;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // Disconnecting closes the dialog, as Cancel does.
        dispose();
    }
}

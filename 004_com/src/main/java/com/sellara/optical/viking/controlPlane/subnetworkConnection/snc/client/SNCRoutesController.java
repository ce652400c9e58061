/*
 * Drives the SNC routes dialog. The constructor builds the dialog and empties the three route
 * tables, then starts a retrieve of the connection's routes; the completion listener fills the
 * tables from the result. When routes arrive, setSNCRoutesTableData gathers the remote and local
 * links and tags each local link with its origin link id and node. It then gives each route's
 * hops, with those links, to the home, protection or current table model, which pairs hops with
 * links to find the far end. The dialog calls back through the package-private getters for the
 * table models, the links and tab visibility.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.RetrieveSNCRoutesOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRoutesData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Provides controller for SNC Routes.
 */

public class SNCRoutesController {
    /**
     * Supplies the session and runs operations, and provides the local and remote link lists and
     * the local node name used to tag links.
     */
    private SNCModel                    sncModel;
    private SNCRoutesDialog             routesDialog;
    private CPTypeInfo                  cpTypeInfo;
    /**
     * Null until the first retrieve completes, then rebuilt on every call to
     * setSNCRoutesTableData.
     */
    private List<LinksData>             linksData;
    private String                      tl1Entity;
    private String                      sncAid;
    private String                      sncLabel;
    private String                      sncName;
    private String                      meshRestoration;
    /**
     * Applied to the dialog only when launchSNCRoutesDialog runs; calling setRoutesDialogTitle
     * alone does not change an existing dialog's title.
     */
    private String                      routesDialogTitle;

    public SNCRoutesDialog getRoutesDialog() {
        return routesDialog;
    }

    /**
     * Passed to the dialog constructor; the constructor always replaces the true default with
     * isSNCNameApplicable.
     */
    private boolean                     showName = true;
    /**
     * One model per tab: current holds WORKING routes, home holds HOME routes and protection holds
     * PROTECTION routes. Each is created once and refilled in place on every retrieve.
     */
    private SNCRoutesTableModel         currentRoutetableModel;
    private SNCRoutesTableModel         homeRouteTableModel;
    private SNCRoutesTableModel         protectionRouteTableModel;

    public SNCRoutesController(SNCModel sncModel, CPTypeInfo typeInfo, String tl1Entity, String sncAid,
            String sncName, String sncLabel, String meshRestoration, boolean isSNCNameApplicable) {
        this.sncModel = sncModel;
        this.cpTypeInfo = typeInfo;
        this.tl1Entity = tl1Entity;
        this.sncAid = sncAid;
        this.sncLabel = sncLabel;
        this.sncName = sncName;
        this.meshRestoration = meshRestoration;
        this.showName = isSNCNameApplicable;
        currentRoutetableModel = new SNCRoutesTableModel();
        homeRouteTableModel = new SNCRoutesTableModel();
        protectionRouteTableModel = new SNCRoutesTableModel();
        // Order matters: the table models must exist before launchSNCRoutesDialog clears them, and
        // the dialog must exist before the listener writes the DTL cost fields and the protection
        // combo.
        launchSNCRoutesDialog();
        retreiveSNCRoutesData();
    }

    /**
     * Created by a field initializer, which runs before the constructor body, so it is ready when
     * retreiveSNCRoutesData registers it. Only failures and completions are handled; start,
     * progress and cancel events are ignored.
     */
    private CommandListenerI retrieveRoutesListener = new CommandListenerI() {

        @Override
        public void operationStarted(Operation operation, Object userObject) {
        }

        @Override
        public void operationProgress(Operation operation, String message, Object userObject) {
        }

        @Override
        @SuppressWarnings("synthetic-access")
        public void operationFailed(Operation operation, OperationError error, Object userObject) {

            // A dialog appears only for error codes with a known description, shown as the code, a
            // colon and the description; any other failure produces no message.
            if (ControlPlaneHelper.CPErrorCode.isErrorDescriptionExist(error.errorLogText)) {
                ControlPlaneHelper.showErrorDialog(null, "Error", error.errorLogText + ":" + " "
                        +
                        ControlPlaneHelper.CPErrorCode.getErrorDescripition(error.errorLogText));
            }
        }

        @Override
        @SuppressWarnings("synthetic-access")
        public void operationCompleted(Operation operation, Object userObject) {

            // Completions of any other operation type that reach this listener are ignored.
            if (operation instanceof RetrieveSNCRoutesOperation) {

                RetrieveSNCRoutesOperation sncRoutesOperation = (RetrieveSNCRoutesOperation) operation;
                setSNCRoutesTableData(sncRoutesOperation.getSNCData());

            }
        }

        @Override
        public void operationCancelled(Operation operation, Object userObject) {
        }
    };

    /**
     * Results are not returned here; they reach retrieveRoutesListener, and the AID limits the
     * retrieve to this connection.
     */
    private void retreiveSNCRoutesData() {

        RetrieveSNCRoutesOperation rtrvRoutes = new RetrieveSNCRoutesOperation(sncModel, sncModel.getSession(), tl1Entity);
        rtrvRoutes.setAID(sncAid);
        rtrvRoutes.add(retrieveRoutesListener);
        sncModel.execute(rtrvRoutes);
    }


    /**
     * Remote links are added as returned. Each local link object is changed in place so that its
     * origin id and node name can be matched against a hop's from link and from node in
     * SNCRoutesTableModel.
     */
    private List<LinksData>  getAllLinks() {

        List<LinksData> localLinks = sncModel.populateLocalinksModel(cpTypeInfo);
        List<LinksData> rmtLinks = sncModel.populateRemoteLinksModel(cpTypeInfo);

        List<LinksData> allLinks = new ArrayList<LinksData>();

        allLinks.addAll(rmtLinks);
        for (LinksData link : localLinks) {
            String aid = link.getKey();
            List<String> tempDetails = StringParser.split(aid, '-', true);
            // The id is the third '-'-separated part of the link key, so every local key needs at
            // least three parts or get(2) throws; for example, a key split into X, 1 and 7 gives
            // id 7.
            String id = tempDetails.get(2);
            link.setOrigLinkId(id);
            // The origin node comes from the model's local OSRP node lookup, which is queried once
            // for each link.
            link.setOrigNodeName(sncModel.populateOSRPLocalNodes(cpTypeInfo));
            allLinks.add(link);
        }

        return allLinks;
    }


    /**
     * Populates the SNC routes tables from the retrieved routes data.
     *
     * @param routesData
     */
    public void setSNCRoutesTableData(List<SNCRoutesData> routesData) {
        // Links are read again on every call, so hop matching uses the link data current at that
        // moment.
        linksData = getAllLinks();

        List<SNCRoutesData> protectionList = new ArrayList<SNCRoutesData>();

        // Route types are matched with contains, so one entry can feed several tables. When
        // several entries match the same table, the last one wins, because populateTable replaces
        // the table's data and the DTL cost field is overwritten.
        for (int i = 0; i < routesData.size(); i++) {
            SNCRoutesData sncDataindex = routesData.get(i);
            String route = sncDataindex.getRouteType();
            if (route.contains("HOME")) {
                List<SNCRoutesData> home = new ArrayList<SNCRoutesData>();
                Map<String, String> tempHops = routesData.get(i).getFromNodeDetails();
                home.add(routesData.get(i));
                homeRouteTableModel.populateTable(tempHops, linksData, (routesData.get(i).getMapRegenAids()));
                routesDialog.getHomeDtlCostField().setText(sncDataindex.getDTLCost());
            }

            if (route.contains("PROTECTION")) {
                Map<String, String> tempHops = routesData.get(i).getFromNodeDetails();
                protectionList.add(routesData.get(i));
                // On the OTN layer the protection table is not filled here; protection routes are
                // only collected into the list used for the combo below.
                if (!cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
                    protectionRouteTableModel.populateTable(tempHops, linksData, (routesData.get(i).getMapRegenAids()));
                }

            }

            if (route.contains("WORKING")) {
                List<SNCRoutesData> working = new ArrayList<SNCRoutesData>();
                Map<String, String> tempHops = routesData.get(i).getFromNodeDetails();
                working.add(routesData.get(i));
                currentRoutetableModel.populateTable(tempHops, linksData, (routesData.get(i).getMapRegenAids()));
                routesDialog.getCurrentDtlCostField().setText(sncDataindex.getDTLCost());
            }
        }
        // Skipped for the SONET_SDH layer. Otherwise an empty protection list disables the combo,
        // while a non-empty one, for example two PROTECTION entries, fills the combo with both.
        if (!cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.SONET_SDH.getLayer())) {
            if (protectionList.isEmpty()) {
                routesDialog.getProtectionComboBox().setEnabled(false);
            } else {
                routesDialog.populateProtectionCombo(protectionList);
            }
        }

    }

    /**
     * Launch SNC Routes dialog and clear the current, home and protection route tables.
     */
    public void launchSNCRoutesDialog() {
        sncModel.handleRmtLinksRequest();
        // A new dialog replaces any earlier one on each call; this method builds it but does not
        // make it visible.
        routesDialog = new SNCRoutesDialog((JFrame) Context.getFrame(), true,
                this, showName);
        WidgetUtilities.center(Context.getFrame(), routesDialog);

        if (sncAid != null) {
            routesDialog.getRoutesIdText().setText(sncAid);
        }

        // The caret is moved to position 0 so that a long label shows from its start, and the
        // tooltip carries the full text.
        if (sncLabel != null && !sncLabel.isEmpty()) {
            routesDialog.getLabelText().setText(sncLabel);
            routesDialog.getLabelText().setCaretPosition(0);
            routesDialog.getLabelText().setToolTipText(sncLabel);
        }

        if (sncName != null && !sncName.isEmpty()) {
            routesDialog.getSNCNameField().setText(sncName);
        }

        if (homeRouteTableModel != null) {
            homeRouteTableModel.clearTable();
        }
        if (protectionRouteTableModel != null) {
            protectionRouteTableModel.clearTable();
        }
        if (currentRoutetableModel != null) {
            currentRoutetableModel.clearTable();
        }
        // On the OTN layer, the protection tab follows the mesh restoration setting.
        if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
            boolean enable = ControlPlaneHelper.isEnabled(meshRestoration);
            routesDialog.setProtectionRouteTab(enable);
        }

        routesDialog.setTitle(routesDialogTitle);
    }

    /**
     * Returns the CP Type Info.
     *
     * @return CP Type Info
     */
    CPTypeInfo getCPTypeInfo() {
        return cpTypeInfo;
    }

    /**
     * Returns the links data.
     *
     * @return List<LinksData>
     */
    List<LinksData> getCurrentLinksData() {
        // Null until the first routes retrieve has completed.
        return linksData;
    }

    /**
     * Sets the routes dialog title.
     *
     * @param title
     */
    public void setRoutesDialogTitle(String title) {
        this.routesDialogTitle = title;
    }

    SNCRoutesTableModel getCurrentRouteTableModel() {
        return currentRoutetableModel;
    }

    SNCRoutesTableModel getHomeRouteTableModel() {
        return homeRouteTableModel;
    }

    SNCRoutesTableModel getProtectionRouteTableModel() {
        return protectionRouteTableModel;
    }

    boolean isHomeRouteTabVisible() {
        // Home and protection tabs are hidden only for provisioning-only shelves.
        if (CPShelfType.PROVISIONING_ONLY.equals(CPTypeInfo.getCPShelfType(cpTypeInfo))) {
            return false;
        }
        return true;
    }

    boolean isCurrentRouteTabVisible() {
        // The current route tab is shown for every shelf type.
        return true;
    }

    boolean isProtectionRouteTabVisible() {
        if (CPShelfType.PROVISIONING_ONLY.equals(CPTypeInfo.getCPShelfType(cpTypeInfo))) {
            return false;
        }
        return true;
    }
}

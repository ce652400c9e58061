/*
 * Shows the details of one route, named by its AID, in a modal dialog. The constructor fills the
 * tables at once. A route that ControlPlaneHelper.isCascDTL reports as cascaded has its member
 * rows loaded into the cascaded-routes detail model, with each member's terminating node added as
 * a fourth column. Any other route fills the hops model from its hop details and the combined link
 * list. launchCascadedNormalLinksDialog then builds the view, makes OK dispose it, and hooks row
 * selection so that picking a member route reloads the hops and transmit tables for that member.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client.CascadedRoutesDetailTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.HopsTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.TxInfoTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.StringParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class CascadedNormalLinksDialogController implements RoutingProfileConstants {
    private CascadedNormalLinksDialogView cascadedNormalLinksDialog;
    private TableRowListener cascadedDtlTableRowListener = null;
    private RoutesModel routesModel;
    private CascadedRoutesModel cascadedRoutesModel;
    private String dtlAid;
    private CPTypeInfo cpTypeInfo = null;
    private Viking product;
    private HopsTableModel hopsTableModel;
    private TxInfoTableModel txInfoTableModel;
    /**
     * Can be injected through the setter before first use. The getter creates a fresh model only
     * while this field is still null.
     */
    private CascadedRoutesDetailTableModel cascadedRoutesTableModel;

    public CascadedRoutesModel getCascadedRoutesModel() {
        return cascadedRoutesModel;
    }

    public void setCascadedRoutesTableModel(CascadedRoutesDetailTableModel cascadedRoutesTableModel) {
        this.cascadedRoutesTableModel = cascadedRoutesTableModel;
    }

    public HopsTableModel getHopsTableModel() {
        if (hopsTableModel == null) {
            hopsTableModel = new HopsTableModel();
        }
        return hopsTableModel;
    }

    public TxInfoTableModel getTxInfoTableModel() {
        if (txInfoTableModel == null) {
            txInfoTableModel = new TxInfoTableModel();
        }
        return txInfoTableModel;
    }

    public CascadedRoutesDetailTableModel getCascadedRoutesTableModel() {
        if (cascadedRoutesTableModel == null) {
            cascadedRoutesTableModel = new CascadedRoutesDetailTableModel();
        }
        return cascadedRoutesTableModel;
    }

    /**
     * Tables are filled here, before any dialog exists. If the model that matches the route kind
     * is null, that table simply stays empty.
     */
    public CascadedNormalLinksDialogController(RoutesModel routesModell, CascadedRoutesModel cascadedRoutesModell, String aid,
            CPTypeInfo cptypeInfo, Viking product) {
        this.routesModel = routesModell;
        this.cascadedRoutesModel = cascadedRoutesModell;
        this.dtlAid = aid;
        this.cpTypeInfo = cptypeInfo;
        this.product = product;
        setDataForTable();
    }

    public void launchCascadedNormalLinksDialog() {
        // The last argument tells the view whether the route is cascaded, using the same test that
        // setDataForTable uses.
        cascadedNormalLinksDialog = new CascadedNormalLinksDialogView(this, Context.getFrame(), true,
                ControlPlaneHelper.isCascDTL(dtlAid));
        cascadedNormalLinksDialog.getOkButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cascadedNormalLinksDialog.dispose();
            }
        });

        // The selection listener reads the dialog field through getRoutesSelection, so selection
        // handling only works after this method has assigned that field.
        cascadedNormalLinksDialog.getCascadedRoutesDetailTable().addTableRowListener(getRoutesTableListener());
        WidgetUtilities.center(Context.getFrame(), cascadedNormalLinksDialog);
        cascadedNormalLinksDialog.setVisible(true);

    }

    private void setDataForTable() {
        if (ControlPlaneHelper.isCascDTL(dtlAid) && cascadedRoutesModel != null) {
            // The result of getRoutesData and its cascaded data are used without a null check, so
            // an AID unknown to the model throws here.
            CascadedRoutesData rData = cascadedRoutesModel.getRoutesData(dtlAid);
            String[][] cascDTL = rData.getCascDTLData();
            String[][] updateCascDTLData = getCascadedRoutesModelData(cascDTL);
            getCascadedRoutesTableModel().setTableData(updateCascDTLData, product);
        } else {
            if (routesModel != null) {
                RoutesData rData = routesModel.getRoutesData(dtlAid);
                getHopsTableModel().populateTable(rData.getHopsDetails(), getAllLinks(), cpTypeInfo);
            }
        }
    }

    private String[][] getCascadedRoutesModelData(String[][] cascDTL) {
        // Every output row has exactly four columns. Input columns are copied as they are, then
        // column 3 is overwritten. For example, input {"r1","m1","x"} becomes {"r1","m1","x",
        // terminatingNode("m1")}.
        String[][] updateCascDTLData = new String[cascDTL.length][4];
        for (int i = 0; i < cascDTL.length; i++) {
            for (int j = 0; j < cascDTL[i].length; j++) {
                updateCascDTLData[i][j] = cascDTL[i][j];
            }

            // Column 1 of each cascaded row holds the member identifier, which is the key for the
            // terminating-node lookup.
            String dtl = cascDTL[i][1];
            String terminatinNode = cascadedRoutesModel.getTerminatingNode(dtl);
            updateCascDTLData[i][3] = terminatinNode;
        }
        return updateCascDTLData;
    }

    private List<LinksData> getAllLinks() {
        // Remote links go first and local links follow. Local links are added only when the remote
        // list is non-null, so a null remote list returns an empty list even if local links exist.
        List<LinksData> localLinks = routesModel.getLocalLinks(cpTypeInfo);
        List<LinksData> rmtLinks = routesModel.getRmtLinksData(cpTypeInfo);
        List<LinksData> allLinks = new ArrayList<LinksData>();

        if (rmtLinks != null) {
            allLinks.addAll(rmtLinks);

            if (localLinks != null) {
                for (LinksData link : localLinks) {
                    String aid = link.getKey();
                    // Each local link is changed in place: its original link ID is set to element
                    // 2 of its key split at '-'. A key with fewer than three parts throws.
                    List<String> tempDetails = StringParser.split(aid, '-', true);
                    String id = tempDetails.get(2);
                    link.setOrigLinkId(id);
                    allLinks.add(link);
                }
            }
        }

        return allLinks;
    }

    private TableRowListener getRoutesTableListener() {

        cascadedDtlTableRowListener = new TableRowListener() {

            // Visibility changes need no action, but the interface requires the method.
            public void rowsVisible(final int rowCount) {
            }

            public void rowsSelected(final List<Integer> modelRowIndexes) {
                // The selected Route ID is the value the detail table displays.
                // checkAndSupressBayShelfAID turns it back into the key that
                // routesModel.getRoutesData expects.
                String rdata = getRoutesSelection();
                if (rdata != null && routesModel != null) {
                    RoutesData rData = routesModel.getRoutesData(product.checkAndSupressBayShelfAID(rdata).toString());
                    getHopsTableModel().populateTable(rData.getHopsDetails(), getAllLinks(), cpTypeInfo);
                    getTxInfoTableModel().populateTable(rData.getTxInfoList(), product);
                }
            }
        };
        return cascadedDtlTableRowListener;
    }

    private String getRoutesSelection() {
        List<Integer> selectedRows = cascadedNormalLinksDialog.getCascadedRoutesDetailTable().getSelectedModelRows();
        // Only the first selected model row is used. An empty selection would throw here.
        int index = selectedRows.get(0);
        return (String) getCascadedRoutesTableModel().getValueAt(index, "Route ID");
    }
}

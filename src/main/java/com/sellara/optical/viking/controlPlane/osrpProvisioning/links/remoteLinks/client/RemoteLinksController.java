/*
 * Ties RemoteLinksView to the shelf's shared LinksModel. It registers itself as a model listener
 * and a table row listener, and hooks the retrieve button, the refresh panel and the shelf
 * selector. Retrieving refills the table from the model's data for the current control plane type.
 * Refresh asks the model to reload one shelf, and the model's refreshed and DBCHANGE events each
 * trigger a refill. Selecting exactly one row fills the details panel and any other count clears
 * it. A newly chosen available shelf resets cpTypeInfo and reloads, an absent or unavailable shelf
 * disables the view, and cleanUp removes the two registered listeners.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksDetailsPanel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;

import java.util.List;

/**
 * Controller for remote links: the links of the remote OSRP nodes seen from the selected shelf,
 * read only, with the details of the selected link.
 */
public class RemoteLinksController implements LinksContants, OsrpResourceAdapter, ModelListenerI {

    private final LinksApplication appController;

    private final Viking product;

    /**
     * Created lazily by getRemoteLinksView. The constructor calls that getter before using the
     * field directly, so later direct uses find it set.
     */
    private RemoteLinksView remoteLinksView;

    private final LinksModel linksModel;

    /**
     * The last shelf acted on. updateViewBasedOnShelf compares against it so that keeping the same
     * available shelf does not reload.
     */
    private MemberShelf currentShelf;

    /**
     * Holds the default until an available shelf is chosen. retrieveLinksAction uses it to pick
     * the model's data and node name.
     */
    private ControlPlaneHelper.CPTypeInfo cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getDefaultCPTypeInfo();

    private final TableRowListener tableListener = new TableRowListener() {
        // Only row selection matters here; the visible row count is ignored.
        @Override
        public void rowsVisible(int rowCount) {
        }

        @Override
        public void rowsSelected(List<Integer> modelRowIndexes) {
            updateLinksDetailsPanel(modelRowIndexes);
        }
    };

    public RemoteLinksController(LinksApplication linksCntrl, Product oProduct) {
        appController = linksCntrl;
        product = (Viking) oProduct;
        linksModel = ((VikingShelfModel) product.getShelfModel()).getLinksModel();
        // getRemoteLinksView must run first, because the following lines use the remoteLinksView
        // field directly.
        getRemoteLinksView().getRetrieveLinksButton().addActionListener(e -> retrieveLinksAction());
        remoteLinksView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel()
                .addActionListener(e -> getLaunchRtrvRmtLinksAction());
        remoteLinksView.getLinksView().getLinksTable().addTableRowListener(tableListener);
        remoteLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector()
                .addActionListener(e -> updateViewBasedOnShelf());
        linksModel.addModelListener(this);
        // The first remote-links request is made only when a shelf is selected and its number is
        // among the shelves with OSRP.
        if (getShelfNumber() != -1 && ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp().contains(getShelfNumber())) {
            linksModel.handleRtrvRmtLinksRequest();
        }
    }

    public RemoteLinksView getRemoteLinksView() {
        if (remoteLinksView == null) {
            remoteLinksView = new RemoteLinksView(appController.getProduct(), appController.getOsrpProvApp());
        }
        return remoteLinksView;
    }

    private int getShelfNumber() {
        // Gives -1 when no shelf is selected, which callers test before using the number.
        MemberShelf shelf = getRemoteLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        return shelf == null ? -1 : shelf.getShelfNumber();
    }

    private void retrieveLinksAction() {
        Context.showStatus(appController.getOsrpProvApp(), bundle.getStringSafely("Links.status.retrieve.Inprogress"));
        linksModel.setLinksType(remoteLinksView);
        // Clears the selection before the rows are replaced, so old selected indexes do not apply
        // to new data.
        remoteLinksView.getLinksView().getLinksTable().clearSelection();
        // Fills the table with the model's links and the OSRP node name for the current
        // cpTypeInfo.
        remoteLinksView.getLinksView().getLinksTableModel().populateLinksTable(linksModel.getDataPerCPType(cpTypeInfo),
                linksModel.getOsrpNodeName(cpTypeInfo), cpTypeInfo);
        Context.showStatus(appController.getOsrpProvApp(), bundle.getStringSafely("Links.status.retrieve.done"));
    }

    /**
     * With no shelf selected the reload is skipped, but the refresh panel is still re-enabled.
     */
    public void getLaunchRtrvRmtLinksAction() {
        Context.showStatus(appController.getOsrpProvApp(), bundle.getStringSafely("Links.status.retrieve.Inprogress"));
        if (getShelfNumber() != -1) {
            linksModel.refreshRemoteLinkShelfData(getShelfNumber());
        }
        remoteLinksView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel().setEnabled(true);
    }

    private void updateLinksDetailsPanel(List<Integer> rowIndex) {
        LinksDetailsPanel details = remoteLinksView.getLinksDetailsPanel();
        LinksData lData = null;
        // Only a single selection shows details. With none or with two rows selected, lData stays
        // null and all eleven fields are set to "".
        if (rowIndex.size() == 1) {
            // The indexes are model rows, so they index the table model's data list directly.
            lData = remoteLinksView.getLinksView().getLinksTableModel().getData().get(rowIndex.get(0));
        }
        details.getOrigEPNodeNameText().setText(lData == null ? "" : lData.getOrigNodeName());
        details.getOrigEPLinkIdText().setText(lData == null ? "" : lData.getOrigLinkId());
        details.getOrigEPLabelText().setText(lData == null ? "" : lData.getLinkTPLabel());
        details.getOrigEPBundleIdText().setText(lData == null ? "" : lData.getBundleId());
        details.getOrigEPAdminWeightText().setText(lData == null ? "" : lData.getAdminWeight());
        details.getOrigEPHelloStateText().setText(lData == null ? "" : lData.getHelloState());
        details.getTermEPNodeText().setText(lData == null ? "" : lData.getRemoteNodeName());
        details.getTermEPLinkIdText().setText(lData == null ? "" : lData.getRemoteLinkId());
        details.getTermEPLabelText().setText(lData == null ? "" : lData.getTermLinkLabel());
        details.getTermEPBundleIdText().setText(lData == null ? "" : lData.getTermBundleId());
        details.getTermEPAdminWeightText().setText(lData == null ? "" : lData.getTermAdminWeight());
    }

    private void disableView() {
        remoteLinksView.getLinksView().getLinksTable().clearSelection();
        remoteLinksView.getRetrieveLinksButton().setEnabled(false);
        remoteLinksView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel().setEnabled(false);
    }

    public void updateViewBasedOnShelf() {
        getRemoteLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        MemberShelf selectedShelf = remoteLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        // Reloads only for a selected, available shelf that differs from the last one, so
        // reselecting the current available shelf does nothing.
        if (selectedShelf != null && selectedShelf.isAvailable() && selectedShelf != currentShelf) {
            currentShelf = selectedShelf;
            cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(product.toString(), getShelfNumber());
            retrieveLinksAction();
            remoteLinksView.getRetrieveLinksButton().setEnabled(true);
            remoteLinksView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel().setEnabled(true);
        } else if (selectedShelf == null || !selectedShelf.isAvailable()) {
            currentShelf = selectedShelf;
            disableView();
        }
    }

    @Override
    public void modelChanged(Object model, Object obj) {
        // Only the "DBCHANGE" event refills the table; other change events are ignored.
        if ("DBCHANGE".equals(obj)) {
            retrieveLinksAction();
        }
    }

    @Override
    public void modelDisposed(Object model, Object obj) {
    }

    @Override
    public void modelError(Object model, Object obj) {
        // On a model error the activity indicator is switched off.
        Context.showActivity(appController, false);
    }

    @Override
    public void modelRefreshed(Object model, Object obj) {
        // Shows the model's refresh date, then refills the table from the refreshed data.
        remoteLinksView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel().setDate(linksModel.getDate());
        retrieveLinksAction();
    }

    /**
     * Removes the model and table row listeners; the action listeners added in the constructor
     * stay attached.
     */
    public void cleanUp() {
        linksModel.removeModelListener(this);
        remoteLinksView.getLinksView().getLinksTable().removeTableRowListener(tableListener);
    }
}

/*
 * Connects the adjacency discovery application's filter panel, table and actions to its model. A
 * retrieve or manual refresh first copies the selected shelf and the filter panel into
 * currentFilter. It then asks the model to apply the filter or to retrieve. The model reports back
 * through the retrieval and operation callbacks, which repopulate the table model and reset the
 * refresh action and busy indicator. currentShelf stays null until setCurrentFilter stores a
 * selection, and until then modelChanged leaves the table alone and refresh is disabled. Facility
 * model changes reach the model through a listener added by registerforFacilityModelChange.
 */
package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserView;
import com.sellara.optical.viking.connections.otn.common.OTNConnectionsLogic;
import com.jalnovel.common.refresh.RefreshPanelListener;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class FacInvAdjDisController implements
        RetrievalObserver,
        OperationObserver,
        ShelfSelectorListenerI,
        FacInvApplicationResourceBundle {

    private FacInventoryAdjDisModel fiadModel = null;
    private FacilityInventoryAdjacencyDiscoveryApplication fiadApp = null;
    private MemberShelf currentShelf;
    private FacInvAdjDisDataFilter currentFilter;
    private Security security;
    private FacInvAdjDisTableModel tableModel;
    private RefreshPanelListener refreshPanelListener;
    /**
     * Holds the dialog only while popupConfirmation uses it and is set back to null before that
     * method returns.
     */
    private WarningDialog errorDlg;

    public FacInvAdjDisController(FacilityInventoryAdjacencyDiscoveryApplication fiadApp,
            FacInventoryAdjDisModel  fiadModel, Security aSecurity) {

        this.fiadApp = fiadApp;
        this.fiadModel = fiadModel;
        this.security = aSecurity;
        registerforShelfSelector();
    }

    /**
     * Each call creates a new listener instance rather than returning a shared one.
     */
    public TableRowListener getFIADTableListener() {
        return new FIADTableListener();
    }

    private class  FIADTableListener implements TableRowListener {
        private static final long serialVersionUID = 1L; // for serial

        public void rowsVisible(int rowCount) {
        }

        public void rowsSelected(List<Integer> modelRowIndexes) {
        }
    }

    /**
     * Returns true only when the dialog reports Yes as the selected option; No is the default
     * choice, so any other outcome gives false.
     */
    protected boolean popupConfirmation(String title, String text) {
        errorDlg = new WarningDialog(
                Context.getFrame(fiadApp),
            title,
            text,
                Options.YES_NO,
                Options.no,
            OptionDialog.WARNING);

        errorDlg.show();
        boolean retVal = errorDlg.getSelectedOption() == Options.yes;

        errorDlg = null;
        return retVal;
    }

    private void registerforShelfSelector() {
    }

    /**
     * The same cached listener instance is passed to addSyncListener on every call.
     */
    public void registerForModelEvents(Object[] models) {
        SMTableBrowserView tableView = fiadApp.getControl().getView();
        tableView.getRefreshPanelController().registerForModelEvents(models);
        tableView.getRefreshPanelController().addSyncListener(getRefreshPanelListener());
    }

    /**
     * Created on first use and cached; each refresh event from the panel tells the model that its
     * refresh has completed.
     */
    private RefreshPanelListener getRefreshPanelListener() {
        if (refreshPanelListener == null) {
            refreshPanelListener = new RefreshPanelListener() {
                public void handleRefreshEvent(Object source, Object details) {
                    fiadModel.modelRefreshCompleted();
                }
            };
        }
        return refreshPanelListener;
    }

    /**
     * Throws NullPointerException if called before setCurrentFilter has stored a shelf.
     */
    protected int getCurrentSelectedShelf() {
        return currentShelf.getShelfNumber();
    }

    /**
     * Created lazily with the application session, and later calls return the same instance, which
     * modelChanged fills.
     */
    public FacInvAdjDisTableModel getFIADTableModel() {
        if (tableModel == null) {
            tableModel = new FacInvAdjDisTableModel(fiadApp.getSession());
        }
        return tableModel;
    }

    /**
     * Builds a new filter object on each call, so a filter obtained earlier through
     * getCurrentFilter keeps its old settings. Both methods lock the controller, so a reader never
     * sees the filter while it is being replaced.
     */
    protected synchronized void setCurrentFilter() {
        currentShelf = fiadApp.getShowPanel().getShelfSelector().getSelectedShelf();
        currentFilter = new FacInvAdjDisDataFilter();
        currentFilter.setFilter(fiadApp.getShowPanel());
    }

    protected synchronized FacInvAdjDisDataFilter getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Uses applyfilter with this controller as observer rather than a full retrieve. Always
     * returns true.
     */
    public boolean handleRetrieveFilterAction() {
        FacInvAdjDisFilter localfilterPanel =
            fiadApp.getShowPanel();

        String filter = localfilterPanel.getBirdbeakCaption();
        fiadApp.getControl().getView().setAdditionalFilterText(filter);

        // set the current shelf and filter selections
        setCurrentFilter();
        // set up and run a refresh now
        fiadModel.applyfilter(this, getCurrentFilter());
        return true;
    }

    /**
     * Unlike the filter action, this marks the refresh as manual, hands the model its own copy of
     * the filter list, and then runs a full retrieve.
     */
    public boolean handelManualRefreshAction() {

        fiadModel.setManualRefresh(true);

        FacInvAdjDisFilter localfilterPanel =
            fiadApp.getShowPanel();

        String filter = localfilterPanel.getBirdbeakCaption();
        fiadApp.getControl().getView().setAdditionalFilterText(filter);

        // set the current shelf and filter selections
        setCurrentFilter();

        // get current selections
        fiadModel.setApplicableFilters(getFilterList());
        // set up and run a refresh now
        updateTheModel(true);

        return true;
    }

    /**
     * Returns at most one entry, a copy made with the copy constructor so that the model never
     * holds the controller's live filter. The list is empty when no filter has been set yet.
     */
    protected ArrayList<FIADDataFilterInterface> getFilterList() {
        ArrayList<FIADDataFilterInterface> filterList =
            new ArrayList<FIADDataFilterInterface>();
        if (currentFilter != null) {
            FIADDataFilterInterface refreshFilter =
                new FacInvAdjDisDataFilter(currentFilter);
            filterList.add(refreshFilter);
        }
        return filterList;
    }

    /**
     * Refresh is disabled and the selection cleared before retrieval starts. With false, the
     * screen only enters the busy state and nothing is retrieved.
     */
    public void updateTheModel(boolean updateTheModel) {
        setButtonState(fiadApp.getRefreshAction(), false);
        fiadApp.getControl().getTable().clearSelection();
        freezeScreen(bundle.getString("AD.refreshMessage"));

        if (updateTheModel) {
            fiadModel.retrieve();
            setButtonState(fiadApp.getRetriveFilterAction(), true);
        }
    }

    /**
     * setButtonsAndPanels decides refresh availability first, and the next call can then only turn
     * it off. For example, a read-only user gets refresh disabled there, and it stays disabled
     * even though a filter exists.
     */
    public void retrievalCompleted(SharedModel model) {
        modelChanged();

        setButtonsAndPanels();
        Context.showActivity(fiadApp, false);
        setButtonState(fiadApp.getRefreshAction(),
                currentFilter != null && getButtonState(fiadApp.getRefreshAction()));
        fiadApp.getControl().setRefreshDate(model.getRefreshTime());
        Context.showStatus(fiadApp, bundle.getString("AD.refreshMessage") +
                           bundle.getString("AD.done"));
        unFreezeScreen();

    }

    /**
     * Clears the refresh date and enables the partial refresh action. Error text is formatted and
     * shown only when an error object is supplied.
     */
    public void retrievalError(SharedModel model, ModelError error) {
        modelChanged();
        unFreezeScreen();
        setButtonState(fiadApp.getPartialRefreshAction(), true);
        fiadApp.getControl().clearRefreshDate();

        if (error != null) {
            String errorString =  FacInvAdjDisConstants.extractFormattedErrMsg(error.userErrorText);
            showError(errorString);
        }
    }

    public void retrievalProgress(SharedModel model, String progressText) {
    }

    /**
     * Does nothing while no shelf is selected; otherwise it replaces the table rows with the
     * model's data for the current filter.
     */
    public void modelChanged() {
        if (currentShelf == null) {
            return;
        }
        getFIADTableModel().populateTable(fiadModel.getData(getCurrentFilter()));
    }

    /**
     * Null actions are ignored, so callers need not check whether the application provides an
     * action.
     */
    public void setButtonState(Action anAction, boolean enabled) {
        if (anAction != null) {
            anAction.setEnabled(enabled);
        }
    }

    /**
     * A missing action counts as disabled.
     */
    private boolean getButtonState(Action anAction) {
        if (anAction != null) {
            return anAction.isEnabled();
        }
        return false;
    }

    protected void freezeScreen(String message) {
        Context.showActivity(fiadApp, true);
        Context.showStatus(fiadApp, message);
    }

    protected void unFreezeScreen() {
        Context.showActivity(fiadApp, false);
    }

    /**
     * Refresh ends up enabled only when a shelf is selected, that shelf is available, and the user
     * is not read-only.
     */
    void setButtonsAndPanels() {
        setButtonState(fiadApp.getRefreshAction(), true);
        fiadApp.getControl().getTable().getSelectedModelRows();
        boolean isAvailable = currentShelf != null && currentShelf.isAvailable();

        if (!isAvailable) {
            setButtonState(fiadApp.getRefreshAction(), false);
        } else if (isAvailable) {
            // read-only users cannot refresh
            setButtonState(fiadApp.getRefreshAction(), !this.security.isReadOnly());
        }
    }

    public void showError(String message) {
    }

    public void operationCompleted(SharedModel model, Object obj) {
        modelChanged();

        setButtonsAndPanels();
        unFreezeScreen();
    }

    /**
     * Unlike operationCompleted, this does not recompute button state. It unfreezes the screen,
     * reports the error, and then repopulates the table.
     */
    public void operationError(SharedModel model, ModelError error) {
        unFreezeScreen();

        if (error != null) {
            String errorString = OTNConnectionsLogic.extractFormattedErrMsg(error.userErrorText);
            showError(errorString);
        }
        modelChanged();
    }

    public void shelfAdded(MemberShelf shelfAdded) {
    }

    /**
     * Repopulates the table only when the removed shelf equals the current one.
     */
    public void shelfRemoved(MemberShelf shelfRemoved) {
        if (shelfRemoved.equals(this.currentShelf)) {
            modelChanged();
        }
    }

    /**
     * Button state is computed from the stored shelf object before it is replaced by the event's
     * equal instance.
     */
    public void shelfLOA(MemberShelfSessionChanged sessionChange) {
        if (sessionChange.getMemberShelf().equals(this.currentShelf)) {
            setButtonsAndPanels();
            currentShelf = sessionChange.getMemberShelf();
        }
    }

    /**
     * Here the shelf is replaced first, so button state is computed from the event's instance.
     */
    public void shelfGOA(MemberShelfSessionChanged sessionChange) {
        // If the GOA session shelf equals the current selected shelf.
        // update the view panel.
        if (sessionChange.getMemberShelf().equals(this.currentShelf)) {
            currentShelf = sessionChange.getMemberShelf();
            setButtonsAndPanels();
        }
    }

    /**
     * Any shelf change re-enables the retrieve filter action, whichever shelf changed.
     */
    public void shelfChanged(MemberShelf shelf) {
        setButtonState(fiadApp.getRetriveFilterAction(), true);
    }

    public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
    }

    /**
     * A listener is added only when both the equipment model and its facility model exist. Each
     * call creates another listener.
     */
    public void registerforFacilityModelChange() {
        EquipmentModel eqpModel =
            (EquipmentModel)fiadApp.getSession().getShelfModel().getEquipmentModel();
        if ((eqpModel != null) && (eqpModel.getFacilityModel() != null)) {
            eqpModel.getFacilityModel().addModelListener(new FacInvAdjDisFacilityAOListener(this));
        }
    }

    /**
     * The table is repopulated only when the model reports that the change updated its data.
     */
    public void updateonFacilityModelChange(FacilityModelChanged facModelChanged) {
        if (fiadModel.updateModel(facModelChanged)) {
            modelChanged();
        }
    }
}

/*
 * Registers one listener on the non-viable list model at construction and removes it in cleanUp.
 * Each list event is answered by re-retrieving, rebuilding the destination filter and redrawing
 * the details panel. Table, add and retrieve take their shelf from getNVShelfNumber, while an edit
 * fixes its shelf when its dialog opens. Add and edit reuse the routing list dialogs and inherited
 * listeners, with the inherited availableTableModel and rlRoutesTableModel set to the open
 * dialog's or view's tables first. The edit dialog keeps a snapshot of the list, so an
 * ED-NVDTL-SET goes out only for changed values.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListEditDialogView;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListsController;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListsView;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.CascDTLAndRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Controller of the "Non-viable DTL Lists" tab of the routing profile application. It works like
 * the routing lists tab, whose screens and dialogs it reuses, but its lists are the non-viable DTL
 * sets (NVDTLSET) of the shelf: a list names the routes (DTLs) towards one destination node, all
 * in one NVDTLS value joined by "&amp;", with no working and protection roles. The lists are
 * retrieved, added (ENT-NVDTL-SET), edited (ED-NVDTL-SET) and deleted (DLT-NVDTL-SET) through the
 * shelf model's {@link NonViableListsModel}; the routes to choose from come from the routing lists
 * model, as on the routing lists tab.
 */
public class NonViableListsController extends RoutingListsController {

    /** The add dialog of a non-viable list, while one is open. */
    private AddNVListsDialog nvAddDialog;

    /** The edit dialog of a non-viable list, while one is open. */
    private RoutingListEditDialogView nvEditDialog;

    /** The list as it was when the edit dialog opened or was last applied. */
    private NVListsData oldNVEditData;

    /** The shelf the open edit dialog works on. */
    private int editShelf = -1;

    /** The model the listener was added to, so that cleanUp removes it from the same one. */
    private NonViableListsModel listenedModel;

    public NonViableListsController(RoutingProfileMainController routingProfileMainController,
            CascadedRoutesModel cascRoutesModel, RoutesModel routesModel) {
        super(routingProfileMainController, cascRoutesModel, routesModel);
        // The model is stored before registering so that cleanUp removes the listener from this
        // same instance, even if the shelf model later hands out another.
        listenedModel = getNVListsModel();
        listenedModel.addModelListener(this);
        MemberShelf shelf = getSelectedShelf();
        // A refresh is requested only when the model has no data yet, some shelf runs OSRP, and
        // the selected shelf exists and is available.
        if (!listenedModel.isPopulated() && shelvesWithOsrp != null && !shelvesWithOsrp.isEmpty()
                && shelf != null && shelf.isAvailable()) {
            listenedModel.handleRefreshRequest();
        }
        sendRetrieve();
        updateRefreshTime();
    }

    // ------------------------------------------------------------------ view and models

    @Override
    protected RoutingListsView createRoutingListsView(Viking aProduct) {
        // Returning this subclass is what lets getRoutingListsView cast its result.
        return new NonViableListsView(aProduct);
    }

    @Override
    public NonViableListsView getRoutingListsView() {
        return (NonViableListsView) super.getRoutingListsView();
    }

    /** The non-viable lists model of the session's shelf model. */
    public NonViableListsModel getNVListsModel() {
        // Looks the model up afresh on every call, through the session cast to Viking and its
        // shelf model cast to VikingShelfModel.
        VikingShelfModel sm = (VikingShelfModel) ((Viking) getSession()).getShelfModel();
        return sm.getNVListsModel();
    }

    /** The number of the selected shelf, else of the first shelf with OSRP; -1 when neither. */
    private int getNVShelfNumber() {
        // Example: with no selected shelf and shelvesWithOsrp of [3, 5], this returns 3.
        MemberShelf shelf = getSelectedShelf();
        if (shelf != null) {
            return shelf.getShelfNumber();
        }
        if (shelvesWithOsrp != null && !shelvesWithOsrp.isEmpty()) {
            return shelvesWithOsrp.get(0);
        }
        return -1;
    }

    // ------------------------------------------------------------------ table and details

    /** Shows the lists of the selected shelf. */
    @Override
    public synchronized void setTableData() {
        List<NVListsData> lists = getNVListsModel().getData(getNVShelfNumber());
        // The LinkedHashSet drops duplicate lists by NVListsData equality and keeps the model's
        // order.
        getRoutingListsView().getTableModel().setNVTableData(new LinkedHashSet<NVListsData>(lists),
                getFsmCPTypeInfo(), getProduct());
    }

    @Override
    public void updateRefreshTime() {
        // Without a date from the model, the panel keeps the date it already shows.
        if (getNVListsModel().getDate() != null) {
            getRoutingListsView().getRefreshPanelController().getRefreshPanel()
                    .setDate(getNVListsModel().getDate());
        }
    }

    /** The destinations of the shown lists, after "All". */
    @Override
    public synchronized void populateDestinationCombo() {
        // The old position, not the old value, is restored, so a changed set of destinations can
        // select a different name; a position past the new end is not restored.
        int selectedIndex = getRoutingListsView().getDestinationNodeCombo().getSelectedIndex();
        // The TreeSet sorts the destinations and removes repeats. They come from all lists of the
        // shelf, not just the filtered table rows.
        TreeSet<String> destinations = new TreeSet<String>();
        for (NVListsData data : getNVListsModel().getData(getNVShelfNumber())) {
            String destination = data.getDestinationNode();
            if (destination != null && destination.length() > 0) {
                destinations.add(destination);
            }
        }
        getRoutingListsView().getDestinationNodeCombo().removeAllItems();
        getRoutingListsView().getDestinationNodeCombo().addItem("All");
        for (String destination : destinations) {
            getRoutingListsView().getDestinationNodeCombo().addItem(destination);
        }
        if (selectedIndex != -1
                && selectedIndex < getRoutingListsView().getDestinationNodeCombo().getItemCount()) {
            getRoutingListsView().getDestinationNodeCombo().setSelectedIndex(selectedIndex);
        }
    }

    /** The lists shown in the table, in table model order. */
    private List<NVListsData> getShownLists() {
        // Selected rows are read as model rows, so they index this list directly.
        return getRoutingListsView().getTableModel().getNVData();
    }

    /** The list of the first selected row, or null when no row is selected. */
    public NVListsData getNVListsSelection() {
        List<Integer> selectedRows = getRoutingListsView().getTable().getSelectedModelRows();
        if (selectedRows == null || selectedRows.isEmpty()) {
            return null;
        }
        int row = selectedRows.get(0);
        List<NVListsData> lists = getShownLists();
        // A selected row beyond the shown lists gives null, as no selection does.
        return row < lists.size() ? lists.get(row) : null;
    }

    /**
     * The routes (plain and, for L0, cascaded) named in an NVDTLS value, in its order; names
     * with no known route are left out.
     */
    private List<CascDTLAndRoutesData> getRoutesOf(String nvdtls) {
        List<CascDTLAndRoutesData> routes = new ArrayList<CascDTLAndRoutesData>();
        if (nvdtls == null || nvdtls.length() == 0) {
            return routes;
        }
        // Plain routes are searched before cascaded ones, so an AID found in both gives the plain
        // route. Cascaded routes are searched only for L0 types.
        List<RoutesData> allRoutes = getAllRoutesData(cpTypeInfo);
        List<CascadedRoutesData> allCascaded = ControlPlaneHelper.isApplicableForL0(cpTypeInfo)
                ? getRoutingListsModel().getCascRoutesList(cpTypeInfo)
                : new ArrayList<CascadedRoutesData>();
        // Example: "R1&R9&C2", where R9 matches no route, gives [R1, C2].
        for (String aid : StringParser.split(nvdtls, '&', true)) {
            CascDTLAndRoutesData found = null;
            for (RoutesData rData : allRoutes) {
                if (rData.getAid().equals(aid)) {
                    found = new CascDTLAndRoutesData(rData);
                    break;
                }
            }
            if (found == null) {
                for (CascadedRoutesData cData : allCascaded) {
                    if (cData.getAid().equals(aid)) {
                        found = new CascDTLAndRoutesData(cData);
                        break;
                    }
                }
            }
            if (found != null) {
                routes.add(found);
            }
        }
        return routes;
    }

    /** Shows the id, label, destination and routes of a single selected list. */
    @Override
    public void updateDetailsPanel(List<Integer> rowIndex) {
        NonViableListsView view = getRoutingListsView();
        List<NVListsData> lists = getShownLists();
        // Details are filled only for exactly one selected row within the shown lists; any other
        // selection clears every field and the routes table.
        if (rowIndex.size() == 1 && rowIndex.get(0) < lists.size()) {
            NVListsData data = lists.get(rowIndex.get(0));
            view.getIdText().setText(data.getAid());
            view.getRoutingListsDetailsLabelText().setText(data.getLabel());
            view.getRoutingListsDetailsDestinationNodeText().setText(data.getDestinationNode());
            // The inherited field is pointed at this view's routes table before the table is
            // filled.
            rlRoutesTableModel = view.getRoutingListRoutesTableModel();
            rlRoutesTableModel.setTableData(getRoutesOf(data.getNVListsDTLData()), getProduct());
        } else {
            view.getIdText().setText("");
            view.getRoutingListsDetailsLabelText().setText("");
            view.getRoutingListsDetailsDestinationNodeText().setText("");
            view.getRoutingListsDetailsLabelText().setToolTipText(null);
            if (view.getRoutingListRoutesTableModel() != null) {
                view.getRoutingListRoutesTableModel().clearTable();
            }
        }
    }

    // ------------------------------------------------------------------ retrieve

    @Override
    protected void launchRetrieveAction() {
        // Requests a refresh of the whole non-viable list model.
        Context.showStatus(appController, resources.getStringSafely("Dialog.retrieveRoutingLists"));
        getNVListsModel().handleRefreshRequest();
    }

    @Override
    protected void getLaunchRetrieveAction() {
        // Refreshes only the current shelf, and nothing when there is none. The refresh panel is
        // enabled again either way.
        int shelf = getNVShelfNumber();
        if (shelf != -1) {
            getNVListsModel().refreshShelfData(shelf);
        }
        getRoutingListsView().getRefreshPanelController().getRefreshPanel().setEnabled(true);
    }

    // ------------------------------------------------------------------ delete

    /** Deletes the selected lists (DLT-NVDTL-SET each). */
    @Override
    protected void deleteRoutingLists() {
        List<Integer> selectedRows = getRoutingListsView().getTable().getSelectedModelRows();
        if (selectedRows.isEmpty()) {
            return;
        }
        List<NVListsData> lists = getShownLists();
        List<NVListsData> toDelete = new ArrayList<NVListsData>();
        // Selected rows past the shown lists are skipped, and all remaining lists go to the model
        // in one call.
        for (int row : selectedRows) {
            if (row < lists.size()) {
                toDelete.add(lists.get(row));
            }
        }
        getNVListsModel().deleteNVLists(toDelete);
        // The done status appears once deleteNVLists returns.
        Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.delete.done"));
    }

    // ------------------------------------------------------------------ add

    @Override
    public AddNVListsDialog getAddDialog() {
        return nvAddDialog;
    }

    @Override
    protected void createAddRoutingListsDialog() {
        // The dialog's owner is the root of the tab's view, cast to JFrame.
        nvAddDialog = new AddNVListsDialog((JFrame) SwingUtilities.getRoot(getRoutingListsView()),
                true, this);
        // The shelf field shows -1 when there is no shelf.
        int shelf = getNVShelfNumber();
        nvAddDialog.getShelfText().setText(Integer.toString(shelf));
        // The destinations and available routes come from the routing lists model, as on the
        // routing lists tab.
        addDialogPopulateDestinationCombo(getRoutingListsModel(), nvAddDialog);
        populateAvailableRoutesTable(nvAddDialog);
        nvAddDialog.getDestinationNodeCombo().addItemListener(getSelectedDestinationComboListener());
        nvAddDialog.getIdComboModel().setData(getNVListsModel().getValidIdData(shelf));
        // getItemAt returns null on an empty combo, so the editor is then cleared; index 0 is
        // selected only when there are items.
        Object firstItem = nvAddDialog.getIdCombo().getComponent().getItemAt(0);
        nvAddDialog.getIdCombo().getComponent().getEditor().setItem(firstItem);
        if (nvAddDialog.getIdCombo().getComponent().getItemCount() > 0) {
            nvAddDialog.getIdCombo().getComponent().setSelectedIndex(0);
        }
        // The inherited available routes model is pointed at this dialog's table before the
        // inherited listeners are attached.
        availableTableModel = nvAddDialog.getAvailableRoutesTableModel();
        nvAddDialog.getAvailableRoutesTable().addTableRowListener(getAddAvailableRoutesTableListener());
        nvAddDialog.getIncludedRoutesTable().addTableRowListener(getAddIncludedRoutesTableListener());
        nvAddDialog.getAddDownButton().addActionListener(getAddDialogAddDownButtonListener());
        nvAddDialog.getRemoveUp().addActionListener(getAddDialogRemoveUpButtonListener());
        nvAddDialog.getCancelButton().addActionListener(getAddCancelButtonListener());
        nvAddDialog.getOkButton().addActionListener(getAddRoutingListsDialogOkButtonListener());
        nvAddDialog.getApplyButton().addActionListener(getAddRoutingListsDialogApplyButtonListener());
        nvAddDialog.getHelpButton().addActionListener(getRoutingListsAddDialogHelpListener());
        nvAddDialog.getIdCombo().getComponent().addItemListener(getIdComboItemListener());
        // OK, Apply and both move buttons start disabled.
        nvAddDialog.getOkButton().setEnabled(false);
        nvAddDialog.getApplyButton().setEnabled(false);
        nvAddDialog.getRemoveUp().setEnabled(false);
        nvAddDialog.getAddDownButton().setEnabled(false);
        HelpSystem.setHelpIDForAll(nvAddDialog, resources.getStringSafely("addNVListsDialog"));
    }

    /** Sends ENT-NVDTL-SET with the dialog's id, label and included routes. */
    @Override
    public void validateAddRoutingListsDialog() {
        Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.add"));
        NVListsData data = nvAddDialog.getAddNVListsData();
        // With no id or no included route, the method returns after the first status message and
        // sends nothing.
        if (data.getAddEditId().length() == 0 || data.getNVListsDTLData().length() == 0) {
            return;
        }
        getNVListsModel().addNVListsCommand(data, getNVShelfNumber());
        Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.add.done"));
    }

    // ------------------------------------------------------------------ edit

    @Override
    public RoutingListEditDialogView getEditDialog() {
        return nvEditDialog;
    }

    /** The routes from this node towards the destination (plain, then cascaded for L0). */
    private List<CascDTLAndRoutesData> getRoutesTowards(String destination) {
        List<CascDTLAndRoutesData> routes = new ArrayList<CascDTLAndRoutesData>();
        if (destination == null) {
            return routes;
        }
        // A plain route qualifies when its terminal node is the destination and the first
        // comma-separated element of its DTL data is the local OSRP node, both compared ignoring
        // case. Example: local node "a" and DTL data "A,B,C" ending at "C" qualify for destination
        // "c".
        String currentNode = getRoutingListsModel().getLocalOsrpNodeName(cpTypeInfo);
        for (RoutesData rData : getAllRoutesData(cpTypeInfo)) {
            String firstNode = rData.getDtlData().split(",")[0];
            if (destination.equalsIgnoreCase(rData.getTerminalNodeName())
                    && firstNode.equalsIgnoreCase(currentNode)) {
                routes.add(new CascDTLAndRoutesData(rData));
            }
        }
        // Cascaded routes for the destination are appended after the plain ones.
        routes.addAll(getCascDTLData(destination));
        return routes;
    }

    @Override
    protected void createEditRoutingListsDialog() {
        NVListsData data = getNVListsSelection();
        // Without a selected list no dialog is built, and launchEditRoutingListsDialog then shows
        // nothing.
        if (data == null) {
            return;
        }
        // The shelf is fixed here, so a later shelf change does not redirect the edit's AID or
        // command.
        editShelf = getNVShelfNumber();
        nvEditDialog = new RoutingListEditDialogView(
                (JFrame) SwingUtilities.getRoot(getRoutingListsView()), true, this);
        nvEditDialog.getShelfText().setText(Integer.toString(editShelf));
        nvEditDialog.getId().setText(data.getId());
        nvEditDialog.getLabelText().setText(data.getLabel());
        String destination = data.getDestinationNode();
        nvEditDialog.getDestinationNodeText().setText(destination);
        availableTableModel = nvEditDialog.getAvailableRoutesTableModel();
        nvEditDialog.getAvailableRoutesTable().addTableRowListener(getEditAvailableRoutesTableListener());
        nvEditDialog.getIncludedRoutesTable().addTableRowListener(getEditIncludedRoutesTableListener());
        nvEditDialog.getAddDownButton().addActionListener(getEditAddDownButtonListener());
        nvEditDialog.getRemoveUp().addActionListener(getEditRemoveUpButtonListener());
        nvEditDialog.getCancelButton().addActionListener(getEditCancelButtonListener());
        nvEditDialog.getOkButton().addActionListener(getEditRoutingListsDialogOkButtonListener());
        nvEditDialog.getHelpButton().addActionListener(getRoutingListsEditDialogHelpListener());
        nvEditDialog.getApplyButton().addActionListener(getEditRoutingListsDialogApplyButtonListener());

        // Available routes are those towards the destination minus any already included, matched
        // by AID.
        List<CascDTLAndRoutesData> included = getRoutesOf(data.getNVListsDTLData());
        List<CascDTLAndRoutesData> available = new ArrayList<CascDTLAndRoutesData>();
        for (CascDTLAndRoutesData route : getRoutesTowards(destination)) {
            boolean isIncluded = false;
            for (CascDTLAndRoutesData in : included) {
                if (in.getAid().equals(route.getAid())) {
                    isIncluded = true;
                    break;
                }
            }
            if (!isIncluded) {
                available.add(route);
            }
        }
        availableTableModel.setTableData(available, getProduct());
        nvEditDialog.getIncludedRoutesTableModel().setTableData(included, getProduct());
        nvEditDialog.getRemoveUp().setEnabled(false);
        nvEditDialog.getAddDownButton().setEnabled(false);
        // The snapshot is taken after both tables are filled, so an untouched dialog compares
        // equal to it.
        oldNVEditData = getEditNVListsData();
        HelpSystem.setHelpIDForAll(nvEditDialog, resources.getStringSafely("editNVListsDialog"));
    }

    /** The list as the edit dialog shows it: its id, label and included routes. */
    private NVListsData getEditNVListsData() {
        // The AID is built from the fixed edit shelf and the id. Routes are joined in included
        // table order, so reordering alone counts as a change.
        String id = nvEditDialog.getId().getText().trim();
        return new NVListsData(id, NonViableListsModel.getAid(editShelf, id),
                nvEditDialog.getLabelText().getText(),
                AddNVListsDialog.joinRoutes(nvEditDialog.getIncludedRoutesTableModel().getData()));
    }

    @Override
    protected void setOldEditData() {
        // Re-bases the comparison on what the dialog now shows, after an apply.
        if (nvEditDialog != null) {
            oldNVEditData = getEditNVListsData();
        }
    }

    /**
     * Sends ED-NVDTL-SET when the label or the routes changed; a list left with no route is
     * refused, since a non-viable list must name at least one.
     */
    @Override
    public void validateEditRoutingListsDialog() {
        if (nvEditDialog == null) {
            return;
        }
        Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.edit"));
        NVListsData data = getEditNVListsData();
        // An empty route list shows an error dialog and sends nothing.
        if (data.getNVListsDTLData().length() == 0) {
            displayError(resources.getStringSafely("NVLists.error.noRoutes"), null);
            return;
        }
        // Without a snapshot, both values count as changed and the whole list is sent.
        boolean labelChanged = oldNVEditData == null
                || !oldNVEditData.getAddEditLabel().equals(data.getAddEditLabel());
        boolean routesChanged = oldNVEditData == null
                || !oldNVEditData.getNVListsDTLData().equals(data.getNVListsDTLData());
        if (labelChanged || routesChanged) {
            // Example: label "x" changed to "y" with routes "R1&R2" unchanged sends the id, AID
            // and "y" with an empty route value. With nothing changed, no command is sent, but the
            // done status still appears.
            NVListsData toSend = routesChanged ? data : new NVListsData(data.getAddEditId(),
                    data.getAid(), data.getAddEditLabel(), "");
            getNVListsModel().editNVListsCommand(toSend, editShelf);
        }
        Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.edit.done"));
    }

    // ------------------------------------------------------------------ model events

    /**
     * Changes of the non-viable lists (ADD, EDIT, DELETE, DBCHANGE) redraw the table; changes of
     * the routes only redraw the details of the selected list.
     */
    @Override
    public void modelChanged(Object aModel, Object obj) {
        if (aModel instanceof NonViableListsModel) {
            // Non-NVListsData events are compared by their string form, so null becomes "null" and
            // matches no case.
            String changeType = obj instanceof NVListsData ? ((NVListsData) obj).getChangeType()
                    : String.valueOf(obj);
            // After an add, the valid ids of the current shelf are reloaded into the add dialog
            // and its busy state ends.
            if ("ADD".equals(changeType) && getAddDialog() != null) {
                getAddDialog().getIdComboModel().setData(
                        getNVListsModel().getValidIdData(getNVShelfNumber()));
                getAddDialog().setBusy(false);
            }
            if ("EDIT".equals(changeType) && getEditDialog() != null) {
                getEditDialog().setBusy(false);
            }
            // Deleted or reloaded lists can leave selected rows pointing elsewhere, so the
            // selection is cleared before the redraw.
            if ("DELETE".equals(changeType) || "DBCHANGE".equals(changeType)) {
                getRoutingListsView().getTable().clearSelection();
            }
            sendRetrieve();
            populateDestinationCombo();
            updateDetailsPanel(getRoutingListsView().getTable().getSelectedModelRows());
        } else if ("DBCHANGE".equals(obj) || "ROUTES_EDIT_UPDATE".equals(obj)) {
            updateDetailsPanel(getRoutingListsView().getTable().getSelectedModelRows());
        }
    }

    @Override
    public void modelRefreshed(Object aModel, Object obj) {
        // Refreshes of either model update the date, destinations, table, add dialog ids and
        // details.
        if (aModel instanceof NonViableListsModel || aModel instanceof RoutingListsModel) {
            updateRefreshTime();
            populateDestinationCombo();
            sendRetrieve();
            if (getAddDialog() != null) {
                getAddDialog().getIdComboModel().setData(
                        getNVListsModel().getValidIdData(getNVShelfNumber()));
            }
            updateDetailsPanel(getRoutingListsView().getTable().getSelectedModelRows());
        }
    }

    @Override
    protected void displayError(String message, Object obj) {
        // Shows the message in a modal error dialog on the application frame; obj is not used.
        WarningDialog dialog = new WarningDialog(Context.getFrame(appController), "Error", message,
                Options.OK, null, OptionDialog.ERROR);
        dialog.setVisible(true);
    }

    @Override
    protected void launchAddRoutingListsDialog() {
        createAddRoutingListsDialog();
        WidgetUtilities.center(Context.getFrame(appController), getAddDialog());
        getAddDialog().setVisible(true);
    }

    @Override
    protected void launchEditRoutingListsDialog() {
        createEditRoutingListsDialog();
        // Null when no row was selected.
        if (getEditDialog() == null) {
            return;
        }
        WidgetUtilities.center(Context.getFrame(appController), getEditDialog());
        getEditDialog().setVisible(true);
    }

    @Override
    public void cleanUp() {
        if (listenedModel != null) {
            // The listener is removed from the model stored in the constructor, and the field is
            // nulled so that a second cleanUp skips the removal.
            listenedModel.removeModelListener(this);
            listenedModel = null;
        }
        super.cleanUp();
    }
}

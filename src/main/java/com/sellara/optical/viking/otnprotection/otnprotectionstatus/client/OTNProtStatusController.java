/*
 * Drives a Swing table browser that lists OTN protection status channels and lets the user operate
 * or release protection switches on them. The controller listens to three models: equipment,
 * protection provisioning and protection status. It fills them in a chain: start and
 * modelRefreshed move from equipment to provisioning to status. Each model event rebuilds the
 * table. The event's data is filtered by the shelf, slot, port, type and group ID chosen in the
 * filter panel, and each channel's mate that shares its unit is added. Table selection decides
 * whether Operate and Release are enabled. The lastStatusMessage text is built up across these
 * steps and cleared once it has been shown.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionstatus.client;

import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserApplicationExp;
import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserControllerExpI;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtChangeDataI;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.common.OTNProtStatusGrpSelectionModel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.common.OTNProtStatusResources;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.server.OperateRtrvMultipleOperation;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.server.RlsRtrvMultipleOperation;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate.Conjunction;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate.Operator;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.cpl.facilities.common.FacilityResourcesI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.widgets.WidgetResource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OTNProtStatusController
        implements OTNProtStatusResources, Application, ClosableApp, ModelListenerI, SMTableBrowserControllerExpI {

    private Viking session = null;
    /**
     * Only ever set to false here, in stop.
     */
    protected boolean isAppStarted = false;
    private OTNProtStatusFilter filterPanel;
    /**
     * Makes sure the one-time view setup in getView runs only on the first call.
     */
    private boolean viewCreated = false;
    private VikingSecurity security = null;
    private SMTableBrowserApplicationExp control;
    private OTNProtStatusGrpSelectionModel selectionModel = null;
    private SMTable otnStatusTable;
    private JButton operateButton = null, releaseButton = null;
    private Action retrieveFilterAction, refreshAction;
    /**
     * Holds the rows selected when the refresh action starts, so modelRefreshed can select them
     * again once the status model has reloaded.
     */
    private List<Integer> rowsSelected = new ArrayList<Integer>();
    /**
     * Shared status-bar text. Steps append "Done", "Failed" or FacilityResourcesI.DONE to it, and
     * it is reset to "" once shown. The constructor gives it a value so those appends work from
     * the start.
     */
    public String lastStatusMessage = null;
    public String DIALOG_ERROR_TITLE_k = "Error";
    private static final int refreshLocation = 1;
    private OTNProtStatusModel otnStatusModel = null;
    private OTNProtectionProvModel otnProtProvModel = null;
    private EquipmentModelI eqptModel = null;
    private OTNProtStatusTableModel otnStatusTableModel = null;
    private OperateBtnActionListener opBtnActionListner = null;
    private ReleaseBtnActionListener relBtnActionListner = null;
    private OtnProtStatusTableListener tableSelActionListner;
    /**
     * Reused by the table selection listener to pass exactly two entries, the event's first and
     * last index, to updateButtonPanel.
     */
    private List<Integer> selectedRows = new ArrayList<Integer>();

    /**
     * Switch values compared with each selected channel's switch column in updateButtonPanel.
     */
    private static final Constant[] LOCKOUT_SWITCHES = {MANUAL, FORCED, LOCKOUT};
    /**
     * Local switch statuses compared, through toString and ignoring case, with a channel's switch
     * status column in checkSwitchForLocalStatus.
     */
    private static final Constant[] SWITCH_LOCAL_STATUS = {Manual_LOCAL, Forced_LOCAL, Lockout_LOCAL,};

    public OTNProtStatusController(OTNProtStatusModel model, VikingShelfModel aShelfModel, Viking session,
                                   VikingSecurity sec) {
        this.session = session;
        this.otnStatusModel = model;
        this.eqptModel = model.getEqptModel();
        this.otnProtProvModel = model.getOTNProtProvModel();
        this.security = sec;
        // Registering with all three models means modelChanged, modelRefreshed and modelError can
        // fire from now on. cleanUp removes the same three registrations.
        this.eqptModel.addModelListener(this);
        this.otnStatusModel.addModelListener(this);
        this.otnProtProvModel.addModelListener(this);
        // The browser control calls back into this controller for its view, actions and button
        // panel.
        this.control = new SMTableBrowserApplicationExp(this, refreshLocation, false, true);
        createOTNProtStatusTableModel();
        // The buttons are created here, lazily through their getters, so their action listeners
        // exist before the view is first shown.
        initListeners();
        this.clearTable();
        lastStatusMessage = bundle.getStringSafely("OTNProtStatus.emptyString");
    }

    public void clearTable() {
        this.getTableModel().clear();
    }

    /**
     * The action is created lazily and re-enabled on every call, so each caller gets the same
     * instance in an enabled state.
     */
    public Action getRetriveFilterAction() {
        if (retrieveFilterAction == null)
            retrieveFilterAction = new RetrieveFilterAction();
        retrieveFilterAction.setEnabled(true);
        return retrieveFilterAction;
    }

    /**
     * Rebuilds the table from the status model's full list after filtering. The result is copied
     * into a CopyOnWriteArrayList, the type the refresh action casts the table model's data back
     * to.
     */
    private void populateStatusTable() {
        List<OTNProtStatusChannel> filteredStatusData = getFilteredData(otnStatusModel.getStatusData());
        CopyOnWriteArrayList<OTNProtStatusChannel> otnProtStatusdata =
                new CopyOnWriteArrayList<OTNProtStatusChannel>(filteredStatusData);
        getTableModel().populateTable(otnProtStatusdata);
    }

    /**
     * Returns an empty list if any of the five filter-panel selections is null. Otherwise the
     * first branch whose condition matches is used, and every non-null combination matches one.
     * "All" is compared ignoring case, while shelf, slot, port and group values must match the
     * channel exactly. The type is compared with the channel scheme's key. Example: shelf "1",
     * slot "All", type "All" keeps every channel whose shelf is "1".
     */
    private List<OTNProtStatusChannel> getFilteredData(List<OTNProtStatusChannel> statusData) {
        List<OTNProtStatusChannel> filteredStatusData = new ArrayList<OTNProtStatusChannel>();
        String selShelf = getShowPanel().getSelectedShelfStr();
        String selSlot = getShowPanel().getSelectedSlotStr();
        String selPort = getShowPanel().getSelectedPortStr();
        String selType = getShowPanel().getSelectedTypeStr();
        String selGrpID = getShowPanel().getSelectedGrpIDStr();
        boolean isAllShelves = false;
        if (selShelf != null && selSlot != null && selPort != null && selType != null && selGrpID != null) {
            // A selected shelf index of -1 marks all shelves.
            if (-1 == getShowPanel().getSelectedShelf()) {
                isAllShelves = true;
            }
            /**
             * All Shelves, All Types
             */
            if (isAllShelves && "All".equalsIgnoreCase(selType)) {
                // This branch returns the model's own list, not a copy, and ignores the slot, port
                // and group selections.
                filteredStatusData = statusData;
            }
            /**
             * Not all Shelves, All Slots, All Types
             */
            else if (!isAllShelves && "All".equalsIgnoreCase(selSlot) && "All".equalsIgnoreCase(selType)) {
                for (OTNProtStatusChannel channel : statusData) {
                    if (channel != null && channel.getShelf() != null && channel.getShelf().equals(selShelf)) {
                        filteredStatusData.add(channel);
                    }
                }
            }
            /**
             * Not all Shelves, Specific Slot, All Ports, All Types
             */
            else if (!isAllShelves && !"All".equalsIgnoreCase(selSlot) && "All".equalsIgnoreCase(selPort) &&
                    "All".equalsIgnoreCase(selType)) {
                for (OTNProtStatusChannel channel : statusData) {
                    if (channel != null && channel.getShelf() != null && channel.getShelf().equals(selShelf) &&
                            channel.getSlot() != null && channel.getSlot().equals(selSlot)) {
                        filteredStatusData.add(channel);
                    }
                }
            }
            /**
             * Not all Shelves, Specific Slot, Specific Port, All Types
             */
            else if (!isAllShelves && !"All".equalsIgnoreCase(selSlot) && !"All".equalsIgnoreCase(selPort) &&
                    "All".equalsIgnoreCase(selType)) {
                for (OTNProtStatusChannel channel : statusData) {
                    if (channel != null && channel.getShelf() != null && channel.getShelf().equals(selShelf) &&
                            channel.getSlot() != null && channel.getSlot().equals(selSlot) &&
                            channel.getPort() != null && channel.getPort().equals(selPort)) {
                        filteredStatusData.add(channel);
                    }
                }
            }
            /**
             * All Shelves, Specific Type
             */
            else if (isAllShelves && !"All".equalsIgnoreCase(selType)) {
                for (OTNProtStatusChannel channel : statusData) {
                    if (channel != null && channel.getScheme() != null && channel.getScheme().getKey().equals(selType)) {
                        filteredStatusData.add(channel);
                    }
                }
            }
            /**
             * Not all Shelves, All Slots, Specific Type, All Group IDs
             */
            else if (!isAllShelves && "All".equalsIgnoreCase(selSlot) && !"All".equalsIgnoreCase(selType) &&
                    "All".equalsIgnoreCase(selGrpID)) {
                for (OTNProtStatusChannel channel : statusData) {
                    if (channel != null && channel.getShelf() != null && channel.getShelf().equals(selShelf) &&
                            channel.getScheme() != null && channel.getScheme().getKey().equals(selType)) {
                        filteredStatusData.add(channel);
                    }
                }
            }
            /**
             * Not all Shelves, Specific Slot, All Ports, Specific Type
             */
            else if (!isAllShelves && !"All".equalsIgnoreCase(selSlot) && "All".equalsIgnoreCase(selPort) &&
                    !"All".equalsIgnoreCase(selType)) {
                for (OTNProtStatusChannel channel : statusData) {
                    if (channel != null && channel.getShelf() != null && channel.getShelf().equals(selShelf) &&
                            channel.getSlot() != null && channel.getSlot().equals(selSlot) &&
                            channel.getScheme() != null && channel.getScheme().getKey().equals(selType)) {
                        filteredStatusData.add(channel);
                    }
                }
            }
            /**
             * Not all Shelves, Specific Slot, Specific Port, Specific Type
             */
            else if (!isAllShelves && !"All".equalsIgnoreCase(selSlot) && !"All".equalsIgnoreCase(selPort) &&
                    !"All".equalsIgnoreCase(selType)) {
                for (OTNProtStatusChannel channel : statusData) {
                    if (channel != null && channel.getShelf() != null && channel.getShelf().equals(selShelf) &&
                            channel.getSlot() != null && channel.getSlot().equals(selSlot) &&
                            channel.getPort() != null && channel.getPort().equals(selPort) &&
                            channel.getScheme() != null && channel.getScheme().getKey().equals(selType)) {
                        filteredStatusData.add(channel);
                    }
                }
            }
            /**
             * Specific Shelf, Specific Type, Specific Group ID
             */
            else if (!"All".equalsIgnoreCase(selGrpID)) {
                // This branch is reached only with a specific shelf, slot "All", a specific type
                // and a specific group. That is the only case where the group ID filters anything.
                for (OTNProtStatusChannel channel : statusData) {
                    if (channel != null && channel.getShelf() != null && channel.getShelf().equals(selShelf) &&
                            channel.getScheme() != null && channel.getScheme().getKey().equals(selType) &&
                            channel.getProtectionGroupId() != null &&
                            channel.getProtectionGroupId().equals(selGrpID)) {
                        filteredStatusData.add(channel);
                    }
                }
            }

            // add the mate channel of every filtered channel
            List<FacilityI> filteredFacilities = new ArrayList<FacilityI>();
            // Collects the facilities already chosen, so a mate whose facility is present is not
            // added twice.
            for (int i = 0; i < filteredStatusData.size(); i++) {
                OTNProtStatusChannel channel = filteredStatusData.get(i);
                filteredFacilities.add(channel.getFacility());
            }

            // size() is checked on every pass, so mates appended here are visited too and their
            // own mates are considered. Example: channel A on shelf "1" matches and shares unit
            // "U1" with channel B on shelf "2"; B is appended even though its shelf differs.
            for (int i = 0; i < filteredStatusData.size(); i++) {
                OTNProtStatusChannel channel = filteredStatusData.get(i);
                OTNProtStatusChannel mateChannel = getMateChannel(channel);
                if ((null != mateChannel) && (!filteredFacilities.contains(mateChannel.getFacility()))) {
                    filteredFacilities.add(mateChannel.getFacility());
                    filteredStatusData.add(mateChannel);
                }
            }
        }
        return filteredStatusData;
    }

    /**
     * Scans the model's full status list for the first channel that is a different object from the
     * argument but has an equal unit. It returns null when no such channel exists, and only the
     * first match is returned if several share the unit.
     */
    private OTNProtStatusChannel getMateChannel(OTNProtStatusChannel channel) {

        for (int i = 0; i < otnStatusModel.getStatusData().size(); i++) {
            OTNProtStatusChannel mateChannel = otnStatusModel.getStatusData().get(i);
            if (mateChannel != channel) {
                if (mateChannel.getUnit().equals(channel.getUnit()))
                    return mateChannel;
            }
        }
        return null;
    }


    /**
     * If a message is pending, shows it with DONE appended and clears it; otherwise blanks the
     * status bar.
     */
    protected void showStatusComplete() {
        if (lastStatusMessage.length() > 0) {
            Context.showStatus(this, new StringBuffer(lastStatusMessage).append(FacilityResourcesI.DONE).toString());
            lastStatusMessage = "";
        } else
            Context.showStatus(this, "");
    }

    /**
     * Called at the end of each operation to hide the activity indicator and show the completion
     * status.
     */
    public void postOperation() {
        Context.showActivity(this, false);
        showStatusComplete();
    }

    private class RetrieveFilterAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        @Override
        public void actionPerformed(ActionEvent e) {
            // handleRetrieveAction always returns true, so the table is always refiltered from the
            // status data already held. No new data is requested from the model.
            if (handleRetrieveAction()) {
                getTable().setFilter(null);
                populateStatusTable();
                // The retrieve button stays disabled until the filter panel enables it again.
                setRtrvBtnEnabled(false);
                postOperation();
            }
        }
    }

    /**
     * Sets and shows the retrieving message, then always returns true.
     */
    public boolean handleRetrieveAction() {
        lastStatusMessage = bundle.getStringSafely("OTNProtStatus.RetrieveMsg");
        showStatus(lastStatusMessage);
        return true;
    }

    /**
     * Created on first use. Many methods reach the panel through this getter, including the filter
     * code during the constructor's clearTable chain. The panel gets its own new
     * RetrieveFilterAction, a separate instance from the one getRetriveFilterAction hands out.
     */
    public OTNProtStatusFilter getShowPanel() {
        if (filterPanel == null) {
            filterPanel = new OTNProtStatusFilter(this.getModel(),
                    ((VikingShelfModel) session.getShelfModel()).getDisplayMode(), new RetrieveFilterAction(),
                    (Viking) this.getModel().getSession());
            // Makes the shelf selector go back to the user's own shelf selection the next time it
            // refreshes.
            filterPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return filterPanel;
    }

    public OTNProtStatusModel getModel() {
        return otnStatusModel;
    }

    /**
     * Rebuilt lazily if the field is null.
     */
    public OTNProtStatusTableModel getTableModel() {
        if (otnStatusTableModel == null)
            createOTNProtStatusTableModel();
        return this.otnStatusTableModel;
    }

    private void initListeners() {
        opBtnActionListner = new OperateBtnActionListener();
        getOperateButton().addActionListener(opBtnActionListner);
        relBtnActionListner = new ReleaseBtnActionListener();
        getReleaseButton().addActionListener(relBtnActionListner);
    }

    public void createOTNProtStatusTableModel() {
        // Assigns a new table model each time it is called, replacing any existing one.
        otnStatusTableModel = new OTNProtStatusTableModel((Viking) this.getModel().getSession());
    }

    /**
     * Starts the chain that fills the models. With no equipment data, only the equipment refresh
     * starts here, and modelRefreshed carries on with provisioning and then status. The status
     * model is refreshed here only if provisioning is already populated, and it is marked
     * populated straight away. Trace of a first start: equipment refresh, then
     * modelRefreshed(equipment) starts provisioning, then modelRefreshed(provisioning) starts
     * status, then modelRefreshed(status) fills the table.
     */
    public void start() {
        if (otnStatusModel == null) {
            Context.logError("Model not initialized");
            return;
        }
        // Locks on the controller while the populated flags are checked and refreshes are started.
        synchronized (this) {
            if (!eqptModel.isPopulated()) {
                populateEqptModel();
                showActivity(true);
            } else if (!otnProtProvModel.isPopulated()) {
                populateOtnProtModel();
                showActivity(true);
            }
            if (!otnStatusModel.isPopulated()) {
                if (otnProtProvModel.isPopulated()) {
                    showActivity(true);
                    otnStatusModel.refresh(null);
                    otnStatusModel.setModelPopulated(true);
                }
            }
        }
        // Sets the buttons from whatever is already selected. updateButtonPanel needs a list of
        // exactly two rows to enable anything.
        updateButtonPanel(getTable().getSelectedModelRows());
    }

    private void populateEqptModel() {
        // Runs the equipment and facility refresh on the session. Its completion comes back as a
        // modelRefreshed event for the equipment model.
        RefreshEqpFacOperation refreshEfp = new RefreshEqpFacOperation(session, eqptModel);
        refreshEfp.execute();
    }

    private void populateOtnProtModel() {
        otnProtProvModel.refresh(null);
    }

    /**
     * Hides the activity indicator and shows the empty status string.
     */
    void unFreezeScreen() {
        showActivity(false);
        Context.showStatus(this, bundle.getStringSafely("OTNProtStatus.emptyString"));
    }

    /**
     * Stops the filter panel before clearing the activity indicator and status bar.
     */
    public void stop() {
        isAppStarted = false;
        getShowPanel().stop();
        unFreezeScreen();
    }

    public void disconnect() {
        cleanUp();
    }

    /**
     * Deregisters the refresh panel only if it has a controller. It then removes the three model
     * listeners added in the constructor.
     */
    private void cleanUp() {
        if (control.getView().getRefreshPanelController() != null) {
            control.getView().getRefreshPanelController().deregisterForModelEvents(new Object[]{getModel()});
        }
        eqptModel.removeModelListener(this);
        otnStatusModel.removeModelListener(this);
        otnProtProvModel.removeModelListener(this);
        opBtnActionListner = null;
        relBtnActionListner = null;
    }

    public String getTitle() {
        return bundle.getStringSafely("OTNProtStatus.applicationTitle");
    }


    /**
     * Resets the shelf selector before stopping, so the next refresh starts from the user's shelf
     * selection.
     */
    public void closeApp() {
        this.getShowPanel().getShelfSelector().resetToUserSelectionOnNextRefresh();
        this.stop();
    }

    /**
     * Saves the selected rows first so they can be selected again once the table is rebuilt.
     * Equipment changes update matching channels in place. Provisioning changes are passed to the
     * status model as delete, edit or add. Operation results clear the selection and disable both
     * buttons. Every path except the early return for an empty change set then repopulates the
     * table, updates the buttons and restores the saved selection.
     */
    public void modelChanged(Object model, Object obj) {
        List<Integer> selectedIndex = getTable().getSelectedModelRows();
        if (model == eqptModel && (obj instanceof EquipmentModelChanged)) {
            EquipmentModelChanged changes = (EquipmentModelChanged) obj;
            // Adds, deletes, modifications and attribute changes are merged into one set, so an
            // object reported in more than one list is handled once.
            HashSet changedObj = new HashSet();
            changedObj.addAll(changes.getAddedObjs());
            changedObj.addAll(changes.getDeletedObjs());
            changedObj.addAll(changes.getModifiedObjs());
            changedObj.addAll(changes.getAttributesChangesObjs());
            if (changedObj.size() == 0)
                return;
            for (Iterator eqpChang = changedObj.iterator(); eqpChang.hasNext(); ) {
                Object eqp = eqpChang.next();
                if (eqp instanceof FacilityI) {
                    List<OTNProtStatusChannel> statusData = otnStatusModel.getStatusData();
                    for (OTNProtStatusChannel channel : statusData) {
                        // A facility matches a channel by AID, compared either with the channel's
                        // facility AID or with its facility string when it has no facility object.
                        // A match replaces both and recalculates the channel's state.
                        if ((((FacilityI) eqp).getAID().equals((null != channel.getFacility()) ? (channel.getFacility().getAID()) : null)) ||
                        		((FacilityI) eqp).getAID().equals((channel.getFacilityInString()))) {
                            channel.setFacilityInString(((FacilityI) eqp).toString());
                            channel.setFacility((FacilityI) eqp);
                            channel.setState();
                        }
                    }
                } else {
                    // Any change object that is not a FacilityI is cast to EquipmentI and matched
                    // to channels by equipment AID.
                    List<OTNProtStatusChannel> statusData = otnStatusModel.getStatusData();
                    for (OTNProtStatusChannel channel : statusData) {
                        if (((EquipmentI) eqp).getAID().equals((null != channel.getEquipment()) ? (channel.getEquipment().getAID()) : null)) {
                            channel.setEquipment((EquipmentI) eqp);
                            channel.setState();
                        }
                    }
                }
            }
        } else if (model instanceof OTNProtectionProvModel) {
            // A change from the provisioning model must carry an OTNProtChangeDataI; a null change
            // only leads to the rebuild below.
            if (obj != null) {
                OTNProtChangeDataI myInfo = (OTNProtChangeDataI) obj;
                OTNProtChangeDataI.ChangeType type = myInfo.getChangeTye();
                if (type.equals(OTNProtChangeDataI.ChangeType.DELETE)) {
                    otnStatusModel.deleteData(myInfo.getChangeData().getUnit());
                } else if (type.equals(OTNProtChangeDataI.ChangeType.EDIT)) {
                    otnStatusModel.editData(myInfo.getChangeData(), myInfo.getCmdCode());
                } else if (type.equals(OTNProtChangeDataI.ChangeType.ADD)) {
                    otnStatusModel.updateFacChange(myInfo.getChangeData());
                }
            }
        } else if (obj instanceof OperateRtrvMultipleOperation) {
            // Operation results arrive as the change object, and only when the source is not the
            // provisioning model. selectedIndex was taken before this clear, so the earlier rows
            // are selected again at the end.
            getTable().clearSelection();
            setReleaseBtnEnabled(false);
            setOperateBtnEnabled(false);
        } else if (obj instanceof RlsRtrvMultipleOperation) {
            getTable().clearSelection();
            setReleaseBtnEnabled(false);
            setOperateBtnEnabled(false);
        }
        populateStatusTable();
        updateButtonPanel(getTable().getSelectedModelRows());
        postOperation();
        if (selectedIndex != null && selectedIndex.size() != 0) {
            getTable().setSelectedModelRows(selectedIndex);
        }

    }

    public void modelDisposed(Object model, Object obj) {
    }

    public void setRtrvBtnEnabled(boolean state) {
        getShowPanel().setRetrievedBtnEnabled(state);
    }

    /**
     * Needs a security level above 1; below that the button is forced off whatever state is passed
     * in. Example: at level 1 the button is always disabled.
     */
    public void setOperateBtnEnabled(boolean state) {
        if (security.getCurrentLevel() > 1) {
            getOperateButton().setEnabled(state);
        } else {
            getOperateButton().setEnabled(false);
        }
    }

    /**
     * Uses the same security-level rule as the Operate button.
     */
    public void setReleaseBtnEnabled(boolean state) {
        if (security.getCurrentLevel() > 1) {
            getReleaseButton().setEnabled(state);
        } else {
            getReleaseButton().setEnabled(false);
        }
    }

    public void setRefreshButtonEnabled(boolean state) {
        control.getView().getRefreshPanelController().getRefreshPanel().getButton().setEnabled(state);
    }

    /**
     * Appends "Failed" to the pending message. An error dialog opens only for errors from the
     * status model; it shows the error object's text, or "Command failed" if there is none. For
     * any non-null model the status bar, activity indicator and refresh button are then reset.
     * With a null model only the message changes.
     */
    public void modelError(Object model, Object obj) {
        String errorDesc = "Command failed";
        String title = bundle.getStringSafely("OTNProtStatus.errorDialog");
        lastStatusMessage = lastStatusMessage.concat("Failed");
        if (model != null) {
            if (model.equals(otnStatusModel)) {
                if (obj != null)
                    showErrorDialog(title, obj.toString());
                else
                    showErrorDialog(title, errorDesc);
            }
            showStatus(lastStatusMessage);
            lastStatusMessage = "";
            showActivity(false);
            setRefreshButtonEnabled(true);
        }
    }

    /**
     * Uses the error icon when the title equals DIALOG_ERROR_TITLE_k and the warning icon
     * otherwise. If showing fails, the exception is logged and the method returns without
     * disposing the dialog.
     */
    public void showErrorDialog(String title, String message) {
        WarningDialog dialog = null;
        try {
            ImageIcon icon;
            if (title.equals(DIALOG_ERROR_TITLE_k))
                icon = WidgetResource.bundle.getIcon("WidgetConstants.error icon");
            else
                icon = WidgetResource.bundle.getIcon("WidgetConstants.warn icon");
            dialog =
                    new WarningDialog(Context.getFrame(this), title, message,
                            Options.OK, icon);
            dialog.showInSwingThread();
        } catch (Exception e) {
            Context.logError(e);
            return;
        }
        dialog.dispose();
        dialog = null;
    }

    public void showActivity(boolean showActivity) {
        Context.showActivity(this, showActivity);
    }

    /**
     * Continues the chain started by start. Each branch that starts another refresh returns early,
     * so the activity indicator stays on until the status model finishes. A finished status model
     * rebuilds the table, clears the filter, updates the refresh time and selects the saved rows
     * again. If no earlier return happens, the status model is marked populated and activity is
     * hidden.
     */
    public void modelRefreshed(Object model, Object aOperation) {
        if (model instanceof EquipmentModelI) {
            if (!otnProtProvModel.isPopulated()) {
                showActivity(true);
                otnProtProvModel.refresh(null);
                return;
            }
            if (!otnStatusModel.isPopulated()) {
                showActivity(true);
                otnStatusModel.refresh(null);
                return;
            }
        } else if (model instanceof OTNProtectionProvModel) {
            // After a provisioning refresh, the equipment refresh is started if needed, and the
            // status refresh is started as well without waiting for it.
            if (!eqptModel.isPopulated()) {
                populateEqptModel();
            }
            if (!otnStatusModel.isPopulated()) {
                showActivity(true);
                otnStatusModel.refresh(null);
                return;
            }
        } else if (model instanceof OTNProtStatusModel) {
            showStatus(lastStatusMessage);
            if (!eqptModel.isPopulated()) {
                populateEqptModel();
            }

            // Modify status message based on status data size
            if (this.getModel().getStatusData().size() > 0) {
                lastStatusMessage = lastStatusMessage.concat("Done");
            } else {
                lastStatusMessage = bundle.getStringSafely("OTNProtStatus.noFacilities");
                getShowPanel().setEnabled(false);
            }
            getShowPanel().start();
            populateStatusTable();
            showStatus(lastStatusMessage);
            lastStatusMessage = "";

            getTable().setFilter(null);
            updateTime();
            this.postOperation();
            // Reselects the rows the refresh action saved. They are model row indexes from before
            // the refresh.
            getTable().setSelectedModelRows(rowsSelected);
        }
        otnStatusModel.setModelPopulated(true);
        showActivity(false);
    }

    public void updateTime() {
        // Shows the status model's refresh time in the refresh panel.
        control.getView().getRefreshPanelController().getRefreshPanel().setDate(this.getModel().getRefreshTime());
    }

    protected void showStatus(String message) {
        Context.showStatus(this, message);
    }

    /**
     * The first call sets the preferred size, hides auto and partial refresh, and assigns help
     * IDs. Later calls only return the view.
     */
    public Component getView() {
        if (!viewCreated) {
            viewCreated = true;
            control.getView().setPreferredSize(new Dimension(600, 500));
            control.setAutoRefreshVisible(false);
            control.setPartialRefreshVisible(false);
            setHelpIDs();
        }
        return control.getView();
    }

    private void setHelpIDs() {
        HelpSystem.setHelpIDForAll(control.getView(), "sm.ome.r9.otnProtStatus.window");
    }

    public ChangeListener getPanelChangeListener() {
        return null;
    }

    public JPanel[] getPropertyPanels() {
        return null;
    }

    /**
     * Builds a new panel on every call, but each panel holds the same two lazily created buttons.
     */
    public JPanel getAlternateButtonPanel() {
        JPanel jp = new JPanel();
        jp.add(getOperateButton());
        jp.add(getReleaseButton());
        return jp;
    }

    public JButton getOperateButton() {
        if (operateButton == null) {
            operateButton = new JButton();
            operateButton.setText(bundle.getString("OTNProtStatus.button.operate"));
        }
        return operateButton;
    }

    /**
     * Returns true only when the user picks yes. Both no and a closed dialog with no option give
     * false.
     */
    protected boolean popupConfirmation(String title, String text) {
        WarningDialog confirmationDlg = new WarningDialog(
                Context.getFrame(this),
                title,
                text,
                Options.YES_NO, Options.no, OptionDialog.WARNING);
        confirmationDlg.show();
        if (confirmationDlg.getSelectedOption() != null) {
            return (confirmationDlg.getSelectedOption() == Options.yes);
        }
        confirmationDlg = null;
        return false;
    }

    /**
     * Gathers the channels of all selected model rows into a set, so the same channel appears only
     * once. It then hands them, with this controller, to the operate-switch dialog controller.
     */
    class OperateBtnActionListener extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {

            Set<OTNProtStatusChannel> tempData = new HashSet<OTNProtStatusChannel>();
            for (int index : getTable().getSelectedModelRows()) {
                tempData.add(getTableModel().getData().get(index));
            }
            String title = OTNProtStatusResources.bundle.getStringSafely("OTNProtStatus.OperateDialogTitle");
            new OTNProtStatusOperateSwitchController(Context.getFrame(), title,
                    OTNProtStatusController.this, tempData);
        }
    }

    /**
     * Releases the switch on the first selected row only, so it needs at least one selected row.
     * The parameters are keyed by bundle strings for unit and channel. The channel value is the
     * facility AID, or the facility string when there is no facility object. Nothing is sent
     * unless the user confirms.
     */
    class ReleaseBtnActionListener extends AbstractAction {
        private static final long serialVersionUID = 1L;

        @SuppressWarnings("unused")
        public void actionPerformed(ActionEvent e) {
            String title = OTNProtStatusResources.bundle.getStringSafely("OTNProtStatus.ReleaseDialogTitle");
            String text = OTNProtStatusResources.bundle.getStringSafely("OTNProtStatus.ReleaseSwitchMsg");
            Map<String, String> params = new HashMap<String, String>();
            List<Integer> rows = getTable().getSelectedModelRows();
            OTNProtStatusChannel rlsChannel = getTableModel().getData().get(rows.get(0));
            params.put(OTNProtStatusResources.bundle.getStringSafely("OTNProtStatus.unit"),
                    rlsChannel.getUnit());
            params.put(OTNProtStatusResources.bundle.getStringSafely("OTNProtStatus.channel"),
                    (null != rlsChannel.getFacility()) ? rlsChannel.getFacility().getAID()
                            : rlsChannel.getFacilityInString());
            if (popupConfirmation(title, text)) {
                lastStatusMessage = OTNProtStatusResources.bundle.getStringSafely("OTNProtStatus.relSwitch");
                showStatus(lastStatusMessage);
                showActivity(true);
                // The release request goes to the status model. Its result comes back through
                // modelChanged, which clears the selection and disables the buttons.
                getModel().rlsSwitch(params);
                setReleaseBtnEnabled(false);
            }
        }
    }

    public JButton getReleaseButton() {
        if (releaseButton == null) {
            releaseButton = new JButton();
            releaseButton.setText(bundle.getString("OTNProtStatus.button.release"));
        }
        return releaseButton;
    }

    /**
     * Built on first use, with column definitions read from the bundle under the "OTNProtStatus."
     * prefix. A custom group selection model is linked to the table model, the status model and
     * this controller, and the button listener is attached to it. If building fails, the error is
     * logged and the field stays null, so the next call tries again.
     */
    public SMTable getTable() {
        if (otnStatusTable == null) {
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(bundle, "OTNProtStatus.");
                otnStatusTable = new SiteManagerTable(viewDefinition, getTableModel(), null);
                tableSelActionListner = new OtnProtStatusTableListener();
                selectionModel = new OTNProtStatusGrpSelectionModel();
                selectionModel.setTableModel(getTableModel());
                selectionModel.setModel(getModel());
                selectionModel.setController(this);
                selectionModel.addListSelectionListener(tableSelActionListner);
                otnStatusTable.getTable().setSelectionModel(selectionModel);
            } catch (Exception e) {
                Context.logError(e);
            }
        }
        return otnStatusTable;
    }

    /**
     * Saves the selected rows for modelRefreshed, clears the table model and repopulates it from
     * its own data list, then asks the status model to refresh. The new data arrives through
     * modelRefreshed.
     */
    public Action getRefreshAction() {
        if (refreshAction == null) {
            refreshAction = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @SuppressWarnings({"unchecked", "synthetic-access"})
                public void actionPerformed(ActionEvent e) {
                    showActivity(true);
                    lastStatusMessage = "Retrieving Protection groups...";
                    rowsSelected = getTable().getSelectedModelRows();
                    getTableModel().clear();
                    getTableModel()
                            .populateTable((CopyOnWriteArrayList<OTNProtStatusChannel>) getTableModel().getData());
                    getModel().handleStatusRefreshRequest(null);
                }
            };
        }
        return refreshAction;
    }

    /**
     * The browser callbacks from here on return null, false or nothing, so this controller
     * supplies no add, delete, edit or partial-refresh actions and no description text.
     */
    public void addShowDescriptionListener(ChangeListener listener) {
    }

    public Action getAddAction() {
        return null;
    }

    public Action getDeleteAction() {
        return null;
    }

    public Action getEditAction() {
        return null;
    }

    public Action getPartialRefreshAction() {
        return null;
    }

    public String getShowDescription() {
        return null;
    }

    public String getShowPanelTitle() {
        return null;
    }

    public String getTableDescription() {
        return null;
    }

    public boolean isNETimestampUsed() {
        return false;
    }

    public void removeShowDescriptionListener(ChangeListener listener) {
    }

    /**
     * Builds a chain of equality predicates joined by AND. Type "All" filters on shelf only; slot
     * "All" adds type; port "All" adds slot; group "All" adds port. A specific group filters on
     * group ID alone. Example: type "X", shelf "1", slot "All" gives type = X AND shelf = 1. When
     * none of the branches applies, a message is printed and null is returned.
     */
    private TableFilterPredicate setFilterPredicate() {
        TableFilterPredicate myFilter = null;
        String selType = getShowPanel().getSelectedTypeStr();
        String selShelf = getShowPanel().getSelectedShelfStr();
        String selSlot = getShowPanel().getSelectedSlotStr();
        String selPort = getShowPanel().getSelectedPortStr();
        String selGrpID = getShowPanel().getSelectedGrpIDStr();
        if (selType != null && selType.equals("All"))
            //All Eqpt Facility
            myFilter = new TableFilterPredicate(
                    bundle.getStringSafely("OTNProtStatus.shelf"), Operator.EQUALS, selShelf, Conjunction.NONE,
                    null);
        else if (selSlot != null && selSlot.equalsIgnoreCase("All"))
            //All Slot Filter
            myFilter = new TableFilterPredicate(
                    bundle.getStringSafely("OTNProtStatus.type"), Operator.EQUALS, selType, Conjunction.AND,
                    new TableFilterPredicate(
                            bundle.getStringSafely("OTNProtStatus.shelf"), Operator.EQUALS, selShelf, Conjunction.NONE,
                            null));
        else if (selPort != null && selPort.equalsIgnoreCase("All"))
            //All Port Filter
            myFilter = new TableFilterPredicate(
                    bundle.getStringSafely("OTNProtStatus.type"), Operator.EQUALS, selType, Conjunction.AND,
                    new TableFilterPredicate(
                            bundle.getStringSafely("OTNProtStatus.shelf"), Operator.EQUALS, selShelf, Conjunction.AND,
                            new TableFilterPredicate(bundle.getStringSafely("OTNProtStatus.slot"), Operator.EQUALS, selSlot,
                                    Conjunction.NONE, null)));
        else if (selGrpID != null && selGrpID.equalsIgnoreCase("All"))
            //All GRP ID Filter
            myFilter = new TableFilterPredicate(
                    bundle.getStringSafely("OTNProtStatus.type"), Operator.EQUALS, selType, Conjunction.AND,
                    new TableFilterPredicate(
                            bundle.getStringSafely("OTNProtStatus.shelf"), Operator.EQUALS, selShelf,
                            Conjunction.AND,
                            new TableFilterPredicate(bundle.getStringSafely("OTNProtStatus.slot"), Operator.EQUALS,
                                    selSlot, Conjunction.AND,
                                    new TableFilterPredicate(bundle.getStringSafely("OTNProtStatus.port"),
                                            Operator.EQUALS, selPort, Conjunction.AND, null))));
        else if (selGrpID != null && !selGrpID.equalsIgnoreCase("All"))
            //Specific GRP ID Filter
            myFilter = new TableFilterPredicate(
                    bundle.getStringSafely("OTNProtStatus.protectiongroupid"),
                    Operator.EQUALS, selGrpID, Conjunction.NONE, null);
        else
            System.err.println("Invalid filter criteria in OTN Protection Status Application");
        return myFilter;
    }

    /**
     * Passes the event's first and last changed index, not the full selection. The list sent to
     * updateButtonPanel therefore always has two entries, and -1 in either marks an invalid range.
     */
    private class OtnProtStatusTableListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            selectedRows.clear();
            selectedRows.add(e.getFirstIndex());
            selectedRows.add(e.getLastIndex());
            updateButtonPanel(selectedRows);
        }
    }

    /**
     * Runs only with a table selection and a two-entry list containing no -1; otherwise both
     * buttons are disabled. Called from start or modelChanged, the list is the actual selection,
     * so exactly two rows must be selected. Each selected row is checked in turn. A row without
     * provisioning data, or with a primary state other than IS or OOS-AU, disables both buttons
     * and ends the check.
     */
    private void updateButtonPanel(List<Integer> modelRowIndexes) {
        // An index of -1 marks an invalid selection, so the buttons are disabled.
        if (getTable().getTable().getSelectedRowCount() > 0) {
            if (!modelRowIndexes.contains(-1) && modelRowIndexes.size() == 2) {
                List<Integer> selected_Rows = getTable().getSelectedModelRows();
                List<OTNProtStatusChannel> rData = getTableModel().getData();
                for (int i = 0; i < selected_Rows.size(); i++) {
                    OTNProtStatusChannel rData1 = rData.get(selected_Rows.get(i));
                    OTNProtData provData = otnProtProvModel.getProtProvData(rData1);
                    if ((provData != null) && (((provData.getPrimaryState()).equalsIgnoreCase("IS") ||
                            ((provData.getPrimaryState()).equalsIgnoreCase("OOS-AU"))))) {
                        // in between, if any one of the selected row is not in
                        // IS State switch buttons should not be enabled
                    } else {
                        setOperateBtnEnabled(false);
                        setReleaseBtnEnabled(false);
                        return;
                    }
                    // The first row whose switch value matches one of LOCKOUT_SWITCHES and whose
                    // status is local decides the buttons and ends the method. Manual or forced
                    // enables both buttons. Lockout enables Release, and enables Operate only when
                    // the switch status equals the remote-lockout text.
                    for (Constant switches : LOCKOUT_SWITCHES) {
                        if (switches.getKey()
                                .equalsIgnoreCase(rData1.getChannelData()
                                        .get(bundle.getStringSafely("OTNProtStatus.switch")))) {
                            if (checkSwitchForLocalStatus(rData1)) {
                                if (switches.getKey().equals("MAN")) {
                                    setOperateBtnEnabled(true);
                                    setReleaseBtnEnabled(true);
                                } else if (switches.getKey().equals(FORCED.getKey())) {
                                    setOperateBtnEnabled(true);
                                    setReleaseBtnEnabled(true);
                                } else {
                                    setOperateBtnEnabled(false);
                                    if (bundle.getStringSafely("OTNProtStatus.remotelockout").equalsIgnoreCase(rData1.getChannelData().get(bundle.getStringSafely("OTNProtStatus.switchstatus"))))
                                        setOperateBtnEnabled(true);
                                    setReleaseBtnEnabled(true);
                                }
                                return;
                            }
                        }
                    }
                    // A row with no matching local switch enables Operate and disables Release,
                    // and the loop moves on. Example: the first row has no switch and the second
                    // has a local manual switch, so both buttons end up enabled.
                    setOperateBtnEnabled(true);
                    setReleaseBtnEnabled(false);
                }
            } else {
                setOperateBtnEnabled(false);
                setReleaseBtnEnabled(false);
            }
        } else {
            setOperateBtnEnabled(false);
            setReleaseBtnEnabled(false);
        }
    }

    /**
     * Returns true when the channel's switch status column equals any local status, ignoring case.
     * The channel data must hold a switch status value for the comparison.
     */
    private boolean checkSwitchForLocalStatus(OTNProtStatusChannel channel) {
        for (Constant switchStatus : SWITCH_LOCAL_STATUS) {
            if ((channel.getChannelData()
                    .get(bundle.getStringSafely("OTNProtStatus.switchstatus"))).equalsIgnoreCase((switchStatus.toString()))) {
                return true;
            }
        }
        return false;
    }

}

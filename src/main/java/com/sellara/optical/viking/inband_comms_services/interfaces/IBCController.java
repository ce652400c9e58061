/*
 * Drives the in-band communications panel. It attaches Swing listeners to the view's add, delete
 * and refresh controls, its table and its shelf selector, and passes user actions to a model taken
 * from the session's shelf model. The model answers through the ModelListenerI callbacks, which
 * repopulate the table, update the timestamp, refresh the add dialog's AID list and clear the
 * activity indicator that was switched on before each request. The selected shelf number keys the
 * table data, the candidate AIDs and the add commands, and a shelf's loss or gain of access
 * disables or re-enables the controls. The constructor must run first, and cleanUp detaches the
 * listeners and nulls the view, model, dialog and controller references.
 */
package com.sellara.optical.viking.inband_comms_services.interfaces;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.inband_comms_services.InBandCommsServicesController;
import com.sellara.optical.viking.inband_comms_services.InBandCommsServicesResourceI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Controller for (Add,View and Delete)IBC(Inband Communication).
 *
 */
@SuppressWarnings("serial")
public class IBCController implements InBandCommsServicesResourceI, ModelListenerI {

    /**
     * Created lazily by getIBCView. Most methods read this field directly and so rely on the
     * constructor having set it. cleanUp sets it back to null.
     */
    IBCView ibcView;
    //Add button listener
    private ActionListener addButtonListener;
    // Delete button listener
    private ActionListener deleteButtonListener;
    //Refresh button listener
    private ActionListener refreshButtonListener;
    // Ok and apply button listener
    private ActionListener ibcDialogOkButtonListener;
    private ActionListener ibcDialogApplyButtonListener;
    //Help button listener
    private ActionListener ibcDialogHelpButtonListener;
    /**
     * The four add-dialog listeners are cached so that removeIBCDialogListener can detach the same
     * instances. It nulls them afterwards, so the next dialog gets new listener objects.
     */
    private ActionListener cancelButtonListener;
    /**
     * Rebuilt on each Add click. It is not nulled when the dialog closes, so the model callbacks
     * keep refilling its AID combo while this field is non-null.
     */
    private IBCAddDialog addIBCDialog;
    /**
     * Obtained from the session's shelf model in getIBCModel. The constructor registers this
     * controller as its listener, and cleanUp clears it.
     */
    protected IBCModel ibcModel;
    /**
     * Only cached as a side effect of setTableData. cleanUp drops it.
     */
    private IBCTableModel ibcTableModel;
    //Listener on IBC table item(s)
    private TableRowListener ibcTableListener = null;
    /**
     * Built once by getShelfSelectionListener and removed by removeIBCViewListener.
     */
    private ShelfSelectorListenerI shelfSelectionListener = null;
    /**
     * The last shelf the controller acted on. updateViewBasedOnShelf compares the selector's shelf
     * against it by reference, so a still-available shelf is not retrieved again.
     */
    private MemberShelf currentShelf = null;
    private Viking product;
    /**
     * Holds a modal dialog only while it is on screen. Both popupConfirmation and displayError
     * null it once the dialog returns.
     */
    private WarningDialog confirmationDialog = null;
    /**
     * Re-read from the session's product object whenever the model is looked up or a delete is
     * issued.
     */
    private VikingShelfModel shelfModel;
    /**
     * Supplies the product, the session, the frame for dialogs and the status bar, and the
     * change-permission check. cleanUp nulls it.
     */
    private InBandCommsServicesController appController;
    /**
     * Starts at -1, the same value getShelfNumber returns when no shelf is selected, so a selector
     * event with nothing selected does not re-initialise the UI. Any real shelf number differs
     * from it and triggers reInitUI.
     */
    private int previousSelectedShelf = -1;

    /**
     * The order of this array is the order in the network domain combo, and index 0 (the MCN
     * display value) is the default selection.
     */
    public static final String[] networkDomainValues = {NetworkDomainData.MCN.getDisplayValue(),
            NetworkDomainData.PKTN.getDisplayValue() };

    /**
     * The order matters: product, view, shelf and model are fetched before any listener or refresh
     * needs them. With no shelf selected the view is disabled and nothing is fetched. Otherwise
     * refresh(false) fetches only if the model is not yet populated.
     */
    public IBCController(InBandCommsServicesController mainController) {
        appController = mainController;
        product = appController.getProduct();
        ibcView = getIBCView();
        currentShelf = getSelectedShelf();
        ibcModel = getIBCModel();
        // Registered before the refresh below, so the modelRefreshed callback for that retrieval
        // reaches this controller.
        ibcModel.addModelListener(this);
        addListener();
        updateRefreshTime();
        if (currentShelf == null) {
            disableView();
        } else {
            refresh(false);
        }
        addShelfSelectorActionListener();
        // Fills the table right away from whatever the model already holds. Data that arrives
        // later comes in through modelRefreshed.
        setTableData();
    }

    /**
     * Copies the model's date into the refresh panel. It is called at construction, after each
     * model refresh and when another shelf is selected.
     */
    public void updateRefreshTime() {
        getIBCView().getRefreshPanelController().getRefreshPanel().setDate(getIBCModel().getDate());
    }

    /**
     * add action listeners to the different components
     */
    private void addListener() {
        // Each getter creates its listener once and stores it in a field, so removeIBCViewListener
        // can later detach the exact same object.
        if (ibcView != null) {
            ibcView.getAddButton().addActionListener(getAddButtonListener());
            ibcView.getShelfSelectorPanel().getShelfSelector().addListener(getShelfSelectionListener());
            ibcView.getRefreshPanelController().getRefreshPanel().addActionListener(getRefreshButtonListener());
            // Unlike the other getters, getIBCTableListener builds a new listener on every call
            // and overwrites the field.
            ibcView.getTable().addTableRowListener(getIBCTableListener());
            ibcView.getDeleteButton().addActionListener(getDeleteButtonListener());
        }
    }

    /**
     * Remove action listeners to the different components
     */
    private void removeIBCViewListener() {
        // Each listener is removed and then nulled, so a later addListener would build new ones.
        // This needs ibcView to be non-null, which cleanUp checks before calling it.
        if (addButtonListener != null) {
            ibcView.getAddButton().removeActionListener(addButtonListener);
            addButtonListener = null;
        }
        if (shelfSelectionListener != null) {
            ibcView.getShelfSelectorPanel().getShelfSelector().removeListener(shelfSelectionListener);
            shelfSelectionListener = null;
        }
        if (refreshButtonListener != null) {
            ibcView.getRefreshPanelController().getRefreshPanel().removeActionListener(refreshButtonListener);
            refreshButtonListener = null;
        }
        if (ibcTableListener != null) {
            ibcView.getTable().removeTableRowListener(ibcTableListener);
            ibcTableListener = null;
        }
        if (deleteButtonListener != null) {
            ibcView.getDeleteButton().removeActionListener(deleteButtonListener);
            deleteButtonListener = null;
        }
    }

    /**
     * Returns the view for IBC
     *
     * @return ibcView
     */
    public IBCView getIBCView() {
        if (ibcView == null) {
            ibcView = new IBCView(appController.getProduct());
            // Add is enabled here from the change permission, only when the view is first created.
            // initializeButton and disableView override this later.
            ibcView.getAddButton().setEnabled(appController.isIBCChangePermission());
        }
        return ibcView;
    }

    /**
     * Listener for 'Add' button
     *
     * @return ActionListener
     */
    private ActionListener getAddButtonListener() {
        if (addButtonListener == null) {
            addButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        // Runtime exceptions are printed and swallowed, so a failure does not
                        // propagate out of the Swing event handler.
                        launchIBCAddDialog();
                    } catch (final RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return addButtonListener;
    }

    /**
     * Listener for 'Delete' button
     *
     * @return ActionListener
     */
    private ActionListener getDeleteButtonListener() {
        if (deleteButtonListener == null) {
            deleteButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        ibcDeleteWarning();
                    } catch (final RuntimeException e1) {
                        // Unlike the other button listeners, delete failures go to
                        // handleException, which logs them through Context.
                        handleException(e1);
                    }
                }
            };
        }
        return deleteButtonListener;
    }

    /**
     * listener for refresh button
     *
     * @return ActionListener
     */
    private ActionListener getRefreshButtonListener() {
        if (refreshButtonListener == null) {
            refreshButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        // Status messages bracket the call. refresh() requests data and sets the
                        // timestamp, and modelRefreshed sets it again when the model reports back.
                        Context.showStatus(appController,
                                bundle.getStringSafely("inbandcommsservices.interfaces.status.retrieveIBCData"));
                        refresh();
                        Context.showStatus(appController,
                                bundle.getStringSafely("inbandcommsservices.interfaces.status.retrieveIBCData.done"));
                    } catch (final RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return refreshButtonListener;
    }

    /**
     * display delete IBC confirmation dialog
     */
    protected void ibcDeleteWarning() {

        // The delete runs only when the user answers Yes. Any other outcome just posts the
        // cancelled status.
        Context.showStatus(appController, bundle.getStringSafely("inbandcommsservices.interfaces.status.delete"));

        String title = bundle.getStringSafely("inbandcommsservices.interfaces.deletedialog.title");
        String message = bundle.getStringSafely("inbandcommsservices.interfaces.dialog.warning.msg.delete");
        boolean choice = popupConfirmation(title, message);

        if (choice) {
            deleteIBCData();
        } else {
            Context.showStatus(appController,
                    bundle.getStringSafely("inbandcommsservices.interfaces.status.delete.cancelled"));
        }
    }

    /**
     * pop-up confirmation dialog and enquire choice
     *
     * @param title - title of the dialog
     * @param text - text message
     * @return retVal
     */
    protected boolean popupConfirmation(String title, String text) {

        // No is the default option, and a dialog closed without a choice yields a null selection,
        // so both return false. The selection is read as soon as show returns, so the result
        // depends on show returning only after the user answers.
        boolean retVal = false;
        confirmationDialog = new WarningDialog(Context.getFrame(appController), title, text, Options.YES_NO, Options.no,
                OptionDialog.WARNING);
        confirmationDialog.show();

        if (confirmationDialog.getSelectedOption() != null) {
            retVal = (confirmationDialog.getSelectedOption() == Options.yes);
        }
        confirmationDialog = null;
        return retVal;
    }

    /**
     * execute Delete IBC
     *
     * @param ibcDataList
     */
    private void executeDeleteIBC(ArrayList<IBCData> ibcDataList) {
        // Switches the activity indicator on. modelChanged or modelError switches it off. The done
        // status is posted as soon as deleteMultipleIBC returns.
        Context.showActivity(appController, true);
        getIBCModel().deleteMultipleIBC(ibcDataList);
        Context.showStatus(appController, bundle.getStringSafely("inbandcommsservices.interfaces.status.delete.done"));
    }

    /**
     * delete Inband Communication
     */
    private void deleteIBCData() {
        // Works on model row indexes rather than view indexes, so table sorting does not change
        // which entries are removed. An empty selection returns without any request.
        List<Integer> selectedRowsIndex = ibcView.getTable().getSelectedModelRows();
        if (selectedRowsIndex.size() == 0) {
            return;
        }
        ArrayList<IBCData> removeIbcDataList = new ArrayList<IBCData>();
        List<IBCData> ibcDataList = ibcView.getTableModel().getData();
        int selectedRowCount = 0;
        // This is the index of the last visible row. For example, with 5 visible rows rowCount is
        // 4.
        int rowCount = ibcView.getTable().getVisibleRowCount() - 1;
        // Walks the selection from last to first. When the loop ends, selectedRowCount holds the
        // first entry of the selection list.
        for (int i = (selectedRowsIndex.size() - 1); i >= 0; i--) {
            selectedRowCount = selectedRowsIndex.get(i);
            IBCData rowItem = ibcDataList.get(selectedRowCount);
            // Each removed row is also flagged as changed data in the model before the batch
            // delete is sent.
            getIBCModel().setChangedData(rowItem);
            removeIbcDataList.add(rowItem);
        }
        // If the first selected index equals the last visible index, selection moves up one row.
        // For example, selection [4] with 5 visible rows selects row 3. The selectedRowCount != 0
        // check keeps this from ever requesting row -1.
        if (ibcView.getTableModel() != null && rowCount == selectedRowCount && selectedRowCount != 0) {
            ibcView.getTable().getTable().setRowSelectionInterval(rowCount - 1, rowCount - 1);
        }
        shelfModel = (VikingShelfModel) ((Viking) getSession()).getShelfModel();
        executeDeleteIBC(removeIbcDataList);
    }

    /**
     * Handle refresh button listener
     */
    private void handleRefreshButton() {
        // Passing true forces a re-fetch even when the model is already populated.
        refresh(true);
    }

    /**
     * Launch retrieve action for IBCData
     */
    void launchRetrieveAction() {
        // Starts a model-wide retrieval, not one keyed by shelf. It is used when a newly available
        // shelf becomes selected.
        getIBCModel().retrieveIBC();
    }

    /**
     * refresh the data
     *
     * @param manualRefresh
     */
    private void refresh(final boolean manualRefresh) {
        // Fetches when the model has never been populated or the user asked for it. With no shelf
        // selected the shelf number passed is -1.
        if (ibcModel.isPopulated() == false || manualRefresh) {
            ibcModel.refreshShelfData(getShelfNumber());
        }
    }

    /**
     * get the product. Actual viking type
     *
     * @return Product
     */
    Viking getProduct() {
        return appController.getProduct();
    }

    /**
     * get the session
     *
     * @return session
     */
    public Session getSession() {
        return appController.getSession();
    }

    /**
     * create the 'ADD' dialog
     *
     * @return boolean
     */
    private boolean createIBCAddDialog() {
        // The dialog's parent is the view's root window, cast to JFrame. The AID list is checked
        // before any listener is attached. If no unused AID exists, a warning is shown and false
        // stops launchIBCAddDialog from showing the dialog.
        addIBCDialog = new IBCAddDialog((JFrame) SwingUtilities.getRoot(ibcView), true, this);
        if (!populateAidComboBox()) {
            String errorMessage = bundle.getStringSafely("inbandcommsservices.interfaces.noAIDError");
            String title = bundle.getStringSafely("inbandcommsservices.interfaces.adddialog.title");
            // A null parent makes JOptionPane use its default frame.
            JOptionPane.showMessageDialog(null, errorMessage, title, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        populateNetworkDomainComboBox();
        // The cached getters are used here, so these are the same listener objects that
        // removeIBCDialogListener later detaches.
        addIBCDialog.getCancelButton().addActionListener(getCancelButtonListener());
        addIBCDialog.getOkayButton().addActionListener(getAddIBCDialogOkButtonListener());
        addIBCDialog.getApplyButton().addActionListener(getAddIBCDialogApplyButtonListener());
        addIBCDialog.getHelpButton().addActionListener(getIBCDialogHelpListener());
        return true;
    }

    /**
     * enable or disable the Ok and Apply buttons
     *
     * @param flag
     */
    void setDialogButtonState(boolean flag) {
        // Apply disables both buttons. modelChanged re-enables them after a successful add that
        // leaves an AID free, and modelError re-enables them after a failed add.
        addIBCDialog.getOkayButton().setEnabled(flag);
        addIBCDialog.getApplyButton().setEnabled(flag);
    }

    /**
     * add action listener for the Ok button
     *
     * @return ActionListener
     */
    private ActionListener getAddIBCDialogOkButtonListener() {
        if (ibcDialogOkButtonListener == null) {
            ibcDialogOkButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        // OK sends the add, hides the dialog, clears the busy state and then calls
                        // cleanUpDialog, which detaches the dialog's listeners and disposes it. A
                        // second add needs a new dialog.
                        Context.showStatus(appController,
                                bundle.getStringSafely("inbandcommsservices.interfaces.status.add"));
                        addIBCDialog.setBusy(true);
                        addIBCCommand(addIBCDialog.getAddIBCData());
                        addIBCDialog.setVisible(false);
                        Context.showStatus(appController,
                                bundle.getStringSafely("inbandcommsservices.interfaces.status.add.done"));
                        addIBCDialog.setBusy(false);
                        cleanUpDialog();
                    } catch (final RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return ibcDialogOkButtonListener;
    }

    /**
     * add action listener for the Apply button
     *
     * @return ActionListener
     */
    private ActionListener getAddIBCDialogApplyButtonListener() {
        if (ibcDialogApplyButtonListener == null) {
            ibcDialogApplyButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        // Apply keeps the dialog open. OK and Apply stay disabled until a model
                        // callback re-enables them, so the same AID cannot be submitted twice
                        // while a request is pending.
                        addIBCDialog.setBusy(true);
                        setDialogButtonState(false);
                        Context.showStatus(appController,
                                bundle.getStringSafely("inbandcommsservices.interfaces.status.add"));

                        // execute low level add ibc command
                        addIBCCommand(addIBCDialog.getAddIBCData());
                        Context.showStatus(appController,
                                bundle.getStringSafely("inbandcommsservices.interfaces.status.add.done"));
                        addIBCDialog.setBusy(false);
                    } catch (final RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return ibcDialogApplyButtonListener;
    }

    /**
     * Attach Help action for the "add" dialog.
     *
     * @return ActionListener
     */
    private ActionListener getIBCDialogHelpListener() {
        if (ibcDialogHelpButtonListener == null) {

            ibcDialogHelpButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        // The help topic ID comes from the resource bundle, and the dialog is
                        // passed as the owner of the help display.
                        HelpSystem.showHelpFor(bundle.getStringSafely("inbandcommsservices.interfaces.addIBCDialogHelpId"),
                                addIBCDialog);
                    } catch (final RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return ibcDialogHelpButtonListener;
    }

    /**
     * Low level add IBC command
     *
     * @param addIBCData
     */
    public void addIBCCommand(IBCData addIBCData) {
        // Reads the shelf number straight from getSelectedShelf, so a shelf must be selected. The
        // activity indicator stays on until a model callback clears it.
        Context.showActivity(appController, true);
        getIBCModel().executeAddIBCCommand(addIBCData, getSelectedShelf().getShelfNumber());
    }

    /**
     * populate combo box
     */
    private void populateNetworkDomainComboBox() {

        // The combo is cleared and refilled from networkDomainValues on each dialog creation, and
        // index 0 is selected.
        JComboBox<String> networkDomainComboBox = addIBCDialog.getNetworkDomainCombo();
        if (networkDomainComboBox != null) {
            networkDomainComboBox.removeAllItems();
        }
        for (String plainRAValue : networkDomainValues) {
            networkDomainComboBox.addItem(plainRAValue);
        }
        networkDomainComboBox.setSelectedIndex(0);
    }

    /**
     * Populate the Aid combo box
     *
     * @return boolean
     */
    private boolean populateAidComboBox() {
        // When no unused AID remains, the combo is left untouched and false is returned. Callers
        // use false to warn the user or close the dialog.
        List<String> aidList = getUnusedAid();
        boolean isAidAvailable = !aidList.isEmpty();
        if (isAidAvailable) {
            JComboBox<String> aidCombo = addIBCDialog.getAidCombo();
            aidCombo.removeAllItems();
            for (String aid : aidList) {
                aidCombo.addItem(aid);
            }
            aidCombo.setSelectedIndex(0);
        }
        return isAidAvailable;
    }

    /**
     * Get list of Aids with bay id
     *
     * @param aidList
     * @return List<String>
     */
    public List<String> getBayIdList(List<String> aidList) {
        // Each AID is wrapped, the product appends its bay ID, and the product records the mapping
        // from the bay form to the wrapper. The result keeps the input order. Null or empty input
        // gives an empty list.
        List<String> bayIdList = new ArrayList<String>();
        if (aidList != null && !aidList.isEmpty()) {
            for (Object aidObject : aidList) {
                AidObjectWrapper wrapper = new AidObjectWrapper(aidObject);
                String aidWithBay = product.appendBayId(wrapper.toString());
                product.setAidWithBay(aidWithBay, wrapper);
                bayIdList.add(aidWithBay);
            }
        }
        return bayIdList;
    }

    /**
     * Get list of All IBC Aids
     *
     * @return List<String> aid
     */
    public List<String> getAllIdData() {
        // Create the IBC Aids with the following pattern
        // IBC-<shelf_id>-<index>
        List<String> ibcAIDList = null;
        ibcAIDList = new ArrayList<String>();
        // Always yields ten candidates for the selected shelf. For example, shelf 2 gives IBC-2-1
        // to IBC-2-10. With no shelf, -1 gives IBC--1-1 and so on. When bay IDs are supported the
        // list is converted, so it matches the form produced by getProvisionedIdData.
        int shelfId = getShelfNumber();
        for (int i = 1; i <= 10; i++) {
            ibcAIDList.add("IBC-" + shelfId + "-" + i);
        }
        if (isBayIdSupported()) {
            ibcAIDList = getBayIdList(ibcAIDList);
        }
        return ibcAIDList;
    }

    /**
     * Get List of provisioned IBC Ids.
     *
     * @return List<String>
     */
    public List<String> getProvisionedIdData() {
        // Collects the AIDs of the model's entries for the selected shelf. It converts them to bay
        // form under the same condition as getAllIdData, so getUnusedAid compares strings of the
        // same form.
        List<IBCData> ibcDataList = getIBCModel().getData(getShelfNumber());
        List<String> provisionedIdList = new ArrayList<String>();
        for (IBCData ibcData : ibcDataList) {
            provisionedIdList.add(ibcData.getAid());
        }
        if (isBayIdSupported()) {
            provisionedIdList = getBayIdList(provisionedIdList);
        }
        return provisionedIdList;
    }

    /**
     * List of unused Aids
     *
     * @return sublist
     */
    public List<String> getUnusedAid() {
        List<String> allAidList = getAllIdData();
        List<String> sublist;
        // removeAll matches by equals, so both lists must use the same AID form. It returns false
        // when nothing was removed, and a new full list with the same content is then built. For
        // example, with IBC-2-3 and IBC-2-7 provisioned, eight AIDs remain. With all ten
        // provisioned the list is empty and populateAidComboBox returns false.
        if (allAidList.removeAll(getProvisionedIdData())) {
            sublist = allAidList;
        } else {
            sublist = getAllIdData();
        }
        return sublist;
    }

    /**
     * Listener for cancel button on 'ADD' dialog
     *
     * @return ActionListener
     */
    private ActionListener getCancelButtonListener() {
        if (cancelButtonListener == null) {
            cancelButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent ae) {
                    try {
                        cancelButtonAction();
                    } catch (final RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return cancelButtonListener;
    }

    /**
     * Handle cancel buttton action
     */
    void cancelButtonAction() {
        // Detaches and disposes the dialog first, then posts the cancelled status.
        cleanUpDialog();
        Context.showStatus(appController, bundle.getStringSafely("inbandcommsservices.interfaces.status.add.cancelled"));
    }

    /**
     * Enable/disable the delete button based on selected rows in the table
     *
     * @return ibcTableListener
     */
    private TableRowListener getIBCTableListener() {
        // An empty selection always disables Delete. A non-empty one enables Delete only when the
        // selected shelf is available and the user has change permission. If the shelf is
        // unavailable, the button is left as it was. rowsVisible is ignored.
        ibcTableListener = new TableRowListener() {
            @Override
            public void rowsVisible(final int rowCount) {
            }

            @Override
            public void rowsSelected(final List<Integer> modelRowIndexes) {
                if (modelRowIndexes.isEmpty()) {
                    ibcView.getDeleteButton().setEnabled(false);
                } else if (modelRowIndexes.size() >= 1 && getSelectedShelf() != null
                        && getSelectedShelf().isAvailable()) {
                    ibcView.getDeleteButton().setEnabled(appController.isIBCChangePermission());
                }
            }
        };
        return ibcTableListener;
    }

    /**
     * Set data for IBC table
     */
    private synchronized void setTableData() {
        // Synchronized on the controller. It replaces the whole table content with the model's
        // data for the selected shelf (-1 when none is selected) and caches the table model.
        ibcTableModel = ibcView.getTableModel();
        ibcTableModel.populateTable(getIBCModel().getData(getShelfNumber()));
    }

    /**
     * get the selected row
     *
     * @return index
     */
    public int getSelectedRow() {
        // The caller must make sure a row is selected, since this reads index 0 of the selection
        // list. getSelectedRows returns -1 instead when nothing is selected.
        List<Integer> selectedRows = ibcView.getTable().getSelectedModelRows();
        return selectedRows.get(0).intValue();
    }

    /**
     * launch add dialog
     */
    private void launchIBCAddDialog() {
        // The dialog is shown only when creation found unused AIDs. It is centred on the
        // application frame before being made visible.
        if (!createIBCAddDialog()) {
            return;
        }
        WidgetUtilities.center(Context.getFrame(appController), addIBCDialog);
        addIBCDialog.setVisible(true);
    }

    /**
     * Handle the refresh call when the refresh button is clicked
     */
    private void refresh() {
        // Forces a model refresh, then copies the model's date into the refresh panel.
        handleRefreshButton();
        ibcView.getRefreshPanelController().getRefreshPanel().setDate(getIBCModel().getDate());
    }

    /**
     * Shelf selection listener.
     *
     * @return shelfSelectionListener.
     */
    public ShelfSelectorListenerI getShelfSelectionListener() {
        if (shelfSelectionListener == null) {
            shelfSelectionListener = new ShelfSelectorListener();
        }
        return shelfSelectionListener;
    }

    /**
     * shelf listener class
     *
     */
    private class ShelfSelectorListener extends ControlPlaneHelper.ShelfSelectorListenerAdapter {

        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            // Only tells the application controller about the new shelf. The table is reloaded by
            // the selector's action listener that addShelfSelectorActionListener installs.
            appController.setAppLevelShelf(newlySelectedShelf.getShelfNumber());

        }

        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // Goes through updateViewBasedOnShelf, which retrieves data only if a newly available
            // shelf is now selected.
            updateViewBasedOnShelf();
        }

        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // The model's entries for the shelf that lost access are cleared, and the table is
            // emptied while holding a lock on that shelf's data list. The table is cleared
            // whichever shelf it is showing. The view is then disabled.
            MemberShelf loaShelf = sessionChange.getMemberShelf();
            getIBCView().getTable().clearSelection();
            // Remove the shelf's IBC data from the model
            List<IBCData> ibcDataList = getIBCModel().getData(loaShelf.getShelfNumber());
            if (ibcDataList != null) {
                synchronized (ibcDataList) {
                    getIBCModel().clearShelfData(loaShelf.getShelfNumber());
                    // Remove actual table data
                    getIBCView().getTableModel().clearTableData();
                }
            }
            disableView();
        }
    }

    /**
     * disable the view
     */
    private void disableView() {
        // Clears the selection and disables Delete, Add and refresh. initializeButton is what
        // re-enables them.
        getIBCView().getTable().clearSelection();
        getIBCView().getAddButton().setEnabled(false);
        getIBCView().getDeleteButton().setEnabled(false);
        getIBCView().getRefreshPanelController().getRefreshPanel().setEnabled(false);
    }

    /**
     * Initialize the buttons based on current selected shelf
     */
    private void initializeButton() {

        // There are three outcomes. With rows selected and the shelf available, Add and Delete
        // follow the permission and refresh is enabled. With no rows selected and the shelf
        // available, Delete is off, Add follows the permission and refresh is on. With no shelf or
        // an unavailable one, all three are off. Refresh ignores the permission.
        if (ibcView.getTable().getSelectedModelRows().size() > 0 && getSelectedShelf() != null
                && getSelectedShelf().isAvailable()) {

            // Enable Add ,Retrieve and Delete button only if the shelf is available
            ibcView.getDeleteButton().setEnabled(appController.isIBCChangePermission());
            ibcView.getAddButton().setEnabled(appController.isIBCChangePermission());
            getIBCView().getRefreshPanelController().getRefreshPanel().setEnabled(true);
        } else {
            // Disable Delete; enable Add and Retrieve only if the shelf is available
            ibcView.getDeleteButton().setEnabled(false);
            if (getSelectedShelf() != null && getSelectedShelf().isAvailable()) {
                ibcView.getAddButton().setEnabled(appController.isIBCChangePermission());
                getIBCView().getRefreshPanelController().getRefreshPanel().setEnabled(true);
            } else {
                ibcView.getAddButton().setEnabled(false);
                getIBCView().getRefreshPanelController().getRefreshPanel().setEnabled(false);
            }

        }
    }

    /**
     * get the selected shelf
     *
     * @return MemberShelf
     */
    private MemberShelf getSelectedShelf() {
        // Reads the selector on every call rather than using currentShelf, so it always reflects
        // the current UI selection.
        return getIBCView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
    }

    /**
     * get the shelf number
     *
     * @return shelfNo
     */
    private int getShelfNumber() {
        // Returns -1 when no shelf is selected. The model lookups and the AID generation receive
        // that value unchanged.
        int shelfNo = -1;
        MemberShelf shelf = getSelectedShelf();
        if (shelf != null) {
            shelfNo = shelf.getShelfNumber();
        }
        return shelfNo;
    }

    /**
     * set the selected shelf
     *
     * @param shelf
     */
    void setSelectedShelf(MemberShelf shelf) {
        // Only stores the reference. It triggers no retrieval or view update.
        currentShelf = shelf;
    }

    /**
     * display the modified data on to the table
     */
    @Override
    public void modelChanged(final Object aModel, final Object obj) {
        // The activity indicator is switched off first, whatever the outcome. The notification
        // object is cast to IBCModelChanged, and added and deleted entries are handled separately.
        Context.showActivity(appController, false);
        IBCModelChanged modelChanged = (IBCModelChanged) obj;
        if (modelChanged != null) {
            List<IBCData> addedList = modelChanged.getAddedObjs();
            if (addedList != null && !addedList.isEmpty()) {
                setTableData();
                // While an add dialog is referenced, its AID list is rebuilt so the AID just added
                // disappears. The first AID is selected and OK and Apply are re-enabled, which
                // undoes the Apply listener's disabling.
                if (addIBCDialog != null) {// Added from Add Dialog
                    boolean isAidAvailable = populateAidComboBox();
                    if (!isAidAvailable) {
                        // This return leaves the whole method, so any deleted entries carried by
                        // the same notification are not processed here.
                        cleanUpDialog();
                        return;
                    }
                    addIBCDialog.repaint();
                    addIBCDialog.getAidCombo().setSelectedIndex(0);
                    addIBCDialog.setBusy(false);
                    setDialogButtonState(true);
                }
            }

            // Deleted entries reload the table and clear the selection, and the dialog's AID list
            // is refilled so the freed AIDs can be chosen again.
            List<IBCData> deletedList = modelChanged.getDeletedObjs();
            if (deletedList != null && !deletedList.isEmpty()) {
                setTableData();
                ibcView.getTable().clearSelection();
                if (addIBCDialog != null) {// added from Add Dialog
                    populateAidComboBox();
                }
            }
        }
    }

    @Override
    public void modelDisposed(final Object aModel, final Object obj) {
    }

    /**
     * Refresh the table with the newly retrieved shelf data
     */
    @Override
    public void modelRefreshed(final Object aModel, final Object obj) {
        // Reloads the table and the timestamp. An open dialog is refilled with AIDs, or disposed
        // directly when none remain, without going through cleanUpDialog.
        Context.showActivity(appController, false);
        setTableData();
        updateRefreshTime();
        if (addIBCDialog != null) {
            boolean isAidAvailable = populateAidComboBox();
            if (!isAidAvailable) {
                addIBCDialog.dispose();
            } else {
                addIBCDialog.repaint();
                addIBCDialog.getAidCombo().setSelectedIndex(0);
            }
        }
    }

    /**
     * display exception if any occures
     */
    @Override
    public void modelError(final Object aModel, final Object obj) {
        // When the log text is non-empty, it is placed on its own line before the user text. For
        // example, log "A" and user "B" give "A\nB". The object must be an OperationError whose
        // errorLogText is not null.
        String userErrorText = ((OperationError) obj).userErrorText;
        String errorLogText = ((OperationError) obj).errorLogText;
        if (!errorLogText.isEmpty()) {
            userErrorText = errorLogText + "\n" + userErrorText;
        }
        displayError(userErrorText, obj);
        Context.showActivity(appController, false);
        if (addIBCDialog != null) {
            // Clears the busy state and re-enables OK and Apply so the dialog can be used again
            // after a failed add.
            addIBCDialog.setBusy(false);
            setDialogButtonState(true);
        }
    }

    /**
     * Show an error dialog with the given message
     *
     * @param message
     * @param obj
     */
    private void displayError(String message, Object obj) {
        // The title is the fixed string "Error", and the only option is OK.
        confirmationDialog = new WarningDialog(Context.getFrame(appController), "Error", message, Options.OK, null,
                OptionDialog.ERROR);
        confirmationDialog.setVisible(true);
        confirmationDialog = null;
    }

    /**
     * Handle exception
     *
     * @param exception
     */
    void handleException(final RuntimeException exception) {
        // Logs through Context instead of printing the stack trace.
        Context.logError(exception);
    }

    /**
     * clean up of view.
     */
    public void cleanUp() {

        // Listeners are removed before the view is nulled, because removing them needs the view.
        // The model is cleared and released, the dialog is disposed and then given its own
        // cleanup, and the controller reference is nulled last.
        if (ibcView != null) {
            removeIBCViewListener();
            if (ibcTableModel != null) {
                ibcTableModel = null;
            }
            ibcView = null;
        }
        if (ibcModel != null) {
            ibcModel.clear();
            ibcModel = null;
        }
        if (addIBCDialog != null) {
            addIBCDialog.dispose();
            addIBCDialog.cleanup();
            addIBCDialog = null;
        }
        if (appController != null) {
            appController = null;
        }
    }

    /**
     * Update the view based on the shelf status.
     */
    public void updateViewBasedOnShelf() {
        // The selector's display list is refreshed first, so the selection read next reflects
        // current availability. If the same available shelf is still selected, nothing happens.
        getIBCView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        MemberShelf selectedShelf = getSelectedShelf();
        if (selectedShelf != null && selectedShelf.isAvailable() && selectedShelf != currentShelf) {
            currentShelf = selectedShelf;
            setSelectedShelf(currentShelf);
            // A newly selected available shelf triggers a model retrieval, and the buttons are
            // then set from the selection and the permission.
            launchRetrieveAction();
            initializeButton();
        } else if (selectedShelf == null || selectedShelf.isAvailable() == false) {
            currentShelf = selectedShelf;
            disableView();
        }
    }

    /**
     * Action listener for shelf selector .Reset the table if the selected shelf is different
     */
    private void addShelfSelectorActionListener() {
        // The work is deferred with invokeLater, so the shelf number is read after the current
        // event has been processed. The UI is re-initialised only when that number differs from
        // previousSelectedShelf, so repeated events for the same shelf keep the table selection.
        getIBCView().getShelfSelectorPanel().getShelfSelector().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Re-init ui if the user has selected a different shelf
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (previousSelectedShelf != getShelfNumber()) {
                            reInitUI();
                        }
                    }
                });
            }

            /**
             * Re init the ui
             */
            private void reInitUI() {
                // Clears the selection, records the new shelf number, reloads the table from data
                // the model already holds, resets the buttons and updates the timestamp. No
                // retrieval is started here.
                ibcView.getTable().clearSelection();
                previousSelectedShelf = getShelfNumber();
                currentShelf = getSelectedShelf();
                setTableData();
                initializeButton();
                updateRefreshTime();
            }
        });
    }

    /**
     * Lazily fetched from the shelf model of the session's product object. After cleanUp nulls it,
     * the next call looks it up again through the controller.
     */
    public IBCModel getIBCModel() {
        if (ibcModel == null) {
            shelfModel = (VikingShelfModel) ((Viking) getSession()).getShelfModel();
            ibcModel = shelfModel.getIBCModel();
        }
        return ibcModel;
    }

    /**
     * Retrieve the selected row
     *
     * @return first selected model row, or -1 if none
     */
    public int getSelectedRows() {
        // Returns the first selected model row, or -1 when nothing is selected. Unlike
        // getSelectedRow, it does not depend on a row being selected.
        List<Integer> selectedRows = ibcView.getTable().getSelectedModelRows();
        if (selectedRows.size() == 0) {
            return -1;
        }
        return selectedRows.get(0);
    }

    /**
     * Check if we support bay id or not, used in changed aid by adding bay id
     *
     * @return boolean
     */
    public boolean isBayIdSupported() {
        // Returns false when there is no product object.
        Viking viking = product;
        if (viking != null && viking.isBayIDSupported()) {
            return true;
        }
        return false;
    }

    /**
     * Remove the bay id from the aid for display
     *
     * @param aidWithBay
     * @return plain aid String, do not include baye Idd if it supported.
     */
    public String suppressBayIdd(String aidWithBay) {

        // The input is returned unchanged when there is no product object. Otherwise the product
        // strips the bay ID.
        String plainAid = aidWithBay;
        Viking viking = product;
        if (viking != null) {
            plainAid = viking.suppressBayId(aidWithBay);
        }
        return plainAid;
    }

    /**
     * clean up the dialog and its listener if it's been all done.
     */
    public void cleanUpDialog() {
        // Clears the dialog's help IDs, detaches its button listeners, removes its content and
        // disposes it. addIBCDialog stays set afterwards, so modelChanged and modelRefreshed keep
        // updating its AID combo until a new dialog replaces it.
        if (addIBCDialog != null) {
            HelpSystem.setHelpIDForAll(addIBCDialog, null);
            removeIBCDialogListener();
            addIBCDialog.removeContent();
            addIBCDialog.dispose();
        }
    }

    /**
     * remove dialog's listeners
     */
    public void removeIBCDialogListener() {
        // addIBCDialog must be non-null whenever any of these listeners is cached. Each listener
        // is detached from its button and then nulled, so createIBCAddDialog attaches new
        // instances next time.
        if (cancelButtonListener != null) {
            addIBCDialog.getCancelButton().removeActionListener(cancelButtonListener);
            cancelButtonListener = null;
        }
        if (ibcDialogOkButtonListener != null) {
            addIBCDialog.getOkayButton().removeActionListener(ibcDialogOkButtonListener);
            ibcDialogOkButtonListener = null;
        }
        if (ibcDialogApplyButtonListener != null) {
            addIBCDialog.getApplyButton().removeActionListener(ibcDialogApplyButtonListener);
            ibcDialogApplyButtonListener = null;
        }
        if (ibcDialogHelpButtonListener != null) {
            addIBCDialog.getHelpButton().removeActionListener(ibcDialogHelpButtonListener);
            ibcDialogHelpButtonListener = null;
        }
    }
}

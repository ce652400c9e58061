/*
 * Drives a card-log screen for one network element: it builds the view lazily, fills a card list
 * for the selected shelf from the inventory and equipment models, and turns button clicks into
 * retrieve, save, retrieve-and-save and cancel commands sent to the element. Replies come back
 * through receivedData, the handleDbchg and handleEvtCom callbacks, the status handlers and the
 * timeout hook. Each of these updates a per-shelf CardLogState in shelfProgressMap and writes to
 * the status area. Nearly every change ends in setButtonStates, which derives button enablement
 * from the selected shelf's state and a check across all shelves. A retrieve-and-save starts its
 * save only after the retrieve completes, and a save to this host over ftp or sftp first opens a
 * FileTransfer connection and then waits two seconds. start seeds the map through
 * populateProgressMap, and several click handlers read the selected shelf's entry without a null
 * check, so that entry must exist before they run.
 */
package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.server.app.cardLogs.CancelLogCommand;
import com.jalnovel.optical.viking.server.app.cardLogs.RetrieveLogCommand;
import com.jalnovel.optical.viking.server.app.cardLogs.RetrieveLogStatusCommand;
import com.jalnovel.optical.viking.server.app.cardLogs.SaveLogCommand;
import com.jalnovel.optical.viking.server.app.cardLogs.SaveLogStatusCommand;
import com.jalnovel.optical.viking.util.KeepAliveSender;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The host framework uses Application and ClosableApp to create, show (start and stop), close and
 * tear down (disconnect) this screen. ModelListenerI lets inventory and equipment refreshes
 * rebuild the card list and bring the view back after an asynchronous load.
 */
public class CardLogController implements Application, ClosableApp,
        ModelListenerI {

    /**
     * The product cast to Viking. It is used to build every command, to reach the shelf and
     * equipment models and to add bay IDs to AIDs. cleanUp sets it to null.
     */
    Viking viking = null;

    CardLogView view = null;

    /**
     * Created on first use by getConnection and only started for ftp or sftp saves whose host is
     * this machine. closeSaveOperation and a denied save stop it, and cleanUp releases it.
     */
    private FileTransfer connection = null;

    /**
     * Password of the URL used for the last save. handleDbchgForSaveLog splices it back into the
     * URL of the follow-up auto-log save, because the URL it receives is rebuilt around the "@"
     * without it.
     */
    private String password = "";

    /**
     * Created on demand by getShelfSelectorListener. removeListener detaches this same instance
     * from the shelf selector, so it must not be replaced while registered.
     */
    private ShelfSelectorListener shelfSelectorListener;

    /**
     * Every button listener is kept in a field so that removeListener can remove the exact
     * instance that addAllListeners added.
     */
    protected ActionListener clearActionListener = new ClearStatusActionListener();

    private SaveAction saveAction = new SaveAction();

    private RetrieveAction retrieveAction = new RetrieveAction();

    protected ActionListener refreshActionListener =  new RefreshButtonListener();

    protected ActionListener urlDialogHelpActionListener = new UrlDialogHelpActionListener();

    private RetrieveSaveAction retrieveSaveAction = new RetrieveSaveAction();

    private ActionListener urlActionListener = new URLActionListener();

    private CancelAction cancelAction = new CancelAction();

    /**
     * AID of the shelf for which the card list was last built or a status refresh was last sent.
     * selectedShelfChanged compares against it, so selecting the shelf that is already shown does
     * nothing.
     */
    private String previousSelectedShelf="";

    /**
     * Created by getAllSupportedSPTypes on first use and shared by all instances.
     */
    private static List<String> allSupportedSpTypes = null;

    /**
     * Secondary-state values that mark a processor as the active one. ACTIVE is also appended to
     * the active processor's card-list label, and getSlot checks for it to strip that suffix
     * before parsing.
     */
    private static final String WORKING = "Working";

    private static final String ACTIVE = "Active";

    /**
     * saveLogInProgress starts true and is set true again before each save command. A DENY reply
     * or a LOG_SAV_FAIL event sets it false, so at completion it selects "done" or "Failed" rather
     * than telling whether a save is running.
     */
    public boolean isSaveLogInProgress() {
        return saveLogInProgress;
    }

    public void setSaveLogInProgress(boolean saveLogInProgress) {
        this.saveLogInProgress = saveLogInProgress;
    }

    /**
     * Dialogs currently on screen. While they show they are listed here, so handleEvtComForSave
     * can avoid stacking a second "Save Failed" dialog and cleanUp can hide any that are still
     * open.
     */
    private Vector<WarningDialog> openedDialogs = new Vector<WarningDialog>(3);

    /**
     * Inventory source. getData(shelfNumber) yields the circuit packs of one shelf and feeds the
     * card list, the SP lookups and the timeout weights.
     */
    private InventoryModelI invModel;

    /**
     * Re-read from the shelf model in getCardLogApplication and updateView. It supplies each
     * pack's SECONDARY_STATE and the equipment entry handed to CardLogCircuitPack.
     */
    private EquipmentModelI eqpModelI;

    private WarningDialog warningDialog;

    private CardLogModel cardLogModel;

    /**
     * Makes start and stop act only on a real change of visibility, so repeated start calls do not
     * seed the map twice.
     */
    private boolean applicationVisible;

    /**
     * Cached by getSupportedURLProtocols, then cleared and set to null by cleanUp so it is rebuilt
     * if needed later.
     */
    private ArrayList<String> supportedURLProtocols;

    /**
     * Per-shelf operation flags, keyed by shelf AID such as "SHELF-2". Slot AIDs in replies are
     * first mapped to this form by makeShelfAIDFromSlotShelfAid. disconnect sets the map to null.
     */
    private HashMap<String, CardLogState> shelfProgressMap = new HashMap<String, CardLogState>();

    /**
     * Preference list that holds the URL history. rememberURL appends to it without the password,
     * and setViewFromUrlInPref reads it back when the view is built.
     */
    protected AppPrefListData logManagementPref = new AppPrefListData(
            "CardLogs", "URLList");

    /**
     * Set by populateProgressMap. start treats a null value together with an empty map as "not yet
     * initialised".
     */
    private MemberShelf primarShelf;

    /**
     * Starts true and is set again by each Refresh click. setLastRefresh shows the date once and
     * clears the flag, so later calls without a new click leave the shown date alone.
     */
    private boolean refreshClicked= true;

    private static final String HELP_ID = "sm.6500.r10.cardlog.application";

    private static final String SM_HYPEN = "SM-";

    /**
     * Static, so the last chosen URL outlives this controller. start adds it back to the view's
     * history.
     */
    protected static String lastUrl = null;

    private VikingSecurity security;

    private boolean saveLogInProgress = true;

    /**
     * viking must be assigned before getCardLogModel runs, because that method builds the model
     * from this.viking. The cast throws ClassCastException for any other product type.
     */
    public CardLogController(Product product, InventoryModelI inventoryModel,
            VikingSecurity security) {
        this.viking = (Viking) product;
        this.security = security;
        cardLogModel = getCardLogModel();
        if (cardLogModel == null) {
            throw new IllegalArgumentException(
                    "retrieve logs need a valid model");
        }
        invModel = inventoryModel;
    }

    /** fetch the Map for shelf for Log retrieval commands
     * @param shelf
     * @param inProgress
     */

    public void updateLogCollectionInProgressMap(String shelf,
            boolean inProgress) {

        CardLogState cardState = shelfProgressMap.get(shelf);
        // The entry is created on demand, so a retrieve event for a shelf that populateProgressMap
        // skipped still gets a state.
        if (null == cardState) {
            cardState = new CardLogState();
            shelfProgressMap.put(shelf, cardState);
        }
        cardState.setRetrievalInProgress(inProgress);
        // Buttons are recomputed after each flag change, so the UI follows the state without a
        // separate refresh.
        setButtonStates();
    }

    /**
     * Update the Map with true or false value if Save log is in progress
     * @param shelf
     * @param inProgress
     */

    public void updateLogSaveInProgressMap(String shelf, boolean inProgress) {
        CardLogState cardState = shelfProgressMap.get(shelf);
        if (null == cardState) {
            cardState = new CardLogState();
            shelfProgressMap.put(shelf, cardState);
        }
        cardState.setSaveInProgress(inProgress);
        setButtonStates();
    }

    /** update the Map with value true or false if Cancel in Progress
     * @param shelf
     * @param inProgress
     */

    public void updateCancelInProgressMap(String shelf, boolean inProgress) {
        // Unlike the two updaters above, this does not create an entry, so the shelf must already
        // be in the map.
        CardLogState cardState = shelfProgressMap.get(shelf);
        cardState.setCancelInProgress(inProgress);
        setButtonStates();
    }

    /**
     * Opens help for the URL editor dialog that contains the pressed Help button, rather than for
     * the main card-log view.
     */
    protected class UrlDialogHelpActionListener implements ActionListener {

        /*
         * (non-Javadoc)
         *
         * @see
         * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
         * )
         */
        @SuppressWarnings("deprecation")
        public void actionPerformed(ActionEvent event) {
            // view is null after cleanUp, so a late click does nothing.
            if (view == null) {
                return;
            }

            // Show help dialog
            // Retrieve the widget the user click on.
            // We need the widget to know from which window (if any) that event
            // was generated.
            if ((event.getSource() == null) || !(event.getSource() instanceof JComponent)) {
                // If the event is null or not from a window then ignore help
                // request
                System.err.println(getClass().getName() + " : Could not determine the Dialog that contains the Help button!");
                return;
            }

            // Get the top level ancestor of the control on which the user
            // clicked fro help.
            Container topContainer = ((JComponent) (event.getSource()))
                    .getTopLevelAncestor();
            // showHelpFor needs the owning Dialog, so help opens only when the button's top-level
            // window is a Dialog.
            if (topContainer instanceof Dialog) {
                HelpSystem.showHelpFor("sm.ome.r10.urleditor.dialog", (Dialog) topContainer);
            } else {
                // If the top level ancestor is null or not a Dialog ignore help
                // request
                System.err.println(getClass().getName() + " : Could not determine the Dialog that contains the Help button!");
            }
        }
    }

    /**
     * The remove branch calls removeHelpButtonListener, which takes no argument, so it does not
     * depend on the listener that was passed in.
     */
    void addListenerToUrlEditorHelpButton(ActionListener listener, boolean add) {
        URLPanel panel = view.getUrlPanel();
        if (panel == null) {
            return;
        }

        if (add) {
            panel.addHelpButtonListener(listener);
        } else {
            panel.removeHelpButtonListener();
        }
    }

    /**
     * The view is built and wired only once. Each later call made while the view is not showing
     * re-reads the equipment model. If the inventory is loaded, it fills the card list. Otherwise
     * it starts an inventory refresh, and modelRefreshed calls this method again once that refresh
     * completes.
     */
    public CardLogView getCardLogApplication() {
        if (view == null) {
            view = new CardLogView(viking, this, security);
            // The help ID is set first and the URL history loaded before listeners are attached,
            // so loading the history does not fire the URL combo listener.
            HelpSystem.setHelpIDForAll(getView(), HELP_ID);
            setViewFromUrlInPref();
            addAllListeners();

        }
        if (!(view.isShowing())) {
            eqpModelI = ((VikingShelfModel) viking.getShelfModel())
                    .getEquipmentModel();
            if (invModel.isPopulated()) {
                initCardComboBox(view.getSelectedShelf());
                setButtonStates();
            } else if (!invModel.isPopulated()) {
                // The activity indicator and status stay on until modelRefreshed or modelError
                // clears them on the event thread.
                Context.showActivity(this, true);
                Context.showStatus(this,
                        CardLogAdapter.resources.getStringSafely
                        ("cardLog.retrieveInvMsg"));
                ((InventoryModel) invModel).execute(new RefreshInventoryOperation(viking, invModel));
            }
        }
        return view;
    }

    private void addAllListeners() {
        // Registering with the inventory model is what routes modelChanged and modelRefreshed back
        // to this controller.
        invModel.addModelListener(this);
        addListenerToURL(urlActionListener, true);
        addListenerToButton(view.getRetrieveSaveButton(), retrieveSaveAction);
        addListenerToButton(view.getSaveLogButton(), saveAction);
        addListenerToButton(view.getretrieveButton(), retrieveAction);
        addListenerToButton(view.getClearStatusButton(), clearActionListener);
        addListenerToButton(view.getCancelButton(), cancelAction);
        addListenerToRefreshButton(refreshActionListener,true);
        addListenerToUrlEditorHelpButton(urlDialogHelpActionListener, true);
    }

    /**
     * Reacts to the selected shelf losing or regaining its connection and to the user picking
     * another shelf. Additions, removals and other changes are ignored.
     */
    protected class ShelfSelectorListener implements ShelfSelectorListenerI {

        public void shelfAdded(MemberShelf shelfAdded) {
        }

        public void shelfRemoved(MemberShelf shelfRemoved) {
        }

        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Only the shelf now selected in the view matters. Events for other shelves leave
            // their state as it is.
            MemberShelf currentShelf = view.getSelectedShelf();
            if (currentShelf != null
                    && currentShelf.equals(sessionChange.getMemberShelf())) {
                // The event's shelf object is used from here on because it carries the updated
                // availability.
                currentShelf = sessionChange.getMemberShelf();
                if (!currentShelf.isAvailable()) {
                    // Losing the connection replaces the shelf's state with a fresh CardLogState,
                    // which drops every in-progress and clicked flag. setButtonStates then
                    // disables all buttons because the shelf is unavailable.
                    shelfProgressMap.put(currentShelf.getAID(),
                            new CardLogState());
                    setButtonStates();
                }
            }
        }

        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            MemberShelf currentShelf = view.getSelectedShelf();
            if (currentShelf != null
                    && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                if (currentShelf.isAvailable()) {
                    setBusyCursor(true);
                    // When the connection returns, updateView re-reads the equipment, rebuilds the
                    // card list and sends a new status query, so the flags cleared on loss are
                    // filled again from the element.
                    updateView();

                }
            }
        }

        public void shelfChanged(MemberShelf shelf) {
        }

        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            // Reselecting the same shelf does nothing. On an available shelf, updateView sets
            // previousSelectedShelf through initCardComboBox.
            if (!previousSelectedShelf.equals(newlySelectedShelf.getAID())) {
                if (newlySelectedShelf.isAvailable()) {
                    setBusyCursor(true);
                    updateView();
                }  else {
                    // For an unavailable shelf the AID is stored directly and the list and buttons
                    // are set before updateView runs.
                    previousSelectedShelf = newlySelectedShelf.getAID();
                    initCardComboBox(newlySelectedShelf);
                    setButtonStates();
                    updateView();
                }
            }
        }
    }

    protected ShelfSelectorListener getShelfSelectorListener() {
        if (shelfSelectorListener == null) {
            shelfSelectorListener = new ShelfSelectorListener();
        }
        return shelfSelectorListener;
    }

    private void removeListener() {
        if (view == null) {
            return;
        }

        // Each part of the view is null-checked because cleanUp may run on a partly built view.
        // The same field instances that were added are removed here.
        if (view.getretrieveButton() != null) {
            view.getretrieveButton().removeActionListener(retrieveAction);
        }
        if (view.getShelfSelector() != null) {
            view.getShelfSelector().removeListener(shelfSelectorListener);
        }
        if (view.getRetrieveSaveButton() != null) {
            view.getRetrieveSaveButton().removeActionListener(
                    retrieveSaveAction);
        }
        if (view.getSaveLogButton() != null) {
            view.getSaveLogButton().removeActionListener(saveAction);
        }
        if (view.getCancelButton() != null) {
            view.getCancelButton().removeActionListener(cancelAction);
        }
        if (view.getClearStatusButton() != null) {
            view.getClearStatusButton().removeActionListener(
                    clearActionListener);
        }
        addListenerToURL(urlActionListener, false);
        addListenerToRefreshButton(refreshActionListener, false);
        addListenerToUrlEditorHelpButton(urlDialogHelpActionListener , false );
    }

    /**
     * Wraps each inventory pack in a CardLogCircuitPack that carries its display AID and its
     * equipment-model entry. A null list gives an empty list.
     */
    private Collection<CircuitPackI> addShelfToEquipmentList(
            Collection<CircuitPackI> eqptList) {
        ArrayList<CircuitPackI> eqptListWithShlef = new ArrayList<CircuitPackI>();
        if (eqptList != null) {
            String eqptStr = "";
            Iterator<CircuitPackI> i = eqptList.iterator();
            String strEqptWithShelf = null;
            while (i.hasNext()) {
                CircuitPackI eqpt = i.next();
                eqptStr = eqpt.getFullAID();
                // Append Bay ID if needed
                if (viking.isBayIDSupported()) {
                    strEqptWithShelf = viking.appendBayIdForEvents(eqptStr);
                } else {
                    strEqptWithShelf = eqptStr;
                }
                eqptListWithShlef.add(new CardLogCircuitPack(
                        (VikingCircuitPack) eqpt, strEqptWithShelf,
                        eqpModelI.findEquipment(eqpt.getId())));
            }
        }
        return eqptListWithShlef;
    }

    /**
     * Builds the same display AIDs as addShelfToEquipmentList, but as plain strings with no
     * equipment lookup.
     */
    private List<String> addEquipmentList(
            Collection<CircuitPackI> eqptList) {
        ArrayList<String> eqptListWithShlef = new ArrayList<String>();
        if (eqptList != null) {
            String eqptStr = "";
            Iterator<CircuitPackI> i = eqptList.iterator();
            String strEqptWithShelf = null;
            while (i.hasNext()) {
                CircuitPackI eqpt = i.next();
                eqptStr = eqpt.getFullAID();
                // Append Bay ID if needed
                if (viking.isBayIDSupported()) {
                    strEqptWithShelf = viking.appendBayIdForEvents(eqptStr);
                } else {
                    strEqptWithShelf = eqptStr;
                }
                eqptListWithShlef.add(strEqptWithShelf);
            }
        }
        return eqptListWithShlef;
    }

    /**
     * The shelf argument must be numeric, because Integer.parseInt throws NumberFormatException
     * otherwise. The result is the trimmed SECONDARY_STATE of the pack whose id string equals
     * slot. It is empty when no pack matches or the attribute is absent.
     */
    private String getSecondaryStateForSP(String slot, String shelf) {
        Collection<CircuitPackI> equipment = ((InventoryModel) invModel)
                .getData(Integer.parseInt(shelf));
        Iterator<CircuitPackI> i = equipment.iterator();
        while (i.hasNext()) {
            CircuitPackI eqpt = i.next();
            if (eqpt.getId().toString().equals(slot)) {
                Object ssValue = eqpModelI.findEquipment(eqpt.getId())
                        .getAttributes().getPropertyValue(("SECONDARY_STATE"));
                if (null == ssValue) {
                    return "";
                }
                return ssValue.toString().trim();
            }
        }
        return "";
    }

    /** initialize the combobox entries for the specified Shelf
     * @param newlySelectedShelf
     *            - newly selected Shelf
     */

    private void initCardComboBox(MemberShelf newlySelectedShelf) {
        if (newlySelectedShelf != null
                && (eqpModelI == null || eqpModelI.isPopulated())) {
            // The active processor's label is computed first, because each list entry is compared
            // to it below.
            String activeSp = getActiveSP(newlySelectedShelf.getAID());
            view.getCardList().setActiveSp(activeSp);
            previousSelectedShelf = newlySelectedShelf.getAID();
            Collection<CircuitPackI> equipment = ((InventoryModel) invModel)
                    .getData(newlySelectedShelf.getShelfNumber());
            Collection<CircuitPackI> eqptWithShelfSlot = addShelfToEquipmentList(equipment);
            // sort on slots
            TreeSet<CircuitPackI> sort = new TreeSet<CircuitPackI>(
                    new SlotComparator());
            sort.addAll(eqptWithShelfSlot);
            // The combo box, the list model and the selection cache are all emptied together, so
            // stale entries from the previous shelf cannot stay selected.
            view.getCardComboBox().removeAllItems();
            view.getCardDefaultModel().removeAllElements();
            // "All" always sits at index 0. getTimeOutValue and getSelectedCardList treat a
            // selected index 0 as "every card".
            view.getCardDefaultModel().addElement("All");
            view.getCardList().getSelectionCache().clear();
            int indexSP = 0;
            int index = 0;
            Iterator<CircuitPackI> i = sort.iterator();
            while (i.hasNext()) {
                CircuitPackI eqpt = i.next();
                // Only packs that support a cold or warm restart are listed, and labels that start
                // with "SM-" are left out.
                if ((eqpt.getSupportsColdRestart() || eqpt
                        .getSupportsWarmRestart())
                        && !eqpt.toString().startsWith(SM_HYPEN)) {
                    index++;
                    view.getCardComboBox().addItem(eqpt);
                    // The entry whose label equals the computed active label is shown with "
                    // Active" appended. getSlot later strips that suffix.
                    if (!eqpt.toString().equals(activeSp)) {
                        view.getCardDefaultModel().addElement(eqpt.toString());
                    } else {
                        view.getCardDefaultModel()
                                .addElement(
                                        eqpt.toString() + " "
                                                + ACTIVE);
                    }
                }
            }
        }
    }

    private boolean isThisHost(String host) {
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            if (localHost.getHostName().compareToIgnoreCase(host) == 0) {
                return true;
            }

            InetAddress[] addresses = InetAddress.getAllByName(localHost
                    .getHostName());
            for (int i = 0; i < addresses.length; i++) {
                if (addresses[i].getHostAddress().compareTo(host) == 0) {
                    return true;
                }
            }
            return false;
        } catch (UnknownHostException un) {
            return false;

        } catch (SecurityException sec) {
            return false;
        }
    }

    /**
     * Remote hosts always pass. For this host the directory must exist locally, and if it does
     * not, an error dialog is shown and false is returned.
     */
    private boolean isPathValid(URLModel url) {
        if (!isThisHost(url.getHost())) {
            return true;
        }
        if (new File(url.getDirectory()).isDirectory()) {
            return true;
        } else {
            displayErrorDialog("Invalid Directory Path",
                    CardLogAdapter.resources
                            .getStringSafely("Invalid_Path_Message"));
            return false;
        }
    }

    /**
     * The dialog is listed in openedDialogs while it shows, so handleEvtComForSave can see it. The
     * title gets the element ID appended, which keeps the "Save Failed" prefix that
     * handleEvtComForSave tests for.
     */
    private void displayErrorDialog(String title, String message) {
        Object[] options = Options.OK;
        title = addTidToTitle(title);
        WarningDialog dlog = new WarningDialog(Context.getFrame(),
                title, message, options, options[0],
                WarningDialog.ERROR, false);
        openedDialogs.add(dlog);
        dlog.show();
        openedDialogs.remove(dlog);
        dlog.dispose();
        dlog = null;
    }

    private FileTransfer getConnection() {
        if (connection == null) {
            connection = new FileTransfer(this);
        }
        return connection;
    }

    /**
     * refreshClicked is set before refresh, so the next setLastRefresh call records the date. Any
     * exception only clears the busy cursor.
     */
    protected class RefreshButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            refreshClicked =true;
            setBusyCursor(true);
            try {
                refresh();
                setButtonStates();   
            } catch (Exception e) {
                setBusyCursor(false);
            }
        }

    }
    
    public void setLastRefresh(Date refresh) {
        if (refreshClicked == true) {
            view.setLastRefreshDate(refresh);
            refreshClicked = false;
        }
    }

    /**
     * With no shelf selected, only the busy cursor is cleared. Otherwise the shelf is recorded, a
     * status query is sent for it and the card list is rebuilt. A denied query comes back to
     * receivedData.
     */
    private void refresh() {
        if (null == view.getSelectedShelf()) {
            setBusyCursor(false);
            return;
        }
        String selectedShelfAid = view.getSelectedShelf().getAID();
        previousSelectedShelf = selectedShelfAid;
        Context.showStatus(this, "Retrieving Card Logs data...");
        RetrieveLogStatusCommand cmd = new RetrieveLogStatusCommand(this,
                viking, selectedShelfAid);
        cmd.send();
        initCardComboBox(view.getSelectedShelf());
    }

    private class RetrieveAction implements ActionListener {

        /**
         * The click is handled only after the user confirms. The shelf's entry must exist, because
         * retrieveClicked is set on it directly.
         */
        public void actionPerformed(ActionEvent e) {
            getTimeOutValue();
            if (!isReadyToContinue(
                    "Retrieve Logs",
                    CardLogAdapter.resources
                            .getStringSafely("Retrieve_Message"))) {
                return;
            }
            CardLogState cardState = shelfProgressMap
                    .get(getSelectedShelfAID());
            cardState.retrieveClicked = true;
            handleRetrieveAction();
        }
    }

    /**
     * The shelf is marked as collecting before anything is sent, so setButtonStates disables the
     * buttons at once. A status area longer than 500 lines is emptied before new lines are added.
     */
    private void handleRetrieveAction() {
        updateLogCollectionInProgressMap(getSelectedShelfAID(), true);
        Context.showStatus(this, CardLogAdapter.resources
                .getStringSafely("rtrv_Log"));
        if (statusAreaNeedsClearing()) {
            clearStatusArea();
        }
        // The slot list comes from getSelectedCardList, for example "3,5" for two cards. A comma
        // selects the plural status wording.
        String card = getSelectedCardList();
        if (null != card && card.contains(",")) {
            addStatusMessage(getSelectedShelfAID()
                    + " "
                    + CardLogAdapter.resources
                            .getStringSafely("rtrvLog_multiple_card") + card);
        } else {
            addStatusMessage(getSelectedShelfAID()
                    + " "
                    + CardLogAdapter.resources
                            .getStringSafely("rtrvLog_single_card") + card);
        }
        // The command targets the shelf AID. The cards are narrowed by the include parameter, and
        // the security flag follows the Yes radio button.
        RetrieveLogCommand cmd = new RetrieveLogCommand(this, viking, getAid());
        if (view.getSecurityYesButton().isSelected()) {
            cmd.setSecurity(true);
        }
        cmd.setIncludeParameter("", card);
        cmd.send();
    }

    /**
     * Adds a weight of 15 for each SP-type entry and 10 for any other entry. For example, "All"
     * with one SP entry and two others gives 15 + 10 + 10 = 35.
     */
    private int getTimeOutValue() {
        int timeoutInterval = 0;
        int size = view.getCardList().getModel().getSize();

        if (view.getCardList().getSelectionModel().isSelectedIndex(0)) { // Select
																			// ALL
																			// from
																			// the
																			// list
            for (int i = 1; i < size; i++) {
                Object card = view.getCardList().getModel().getElementAt(i);
                if (isSPSlot(card.toString())) {
                    timeoutInterval = timeoutInterval + 15;
                } else {
                    timeoutInterval = timeoutInterval + 10;
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                Object card = view.getCardList().getModel().getElementAt(i);
                // Index 0 is "All" and is skipped by label. Only explicitly selected card entries
                // count here.
                if (((!card.toString().equals("All")) && (view.getCardList()
                        .getSelectionModel().isSelectedIndex(i)))) {
                    if (isSPSlot(card.toString())) {
                        timeoutInterval = timeoutInterval + 15;
                    } else {
                        timeoutInterval = timeoutInterval + 10;
                    }
                }
            }
        }
        // When nothing is selected, 15 is returned whichever branch runs.
        if (timeoutInterval == 0) { // No item is selected.
            String shelfNumber = view.getShelfSelector().getSelectedItem()
                    .getShelfNumber()
                    + "";
            if (!getActiveSP(shelfNumber).isEmpty()) {
                return 15;
            }
            for (int i = 0; i < size; i++) {
                Object object = view.getCardList().getModel().getElementAt(i);
                if (isSPSlot(object.toString())) {
                    timeoutInterval = timeoutInterval + 15;
                }
            }
            return 15;
        }
        return timeoutInterval;
    }

    /**
     * A plain label is parsed with VikingId and its slot is returned as text. A label containing
     * "Active" is parsed from its first space-separated token. An "Active" label with no space
     * gives an empty string.
     */
    private String getSlot(String cardAid) {
        if (!cardAid.contains(ACTIVE)) {
            Id id = new VikingId(cardAid, false, true);
            return id.getSlot() + "";
        } else {
            if (cardAid.contains(" ")) {
                String[] cardTokens;

                cardTokens = cardAid.split(" ");
                Id id = new VikingId(cardTokens[0], false, true);
                return id.getSlot() + "";
            }
        }
        return "";
    }

    /**
     * Builds the comma-separated slot list for the retrieve command. Selecting "All" takes every
     * entry after index 0. Otherwise it takes the selected entries. With nothing selected, it
     * falls back to the active processor alone, or to every SP-type entry when there is no single
     * active one.
     */
    private String getSelectedCardList() {
        StringBuffer strBuff = new StringBuffer();
        int size = view.getCardList().getModel().getSize();

        if (view.getCardList().getSelectionModel().isSelectedIndex(0)) { // Select
																			// ALL
																			// from
																			// the
																			// list
            for (int i = 1; i < size; i++) {
                Object object = view.getCardList().getModel().getElementAt(i);
                strBuff.append(getSlot(object.toString()) + ",");
            }

        } else {
            for (int i = 0; i < size; i++) {
                Object object = view.getCardList().getModel().getElementAt(i);
                if (((!object.toString().equals("All")) && (view.getCardList()
                        .getSelectionModel().isSelectedIndex(i)))) {
                    strBuff.append(getSlot(object.toString()) + ",");
                }

            }

        }
        // The shelf number is passed where getActiveSP expects a shelf AID, and that method parses
        // whatever it receives with VikingId.
        if (strBuff.length() == 0) { // No Item is selected.
            String shelfNumber = view.getShelfSelector().getSelectedItem()
                    .getShelfNumber()
                    + "";
            if (!getActiveSP(shelfNumber).isEmpty()) {
                strBuff.append(getSlot(getActiveSP(shelfNumber)));
            } else {
                for (int i = 0; i < size; i++) {
                    Object object = view.getCardList().getModel().getElementAt(
                            i);
                    if (isSPSlot(object.toString())) {
                        strBuff.append(getSlot(object.toString()) + ",");
                    }
                }

            }

        }
        // Every branch that uses commas ends each slot with one, so a single trailing comma is
        // cut. For example, "1,3," becomes "1,3". The active-processor branch adds no comma, so
        // "15" comes back unchanged.
        if (strBuff.toString().contains(",")) {
            return strBuff.substring(0, strBuff.length() - 1);
        }
        return strBuff.toString();
    }

    /**
     * Same flow as Retrieve, but the retrieve-and-save flag makes handleRetrieveDbchForSP start a
     * save once the retrieve completes.
     */
    private class RetrieveSaveAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            getTimeOutValue();
            if (!isReadyToContinue(
                    "Retrieve and Save Logs",
                    CardLogAdapter.resources
                            .getStringSafely("Retrieve_Save_Message"))) {
                return;
            }
            CardLogState cardState = shelfProgressMap
                    .get(getSelectedShelfAID());
            cardState.setRetrieveSaveClicked(true);
            handleRetrieveAction();

        }
    }

    private class CancelAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (!isReadyToContinue("Cancel",
                    CardLogAdapter.resources.getStringSafely("Cancel_Message"))) {
                return;
            }
            CardLogState cardState = shelfProgressMap.get(getSelectedShelfAID());
            // A cancel is refused with an error dialog when neither a retrieve nor a save is
            // marked in progress for the selected shelf.
            if (!cardState.isLogCollectionInProgress()
                    && !cardState.isLogSavInProgress()) {
                displayErrorDialog("Cancel", getSelectedShelfAID()
                        + CardLogAdapter.resources.getStringSafely
                        ("cancel.failed"));
                return;
            }
            handleCancelAction();
        }
    }

    /**
     * Cancel is disabled at once, so a second click cannot send a duplicate command. The
     * pending-cancel flag then steers setButtonStates and the completion handlers. The reply is
     * handled in receivedData.
     */
    private void handleCancelAction() {
        view.getCancelButton().setEnabled(false);
        updateCancelInProgressMap(getSelectedShelfAID(), true);
        addStatusMessage("Cancelling.....");
        Context.showStatus(this, "Cancelling.....");
        CancelLogCommand cancel = new CancelLogCommand(this,
                getSelectedShelfAID(), viking);
        cancel.send();
    }

    /**
     * Returns true only when the user chooses OK. Cancel, closing the dialog (which becomes null)
     * or any other answer gives false.
     */
    private boolean isReadyToContinue(String title, String warningMessage) {

        if (this == null) {
            return false;
        }

        Object response = displayWarningDialog(title, warningMessage,
                Options.OK_CANCEL, Options.cancel, WarningDialog.WARNING);

        if ((response == null) || !(Options.ok.equals(response))) {
            return false;
        }
        return true;
    }

    private Object displayWarningDialog(String title, String message,
            Object[] options, Object focus, ImageIcon icon) {
        Object selectedOption = null;
        String separator = " - ";
        // The builder is sized in advance to hold "title - id".
        StringBuilder newTitle = new StringBuilder(title.length()
                + separator.length() + viking.getId().length());
        newTitle.append(title).append(separator).append(viking.getId());

        WarningDialog dialog = new WarningDialog(Context.getFrame(this),
                newTitle.toString(), message, options, options[0], icon);

        openedDialogs.add(dialog);
        dialog.setVisible(true);
        selectedOption = dialog.getSelectedOption();
        // A dialog closed from its frame reports "CLOSED", which is turned into null so that
        // callers see no answer.
        if ("CLOSED".equals(selectedOption)) {
            selectedOption = null;
        }
        openedDialogs.remove(dialog);
        dialog.dispose();
        dialog = null;
        return selectedOption;
    }

    /**
     * Synchronized and created on first use. The constructor relies on it returning a model built
     * from the current viking.
     */
    public synchronized CardLogModel getCardLogModel() {
        if (cardLogModel == null) {
            cardLogModel = new CardLogModel(viking, this);
        }
        return cardLogModel;
    }

    private class SaveAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (!isReadyToContinue("Save Logs",
                    CardLogAdapter.resources.getStringSafely("Save_Message"))) {
                return;
            }
            view.getUrl();
            CardLogState cardState = shelfProgressMap
                    .get(getSelectedShelfAID());
            // The shelf AID is read at click time and passed on, so the save stays bound to that
            // shelf even if the selection changes later.
            cardState.setSaveClicked(true);
            handleSaveAction(getSelectedShelfAID());
        }
    }

    /**
     * Marks the save as in progress, remembers the URL and posts status messages. The busy cursor
     * is shown only for a plain save. For ftp or sftp to this host it then opens a local
     * FileTransfer connection; on failure it reports the error and clears the save flags. In every
     * other case the command goes out through a Swing Timer.
     */
    private void handleSaveAction(String shelfAid) {
        int secondsToWaitAfterFtpStart = 0;
        URLModel url = view.getUrl();
        // The password is kept here, because the follow-up auto-log save in handleDbchgForSaveLog
        // needs it again.
        password = url.getPassword();
        updateLogSaveInProgressMap(shelfAid, true);
        CardLogState cardState = shelfProgressMap.get(shelfAid);
        if (!cardState.retrieveSaveButtonClicked) {
            setBusyCursor(true);
        }
        // The URL goes into the history before any connection attempt, so a failed save still
        // records it.
        rememberURL(url);
        addStatusMessage(shelfAid + " "
                + CardLogAdapter.resources.getStringSafely("saveLog"));
        if (statusAreaNeedsClearing()) {
            clearStatusArea();
        }
        Context.showStatus(this, "Performing save...");

        if (("ftp".equals(url.getProtocol()))
                || ("sftp".equals(url.getProtocol()))) {
            // A local connection is opened only when the target host resolves to this machine. The
            // last argument of startConnection is passed as 1.
            if (isThisHost(url.getHost())) {
                boolean ok = getConnection().startConnection(
                        url.getProtocol(), url.getId(), url.getPassword(),
                        url.getPort(), 1);
                if (!ok) {
                    // The keep-alive is stopped on both the failure and the success path. It was
                    // started when the retrieve completed.
                    KeepAliveSender.getInstance().stop(viking);
                    addStatusMessage("Performing save...Failed");
                    Context.showStatus(this, "Performing save...Failed");
                    setBusyCursor(false);
                    String title = CardLogAdapter.resources
                            .getStringSafely("save.failed.tiltle");
                    if ("sftp".equals(url.getProtocol())) {
                        displayErrorDialog(title,
                                CardLogAdapter.resources
                                        .getStringSafely("SFTP_CONNECTION_ERROR"));
                    } else {
                        displayErrorDialog(title,
                                CardLogAdapter.resources
                                        .getStringSafely("FTP_CONNECTION_ERROR"));
                    }
                    clearSaveEntry(shelfAid, cardState);
                    return;
                } else {
                    KeepAliveSender.getInstance().stop(viking);
                    // A delay of 2 makes the timer below wait 2 * 1000 = 2000 ms after the local
                    // server starts. Every other path uses 0 ms.
                    secondsToWaitAfterFtpStart = 2;
                }
            }
        }
        // javax.swing.Timer runs the action once on the event thread. Even a zero delay defers
        // sending until after this method returns.
        Timer timer = new Timer(secondsToWaitAfterFtpStart * 1000,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        setBusyCursor(false);
                        // This sends for shelfAid, even if the selection changes in between.
                        sendSaveLogCommand(shelfAid);
                    }
                });
        timer.setRepeats(false);
        timer.start();
    }

    /** Creates a separate retrieve log command for a standby SP slot
     * @param shelfNumber
     * @param processorSlot
     */

    private void sendRetrieveLogForSPSlot(String shelfNumber,
            String processorSlot) {
        RetrieveLogCommand cmd = new RetrieveLogCommand(this, viking, "SLOT-"
                + shelfNumber + "-" + processorSlot);

        cmd.setTimeOut(15);
    }

    /**
     * Only the shelf AID is used as the command target. Card selection travels in the include
     * parameter.
     */
    private String getAid() {

        Object myEqpt = null;
        StringBuffer cardAID = new StringBuffer();
        cardAID.append(getSelectedShelfAID());
        return cardAID.toString();

    }

    private String getSelectedShelfAID() {
        return view.getShelfSelector().getSelectedItem().getAID();
    }

    /**
     * The success flag is set again before each attempt, so a new save reports "done" unless a
     * DENY or LOG_SAV_FAIL clears it. Keep "NO" marks this as the first of the two save commands.
     */
    private void sendSaveLogCommand(String aid) {
    	setSaveLogInProgress(true);
        SaveLogCommand cmd = new SaveLogCommand(this, aid,
                viking, view.getUrl(), "NO");
        cmd.send();
    }

    /**
     * The auto-log variant is sent with keep "YES", which handleDbchgForSaveLog treats as the
     * second and final command.
     */
    private void sendSaveLogCommandWithAutoLog(String aid, URLModel url,
            String keep) {
    	setSaveLogInProgress(true);
        SaveLogCommand cmd = new SaveLogCommand(this, aid, viking, url, keep);
        cmd.setAutoLogParameter();
        cmd.send();
    }

    protected class ClearStatusActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            clearStatusArea();
        }
    }

    protected void clearStatusArea() {
        // Goes through getCardLogApplication, which also builds the view if it is still null.
        getCardLogApplication().clearStatusArea();
    }

    protected boolean statusAreaNeedsClearing() {
        // The area is cleared only after it grows past 500 lines.
        return (view.getStatusAreaLineCount() > 500);
    }

    /** get a list of all SP slots in the specified Shelf
     * @param shelf
     * @return
     */

    private HashSet<String> getSPSlots(String shelf) {
        Collection<CircuitPackI> equipment = ((InventoryModel) invModel)
                .getData(Integer.parseInt(shelf));
        HashSet<String> spSlot = new HashSet<String>(2);
        Iterator<CircuitPackI> i = equipment.iterator();
        while (i.hasNext()) {
            CircuitPackI eqpt = i.next();
            if (!isSPSlot(eqpt.getAID())) {
                continue;
            }
            spSlot.add(eqpt.getFullAID().split("-")[2]);
            if (spSlot.size() == 2) {
                break;
            }

        }
        return spSlot;
    }

    /** logic for displaying status message in retrieve Log.
     * @param aid
     */

    public void handleDbchgForRetrieveLog(String aid) {
        String[] userRequestedData = aid.split("-");
        if (userRequestedData.length > 1) {
            String shelfAid = makeShelfAIDFromSlotShelfAid(aid);
            CardLogState cardState = shelfProgressMap.get(shelfAid);
            boolean sPSlotMatched = true;
            handleRetrieveDbchForSP(shelfAid, cardState, sPSlotMatched, false);
        }
    }

    /**
     * Returns the first slot whose secondary state contains WORKING or ACTIVE, or null when none
     * does.
     */
    private String getActiveSPslot(Object[] processorSlot, String shelfNumber) {
        for (Object spSlot : processorSlot) {
            String ss = getSecondaryStateForSP((String) spSlot, shelfNumber);
            if (ss.contains(WORKING) || ss.contains(ACTIVE)) {
                return (String) spSlot;

            }
        }
        return null;
    }

    /** returns the active SP
     * @param shelfAid
     * @return
     */

    private String getActiveSP(String shelfAid) {
        String activeSP1 = "";
        try {
            String activeSP2 = "";
            Id id = new VikingId(shelfAid, false, true);
            String shelfNumber = id.getShelfId() + "";
            view.getShelfSelector().getSelectedItem().getShelfNumber();
            Collection<CircuitPackI> equipment = ((InventoryModel) invModel)
                    .getData(Integer.parseInt(shelfNumber));
            Iterator<CircuitPackI> i = equipment.iterator();

            while (i.hasNext()) {
                CircuitPackI eqpt = i.next();
                if (!isSPSlot(eqpt.getAID())) {
                    continue;
                }
                while (!eqpModelI.isPopulated()) {
                    setBusyCursor(true);
                }
                setBusyCursor(false);
                Object ssValue = eqpModelI.findEquipment(eqpt.getId())
                        .getAttributes().getPropertyValue("SECONDARY_STATE");
                if (null == ssValue) {
                    continue;
                }
                // At most two matches are kept. A second match fills activeSP2, and that makes the
                // method return an empty string.
                if (ssValue.toString().equalsIgnoreCase(WORKING)
                        || ssValue.toString().equalsIgnoreCase(ACTIVE)) {
                    if (activeSP1.isEmpty()) {
                        activeSP1 = eqpt.toString();
                    } else {
                        activeSP2 = eqpt.toString();
                    }
                }
            }
            if (activeSP1.isEmpty()) {
                return activeSP1;
            }
            // A single match is relabelled with the shelf number inserted. For example, a label
            // "SP-15" on shelf 1 becomes "SP-1-15", the form the card list compares against.
            if (activeSP2.isEmpty()) {
                String[] activeSpTokens = activeSP1.split("-");
                activeSP1 = activeSpTokens[0] + "-" + shelfNumber + "-"
                        + activeSpTokens[1];
                return activeSP1;
            }
        } catch (Exception e) {
            return activeSP1;
        }
        return "";
    }

    /**
     * Completes a retrieve for a shelf. If a cancel is pending, it first posts a cancel note whose
     * wording depends on the two flags. It then always reports done and clears the collecting and
     * retrieve flags. Last, it either chains the save of a retrieve-and-save or stops the
     * keep-alive and clears the pending cancel.
     */
    private void handleRetrieveDbchForSP(String shelfAid,
            CardLogState cardState, boolean processorSlt,
            boolean standBySPRequested) {
        if (!processorSlt && cardState.isCancelInProgress()) {
            view.getStatusTextArea().append(
                    "\n"
                            + shelfAid
                            + CardLogAdapter.resources
                                    .getStringSafely("rtrv_log_cancel"));
        } else if (processorSlt && cardState.isCancelInProgress()) {
            if (!standBySPRequested) {
                view.getStatusTextArea().append(
                        "\n"
                                + shelfAid
                                + CardLogAdapter.resources
                                        .getStringSafely("rtrv_cancel_failed"));
            } else {
                view.getStatusTextArea().append(
                        "\n"
                                + shelfAid
                                + CardLogAdapter.resources
                                        .getStringSafely("rtrv_SP_cancelled"));
            }
        }
        view.getStatusTextArea().append(
                "\n" + shelfAid + " Retrieve log operation......done");
        Context.showStatus(this, "Performing retrieve logs...done");
        // Collection is cleared before the save is chained, so setButtonStates inside
        // handleSaveAction no longer sees a retrieve running.
        updateLogCollectionInProgressMap(shelfAid, false);
        cardState.retrieveClicked = false;
        if ((cardState.retrieveSaveButtonClicked)) {

            if (!cardState.isCancelInProgress()) {
                // The chained save uses the shelf from the event, not the shelf currently
                // selected.
                handleSaveAction(shelfAid);
            } else {
                addStatusMessage(shelfAid
                        + CardLogAdapter.resources
                                .getStringSafely("save_log_cancelled"));
                cardState.setRetrieveSaveClicked(false);
                updateCancelInProgressMap(shelfAid, false);
                Context.showStatus(this, "Cancel operation...done");
                KeepAliveSender.getInstance().stop(viking);
            }

        } else {
            KeepAliveSender.getInstance().stop(viking);
            updateCancelInProgressMap(shelfAid, false);
        }

    }

    /** handles the save log completion; when the keep option is NO, the
     * auto-log save command is sent next
     * @param shelfAid
     * @param url
     * @param keep
     */

    public void handleDbchgForSaveLog(String shelfAid, String url, String keep) {
        if (shelfAid.startsWith("SLOT")) {
            shelfAid = makeShelfAIDFromSlotShelfAid(shelfAid);
        }
        // Reads the value after the first "="; for example, "X=NO" marks the first command. A keep
        // string without "=" throws ArrayIndexOutOfBoundsException.
        boolean thisIsFirstCmd = "NO".equalsIgnoreCase(keep.split("=")[1]);
        CardLogState cardState = shelfProgressMap.get(shelfAid);
        if (null == cardState) {
            cardState = new CardLogState();
            shelfProgressMap.put(shelfAid, cardState);
        }
        if (!cardState.retrieveSaveButtonClicked
                && !cardState.saveButtonClicked) {
            if (saveLogInProgress) {
                view.getStatusTextArea().append(
                        "\n" + shelfAid + " Save log operation......done");
            } else {
                view.getStatusTextArea().append(
                        "\n" + shelfAid + " Save log operation......Failed");
            }
            updateLogSaveInProgressMap(shelfAid, false);

        } else {
            // special case of retrieve log. First save log
            if (thisIsFirstCmd) {
                if (!cardState.isCancelInProgress()) {
                    String[] splittedURL = url.split("@");
                    url = splittedURL[0] + password + "@" + splittedURL[1];
                    sendSaveLogCommandWithAutoLog(shelfAid, new URLModel(url
                            .split("=")[1]), "YES");
                } else {
                    updateCancelInProgressMap(shelfAid, false);
                    addStatusMessage(shelfAid
                            + CardLogAdapter.resources
                                    .getStringSafely("save_log_cancelled"));
                    Context.showStatus(this, "Cancel operation...done");
                    closeSaveOperation(shelfAid, cardState, false);
                }
            } else { // This is second command.
                if (cardState.isCancelInProgress()) {
                    addStatusMessage(shelfAid
                            + " Cancel request was successfully queued.");
                    // The pending cancel is cleared here, before closeSaveOperation updates the
                    // buttons.
                    cardState.setCancelInProgress(false);
                }
                closeSaveOperation(shelfAid, cardState, true);
            }

        }

    }

    /**
     * Stops any local FileTransfer connection and, when asked, reports done or Failed using the
     * success flag. It always ends by clearing the save entry, which re-enables the save buttons.
     */
    private void closeSaveOperation(String shelfAid, CardLogState cardState,
            boolean showMessage) {
        if (connection != null) {
            connection.stopConnection();
        }
        if (showMessage) {
            if (saveLogInProgress) {
                view.getStatusTextArea().append(
                        "\n" + shelfAid + " Saving logs......done");
                Context.showStatus(this, "Performing save logs...done");
            } else {
                view.getStatusTextArea().append(
                        "\n" + shelfAid + " Saving logs......Failed");
                Context.showStatus(this, "Performing save...Failed");
            }
        }

        clearSaveEntry(shelfAid, cardState);
    }

    /** clear the operation is completed
     * @param shelfAid
     * @param cardState
     */

    private void clearSaveEntry(String shelfAid, CardLogState cardState) {
        cardState.setSaveClicked(false);
        cardState.setRetrieveSaveClicked(false);
        updateLogSaveInProgressMap(shelfAid, false);
    }

    /** create a Shelf aid from Slot Aid
     * @param slotAID
     * @return
     */

    private String makeShelfAIDFromSlotShelfAid(String slotAID) {
        return "SHELF-" + slotAID.split("-")[1];
    }

    /**
     * LOG_COLN_IP marks the shelf as collecting, so a retrieve started elsewhere also disables the
     * buttons here.
     */
    public void handleEvtComForRetrieve(String shelf, String condDescr,
            String condType) {
        addStatusMessage(condDescr);
        if (("LOG_COLN_IP").equals(condType)) {
            updateLogCollectionInProgressMap(shelf, true);
        }
    }
    
    public void handleEvtComForSave(String condDescr, String shelf,
            String condType) {
        // Any save condition, including a failure, first marks the save as in progress. The
        // failure is settled later, when the completion arrives.
        updateLogSaveInProgressMap(shelf, true);
        addStatusMessage(condDescr);
        CardLogState state = shelfProgressMap.get(shelf);
        // An error dialog is shown only for saves that a click on this controller started.
        boolean show = (state.retrieveSaveButtonClicked
                || state.saveButtonClicked);

        if ("LOG_SAV_FAIL".equalsIgnoreCase(condType) && show) {
            // A dialog is added only when none is open, or when the single open one is not already
            // a "Save Failed" dialog. With two or more open, none is added.
            if (openedDialogs.size() == 0) {
                displayErrorDialog("Save Failed", condDescr);
            } else if (openedDialogs.size() == 1) {
                if (!openedDialogs.get(0).getTitle().startsWith("Save Failed")) {
                    displayErrorDialog("Save Failed", condDescr);
                }
            }
        }

        if ("LOG_SAV_FAIL".equalsIgnoreCase(condType)) {
            // Clearing the success flag makes the completion handlers report "Failed".
            setSaveLogInProgress(false);
        }

    }

    /**
     * @param title
     *            Dialog box title
     * @return warning Dialog title with appended viking Tid
     */

    private String addTidToTitle(String title) {
        String tid = "";
        if (viking != null) {
            tid = viking.getId();
        }
        String separator = " - ";
        StringBuilder newTitle = new StringBuilder(title.length()
                + separator.length() + tid.length());
        newTitle.append(title).append(separator).append(tid);
        return newTitle.toString();
    }

    /**
     * Listens for when a item is selected from the combo box. Change the
     * current URL to the selected URL.
     */
    // processes action events generated by the URLCombo of the URLPanel.
    protected class URLActionListener implements ActionListener {
        /**
         * The Save buttons depend on a non-empty URL, so each URL choice stores lastUrl and
         * recomputes the buttons.
         */
        public void actionPerformed(ActionEvent event) {
            if (null != view && null != view.getSelectedShelf()) {
                if (view.getUrl() != null) {
                    lastUrl = view.getUrl().getUrl();
                }
                setButtonStates();
            } else {
                return;
            }
        }
    }

    void addListenerToURL(ActionListener listener, boolean add) {
        if (view.getUrlPanel() == null) {
            return;
        }
        if (add) {
            view.getUrlPanel().addUrlComboActionListener(listener);
        } else {
            view.getUrlPanel().removeUrlComboActionListener(listener);
        }
    }

    /**
     * Returns true if the current URL is empty. Returns false otherwise.
     *
     * @return true if the current URL is empty. Returns false otherwise.
     */
    protected boolean isUrlEmpty() {
        URLModel urlModel = view.getUrl();
        if (urlModel == null) {
            return true;
        }
        String urlString = urlModel.getUrl();
        if (urlString == null) {
            return true;
        }
        // no URL is equivalent to an empty URL.
        return (urlString.trim().length() == 0);
    }

    public void addListenerToRefreshButton(ActionListener listener,
            boolean add) {
        if (add) {
            view.getRefreshPanel().addActionListener(listener);
        } else {
            view.getRefreshPanel().removeActionListener(listener);
        }
    }

    /**
     * Listeners are added directly. removeListener removes them one by one with null checks.
     */
    void addListenerToButton(JButton jButton, ActionListener listener) {
        jButton.addActionListener(listener);
    }

    /**
     * Free any resources this object is using.
     */
    private void cleanUp() {
        if (connection != null) {
            connection.cleanUp();
        }
        removeListener();

        if (view != null) {
            HelpSystem.setHelpID(view, null);
            view.cleanUp();
        }

        if (supportedURLProtocols != null) {
            supportedURLProtocols.clear();
            supportedURLProtocols = null;
        }

        // The loop walks a clone, because removing from the Vector while iterating it directly
        // would throw ConcurrentModificationException.
        Iterator<WarningDialog> i = ((Vector<WarningDialog>) openedDialogs
                .clone()).iterator();
        while (i.hasNext()) {
            WarningDialog dialog = i.next();
            dialog.setVisible(false);
            openedDialogs.remove(dialog);
        }

        clearActionListener = null;
        retrieveAction = null;
        saveAction = null;
        retrieveSaveAction = null;
        cancelAction = null;
        urlActionListener = null;
        urlDialogHelpActionListener = null;
        refreshActionListener = null;
        shelfSelectorListener = null;
        invModel = null;
        eqpModelI = null;
        view = null;
        cardLogModel = null;
        viking = null;
        connection = null;
    }

    /**
     * returnsTitle for this application
     */

    /*
     * @see com.jalnovel.tnui.product.Application#getTitle()
     */
    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Maps the third colon-separated field of the full command to a shelf. For example,
     * "A:B:SLOT-2-15" becomes "SHELF-2". It then handles DENY and COMPLD for each command type.
     * Any exception clears the busy cursor and reloads the view.
     */
    public void receivedData(InputCommand whichCommand, String data,
            String fullCMD, String object) {
        if (view == null) {
            return;
        }
        try {
            String shelfAid = "";
            if (null != fullCMD) {
                shelfAid = makeShelfAIDFromSlotShelfAid(fullCMD.split(":")[2]);
            }
            CardLogState cardState = shelfProgressMap.get(shelfAid);
            if (whichCommand instanceof SaveLogCommand) {
                // A denied save clears the success flag, stops the keep-alive and any local
                // connection, reports the failure and clears the cancel and save flags.
                if (data.equals("DENY")) {
                    setSaveLogInProgress(false);
                    KeepAliveSender.getInstance().stop(viking);
                    StringBuilder message = new StringBuilder(shelfAid
                            + "  Save log operation failed\n");
                    if (null != object) {
                        message.append(object.toString());
                    }
                    addStatusMessage(shelfAid
                            + " "
                            + CardLogAdapter.resources
                                    .getStringSafely("saveLogs.failed"));
                    if (connection != null) {
                        connection.stopConnection();
                    }
                    Context.showStatus(this, "Performing save...Failed");
                    displayErrorDialog(CardLogAdapter.resources
                            .getStringSafely("save.failed.tiltle"), message
                            .toString());
                    cardState.setCancelInProgress(false);
                    clearSaveEntry(shelfAid, cardState);
                } else if (data.equals("COMPLD")) {
                }
            } else if (whichCommand instanceof RetrieveLogCommand) {
                if (data.equals("DENY")) {
                    StringBuilder message = new StringBuilder(shelfAid
                            + "  Retrieve log operation failed\n");
                    // For a retrieve-and-save, only that flag is dropped, so no save is chained. A
                    // plain retrieve also clears its pending cancel.
                    if (cardState.retrieveSaveButtonClicked) {
                        cardState.retrieveSaveButtonClicked = false;
                    } else {
                        cardState.retrieveClicked = false;
                        cardState.setCancelInProgress(false);
                    }

                    if (null != object) {
                        message.append(object.toString());
                    }
                    addStatusMessage(shelfAid
                            + " "
                            + CardLogAdapter.resources
                                    .getStringSafely("rtrvLogs.failed"));
                    Context.showStatus(this,
                            "Performing retrieve logs...Failed");
                    displayErrorDialog(CardLogAdapter.resources
                            .getStringSafely("rtrv.failed.tiltle"), message
                            .toString());
                    updateLogCollectionInProgressMap(shelfAid, false);
                } else if (data.equals("COMPLD")) {
                    // The keep-alive runs from a completed retrieve until the retrieve finishes,
                    // the save connection is set up or the save fails.
                    KeepAliveSender.getInstance().start(viking);
                }
            } else if (whichCommand instanceof CancelLogCommand) {
                if (data.equals("COMPLD")) {
                    addStatusMessage(shelfAid
                            + " Cancel request has successfully sent.");
                    // The cancel confirmation depends on which operation was still marked as
                    // running when the reply came in.
                    if (cardState.isLogCollectionInProgress()) {
                        addStatusMessage(shelfAid
                                + CardLogAdapter.resources
                                        .getStringSafely("rtrv.log.cancel"));
                        Context.showStatus(this, "Performing cancel...done");
                    }
                    if (!cardState.isLogCollectionInProgress()
                            && !cardState.isLogSavInProgress()) {
                        displayErrorDialog("Cancel", shelfAid
                                + " No operation is in progress to cancel.");
                        addStatusMessage(shelfAid + " Cancel operation....done");
                        Context.showStatus(this, "Performing cancel...done");
                        updateCancelInProgressMap(shelfAid, false);
                    }
                }
            } else if (whichCommand instanceof SaveLogStatusCommand) {
                if (data.equals("DENY")) {
                    setBusyCursor(false);
                    setButtonStates();
                }
            } else if (whichCommand instanceof RetrieveLogStatusCommand) {
                if (data.equals("DENY")) {
                    StringBuilder message = new StringBuilder(shelfAid
                            + "  Retrieve card logs data failed\n");
                    if (null != object) {
                        message.append(object.toString());
                    }
                    Context.showStatus(this,
                            "Retrieve card logs data...Failed");
                    displayErrorDialog("Retrieve status failed", message
                            .toString());

                    // The refresh panel is re-enabled so the user can retry the status query.
                    view.getRefreshPanel().setEnabled(true);
                    setBusyCursor(false);
                    setButtonStates();
                }
            }
        } catch (Exception e) {
            setBusyCursor(false);
            updateView();
        }

    }

    private void setBusyCursor(boolean busy) {
        Context.showActivity(this, busy);
    }

    /**
     * Disables the four operation buttons only. The refresh panel is left alone.
     */
    private void disableAllButtons() {
        view.getretrieveButton().setEnabled(false);
        view.getRetrieveSaveButton().setEnabled(false);
        view.getSaveLogButton().setEnabled(false);
        view.getCancelButton().setEnabled(false);
    }

    private void setButtonStates() { // Enable or disable all buttons.

		// Nothing changes before the map is seeded or while no shelf is selected.
		if (shelfProgressMap.size() == 0 || null == view.getSelectedShelf()) {
			return;
		}
		if (!view.getSelectedShelf().isAvailable()) {
			disableAllButtons();
		} else {
			// Get state for currently selected shelf
			CardLogState state = shelfProgressMap.get(getSelectedShelfAID());
			// Case 0 - Retrieve in progress
			boolean isRetrieveInProgress = state.isLogCollectionInProgress();
			// While a retrieve runs, every button is off. Cancel then follows the pending-cancel
			// flag for a retrieve started elsewhere, or stays on until a cancel is requested for
			// one started here.
			if (isRetrieveInProgress) {
				disableAllButtons();
				if (!state.retrieveClicked && !state.retrieveSaveButtonClicked) {
					view.getCancelButton().setEnabled(
							state.isCancelInProgress());
				} else {
					view.getCancelButton().setEnabled(
							isRetrieveInProgress && !state.isCancelInProgress());
				}
				return;
			}
			boolean isSaveInProgress = isSaveInProgress();
			// Save and Retrieve+Save use the check across all shelves. For example, a save still
			// running on shelf A keeps them disabled while shelf B is selected.
			view.getretrieveButton().setEnabled(!state.isLogSavInProgress());
			view.getSaveLogButton().setEnabled(
					!isUrlEmpty() && !isSaveInProgress);
			view.getRetrieveSaveButton().setEnabled(
					!isUrlEmpty() && !isSaveInProgress);
			// Case 1 - If not retrieve and save and or save clicked: enable
			// Cancel if cancelInProgress is true
			if (!state.retrieveSaveButtonClicked && !state.saveButtonClicked) {
				view.getCancelButton().setEnabled(state.isCancelInProgress());

			}
			// Case 2: If retrieve and save or save was clicked: enable
			// Cancel while save is in progress and no cancel is pending
			else {
				view.getCancelButton().setEnabled(
						state.isLogSavInProgress()
								&& !state.isCancelInProgress());

				// Case 3: If save is clicked and save is not in progress:
				// enable save logs button.
				if (state.saveButtonClicked && !state.isLogSavInProgress()) {
					view.getSaveLogButton().setEnabled(!isUrlEmpty());
					// isRetrieveInProgress is false at this point, because that case returned
					// above, so only the URL test decides.
					view.getRetrieveSaveButton().setEnabled(
							!isUrlEmpty() && !isRetrieveInProgress);
				}
				// Case 4: If retrieve and Save was clicked, Retrieve is not in
				// progress, Save is not in progress: Enable Save and Retrieve +
				// Save buttons
				if (state.retrieveSaveButtonClicked && !isRetrieveInProgress
						&& !state.isLogSavInProgress()) {
					view.getSaveLogButton().setEnabled(!isUrlEmpty());
					view.getRetrieveSaveButton().setEnabled(!isUrlEmpty());
				}
			}
		}
	}

    /**
     * Returns true if any shelf has a save or retrieve-and-save click pending. Otherwise it falls
     * back to the selected shelf's save flag. The password and connection fields are shared by all
     * shelves.
     */
    private boolean isSaveInProgress() {
        Iterator it = shelfProgressMap.values().iterator();
        while (it.hasNext()) {
            CardLogState state = (CardLogState) it.next();
            if (state.retrieveSaveButtonClicked || state.saveButtonClicked) {
                return true;
            }
        }
        return shelfProgressMap.get(getSelectedShelfAID()).isLogSavInProgress();
    }

    /**
     * The view history keeps the URL with its password. Only the preference copy has its password
     * cleared.
     */
    protected void rememberURL(URLModel url) {
        // store the current url locally
        lastUrl = url.getUrl();

        view.addUrlToHistory(url);

        // Do not store the password in the preferences.
        URLModel urlNoPw = new URLModel(url.getUrl());
        urlNoPw.setPassword("");

        ApplicationPreferencesI pref = Context.getPreferencesServices();
        // add the selection to the history.
        pref.addListValue(logManagementPref, urlNoPw.getUrl());
    }

    /**
     * Disconnect the connected app when ever the user remove it
     */

    /*
     * @see com.jalnovel.tnui.product.Application#disconnect()
     */
    @Override
    public void disconnect() {
        Context.showStatus(this, "");
        cleanUp();
        if (warningDialog != null) {
            warningDialog.setVisible(false);
            warningDialog = null;
        }
        shelfProgressMap = null;
        setBusyCursor(false);
    }

    public void drop() {
        viking.dropSession(true);
    }

    @Override
    public void modelChanged(Object aModel, Object obj) {
        if (null != view) {
            initCardComboBox(view.getSelectedShelf());
            setButtonStates();
        }
    }

    @Override
    public void modelDisposed(Object aModel, Object obj) {
    }

    @Override
    public void modelRefreshed(Object aModel, Object obj) {
        // The equipment listener added by updateView is removed at once, and updateView runs again
        // on the event thread to finish the load.
        if (aModel == eqpModelI) {
            eqpModelI.removeModelListener(this);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });
            return;
        }
        // Refresh the Equipment Model after invModel is refreshed
        if ((invModel != null) && (invModel.isPopulated())) {
            final ApplicationI myApp = this;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Context.showActivity(myApp, false);
                    Context.showStatus(myApp,
                            CardLogAdapter.resources
                                    .getStringSafely("rtrvLog.done"));
                    getCardLogApplication();
                }
            });
        }
        if (view == null) {
            return;
        }
    }

    @Override
    public void modelError(Object aModel, Object obj) {
        // The activity indicator is cleared and the error shown on the event thread, because the
        // model may report from another thread.
        final ApplicationI myApp = this;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                Context.showActivity(myApp, false);
                Context.showStatus(myApp, "");
                displayErrorDialog("Error", CardLogAdapter.resources
                        .getStringSafely("inventoryErrorMsg"));
            }
        });
    }

    /** handle timeout for Cards other than SP
     * @param retrieveLogCommand
     * @param fullCMD
     */
   
    public void retrieveLogCommandTimeOut(InputCommand retrieveLogCommand,
            String fullCMD) {
        if (view == null) {
            return;
        }

        String shelfAid = makeShelfAIDFromSlotShelfAid(fullCMD.split(":")[2]);
        displayErrorDialog("Error", CardLogAdapter.resources
                .getStringSafely("rtrvLog.timeOutMsg"));
        CardLogState cardState = shelfProgressMap.get(shelfAid);
        if (cardState.retrieveSaveButtonClicked) {
            cardState.setRetrieveSaveClicked(false);
        } else {
            cardState.retrieveClicked = false;
        }
        updateLogCollectionInProgressMap(shelfAid, false);
    }

    @Override
    public CardLogView getView() {
        return getCardLogApplication();
    }

    @Override
    public void start() {
        if (!applicationVisible) {
            applicationVisible = true;
            if (null == primarShelf && shelfProgressMap.size() == 0) {
                setBusyCursor(true);
                populateProgressMap();
                if ((view.getSelectedShelf() != null)) {
                    updateView();
                } else {
                    disableAllButtons();
                    setBusyCursor(false);
                }
            } else {
                setButtonStates();
            }

            if (lastUrl != null) {
                this.getView().addUrlToHistory(new URLModel(lastUrl));
            }
        }
    }

    /**
     * Only available shelves reporting release 10 or later get an entry. The update methods above
     * create entries on demand for any others.
     */
    private void populateProgressMap() {
        MemberShelfModel myMemberShelfModel = ((ShelfModel) viking
                .getShelfModel()).getMemberShelfModel();
        List<MemberShelf> shelves = myMemberShelfModel.getAvailable();
        Iterator<MemberShelf> it = shelves.iterator();
        while (it.hasNext()) {
            MemberShelf shelf = it.next();
            if (shelf.getRelease() >= 10) {
                shelfProgressMap.put(shelf.getAID(), new CardLogState());
                if (shelf.isPrimaryShelf()) {
                    primarShelf = shelf;
                }
            }
        }
    }

    /**
     * Re-reads the equipment model each time. When it is not loaded, a refresh starts and
     * modelRefreshed returns here afterwards. When it is loaded, the list is rebuilt, a status
     * query is sent and the buttons are set.
     */
    private void updateView() {
        try {
        	eqpModelI = ((VikingShelfModel)viking.getShelfModel()).getEquipmentModel();
            // The shelf's equipment is retrieved first; its refresh brings the view back here.
            if (!eqpModelI.isPopulated()) {
                setBusyCursor(true);
                eqpModelI.addModelListener(this);
                new RefreshEqpFacOperation(viking, eqpModelI).execute();
                return;
            }
            setBusyCursor(false);
            initCardComboBox(view.getSelectedShelf());
            refresh();
            setButtonStates();
        } catch (Exception e) {
            setBusyCursor(false);
        }
    }

    /**
     * Sets the URL field from the preferences data.
     */

    protected void setViewFromUrlInPref() {
        if (view == null) {
            return;
        };

        ApplicationPreferencesI pref = Context.getPreferencesServices();
        Collection urlColl = pref.getList(this.logManagementPref);
        if (urlColl == null) {
            return;
        }
        Iterator urlIter = urlColl.iterator();

        while (urlIter.hasNext()) {

            Object urlString = urlIter.next();
            if (urlString != null && urlString instanceof String) {
                URLModel newModel = new URLModel((String) urlString);
                String protocol = newModel.getProtocol();
                if (getSupportedURLProtocols().contains(protocol)) {
                    view.appendUrlToHistory(newModel);
                }
            }
        }
    }

    /**
     * Prefers the protocols the shelf model reports. If there is no ShelfModel or no viking, it
     * falls back to ftp and sftp.
     */
    protected ArrayList<String> getSupportedURLProtocols() {
        if (supportedURLProtocols == null) {
            if (viking != null) {
                NetworkNodeModel shelfModel = viking.getShelfModel();

                if (shelfModel instanceof ShelfModel) {
                    // return the default supported URL Protocols

                    supportedURLProtocols = new ArrayList<String>(
                            ((ShelfModel) shelfModel).getURLProtocols());
                }
            }
            if (supportedURLProtocols == null) {
                supportedURLProtocols = new ArrayList<String>();
                supportedURLProtocols.add("ftp");
                supportedURLProtocols.add("sftp");
            }
        }
        return supportedURLProtocols;
    }


    /**
     * The main window is hidden
     *
     * @see com.jalnovel.tnui.product.Application#stop()
     */
    @Override
    public void stop() {
        if (applicationVisible) {
            applicationVisible = false;
            setBusyCursor(false);
        }

    }

    /**
     * Each message goes on its own line of the status area.
     */
    public void addStatusMessage(String message) {
        view.getStatusTextArea().append("\n" + message);
    }

    /**
     *  send a command to check if the save log is already in progress
     * @param shelfAid
     */

    public void sendSaveLogStatusCommand(String shelfAid) {
        SaveLogStatusCommand cmd = new SaveLogStatusCommand(this, viking, view
                .getSelectedShelf().getAID());
        cmd.send();
    }

    /**
     * Marks the retrieve log as in progress for the shelf.
     * @param shelfAid
     */

    public void handleRetrieveInProgress(String shelfAid) {
        updateLogCollectionInProgressMap(shelfAid, true);
        addStatusMessage(shelfAid + " Log Collection is in progress");
        Context.showStatus(this, CardLogAdapter.resources
                .getStringSafely("rtrvLog.done"));
        setBusyCursor(false);
    }

    /**
     * @param shelfAid
     * @param logState
     */

    public void handleSaveStatus(String shelfAid, String logState) {
        Context.showStatus(this, CardLogAdapter.resources
                .getStringSafely("rtrvLog.done"));
        if ("INPROGRESS".equals(logState)) {
            updateLogSaveInProgressMap(shelfAid, true);
            addStatusMessage(shelfAid + " Log Save in progress");
        } else {
            updateLogSaveInProgressMap(shelfAid, false);
        }
        setBusyCursor(false);
    }

    /**
     * called on a socket timeout while saving logs; displays an error
     * message
     */

    public void handleSocketTimeoutForSave() {
        addStatusMessage(CardLogAdapter.resources
                .getStringSafely("socket_timeout"));
        displayErrorDialog("Save Failed", CardLogAdapter.resources
                .getStringSafely("socket_timeout"));
    }

    /**
     * The list is built once and the same instance is returned every time, so a change made by one
     * caller is seen by all.
     */
    public static List getAllSupportedSPTypes() {
        if (allSupportedSpTypes == null) {
            allSupportedSpTypes = new ArrayList<String>();
            allSupportedSpTypes.add("SP");
            allSupportedSpTypes.add("DOSC");
            allSupportedSpTypes.add("UOSC");
            allSupportedSpTypes.add("GMD");
            allSupportedSpTypes.add("CTM");
        }
        return allSupportedSpTypes;
    }

    /** returns 'true' if cardAid is SP
     * @param cardAid
     * @return
     */

    public static boolean isSPSlot(String cardAid) {
        String cardId = cardAid;
        if (null != cardAid && cardAid.length() > 0) {
            if (cardAid.contains("-")) {
                cardId = cardAid.split("-")[0];
            }
            if (getAllSupportedSPTypes().contains(cardId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @see com.jalnovel.tnui.product.ClosableApp#closeApp()
     */
    public void closeApp() {
        if (view != null
                && (view.getSecurityYesButton() != null)) {
            view.getSecurityNoButton().setSelected(true);
            view.getSecurityYesButton().setSelected(false);
        }

    }



}

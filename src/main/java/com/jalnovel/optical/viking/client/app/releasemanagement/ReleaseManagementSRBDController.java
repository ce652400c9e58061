/*
 * Runs the release management window of one network element. It turns button, radio, combo and
 * table events into check, deliver, delete, save, release-server and IXP operations, which go
 * through utils.executeOperation and are tracked in runningOperations. Each operation class has
 * its own command listener that moves start, progress, completion, failure and cancel callbacks
 * onto the Swing thread, writes status text and, after completion or failure, starts a full
 * refresh. Model refresh and change events come back through LoadModelListener into updateView,
 * which rebuilds the release combo and the three tables and then re-derives button, radio and
 * checkbox enablement. The flags shelfInProgess, hasReleaseComboEdited and deleteButtonClicked are
 * shared across handlers to hold back side effects of reevaluation while a handler is part way
 * through.
 */
package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.releasemanagement.CancelReleaseOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.CheckReleaseOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.DeleteReleaseOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.DeleteReleaseServerOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.DeleteReleaseWithFTPOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.DeliverReleaseOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.EnterReleaseServerOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.ModelChangedEvent;
import com.jalnovel.optical.viking.server.app.releasemanagement.SaveReleaseOperation;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 
 * The Class ReleaseManagementSRBDController implements the controller
 * functionality for the Release Management Application
 * 
 * 
 */
public class ReleaseManagementSRBDController extends
        ReleaseManagementController {
    /**
     * Matches an 11-character release name: three word characters, four digits, one type letter
     * from c, p, z or h in either case, a dot, and two word characters. Index 7 is therefore
     * always the type letter, and evaluateReleaseNumber, isFTPSupportRequired and
     * hasCPLCurrentRelease read it with charAt(7). For example "abc1234P.xy" matches with 'P' at
     * index 7, while "abc123P.xy" fails because only three digits come before the letter.
     */
    private static final String RELEASE_REGEX = "\\w{3}\\d{4}[cCpPzZhH]\\.\\w{2}";
    /** The help id. */
    public static final String HELP_ID = "tnui.express.r9.releasemanagementsrbd.window";

    /**
     * The view instance of the Release Management Application.
     */
    private ReleaseManagementSRBDView view;
    /**
     * True when the release combo is edited. False when release combo is not
     * edited.
     */
    private boolean hasReleaseComboEdited;
    /**
     * Flag to indicate that shelf related action is in progress
     */
    private boolean shelfInProgess = false;    
    /** Flag indicate delete release server button */    
    private boolean deleteButtonClicked  = false;  

    /**
     * Instantiates a new release management controller.
     * 
     * @param aNE
     *                  the network element
     * @param security
     *                  the security settings
     * @throws IllegalArgumentException
     */
    public ReleaseManagementSRBDController(Viking aNE, VikingSecurity security)
            throws IllegalArgumentException {
        // Java runs instance field initializers, including every listener and command-listener
        // field, only after this super call returns, so those fields are already non-null when
        // they are registered below.
        super(aNE, security);
        addListenersToModelAndView(false);
        addActionListenersToModelAndView(true);
        // ne must be assigned before reevaluateButtons, because reevaluateButtons calls
        // getViewInstance, which may build the view lazily and reads this.ne for the connection
        // type and the view constructor.
        this.ne = aNE;
        // Runs once at construction so that the buttons and service-bundle checkboxes start out
        // matching the authorization flag, shelf communication, retrieval state and the current
        // radio choice, before any event arrives.
        reevaluateButtons();
        reevaluateCheckboxes();
    }

    /**
     * Gets the view.
     * 
     * @return the view
     */
    @Override
    public Component getView() {
        // Returns the lazily created view, so callers get the same instance each time until
        // cleanUp clears the field.
        return getViewInstance();
    }

    /**
     * Gets the view instance.
     * 
     * @return the view instance
     */
    @Override
    protected ReleaseManagementSRBDView getViewInstance() {
        // The view is built only once and later calls return the cached instance. Because view is
        // assigned before getView() is called for the help id, that nested call returns the same
        // object and does not build a second view.
        if (view == null) {
            ArrayList<String> urlProtocols = getSupportedURLProtocols();
            // Any path that is not a direct connection counts as a network connection. The flag is
            // passed to the view constructor together with the supported URL protocols.
            boolean isNetworkConnection = !this.ne.getPath()
                    .isDirectConnection();
            view = new ReleaseManagementSRBDView(true, isNetworkConnection,
                    urlProtocols, this.ne);
            // Save button visibility and the IXP tab state are fixed from model capabilities when
            // the view is created, and this class does not recompute them later.
            view.setSaveButtonVisible(model.isSaveReleaseSupported());
            view.setIXPManagementTabEnabled(model.isIXPSupported());
            HelpSystem.setHelpIDForAll(getView(),
                    ReleaseManagementSRBDController.HELP_ID);
            // Fills the URL history from stored preferences. This has to come after view is
            // assigned, because setViewFromUrlInPref returns early while view is null.
            setViewFromUrlInPref();
        }
        return this.view;
    }

    /**
     * Launch the application: automatically update the view for the currently
     * selected shelf, if necessary. Performs an initial refresh if there are no
     * shelf object loaded at all.
     * 
     */
    @Override
    public void start() {
        // Only the first call after the window becomes visible does any work. Further start calls
        // while applicationVisible is already true are ignored.
        if (!applicationVisible) {
            applicationVisible = true;
            // The last URL used in this session is put back into the history so the URL field
            // offers it again.
            if (this.lastUrl != null) {
                getViewInstance().addUrlToHistory(new URLModel(this.lastUrl));
            }
            reevaluateButtons();
            utils.updateCursor();

            // If the model already holds data, the view is filled from it directly. Otherwise a
            // retrieval starts, and the view is filled later by the model listener callbacks.
            if (model.isPopulated()) {
                // Model already loaded
                updateView();
            } else {
                refresh();
            }

        }
    }

    /**
     * The service-bundle checkboxes are enabled only when none of the minimal, full or optimized
     * radios is selected, which leaves the service-bundle radio as the chosen mode. Unlike
     * reevaluateCheckboxes, this ignores isAuthorized.
     */
    private void enableCheckboxes() {
        if (!((this.view.getMinimalRadiobutton().isSelected())
                || (this.view.getFullRadiobutton().isSelected()) || (this.view
                .getOptimizedRadiobutton().isSelected()))) {
            this.view.setSRBDEnabled(true);
        } else {
            this.view.setSRBDEnabled(false);
        }
    }

    /**
     * Update the view after an operation or shelf selection change.
     */
    @Override
    protected void updateView() {
        // The whole refresh of the view is packaged as a Runnable and handed to
        // LoadUtilities.runThisOnSwingThread instead of running inline. Every model and command
        // callback in this class follows the same pattern.
        Runnable runOnSwingThread = new Runnable() {
            @Override
            public void run() {
                // Get shelf models
                MemberShelfModel myMemberShelfModel = ((ShelfModel) ReleaseManagementSRBDController.this.ne.getShelfModel()).getMemberShelfModel();
                
                // Retrieve data from model
                Vector<ReleaseManagementTableData> tableData = ReleaseManagementTableModel.
                        getTableData(model, myMemberShelfModel.getAllShelves());
                // All three tables (releases, release servers and IXP packages) are computed for
                // the all-shelves entry from getAllShelves, so they list rows from every shelf
                // whatever shelf is selected.
                Vector<ReleaseServerTableData> serverData = ReleaseServerTableModel.
                        getTableData(model, myMemberShelfModel.getAllShelves());
                Vector<IXPReleaseTableData> ixpData = IXPReleaseTableModel.
                        getTableData(model, myMemberShelfModel.getAllShelves());

                // Use the data to populate view's combo box and tables
                updateReleaseCombo(myMemberShelfModel.getAllShelves());
                view.setReleaseTableData(tableData);
                view.setServerTableData(serverData);
                view.setIXPReleaseTableData(ixpData);
                // Order matters here. reevaluateCheckboxes first gates the service-bundle
                // checkboxes by radio mode, then evaluateReleaseNumber refines them by the release
                // type letter and sets the Delete button. Swapping the two calls would let the
                // coarse rule overwrite the finer one.
                reevaluateCheckboxes();
                evaluateReleaseNumber(getReleaseNumber());

                //enable the set server button
                view.enableSetServerButton(!isUrlEmpty()
                        && !isCurrentShelfInProgress() && isAuthorized);
                // Set the enable state of the buttons
                reevaluateButtons();
                // Set the NE cursor
                utils.updateCursor();
                view.setUpdateDate(model.getRefreshTime());

            }

        };
        LoadUtilities.runThisOnSwingThread(runOnSwingThread);

    }
    
    /**
     * This method returns the selected server
     * @return String
     */
    private String getSelectedReleaseServer()
    {
        // Any state other than Server 1 selected, including neither radio selected, is reported as
        // "Server 2".
        if(view.getServer1Radiobutton().isSelected()) {
            return "Server 1";
        }
        else
            return "Server 2";
    }   

    /**
     * This method sets status on Server1/Server2 radio button
     *
     */
    @Override
    public void setServerRadioButtonState(){
        // This  checks whether the Delete server button is clicked
        if (!deleteButtonClicked) {
            // The whole method is skipped while deleteButtonClicked is set, so a pending
            // delete-server confirmation keeps the server radio choice it was opened with.
            MemberShelf selectedShelf = view.getShelfSelector().getSelectedShelf();
            Vector<ReleaseServerTableData> tableData = null;
            int availableServerCount = 0;
            int rowCount;
            String     serverNotAvailable = "";
            ReleaseServerTableData serverData;
            // This if check applies status on server1/server2 radio button in case of multiservers within selected shelf and the operator has the user logged in
            if (view.hasMultipleReleaseServerSupport(selectedShelf) && isAuthorized) {
                // Both radios are enabled only when the selected shelf supports more than one
                // release server and the user is authorized. In every other case the else branch
                // forces Server 1 and disables both radios.
                view.getServer1Radiobutton().setEnabled(true);
                view.getServer2Radiobutton().setEnabled(true);
                // When all shelves are selected, the server rows of the primary shelf are used,
                // because the radios describe the servers of a single shelf.
                if ((view.getShelfSelector().getSelectedShelf()).isAllShelves()) {
                    tableData = ReleaseServerTableModel.getTableData(model, getPrimaryShelf());
                } else {
                    tableData = ReleaseServerTableModel.getTableData(model, selectedShelf);
                }
                // First pass: each server whose status is not NOT_AVAILABLE is counted, and its
                // radio is selected exactly when its status text contains "error". The ID of a
                // not-available server is remembered. Example: Server 1 with an error status and
                // Server 2 with a status without "error" gives a count of 2, Server 1 selected and
                // Server 2 deselected.
                rowCount = tableData.size();
                for(int row=0; row<rowCount;row++)
                {
                    serverData = tableData.get(row);
                    String releaseServerStatus = serverData.getReleaseServerStatus();
                    if (serverData != null) {
                        if (!releaseServerStatus.equals(ReleaseManagementResource.NOT_AVAILABLE)) {
                            availableServerCount ++;
                            if (serverData.getReleaseServerID().equals("Server 1")) {
                                view.getServer1Radiobutton().setSelected(releaseServerStatus.contains("error"));
                            } else {
                                view.getServer2Radiobutton().setSelected(releaseServerStatus.contains("error"));
                            }
                        } else {
                            serverNotAvailable = serverData.getReleaseServerID();
                        }
                    }
                }
                // The number of reachable servers decides the final choice. With 0, Server 1 is
                // selected. With 1, Server 1 is selected when the unreachable one is Server 1;
                // otherwise Server 2 is selected and Server 1 cleared. With 2, Server 1 is
                // selected when neither or both report an error; with exactly one erroring server,
                // the first pass's choice stands.
                switch(availableServerCount) {
                case 0:
                    view.getServer1Radiobutton().setSelected(true);
                    break;
                case 1:
                    if (serverNotAvailable.equals("Server 1")){
                        view.getServer1Radiobutton().setSelected(true);
                    } else {
                        view.getServer2Radiobutton().setSelected(true);
                        view.getServer1Radiobutton().setSelected(false);
                    }
                    break;
                case 2:
                    int ftpError = 0;
                    for(int row=0; row<rowCount;row++) {
                        serverData = tableData.get(row);
                        String releaseServerStatus = serverData.getReleaseServerStatus();
                        if (releaseServerStatus.contains("error")) {
                            ftpError ++;
                        }
                    }
                    if (ftpError==0 || ftpError==2){
                        view.getServer1Radiobutton().setSelected(true);
                    } else {
                        break;
                    }
                    break;
                }
            } else {
                // A shelf with a single server, or a user who is not authorized, always gets
                // Server 1, with both radios locked.
                view.getServer1Radiobutton().setSelected(true);
                view.getServer1Radiobutton().setEnabled(false);
                view.getServer2Radiobutton().setEnabled(false);
            }
        }        
    }
    
    /**
     * Return the Primary Shelf number for CPL combo.
     * 
     * @param memberShelfModel the member Shelf Model
     * @return the primary shelf number
     */
    private String getPrimaryShelfNumber(MemberShelfModel memberShelfModel) {
        // With TIDc enabled, the loop keeps the AID of the last primary shelf in the available
        // list, and the result is null if no shelf is primary. Without TIDc, the first available
        // shelf's AID is used, which throws IndexOutOfBoundsException on an empty list. The result
        // is passed as the primary shelf to view.setServiceBundles.
        List<MemberShelf> available = 
            memberShelfModel.getAvailable();
        String primary = null;
        if (this.model.isTIDcEnabled()) {
            for (MemberShelf shelf : available) {
                if (shelf.isPrimaryShelf()) {
                    primary = shelf.getAID();
                }
            }
        } else {
            primary = available.get(0).getAID();
        }
        return primary;
    }
    
    /**
     * Return the selected shelf for releaseTable
     *
     * @return MemberShelf
     */
    private MemberShelf getPrimaryShelf() {
        // Unlike getPrimaryShelfNumber, this reads TIDc from the NE product property, and only a
        // value equal to Boolean true counts; a missing property means non-TIDc. When TIDc is on
        // but no shelf is primary, it falls back to the first available shelf, so the result is
        // non-null whenever the available list is not empty.
        MemberShelfModel myMemberShelfModel = ((ShelfModel) this.ne.getShelfModel()).getMemberShelfModel();
        MemberShelf ms = null;
        List<MemberShelf> available = myMemberShelfModel.getAvailable();
        Object tidcEnabled = this.ne.getProductProperty("TIDc");
        
        if (null != tidcEnabled && tidcEnabled.equals(true)) {
            for (MemberShelf shelf : available) {
                if (shelf.isPrimaryShelf()) {
                    ms = shelf;
                }
            }
        } else {
            ms = available.get(0);
        }
        if (null == ms) {
            ms = available.get(0);
        }
        return ms;
    }

    /**
     * Update Server Release Combo
     *
     * @param newShelf The new shelf selected
     */
    private void updateServerReleaseCombo(MemberShelf newShelf) {
        // Fills the server-side release combo with the distinct release names of the given shelf
        // and selects the committed one. If several rows are committed the last one wins; if none
        // is, the empty string is set as the selection. Items come from a HashSet, so their order
        // follows hashing rather than table order.
        Vector<ReleaseManagementTableData> tableData = ReleaseManagementTableModel.getTableData(model, newShelf);
        String committedRelease = "";
        view.getServerReleaseNumberCombo().removeAllItems();
        HashSet<String> temp = new HashSet<String>();
        for (ReleaseManagementTableData i : tableData) {
            if (i.isCommitted()) {
                committedRelease = i.getRelease().toString();
            }
            temp.add(i.getRelease().toString());
        }
        for (String i : temp) {
            view.getServerReleaseNumberCombo().addItem(i);
        }
        view.getServerReleaseNumberCombo().setSelectedItem(committedRelease);
    }

    /**
     * Update Release Combo
     * 
     * @param newShelf
     *            The new shelf selected
     */
    private void updateReleaseCombo(MemberShelf newShelf) {
        // Rebuilds the release combo for newShelf while trying to keep the user's current choice.
        // The previous value is read through view.getReleaseNumber before removeAllItems wipes the
        // list, and only when the combo had items, so a value typed into an empty combo is not
        // carried over.
        MemberShelfModel myMemberShelfModel = ((ShelfModel) this.ne
                .getShelfModel()).getMemberShelfModel();
        Vector<ReleaseManagementTableData> tableData = ReleaseManagementTableModel
                .getTableData(model, newShelf);
        Vector<ReleaseManagementTableData> tableDataAll = ReleaseManagementTableModel
                .getTableData(model, myMemberShelfModel.getAllShelves());
        Object selectedRelease = null;
        if (view.getReleaseNumberComboField().getItemCount() > 0) {
            selectedRelease = view.getReleaseNumber();
        }
        view.getReleaseNumberComboField().removeAllItems();
        HashSet<String> temp = new HashSet<String>();
        for (ReleaseManagementTableData i : tableData) {
            temp.add(i.getRelease().toString());
        }
        for (String i : temp) {
            view.getReleaseNumberComboField().addItem(i);
        }
        HashSet<String> all_releases = new HashSet<String>();
        for (ReleaseManagementTableData i : tableDataAll) {
            all_releases.add(i.getRelease().toString());
        }
        boolean releaseRowSelected = view.getReleaseTable()
                .getSelectedRowCount() == 1;
        // Example with an earlier value X. If X is a release of the new shelf, it stays selected.
        // If X is a release of some other shelf, the selection is cleared. If X is not a release
        // of any shelf, such as a name typed for a new delivery, it is restored. With no earlier
        // value, one selected table row supplies the release name; otherwise the selection is
        // cleared.
        if (selectedRelease != null) {
            if (temp.contains(selectedRelease)) {
                view.getReleaseNumberComboField().setSelectedItem(
                        selectedRelease);
            }
            else if (all_releases.contains(selectedRelease)) {
                view.getReleaseNumberComboField().setSelectedItem(null);
            } else { // The release is not associated with any shelf
                view.getReleaseNumberComboField().setSelectedItem(
                        selectedRelease);
            }
        } else if (releaseRowSelected) {
            view.getReleaseNumberComboField().setSelectedItem(
                    view.getSelectedReleaseNameInReleaseTable());
        } else {
            view.getReleaseNumberComboField().setSelectedItem(null);
        }
    }
    
    /**
     * The listener interface for receiving cancelRelease action events. The
     * class that is interested in processing a cancelRelease event implements
     * this interface, and the object created with that class is registered with
     * the component using the component's addCancelReleaseListener method. When
     * the cancelRelease event occurs, that object's appropriate method is
     * invoked.
     */
    protected ActionListener cancelReleaseActionListener = new CancelButtonListener();

    /**
     * The listener interface for receiving checkRelease action events. The
     * class that is interested in processing a checkRelease event implements
     * this interface, and the object created with that class is registered with
     * the component using the component's addCheckReleaseListener method. When
     * the checkRelease event occurs, that object's appropriate method is
     * invoked.
     */
    protected ActionListener checkReleaseActionListener = new CheckButtonListener();

    /**
     * The listener interface for receiving deleteRelease action events. The
     * class that is interested in processing a deleteRelease event implements
     * this interface, and the object created with that class is registered with
     * the component using the component's addDeleteReleaseListener method. When
     * the deleteRelease event occurs, that object's appropriate method is
     * invoked.
     */
    protected ActionListener deleteReleaseActionListener = new DeleteButtonListener();

    /**
     * The listener interface for receiving addRelease action events. The class
     * that is interested in processing a addRelease event implements this
     * interface, and the object created with that class is registered with the
     * component using the component's addAddReleaseListener method. When the
     * addRelease event occurs, that object's appropriate method is invoked.
     */
    protected ActionListener deliverReleaseActionListener = new AddButtonListener();
    
    /**
     * The listener interface for receiving saveRelease action events. 
     */
    protected ActionListener saveReleaseActionListener = new SaveButtonListener();
    
    /**
     * The listener interface for receiving refresh action events. 
     */
    protected ActionListener refreshActionListener = new RefreshButtonListener();

    /**
     * The listener interface for receiving clearStatus action events. The class
     * that is interested in processing a clearStatus event implements this
     * interface, and the object created with that class is registered with the
     * component using the component's addClearStatusListener method. When the
     * clearStatus event occurs, that object's appropriate method is invoked.
     */
    protected ActionListener clearStatusActionListener = new ClearStatusActionListener();

    /**
     * The listener interface opening the logs in thier own windows. The class
     * that is interested in processing the operation logs event implements this
     * interface, and the object created with that class is registered with the
     * component using the component's addShowLogsInSeparateWindowsListener
     * method. When the operation logs event occurs, that object's appropriate
     * method is invoked.
     */
    protected ActionListener showLogsActionListener = new ShowLogsActionListener();

    /**
     * The listener interface for receiving url action events. The class that is
     * interested in processing a url event implements this interface, and the
     * object created with that class is registered with the component using the
     * component's addURLListener method. When the url event occurs, that
     * object's appropriate method is invoked.
     */
    protected ActionListener urlActionListener = new URLActionListener();

    /**
     * The listener interface for receiving urlDialogHelp action events. The
     * class that is interested in processing a urlDialogHelp event implements
     * this interface, and the object created with that class is registered with
     * the component using the component's addURLDialogHelpListener method. When
     * the urlDialogHelp event occurs, that object's appropriate method is
     * invoked.
     */
    protected ActionListener urlDialogHelpActionListener = new UrlDialogHelpActionListener();

    /**
     * The listener interface for enter set server action events. 
     */
    protected ActionListener setServerActionListener =  new SetServerButtonListener(); 
    
    /**
     * The listener interface for delete release server action events. 
     */
    protected ActionListener deleteServerActionListener =  new DeleteServerButtonListener();
    
    /**
     * The listener interface for Add IXP Package/Install
     */
    protected ActionListener addIXPActionListener = new AddIXPButtonListener();
    
    /**
     * The listener interface for cancel IXP actions
     */
    protected ActionListener cancelIXPActionListener = new IXPCancelButtonListener();
    
    /**
     * The listener interface for Full Radio Button.
     * 
     */
    protected ActionListener FullRadioButtonListener =  new FullRadioButtonListener();
    
    /**
     * The listener interface for Minimal Radio Button.
     * 
     */
    protected ActionListener minimalRadioButtonListener =  new minimalRadioButtonListener();
    
    /**
     * The listener interface for Service Bundle Radio Button.
     * 
     */
    protected ActionListener serviceBundleRadioButton =  new serviceBundleRadioButtonListener();
    
    /**
     * The listener interface for Optimized Radio Button.
     * 
     */
    protected ActionListener optimizedRadioButtonListener =  new optimizedRadioButtonListener();
    
    /**
     * The listener interface for Release Server 1 Radio Button.
     * 
     */
    protected ActionListener releaseServer1RadioButton =  new Server1RadioButtonListener();
    
    /**
     * The listener interface for Release Server 2 Radio Button.
     * 
     */
    protected ActionListener releaseServer2RadioButton =  new Server2RadioButtonListener();    
    
    /** 
     * The class for RelNumberCombobox.
     * 
    */
    protected ItemListener releaseNumberComboActionListener = new ReleaseNumberComboActionListener();
    
    /**
     * A set of handlers for listening for things that go wrong within the ReleaseManagement application
     * These will handle the specific processing logic for each command type that may be invoked.
     *
     * As a general rule, make them protected in order to enable sub-classing
     */
    // The Command Listener for Releases
    protected abstract class ReleaseManagementCommandListener implements
            CommandListenerI {
        /**
         * Shown in the status area, the status bar and the view when the operation starts. Each
         * subclass sets it once through the constructor.
         */
        protected final String startedMsg;

        /**
         * Shown when the operation completes, just before a model refresh is requested.
         */
        protected final String completionMsg;

        /**
         * Shown when the operation fails. Error details from the callback are displayed separately
         * in an error dialog.
         */
        protected final String failureMsg;

        /**
         * The release management command listener. Handles starting,
         * completing, and failed operations
         * 
         * @param inProgressMsg
         *                  The message to display when the operation is in progress
         * @param completionMsg
         *                  The message to display then the operation is completed
         * @param failureMsg
         *                  The message to display when the operation fails
         */
        ReleaseManagementCommandListener(final String inProgressMsg,
                String completionMsg, String failureMsg) {
            this.startedMsg = inProgressMsg;
            this.completionMsg = completionMsg;
            this.failureMsg = failureMsg;
        }

        /**
         * Running the operation
         * 
         *
         * @see com.jalnovel.common.model.CommandListenerI#operationStarted(com.jalnovel.common.model.Operation,
         *      java.lang.Object)
         */
        @Override
        public void operationStarted(final Operation operation,
                final Object obj) {
            // Each model callback is re-posted to the Swing thread before it touches the view, so
            // the rel hook methods always run there. Subclasses customise behaviour through those
            // hooks, because the progress, completion, failure and cancel entry points are final.
            Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationStarted(operation, obj);
                    utils.updateCursor();
                }

            };
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }

        /**
         * Writes the started message to all three status outputs. runningOperations is not touched
         * here, because every button handler adds its operation before executing it.
         */
        protected void relOperationStarted(Operation operation, Object obj) {
            // Sub classes to override
            addStatusMessage(this.startedMsg);
            utils.showStatus(this.startedMsg);
            getViewInstance().showStatus(this.startedMsg);
        }

        // These methods are all final implementations
        /**
         * The operation is in progress
         * 
         *
         * @see com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel.common.model.Operation,
         *      java.lang.String, java.lang.Object)
         */
        @Override
        public final void operationProgress(final Operation operation,
                final String progressText, final Object obj) {

            Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationProgress(operation, progressText, obj);
                }

            };
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }

        protected void relOperationProgress(Operation operation,
                String progressText, Object obj) {
            // Here we handle the progress of the operation." The obj will
            // contain an instance of the hash that has the status and the
            // error. Depending upon presence of error we will display messages.
            if (obj instanceof OperationErrorHash) {
                utils.displayError(obj.toString());
            }
            utils.updateCursor();
        }

        /**
         * The operation has been completed. In this case we refresh our data
         * and we also display an appropriate message to the user
         * 
         *
         * @see com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel.common.model.Operation,
         *      java.lang.Object)
         */
        @Override
        public final void operationCompleted(final Operation operation,
                final Object obj) {
            // The operation is removed from runningOperations on the calling thread before the
            // Swing hand-off, so the set stops listing it right away, even while the queued Swing
            // work is still waiting.
            runningOperations.remove(operation);
            Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationCompleted(operation, obj);
                }
            };
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);

        }

        protected void relOperationCompleted(Operation operation, Object obj) {
            // Sub classes to override
            addStatusMessage(this.completionMsg);
            utils.showStatus(this.completionMsg);
            getViewInstance().showStatus(this.completionMsg);
            utils.updateCursor();
            // After the completion message, retrieveReleaseOperation asks for a full model
            // refresh. The model listener then rebuilds the tables, combo and buttons from the new
            // data.
            retrieveReleaseOperation();

        }

        /**
         * The operation has failed.
         * 
         *
         * @see com.jalnovel.common.model.CommandListenerI#operationFailed(com.jalnovel.common.model.Operation,
         *      com.jalnovel.common.model.OperationError, java.lang.Object)
         */
        @Override
        public final void operationFailed(final Operation operation,
                final OperationError operationError, final Object obj) {

            // As with completion, the operation leaves runningOperations before its failure is
            // shown on the Swing thread.
            runningOperations.remove(operation);

            Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationFailed(operation, operationError, obj);
                }
            };
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }

        protected void relOperationFailed(Operation operation,
                OperationError operationError, Object obj) {
            // Sub classes to override
            addStatusMessage(this.failureMsg);
            utils.showStatus(this.failureMsg);
            getViewInstance().showStatus(this.failureMsg);
            utils.updateCursor();
            // Failure refreshes the model just as completion does, so the tables show whatever
            // state the shelves reported after the attempt.
            retrieveReleaseOperation();

            // An OperationErrorHash in obj takes priority: its text passes through formatPwdInURL
            // and is then displayed. The OperationError argument is displayed only when obj is not
            // such a hash and the error is non-null.
            if (obj instanceof OperationErrorHash) {
                utils.displayError(formatPwdInURL(obj.toString()));
            } else if (operationError != null) {
                utils.displayError(operationError);
            }
        }

        /**
         * The operation has been cancelled.
         * 
         *
         * @see com.jalnovel.common.model.CommandListenerI#operationCancelled(com.jalnovel.common.model.Operation,
         *      java.lang.Object)
         */
        @Override
        public final void operationCancelled(final Operation operation,
                final Object obj) {
            // Cancellation removes the operation and refreshes, but unlike completion and failure
            // it writes no status message.
            runningOperations.remove(operation);
            Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationCancelled(operation, obj);
                }
            };
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);

        }

        protected void relOperationCancelled(Operation operation, Object obj) {
            // Sub classes to override
            retrieveReleaseOperation();
        }
    }

    /**
     * Command listener for deleting a release with FTP
     */
    protected class DeleteReleaseFTPCommandListener extends
            ReleaseManagementCommandListener {
        protected DeleteReleaseFTPCommandListener() {
            // Uses the same delete messages as DeleteReleaseCommandListener. It differs only in
            // also echoing FTP and SFTP progress text.
            super(ReleaseManagementResource.DELETE_SENT,
                    ReleaseManagementResource.DELETE_SUCCESS,
                    ReleaseManagementResource.DELETE_FAILURE);
        }

        /**
         * Running the operation
         * 
         *
         * @see com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel.common.model.Operation,
         *      java.lang.String, java.lang.Object)
         */
        @Override
        protected void relOperationProgress(Operation operation,
                String progressText, Object obj) {
            // First call the base version
            super.relOperationProgress(operation, progressText, obj);
            // Then check for FTP progress
            if (("FTP".equals(obj)) || ("SFTP".equals(obj))) {
                // After the base handling, the progress text is appended to the status area only
                // when the progress object equals the string "FTP" or "SFTP"; any other object
                // gets only the base behaviour.
                addStatusMessage(progressText);
            }

        }
    }

    /**
     * Command listener for deleting a release
     */
    protected class DeleteReleaseCommandListener extends
            ReleaseManagementCommandListener {
        protected DeleteReleaseCommandListener() {
            super(ReleaseManagementResource.DELETE_SENT,
                    ReleaseManagementResource.DELETE_SUCCESS,
                    ReleaseManagementResource.DELETE_FAILURE);
        }
    }

    /**
     * Command listener for checking a release
     */
    protected class CheckReleaseCommandListener extends
            ReleaseManagementCommandListener {
        protected CheckReleaseCommandListener() {
            // The check listener echoes FTP and SFTP progress text in the same way as the FTP
            // delete listener, on top of the base error handling.
            super(ReleaseManagementResource.CHECK_SENT,
                    ReleaseManagementResource.CHECK_SUCCESS,
                    ReleaseManagementResource.CHECK_FAILURE);
        }

        /**
         * Running the operation
         * 
         *
         * @see com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel.common.model.Operation,
         *      java.lang.String, java.lang.Object)
         */
        @Override
        protected void relOperationProgress(Operation operation,
                String progressText, Object obj) {
            // First call the base version
            super.relOperationProgress(operation, progressText, obj);
            // Then check for FTP progress
            if (("FTP".equals(obj)) || ("SFTP".equals(obj))) {
                addStatusMessage(progressText);
            }
        }
    }

    /**
     * Command listener for delivering a release
     */
    protected class DeliverReleaseCommandListener extends
            ReleaseManagementCommandListener {
        protected DeliverReleaseCommandListener() {
            // The deliver listener also echoes FTP and SFTP progress text. Its completion message
            // is DELIVER_COMPLETED rather than a success constant.
            super(ReleaseManagementResource.DELIVER_SENT,
                    ReleaseManagementResource.DELIVER_COMPLETED,
                    ReleaseManagementResource.DELIVER_FAILURE);
        }

        /**
         * Running the operation
         * 
         *
         * @see com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel.common.model.Operation,
         *      java.lang.String, java.lang.Object)
         */
        @Override
        protected void relOperationProgress(Operation operation,
                String progressText, Object obj) {
            // First call the base version
            super.relOperationProgress(operation, progressText, obj);
            // Then check for FTP progress
            if (("FTP".equals(obj)) || ("SFTP".equals(obj))) {
                addStatusMessage(progressText);
            }
        }

    }

    /**
     * Command listener for saving a release
     */
    protected class SaveReleaseCommandListener extends
            ReleaseManagementCommandListener {
        protected SaveReleaseCommandListener() {
            super(ReleaseManagementResource.SAVE_SENT,
                    ReleaseManagementResource.SAVE_COMPLETED,
                    ReleaseManagementResource.SAVE_FAILURE);
        }
    }

    /**
     * Command listener for canceling an ongoing operation
     */
    protected class CancelReleaseCommandListener extends
            ReleaseManagementCommandListener {
        protected CancelReleaseCommandListener() {
            super(ReleaseManagementResource.CANCEL_SENT,
                    ReleaseManagementResource.CANCEL_SUCCESS,
                    ReleaseManagementResource.CANCEL_FAILURE);
        }
    }

    /**
     * Command listener for delivering setRelease Server
     */
    protected class SetReleaseServerCommandListener extends
            ReleaseManagementCommandListener {
        protected SetReleaseServerCommandListener() {
            super(ReleaseManagementResource.SET_RELEASE_SERVER_SENT,
                    ReleaseManagementResource.SET_RELEASE_SERVER_SUCCESS,
                    ReleaseManagementResource.SET_RELEASE_SERVER_FAILURE);
        }

    }

    /**
     * Command listener for delivering delete release server
     */
    protected class DeleteReleaseServerCommandListener extends
            ReleaseManagementCommandListener {
        protected DeleteReleaseServerCommandListener() {
            super(ReleaseManagementResource.DELETE_RELEASE_SERVER_SENT,
                    ReleaseManagementResource.DELETE_RELEASE_SERVER_SUCCESS,
                    ReleaseManagementResource.DELETE_RELEASE_SERVER_FAILURE);
        }
    }

    /**
     * The listener interface for refresh button events.
     */
    protected class RefreshButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            // Starts a full retrieval. refresh() disables the Refresh button at once, and
            // reevaluateButtons enables it again only once the model reports retrieval finished.
            refresh();
        }
    }
    // Allow subclasses to override this functionality but have an
    // implementation to inherit
    protected class CheckButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                // shelfInProgess is raised and Check disabled first, so any reevaluateButtons run
                // during this handler keeps Check, Add and Save off. The flag is cleared on every
                // exit path, including a RuntimeException, which is caught and dropped.
                shelfInProgess = true;
                view.getCheckButton().setEnabled(false);
                HashSet<String> selectedbundles = getSelectedBundles();
                boolean proceed = true;
    
                // In service-bundle mode, if no bundle is ticked and the release text fully
                // matches RELEASE_REGEX, the user must confirm before checking. Declining
                // re-enables Check and sends nothing.
                if (view.getServicebundleRadiobutton().isSelected()
                        && selectedbundles.isEmpty()  
                        && isServiceBundlePanelEnabled()) {
                    proceed = showConfirmationWarningDialog(
                                                                    ReleaseManagementResource.WARNING_TITLE,
                                                                    ReleaseManagementResource.CHECK_ADD_BUNDLES_MSG);
                }
                if (proceed) {
                    if (statusAreaNeedsClearing()) {
                        clearStatusArea();
                    }
                    // Without a connection the handler stops after possibly clearing the status
                    // area. Check then stays disabled until the next reevaluation.
                    if (!isConnected) {
                        shelfInProgess = false;
                        return;
                    }
                    // The URL protocol is normalized and the URL remembered before the operation
                    // is built, so the operation gets the lower-case protocol and preferences get
                    // the URL with its password blanked.
                    formatURL();
                    URLModel url = view.getUrl();
                    rememberURL(url);
    
                    // The operation target comes from utils.getOperationAid with an empty default,
                    // and the number of responding shelves to expect comes from utils as well.
                    String aid = utils.getOperationAid(ReleaseManagementResource.EMPTY_STRING);
                    CheckReleaseOperation operation = new CheckReleaseOperation(
                            ne, aid, url);
                    operation
                            .setMaxExpectedRespondingShelves(utils
                                    .getExpectedResponseCount());
    
                    String releaseNumber = view.getReleaseNumber();
                    // A release number is passed only when the view returns a string other than
                    // the shared EMPTY_STRING constant instance; otherwise the operation is built
                    // without one.
                    if (releaseNumber != ReleaseManagementResource.EMPTY_STRING) {
                        operation.setReleaseNumber(releaseNumber);
                    }
    
                    boolean minimalChecked = view.getMinimalRadiobutton()
                            .isSelected();
                    boolean servicebundleChecked = view
                            .getServicebundleRadiobutton().isSelected();
                    // Service-bundle mode is sent as a minimal operation plus a bundle list, so
                    // the minimal flag is true for either of those radios. Full mode sends neither
                    // flag, and optimized mode adds its own parameter.
                    operation
                            .setMinimalParameter(minimalChecked
                                    || servicebundleChecked);
    
                    if (selectedbundles != null && !selectedbundles.isEmpty()
                            && servicebundleChecked) {
                        operation.setServiceBundles(selectedbundles);
                    }
    
                    boolean optimizedChecked = view
                            .getOptimizedRadiobutton().isSelected();
                    if (optimizedChecked) {
                        operation.setOptimizedParameter();
                    }
                    // The operation is registered in runningOperations before execution, so the
                    // command listener's removal on completion, failure or cancel finds it.
                    runningOperations.add(operation);
                    utils.executeOperation(operation);
                } else {
                    view.getCheckButton().setEnabled(true);
                }
                shelfInProgess = false;
            } catch (RuntimeException e) {
                shelfInProgess = false;
            }
        }
    }
    
    /**
     * Checks if Optimize Delete checkbox should be shown
     * 
     * @return true if the checkbox should be shown
     */
    private boolean shouldShowOptimizeDeleteCheckbox() {
        // For a single shelf, the Optimize Delete checkbox is offered only when the shelf is not a
        // CPL shelf. For the all-shelves selection, it is offered when at least one available
        // shelf in the selector, other than the all-shelves entry, is not CPL. No selected shelf,
        // or only CPL shelves, gives false.
        boolean result = false;
        MemberShelf selectedShelf = getCurrentMemberShelf();
        if(null != selectedShelf) {
            boolean isAllShelvesSelected = selectedShelf.isAllShelves();
            if(!isAllShelvesSelected) {
                return (!selectedShelf.isCPLShelf());
            }
            else if(isAllShelvesSelected) {
                Iterator<MemberShelf> it = view.getShelfSelector().getAllShelves().iterator();
                while(it.hasNext() )
                {
                    MemberShelf shelf = it.next();
                    if( (!shelf.isCPLShelf()) && (!shelf.isAllShelves()) &&
                            shelf.isAvailable())
                    {
                        result=true;
                        return result;
                    }
                    result = false;
                    
                }
                return result;
            }
        }
        return result;        
    }
    
    protected class DeleteButtonListener implements ActionListener {
        /**
         * Dialog texts and button labels are loaded from the resource bundle once per listener
         * instance. ALL_SHELVES doubles as a dialog button and as the value the chosen option is
         * compared with later.
         */
        protected final String TIDC_DELETE_CONFIRMATION = ReleaseManagementResource.releaseManagementBundle.getStringSafely("TIDC_DELETE_CONFIRMATION");
        protected final String TIDC_MINIMAL_DELETE_CONFIRMATION = ReleaseManagementResource.releaseManagementBundle.getStringSafely("TIDC_MINIMAL_DELETE_CONFIRMATION");
        protected final String TIDC_DELETE_IXP_CONFIRMATION = ReleaseManagementResource.releaseManagementBundle.getStringSafely("TIDC_DELETE_IXP_CONFIRMATION");
        protected final String TIDC_DELETE_CURRENT_CONFIRMATION = ReleaseManagementResource.releaseManagementBundle.getStringSafely("TIDC_DELETE_CURRENT_CONFIRMATION");
        protected final String TIDC_MINIMAL_DELETE_CURRENT_CONFIRMATION = ReleaseManagementResource.releaseManagementBundle.getStringSafely("TIDC_MINIMAL_DELETE_CURRENT_CONFIRMATION");
        protected final String ALL_SHELVES = ReleaseManagementResource.releaseManagementBundle.getStringSafely("BUTTON.DELETE.ALL_SHELVES");
        protected final String MEMBERS_ONLY = ReleaseManagementResource.releaseManagementBundle.getStringSafely("BUTTON.DELETE.MEMBERS_ONLY");
        protected final String NONTIDC_DELETE_IXP_CONFIRMATION = ReleaseManagementResource.releaseManagementBundle.getStringSafely("NONTIDC_DELETE_IXP_CONFIRMATION");
 

        /**
         * This will display a confirmation dialog giving the user options to
         * delete from all shelves or only the selected shelf.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            // comboRelease collects extra dialog text naming the releases a combo release takes
            // with it. It stays empty for IXP deletes and when no release row is selected.
            StringBuilder comboRelease = new StringBuilder();
            boolean deletingServicePack = false;
            String release = null;
            IXPRelease ixpRelease = null;
            String shelfInTable = null;
            Integer shelfNumberInTable = null;
            boolean optimalDelete = false;
            boolean minimalDeleteChecked = view.getMinimalRadiobutton()
                    .isSelected();
            boolean servicebundleChecked = view
                    .getServicebundleRadiobutton().isSelected();
            boolean releaseRowSelected = view.getReleaseTable()
                    .getSelectedRowCount() > 0;
            MemberShelf selectedShelf = getCurrentMemberShelf();

            //Retrieve all the info that we'll need to format the confirmation messages
            if (event.getActionCommand().equalsIgnoreCase(
                    "DELETE_IXP")) {
                // The IXP Delete button shares this listener and is told apart by the "DELETE_IXP"
                // action command. In that case the release, shelf AID and shelf number come from
                // the selected IXP table row.
                ixpRelease = view.getSelectedReleaseInIXPReleaseTable();
                release = ixpRelease.getName();
                shelfInTable = view.getSelectedShelfInIXPReleaseTable();
                shelfNumberInTable = view
                        .getSelectedShelfNumberInIXPReleaseTable();
            } else {
                if (!releaseRowSelected) {
                    // With no release row selected, the release comes from the combo and the shelf
                    // from the selector. The shelf number stays null when the selector shows all
                    // shelves.
                    release = view.getReleaseNumber();
                    shelfInTable = selectedShelf.getAID();
                    if (!selectedShelf.isAllShelves()) {
                        shelfNumberInTable = selectedShelf.getShelfNumber();
                    }
                } else {
                    // With a row selected, the release and shelf number come from the row, but the
                    // shelf AID still comes from the selector, which decides below whether the
                    // delete covers all shelves.
                    release = view
                            .getSelectedReleaseNameInReleaseTable();
                    shelfInTable = selectedShelf.getAID();
                    shelfNumberInTable = view
                            .getSelectedShelfNumberInReleaseTable();
                    if(model.getComboReleaseList()!=null) {
                        if(model.getComboReleaseList().containsKey(release)) {
                            String relList = null;
                            // If the release is a key of the model's combo release list, its
                            // member releases are joined with ", " into the dialog text; members A
                            // and B give "A, B", in set iteration order. Otherwise a plain
                            // "Deleting the release" line is added. When the map is null, nothing
                            // is added.
                            Iterator<String> relIterator = model.getComboReleaseList().get(release).iterator();
                            while(relIterator.hasNext()) {
                                if(relList!=null)
                                    relList = relList + ", " +relIterator.next();
                                else
                                    relList = relIterator.next().toString();
                            }
                            comboRelease.append("\n"+"Deleting the combo release "+release+" will also delete the following releases"+"\n");
                            comboRelease.append(relList);
                        } else {
                            comboRelease.append("\n"+"Deleting the release "+release);
                        }
                    }       

                }

            }
            
            // If any part of the target is missing, the handler ends silently and shows no dialog.
            if (selectedShelf == null || shelfInTable == null || release == null) {
                return;
            }
            
            String aid = ReleaseManagementResource.EMPTY_STRING;
            // Defaults to a single-shelf delete. The scope decision after the dialog sets both the
            // aid and this count again.
            int expectedResponses = 1;
            // Adding option to show Optimize Delete checkbox in dialog message
            JCheckBox sp1onlyCheckbox = new JCheckBox(ReleaseManagementResource.OPTIMIZED_DELETE_MSG);
            JLabel warningLabel = new JLabel(ReleaseManagementResource.GENERIC_CONFIRMATION_MSG);
            sp1onlyCheckbox.setHorizontalAlignment(SwingConstants.CENTER);
            Object[] components = null;
            // The Optimize Delete checkbox goes into the dialog only when
            // shouldShowOptimizeDeleteCheckbox allows it, and only then is the warning label
            // left-aligned.
            if(shouldShowOptimizeDeleteCheckbox())
            {
                warningLabel.setHorizontalAlignment(SwingConstants.LEFT);
                components = new Object[] {sp1onlyCheckbox, warningLabel};                
            }
            else
            {
                components = new Object[] {warningLabel};
            }
            
            Object selectedOption = null;
            if (event.getActionCommand().equalsIgnoreCase(
                    "DELETE_IXP")) {
                deletingServicePack = true;
                // For a TIDc IXP delete, the user chooses all shelves, only this shelf, or cancel.
                // The only-this-shelf label shows bay and physical shelf when bay IDs are
                // supported, and the table's shelf number otherwise.
                if (model.isTIDcEnabled()) {
                    Object[] args = new Object[1];
                    if (ne != null && ne.isBayIDSupported()) {
                        args[0] = ne.getBayNumber(shelfInTable) + "-"
                                + ne.getPhysicalShelf(shelfInTable);
                    } else {
                        args[0] = shelfNumberInTable;
                    }
                    String onlyShelfButton = ReleaseManagementController
                            .format("BUTTON.DELETE.ONLY_SHELF",
                                            args);
                    String[] options = new String[] {ALL_SHELVES, onlyShelfButton,  Options.cancel};
                    selectedOption = utils
                            .displayDialog(
                                    ReleaseManagementResource.DELETE_TITLE,
                                    TIDC_DELETE_IXP_CONFIRMATION,
                                    components, options, Options.cancel,
                                    WarningDialog.WARNING);
                 } else {
                    // A non-TIDc IXP delete asks only OK or Cancel, and OK then targets the shelf
                    // of the selected IXP row.
                    selectedOption = utils
                            .displayDialog(
                                    ReleaseManagementResource.DELETE_TITLE,
                                    NONTIDC_DELETE_IXP_CONFIRMATION,
                                    components, Options.OK_CANCEL,
                                    Options.cancel, WarningDialog.WARNING);
                    }
            } else {
                // A release delete asks Yes or No, with any combo release text appended to the
                // generic confirmation.
                selectedOption = utils
                        .displayDialog(
                                ReleaseManagementResource.DELETE_TITLE,
                                ReleaseManagementResource.GENERIC_DELETE_CONFIRMATION_MSG +" " +comboRelease,
                                components, Options.YES_NO, Options.no,WarningDialog.WARNING);
            }
            // A closed dialog (null) or a No or Cancel answer aborts the delete before anything is
            // sent.
            if (selectedOption!=null) {
                if (selectedOption.equals(Options.no) || selectedOption.equals(Options.cancel)) {
                    return;
                }
            } else {
                return;
            }
            if (event.getActionCommand().equalsIgnoreCase(
                    "DELETE_IXP")) {
                // For IXP deletes, the chosen button decides the scope. "All" or the ALL_SHELVES
                // label sends an empty aid with up to 999 expected responding shelves; any other
                // answer targets the row's shelf with one response.
                if (selectedOption.toString().equals("All")
                        || selectedOption.toString().equals(ALL_SHELVES)) {
                    aid = ReleaseManagementResource.EMPTY_STRING;
                    expectedResponses = 999;
                } else {
                    aid = shelfInTable;
                    expectedResponses = 1;
                }               
            } else {
                // Release deletes take their scope from the selector instead. An all-shelves entry
                // gives an empty aid and 999 expected responses; otherwise the selector's shelf
                // AID is used with one.
                if (selectedShelf.getAID().equals("All")
                        || selectedShelf.getAID().equals(ALL_SHELVES)) {
                    aid = ReleaseManagementResource.EMPTY_STRING;
                    expectedResponses = 999;
                } else {
                    aid = shelfInTable;
                    expectedResponses = 1;
                }
            }
            
            // The Optimize Delete checkbox is read after the modal dialog closes, so it reflects
            // the user's final tick.
            if (sp1onlyCheckbox.isSelected()) {
                optimalDelete = true;
            }
            if (statusAreaNeedsClearing()) {
                clearStatusArea();
            }
            formatURL();
            URLModel url = view.getUrl();
            rememberURL(url);
            DeleteReleaseOperation operation = null;
            DeleteReleaseWithFTPOperation operationFTP = null;
            // Exactly one of the two operations is built. isFTPSupportRequired returns false for
            // IXP deletes, so those always use DeleteReleaseOperation.
            if (isFTPSupportRequired(deletingServicePack)) {
                operationFTP = new DeleteReleaseWithFTPOperation(ne,
                        aid, release, view.getUrl());
            } else {
                operation = new DeleteReleaseOperation(ne,
                        aid, release, view.getUrl());
            }
            // A null plain operation means the FTP variant was built. Both paths apply the same
            // settings, and each is reported by the command listener registered for its class.
            if(null == operation) {
                proceedDeleteWithFTPOperation(deletingServicePack, optimalDelete, minimalDeleteChecked, 
                        servicebundleChecked, expectedResponses, operationFTP);
            } else {
                proceedDeleteOperation(deletingServicePack, optimalDelete, minimalDeleteChecked, 
                        servicebundleChecked, expectedResponses, operation);
            }
        }
    }
    
    private void proceedDeleteOperation(boolean deletingServicePack, boolean optimalDelete,
            boolean minimalDeleteChecked, boolean servicebundleChecked, int expectedResponses,
            DeleteReleaseOperation operation) {
        // Sets up and starts a plain delete. The minimal flag is set only for release deletes,
        // true in minimal or service-bundle mode. Bundles are sent only in service-bundle mode and
        // only when some are ticked and enabled. The optimize choice from the dialog is always
        // set. After execution, the selector and release combo are resynchronised with the table
        // selection.
        operation
        .setMaxExpectedRespondingShelves
        (expectedResponses);
        if (!deletingServicePack) {
            operation
                    .setMinimalParameter(minimalDeleteChecked
                            || servicebundleChecked);
        }
        HashSet<String> selectedbundles = getSelectedBundles();
        if (selectedbundles != null
                && !selectedbundles.isEmpty()
                && servicebundleChecked) {
            operation
                    .setServiceBundles(selectedbundles);
        }
        operation
                .setOptimalParameter(optimalDelete);

        runningOperations.add(operation);
        utils.executeOperation(operation);
        updateShelfAndReleaseNumber();
    }
    
    private void proceedDeleteWithFTPOperation(boolean deletingServicePack, boolean optimalDelete,
            boolean minimalDeleteChecked, boolean servicebundleChecked, int expectedResponses,
            DeleteReleaseWithFTPOperation operation) {
        // Applies the same settings as proceedDeleteOperation to the FTP-capable delete. The two
        // differ only in the operation class, and therefore in which command listener reports
        // progress.
        operation.setMaxExpectedRespondingShelves
        (expectedResponses);
        if (!deletingServicePack) {
            operation
                    .setMinimalParameter(minimalDeleteChecked
                            || servicebundleChecked);
        }
        HashSet<String> selectedbundles = getSelectedBundles();
        if (selectedbundles != null
                && !selectedbundles.isEmpty()
                && servicebundleChecked) {
            operation
                    .setServiceBundles(selectedbundles);
        }
        operation
                .setOptimalParameter(optimalDelete);

        runningOperations.add(operation);
        utils.executeOperation(operation);
        updateShelfAndReleaseNumber();
    }
    
    /**
     * This method decides if the conditions has ben met for FTP pplicabity.
     * There are 2 cases, when TIDC is disabled and when TIDC is enabled.
     * 
     * @param deletingServicePack flag indicating service pack
     * @return the isFTPRequired
     */
    private boolean isFTPSupportRequired (boolean deletingServicePack) {
        // IXP deletes never need FTP. Otherwise the combo's selected release is tested against CPL
        // shelves: a plain release needs FTP when the shelf passes isValidRelease, Full is
        // selected and the release is the shelf's current one; a combo release needs FTP when its
        // 'P' member is the shelf's current release.
        if(deletingServicePack) return false;            
        
        MemberShelfModel myMemberShelfModel = ((ShelfModel) this.ne
                .getShelfModel()).getMemberShelfModel();
        List<MemberShelf> available = myMemberShelfModel.getAvailable();
        Object tidcEnabled = this.ne
                .getProductProperty("TIDc");
        boolean isFTPRequired = false;
        boolean isFullSelected = view.getFullRadiobutton().isSelected();
        String selectedRelease = view.getReleaseNumberComboField().getSelectedItem().toString();
        // Only an uppercase 'C' at index 7 marks a combo release: "abc1234C.xy" counts, while
        // "abc1234c.xy" is handled as a plain release.
        boolean isSelectedReleaseIsCombo = selectedRelease.charAt(7) == 'C';
        MemberShelf selectedShelf;
        // On a TIDc NE with all shelves selected, every available shelf is tested and the first
        // match ends the loop. Otherwise a single shelf is tested; for the all-shelves selection
        // that is the selector item at index 1.
        if (null != tidcEnabled && tidcEnabled.equals(true) &&
            getCurrentMemberShelf().isAllShelves()) {
            for (MemberShelf shelf : available) {
                if(isSelectedReleaseIsCombo) {
                    isFTPRequired = isFTPRequiredForCombo(isFullSelected, selectedRelease, shelf);
                } else {
                    if(isAllFTPCriteriaMatched(isFullSelected, shelf)){
                        isFTPRequired = true;
                    }
                }
                if (isFTPRequired) {
                    break;
                }
            }
        } else {
            if(getCurrentMemberShelf().isAllShelves()) {
                selectedShelf = (MemberShelf) view.getShelfSelector().getItemAt(1);
            }
            else {
                selectedShelf = getCurrentMemberShelf();
            }
            if(isSelectedReleaseIsCombo) {
                isFTPRequired = isFTPRequiredForCombo(isFullSelected, selectedRelease, selectedShelf);
            } else {
                if(isAllFTPCriteriaMatched(isFullSelected, selectedShelf)){
                    isFTPRequired = true;
                }
            }
        }
        return isFTPRequired;
    }
    
    /**
     * Method to verify that all the conditions are met for FTP
     * @param isFullSelected
     * @param shelf
     * @return
     */
    private boolean isAllFTPCriteriaMatched(boolean isFullSelected, MemberShelf shelf){
        // All four conditions must hold. Example: a CPL shelf on release 9 sub-release 10, with
        // Full selected and the combo showing its current release, needs FTP; the same shelf with
        // Minimal selected does not.
        return shelf.isCPLShelf() && isValidRelease(shelf) &&
                isFullSelected	&& selectedReleaseIsCurrent(shelf);
    }
    
    /**
     * Method to verify that all conditions are met for combo
     * @param isFullSelected
     * @param comboRelease
     * @param shelf
     * @return
     */
    private boolean isFTPRequiredForCombo(boolean isFullSelected, String comboRelease, MemberShelf shelf) {
        // A non-CPL shelf never needs FTP for a combo delete, whatever the release or mode.
        if(shelf.isCPLShelf()) {
            boolean isComboHasCurrent = hasCPLCurrentRelease(comboRelease, shelf);
            return (isValidRelease(shelf) && isFullSelected && isComboHasCurrent);
        }
        return false;        
    }
    
    /**
     * Method to verify if combo has the Current(active) release of CPL
     * @param comboRelease
     * @param selectedShelf
     * @return
     */
    private boolean hasCPLCurrentRelease(String comboRelease, MemberShelf selectedShelf) {
        // Looks up the combo's member releases; an unknown combo gives false. The loop stops at
        // the first member with 'P' at index 7. If no member has one, release ends up as the last
        // member iterated, and that one is compared with the shelf's current release instead.
        HashSet<String> releases=model.getComboReleaseList().get(comboRelease);
        if(null == releases) {
            return false;
        }
        Iterator<String> relIterator=releases.iterator();
        String release = null;
        while(relIterator.hasNext()) {
            release = relIterator.next().toString();
            if(release.charAt(7) == 'P'){
                break;
            }
        }
        return release.equals(LoadUtilities.getCurrentRelease(model, selectedShelf.getAID()));
    }
    
    /**
     * Method to verify if release in combo box is current(active) Release for the selected Shelf
     * @param selectedShelf
     * @return
     */
    private boolean selectedReleaseIsCurrent(MemberShelf selectedShelf) {
        // Compares the combo's selected item, not the editor text, with the shelf's current
        // release from LoadUtilities.getCurrentRelease.
        String selectedRelease = view.getReleaseNumberComboField().getSelectedItem().toString();
        String currentRelease =  LoadUtilities.getCurrentRelease(model, selectedShelf.getAID());
        if(selectedRelease.equals(currentRelease)) {
            return true;
        }
        return false;
    }
    
    /**
     * Method to verify if Release is valid for verify the FTP
     * @param shelf
     * @return
     */
    private boolean isValidRelease(MemberShelf shelf) {
        // Examples: release 8 gives true; release 9 with sub-release 19 gives true; release 9 with
        // sub-release 20 gives false; release 10 or higher gives false.
        int release = shelf.getRelease();
        if (release >= 9) {
            if(release == 9) {
                if (shelf.getSubRelease() <20) {
                    return true;
                }
            }
            return false;
        }
        return true; 
    }


    /**
     * This method shows the confirmation dialog to the user.
     * @param title title of the dialog.
     * @param warningMessage message for the dialog.
     * @return boolean true if user confirms the dialog with OK.
     */
    private boolean showConfirmationWarningDialog(String title, String warningMessage) {
        // Only an explicit OK counts as consent. Cancel, or a closed dialog returning null, gives
        // false.
        Object response = utils.displayDialog(title, warningMessage, Options.OK_CANCEL,
                Options.cancel, WarningDialog.WARNING);
        if (response != null && Options.ok.equals(response)) {
            return true;
        } else {
            return false;
        }

    }
    
    /**
     * This method checks if we can enable service bundle panel.
     * @return true if service bundle panel needs to enable.
     */
    private boolean isServiceBundlePanelEnabled(){
        // Requires the view's release text to fully match RELEASE_REGEX. The Check and Add
        // handlers ask for the empty-bundle confirmation only when this is true.
        return view.getReleaseNumber().matches(RELEASE_REGEX)||
                view.getReleaseNumber().matches(RELEASE_REGEX);
}
    
    
    // Allow subclasses to override this functionality but have an
    // implementation to inherit
    protected class AddButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                // Follows the same shelfInProgess guard as the Check handler. The differences are
                // that there is no connection test, minimal deliveries can need an extra
                // confirmation, and updateView is queued after execution.
                shelfInProgess = true;
                view.getAddButton().setEnabled(false);
                HashSet<String> selectedbundles = getSelectedBundles();
                boolean proceed = true;

                if (view.getServicebundleRadiobutton().isSelected()
                        && selectedbundles.isEmpty()
                        && isServiceBundlePanelEnabled()) {
                    proceed =  showConfirmationWarningDialog(
                                                                    ReleaseManagementResource.WARNING_TITLE,
                                                                    ReleaseManagementResource.CHECK_ADD_BUNDLES_MSG);
                }
                if (proceed) {
                    if (statusAreaNeedsClearing()) {
                        clearStatusArea();
                    }
                    formatURL();
                    URLModel url = view.getUrl();
                    rememberURL(url);
                    
                    String aid = utils.getOperationAid(ReleaseManagementResource.EMPTY_STRING);
                    boolean minimalDeliveryChecked = view.getMinimalRadiobutton()
                            .isSelected();
                    // If the minimal-delivery prompt is declined, the flag is cleared before
                    // reevaluateButtons, so Add can be enabled again straight away.
                    if (!isMinimalDeliveryOkToPerform(minimalDeliveryChecked)) {
                        shelfInProgess = false;
                        reevaluateButtons();
                        return;
                    }
                    DeliverReleaseOperation operation = new DeliverReleaseOperation(ne,
                            aid, url);
                    operation.setMaxExpectedRespondingShelves(utils
                            .getExpectedResponseCount());
                    String releaseNumber = view.getReleaseNumber();
    
                    if (releaseNumber != ReleaseManagementResource.EMPTY_STRING) {
                        operation.setReleaseNumber(releaseNumber);
                    }
    
                    boolean servicebundleChecked = view
                            .getServicebundleRadiobutton().isSelected();
                    boolean optimizedChecked = view
                            .getOptimizedRadiobutton().isSelected();
                    operation
                            .setMinimalParameter(minimalDeliveryChecked
                                    || servicebundleChecked);
                    if (selectedbundles != null && !selectedbundles.isEmpty()
                            && servicebundleChecked) {
                        operation.setServiceBundles(selectedbundles);
                    }
                    if (optimizedChecked) {
                        operation.setOptimizedParameter();
                    }
                    runningOperations.add(operation);
                    utils.executeOperation(operation);
                    // updateView is queued once the operation is registered and running, so the
                    // tables and buttons are rebuilt against the new running state.
                    updateView();
                } else {
                    view.getAddButton().setEnabled(true);
                }
                shelfInProgess = false;
            } catch (RuntimeException e) {
                shelfInProgess = false;
            }
        }
    }
    
    // Allow subclasses to override this functionality but have an
    // implementation to inherit
    protected class SaveButtonListener implements ActionListener {
        
        /**
         * This will save the delivered release in the NE.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                shelfInProgess = true;
                view.getSaveButton().setEnabled(false);
                
                // A save always targets the selector's shelf and expects one response.
                // reevaluateButtons keeps Save disabled when the selector shows ALL_OPTION, so the
                // all-shelves entry is normally not sent here.
                String selectedShelf = getCurrentMemberShelf().getAID();
                String release = view.getReleaseNumber();
                if (selectedShelf == null || release == null) {
                    shelfInProgess = false;
                    return;
                }               
                formatURL();
                URLModel url = view.getUrl();
                rememberURL(url);
                SaveReleaseOperation operation = new SaveReleaseOperation(ne,
                        selectedShelf, release, url);
                operation.setMaxExpectedRespondingShelves(1);
                runningOperations.add(operation);
                utils.executeOperation(operation);
                shelfInProgess = false;
            }
            catch (RuntimeException e){
                shelfInProgess = false;
            }
        }
    }
    
    /**
     * The listener interface for receiving setServer action events.
     */
    protected class SetServerButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            // Set Server is disabled first and is enabled again only by later evaluation, such as
            // updateView, URL changes or shelf changes.
            view.getSetServerButton().setEnabled(false);
            if (statusAreaNeedsClearing()) {
                clearStatusArea();
            }
            if (!isConnected) {
                return;
            }
            formatURL();
            URLModel url = view.getUrl();
            rememberURL(url);
            
            // The default aid here is ALL_OPTION, whereas Check and Add pass the empty string.
            String aid = utils
                    .getOperationAid(ReleaseManagementResource.ALL_OPTION);
            EnterReleaseServerOperation operation 
            = new EnterReleaseServerOperation(
                            ne, aid, url);
            operation.setMaxExpectedRespondingShelves(utils
                    .getExpectedResponseCount());
            // The release comes from the server release combo, and it is attached only when it is
            // not the EMPTY_STRING constant instance.
            String releaseNumber = view.getServerReleaseNumber();
            if (releaseNumber != ReleaseManagementResource.EMPTY_STRING) {
                operation.setReleaseNumber(releaseNumber);
            }
            // A server type is attached only for shelves with more than one release server, taken
            // from whichever radio is selected.
            if (view.hasMultipleReleaseServerSupport(getCurrentMemberShelf())) {
                if (view.getServer1Radiobutton().isSelected()) {
                    operation.setServerType("Server 1");
                } else {
                    operation.setServerType("Server 2");
                }
            }
            runningOperations.add(operation);
            utils.executeOperation(operation);           
        }

    }
    
    /**
     * The listener interface for receiving deleteServer action events.
     */
    protected class DeleteServerButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            Object selectedOption = null;
            String selectedServer = "";
            
            // When the Server 1 radio is disabled, the generic confirmation is shown and
            // selectedServer stays empty. Otherwise deleteButtonClicked is raised before the
            // dialog, so setServerRadioButtonState leaves the radios untouched, and the message
            // names the chosen server.
            if (!view.getServer1Radiobutton().isEnabled()){
                selectedOption = utils
                .displayDialog(
                        ReleaseManagementResource.DELETE_SERVER_TITLE,
                        ReleaseManagementResource.DELETE_SERVER_CONFIRMATION_MSG,
                        Options.YES_NO, Options.no,WarningDialog.WARNING);
            } else {
                deleteButtonClicked = true;
                if(view.getServer1Radiobutton().isSelected()) {
                    selectedOption = utils
                            .displayDialog(
                                    ReleaseManagementResource.DELETE_SERVER_TITLE,
                                    ReleaseManagementResource.DELETE_SERVER_1_CONFIRMATION_MSG,
                                    Options.YES_NO, Options.no,WarningDialog.WARNING);
                    selectedServer = "Server 1";
                } else {
                    selectedOption = utils
                            .displayDialog(
                                    ReleaseManagementResource.DELETE_SERVER_TITLE,
                                    ReleaseManagementResource.DELETE_SERVER_2_CONFIRMATION_MSG,
                                    Options.YES_NO, Options.no,WarningDialog.WARNING);
                    selectedServer = "Server 2";
                }
            }
            
            // No, or a closed dialog, clears deleteButtonClicked and aborts without clearing the
            // status area.
            if (selectedOption!=null) {
                if (selectedOption.equals(Options.no)) {
                    deleteButtonClicked = false;    
                    return;
                }
            } else {
                deleteButtonClicked = false;
                return;
            }
            
            if (statusAreaNeedsClearing()) {
                clearStatusArea();
            }
            
            String aid = utils
            .getOperationAid("ALL");
            DeleteReleaseServerOperation operation = 
                new DeleteReleaseServerOperation(ne, aid);
            operation.setMaxExpectedRespondingShelves(utils
                    .getExpectedResponseCount());
            // The server type is set, and deleteButtonClicked cleared, only when the current shelf
            // supports multiple release servers.
            if (view.hasMultipleReleaseServerSupport(getCurrentMemberShelf())) {
                operation.setServerType(selectedServer);
                deleteButtonClicked = false;
            }
            runningOperations.add(operation);
            utils.executeOperation(operation);
        }
    }
    
    /**
     * The listener interface for receiving addIXP action events.
     */
    protected class AddIXPButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            // Delivers an IXP package with both the minimal and full parameters false and the aid
            // defaulting to the empty string. No release number or bundle list is set. Buttons and
            // checkboxes are then re-evaluated directly rather than through updateView.
            if (statusAreaNeedsClearing()) {
                clearStatusArea();
            }
            formatURL();
            URLModel url = view.getUrl();
            rememberURL(url);
            String aid = utils
                    .getOperationAid(ReleaseManagementResource.EMPTY_STRING);
            DeliverReleaseOperation operation = new DeliverReleaseOperation(
                    ne, aid, url);
            operation.setMaxExpectedRespondingShelves(utils
                    .getExpectedResponseCount());           
            operation.setMinimalParameter(false);
            operation.setDeliverFullParameter(false);
            runningOperations.add(operation);
            utils.executeOperation(operation);
            reevaluateButtons();
            enableCheckboxes();
        }
    }

    /**
     * Listens for any url text change event or focus lost event
     * 
     */
    protected class URLActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            // URL edits can change whether the URL is empty, which gates Check, Add, Save and the
            // IXP buttons. When the combo text is empty, they can also change the release name
            // taken from the URL's last 11 characters.
            reevaluateButtons();
            evaluateReleaseNumber(getReleaseNumber());
            view.enableSetServerButton(!isUrlEmpty()
                    && !isCurrentShelfInProgress() && isAuthorized);
        }
    }

    /**
     * Handle URL help.
     */
    protected class UrlDialogHelpActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            // The help dialog is found by walking from the event source up to its top-level
            // ancestor. Help opens only when that ancestor is a Dialog; otherwise a message goes
            // to standard error.
            if (view == null) {
                return;
            }

            if (event.getSource() != null
                    && event.getSource() instanceof JComponent) {
                Container topContainer = ((JComponent) event.getSource())
                        .getTopLevelAncestor();
                if (topContainer instanceof Dialog) {
                    HelpSystem.showHelpFor(
                            "sm.ome.r1.urleditor.dialog",
                            (Dialog) topContainer);
                    return;
                }
            }
            System.err
                    .println(getClass().getName()
                            + " : Could not determine the Dialog that contains the Help button!");
        }
    }
    
    /**
     * Handle Minimal radio button.
     */
    protected class minimalRadioButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event)
        {
            // The four mode radios are kept exclusive by hand: selecting one clears the other
            // three and collapses or expands the bird-beak bundle panel. A click that leaves this
            // radio unselected selects it again, so clicking the active mode never leaves no mode
            // chosen.
            if (view.getMinimalRadiobutton().isSelected()) {
                view.getFullRadiobutton().setSelected(false);
                view.getServicebundleRadiobutton().setSelected(false);
                view.getOptimizedRadiobutton().setSelected(false);
                view.getBirdBeak().collapse();
                view.getBirdBeak().getBirdBeakIcon().setExpanded(false);
                reevaluateButtons();
                reevaluateCheckboxes();
                // In Minimal and Full mode, Delete is enabled whenever the combo text is
                // non-empty, without matching it against the combo items as evaluateReleaseNumber
                // does.
                if (ReleaseManagementResource.EMPTY_STRING.equals(getReleaseNumber())) {
                    view.getDeleteButton().setEnabled(false);
                } else {
                    view.getDeleteButton().setEnabled(true);
                }
            } else {
                view.getMinimalRadiobutton().setSelected(true);
            }
        }
    }
    
    /**
     * Handle service bundle radio button.
     */
    protected class serviceBundleRadioButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event)
        {
            // Service-bundle mode expands the bundle panel and re-runs evaluateReleaseNumber, so
            // the checkboxes follow the release type letter as well as the mode.
            if (view.getServicebundleRadiobutton().isSelected()) {
                view.getFullRadiobutton().setSelected(false);
                view.getMinimalRadiobutton().setSelected(false);
                view.getOptimizedRadiobutton().setSelected(false);
                view.getBirdBeak().expand();
                view.getBirdBeak().getBirdBeakIcon().setExpanded(true);
                reevaluateButtons();
                reevaluateCheckboxes();
                evaluateReleaseNumber(getReleaseNumber());
            } else {
                view.getServicebundleRadiobutton().setSelected(true);
                view.getBirdBeak().collapse();
            }
        }
    }
    
    /**
     * Handle optimized radio button.
     */
    protected class optimizedRadioButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event)
        {
            // Optimized mode leaves the Delete button to reevaluateButtons, which turns Delete and
            // Save off whenever Optimized is selected.
            if (view.getOptimizedRadiobutton().isSelected()) {
                view.getFullRadiobutton().setSelected(false);
                view.getMinimalRadiobutton().setSelected(false);
                view.getServicebundleRadiobutton().setSelected(false);
                view.getBirdBeak().collapse();
                view.getBirdBeak().getBirdBeakIcon().setExpanded(false);
                reevaluateButtons();
                reevaluateCheckboxes();
            } else {
                view.getOptimizedRadiobutton().setSelected(true);
            }
        }
    }
    
    /**
     *This method sets server1 radio button action on Delete button 
     */
    protected class Server1RadioButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event)
        {   
            // Switching servers changes which server row's status decides the Delete Server button
            // in reevaluateButtons.
            reevaluateButtons();
        }
        
    }
    
    /**
     *This method sets server2 radio button action on Delete button 
     */
    protected class Server2RadioButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event)
        {
            reevaluateButtons();
        }
        
    }  
    
    /**
     * This will give current value in Release Number Combo
     */
    private String getReleaseNumber()
    {
       // Reads the editor's current text, so it reflects keystrokes not yet committed as the
       // combo's selected item.
       return view.getReleaseNumberComboField().getEditor().getItem().toString();       
    }
    
    /**
     * Handle Full radio button.
     */
    protected class FullRadioButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event)
        {
            // Same as the Minimal handler except for which radio stays selected.
            if (view.getFullRadiobutton().isSelected()) {
                view.getMinimalRadiobutton().setSelected(false);
                view.getServicebundleRadiobutton().setSelected(false);
                view.getOptimizedRadiobutton().setSelected(false);
                view.getBirdBeak().collapse();
                view.getBirdBeak().getBirdBeakIcon().setExpanded(false);
                reevaluateButtons();
                reevaluateCheckboxes();
                if (ReleaseManagementResource.EMPTY_STRING.equals(getReleaseNumber())) {
                    view.getDeleteButton().setEnabled(false);
                } else {
                    view.getDeleteButton().setEnabled(true);
                }
            } else {
                view.getFullRadiobutton().setSelected(true);                
            }
        }
    }
    
    /**
     * The listener interface for receiving realeaseEditor action events.
     */
    protected KeyListener relEditorActionListener = new ReleaseNumberComboEditorActionListener();

    /**
     * The listener interface for receiving realeaseCombo action events.
     */
    protected class ReleaseNumberComboEditorActionListener implements KeyListener {

        @Override
        public void keyTyped(KeyEvent e) {
            //do nothing            
        }

        @Override
        public void keyPressed(KeyEvent e) {
            //do nothing
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // hasReleaseComboEdited is raised around this work because clearSelection fires
            // tableListener, whose updateShelfAndReleaseNumber would otherwise set the combo to ""
            // and wipe the text being typed. Typing also detaches the combo from any selected
            // table row.
            hasReleaseComboEdited = true;
            view.getReleaseTable().clearSelection();
            reevaluateButtons();
            reevaluateCheckboxes();
            evaluateReleaseNumber(getReleaseNumber());
            hasReleaseComboEdited = false;            
        } 
    }

    /**
     * The listener interface for receiving realeaseCombo action events.
     */
    protected class ReleaseNumberComboActionListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            // A change of combo selection, whether chosen from the list or set through
            // setSelectedItem, re-runs the same evaluation as typing, but leaves the table
            // selection alone.
            reevaluateButtons();
            reevaluateCheckboxes();
            evaluateReleaseNumber(getReleaseNumber());
        } 
    }
    
    /**
     * Clear the status area of the NE.
     */
    @Override
    protected void clearStatusArea() {
        getViewInstance().clearStatusArea();
    }

    /**
     * Add and remove listeners and actions commands between the controller and
     * model.
     * 
     * @param add
     *            The boolean to dictate if the listener is added or removed
     */
    protected void addActionListenersToModelAndView(boolean add) {
        // Editing controls are wired only for an authorized user. Refresh, IXP delete, clear
        // status, show logs, the shelf selector and the combo editor are wired in every case. The
        // add flag chooses attaching or detaching, so cleanUp can pass false to remove what was
        // attached.
        if (view != null) {
            if(isAuthorized) {
                view.addListenerToMinimalRadioButton(minimalRadioButtonListener,add);
                view.addListenerToFullRadioButton(FullRadioButtonListener, add);
                view.addListenerToServiceBundleRadioButton(serviceBundleRadioButton, add);
                view.addListenerToOptimizedRadioButton(optimizedRadioButtonListener,add);
                view.addListenerToCancelButton(this.cancelReleaseActionListener, add);
                view.addListenerToCheckButton(this.checkReleaseActionListener, add);
                view.addListenerToDeleteButton(this.deleteReleaseActionListener, add);
                view.addListenerToAddButton(this.deliverReleaseActionListener, add);
                view.addListenerToSaveButton(this.saveReleaseActionListener, add);
                view.addListenerToURL(this.urlActionListener, add);
                view.addListenerToUrlEditorHelpButton(urlDialogHelpActionListener,
                        add);
                view.addListenerToSetServerButton(this.setServerActionListener, add);
                view.addListenerToDeleteServerButton(this.deleteServerActionListener, add);
                view.addTableListSelectionListener(view.getReleaseTable(), tableListener, add);
                view.addTableListSelectionListener(view.getServerTable(), tableListener, add);
                view.addTableListSelectionListener(view.getIXPTable(), tableListener, add);
                view.addListenerToIXPAddButton(this.addIXPActionListener, add);
                view.addListenerToIXPCancelButton(this.cancelIXPActionListener, add);
                view.addListnerToCheckbox(getItemListener(), add);
                view.addActionListenerToReleaseNumberCombo(releaseNumberComboActionListener, add);
                view.addListenerToServer1RadioButton(releaseServer1RadioButton,add); 
                view.addListenerToServer2RadioButton(releaseServer2RadioButton,add); 
            }
            view.addListenerToRefreshButton(this.refreshActionListener, add);
            // The IXP Delete button reuses deleteReleaseActionListener, which tells the two delete
            // buttons apart by the "DELETE_IXP" action command.
            view.addListenerToIXPDeleteButton(this.deleteReleaseActionListener, add);
            view.addListenerToClearStatusButton(this.clearStatusActionListener,
                    add);
            view.addListenerToShowLogsInSeparateWindowButton(this.showLogsActionListener, add); 
            view.addListenerToShelfSelector(this.shelfSelectorListener, add); 
            view.addListenerToRelComboEditor(relEditorActionListener,add);
        }
        // Model listeners are attached or removed even when no view exists yet. Each operation
        // class maps to its own command listener, so the two delete classes have separate
        // listeners that share the same messages.
        model.addEventListener(this, add);
        model.addModelListener(this.releaseManagementModelListener, add);
        model.addCommandListener(DeleteReleaseWithFTPOperation.class,
                this.deleteReleaseFTPCommandListener, add);
        model.addCommandListener(DeleteReleaseOperation.class,
                this.deleteReleaseCommandListener, add);
        model.addCommandListener(CheckReleaseOperation.class,
                this.checkReleaseCommandListener, add);
        model.addCommandListener(DeliverReleaseOperation.class,
                this.deliverReleaseCommandListener, add);
        model.addCommandListener(SaveReleaseOperation.class,
                this.saveReleaseCommandListener, add);
        model.addCommandListener(CancelReleaseOperation.class,
                this.cancelReleaseCommandListener, add);
        model.addCommandListener(EnterReleaseServerOperation.class,
                this.setReleaseServerCommandListener, add);
        model.addCommandListener(DeleteReleaseServerOperation.class,
                this.deleteReleaseServerCommandListener, add);
    }

    /**
     * The command listener fields are created during instance initialization, before the
     * constructor body registers them with the model.
     */
    protected ReleaseManagementCommandListener deleteReleaseFTPCommandListener = new DeleteReleaseFTPCommandListener();

    protected ReleaseManagementCommandListener deleteReleaseCommandListener = new DeleteReleaseCommandListener();

    protected ReleaseManagementCommandListener checkReleaseCommandListener = new CheckReleaseCommandListener();

    protected ReleaseManagementCommandListener deliverReleaseCommandListener = new DeliverReleaseCommandListener();

    protected ReleaseManagementCommandListener saveReleaseCommandListener = new SaveReleaseCommandListener();

    protected ReleaseManagementCommandListener cancelReleaseCommandListener = new CancelReleaseCommandListener();

    protected ReleaseManagementCommandListener setReleaseServerCommandListener = new SetReleaseServerCommandListener();
    
    protected ReleaseManagementCommandListener deleteReleaseServerCommandListener = new DeleteReleaseServerCommandListener();
    
    private void updateShelfAndReleaseNumber() {
        // With exactly one release row selected, the selector moves to the shelf whose AID matches
        // the row's shelf, ignoring case, and the combo is set to the row's release. Otherwise the
        // combo is set to "" unless the user is typing into it, which hasReleaseComboEdited
        // signals.
        boolean releaseRowSelected = view.getReleaseTable()
        .getSelectedRowCount() == 1;
        if (releaseRowSelected) {                    
            String release = view.getSelectedReleaseNameInReleaseTable();
            String shelfInTable = view.getSelectedShelfInReleaseTable();
            for (MemberShelf m:view.getShelfSelector().getAllShelves()) {
                if (shelfInTable.equalsIgnoreCase(m.getAID().toString())) {
                    view.getShelfSelector().setSelectedItem(m);
                }
            }
            view.getReleaseNumberComboField().setSelectedItem(release);
        } else {
            if (hasReleaseComboEdited == false) {
                view.getReleaseNumberComboField().setSelectedItem("");
            }
        }
    }
    
    protected ListSelectionListener tableListener = new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Shared by the release, server and IXP tables. Selecting a server or IXP row also
            // calls updateShelfAndReleaseNumber, which looks only at the release table.
            reevaluateButtons();
            updateShelfAndReleaseNumber();
        }
    };
    
    /**
     * Ensure the URL model has its protocol value set to a recognized URL
     * protocol in lower case. If a recognized protocol differs only in case
     * it is normalized and the view updated.
     */
    @Override
    protected void formatURL() {
        // Examples: protocol "FTP" becomes "ftp" and the view is updated; "ftp" is left as is and
        // the view is not rewritten. Protocols other than ftp, sftp and file are left unchanged,
        // and a null URL or protocol does nothing.
        URLModel url = view.getUrl();

        if (url != null) {
            String protocol = url.getProtocol();
            if (protocol != null) {
                if ("ftp".equalsIgnoreCase(protocol)) {
                    if (!"ftp".equals(protocol)) {
                        url.setProtocol("ftp");
                        view.setUrl(url);
                    }
                }
                if ("sftp".equalsIgnoreCase(protocol)) {
                    if (!"sftp".equals(protocol)) {
                        url.setProtocol("sftp");
                        view.setUrl(url);
                    }
                }
                if ("file".equalsIgnoreCase(protocol)) {
                    if (!"file".equals(protocol)) {
                        url.setProtocol("file");
                        view.setUrl(url);
                    }
                }
            }
        }
    }

    /**
     * Remember the current url in the view's history and, without its
     * password, in the application preferences.
     */
    @Override
    protected void rememberURL(URLModel url) {
        // lastUrl and the view history keep the URL as given. What goes into preferences under
        // releaseManagementPref is a copy built from its string with the password set to
        // EMPTY_STRING.
        lastUrl = url.getUrl();
        view.addUrlToHistory(url);

        URLModel urlNoPw = new URLModel(url.getUrl());
        urlNoPw.setPassword(EMPTY_STRING);
        ApplicationPreferencesI pref = Context.getPreferencesServices();
        pref.addListValue(this.releaseManagementPref, urlNoPw.getUrl());

    }

    /**
     * Get the URLs stored in the current user's workspace where the protocol
     * matches one of the supported protocols of this application and then set
     * the values for the view.
     */
    @Override
    protected void setViewFromUrlInPref() {
        // A null view or a null stored list does nothing. Entries that are not strings, or whose
        // protocol is not in getSupportedURLProtocols, are skipped; the rest are appended in
        // collection order.
        if (view == null) {
            return;
        }

        ApplicationPreferencesI pref = Context.getPreferencesServices();
        Collection urlColl = pref
                .getList(this.releaseManagementPref);

        if (urlColl == null) {
            return;
        }

        URLModel newModel;
        String protocol;
        for (Iterator urlIter = urlColl.iterator(); urlIter.hasNext();) {
            Object urlString = urlIter.next();
            if (urlString != null && urlString instanceof String) {
                newModel = new URLModel((String) urlString);
                protocol = newModel.getProtocol();
                if (getSupportedURLProtocols().contains(protocol)) {
                    view.appendUrlToHistory(newModel);
                }
            }
        }

    }

    /**
     * Get the selected shelf in the ShelfSelectorView
     */
    @Override
    public MemberShelf getCurrentMemberShelf() {
        // Get the selected shelf from the combo box
        if (view == null) {
            // Null before the view exists and after cleanUp clears it.
            return null;
        }
        return view.getShelfSelector()
                .getSelectedItem();
    }

    /**
     * Determine if it is appropriate to enable the Delete button
     *
     * @return  True if the delete button should be enabled
     */
    @Override
    protected boolean okayToEnableDeleteReleaseButton() {
        // When saving is not supported, a selected row is enough. When it is supported: no row
        // gives false, an uncommitted release gives true, and a committed one needs a partial or
        // incomplete state or a non-empty URL. Example: a committed, complete release with an
        // empty URL gives false.
        if (view == null) {
            return false;
        }
        boolean releaseRowSelected = view.getReleaseTable()
                .getSelectedRowCount() > 0;
        // We do not allow delete without a selected row or a valid url
        if (!model.isSaveReleaseSupported()) {
            return releaseRowSelected;
        }
        if (!releaseRowSelected)
            return false;
        if (!view.isSelectedReleaseCommitted()) {
            // Allow delete of uncommited release
            return true;
        }
        boolean partialOrIncomplete = view
                .isSelectedReleasePartialOrIncomplete();
        boolean urlPopulated = !isUrlEmpty();
        return partialOrIncomplete || urlPopulated;
    }
    
    /**
     * Determine if it is appropriate to enable the Delete IXP button
     *
     * @return  True if the delete IXP button should be enabled
     */
    @Override
    protected boolean okayToEnableDeleteIXPReleaseButton() {
        // Only a selected IXP row whose release status equals INACTIVE, ignoring case, enables
        // Delete IXP. A model row of -1 means the selection could not be mapped, which also gives
        // false.
        if (view == null) {
            return false;
        }
        boolean releaseRowSelected = view.getIXPTable()
                .getSelectedRowCount() > 0;
        if (!releaseRowSelected)
             return false;
        int selectedRow = view.getSelectedRowInIXPModel();
        if (selectedRow==-1)
            return false;
        
        // We do not allow delete of active package/install
        IXPRelease ixpRelease = view.getSelectedReleaseInIXPReleaseTable();
        boolean inactive = false;
        if (ixpRelease!=null && ixpRelease.getStatus().equalsIgnoreCase(ReleaseManagementResource.INACTIVE))
            inactive = true;
        return inactive;
    }

    /**
     * Based on the state of the application, enable/disable the buttons
     */
    @Override
    protected void reevaluateButtons() {
        // Three states. If the user is not authorized, the shelf is not communicating, or
        // retrieval is unfinished, everything is off except Clear, Edit (authorized only) and
        // Refresh. If the shelf is busy, the editing controls are off. If it is idle, the radios
        // are on and the other buttons depend on the URL, the release and the selected shelf.
        ReleaseManagementSRBDView view = getViewInstance();
        boolean communicating = utils.isSelectedShelfCommunicating();
        boolean modelRetrievalFinished = model.isRetrievalFinished();
        view.enableClearButton(true);

        if (!isAuthorized || !communicating || !modelRetrievalFinished) {
            // Ensure all are disabled state
            view.enableCheckButton(false);
            view.enableAddButton(false);
            view.enableSaveButton(false);
            view.enableDeleteButton(false);
            view.enableCancelButton(false);
            view.enableSetServerButton(false);
            view.enableDeleteServerButton(false);
            view.enableDeleteIXPButton(false);
            view.enableCancelIXPButton(false);
            view.enableAddIXPButton(false);
            view.getServer1Radiobutton().setEnabled(false);
            view.getServer2Radiobutton().setEnabled(false);
            view.enableEditButton(isAuthorized);
            view.enableMiminalRadiobutton(false);
            view.enableFullRadiobutton(false);
            view.enableServicebundleRadiobuttom(false);
            view.enableOptimizedRadiobuttom(false);                 
            // Refresh depends only on communication and retrieval, so a user who is not authorized
            // can still refresh.
            view.enableRefreshButton(communicating && modelRetrievalFinished);
        } else {
            // User is Login and connected to shalf

            if (this.isCurrentShelfInProgress()) {
                view.enableCheckButton(false);
                view.enableAddButton(false);
                view.enableSaveButton(false);
                view.enableSetServerButton(false);
                view.enableDeleteServerButton(false);
                view.enableDeleteIXPButton(false);
                view.enableDeleteButton(false);
                view.enableMiminalRadiobutton(false);
                view.enableFullRadiobutton(false);
                view.enableServicebundleRadiobuttom(false);
                view.enableOptimizedRadiobuttom(false);                 
                view.getServer1Radiobutton().setEnabled(false);
                view.getServer2Radiobutton().setEnabled(false);
                view.enableAddIXPButton(false);
                view.setSRBDEnabled(false);
                // While busy, Cancel is offered during a check or delivery, or during a save when
                // saving is supported. Cancel IXP is offered only for a check or delivery.
                view.enableCancelButton(isCurrentShelfCheckingOrDelivering()
                        || (model.isSaveReleaseSupported() && view
                                .isSaveInProgress()));
                view.enableCancelIXPButton(isCurrentShelfCheckingOrDelivering());
                view.enableRefreshButton(model.isRetrievalFinished());

            } else {

                view.enableCancelButton(false);
                view.enableRefreshButton(modelRetrievalFinished);
                view.enableMiminalRadiobutton(true);
                view.enableFullRadiobutton(true);
                view.enableServicebundleRadiobuttom(true);              
                view.enableOptimizedRadiobuttom(true);

                // Check and Add need a non-empty URL and no handler in progress. Save additionally
                // needs a combo item matching RELEASE_REGEX and a selector shelf whose text is not
                // ALL_OPTION, ignoring case.
                boolean urlPopulated = !isUrlEmpty();
                view.enableCheckButton(urlPopulated
                        && !shelfInProgess);
                view.enableAddButton(urlPopulated
                        && !shelfInProgess);
                view.enableCancelIXPButton(urlPopulated);
                view.enableAddIXPButton(urlPopulated);
                String shelfString = view.getShelfSelector().getSelectedItem().toString();
                view.enableSaveButton(urlPopulated
                        && isReleaseFieldValid() && !shelfString.equalsIgnoreCase(
                                ALL_OPTION)   && !shelfInProgess);
                boolean deleteServerFlag = false;
                MemberShelf shelf = null;
                MemberShelf selectedShelf = view.getShelfSelector()
                        .getSelectedItem();
                SortedSet<MemberShelf> visibleShelves = view.getShelfSelector()
                        .getVisibleShelves();
                SortedSet<MemberShelf> availableShelves = view.getShelfSelector()
                        .getAvailableShelves();
                // Shelves that are visible but neither in the available set nor flagged available
                // are collected by AID, and server rows of those shelves are ignored below.
                visibleShelves.removeAll(availableShelves);
                SortedSet<String> unAvailableShelves = new TreeSet<String>();
                Iterator<MemberShelf> itr = visibleShelves.iterator();
                while (itr.hasNext()) {
                    shelf = itr.next();
                    if (shelf.isAvailable() == false) {
                        unAvailableShelves.add(shelf.getAID());
                    }
                }

                Vector<ReleaseServerTableData> tableData = 
                    ReleaseServerTableModel.getTableData
                        (model, selectedShelf);
                
                // Delete Server is enabled by the first row with an accessible, error or
                // SFTP-error status. On multi-server shelves that row must also be the server
                // selected in the radios. Example: Server 2 accessible while the Server 1 radio is
                // selected does not count.
                int rowCount = tableData.size();
                for(int row = 0; row < rowCount; row++)
                {
                    ReleaseServerTableData serverData = tableData.get(row);
                    if (!unAvailableShelves.contains(serverData.getShelf())) {
                        String releaseServerStatus = serverData.getReleaseServerStatus();
                        if (serverData != null
                                && (releaseServerStatus.equals(ReleaseManagementResource.RELEASE_SERVER_STATUS_ACCESSIBLE)
                                        || releaseServerStatus.equals(ReleaseManagementResource.RELEASE_SERVER_STATUS_ERROR) || releaseServerStatus
                                        .equals(ReleaseManagementResource.RELEASE_SERVER_STATUS_SFTP_ERROR))) {
                            if (view.hasMultipleReleaseServerSupport(selectedShelf)) {
                                deleteServerFlag = serverData.getReleaseServerID()
                                        .equals(getSelectedReleaseServer());
                            } else {
                                deleteServerFlag = true;
                            }
                            if (deleteServerFlag)
                                break;
                        }
                    }
                }
                view.enableDeleteServerButton(deleteServerFlag);
                view.enableDeleteIXPButton(okayToEnableDeleteIXPReleaseButton());
                // Optimized mode overrides the earlier settings and forces Delete and Save off.
                if(view.getOptimizedRadiobutton().isSelected()) {
                    view.enableDeleteButton(false);
                    view.enableSaveButton(false);
                }
            }
        }
    }

    /**
     * This is to evaluate the release number and enable the checkBox's
     * accordingly.
     * 
     * @param relNumber
     *            :the current selected release number
     */

    private void evaluateReleaseNumber(String relNumber) {
        // When the combo text is empty, the last 11 characters of the URL, the length of a
        // RELEASE_REGEX name, are used as a fallback candidate. A URL ending in "/abc1234P.xy"
        // gives "abc1234P.xy"; a shorter URL leaves the candidate empty.
        String rel=EMPTY_STRING;  
        if (relNumber.isEmpty() && (view.getUrl()!=null)) {
            String url = view.getUrl().getUrl();
            int urlLength = url.length();
            // Take the release name from the last 11 characters of the url
            if (urlLength>=11) {
              rel = url.substring(urlLength-11);
            }          
        }
        // Delete starts off and is enabled again only when the shelf is idle, the typed text
        // equals a combo item ignoring case, and Optimized is not selected. Empty text never
        // enables Delete here, even when the URL supplies a release.
        view.getDeleteButton().setEnabled(false);
        if (!isCurrentShelfInProgress()) {
            JComboBox cb = view.getReleaseNumberComboField();
            int num = cb.getItemCount();
            if (!relNumber.isEmpty()) {
                for (int i = 0; i < num; i++) {
                    if (cb.getItemAt(i).toString()
                            .equalsIgnoreCase(relNumber)) {
                        if (!view.getOptimizedRadiobutton().isSelected()) {
                            view.getDeleteButton().setEnabled(true);
                        }
                        break;
                    }
                }
            }
        }
        // If neither the typed text nor the URL candidate is a release name, the bundle checkboxes
        // are enabled and Delete is forced off, whatever the mode.
        if (!relNumber.matches(RELEASE_REGEX)&& !rel.matches(RELEASE_REGEX)) {
            view.setSRBDEnabled(true);   
            view.getDeleteButton().setEnabled(false);
        } else {
            // Typed text takes precedence, and the URL candidate is used only when nothing is
            // typed.
            if(relNumber.isEmpty()) {
                relNumber = rel;
            }
                // Only in service-bundle mode does the type letter at index 7 decide the
                // checkboxes. c enables all of them; z enables all but CPL; p disables all but
                // re-enables CPL; h disables all but re-enables OME. Example: "abc1234H.xy" leaves
                // OME enabled, plus Site Manager if supported.
                if (view.getServicebundleRadiobutton().isSelected()) {
                view.setSRBDEnabled(false);
                char c = relNumber.charAt(7);
                switch (c) {
                case 'c':
                case 'C':
                    view.setSRBDEnabled(true);
                    break;

                case 'p':
                case 'P':
                    view.setSRBDEnabled(false);
                    view.getCplCheckbox().setEnabled(true);
                    break;
                case 'z':
                case 'Z':
                    view.setSRBDEnabled(true);
                    view.getCplCheckbox().setEnabled(false);
                    break;
                case 'h':
                case 'H':
                    view.setSRBDEnabled(false);
                    view.getOmeCheckbox().setEnabled(true);
                    break;
                }
                
                // The Site Manager checkbox is set last, so its own release rule overrides
                // whatever the letter switch left.
                view.getSiteMgrCheckbox().setEnabled(isSiteMgrBundleSupported(relNumber));
            }
        }
    }
        
    /**
     * This is to disable siteMgr bundle checkbox which does not apply to list of releases.
     * 
     *
     * @param relNumber
     *             : the current selected release number
     */

    public boolean isSiteMgrBundleSupported(String relNumber)
    {
        try
        {
           
           // Digits at index 3 and 4 give the major release, and digits at index 5 and 6 the
           // sub-release. Examples: "abc1272P.xy" gives 12 and 72, so true; "abc1350P.xy" gives
           // 13, so false; "abc1400P.xy" gives true. Short or non-numeric input throws, is caught,
           // and gives false.
           int releaseNumber = Integer.parseInt(relNumber.substring(3, 5));
           int subReleaseNumber = Integer.parseInt(relNumber.substring(5,7));
           if (releaseNumber >= 14 || (releaseNumber == 12 && subReleaseNumber >= 72) )
               return true;
            
        }
        catch (Exception e)
        {
               // do nothing
        }
      return false;     
        
    }
    
    private String getSelectedRowShelfId() {
        // Returns the shelf of the selected release row, or EMPTY_STRING when the table model has
        // no row data for it.
        ReleaseManagementTableData releaseTableData = (ReleaseManagementTableData) view
                .getReleaseTableModel().getRow(view.getReleaseTable().getSelectedRow());
        String shelf = EMPTY_STRING;
        if (releaseTableData != null) {
            shelf = releaseTableData.getShelf();
        }
        return shelf;
    }
        
    /**
     * Sets the service bundles checkboxes.
     */
    void setRecommendedServiceBundlesChecked() {
        // Enables the bundle checkboxes, calls setSRBState(false), then passes the all-shelves
        // release data, the primary shelf AID and the TIDc flag to the view, which decides the
        // ticks. After each model refresh, reevaluateCheckboxes runs next and may disable them
        // again by mode.
        view.setSRBDEnabled(true);
        view.setSRBState(false);
        MemberShelfModel myMemberShelfModel = ((ShelfModel) this.ne
                .getShelfModel()).getMemberShelfModel();
        view.setServiceBundles(ReleaseManagementTableModel.getTableData(model,
                        myMemberShelfModel.getAllShelves()), getPrimaryShelfNumber(myMemberShelfModel), model.isTIDcEnabled());
    }

    /**
     * This method enables the Service Bundles Checkboxes.
     */
    @Override
    public void reevaluateCheckboxes() {
        // Same gate as enableCheckboxes, but it also requires an authorized user before enabling
        // the bundle checkboxes.
        if (!((this.view.getMinimalRadiobutton().isSelected())
                || (this.view.getFullRadiobutton().isSelected()) || (this.view
                .getOptimizedRadiobutton().isSelected())) && isAuthorized) {
           this.view.setSRBDEnabled(true);
        } else {
            this.view.setSRBDEnabled(false);
        }        
    }
    
    private boolean isReleaseFieldValid() {
        // Uses the combo's selected item, not the editor text. Null, empty or non-matching gives
        // false. Example: "abc1234P.xy" gives true, "abc1234X.xy" gives false.
        if(null != view.getReleaseNumberComboField().getSelectedItem())
        {
            String relNumber = view.getReleaseNumberComboField().getSelectedItem().toString();
            if(relNumber.length() == 0)
            {
                return false;
            }
            if(relNumber.matches(RELEASE_REGEX))
            {
                return true;
            }            
        }
        return false;
    }
    
    /**
     * Determines if it is O.K. to perform a minimal delivery by asking the user
     * for a confirmation if the requested Minimal delivery is for all shelves
     * which has a member shelf in it on an TIDC network element. If the
     * user responds with yes then it is judged to be ok to perform the minimal
     * delivery.
     * 
     *
     * @param minimalDeliveryChecked
     *            whether the minimal delivery selection was checked
     * @return whether or not it is OK to perform a minimal delivery
     */
    @Override
    protected boolean isMinimalDeliveryOkToPerform(boolean minimalDeliveryChecked) {
        // Asks only in minimal mode on a TIDc NE, with no member logged in, the all-shelves entry
        // selected, and at least one member shelf in the selector. Yes gives true; No or a closed
        // dialog gives false; every other case gives true without asking.
        if (minimalDeliveryChecked && model.isTIDcEnabled()
                && !model.isMemberLoggedin()
                && MemberShelf.ALL_AID.equals(view.getShelfSelector().
                        getSelectedShelf().toString())) {
            boolean isHavingMember = false;
            SortedSet<MemberShelf> availableShelves = view.getShelfSelector().getAllShelves();            
            for (MemberShelf mShelf : availableShelves) {
                if (!MemberShelf.ALL_AID.equals(mShelf.toString()) && mShelf.isMemberShelf()) {
                    isHavingMember = true;
                    break;
                }
            }
            if (isHavingMember) {
                Object selectedOption = utils.displayDialog(ADD_TITLE,
                        MINIMAL_DELIVERY_FOR_ALL_CNFG_MSG, Options.YES_NO,
                        Options.no, WarningDialog.WARNING);
                if (selectedOption != null && !selectedOption.equals(Options.no)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
        return true; 
    }

    /**
     * Clean up when the perspective is removed. This is to ensure any
     * references to the model are removed so that they will not prevent
     * garbage collection.
     */
    @Override
    protected void cleanUp() {
        // Order matters. The view is hidden, then utils is cleaned up, then the listeners are
        // detached while the fields still refer to them. Nulling the fields first would pass null
        // to the removals. Only after that are the view cleaned up, its help id cleared and the
        // references dropped.
        if (this.view != null) {
            view.setVisible(false);
            view.terminal.setVisible(false);          
        }

        utils.cleanUp();
        // Remove the action listeners from the model and view
        addActionListenersToModelAndView(false);
        if (view != null) {
            view.cleanUp();
            HelpSystem.setHelpID(view, null);
        }
        if (supportedURLProtocols != null) {
            supportedURLProtocols.clear();
            supportedURLProtocols = null;
        }
        cancelReleaseActionListener = null;
        checkReleaseActionListener = null;
        deleteReleaseActionListener = null;
        deliverReleaseActionListener = null;
        saveReleaseActionListener  = null;
        refreshActionListener = null;
        clearStatusActionListener = null;
        urlActionListener = null;
        urlDialogHelpActionListener = null;
        setServerActionListener = null;
        deleteServerActionListener = null;
        addIXPActionListener = null;
        cancelIXPActionListener = null;
        relnumberActionListener = null;
        // After ne and view are nulled, getCurrentMemberShelf returns null and the view can no
        // longer be reached through this controller's field.
        ne = null;
        view = null;
    }
    
    
    /**
     * To set the default service bundle according to the given conditions
     */
    private void setDefaultServieBundle() {
        // Chooses the default mode from the shelf's release, using the primary shelf when all
        // shelves are selected. Optimized is chosen for 12.30 or later within 12, 13.30 or later
        // within 13, or release 14 and above; Minimal otherwise. Examples: 12.20 gives Minimal,
        // 13.30 gives Optimized, 11.50 gives Minimal.
        int release =0;
        int subRelease = 0;
        MemberShelf selectedShelf = view.getShelfSelector().getSelectedShelf();
        if ((view.getShelfSelector().getSelectedShelf()).isAllShelves()) {
            release = getPrimaryShelf().getRelease();
            subRelease = getPrimaryShelf().getSubRelease();
        }
        else {
            release = selectedShelf.getRelease();
            subRelease = selectedShelf.getSubRelease();
        }
        if ((release == 12 && subRelease>=30) ||
           (release == 13 && subRelease>=30) ||
            release >=14  ) {
            view.getOptimizedRadiobutton().setSelected(true);
        }
        else
            view.getMinimalRadiobutton().setSelected(true);
    }
    
    /**
     * The listener interface for detecting changes in the ShelfSelectorView.
     */
    protected ShelfSelectorListenerI shelfSelectorListener = new ShelfSelectorListenerI()
    {
        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf)
       {
            // Order on a shelf change: buttons, server radios, drop a release-row selection that
            // belongs to another shelf, gate Set Server, rebuild the release combo for the new
            // shelf, then pick the default mode.
            reevaluateButtons();
            setServerRadioButtonState();
            boolean releaseRowSelected = view.getReleaseTable()
                    .getSelectedRowCount() == 1;
            if (releaseRowSelected) {                    
                String shelfInTable = view.getSelectedShelfInReleaseTable();
                // The row's shelf is compared with the new shelf's AID ignoring case; only a
                // mismatch clears the table selection.
                if (!shelfInTable.equalsIgnoreCase(newlySelectedShelf.getAID().toString())) {
                    view.getReleaseTable().clearSelection();
                }
            }
            
            view.enableSetServerButton(!isUrlEmpty()
                    && !isCurrentShelfInProgress() && isAuthorized);
            updateReleaseCombo(getCurrentMemberShelf());        
            setDefaultServieBundle();
       }   
        
        @Override
        public void shelfRemoved(MemberShelf shelfRemoved)
        {
            //do nothing
        }

        @Override
        public void shelfAdded(MemberShelf shelfAdded)
        { 
            //do nothing
        }

        @Override
        public void shelfChanged(MemberShelf shelf)
        {
            //do nothing
        }


        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange)
        {
            // A change of shelf session can change whether the selected shelf is communicating, so
            // the buttons are re-evaluated.
            reevaluateButtons();
        } 

        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange)
        {
            reevaluateButtons();
        } 
        
    };
    
    protected ModelListenerI<ModelChangedEvent, LoadModel> releaseManagementModelListener = new LoadModelListener();

    protected class LoadModelListener implements
            ModelListenerI<ModelChangedEvent, LoadModel> {

        /**
         * Listens for the object changing and performs a checkRunningOperation
         */
        @Override
        public void modelChanged(LoadModel notifyingModel,
                                 ModelChangedEvent modelChangedEvent) {
            // Rebuilds the view first, then passes the change to checkRunningOperations.
            updateView();
            checkRunningOperations();
        }

        /**
         * Will do nothing
         */
        @Override
        public void modelDisposed(LoadModel aModel, Object obj) {
            // We want to do nothing in here
        }

        /**
         * Listens for the object changing, sets the instance view and checks
         * the running operation.
         */
        @Override
        public void modelRefreshed(LoadModel aModel, Object obj) {
            // A full retrieval rebuilds the view, ticks recommended bundles, re-gates the
            // checkboxes by mode, refills the server release combo from all shelves and resets the
            // server radios. An OperationErrorHash or String in obj marks the retrieval as failed.
            // Status text appears only while the window is visible, and checkRunningOperations
            // runs last.
            updateView(); 
            setRecommendedServiceBundlesChecked();
            reevaluateCheckboxes();
            
            MemberShelfModel myMemberShelfModel = ((ShelfModel) ReleaseManagementSRBDController.this.ne
                    .getShelfModel()).getMemberShelfModel();

            updateServerReleaseCombo(myMemberShelfModel.getAllShelves());
            setServerRadioButtonState();
            if (isApplicationVisible()) {
                if (obj instanceof OperationErrorHash || obj instanceof String) {
                    utils.showStatus(ReleaseManagementResource.RETRIEVE_ALL_FAILURE);
                    getViewInstance().showStatus(ReleaseManagementResource.RETRIEVE_ALL_FAILURE);
                    utils.displayError(obj.toString());
                } else {
                    utils.showStatus(ReleaseManagementResource.RETRIEVE_ALL_SUCCESS);
                    getViewInstance().showStatus
                    (ReleaseManagementResource.RETRIEVE_ALL_SUCCESS);
                }
            }
            checkRunningOperations();
        }

        /**
         * Listens for the object to error
         */
        @Override
        public void modelError(LoadModel aModel, Object obj) {
            // Status text is shown only while the window is visible, but the error dialog for an
            // OperationErrorHash or String appears in either case.
            updateView();
            if (isApplicationVisible()) {
                utils.showStatus(ReleaseManagementResource.RETRIEVE_ALL_FAILURE);
                getViewInstance().showStatus(ReleaseManagementResource.RETRIEVE_ALL_FAILURE);
            }
            if (obj instanceof OperationErrorHash || obj instanceof String) {
                utils.displayError(obj.toString());
            }
        }

    }
    
    /**
     * Gets the selected bundles.
     * 
     * @return the selected bundles
     */
    public HashSet<String> getSelectedBundles(){
        // Each checkbox adds its component name only when it is both selected and enabled, so a
        // ticked box that evaluateReleaseNumber disabled is left out. The result is a new set,
        // empty when nothing qualifies and never null.
        HashSet<String> selectedBundles = new HashSet<String>();
       if(view.getOmeCheckbox().isSelected() && view.getOmeCheckbox().isEnabled()) {
            selectedBundles.add(view.getOmeCheckbox().getName());
        }

        if(view.getMSPPCheckbox().isSelected() && view.getMSPPCheckbox().isEnabled()){
            selectedBundles.add(view.getMSPPCheckbox().getName());
        }
        if( view.getPhotonicsCheckbox().isSelected() && view.getPhotonicsCheckbox().isEnabled()){
            selectedBundles.add(view.getPhotonicsCheckbox().getName());
        }
        if(view.getPotsCheckbox().isSelected() && view.getPotsCheckbox().isEnabled()){
            selectedBundles.add(view.getPotsCheckbox().getName());
        }
        if(view.getTenGCheckbox().isSelected() && view.getTenGCheckbox().isEnabled()){
            selectedBundles.add(view.getTenGCheckbox().getName());
        }
        if(view.getFourtyGCheckbox().isSelected() && view.getFourtyGCheckbox().isEnabled()){
            selectedBundles.add(view.getFourtyGCheckbox().getName());
        }
        if(view.getL2Checkbox().isSelected() && view.getL2Checkbox().isEnabled()){
            selectedBundles.add(view.getL2Checkbox().getName());
        }
        if(view.getHundredGCheckbox().isSelected() && view.getHundredGCheckbox().isEnabled()){
            selectedBundles.add(view.getHundredGCheckbox().getName());
        }
        if(view.getFourHundredGCheckbox().isSelected() && view.getFourHundredGCheckbox().isEnabled()){
            selectedBundles.add(view.getFourHundredGCheckbox().getName());
        }
        if(view.getEightHundredGCheckbox().isSelected() && view.getEightHundredGCheckbox().isEnabled()){
            selectedBundles.add(view.getEightHundredGCheckbox().getName());
        }
        if(view.getCplCheckbox().isSelected() && view.getCplCheckbox().isEnabled()){
            selectedBundles.add(view.getCplCheckbox().getName());
        }
        if(view.getPtsCheckbox().isSelected() && view.getPtsCheckbox().isEnabled()){
            selectedBundles.add(view.getPtsCheckbox().getName());
        }
        if(view.getSiteMgrCheckbox().isSelected() && view.getSiteMgrCheckbox().isEnabled()){
        	selectedBundles.add(view.getSiteMgrCheckbox().getName());
        }
        return selectedBundles;
    }
    
    @Override
    protected void refresh()
    {
        // Refresh is disabled at once. model.refresh runs through runThisNotWithSwingThread, and
        // only after it returns are the "sent" status and the reevaluations queued back onto the
        // Swing thread.
        getViewInstance().enableRefreshButton(false);
        
        Runnable notWithSwing = new Runnable(){
            public void run()
            {
                model.refresh();
                Runnable withSwing = new Runnable(){
                    public void run()
                    {
                        utils.showStatus(ReleaseManagementResource.RETRIEVE_ALL_SENT);
                        getViewInstance().showStatus(ReleaseManagementResource.RETRIEVE_ALL_SENT);
                        reevaluateButtons();
                        reevaluateCheckboxes();
                        evaluateReleaseNumber(getReleaseNumber());
                        setDefaultServieBundle();
                        utils.updateCursor(); 
                    }
                };
                LoadUtilities.runThisOnSwingThread(withSwing);
            }
        };
        LoadUtilities.runThisNotWithSwingThread(notWithSwing);
    }
    
    protected void retrieveReleaseOperation() {
        // Queues refresh onto the Swing thread, and refresh then moves the model work off it
        // again.
        Runnable runOnSwingThread = new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        };
        LoadUtilities.runThisOnSwingThread(runOnSwingThread);
    }
    
    /**
     * A null ne gives false. Otherwise only a TIDc product property that is a Boolean with value
     * true counts.
     */
    private boolean isTIDcEnabled() {
        if (ne == null) {
            return false;
        }
        Object isTIDc = ne.getProductProperty
                                    ("TIDc");
        return isTIDc instanceof Boolean && (Boolean) isTIDc;
    }
}

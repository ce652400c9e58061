/*
 * Binds a CSAModel to a CSAView to show and edit a network element's centralized security
 * settings: authentication, accounting, servers and proxy servers. The constructor builds the
 * model and view and wires button, table, combo-box and shelf-selector listeners, then creates the
 * edit sub-controllers. A refresh registers this controller as a RetrievalObserver and asks the
 * model to retrieve; retrievalCompleted unregisters it and fills the view. Shelf selection and
 * session events either clear the view or start a refresh. The busy and stopped flags decide when
 * the Context activity indicator and status line are updated; disconnect tears everything down in
 * reverse.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingNodalModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implements both observer interfaces because a full refresh or extra-info proxy retrieve reports
 * through the RetrievalObserver callbacks, while a single proxy-server retrieve reports through
 * the OperationObserver callbacks.
 */
public class CSAController
    implements CSAResourceAdapter, Application, RetrievalObserver, OperationObserver {

    /**
     * Error text gathered during one retrieval; null means no error so far. Reset at the start of
     * each retrieval and shown as a single dialog in retrievalCompleted.
     */
    private String errorMsg;

    /**
     * Created lazily by getCSAModel from ne; cleared and set to null by disconnect.
     */
    private CSAModel model = null;

    /**
     * Created lazily by getView; set to null by disconnect, and most callbacks test it for null to
     * ignore events that arrive after disconnect.
     */
    private CSAView view = null;

    /**
     * The four edit sub-controllers are built in the constructor after initialize; the button
     * listeners read these fields only when clicked, so registering listeners before the
     * controllers exist is fine.
     */
    private CSAAuthEditController authEditController = null;

    private CSAEditServerController serverEditController = null;

    private CSAEditProxyServerController proxyServerEditController = null;

    private CSAAcctEditController acctEditController = null;

    /**
     * Each listener field is filled lazily by its getter and set back to null in removeListeners
     * once unregistered from the view.
     */
    private ActionListener authEditButtonListener = null;

    private ActionListener acctEnableButtonListener = null;

    private ActionListener acctDisableButtonListener = null;

    private ActionListener serverEditButtonListener = null;

    private ActionListener proxyServerEditButtonListener = null;

    private ActionListener refreshButtonListener = null;

    private ActionListener sharedSecretButtonListener = null;

    private ListSelectionListener tableListener = null;

    private ListSelectionListener proxyTableListener = null;

    private ActionListener radiusGatewayExtraInfoComboBoxListener = null;

    private ShelfSelectorListener shelfSelectorListener;

    /**
     * Shelf last reported by selectedShelfChanged; stays null until that event, so shelfLOA and
     * shelfGOA are ignored until then.
     */
    private MemberShelf currentShelf = null;

    private Viking ne = null;

    /**
     * Set true in the constructor so that the first start() runs a full refresh; start() then
     * clears it.
     */
    private boolean firstTime = false;

    /**
     * Holds the error dialog only while showError is showing it, so that disconnect can hide a
     * dialog that is still referenced.
     */
    private WarningDialog warningDialog = null;

    /**
     * True between stop() and start(); while set, status text, activity indicator changes and
     * error dialogs are suppressed.
     */
    private boolean stopped;

    /**
     * Mirrors whether a retrieval is in progress; changed only through setBusy and read by start,
     * stop and disconnect to restore or clear the activity indicator.
     */
    private boolean busy;

    /**
     * Replaced on each non-CPL call to setProxyTableData with either the detailed or the plain
     * proxy table model, depending on the extra-info combo box.
     */
    protected CachedTableModel proxyTableModel = null;

    /**
     * The Viking is stored first because initialize reaches getCSAModel, which builds the model
     * from ne. initialize does not retrieve anything; the first retrieval happens in start().
     */
    public CSAController(Viking myNE) {
        super();

        this.ne = myNE;
        initialize();

        this.authEditController = new CSAAuthEditController(this);
        this.serverEditController = new CSAEditServerController(this);
        this.proxyServerEditController = new CSAEditProxyServerController(this);
        this.acctEditController = new CSAAcctEditController(this);
        this.firstTime = true;

    }

    // ---------------------------------------------------
    protected class ShelfSelectorListener implements ShelfSelectorListenerI {

        /**
         * Added, removed and changed shelves are ignored; only a session change on the current
         * shelf or a new selection affects the panel.
         */
        @Override
        public void shelfAdded(MemberShelf shelfAdded) {
        }

        @Override
        public void shelfRemoved(MemberShelf shelfRemoved) {
        }

        /**
         * When the shelf that lost its session equals the current shelf, the event's shelf object
         * replaces the stored one in both the controller and the model, and the view is cleared.
         */
        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // The current shelf is the target of the session change if it hasn't
            // been changed since refresh

            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                model.setSelectedShelf(currentShelf);
                disableView();
            }
        }

        /**
         * Mirror of shelfLOA for a regained session on the current shelf, except that it starts a
         * full refresh so every section is repopulated from the model.
         */
        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // The current shelf is the target of the session change if it hasn't
            // been changed since refresh
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                model.setSelectedShelf(currentShelf);
                refreshActions();
            }

        }

        @Override
        public void shelfChanged(MemberShelf shelf) {
        }

        /**
         * newlySelectedShelf must be non-null, because isAvailable is called on it without a
         * check. An available shelf triggers a refresh; an unavailable one only clears the view.
         */
        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            currentShelf = newlySelectedShelf;
            model.setSelectedShelf(currentShelf);
            if (currentShelf.isAvailable()) {
                if (currentShelf.isCPLShelf()) {
                    // proxy servers are not editable on a CPL shelf;
                    // leave the proxy table empty
                    view.getProxyServerEditButton().setEnabled(false);
                    ((CachedTableModel) getView().getProxyServerTable().getModel()).setRowData(null);
                }
                // For a CPL shelf, setProxyTableData returns early during the refresh, so the
                // proxy table stays empty as cleared above.
                refreshActions();
            }
            else {
                disableView();
            }

        }

    }

    // ---------------------------------------------------
    /**
     * Disconnect!
     * <ul>
     * <li>Remove listeners.
     * <li>Nullify super-sub controllers.
     * <li>Dispose of the dialog.
     * <li>Nullify other members.
     * </ul>
     * 
     * @see com.jalnovel.optical.viking.centralizedsecurityadmin.CSAResourceAdapter#disconnect()
     */
    @Override
    public void disconnect() {
        // Unregister listeners
        removeListeners();

        // Listeners are removed first, because removeListeners does nothing once view is null.
        // Then the sub-controllers, dialog, model and view are released, in that order.
        if (authEditController != null) {
            authEditController.dispose();
            authEditController = null;
        }
        if (serverEditController != null) {
            serverEditController.dispose();
            serverEditController = null;
        }
        if (proxyServerEditController != null) {
            proxyServerEditController.dispose();
            proxyServerEditController = null;
        }
        if (warningDialog != null) {
            warningDialog.setVisible(false);
            warningDialog = null;
        }
        if (model != null) {
            model.clear();
            model = null;
        }
        if (view != null) {
            view.dispose();
            view = null;
        }

        // setBusy does nothing once view is null, so the activity indicator is switched off
        // directly here; the busy flag itself keeps its value.
        if (busy) {
            Context.showActivity(this, false);
        }
        errorMsg = null;
        // After this, getSession and getNe return null.
        this.ne = null;

    }

    private ShelfSelectorListener getShelfSelectorListener() {
        if (shelfSelectorListener == null) {
            shelfSelectorListener = new ShelfSelectorListener();
        }
        return shelfSelectorListener;
    }

    /**
     * On each combo action, the selected label is mapped to its option code and stored in the
     * model, then a proxy retrieval with that option starts; its completion arrives through
     * retrievalCompleted.
     */
    private ActionListener getRadiusGatewayExInfoComboBoxListener() {
        if (radiusGatewayExtraInfoComboBoxListener == null) {
            radiusGatewayExtraInfoComboBoxListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Controll radius gateway info combo box
                    retrieveRadiusProxyServerEx(getSelectedExtraInfoOption());
                }
            };
        }
        return radiusGatewayExtraInfoComboBoxListener;
    }

    private ActionListener getAuthEditButtonListener() {
        if (this.authEditButtonListener == null) {
            this.authEditButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    authEditController.showAuthSettingsEditDialog();
                }
            };
        }

        return this.authEditButtonListener;
    }

    /**
     * Opens the accounting status dialog only when the model's accounting state is "DISABLE";
     * clicking Enable while accounting is already enabled does nothing. The state must be
     * non-null, since equals is called on it.
     */
    private ActionListener getAcctEnableButtonListener() {
        if (this.acctEnableButtonListener == null) {
            this.acctEnableButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    if (model.getAcctModeState().equals("DISABLE")) {
                        acctEditController.showAcctStatusDialog();
                    }
                }
            };
        }

        return this.acctEnableButtonListener;
    }

    /**
     * Counterpart of the enable listener: acts only when the state is "ENABLE".
     */
    private ActionListener getAcctDisableButtonListener() {
        if (this.acctDisableButtonListener == null) {
            this.acctDisableButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    if (model.getAcctModeState().equals("ENABLE")) {
                        acctEditController.showAcctStatusDialog();
                    }
                }
            };
        }

        return this.acctDisableButtonListener;
    }

    private ActionListener getServerEditButtonListener() {
        if (this.serverEditButtonListener == null) {
            this.serverEditButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    serverEditController.showServerEditDialog();
                }
            };
        }

        return this.serverEditButtonListener;
    }

    private ActionListener getProxyServerEditButtonListener() {
        if (this.proxyServerEditButtonListener == null) {
            this.proxyServerEditButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    proxyServerEditController.showServerEditDialog();
                }
            };
        }

        return this.proxyServerEditButtonListener;
    }

    /**
     * Runs the same full refresh as the first start().
     */
    private ActionListener getRefreshButtonListener() {
        if (this.refreshButtonListener == null) {
            this.refreshButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    refreshActions();
                }
            };
        }

        return this.refreshButtonListener;
    }

    /**
     * Obtains the shared-secret controller from the element's model through a cast to
     * VikingNodalModel. Any RuntimeException, such as a failed cast or a null model, is printed
     * and the panel is left unchanged.
     */
    private ActionListener getSharedSecretButtonListener() {
        if (this.sharedSecretButtonListener == null) {
            this.sharedSecretButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    try {
                        ((VikingNodalModel) ne.getModel()).getSetSharedSecretController().showDialog();
                    }
                    catch (RuntimeException ex) {
                        ex.printStackTrace(System.err);
                    }
                }
            };
        }

        return this.sharedSecretButtonListener;
    }

    /**
     * The server edit button is enabled only when a row is selected and the model's selected shelf
     * is available. The model's selected shelf must be set before any selection event, or
     * isAvailable throws.
     */
    private ListSelectionListener getTableListener() {
        if (this.tableListener == null) {
            this.tableListener = new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent event) {
                    CSAServer selection = getServerSelection();
                    if (selection != null && model.getSelectedShelf().isAvailable()) {
                        view.getServerEditButton().setEnabled(true);
                    }
                    else {
                        view.getServerEditButton().setEnabled(false);
                    }

                }
            };
        }

        return this.tableListener;
    }

    /**
     * Same rule as the server table listener, applied to the proxy table and its edit button.
     */
    private ListSelectionListener getProxyTableListener() {
        if (this.proxyTableListener == null) {
            this.proxyTableListener = new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent event) {
                    CSAProxyServer selection = getProxyServerSelection();
                    if (selection != null && model.getSelectedShelf().isAvailable()) {
                        view.getProxyServerEditButton().setEnabled(true);
                    }
                    else {
                        view.getProxyServerEditButton().setEnabled(false);
                    }
                }
            };
        }

        return this.proxyTableListener;
    }

    /**
     * A negative selected model row means nothing is selected, so null is returned. The row index
     * is used directly in the model's server list, which holds because setTableData adds rows in
     * the model's list order.
     */
    CSAServer getServerSelection() {
        CSAServer selection = null;
        int index = view.getServerTable().getSelectedModelRow();
        if (index >= 0) {
            selection = model.getServer(view.getServerTable().getSelectedModelRow());
        }
        return selection;

    }

    /**
     * Same index mapping as getServerSelection; setProxyTableData also adds rows in the model's
     * list order.
     */
    CSAProxyServer getProxyServerSelection() {
        CSAProxyServer selection = null;
        int index = view.getProxyServerTable().getSelectedModelRow();
        if (index >= 0) {
            selection = model.getProxyServer(view.getProxyServerTable().getSelectedModelRow());
        }
        return selection;

    }

    /**
     * Maps the combo's localized label back to its option code and stores it in the model.
     * Example: if the combo shows the bundle text for "Y", the model gets "Y" and "Y" is returned;
     * any other item is stored and returned as its own text. The combo must have a selected item.
     */
    String getSelectedExtraInfoOption() {
        String exInfoOption = view.getRadiusGatewayExtraInfoComboBox().getSelectedItem().toString();

        if (CSAResourceBundle.getStringSafely("N").equals(exInfoOption)) {
            model.setSelectedProxyExtraInfo("N");
            return "N";
        }
        if (CSAResourceBundle.getStringSafely("Y").equals(exInfoOption)) {
            model.setSelectedProxyExtraInfo("Y");
            return "Y";
        }
        model.setSelectedProxyExtraInfo(exInfoOption);
        return exInfoOption;
    }

    /**
     * @see com.jalnovel.tnui.product.Application#getTitle()
     */
    @Override
    public String getTitle() {
        return CSAResourceBundle.getStringSafely("CSA_NAME");
    }

    /**
     * Lazily creates the view, handing it this controller.
     */
    @Override
    public CSAView getView() {
        if (this.view == null) {
            this.view = new CSAView(this);
        }

        return this.view;
    }

    /**
     * Builds the model, then the view, then registers listeners, and only then seeds the model's
     * selected shelf from the shelf selector. If the selector has no selection, the model's shelf
     * stays unset and currentShelf remains null.
     */
    private void initialize() {
        getCSAModel();
        getView();

        registerListeners();

        // start the reflecting state based on the selected shelf
        MemberShelf selectedShelf = view.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if (selectedShelf != null) {
            if (selectedShelf.isCPLShelf()) {
                // proxy servers are not editable on a CPL shelf
                view.getProxyServerEditButton().setEnabled(false);

            }
            model.setSelectedShelf(selectedShelf);
        }

    }

    /**
     * Depends on ne being set; see the constructor.
     */
    CSAModel getCSAModel() {
        if (this.model == null) {
            this.model = new CSAModel(this.ne);
        }
        return this.model;
    }

    /**
     * Clears the previous error. Registers this object as a RetrievalObserver and tells the model to refresh.
     */
    private void refreshActions() {
        // The status and busy indicator are set before the request, and retrievalCompleted removes
        // the observer and clears busy. A RuntimeException raised while starting the request is
        // printed and clears busy here instead.
        showStatus(CSAResourceBundle.getStringSafely("RETRIEVING_CSA"));
        setBusy(true);

        try {
            // Clears errors from the previous round so that only this retrieval's errors are
            // reported.
            this.errorMsg = null;
            // The cast selects the RetrievalObserver role, since this controller is also an
            // OperationObserver.
            this.model.add((RetrievalObserver) this);

            this.model.refresh();
        }
        catch (RuntimeException e) {
            e.printStackTrace(System.err);
            setBusy(false);
        }
    }

    /**
     * Each getter creates its listener on first use, so these calls also fill the listener fields
     * that removeListeners later checks.
     */
    private void registerListeners() {
        this.view.addSettingsEditButtonListener(this.getAuthEditButtonListener());
        this.view.addServerEditButtonListener(this.getServerEditButtonListener());
        this.view.addRefreshButtonListener(this.getRefreshButtonListener());
        this.view.addSharedSecretButtonListener(this.getSharedSecretButtonListener());
        this.view.addServerTableSelectionListener(this.getTableListener());
        this.view.addProxyServerEditButtonListener(this.getProxyServerEditButtonListener());
        this.view.addProxyServerTableSelectionListener(this.getProxyTableListener());
        this.view.addRadiusGatewayExtraInfoComboBoxListener(this.getRadiusGatewayExInfoComboBoxListener());
        this.view.addShelfSelectorListener(getShelfSelectorListener());
        this.view.addAcctEnableButtonListener(this.getAcctEnableButtonListener());
        this.view.addAcctDisableButtonListener(this.getAcctDisableButtonListener());

    }

    /**
     * Skipped entirely when view is already null. Each listener is unregistered and its field set
     * to null, so a later getter call would build a fresh instance.
     */
    private void removeListeners() {
        if (this.view != null) {
            // Remove listeners
            if (this.authEditButtonListener != null) {
                // The field was checked as non-null just above, so the getter returns the same
                // instance that was registered rather than creating a new one.
                this.view.removeSettingsEditButtonListener(this.getAuthEditButtonListener());
                this.authEditButtonListener = null;
            }

            if (this.serverEditButtonListener != null) {
                this.view.removeServerEditButtonListener(this.getServerEditButtonListener());
                this.serverEditButtonListener = null;
            }
            if (this.refreshButtonListener != null) {
                this.view.removeRefreshButtonListener(this.getRefreshButtonListener());
                this.refreshButtonListener = null;
            }
            if (this.sharedSecretButtonListener != null) {
                this.view.removeSharedSecretButtonListener(this.getSharedSecretButtonListener());
                this.sharedSecretButtonListener = null;
            }

            if (this.tableListener != null) {
                this.view.removeServerTableSelectionListener(this.getTableListener());
                this.tableListener = null;
            }

            if (this.proxyServerEditButtonListener != null) {
                this.view.removeProxyServerEditButtonListener(this.getProxyServerEditButtonListener());
                this.proxyServerEditButtonListener = null;
            }
            if (this.proxyTableListener != null) {
                this.view.removeProxyServerTableSelectionListener(this.getProxyTableListener());
                this.proxyTableListener = null;
            }

            // remove listener on Y/N combo-box
            if (this.radiusGatewayExtraInfoComboBoxListener != null) {
                this.view.removeRadiusGatewayExtraInfoComboBoxListener(this.getRadiusGatewayExInfoComboBoxListener());
                this.radiusGatewayExtraInfoComboBoxListener = null;
            }

            // remove listener on shelf selector combo-box
            if (this.shelfSelectorListener != null) {
                // This removes the shelf selector listener registered in registerListeners.
                this.view.removeShelfSelectorListener(this.getShelfSelectorListener());
                this.shelfSelectorListener = null;
            }

        }
    }

    /**
     * Ignored after disconnect, because view is null then. The three auth-related setters each
     * write the auth edit button's enabled state, so setQuerymodeForDisplay, which runs last,
     * decides it. For example, an empty auth mode with a non-empty query mode leaves the button
     * enabled.
     */
    public void retrievalCompleted(SharedModel sharedModel) {
        if (this.view != null) {
            try {
                // Registration lasts for one retrieval; refreshActions and
                // retrieveRadiusProxyServerEx add the observer again each time.
                this.model.remove((RetrievalObserver) this);

                // Sets Authentication fields to the right settings
                setAuthModeForDisplay();

                // This updates the Accounting fields
                setAcctModeForDisplay();

                // Set the UI for Alternate and Querymode
                setAlternateForDisplay();
                setQuerymodeForDisplay();

                // Fill the table
                setTableData();

                setProxyTableData();

                this.view.updateRefreshTime(sharedModel.getRefreshTime());

                // Errors gathered by retrievalError during this round are shown together in one
                // dialog; otherwise the status line reports completion.
                if (this.errorMsg == null) {
                    showStatus(CSAResourceBundle.getStringSafely("RETRIEVING_CSA_DONE"));
                }
                else {
                    showError(CSAResourceBundle.getStringSafely("REFRESH_ERROR_TITLE"), this.errorMsg);
                }

                // Focus goes to the auth edit button when it ended up enabled, otherwise to the
                // shared-secret button.
                if (this.view.getAuthEditButton().isEnabled()) {
                    this.view.getAuthEditButton().requestFocusInWindow();
                }
                else {
                    this.view.getSharedSecretButton().requestFocusInWindow();
                }

            }
            catch (RuntimeException e) {
                e.printStackTrace(System.err);
            }

            // Clears busy even when filling the view threw, so the activity indicator does not
            // stay on.
            setBusy(false);
        }
    }

    /**
     * Checks to see if authentication mode is not specified, and sets the edit and settings button disabled.
     */
    void setAuthModeForDisplay() {
        // getAuthMode must be non-null, since equals is called on it; an empty value disables the
        // auth edit button. The display text comes from a separate model getter.
        this.view.getAuthenticationStatusTextField().setText(this.model.getAuthModeDisplay());

        if (this.model.getAuthMode().equals("")) {
            this.view.getAuthEditButton().setEnabled(false);
        }
        else {
            this.view.getAuthEditButton().setEnabled(true);
        }

    }

    /**
     * Checks the Accounting mode and selects the correct Radio Button. If the Accounting state cannot be determined, the Radio
     * Button is disabled.
     */
    void setAcctModeForDisplay() {

        // Both radio buttons are enabled first, then one is selected by the state. Any state other
        // than "ENABLE" or "DISABLE" disables both and leaves their previous selection as it was.
        // setTableData runs later and can change the enable button again.
        this.view.getAccountingEnableRadioButton().setEnabled(true);
        this.view.getAccountingDisableRadioButton().setEnabled(true);

        if (this.model.getAcctModeState().equals("ENABLE")) {
            this.view.getAccountingEnableRadioButton().setSelected(true);
            this.view.getAccountingDisableRadioButton().setSelected(false);
        }
        else if (this.model.getAcctModeState().equals("DISABLE")) {
            this.view.getAccountingEnableRadioButton().setSelected(false);
            this.view.getAccountingDisableRadioButton().setSelected(true);
        }
        else {
            this.view.getAccountingEnableRadioButton().setEnabled(false);
            this.view.getAccountingDisableRadioButton().setEnabled(false);
        }

    }

    /**
     * Same empty-value rule as setAuthModeForDisplay, applied to the alternate value and still
     * driving the auth edit button.
     */
    void setAlternateForDisplay() {
        this.view.getAlternateTextField().setText(this.model.getAlternateDisplay());
        if (this.model.getAlternate().equals("")) {
            this.view.getAuthEditButton().setEnabled(false);
        }
        else {
            this.view.getAuthEditButton().setEnabled(true);
        }
    }

    /**
     * Same rule for the query mode; being called last in retrievalCompleted, this decides the auth
     * edit button.
     */
    void setQuerymodeForDisplay() {
        this.view.getQuerymodeTextField().setText(this.model.getQuerymodeDisplay());
        if (this.model.getQuerymode().equals("")) {
            this.view.getAuthEditButton().setEnabled(false);
        }
        else {
            this.view.getAuthEditButton().setEnabled(true);
        }
    }

    /**
     * The method iterates through the server list to fill the table. If a server is flagged N, then the shared secret
     * button is enabled.
     */
    void setTableData() {
        // The first loop builds table rows as new CSAServer objects with localized name and
        // status. The second loop reads the model entries again, so their status is compared
        // against the raw "DISABLE" value, not against the localized text.
        int listSize = getCSAModel().getServerList().size();
        Vector<CSAServer> localizedList = new Vector<CSAServer>(listSize);
        boolean serverSharedSecretButtonFlag = false;
        boolean allServerOff = true;

        for (int i = 0; i < listSize; i++) {
            CSAServer tempServer = new CSAServer(getCSAModel().getServer(i));
            tempServer.setServerName(CSAResourceBundle.getStringSafely(tempServer.getServerName()));
            tempServer.setStatus(CSAResourceBundle.getStringSafely(tempServer.getStatus()));
            // The shared-secret flag becomes true if any server's gen-secret value is "N".
            if (!serverSharedSecretButtonFlag && tempServer.getGenSecret().equals("N")) {
                serverSharedSecretButtonFlag = true;
            }
            localizedList.add(tempServer);
        }

        // Only servers of type ACCOUNTING are examined, and the loop stops at the first one that
        // is not disabled. Example: [ACCOUNTING DISABLE, ACCOUNTING ENABLE] gives false. A list
        // with no accounting servers leaves allServerOff true.
        for (int i = 0; i < listSize; i++) {
            CSAServer tempServer = new CSAServer(getCSAModel().getServer(i));
            if (tempServer.getServerTypeName().equalsIgnoreCase("ACCOUNTING")) {
                // If an accounting server is Disabled, this is considered ok if
                // The other server is also Disabled.
                if (tempServer.getStatus().equalsIgnoreCase("DISABLE")) {
                    allServerOff = true;
                }
                else {
                    // If the accounting server is anything other than Disabled
                    // then both accounting servers are not Disabled.
                    allServerOff = false;
                    break;
                }
            }
        }

        this.view.getServerTableModel().setRowData(localizedList);

        // Shared Secret Button
        if (!this.view.getSharedSecretButton().isEnabled()) {
            getView().getSharedSecretButton().setEnabled(serverSharedSecretButtonFlag);

        }

        // The combo is enabled first and then disabled again for a CPL shelf, so for CPL it ends
        // up disabled.
        if (!this.view.getRadiusGatewayExtraInfoComboBox().isEnabled()) {
            getView().getRadiusGatewayExtraInfoComboBox().setEnabled(true);

        }
        // user is not allowed to edit CSA attributes of a CPL shelf

        MemberShelf selectedShelf = view.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if (selectedShelf != null) {
            if (selectedShelf.isCPLShelf()) {
                getView().getRadiusGatewayExtraInfoComboBox().setEnabled(false);
            }
        }

        // Server Edit Button
        if (listSize < 0) {
            this.view.getServerEditButton().setEnabled(false);
        }
        else if (getServerSelection() == null) {
            this.view.getServerEditButton().setEnabled(false);
        }
        else {
            this.view.getServerEditButton().setEnabled(true);
        }

        // With no servers at all, the enable radio button keeps whatever setAcctModeForDisplay
        // set. In the else branch it is re-enabled even if setAcctModeForDisplay disabled it for
        // an unknown state.
        if (allServerOff) {
            // There are CSA, but both of the accounting radius servers are disabled
            if (listSize > 0) {
                this.view.getAccountingEnableRadioButton().setEnabled(false);
                view.getAccountingEnableRadioButton().setToolTipText("Both Accounting Servers are Disabled");
            }
        }
        else {
            this.view.getAccountingEnableRadioButton().setEnabled(true);
            view.getAccountingEnableRadioButton().setToolTipText(null);
        }
    }

    /**
     * For a CPL shelf nothing is touched, so the proxy table keeps its current rows. Otherwise a
     * new table model is chosen from the combo: the detailed model when the combo shows the
     * localized "Y", the plain model for anything else.
     */
    void setProxyTableData() {
        // user is not allowed to edit CSA attributes of a CPL shelf

        MemberShelf selectedShelf = view.getShelfSelectorPanel().getShelfSelector().getSelectedItem();

        if (selectedShelf != null
                && selectedShelf.isCPLShelf()) {
            return;
        }

        int listSize = model.getProxyServerList().size();

        Vector<CSAProxyServer> localizedList = new Vector<CSAProxyServer>(listSize);

        if (view.getRadiusGatewayExtraInfoComboBox().getSelectedItem().toString().equals(
                CSAResourceBundle.getStringSafely("Y"))) {
            proxyTableModel = new CSAProxyServerDetailedTableModel();
        }
        else {
            proxyTableModel = new CSAProxyServerTableModel();
        }
        view.getProxyServerTable().setModel(proxyTableModel);

        for (int i = 0; i < listSize; i++) {
            CSAProxyServer tempServer = new CSAProxyServer(model.getProxyServer(i));
            // Only "ENABLE" and "DISABLE" are replaced with localized labels; other status values
            // are shown as they are.
            if ("ENABLE".equals(tempServer.getStatus())) {
                tempServer.setStatus(CSAResourceBundle.getStringSafely("PROXY_ENABLE"));
            }
            else if ("DISABLE".equals(tempServer.getStatus())) {
                tempServer.setStatus(CSAResourceBundle.getStringSafely("PROXY_DISABLE"));
            }
            localizedList.add(tempServer);
        }

        proxyTableModel.setRowData(localizedList);

        // Server Edit Button
        if (listSize < 0) {
            this.view.getProxyServerEditButton().setEnabled(false);
        }
        else if (getProxyServerSelection() == null) {
            this.view.getProxyServerEditButton().setEnabled(false);
        }
        else {
            this.view.getProxyServerEditButton().setEnabled(true);
        }
    }

    /**
     * Retrieves the whole proxy list with the given extra-info option. Because it registers as a
     * RetrievalObserver, its completion runs the full retrievalCompleted, which repopulates every
     * section.
     */
    void retrieveRadiusProxyServerEx(String exInfo) {
        showStatus(CSAResourceBundle.getStringSafely("RETRIEVING_PROXY_SERVER"));
        setBusy(true);

        try {
            errorMsg = null;

            model.add((RetrievalObserver) this);
            model.retrieveProxyServerEx(exInfo);
        }
        catch (RuntimeException e) {
            e.printStackTrace(System.err);
            setBusy(false);
        }
    }

    /**
     * Retrieves one named proxy server. It registers as an OperationObserver, so only
     * operationCompleted or operationError see the result, keyed by the "RTRV-PROXY-SERVER"
     * action.
     */
    void retrieveRadiusProxyServer(String exInfo, String serverName) {
        showStatus(CSAResourceBundle.getStringSafely("RETRIEVING_PROXY_SERVER"));
        setBusy(true);

        try {
            errorMsg = null;

            model.add((OperationObserver) this);
            model.retrieveProxyServer(exInfo, serverName);
        }
        catch (RuntimeException e) {
            e.printStackTrace(System.err);
            setBusy(false);
        }
    }

    /**
     * Sends "Y" only when the view exists and the combo shows the localized "Y"; every other case,
     * including a null view, sends "N".
     */
    void proxyLightRefresh(String exInfo, String serverName) {
        if (this.view != null && this.view.getRadiusGatewayExtraInfoComboBox().getSelectedItem().toString().equals(
                CSAResourceBundle.getStringSafely("Y"))) {
            retrieveRadiusProxyServer("Y", serverName);
        }
        else {
            retrieveRadiusProxyServer("N", serverName);
        }
    }

    /**
     * Select option value N.
     */
    protected void setExtraInfoComboBoxDefaultValue() {

        // Selects the item whose text equals the bundle's "N" label, matching the text comparisons
        // in getSelectedExtraInfoOption.
        this.view.getRadiusGatewayExtraInfoComboBox().setSelectedItem(CSAResourceBundle.getStringSafely("N"));
    }

    /**
     * This creates a WarningDialog initialized with the specified parameters.
     */
    private void showError(String title, String text) {
        // When the view is gone or the application is stopped, the error is dropped rather than
        // queued. The status line is cleared before the dialog opens, and the dialog reference is
        // released as soon as show returns.
        if (this.view != null && !isStopped()) {
            showStatus("");

            this.warningDialog = new WarningDialog(Context.getFrame(this), title, text, Options.OK, Options.ok,
                                                   OptionDialog.ERROR);
            this.warningDialog.show();

            this.warningDialog = null;
        }
    }

    /**
     * ErrorMessages appended, using a newline, to the existing errorMsg.
     */
    public void retrievalError(SharedModel sharedModel, ModelError error) {
        // Errors that arrive after disconnect are dropped. A new text is skipped when it already
        // occurs as a substring of the gathered text. Example: "A", then "A", then "B" gives
        // "A\nB".
        if (this.view != null) {
            if (this.errorMsg == null) {
                // This is the first error
                this.errorMsg = error.userErrorText;
            }
            else {
                // There are many errors
                if (this.errorMsg.indexOf(error.userErrorText) < 0) {

                    this.errorMsg += "\n" + error.userErrorText;
                }
            }
        }
    }

    /**
     * Progress reports are ignored.
     */
    public void retrievalProgress(SharedModel aModel, String progressText) {
    }

    /**
     * Called when the Application becomes visible. The first time this Application is started, the firstTime flag will be
     * true. When that happens, this method will cause model to refresh the CSA information automatically.
     * 
     * @see com.jalnovel.tnui.product.Application#start()
     */
    @Override
    public void start() {
        // Clears the stopped flag and status. The first start runs a refresh; later starts re-show
        // the activity indicator that stop() hid if a retrieval is still running.
        this.stopped = false;
        Context.showStatus(this, "");

        if (this.firstTime) { // We have been dormant and need to update the model
            refreshActions();
            this.firstTime = false;
        }
        else {
            if (this.busy) {
                Context.showActivity(this, true);
            }
        }
    }

    /**
     * Required for Application, Context to know when the Application becomes invisible.
     * <p>
     * This method is called when the Application becomes invisible.
     * 
     * @see com.jalnovel.tnui.product.Application#stop()
     */
    @Override
    public void stop() {
        // Hides the activity indicator but leaves busy unchanged, so start() can restore it.
        Context.showStatus(this, "");
        this.stopped = true;

        if (this.busy) {
            Context.showActivity(this, false);
        }
    }

    /**
     * @return True if the Application has been stopped.
     */
    boolean isStopped() {
        return this.stopped;
    }

    /**
     * If the new state (busy) is different, record it and, if the Application is visible, notify the Context of the change.
     * 
     * @param flag
     *            boolean state which represents the activity of the Application.
     */
    private void setBusy(boolean flag) {
        // While stopped, busy is recorded but the Context is not told. When view is null, nothing
        // happens at all and busy keeps its old value, which is why disconnect clears the
        // indicator itself.
        if (this.busy != flag && this.view != null) {
            if (!isStopped()) {
                Context.showActivity(this, flag);
            }

            this.busy = flag;
        }
    }

    /**
     * When view is valid and Application is visible, issue a Context update concerning the new status.
     * 
     * @param statusMsg
     *            A String that should be shown to the user.
     */
    void showStatus(String statusMsg) {
        // Status updates are dropped after disconnect or while stopped.
        if (this.view != null && !isStopped()) {
            Context.showStatus(this, statusMsg);
        }
    }

    Session getNe() {
        return this.ne;
    }

    /**
     * Ignored after disconnect. Only a "RTRV-PROXY-SERVER" result removes the observer and
     * refreshes the proxy table; any other completed operation still clears busy.
     */
    public void operationCompleted(SharedModel sharedModel, Object obj) {
        if (this.view != null) {
            try {
                if ("RTRV-PROXY-SERVER".equals(obj)) {
                    // Proxy retrieve worked so we need to update the prox server settings
                    this.model.remove((OperationObserver) this);

                    setProxyTableData();

                    showStatus(CSAResourceBundle.getStringSafely("RETRIEVING_PROXY_SERVER_DONE"));
                }
            }
            catch (RuntimeException e) {
                e.printStackTrace(System.err);
            }

            setBusy(false);
        }
    }

    /**
     * The parameter model shadows the field, so the observer is removed from the SharedModel that
     * reported the error. Errors for other actions are ignored and leave busy unchanged; unlike
     * the other callbacks, this one has no view check of its own, relying on the checks inside
     * showError and setBusy.
     */
    public void operationError(SharedModel model, ModelError error) {
        try {
            if ("RTRV-PROXY-SERVER".equals(error.actionText)) {
                model.remove((OperationObserver) this);

                showError(CSAResourceBundle.getStringSafely("RETRIEVE_PROXY_SERVER_ERROR_TITLE"), error.userErrorText);

                setBusy(false);
            }

        }
        catch (RuntimeException e) {
            e.printStackTrace(System.err);

            setBusy(false);
        }
    }

    /**
     * Returns the same Viking as getNe, as a Session; null after disconnect.
     */
    public Session getSession() {
        return this.ne;
    }

    /**
     * Empties both tables, shows the UNKNOWN text in the three status fields, and disables every
     * action control, including the refresh button. It goes through getView, so it works on the
     * lazily created view.
     */
    void disableView() {

        ((CachedTableModel) getView().getServerTable().getModel()).setRowData(null);
        ((CachedTableModel) getView().getProxyServerTable().getModel()).setRowData(null);

        getView().getAuthenticationStatusTextField().setText(CSAResourceBundle.getStringSafely("UNKNOWN"));
        getView().getAlternateTextField().setText(CSAResourceBundle.getStringSafely("UNKNOWN"));
        getView().getQuerymodeTextField().setText(CSAResourceBundle.getStringSafely("UNKNOWN"));
        getView().getAuthEditButton().setEnabled(false);
        getView().getAccountingEnableRadioButton().setEnabled(false);
        getView().getAccountingDisableRadioButton().setEnabled(false);
        getView().getServerEditButton().setEnabled(false);
        getView().getProxyServerEditButton().setEnabled(false);
        getView().getSharedSecretButton().setEnabled(false);
        getView().getRadiusGatewayExtraInfoComboBox().setEnabled(false);
        getView().getRefreshPanel().getButton().setEnabled(false);
    }

}

/*
 * Builds and runs the node information screen, a tabbed window of login banner, information,
 * time-of-day and SPLI panels for one product session. Tab controllers and views are created
 * lazily and cached in fields, and getView builds the tab panel on first use. The first start()
 * runs a combined refresh whose listener reports progress and errors and re-enables the buttons at
 * the end. Busy state and status text reach the main frame only while the screen is in view,
 * between start() and stop(). destroy cancels any refresh still pending, disposes an open dialog
 * and releases the tab controllers.
 */
package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.infoscreen.information.InformationTabController;
import com.jalnovel.optical.viking.infoscreen.information.InformationView;
import com.jalnovel.optical.viking.infoscreen.loginbanner.LoginBannerInfoScreenTabbedView;
import com.jalnovel.optical.viking.infoscreen.loginbanner.LoginBannerResourceAdapter;
import com.jalnovel.optical.viking.infoscreen.spli.RefreshSPLIOperation;
import com.jalnovel.optical.viking.infoscreen.spli.SPLIController;
import com.jalnovel.optical.viking.infoscreen.spli.SPLIView;
import com.jalnovel.optical.viking.infoscreen.timeofday.RefreshTODOperation;
import com.jalnovel.optical.viking.infoscreen.timeofday.TimeOfDaySettingsController;
import com.jalnovel.optical.viking.infoscreen.timeofday.TimeOfDayView;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class NodeInfoController implements Application, NodeInfoAdapter {
    private final String appTitle = nib.getStringSafely("InfoScr.NodeInfo");

    private NodeInfoTabbedView mainView = null;
    private LoginBannerInfoScreenTabbedView loginBannerManager;
    private TimeOfDayView todView;
    private Viking product = null;
    private VikingSecurity security;

    /**
     * Only the first start() triggers refreshAll; later starts just replay the busy indicator.
     */
    private boolean firstStartApplication = true;
    private boolean isNodeInfoInView = false;
    /**
     * Last requested activity state, kept even while hidden so start() can show it again.
     */
    private boolean busyState = false;
    private WarningDialog warningDialog = null;
    private TimeOfDaySettingsController todSettingsController;
    private CommandListenerI refreshAllOpListener;
    private boolean time_of_day_supported = true;
    /**
     * Operations started by refreshAll and not yet finished or cancelled; the listener removes
     * each one when it ends, and destroy cancels whatever remains.
     */
    private List<Operation> outstandingOperations = Collections
           .synchronizedList(new ArrayList<Operation>(3));
    private InformationTabController infoTabController;
    private InformationView infoTabView;
    private SPLIView spliView;
    private SPLIController spliController;

    /**
     * Creates the root of all panels that make up the Node Information
     * Application.
     * 
     * @param aProduct
     *            The Viking product instance for this login session
     * @param aSecurity
     *            The VikingSecurity info for the current user
     */
    public NodeInfoController(Viking aProduct, VikingSecurity aSecurity) {

        product = aProduct;
        security = aSecurity;

    }

    /**
     * Disconnects the banner controller and drops the manager, so a later getLoginBannerView would
     * build a fresh one.
     */
    private void cleanLoginBanner() {
        if (loginBannerManager != null) {
            loginBannerManager.getLoginBannerController().disconnect();
            loginBannerManager = null;
        }
    }

    private void cleanInformation() {
        if (infoTabView != null) {
            infoTabView.dispose();
            infoTabView = null;
        }
        if (infoTabController != null) {
            infoTabController.destroy();
            infoTabController = null;
        }
    }

    private void cleanTOD() {
        if (todSettingsController != null) {
            todSettingsController.cleanup();
            todSettingsController = null;
        }
        todView = null;
    }

    /**
     * Works on an array copy and clears the list before cancelling, so the list may change during
     * cancel() without disturbing the loop. Pending work is cancelled before the tab controllers
     * it reports to are released.
     */
    public void destroy() {
        if (!outstandingOperations.isEmpty()) {
            Operation rest[] = outstandingOperations
                    .toArray(new Operation[outstandingOperations.size()]);
            outstandingOperations.clear();
            for (int i = 0; i < rest.length; i++) {
                if (rest[i] != null) {
                    rest[i].cancel();
                }
            }
        }

        if (warningDialog != null) {
            warningDialog.dispose();
        }

        cleanLoginBanner();
        cleanInformation();
        cleanTOD();
        product = null;
        security = null;

        refreshAllOpListener = null;
    }

    /**
     * Disconnect from the server
     */
    public void disconnect() {
        // Clears the busy indicator before teardown; if the screen is not in view, only the stored
        // state changes.
        showActivity(false);

        if (isSupportLoginBanner() && (loginBannerManager != null)) {
            loginBannerManager.getLoginBannerController().disconnect();
        }

        destroy();
    }

    /**
     * enableButtons for all the tab panes inside
     * 
     */
    public void enableButtons(boolean desiredState) {
        // getInformationController creates the controller if needed, so the information tab always
        // receives the state. The time-of-day controller is used only if it already exists.
        getInformationController().enableButtons(desiredState);
        if (time_of_day_supported && todSettingsController != null) {
            todSettingsController.enableButtons(desiredState);
        }
    }

    // get login banner view
    private JPanel getLoginBannerView() {
        // Creating the banner manager here also makes it non-null for refreshAll, which adds a
        // banner refresh only when this has run.
        if (loginBannerManager == null) {
            loginBannerManager = new LoginBannerInfoScreenTabbedView(this,
                    product, security);
        }
        return loginBannerManager.getLoginBannerView();
    }

    protected SPLIController getSPLIController() {
        if (spliController == null) {
            spliController = new SPLIController(this);
        }
        return spliController;
    }

    protected JPanel getSPLIView() {
        if (spliView == null) {
            spliView = getSPLIController().getSPLIView();
        }
        return spliView;
    }

    /**
     * returns the product
     */
    public Viking getProduct() {
        return product;
    }

    /**
     * One listener is created and cached for the controller's lifetime and shared by every refresh
     * it is attached to.
     */
    private CommandListenerI getRefreshAllOpListener() {
        if (refreshAllOpListener == null) {
            refreshAllOpListener = new CommandListenerI() {
                // Because the listener is cached, this flag stays true after the first start, so
                // the retrieving message appears only once.
                private boolean started = false;

                public void operationCancelled(Operation aOperation,
                        Object aObj) {
                    // Detaches itself and forgets the operation, then restores the idle UI without
                    // showing a completion message or updating the refresh date.
                    aOperation.remove(this);
                    outstandingOperations.remove(aOperation);
                    showActivity(false);
                    enableButtons(true);
                }

                public void operationCompleted(Operation aOperation,
                        Object aObj) {
                    // an error hash in the result is handled as a failure
                    if (aObj != null && aObj instanceof OperationErrorHash) {
                        operationFailed(aOperation, null, aObj);
                    } else {
                        refreshFinished(aOperation);
                    }
                }

                public void operationFailed(Operation aOperation,
                        OperationError aOperationError, Object aObj) {
                    if (aObj != null) {
                        showError(aObj.toString());
                    } else {
                        // Reached only when aObj is null, so the text comes from the
                        // OperationError, which must then be non-null.
                        showError(aOperationError.userErrorText);
                    }
                    refreshFinished(aOperation);
                }

                public void operationProgress(Operation aOperation,
                        String aProgressText, Object aObj) {
                    if (aProgressText != null) {
                        showStatus(nib.getStringSafely(aProgressText));
                    }
                }

                public void operationStarted(Operation aOperation, Object aObj) {
                    if (!started) {
                        started = true;
                        showStatus(nib.getStringSafely("InfoScr.Rtrv"));
                    }
                }

                // Shared end path for success and failure. It updates the information tab's date
                // from the member shelf model's refresh time, then returns the UI to idle.
                private void refreshFinished(Operation aOperation) {
                    aOperation.remove(this);
                    outstandingOperations.remove(aOperation);

                    setInformationRefreshDate(((VikingShelfModel) getProduct()
                            .getShelfModel()).getMemberShelfModel()
                            .getRefreshTime());
                    showActivity(false);
                    enableButtons(true);
                    showStatus(nib.getStringSafely("InfoScr.RtrvDone"));
                }

            };
        }

        return refreshAllOpListener;
    }

    public VikingSecurity getSecurity() {
        return security;
    }

    public String getTitle() {
        return appTitle;
    }

    /**
     * getTODController
     * 
     * @return TimeOfDaySettingsController
     */
    protected TimeOfDaySettingsController getTODController() {
        if (todSettingsController == null) {
            todSettingsController = new TimeOfDaySettingsController(this);
        }
        return todSettingsController;
    }

    /**
     * getTodView
     * 
     * @return TimeOfDayView
     */
    public TimeOfDayView getTodView() {
        // Asks the controller for its panel once and caches it; cleanTOD clears the cache.
        if (todView == null) {
            todView = getTODController().getTimeOfDayViewPanel();
        }
        return todView;
    }

    protected InformationTabController getInformationController() {
        if (infoTabController == null) {
            infoTabController = new InformationTabController(this);
        }
        return infoTabController;
    }

    protected JPanel getInformationView() {
        if (infoTabView == null) {
            infoTabView = new InformationView(getInformationController());
        }
        return infoTabView.getView();
    }

    /**
     * Does nothing until the information view has been built by getInformationView.
     */
    public void setInformationRefreshDate(Date date) {
        if (infoTabView != null) {
            infoTabView.setRefreshDate(date);
        }
    }

    /* (non-Javadoc)
     * @see com.jalnovel.tnui.product.Application#getView()
     */
    public Component getView() {
        if (mainView == null) {
            initializeView();
        }
        return mainView;
    }

    /**
     * Tabs are appended in this order: login banner (release 2 or later), Information, Time of Day
     * (unless this is a member login) and SPLI, then the help ID is applied to the whole panel.
     */
    private void initializeView() {
        mainView = new NodeInfoTabbedView();
        // add login banner panel if it is supported
        if (isSupportLoginBanner()) {
            mainView.addTabPanel(LoginBannerResourceAdapter.resources
                    .getStringSafely("InfoScr.BannerTab"), getLoginBannerView());
        }

        // added Information panel
        mainView.addTabPanel(nib.getStringSafely("InfoScr.InformationTab"),
                getInformationView());

        // TOD tab w/o member login
        Object memberLogin = getProduct().getProductProperty("isMemberLogin");
        // Only a Boolean true counts; a missing or non-Boolean property is treated as not a member
        // login.
        boolean isMemberLogin = (memberLogin instanceof Boolean && ((Boolean) memberLogin)
                .booleanValue()) ? true : false;

        if (time_of_day_supported && !isMemberLogin) {
            // added Time of Day panel
            mainView.addTabPanel(nib.getStringSafely("InfoScr.TODTab"),
                    getTodView());
        }
        // added SPLI panel
        mainView.addTabPanel(nib.getStringSafely("InfoScr.SPLITab"),
                getSPLIView());
        HelpSystem.setHelpIDForAll(mainView,
                "tnui.express.r1.nodeinformation.window");
    }

    /**
     * @return true if Login banner supported, otherwise false
     */
    public boolean isSupportLoginBanner() {
        // After destroy clears product, this reports false.
        if (product != null) {
            return product.getRelease() >= 2;
        }
        return false;
    }

    /**
     * Uses zero-based substring indices, so the version must have at least 7 characters. For
     * example, if the characters at indices 3-4 are "01" and at 5-6 are "02", major is 1 and minor
     * is 2, giving true, while "00" and "09" give false.
     */
    public boolean isSupportOMEr1_1OrAbove() {
        // major version is read from characters 3-4 of the product version,
        // minor version from characters 5-6

        boolean supported = false;
        String version = null;
        int majorVerInt = 0;
        int minorVerInt = 0;
        if (product != null) {
            version = product.getVersion();
            majorVerInt = Integer.parseInt(version.substring(3, 5));
            minorVerInt = Integer.parseInt(version.substring(5, 7));
        }

        // With no product, both numbers stay 0 and the result is false.
        if (majorVerInt > 1)
            supported = true;
        else if (majorVerInt == 1 && minorVerInt >= 1)
            supported = true;

        return supported;
    }

    public boolean isSupportTimeOfDay() {
        return time_of_day_supported;
    }

    /**
     * Can hand off to an external node setup launcher instead of refreshing. Any reflection
     * failure, a launcher exception, or the user declining falls through to the normal refresh
     * below.
     */
    private void refreshAll() {
        // On release 10 or later (except Common Photonic Layer), offer to
        // launch the node setup application if the shelf is not commissioned.
        if (product.getRelease() >= 10
                && !product.getShelfType().contains("Common Photonic Layer")) {

            try {
                Class[] params = { String[].class };
                Viking product = this.product;
                // Loads the launcher through the latest release class loader without initializing
                // it; a missing class or method ends up in the catch clauses.
                Class launcher = Class.forName(
                        "craft.base.fwk.launcher.Launcher", false,
                        Viking.getLatestReleaseClassLoader());
                Method mainMethod = launcher.getMethod("main", params);
                int shelfId = product.getShelfID();
                // The code's own comment treats Integer.MAX_VALUE as meaning the shelf ID is not
                // set.
                if (shelfId == 0x7fffffff) {
                    //shelfID is not set
                    String title = VikingResourceAdapter.resources
                            .getStringSafely("ShelfIDWarning.title");
                    String msg = " Site Manager has detected that the Shelf is not commissioned. Node Setup Application will be launched and You will be logged out of SiteManager. Do You want to continue? ";
                    WarningDialog shelfIDWarning = new WarningDialog(Context
                            .getFrame(), title, msg, Options.OK_CANCEL,
                            OptionDialog.WARNING);
                    shelfIDWarning.show();
                    if (shelfIDWarning.getSelectedOption() != null
                            && shelfIDWarning.getSelectedOption().equals(
                                    Options.ok)) {
                        String port = null;
                        CommAdapter myAdapter = product.getPath()
                                .getCommAdapter();
                        // The port is passed only for socket connections; otherwise the port
                        // argument stays null.
                        if (myAdapter instanceof SocketAdapter) {
                            port = Integer
                                    .toString(((SocketAdapter) myAdapter)
                                            .getPort());
                        }
                        String ipAddress = product.getIPAddress();
                        String username = product.getLastSuccessfulUserId();
                        String password = product.getLastSuccessfulPassword();
                        String slatType = "basic";
                        String networkStatus = "blah";
                        String debugLevel = "0";
                        String[] args = { ipAddress, networkStatus, port,
                                debugLevel, slatType, username, password };
                        try {
                            // Calls the launcher's static main, then logs out and returns, so no
                            // refresh is started in that case.
                            mainMethod.invoke(null, new Object[] { args });
                            product.startLogout();
                            return;
                        } catch (InvocationTargetException e) {
                        }
                    }
                }
            } catch (ClassNotFoundException ex) {
            } catch (NoSuchMethodException ex) {
            } catch (IllegalAccessException ex) {
            }
        }

        // The buttons stay disabled until the listener sees the combined operation end.
        enableButtons(false);
        showActivity(true);

        GeneralMultipleOperation refresh = new GeneralMultipleOperation(
                getProduct(), nib.getStringSafely("InfoScr.Rtrv"));

        // only refresh login banner if it's supported
        if (isSupportLoginBanner() && loginBannerManager != null) {
            // Relies on loginBannerManager having been built by initializeView, so getView must
            // have run before start for the banner to be refreshed.
            RefreshLoginBannerOperation refreshLBOp = new RefreshLoginBannerOperation(
                    getProduct(), loginBannerManager.getLoginBannerController(),
                    nib.getStringSafely("InfoScr.Banner.RtrvOp"));
            refresh.addOperation(refreshLBOp);
        }

        //Refresh information 
        getInformationController().refreshAll();

        //Add the Time of Day operation to the multiple operation
        if (isSupportTimeOfDay()) {
            RefreshTODOperation refreshTODOp = new RefreshTODOperation(
                    getProduct(), getTODController(), nib
                            .getStringSafely("InfoScr.TOD.RtrvOp"));
            refresh.addOperation(refreshTODOp);
        }

        //Add the SPLI operation to the multiple operation
        RefreshSPLIOperation refreshSPLI = new RefreshSPLIOperation(
                getProduct(), getSPLIController(), nib
                        .getStringSafely("InfoScr.SPLI.RtrvOp"));
        refresh.addOperation(refreshSPLI);

        refresh.add(getRefreshAllOpListener());

        // Tracked before execute so that destroy can cancel it even while it is still running.
        outstandingOperations.add(refresh);

        refresh.execute();
    }

    /**
     * Always records the state, but tells the main frame only while the screen is in view.
     */
    public void showActivity(boolean activity) {
        busyState = activity;
        if (isNodeInfoInView) {
            Context.showActivity(this, busyState);
        }
    }

    /**
     * show confirm dialog
     */
    protected Object showConfirm(String sMsg, String title) {
        Object returnObject;
        Object[] oOptions = { Options.yes, Options.no };

        String id = product != null ? product.getId() : null;
        String fullTitle = WidgetUtilities.getDialogTitleWithContext(title, id);
        warningDialog = new WarningDialog(Context.getFrame(this), fullTitle,
                sMsg, oOptions, Options.no, // initial selection
                OptionDialog.WARNING);
        warningDialog.show();

        // If the field was cleared while the dialog was showing, null is returned instead of a
        // selection.
        if (warningDialog == null) {
            return null;
        }

        // The dialog starts on Options.no, so that is the default answer.
        returnObject = warningDialog.getSelectedOption();
        warningDialog = null;
        return returnObject;
    }

    /**
     * show confirm dialog
     * 
     * @param dialog
     * @param sMsg
     * @return Object
     */
    protected Object showConfirm(GenericEditDialog dialog, String sMsg,
            String title) {
        Object returnObject;

        String id = product != null ? product.getId() : null;
        String fullTitle = WidgetUtilities.getDialogTitleWithContext(title, id);
        Object[] oOptions = { Options.yes, Options.no };
        warningDialog = new WarningDialog(dialog, fullTitle, sMsg, oOptions,
                Options.no, OptionDialog.WARNING);
        warningDialog.show();

        if (warningDialog == null) {
            return null;
        }
        returnObject = warningDialog.getSelectedOption();
        warningDialog = null;
        return returnObject;
    }

    /**
     * Pop the error message over the given dialog
     */
    public void showError(JDialog dialog, String text) {
        String id = product != null ? product.getId() : null;
        String title = WidgetUtilities.getDialogTitleWithContext(nib
                .getStringSafely("InfoScr.Title_OperationFailed"), id);
        Object[] buttons = { Options.ok };
        warningDialog = new WarningDialog(dialog, title, text, buttons,
                Options.ok, OptionDialog.ERROR);
        warningDialog.show();
        // Clears the field after show(), so destroy only disposes a dialog that is still open.
        warningDialog = null;
    }

    /**
     * Pop the error message
     * 
     * @param text
     *            error message
     */
    public void showError(String text) {
        String id = product != null ? product.getId() : null;
        String title = WidgetUtilities.getDialogTitleWithContext(nib
                .getStringSafely("InfoScr.Title_OperationFailed"), id);
        Object[] buttons = { Options.ok };
        warningDialog = new WarningDialog(Context.getFrame(this), title, text,
                buttons, OptionDialog.ERROR);
        warningDialog.show();
        warningDialog = null;
    }

    /**
     * Send message to main site Manager Frame.
     * 
     * @param message
     */
    public void showStatus(String message) {
        // While hidden, messages are dropped rather than queued; a null message is passed on as
        // null.
        if (isNodeInfoInView) {
            String text = null;
            if (message != null) {
                text = message.trim();
            }
            Context.showStatus(this, text);
        }
    }

    /**
     * Start NodeInfo.
     */
    public void start() {
        // Must be set before refreshAll so the refresh's activity and status calls reach the main
        // frame.
        isNodeInfoInView = true;
        if (firstStartApplication) {
            firstStartApplication = false;
            refreshAll();
        } else {
            showActivity(busyState);
        }
    }

    /**
     * Stop NodeInfo activities.
     */
    public void stop() {
        // Only marks the screen hidden; a running refresh keeps going and its UI updates are
        // suppressed.
        isNodeInfoInView = false;
    }
}

/*
 * Runs the login, logout and session lifecycle shared by TL1 network-element products built on
 * Product. A login starts in login, which picks an ActUserHandler by authentication scheme and
 * sends it. handleLoginSuccess then sends a security-level retrieval, handleSecurity stores the
 * privilege class and sends RetrieveType, and handleType stores shelf type, function and version,
 * builds the shelf model and either fails the login or calls loginSucceeded. Gateway disconnects,
 * repeated command timeouts and the PLNA error code end the session through dropSession. Most
 * mutable fields are guarded by the product monitor, the timeout counters by timeOutLock, and
 * Swing work is run on or posted to the event thread.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.widgets.dialog.LoginAsDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.ExtendedTIDNameAOListener;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.login.ConnectionController;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.product.GatewayDisconnectListener;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.util.ResourceBundleAdapter;
import com.jalnovel.tnui.widgets.RadioButtonDialog;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * Abstract class that should be extended by all the SONET TL1 products. This
 * class provides common implementation for login, logout, retrieving product
 * type and version information for SONET products. Functionality implemented in
 * this class includes:
 * <ul>
 *   <li>Provides defaults for methods that are common to all of the products
 *       paticularly TL1 products</li>
 *   <li>Provides abstract methods that should be implemented by subclasses for
 *       creating require models for the product</li>
 * </ul>
 * 
 */
@ThreadSafe
public abstract class TL1Product extends Product
        implements GatewayDisconnectListener {

    /**
     * Localized label for the gateway entry in the login NE list; sameProduct compares the
     * requested LoginNE against it, ignoring case, to mean the gateway node itself.
     */
    private static final String GATEWAY_NE = LoginResource.bundle
            .getStringSafely("LoginNEList.GatewayNE");

    /**
     * Warning opened by handleUnknownType, only touched on the event thread; while it is non-null
     * a second unknown-type report opens no new dialog, and cleanUp disposes it.
     */
    protected WarningDialog unknownWarning = null;

    @GuardedBy("this")
    protected String pwdExpiryMessage = null;

    /**
     * Handler of the most recent login attempt, replaced on every call to the three-argument
     * login.
     */
    @GuardedBy("this")
    protected ActUserHandler loginCommand;

    /**
     * Alarm severity labels ordered from Critical down to Warning, for use by subclasses.
     */
    protected static final String[] alarmSeverities = new String[] { "Critical",
            "Major", "Minor", "Warning" };

    /**
     * Created lazily by getLogoutCommand and shared by every CANC-USER send; dropSession removes
     * its autonomous-event registration and cleanUp nulls it so a later call builds a fresh one.
     */
    @GuardedBy("this")
    protected CancUserHandler logoutCommand;

    @GuardedBy("this")
    protected InputCommand typeCommand;

    @GuardedBy("this")
    protected RetrieveSecurityLevelHandler securityCommand;

    /**
     * Set by loginTimedOut; the next login sends a logout for this user before its own request and
     * then clears it.
     */
    @GuardedBy("this")
    protected String lastTimeOutUserId = null;

    @GuardedBy("this")
    protected int release;

    @GuardedBy("this")
    protected String shelfType = "";

    @GuardedBy("this")
    protected String swVersion = "";

    @GuardedBy("this")
    protected String function;

    @GuardedBy("this")
    protected String majorVersion;

    @GuardedBy("this")
    protected int subRelease;

    @GuardedBy("this")
    protected String subVersion;

    /**
     * Cleared when handleType rejects the product and at the end of loginSucceeded; setResponded
     * is the only setter that can raise it.
     */
    @GuardedBy("this")
    protected volatile boolean responded = false;
    private static final ResourceBundleAdapter bundle = new ResourceBundleAdapter(
            "com.jalnovel.tnui.product.tl1.ProductResourceBundle");
    /**
     * Consecutive timeouts needed, while logged in, before timedOut considers dropping the
     * session.
     */
    private static final int MAX_TIMEOUTS = 2;
    private static final String HYPHEN = "-";
    /**
     * A LASTLGTIME entry containing this text is shown as "-" instead of being parsed as a date.
     */
    private static final CharSequence ZERO_TIME = "0000";
    private static final String LASTLOGIN = "       " + "Last Login:";
    /**
     * Returned by the bay and physical-shelf defaults for products that do not support bay IDs.
     */
    private static final String EMPTY_STRING = "";
    public int oneCLaunchError = 0;
    /**
     * Separate monitor for the timeout counters, so received and timedOut do not need the product
     * monitor.
     */
    private final Object timeOutLock = new Object();
    @GuardedBy("timeOutLock")
    private int timeOuts = 0;
    /**
     * Starts at construction time, so a timeout soon after creation still counts as recently
     * active.
     */
    @GuardedBy("timeOutLock")
    private long timeLastReceived = System.currentTimeMillis();
    /**
     * Copied onto each new login handler in login before it is sent.
     */
    @GuardedBy("this")
    protected boolean showLoginWarning = true;
    /**
     * Kept so cleanUp can dispose the RADIUS challenge delegate started by
     * handleRadiusChallengeResponseLogin.
     */
    RadiusChallengeResponseDelegate radiusChallengeResponseDeligate;
    /**
     * While true, dropSession and startLogout return without doing anything.
     */
    protected boolean isScriptRunning = false;

    public boolean isScriptRunning() {
        return isScriptRunning;
    }

    public void setScriptRunning(boolean isScriptRunning) {
        this.isScriptRunning = isScriptRunning;
    }

    /**
     * @param myId
     *            The id of this product.
     * @param aGateway
     *            The GatewayI that will be used to communicate with the product
     *            corresponding to this object.
     */
    public TL1Product(String myId, GatewayI aGateway) {
        // Only passes the id and gateway up; command handlers are created later, on demand.
        super(myId, aGateway);
    }

    /**
     * Gets the progress bar dialog that is a wait spinner. This method will only
     * get the dialog if on swing thread.
     * <p>
     * On non swing thread returns null
     *
     * @return the pleaseWait
     */
    Dialog getProgressDialog() {
        // pleaseWait is only handed out on the event thread; other threads get null plus a logged
        // stack trace showing the caller.
        if (SwingUtilities.isEventDispatchThread()) {
            return pleaseWait;
        } else {
            Context.logError(
                    "TL1Product.getProgressDialog() will only work in swing thread"
                            + Arrays.toString(
                                    Thread.currentThread().getStackTrace()));
            return null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.product.GatewayDisconnectListener#gatewayDisconnect
     * (com.jalnovel.tnui.product.GatewayI, java.io.IOException)
     */
    @Override
    public void gatewayDisconnect(GatewayI aGateway, final IOException exception) {
        // Unregisters first so this listener is not told again about the same gateway.
        aGateway.removeDropListener(this);
        Runnable aRunnable = new Runnable() {
            @Override
            public void run() {
                MessageFormat format = bundle
                        .getFormat("SessionDropped.message");
                String[] args = { getId() };
                String message = format.format(args);
                // A logged-in session is dropped with the session-dropped text when the disconnect
                // had no IOException, and with no message when it had one.
                if (isLoggedIn() && exception == null) {
                    dropSession(message, false);
                } else if (isLoggedIn() && exception != null) {
                    dropSession(false);
                }

                // DROP the Session even if the user is loggedIn or loggedOut
                if (isWaitingForActUser()) {
                    setLoginError(message, false);
                    dropSession(false);

                }
            }
        };

        // Runs at once on the event thread, otherwise queues the work there.
        if (SwingUtilities.isEventDispatchThread()) {
            aRunnable.run();
        } else {
            SwingUtilities.invokeLater(aRunnable);
        }
    }

    /**
     *
     * @return true if waiting for act user response
     */
    protected boolean isWaitingForActUser() {
        // A blocking object, when present, decides the answer under the monitor and pleaseWait is
        // not consulted.
        synchronized (this) {
            if (blockingObject != null) {
                return blockingObject.isBlocking();
            }
        }
        // The visibility result comes back through a one-element synchronized list because the
        // anonymous Runnable cannot assign a local variable.
        final List<Boolean> isVisible = Collections
                .synchronizedList(new ArrayList<Boolean>(1));
        Runnable checkPeaseWait = new Runnable() {
            @Override
            public void run() {
                isVisible.add(0, pleaseWait != null && pleaseWait.isVisible());
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            checkPeaseWait.run();
        } else {
            // invokeAndWait blocks the caller until the check has run; if it is interrupted or the
            // check throws, the list stays empty.
            try {
                SwingUtilities.invokeAndWait(checkPeaseWait);
            } catch (InterruptedException e) {
            } catch (InvocationTargetException e) {
            }
        }
        // An empty list means the check never completed, which is reported as not waiting.
        if (isVisible.size() == 0) {
            return false;
        }
        return isVisible.get(0);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.jalnovel.tnui.product.Product#createAlarmCountsModel
     * ()
     */
    @Override
    public abstract AlarmCountsModel createAlarmCountsModel();

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.product.Product#dropSession(boolean)
     */
    @Override
    public void dropSession(boolean restart) {
        // Same as the two-argument form with no dropped-session message.
        dropSession(null, restart);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.jalnovel.tnui.product.Product#dropSession(java.lang.String,
     * boolean)
     */
    @Override
    public void dropSession(String sessionDroppedMsg, boolean restart) {
        // While a script runs, the whole drop is skipped, including the alarm reset and event
        // deregistration.
        if (!isScriptRunning) {
            resetAlarmsModel();
            CancUserHandler command;
            // The handler is read under the monitor but used outside it, so deregistration runs
            // without holding the product lock.
            synchronized (this) {
                command = logoutCommand;
            }
            if (command != null) {
                command.deregisterForAutoEvents();
            }
            // Autonomous events of the logout handler are deregistered before the superclass ends
            // the session; subordinates are removed last.
            super.dropSession(sessionDroppedMsg, restart);
            removeSubordinates();
        }
    }

    /**
     * @return the logoutCommand
     */
    public synchronized CancUserHandler getLogoutCommand() {
        // Created under the monitor, so concurrent callers share one handler.
        if (logoutCommand == null) {
            logoutCommand = new CancUserHandler(this);
        }
        return logoutCommand;
    }

    public ActUserHandler getLoginCommand(Authentication auth) {
        // Builds a new handler on each call; a null scheme gives a plain user-id and password
        // login.
        return new ActUserHandler(this, auth);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.product.Product#login(java.lang.String,
     * java.lang.String)
     */
    @Override
    public void login(String newUserId, String newPassword) {
        // Registers for gateway drops before any command is sent, so a disconnect during login
        // reaches gatewayDisconnect.
        getGatewayI().addDropListener(this);
        Authentication auth = null;
        // The Auth_Scheme property is used only when it holds an Authentication; any other value
        // counts as no scheme.
        Object authObj = getProductProperty("Auth_Scheme");
        if (authObj instanceof Authentication) {
            auth = (Authentication) authObj;
        }
        login(newUserId, newPassword, auth);
    }

    public void login(String newUserId, String newPassword,
            Authentication authScheme) {
        try {
            // A user left over from a timed-out login is logged out on the node first and then
            // forgotten, so this only happens once per timeout.
            String lastId = getLastTimeOutUserId();
            if (lastId != null) {
                sendCancUser(this, lastId);
                synchronized (this) {
                    lastTimeOutUserId = null;
                }
            }
            // Create Command Handler based on the authentication scheme;
            // without a scheme or password challenge response is used
            ActUserHandler command;
            // An explicit scheme wins; without one, a null or empty password selects
            // challenge-response and any other password a plain login, so login("ADMIN", "", null)
            // uses CHALLENGE_RESPONSE.
            if (authScheme != null) {
                command = getLoginCommand(authScheme);
            } else {
                if (newPassword == null || "".equals(newPassword)) {
                    command = getLoginCommand(Authentication.CHALLENGE_RESPONSE);
                } else {
                    command = getLoginCommand(null);
                }
            }
            // The handler is configured and published under the monitor before it is sent, so it
            // is in place once replies arrive.
            synchronized (this) {
                command.setShowWarning(showLoginWarning);
                loginCommand = command;
            }
            command.send(newUserId, newPassword);
            // The progress text is set after the send has been issued.
            showLoginMessage();
        } catch (RuntimeException rt) {
            // unhandled runtime exception at this level so throw
            // login error to UI
            StringBuffer aMessage = new StringBuffer(
                    bundle.getStringSafely("Product.LoginError.Exception"));
            aMessage.append("\n");
            // Any RuntimeException from this attempt becomes a login failure whose text names the
            // likely cause: a dropped connection, a connected gateway with no TL1 engine, or a
            // general error.
            GatewayI gateway = getGatewayI();
            if (gateway != null && gateway.isConnected()) {
                if (getTL1Engine() == null) {
                    aMessage.append(bundle.getStringSafely(
                            "Product.LoginError.Exception.NullPath"));
                } else {
                    aMessage.append(bundle.getStringSafely(
                            "Product.LoginError.Exception.General"));
                }
            } else {
                aMessage.append(bundle.getStringSafely(
                        "Product.LoginError.Exception.ConnectionDropped"));
            }
            String failedMessage = aMessage.toString();
            loginFailed(failedMessage);
        }
    }

    private void showLoginMessage() {
        // Sets the progress text and resets waitPercentage to 0; in 1-Control launch mode the text
        // is the fixed "Retrieving data" pattern instead of the bundle's Product.Login.
        Runnable aRunnable = new Runnable() {
            @Override
            public void run() {
                MessageFormat format = null;
                if (SiteManager.oneControlLaunch) {
                    // For 1-Control Launch change the Message to Retrieving
                    // Alarms
                    format = new MessageFormat("Retrieving data {0} ...");
                } else {
                    format = bundle.getFormat("Product.Login");
                }
                Object[] args = new Object[] { getId() };
                waitPercentage = 0;
                String message = format.format(args);
                if (pleaseWait != null) {
                    pleaseWait.setMessage(message);
                }
            }
        };
        // In 1-Control launch mode the dialog is raised and made topmost, and topmost is cleared
        // after the update has been run or queued.
        if (SiteManager.oneControlLaunch) {
            pleaseWait.toFront();
            pleaseWait.setAlwaysOnTop(true);
        }
        if (SwingUtilities.isEventDispatchThread()) {
            aRunnable.run();
        } else {
            SwingUtilities.invokeLater(aRunnable);
        }
        if (SiteManager.oneControlLaunch) {
            pleaseWait.setAlwaysOnTop(false);
        }
    }

    protected synchronized void loginTimedOut(String aUserId) {
        // Remembers the user whose login timed out so the next login can log it out first.
        lastTimeOutUserId = aUserId;
    }

    public synchronized void addPwdExpiryMessage(String message) {
        pwdExpiryMessage = message;
    }

    public synchronized String getPwdExpiryMessage() {
        return pwdExpiryMessage;
    }

    public void handleExpiredPassword() {
        // Hides the progress dialog, which through setProgressVisible unblocks the waiting login.
        setProgressVisible(false);
    }

    public void handleInitialPasswordUpdate() {
        // Same handling as an expired password: only the waiting login is unblocked.
        setProgressVisible(false);
    }

    /**
     * Don't need a TID anymore. Rather implement a few more abstract methods to
     * provide the same functionality.
     *
     * @param id
     * @return null meaning no TID created.
     */
    @Override
    protected Object createTID(String id) {
        return null;
    }

    /**
     * Changes the Alarm Counts Model associated with this product.
     *
     * @param acModel
     *            The new Alarm Counts Model for this product.
     */
    @Override
    public void setAlarmCountsModel(AlarmCountsModel acModel) {
        return; // No-op new code will build the model.
    }

    /**
     * @return the release
     */
    public synchronized int getRelease() {
        return release;
    }

    /**
     * Return shelf type.
     *
     * @return the shelfType
     */
    public synchronized String getShelfType() {
        return shelfType;
    }

    /**
     * @return the software version
     */
    public synchronized String getVersion() {
        return swVersion;
    }

    protected void handleChallengeResponseLogin(String userID) {
        // The challenge-response delegate runs on its own after start and, unlike the RADIUS one,
        // is not kept in a field.
        ChallengeResponseDelegate challengeResponseHandler = new ChallengeResponseDelegate(
                this, userID);
        challengeResponseHandler.start();
    }

    protected void handleRadiusChallengeResponseLogin(String userID) {
        // Stored so cleanUp can dispose this delegate.
        radiusChallengeResponseDeligate = new RadiusChallengeResponseDelegate(
                this, userID);
        radiusChallengeResponseDeligate.start();
    }

    /**
     * Handle additional processing of the product after the login success have
     * been received by the login command.
     *
     */
    protected void handleLoginSuccess() {
        // After ACT-USER succeeds, progress goes to 40 and the security-level retrieval is
        // published under the monitor and sent; handleSecurity is the next step and takes the
        // retrieved level.
        setWaitPercentage(40);
        RetrieveSecurityLevelHandler command;
        synchronized (this) {
            command = new RetrieveSecurityLevelHandler(this);
            securityCommand = command;
        }
        command.send();
    }

    public void handleSecurity(String level) {
        // Stores the privilege class and sends RetrieveType; handleType is the step that takes the
        // shelf type, function and version.
        setWaitPercentage(30);
        InputCommand command;
        synchronized (this) {
            userPrivilegeClass = level;
            command = new RetrieveType(this);
            typeCommand = command;
        }
        command.send();
    }

    public synchronized String getMajorVersion() {
        return majorVersion;
    }

    public Vector getPrivilegeCodes() {
        // The same five codes, 1 to 5, are returned whatever the user's privilege class.
        Vector<Integer> userPrivCodes = new Vector<Integer>(5);
        userPrivCodes.addElement(1);
        userPrivCodes.addElement(2);
        userPrivCodes.addElement(3);
        userPrivCodes.addElement(4);
        userPrivCodes.addElement(5);
        return userPrivCodes;
    }

    protected void setProgressVisible(boolean visible) {
        // true shows the progress dialog; false calls unblockLogin, releasing any login wait.
        if (visible) {
            showProgress();
        } else {
            unblockLogin();
        }
    }

    /**
     * This method handles the Extended TID name
     *
     * @param extendedTID
     */

    public void handleExtendedTIDName(String extendedTID) {
        // Same effect as setExtendedTIDName.
        this.extendedTIDName = extendedTID;
    }

    public String extendedTIDName = null;

    /**
     * This method returns the extended TID name
     *
     */
    public String getExtendedTIDName() {
        return extendedTIDName;
    }

    /**
     * This method sets the extended TID name
     *
     * @param extendedTIDName
     */
    public void setExtendedTIDName(String extendedTIDName) {
        this.extendedTIDName = extendedTIDName;
    }

    public void registerForExtendedTIDAO(TL1Product product) {
        // Creates the listener only once; later calls keep the existing one until
        // deRegisterForExtendedTIDAO clears it.
        if (extendedAoEventListener == null) {
            extendedAoEventListener = new ExtendedTIDNameAOListener(this);
        }

    }

    /**
     * as part of 1C deregisters from the AO listener for Extendrd TID
     *
     */
    public void deRegisterForExtendedTIDAO() {
        if (extendedAoEventListener != null) {
            // Nulling after deRegister lets a later registerForExtendedTIDAO create a fresh
            // listener.
            extendedAoEventListener.deRegister();
            extendedAoEventListener = null;
        }
    }

    /**
     * Listener for the Extended TID name autonomous events.
     */
    private ExtendedTIDNameAOListener extendedAoEventListener = null;

    /**
     * @param myShelfType
     * @param newFunction
     * @param version
     */
    protected void handleType(String myShelfType, String newFunction,
            String version) {
        // The setters turn a null shelf type into "" and ignore a null version, so a null never
        // erases a known version.
        setShelfType(myShelfType);
        setVersion(version);
        synchronized (this) {
            function = newFunction;
            // controller becomes true only for the exact function "GCF"; a null function leaves
            // controller as it was.
            if (function != null) {
                controller = function.equals("GCF");
            }
        }
        // When a model already exists, any earlier login error is cleared.
        if (getModel() != null) {
            setLoginError(null, false);
        }
        // A null nodal model after building the shelf model means the type is not supported: the
        // user is logged out when login is supported, the SupportReject text fails the login,
        // responded is cleared and loginSucceeded is never reached.
        createShelfModel();
        NodalModel nodalModel = getNodalModel();
        if (nodalModel == null) {
            if (isLoginSupported()) {
                sendCancUser(this, getUserId());
            }
            MessageFormat format = bundle.getFormat("SupportReject.message");
            Object[] args = { toString() };
            String message = format.format(args);
            loginFailed(message);
            synchronized (this) {
                responded = false;
            }
            return;
        }
        // Progress set to 30 before the common success handling.
        setWaitPercentage(30);
        loginSucceeded();
    }

    protected void handleUnknownType() {
        // The text depends on whether a shelf type is known: a null or all-blank value such as "
        // " uses the short format with only the product string, anything else adds the localized
        // product name and shelf type.
        String format = "";
        String fmtArg1 = getShelfType();
        Object[] items;
        try {
            if (fmtArg1 == null || fmtArg1.trim().length() == 0) {
                format = bundle.getString("UnknownShelfType.null.format");
                items = new Object[] { toString() };
            } else {
                format = bundle.getString("UnknownShelfType.format");
                items = new Object[] { toString(),
                        Build.getLocalizedProduct(Build.getProductKey(this)),
                        getShelfType() };
            }
        } catch (MissingResourceException e) {
            // Missing resource use hard coded strings
            format = "Unknown shelf type <{0}> for {1}.";
            items = new Object[] { getShelfType(), toString() };
        }
        final Object[] finalItems = items;
        final MessageFormat backgroundFmt = new MessageFormat(format);
        final String title = bundle.getStringSafely("UnknownShelfType.title");
        // The dialog is built and shown on the event thread; the unknownWarning check stops a
        // second dialog while the field is set, and the field is cleared once show returns.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (unknownWarning == null) {
                    unknownWarning = new WarningDialog(Context.getFrame(),
                            title, backgroundFmt.format(finalItems),
                            Options.OK, WarningDialog.WARNING);
                    unknownWarning.show();
                    unknownWarning = null;
                }
            }
        });
        // The same text is stored as the BACKGROUND_MESSAGE property from the calling thread,
        // whether or not the dialog appears.
        setProductProperty("BACKGROUND_MESSAGE",
                backgroundFmt.format(items));
    }

    /**
     * @return the subRelease
     */
    public synchronized int getSubRelease() {
        return subRelease;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.product.Product#listenForAlarms()
     */
    @Override
    public boolean listenForAlarms() {
        // All SONET TL1 products listen for autonomous events if the
        // product product is in logged in state
        return isLoggedIn();
    }

    protected void loginSucceeded() {
        // A completed login resets the consecutive timeout count.
        synchronized (timeOutLock) {
            timeOuts = 0;
        }

        try {
            if (!SiteManager.FINGERPRINT_MODE) {
                // Outside fingerprint mode the model is initialized and the product added to
                // routing info; in between, the superclass success runs with the user privilege
                // code.
                getModel().initialize();
            }
            loginSucceeded(getUPC());
            if (!SiteManager.FINGERPRINT_MODE) {
                Context.getNavigationServicesI().getRoutingInfoModel()
                        .addProduct(this);
            }
            synchronized (this) {
                responded = false;
            }
        } catch (NumberFormatException e) {
            // Wrong UPC string
            System.err.println(e);
            e.printStackTrace();
            // FIXME need to tell the user
            loginSucceeded("4");
            // A NumberFormatException anywhere in the try is printed and success is retried with
            // privilege code "4"; responded is cleared on both paths.
            synchronized (this) {
                responded = false;
            }
        }
    }

    /**
     * @param msg
     */
    public void setLoginResultMessage(String msg) {
        // Passes the message with the flag set, whereas the clearing and disconnect paths pass
        // false.
        setLoginError(msg, true);
    }

    /**
     * Sets the shelf type associated with this product.
     *
     * @param type
     *            shelfType shelf type
     */
    protected synchronized void setShelfType(String type) {
        // null becomes "", so getShelfType never returns null.
        if (type == null) { // Expected to be redundant
            shelfType = "";
        } else {
            shelfType = type;
        }
    }

    protected synchronized void setVersion(String version) {
        // A null or unchanged version leaves swVersion as it is.
        if (version == null || version.equals(swVersion)) {
        } else {
            swVersion = version;
        }
    }

    public synchronized void setResponded(boolean newResponded) {
        responded = newResponded;
    }

    public synchronized String getSubVersion() {
        return subVersion;
    }

    protected abstract NodalModel getNodalModel();

    protected abstract NetworkNodeModel createShelfModel();

    @Override
    public void received() {
        // Any response resets the consecutive timeout count and stamps the time that timedOut uses
        // to hold off a drop.
        synchronized (timeOutLock) {
            timeOuts = 0;
            timeLastReceived = System.currentTimeMillis();
        }
    }

    public void remoteAuthenticationFailed(String userid, String password) {
        // Asks the user, after remote authentication failed, which of three fallbacks to use; the
        // dialog runs on the event thread and the caller waits, and the choice comes back through
        // a synchronized list.
        final List choice = Collections.synchronizedList(new ArrayList(1));
        // for now the options are not configurable.
        final Object[] choices = { bundle.getStringSafely("chal.resp.remoteDown.opt1"),
                bundle.getStringSafely("chal.resp.remoteDown.opt2"),
                bundle.getStringSafely("chal.resp.remoteDown.opt3")
        };
        Runnable showChoices = new Runnable() {
            @Override
            public void run() {
                ResourceBundleAdapter widgetResources = new ResourceBundleAdapter(
                        "com.jalnovel.tnui.widgets.WidgetResources");
                RadioButtonDialog dlg;
                // The dialog is parented to pleaseWait while that is visible, otherwise to the
                // main frame.
                if (pleaseWait != null && pleaseWait.isVisible()) {
                    dlg = new RadioButtonDialog(pleaseWait,
                            bundle.getStringSafely("chal.resp.remoteDown.title"),
                            bundle.getStringSafely("chal.resp.remoteDown.msg"),
                            choices, widgetResources.getIcon("WidgetConstants.error icon"));
                } else {
                    dlg = new RadioButtonDialog(Context.getFrame(),
                            bundle.getStringSafely("chal.resp.remoteDown.title"),
                            bundle.getStringSafely("chal.resp.remoteDown.msg"),
                            choices, widgetResources.getIcon("WidgetConstants.error icon"));

                }
                dlg.setVisible(true);
                // Only an accepted dialog records a selection; cancelling leaves the list empty.
                if (dlg.isAccepted()) {
                    choice.add(0, dlg.getSelection());
                }
            }
        };

        if (SwingUtilities.isEventDispatchThread()) {
            showChoices.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(showChoices);
            } catch (InterruptedException ie) {
                // just interrupted
            } catch (InvocationTargetException e) {
                // nothing here can throw an exception
            }
        }
        // The first choice maps to challenge-response, the second to local, anything else to a new
        // remote attempt; no selection, from cancel or interruption, fails the login with no
        // message.
        if (choice.size() > 0) {
            Object selection = choice.get(0);
            final Authentication authScheme;
            if (selection.equals(choices[0])) {
                authScheme = Authentication.CHALLENGE_RESPONSE;
            } else if (selection.equals(choices[1])) {
                authScheme = Authentication.LOCAL;
            } else {
                // must have equaled choices[2] so
                // just re-atempt to login with the remote as the Auth scheme
                authScheme = Authentication.REMOTE;
            }
            // The new login runs on a separate thread named "Login", so the caller and the event
            // thread are not held by the send.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runLogin(authScheme);
                }
            }, "Login").start();
        } else {
            loginFailed(null);
        }
    }

    protected void resetAlarmsModel() {
        // do Nothing
    }

    private void runLogin(final Authentication authScheme) {
        // Local authentication, matched by name ignoring case, shows a LoginAsDialog filled with
        // the unquoted stored user id and password; other schemes log in again with the stored
        // credentials.
        System.err.println("runLogin(Authentication authScheme) " + authScheme);
        if (authScheme.getName()
                .equalsIgnoreCase(Authentication.LOCAL.getName())) {
            final LoginAsDialog loginController = new LoginAsDialog(false);
            loginController.getLoginButton().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    // On click the login is started with the typed credentials, and those are
                    // stored as the product's user id and password afterwards.
                    String userid = loginController.getIdField().getText();
                    String password = new String(
                            loginController.getPasswordField().getPassword());
                    login(userid, password, authScheme);
                    setUserId(userid);
                    setPassword(password);
                }
            });
            loginController.getIdField().setText(getUncoutedUserId());
            loginController.getPasswordField().setText(getPassword());
            loginController.show();
        } else {
            login(getUserId(), getPassword(), authScheme);
        }
    }

    /**
     * @return the user id without surrounding quotes
     */
    private String getUncoutedUserId() {
        // Splitting on the quote character strips one pair of surrounding quotes: "\"ADMIN\""
        // splits into "" and "ADMIN", so ADMIN is returned; "\"A\"B\"" gives three parts and the
        // id is returned unchanged.
        if (getUserId().contains("\"")) {
            String strarry[] = getUserId().split("\"");
            if (strarry.length == 2) {
                return strarry[1];
            }
        }
        return getUserId();
    }

    @Override
    public void timedOut() {
        // With MAX_TIMEOUTS at 2 the first timeout only counts. On the second, if any response
        // arrived within the last InputCommand.DEFAULT_TIMEOUT seconds, the count goes back to 1
        // and nothing else happens; otherwise the user is logged out and the session dropped with
        // the Error.TimeoutLogout text. When not logged in the count grows with no action, and the
        // drop runs while holding timeOutLock.
        synchronized (timeOutLock) {
            boolean error = false;
            timeOuts++;
            if (isLoggedIn() && timeOuts >= MAX_TIMEOUTS) {
                if (System.currentTimeMillis()
                        - InputCommand.DEFAULT_TIMEOUT * 1000 < timeLastReceived) {
                    timeOuts--;
                    return;
                }
                if (isLoginSupported()) {
                    sendCancUser(this, getUserId());
                }
                MessageFormat format = bundle.getFormat("Error.TimeoutLogout");
                Object[] args = { toString() };
                String message = format.format(args);
                dropSession(message, error);
            }
        }
    }

    protected void sendCancUser(TL1Product p, String userid) {
        // Goes through the shared, lazily created logout handler.
        getLogoutCommand().sendDirect(p, userid);
    }

    /**
     * Get the TL1 engine associated with this product.
     *
     * @return the tL1Engine
     */
    public TL1Engine getTL1Engine() {
        // Null when the product has no path; otherwise the path's language engine, cast to
        // TL1Engine.
        if (getPath() != null) {
            return (TL1Engine) getPath().getLanguageEngine();
        }
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.product.Product#getCommsStatus()
     */
    @Override
    public String getCommsStatus() {
        // Empty text when there is no gateway or no comm adapter.
        GatewayI gateway = getGatewayI();
        if (gateway != null) {
            CommAdapter adapter = gateway.getCommAdapter();
            if (adapter != null) {
                return adapter.getCommsStatus();
            }
        }
        return "";
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.product.Product#cleanUp()
     */
    @Override
    public void cleanUp() {
        // Teardown order: superclass, routing-info removal outside fingerprint mode, gateway drop
        // listener, logout handler, RADIUS delegate, then the unknown-type warning on the event
        // thread.
        super.cleanUp();
        if (!SiteManager.FINGERPRINT_MODE) {
            Context.getNavigationServicesI().getRoutingInfoModel()
                    .removeProduct(this);
        }
        GatewayI gateway = getGatewayI();
        if (gateway != null) {
            gateway.removeDropListener(this);
        }
        synchronized (this) {
            logoutCommand = null;
        }
        if (radiusChallengeResponseDeligate != null) {
            radiusChallengeResponseDeligate.dispose();
            radiusChallengeResponseDeligate = null;
        }

        Runnable runDisposeUnknownWarning = new Runnable() {
            @Override
            public void run() {
                if (unknownWarning != null) {
                    unknownWarning.dispose();
                    unknownWarning = null;
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runDisposeUnknownWarning.run();
        } else {
            SwingUtilities.invokeLater(runDisposeUnknownWarning);
        }
    }

    @Override
    public String handleError(String errorCode) {
        String message;
        try {
            // The key is Error.Code plus the upper-cased code; a missing key or a null code ends
            // in the RuntimeException branch and the Error.Default text. The PLNA test is
            // case-sensitive, so "plna" gets the PLNA message but no drop.
            MessageFormat format = bundle
                    .getFormat("Error.Code." + errorCode.toUpperCase());
            Object[] args = { toString() };
            message = format.format(args);
        } catch (RuntimeException e) {
            MessageFormat format = bundle.getFormat("Error.Default");
            Object[] args = { toString() };
            message = format.format(args);
        }
        // For PLNA a logged-in session is dropped with the message and null is returned instead of
        // the text.
        if ("PLNA".equals(errorCode)) {
            if (isLoggedIn()) {
                dropSession(message, false);
            }
            return null;
        } else {
            return message;
        }
    }

    @Override
    public void startLogout() {
        // During a script the logout, including subordinate removal, is skipped.
        if (!isScriptRunning) {
            super.startLogout();
            removeSubordinates();

        }
    }

    /**
     * Returns the user input string unchanged as the TL1 input string.
     *
     * @param userString
     *            the user string to convert to a TL1 string
     * @return the user's input
     */
    public String stringToTL1(String userString) {
        return userString;
    }

    /**
     * Quotes a response before sending the string to the TL1 engine for
     * parsing. For instance the string Hello World would become &quot;Hello
     * World&quot;
     *
     * @param response
     *            that is to be quoted
     * @return the quoted string
     */
    public String quoteResponse(String response) {
        // A null response gives "" rather than a quoted empty string; quotes inside the text are
        // left as they are.
        if (response != null) {
            StringBuilder temp = new StringBuilder(response);
            temp.insert(0, '"');
            temp.append('"');
            return temp.toString();
        } else {
            return "";
        }
    }

    @Override
    public boolean sameProduct(PropertyList loginData,
            boolean checkAuthentication) {
        // Checks run in order and the first mismatch returns false: both login data present, same
        // node type, same gateway, same TID, a password present, a user id when one is required,
        // then the credentials when asked.
        PropertyList productLoginData = getLoginData();
        if (loginData == null || productLoginData == null) {
            return false;
        }
        String strProfileNEType = loginData.getStringProperty("LoginNodeType");
        String strProductNEType = productLoginData
                .getStringProperty("LoginNodeType");
        if (strProductNEType == null
                || !strProductNEType.equals(strProfileNEType)) {
            return false;
        }
        // ok if gateway the same
        boolean sameGateway = ConnectionController.sameGateway(getGatewayI(),
                loginData);
        if (!sameGateway) {
            return false;
        }
        String loginTID = loginData.getStringProperty("LoginNE");
        // Choosing the gateway entry with manual connect never matches; otherwise the target TID
        // becomes the gateway's id, or "" without a gateway.
        if (GATEWAY_NE.equalsIgnoreCase(loginTID)) {
            String reqManCon = loginData
                    .getStringProperty("GatewayManualConnect");
            if (Boolean.parseBoolean(reqManCon)) {
                return false;
            }
            loginTID = "";
            if (getGatewayI() != null) {
                loginTID = getGatewayI().getId();
            }
        }
        // ok if TID is the same
        if (!getId().equals(loginTID)) {
            return false;
        }
        // ok if userid is the same
        String loginUserId = loginData.getStringProperty("TL1Username");
        String loginPassword = loginData.getStringProperty("TL1Passwd");
        // ok if password the same
        if (loginPassword == null) {
            Context.logError("Attempting to login to " + loginTID
                    + " with null password:");
            return false;
        }
        if (isIdRequired()
                && (loginUserId == null || loginUserId.length() == 0)) {
            Context.logError("Attempting to login to " + loginTID
                    + " with bad userid:" + loginUserId);
            return false;
        }
        // With authentication checked, the user id must match ignoring case; a challenge-response
        // scheme on either side never matches; otherwise the password must be non-empty and pass
        // isPasswordEqual.
        if (checkAuthentication) {
            if (isIdRequired() && !loginUserId.equalsIgnoreCase(getUserId())) {
                return false;
            }
            String authName = loginData.getStringProperty("Authentication");
            if (getProductProperty("Auth_Scheme") == Authentication.CHALLENGE_RESPONSE
                    || Authentication
                            .getByName(authName) == Authentication.CHALLENGE_RESPONSE) {
                return false;
            } else {
                if (loginPassword.length() == 0
                        || !isPasswordEqual(loginPassword, getPassword())) {
                    return false;
                }
            }
        }
        // if here must be the same
        return true;
    }

    protected synchronized String getLastTimeOutUserId() {
        return lastTimeOutUserId;
    }

    public boolean isBayIDSupported() {
        return false;
    }

    public String getBayNumber(String shelfaid) {
        return EMPTY_STRING;
    }

    public String getPhysicalShelf(String shelfAid) {
        return EMPTY_STRING;
    }

    public void showLastLoginTimeDialog(Vector data) {
        String lastLoginTime = "";
        String lastLoginMessage = "";
        StringBuffer message = new StringBuffer();
        // Every entry containing LASTLGTIME appends a header with the product id to the same
        // buffer, so several entries accumulate into one message.
        for (int i = 0; i < data.size(); i++) {

            if (((String) data.get(i)).contains("LASTLGTIME")) {
                message.append(bundle.getString("LastLogin.message1"));
                message.append(getId());
                message.append(bundle.getString("LastLogin.message2"));

                try{
                    String lastLgnTime = (String) data.get(i);
                    // '*' is replaced by a space and the text after the first '=' up to the first
                    // '/' is parsed, so a value shaped "yyyy-MM-dd*HH:mm:ss/..." becomes
                    // "yyyy-MM-dd HH:mm:ss"; an entry containing ZERO_TIME shows "-" instead.
                    if (!lastLgnTime.contains(TL1Product.ZERO_TIME)) {
                        String delimiter = "=";
                        lastLgnTime = lastLgnTime.replaceAll("\\*", " ");
                        String[] temp = lastLgnTime.split(delimiter);
                        String[] temp2 = temp[1].split("/");
                        lastLoginTime = temp2[0];

                        try{
                            SimpleDateFormat df = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            // now try to parse the TL1 date
                            Date lastLgnTimeDtFormat = df.parse(lastLoginTime);

                            // The parsed time is converted to the management calendar; when
                            // conversion gives null the unconverted time is shown. A parse failure
                            // is logged and the header stays without a time.
                            if (CommonDateFormat.convert(getMgmtCalendar(), lastLgnTimeDtFormat) != null) {
                                Date lastformat = CommonDateFormat.convert(getMgmtCalendar(), lastLgnTimeDtFormat);
                                message.append(CommonDateFormat.tableFormat(lastformat));
                            } else {
                                Date tempLastLgnTimeDtFormat = df.parse(lastLoginTime);
                                message.append(CommonDateFormat.tableFormat(tempLastLgnTimeDtFormat));
                            }
                        }catch (ParseException e) {
                            Context.logError("Invalid Last Login Time Format, unable to parse Last Login Time :" + e);
                        }
                    }else{
                        message.append("-");
                    }
                }catch (RuntimeException e) {
                    // Other runtime failures, such as an entry with no '=', are printed and the
                    // message is still displayed.
                    e.printStackTrace();
                }

                // Outside fingerprint mode the message is displayed; handleLoginSuccess then
                // starts the security-level retrieval, once for each matching entry.
                if (!SiteManager.FINGERPRINT_MODE) {
                    Context.getProductServicesI()
                    .displayLastLogin(message.toString());
                }
                handleLoginSuccess();
            }
        }
    }
}

package com.jalnovel.tnui.product;

import com.jalnovel.common.widgets.dialog.ProgressDialog;
import com.jalnovel.tnui.AppLauncher;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.comms.CommsPath;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.preferences.GeneralPreferenceUtilities;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.SessionListener;
import com.jalnovel.tnui.protocol.tl1.CommandEventQueue;
import com.jalnovel.tnui.util.ResourceBundleAdapter;
import com.jalnovel.tnui.util.SafePropertyChangeSupport;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

@ThreadSafe
public abstract class Product extends Observable implements Session, ProductLoginI
{

    public static final ResourceBundleAdapter               resources        =
                                                                                     new ResourceBundleAdapter(
                                                                                             "com.jalnovel.tnui.product.TNUIResource");

    /**
     * Product identifier.
     */
    @GuardedBy("identifierLock")
    protected Object                                        productId        = null;

    /**
     * identifierLock protects productId
     */
    protected Object                                        identifierLock   = new Object();

    /**
     * Product properties never null
     */
    @GuardedBy("itself")
    protected final Map                                     productProperties;

    /**
     * Authentication scheme - deprecated, the value is maintained in the product properties instead
     */
    @Deprecated
    protected Authentication                                authenticationScheme;

    /**
     * Key for authentication scheme
     */
    protected static final String                           AUTHENTICATION_KEY = "Auth_Scheme";

    /**
     * Indicates if autologin can be used or not, as set in the general preferences.
     */
    @GuardedBy("this")
    protected static final boolean                          isEnableAutologin;

    /**
     * Stores the successful uid and pwd by product type. Used to make autologin possible.
     */
    @GuardedBy("Product.class")
    protected static HashMap<String, String[]>              authenticationMap;

    /**
     * A product item or subclass may elect not to support login from tnui.
     */
    // TODO - rename to supportsTL1Login
    @GuardedBy("this")
    protected boolean                                       supportsLogin    = true;

    /**
     * A product item or subclass may elect not to support communications logs.
     */
    @GuardedBy("this")
    protected boolean                                       supportsCommLog  = true;

    /**
     * Product item is currently loggedIn to the network
     */
    @GuardedBy("this")
    public volatile boolean                                 loggedIn         = false;

    /**
     * productListeners
     */
    @GuardedBy("itself")
    private Vector                                          productListeners =
                                                                                     new Vector(
                                                                                             20);

    /**
     * Keeps track of various alarm severities for this item.
     */
    @GuardedBy("this")
    protected AlarmCountsModel                              alarmModel;

    /**
     * myGateway - entry point to network
     */
    @GuardedBy("this")
    protected GatewayI                                      myGateway;

    /**
     * model
     */
    @GuardedBy("this")
    protected NodalModel                                    model;

    /**
     * subordinates that are below this product necessary for recursion through the product tree
     */
    @GuardedBy("itself")
    protected Vector                                        subordinates     = new Vector();

    /**
     * Is this TP a controller
     */
    @GuardedBy("this")
    protected boolean                                       controller       = false;

    /**
     * family
     */
    @GuardedBy("this")
    protected String                                        family           = "";

    /**
     * Show progress bar during login
     */
    @GuardedBy("this")
    protected boolean                                       showLoginProgressBar;

    /**
     * Dialog telling the user to wait for the request to finish.
     */
    protected ProgressDialog                                pleaseWait;

    /**
     * waitPercentage
     */
    @GuardedBy("this")
    protected int                                           waitPercentage;

    /**
     * loginLock protects access to loginError
     */
    protected Object                                        loginLock        = new Object();

    /**
     * Message describing login error. This will be displayed by some other thread.
     */
    @GuardedBy("loginLock")
    protected String                                        loginError;

    /**
     * errorOptions
     */
    protected final String[]                                errorOptions     = new String[1];

    /**
     * incremented for each start login this tracks events related to a given session.
     */
    protected AtomicInteger                                 sessionId        = new AtomicInteger(0);

    /**
     * Reachability value of this product.
     */
    @GuardedBy("this")
    protected String                                        reachability     = "";

    @GuardedBy("itself")
    protected Collection                                    sessionListeners =
                                                                                     Collections
                                                                                             .synchronizedCollection(new Vector(
                                                                                                     10));

    private final Object                                    sessionListenerLock;

    /**
     * holds routing information.
     */
    @GuardedBy("this")
    private RoutingModel                                    routingModel;
    /**
     * oRelease - holds all the information release related.
     */
    @GuardedBy("this")
    protected Release                                       oRelease;

    /**
     * <i>true</i> if TP supports TL1Command Builder, otherwise <i>false</i>.
     */
    @GuardedBy("this")
    protected boolean                                       supportsTL1CmdBldr;

    /**
     * User privilege class
     */
    @GuardedBy("this")
    protected String                                        userPrivilegeClass;

    /**
     * Keeps track of the shelves subtended to the current product
     */
    @GuardedBy("shelfModelLock")
    private NetworkNodeModel                                shelfModel;

    private final Object                                    shelfModelLock;

    /**
     * Help reference to launch context file help for this component
     */
    @GuardedBy("this")
    protected String[]                                      helpReference;
    
    /**
     * keeps a reference of the blocking object to be unblocked when the logins are successful or not. When the 
     * session is destroyed multiple worker threads exist all of which can be waiting on the blockingObject
     * Doing an unblock() handles this.
     * 
     */
    @GuardedBy("this")
    protected ProgressDialog.BlockingObject blockingObject;

    /**
     * Support for dispatching property change events
     */
    private final SafePropertyChangeSupport                 propertyChangeSupport;

    private final Object                                    FINISH_LOCK      =
                                                                                     new Object();

    /**
     * Supports AutoRefresh feature
     */
    @GuardedBy("this")
    protected boolean                                       supportsAutoRefresh;

    /**
     * Declare a queue for each subscribed product of commands which have resulted a NTFY.
     */
    public final CommandEventQueue                          commandQueue;

    /**
     * <i>true</i> if the product was retrieved from navigator, <i>false</i> if not
     */
    public boolean                                          retrieved;

    @GuardedBy("this")
    protected ClassLoader                                      releaseClassLoader;

    static
    {
        isEnableAutologin = GeneralPreferenceUtilities.enableAutologin();
        authenticationMap = new HashMap<String, String[]>();
    }

    /**
     * Constructor
     */
    public Product(String myId, GatewayI aGateway)
    {
        super();
        commandQueue = new CommandEventQueue();
        releaseClassLoader = null;
        retrieved = false;
        helpReference = new String[0];
        shelfModelLock = new Object();
        routingModel = null;
        oRelease = null;
        supportsTL1CmdBldr = true;
        waitPercentage = 0;
        showLoginProgressBar = false;
        sessionListenerLock = new Object();
        productProperties = Collections.synchronizedMap(new HashMap());
        authenticationScheme = null;
        propertyChangeSupport = new SafePropertyChangeSupport(this);
        productId = createTID(myId);
        myGateway = aGateway;
        errorOptions[0] = resources.getString("Dismiss.button");
        setProductProperty("ACTIONS_READY_PROPERTY_KEY", Boolean.FALSE);
    }

    /**
     * @return the releaseClassLoader
     */
    public synchronized ClassLoader getReleaseClassLoader()
    {
        return this.releaseClassLoader;
    }

    public void addProductListener(ProductListener listener)
    {
        productListeners.addElement(listener);
    }

    protected abstract AlarmCountsModel createAlarmCountsModel();

    public abstract void setAlarmCountsModel(AlarmCountsModel model);

    /**
     * Cleans up the non garbage collection related Product resources
     */
    public void cleanUp()
    {
        // The login state is cleared first, so session listeners and login-state listeners see
        // logged out before the actions and models are destroyed.
        setLoginState(false, null); // set the login state to false
        // This releases any thread still waiting in showProgress. Without it, a login cut off by
        // cleanUp would hang its caller.
        implUnblockLogin();
        finish();

        NetworkNodeModel shModel = getShelfModel();
        if (shModel != null)
        {
            try
            {
                shModel.destroy();
            }
            catch (RuntimeException rte)
            {
                rte.printStackTrace();
            }
        }

        // The routing model is detached under this but destroyed outside the lock. destroy
        // therefore never runs while the monitor is held, and it runs at most once even if cleanUp
        // is called twice.
        RoutingModel rModel = null;
        // Destroy model only after updating flags
        synchronized (this)
        {
            if (routingModel != null)
            {
                rModel = routingModel;
                routingModel = null;
            }
            userPrivilegeClass = null;
        }
        if (rModel != null)
        {
            rModel.destroy();
        }

        retrieved = false;
        // Delete the product properties map.
        productProperties.clear();

    }

    /**
     * Used when de-selecting a product. No-op if product does not need to take any action on de-select.
     */
    public void deSelect()
    {

        NodalModel nodalModel = getModel();

        if (nodalModel != null)
        {
            for (int i = 0; i < nodalModel.actions.size(); i++)
            {
                SecureAction action = (SecureAction) nodalModel.actions.elementAt(i);
                action.cleanUp();
            }
        }
    }

    protected abstract Object createTID(String id);

    public boolean equals(String id)
    {
        synchronized (identifierLock)
        {
            return productId.equals(id);
        }
    }

    /**
     * Add a session listener
     * 
     * @param toAdd - The SessionListener to add
     */
    public void addSessionListener(SessionListener toAdd)
    {
        if (toAdd == null)
        {
            return;
        }

        // contains and add are two separate calls, so two threads adding the same listener at the
        // same moment can both succeed.
        if (!sessionListeners.contains(toAdd))
        {
            sessionListeners.add(toAdd);
        }
    }

    /**
     * The argument is added to the running total; it does not replace it. For example, calls with
     * 20 and then 30 show 50. The dialog is updated later on the Swing thread, and only if a
     * dialog is present at that time.
     */
    protected void setWaitPercentage(int percentage)
    {
        final int newProgress;
        synchronized (this)
        {
            waitPercentage += percentage;
            newProgress = waitPercentage;
        }
        Runnable setDialogPercentage = new Runnable()
        {
            public void run()
            {
                if (pleaseWait != null)
                {
                    pleaseWait.setProgress(newProgress);
                }
            }
        };
        SwingUtilities.invokeLater(setDialogPercentage);
    }

    public void dropSession(boolean restart)
    {
        dropSession(null, restart);
    }

    public void dropSession(String sessionDroppedMsg, boolean restart)
    {

        // Call reset in this or the sub class
        setLoginState(false, sessionDroppedMsg); // set the login state to false

        cleanUp();

        // if one click session get the nelist containing all NEs which are launched
        if (SiteManager.oneControlLaunch)
        {
            String tid = getId();
            if (AppLauncher.myNEList.contains(tid))
            {
                AppLauncher.myNEList.remove(tid);
            }
        }
        // if GW needs to be disconnected.
        if (restart)
        {
            GatewayI gateway = getGatewayI();
            // Only the gateway product itself disconnects. A subordinate leaves the shared gateway
            // connected.
            if (gateway != null && equals(gateway.getId()))
            {
                gateway.disconnect();
            }
        }
    }

    public void fireChildrenChanged()
    {
        // The listener vector is cloned, so listeners may add or remove themselves while being
        // notified.
        Vector prodListeners = (Vector) productListeners.clone();
        Enumeration listeners = prodListeners.elements();

        while (listeners.hasMoreElements())
        {
            ProductListener listener = (ProductListener) listeners.nextElement();
            listener.childrenChanged();
        }
    }

    public void fireLoginStateChanged(String newErrorMessage)
    {
        Vector prodListeners = (Vector) productListeners.clone();
        Enumeration listeners = prodListeners.elements();

        while (listeners.hasMoreElements())
        {
            ProductListener listener = (ProductListener) listeners.nextElement();
            try
            {
                if (listener != null)
                {
                    listener.loginStateChanged(newErrorMessage);
                }
            }
            catch (Exception e)
            {
                System.err.println("Product: Error delivering login state change");
                e.printStackTrace();
            }
        }
    }

    public Vector getActionsFor(String category)
    {

        Vector temp = new Vector(40);

        NodalModel nodalModel = getModel();

        if (nodalModel != null)
        {

            if (category == null)
            {
                for (int i = 0; i < nodalModel.actions.size(); i++)
                {
                    SecureAction action = (SecureAction) nodalModel.actions.elementAt(i);
                    if (action.category == null)
                    {
                        temp.addElement(action);
                    }
                }
            }
            else
            {

                for (int i = 0; i < nodalModel.actions.size(); i++)
                {
                    SecureAction action = (SecureAction) nodalModel.actions.elementAt(i);
                    if (action.hasMenuItem())
                    {
                        if (category.equals(action.category))
                        {
                            temp.addElement(action);
                        }
                    }
                }
            }
        }

        return temp;

    }

    /**
     * Sub classes should return a list of the extra custom actions to be performed.
     * 
     * @return - The list of extra custom actions, empty by default
     */
    public List getCustomActions()
    {
        return Collections.EMPTY_LIST;
    }

    /**
     * FINISH_LOCK serializes teardown, so two threads never destroy the same nodal model. The
     * model field is cleared only if it still holds the model destroyed here; a model installed
     * meanwhile is kept.
     */
    protected void finish()
    {
        synchronized (FINISH_LOCK)
        {
            NodalModel nodalModel = getModel();
            if (nodalModel != null)
            {
                // ACTIONS_READY is reset before the actions are cleaned, so listeners stop using
                // them first.
                setProductProperty("ACTIONS_READY_PROPERTY_KEY", Boolean.FALSE);
                nodalModel.cleanUpActions();
                nodalModel.destroy();
                synchronized (this)
                {
                    if (nodalModel == model)
                    {
                        model = null;
                    }
                }
            }
        }
    }

    public synchronized AlarmCountsModel getAlarmCountsModel()
    {
        if (alarmModel == null)
        {
            alarmModel = createAlarmCountsModel();
        }

        return alarmModel;
    }

    public synchronized String getFamily()
    {
        return family;
    }

    public synchronized String getReachabilityVal()
    {
        return reachability;
    }

    /**
     * Returns a copy, so callers cannot change the stored references.
     */
    public synchronized String[] getHelpReference()
    {
        if (helpReference == null)
        {
            return null;
        }

        String[] ref = new String[helpReference.length];
        for (int i = 0; i < helpReference.length; i++)
        {
            ref[i] = helpReference[i];
        }

        return ref;

    }

    /**
     * A null argument is stored as an empty array, so helpReference stays non-null after any call
     * here.
     */
    public synchronized void setHelpReference(String[] aReference)
    {
        if (aReference == null)
        {
            helpReference = new String[0];
        }
        else
        {
            helpReference = new String[aReference.length];
            for (int i = 0; i < aReference.length; i++)
            {
                helpReference[i] = aReference[i];
            }
        }
    }

    public String getId()
    {
        return getIdentifier().toString();
    }

    public Object getIdentifier()
    {
        synchronized (identifierLock)
        {
            return productId;
        }
    }

    public String getName()
    {
        NodalModel nodalModel = getModel();
        return nodalModel == null ? getId() : nodalModel.name;
    }

    public String getPassword()
    {
        Object password = getProductProperty("Password");
        if (password instanceof String)
        {
            return (String) password;
        }

        return "";
    }

    protected void setPassword(String aPassword)
    {
        setProductProperty("Password", aPassword);
    }

    public GatewayI getGatewayI()
    {
        return myGateway;
    }

    public synchronized GatewayConnectorI getGatewayConnectorI()
    {
        if (myGateway instanceof GatewayConnectorI)
        {
            return (GatewayConnectorI) myGateway;
        }
        return null;
    }

    public synchronized Release getReleaseObject()
    {
        return oRelease;
    }

    public synchronized RoutingModel getRoutingModel()
    {
        return routingModel;
    }

    public synchronized RoutingModel getRoutingModel(int shelf)
    {
        return routingModel;
    }

    public synchronized NodalModel getModel()
    {
        return model;
    }

    public int getSessionId()
    {
        return sessionId.get();
    }

    public Product getSubordinate(String tid)
    {
        Product subordinate = null;
        synchronized (subordinates)
        // source of contention (modification of the subordinated Vector)
        {
            Enumeration iterator = subordinates.elements();
            while (iterator.hasMoreElements())
            {
                Object sub = iterator.nextElement();
                if (sub instanceof Product && ((Product) sub).equals(tid))
                {
                    subordinate = (Product) sub;
                    break;
                }
            }
            return subordinate;
        }
    }

    public Product[] getSubordinates()
    {
        // The array is sized before the lock is taken. A concurrent change in size between the two
        // steps can leave trailing nulls or throw ArrayIndexOutOfBoundsException.
        Product[] temp = new Product[subordinates.size()];

        synchronized (subordinates)
        {
            for (int i = 0; i < subordinates.size(); i++)
            {
                temp[i] = (Product) subordinates.elementAt(i);
            }
        }
        return temp;
    }

    /**
     * This returns the live vector itself. Callers must synchronize on it when iterating.
     */
    public synchronized Vector getSubordinatesVector()
    {
        return subordinates;
    }

    public List getSubordinateList()
    {
        return Arrays.asList(getSubordinates());
    }

    public String getType()
    {
        NodalModel nodalModel = getModel();
        return nodalModel == null ? "" : nodalModel.type;
    }

    public synchronized String getUPC()
    {
        return userPrivilegeClass;
    }

    public String getUserId()
    {
        Object userid = getProductProperty("UserId");
        if (userid instanceof String)
        {
            return (String) userid;
        }
        return "";
    }

    protected void setUserId(String aUserId)
    {
        setProductProperty("UserId", aUserId);
    }

    protected void setSshUserId(String aSshUserid)
    {
        setProductProperty("SshUserId", aSshUserid);
    }

    /**
     * @return the SSH user id
     */
    public String getSshUserId()
    {
        Object sshUserid = getProductProperty("SshUserId");
        if (sshUserid instanceof String)
        {
            return (String) sshUserid;
        }
        return "";
    }

    /**
     * @return the SSH private key
     */
    public String getPrivateKey()
    {
        Object sshPrivateKey = getProductProperty("SshPrivateKey");
        if (sshPrivateKey instanceof String)
        {
            return (String) sshPrivateKey;
        }
        return "";
    }

    protected void setPrivateKey(String aSshPrivateKey)
    {
        setProductProperty("SshPrivateKey", aSshPrivateKey);
    }

    protected void handleLoginError()
    {
        String error = getLoginError();
        if (error != null)
        {
            if (isLoggedIn())
            {
                try
                {
                    OptionDialog.showWarningInSwingThread(resources.getStringSafely("Login.info"), error, errorOptions);
                }
                catch (Exception e)
                {
                    System.err.println("Product: Error while displaying login information.");
                    System.err.println(e);
                    e.printStackTrace();
                }
            }
            else
            {
                try
                {
                    OptionDialog.showErrorInSwingThread(resources.getStringSafely("Login.error"), error, errorOptions);
                }
                catch (Exception e)
                {
                    System.err.println("Product: Error while displaying login error.");
                    System.err.println(e);
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized boolean isCommLogSupported()
    {
        return supportsCommLog;
    }

    public synchronized boolean isController()
    {
        return controller;
    }

    public synchronized boolean isLoggedIn()
    {
        return loggedIn;
    }

    public synchronized boolean isLoginSupported()
    {
        return supportsLogin;
    }

    /*
     * @see com.jalnovel.tnui.protocol.Session#handleError(java.lang.String)
     */
    public String handleError(String errorCode)
    {
        String message;
        try
        {
            // Any failure, including an unknown code or a null errorCode, falls back to the
            // Error.Default message.
            MessageFormat format = resources.getFormat("Error.Code." + errorCode.toUpperCase());
            Object[] args =
            {
                toString()
            };
            message = format.format(args);
        }
        catch (Exception e)
        {
            MessageFormat format = resources.getFormat("Error.Default");
            Object[] args =
            {
                toString()
            };
            message = format.format(args);
        }
        return message;
    }

    /**
     * Issues graphical(or maybe not if html) commands to display a page on a separate window. Issues calls by which
     * Products will respond to TL1 events
     */
    public abstract boolean listenForAlarms();

    /**
     * The implementation of this method is specific to the type of connection and product. Typically it constructs the
     * proper login command and sends it.
     * 
     * @param userId - The user id to login with
     * @param password - The password to login with.
     */
    protected abstract void login(String userId, String password);

    /**
     * Anything that needs to be done by the subclass goes here. If sub classes override this then they need to stop the
     * progress dialog there.
     * 
     * @param message
     */
    public void loginFailed(String message)
    {
        implUnblockLogin();
        setLoginError(message, false);
    }

    /**
     * Anything that needs to be done by the subclass goes here. If sub classes override this then they need to stop the
     * progress dialog there.
     * 
     * @param message
     */
    public void loginSucceeded(String message, Object securityInfo)
    {
        setLoginError(message, false);
        loginSucceeded(securityInfo);
    }

    /*
     * @see com.jalnovel.tnui.protocol.Session#handleFlowControl()
     */
    public String handleFlowControl()
    {
        if (!isLoggedIn())
        {
            return null;
        }

        MessageFormat format = resources.getFormat("Error.flowControl");
        Object[] args =
        {
            toString()
        };
        String message = format.format(args);
        return message;

    }

    protected abstract void logout();

    public void removeProductListener(ProductListener listener)
    {
        productListeners.removeElement(listener);
    }

    protected void removeSubordinates()
    {
        if (subordinates.size() > 0)
        {
            subordinates.removeAllElements();
            fireChildrenChanged();
        }
    }

    public void retrieveRoutingInfo()
    {
        RoutingModel rModel = getRoutingModel();
        if (rModel != null)
        {
            if (isLoggedIn())
            {
                rModel.refresh();
            }
        }
    }

    /**
     * returns <b>true</b> if it has logged out, otherwise returns <b>false</b>.
     * 
     * @deprecated use {@link #isLoggedIn()} instead
     * @return <b>true</b> if logged out, otherwise returns <b>false</b>
     */
    @Deprecated
    public synchronized boolean isLoggedOut()
    {
        return !loggedIn;
    }

    public void select(String applicationName)
    {
        if (applicationName == null || applicationName.length() == 0)
        {
            return;
        }

        NodalModel nodalModel = getModel();

        if (isLoggedIn() && nodalModel != null)
        {
            Action tempAct = nodalModel.getAction(applicationName);
            if (tempAct != null && tempAct.isEnabled())
            {
                final ActionEvent eventToRun = new ActionEvent(this, 0, "Select");
                if (SwingUtilities.isEventDispatchThread())
                {
                    tempAct.actionPerformed(eventToRun); // run in same thread
                }
                else
                {
                    final Action actionToView = tempAct;

                    Runnable runAction = new Runnable()
                    {

                        public void run()
                        {
                            actionToView.actionPerformed(eventToRun);
                        }
                    };
                    SwingUtilities.invokeLater(runAction);
                }
            }
        }
    }

    /*
     * @see com.jalnovel.tnui.protocol.Session#handleTimeout()
     */
    public String handleTimeout()
    {
        if (!isLoggedIn())
        {
            return null;
        }

        MessageFormat format = resources.getFormat("Timeout.Default");
        Object[] args =
        {
            toString()
        };
        String message = format.format(args);
        return message;
    }

    /**
     * @return true if this product supports challenge-response login
     */
    public boolean isChallengeResponseSupported()
    {
        return false;
    }

    /**
     * @param securityInfo The security info to set
     */
    public void loginSucceeded(Object securityInfo)
    {
        // nodalModel is used without a null check. The model must therefore be set before a login
        // reports success.
        NodalModel nodalModel = getModel();

        if (!SiteManager.FINGERPRINT_MODE)
        {
            nodalModel.setSecurity(securityInfo);
        }
        // storing the last successful uid and pwd
        if (isLoginSupported())
        {
            // authenticationMap is shared by every product. It is keyed by family, so a later
            // successful login of any product in the same family replaces the stored user id and
            // password.
            synchronized (Product.class)
            {
                String[] lastSuccessfulUidPwd =
                {
                    getUserId(), getPassword()
                };
                authenticationMap.put(getFamily(), lastSuccessfulUidPwd);
            }
        }
        // we should not remove all the actions if it is fingerprint launch
        if (!SiteManager.FINGERPRINT_MODE)
        {
            // The actions are cleared before createActions rebuilds them. Otherwise a second login
            // would leave duplicates in the list.
            nodalModel.actions.removeAllElements(); // since we are going to rebuild the actions below
            nodalModel.createActions();
        }

        if (SiteManager.oneControlLaunch)
        {
            /* Get the 'CLI' action from SecureAction */
            SecureAction cliAction = nodalModel.getAction("Command_Line_Interface");
            if (cliAction != null)
            {
                /* One click sessions do not offer the CLI action */
                nodalModel.actions.remove(cliAction);
            }
        }

        if (!SiteManager.FINGERPRINT_MODE)
        {
            // Security is applied after the CLI action has been removed, so only actions that
            // remain visible receive it.
            for (int i = 0; i < nodalModel.actions.size(); i++)
            {
                SecureAction action = (SecureAction) nodalModel.actions.elementAt(i);
                action.setSecurity(securityInfo);
            }
        }
        // The order matters. The logged-in flag is set first, then actions are marked ready, then
        // the waiting login thread is released. By the time startLogin returns isLoggedIn, the
        // flag is already true.
        setLoggedIn(true, null);
        approveActionsReadyOnLoginSuccess();
        unblockLogin();
    }

    protected void unblockLogin()
    {
        implUnblockLogin();
    }

    /**
     * Hides and disposes the progress dialog on the Swing thread and releases any thread waiting
     * in showProgress. It is safe to call several times: pleaseWait and blockingObject are nulled
     * after use, so repeated calls do nothing further.
     */
    private final void implUnblockLogin()
    {
        Runnable aRunnable = new Runnable()
        {
            public void run()
            {
                if (pleaseWait != null)
                {
                    pleaseWait.setVisible(false);
                    // pleaseWait is checked again because setVisible(false) on a modal dialog can
                    // let queued events run, and those may already have disposed and nulled it.
                    if (pleaseWait != null)
                    {
                        pleaseWait.dispose();
                        pleaseWait = null;
                    }
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread())
        {
            aRunnable.run();
        }
        else
        {
            SwingUtilities.invokeLater(aRunnable);
        }
        // The release happens outside the Swing runnable, so a waiter is freed even when the
        // dialog close is still queued.
        synchronized (this)
        {
            if (blockingObject != null)
            {
                blockingObject.unblock();
                blockingObject = null;
            }
        }
    }

    protected void approveActionsReadyOnLoginSuccess()
    {
        setProductProperty("ACTIONS_READY_PROPERTY_KEY", Boolean.TRUE);
    }

    /**
     * Fires a product changed event to listeners
     */
    private void fireProductChanged()
    {

        // This walks the live vector without a copy. A listener that changes productListeners
        // during productChanged affects this iteration.
        Enumeration listeners = productListeners.elements();

        while (listeners.hasMoreElements())
        {
            ProductListener listener = (ProductListener) listeners.nextElement();
            listener.productChanged();
        }
    }

    public void setRoutingModel(RoutingModel rModel)
    {
        synchronized (this)
        {
            routingModel = rModel;
        }
        if (rModel != null)
        {
            Context.getNavigationServicesI().getRoutingInfoModel().addProduct(this);
        }
        else
        {
            Context.getNavigationServicesI().getRoutingInfoModel().removeProduct(this);
        }
    }

    /**
     * Blocks the calling thread until the login progress dialog is released. A blocking object is
     * taken only when the dialog is non-modal. A modal dialog blocks inside show() on its own, so
     * blocks stays empty and this returns once invokeAndWait completes. If a login error is
     * already set, nothing is shown.
     */
    protected void showProgress()
    {
        final boolean showProgressBar;
        synchronized (this)
        {
            showProgressBar = showLoginProgressBar;
        }
        // This list carries the blocking object out of the Swing runnable back to this thread. It
        // is synchronized because the runnable and this thread run on different threads.
        final List<ProgressDialog.BlockingObject> blocks =
                Collections.synchronizedList(new ArrayList<ProgressDialog.BlockingObject>(1));

        // setup modal dialog on Swing thread
        Runnable showModalDialog = new Runnable()
        {
            public void run()
            {
                // Nothing is shown if a login error already exists, because the login has already
                // ended.
                String error = getLoginError();
                if (pleaseWait != null)
                {
                    if (error == null || error.length() == 0)
                    {
                        if (!pleaseWait.isModal())
                        {
                            blocks.add(0, pleaseWait.getBlockingObject());
                        }
                        pleaseWait.showProgressBar(showProgressBar);
                        pleaseWait.show();
                    }
                }
            }
        };

        if (SwingUtilities.isEventDispatchThread())
        {
            showModalDialog.run();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(showModalDialog);
            }
            catch (InterruptedException e)
            {
                Context.logError("Product: Error while showing dialog", e);
            }
            catch (InvocationTargetException e)
            {
                Context.logError("Product: Error while showing dialog", e);
            }
        }

        // wait for dialog to be shown
        if (blocks.size() > 0)
        {
            ProgressDialog.BlockingObject block = blocks.get(0);
            if (block != null)
            {
                synchronized (this)
                {
                    // The blocking object is published under this so that implUnblockLogin can
                    // release it from another thread.
                    blockingObject = block;
                }
                if (SwingUtilities.isEventDispatchThread())
                {
                    Context.logError("Product: Trying to block in swing thread");
                }
                // Calling this on the event dispatch thread would freeze the UI, so that case is
                // logged just above. It still blocks either way.
                block.block();
                synchronized (this)
                {
                    blockingObject = null;
                }
            }
        }
    }

    /**
     * The default implementation calls login(String userId, String pwd). Subclasses can override this if they need
     * different login behavior.
     */
    protected void runLogin()
    {
        login(getUserId(), getPassword());
    }

    /**
     * Does nothing by default; subclasses may override it to release a shared consolidated alarm model.
     */
    public void cleanShareConsolidatedAlarmModel()
    {
    }

    /**
     * Is an USERID Required field.
     * 
     * @return <strong>true</strong> if a User ID field is required, else returns <strong>false</strong> if a User ID
     *         field is not required.
     */
    public boolean isIdRequired()
    {
        return true;
    }

    /**
     * Is a Password Field Required?
     * 
     * @return <strong>true</strong> if a Password field is required, else returns <strong>false</strong> if a Password
     *         field is not required.
     */
    public boolean isPasswordRequired()
    {
        return true;
    }

    public synchronized boolean isTL1CmdBldrSupported()
    {
        return supportsTL1CmdBldr;
    }

    public boolean startLogin(String id, String pwd)
    {
        return startLogin(id, pwd, null);
    }

    /**
     * Starts a login and returns only after it has finished or failed. Under loginLock it stores
     * the credentials and authentication scheme, clears the previous error and shelf model, bumps
     * sessionId, and creates the progress dialog on the Swing thread before the "Login" worker
     * thread begins. The caller then blocks in showProgress until implUnblockLogin releases it, so
     * the value returned by isLoggedIn reflects the outcome of this attempt.
     */
    public boolean startLogin(String newUserId, String newPassword, Authentication newAuthenticationScheme)
    {
        synchronized (loginLock)
        {
            authenticationScheme = newAuthenticationScheme;
            setProductProperty(AUTHENTICATION_KEY, newAuthenticationScheme);
            setUserId(newUserId);
            setPassword(newPassword);
            setLoginError(null, false);
            setShelfModel(null);
            // Callers use getSessionId to tell events of this attempt apart from those of an
            // earlier one. The first login gets 1.
            sessionId.incrementAndGet();

            Runnable createPleaseWait = new Runnable()
            {
                public void run()
                {
                    createLoginProgressDialog();
                }
            };

            if (SwingUtilities.isEventDispatchThread())
            {
                createPleaseWait.run();
            }
            else
            {
                try
                {
                    SwingUtilities.invokeAndWait(createPleaseWait);
                }
                catch (InterruptedException e)
                {
                    Context.logError("Product.startLogin could not create Progress Dialog", e);
                }
                catch (InvocationTargetException e)
                {
                    Context.logError("Product.startLogin could not create Progress Dialog", e);
                }
            }

            // The dialog must exist before this thread starts. A fast success or failure calls
            // implUnblockLogin, and if that ran before pleaseWait was assigned, the dialog would
            // be created later and never closed.
            new Thread(new Runnable()
            {
                public void run()
                {
                    runLogin();
                }
            }, "Login").start();
        }
        // showProgress runs outside loginLock on purpose. The worker thread, and any callback that
        // takes loginLock (getLoginError, setLoginError), must be able to proceed while this
        // thread is blocked. Holding the lock here could deadlock the login.
        showProgress();
        handleLoginError();
        fireLoginStateChanged(null);
        // This is a second unblock. loginSucceeded and loginFailed already unblock, but a path
        // that ends without calling either would leave the progress dialog open.
        unblockLogin();
        return isLoggedIn();
    }

    protected boolean createModalLoginProgressDialog()
    {
        return true;
    }

    protected void createLoginProgressDialog()
    {
        if (pleaseWait == null && !SiteManager.FINGERPRINT_MODE)
        {
            pleaseWait = new ProgressDialog(Context.getFrame(), resources.getStringSafely("Login.title"),
                    resources.getStringSafely("Login.start"), new Object[0], null, null, true,
                    createModalLoginProgressDialog());
            pleaseWait.setEnabled(true);

            WindowAdapter newWindowAdapterProgressDialog = new WindowAdapter()
            {
                /*
                 * (non-Javadoc)
                 * 
                 * @see java.awt.event.WindowAdapter#windowOpened(java.awt.event.WindowEvent)
                 */
                @Override
                public void windowOpened(WindowEvent event)
                {
                    if (pleaseWait != null && pleaseWait.getVisibilityEvent() != null)
                    {
                        pleaseWait.getVisibilityEvent().signal();
                    }
                }

                /**
                 * reset the visibilityEvent when the dialog is closed.
                 * 
                 * @param event The event causing the action to be executed
                 *
                 */
                @Override
                public void windowClosed(WindowEvent event)
                {

                    if (pleaseWait != null && pleaseWait.getVisibilityEvent() != null)
                    {

                        pleaseWait.getVisibilityEvent().reset();

                    }
                }

                @Override
                public void windowClosing(WindowEvent event)
                {

                    try
                    {

                        // If application is not launched from app launcher and
                        // when windows is closing then kill product item
                        if (pleaseWait != null && !SiteManager.oneControlLaunch)
                        {
                            pleaseWait.dispose();
                            // Disconnect gateway by setting the flag
                            // as true to the dropSession method.
                            dropSession(true);

                        }
                        else if (SiteManager.oneControlLaunch)
                        {
                            Runnable cancelThread = new Runnable()
                            {
                                public void run()
                                {
                                    pleaseWait.setVisible(false);
                                    pleaseWait.setAlwaysOnTop(false);
                                    pleaseWait.dispose();
                                    logout();

                                    // In a one-control launch, closing the dialog logs out and
                                    // removes the NE from the launched list instead of dropping
                                    // the gateway.
                                    if (!SiteManager.loggedInOnce)
                                    {
                                        SiteManager.loggedInOnce = true;

                                    }
                                    String tid = getId();
                                    if (AppLauncher.myNEList.contains(tid))
                                    {
                                        AppLauncher.myNEList.remove(tid);
                                    }

                                }
                            };
                            if (SwingUtilities.isEventDispatchThread())
                            {
                                cancelThread.run();
                            }
                            else
                            {
                                SwingUtilities.invokeLater(cancelThread);
                            }

                        }
                    }
                    catch (Exception exp)
                    {
                        System.err.println("Exception raised  :" + exp.getMessage());
                    }

                }
            };

            pleaseWait.addWindowListener(newWindowAdapterProgressDialog);
        }
    }

    /**
     * The logout sequence runs under loginLock so it cannot interleave with startLogin. Session
     * death is fired again after the try block so listeners are still told if a step throws. On
     * the normal path the second call finds the listener collection already cleared.
     */
    public void startLogout()
    {
        synchronized (loginLock)
        {
            if (isLoggedIn())
            {
                try
                {
                    logout();
                    fireSessionDeathNotification();
                    finish(); // clean up actions
                    setLoggedIn(false, null);
                    cleanUp();
                }
                catch (Exception e)
                {
                    System.err.println("Product: Error in start logout");
                    System.err.println("Product:" + toString());
                    e.printStackTrace();
                }
                fireSessionDeathNotification();
            }
        }
    }

    public String toString()
    {
        return getId();
    }

    /**
     * Each listener is notified at most once per session, because the collection is cleared
     * afterwards. A listener must register again for the next session. Notification iterates over
     * a copy, so a listener may remove itself without breaking the loop, and one listener that
     * throws does not stop the rest.
     */
    private void fireSessionDeathNotification()
    {
        synchronized (sessionListenerLock)
        {
            if (sessionListeners.isEmpty())
            {
                return;
            }
            ArrayList sessionListenerCopy = new ArrayList(sessionListeners);
            Iterator iter = sessionListenerCopy.iterator();
            while (iter.hasNext())
            {
                SessionListener element = (SessionListener) iter.next();
                try
                {
                    element.handleSessionDeath(this);
                }
                catch (Exception e)
                {
                    System.err.println("Error while notifying session death " + element);
                    e.printStackTrace();
                }
            }
            sessionListeners.clear();
        }
    }

    /*
     * @see com.jalnovel.tnui.protocol.Session#received()
     */
    public void received()
    {
        // not implemented
    }

    /**
     * Remove a session listener
     * 
     * @param toRemove - The SessionListener to remove
     */
    public void removeSessionListener(SessionListener toRemove)
    {
        sessionListeners.remove(toRemove);
    }

    /*
     * @see com.jalnovel.tnui.protocol.Session#timedOut()
     */
    public void timedOut()
    {
    }

    /**
     * Sets the flag only on a real transition, and fires the listeners later on the Swing thread.
     * Calling it with the current state again does nothing and notifies no one.
     */
    protected void setLoggedIn(boolean newLoggedIn, String message)
    {
        boolean changed = false;
        synchronized (this)
        {
            if (newLoggedIn != loggedIn)
            {
                loggedIn = newLoggedIn;
                changed = true;
            }
        }
        if (changed)
        {
            final String messageToDeliver = message;
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    fireLoginStateChanged(messageToDeliver);
                }
            });
        }
    }

    /**
     * Returns the shelf model
     * 
     * @return The shelf model data
     */
    public final NetworkNodeModel getShelfModel()
    {
        synchronized (shelfModelLock)
        {
            return shelfModel;
        }
    }

    /**
     * Sets the shelf model
     * 
     * @param aShelfModel The shelfModel to set
     */
    public final void setShelfModel(NetworkNodeModel aShelfModel)
    {
        synchronized (shelfModelLock)
        {
            shelfModel = aShelfModel;
        }
    }

    public static boolean isIdRequiredClassRequest()
    {
        return true;
    }

    /**
     * Runs the change password dialog action of the nodal model, if logged in.
     */
    public void launchChangePwdDialog()
    {
        String key = "ChangePassword";
        if (isLoggedIn())
        {
            DialogAction action = null;
            NodalModel nodalModel = getModel();
            if (nodalModel != null)
            {
                for (int i = 0; i < nodalModel.actions.size(); i++)
                {
                    if (nodalModel.actions.elementAt(i) instanceof DialogAction)
                    {
                        DialogAction tempAct = (DialogAction) nodalModel.actions.elementAt(i);
                        if (tempAct.key != null && key.equals(tempAct.key))
                        {
                            action = tempAct;
                            break;
                        }
                    }
                }
            }
            if (action != null)
            {
                action.actionPerformed(new ActionEvent(this, 0, "Select"));
            }
        }
    }

    public String getLastSuccessfulUserId()
    {
        return getLastSuccessfulAuthenticationData()[0];
    }

    public String getLastSuccessfulPassword()
    {
        return getLastSuccessfulAuthenticationData()[1];
    }

    /**
     * A family with no successful login yet yields two empty strings, never null.
     */
    public String[] getLastSuccessfulAuthenticationData()
    {
        if (authenticationMap.containsKey(getFamily()))
        {
            return authenticationMap.get(getFamily());
        }
        return new String[]
        {
            "", ""
        };
    }

    public CommsPath getPath()
    {
        return getGatewayI().getPath();
    }

    @GuardedBy("itself")
    public Map getProductProperties()
    {
        return this.productProperties;
    }

    public Object getProductProperty(Object key)
    {
        return getProductProperties().get(key);
    }

    /**
     * A null key is ignored. Every other put fires a PropertyChangeEvent named by key.toString()
     * and notifies Observers, even when the value did not change. Reading the old value and
     * putting the new one are two separate calls on the synchronized map, not one atomic step.
     */
    public void setProductProperty(Object key, Object value)
    {
        if (key == null)
        {
            return;
        }
        Object oldValue = getProductProperty(key);
        getProductProperties().put(key, value);
        firePropertyChange(new PropertyChangeEvent(this, key.toString(), oldValue, value));
        setChanged();
        notifyObservers();
    }

    /**
     * @param newLoginState The login state to set
     */
    public void setLoginState(boolean newLoginState, String errorMessage)
    {
        // The old state is read before the change, so session death is fired exactly once per
        // logged-in to logged-out transition. Setting false while already logged out notifies no
        // one.
        boolean oldLoggedIn = isLoggedIn();
        setLoggedIn(newLoginState, errorMessage);
        // calling fireSessionDeathNotification after setLoggedIn,
        // so that the new loginState has been applied first
        if (!newLoginState && oldLoggedIn != newLoginState)
        {
            fireSessionDeathNotification();
        }
    }

    protected void helpSelect()
    {
        // Need to implement in the sub classes
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.tnui.protocol.Session#getCommsStatus()
     */
    @Override
    public String getCommsStatus()
    {
        return "";
    }

    /**
     * @param id the product id to set
     */
    public void setProductId(Object id)
    {
        synchronized (identifierLock)
        {
            this.productId = id;
        }
        fireProductChanged();
    }

    /**
     * <b><i>Getting the parent item of a subordinated or child tp node</i></b><br>
     * Searches all products known to the navigation services for one whose subordinates contain the given child.
     * 
     * @param childProduct The child for which the parent is being sought.
     * @return The parent of this child. In case this child itself is a parent , its parent is designated as null.
     */
    public static ProductI getParentProduct(ProductI childProduct)
    {

        if (childProduct == null)
        {
            return null;
        }
        // Setting the parent product to be a ProductI initially since a parent can be either
        // shelf - Ss2k or Node - Shm or any other Composite products which are sub tended with a child.
        // product (gradually dealing in top down manner).
        List products = Context.getNavigationServicesI().getAllProducts();
        if ((products == null) || (products.isEmpty()))
        {
            return null;
        }

        for (Iterator iter = products.iterator(); iter.hasNext();)
        {
            Object element = iter.next();
            if (!(element instanceof ProductI))
            {
                continue;
            }
            ProductI product = (ProductI) element;
            if ((product.getSubordinateList() == null) || (product.getSubordinateList().isEmpty()))
            {
                // No child products exist for this parent
                continue;
            }
            if (product.getSubordinateList().contains(childProduct))
            {
                // If the product is a composite product then it would comprise of a child product.
                return product;

            }
        }
        return null;

    }

    /*
     * (non-Javadoc)
     * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /*
     * (non-Javadoc)
     * @see java.beans.PropertyChangeSupport#firePropertyChange(java.beans.PropertyChangeEvent)
     */
    protected void firePropertyChange(PropertyChangeEvent evt)
    {
        this.propertyChangeSupport.firePropertyChange(evt);
    }

    /*
     * (non-Javadoc)
     * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.tnui.product.ProductI#addPropertyChangeListener(java.lang.String,
     * java.beans.PropertyChangeListener)
     */
    @Override
    public void addPropertyChangeListener(String property, PropertyChangeListener listener)
    {
        this.propertyChangeSupport.addPropertyChangeListener(property, listener);
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.tnui.product.ProductI#removePropertyChangeListener(java.lang.String,
     * java.beans.PropertyChangeListener)
     */
    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener)
    {
        this.propertyChangeSupport.removePropertyChangeListener(property, listener);
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.tnui.product.ProductI#getDefaultApplicationKey()
     */
    @Override
    public String getDefaultApplicationKey()
    {

        NodalModel nodalModel = getModel();

        if (isLoggedIn() && nodalModel != null)
        {
            return nodalModel.defaultApplication;
        }
        return null;
    }

    /**
     * @return <i>true</i> if autorefresh is supported for this Product, otherwise returns <i>false</i>
     */
    public synchronized boolean isAutoRefreshSupported()
    {
        return supportsAutoRefresh;
    }

    /**
     * Save the sent command against the command counter and input tid and command verb in the CommandEventQueue FIFO
     * list
     * 
     * @param ctag - The command number that represents the command
     * @param tid - The NE tid for the command
     * @param verb - The command verb for the command
     */
    public void sent(String ctag, String tid, String verb)
    {
        boolean autoRefresh;
        synchronized (this)
        {
            autoRefresh = supportsAutoRefresh;
        }
        if (autoRefresh)
        {
            getCommandQueue().put(ctag, tid, verb);
        }
    }

    /**
     * Save the sent command against the command counter and input tid and command verb in the CommandEventQueue FIFO
     * list
     * 
     * @param ctag The command number that represents the command
     * @param tid The NE tid for the command
     * @param verb The command verb for the command
     * @param addToCmdQueue Indicates whether command should be added to a queue
     */
    public void sent(String ctag, String tid, String verb, boolean addToCmdQueue)
    {
        if (addToCmdQueue)
        {
            sent(ctag, tid, verb);
        }
    }

    /**
     * Returns the queue containing previous inputs(commands) that were sent
     * 
     * @return the queue containing previous system-inputs(commands) that were sent.
     */
    public CommandEventQueue getCommandQueue()
    {
        return commandQueue;
    }

    /**
     * Returns the calendar settings of the Shelf
     * 
     * @return the calendar settings of the shelf
     */
    public Calendar getMgmtCalendar()
    {
        // Defaulting in the Product class itself, a subclass could override the implementation.  
        return null;
    }

    /**
     * Autologin reuses the credentials last stored for this family, together with the scheme
     * held in the product properties, or else the one last used to log in. Otherwise the
     * credentials come from the TL1Username, TL1Passwd and Authentication entries. A null or empty
     * property list returns false without trying to log in.
     */
    public boolean startLogin(PropertyList loginData)
    {
        if (loginData == null || loginData.keySet().size() == 0)
        {
            return false;
        }

        String loginUserId;
        String loginPassword;
        Authentication loginAuthScheme = null;
        String autoLogin = loginData.getStringProperty("Autologin");

        if (Boolean.parseBoolean(autoLogin))
        {
            if (!isAutoLoginAvailable())
            {
                return false;
            }
            loginUserId = getLastSuccessfulUserId();
            loginPassword = getLastSuccessfulPassword();
            Object authObj = getProductProperties().containsKey(AUTHENTICATION_KEY) ? getProductProperty(AUTHENTICATION_KEY) : authenticationScheme;
            if (authObj instanceof Authentication)
            {
                loginAuthScheme = (Authentication) authObj;
            }
        }
        else
        {
            loginUserId = loginData.getStringProperty("TL1Username");
            loginPassword = loginData.getStringProperty("TL1Passwd");
            loginAuthScheme =
                    Authentication.getByName(loginData.getStringProperty("Authentication"));
        }
        return startLogin(loginUserId, loginPassword, loginAuthScheme);
    }

    public PropertyList getLoginData()
    {
        PropertyList productData = new PropertyList();
        String strProductClassName = getClass().getName();
        String strLoginNEType = (String) Build.getInvertedProductReflection().get(strProductClassName);
        String strLoginNE = getId();

        productData.setProperty("LoginNE", strLoginNE);
        productData.setProperty("LoginNodeType", strLoginNEType);

        return productData;
    }

    /**
     * Autologin is offered only when all of these hold: the product is not logged in, the
     * preference allows it, any gateway connector has connection data, login data is present, and
     * the scheme is not challenge-response. The stored password must also be non-empty, and the
     * stored user id as well when an id is required.
     */
    public boolean isAutoLoginAvailable()
    {
        // if already logged in, then don't provide autologin option
        if (isLoggedIn())
        {
            return false;
        }

        // disable autologin if it is not enabled in the preferences
        if (!Product.isEnableAutologin)
        {
            return false;
        }

        // no autologin when the gateway connector has no connection data
        if (getGatewayConnectorI() != null)
        {
            PropertyList connData = getGatewayConnectorI().getConnectionData();
            if (connData == null || connData.keySet().size() == 0)
            {
                return false;
            }
        }

        PropertyList loginData = getLoginData();
        if (loginData == null || loginData.keySet().size() == 0)
        {
            return false;
        }

        Object authObj = getProductProperties().containsKey(AUTHENTICATION_KEY) ? getProductProperty(AUTHENTICATION_KEY) : authenticationScheme;
        if (authObj == Authentication.CHALLENGE_RESPONSE)
        {
            return false;
        }

        String lastUserId = getLastSuccessfulUserId();
        String lastPassword = getLastSuccessfulPassword();

        if (isIdRequired())
        {
            return (lastUserId != null && lastUserId.length() != 0 && lastPassword != null && lastPassword.length() != 0);
        }
        else
        {
            return (lastPassword != null && lastPassword.length() != 0);
        }

    }

    /**
     * Determines the product type(current product type ) and current profile product type matches or not.
     * 
     * @return returns <b>true</b> if product types matches, OtherWise returns <b>false</b>
     */
    public boolean sameProduct(PropertyList loginData, boolean checkAuthentication)
    {
        // Requires the same node type, a Network connection type, and an IP equal, ignoring case,
        // to this product's id. With checkAuthentication, the user id must match ignoring case and
        // the password must match under isPasswordEqual. An empty password never matches.
        PropertyList productLoginData = getLoginData();
        if ((loginData == null) || (productLoginData == null))
        {
            return false;
        }

        String strProfileNEType = loginData.getStringProperty("LoginNodeType");
        String strProductNEType = productLoginData.getStringProperty("LoginNodeType");

        if ((strProductNEType != null) && (strProductNEType.equals(strProfileNEType)))
        {
            String strProfileConnType = loginData.getStringProperty("ConnectionType");
            // only Network launch is checked
            if (!"Network".equalsIgnoreCase(strProfileConnType))
            {
                return false;
            }

            String gatewayIP = loginData.getStringProperty("IP");
            if (gatewayIP == null)
            {
                return false;
            }

            // get the ip from logindata and check against Product Id with case ignore when ip address doesn't match to
            // id then it is direct connect model;
            if (!gatewayIP.equalsIgnoreCase(getId()))
            {
                return false;
            }

            String loginUserId = loginData.getStringProperty("TL1Username");
            String loginPassword = loginData.getStringProperty("TL1Passwd");

            if (loginPassword == null)
            {
                Context.logError("Attempting to login to " + gatewayIP + " with null password:");
                return false;
            }
            // On some direct connection NE's, only password may be required and not userid.
            // So allow null id's in this case.
            if (isIdRequired() && (loginUserId == null || loginUserId.length() == 0))
            {
                Context.logError("Attempting to login to " + gatewayIP + " with bad userid:" + loginUserId);
                return false;
            }

            if (checkAuthentication)
            {
                if (isIdRequired())
                {
                    // loginUserId cannot be null here, because the earlier check returned false
                    // for a null or empty id when an id is required.
                    if (!loginUserId.equalsIgnoreCase(getUserId()))
                    {
                        return false;
                    }
                }

                if (loginPassword.length() == 0 || !isPasswordEqual(loginPassword, getPassword()))
                {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Check the two passwords are same.
     * 
     * @param firstPassword Fisrt password.
     * @param secondPassword Second password.
     * @return True if the passwords are equal; false otherwise.
     */
    protected static boolean isPasswordEqual(String firstPassword, String secondPassword)
    {
        if (firstPassword == null)
        {
            return false;
        }
        else if (secondPassword == null)
        {
            return false;
        }
        // Checking if both passwords are equal, if not we continue
        else if (firstPassword.equals(secondPassword))
        {
            return true;
        }
        // If neither password is quoted, compare them ignoring the case
        else if (!firstPassword.matches("^\".*\"$") && !secondPassword.matches("^\".*\"$"))
        {
            return firstPassword.equalsIgnoreCase(secondPassword);
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns login error message
     * 
     * @return login error message.
     */
    protected final String getLoginError()
    {
        synchronized (loginLock)
        {
            return loginError;
        }
    }

    /**
     * Sets login error message.
     * 
     * @param message login error message.
     * @param append If True the message will be appended to a previous error, if exist. Otherwise, the default error
     *            message will be overwritten.
     */
    protected final void setLoginError(String message, boolean append)
    {
        synchronized (loginLock)
        {
            // With append, messages are joined with a blank line. A null existing error is simply
            // replaced.
            if (loginError != null && append)
            {
                loginError = loginError + "\n\n" + message;
            }
            else
            {
                loginError = message;
            }
        }
    }
    
    public boolean isSubordinate()
    {
        ProductI parentProduct = getParentProduct(this);
        if (parentProduct == null)
        {
            return false;
        }
        // a parent of the navigation parent family does not make this product a subordinate
        if (parentProduct.getFamily().equals(resources.getStringSafely("Navigation.Parent")))
        {
            return false;
        }
        return true;
    }
}

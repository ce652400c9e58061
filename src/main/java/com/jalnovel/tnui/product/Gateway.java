package com.jalnovel.tnui.product;

import Serialio.SerialConfig;

import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.optical.sm.login.advanced.CraftConnTypeController;
import com.jalnovel.optical.sm.login.advanced.DirectCableConnTypeController;
import com.jalnovel.optical.sm.login.advanced.ModemConnTypeController;
import com.jalnovel.optical.sm.login.advanced.NetworkConnTypeController;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.CommsPath;
import com.jalnovel.tnui.comms.ModemAdapter;
import com.jalnovel.tnui.comms.RestAdapter;
import com.jalnovel.tnui.comms.SSHAdapter;
import com.jalnovel.tnui.comms.SerialPortAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.util.ResourceBundleAdapter;
import com.jalnovel.tnui.util.SafePropertyChangeSupport;
import com.jalnovel.tnui.util.SignalledEvent;
import com.jalnovel.tnui.widgets.ProgressDialog;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * The main class for all the classes that derive from gateway. Gateways
 * handle connecting up to the actual product. They keep track of the
 * CommAdapter, have a CommsPath, grab the product ID for management and printer
 * stuff, and generally deal with setting up and starting the connection.
 */
@ThreadSafe
abstract public class Gateway implements Runnable, GatewayConnectorI
{

    /** The timeout in seconds for the retrieving of the ID from the node, also
     * used as the base for special ID retrieval timeouts */
    private static final int DEFAULT_TIMEOUT = 120;
    /**
     * String of the stopbit default
     */
    @GuardedBy("this")
    protected String defaultStopBit = "1";
    /**
     * String of the parity default
     */
    @GuardedBy("this")
    protected String defaultParity = "None";
    /**
     * String of the handshake default
     */
    @GuardedBy("this")
    protected String defaultHandShake = "None";
    /**
     * String of the databits default
     */
    @GuardedBy("this")
    protected String defaultDataBit = "8";
    /**
     * String of the baudrate default
     */
    @GuardedBy("this")
    protected String defaultBaudRate = "9600";
    /**
     * String of the default port, used as telnet port and TL1 over IP port
     */
    @GuardedBy("this")
    protected String defaultPort = "23";
    
    /**
     * Default IP address
     */
    @GuardedBy("this")
    protected String defaultIP = "0.0.0.0";
    /**
     * Default manualConnect.
     */
    @GuardedBy("this")
    protected String defaultManualConnect = Boolean.FALSE.toString();
    /**
     * A list that contains all the objects requesting notification from this
     * gateway for a drop.
     */
    @GuardedBy("itself")
    private List dropListeners = Collections.synchronizedList(new ArrayList());
    /**
     * If the object has connected to the product this will be the path to it
     */
    @GuardedBy("this")
    protected CommsPath path;
    /**
     * The object providing communications link to the product
     */
    @GuardedBy("this")
    protected CommAdapter adapter;
    /**
     * Flag to indicate if parseState should be logged.
     */
    @GuardedBy("Gateway.class")
    private static boolean logParseState = false;
    /** The id given by the node */
    @GuardedBy("this")
    protected String productId = "";
    /** The length of time in milliseconds to wait for the device to connect */
    @GuardedBy("this")
    private volatile long m_lTimeoutMS = 8500L;

    /**
     * Accumulated milliseconds for the current attempt; reset to zero at the start of each
     * runConnect().
     */
    @GuardedBy("this")
    protected volatile long m_lConsumedTime = 0;

    /** Signalled when the banner has been received from the product. */
    protected final SignalledEvent bannerState = new SignalledEvent("bannerState", true, false);

    /** Signalled when the TL1 prompt has been received from the product. */
    protected final SignalledEvent tl1promptState = new SignalledEvent("tl1promptState", true, false);

    /** This is for the "please wait" dialog that gets displayed while the
     * instace is connecting. */
    protected ProgressDialog pleaseWait;
    /**
     * This variable stores the current connect error, its the error that will be displayed to the user and has to be in a localized form.
     */
    @GuardedBy("gatewayDataLock")
    private String connectError;
    /**
     * Monitor that is used to working with guarded members
     */
    private final Object gatewayDataLock = new Object();

    /** The error options for if an error pops up*/
    @GuardedBy("this")
    protected final String[] errorOptions = new String[1];

    /** Resource bundle containing reference text */
    protected final ResourceBundleAdapter bundle = new ResourceBundleAdapter("com.jalnovel.tnui.product.TNUIResource");

    /** Handles firing of property change events to the listeners. */
    protected final SafePropertyChangeSupport changeSupport = new SafePropertyChangeSupport(this);

    //ID Retrieval times
    //Special gateways: 20
    //All other gateways: 120
    protected static final int CUSTOM_ID_RETRIEVAL_TIME = DEFAULT_TIMEOUT / 6;
    private static final int STANDARD_ID_RETRIEVAL_TIME = DEFAULT_TIMEOUT;
    /** The configuration of the gateway */
    @GuardedBy("itself")
    protected PropertyList myData;
    /**
     * List of connection controllers, if any for the gateway, created during a call to getConnectionTypeControllers.
     */
    @GuardedBy("this")
    protected List<ConnectionTypeControllerI> connTypeControllers;
    /**
     * This is private and only used to serialize calls to the start method. 
     */
    private final Object startLock = new Object();

    // Connection type (i.e. Direct Cable, Modem, Network etc)
    private String connectionType = null;

    /**
     * This constructor sets the error stings to default values.
     */
    public Gateway()
    {
        errorOptions[0] = bundle.getStringSafely("Dismiss.button");
    }

    /**
     * This constructor should no longer be used as the gateway should be created
     * and have the commadapter passed into and managed as a singular unit.  
     * 
     * This constructor sets a comm adapter.
     *
     * @param anAdapter the adapter to use for communications with the device
     * @deprecated Cannot guarantee the adapter is not interfered with during initialization.
     */
    @Deprecated
    public Gateway(CommAdapter anAdapter)
    {
        adapter = anAdapter;
        errorOptions[0] = bundle.getStringSafely("Dismiss.button");
    }

    /**
     * This constructor creates the comm adapter specific to the connection type
     * and data object passed in.
     *
     * @param connectionData a property list containing connection details such 
     * as connection type, IP address, port number, username and password
     * @throws java.io.IOException 
     */
    public Gateway(PropertyList connectionData) throws IOException
    {
        this(); // set the error options

        // Kept for getConnectionData(); createCommAdapter() sets it back to null, so the data is
        // rebuilt from the adapter when requested.
        myData = connectionData;
        // The adapter is created before the timeout is read; createCommAdapter also clears myData,
        // so it is reassigned here afterwards.
        createCommAdapter(connectionData);

        // now get the timeout value for the device
        Integer oTimeout = DEFAULT_TIMEOUT;
        String strTimeout = connectionData.getStringProperty("Timeout");

        if (strTimeout != null)
        {
            try
            {
                oTimeout = Integer.valueOf(strTimeout);
            }
            catch (NumberFormatException oNumFormatEx)
            {
                // replace the bad number in the connection data list with the default
                connectionData.setProperty("Timeout", oTimeout.toString());
            }
        } // end-if we have an entry in the config file

        timeout(oTimeout.longValue() * 1000);
    }

    /**
     * Adds a listener who wants to be told when the connection status for
     * this gateway changes.
     *
     * @param aListener the listener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener aListener)
    {
        changeSupport.addPropertyChangeListener(aListener);
    }

    /**
     * Removes a listener from the list of classes asking to be told when the
     * connection status of this gateway changes.
     *
     * @param aListener the listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener aListener)
    {
        changeSupport.removePropertyChangeListener(aListener);
    }

    /**
     * Gets the communications object that was used as the last communications link
     * to the product.
     *
     * @return the communications object
     *
     */
    synchronized public CommAdapter getCommAdapter()
    {
        return adapter;
    }

    /**
     * Adds a listener that is told when the gateway disconnects.
     *
     * @param aListener the listener to add to the list
     */
    public void addDropListener(GatewayDisconnectListener aListener)
    {
        dropListeners.add(aListener);
    }

    /**
     * Removes a listener from the list of objects that want to be told when the
     * gateway disconnects.
     *
     * @param aListener the listener to remove
     */
    public void removeDropListener(GatewayDisconnectListener aListener)
    {
        dropListeners.remove(aListener);
    }

    /**
     * Goes through the list of objects that want to be told when the product disconnects.
     * @param exception the exception that caused the disconnect, or null. Not
     * necessarilly from a disconnect initiated by the product. It could have
     * been caused by Site Manager if it was unable to connect.
     */
    protected void fireDisconnect(IOException exception)
    {
        // The listeners are copied under the list's own lock and called outside it, so a listener
        // may add or remove listeners during the callback without a
        // ConcurrentModificationException or deadlock.
        List dropListenersCopy = Collections.EMPTY_LIST;
        synchronized (dropListeners)
        {
            dropListenersCopy = new ArrayList(dropListeners);
        }

        for (Iterator iter = dropListenersCopy.iterator();
                iter.hasNext();)
        {
            GatewayDisconnectListener element = (GatewayDisconnectListener) iter.next();
            element.gatewayDisconnect(this, exception);
        }
    }

    /**
     * This method makes the actual call to connect the communications
     * resource. The adapter is used to determine what the type of connection
     * should be (i.e. modem, telnet, serial, etc.)
     *
     * @param connectAdapter the adapter to use for the connection
     * @return true if connected, false otherwise
     * @throws java.io.IOException if the communications failed with an I/O exception
     * @throws java.lang.UnsatisfiedLinkError if one or more libraries could not be loaded.
     */
    protected abstract boolean connect(CommAdapter connectAdapter) throws IOException, UnsatisfiedLinkError;

    /**
     * Registers the time that's been consumed in trying to connect. This is
     * used by the gateways to determine if the attempt to connect has timed
     * out.
     *
     * @param lMS the time consumed trying to connect, in milliseconds
     */
    final synchronized protected void consumedConnectTime(long lMS)
    {
        m_lConsumedTime += lMS;
    }

    /**
     * Gets the product identification.
     *
     * @return the product identification
     */
    synchronized public String getId()
    {
        return productId;
    }

    /**
     * This method forces the disconnection of the communications link. Afterwards
     * this gateway should not be used any further. It will quietly go even if
     * a wait for ID reply has been set.
     */
    abstract public void disconnect();

    /**
     * Gets the communications path that was last used to connect to the product.
     * This can be null if no connection has been established.
     *
     * @return the path used to connect to the product
     */
    synchronized public CommsPath getPath()
    {
        return path;
    }

    /**
     * Gets the human readable name of the product.
     *
     * @return the product name
     */
    abstract public String getProductName();

    /**
     * This method notifies threads waiting for the ID retrieval (in order to decide
     * which gateway to select) and sets the ID.
     * Must notify this class's intrinsic lock for any changes to productId
     * Also fires property change for any changes to productId.  
     * @param source the new ID to set
     */
    protected synchronized void handleIDReply(String source)
    {
        // Empty or null replies leave the current ID unchanged, but waiting threads are still
        // woken so they can stop waiting instead of running out their timeout.
        if (source != null && source.length() != 0)
        {
            productId = source;
        }

        // Waiters on this gateway's monitor are woken while the lock is held; they will see the
        // new productId once they reacquire it.
        notifyAll();
        if (source != null && source.length() != 0)
        {
            // The event carries false/true rather than the old and new IDs, so listeners must call
            // getId() to read the value.
            changeSupport.firePropertyChange("ID_CHANGED", false, true);
        }

    }

    /**
     * Requests the ID of the product.
     * 
     * @param timeout to be used when attempting to get the product's ID
     */
    abstract protected void requestId(int timeout);

    /**
     * Requests the ID of the product using the gateway's own timeout.
     */
    abstract protected void requestId();

    /**
     * This method handles the actual connection operation. This indicates that
     * the connection has started. It should be cleared whenever the connection
     * is disconnected.
     */
    protected void runConnect()
    {
        try
        {
            // Building the dialog and handing it to the adapter as parent frame are done together
            // on the Swing thread, so any prompts the adapter raises are owned by the wait dialog.
            Runnable showPleaseWait = new Runnable()
            {

                public void run()
                {
                    showPleaseWait();
                    getCommAdapter().setParentFrame(pleaseWait);
                }
            };

            Utilities.showLater(showPleaseWait);


            synchronized (this)
            {
                // Resetting the consumed time before connect() gives each attempt a fresh budget;
                // subclasses add to it through consumedConnectTime() and compare it with timeout()
                // to decide when the attempt has run out.
                m_lConsumedTime = 0;
            }
            // make the connection, timing it

            if (connect(getCommAdapter()))
            {
                synchronized (this)
                {
                    // The path is only built after connect() returns true, so getPath() stays null
                    // (or keeps the previous path) when the attempt fails.
                    path = new CommsPath(getCommAdapter());
                }
                Runnable setPleaseWaitMsg = new Runnable()
                {

                    public void run()
                    {
                        setPleaseWaitMessage(bundle.getStringSafely("Connect.getId"));
                    }
                };
                Utilities.showLater(setPleaseWaitMsg);

                requestId();
            }
            else
            {
                // An error set by the subclass during connect() takes precedence; the generic
                // "refused" text is only used when connect() returned false without explaining
                // why.
                if (getConnectError() == null)
                {
                    setConnectError(bundle.getStringSafely("Connect.refused"));
                }
            }
        }
        catch (IOException e)
        {
            // The localized exception message becomes the text shown to the user by start(); it
            // may be null if the exception carries no message, in which case start() falls back to
            // the "refused" text when the adapter is not connected.
            setConnectError(e.getLocalizedMessage());
            System.err.println("IO Exception raised while connecting to NE therefore disposing the Wait Dialog");

        }
        finally
        {
            // Runs on every exit path, including unchecked exceptions from connect(), so the wait
            // dialog is queued for disposal even when the connection thread dies.
            disposePleaseWaitDlg();

        }
    }

    /**
     * This method is called to display the please wait dialog to the user.
     * It is thread safe.
     */
    protected void showPleaseWait()
    {
        // Any dialog left from an earlier attempt is dropped first so only one wait dialog is on
        // screen; the field is replaced right after.
        if (pleaseWait != null && pleaseWait.isVisible())
        {
        	pleaseWait.dispose();
        }
        
        pleaseWait = new ProgressDialog(
                bundle.getStringSafely("Connect.title"),
                bundle.getStringSafely("Connect.start"));

        pleaseWait.showProgressBar(false);
        //DIFF FOR ONECONTROL
        if (!SiteManager.oneControlLaunch)
        {
            pleaseWait.show();
        }
    }

    /**
     * This method is called to set the displayed message of the
     * progress dialog, it is thread safe.
     * @param message The message to be displayed to the user.
     */
    protected void setPleaseWaitMessage(String message)
    {
        // The message is only applied while the dialog is showing, so a message queued after the
        // dialog has been disposed is silently dropped.
        if (pleaseWait != null && pleaseWait.isShowing())
        {
            pleaseWait.setMessage(message);
        }
    }

    /**
     * implements this interface to be run. This thread exists solely for
     * connecting the object.
     */
    @Override
    public void run()
    {
        runConnect();
    }

    /**
     * Tells the gateway to start the connection. This method will block until 
     * either the connection is established, the operation times out, or there
     * is an error.
     *
     * @param newAdapter the adapter to try
     * @return true if the connection succeeded, false otherwise
     *
     */
    protected boolean start(CommAdapter newAdapter)
    {
        // The adapter must already be installed on the gateway; start() refuses a different
        // instance, because the connect thread and the error handling below both read
        // getCommAdapter() rather than the argument.
        if (getCommAdapter() != newAdapter)
        {
            Context.logError("Gateway start(CommAdapter) encountered a different adatper. "
                    + "Must set adapter before calling start."
                    + Arrays.toString(Thread.currentThread().getStackTrace()));
            return false;
        }

        // Clearing the error first matters because the decision below is driven solely by whether
        // an error is present after the connect thread finishes.
        setConnectError(null);
        // Connect in a new thread

        Thread connectThread = new Thread(this, "Connect");
        // The connection runs on its own thread, but join() makes start() block until it ends, so
        // callers see a synchronous call; calling this on the Swing thread can deadlock with the
        // showLater and invokeAndWait calls made during connection.
        connectThread.start();
        try
        {
            connectThread.join();
        }
        catch (InterruptedException ie)
        {
            System.err.println("Gateway.start() : Caught exception attempting to join the Connect thread");
            ie.printStackTrace();
        }

        // Disposed again here as well as in runConnect() because the join may have been
        // interrupted before the connect thread reached its finally block.
        disposePleaseWaitDlg();

        // A connect that reports no error but leaves the adapter disconnected is still treated as
        // a failure.
        if (!getCommAdapter().isConnected() && getConnectError() == null)
        {
            setConnectError(bundle.getStringSafely("Connect.refused"));
        }

        if (getConnectError() != null)
        {
            // Any error tears down the adapter, even a partially open one, before the error is
            // reported.
            getCommAdapter().disconnect();
            // The "User.Cancelled" marker suppresses the error dialog; it is compared as a raw
            // key, not as localized text.
            if (!getConnectError().equals("User.Cancelled"))
            {
                // the user didn't cancel from the 'please wait' dialog - we have an error situation
                // so show the error dialog on the swing thread
                Runnable showError = new Runnable()
                {

                    public void run()
                    {
                        WarningDialog errorDialog = new WarningDialog(
                                Context.getFrame(), bundle.getStringSafely("Connect.error"),
                                getConnectError(), errorOptions, WarningDialog.ERROR);
                        errorDialog.show();
                    }
                };


                // The dialog is shown synchronously either way, so start() does not return until
                // the user has dismissed it.
                if (SwingUtilities.isEventDispatchThread())
                {
                    showError.run();
                }
                else
                {
                    try
                    {
                        SwingUtilities.invokeAndWait(showError);
                    }
                    catch (InterruptedException e)
                    {
                        //Do nothing
                    }
                    catch (InvocationTargetException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        else
        {
            // On success a second ID request is made with the full standard timeout; runConnect()
            // has already issued one using the gateway's own timeout.
            requestId(STANDARD_ID_RETRIEVAL_TIME);

        }

        // The result reflects the adapter's live state at return time, not just whether an error
        // was recorded.
        return isConnected();
    }

    /**
     * Sets the ID of the product.
     * @param value The ID of the product managed
     */
    public void setID(String value)
    {
        handleIDReply(value);
    }

    /**
     * Gets the length of time in milliseconds that the gateway will wait for
     * the product to respond with an ID.
     *
     * @return the length of time in milliseconds that the gateway will wait for
     * the product to respond with an ID
     */
    synchronized public long timeout()
    {
        return m_lTimeoutMS;
    }

    /**
     * Sets the length of time in milliseconds that the gateway will wait for
     * the product to respond with an ID.
     *
     * @param lMS the length of time in milliseconds that the gateway will wait for
     * the product to respond with an ID
     */
    synchronized public void timeout(long lMS)
    {
        m_lTimeoutMS = lMS;
    }

    /**
     * Toggles log parse state.
     */
    synchronized static public void toggleParseState()
    {
        logParseState = !logParseState;
    }

    /**
     * Gets the product ID
     *
     * @return a string representation of the object
     */
    @Override
    public String toString()
    {
        return productId;
    }

    // From GatewayConnectorI:

    /**
     * this method is called when the connection is used and the user is done with it.
     */
    @Override
    public void cleanUp()
    {
        disposePleaseWaitDlg();
    }

    /**
     * Gets the default value for a property
     *
     * @param aProperty the property to get
     * @return the default value for a property
     */
    @Override
    synchronized public String getProperty(int aProperty)
    {
        // The numeric keys are fixed by GatewayConnectorI callers: 0 IP, 1 port, 2 baud rate, 3
        // data bits, 4 stop bits, 5 parity, 6 handshake, 11 manual connect; any other key returns
        // an empty string rather than null.
        switch (aProperty)
        {
            case 0:
                return defaultIP;
            case 1:
                return defaultPort;
            case 2:
                return defaultBaudRate;
            case 3:
                return defaultDataBit;
            case 4:
                return defaultStopBit;
            case 5:
                return defaultParity;
            case 6:
                return defaultHandShake;
            case 11:
                return defaultManualConnect;
            default:
                return "";
        }
    }

    /**
     * Tells if a property is supported by this connector
     *
     * @param aProperty the property to test
     * @return true if the property is supported, false otherwise
     */
    @Override
    public boolean isSupported(int aProperty)
    {
        // The base gateway supports nothing, so getConnectionTypeControllers() returns an empty
        // list unless a subclass overrides this.
        return false;
    }

    /**
     * Tells the gateway to connect to the product. This method will block until 
     * the connection is established, the operation times out, or there is an error.
     *
     * @return true if the connection succeeded, false otherwise
     */
    @Override
    public boolean start()
    {
        // Only logged, not refused: the call still proceeds and may block the Swing thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            Context.logError(new RuntimeException("Gateway start() called in swing thread, could cause threading deadlock, please fix."));
        }
        // startLock serializes concurrent start() calls so two connect threads never run against
        // the same adapter.
        synchronized (startLock)
        {
            // The cached connection data is dropped so getConnectionData() rebuilds it from the
            // adapter as it is after this start.
            myData = null;
            return start(getCommAdapter());
        }
    }

    /**
     * Checks to see if the gateway is connected.
     *
     * @return true if the gateway connected to the product
     */
    @Override
    synchronized public boolean isConnected()
    {
        if (adapter == null)
        {
            return false;
        }
        return adapter.isConnected();
    }

    /**
     * Sets the message that will be displayed if the connection cannot be made
     * successfully to the product
     * @param anError a localized string describing the error
     */
    protected void setConnectError(String anError)
    {
        synchronized (gatewayDataLock)
        {
            this.connectError = anError;
        }
    }

    /**
     * @return Gets the connect error, this may be null if no error has occured.
     */
    public String getConnectError()
    {
        synchronized (gatewayDataLock)
        {
            return connectError;
        }
    }

    /*
     * private helper method that safely disposes of the "please wait" dialog
     * if there is no "please wait" dialog, then the method just returns
     */
    private void disposePleaseWaitDlg()
    {

        Runnable disposeRunnable = new Runnable()
        {

            public void run()
            {
                if (pleaseWait != null && pleaseWait.isShowing())
                {
                    pleaseWait.dispose();

                }
            }
        };

        if (SwingUtilities.isEventDispatchThread())
        {
            disposeRunnable.run();
        }
        else
        {
            Utilities.showLater(disposeRunnable);
        }
    }

    /**
     * returns the connection data used by the gateway to connect.
     *
     * @return a property list object describing the connection
     */
    @Override
    public PropertyList getConnectionData()
    {

        // Built lazily from the live adapter and cached; createCommAdapter() and start() null it
        // so it is rebuilt next time.
        if (myData == null)
        {
            myData = new PropertyList();
            // identify this particular gateway type
            String gtwy = (String) Build.getInvertedGatewayReflection().get(this.getClass().getName());
            myData.setProperty("GatewayNodeType", gtwy);
            // timeout value
            myData.setProperty("Timeout", Long.toString(this.timeout() / 1000));
            String requiresManualConnect = Boolean.toString(
                    this.getCommAdapter() != null && this.getCommAdapter().getManualConnection());
            myData.setProperty("GatewayManualConnect", requiresManualConnect);
            // Blocklogin is written with the same value as GatewayManualConnect.
            myData.setProperty("Blocklogin", requiresManualConnect);
            // use the adapter to get the connection details
            CommAdapter adapterToConvert = this.getCommAdapter();

            if (adapterToConvert != null)
            {
                // SocketAdapter is checked first so SSH adapters, which are handled inside the
                // socket overload, take that path.
                if (adapterToConvert instanceof SocketAdapter)
                {
                    SocketAdapter socAdapter = (SocketAdapter) adapterToConvert;
                    // get the specifics out of the socket adapter
                    PropertyList adapterDetails = this.getAdapterProperties(socAdapter);
                    adapterDetails.copyInto(myData);
                }
                else if (adapterToConvert instanceof ModemAdapter)
                {
                    ModemAdapter modemAdapter = (ModemAdapter) adapterToConvert;
                    // get the specifics out of the modem adapter
                    PropertyList adapterDetails = this.getAdapterProperties(modemAdapter);
                    adapterDetails.copyInto(myData);
                }
                else if (adapterToConvert instanceof SerialPortAdapter)
                {
                    SerialPortAdapter portAdapter = (SerialPortAdapter) adapterToConvert;
                    // get the specifics out of the serial port adapter
                    PropertyList adapterDetails = this.getAdapterProperties(portAdapter);
                    adapterDetails.copyInto(myData);
                }
                else if (adapterToConvert instanceof RestAdapter)
                {
                    RestAdapter restAdapter = (RestAdapter) adapterToConvert;
                    // get the specifics out of the REST adapter
                    PropertyList adapterDetails = this.getAdapterProperties(restAdapter);
                    adapterDetails.copyInto(myData);
                }
            } // end-if this gateway has an associated adapter
            else
            {
                System.err.println("Gateway.getConnectionData(): Gateway's CommAdapter=null");
            }
        } // end-if we haven't already built the protected 'myData' object
        // return to caller
        return (myData);

    }

    /**
     * Private helper method to extract all relevant data from a socket adapter
     * and save it as a PropertyList object
     * @param socAdapter the socket adapter to convert to a propert list
     * @return the PropertyList with details of the socket adapter
     */
    protected PropertyList getAdapterProperties(SocketAdapter socAdapter)
    {
        PropertyList socData = new PropertyList();
        socData.setProperty("ConnectionType", "Network");

        if (socAdapter == null)
        {
            // this should never happen (no adapter)
            return socData;
        }

        socData.setProperty("IP", socAdapter.getAddress());
        socData.setProperty("Port", Integer.toString(socAdapter.getPort()));

        if (socAdapter instanceof SSHAdapter)
        {
            socData.setProperty("SshUsername", ((SSHAdapter) socAdapter).getUid());
            socData.setProperty("PrivateKeyFile", ((SSHAdapter) socAdapter).getPvtKeyFile());
            socData.setProperty("PublicKeyAuth",String.valueOf(((SSHAdapter) socAdapter).getPublicKeyAuth()));
            // String.valueOf turns a null pass phrase into the literal text "null" instead of
            // leaving the property unset.
            socData.setProperty("PassPhrase",String.valueOf(((SSHAdapter) socAdapter).getPassPhrase()));
        }

        return socData;
    }

    /**
     * Private helper method to extract all relevant data from a serial port adapter
     * and save it as a PropertyList object
     * @param portAdapter the serial port to convert to a propert list
     * @return the PropertyList with details of the serial port
     */
    protected PropertyList getAdapterProperties(SerialPortAdapter portAdapter)
    {
        PropertyList serialData = new PropertyList();
        serialData.setProperty("ConnectionType", "Direct Cable");

        if (portAdapter == null)
        {
            // this should never happen (no adapter)
            return serialData;
        }

        SerialConfig serialConfigToConvert = portAdapter.getConfig();

        if (serialConfigToConvert != null)
        {
            // extract the details from this configuration object
            serialData.setProperty(
                    "SerialPort", serialConfigToConvert.getPortNameString());

            // Each numeric serial setting is turned back into its display key through reverse
            // lookup in the controller's map; a value that is not in the map is stored as null.
            serialData.setProperty(
                    "BitRate", getKeyForHashtableValue(
                    DirectCableConnTypeController.getBitRateMap(),
                    serialConfigToConvert.getBitRate()));

            serialData.setProperty(
                    "DataBits", getKeyForHashtableValue(
                    DirectCableConnTypeController.getDataBitsMap(),
                    serialConfigToConvert.getDataBits()));

            serialData.setProperty(
                    "StopBits", getKeyForHashtableValue(
                    DirectCableConnTypeController.getStopBitsMap(),
                    serialConfigToConvert.getStopBits()));

            serialData.setProperty(
                    "Parity", getKeyForHashtableValue(
                    DirectCableConnTypeController.getParityMap(),
                    serialConfigToConvert.getParity()));

            serialData.setProperty(
                    "Handshake", getKeyForHashtableValue(
                    DirectCableConnTypeController.getHandshakeMap(),
                    serialConfigToConvert.getHandshake()));
        } // end-if we have a SerialConfig object to convert
        else
        {
            System.err.println("Gateway.getSerialAdapterProperties() : SerialPortAdapter's "
                    + "SerialConfig object=null");
        }

        return serialData;
    }

    /**
     * Private helper method to return the first matching key in the hashtable
     * for the given object. This currently allows only a single 1-to-1 mapping
     * between values and keys
     * @param table the hashtable for which to find the key
     * @param value the object for which to search for a key
     * @return the key associated with the object or null if there is none
     */
    private static String getKeyForHashtableValue(Hashtable table, Object value)
    {
        String strKey = null;

        // Null returned for a missing table or value lets callers store an absent setting instead
        // of throwing.
        if (table == null || value == null)
        {
            return strKey;
        }

        // iterate over the elements in the hashtable
        Set tableEntrySet = table.entrySet();
        Iterator iterateEntries = tableEntrySet.iterator();
        while (iterateEntries.hasNext())
        {
            // The first matching entry wins, and Hashtable iteration order is not defined, so
            // values shared by several keys give an unpredictable key.
            Map.Entry entry = (Map.Entry) iterateEntries.next();
            // if the value of the entry object equals the defined
            // specified value
            if (value.equals(entry.getValue()))
            {
                // convert to string
                strKey = entry.getKey().toString();
                break;
            } // end-if the entry is the one we want
        } // end-while we're iterating over entries in the hashtable

        return strKey;
    }

    /**
     * Private helper method to extract all relevant data from a modem
     * and save it as a PropertyList object
     * @param modemAdapter the modem adapter to convert to a propert list
     * @return the PropertyList with details of the modem adapter
     */
    protected PropertyList getAdapterProperties(ModemAdapter modemAdapter)
    {
        PropertyList modemData = new PropertyList();
        // a modem adapter is a serial port adapter, but with some extra data
        getAdapterProperties((SerialPortAdapter) modemAdapter).copyInto(modemData);

        // the above line sets the connection type to "Direct Cable", so we have
        // to reset it here to "Modem"
        modemData.setProperty("ConnectionType", "Modem");

        // This null check follows the serial call, which already handles a null adapter and
        // returns only the connection type.
        if (modemAdapter == null)
        {
            // this should never happen (no adapter)
            return modemData;
        }

        modemData.setProperty("ModemString", modemAdapter.getInitialize());
        modemData.setProperty("DialType", modemAdapter.getDial());
        modemData.setProperty("TelephoneNumber", modemAdapter.getNumber());
        return modemData;
    }

    /**
     * Private helper method to extract all relevant data from a REST Adapter
     * and save it as a PropertyList object
     * @param restAdapter the restAdapter to convert to a property list
     * @return the PropertyList with details of the REST adapter
     */
    protected PropertyList getAdapterProperties(RestAdapter restAdapter)
    {
        PropertyList restData = new PropertyList();
        restData.setProperty("ConnectionType", "Https");

        if (restAdapter == null)
        {
            // this should never happen (no adapter)
            return restData;
        }

        restData.setProperty("IP", restAdapter.getSessionMcpServer());
        restData.setProperty("mcpNeIP", restAdapter.getSessionProductIp());
        restData.setProperty("mgmtSessionId", restAdapter.getMgmtSessionId());
        restData.setProperty("ne", restAdapter.getSessionProductName());
        return restData;
    }

    /**
     * return the controller objects for the usable connection types for the device.
     * @return the list of controllers for this gateway, empty if none are used.
     */
    @Override
    public synchronized List<ConnectionTypeControllerI> getConnectionTypeControllers()
    {
        // Built once and cached; later changes to isSupported() or the defaults are not reflected
        // in the list.
        if (null == connTypeControllers)
        {
            connTypeControllers = new ArrayList<ConnectionTypeControllerI>(3);
            // Key 8 selects network, 9 modem, 10 direct cable and 13 craft; the list order follows
            // these checks.
            if (isSupported(8))
            {
                connTypeControllers.add(new NetworkConnTypeController(
                        false, false, defaultPort, defaultPort, Boolean.toString(false),"15",defaultManualConnect));
            }
            if (isSupported(9))
            {
                connTypeControllers.add(new ModemConnTypeController(false, "120",defaultManualConnect));
            }
            if (isSupported(10))
            {
                connTypeControllers.add(new DirectCableConnTypeController(false, "30",defaultManualConnect));
            }
            if (isSupported(13))
            {
                connTypeControllers.add(new CraftConnTypeController(
                        false, false, defaultPort, defaultPort, Boolean.toString(false),"15",defaultManualConnect));
            }
        }
        return connTypeControllers;
    }

    /**
     * Private helper method to set the information from the connectionData
     * param into a new comm adapter - this method sets the adapter object
     * @param connectionData details about the type of connection etc.
     * @throws java.io.IOException if the new comm adapter throws on an I/O exception
     */
    synchronized protected void createCommAdapter(PropertyList connectionData) throws IOException
    {
        // get the connection type first
        String strConnType = null;
        if (connectionData != null)
        {
            strConnType = connectionData.getStringProperty("ConnectionType");
            // The raw connection type is recorded even when no adapter is built for it, such as
            // "Https" or an unknown type.
            connectionType = strConnType;
        }
 
        // A missing or unrecognised type leaves adapter unchanged except in the null case, where
        // it is explicitly cleared.
        if (strConnType == null)
        {
            // we cannot retrieve connection type, so we cannot describe the adapter
            adapter = null;
        }
        else if (strConnType.equalsIgnoreCase("Network")
                || strConnType.equalsIgnoreCase("Craft Ethernet"))
        {
            SocketAdapter oSockAdapter = new SocketAdapter();
            setAdapterProperties(oSockAdapter, connectionData);
            adapter = oSockAdapter;
        }
        else if (strConnType.equalsIgnoreCase("Modem"))
        {
            ModemAdapter oModemAdapter = new ModemAdapter();
            setAdapterProperties(oModemAdapter, connectionData);
            adapter = oModemAdapter;
        }
        else if (strConnType.equalsIgnoreCase("Direct Cable"))
        {
            SerialPortAdapter oSerialPortAdapter = new SerialPortAdapter();
            setAdapterProperties(oSerialPortAdapter, connectionData);
            adapter = oSerialPortAdapter;
        }

        // force this to be re-calculated next time
        myData = null;
    }

    /**
     * Private helper method to configure a modem adapter from a property list
     * @param oAdapter the modem adapter to configure
     * @param oConnDetails the connection details
     */
    protected void setAdapterProperties(ModemAdapter oAdapter, PropertyList oConnDetails)
    {
        if (oAdapter == null || oConnDetails == null)
        {
            return;
        }

        // verify the details describe a modem
        String strPort = oConnDetails.getStringProperty("SerialPort");

        // Without a SerialPort property none of the modem settings are applied, not even the
        // serial ones.
        if (strPort != null)
        {
            setAdapterProperties((SerialPortAdapter) oAdapter, oConnDetails);

            // initialization string and Telephone number
            String strInit = oConnDetails.getStringProperty("ModemString");

            if (strInit == null)
            {
                // An absent init string becomes empty so the adapter is always given a non-null
                // initialize value.
                strInit = "";
            }

            oAdapter.setInitialize(strInit);


            String strTelNumber = oConnDetails.getStringProperty("TelephoneNumber");

            if (strTelNumber != null)
            {
                oAdapter.setNumber(strTelNumber);
            }

            // dial type, "DT" unless the profile maps to another
            String oDialType = ModemConnTypeController.getDialTypeMap().get(
                    oConnDetails.getStringProperty("DialType"));

            String strDialType = "DT";

            if (oDialType != null)
            {
                strDialType = oDialType;
            }

            oAdapter.setDial(strDialType);


            String strSecure = oConnDetails.getStringProperty("Secure");
            // Manual connection comes from the "Secure" property; a missing or non-"true" value
            // means false.
            oAdapter.setManualConnection(Boolean.parseBoolean(strSecure));

        } // end-if this is meant to be a modem object

        return;
    }

    /**
     * Private helper method to configure a socket adapter from a property list
     * @param oAdapter the socket adapter to configure
     * @param oConnDetails the connection details
     */
    protected void setAdapterProperties(SocketAdapter oAdapter, PropertyList oConnDetails)
    {
        if (oAdapter == null || oConnDetails == null)
        {
            return;
        }

        //get its IP address
        String strHost = oConnDetails.getStringProperty("IP");

        if (strHost != null)
        {
            oAdapter.setAddress(strHost);
        }

        // get the port too
        String strPort = oConnDetails.getStringProperty("Port");

        if (strPort != null)
        {
            // Integer.decode accepts hex and octal forms as well, so "0x17" and "23" both give
            // port 23; a malformed port throws NumberFormatException out of the constructor.
            oAdapter.setPort(Integer.decode(strPort));
        }

        return;
    }

    /**
     * Private helper method to configure a serial port adapter from a property list
     * @param oAdapter the serial port adapter to configure
     * @param oConnDetails the connection details
     */
    protected void setAdapterProperties(SerialPortAdapter oAdapter, PropertyList oConnDetails)
    {
        if (oAdapter == null || oConnDetails == null)
        {
            return;
        }

        // get the SerialConfig object
        SerialConfig oConfig = oAdapter.getConfig();

        // get the serial port
        String strPort = oConnDetails.getStringProperty("SerialPort");

        if (strPort != null)
        {
            // Each serial setting is applied only when present and known to the controller's maps;
            // otherwise the adapter's existing config value is kept.
            oConfig.setPortName(strPort);
        }

        // bit rate
        Integer oBitRate = DirectCableConnTypeController.getBitRateMap().get(
                oConnDetails.getStringProperty("BitRate"));

        if (oBitRate != null)
        {
            oConfig.setBitRate(oBitRate);
        }

        // data bits
        Integer oDataBits = DirectCableConnTypeController.getDataBitsMap().get(
                oConnDetails.getStringProperty("DataBits"));

        if (oDataBits != null)
        {
            oConfig.setDataBits(oDataBits);
        }

        // parity
        Integer oParity = DirectCableConnTypeController.getParityMap().get(
                oConnDetails.getStringProperty("Parity"));

        if (oParity != null)
        {
            oConfig.setParity(oParity);
        }

        // stop bits
        Integer oStopBits = DirectCableConnTypeController.getStopBitsMap().get(
                oConnDetails.getStringProperty("StopBits"));

        if (oStopBits != null)
        {
            oConfig.setStopBits(oStopBits);
        }

        // handshake
        Integer oHandshake = DirectCableConnTypeController.getHandshakeMap().get(
                oConnDetails.getStringProperty("Handshake"));

        if (oHandshake != null)
        {
            oConfig.setHandshake(oHandshake);
        }
    }

    /**
     * Creates an instance of the named gateway class, using its PropertyList
     * constructor or, failing that, its CommAdapter constructor.
     * @param className the fully qualified name of the gateway class
     * @return the new gateway or null if there was an error
     */
    public static GatewayConnectorI createGatewayDefinition(String className)
    {
        if (className == null)
        {
            return null;
        }
        Class gatewayClass = null;
        try
        {
            gatewayClass = Class.forName(className);
        }
        catch (ClassNotFoundException e1)
        {
            System.err.println("Error creating gateway class " + className);
            e1.printStackTrace();
            return null;
        }
        try
        {
            Class[] parameters = new Class[]{PropertyList.class};
            // The PropertyList is empty, so createCommAdapter finds no connection type and the
            // gateway starts with a null adapter.
            Object[] arguments = new Object[]{new PropertyList()};
            Constructor constructor = gatewayClass.getConstructor(parameters);
            return (GatewayConnectorI) constructor.newInstance(arguments);
        }
        catch (SecurityException e)
        {
            System.err.println("Error creating gateway class " + className);
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            System.err.println("Error creating gateway class " + className);
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            // then try another method to see if we have a constructor that
            // takes the CommAdapter type
        }
        catch (InstantiationException e)
        {
            System.err.println("Error creating gateway class " + className);
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            System.err.println("Error creating gateway class " + className);
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            System.err.println("Error creating gateway class " + className);
            e.printStackTrace();
        }

        try
        {
            // The fallback always gets a plain socket adapter, whatever connection type the class
            // will later use.
            CommAdapter adapter = new SocketAdapter();

            Class[] parameters = new Class[]
            {
                CommAdapter.class
            };

            Object[] arguments = new Object[]
            {
                adapter
            };
            Constructor constructor = gatewayClass.getConstructor(parameters);

            return (GatewayConnectorI) constructor.newInstance(arguments);
        }
        catch (SecurityException e)
        {
            System.err.println("Error creating gateway class " + className);
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            System.err.println("Error creating gateway class " + className);
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            System.err.println("Error creating gateway class " + className);
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            System.err.println("Error creating gateway class " + className);
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            System.err.println("Error creating gateway class " + className);
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            System.err.println("Error creating gateway class " + className);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compares the somewhat significant details of a connection.
     * For example, if two Socket Adapters both point
     * to the same IP address and port number, then we'll believe its the
     * same gateway. If both adapters are serial connections and both have
     * the same port name (such as "COM1" etc) then we'll believe its the
     * same gateway.
     *
     * @param oProfile the profile to test
     * @return true if the profile matches the same type of connection details
     * as this gateway
     */
    @Override
    public boolean sameGateway(PropertyList oProfile)
    {
        boolean bSameGateway = false;

        CommAdapter oAdapter = this.getCommAdapter();

        if (oAdapter == null || oProfile == null)
        {
            return bSameGateway;
        }

        String strGatewayNodeType = (String) Build.getInvertedGatewayReflection().get(this.getClass().getName());

        // get whether or not the profie requires manual connect
        String strProfileRequiresManCon = oProfile.getStringProperty("GatewayManualConnect");

        // get Whether this gateway's adapter is a manual connection.
        boolean bGatewayRequiresManCon = oAdapter.getManualConnection();

        // now get the gateway node type from the profile
        String strProfileNodeType = oProfile.getStringProperty("GatewayNodeType");



        // Gateways only match when node type and manual-connect flag agree; the connection details
        // are compared after that.
        if (strProfileNodeType == null || !strProfileNodeType.equals(strGatewayNodeType)
                || Boolean.parseBoolean(strProfileRequiresManCon) != bGatewayRequiresManCon)
        {
            return bSameGateway;
        }

        // A profile that has no ConnectionType throws NullPointerException in the checks below,
        // since equalsIgnoreCase is called on it.
        String strProfileConnType = oProfile.getStringProperty("ConnectionType");

        if (oAdapter instanceof SocketAdapter
                && (strProfileConnType.equalsIgnoreCase("Network")
                || strProfileConnType.equalsIgnoreCase("Craft Ethernet")))
        {
            String strProfileIP = oProfile.getStringProperty("IP");
            // A missing or non-numeric Port throws here, before the try block, so it is not caught
            // as a non-match.
            int nProfilePort = Integer.valueOf(oProfile.getStringProperty("Port"));

            try
            {
                // both are socket adapters - we need the IP addresses
                // see if the port numbers are the same, and if the IP addresses are the same.
                SocketAdapter oSockAdapter = (SocketAdapter) oAdapter;
                // Both sides are resolved to numeric addresses so a host name and its IP count as
                // the same gateway; this may do a DNS lookup.
                String strSockAddr = InetAddress.getByName(oSockAdapter.getAddress()).getHostAddress();
                String strProfileAddr = InetAddress.getByName(strProfileIP).getHostAddress();
                bSameGateway = strSockAddr.equals(strProfileAddr) && oSockAdapter.getPort() == nProfilePort;
            }
            catch (UnknownHostException oUHEx)
            {
                // if an address cannot be looked up then the gateways are not treated as the same
            }
        }
        else if (oAdapter instanceof ModemAdapter
                && strProfileConnType.equalsIgnoreCase("Modem"))
        {
            // compare phone numbers
            String strNumber = oProfile.getStringProperty("TelephoneNumber");
            ModemAdapter oModemAdapter = (ModemAdapter) oAdapter;
            // A profile with no TelephoneNumber compares as not equal instead of throwing.
            bSameGateway = oModemAdapter.getNumber().equals(strNumber);
        }
        else if (oAdapter instanceof SerialPortAdapter
                && strProfileConnType.equalsIgnoreCase("Direct Cable"))
        {
            //serial ports have a port name, data bits, baud rate, etc.
            String strPort = oProfile.getStringProperty("SerialPort");
            String oBitRate = oProfile.getStringProperty("BitRate");
            String oDataBits = oProfile.getStringProperty("DataBits");
            String oParity = oProfile.getStringProperty("Parity");
            String oStopBits = oProfile.getStringProperty("StopBits");
            String oHandshake = oProfile.getStringProperty("Handshake");

            SerialPortAdapter oSerialPortAdapter = (SerialPortAdapter) oAdapter;
            SerialConfig oConfig = oSerialPortAdapter.getConfig();
            try
            {
                // A key missing from a lookup map unboxes null and throws; the catch turns that
                // into a non-match.
                bSameGateway = strPort.equals(new String(oConfig.getPortName()))
                        && oConfig.getBitRate() == DirectCableConnTypeController.getBitRateMap().get(oBitRate).intValue()
                        && oConfig.getDataBits() == DirectCableConnTypeController.getDataBitsMap().get(oDataBits).intValue()
                        && oConfig.getParity() == DirectCableConnTypeController.getParityMap().get(oParity).intValue()
                        && oConfig.getStopBits() == DirectCableConnTypeController.getStopBitsMap().get(oStopBits).intValue()
                        && oConfig.getHandshake() == DirectCableConnTypeController.getHandshakeMap().get(oHandshake).intValue();
            }
            catch (NullPointerException oNPEx)
            {
                // one of the strings we were given is 'null' which means we couldn't
                // find it in the table - since we're testing the invalid this is not an exception
                bSameGateway = false;
            }
        }
        else if (oAdapter instanceof RestAdapter
                && strProfileConnType.equalsIgnoreCase("Https"))
        {
            try
            {
                String sessionProductIp = oProfile.getStringProperty("mcpNeIP");
                String sessionMcpServer = oProfile.getStringProperty("IP");
                String neName = oProfile.getStringProperty("ne");

                RestAdapter restAdapter = (RestAdapter) oAdapter;

                // Server, product IP and product name must all match; any missing profile value
                // counts as a mismatch through the catch.
                bSameGateway = sessionProductIp.equals(restAdapter.getSessionProductIp())
                        && sessionMcpServer.equals(restAdapter.getSessionMcpServer())
                        && neName.equals(restAdapter.getSessionProductName());

            }
            catch (NullPointerException oNPEx)
            {
                // one of the profile values is missing, so the gateways are not the same
                bSameGateway = false;
            }
        }

        return bSameGateway;
    }

    /**
     * Changes the connection type to the given value
     * @param connType
     */
    public void setConnType(String connType)
    {
        this.connectionType = connType;
    }

    /**
     * Indicator to whether parseState should be logged.
     * @return true or false to parseState should be logged
     */
    synchronized protected static boolean isLogParseState()
    {
        return Gateway.logParseState;
    }

    /**
     * Get the type of launch, whether Network, Modem, Direct Cable, etc.
     * @return the connection type
     */
    public String getConnectionType()
    {
        return connectionType;
    }
}

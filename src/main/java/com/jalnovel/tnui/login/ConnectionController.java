/*
 * Builds gateway objects from a saved connection profile, connects their comm adapters behind a
 * wait dialog, and checks whether an existing gateway matches a profile. createGateway finds the
 * gateway class through Build's parallel key and class-name arrays and loads it by reflection. It
 * first tries a constructor taking the profile; failing that, it builds a CommAdapter through
 * createAdapter and the setSocketAdapter, setModemAdapter and setSerialConfig helpers and passes
 * that in. connectAdapter starts a ConnectThread, whose connectThreadRun calls connect while the
 * dialog is shown, stores any error text on the thread and disposes the dialog. Timeouts come from
 * the profile's "Timeout" property in seconds, defaulting to 120.
 */
package com.jalnovel.tnui.login;

import Serialio.SerialConfig;

import com.jalnovel.optical.sm.login.advanced.DirectCableConnTypeController;
import com.jalnovel.optical.sm.login.advanced.ModemConnTypeController;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.CommAdapterException;
import com.jalnovel.tnui.comms.ModemAdapter;
import com.jalnovel.tnui.comms.RestAdapter;
import com.jalnovel.tnui.comms.SerialPortAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.comms.TelnetAdapter;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.Gateway;
import com.jalnovel.tnui.product.GatewayConnectorI;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.TNUIResourceAdapter;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.ProgressDialog;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Controller class for connecting to a gateway.
 */

public class ConnectionController implements LoginResource
{

    /**
     * Default for connection timeout in seconds.
     */
    private static final int DEFAULTTIMEOUT = 120;

    /**
     * Carries the adapter, timeout and dialog from connectAdapter to connectThreadRun and holds
     * the error text that method writes back; the fields are package-visible so the outer class
     * reads and writes them directly.
     */
    private class ConnectThread extends Thread
    {
        CommAdapter m_oAdapter = null;
        /**
         * Starts at 120 seconds, which is 120000 ms, but the constructor always overwrites it with
         * the caller's value.
         */
        long m_lTimeoutMS = toMS(DEFAULTTIMEOUT);
        ProgressDialog m_oProgDlg = null;
        /**
         * Stays null when connect returns normally; connectAdapter treats any non-null value as a
         * failed connection.
         */
        String m_strConnectError = null;

        public ConnectThread(CommAdapter oAdapter, long lTimeoutMS, ProgressDialog oDlg)
        {
            m_oAdapter = oAdapter;
            m_lTimeoutMS = lTimeoutMS;
            m_oProgDlg = oDlg;
        }

        /**
         * Returns null unless connectThreadRun caught a CommAdapterException, IOException or
         * InterruptedException.
         */
        public String connectError()
        {
            return m_strConnectError;
        }

        /**
         * Delegates to the outer instance so the connect logic can use the controller's monitor
         * for its start-up wait.
         */
        public void run()
        {
            connectThreadRun(this);
        }
    };

    /**
     * Connect the given adaptor, using properties in the given profile.
     *
     * @param oAdapter adapter to connect.
     * @param oProfile properties to use when connecting.
     *
     * @return true if connected, else false.
     */
    protected boolean connectAdapter(CommAdapter oAdapter, PropertyList oProfile)
    {
        // Result comes from the adapter's own isConnected state after the attempt, not from
        // whether an error text was recorded.
        boolean bConnected = false;
        // A null adapter returns false at once, without showing any dialog.
        if (null != oAdapter)
        {
            String strConnectError = null;
            try
            {
                // Default of 120 seconds, used when the profile has no Timeout or its value is not
                // an integer.
                Integer oTimeout = new Integer(DEFAULTTIMEOUT); // 120 seconds default connection time
                String strTimeout = oProfile.getStringProperty("Timeout");
                if (null != strTimeout)
                {
                    try
                    {
                        // A Timeout of "30" gives 30 seconds; "abc" throws NumberFormatException,
                        // which is swallowed so the 120 second default stays.
                        oTimeout = Integer.valueOf(strTimeout);
                    }
                    catch (NumberFormatException oEx)
                    {
                    }
                }
                // Seconds converted to milliseconds, e.g. 30 becomes 30000.
                long lTimeoutMS = toMS(oTimeout.longValue());

                ProgressDialog oWaitDlg = new ProgressDialog(TNUIResourceAdapter.bundle.getStringSafely("Connect.title"),
                        TNUIResourceAdapter.bundle.getStringSafely("Connect.start"));
                oAdapter.setParentFrame(oWaitDlg);
                // The thread is started before show so the connect runs while the dialog is on
                // screen; connectThreadRun disposes the dialog when the attempt ends.
                ConnectThread oConnectThread = new ConnectThread(oAdapter, lTimeoutMS, oWaitDlg);
                oConnectThread.start();
                oWaitDlg.showProgressBar(false);
                oWaitDlg.show();
                // Read only after show returns, by which point the thread has normally disposed
                // the dialog and recorded its outcome.
                strConnectError = oConnectThread.connectError();
            }
            finally
            {
                // Runs in finally, so a runtime exception from the dialog or thread set-up still
                // reaches isConnected, but then no error dialog appears since the error text is
                // still null.
                if (null != strConnectError)
                {
                    // The adapter is disconnected before the error dialog is shown, so the later
                    // isConnected check reflects the disconnect.
                    oAdapter.disconnect();
                    String[] strErrorOptions =
                    { TNUIResourceAdapter.bundle.getStringSafely("Dismiss.button") };
                    OptionDialog.showError(TNUIResourceAdapter.bundle.getStringSafely("Connect.error"), strConnectError,
                            strErrorOptions);
                }
                bConnected = oAdapter.isConnected();
            }
        }
        return bConnected;
    }

    /**
     * Runs on the ConnectThread; it pauses briefly if the dialog is not yet visible, connects with
     * the thread's timeout, and turns each caught exception into a message in the thread's error
     * field.
     */
    void connectThreadRun(ConnectThread oThread)
    {
        CommAdapter oAdapter = oThread.m_oAdapter;
        ProgressDialog oProgDlg = oThread.m_oProgDlg;
        long lTimeoutMS = oThread.m_lTimeoutMS;
        long lTimestamp = System.currentTimeMillis();
        try
        {
            // Gives the dialog time to appear, waiting up to 200 ms on the controller's monitor
            // unless another thread notifies it sooner.
            if (false == oProgDlg.isVisible())
            {
                synchronized (this)
                {
                    wait(200);
                }
            }
            // The timestamp is taken again after the pause so the start-up wait is not counted
            // when deciding whether a failure was a timeout.
            lTimestamp = System.currentTimeMillis();
            if (null != oAdapter)
            {
                oAdapter.connect(lTimeoutMS);
            }
        }
        catch (CommAdapterException oEx)
        {
            // A CommAdapterException is always reported as a refused connection, whatever its own
            // message.
            oThread.m_strConnectError = TNUIResourceAdapter.bundle.getStringSafely("Connect.refused");
        }
        catch (IOException oIOEx)
        {
            // An IOException is called a timeout only if more time passed than the limit: with a
            // 120000 ms limit, failing after 121000 ms gives the timed-out text, while failing
            // after 5000 ms shows the exception's own message.
            long lDelta = System.currentTimeMillis() - lTimestamp;
            if (lDelta > lTimeoutMS)
            {
                oThread.m_strConnectError = TNUIResourceAdapter.bundle.getStringSafely("Connect.timedout");
            }
            else
            {
                oThread.m_strConnectError = oIOEx.getLocalizedMessage();
            }
        }
        catch (InterruptedException oIOEx)
        {
            // Caught from either the start-up wait or the connect call.
            oThread.m_strConnectError = TNUIResourceAdapter.bundle.getStringSafely("Connect.interrupted");
        }
        finally
        {
            // Disposed on every path, including uncaught runtime errors, which leave the error
            // field null.
            oProgDlg.dispose();
        }
    }

    /**
     * <p>
     * Create Adapter for gateway based on profile data.
     * </p>
     * 
     * @param oProfile saved or editing profile information.
     *
     * @return newly chosen adapter.
     * @deprecated
     */
    @Deprecated
    private static CommAdapter createAdapter(PropertyList oProfile)
    {
        // ConnectionType must be present; the string comparisons below call methods on it.
        String strConnType = oProfile.getStringProperty("ConnectionType");
        boolean bManualConnection = false;
        String strManualConnect = oProfile.getStringProperty("GatewayManualConnect");
        if (null != strManualConnect)
        {
            // Manual connection is set only when the property is exactly "true", case-sensitive,
            // since it compares against Boolean.TRUE.toString().
            bManualConnection = bManualConnection || strManualConnect.equals(Boolean.TRUE.toString());
        }
        CommAdapter oAdapter = null;
        // Network and Craft Ethernet both use socket adapters; a manual connection gets a
        // TelnetAdapter, otherwise a plain SocketAdapter.
        if (strConnType.equalsIgnoreCase("Network")
                || strConnType.equalsIgnoreCase("Craft Ethernet"))
        {
            SocketAdapter oSockAdapter;
            if (bManualConnection)
            {
                oSockAdapter = new TelnetAdapter();
            }
            else
            {
                oSockAdapter = new SocketAdapter();
            }
            setSocketAdapter(oSockAdapter, oProfile);
            oAdapter = oSockAdapter;
        }
        else if (strConnType.equalsIgnoreCase("Modem"))
        {
            ModemAdapter oModemAdapter = new ModemAdapter();
            setModemAdapter(oModemAdapter, oProfile);
            oAdapter = oModemAdapter;
        }
        else if (strConnType.equalsIgnoreCase("Direct Cable"))
        {
            // The serial adapter's existing SerialConfig is changed in place from the profile's
            // settings.
            SerialPortAdapter oSerialAdapter = new SerialPortAdapter();
            SerialConfig oConfig = oSerialAdapter.getConfig();
            setSerialConfig(oConfig, oProfile);
            oAdapter = oSerialAdapter;
        }
        // Applied last, so for a modem it overrides the value setModemAdapter derived from the
        // Secure property.
        oAdapter.setManualConnection(bManualConnection);
        return oAdapter;
    }

    /**
     * Creates a Gateway based on profile data.
     *
     * @param oProfile saved or editing profile information.
     *
     * @return newly created gateway according to profile settings.
     */
    protected static GatewayI createGateway(PropertyList oProfile)
    {
    	// Find the gateway key in the builds list of gateways.
    	String gatewayKey = oProfile.getStringProperty("GatewayNodeType");
    	String[] gatewayKeys = Build.getGatewayKeys();
    	// The key's position in getGatewayKeys selects the class name at the same index in
    	// getGatewayClassNames; a key not found gives -1, which is logged and yields null.
    	int gatewayIndex = Arrays.asList(gatewayKeys).indexOf(gatewayKey);
        if (gatewayIndex == -1) {
    		Context.logError("ConnectionController could not find gateway key in Build.getGatewayKeys list.");
            return null;
    	}
    	
    	// Create a gateway
    	String gatewayClassName = Build.getGatewayClassNames()[gatewayIndex];
    	
    	// Direct sessions use different gateway classes
        if(SiteManager.directSession) {
			// In a direct session the class comes from the key instead: Common and CPL each have
			// their own class, and every other key gets the Viking gateway class.
			if("gateway.Common".equals(gatewayKey)) {
				gatewayClassName = "com.jalnovel.optical.omecpl.OmeCPLGateway";
			} else if("gateway.CPL".equals(gatewayKey)) {
				gatewayClassName = "com.jalnovel.optical.cpl.CPLGateway";
			} else
				gatewayClassName = "com.jalnovel.optical.viking.VikingGateway";
		}
        Class gatewayClass;
		try {
			// A class that cannot be loaded is logged and yields null, before any adapter is
			// created.
			gatewayClass = Class.forName(gatewayClassName);
	    } catch (ClassNotFoundException e1) {
	    	Context.logError("ConnectionController could not create gateway class for: " + gatewayClassName);
	    	return null;
	    }
		
		// If the gateway implements GatewayConnectorI then
		// we create the GatewayI with oProfile and return.
		if(GatewayConnectorI.class.isAssignableFrom(gatewayClass)) {
			// Classes implementing GatewayConnectorI are first tried with a constructor taking
			// only the profile.
			Class[] parameters = new Class[1];
		    parameters[0] = PropertyList.class;
		    Object[] arguments = new Object[1];
		    arguments[0] = oProfile;
		    try {
				Constructor c = gatewayClass.getConstructor(parameters);
				// On success the gateway is returned at once, skipping adapter creation and the
				// timeout set-up further down.
				return (GatewayI) c.newInstance(arguments);
			} catch (IllegalArgumentException e) {
				// This exception and the next three print a stack trace and fall through to the
				// CommAdapter constructor path.
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Other construction failures are logged and no gateway is returned.
				if(e.getCause() instanceof NoClassDefFoundError) {
					// A NoClassDefFoundError inside the constructor is logged with its message and
					// yields null instead of trying the other constructor.
					Context.logError("Could not create Gateway. Could not load class: " + ((NoClassDefFoundError)e.getCause()).getLocalizedMessage());
					return null;
				}
				Context.logError("Error creating gateway class " + gatewayClassName);
				Context.logError(e);
				return null;
			} catch (NoSuchMethodException e) {
				 // Ignore this one, we will create class with old way
			}
		    
		}

    	// Gateway created the old way with CommAdapter
    	GatewayI gateway = null;
        // Fallback path: an adapter built from the profile is passed to the class's CommAdapter
        // constructor.
        CommAdapter oAdapter = createAdapter(oProfile);
        try
        {
            Class[] oParameters =
            { CommAdapter.class };
            Constructor oCtor = gatewayClass.getConstructor(oParameters);
            Object[] oArgs =
            { (oAdapter) };
            gateway = (GatewayI) oCtor.newInstance(oArgs);
        }
        catch (Throwable error)
        {
            // Any construction failure is logged and leaves the gateway null, which is what gets
            // returned.
            Context.logError("Error creating gateway class " + gatewayClassName);
            Context.logError(error);
        }
        // Only Gateway instances receive the profile timeout, in milliseconds; a Timeout of "45"
        // becomes 45000.
        if (gateway instanceof Gateway)
        {
            Integer oTimeout = new Integer(DEFAULTTIMEOUT); // 120 seconds default connection time
            String strTimeout = oProfile.getStringProperty("Timeout");
            if (null != strTimeout)
            {
                try
                {
                    oTimeout = Integer.valueOf(strTimeout);
                }
                catch (NumberFormatException oEx)
                {
                }
            }
            ((Gateway) gateway).timeout(oTimeout.longValue() * 1000L);
        }
        return gateway;
    }

    /**
     * Determine whether the oProfile describes the connection to the oGateway.
     *
     * @param oGateway connected gateway we need to determine if it is the same gateway in the connected profile.
     * @param oProfile saved profile information.
     *
     * @return true if oGateway was connected using the oProfile values.
     */
    public static final boolean sameGateway(GatewayI oGateway, PropertyList oProfile)
    {
    	// Gateways who know how to check for a same gateway
        if (oGateway instanceof GatewayConnectorI) {
			// Gateways implementing GatewayConnectorI make the comparison themselves; no adapter
			// checks below run for them.
			return ((GatewayConnectorI)oGateway).sameGateway(oProfile);
		}
        boolean bSameGateway = false;
        CommAdapter oAdapter = null;
        if (null != oGateway)
        {
            oAdapter = oGateway.getCommAdapter();
        }
        if ((null != oGateway) && (null != oAdapter) && (null != oProfile))
        {
            // The gateway's class name is mapped back to its key through the inverted reflection
            // map, then to its localized name, for comparison with the profile's GatewayNodeType.
            String strGatewayNodeType = (String) Build.getLocalizedGateways().get(Build.getInvertedGatewayReflection().get(oGateway.getClass().getName()));
            String strProfileRequiresManCon = oProfile.getStringProperty("GatewayManualConnect");
            boolean bGatewayRequiresManCon = oAdapter.needsManualConnection;
            
            String strProfileNodeType = oProfile.getStringProperty("GatewayNodeType");
            // Node type must match and the manual-connect flag must agree; a missing
            // GatewayManualConnect parses as false.
            if (null != strProfileNodeType && (strProfileNodeType.equals(strGatewayNodeType) &&
            		(Boolean.parseBoolean(strProfileRequiresManCon) == bGatewayRequiresManCon)))
            {
                String strProfileConnType = oProfile.getStringProperty("ConnectionType");
                // Each transport check needs both the adapter class and the profile's connection
                // type to agree; any other pairing leaves the result false.
                if (oAdapter instanceof SocketAdapter
                        && (strProfileConnType.equalsIgnoreCase("Network")
                        || strProfileConnType.equalsIgnoreCase("Craft Ethernet")))
                {
                    String strProfileIP = oProfile.getStringProperty("IP");
                    // Port must hold a decimal integer; a missing or non-numeric value throws
                    // NumberFormatException out of this method.
                    int nProfilePort = Integer.valueOf((oProfile.getStringProperty("Port")));
                    try
                    {
                        SocketAdapter oSockAdapter = (SocketAdapter) oAdapter;
                        // Both sides are resolved to address strings, so a host name and its
                        // numeric address compare equal; a name that cannot be resolved leaves the
                        // result false.
                        String strSockAddr = InetAddress.getByName(oSockAdapter.getAddress()).getHostAddress();
                        String strProfileAddr = InetAddress.getByName(strProfileIP).getHostAddress();
                        bSameGateway = strSockAddr.equals(strProfileAddr)
                                && (oSockAdapter.getPort() == nProfilePort);
                    }
                    catch (UnknownHostException oEx)
                    {
                    }
                }
                else if (oAdapter instanceof ModemAdapter
                	&& strProfileConnType.equalsIgnoreCase("Modem"))
                {
                    String strNumber = oProfile
                            .getStringProperty("TelephoneNumber");
                    ModemAdapter oModemAdapter = (ModemAdapter) oAdapter;
                    // Phone numbers are compared as exact strings, with no normalising of spaces
                    // or dashes.
                    bSameGateway = oModemAdapter.number.equals(strNumber);
                }
                else if (oAdapter instanceof SerialPortAdapter
                        && strProfileConnType.equalsIgnoreCase("Direct Cable"))
                {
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
                        // Each profile string goes through the same maps setSerialConfig uses; a
                        // missing or unmapped value gives null, whose intValue throws the
                        // NullPointerException caught below, making the result false.
                        bSameGateway = strPort.equals(new String(oConfig.getPortName()))
                                && (oConfig.getBitRate() == (DirectCableConnTypeController.getBitRateMap()
                                .get(oBitRate)).intValue())
                                && (oConfig.getDataBits() == (DirectCableConnTypeController
                                        .getDataBitsMap().get(oDataBits)).intValue())
                                && (oConfig.getParity() == (DirectCableConnTypeController
                                        .getParityMap().get(oParity)).intValue())
                                && (oConfig.getStopBits() == (DirectCableConnTypeController
                                        .getStopBitsMap().get(oStopBits)).intValue())
                                && (oConfig.getHandshake() == (DirectCableConnTypeController
                                        .getHandshakeMap().get(oHandshake)).intValue());
                    }
                    catch (NullPointerException oEx)
                    {
                        bSameGateway = false;
                    }
                } else if (oAdapter instanceof RestAdapter && strProfileConnType.equalsIgnoreCase("Https"))
                {
                	try {
                        String sessionProductIp = oProfile.getStringProperty("mcpNeIP");
                        String sessionMcpServer = oProfile.getStringProperty("IP");
                        String neName = oProfile.getStringProperty("ne");
                        RestAdapter restAdapter = (RestAdapter) oAdapter;
                        // All three session values must be equal; a missing profile property
                        // throws NullPointerException, caught below as no match.
                        bSameGateway = sessionProductIp.equals(restAdapter.getSessionProductIp())
                                && sessionMcpServer.equals(restAdapter.getSessionMcpServer())
                                && neName.equals(restAdapter.getSessionProductName());
                	}
                	 catch (NullPointerException oEx)
                     {
                         bSameGateway = false;
                     }
                }
            }
        }
        return bSameGateway;
    }

    /**
     * Each serial setting is applied only when the profile value is present and known to the
     * matching map; otherwise the config keeps its current value.
     */
    private static void setSerialConfig(SerialConfig oConfig, PropertyList oConnDetails)
    {
        String strPort = oConnDetails.getStringProperty("SerialPort");
        if (null != strPort)
        {
            oConfig.setPortName(strPort);
        }
        Integer oBitRate = (DirectCableConnTypeController.getBitRateMap().get(
                oConnDetails.getStringProperty("BitRate")));
        if (null != oBitRate)
        {
            oConfig.setBitRate(oBitRate.intValue());
        }
        Integer oDataBits = (DirectCableConnTypeController.getDataBitsMap().get(
                oConnDetails.getStringProperty("DataBits")));
        if (null != oDataBits)
        {
            oConfig.setDataBits(oDataBits.intValue());
        }
        Integer oParity = (DirectCableConnTypeController.getParityMap().get(
                oConnDetails.getStringProperty("Parity")));
        if (null != oParity)
        {
            oConfig.setParity(oParity.intValue());
        }
        Integer oStopBits = (DirectCableConnTypeController.getStopBitsMap().get(
                oConnDetails.getStringProperty("StopBits")));
        if (null != oStopBits)
        {
            oConfig.setStopBits(oStopBits.intValue());
        }
        Integer oHandshake = DirectCableConnTypeController.getHandshakeMap().get(
                oConnDetails.getStringProperty("Handshake"));
        if (null != oHandshake)
        {
            oConfig.setHandshake(oHandshake.intValue());
        }
    }

    /**
     * Converts seconds to milliseconds, e.g. 120 becomes 120000.
     */
    static final long toMS(long lSeconds)
    {
        return lSeconds * 1000L;
    }

    /**
     * Intializes the Adapter with supplied values.
     *
     * @param oAdapter ModemAdapter to initialize.
     * @param oConnDetails Contains initialization values for ModemAdapter.
     */
    private static void setModemAdapter(CommAdapter oAdapter, PropertyList oConnDetails)
    {
        // The modem is configured only when the profile names a serial port; without one the
        // adapter is left untouched.
        String strPort = oConnDetails.getStringProperty("SerialPort");
        if (null != strPort)
        {
            //
            // Serial port configuration
            SerialConfig oConfig = ((ModemAdapter) oAdapter).getConfig();
            setSerialConfig(oConfig, oConnDetails);

            //
            // Setup modem initialization string
            Object oInit = oConnDetails.getStringProperty("ModemString");
            // A missing ModemString, or one equal to the localized default label, is replaced by
            // the default init string from the resource bundle inherited through LoginResource.
            if (null == oInit || oInit != null &&
            		oInit.toString().equals(bundle.getStringSafely("ModemDefaults.InitString")))
            {
            	oInit = bundle.getStringSafely("ModemDefaults.InitString.Value");
            }

            // Falls back to an empty init string if even the bundle value is null.
            String strInit = "";
            if (null != oInit)
            {
                strInit = oInit.toString();
            }
            ((ModemAdapter) oAdapter).initialize = strInit; 
            ((ModemAdapter) oAdapter).setInitialize(strInit);

            //
            // Setup modem phone number
            String strTelNumber = oConnDetails
                    .getStringProperty("TelephoneNumber");
            if (null != strTelNumber)
            {
                ((ModemAdapter) oAdapter).number = strTelNumber;
                ((ModemAdapter) oAdapter).setNumber(strTelNumber);
            }

            //
            // Setup dial type
            String oDialType = (ModemConnTypeController.getDialTypeMap().get(
                    oConnDetails.getStringProperty("DialType")));
            // Tone dialing code "DT" is used when DialType is missing or not in the dial-type map.
            String strDialType = "DT";
            if (null != oDialType)
            {
                strDialType = oDialType;
            }
            ((ModemAdapter) oAdapter).dial = strDialType;
            ((ModemAdapter) oAdapter).setDial(strDialType);

            //
            // Setup secure
            String strSecure = oConnDetails.getStringProperty("Secure");
            // Secure maps to manual connection; a missing value parses as false, and createAdapter
            // later replaces this setting.
            oAdapter.setManualConnection(Boolean.parseBoolean(strSecure));

        }
    }

    /**
     * Host and port are set only when present in the profile; otherwise the adapter keeps its
     * existing values.
     */
    private static void setSocketAdapter(CommAdapter oAdapter, PropertyList oConnDetails)
    {
        if (null != oAdapter)
        {
            String strHost = oConnDetails.getStringProperty("IP");
            if (null != strHost)
            {
                ((SocketAdapter) oAdapter).setAddress(strHost);
            }
            String strPort = oConnDetails.getStringProperty("Port");
            if (null != strPort)
            {
                ((SocketAdapter) oAdapter).setPort(Integer.decode(strPort));
            }
        }
    }
}

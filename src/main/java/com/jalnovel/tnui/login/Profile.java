package com.jalnovel.tnui.login;

import java.text.SimpleDateFormat;

public class Profile implements LoginResource{

	/**
	 * These constants are the property keys written to and read from the profile and MRU files, so
	 * changing a string makes existing saved files unreadable for that key.
	 */
	public static final String VERSION = "Version";
    public static final String TIMESTAMP = "Timestamp";

    // Network type
    public static final String SOCKETTYPE = "Network";
    /**
     * The network type constants are display values for the connection type rather than property
     * keys.
     */
    public static final String HTTPS = "Https";
    public static final String MODEMTYPE = "Modem";
    public static final String SERIALTYPE = "Direct Cable";
    public static final String CRAFTTYPE = "Craft Ethernet";

    /** Manual connect to the gateway at next login */
	public static final String GATEWAYMANUALCONNECT = "GatewayManualConnect";

	/** Gateway node type */
	public static final String GATEWAYNODETYPE = "GatewayNodeType";
	
	/** Connection timeout */
	public static final String GATEWAYCONNECTIONTIMEOUT = "Timeout";
	
	/** Connection type http/https */
	public static final String GATEWAYCONNECTIONTYPE = "ConnectionType";
		
	/** Network Element */
	public static final String LOGINNE = "LoginNE";

	/** Managed node type */
	public static final String LOGINNODETYPE = "LoginNodeType";
	
	/** ISM node type */ 
	public static final String ISMLOGINNODETYPE = "ISMLoginNodeType"; 

	/** TL1 Username */
    public static final String TL1LOGINUSERNAME = "TL1Username";

    /** TL1 Password */
    public static final String TL1LOGINPASSWORD = "TL1Passwd";

    /** SSH Username */
    public static final String SSHLOGINUSERNAME = "SshUsername";

    /** Path to private key file to use for public key authentication */
    public static final String PVTKEYFILE = "PrivateKeyFile";

    /** Password to use when accessing a passphrase-protected private key */
    public static final String PASSPHRASE = "PassPhrase";

    /** Authenticate using a public key/private key pair */
    public static final String PUBLICKEYAUTH = "PublicKeyAuth";

    /**
     * Show in the manager (top level or domain list) or in the regional level.
     * 
     * @see #viewInSiteManager(PropertyList)
     */
    public static final String SITEMANAGERVIEW = "SiteManagerView";

    /**
     * Used for specifying the autologin property of a connection.
     * <p>
     * A real value for this property will be either "true" or "false".
     * </p>
     */
    public static final String AUTOLOGIN = "Autologin";
    
    /**
     * Block login to a node that already has the maximum number of sessions
     * open.
     */
    public static final String BLOCKLOGIN = "Blocklogin";

    /**
     * Authentication Type - normal or https
     */
    public static final String AUTHENTICATION = "Authentication";

    //	Network related constants.

    // socket
    public static final String SOCKPORT = "Port";
    public static final String SOCKIP = "IP";
    public static final String SOCKUSESSH = "UseSSH";
    // if there is an alternate address field it is indicated by USEALTADDR
    public static final String USEALTADDR = "UseAltAddr";

    // Profile shelf id
    public static final String SHELF = "Shelf";

	//	modem
    public static final String MODEMTELNUMBER = "TelephoneNumber";
    public static final String MODEMINITSTRING = "ModemString";
    public static final String MODEMDIALTYPE = "DialType";

    // serial
    public static final String SERIALPORT = "SerialPort";
    public static final String SERIALBITRATE = "BitRate";
    public static final String SERIALDATABITS = "DataBits";
    public static final String SERIALSTOPBITS = "StopBits";
    public static final String SERIALPARITY = "Parity";
    public static final String SERIALHANDSHAKE = "Handshake";

    /**
     * This is a default value ("http") rather than a key, unlike GATEWAYCONNECTIONTYPE.
     */
    public static final String CONNECTIONTYPE = "http";			// http/https
    
    public static final String EMPTY_STRING = "";
    /**
     * Token
     */
    public static final String MCP_TOKEN = "token";

    /**
     * NE Session Id
     */
    public static final String NE_SESSIONID = "mgmtSessionId";

    /**
     * NE IP address
     */
    public static final String MCP_NE_IP = "mcpNeIP";

    /**
     * NE ID
     */
    public static final String NE = "ne";

    public static final boolean viewInSiteManager(PropertyList oProfile)
    {
        // A profile without the property is shown in the site manager by default.
        boolean bSMView = true;
        String strSMView = oProfile.getStringProperty(SITEMANAGERVIEW);
        if (strSMView != null)
        {
        	// Any value other than a case-insensitive "true" (for example "yes" or "1") hides the
        	// profile from the site manager view.
        	bSMView = strSMView.equalsIgnoreCase(Boolean.TRUE.toString());
        }
        return bSMView;
    }
    
    /**
     * Returns the standard date format.
     * @return Format for a date
     */
    public static final SimpleDateFormat getDateFormat()
    {
        // A new format is built on every call because SimpleDateFormat is not thread-safe, so a
        // shared instance could not be used by concurrent callers.
        return new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
    }

}

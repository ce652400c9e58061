/*
 * Turns TL1 command text into calls on an HTTPS REST service and turns the replies back into TL1
 * text for this adapter's listeners. write() starts one TL1GatewayProcessingThread per command;
 * that thread parses the command with CommandTemplate and answers login, semicolon-only, cancel
 * and RTRV-SECU-UPC commands itself. Every other command is posted as JSON to a raw cut-through
 * endpoint, and the JSON reply is converted back to TL1. Each finished reply, and any text passed
 * to processAO, reaches listeners through fireDataReceived on its own ResponseSendThread. The
 * flags validSSLCert, inited, loggedIn, firstTimeLogin and userAuthenticated, together with the
 * token in mcpTokenString, are shared by these threads and decide which reply a command gets;
 * close() resets them and unsubscribes.
 */
package com.jalnovel.tnui.comms;

import com.jalnovel.optical.metro.genericapps.slg.view.ErrorDialog;
import com.jalnovel.optical.sm.login.MCPConstantsI;
import com.jalnovel.optical.sm.login.advanced.McpLoginError;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.common.util.HttpConnectionsUtil;
import com.jalnovel.tnui.common.util.HttpReqConstants;
import com.jalnovel.tnui.common.util.MCPHttpRequests;
import com.jalnovel.tnui.comms.kafkaclient.KafkaCometClient;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.login.UserMcpInfo;
import com.jalnovel.tnui.protocol.tl1.CommandTemplate;
import com.jalnovel.tnui.protocol.tl1.ResponseTemplate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class RestAdapter extends CommAdapter
{
    
    
    
    /**
     * Holds the id of the response thread started most recently at the end of run(). Older
     * ResponseSendThreads keep sleeping until this changes, then exit.
     */
    private long lastStartedThread;
    /**
     * Set to true when write() accepts a command and set back to false by ResponseSendThread once
     * the reply has been delivered.
     */
    public boolean commandInProgress = false;
    private boolean DEBUG_MODE = false;
    /**
     * Volatile because write() polls it from the caller's thread while other code sets it. It is
     * set by sslValidation(), or at once by the constructor for a webstart launch.
     */
    private volatile boolean validSSLCert = false;
    /**
     * Stays true until the first close(). While it is true, ACT-USER skips the token and server
     * checks and can only be answered COMPLD or, for a password change, DENY.
     */
    private boolean firstTimeLogin = true;
    /**
     * Non-null only on the branch of sslValidation() that does not verify certificates. At the end
     * of that method it is installed as the JVM-wide default hostname verifier.
     */
    private HostnameVerifier allHostsValid = null;
    /**
     * The product name in double quotes, placed after the spaces at the start of every reply
     * header built here. With no PropertyList it becomes the quoted text "null", because string
     * concatenation prints a null reference as "null".
     */
    private String theTID;

    /**
     * Set to true after any ACT-USER reply has been started, whatever the completion code, and
     * never cleared in this class.
     */
    boolean loggedIn = false;
    /**
     * Set by open() or connect() after init() succeeds and cleared by close(). While it is false,
     * each processing thread tries open() first.
     */
    private volatile boolean inited = false;
    boolean connectionAlive = false;
    private String sessionProductName;
    private String sessionProductIp;
    private String sessionNodeMAC;
    private String sessionMcpServer;
    private String sessionMcpUserID;
    private String mcpTokenString;
    private String mgmtSessionId;
    /**
     * Guard used by endSession() so that a burst of failures yields one error report and one
     * logout. init() clears it again.
     */
    public boolean bErrorDialog;
    /**
     * Becomes true with the first COMPLD reply to ACT-USER. It ensures the subscription thread is
     * started only once, makes server errors end the session, and lets unsubscribeAOs() run on
     * close.
     */
    private boolean userAuthenticated;
    KafkaCometClient kafkaCometclient; 
    	private boolean isWebstartLaunch;
    
    
    
    /**
     * Reads the session values by key when a PropertyList is given; otherwise they all stay null.
     * Outside webstart it installs the default HTTPS settings and creates the comet client. Under
     * webstart no client is created and validSSLCert is set at once, so write() never waits.
     */
    public RestAdapter(PropertyList propData)
    {
        // Retrieve variables from PropertyList
        if ((propData != null) && (propData.keySet() != null))
        {
            sessionProductName = propData.getStringProperty("ne");
            sessionNodeMAC = propData.getStringProperty("-nodeMac");
            sessionMcpServer = propData.getStringProperty("IP");
            sessionMcpUserID = propData.getStringProperty("TL1Username");
            mcpTokenString = propData.getStringProperty("token");
            mgmtSessionId = propData.getStringProperty("mgmtSessionId");
            sessionProductIp = propData.getStringProperty("mcpNeIP");
        }
        
        theTID = "\"" + sessionProductName + "\"";
        this.connectionAlive = true;
        isWebstartLaunch = isWebstart();
        if(!isWebstartLaunch) {
        	sslValidation();
        	kafkaCometclient = new KafkaCometClient();
		} else {
			validSSLCert = true;
		}
    }
 
	/**
	 * Runs the subscription and connect steps on a separate thread, so the ACT-USER reply does not
	 * wait for those network calls.
	 */
	private void initKafkaCometClientThread() {
		AOHandlingThread aoThread = new AOHandlingThread();
	    aoThread.start();
	}
	
	class AOHandlingThread extends Thread {
	    public AOHandlingThread(){
	    }
	    
	    public void run() {
	    	kafkaCometClientConnect();	
	    }
	   }
	
	/**
	 * The client is bound to this adapter, connected and given its heartbeat timer only after the
	 * subscription request succeeds. If it fails, the error is reported and the session continues
	 * without that feed.
	 */
	private void kafkaCometClientConnect() {
		if (MCPHttpRequests.subscribeAOs(this.sessionMcpServer, this.mcpTokenString, this.sessionProductName, mgmtSessionId)) {
	    	kafkaCometclient.setAdapter(this);
	    	kafkaCometclient.connect(sessionProductName, mcpTokenString, sessionMcpServer);
	        kafkaCometclient.intializeKafkaTopicHeartbeatTimerTask(sessionMcpServer, mcpTokenString, sessionProductName, mgmtSessionId);
	    } else {
	        McpLoginError.handleMcpErrors("Subscription to AOs failed for this node. \nSite Manager would not receive AOs from node and may behave unexpectedly.");
	    }
	}
    
    /**
     * Builds two trust managers, and SiteManager.oneControlVerifySSL chooses which one initialises
     * the SSLContext. The context's socket factory becomes the default for every
     * HttpsURLConnection in the JVM, not only for this adapter's connections.
     */
    private void sslValidation() {
    	// Create a trust manager that does not validate certificate chains:
        TrustManager[] trustAllCerts = new TrustManager[] 
                {new X509TrustManager()
                    {
                    /* (non-Javadoc)
                     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
                     */
                    public X509Certificate[] getAcceptedIssuers() 
                    {
                        return null;
                    }
                    /* (non-Javadoc)
                     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
                     */
                    public void checkClientTrusted(X509Certificate[] certs, String authType) 
                    {
                        // no-op
                    }
                    /* (non-Javadoc)
                     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
                     */
                    public void checkServerTrusted(X509Certificate[] certs, String authType) 
                    {
                        // no-op
                    }
                }
              };
            
            
            // Trust manager that accepts only certificates found in the local key store
            TrustManager[] validateCerts = new TrustManager[] 
                    {new X509TrustManager()
                        {
                        /* (non-Javadoc)
                         * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
                         */
                        public X509Certificate[] getAcceptedIssuers() 
                        {
                            return null;
                        }
                       
                        /* (non-Javadoc)
                         * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
                         */
                        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException
                        {
                            {
                                // Judges the server chain in three steps. The last certificate
                                // must be found in the JRE cacerts key store. It must be within
                                // its validity period now. Each certificate must be signed by the
                                // next one. A failure in any step leaves the flag false, which
                                // rejects the handshake.
                                if (DEBUG_MODE)
                                {
                                    System.err.println("Inside checkServerTrusted :" + ((certs == null) ? "null" : certs.length )); 
                                    System.err.flush();
                                }
                                
                                // Any failure to open or read the key store is only printed. The
                                // flag then stays false, so an unreadable store rejects every
                                // server.
                                boolean foundValidCertInLocalStore = false;
                                if ((certs != null) && (certs.length > 0))
                                {
                                    // The lookup uses the final chain element, which is normally
                                    // the one nearest the root.
                                    X509Certificate lastCert = certs[certs.length - 1];
                                    if (DEBUG_MODE)
                                    {
                                        System.err.println("Server certificate information:");
                                        System.err.println("  Subject DN: " + lastCert.getSubjectDN() );
                                        System.err.println("  Issuer DN: " + lastCert.getIssuerDN() );
                                        System.err.println("  Serial number: " + lastCert.getSerialNumber());
                                        System.err.flush();
                                    }
                                    try
                                    {
                                        KeyStore keyStore = KeyStore.getInstance("JKS");
                                        if (DEBUG_MODE)
                                        {
                                            System.err.println("Checking for cert in " + System.getProperty("java.home") +            "/../../jre/lib/security/cacerts");
                                        }
                                        
                                        String jreDir = System.getProperty("java.home");
                                        String fileName = jreDir + "/../../jre/lib/security/cacerts";
                                        FileInputStream stream = new FileInputStream(new File(fileName));
                                        keyStore.load(stream, "changeit".toCharArray());
                                        // getCertificateAlias returns the alias of a store entry
                                        // that matches this certificate, or null if none matches.
                                        String alias = keyStore.getCertificateAlias(lastCert);
                                        if (alias != null)
                                        {
                                            if(DEBUG_MODE)
                                            {
                                                System.err.println("cert is in key store");
                                            }
                                            foundValidCertInLocalStore = true;
                                        }
                                        else if (DEBUG_MODE)
                                        {
                                            System.err.println("cert is NOT in key store");
                                        }
                                    }
                                    catch (KeyStoreException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    catch (FileNotFoundException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    catch (NoSuchAlgorithmException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    catch (CertificateException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    catch (IOException e)
                                    {
                                        e.printStackTrace();
                                    }
            
                                    try
                                    {
                                        // An expired or not-yet-valid certificate clears the flag
                                        // even after a key store match.
                                        lastCert.checkValidity();
                                    }
                                    catch( CertificateExpiredException | CertificateNotYetValidException e )
                                    {
                                        e.printStackTrace();
                                        foundValidCertInLocalStore = false;    
                                    }
                                    // check that each certificate in the chain is signed by the next one
                                    try
                                    {
                                        // For a chain of n certificates this makes n-1 checks,
                                        // certs[i] against the key of certs[i+1]; a
                                        // one-certificate chain skips the loop.
                                        for (int i = 0; i < certs.length - 1; i++)
                                        {
                                            certs[i].verify(certs[i + 1].getPublicKey());
                                        }
                                    }
                                    catch (GeneralSecurityException e)
                                    {
                                        e.printStackTrace();
                                        foundValidCertInLocalStore = false;
                                    }
                                }
                        
                                // On success the flag only confirms the state already set by
                                // sslValidation().
                                if (foundValidCertInLocalStore)
                                {
                                    validSSLCert = true;
                                }
                                else
                                {
                                    //Execute code in EDT
                                    Runnable showError = new Runnable()
                                    {
                                        public void run()
                                        {
                                            ErrorDialog securityErrorDialog = new ErrorDialog(Context.getFrame(),
                                                "Authentication: Failed",
                                                "Authentication failed in initialization.\n\nMost probable causes are:\n\n1) Authentication server is down.\n2) Desktop is not properly configured.");
                                            securityErrorDialog.show();
                                            securityErrorDialog = null;
                                        }
                                    };
                                    // The dialog must be built on the event dispatch thread. When
                                    // called from another thread, invokeLater queues it and
                                    // returns at once, so the exception below is thrown without
                                    // waiting for the dialog.
                                    if(SwingUtilities.isEventDispatchThread())
                                    {
                                        showError.run();
                                    }
                                    else
                                    {
                                        SwingUtilities.invokeLater(showError);
                                    }
                                    // Throwing here aborts the TLS handshake, so the HTTPS request
                                    // that triggered it fails with an IOException.
                                    throw new CertificateException("Server certificate is not trusted");
                                }
                            }
                        }

                      /* (non-Javadoc)
                       * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
                       */
                      public void checkClientTrusted(X509Certificate[] chain, String authType)
                      throws CertificateException
                      {
                        // no-op
                      }
                        }
                      };
                    try
                    {
                        // validSSLCert is set right after init() on both branches. The key store
                        // check therefore happens later, during each handshake, not before write()
                        // is allowed to proceed.
                        SSLContext sc = SSLContext.getInstance("SSL");    
                        // Verify server certificates only when configured to, otherwise trust all
                        if (SiteManager.oneControlVerifySSL)
                        {
                            sc.init(null, validateCerts, new SecureRandom());
                            validSSLCert = true;
                        }
                        else
                        {
                            sc.init(null, trustAllCerts, new SecureRandom());
                            validSSLCert = true;
                            allHostsValid = new HostnameVerifier()
                            {
                                public boolean verify(String hostname, SSLSession session)
                                {
                                   return (true);
                                }
                            };
                        }
                        
                        // Applies to connections opened after this call; connections opened
                        // earlier keep their own factory.
                        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                    }
                    catch (Exception ex)
                    {
                        // If getInstance or init throws, the default factory is left unchanged and
                        // validSSLCert is not set here.
                        System.err.println("ssl exception: " + ex.getMessage());
                    }
                    
                    // Accept any host name in the server certificate when server certificates are not verified
                    if (allHostsValid != null)
                    {
                        HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
                    }
    }
    
    /**
     * Marks the connection as alive and resets the error dialog flag.
     */
    public void init() throws Exception
    {
        connectionAlive = true;
        bErrorDialog = false;
    } 
    
    /**
     * userAuthenticated must be cleared only after unsubscribeAOs(), because that method acts only
     * while it is still true. Clearing firstTimeLogin makes the next ACT-USER go through the token
     * and server checks.
     */
    protected void close()
    {
        firstTimeLogin = false;
        inited = false;
        connectionAlive = false;
		unsubscribeAOs();
		userAuthenticated = false;
    }

	/**
	 * Synchronized so that overlapping close calls do not unsubscribe twice at once. The client is
	 * disconnected first. The server-side unsubscribe is sent only while the token is still valid;
	 * otherwise the topic name is logged. Any exception is logged so that close() still finishes.
	 */
	private synchronized void unsubscribeAOs() {
		try {
			if(userAuthenticated) {
				kafkaCometclient.disconnect();
				if(MCPHttpRequests.isMcpTokenValid(sessionMcpServer, mcpTokenString)) {
					MCPHttpRequests.unsubscribeAOs(sessionMcpServer, mcpTokenString, sessionProductName, mgmtSessionId);
				}else {
					Context.logError("MCP session expired. Topic " + HttpConnectionsUtil.getTopicName(sessionProductName) + " deletion failed for NE: " + sessionProductName );
				}
			}
		}catch(Exception e) {
			Context.logError(e);
		}
	}

    public boolean isConnected()
    {
        return this.connectionAlive;
    }

    /**
     * Does nothing once initialised. A failed init() is reported through endSession() and returns
     * normally with inited still false, so callers must test inited rather than rely on an
     * exception.
     */
    protected void open() throws CommAdapterException
    {
        if (inited)
        {
            return;
        }

        try
        {
            this.init();
        }
        catch (Throwable ex)
        {
            String msg = "failed to init the TL1 Gateways " + ex.getLocalizedMessage();
            System.err.println(msg);
            endSession(msg);
            return;
        }
        inited = true;
        return;
    }

    /**
     * Follows the same steps as open(), with its own failure message.
     */
    public void connect(long lTimeoutMS) throws CommAdapterException
    {
        if (inited)
        {
            return;
        }

        try
        {
            this.init();
        }
        catch (Throwable ex)
        {
            String message = "failed to init the TL1 Gateway.";
            endSession( "failed to init the TL1 Gateway.");
            return;
        }
        inited = true;
        return;
    }
    
    /**
     * Leaves the buffer untouched and reports its full length; reply data reaches listeners
     * through fireDataReceived instead.
     */
    protected int read(byte[] aBuffer)
    {
        return aBuffer.length; 
    }
    
    public void sendBreak()
    {
    }
   
    public String summaryString()
    {
        return "Mcp Gateway";
    }
    
    public String connectedToString()
    {
        return getSessionMcpServer();
    }
    
    
    /**
     * Blocks the calling thread, checking once a second until validSSLCert is true; an interrupt
     * does not end the wait. Each command then runs on its own thread, so replies to commands
     * written close together may arrive in any order.
     */
    public void write(String command)
    {
        commandInProgress = true;
        
        //Ensure that when this command is run we have good SSL certs
        while(!validSSLCert)
        {
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                //No-op
            }
        }
        
        Thread tl1GWThread = new TL1GatewayProcessingThread(command);
        tl1GWThread.start();
    }
    
	/**
	 * Synchronized together with bErrorDialog, so concurrent callers produce only one error
	 * message and one logout of the selected product until init() resets the flag.
	 */
	private synchronized void endSession(String errorString) {
        if (!bErrorDialog){
            bErrorDialog = true;
            McpLoginError.handleMcpErrors(errorString);
            Context.getProductServicesI().startLogout(Context.getNavigationServicesI().getSelectedProduct());
        }
    }
    
    class TL1GatewayProcessingThread extends Thread
    {
        private String commandToProcess;
        Map<String, String> posParamMap = new HashMap<String, String>();
              
        public TL1GatewayProcessingThread(String command)
        {
            commandToProcess = command;
        }

        /**
         * Answers exactly one command. It opens the adapter if needed, classifies the command
         * code, returns locally built DENY or COMPLD replies where the login state calls for them,
         * and otherwise gets a reply from the REST service or builds the login reply. The result
         * goes to a ResponseSendThread.
         */
        public void run()
        {
            if (DEBUG_MODE) System.err.println("Command: " + this.commandToProcess);
            
            //Try to open connection if not initialized
            if (!inited)
            {
                try
                {
                    open();
                }
                catch (CommAdapterException ex)
                {
                    String message = "Got a CommAdapterException while trying to open() from write().";
                    endSession("Got a CommAdapterException while trying to open() from write().");
                    return;
                }
                
                // open() reports failure only through endSession() and inited, so the flag is
                // checked again here.
                if (!inited)
                {
                    // we were unable to re-init the connection just leave
                    return;
                }
            }
            
            boolean semicolonOnly = false;
            boolean actUser = false;
            boolean rtrvUpc = false;
            boolean cancUser = false;
            boolean changePassword = false;
            boolean isSupported = true;
            String mcpToken = null;
            
            // A command whose code cannot be parsed ends the thread with only a console message
            // and no reply.
            CommandTemplate commandTemp = new CommandTemplate(this.commandToProcess, true);
            String commandCode = commandTemp.getCommand();
            if (commandCode == null)
            {
                System.out.println("commandCode is null");
                return;
            }

            SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
              
            // The first matching prefix wins, so only one of these flags is set for each command.
            if (commandCode.startsWith(";"))
            {
                semicolonOnly = true;
            }
            else if (commandCode.startsWith("ACT-USER"))
            {
                actUser = true;
            }
            else if (commandCode.startsWith("RTRV-SEC-UPC"))
            {
                rtrvUpc = true;
            }
            else if (commandCode.startsWith("ED-SECU-PID"))
            {
                changePassword = true;
            }
            else if (commandCode.startsWith("CANC-USER"))
            {
                cancUser = true;
            }
            
            // The reply CTAG falls back to "0" when the command has none or it is empty.
            String theCTAG = "0";
            String commandCtag = commandTemp.getCtag();
            if( (commandCtag!=null)&&(commandCtag.length()>0) )
            {
                theCTAG = commandCtag;
            }
            
            // Keeps everything after the first colon and drops one trailing semicolon. For
            // ACT-USER::"u":7::"p"; the result is :"u":7::"p", which fetchPasswordField reads
            // later.
            String commandData = this.commandToProcess.substring(this.commandToProcess.indexOf(':') + 1);
            if (commandData.endsWith(";"))
            {
                commandData = commandData.substring(0, commandData.length() - 1);
            }
            
            
            StringBuffer ipString = new StringBuffer();
            ipString.append("IP " + theCTAG + "\r\n");
            ipString.append("<" + "\r\n");
            
            // Before login, a lone semicolon gets DENY IITA and any command other than ACT-USER
            // gets DENY PLNA. Both are built here without contacting the server.
            if ((semicolonOnly) && (!loggedIn))
            {
                StringBuffer semicolonOnlyResponse = new StringBuffer();
                semicolonOnlyResponse.append("\r\n" + "   " + theTID + " " + df.format(curDate) + "\r\n");
                semicolonOnlyResponse.append("M  " + theCTAG + " DENY");
                semicolonOnlyResponse.append("\r\n" + "   IITA");
                semicolonOnlyResponse.append("\r\n" + "   /*Input, Invalid TArget identifier*/" + "\r\n");
                semicolonOnlyResponse.append(";" + "\r\n");
                semicolonOnlyResponse.append("<");
                Thread semicolonOnlyRespSendThread = new ResponseSendThread(semicolonOnlyResponse.toString());
                semicolonOnlyRespSendThread.setName("Semicolon only");
                semicolonOnlyRespSendThread.start();
                return;
            }
            else if ((!loggedIn) && (!actUser))
            {
                StringBuffer notLoggedInResponse = new StringBuffer();
                notLoggedInResponse.append("\r\n" + "   " + theTID + " " + df.format(curDate) + "\r\n");
                notLoggedInResponse.append("M  " + theCTAG + " DENY");
                notLoggedInResponse.append("\r\n" + "   PLNA");
                notLoggedInResponse.append("\r\n" + "   /*Privilege, Login Not Active*/" + "\r\n");
                notLoggedInResponse.append(";" + "\r\n");
                notLoggedInResponse.append("<");
                Thread notLoggedInRespSendThread = new ResponseSendThread(notLoggedInResponse.toString());
                notLoggedInRespSendThread.setName("TL1 not logged in response for " + commandCode);
                notLoggedInRespSendThread.start();
                return;                    
            }
            else if ((cancUser) && (loggedIn))
            {
                StringBuffer semicolonOnlyResponse = new StringBuffer();
                semicolonOnlyResponse.append("\r\n" + "   " + theTID + " " + df.format(curDate) + "\r\n");
                semicolonOnlyResponse.append("M  " + theCTAG + " COMPLD");
                semicolonOnlyResponse.append("\r\n");
                semicolonOnlyResponse.append(";");
                Thread semicolonOnlyRespSendThread = new ResponseSendThread(semicolonOnlyResponse.toString());
                semicolonOnlyRespSendThread.setName("Cancel User");
                semicolonOnlyRespSendThread.start();
                return;
            }                

            List<ResponseTemplate> respList = new ArrayList<ResponseTemplate>();
            StringBuffer tl1Response = new StringBuffer();
            
            // The REST service is used only for commands other than ACT-USER, a lone semicolon or
            // a password change.
            if ( (!commandCode.equals("ACT-USER")) && (!semicolonOnly) && isSupported && (!changePassword))
            {
                String results=null;
                
                // RTRV-SECU-UPC is built from the user ID and the UAP level rather than sent
                // through the raw interface.
                if(commandCode!=null && "RTRV-SECU-UPC".equals(commandCode)){  // hardcoded convert, no need to call interface.
                	tl1Response = convertResultsForRawInterface(commandCode, theCTAG, sessionMcpUserID, sessionProductName);
                }else{
                    // results is null whenever the request failed or returned an error status.
                    // tl1Response then stays empty, and the block below builds the reply.
                    results = processPostRequestForRawInterface(sessionMcpServer, sessionNodeMAC, commandCode, this.commandToProcess, commandTemp.getAID().toString(), commandCtag);
    				if (results != null) {
    					// Convert the JSON data back to TL1
    					TL1RestServiceAdapterI adapter = new TL1RestServiceAdapter();
    					tl1Response = new StringBuffer(adapter.fromJSONtoTL1(results));
    				}
                }
            }
            
            // Builds a reply locally for ACT-USER, a password change, or any command that got no
            // converted reply. The header uses the TID and the current time in yy-MM-dd HH:mm:ss
            // form.
            if (actUser || (tl1Response == null) || (tl1Response.length() == 0) || (changePassword))
            {
                tl1Response = new StringBuffer();
                tl1Response.append("\r\n" + "   " + theTID + " " + df.format(curDate) + "\r\n");
                
                UserMcpInfo info = null;
                // Auto-login is done only for ACT-USER after the first login
                if (!firstTimeLogin && actUser) {
                	// The AID carries the user ID, possibly wrapped in double quotes, which are
                	// stripped here.
                	String userId = StringUtils.strip(commandTemp.getAID().toString(), "\"");
                    String passwordField = fetchPasswordField(commandData);
                    String password = parsePasswordField(passwordField);
                	
                	// Synchronizing the getting and issuing token because of checking 
                	// for token validity and issuing new may cause invalidation of existing token 
                	// when the user is logging in multiple sites simultaneously
                	synchronized (RestAdapter.class) {
                        // mcpTokenString is replaced by whatever the static map holds for info, so
                        // later REST calls from this adapter use that token.
                        info = getUserInfo(userId, password);
                         
                		// fetch the token from tokens map
                		mcpToken = MCPConstantsI.tokensMap.get(info);
                		mcpTokenString = mcpToken;
                		sessionMcpUserID = userId;
                		
                		// A new token is requested only when credentials were found and the
                		// current one fails the validity check. A successful login also refreshes
                		// the shared map for other adapters.
                		if (info != null && !MCPHttpRequests.isMcpTokenValid(sessionMcpServer, mcpToken)) {
                			// if token is invalid for provided credentials, issue a new token 
                			try {
                				mcpToken = MCPHttpRequests.mcpLogin(sessionMcpServer, userId, info.getPassword(), true);
                				if (mcpToken != null) {
                    				mcpTokenString = mcpToken;
                    				MCPConstantsI.tokensMap.put(info, mcpTokenString);
                    			}
                			} catch (IOException e) {
                				Context.logError("Error while performing Auto-Login");
            					Context.logError(e);
                			}
                		}
                	}
                }

				// The first true test picks the code. No credentials gives AUTHMCPUSER, an
				// unreachable server MCPDENY, a token of "401" DENY, an invalid NE INVPART, and a
				// password change DENY MCPD; anything else gives COMPLD. On a first login only the
				// last two can apply.
				if (!firstTimeLogin && info == null) {
					tl1Response.append("M  " + theCTAG + " AUTHMCPUSER");
				} else if (!firstTimeLogin && !MCPHttpRequests.isMcpServerUp(sessionMcpServer, mcpToken)) {
					tl1Response.append("M  " + theCTAG + " MCPDENY");
				} else if (!firstTimeLogin && mcpToken.equals("401")) {
					tl1Response.append("M  " + theCTAG + " DENY");
				} else if (!firstTimeLogin && !MCPHttpRequests.isValidNE(sessionMcpServer, mcpTokenString, mgmtSessionId)) {
					tl1Response.append("M  " + theCTAG + " INVPART");
				} else if (changePassword) {
                    tl1Response.append("M  " + theCTAG + " DENY");
                    tl1Response.append("\r\n" + "   MCPD");
                    tl1Response.append("\r\n" + "   /*Application Disabled*/" + "\r\n");
                    changePassword = false;
                }else{
                    tl1Response.append("M  " + theCTAG + " COMPLD");
                    // The subscription thread starts only on the first COMPLD; later logins reuse
                    // the existing subscription.
                    if (!userAuthenticated) {
                    	initKafkaCometClientThread();                        	
                    }
                    userAuthenticated = true;
                }
                
                for (int num = 0 ; num < respList.size() ; num++)
                {
                    tl1Response.append("\r\n" + "   ");
                    tl1Response.append("\"" + respList.get(num).toString());
                    tl1Response.append("\"");
                }
                
                if (respList.size() > 0) tl1Response.append("\r\n");
                
                // The semicolon ends the TL1 message, and the trailing "<" is the prompt that
                // follows it.
                tl1Response.append(";" + "\r\n");
                tl1Response.append("<");
                
                if (DEBUG_MODE) System.err.println("TL1 Response:\n " + tl1Response);
            }
            
            // Recording the id makes every earlier ResponseSendThread stop after its next sleep.
            Thread respSendThread = new ResponseSendThread(tl1Response.toString());
            respSendThread.setName("TL1 response for " + commandCode);
            respSendThread.start();
            lastStartedThread = respSendThread.getId();
            
            // Marks the session as logged in after any ACT-USER, even when the reply was a denial.
            if (actUser) loggedIn = true;
        }

		/**
		 * With a non-empty password, builds a fresh UserMcpInfo for this server without consulting
		 * the cache. Otherwise it takes any cached entry with the same user name and a server
		 * address equal ignoring case. If that entry's token is no longer valid, the entry is
		 * removed from the shared map and null is returned.
		 */
		private UserMcpInfo getUserInfo(String userId, String password) {
			UserMcpInfo info;
			if (!StringUtils.isEmpty(password)) {
				info = new UserMcpInfo(sessionMcpServer, userId, password);
			}else {
			info = MCPConstantsI.tokensMap.keySet().stream()
			.filter(e -> e.getMcpUserName().equals(userId) && e.getMcpServerAddress().equalsIgnoreCase(sessionMcpServer))
			.findAny().orElse(null);
			

			// drop the cached entry if its token is no longer valid
			String mcptoken = MCPConstantsI.tokensMap.get(info);
			if (!MCPHttpRequests.isMcpTokenValid(sessionMcpServer, mcptoken)) {
			MCPConstantsI.tokensMap.remove(info);
			info = null;
			}
			}
			return info;
		}

		/**
		 * Returns the text after the fourth colon of the command data. For :"u":7::"p" that is "p"
		 * with its quotes. It returns an empty string when the fourth colon is last or is followed
		 * by another colon. With fewer than four colons it throws a RuntimeException, which ends
		 * the processing thread without sending a reply.
		 */
		private String fetchPasswordField(String commandData) {
			String result = "";
			int startingIndexOfFourthBlock = StringUtils.ordinalIndexOf(commandData, ":", 4);
			if(startingIndexOfFourthBlock !=-1) {
				if(startingIndexOfFourthBlock + 1 >= commandData.length()
						|| commandData.toCharArray()[startingIndexOfFourthBlock +1] == ':') {
					return result;
				}else {
					result = commandData.substring(startingIndexOfFourthBlock +1);
				}
			}else {
				throw new RuntimeException("Command may not be correct, password block does not exist. command is- " + commandData);
			}
			return result;
		}

		/**
		 * Removes one pair of enclosing double quotes and then undoes Java escapes. A field "p\"w"
		 * in quotes becomes p"w, and an unquoted field is only unescaped.
		 */
		private String parsePasswordField(String passwordField) {
			if(StringUtils.isEmpty(passwordField)) {
				return "";
			}
			String password = (StringUtils.startsWith(passwordField, "\"") && StringUtils.endsWith(passwordField, "\"")) ? passwordField.substring(1, passwordField.length() -1) : passwordField;
			return StringEscapeUtils.unescapeJava(password);
		}

    	 /*
		  * Sends a TL1 command through the raw RESTful interface
		  * and returns the JSON response
		  */

		public String processPostRequestForRawInterface(String sessionMcpServer, String ne, String operation,
				String command, String aid, String ctag) {
			// Wraps the whole TL1 text and the session user ID into JSON and posts it with the
			// session token to the raw cut-through URL for mgmtSessionId. It returns the response
			// body, or null on any error status or IOException. Failures can end the session
			// through endSession(), depending on userAuthenticated and the token's validity.
			String resultInGsonFormat = null;
			// Convert the TL1 command to JSON 
			TL1RestServiceAdapterI adapter = new TL1RestServiceAdapter();
			// generating json string, after wrapping the tl1 command and username within the input json data 
			String jsonData = adapter.fromTL1toJSONwithUsername(command, sessionMcpUserID);

			HttpsURLConnection httpCon = null;
			InputStream inputStream = null;
			try {
				// https://<MCP_SRV>/ractrl/api/v1/devices/<SESSION_MO_ID>/tl1CutThrough/raw
				URL url = new URL("https://" + sessionMcpServer + "/ractrl/api/v1/devices/" + mgmtSessionId + "/tl1CutThrough/raw");
				httpCon = HttpConnectionsUtil.postRequest(url, mcpTokenString);
				// Writing the data to the deviceHttp connection
				OutputStreamWriter wr = new OutputStreamWriter(httpCon.getOutputStream());
				wr.write(jsonData);
				wr.flush();
				if (DEBUG_MODE)
					System.err.println("Writing msg: " + jsonData);
				wr.close();

				// The actual status of the POST request is only available via the response code
				int responseCode = httpCon.getResponseCode();
				// For server-error codes, an authenticated session is ended. Every path of this
				// branch returns null, because the result has not been assigned yet.
				if(HttpReqConstants.serverErrorResponseCodes.contains(responseCode)) {
					if (userAuthenticated) {
						httpCon.disconnect();
						// reachable MCP has gone unreachable
						String message = "MCP Error";
						endSession(message);
						return resultInGsonFormat;
					}else {
						if (MCPHttpRequests.isValidNE(sessionMcpServer, mcpTokenString, mgmtSessionId)) {
							return resultInGsonFormat;
						}else {
							return null;
						}
					}
				}else if(HttpReqConstants.errorResponseCodes.contains(responseCode)) {
					// For other error codes, the session is ended only if the user had
					// authenticated and the token has since become invalid; either way null is
					// returned.
					if(userAuthenticated && !MCPHttpRequests.isMcpTokenValid(sessionMcpServer, mcpTokenString)) {
						httpCon.disconnect();
						String message = "MCP Error";
						endSession(message);
					}
					return resultInGsonFormat;

				}

				// We have a valid HttpResponse, return the data it contains
				inputStream = httpCon.getInputStream();

				BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
				String inputLine;
				StringBuffer response = new StringBuffer();
				// Lines are joined without separators, so line breaks in the body are dropped
				// before the JSON is converted.
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				in.close();
				resultInGsonFormat = response.toString();

			} catch (IOException exp) {
				// An IOException ends the session only if no error dialog has been shown yet, so a
				// failure already reported is not reported twice.
				if (!bErrorDialog) {
					String message = "Communications with the node have been lost while sending command: "
							+ commandToProcess + "\n\n Please try again later";
					Context.logError(exp);
					endSession(message);
				}
			}
			
			return resultInGsonFormat;
		}
		
		/**
		 * Builds a COMPLD reply whose single line is the user ID and the UPC, using a fixed
		 * timestamp literal in the header. With user adm, level 3 and CTAG 5 the line reads
		 * "adm:,3". A missing level becomes UPC 0, and an empty user is only reported on stderr.
		 */
		private StringBuffer convertResultsForRawInterface(String commandCode, String ctag, String sessionMcpUserID, String sessionProductName){
			StringBuffer response = new StringBuffer();
			if(commandCode!=null && "RTRV-SECU-UPC".equals(commandCode)){
			
				String user = sessionMcpUserID;
				String uapLevel = MCPHttpRequests.determineUapLevel(sessionMcpServer, mcpTokenString);
				String upc;
				
				if( (uapLevel==null) ){
					upc="0";
				}
				else
				{
					upc=uapLevel;
				}
				
				if( (user==null)||(upc==null)||(user.length()==0)||(upc.length()==0))
				{
					System.err.println("Problem with RTRV-SECU-UPC response");			
				}		
				
				response.append("\r\n" + "   \""+sessionProductName+"\" "+"01-01-01 00:00:00\r\n");
				response.append("M  "+ctag+" COMPLD\r\n" + "\"" + user + ":," + upc + "\"\r\n");
				response.append(";");
			
			}
			return response;		
		}
		
        
        class ResponseSendThread extends Thread
        {
            private String data = null;
            
            public ResponseSendThread(String theData)
            {
                data = theData;
            }
            
            /**
             * Delivers the reply once and clears commandInProgress. The thread then wakes every
             * five seconds and exits once lastStartedThread no longer names it. Replies built
             * before the end of run() never set that field, so those threads usually exit at their
             * first wake.
             */
            public void run()
            {
                fireDataReceived(data.getBytes(), data.length());
                commandInProgress = false;
                
                boolean keepRunning = true;
                
                while (keepRunning)
                {
                    try
                    {
                        Thread.sleep(5000);
                    }
                    catch (InterruptedException e)
                    {
                        //Ignore
                    }
                    
                    if (Thread.currentThread().getId() != lastStartedThread)
                    {
                        keepRunning = false;
                    }
                }
            }
        }
    }


	/**
	 * @return the sessionProductIp
	 */
	public String getSessionProductIp() {
		return sessionProductIp;
	}


	/**
	 * @return the sessionMcpServer
	 */
	public String getSessionMcpServer() {
		return sessionMcpServer;
	}


	/**
	 * @return the sessionProductName
	 */
	public String getSessionProductName() {
		return sessionProductName;
	}
	
	/**
	 * Passes aoTl1 text to the same listeners as command replies, on the caller's thread.
	 */
	public void processAO(String aoTl1) {
		fireDataReceived(aoTl1.getBytes(), aoTl1.length());
		
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.comms.CommAdapter#disconnect()
	 */
	@Override
	public synchronized void disconnect() {
		this.close();
	}


	/**
	 * Returns an empty string until the adapter is initialised. After that it returns the
	 * localised connected text, then the label, then the server address.
	 */
	@Override
	public synchronized String getCommsStatus()
    {
        StringBuffer returnString = new StringBuffer();
        
        if (inited)
        {
            //Connected to NE
            String translatedConnecttext = CommsResources.getAdapter().getStringSafely("adapter.connected.to");
            returnString.append(translatedConnecttext);
            //When connected use 'MCP at <hostname>'
            returnString.append(CommsResources.getAdapter().getStringSafely("mcp.label"));
            returnString.append(this.connectedToString());
            return returnString.toString();
        }
        else {
        	return returnString.toString();
        }
        
    }


	/**
	 * True only when the system property equals "true", ignoring case; a missing property counts
	 * as false.
	 */
	private boolean isWebstart() {
		String webstart = System.getProperty("jnlp.sm.launched.by.webstart");
		return webstart != null && webstart.equalsIgnoreCase("true");
	}


	public String getMgmtSessionId() {
		return mgmtSessionId;
	}
	
}

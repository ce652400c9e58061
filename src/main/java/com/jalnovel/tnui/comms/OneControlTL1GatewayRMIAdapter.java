/*
 * Turns a TL1 terminal session into HTTPS requests to a gateway servlet instead of a socket
 * connection. Each string given to write() is handled by its own worker thread, which posts the
 * raw command to port 9002 of the session server, turns the JSON reply into TL1 response text, and
 * hands it back through fireDataReceived as if it had come from the network element. The
 * constructor takes the session identity from the connection properties or from SiteManager static
 * fields, and it installs a JVM-wide default SSL socket factory. For TID logins it also starts a
 * thread that registers for autonomous messages and polls for them until close(). Login is tracked
 * locally: until an ACT-USER has been answered, every other command gets a locally built DENY.
 * Fatal errors go through endSession, which shows a dialog and then exits the JVM.
 */
package com.jalnovel.tnui.comms;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnovel.optical.metro.genericapps.slg.view.ErrorDialog;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.protocol.tl1.CommandTemplate;
import com.jalnovel.tnui.protocol.tl1.ResponseTemplate;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.SwingUtilities;

/**
 * The superclass is given the IP property and port 23, but none of the methods in this class open
 * that socket. All traffic goes through HttpsURLConnection, and responses are pushed to listeners
 * rather than read.
 */
public class OneControlTL1GatewayRMIAdapter extends SocketAdapter {


	/**
	 * Only clears connectionAlive through close(), which ends the AO polling loop after its
	 * current pass. The inited and loggedIn flags are not reset.
	 */
	@Override
	public synchronized void disconnect() {
		close();
	}


	/**
	 * Set to true by write() and back to false by the ResponseSendThread that delivers a response.
	 */
	public boolean commandInProgress = false;
	/**
	 * Gates all diagnostic output to System.err in this class and in its inner threads.
	 */
	private boolean DEBUG_MODE = false;
	/**
	 * Volatile because checkServerTrusted sets it on whichever thread performs the TLS handshake,
	 * while write() polls it on the caller's thread.
	 */
	private volatile boolean validSSLCert = false;
	
    private HostnameVerifier allHostsValid = null;
	
    /**
     * The product name wrapped in double quotes. It is used as the source identifier line in
     * locally built responses, so a product name NE1 appears as "NE1".
     */
    private String	   theTID; 
	/**
	 * Stays false until an ACT-USER response has been started. Until then, every other command is
	 * answered locally with PLNA, or with IITA for a bare semicolon.
	 */
	boolean loggedIn = false;  
    /**
     * Set once init() returns normally. Because init() is empty, the first open() or connect()
     * sets it.
     */
    boolean inited = false;

	/**
	 * Controls the AO polling loop. It is set true in the constructor before the AO thread starts,
	 * and cleared by close().
	 */
	boolean connectionAlive = false;

	private static String servletContext = "sitemanager";
	/**
	 * If the server's error text or comment equals this string, run() ends the whole session
	 * instead of returning a DENY.
	 */
	private static String omeaErrorString = "Communication failed with OMEA";
	private static String urlSeparator = "/";

	private PropertyList		connectionData;

	/**
	 * These session fields are fixed in the constructor and read by every HTTPS request made by
	 * both inner thread classes.
	 */
	private String sessionProductName;
	private String sessionNodeMAC;
	private String session1CServer ;
	private String sessionNodeType;
	private String session1CUserID;
	private String session1CUserToken;
	
	public OneControlTL1GatewayRMIAdapter(final PropertyList pConnectionData) {
		super ( pConnectionData.getStringProperty("IP"), 23);
		
		// A "-nodeMac" key in the properties selects a per-connection identity. Without it, the
		// shared SiteManager static values are used, so all such adapters address the same node.
		if (pConnectionData != null && pConnectionData.keySet() != null && pConnectionData.keySet().contains("-nodeMac")){
			// use this NE information instead of one in the SiteManager. This provides for a possibility of 
			// more then one NE accessed through OneControl using an REST interface
			sessionProductName = pConnectionData.getStringProperty("LoginNE");
			sessionNodeMAC     = pConnectionData.getStringProperty("-nodeMac");
			session1CServer	   = pConnectionData.getStringProperty(SiteManager.Server1C);
			sessionNodeType    = pConnectionData.getStringProperty("ISMLoginNodeType");
			session1CUserID    = pConnectionData.getStringProperty("TL1Username");
			session1CUserToken = pConnectionData.getStringProperty("TL1Passwd");
		}else{
			// use the NE information from the SiteManager
			sessionProductName = SiteManager.productName;
			sessionNodeMAC     = SiteManager.Node1C;
			session1CServer    = SiteManager.Server1C;
			sessionNodeType    = SiteManager.nodeType;
			session1CUserID    = SiteManager.oneControlUserId ;
			session1CUserToken = SiteManager.oneControlUserToken;
		}
		this.connectionData = pConnectionData;
		// Quoting happens once here, so every locally generated response header carries the same
		// TID string.
		this.theTID = "\"" + this.sessionProductName + "\"";
		// Must be true before the AO thread starts, otherwise its polling loop would exit at once
		// and go straight to deregistering.
		this.connectionAlive = true;

		 // Create a trust manager that always trusts the certificate
		TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
		    public X509Certificate[] getAcceptedIssuers() {
		        return null;
		    }
		    public void checkClientTrusted(X509Certificate[] certs, String authType) {
		    }
		    // Empty body: any server chain is accepted. This manager is installed only when
		    // SiteManager.oneControlVerifySSL is false.
		    public void checkServerTrusted(X509Certificate[] certs, String authType) {
		   }
		}};
		
		// Create a trust manager that checks the server certificate against the local keystore
		 TrustManager[] validateCerts = new TrustManager[]{new X509TrustManager() {
			    public X509Certificate[] getAcceptedIssuers() {
			        return null;
			    }
			    // Called during the TLS handshake of any HTTPS connection using the default
			    // factory. It looks up the last certificate of the chain in the JVM cacerts store,
			    // then checks that certificate's validity dates and the signature of each link.
			    // Only if all checks pass does it set validSSLCert; otherwise it schedules an
			    // error dialog that exits the JVM and throws to abort the handshake.
			    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
			    	if (DEBUG_MODE) {
			    		System.err.println("inside checkServerTrusted :" + (certs==null?"null":certs.length));
			    		System.err.flush();
			    	}
			    	boolean foundValidCertInLocalStore = false;
			    	// A null or empty chain skips every check, leaves the flag false, and so takes
			    	// the error path below.
			    	if (certs != null && certs.length > 0){
			    	// Only the last element of the chain is looked up in the store.
			    	// getCertificateAlias returns the alias of an entry whose certificate equals
			    	// this one, or null.
			    	X509Certificate lastCert = certs[(certs.length-1)];
			        if (DEBUG_MODE) {
			            System.err.println("Server certificate information:");
			            System.err.println("  Subject DN: " + lastCert.getSubjectDN());
			            System.err.println("  Issuer DN: " + lastCert.getIssuerDN());
			            System.err.println("  Serial number: " + lastCert.getSerialNumber());
			        	System.err.flush();
			        }
			        // check if cert is in your local Keystore
			        try {
						KeyStore keyStore = KeyStore.getInstance("JKS");
						if (DEBUG_MODE) System.err.println("Checking for cert in " + System.getProperty("java.home")+"/../../jre/lib/security/cacerts");
						// The store path is resolved relative to java.home, two directories up and
						// then into jre/lib/security. If the file is not there, the
						// FileNotFoundException is printed and the certificate counts as not
						// found.
						String fileName = System.getProperty("java.home")+"/../../jre/lib/security/cacerts";
						FileInputStream stream = new FileInputStream(new File(fileName));
						keyStore.load(stream, "changeit".toCharArray());
						String alias = keyStore.getCertificateAlias(lastCert);
						if (alias!=null){
							if (DEBUG_MODE) System.err.println("cert is in key store");
							foundValidCertInLocalStore = true;
						}else{
							if (DEBUG_MODE) System.err.println("cert is NOT in key store");
						}
					} catch (KeyStoreException e1) {
						e1.printStackTrace();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (NoSuchAlgorithmException e1) {
						e1.printStackTrace();
					} catch (CertificateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
			
			    	// check if cert is still valid
			        try {
						// The validity and chain checks run after the store lookup and can only
						// clear the flag, never set it. An expired but stored certificate is
						// therefore rejected.
						lastCert.checkValidity();
					} catch (CertificateExpiredException |CertificateNotYetValidException e) {
						e.printStackTrace();
						foundValidCertInLocalStore = false;
					}
			        // check that each certificate in the chain is signed by the next one
			        try {
						// For a three-element chain this verifies certs[0] with the key of
						// certs[1], and certs[1] with the key of certs[2]. The last certificate's
						// own signature is not checked here.
						for (int i = 0; i < certs.length - 1; i++) {
							certs[i].verify(certs[i+1].getPublicKey());
						}
					} catch (GeneralSecurityException e) {
						e.printStackTrace();
						foundValidCertInLocalStore = false;
					}
			    	}
                    // Setting the flag releases any write() call waiting in its polling loop.
                    if(foundValidCertInLocalStore){
						validSSLCert = true;
					}else{
						// Error dialog
						Runnable showError = new Runnable() {
							public void run() {

								ErrorDialog securityErrorDialog = new ErrorDialog(
										Context.getFrame(),
										"Authentication: Failed",
										"Authentication failed in initialization.\n\nMost probable causes are:\n\n"
										+ "1) Authentication server is down.\n"
										+ "2) Desktop is not properly configured.");
								securityErrorDialog.show();
								securityErrorDialog = null;
								// For a OneControl launch, exitSiteManager posts an exit event and
								// connects to the back port before the JVM exits.
								if (SiteManager.oneControlLaunch){
									exitSiteManager();
								}
								System.exit(-1);
							}
						};
						if (SwingUtilities.isEventDispatchThread()) {
							showError.run();
						} else {
							SwingUtilities.invokeLater(showError);
						}
						// This aborts the handshake. The pending HTTPS call then fails with an
						// SSLHandshakeException, which is an IOException, and the request code
						// handles it as a lost connection.
						throw new CertificateException("Server certificate is not trusted");
					}
			   }
			    public void checkClientTrusted(X509Certificate[] chain,
						String authType) throws CertificateException {
				}
			}};

		// Install the trust manager
		try {
		    // The context is created and initialised here, then set as the JVM-wide default below.
		    SSLContext sc = SSLContext.getInstance("SSL");
		    // Create site manager handling trust manager to validate cert 
		    if (SiteManager.oneControlVerifySSL){
		    		sc.init(null, validateCerts, new SecureRandom());
		    }else{
		    		// SSL verification is disabled, so trust all certificates
		    		sc.init(null, trustAllCerts, new SecureRandom());
		    		// With verification off, the flag is set at once, so write() never waits for a
		    		// handshake.
		    		validSSLCert = true;
		    }
		    // This is a static setting: it applies to every HttpsURLConnection opened afterwards
		    // anywhere in the JVM. If several adapters are constructed, the last one's trust
		    // manager wins.
		    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		    
		    // Create all-trusting host name verifier
		    allHostsValid = new HostnameVerifier() {
		        public boolean verify(String hostname, SSLSession session) {
		            return true;
		        }
		    };
		}catch (Exception ex) {
		   // Any failure here is only logged. The default socket factory then stays as it was, and
		   // allHostsValid may remain null.
		   System.err.println("ssl exception: " + ex.getMessage());
		}		

		// Install the all-trusting host verifier only when SSL verification is disabled
		if (!SiteManager.oneControlVerifySSL && allHostsValid != null){
			HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
		}
		// The AO thread is started only when a LoginNE property exists. This is the same condition
		// under which write() waits for validSSLCert, so that thread's first HTTPS call is the
		// handshake that sets the flag.
		if (this.connectionData.getStringProperty("LoginNE")!=null){
			// create an AO thread only if we are a TID login and not a MAC login
			Thread aoThread = new AOHandlingThread(sessionNodeMAC);
			aoThread.start();
		}
	}
	
	/**
	 * Nothing to set up, so open() and connect() always succeed and mark the adapter inited.
	 */
	public void init() throws Exception {

	}
	
	@Override
	protected void close() {
		// Only the flag is cleared. No HTTPS connection is held open between requests, so there is
		// nothing else to release.
		connectionAlive = false;		
	}
	
	public boolean isConnected() {
		// Reports connected unconditionally, because no persistent link exists to test.
		return true;
	}
	
	@Override
	protected void open() throws CommAdapterException {
		// Idempotent. On failure it calls endSession and returns without setting inited, which is
		// why the worker thread checks inited again after calling open().
		if (inited)
			return;
		try {
			init();
		}catch(Throwable ex) {
			final String msg = "failed to init the TL1 Gateways " + ex.getLocalizedMessage();
			System.err.println(msg);
			 endSession(msg);  
			return;
		}		
		inited = true;
	}
	
	@Override
	public void connect(long lTimeoutMS) throws CommAdapterException {
		// The timeout is ignored. The behaviour matches open(), except for the fixed error text.
		if (inited)
			return;
		try {
			init();
		}catch(Throwable ex) {
			final String message = "failed to init the TL1 Gateway.";
			 endSession("failed to init the TL1 Gateway.");  
			return;
		}		
		inited = true;
	}
		
	@Override
	protected
	int  read (byte[] aBuffer) {
		// Fills nothing and reports the whole buffer length. Response data reaches listeners
		// through fireDataReceived instead of reads.
		return aBuffer.length;
	}
	

	@Override
	public void sendBreak() {		
	}
	
	@Override
	public String summaryString() {
		// A fixed label used where the adapter is summarised.
		return "1C TL1 Gateway";
	}
	
	@Override
	public String connectedToString() {
		return "";
	}

	/** Note: this writes the response...  should be called "sendResponse()'.  **/
	@Override
	public void write(final String pString) {
		// Returns without waiting for the response. Each command gets its own processing thread,
		// so commands run concurrently and their responses can arrive in any order.
		commandInProgress = true;
		// Blocks in one-second steps until checkServerTrusted has accepted the server certificate.
		// This happens only for TID logins with verification on. A rejected certificate ends the
		// JVM, so in that case the loop does not spin forever. Interrupts are ignored.
		while (!validSSLCert && SiteManager.oneControlVerifySSL && connectionData.getStringProperty("LoginNE")!=null){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		Thread tl1GWThread = new TL1GatewayProcessingThread(pString);
		tl1GWThread.start();
	}
	
    /**
     * An error occourred which would necessitate disconnecting from the gateway
     * 
     * @param text
     */
    private void endSession(final String text) {
        // Shows a "Connection Lost" dialog with the given text. It then, for a OneControl launch,
        // notifies the host through exitSiteManager and exits with status -1. The exit happens on
        // the Swing thread, either directly or later.
        Runnable showError = new Runnable() {
            public void run() {
                ErrorDialog securityErrorDialog = new ErrorDialog(
                        Context.getFrame(), "Connection Lost",
                        text);
                securityErrorDialog.show();
                securityErrorDialog = null;
                if (SiteManager.oneControlLaunch){
					exitSiteManager();
				}
                System.exit(-1);
            }
        };
        // From the event dispatch thread the runnable runs synchronously, so the caller never
        // regains control. From any other thread it is queued, and the caller continues until the
        // exit happens.
        if (SwingUtilities.isEventDispatchThread()) {
            showError.run();
        } else {
            SwingUtilities.invokeLater(showError);
        }
    }

	
	 /**
	  * Handles one TL1 command. It denies locally when not logged in, posts other commands to the
	  * gateway, builds or forwards the response text, and starts a ResponseSendThread to deliver
	  * it. Each instance has its own error fields, so they start null for every command.
	  */
	 class TL1GatewayProcessingThread extends Thread {
		
		private String commandToProcess;
		/**
		 * These four fields are filled only by isErrorGeneratedByServer and read in run() when
		 * building a locally formatted DENY or PRTL response.
		 */
		private String errorCode;
		private String completionCode;
		private String errorText;
		private String extraErrorText;
		
		/**
		 * Keys have the form block-position, e.g. "4-0", and map positional values to parameter
		 * names in doExtraParamAdd.
		 */
		Map <String,String> posParamMap = new HashMap<String,String>();
		
		public TL1GatewayProcessingThread(String pCommand){
			commandToProcess = pCommand;
		}
		
		public void run(){
			
			if (DEBUG_MODE) System.err.println("Command: " + commandToProcess);
			
			// Opens lazily on the first command if connect() or open() has not already done so.
			if (!inited) {
				try { 
					open();
				} catch (CommAdapterException ex) {
					final String message = "Got a CommAdapterException while trying to open() from write().";
					endSession("Got a CommAdapterException while trying to open() from write()."); 
					return;
				}
				// open() reports failure through endSession rather than an exception, so the flag
				// must be checked again here.
				if(!inited) return;
			}
			
			boolean semicolonOnly = false;
			boolean actUser = false;
			boolean isSupported = true;
			
			CommandTemplate commandTemp    	= new CommandTemplate(commandToProcess, true);
			String commandCode             	= commandTemp.getCommand();
			Map<String, String> commandParams = new HashMap<String,String>();
			
			// Without a command code, nothing is sent back. No ResponseSendThread is started, so
			// commandInProgress stays true.
			if (commandCode == null){
				//ignore this command
				System.out.println("commandCode is null");
				return;
			}
			
			
			// Timestamps in local responses use a two-digit year, month and day, then a 24-hour
			// time.
			SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		    Date curDate = new Date(System.currentTimeMillis());

		    // A bare semicolon and ACT-USER are the two codes that need local handling instead of
		    // a gateway request.
		    if (commandCode.startsWith(";")){
		    	semicolonOnly = true;
		    }else if (commandCode.startsWith("ACT-USER")){
		    	actUser = true;
		    }
		    
		    // Without a CTAG in the command, responses are tagged 0.
		    String theCTAG = "0";
		    String commandCtag = commandTemp.getCtag(); 
		    if (commandCtag != null && commandCtag.length() > 0){
		    	theCTAG = commandCtag;
		    }
		    
		    // strip out CMD code from command
		    String commandData = commandToProcess.substring(commandToProcess.indexOf(':')+1);
		    if (commandData.endsWith(";")){
		    	commandData = commandData.substring(0,commandData.length()-1);
		    }
		    
		    
		    StringBuffer ipString = new StringBuffer();
		    ipString.append("IP " + theCTAG + "\r\n");;
		    ipString.append("<\r\n");;

		    // Before login, a bare semicolon gets an IITA denial and any command other than
		    // ACT-USER gets a PLNA denial. Neither is sent to the server.
		    if ( semicolonOnly && !loggedIn ){
		    	// build a semicolon only command rejection
		    	StringBuffer semicolonOnlyResponse = new StringBuffer();
		    	// Local responses follow one layout: a CRLF and three spaces, then the TID and
		    	// timestamp; an "M  ctag code" line; indented detail lines; a ";" terminator; and
		    	// a "<" prompt.
		    	semicolonOnlyResponse.append("\r\n   " + theTID + " "+df.format(curDate)+"\r\n");
		    	semicolonOnlyResponse.append("M  " + theCTAG + " DENY");
		    	semicolonOnlyResponse.append("\r\n   IITA");
		    	semicolonOnlyResponse.append("\r\n   /*Input, Invalid TArget identifier*/\r\n");
		    	semicolonOnlyResponse.append(";\r\n");
		    	semicolonOnlyResponse.append("<");
		    	Thread semicolonOnlyRespSendThread = new ResponseSendThread(semicolonOnlyResponse.toString());
		    	semicolonOnlyRespSendThread.setName("Semicolon only");
		    	semicolonOnlyRespSendThread.start();
		    	return;
		    }else if ( ! loggedIn && !actUser ){
		    	// build a PLNA rejection
		    	StringBuffer notLoggedInResponse = new StringBuffer();
		    	notLoggedInResponse.append("\r\n   " + theTID + " " + df.format(curDate)+"\r\n");
		    	notLoggedInResponse.append("M  " + theCTAG + " DENY");
		    	notLoggedInResponse.append("\r\n   PLNA");
		    	notLoggedInResponse.append("\r\n   /*Privilege, Login Not Active*/\r\n");
		    	notLoggedInResponse.append(";\r\n");
		    	notLoggedInResponse.append("<");

		    	//  send msg back 
		    	Thread notLoggedInRespSendThread = new ResponseSendThread(notLoggedInResponse.toString());
		    	notLoggedInRespSendThread.setName("TL1 not logged in response for " +commandCode);
		    	notLoggedInRespSendThread.start();
		    	return;
		    }
		    
		    List <ResponseTemplate> respList = new ArrayList<ResponseTemplate>();
		    
		    StringBuffer tl1Response = new StringBuffer();
		    
			
			// Every command except ACT-USER and a bare semicolon is posted to the gateway. After
			// login, a bare semicolon skips this block, and because tl1Response is then empty
			// rather than null, an empty string is delivered.
			if (!commandCode.equals("ACT-USER") && !semicolonOnly && isSupported){
				// Handle the RAW TL1 for the target server processing on iSM Server end
		    	String auditString = OneControlAuditLogMap.getAuditLogString(commandCode);
		        List<Map<String,String>> results = processPostRequestForRawInterface(sessionNodeMAC,commandCode,commandToProcess,commandTemp.getAID().toString(),auditString,commandCtag);
		        // A null result means the server returned no RAWRESPONSE and no UPC data. The
		        // error fields are then parsed from the same results, so a response can be built
		        // locally below.
		        tl1Response = convertResultsForRawInterface(results);
		        if (tl1Response == null) isErrorGeneratedByServer(results);
			}
			// A locally formatted response is built for ACT-USER, and whenever the server gave
			// only status fields instead of raw TL1 text.
			if (actUser || tl1Response == null ){
				tl1Response = new StringBuffer();
		    	// build the standard prefix
		    	tl1Response.append("\r\n   " + theTID + " "+df.format(curDate)+"\r\n");
		    	
		    	if ( "DENY".equals(completionCode)){
	    			// check for urling failing with the message that OMEA is in an unknown state
		    		if ((omeaErrorString.equals(errorText) || omeaErrorString.equals(extraErrorText))&& !commandToProcess.startsWith("ALW-MSG-BROADCAST")){
		    			String message = "Communications with the node have been lost while sending command: " + commandToProcess +
		    					         "\n\n Please try again later";
		    			endSession(message);
	        			return;
	        		}
		    		
		   			// For CTAG 12, this writes M  12 DENY, then the error code, the problem
		   			// description and the comment on their own lines, skipping any that are null.
		   			tl1Response.append("M  " + theCTAG + " " + completionCode);
		   			tl1Response.append("\r\n   " + errorCode);
		   			if (errorText != null)
		   				tl1Response.append("\r\n   " + errorText);
	        		if (extraErrorText != null)
	        			tl1Response.append("\r\n" +extraErrorText);
	        		tl1Response.append("\r\n");

				}else if ( "PRTL".equals(completionCode)){
					// A PRTL response writes the header twice: once before a ">" continuation
					// marker, and once more with the error text after it.
					tl1Response.append("M  " + theCTAG + " " + completionCode);

					for(int num =0; num < respList.size(); num++){
						tl1Response.append("\r\n   ");
						tl1Response.append("\"" + respList.get(num).toString());
						tl1Response.append("\"");
					}

					tl1Response.append("\r\n>\r\n");
					// build the standard prefix
					tl1Response.append("\r\n   " + theTID + " "+df.format(curDate)+"\r\n");
					tl1Response.append("M  " + theCTAG + " " + completionCode);

					if (errorText != null)
						tl1Response.append("\r\n   " + errorText);
					if (extraErrorText != null)
						tl1Response.append("\r\n" + extraErrorText);

				}else{
		    		// Used whenever the completion code is anything other than DENY or PRTL,
		    		// including null. This is the path a plain ACT-USER takes.
		    		tl1Response.append("M  " + theCTAG + " COMPLD");
		    		for(int num =0; num < respList.size(); num++){
		    			tl1Response.append("\r\n   ");
		    			tl1Response.append("\""+respList.get(num).toString());
		    			tl1Response.append("\"");
		    		}
		    		if (respList.size() > 0) tl1Response.append("\r\n");
		    	}
		    	tl1Response.append(";\r\n");
		    	tl1Response.append("<");
		    	if (DEBUG_MODE) System.err.println("TL1 Response:\n " + tl1Response);
		    }

			Thread respSendThread = new ResponseSendThread(tl1Response.toString());

			respSendThread.setName("TL1 response for " +commandCode);
			respSendThread.start();
			// Records the newest response thread. Earlier ResponseSendThreads see a different id
			// at their next five-second check and finish.
			lastStartedThread = respSendThread.getId();

			if (actUser){
				// login complete
				loggedIn = true;
			}
   		
		}
		

		/** This is the param translation handler **/
		/**parameter blocks start at block 4 i.e :4-x. **/
		private void addExtraParamsToRequest(Map<String, String> commandParams, String pCommand) {
        
    		// Splits a TL1 command on ':' into blocks (starting at 1) and on ',' into positions
    		// within a block. A '=' turns the current item into keyword form. Quoted text is
    		// collected separately, and backslash escapes for quotes and backslashes are honoured
    		// inside it. Only blocks 4 and later are passed on. For example, A:B:C:D:x,K=y yields
    		// "D" at 4-0, "x" at 5-0, and K mapped to y.
    		int block = 1;
    		int position = 0;
    	    String paramKey = null;
    	    boolean positional = true;

    		boolean insideQuotedString = false;
    		String currentCompleteToken = new String();
    		String completedQuotedString = null;
    		
    		StringBuffer currentWorkingToken = new StringBuffer();
    		StringBuffer quotedString = new StringBuffer();
    	
    		
    		String commandDataCopy = pCommand.toString();
    		
    		for (int charPosition = 0; charPosition<commandDataCopy.length(); ++charPosition){
    			char nextChar = commandDataCopy.charAt(charPosition); 
    			
    			// Inside quotes, a backslash followed by a quote or another backslash adds just
    			// the second character and skips both. Any other backslash is kept as text.
    			if ( insideQuotedString && nextChar=='\\' && ((charPosition+1) < commandDataCopy.length()) ){
    				// peek ahead to see if the next character is a quote or slash
    				char nextNextChar = commandDataCopy.charAt(charPosition+1);
    				if ( nextNextChar == '\\' ||  nextNextChar == '"') {
    					// we found an escape inside a string so add the escaped char and skip over it
    					quotedString.append(nextNextChar);
    					++charPosition;
    					continue;    				
    				}
    			}
    			// Inside quotes, every character except a quote is kept, including ':' and ','.
    			// Delimiters therefore only count outside quotes.
    			if (insideQuotedString && nextChar != '"') {
    				quotedString.append(nextChar);
    			} else if ( nextChar=='"') {
    				if (! insideQuotedString){
    					insideQuotedString = true;
    					quotedString = new StringBuffer();
    				}else{
    					insideQuotedString = false;
    					completedQuotedString = quotedString.toString();
    				}
    			} else if (nextChar == ':') {
    				// A quoted string that just closed takes precedence over unquoted working text
    				// when the token is finished.
    				if (completedQuotedString != null){
    					currentCompleteToken = completedQuotedString;
    					completedQuotedString = null;
    				}else{
    					currentCompleteToken = currentWorkingToken.toString();
    				}
    				currentWorkingToken = new StringBuffer();
    				// Blocks 1 to 3 are consumed without being stored.
    				if (currentCompleteToken != null &&  block>=4){
    					doExtraParamAdd(commandParams,block,position,paramKey,positional,currentCompleteToken);
    				}
    				++block;
    				// Keyword mode lasts only until the next delimiter. paramKey itself is not
    				// reset, but it is only used again after another '='.
    				positional = true;
    				position=0;
    			} else if (nextChar == ','){
    				if (completedQuotedString != null){
    					currentCompleteToken = completedQuotedString;
    					completedQuotedString = null;
    				}else{
    					currentCompleteToken = currentWorkingToken.toString();
    				}
    				currentWorkingToken = new StringBuffer();
    				if (currentCompleteToken != null &&  block>=4){
    					doExtraParamAdd(commandParams,block,position,paramKey,positional,currentCompleteToken);
    				}
    				positional = true;
    				++position;
    			} else if (nextChar == '='){
    				// The text collected so far becomes the key, and what follows up to the next
    				// delimiter becomes the value.
    				positional = false;
    				paramKey = currentWorkingToken.toString();
    				currentWorkingToken = new StringBuffer();
    			} else if (insideQuotedString){
    				quotedString.append(nextChar);
    			} else {
    				currentWorkingToken.append(nextChar);    		
    			}    		
    		}
    		// The last token has no trailing delimiter, so it is flushed after the loop. Any
    		// trailing ';' still in the input becomes part of this token.
    		if (completedQuotedString != null){
    			currentCompleteToken = completedQuotedString;
    			completedQuotedString = null;
    		}else{
    			currentCompleteToken = currentWorkingToken.toString();
    		}
    		currentWorkingToken = new StringBuffer();
    		if (currentCompleteToken != null &&  block>=4){
    			doExtraParamAdd(commandParams,block,position,paramKey,positional,currentCompleteToken);
    			positional = true;
    		}    		
        }
		
		/**
		 * Keyword values are stored under their key exactly as written, including empty values.
		 * Positional values are stored under their posParamMap name in upper case. Empty
		 * positional values are skipped, and positions without a mapping are only logged.
		 */
		private void doExtraParamAdd(Map<String, String> commandParams,int block, int position,String paramKey,boolean positional,String currentCompleteToken){
			if (!positional){
				// use key value pair to collect parameter
				commandParams.put(paramKey, currentCompleteToken);
			}else if (currentCompleteToken==null || currentCompleteToken.length() <= 0){
				// for cases of blank, just skip, or do nothing
			}else{
				//do positional based param translation using position map
				String key = posParamMap.get(block+"-"+position);
				if (key == null){
					System.err.println("Could not find param for block=" + block + " position=" + position + " value="+currentCompleteToken + " " +commandToProcess);
				}else{
					commandParams.put(key.toUpperCase(), currentCompleteToken);
				}
			}
		}

		
		/*    New routine to handle Audit Action Strings   */
		/*********************************************************************************/
		public List<Map<String,String>> processPostRequestForRawInterface(String ne,
				String operation, String command, String aid, String auditActionString, String ctag){
			
			
			// Posts the raw command as an HTML-form body and parses the JSON reply into a list of
			// string maps. On an I/O failure, including an HTTP error status or a rejected
			// handshake, it schedules endSession and returns null.
			String resultInGsonFormat = null;
			List<Map<String,String>>  result = null;
			
			
			if (command != null){
				// have to escape the + or it gets translated to a " "
				command = formEncode(command);
			}
			if (auditActionString != null){
				// have to escape the + or it gets translated to a " "
				auditActionString = formEncode(auditActionString);
			}

			// The parameters are serialised as one JSON object in PARAMETERS. The command and AID
			// values inside it are already form-encoded, but the JSON text itself is not encoded
			// again.
			Map<String,String> params = new HashMap<String,String>();
			params.put("neid", ne);
			params.put("commandString", command);
			params.put("RawInterface", "yes");
			params.put("AID", formEncode(aid));
			params.put("operation", operation);


			try { 

	             // The server host comes from session1CServer. Only the port and path are fixed.
	             URL url = new URL("https://"+session1CServer+":9002"+urlSeparator+servletContext+urlSeparator);

	             HttpsURLConnection httpCon = (HttpsURLConnection) url.openConnection();
	             httpCon.setDoOutput(true);
	             httpCon.setRequestMethod("POST");
	             httpCon.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
	             Gson gsonObject = new Gson();
	             String urlParameters ;
	             // RTRV-SECU-UPC also needs the client token and NE type. Other commands send only
	             // the user id and CTAG unless an audit string is present.
	             if (operation.equalsIgnoreCase("RTRV-SECU-UPC")){
	            	 urlParameters = "PARAMETERS="+gsonObject.toJson(params)+"&USERID="+session1CUserID+"&CLIENT-TOKEN="+session1CUserToken+"&NE-TYPE="+sessionNodeType+"&CTAG="+ctag;
	             } else {
	            	 urlParameters = "PARAMETERS="+gsonObject.toJson(params)+"&USERID="+session1CUserID+"&CTAG="+ctag;

	             }
	             // An audit action string adds the TID, token, NE type and CTAG, so the server can
	             // log the action.
	             if (auditActionString != null){
	            	 urlParameters += "&AUDIT-ACTION="+auditActionString+"&TID="+sessionProductName+"&CLIENT-TOKEN="+session1CUserToken+"&NE-TYPE="+sessionNodeType+"&CTAG="+ctag;
	             }
	             httpCon.setDoOutput(true);
	             DataOutputStream wr = new DataOutputStream(httpCon.getOutputStream());
	             // writeBytes keeps only the low byte of each char. The encoded parts are ASCII
	             // after form encoding.
	             wr.writeBytes(urlParameters.toString());
	             if (DEBUG_MODE) System.err.println("Writing msg: " + urlParameters.toString());

	             wr.flush();
	             wr.close();

	             // Lines are concatenated without separators, which is harmless for the JSON
	             // payload expected here.
	             BufferedReader in = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));

	             String inputLine;
	             StringBuffer response = new StringBuffer();
	                while ((inputLine = in.readLine()) != null) {
	                    response.append(inputLine);
	                }
	                in.close();
	                resultInGsonFormat = response.toString();
	                if (DEBUG_MODE) System.err.println("reading msg: " + resultInGsonFormat);
	                // A TypeToken is needed because the generic list-of-maps type is lost at
	                // runtime.
	                Type resultType = new TypeToken<List<Map<String, String>>>(){}.getType();
					result = (List<Map<String, String>>) gsonObject.fromJson(resultInGsonFormat, resultType);

	        }  catch (IOException exp) {
                Thread.dumpStack();
				System.err.println(exp.toString());
     	        // disconnect from this device since we are unable to talk to it
	        	String message = "Communications with the node have been lost while sending command: " + commandToProcess+
		                         "\n\n Please try again later";
				endSession(message);
			}		
	        return result;
		}
		
		private String formEncode(String value) {
			try {
				// UTF-8 is always supported by the JVM, so the fallback of returning the value
				// unencoded is not expected to run.
				return URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return value;
			}
		}

		/**        Conversion of ISM REST-HTTP response to JSON format to buffer for SiteManager.    **/
		/***********************************************************************************************/
		private StringBuffer convertResultsForRawInterface(List<Map<String,String>> results) {
			
			// Concatenates the RAWRESPONSE value of each map in order, e.g. "x" then "y" gives
			// "xy". For RTRV-SECU-UPC it synthesises a response from UID and UPC instead. It
			// returns null when neither kind of content was found, which tells run() to build a
			// response locally.
			StringBuffer response = new StringBuffer();
			
			boolean responseGenByServer = true;
			Iterator outerIter = results.iterator();
			Map<String, String> curLine = null;
			String singleResponse = null;
			
			while (outerIter.hasNext()){
				curLine = (Map<String, String>) outerIter.next();
				// Null or empty maps are skipped, so a reply containing only empty maps returns
				// null.
				if (curLine == null || curLine.size() == 0){
					continue;
				}
				singleResponse = curLine.get("RAWRESPONSE");
				if (singleResponse != null){
					// we got a raw response to report so we did not get an REST-HTTP response - just a general response
					// which has a ^ before parameter so we can skip the break process
					response.append(singleResponse);
					responseGenByServer = false;
					continue;
				}	
				String command = curLine.get("operation");
				if (command != null && "RTRV-SECU-UPC".equals(command) ){
					// return a special response to enable Security Serial Number Migration
					String user = curLine.get("UID");
					String upc = curLine.get("UPC");
					// Missing UID or UPC stops the scan. Text already appended is kept, and if
					// nothing was appended yet the method returns null.
					if (user == null || upc == null || user.length() == 0 || upc.length() == 0 ){
						System.err.println("Problem with RTRV-SECU-UPC response");
						break;
					}
					// The synthesised response uses a fixed TID, a fixed timestamp and CTAG 5,
					// with the data line built as user:,upc in quotes.
					response.append("\r\n   NODE 01-01-01 00:00:00" +
					                "\r\nM  " + 5 + " COMPLD" +
					                "\r\n\"" + user+":,"+upc+"\"" +
					                "\r\n;");
					responseGenByServer = false;
				}

				
			}
			if ( responseGenByServer ){
				// no raw response was found
				return null;
			}
			return response;
		}
	

		/**
		 * Generate a Error response using the Message generated in the 1CM Server
		 * 
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private boolean isErrorGeneratedByServer(List<Map<String,String>> results) {
			// Reads the status fields of every map into this thread's error fields, and later maps
			// overwrite earlier ones. The caller ignores the boolean result and relies only on
			// these side effects.
			boolean errorRespGenByServer = false;
			String key = null;
			Map<String, String> curLine = null;
			if (results == null || results.size() == 0){
				return errorRespGenByServer ;
			}
			try{
			Iterator outerIter = results.iterator();
			while (outerIter.hasNext()){
				curLine = (Map<String, String>) outerIter.next();
				if (curLine == null || curLine.size() == 0){
					continue;
				}
				for(int item = 0;item< curLine.size();item++){
					key = curLine.keySet().toArray()[item].toString();

					// Routing keys are skipped. Only the four named status keys are taken, and any
					// other key is ignored.
					if (key.equals("operation") || key.equals("neid") || (key.equalsIgnoreCase("TL1MODE"))){
						continue;
					} else {
						// get the status 
						if (key.equals("Error Code")){
							errorCode = curLine.get(key);
							errorRespGenByServer = true;
						}else if (key.equals("Completion Code")){
							completionCode = curLine.get(key);
							errorRespGenByServer = true;
						}else if (key.equals("Comment")){
							extraErrorText = curLine.get(key);
							errorRespGenByServer = true;
						}else if (key.equals("Problem Description")){
							errorText = curLine.get(key);
							errorRespGenByServer = true;
						}
					}	
				}
			}
			}catch(Throwable ex){
				// Any failure is only logged. Fields set before the failure keep their values.
				System.err.println("Got exceptions while trying to convert TL1 GW response to a TL1 response\n"+ex.getLocalizedMessage()+"\n " + key + curLine);
			}
			return errorRespGenByServer ;
		}
		
		/**
		 * Delivers one response through fireDataReceived, then clears commandInProgress. After
		 * that it stays alive in five-second sleeps until a newer response thread has been
		 * recorded in lastStartedThread.
		 */
		class ResponseSendThread extends Thread {

			private String data = null;

			public ResponseSendThread(String theData){
				data = theData;
			}

			public void run(){

				fireDataReceived(data.getBytes(),data.length());

				commandInProgress = false;
				boolean keepRunThread = true;
				while (keepRunThread){
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					} 
					// The most recently started response thread keeps looping until another
					// command produces a response.
					if (Thread.currentThread().getId()!= lastStartedThread){
						keepRunThread= false;
					}
				}
			}
		}

	}
	
	/**
	 * Runs the autonomous-message lifecycle for one node. It deregisters, waits one second,
	 * registers, waits two seconds, then polls every two seconds while connectionAlive is true,
	 * and deregisters once close() has cleared it.
	 */
	class AOHandlingThread extends Thread{
		
		private String aoTID;
		public AOHandlingThread(String pTID){
			aoTID = pTID;
		}
		public void run(){
			
			// Deregister for AO first to make sure there is no conflict
			deRegisterForAO(aoTID);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
			}
			
			registerForAO(aoTID);
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				// do nothing
			}
			
		    while (connectionAlive ){
		    	// Every poll passes 0 as the last ATAG, so each request is sent with since=0.
		    	doAOPolling(aoTID,0);
		    	try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
		    }
			deRegisterForAO(aoTID);
		}
		
		public void registerForAO(String tid) {
			sentHttpsRequestForAo(tid,"register");
		}
		
		
		public void deRegisterForAO(String tid) {
			sentHttpsRequestForAo(tid,"deregister");
		}
		
		
		public void doAOPolling(String tid,long lastATAG) {
			sentHttpsRequestForAo(tid,String.valueOf(lastATAG));
		}
		
		
	    /**
	     * Posts since and TID to the ao servlet. The same request serves registration
	     * ("register"), deregistration ("deregister") and polling (an ATAG number). Each reply
	     * line is parsed as a JSON object, filtered by neid against this session's node, and its
	     * RAWAO text is delivered to listeners.
	     */
	    public void sentHttpsRequestForAo(String tid, String requestParameter) {
	        try { 
	             URL url = new URL("https://"+session1CServer+":9002"+urlSeparator+servletContext+urlSeparator+"ao"+urlSeparator);
	             HttpsURLConnection httpsCon = (HttpsURLConnection) url.openConnection();
	             httpsCon.setDoOutput(true);
	             httpsCon.setRequestMethod("POST");
	             httpsCon.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
	             
	             // These values are not form-encoded, unlike those in the command request.
	             String urlParameters = "since="+requestParameter+"&TID="+ tid;
	             httpsCon.setDoOutput(true);
	             DataOutputStream wr = new DataOutputStream(httpsCon.getOutputStream());
	             if (DEBUG_MODE) {
	             }
	             wr.writeBytes(urlParameters.toString());
	             wr.flush();
	             wr.close();
	             BufferedReader in = new BufferedReader(new InputStreamReader(httpsCon.getInputStream()));
	             Gson gsonObject = new Gson();
	             String inputLine;
	             // Lines whose neid differs from this node, ignoring case, are skipped. One
	             // response stream may carry messages for several nodes.
	             String thisNE = sessionNodeMAC;
	                while ((inputLine = in.readLine()) != null) {
	                	   Long atag;
	                	   Map<String,Object> result = null;
	                	   if (DEBUG_MODE) System.err.println("Raw AO Line: " + inputLine);
	                	   Type resultType = new TypeToken<Map<String,Object>>(){}.getType();
	                	   // try to skip bad lines from the iSM server
	                	   try {
	                	   result = (Map<String, Object>) gsonObject.fromJson(inputLine, resultType);
						   String aoNE = result.get(mapKey("neid", result.keySet())).toString();
		  				   String value = result.get(mapKey("ATAG", result.keySet())).toString();
		  				   // Gson reads JSON numbers into an Object map as Double, so an ATAG of
		  				   // 42 arrives as 42.0 and is truncated back to 42.
		  				   Double atagDouble = Double.parseDouble(value);
		  				   atag  = atagDouble.longValue();
						   if (!thisNE.toUpperCase().equals(aoNE.toUpperCase())) {
			                   if (DEBUG_MODE) System.err.println("skipping this ATAG ("+atag+") since it is for other NE("+aoNE+")");
			                   continue;
						   }
		                   // AO_TYPE is only used for debug output, but if it is absent, the
		                   // toString call throws and the message is skipped.
		                   String value2 = result.get(mapKey("AO_TYPE", result.keySet())).toString();
		                   if (DEBUG_MODE) System.err.print("ATAG is " + atag);
		                   if (DEBUG_MODE) System.err.println(" -> "+value2+"->>>" +result);
							// process using REST interface
					       processAOForRawInterface(result);
	                	   }catch (Exception ex){
	                		 System.err.println(" >>> Skipping AO due to exception in processing it. AO Data=\n"+inputLine+"\nExceptin in AO: "+ex.getMessage());
	                		 Thread.dumpStack();
		                	 // don't throw out. keep going 
	                	   }
					   
			    	}
	                in.close();
	        } catch (IOException exp) {
	        	// Connection failures are only logged. The polling loop tries again after its next
	        	// two-second sleep.
	        	System.err.println("IOExcpetion raised while processing AOs :"+exp);
	        } catch (Exception exp){
	        	System.err.println("Excpetion raised while processing AOs :"+exp);
	        }
	    }
		/**
		 * Passes the RAWAO text to listeners unchanged. If it is missing, the resulting exception
		 * is caught by the per-line handler in the caller.
		 */
		private void processAOForRawInterface(Map<String, Object> result) {
			// get TL1 AO string
			String tl1AOString = (String) result.get("RAWAO");
			// process received AO
			fireDataReceived(tl1AOString.toString().getBytes(),tl1AOString.length());
		}
	    /**
	     * Finds the key that matches ignoring case, so "NEID" finds "neid". If there is no match,
	     * it returns the requested name, so the lookup yields null. It returns null outright for
	     * an empty key set.
	     */
	    private String mapKey(String keyToMatch, Set<String> keySet) {
			if (keyToMatch == null || keySet == null || keySet.size() == 0){
				return null;
			}
			Iterator iterator = keySet.iterator();
			String nextKey = null, matchKey = null;
			while (iterator.hasNext()){
				nextKey = (String) iterator.next();
				if (keyToMatch.toUpperCase().equals(nextKey.toUpperCase())){
					matchKey = nextKey;
					break;
				}
			}
			if (matchKey == null) matchKey = keyToMatch;
			return matchKey;
		}

		/**
		 * Puts a backslash before each double quote, so a"b becomes a\"b. Null input returns null.
		 */
		String addQuotes(String inputString) {
			if (inputString == null) return null;
			StringBuffer outputBuffer = new StringBuffer(inputString.length());
			char[]  outputString = inputString.toCharArray();
			for (char nextChar : outputString){
				if ( '"' == nextChar ) {
					// escape the quote
					outputBuffer.append('\\');
				}
				outputBuffer.append(nextChar);
			}
			return outputBuffer.toString();
		}
	}

	public static void main(String[] args) {
	}
	/**
	 * Posts an exit ActionEvent to the AWT queue, then opens a connection to the SiteManager back
	 * port on localhost. The short sleep gives both a moment before the caller's System.exit runs.
	 */
	public void exitSiteManager() {
		ActionEvent evt = new ActionEvent(this, -10000, "Exit Listening Socket");
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(evt);
		connectToBackPort(SiteManager.backPortNumber);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns null when the port is 0 or when the connection fails; errors are only logged. The
	 * caller discards the returned socket, since making the connection is all that is needed.
	 */
	private Socket connectToBackPort(int currentAvaiableBackPortNumber){
		String smAddress = "localhost";
		if(isNotEmpty(smAddress) && (currentAvaiableBackPortNumber != 0)){
			Socket smSocket = null;
			try {
				smSocket = new Socket(smAddress, currentAvaiableBackPortNumber);
			} catch (UnknownHostException e) {
				System.err.println("Unknown host.\n" + e.getMessage());
				smSocket = null;
			} catch (IOException e) {
				System.err.println("I/O error while connecting to " + smAddress + ":" + currentAvaiableBackPortNumber + "\n" + e.getMessage());
				smSocket = null;
			}
			return smSocket;
		}else{
			return null;
		}
	}

	private boolean isNotEmpty(String str){
		// Strings made only of whitespace count as empty.
		if (str == null || str.trim().length() == 0)
			return false;
		else
			return true;
	}

	/**
	 * Written by each processing thread after it starts a response thread, and read by
	 * ResponseSendThread instances to decide when to finish.
	 */
	private long lastStartedThread;
	
}

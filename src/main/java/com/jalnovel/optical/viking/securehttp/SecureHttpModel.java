package com.jalnovel.optical.viking.securehttp;

import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.privateIP.PrivateIPModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;

/**
 * The SecureHttpModel utilizes the RetrieveHttpServer command object in order
 * to retrieve and maintain a cache of retrieved HTTP data. It also listens for
 * DBCHG for TL1 command ED-HTTP. getData() returns the server's HTTP data
 * objects for the current viking.
 * 
 * 
 */
public class SecureHttpModel extends SharedModel {

	// *** Class Constants *********************************************

	/**
	 * Defines the UI state of the server.
	 */
	public enum ServerStates {
		ON, OFF
	};

	/** Defines the type of server.*/
	public enum RequestType {
		HTTPS, HTTP
	};

	
	public SecureHttpModel(Session session) {
		super(session);
		// The cache exists before the first retrieve, because replies are stored into it.
		data = new Hashtable<String, HttpData>();
		register();
		this.retrieve();
		viking = (Viking) session;
	}

	/**
	 * Retrieves the HTTP data objects for the current Viking.
	 * 
	 * @return the HTTP data objects.
	 */
	@Override
	@Deprecated
	public Enumeration<HttpData> getData() {
		// Shelf 3 gives the key "SHELF-3".
		int shelf = ((Viking) getSession()).getShelfID();
		return getData("SHELF-" + shelf );
	}
	/**
	 * Retrieves the HTTP data objects for the given AID.
	 * 
	 * @return the HTTP data objects.
	 */
	private Enumeration<HttpData> getData(final String AID) {
		HttpData shelfData = null;
		synchronized (lock) {
			shelfData = data.get(AID);
		}

		Vector<HttpData> httpData = null;
		// Yields zero or one element, never null.
		if (null != shelfData) {
			httpData = new Vector<HttpData>();
			httpData.add(shelfData);
		} else {
			httpData = new Vector<HttpData>();
		}
		
		return httpData.elements();
	}

	/**
	 * Retrieves the HttpData for the shelf.
	 * 
	 * @param shelf
	 *            to retrieve the HttpData for.
	 */
	public HttpData getHttpData(String shelf) {
		HttpData data;
		synchronized (lock) {
			data = this.data.get(shelf);
		}
		return data;
	}

	@Override
	public int getSize() {
		return data.size();
	}

	@Override
	protected void retrieve() {
		// Skipped once a query has succeeded. After an error isPopulated stays false, so a later
		// call sends again; forcedRefresh ignores the flag.
		if (this.isPopulated == false) {
			RetrieveHttpServer httpServer = new RetrieveHttpServer(this,
					getSession());
			httpServer.send();
		}
	}

	/**
	 * Retrieve Http server state.
	 */
	protected void retrieve(String aid) {
		RetrieveHttpServer httpServer = new RetrieveHttpServer(this, aid,
				getSession());
		httpServer.send();
	}

	/**
	 * Forces a retrieve of Http server state.
	 */
	public void forcedRefresh() {
		RetrieveHttpServer httpServer = new RetrieveHttpServer(this,
				getSession());
		httpServer.send();
	}

	/**
	 * Adds or replaces the HttpData for the AID.
	 * 
	 * @param AID
	 *            is the AID for the HTTP server.
	 * @param httpData
	 *            is the HttpData object for the AID.
	 */
	public void addHttpData(String AID, HttpData httpData) {
		// A null AID is ignored, since Hashtable rejects null keys; a null httpData would make put
		// throw.
		if (AID != null && this.data != null) {
			synchronized (lock) {
				this.data.remove(AID);
				this.data.put(AID, httpData);
			}
		}
	}

	/**
	 * Register for DBCHG for TL1 command ED-HTTP
	 */
	private void register() {
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType("REPT DBCHG");
		// Only DBCHG reports for ED-HTTP are routed to SecureHttpEventDelegate.
		criteria.setKeys(SUPPORTED_CMDCODES);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		AutoEventHandler autoEventHandler = new AutoEventHandler(
				(Viking) getSession());
		autoEventHandler.registerForEvents(SecureHttpEventDelegate.class,
				criteria);
	}

	/**
	 * Called by our RetrieveHttpServer when there is an error
	 * 
	 * @param error
	 */
	void handleError(String error) {
		Context.logError(error);
		// XML loading starts on error as well as on success.
		retrieveXMLFiles();
		
	}
	
	/**
	 * Called by RetrieveHttpServer when the query is successful.
	 * Used to indicate that HTTPServer query was successful.
	 */
	void handleSuccess() {
		// Set only here, so retrieve() keeps resending until one query succeeds.
		isPopulated = true;
		retrieveXMLFiles();
	}
	
	private void retrieveXMLFiles() {
		ShelfModel shelfModel =	(ShelfModel) viking.getShelfModel();
		// When the private IP model is supported, it is retrieved instead of starting the XML
		// downloads directly.
		if (shelfModel.privateIPModelSupported) {
		 privateIPModel = shelfModel.getPrivateIPModel();
		 privateIPModel.retrieve();
		}
		else
			shelfModel.handleXMLDownloads();
	}

	private final String SUPPORTED_CMDCODES[] = { "ED-HTTP"
			};

	private boolean isPopulated = false;

	private final Object lock = new Object();

	/**
	 * the server's HTTP data
	 */
	@GuardedBy("lock")
	private final Hashtable<String, HttpData> data;

	/** Viking */
	private Viking viking;

	PrivateIPModel privateIPModel = null;

}

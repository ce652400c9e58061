/*
 * Retrieves the settings and counters of one TACACS server with RTRV-TACACS-SRVR and stores them
 * as a TACACSServer on the shared CSA model. The constructor builds the server AID from the
 * selected shelf's number and the tail of the given server name, and passes the caller's exinfo as
 * the EXINFO parameter. handleResponse walks every name item of every reply line, copies
 * recognised keys into the matching setters and ignores the rest. The server name in the result
 * comes from the constructor argument, not from the reply.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model;

import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSACommands;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAModel;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAResourceAdapter;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

public class RtrvTacacsServer extends CSACommands implements CSAResourceAdapter {

	private static final String SERVER = "SERVER";
	private static final String IPADDR = "IPADDR";
	private static final String PORT = "PORT";

	private static final String TMOUT = "TMOUT";
	private static final String STATE = "STATE";

	private static final String HYPEN = "-";
	
	private static final String TACREQ = "TACREQ";
	private static final String TACACCPT = "TACACCPT";
	private static final String TACREJCT = "TACREJCT";
	private static final String RDTO = "RDTO";
	private static final String WRTTO = "WRTTO";
	private static final String SENDERR = "SENDERR";
	private static final String CONNERR = "CONNERR";
	private static final String AUTHNERR = "AUTHNERR";
	private static final String AUTHORERR = "AUTHORERR";
	private static final String ACCTERR = "ACCTERR";

	private String newExInfo = null;
	private String serverName = null;
	List<TACACSServer> tacacsServerList = new ArrayList<TACACSServer>();

	public String getServerName() {
		return serverName;
	}

	public RtrvTacacsServer(CSAModel model, String serverNameName,
			String exinfo) {
		super("RTRV-TACACS-SRVR", model.getSession(), model,
				"RTRV-TACACS-SRVR");
		// The name must be at least six characters long or substring(6) throws. Its characters
		// from index 6 on become the last AID part, so for shelf 1 and the name "xxxxxx2" the AID
		// is "SERVER-1-2".
		setAID("SERVER-" + model.getSelectedShelf().getShelfNumber() + "-"
				+ serverNameName.substring(6));
		serverName = serverNameName;
		newExInfo = exinfo;
		setParameter(6, "EXINFO", newExInfo);
	}

	protected String getErrorLogString() {
		return CSAResourceBundle.getStringSafely("ERROR_RTRV_TACACS_SRVR");
	}

	protected void handleResponse() {
		TACACSServer server = new TACACSServer();
		String accoutiing = null;
		String authorization = null;
		String tacacsIP = null;
		String port = null;
		String state = null;
		String timeout = null;
		// Reads the name saved by the constructor; this local hides the field of the same name.
		String serverName = getServerName();
		
		String tacasRequest = null;
		String tacasAccept = null;
		String tacasReject = null;
		String readTimeout = null;
		String writeTimeout = null;
		String sendError = null;
		String connectionError = null;
		String authenticationError = null;
		String authorizationError = null;
		String accountingError = null;

		server.setServerName(serverName);
		TL1Line line = null;
		TL1Token data = null;
		// A key repeated within a line or across lines overwrites the earlier value, so the last
		// occurrence wins. Keys absent from the reply leave their fields null.
		while (parsedReplies.hasMoreElements()) {
			line = parsedReplies.nextElement();
			while (line.hasMoreNameItems()) {
				data = line.getNextNameItem();

				switch (data.key) {
				case IPADDR:
					tacacsIP = data.value;
					server.setIpAddress(tacacsIP);
					break;
				case PORT:
					port = data.value;
					server.setPort(port);
					break;
				case STATE:
					state = data.value;
					server.setState(state);
					break;
				case TMOUT:
					timeout = data.value;
					server.setTimeOut(timeout);
					break;
				case TACREQ:
					tacasRequest = data.value;
					server.setTotalReq(tacasRequest);
					break;
				case TACACCPT:
					tacasAccept = data.value;
					server.setAcceptedReq(tacasAccept);
					break;
				case TACREJCT:
					tacasReject = data.value;
					server.setRejectedReq(tacasReject);
					break;
				case RDTO:
					readTimeout = data.value;
					server.setReadTimeout(readTimeout);
					break;
				case WRTTO:
					writeTimeout = data.value;
					server.setWriteTimeout(writeTimeout);
					break;
				case SENDERR:
					sendError = data.value;
					server.setSendError(sendError);
					break;
				case CONNERR:
					connectionError = data.value;
					server.setConnectionError(connectionError);
					break;
				case AUTHNERR:
					authenticationError = data.value;
					server.setAuthenError(authenticationError);
					break;
				case AUTHORERR:
					authorizationError = data.value;
					server.setAuthorError(authorizationError);
					break;
				case ACCTERR:
					accountingError = data.value;
					server.setAccountError(accountingError);
					break;
				// Keys with no case here are skipped without error, so the reply may carry extra
				// items.
				default:
					break;
				}
				data = null;
			}
			line = null;
		}

		// Stored even when no reply lines came, in which case only the server name is set.
		getCsaModel().setTacacsServer(server);
	}

}

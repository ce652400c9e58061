/*
 * Sends RTRV-SSH-HOSTKEY to the AID of the model's selected shelf and turns each response line
 * into an SSHSFTPHosts entry. parseLine takes the host from the raw line text and the shelf number
 * from the line's AID. It takes MD5, SHA1, PORT and KEYTYPE from the named items and appends one
 * entry per line to the list that getsshsftpHosts returns.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;

public class RtrvSSHsftpHosts extends TL1Operation {

	SSHSFTPHostsModel model = null;
	
	public static final String MD5 = "MD5";
	public static final String SHA1 = "SHA1";
	public static final String IP_ADDRESS = "HOST";
	public static final String PORT = "PORT";
	public static final String KEYTYPE = "KEYTYPE";
	private final ArrayList<SSHSFTPHosts> sshsftpHosts = new ArrayList<SSHSFTPHosts>(20);
	
	/**
	* Attach this operation to the given session object.
	*/
	RtrvSSHsftpHosts(Session mySession, SSHSFTPHostsModel aModel){
		super(mySession);
		model = aModel;
		setCommand("RTRV-SSH-HOSTKEY");
		// The model must already have a selected shelf, because its AID is read here.
		setAID(model.getSelectedShelf().getAID());
	}
	
	@Override
	protected void parseLine(TL1Line line) {
		if (line == null) return;
		String md5 = null;
		String sha1 = null;
		String hostIP = null ;
		String keyType = null ;
		String port = null;
		
		SSHSFTPHosts host = new SSHSFTPHosts();
		String aid = line.getAID();
		
		
		TL1Token data = null;
		// The shelf number is the second dash-separated AID token: for X-3-Y it is 3.
		String aidTokens[] = aid.split("-");
		String ShelfNumber = aidTokens[1];
		String lineData = line.getLineData();
		// The host is the text between "HOST=" and the first comma in the raw line, without the
		// quotes of an IPv6 address. This assumes HOST comes first and that a comma follows it.
		hostIP = lineData.substring(lineData.indexOf(IP_ADDRESS + "=")+(IP_ADDRESS + "=").length(), lineData.indexOf(",")).replace("\"", "");
		String[] tokens = null;
		// Name items other than the four keys are ignored; a key repeated on a line keeps its last
		// value.
		while (line.hasMoreNameItems()) {
			data = line.getNextNameItem();
			switch (data.key) {
				case MD5:
					md5 = data.value ;
					break;
				case SHA1:
					sha1 = data.value ;
					break;
				case PORT :
					port = data.value ;
					break;
				case KEYTYPE :
					keyType = data.value;
					break;
			}

		}
		
		host.sethostIP(hostIP);
		host.setShelf(ShelfNumber);
		host.setAid(aid);
		// An empty port becomes "0"; a line with no PORT item leaves port null, which is not equal
		// to "" and so is stored as null.
		if(!"".equals(port)) {
			host.setsshPort(port) ;
		} else {
			host.setsshPort("0");
		}
		
		host.setKeyType(keyType);
		host.setmd5Fingerprint(md5);
		host.setSha1Fingerprint(sha1);
		sshsftpHosts.add(host);
		
	}
	
	/**
	 * Returns the list itself, which grows by one entry per parsed line.
	 */
	public ArrayList<SSHSFTPHosts> getsshsftpHosts() {
		
		return sshsftpHosts;
		
	}
	

}

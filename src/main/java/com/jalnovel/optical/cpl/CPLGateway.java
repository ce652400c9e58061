/*
 * Connects to a CPL node through the TL1 gateway machinery. It picks an SSH adapter for network or
 * craft-Ethernet profiles that have UseSSH set, and leaves every other case to the parent. The
 * connection-type controllers offered at login are built once from isSupported and then cached,
 * using the default and SSH port values. sameGateway decides whether a login profile can reuse
 * this open SSH connection by comparing node type, manual-connect flag, resolved address, port and
 * SSH flag. getConnectionData reports UseSSH from the adapter actually in use.
 */
package com.jalnovel.optical.cpl;

import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.optical.sm.login.advanced.CraftConnTypeController;
import com.jalnovel.optical.sm.login.advanced.DirectCableConnTypeController;
import com.jalnovel.optical.sm.login.advanced.ModemConnTypeController;
import com.jalnovel.optical.sm.login.advanced.NetworkConnTypeController;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SSHAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.comms.sshclient.SSHKnownHostList;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.tl1.TL1Gateway;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import net.jcip.annotations.ThreadSafe;

/**
 * The gateway to the CPL TL1 interface.
 */

@ThreadSafe
public class CPLGateway extends TL1Gateway {
	/**
	 * Port offered by default for SSH, and the fallback when a profile's port cannot be parsed.
	 */
	private final String defaultSSHPort = Integer.toString(22);
	
	 /** TL1 prompt used by CPL*/
	private String prompt = "<";
	
	public CPLGateway(PropertyList connectionData) throws IOException {
		super(connectionData);
		// Replaces the inherited default port with 23 once the parent constructor has finished.
		defaultPort = "23";		
	}
	
	@Override
    public String getProductName() {
		return "CPL";
	}
	
	@Override
	protected void toggleEcho() {
		char c = 0x000e;// 14 is the index of the ASCII table
		StringBuffer temp = new StringBuffer(10);
		for(int i=0; i<10; i++)
			temp.append(c);
		temp.append(";");
		getCommAdapter().write(temp.toString());
		// Object.wait requires the caller to hold this gateway's monitor; an interrupt is only
		// logged to standard error before the method returns.
		try {
			//give time for removal of echo
			wait(200);
		} catch (InterruptedException ie) {
			System.err.println("Error while toggling echo.");
			System.err.println(ie.toString());
		}
	}
	
	@Override
	public boolean isSupported(int aProperty) {
		// Properties 7 and 13 are always reported as supported, and 13 is the one that adds the
		// craft controller in getConnectionTypeControllers; any other value is decided by the
		// parent.
		if(aProperty == 7) {
			return true;
		}
		if(aProperty == 13) {
			return true;
		}
		return super.isSupported(aProperty);
	}	
	
	/**
	 * CPL uses '<' as prompt
	 * @return CPL TL1 prompt
	 */
	@Override
	protected String getTL1Prompt() {
		return "<";
	}
	
	@Override
	protected synchronized void createCommAdapter(PropertyList connectionData) throws IOException {
		boolean bUseSSH = false;
		String strConnType = null;
		String port = null;
		if(connectionData != null) {
			// A missing UseSSH value parses as false, so only an explicit true selects SSH.
			bUseSSH = Boolean.parseBoolean(connectionData.getStringProperty("UseSSH"));
			strConnType = connectionData.getStringProperty("ConnectionType");
			port = connectionData.getStringProperty("Port");
		}
		
		
		if ((bUseSSH && "Network".equals(strConnType)) ||
			(bUseSSH && "Craft Ethernet".equals(strConnType))){
				SSHAdapter sshAdapter = new SSHAdapter();
				setAdapterProperties(sshAdapter, connectionData);
				// connectionData cannot be null here, since bUseSSH stays false when it is.
				boolean bManualConnection = Boolean.parseBoolean(connectionData.getStringProperty("GatewayManualConnect"));
				setConnType(strConnType);
				sshAdapter.setManualConnection(bManualConnection);
				adapter = sshAdapter;
				myData = null;
		} else {
			super.createCommAdapter(connectionData);
		}
	}
	
	@SuppressWarnings("static-access")
	@Override
	public synchronized List<ConnectionTypeControllerI> getConnectionTypeControllers() {
		// The list is built once under the lock and reused on later calls, so later changes to
		// isSupported do not change it.
		if (connTypeControllers == null) {
			connTypeControllers = new ArrayList<ConnectionTypeControllerI>(3);
			 //add implemented controllers in order of preference
			if (isSupported(8)) {
				connTypeControllers.add(new NetworkConnTypeController(true,true,defaultPort,defaultSSHPort,Boolean.toString(true), "30", defaultManualConnect));
			}
			if (isSupported(9)) {
				connTypeControllers.add(new ModemConnTypeController(true, "120", defaultManualConnect));
			}
			if (isSupported(10)) {
				connTypeControllers.add(new DirectCableConnTypeController(true, "30", defaultManualConnect));
			}
			if (isSupported(13)) {
				connTypeControllers.add(new CraftConnTypeController(true, true, defaultPort,defaultSSHPort, Boolean.toString(true), "30", defaultManualConnect));
			}
			SSHKnownHostList.getSSHKnownHostList(); //force the read of ssh_known_hosts
		}
		return connTypeControllers;
	}
	
	@Override
	public boolean sameGateway(PropertyList oProfile) {
		boolean bSameGateway = false;
		CommAdapter oAdapter = getCommAdapter();
		if (oProfile==null //they won't be equal.
				|| !(oAdapter instanceof SSHAdapter)) {
			// A null profile or a non-SSH connection is judged entirely by the parent's rules.
			return super.sameGateway(oProfile);
		} else {
			// Looks up the node type by the runtime class name, so a subclass gets its own entry.
			String strGatewayNodeType = (String) Build.getInvertedGatewayReflection().get(this.getClass().getName());
			boolean bProfileRequiresManCon = Boolean.parseBoolean(oProfile.getStringProperty("GatewayManualConnect"));
			boolean bGatewayRequiresManCon = oAdapter.getManualConnection();
			String strProfileGatewayNodeType = oProfile.getStringProperty("GatewayNodeType");
			if (strProfileGatewayNodeType != null) {
				if (
						strProfileGatewayNodeType.equals(strGatewayNodeType) &&
						bProfileRequiresManCon == bGatewayRequiresManCon
				) {
					String strProfileConnType = oProfile.getStringProperty("ConnectionType");
				    // Only network and craft-Ethernet profiles, matched case-insensitively, can
				    // share an SSH connection; any other type leaves the result false.
				    if ((strProfileConnType.equalsIgnoreCase("Network")) ||
				    		(strProfileConnType.equalsIgnoreCase("Craft Ethernet"))) {
				    	String strProfileIP = oProfile.getStringProperty("IP");
				    	String strProfileUseSSH = oProfile.getStringProperty("UseSSH");
                        int nProfilePort;
                        try {
                            // For example, a blank Port fails to parse and falls back to 22.
                            nProfilePort = Integer.parseInt(oProfile.getStringProperty("Port"));
                        } catch(NumberFormatException nfe) {
                            // Not really an error, could just be blank, for some reason.
                            nProfilePort = Integer.parseInt(defaultSSHPort);
                        }
				    	try {
				    		SocketAdapter oSockAdapter = (SocketAdapter) oAdapter;
					    	// Both sides are resolved to numeric addresses so a host name and its
					    	// IP compare equal; a name that cannot be resolved leaves the result
					    	// false.
					    	String strSockAddr = InetAddress.getByName(oSockAdapter.getAddress()).getHostAddress();
					    	String strProfileAddr = InetAddress.getByName(strProfileIP).getHostAddress();
							// The profile must also ask for SSH, so a matching address and port
							// with UseSSH false still counts as a different gateway.
							bSameGateway = (strSockAddr.equals(strProfileAddr)) &&
								oSockAdapter.getPort() == nProfilePort &&
								Boolean.parseBoolean(strProfileUseSSH)
										;
				    	} catch (UnknownHostException uhe) {
				    		//we're just going to return 'false';
				    	}			    	
				    }
				}
			}
		}
		return bSameGateway;
	}
	
	@Override
	public PropertyList getConnectionData() {
		PropertyList data = super.getConnectionData();
		boolean useSSH = getCommAdapter() instanceof SSHAdapter;
		// Overwrites whatever the parent stored, so UseSSH reflects the adapter that was actually
		// created.
		data.setProperty("UseSSH", Boolean.toString(useSSH));
		return data;
	}
}

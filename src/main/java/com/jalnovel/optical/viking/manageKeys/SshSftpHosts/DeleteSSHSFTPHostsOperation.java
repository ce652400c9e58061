/*
 * Builds a TL1 DLT-SSH-HOSTKEY command on the given AID that names one host and, when set, its
 * port.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class DeleteSSHSFTPHostsOperation extends TL1Operation {

	
	/**
	 * Attach this operation to the given session object.
	 */
	public DeleteSSHSFTPHostsOperation(Object aSession){
		super(aSession);
	}
	
	
	public DeleteSSHSFTPHostsOperation(Session session, String aid, CommandListenerI aListener, SSHSFTPHosts selectedHosts) {
		super(session);
		add(aListener);
        setAID(aid);
        setCommand("DLT-SSH-HOSTKEY");
        String hostIP = '"'+selectedHosts.gethostIP() + '"';
		setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "HOST", hostIP);
        String sshPort = selectedHosts.getSshPort();
		// PORT is sent only for a non-null value above zero, so the "0" that RtrvSSHsftpHosts
		// stores for an empty port is left out; non-numeric text makes Integer.parseInt throw from
		// this constructor.
		if (sshPort != null) {
			 int portNumber = Integer.parseInt(sshPort);
			if (portNumber > 0) {
				  setParameter(COMMAND_DEFAULT_ND_BLOCKNUM,"PORT",sshPort);
			}
		}
       
		
	}

	
}

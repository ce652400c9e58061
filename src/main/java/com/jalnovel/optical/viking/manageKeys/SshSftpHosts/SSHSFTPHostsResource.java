/*
 * Shares one ResourceAdapter over the manageKeys.sshsftphosts.general bundle, loaded via this
 * interface's class loader.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface SSHSFTPHostsResource {
	
	 public static final ResourceAdapter SSHSFTPHostsAdapter = new ResourceAdapter("manageKeys.sshsftphosts.general",SSHSFTPHostsResource.class.getClassLoader());
	 
}

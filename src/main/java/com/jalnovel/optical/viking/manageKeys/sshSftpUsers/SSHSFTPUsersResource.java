/*
 * Exposes one shared ResourceAdapter for the users-tab strings, loaded with this interface's class
 * loader.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface SSHSFTPUsersResource {

	 public static final ResourceAdapter SSHSFTPUsersAdapter =
		  new ResourceAdapter("manageKeys.sshSftpUsers.general",
			  SSHSFTPUsersResource.class.getClassLoader());
	 
}

/*
 * A BasicTable for the users tab, built on any BasicTableModel the caller supplies.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableModel;

public class SSHSFTPUsersTable extends BasicTable{

	public SSHSFTPUsersTable(BasicTableModel tableModel){
		super(tableModel);
	}

}

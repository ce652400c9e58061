package com.jalnovel.optical.viking.client.app.backuprestore;

/**
 * Interface class for BackupRestoreView.
 * 
 * @deprecated No longer relevant or used.
 */
@Deprecated
interface BRViewInterface {
	// this interface intentionally has nothing in it
}

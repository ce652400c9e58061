package com.jalnovel.optical.viking.client.app.backuprestore;

import com.jalnovel.optical.viking.common.app.backuprestore.ConfigState;

import java.util.Date;

/**
 * Class encapsulating a row of data for the Backup and Restore table, which represents the
 * backup/restore data for a particular shelf.
 */
class BRTableData {
	/**
	 * a String denoting the shelf identifier using the AID format: "[rack][-shelf]"; e.g., "S-8"
	 * or "2-5" (when bay IDs are supported).
	 */
	private final String shelfAid;

	// per-columnEnum data below ...
	/** denotes the configuration state of the shelf */
	private ConfigState configState;

	/** denotes the time/date of the most recent remote backup for the shelf; may be null */
	private Date lastBackupRemote;

	/** denotes the time/date of the most recent CNFile local backup for the shelf; may be null */
	private Date lastBackupLocal;

	/** denotes the time/date of the most recent CNFile USB backup for the shelf; may be null */
	private Date lastBackupUSB;

	/** denotes whether or not a remote backup is required; may be null */
	private Boolean requiresBackupRemote;

	/** denotes whether or not a CNFile local backup is required; may be null */
	private Boolean requiresBackupLocal;

	/** denotes whether or not CNFile USB backup is required; may be null */
	private Boolean requiresBackupUSB;

	/**
	 * Constructs a table model entry for the specified shelf.
	 * 
	 * @param shelf The AID of the shelf this data is for.
	 */
	BRTableData(String shelf) {
		// The AID is fixed for the life of the row; it is the key in the model's map.
		shelfAid = shelf;

		// initialize all data
		configState = ConfigState.INACTIVE;
		// Null means no backup value has been seen yet; the table shows it as "-".
		lastBackupRemote = null;
		lastBackupLocal = null;
		lastBackupUSB = null;
		requiresBackupRemote = null;
		requiresBackupLocal = null;
		requiresBackupUSB = null;
	}

	/**
	 * Accessor for the AID of the shelf.
	 * 
	 * @return a String denoting the shelf identifier using the AID format: "[rack][-shelf]"
	 */
	String getShelfAid() {
		return shelfAid;
	}

	/**
	 * Accessor for the configuration state.
	 * 
	 * @return a ConfigState enum value.
	 */
	ConfigState getConfigState() {
		return configState;
	}

	/**
	 * Setter for the configuration state.
	 * 
	 * @param configState a ConfigState enum value.
	 */
	void setConfigState(ConfigState configState) {
		this.configState = configState;
	}

	/**
	 * Accessor for time/date the most recent local CNFile backup was taken.
	 * 
	 * @return a Date instance (may be null if no backup value available).
	 */
	Date getLastBackupLocal() {
		return this.lastBackupLocal;
	}

	/**
	 * Setter for the time/date the most recent local CNFile backup was taken.
	 * 
	 * @param lastBackupLocal a Date instance (may be null)
	 */
	void setLastBackupLocal(Date lastBackupLocal) {
		this.lastBackupLocal = lastBackupLocal;
	}

	/**
	 * Accessor for time/date the most recent remote backup was taken.
	 * 
	 * @return a Date instance (may be null if no backup value available).
	 */
	Date getLastBackupRemote() {
		return this.lastBackupRemote;
	}

	/**
	 * Setter for the time/date the most recent remote backup was taken.
	 * 
	 * @param lastBackupRemote a Date instance (may be null)
	 */
	void setLastBackupRemote(Date lastBackupRemote) {
		this.lastBackupRemote = lastBackupRemote;
	}

	/**
	 * Accessor for time/date the most recent USB backup was taken.
	 * 
	 * @return a Date instance (may be null if no backup value available).
	 */
	Date getLastBackupUSB() {
		return this.lastBackupUSB;
	}

	/**
	 * Setter for the time/date the most recent USB backup was taken.
	 * 
	 * @param lastBackupUSB a Date instance (may be null)
	 */
	void setLastBackupUSB(Date lastBackupUSB) {
		this.lastBackupUSB = lastBackupUSB;
	}

	/**
	 * Accessor for whether a CNFile local backup is required.
	 * 
	 * @return a Boolean (may be null denoting no CNFile local backup value available).
	 */
	Boolean getRequiresBackupLocal() {
		return this.requiresBackupLocal;
	}

	/**
	 * Setter for whether a CNFile local backup is required.
	 * 
	 * @param requiresBackupLocal a Boolean (may be null).
	 */
	void setRequiresBackupLocal(Boolean requiresBackupLocal) {
		this.requiresBackupLocal = requiresBackupLocal;
	}

	/**
	 * Accessor for whether a remote backup is required.
	 * 
	 * @return a Boolean (may be null denoting no remote backup value available).
	 */
	Boolean getRequiresBackupRemote() {
		return this.requiresBackupRemote;
	}

	/**
	 * Setter for whether a remote backup is required.
	 * 
	 * @param requiresBackupRemote a Boolean (may be null).
	 */
	void setRequiresBackupRemote(Boolean requiresBackupRemote) {
		this.requiresBackupRemote = requiresBackupRemote;
	}

	/**
	 * Accessor for whether a USB backup is required.
	 * 
	 * @return a Boolean (may be null denoting no USB backup value available).
	 */
	Boolean getRequiresBackupUSB() {
		return this.requiresBackupUSB;
	}

	/**
	 * Setter for whether a USB backup is required.
	 * 
	 * @param requiresBackupUSB a Boolean (may be null).
	 */
	void setRequiresBackupUSB(Boolean requiresBackupUSB) {
		this.requiresBackupUSB = requiresBackupUSB;
	}
}

package com.jalnovel.optical.viking.manageKeys.sshKeys;

import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageKeys.ManageKeysTableModel;
import com.jalnovel.tnui.app.Context;

/**
 * SSHKeysTableModel<br>
 * Defines table columns and populates data in the table.
 * 
 */
class SSHKeysTableModel extends ManageKeysTableModel implements
		SSHKeysResource {

	private Viking viking;
	static final String SHELF = "SHELF-";
	/**
	 * Column index of the shelf aid
	 */
	private static final int SHELF_COL = 0;

	/**
	 * The comparator on the shelf column orders AIDs by slot number, so sorting is numeric rather
	 * than by plain string text.
	 */
	SSHKeysTableModel(Viking aSession) {
		super(false, aSession);
		viking = aSession;
		// Add columns
		addColumns();
		// Set the comparator for the first column (used to get the shelf number
		// for sorting)
		setComparator(SHELF_COL, new SlotComparator());
	}

	@Override
	protected void addColumns() {
		//AID
		addColumn(sshAdapter.getStringSafely("view.column.aid"));
		//Validity, Key Type, Key Size
		super.addColumns();
		// Fingerprint
		addColumn(sshAdapter.getStringSafely("view.column.fingerprint"), 300);
		// FP type
		addColumn(sshAdapter.getStringSafely("view.column.fingerprinttype"), 50);
		// Public key
		addColumn(sshAdapter.getStringSafely("view.column.publickey"), 400);

	}

	@Override
	public synchronized Object getValue(int row, int column) {

		// Any runtime failure, such as a bad row index, a non-SSHKeyPair entry or a null AID, is
		// logged and the cell is shown empty.
		try {
			if (keysModel == null) {
				return "";
			}
			final SSHKeyPair key = (SSHKeyPair) keysModel.getData().get(row);
			switch (column) {
			case SHELF_COL:
				// In MS multiple shelf support, access Viking to get the bay Id
				if (viking != null && viking.isBayIDSupported()) {
					// The "SHELF-" prefix is added before appendBayId, so the bay ID is applied to
					// the full label.
					String shelfAid = SHELF + key.getAid().toString();
					return viking.appendBayId(shelfAid);
				} else {
					return SHELF + key.getAid().toString();
				}
			case 1:
				// Validity
				final Boolean valid = key.getIsValid();
				if (valid == null) {
					return sshAdapter.getStringSafely("view.status.unknown");
				}

				if (valid) {
					return sshAdapter.getStringSafely("view.status.valid");
				}

				return sshAdapter.getStringSafely("view.status.invalid");
			case 2:
				// translate the key type returned from the shelf to its
				// label from the property resource file
				return sshAdapter.getStringSafely("keytype." + key.getKeyType());
			case 3:
				// A key whose size could not be parsed is shown as "0".
				return Integer.toString(key.getKeySize());
			case 4:
				// Fingerprint
				String display = key.getFingerprint();
				if (display == null) {
					display = "";
				}
				return display;
			case 5:
				// Fingerprint type
				display = key.getFingerprinttype();
				if (display == null) {
					display = "";
				}
				return display;
			case 6:
				// Public key
				display = key.getPublicKey();
				if (display == null) {
					display = "";
				}
				return display;
			}
		} catch (RuntimeException splat) {
			// Log the problem and show an empty cell
			Context.logError(splat);
		}
		return "";
	}

}

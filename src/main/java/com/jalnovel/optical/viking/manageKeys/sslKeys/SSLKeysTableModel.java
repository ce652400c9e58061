package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageKeys.ManageKeysTableModel;
import com.jalnovel.tnui.app.Context;

/**
 * This class is responsible for displaying the SSL keys data in a table format
 * on the manage keys view.
 * 
 */
class SSLKeysTableModel extends ManageKeysTableModel implements SSLKeysResource {
	private static final long serialVersionUID = 1950313515578757684L;

	private Viking viking;

	private static final int SHELF_COL = 0;

	/**
	 * constructor.
	 * 
	 * @param aSession
	 *            The reference to the viking session.
	 */
	SSLKeysTableModel(Viking aSession) {
		// Columns must exist before the shelf column's comparator is set.
		super(false, aSession);
		viking = aSession;
		addColumns();
		// Shelf IDs sort with a slot-aware comparator instead of plain text order.
		setComparator(SHELF_COL, new SlotComparator());
	}

	/**
	 * add the columns to the key exhange table (shelf id, expiry date, key
	 * type, key size, fingerprint, fingerprint type, common name).
	 */
	protected void addColumns() {
		addColumn(sslAdapter.getStringSafely("view.column.aid")); //$NON-NLS-1$
		addColumn(sslAdapter.getStringSafely("view.column.expiry")); //$NON-NLS-1$
		addColumn(adapter.getStringSafely("view.column.type")); //$NON-NLS-1$
		addColumn(adapter.getStringSafely("view.column.size"), //$NON-NLS-1$
				adapter.getStringSafely("view.column.size.tooltip"), //$NON-NLS-1$
				Number.class);
		addColumn(adapter.getStringSafely("view.column.fingerprint")); //$NON-NLS-1$
		addColumn(adapter.getStringSafely("view.column.fingerprinttype")); //$NON-NLS-1$
		addColumn(adapter.getStringSafely("view.column.commonname")); //$NON-NLS-1$
	}

	/**
	 * get the rows for each keys.
	 */
	public synchronized Object getValue(final int row, final int column) {
		try {
			if (keysModel == null) {
				return ""; //$NON-NLS-1$
			}
			// Rows are assumed to be SSLKeyPair. A bad cast or index is caught below and shown as
			// an empty cell.
			SSLKeyPair keys = (SSLKeyPair) keysModel.getData().get(row);

			switch (column) {
			// The column numbers follow the order in addColumns(); change both together.
			case 0:
				if (viking != null && viking.isBayIDSupported()) {
					String shelfAid = "SHELF" + "-" + keys.toString(); //$NON-NLS-1$ //$NON-NLS-2$
					return viking.appendBayId(shelfAid);
				}
				return "SHELF" + "-" + keys.toString(); //$NON-NLS-1$ //$NON-NLS-2$
			case 1:
				/*
				 * Show 'unknown' when no expiry string has been set.
				 */
				String expiry = keys.getExpiryString();
				if (expiry == null) {
					return sslAdapter.getStringSafely("view.status.unknown"); //$NON-NLS-1$
				}
				return expiry;
			case 2:
				return sslAdapter.getStringSafely("keytype."+keys.getKeyType()); //$NON-NLS-1$
			case 3:
				// Unset keys show "0", the default size.
				return Integer.toString(keys.getKeySize());
			case 4:
				String display = keys.getFingerprint();
				if (display == null) {
					display = ""; //$NON-NLS-1$
				}
				return display;
			case 5:
				String fingerprintType = keys.getFingerprintType();
				if (fingerprintType == null) {
					fingerprintType = ""; //$NON-NLS-1$
				}
				return fingerprintType;
			case 6:
				String commonName = keys.getCmnName();
				if (commonName == null) {
					commonName = ""; //$NON-NLS-1$
				}
				return commonName;
			}
			return ""; //$NON-NLS-1$
		} catch (RuntimeException splat) {
			Context.logError(splat);
			return ""; //$NON-NLS-1$
		}
	}
}

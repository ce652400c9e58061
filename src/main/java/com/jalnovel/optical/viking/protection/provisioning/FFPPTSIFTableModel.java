package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;

/**
 * TableModel for PTSIF equipment Provisioning of Protection
 */
public class FFPPTSIFTableModel extends CachedTableModel implements
		ResourceAdapter, ProtectionProvisioningConstants {

	private Viking viking = null;

	/**
	 * Constructor for all the Column Headers
	 */
	public FFPPTSIFTableModel(Viking viking) {
		super();
		this.viking = viking;
		addColumn(constBundle.getString("table.Shelf-Slot"), 75);
		addColumn(constBundle.getString("table.Label"), 75);
		addColumn(constBundle.getString("table.Scheme"), 75);
		addColumn(constBundle.getString("table.ProtectionSlot"), 75);
		addColumn(constBundle.getString("table.MBRTYPE"), 50);

		setComparator(0, new IdComparator());
	}

	/**
	 * Returns the value of the Row which are to be filled on the table.
	 * 
	 * @see com.jalnovel.common.widgets.table.CachedTableModel#getValue(int, int)
	 */
	public Object getValue(int row, int col) {

		/* Gets All the Equipment's Fields for each row. */
		FFPInfo rowInfo = (FFPInfo) getRow(row);
		switch (col) {
		// Column 0 shows the equipment, with a bay ID when that is supported. If the row has no
		// equipment, this case returns nothing and falls through to the label.
		case 0:
			if (viking != null && viking.isBayIDSupported()
					&& rowInfo.getEquipment() != null) {

				return viking.appendBayIdForEvents(rowInfo.getEquipment()
						.toString());

			} else {
				if (rowInfo.getEquipment() != null) {
					return rowInfo.getEquipment().toString();
				}
			}
			// without equipment, falls through to the label

		case 1:
			if (rowInfo.getLabel() != null) {
				return rowInfo.getLabel();
			} else {
				return "";
			}
		case 2:
			if (rowInfo.getScheme() != null) {
				return rowInfo.getScheme().toString();
			} else {
				// A null scheme is displayed as UNPROTECTED.
				return UNPROTECTED.toString();
			}
		case 4:
			// The member type must not be null; its key is looked up through getStringSafely.
			return constBundle.getStringSafely(rowInfo.getMemberType().getKey());
		default:
			return "";
		}
	}
}

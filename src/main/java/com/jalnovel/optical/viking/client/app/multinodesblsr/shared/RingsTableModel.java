package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;
import com.jalnovel.optical.viking.server.app.topology.blsr.BestMatchNodeMatchingStrategy;
import com.jalnovel.optical.viking.server.app.topology.blsr.MatchingStrategy;

/**
 * Table model for listing of Configurations or rings
 *
 */
public class RingsTableModel extends MultiNodesBLSRCommonTableModel<Configuration> implements MultiNodesBLSRResource {
	// column indexes to the row data
	private static final int NUM_COLUMNS = 6;

	/**
	 * These must stay in the same order as the addColumn calls in the constructor.
	 */
	private final int SOURCE_TYPE_IDX = 0;
	private final int SOURCE_IDX = 1;
	private final int ODD_FACILITY_IDX = 2;
	private final int EVEN_FACILITY_IDX = 3;
	private final int RING_NAME_IDX = 4;
	private final int RM_APSIDS_IDX = 5;

	/**
	 * Constructor
	 */
	public RingsTableModel() {
		// The second argument is the column width passed to addColumn.
		addColumn(bundle.getStringSafely("HEADER.SOURCE_TYPE"), 80); // SOURCE_TYPE_IDX
		addColumn(bundle.getStringSafely("HEADER.SOURCE"), 120); // SOURCE_IDX
		addColumn(bundle.getStringSafely("HEADER.ODD_FACILITY"), 105); // ODD_FACILITY_IDX
		addColumn(bundle.getStringSafely("HEADER.EVEN_FACILITY"), 105); // EVEN_FACILITY_IDX
		addColumn(bundle.getStringSafely("HEADER.RING_NAME"), 120); // RING_NAME_IDX
		addColumn(bundle.getStringSafely("HEADER.RM_APSIDS"), 125); // RM_APSIDS_IDX
	}

	@Override
	public Object getValue(int row, int column) {
		Object theCell = null;
		if (rows == null) {
			// Out-of-range cells and empty data give NO_VALUE_STR and never null, so the renderers
			// get a string.
			return NO_VALUE_STR;
		}
		if ((row < 0) || (row >= rows.size())) {
			return NO_VALUE_STR;
		}
		if ((column < 0) || (column >= NUM_COLUMNS)) {
			return NO_VALUE_STR;
		}

		Configuration conf = rows.get(row);
		if (conf == null) {
			return NO_VALUE_STR;
		}
		switch (column) {
			case SOURCE_TYPE_IDX:
				// Assumes every Configuration has a source; a null source would throw here.
				theCell = conf.getSource().getType();
				break;
			case SOURCE_IDX:
				theCell = conf.getSource().getNameWithIndex();
				break;
			case ODD_FACILITY_IDX:
				// A local-file source has no facilities to show, so the cell is blank here and no
				// port lookup is done.
				if (SourceType.LOCAL_FILE == conf.getSource().getType()) {
					theCell = NO_VALUE_STR;
				} else {
					Port oddPort = getOddFacility(conf);
					// A null port goes through the null check at the end and shows as
					// NO_VALUE_STR.
					theCell = oddPort == null ? null : oddPort.toString();
				}
				break;
			case EVEN_FACILITY_IDX:
				if (SourceType.LOCAL_FILE == conf.getSource().getType()) {
					theCell = NO_VALUE_STR;
				} else {
					Port evenPort = getEvenFacility(conf);
					theCell = evenPort == null ? null : evenPort.toString();
				}
				break;
			case RING_NAME_IDX:
				theCell = getRingName(conf);
				break;
			case RM_APSIDS_IDX:
				// This is the last case, so no break is needed; a column with no case leaves
				// theCell null.
				theCell = getApsidString(conf);
		}

		// return the cell's data
		if (theCell == null) {
			return NO_VALUE_STR;
		} else {
			return theCell;
		}
	}

	/**
	 * Private method to get the odd facility <br>
	 * @param conf Configuration
	 * @return Port or null for none
	 */
	private Port getOddFacility(Configuration conf) {
		SourceNeInterface sourceNe = conf.getSource().getSourceNe();
		// instanceof is false for null, so a missing source NE also returns null.
		if (!(sourceNe instanceof Node)) {
			return null;
		}
		NodeExtentionInterface ext = ((Node) sourceNe).getDomainExtention();
		if (!(ext instanceof BLSRNode)) {
			return null;
		}
		return ((BLSRNode) ext).getOddPort();
	}

	/**
	 * Private method to get the even facility<br>
	 * @param conf Configuration
	 * @return Port or null for none
	 */
	private Port getEvenFacility(Configuration conf) {
		SourceNeInterface sourceNe = conf.getSource().getSourceNe();
		if (!(sourceNe instanceof Node)) {
			return null;
		}
		NodeExtentionInterface ext = ((Node) sourceNe).getDomainExtention();
		if (!(ext instanceof BLSRNode)) {
			return null;
		}
		return ((BLSRNode) ext).getEvenPort();
	}

	/**
	 * Private method to get the ring name<br>
	 * @param conf Configuration
	 * @return String or null for none
	 */
	private String getRingName(Configuration conf) {
		ConfigurationExtentionInterface ext = conf.getDomainExtention();
		if (!(ext instanceof BLSRConfiguration)) {
			return null;
		}
		return ((BLSRConfiguration) ext).getRingName();
	}

	/**
	 * Private method to get the RM/APSID string for this ring.<br>
	 * @param conf Configuration
	 * @return String RM/APSID for the ring to display in the cell or null when not a BLSR
	 *         Configuration
	 */
	private String getApsidString(Configuration conf) {
		ConfigurationExtentionInterface ext = conf.getDomainExtention();
		if (!(ext instanceof BLSRConfiguration)) {
			return null;
		}
		Node source = null;
		SourceNeInterface sourceNe = conf.getSource().getSourceNe();
		// A source that isn't a Node is passed on as null, and the APSID string is still built
		// from the strategy.
		if (sourceNe instanceof Node) {
			source = (Node) sourceNe;
		}
		MatchingStrategy<Node> strategy = new BestMatchNodeMatchingStrategy();
		return ((BLSRConfiguration) ext).getApsidString(source, strategy);
	}
}

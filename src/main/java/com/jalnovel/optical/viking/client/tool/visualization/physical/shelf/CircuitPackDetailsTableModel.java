package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.common.tool.visualization.Pair;

import java.util.ArrayList;
import java.util.List;

public class CircuitPackDetailsTableModel extends
		CPBasedPhysicalTableModel {

	/**
	 * Generated Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	// Slot column value index
	public static final int SLOT_IDX = 0;

	// Type column value index
	public static final int TYPE_IDX = 1;

	// Primary state index
	public static final int PRIMARY_STATE_IDX = 2;

	// Secondary state index
	public static final int SECONDARY_STATE_IDX = 3;

	// Manufacturing date index
	public static final int MDAT_IDX = 4;

	// Serial number index
	public static final int SER_IDX = 5;

	// Physical PEC index
	public static final int PHY_PEC_IDX = 6;

	// SNMP index
	public static final int SNMP_IDX = 7;

	// Release index
	public static final int RELEASE_IDX = 8;

	// Provisioned PEC index
	public static final int PROV_PEC_IDX = 9;

	// CLEI Index
	public static final int CLEI_IDX = 10;

	// host/link
	private static final int HOST_LINK_IDX = 11;

	// Site address
	private static final int SITE_ADDR_IDX = 12;

	// subshelf
	private static final int SUBSHELF_IDX = 13;

	// physical location
	private static final int PHYSLOCN_IDX = 14;

	// Number of columns used/displayed locally in this table model
	private static final int LOCAL_COLUMNS = 15;

	// The first 15 characters of the PEC number are of interest
	protected static final int PEC_LENGTH = 15;

	/**
	 * Default constructor.
	 */
	public CircuitPackDetailsTableModel() {
		// The column count passed up must match the number of columns createColumnStringList adds,
		// 15 here.
		super(LOCAL_COLUMNS);
		initTableModel();
		setComparator(SLOT_IDX, new SlotComparator());
	}

	/**
	 * Lets a subclass reserve more columns than the 15 added here, so its extra columns follow
	 * PHYSLOCN_IDX.
	 */
	public CircuitPackDetailsTableModel(int columns) {
		super(columns);
		initTableModel();
		setComparator(SLOT_IDX, new SlotComparator());
	}

	/**
	 * Initialize the table model with columns and set the column widths.
	 * @return the number of columns added.
	 */
	private int initTableModel() {
		List<Pair<String, Integer>> columnList = createColumnStringList();
		
		for (Pair<String, Integer> currentPair : columnList) {
			addColumn(currentPair.getFirstObject(), currentPair.getSecondObject().intValue());
		}
		return LOCAL_COLUMNS;
	}

	/**
	 * Creates a list of the column titles. These correspond to the index values of this class that describe
	 * each column.
	 * @return the List of column titles.
	 */
	private List<Pair<String, Integer>> createColumnStringList() {
		// Each add uses its index constant as the position, so the constants must be added in
		// ascending order from 0 with no gaps or ArrayList.add throws.
		List<Pair<String, Integer>> columnList = new ArrayList<Pair<String, Integer>>(columns);
		// Width -1 is passed for columns with no fixed width; 40, 90 and 100 are fixed widths.
		columnList.add(SLOT_IDX, createColumnPair("Circuitpackdetails.table.column.SLOT", 40));
		columnList.add(TYPE_IDX, createColumnPair("Circuitpackdetails.table.column.TYPE", 90));
		columnList.add(PRIMARY_STATE_IDX, createColumnPair("Circuitpackdetails.table.column.PRI_NUMBER", -1));
		columnList.add(SECONDARY_STATE_IDX, createColumnPair("Circuitpackdetails.table.column.SEC_STATE", -1));
		columnList.add(MDAT_IDX, createColumnPair("Circuitpackdetails.table.column.MFG_DATE", -1));
		columnList.add(SER_IDX, createColumnPair("Circuitpackdetails.table.column.SERIAL", -1));
		columnList.add(PHY_PEC_IDX, createColumnPair("Circuitpackdetails.table.column.PHY_PEC", 100));
		columnList.add(SNMP_IDX, createColumnPair("Circuitpackdetails.table.column.SNMP_INDEX", -1));
		columnList.add(RELEASE_IDX, createColumnPair("Circuitpackdetails.table.column.RELEASE", -1));
		columnList.add(PROV_PEC_IDX, createColumnPair("Circuitpackdetails.table.column.PROV_PEC", 100));
		columnList.add(CLEI_IDX, createColumnPair("Circuitpackdetails.table.column.CLEI", -1));
		columnList.add(HOST_LINK_IDX, createColumnPair("Circuitpackdetails.table.column.HOST_LINK", -1));
		columnList.add(SITE_ADDR_IDX, createColumnPair("Circuitpackdetails.table.column.SITE_ADDRESS", -1));
		columnList.add(SUBSHELF_IDX, createColumnPair("Circuitpackdetails.table.column.SUBSHELF", -1));
		columnList.add(PHYSLOCN_IDX, createColumnPair("Circuitpackdetails.table.column.PHYSLOCN", -1));
		return columnList;
	}


	/**
	 * Returns the value to set in a row corresponding to a <code>CircuitPack</code>.
	 * @param cp the Circuit Pack to get information from.
	 * @param column the column to get the value of.
	 * @return the object value for the given column.
	 */
	protected Object getColumnValueFromCircuitPack(CircuitPack cp, int column) {
		Object returnObject = null;

		switch (column) {
		case SLOT_IDX: {
        	// The slot is shown only when the host id is an IdI; otherwise the cell stays null.
        	if( cp.getSLGIdConverter() != null && cp.getSLGIdConverter().getHostId() instanceof IdI) {
            	IdI hostId = (IdI)cp.getSLGIdConverter().getHostId();
            	StringBuilder sb = new StringBuilder();
            	sb.append(hostId.getSlot());
            	// A subslot of 0 or less gives just the slot, e.g. "3"; a subslot of 2 gives
            	// "3-2".
            	if( hostId.getSubSlot() > 0 ) {
            		sb.append("-").append(hostId.getSubSlot());
                	// For a remote pack, also append the last value of the id
            		if( "REMOTE".equalsIgnoreCase(cp.getName()) ) {
                		sb.append("-");
                		int[] value = hostId.getValue();
                		if( value != null ) {
                			sb.append(value[value.length-1]);
                		}
                	}	
            	}
    			returnObject = sb.toString();
    		}
			break;
		}
		case TYPE_IDX: {
			returnObject = cp.getType();
			break;
		}
		case PRIMARY_STATE_IDX: {
			if (cp.getStates() != null && cp.getStates().getPrimaryState() != null) {
				returnObject = cp.getStates().getPrimaryState().getValue();
			}
			break;
		}
		case SECONDARY_STATE_IDX: {
			if (cp.getStates() != null && cp.getStates().getSecondaryState() != null) {
				returnObject = cp.getStates().getSecondaryState().getValue();
			}
			break;
		}
		case MDAT_IDX: {
			returnObject = lookupDetail("MDAT", cp);
			break;
		}
		case SER_IDX: {
			returnObject = lookupDetail("SER", cp);
			break;
		}
		case PHY_PEC_IDX: {
			String pecString = lookupDetail("PEC", cp);
			// PECs of 15 characters or more are cut to the first 15; shorter ones are shown
			// unchanged.
			if (pecString != null && pecString.length() >= CircuitPackDetailsTableModel.PEC_LENGTH) {
				pecString = pecString.substring(0, PEC_LENGTH);
			}
			returnObject = pecString;
			break;
		}
		case SNMP_IDX: {
			returnObject = lookupDetail("SNMPINDEX", cp);
			break;
		}
		case RELEASE_IDX: {
			returnObject = lookupDetail("RELEASE", cp);
			break;
		}
		case PROV_PEC_IDX: {
			String pecString = lookupDetail("PROVPEC", cp);
			if (pecString != null && pecString.length() >= PEC_LENGTH) {
				pecString = pecString.substring(0, PEC_LENGTH);
			}
			returnObject = pecString;
			break;
		}
		case CLEI_IDX: {
			returnObject = lookupDetail("CLEI", cp);
			break;
		}
		case HOST_LINK_IDX: {
			returnObject = lookupDetail("HOSTLINK", cp);
			break;
		}
		case SITE_ADDR_IDX: {
			returnObject = lookupDetail("SITE", cp);
			break;
		}
		case SUBSHELF_IDX: {
			returnObject = lookupDetail("DSMSHELFID", cp);
			break;
		}
		case PHYSLOCN_IDX: {
			returnObject = lookupDetail("PHYSLOCN", cp);
			break;
		}
		}

		return returnObject;
	}

	/**
	 * Returns the value to set in a row corresponding to a sub <code>CircuitPack</code>.
	 * @param cp the parent Circuit Pack.
	 * @param subCircuitPack the sub Circuit Pack to get information from.
	 * @param column the column to get the value of.
	 * @return the object value for the given column.
	 */
	protected Object getColumnValueFromSubCircuitPack(CircuitPack cp, CircuitPack subCircuitPack, int column) {
		Object returnObject = null;
		switch (column) {

		case SLOT_IDX: {
        	if( subCircuitPack.getSLGIdConverter() != null && subCircuitPack.getSLGIdConverter().getHostId() instanceof IdI) {
            	IdI hostId = (IdI)subCircuitPack.getSLGIdConverter().getHostId();
            	StringBuilder sb = new StringBuilder();
            	sb.append(hostId.getSlot());
            	int[] valueArray = hostId.getValue();
            	if( valueArray != null ) {
            		// Starting at index 1 skips the first id value; values {1,4,2} with slot 3
            		// give "3-4-2".
            		for( int valueIndex = 1; valueIndex < valueArray.length; valueIndex++ ) {
            			sb.append("-");
            			sb.append(valueArray[valueIndex]);
            		}
            	}
        		returnObject = sb.toString();
    		}
			break;
		}
		case TYPE_IDX: {
			returnObject = subCircuitPack.getType();
			break;
		}
		case PRIMARY_STATE_IDX: {
			if (subCircuitPack.getStates() != null && subCircuitPack.getStates().getPrimaryState() != null) {
				returnObject = subCircuitPack.getStates().getPrimaryState().getValue();
			}
			break;
		}
		case SECONDARY_STATE_IDX: {
			if (subCircuitPack.getStates() != null && subCircuitPack.getStates().getSecondaryState() != null) {
				returnObject = subCircuitPack.getStates().getSecondaryState().getValue();
			}
			break;
		}
		case MDAT_IDX: {
			returnObject = lookupDetail("MDAT", subCircuitPack);
			break;
		}
		case SER_IDX: {
			returnObject = lookupDetail("SER", subCircuitPack);
			break;
		}
		case PHY_PEC_IDX: {
			String pecString = lookupDetail("PEC", subCircuitPack);
			if (pecString != null && pecString.length() >= CircuitPackDetailsTableModel.PEC_LENGTH) {
				pecString = pecString.substring(0, PEC_LENGTH);
			}
			returnObject = pecString;
			break;
		}
		case SNMP_IDX: {
			returnObject = lookupDetail("SNMPINDEX", subCircuitPack);
			break;
		}
		case RELEASE_IDX: {
			returnObject = lookupDetail("RELEASE", subCircuitPack);
			break;
		}
		case PROV_PEC_IDX: {
			String pecString = lookupDetail("PROVPEC", subCircuitPack);
			if (pecString != null && pecString.length() >= PEC_LENGTH) {
				pecString = pecString.substring(0, PEC_LENGTH);
			}
			returnObject = pecString;
			break;
		}
		case CLEI_IDX: {
			returnObject = lookupDetail("CLEI", subCircuitPack);
			break;
		}
		case HOST_LINK_IDX:
		case SITE_ADDR_IDX:
		case SUBSHELF_IDX: {
			// These parent-level details are not shown for a sub pack, so a fixed no-value string
			// is used.
			returnObject = NO_VALUE_STR;
			break;
		}
		case PHYSLOCN_IDX: {
			// The physical location is read from the parent pack, not the sub pack.
			returnObject = lookupDetail("PHYSLOCN", cp);
			break;
		}
		}

		return returnObject;
	}
}

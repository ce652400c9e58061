/*
 * Fills a thirteen-column circuit pack details table, one column per index constant. The
 * constructor builds headers through createColumnStringList and createColumnPair, then gives the
 * slot column a SlotComparator. The inherited createRow calls getColumnValueFromCircuitPack once
 * per column index for each circuit pack and shows null results as NO_VALUE_STR. Most cells come
 * from lookupDetail, which matches a translated key against the pack's GenericDetails labels.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.common.tool.visualization.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model for the combined Cpl Circuit Pack Details table.
 */
public class CPLCircuitPackDetailsTableModel extends
        CPBasedPhysicalTableModel {

	/** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * Each index must match both the position of its header in createColumnStringList and the
     * switch case that fills it.
     */
    public static final int SLOT_IDX =0;
    public static final int TYPE_IDX =1;
    public static final int PRIMARY_STATE_IDX = 2;
    public static final int SECONDARY_STATE_IDX = 3;
    public static final int MDAT_IDX = 4;
    public static final int SER_IDX= 5;
    public static final int PHY_PEC_IDX = 6;
    public static final int SNMP_IDX = 7;
    public static final int RELEASE_IDX = 8;
    public static final int PROV_PEC_IDX = 9;
    public static final int CLEI_IDX = 10;
    public static final int PHYSLOCN_IDX =11;
    public static final int RUNUM_IDX =12;
	/**
	 * Must equal the number of index constants, because the base class sizes every row array with
	 * this count.
	 */
	private static final int LOCAL_COLUMNS = 13;
	protected static final int PEC_LENGTH = 8;

    /**
     * Constructor. Initializes the {@link CPLCircuitPackDetailsTableModel} with defaults.
     */
    public CPLCircuitPackDetailsTableModel() {
        super(LOCAL_COLUMNS);
        initTableModel();
        setComparator(SLOT_IDX, new SlotComparator());
    }

    /**
     * Initializes the table columns with default data.
     * 
     * @return number of columns setup in the table.
     */
    private int initTableModel() {
    	List<Pair<String, Integer>> columnList = createColumnStringList();
    	for (Pair<String, Integer> currentPair : columnList){
    		addColumn(currentPair.getFirstObject(), currentPair.getSecondObject());
    	}
    	
    	return LOCAL_COLUMNS;
    }
    
    /**
     * A local method to create the list of column header strings
     * @return A {@link List} of the columns that this model will be using.
     * @see #initTableModel()
     */
    private List<Pair<String, Integer>> createColumnStringList() {
    	// ArrayList.add(index, element) needs each index to be no larger than the current size, so
    	// these inserts work only in ascending order; any other order throws
    	// IndexOutOfBoundsException or shifts earlier headers.
    	List<Pair<String, Integer>> columnList = new ArrayList<Pair<String, Integer>>(LOCAL_COLUMNS);
    	columnList.add(SLOT_IDX, createColumnPair("Circuitpackdetails.table.column.SLOT",40));
    	columnList.add(TYPE_IDX, createColumnPair("Circuitpackdetails.table.column.TYPE",90));
    	// A width of -1 makes createColumnPair use 75, so only slot (40) and type (90) get their
    	// own widths.
    	columnList.add(PRIMARY_STATE_IDX, createColumnPair("Circuitpackdetails.table.column.PRI_NUMBER",-1));
    	columnList.add(SECONDARY_STATE_IDX, createColumnPair("Circuitpackdetails.table.column.SEC_STATE",-1));
    	columnList.add(MDAT_IDX, createColumnPair("Circuitpackdetails.table.column.MFG_DATE",-1));	
    	columnList.add(SER_IDX, createColumnPair("Circuitpackdetails.table.column.SERIAL",-1));
    	columnList.add(PHY_PEC_IDX, createColumnPair("Circuitpackdetails.table.column.PHY_PEC",-1));
    	columnList.add(SNMP_IDX, createColumnPair("Circuitpackdetails.table.column.SNMP_INDEX",-1));
    	columnList.add(RELEASE_IDX, createColumnPair("Circuitpackdetails.table.column.RELEASE",-1));
    	columnList.add(PROV_PEC_IDX, createColumnPair("Circuitpackdetails.table.column.PROV_PEC",-1));
    	columnList.add(CLEI_IDX, createColumnPair("Circuitpackdetails.table.column.CLEI",-1));
    	columnList.add(PHYSLOCN_IDX, createColumnPair("Circuitpackdetails.table.column.PHYSLOCN",-1));
    	columnList.add(RUNUM_IDX, createColumnPair("Circuitpackdetails.table.column.RUNUM",-1));

    	
    	return columnList;
    }

	@Override
	protected Object getColumnValueFromCircuitPack(CircuitPack cp,
			int columnNum) {
		Object returnObject = null;
		// An index with no case falls to default and returns null, which createRow shows as
		// NO_VALUE_STR.
		switch (columnNum) {
		case SLOT_IDX:
			// The cell stays null unless the host id is an IdI. Slot 3 with sub-slot 2 gives
			// "3-2", and sub-slot 0 gives "3".
			if ((cp.getSLGIdConverter()!=null) && (cp.getSLGIdConverter().getHostId() instanceof IdI)){
				IdI hostId = (IdI)cp.getSLGIdConverter().getHostId();
				StringBuilder sb = new StringBuilder();
				sb.append(hostId.getSlot());
				if (hostId.getSubSlot() > 0) {
					sb.append("-");
					sb.append(hostId.getSubSlot());
				}
				returnObject = sb.toString();
			}
			break;
		case TYPE_IDX:
			returnObject = cp.getType();
			break;
		case PRIMARY_STATE_IDX:
			// If the states or the chosen state are missing, the cell stays null.
			if(cp.getStates() != null && cp.getStates().getPrimaryState() != null){
				returnObject = cp.getStates().getPrimaryState().getValue();
			}
			break;
		case SECONDARY_STATE_IDX:
			if (cp.getStates() != null && cp.getStates().getSecondaryState() != null) {
				returnObject = cp.getStates().getSecondaryState().getValue();
			}
			break;
		case MDAT_IDX:
			// lookupDetail returns the value of the first GenericDetails whose label equals the
			// translated key, or null.
			returnObject = lookupDetail("MDAT",cp);
			break;
		case SER_IDX:
			returnObject = lookupDetail("SER",cp);
			break;
		case PHY_PEC_IDX:
			String pecString = lookupDetail("PEC",cp);
			// A value of 8 or more characters keeps only its first 8, so a 10-character PEC loses
			// its last 2; shorter values are shown whole.
			if ((pecString != null)&&(pecString.length()>=PEC_LENGTH)){
				pecString = pecString.substring(0, PEC_LENGTH);
			}
			returnObject = pecString;
			break;
		case SNMP_IDX:
			returnObject = lookupDetail("SNMPINDEX",cp);
			break;
		case RELEASE_IDX:
			returnObject = lookupDetail("RELEASE",cp);
			break;
		case PROV_PEC_IDX:
			// The provisioned PEC follows the same 8-character rule as the physical PEC.
			String pecString1 = lookupDetail("PROVPEC",cp);
			if ((pecString1 != null)&&(pecString1.length()>=PEC_LENGTH)){
				pecString1 = pecString1.substring(0, PEC_LENGTH);
			}
			returnObject = pecString1;
			break;
		case CLEI_IDX:
			returnObject = lookupDetail("CLEI",cp);
			break;	
		case PHYSLOCN_IDX:
			returnObject = lookupDetail("PHYSLOCN",cp);
			break;	
		case RUNUM_IDX:
			returnObject = lookupDetail("RUNUM",cp);
			break;	
		default:
			break;
		}
		return returnObject;
	}
}

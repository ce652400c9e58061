/*
 * Holds the rows of the DHCP relay server table, one AID and server IP per row, split by shelf.
 * Rows arrive from retrieves fed in by the controller and from ENT and DLT database change events,
 * which parseLine turns into row additions and removals. getValue formats each cell, shows "-" for
 * anything missing or invalid, and appends bay IDs to AIDs when the product supports them. Change
 * listeners are kept without duplicates.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the data behind the DHCPRA table. Data is updated
 * via TL1 operations initiated by the DHCPRAServerController and via
 * ENT/DLT events.
 * 
 */

final class DHCPRAServerModel extends CommonCommsTableModel implements DCNClientResource {

    /*
     * Column Indices
     */
	public static final int AID_COL = 0;
    public static final int IP_COL = 1;
    private List<DataChangeListenerI> listenrsList = new ArrayList<DataChangeListenerI>();

    DHCPRAServerModel(Viking viking) {
        super(viking);
        addColumns();
    }

    /**
     * Add columns to the DHCP table model
     */
    private void addColumns() {
        addColumn(clientBundle.getStringSafely("DHCPRAServerColumn.AID"), 240);

        addColumn(clientBundle.getStringSafely("DHCPRAServerColumn.IP"), 240);

        setComparator(AID_COL, new IdComparator());
    }
    
    public void addDataChangeLister( DataChangeListenerI dcListner){
    	// Duplicates, judged by equals, are ignored, so a listener is held at most once.
    	if(!listenrsList.contains(dcListner)){
    		listenrsList.add(dcListner);
    	}
	}
	
    public void removeDataChangeLister( DataChangeListenerI dcListner){
    	if(listenrsList.contains(dcListner)){
    		listenrsList.remove(dcListner);
    	}
	}
    
    protected void parseLine(String eventCommandCode, TL1Line line){
		// Only server add and delete events change the table; other codes are ignored.
		switch (eventCommandCode){
		case "ENT-RASRVRINFO-DHCP":
			parseEntUpdate(line);
			break;
		case "DLT-RASRVRINFO-DHCP":
			parseDeleteUpdate(line);
			break;
		}
	}
	
	private void parseEntUpdate(TL1Line tl1Line){
		// Events with DBCHG_SPECIFIC_BLOCK or fewer blocks are ignored. The AID sits at block 2,
		// and the shelf is its second dash token, so "DHCPRASRVR-3-1" goes to shelf 3 with the IP
		// from the SRVRIP field.
		if(tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK){			
			String aid = tl1Line.getBlock(DBCHG_SPECIFIC_BLOCK-2);
			String[] aidComp = aid.split("-");
			String shelfNo = aidComp[1];
			String ipAddress = tl1Line.getNamedItemValue("SRVRIP");
			DHCPRAServerData data = new DHCPRAServerData(aid,ipAddress);
			updateDataAndTable(Integer.valueOf(shelfNo), data);
		}
	}
	
	private void parseDeleteUpdate(TL1Line tl1Line){
		if(tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK){			
			String aid = tl1Line.getBlock(DBCHG_SPECIFIC_BLOCK-2);
			String[] aidComp = aid.split("-");
			int shelfNo = Integer.valueOf(aidComp[1]);
			List<Object> dataList = shelfDataHolder.get(shelfNo);
			// Removes the first row whose AID matches without regard to case. The break is needed
			// because changing the list during a for-each would throw
			// ConcurrentModificationException on the next step. A row of another type ends the
			// method without refreshing the view.
			for(Object nextObject : dataList){
				if(!(nextObject instanceof DHCPRAServerData)){
					return;
				}
				DHCPRAServerData data = (DHCPRAServerData)nextObject;
				if(data.getAid().equalsIgnoreCase(aid)){
					dataList.remove(data);
					break;
				}
			}
			updateView(shelfNo);
		}
	}

    /**
     * Retrieve the value of the specified cell (rows start from 0)
     */
    public Object getValue(int row, int column) {
        Object theCell = null;

        if (rows == null) {
            return "-";
        }

        // Every out-of-range row, wrong row type, missing column name, unknown column or null
        // value is shown as "-".
        if (row >= 0 && row < rows.size()) {
            Object objRow = rows.get(row);
            if (!(objRow instanceof DHCPRAServerData)) {
                // something's wrong - should always find an object
                System.err.println("Programming Error: "
                        + this.getClass().getName()
                        + ".getValue\nExpected IPData object, got "
                        + ((objRow == null) ? "null"
                                : objRow.getClass().getName()));

                return "-";
            }

            DHCPRAServerData aRow = (DHCPRAServerData) objRow;
            String colName = this.getColumnName(column);

            if (colName == null) {
                return "-";
            }
            switch (column) {
            case AID_COL:
            	theCell = getAIDType(aRow.getAid());
                break;
            case IP_COL:
                theCell = aRow.getIpAddress();
                break;
            default:
                theCell = "-";
                break;
            }

            if (theCell == null) {
                theCell = "-";
            }

            return theCell;
        } else {
            return "-";
        }
    }
    
    /**
     * Index used by both parsers; the AID is read from two blocks before it.
     */
    private final int DBCHG_SPECIFIC_BLOCK = 4;
    
    public static int getAIDColumn(){
		return AID_COL;
	}
    
    public Object getAIDType(Object aid){
 		if(viking!= null){
 			// With bay IDs supported, the displayed AID has the bay ID appended and the pairing is
 			// stored on the product; otherwise, or for a null AID, the value is returned
 			// unchanged.
 			if(viking.isBayIDSupported() && aid != null){
 				Object aidWithBay = viking.appendBayIdForEvents(aid.toString());
 				viking.setAidWithBay(aidWithBay, aid);
 				return aidWithBay;
 			}else{
 				return aid;
 			}
 		}
 		return aid;
 	}
	
}

/*
 * Keeps the rows of the IP addresses table and turns them into display cells. parseLine routes
 * each TL1 event by its command code. An ENT line builds a new IPAddressData and hands it to
 * updateDataAndTable under the shelf number taken from the AID. ED and DLT lines instead change
 * the shelf's list in shelfDataHolder and then call updateView. getValue shows "-" for anything it
 * cannot resolve, while getCircuitAt and getCarrierAt return raw objects for callers that need
 * more than display text.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.optical.viking.common.app.comms_setting.OpticalFacilityData;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.List;

/**
 * This class is the data model for the IP Addresses table.
 * 
 */

public class IpAddressingModel                                  
  extends CommonCommsTableModel
  implements DCNClientResource
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Column indices used by getValue's switch; they must match the order in which addColumns adds
   * the columns.
   */
  public static final int AID_COL = 0;
  public static final int CARRIER_COL = 1;
  public static final int CIRCUIT_COL = 2;
  public static final int IP_COL = 3;
  public static final int PREFIX_COL = 4;

  public IpAddressingModel(Viking viking)
  {
    super(viking);
    addColumns();
  }

  private void addColumns()
  {
    addColumn(clientBundle.getStringSafely("Column.AID"), 150); 
    addColumn(clientBundle.getStringSafely("Column.CARRIER"), 150);    
    addColumn(clientBundle.getStringSafely("Column.CIRCUIT"), 150); 
    addColumn(clientBundle.getStringSafely("Column.IPADDR"), 250); 
    addColumn(clientBundle.getStringSafely("Column.PREFIX"), 80);    
    
    // Only the AID column gets an IdComparator; the other columns use whatever comparator the base
    // model provides.
    setComparator(AID_COL, new IdComparator());
  }

  public Object getValue(int row, int column)
  {
    Object theCell = null;
    // Each failure path returns "-" rather than null, so a missing list, a bad row index, a wrong
    // row type, an unnamed column or a null cell all show the same placeholder.
    if (rows == null){
      return "-"; 
    }

    if ((row < 0) || (row >= rows.size())){
      return "-";
    }

    Object objRow = rows.get(row);
    if (!(objRow instanceof IPAddressData)) {
      System.err.println("Programming Error: " 
    	      + getClass().getName() 
    	      + ".getValue\nExpected IPData object, got " 
    	      + (objRow == null ? "null" 
      	      : objRow.getClass().getName())); 
    	                            
      return "-"; 
    }

    IPAddressData aRow = (IPAddressData)objRow;
    
    // A column index past the known columns also ends in the default case and shows "-".
    String colName = getColumnName(column);
    if(colName == null){
      return "-"; 
    }
    
    switch (column) {
      case AID_COL: 
        theCell = CommsUtilities.getAIDTypeWithBay(viking, aRow.getAID()); 
        break;
      case CARRIER_COL: 
        theCell = convertToDisplayNameForCarrier( 
                                     aRow.getCircuit(), aRow.getCarrier());
        break;
      case CIRCUIT_COL: 
        // The circuit string is resolved through OpticalFacilityData to an AID object, so it is
        // formatted the same way as the AID column.
        OpticalFacilityData fac = 
                         new OpticalFacilityData(aRow.getCircuit(), viking);
        theCell = CommsUtilities.getAIDTypeWithBay(viking, fac.getAIDObject()); 
        break;
      case IP_COL:  
          theCell = aRow.getIPaddress();    
          break;
      case PREFIX_COL:  
        theCell = aRow.getPrefix();    
        break;
      default: 
    	theCell = "-";
    }

    if (theCell == null){
      theCell = "-"; 
    }
    return theCell;
  }
  
  /**
   * Returns the display name for this carrier of DCC facility.
   * @param aid: circuit (name) string
   * @param carrier: a PARAM_LLSDCC_CARRIER object
   * @return both uses carrier and circuit info to generate a more verbose
   * string according to client convention
   */
  private Object convertToDisplayNameForCarrier(
                                    String aid, PARAM_LLSDCC_CARRIER carrier) {

    // A null carrier gives null here, which getValue then shows as "-".
    if(carrier == null)     return null;
    Object carrierObj = carrier;
    
	boolean isDCCFacility = false;
	ShelfOperationMode portMode = ShelfOperationMode.UNKNOWN;
	OpticalFacilityData fac = new OpticalFacilityData(aid, viking);
	portMode = fac.getFacility().getMode();
	// Only a facility whose rate supports SDCC gets its carrier wrapped in a TranslatableTSEParam,
	// using the shelf translator and the port mode; any other facility returns the carrier object
	// unchanged.
	isDCCFacility = fac.getFacility().getRate().getSupportsSDCC();
	
	if(isDCCFacility) {
	  carrierObj = new TranslatableTSEParam(
	  					carrier, 
	  					((VikingShelfModel)viking.getShelfModel()).getTranslator(),
	  					portMode,
	  					clientBundle);
	}
    
    return carrierObj;
  }

  /*Returning aid Object instead of using getValue()*
  * because that returns a formatted string for display
  */
  public Object getCircuitAt(int row) {
    // There is no range check here, unlike getValue, so row must be a valid index into rows.
    Object rowObj = rows.get(row);
    if (rowObj instanceof IPAddressData) {
      IPAddressData aRow = (IPAddressData)rowObj;
      OpticalFacilityData fac = 
        new OpticalFacilityData(aRow.getCircuit(), viking);
   
      return fac.getAIDObject();
    }else {
      return null;
    }
  }
  
  public PARAM_LLSDCC_CARRIER getCarrierAt(int row) {
    Object rowObj = rows.get(row);
    if (rowObj instanceof IPAddressData) {
      IPAddressData aRow = (IPAddressData)rowObj;
      return  aRow.getCarrier();
    }else {
      return null;
    }
  }
  /**
   * This method passes the input line to the appropriate
   * parse method.
   */
  protected void parseLine(String eventCommandCode, TL1Line line){
    // Any other command code is ignored.
    switch (eventCommandCode){
      case "ENT-IPADDRESS" : 
       parseEntUpdate(line); 
       break;
      case "DLT-IPADDRESS" : 
       parseDeleteUpdate(line); 
       break;
      case "ED-IPADDRESS" : 
       parseEdUpdate(line); 
       break;
    }
  }
  
  /**
   * Parse an entered IP address and add it to the table.
   */
  private void parseEntUpdate(TL1Line tl1Line) {

    // Lines with four or fewer blocks are ignored.
    if (tl1Line.getBlockCount() > 4) {
      String aid = tl1Line.getBlock(2);
      // The shelf number is the second dash-separated field of the AID, so an AID of "X-3-1" gives
      // 3. A non-numeric field makes Integer.valueOf throw NumberFormatException.
      String shelfNo = aid.split("-")[1];
      
      String ipAddress = 
    		  tl1Line.getNamedItemValue("IPADDR");
      PARAM_LLSDCC_CARRIER carrier = 
    		  PARAM_LLSDCC_CARRIER
    		  	.getInstance(tl1Line.getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName()));
      String circuit = 
    		  tl1Line.getNamedItemValue("CIRCUIT");
      String prefix = 
    		  tl1Line.getNamedItemValue("PREFIX");   
      
      IPAddressData data = new IPAddressData();
      data.setAID(aid);
      data.setIPaddress(ipAddress);
      data.setCarrier(carrier);
      data.setCircuit(circuit);
      data.setPrefix(prefix);
      
      updateDataAndTable(Integer.valueOf(shelfNo), data);
    }
  }
  
  /**
   * Parse an edited IP address and update the matching entry.
   */
  private void parseEdUpdate(TL1Line tl1Line) {

    if (tl1Line.getBlockCount() > 4) {
      String aid = tl1Line.getBlock(2);
      int shelfNo = Integer.valueOf(aid.split("-")[1]);
      
      String ipAddress = 
          tl1Line.getNamedItemValue("IPADDR");
      String prefix = 
          tl1Line.getNamedItemValue("PREFIX");
      
      // Every entry whose AID matches, ignoring case, is updated because the loop does not break.
      // Only fields present on the line are changed, so a missing PREFIX keeps the old prefix.
      List<Object> dataList = this.shelfDataHolder.get(shelfNo);
      for (Object obj : dataList) {
        if (obj instanceof IPAddressData) { 
          IPAddressData data = (IPAddressData)obj;
          if (data.getAID().equalsIgnoreCase(aid)) {
        	  if (ipAddress != null) {
        		  data.setIPaddress(ipAddress);
        	  }
        	  if (prefix != null) {
        		  data.setPrefix(prefix);
        	  }
          }
        } else {
          // Finding an element that is not an IPAddressData stops the scan and returns without
          // refreshing the view.
          return;
        }
      }
      
      updateView(shelfNo);
    }
  }
  
  private void parseDeleteUpdate(TL1Line tl1Line) {
    if (tl1Line.getBlockCount() > 4) {
      String aid = tl1Line.getBlock(2);
      int shelfNo = Integer.valueOf(aid.split("-")[1]);

      // Only the first entry with a matching AID, ignoring case, is removed.
      List<Object> dataList = this.shelfDataHolder.get(shelfNo);
      for (Object obj : dataList) {
        if (obj instanceof IPAddressData) { 
          IPAddressData data = (IPAddressData)obj;
          if (data.getAID().equalsIgnoreCase(aid)) {
              // Leaving the loop right after remove avoids continuing to iterate a list that was
              // changed in the middle of the loop.
              dataList.remove(data);
              break;
          }
        } else {
          return;
        }
      }
      // The view for the shelf is refreshed even when no entry matched.
      updateView(shelfNo);
    }
  }
}

/*
 * Shows DHCP entries in an eight-column table for one shelf. setDHCPData flattens each DHCPData
 * record into one row of a flat array, fills the LAN IP column by matching the record's AID
 * against two parallel LAN lists, and passes the array to updateTableView. The LAN lists come from
 * setLanIPAddress but are read only inside setDHCPData, so they must be set before the data
 * arrives for that column to be filled. Each getter reads one fixed column and returns null when
 * the row index is out of range.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp;

import com.jalnovel.common.widgets.table.IPComparator;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.DHCPData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_DHCP_SERVER;

import java.util.Date;

public final class DHCPInfoModel
      extends CommsTableModel
      implements DCNClientResource {

   /**
    * Matches the eight addColumn calls below and becomes table_column_size, so it must change
    * whenever a column is added or removed.
    */
   public final int TABLE_COLUMN_SIZE = 8;

   /**
    * Parallel to lanAidObject: the IP at index n belongs to the AID at index n.
    */
   private String[] lanIpAddr = null;
   private String[] lanAidObject = null;

   public DHCPInfoModel(CommsSettingController aController) {

      super(aController);
      addColumn(
            clientBundle.getStringSafely("Column.Name"),
            120);
      addColumn(
            clientBundle.getStringSafely("Column.IPAddress"),
            120);
      addColumn(
            clientBundle.getStringSafely("Column.Netmask"),
            120);
      addColumn(
            clientBundle.getStringSafely("Column.LANIPaddress"),
            120);
      addColumn(
            clientBundle.getStringSafely("Column.GateWayAddress"),
            120);
      addColumn(
            PARAM_DHCP_SERVER.getColumnHeader(),
            100);
      addColumn(
            clientBundle.getStringSafely("Column.DefaultLease"),
            155);
      addColumn(
            clientBundle.getStringSafely("Column.MaxDefaultLease"),
            155);

      // Columns 1 to 4 (IP address, netmask, LAN IP and gateway) sort by IP order rather than as
      // plain text.
      setComparator(
            1,
            new IPComparator());
      setComparator(
            2,
            new IPComparator());
      setComparator(
            3,
            new IPComparator());
      setComparator(
            4,
            new IPComparator());

      table_column_size = TABLE_COLUMN_SIZE;

   }

   public void setDHCPData(int shelf, DHCPData[] data, Date retrieveTime, boolean isFromExpeditedEvent) {

      int columnSize = getTableColumnSize();
      // Rows are stored one after another in a single array, so row i, column c sits at i *
      // columnSize + c. For example, with 8 columns the gateway of row 2 is at 2 * 8 + 4 = 20.
      // Empty data gives an empty array.
      Object[] array = new Object[columnSize * data.length];
      for (int i = 0; i < data.length; i++) {

         DHCPData dhcpRow = data[i];
         array[i * columnSize + 0] = dhcpRow.getAid();
         array[i * columnSize + 1] = dhcpRow.getIpAddress();
         array[i * columnSize + 2] = dhcpRow.getNetMask();
         array[i * columnSize + 4] = dhcpRow.getGateway();
         array[i * columnSize + 5] = dhcpRow.getServer();
         array[i * columnSize + 6] = dhcpRow.getDefaultLease();
         array[i * columnSize + 7] = dhcpRow.getMaxLease();

         // LAN IP address column is filled from the LAN list by matching AID
         if (lanIpAddr != null && lanAidObject != null) {

            // The loop does not stop at the first match, so with duplicate AIDs the last matching
            // IP wins. With no match, column 3 stays null.
            for (int n = 0; n < lanAidObject.length; n++) {

               if (dhcpRow.getAid()
                     .equals(lanAidObject[n])) {

                  array[i * columnSize + 3] = lanIpAddr[n];

               }
            }
         }
      }
      // Index 3 is written only when a LAN match is found.
      updateTableView(shelf, array);
   }

   /**
    * Returns the AID from column 0. A row index outside the table is caught and gives null instead
    * of an exception.
    */
   public String getAidAt(int rowIndex) {

      try {

         String arr = (String) getValueAt(
               rowIndex,
               0);
         return arr;
      }
      catch (IndexOutOfBoundsException e) {

         return null;
      }

   }

   public PARAM_DHCP_SERVER getServerAt(int rowIndex) {

      try {

         // Column 5 holds the object stored from getServer, cast here to PARAM_DHCP_SERVER.
         PARAM_DHCP_SERVER arr = (PARAM_DHCP_SERVER) getValueAt(
               rowIndex,
               5);
         return arr;
      }
      catch (IndexOutOfBoundsException e) {

         return null;
      }

   }

   /**
    * Both array references are kept without copying. Rows already shown keep their LAN IP column
    * until setDHCPData runs again, because only that method reads these lists.
    */
   public void setLanIPAddress(String[] lanAidObj, String[] lanIpAddresses) {

      lanAidObject = lanAidObj;
      lanIpAddr = lanIpAddresses;
      invokeTableDataChanged();
   }

   public String getDefaultLease(int rowIndex) {

      try {

         String arr = (String) getValueAt(
               rowIndex,
               6);
         return arr;
      }
      catch (IndexOutOfBoundsException e) {

         return null;
      }

   }

   public String getGateway(int rowIndex) {

      try {

         String arr = (String) getValueAt(
               rowIndex,
               4);
         return arr;
      }
      catch (IndexOutOfBoundsException e) {

         return null;
      }

   }

   public String getIpAddress(int rowIndex) {

      try {

         String arr = (String) getValueAt(
               rowIndex,
               1);
         return arr;
      }
      catch (IndexOutOfBoundsException e) {

         return null;
      }

   }

   public String getMaxLease(int rowIndex) {

      try {

         String arr = (String) getValueAt(
               rowIndex,
               7);
         return arr;
      }
      catch (IndexOutOfBoundsException e) {

         return null;
      }

   }

   public String getNetMask(int rowIndex) {

      try {

         String arr = (String) getValueAt(
               rowIndex,
               2);
         return arr;
      }
      catch (IndexOutOfBoundsException e) {

         return null;
      }

   }

}

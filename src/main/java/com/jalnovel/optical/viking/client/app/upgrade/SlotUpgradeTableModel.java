/*
 * Table model for the slot upgrade table. The constructor registers the columns from
 * SlotUpgradeTableColumns, installs a sorted map whose initial order uses the shelf, slot and card
 * type columns, and gives the shelf column a SlotComparator. getValue maps each cell of a
 * SlotUpgradeTableData row to its display value. On bay-ID capable products the shelf is shown
 * through the Viking product's bay and shelf mapping.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;

final class SlotUpgradeTableModel extends BasicSlotUpgradeTableModel
{
  private Viking viking;
  private static final String SHELF = "SHELF";

  private class SlotUpgradeTableMap extends SortedTableMap
  {
    private SlotUpgradeTableMap()
    {
      // The shelf, slot and card type column numbers are passed with three true flags to set how
      // rows are ordered before the user picks a sort.
      setInitialSortOrder(
        SlotUpgradeTableColumns.getInitialSortColumn( ),
        SlotUpgradeTableColumns.SLOT.getColumnNum(), 
        SlotUpgradeTableColumns.CARD_TYPE.getColumnNum(), 
        true, 
        true, 
        true );
    }
  }

  public SlotUpgradeTableModel( UpgradeController controller, Viking viking )
  {
    super( controller );
    this.viking = viking;

    SlotUpgradeTableColumns.addColumns(this);

    setTableMap( new SlotUpgradeTableMap( ) );
    // Only the shelf column gets a SlotComparator in place of the map's default comparison.
    setComparator(SlotUpgradeTableColumns.SHELF.getColumnNum(), new SlotComparator());
  }

  @Override
  public int getInitialSortColumn( )
  {
    return SlotUpgradeTableColumns.getInitialSortColumn( );
  }

  @Override
  public Object getValue( int row, int column )
  {
    // Rows outside 0 to getRowCount()-1, and column numbers matching no column, fall through to an
    // empty string.
    if ( row >= 0 && row < getRowCount() )
    {
      SlotUpgradeTableData tableRow = (SlotUpgradeTableData)getRow( row ); 

      if ( SlotUpgradeTableColumns.SHELF.getColumnNum( ) == column )
      {
        // The shelf number is turned into text before mapping. A row whose AID gave no shelf
        // therefore passes "2147483647", the text of Integer.MAX_VALUE.
        if(viking.isBayIDSupported()){
          return viking.getBayShelfForRemoteTid(tableRow.getShelf() +"");
        }
        
        return LoadUtilities.checkNonNull( tableRow.getShelf() );
      }
      else if ( SlotUpgradeTableColumns.SLOT.getColumnNum( ) == column )
      {
        return LoadUtilities.checkNonNull( tableRow.getSlotDisplay() );
      }
      else if ( SlotUpgradeTableColumns.CARD_TYPE.getColumnNum( ) == column )
      {
        return LoadUtilities.checkNonNull( tableRow.getCardType() );
      }      
      else if ( SlotUpgradeTableColumns.PEC.getColumnNum( ) == column )
      {
        return LoadUtilities.checkNonNull( tableRow.getPec() );
      }
      else if ( SlotUpgradeTableColumns.UPGRADE_STATE.getColumnNum( ) == column )
      {
        Object result = LoadUtilities.checkNonNull( tableRow.getSlotUpgradeState() );
        
        // States are matched on their text, ignoring case. A state reading "Cold invoke available"
        // is shown as the FPGA upgrade available state, and one matching UpgradeResource.INACTIVE
        // is shown as idle. Any other state is returned unchanged.
        if (result instanceof  NEStage){
          NEStage resultstr =(NEStage)result;
          
          if(resultstr.toString().equalsIgnoreCase("Cold invoke available")){
            return NEStage.UPGRADESTATE_FPGAUPGRADE_AVAILABLE;
          }else if(resultstr.toString().equalsIgnoreCase(UpgradeResource.INACTIVE)){
            return NEStage.UPGRADESTATE_IDLE;
          }else{
            return resultstr;
          }
        }else{
          return result;
        }
        
      }
    }

    return "";
  }


}

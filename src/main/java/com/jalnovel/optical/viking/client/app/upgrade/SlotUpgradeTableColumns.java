/*
 * Defines the five columns of the slot upgrade table, each with a heading looked up from the
 * upgrade resource bundle and a pixel width. Declaration order fixes each column's number, and
 * addColumns adds the columns to the model in that order, so reordering the constants shifts every
 * index.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

enum SlotUpgradeTableColumns
{
  SHELF( "SHELF_COLUMNHEADER", 50 ),
  SLOT(  "SLOT_COLUMNHEADER", 80 ),
  CARD_TYPE(  "CTYPE_COLUMNHEADER", 270 ),
  PEC(  "PEC_COLUMNHEADER", 80 ),
  UPGRADE_STATE(  "UPGRADESTATE_COLUMNHEADER", 120 );
 
  private static final int initialSortColumn = SHELF.getColumnNum(); 
  
  private final String heading;
  private final int width;
      
  SlotUpgradeTableColumns( String resourceHeading, int width )
  {
    this.heading = com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource.upgradeBundle.getStringSafely(resourceHeading);
    this.width = width;
  }
     
  final int getColumnNum()
  {
    // The column number is the ordinal, so SHELF is 0 and UPGRADE_STATE is 4.
    return ordinal();
  } 

  final String getHeading()
  {
    return heading;
  } 
  
  final int getWidth()
  {
    return width;
  } 
  
  static void addColumns( SlotUpgradeTableModel model )
  {
    for ( SlotUpgradeTableColumns i : values() )
    {
      model.addColumn( i.heading, i.width );
    }
  }
  
  static final int getInitialSortColumn()
  {
    return initialSortColumn;
  }  
}

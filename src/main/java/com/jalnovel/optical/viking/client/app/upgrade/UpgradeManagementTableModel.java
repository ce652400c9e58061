/*
 * Table model whose rows are UpgradeManagementTableData objects. The enum supplies the columns and
 * widths, and the inner map sets the initial sort: shelf, then current release, then upgrade
 * state. The shelf column sorts with SlotComparator. getValue turns each row into display values,
 * and the static getTableData builds the rows for a member shelf from a LoadModel.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

// @formatter:off
/**
 * This class defines the model for the Upgrade Management table
 */
class UpgradeManagementTableModel extends CachedTableModel
{
  private static final long serialVersionUID = -682729038941333422L;

  private class UpgradeManagementTableMap extends SortedTableMap
  {
    private UpgradeManagementTableMap()
    {
      // Sorts first by shelf, then by current release, then by upgrade state; the three true flags
      // are passed to SortedTableMap as they are.
      setInitialSortOrder(
          UpgradeManagementTableColumns.getInitialSortColumn(),
          UpgradeManagementTableColumns.CURRENT_RELEASE.getColumnNum(), UpgradeManagementTableColumns.UPGRADE_STATE.getColumnNum(),
          true, true, true);
    }
  }

  private Viking viking = null;

  UpgradeManagementTableModel(Viking viking)
  {
    this.viking = viking;
    UpgradeManagementTableColumns.addColumns(this);
    setTableMap(new UpgradeManagementTableMap());
    setComparator(UpgradeManagementTableColumns.SHELF.getColumnNum(), new SlotComparator());
  }

  @Override
  public void addColumn(String title, int width)
  {
    super.addColumn(title, width);
  }
  @Override
  public int getInitialSortColumn()
  {
    return UpgradeManagementTableColumns.getInitialSortColumn();
  }

  /**
   * Turns a null cell value into "" so the table never receives null.
   */
  private static Object checkNonNull(final Object o)
  {
    return o != null ? o : "";
  }

  @Override
  public Object getValue(final int row, final int column)
  {
    // Any row index out of range gives "" instead of an exception.
    if ((row < 0) || (row >= getRowCount()))
    {
      return "";
    }
    UpgradeManagementTableData tableRow = (UpgradeManagementTableData)getRow(row);
    if (UpgradeManagementTableColumns.SHELF.getColumnNum().equals(column))
    {
    	// When the product supports bay ids, a non-null shelf is shown with the bay id appended;
    	// otherwise the shelf text is shown, or "" if it is null.
    	if (viking.isBayIDSupported() && tableRow.getShelf() != null)
    	{
    		return viking.appendBayId(tableRow.getShelf().toString());
    	}
      return checkNonNull(tableRow.getShelf());
    }
    if (UpgradeManagementTableColumns.CURRENT_RELEASE.getColumnNum().equals(column))
    {
      return checkNonNull(tableRow.getCurrentRelease());
    }

    if (UpgradeManagementTableColumns.UPGRADE_STATE.getColumnNum().equals(column))
    {
    	// Normalizes the displayed stage. A stage whose text is "Cold invoke available" (case
    	// ignored) shows as UPGRADESTATE_FPGAUPGRADE_AVAILABLE, and one matching
    	// UpgradeResource.INACTIVE shows as UPGRADESTATE_IDLE. A null stage becomes "", which is
    	// not an NEStage and is returned as it is.
    	Object result=checkNonNull(tableRow.getUpgradeState());
    	if(result instanceof NEStage){
    		NEStage resultstr=(NEStage)result;
    		if (resultstr.toString().equalsIgnoreCase("Cold invoke available")){
    			return NEStage.UPGRADESTATE_FPGAUPGRADE_AVAILABLE;
        	}
    		else if(resultstr.toString().equalsIgnoreCase(com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource.INACTIVE)){
    			return NEStage.UPGRADESTATE_IDLE;
    		}
    		else return resultstr;
    	}
    	else return result;
    }

    // Any other column index gives "".
    return "";
  }

  // Builds the table rows from the load model for the selected member shelf.
  public static Vector<UpgradeManagementTableData> getTableData(LoadModel model,MemberShelf memberShelf)
  {
    Vector<UpgradeManagementTableData> tableData = new Vector<UpgradeManagementTableData>();

    if(memberShelf == null) return(tableData);//return empty vector

    Collection<ShelfLoadData> shelfDataCopy = model.getData();
    Iterator<ShelfLoadData> shelfIterator = shelfDataCopy.iterator();

    while(shelfIterator.hasNext())
    {
      ShelfLoadData loadData = shelfIterator.next();
      String shelf = loadData.getShelfAid();

      // A shelf's row is included when the member shelf covers all shelves, when its AID equals
      // the shelf AID, or when its shelf number is Integer.MAX_VALUE.
      if(memberShelf.isAllShelves() || memberShelf.getAID().equals(shelf) || memberShelf.getShelfNumber() == Integer.MAX_VALUE )
      {
        UpgradeManagementTableData row = new UpgradeManagementTableData();
        Integer shelfNumber = LoadUtilities.getShelfNumberFromAid(shelf);

        // The shelf is set only when the AID yields a non-null, non-negative shelf number;
        // otherwise it stays null and shows as "".
        if(shelfNumber != null && shelfNumber.intValue() >= 0)
        {
          row.setShelf(shelf);
        }

        // getName is called directly on getCommittedRelease, so every ShelfLoadData taken must
        // have a committed release.
        String currentRelease = loadData.getCommittedRelease().getName();
        row.setCurrent(currentRelease);
        row.setUpgradeState(loadData.getUpgradeState());
        tableData.add(row);
      }
    }

    return tableData;
  }
}

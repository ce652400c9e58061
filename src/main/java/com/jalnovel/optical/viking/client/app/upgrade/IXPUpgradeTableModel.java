package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPReleaseList;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

class IXPUpgradeTableModel extends CachedTableModel 
{
    private static final long serialVersionUID = -682729038941333422L;

    /**
     * Rows are sorted by three columns, all ascending; the first key comes from
     * UpgradeManagementTableColumns, not from this table's enum.
     */
    private class IXPUpgradeTableMap extends SortedTableMap 
    {
        private IXPUpgradeTableMap() 
        {
            super();

            setInitialSortOrder(
                    UpgradeManagementTableColumns.getInitialSortColumn(),
                    IXPUpgradeTableColumns.SHELF.getColumnNum(),
                    IXPUpgradeTableColumns.IXP_NAME.getColumnNum(),
                    true, true, true);
        }
    }

    private Viking viking = null;

    IXPUpgradeTableModel(Viking viking) 
    {
        super();
        this.viking = viking;
        // Columns must be added before the table map and comparator, which refer to them by index.
        IXPUpgradeTableColumns.addColumns(this);
        setTableMap(new IXPUpgradeTableMap());
        // The shelf column uses a slot-aware comparator instead of plain string order.
        setComparator(IXPUpgradeTableColumns.SHELF.getColumnNum(), new SlotComparator());
    }

    public void addColumn(String headerValue, int width) 
    {
        super.addColumn(headerValue, width);
    }

    public int getInitialSortColumn() 
    {
        return IXPUpgradeTableColumns.getInitialSortColumn();
    }
    
    private static Object checkNonNull(Object o)
    {
        if (o != null)
            return o;
        else
            return ""; //$NON-NLS-1$
    }
    /**
     * Returns the value to display in the given cell.
     */
    public Object getValue(int row, int column) 
    {
        // An out-of-range row shows as blank instead of throwing.
        if (row < 0 || row >= getRowCount()) 
        {
            return ""; //$NON-NLS-1$
        }
        IXPUpgradeTableData tableRow = (IXPUpgradeTableData) this.getRow(row);
        // column is autoboxed for equals; the chain must be kept in step with the enum whenever a
        // column is added.
        if (IXPUpgradeTableColumns.SHELF.getColumnNum().equals(column)) 
        {
        	// With bay IDs supported, a non-null shelf is shown with its bay suffix.
        	if (viking.isBayIDSupported() == true) {
        		if ( tableRow.getShelf() != null) {
        			return viking.appendBayId(tableRow.getShelf().toString());
        		}
        	}
            return checkNonNull(tableRow.getShelf());
        }

        else if (IXPUpgradeTableColumns.IXP_NAME.getColumnNum().equals(column)) 
        {
            return checkNonNull(tableRow.getIXPName());
        }
        else if (IXPUpgradeTableColumns.IXP_COMPLETE.getColumnNum().equals(column)) 
        {
            return checkNonNull(tableRow.getCompleteness());
        }
        else if (IXPUpgradeTableColumns.IXP_COMPATABILITY.getColumnNum().equals(column)) 
        {
            return checkNonNull(tableRow.getCompatability());
        }
        else if (IXPUpgradeTableColumns.IXP_DESCRIPTION.getColumnNum().equals(column)) 
        {
             return checkNonNull(tableRow.getDescription());
         }
        else if (IXPUpgradeTableColumns.UPGRADE_STATE.getColumnNum().equals(column)) 
        {
        	// The status is always set by getTableData, so a row built elsewhere without a status
        	// fails here.
        	if (tableRow.getStatus().equalsIgnoreCase(UpgradeResource.IXP_ACTIVE))
        	{
        		return WidgetConstantsI.YES;
        	}
        	else
        	{
        		return WidgetConstantsI.NO;
        	}
         }
        else if (IXPUpgradeTableColumns.IXP_OPTIONALITY.getColumnNum().equals(column)) 
        {
             return checkNonNull(tableRow.getOptionality());
         }
        return ""; //$NON-NLS-1$
    }
    
    /**
     * Determines whether loaddata should be shown for the
     * IXP upgrade table, based on the desired shelf
     * and the actual shelf represented by the data.
     * @param memberShelf the shelf for whom the data should
     * be shown.
     * @param aid String representation of the actual shelf.
     * @return true if the data should be shown, false otherwise.
     */
    private static boolean doesShelfDataMatch(MemberShelf memberShelf, String aid)
    {
        // Missing information never hides data; only a known shelf number that differs filters a
        // row out.
        if (memberShelf == null || aid == null)
        {
            // can't do any filtering here.
            return true;
        }

        // special case for all shelves
        if (memberShelf.isAllShelves())
        {
        	return true;
        } 
		
        // Find out which shelf is being displayed and
        // try to make sure the entry corresponds.
        int shelfToDisplay = memberShelf.getShelfNumber();

        // Check if the shelf number is set as unknown.
        boolean displayShelfUnknown = (shelfToDisplay == Integer.MAX_VALUE);
        
        if (displayShelfUnknown)
        {
            // Don't do any filtering at this point.
            return true;
        }
        
        Integer shelfNumber = LoadUtilities.getShelfNumberFromAid(aid);
        if (shelfNumber == null)
        {
            // can't do any filtering here.
            return true;
        }       

        return (shelfNumber.intValue() == shelfToDisplay);
    }
    
    /**
     * Generate the table data for the IXP
     * Upgrade Table.
     *
     * @param model LoadModel
     * @param memberShelf - the member shelf to get data for. No data must be
     * shown if this is null.
     * @return Vector with one entry for each IXP .
     */
    public static Vector<IXPUpgradeTableData> getTableData(LoadModel model,
      MemberShelf memberShelf)
    {
        Vector<IXPUpgradeTableData> tableData = new Vector<IXPUpgradeTableData>();
        
        // member shelf must be specified.
        String selectedShelf = null;
        // A null member shelf gives an empty table, unlike doesShelfDataMatch, which would show
        // all data.
        if (memberShelf == null)
        {
            return tableData; 
        } else
        {
            selectedShelf = memberShelf.getAID();
        }
        
        Collection<ShelfLoadData> shelfDataCopy = model.getData();
        
        
        Iterator<ShelfLoadData> shelfIterator = shelfDataCopy.iterator();
        while (shelfIterator.hasNext())
        {
        	ShelfLoadData loadData = shelfIterator.next();
            String shelf = loadData.getShelfAid();
            
            // grSelected is computed but not used in the rows built below.
            boolean grSelected = "SHELF-0".equals(shelf) || "".equals(memberShelf.getAID());
            // Determine if shelf matches the selected shelf
            if (doesShelfDataMatch(memberShelf, shelf) != true)
            {
                continue;
            }

            IXPReleaseList releaseList = loadData.getIXPReleaseList();
             
            if(releaseList == null)
                continue;
            Collection<IXPRelease> releases = releaseList.getDataCopy();
            
            Iterator<IXPRelease> releaseIterator = releases.iterator();
           
            while(releaseIterator.hasNext())
            {
            	IXPRelease ixpRelease = releaseIterator.next();
                IXPUpgradeTableData row = new IXPUpgradeTableData();
                
                row.setShelf(shelf);
                
                row.setIXPName(ixpRelease.getName());
                
                String completeness = ixpRelease.getCompleteness();
	            if(completeness != null && completeness.equals(UpgradeResource.COMPLETE))
                {
	            	row.setCompleteness(UpgradeResource.IXP_COMPLETE);
	            }
	            else
	            {
	            	row.setCompleteness(UpgradeResource.IXP_INCOMPLETE);
	            }
	            
	            String compatability = ixpRelease.getCompatability();
	            if(compatability != null && compatability.equals(UpgradeResource.COMPATIBLE))
	            {
	                row.setCompatability(UpgradeResource.IXP_COMPATIBLE);
	            }
	            else
	            {
	            	row.setCompatability(UpgradeResource.IXP_INCOMPATIBLE);
	            }
	            
	            String status = ixpRelease.getStatus();
	            // Any status that begins with ACTIVE, a suffixed form included, counts as active.
	            if(status != null && (status.equals(UpgradeResource.ACTIVE) || status.startsWith(UpgradeResource.ACTIVE)))
	            {
	            	row.setStatus(UpgradeResource.IXP_ACTIVE);
	            }
	            else
	            {
	            	row.setStatus(UpgradeResource.IXP_INACTIVE);
	            }
	            String optionality = ixpRelease.getOptionality();
	            // A release with no optionality is shown as empty.
	            if(optionality != null && optionality.equals(UpgradeResource.OPTIONAL))
	            {
	            	row.setOptionality(UpgradeResource.IXP_OPTIONAL);
	            }
	            else if(optionality != null && optionality.equals(UpgradeResource.NONOPTIONAL))
	            {
	            	row.setOptionality(UpgradeResource.IXP_NONOPTIONAL);
	            }
	            else
	            {
	            	row.setOptionality(UpgradeResource.IXP_EMPTY);
	            }
	            // A null description becomes an empty string through setDescription.
	            row.setDescription(ixpRelease.getDescription());               
	            tableData.add(row);
            } // while each IXP
        } // while each shelf

        return tableData;
    }
}

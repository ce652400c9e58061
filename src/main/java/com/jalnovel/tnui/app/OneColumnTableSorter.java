package com.jalnovel.tnui.app;

import com.jalnovel.common.widgets.table.SortedTableMap;

/** special one-column sorter:
 *   - forces secondary and tertiary levels, with fixed directions
 *   - user sort only affects primary level
 */
public class OneColumnTableSorter extends SortedTableMap {


	private int fixedSecondarySortColumn = -1;
	private int fixedTertiarySortColumn = -1;
	private boolean fixedSecondarySortDirection = true;
	private boolean fixedTertiarySortDirection = true;
	
    /** One column table sorter with two fixed columns, other than primary.   */
	public OneColumnTableSorter(int secondarySortColumn, boolean ascendingSecondary, int tertiarySortColumn, boolean ascendingTertiary) {
		fixedSecondarySortColumn = secondarySortColumn;
		fixedSecondarySortDirection = ascendingSecondary;
		fixedTertiarySortColumn = tertiarySortColumn;
		fixedTertiarySortDirection = ascendingTertiary;
		// Only the primary level can be sorted by the user. The secondary and tertiary levels are
		// applied inside sort().
		setUserSortLevels(new boolean[]{true, false, false});
	}

    /** One column table sorter with one fixed columns, other than primary.  */
	public OneColumnTableSorter(int secondarySortColumn, boolean ascendingSecondary) {
		fixedSecondarySortColumn = secondarySortColumn;
		fixedSecondarySortDirection = ascendingSecondary;
		setUserSortLevels(new boolean[]{true, false, false});
	}

    /** One column table sorter (sorts only first column).  */
	public OneColumnTableSorter() {
		setUserSortLevels(new boolean[]{true, false, false});
	}

    /** sort some number of levels... one, two, or three.     */
    public void sort(int[] directColumns, boolean[] directActive) {
        
        try {
        
        // save the original levels
        int[] originalCols   = directColumns.clone();
        // Copies are taken because the caller's arrays are put back after the full sort.
        boolean[] originalDirs = directActive.clone();
        
        // set the three levels active
        setUserSortLevels(new boolean[]{true, true, true});
        
        // extend sort to all three levels, if possible
        int[] sortCols   =  new int[]{originalCols[0],  fixedSecondarySortColumn,     fixedTertiarySortColumn};
        // Only the user's first column and direction are kept; levels two and three always come
        // from the fixed fields. A field left at -1 stays -1 when passed on.
        boolean[] sortDirs = new boolean[]{originalDirs[0], fixedSecondarySortDirection, fixedTertiarySortDirection};
        
        // set the full sort levels, and sort
        setSortOrder(sortCols, sortDirs);
        super.sort(sortCols, sortDirs);
        
        // re-set the original directions and levels
        setSortOrder(originalCols, originalDirs);
        // Puts back the user's sort order and the one-level setting, so the fixed levels never
        // show up as user choices.
        setUserSortLevels(new boolean[]{true, false, false});
        
        } catch (Throwable t) { Context.logError(t); }
    }    
    
}

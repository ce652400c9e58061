/*
 * Builds a read-only table description from column parameters and two lists of column names, one
 * for the initial sort order and one for row identification. The constructor copies the columns
 * into an unmodifiable list, then findColumnInfo turns each name list into the matching column
 * objects. A null or empty column list makes all three lists empty, and the name lists are then
 * ignored.
 */
package com.jalnovel.common.selfdescription.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.jcip.annotations.Immutable;

/**
 * This utility manages all <code>TableInfo</code> coming from the SelfDescription NE implementation.
 * <p>
 *	Holds the table columns plus the columns used for the initial sort order and row identification.
 * </p>
 */
@Immutable
public class TableInfoParameter { 
    private final List<TableColumnParameter> columns;

    private final List<TableColumnParameter> initialSortColumns;

    private final List<TableColumnParameter> rowIdentifierColumns;
    
    public TableInfoParameter(List<TableColumnParameter> allColumns,
	    List<String> initialSortColumnNames, List<String> rowIdentifierColumnNames ) {
	if(allColumns == null || allColumns.isEmpty()) {	 
	    columns = Collections.emptyList();
	    initialSortColumns = Collections.emptyList();
	    rowIdentifierColumns = Collections.emptyList();
	} else {
	    columns = Collections.unmodifiableList(new ArrayList<TableColumnParameter>(allColumns));
	    // Resolves names against the copied list, so later changes to the caller's list do not
	    // affect the result.
	    initialSortColumns = findColumnInfo(columns,initialSortColumnNames);
	    rowIdentifierColumns = findColumnInfo(columns,rowIdentifierColumnNames);
	}
    }
    
    
    /**
     * Each trimmed non-null name takes the first column with an equal name, in the order the names
     * are given; names with no match are dropped. Example: names [" B ", "X"] with columns A, B
     * gives [B].
     */
    private List<TableColumnParameter> findColumnInfo(
	List<TableColumnParameter> aColumns, List<String> aColumnNames) {
	List<TableColumnParameter> data = new ArrayList<TableColumnParameter>();
	for(String content : aColumnNames) {
	    if(content != null) {
		String columnName = content.trim();
		for(TableColumnParameter tci : aColumns) {	
	            if(columnName.equals(tci.getColumnName())) {
	                data.add(tci);
	                break; //Found match, no further search needed
	            }
	        }
	    }
	}
	return Collections.unmodifiableList(data);
    }
    
    public List<TableColumnParameter> getColumns() { return columns; }
    
    public List<TableColumnParameter> getInitialSortColumns() { return initialSortColumns; }
    
    public List<TableColumnParameter> getRowIdentifierColumns() { return rowIdentifierColumns; }
}

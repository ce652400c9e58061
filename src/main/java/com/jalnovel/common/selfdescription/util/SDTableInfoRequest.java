package com.jalnovel.common.selfdescription.util;

import com.jalnovel.common.selfdescription.NESelfDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This utility class allows <code>TableInfoParameter</code> requests to be placed.
 *<p>
 *Public get method will return a generated <code>TableInfoParameter</code> object from the 
 *NE if it exists or null returned.
 *</p>
 */
public class SDTableInfoRequest {
    private static final String SLASH = "/";
    private static final String COLUMNS = "COLUMNS";
    private static final String SORT = "INITIAL_SORT_ORDER";
    private static final String ROWIDENTIFIER = "ROW_IDENTIFIER";

    private final NESelfDescription neSelfDesc;
    
    public SDTableInfoRequest(NESelfDescription aNeSelfDesc) {
        neSelfDesc = aNeSelfDesc;
    }

    /**
     * Get a table information from the NE if it exists
     *@param slashSeparatedListofHierarchyNames use to generate complete
     * request to retrieve table information with columns, sort and row id as children
     * @return <code>TableInfoParameter</code> or <code>null</code> indicating failure.
     */
    public TableInfoParameter getTableInfo(String slashSeparatedListofHierarchyNames) {
	// Trim and ensure exactly one trailing slash, so "a/b" and "a/b/" both give child paths like
	// "a/b/COLUMNS". Null input throws NullPointerException here.
	String hierarchy = slashSeparatedListofHierarchyNames.trim();
	if (!hierarchy.endsWith(SLASH)) {
	    hierarchy = hierarchy + SLASH;
	}
	SDRequest request = new SDRequest(neSelfDesc);
	
	//Determine table columns
	List<String> columnNames = request.getListOfString(hierarchy + COLUMNS);
	// Without a column list there is no table. The sort order and row identifiers are optional and
	// default to empty lists.
	if(columnNames == null) {
	    return null;
	}
	
	//Get sort column names
	List<String> sortOrder = request.getListOfString(hierarchy + SORT);
	if(sortOrder == null) {
	    sortOrder = Collections.emptyList();
	}
	
	//Get row id column names
	List<String> rowIds = request.getListOfString(hierarchy + ROWIDENTIFIER);
	if(rowIds == null) {
	    rowIds = Collections.emptyList(); 
	}

	List<TableColumnParameter> columns = new ArrayList<TableColumnParameter>(columnNames.size());
	for(String name : columnNames) {
	    // Null names are skipped. Other names are trimmed before use, both as the path segment and
	    // as the stored column name.
	    if(name == null) {
		continue;
	    }
	    
	    String columnName = name.trim();
	    List<String> columnData = request.getListOfString(hierarchy + columnName);
	    // A column with no data still gets a placeholder: empty key and header, not
	    // right-justified, default width. The exception is only printed and never thrown.
	    if(columnData == null) {
		TableColumnParameter data =
		    new TableColumnParameter(columnName, "", "", "", "");
		columns.add(data);
		NullPointerException npe =
		    new NullPointerException("Missing result/contents for:"
		        + hierarchy + columnName);
		npe.printStackTrace();
		continue;
	    }
	    
	    // Data that is null or has fewer than four entries drops the column entirely, unlike the
	    // placeholder case above.
	    try {
		TableColumnParameter data =
		   new TableColumnParameter(columnName, columnData);
		columns.add(data);	    	   
	    } catch (NullPointerException e) {
		System.err.println("Invalid contents for:"
		    	+ hierarchy + columnName);
		e.printStackTrace();
	    } catch (IndexOutOfBoundsException e) {
		System.err.println("Insufficient contents for:"
		    	+ hierarchy + columnName);
		e.printStackTrace();
	    }
	}
	
	return new TableInfoParameter(columns, sortOrder, rowIds);
    }
}

package com.jalnovel.common.selfdescription.util;

import java.util.List;

import net.jcip.annotations.Immutable;

/**
 * This utility class holds the <code>TableInfo</code> of a single column available from the SelfDescription NE implementation.
 * <p>
 * The <code>List<String></code> data provided must hold at least four values; missing or null
 * values cause an <code>IndexOutOfBoundsException</code> or <code>NullPointerException</code>.
 * </p>
 */
@Immutable
public class TableColumnParameter {
    
    /**
     * This is the default width when none is given or it is unusable. Zero and positive values
     * below it are kept as given.
     */
    public static final int COLUMN_MINIMUM_WIDTH = 15;
    
    
    private final String columnName;
    private final String key;
    private final String headerKey; 
    private final boolean rightJustify;
    private final boolean columnWidthSpecified;
    private final int columnWidth;
    
    /**
     * A null name, key or header key throws NullPointerException from trim. Justify and width may
     * be null.
     */
    TableColumnParameter(String aColumnName, String aKey,
    String aHeaderKey, String aRightJustify, String aColumnWidth)  throws NullPointerException {
        columnName = aColumnName.trim();
        key = aKey.trim();
        headerKey = aHeaderKey.trim();
        // True only for "true" in any letter case; null, empty or other text gives false.
        rightJustify = Boolean.parseBoolean(aRightJustify);
        
        //Local variables so the final fields are assigned only once.
        boolean localColumnWidthSpecified = false;
        int localColumnWidth = COLUMN_MINIMUM_WIDTH;
        // Examples: "40" gives width 40, specified; "-5", "abc", "" or null give 15, not
        // specified.
        if (aColumnWidth != null && aColumnWidth.trim().length() != 0) {
            try {
        	localColumnWidth =
			Integer.parseInt(aColumnWidth);
        	localColumnWidthSpecified = true;
        	if (localColumnWidth < 0) {
        	    System.err.println ("Using minimum column width for " +
        	         		"badly formatted column width data (negative Integer)." +
        	         		"\nColumn Name = "
			   	+ aColumnName + " : Column Width = "+ aColumnWidth);
        	    localColumnWidth = COLUMN_MINIMUM_WIDTH;
        	    localColumnWidthSpecified = false;
        	}
            } catch (java.lang.NumberFormatException e) {
			System.err.println ("Using minimum column width for " +
    	         		"badly formatted column width data (not a decimal Integer)." +
    	         		"\nColumn Name = "
           	+ aColumnName + " : Column Width = "+ aColumnWidth);
			e.printStackTrace();
            }
	}
        columnWidthSpecified = localColumnWidthSpecified;
        columnWidth = localColumnWidth;
    }
    
     //Delegating Ctor; data holds key, header key, justify and width in that order
     TableColumnParameter(String aColumnName, List<String> data)
     		throws NullPointerException, IndexOutOfBoundsException {
     	// Exactly positions 0 to 3 are read. Extra entries are ignored, and fewer throw
     	// IndexOutOfBoundsException.
     	this(aColumnName, data.get(0), data.get(1), data.get(2), data.get(3));
     }   
     
    public String getColumnName() { return columnName; }

    public int getColumnWidth() { return columnWidth; }
    
    public boolean isColumnWidthSpecified() { return columnWidthSpecified; }

    public String getHeaderKey() { return headerKey; }
    
    public String getKey() {
        return key;
    }

    public boolean isRightJustify() {
        return rightJustify;
    }

}

/*
 * Holds a read-only copy of value strings, where an entry such as "1 .nr. 3" stands for every
 * integer from 1 to 3 inclusive. getExpandedValues goes through the values in order, replaces each
 * range entry with the output of getRangeValues and keeps every other entry as it is. Null
 * contents give an empty list.
 */
package com.jalnovel.common.selfdescription.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.jcip.annotations.Immutable;

/**
 * Utility class holding a list of values.
 * Strings may contain content "a .nr. b" for ranges of numerical values from a to b (inclusive)
 */
@Immutable
public class ValuesParameter {
    private static final String NUMERIC_RANGE = ".nr.";

    private final List<String> values;
    
    public ValuesParameter(List<String> contents) {
        List<String> localValues;
	if(contents == null) {	 
	    localValues = Collections.emptyList();
	} else {
	    localValues = Collections.unmodifiableList(new ArrayList<String>(contents));
	}
	values = localValues;
    }
    
    public List<String> getExpandedValues() {
	ArrayList<String> allValues = new ArrayList<String>(values.size());
	for(String value : values) {
	   List<String> range = getRangeValues(value);
	   if(range != null) {
	       allValues.addAll(range);
	   } else {
	       allValues.add(value);
	   }
	}
	return allValues;
    }
    
    public List<String> getRangeValues(String value) {
        if(value == null) {
    	return null;
        }
        
        int startIndex = value.indexOf(NUMERIC_RANGE);
        if(startIndex == -1) {
    	return null; //no NUMERIC_RANGE found
        }    
        
        // Splits at the first marker and trims both sides, so " 1 .nr. 3" gives "1" and "3".
        String startSubString = value.substring(0, startIndex).trim();
        String endSubString = value.substring(
    	startIndex + NUMERIC_RANGE.length()).trim();
        
        try {
    	int start = Integer.valueOf(startSubString);
    	int end = Integer.valueOf(endSubString);
    	int toAdd = Math.abs(end - start + 1);
    	ArrayList<String> allValues = new ArrayList<String>(toAdd);
    	// Counts down when start is not below end: "5 .nr. 3" gives 5, 4, 3, and "2 .nr. 2" gives
    	// only 2.
    	if(start < end ) {
    	    for(int i = start; i<= end; i++) {
    		    allValues.add(Integer.toString(i));
    	    }
    	} else {
    	    for(int i = start; i>= end; i--) {
    		    allValues.add(Integer.toString(i));
    	    }
    	}
    	return allValues;
        } catch (NumberFormatException e) {
    	e.printStackTrace();
    	return null;
        }
    }
   
    public List<String> getValues() {
	return values;
    }
}

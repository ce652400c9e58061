package com.jalnovel.optical.viking.memberShelf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds session information connected to a MemberShelf: the shelf,
 * the names of the properties that changed and the lost report counts.
 */
public class MemberShelfSessionChanged {

    private final MemberShelf memberShelf;
    private final List<String> changedProperties;
    private final Map<String,Integer> lostReportCounts;

    /**
     * @param newShelf The member shelf in its current state
     * @param propertyNamesChanged The property names that has changed. May not exist
     * in the memberShelf passed.
     * @param lostReportCountsMap Map of lost type to number of reports missed
     */
    public MemberShelfSessionChanged(
            final MemberShelf newShelf,
            List<String> propertyNamesChanged,
            Map<String,Integer> lostReportCountsMap
    ) {
        // A null list of changed names becomes an empty list, so getModifiedParameters() never
        // returns null.
        if (propertyNamesChanged == null) {
        	propertyNamesChanged = new ArrayList<String>(0);
        }
        // A null count map becomes a map with the key "" set to 0, so a lookup by null or "" still
        // finds an entry.
        if (lostReportCountsMap == null) {
        	lostReportCountsMap = new HashMap<String,Integer>(1);
        	lostReportCountsMap.put("",0);
        }
        this.memberShelf = newShelf;
        // These wrap the caller's collections without copying, so the caller can still change what
        // is seen here.
        this.changedProperties = Collections.unmodifiableList(propertyNamesChanged);
        this.lostReportCounts = Collections.unmodifiableMap(lostReportCountsMap);
    }


    public MemberShelf getMemberShelf() {
        return memberShelf;
    }


    public List<String> getModifiedParameters() {
        return changedProperties;
    }


    /**
     * Gets the report loss count for the report type.
     *
     * @param reportType Specific report loss key
     * @return the number of lost reports, 0 if unknown
     */
    public int getLostReportCount(String reportType) {
    	int lost = 0;

    	// A null type is looked up as "", the key set by the constructor's default map.
    	if (reportType == null)
    		reportType = "";

		// Checked first so a missing key gives 0 instead of unboxing a null Integer.
		if (lostReportCounts.containsKey( reportType )) {
    		lost = lostReportCounts.get( reportType );
    	}
    	return lost;
    }


    /**
     * @see com.jalnovel.optical.viking.memberShelf.MemberShelf#isAvailable()
     */
    public boolean isAvailable() {
        return memberShelf.isAvailable();
    }


}

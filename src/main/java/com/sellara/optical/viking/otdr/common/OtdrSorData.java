/*
 * Holds one SOR file entry: its AID, file name, trace type, trace tag and an optional last-update
 * time. Identity rests only on AID, trace type and trace tag, and equals, hashCode and getKey all
 * use those three. So two entries for the same trace with different file names or times count as
 * the same.
 */
package com.sellara.optical.viking.otdr.common;

import java.util.Date;

/**
 * Container class to store info about SOR files.
 * 
 */
public class OtdrSorData {

    private String aid = "";
    private String sorFileName = "";
    private OtdrConstants.TraceType traceType;
    private OtdrConstants.TraceTag traceTag;
    /**
     * The four-argument constructor leaves this null until setUpdatedLastTime is called.
     */
    private Date lastUpdatedTime;

    public OtdrSorData(String fileName, String aAID, OtdrConstants.TraceType traceType, OtdrConstants.TraceTag traceTag) {

        this.sorFileName = fileName;
        this.aid = aAID;
        this.traceType = traceType;
        this.traceTag = traceTag;
    }

    public OtdrSorData(OtdrSorData otdrSorData) {

        if (otdrSorData == null) {
            throw new IllegalArgumentException("OtdrSorData object cannot be null");
        }

        this.aid = otdrSorData.aid;
        this.sorFileName = otdrSorData.sorFileName;
        this.traceType = otdrSorData.traceType;
        this.traceTag = otdrSorData.traceTag;
        // Only the Date reference is copied, so both objects share one mutable Date.
        this.lastUpdatedTime = otdrSorData.lastUpdatedTime;

    }

    public Date getUpdatedLastTime() {

        return lastUpdatedTime;
    }

    public void setUpdatedLastTime(Date updatedLastTime) {

        this.lastUpdatedTime = updatedLastTime;
    }

    public String getAid() {

        return aid;
    }

    public String getFileName() {

        return sorFileName;
    }

    public OtdrConstants.TraceType getTraceType() {

        return traceType;
    }

    public OtdrConstants.TraceTag getTraceTag() {

        return traceTag;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        // The hash is null-safe over the same three fields that equals compares, leaving out the
        // file name and time, as equals does.
        result = prime * result + ((aid == null) ? 0 : aid.hashCode());
        result = prime * result + ((traceTag == null) ? 0 : traceTag.hashCode());
        result = prime * result + ((traceType == null) ? 0 : traceType.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        OtdrSorData other = (OtdrSorData) obj;
        if (aid == null) {
            if (other.aid != null)
                return false;
        } else if (!aid.equals(other.aid))
            return false;
        // Trace tag and trace type are compared by reference, not with equals.
        if (traceTag != other.traceTag)
            return false;
        if (traceType != other.traceType)
            return false;
        return true;
    }

    /**
     * Returns the unique key of the OTDR data.
     * 
     * @return pk unique key of the OTDR data
     */
    public String getKey() {

        // String concatenation writes a null field as "null", so a null AID still yields a key.
        return aid + traceType + traceTag;
    }

}

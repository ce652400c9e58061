package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.model.ModelFilter;

import java.util.Collection;

/**
 * Class to describe the properties and behaviours of a monitoring model filter for DOCs.
 */
public abstract class DOCMonitoringFilter<DataType, FilterKeyType> extends ModelFilter<DataType> implements MonitoringModelFilterI<DataType> {

    /**
     * Shelf key.
     */
    public static final String SHELF_KEY = "SHELF";

    /**
     * Instance key.
     */
    public static final String INSTANCE_KEY = "INSTANCE";

    private final int monitorInterval;

    /**
     * Instantiates the filter with the properties needed for monitoring.
     * 
     * @param aShelf key value if null then all shelves.
     * @param aInstance key value if null then all instances.
     * @param aMonitorInterval is the delay before the next monitoring action is performed.
     */
    public DOCMonitoringFilter(String aShelf, String aInstance, int aMonitorInterval) {
        this.addProperty(SHELF_KEY, aShelf);
        this.addProperty(INSTANCE_KEY, aInstance);
        // A negative interval is clamped to 1, while 0 is kept as is.
        if (aMonitorInterval < 0) {
            monitorInterval = 1;
        } else {
            monitorInterval = aMonitorInterval;
        }

    }

    @Override
    public String getProperty(String aName) {
        return (String) super.getProperty(aName);
    }

    @Override
    public Collection<String> getPropertyNames() {
        return super.getPropertyNames();
    }

    @Override
    public Collection<String> getPropertyValues() {
        return super.getPropertyValues();
    }

    public abstract FilterKeyType getKey();

    /**
     * Gets the interval in which monitoring is performed.
     * 
     * @return the monitor interval.
     */
    @Override
    public int getMonitorInterval() {
        return this.monitorInterval;
    }

    @Override
    public boolean equals(Object aObj) {
        // Filters with equal properties but different intervals are not equal, which keeps
        // hashCode consistent with equals.
        if ((aObj instanceof DOCMonitoringFilter) && (super.equals(aObj))) {
            return this.monitorInterval == ((DOCMonitoringFilter) aObj).monitorInterval;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ this.monitorInterval;
    }
}

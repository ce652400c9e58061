package com.sellara.optical.viking.performance.model.counts;

import com.sellara.optical.viking.performance.model.data.counts.PMCountsDataI;

import java.util.Collection;
import java.util.Date;

/**
 * The model the PM counts retrieval hands its data to.
 */
public interface PMCountsModelI {

    /**
     * The time of the last refresh of the counts.
     */
    void setDateTimeLastRefresh(Date date);

    /**
     * Hands over the counts read for one view and facility type.
     */
    void addPMCountsDataToModel(String viewName, String facilityType, Collection<PMCountsDataI> data);
}

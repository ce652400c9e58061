package com.sellara.optical.viking.sync.model;

import com.sellara.optical.viking.sync.data.TimingGroup;

import java.util.List;

/**
 * Interface That Updates the View for Timing Group Information.
 */
public interface ModelListenerI {
    
    /**
     * Updates the View when Additions to the Timing Group Occur.
     *
     * @param addedList The List of Timing Groups
     * @param deletedList The List of Timing Groups
     */
    void dataAdded(List<TimingGroup> addedList, List<TimingGroup> deletedList);

    /**
     * Updates the View when Deletions from the Timing Group Occur.
     *
     * @param addedList The List of Timing Groups
     * @param deletedList The List of Timing Groups
     */
    void dataDeleted(List<TimingGroup> addedList, List<TimingGroup> deletedList);

    /**
     * Updates the View when Modifications to the Timing Group Occur.
     *
     * @param addedList The List of Timing Groups
     * @param deletedList The List of Timing Groups
     */
    void dataModified(List<TimingGroup> addedList, List<TimingGroup> deletedList);
}

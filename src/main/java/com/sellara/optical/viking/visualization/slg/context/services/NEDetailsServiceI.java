package com.sellara.optical.viking.visualization.slg.context.services;

import com.sellara.optical.viking.visualization.slg.model.GenericDetails;

import java.util.List;

/**
 * Service giving the details shown about a shelf.
 */
public interface NEDetailsServiceI {

    /**
     * @param shelfId the shelf
     * @return the details of the shelf; empty when it is unknown
     */
    List<GenericDetails> getNEDetails(int shelfId);
}

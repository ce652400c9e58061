package com.jalnovel.optical.viking.swt;

import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.List;

/**
 * The wavelength blocking data of the network element, as the set wavelength blocking dialog reads
 * it: the rows of the OTSs of a shelf (OTSAID, WAVELENGTH ...) and the row chosen in the summary
 * table.
 */
public interface SWTCommonModel {

    /** The row chosen in the summary table, or null. */
    VikingProperties getRowDataFromSummaryTable();

    /**
     * The rows of the OTSs of the shelf with that number.
     */
    List<PropertiesI> getOtsDataForShelf(int shelf);

    /**
     * Returned as Object, so callers cast it to the session type they expect.
     */
    Object getSession();
}

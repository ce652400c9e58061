/*
 * Filter that carries the Shelf property the controller passes to the OTS model.
 */
package com.jalnovel.optical.metro.genericapps.otsMgmt;

import com.jalnovel.common.model.ModelFilter;

public class OTSFilter extends ModelFilter {

    @Override
    public boolean isIncluded(Object obj) {
        return false;
    }

}

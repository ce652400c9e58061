/*
 * Callback for a map change, given its label, a rewiring flag, a raw port set and a date.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr;

import java.util.Date;
import java.util.Set;

public interface NotificationListener {
    public void mapChanged(String label, boolean usePosApsidRewiring,
            Set ports, Date date);

}

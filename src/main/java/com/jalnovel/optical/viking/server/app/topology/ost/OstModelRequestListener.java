/*
 * Callbacks for finished OST retrievals, each handed the caller's request context back along with
 * the data.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

import java.util.Date;

public interface OstModelRequestListener {
    void retrieveOstCompleted(String ostData, OstModelRequestContext requestContext);

    void retrieveNctCompleted(NctData[] nctData, Date timestamp, String tid, OstModelRequestContext requestContext);

}

package com.jalnovel.optical.viking.pmQuery.common;

import com.jalnovel.tnui.app.Context;

/**
 * The PM query application's log of errors met while preparing a query.
 */
public final class PMQueryController {

    private PMQueryController() {
    }

    public static void logError(Throwable error) {
        // Every error is logged under the same label, PM query.
        Context.logError("PM query", error);
    }
}

/*
 * Model contract for line data: a raw collection read through getData and a retrieve request
 * trigger.
 */
package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.CommonModelI;

import java.util.Collection;

public interface LineModelI extends CommonModelI {
    // ----------------------- Methods -----------------------------------------

    public Collection getData();

    public void handleRetrieveRequest();
}

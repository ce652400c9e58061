/*
 * Model contract returning routing list data as collections, whole or per card number, with a
 * refresh request trigger.
 */
package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.CommonModelI;

import java.util.Collection;

public interface RoutingProfilesRoutingListsI extends CommonModelI {
    // ----------------------- Methods -----------------------------------------

    public Collection getData();

    public Collection getData(int ccmCardNum);

    public void handleRefreshRequest();
}

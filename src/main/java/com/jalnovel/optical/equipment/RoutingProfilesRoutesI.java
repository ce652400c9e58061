/*
 * Model contract returning route data as a list, whole or per card number.
 */
package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.CommonModelI;

import java.util.List;

public interface RoutingProfilesRoutesI extends CommonModelI {
    // ----------------------- Methods -----------------------------------------

    public List getData();

    public List getData(int ccmCardNum);
}

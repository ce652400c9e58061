/*
 * Model contract returning data as a list for all cards, but as a collection for one card number.
 */
package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.CommonModelI;

import java.util.Collection;
import java.util.List;

public interface VEPI extends CommonModelI {
    // ----------------------- Methods -----------------------------------------

    public List getData();

    public Collection getData(int ccmCardNum);
}

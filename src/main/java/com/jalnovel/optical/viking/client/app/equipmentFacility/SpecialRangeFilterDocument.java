package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.entry.DoubleFilterDocument;

/**
 * Filter of a numeric parameter with a special range (a threshold whose range may cross zero, with
 * a number of decimal places): the decimal number filter, which accepts a partial value while more
 * digits can still bring it into the range.
 */
public class SpecialRangeFilterDocument extends DoubleFilterDocument {

    /**
     * Adds no behaviour; every check is that of DoubleFilterDocument.
     */
    private static final long serialVersionUID = 1L;
}

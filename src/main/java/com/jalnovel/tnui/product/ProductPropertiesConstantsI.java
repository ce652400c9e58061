package com.jalnovel.tnui.product;

/**
 * Key names for product-level properties shared through a property map.
 */
public interface ProductPropertiesConstantsI {
    /** property for currently selected facility's AID */
    public static final String SELECTED_AID = "SELECTED_AID";
    /** property for currently selected facility (FacilityI object) */
    public static final String SELECTED_FACILITY = "SELECTED_FACILITY";

}

package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.tnui.widgets.CharLimitField;

/**
 * The site group field of the shelf dialog: the site IDs of the group, separated by commas.
 */
public class NodeInfoSiteGroupIdCharLimitField extends CharLimitField {

    /**
     * Adds nothing to CharLimitField; only the serial version is fixed here.
     */
    private static final long serialVersionUID = 1L;
}

/*
 * Sets up the express command-builder model for shelf code "M": the constructor sets the inherited
 * shelfCode, and getNESupportedReleases returns a fixed list of eleven releases.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.product.Release;

public class MXCmdBldrModel extends ExpressCmdBldrModel
{

    private final static String MX_SHELF_CODE = "M";

    private static final Release[] mxReleases = new Release[]
    {   EX61,
        EX70, EJ70, EJ71, EX91,
        EX111, EJ111, EX1112, EJ1112, EX115, EJ115 };

    public MXCmdBldrModel()
    {
        shelfCode = MX_SHELF_CODE;

    }

    @Override
    public Release[] getNESupportedReleases()
    {
        return mxReleases;
    }
}

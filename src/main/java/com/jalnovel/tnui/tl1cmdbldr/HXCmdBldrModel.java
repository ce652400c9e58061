/*
 * Sets up the express command-builder model for shelf code "H": the constructor sets the inherited
 * shelfCode, and both release queries return one fixed list of eleven releases, with
 * getReleasesFor ignoring its neType argument.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.product.Release;

public class HXCmdBldrModel extends ExpressCmdBldrModel
{

    private final static String HX_SHELF_CODE = "H"; //$NON-NLS-1$

    private static final Release[] hxReleases = new Release[]
    {   EX61,
        EX70, EJ70, EJ71, EX91,
        EX111, EJ111, EX1112, EJ1112, EX115, EJ115 };

    public HXCmdBldrModel()
    {
        shelfCode = HX_SHELF_CODE;

    }

    @Override
    public Release[] getNESupportedReleases()
    {
        return hxReleases;
    }

    public Release[] getReleasesFor(String neType)
    {
        return hxReleases;
    }
}

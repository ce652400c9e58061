/*
 * Supplies cell text for an eight-column find-dialog table whose rows are ProductInfo objects.
 * Most columns copy one ProductInfo field. The shelf column looks up a logged-in TL1 product and,
 * if it supports bay IDs, shows "bay-shelf", otherwise the raw remote shelf, with "(M)" appended
 * for members. getSelectedInfo maps a view row back to the model before reading it.
 */
package com.jalnovel.optical.sm.login;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.FindDialogResource;
import com.jalnovel.tnui.app.FindTableModel;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.product.ProductInfo;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.List;

/**
 * Routing Info Table Model class.
 * 
 */
public class LoginRoutingInfoTableModel extends FindTableModel implements LoginResource
{
    /**
     * Default column widths and column names.
     */
    private static final int[] COLUMN_WIDTHS = new int[]
    { 150, 100, 100, 100, 180, 100, 80, 150 };

    private static final String[] COLUMN_NAMES = new String[]
    {
            bundle.getStringSafely("ProfileMgrFrame.ProfileTable.LoginNECol"),
            bundle.getStringSafely("ShelfCol.Label"),
            bundle.getStringSafely("HostnameCol.Label"),
            bundle.getStringSafely("SiteIDValue.Label"),
            bundle.getStringSafely("ProfileMgrFrame.ProfileTable.LoginNENodeTypeCol"),
            bundle.getStringSafely("Hostname2Col.Label"),
            FindDialogResource.bundle.getStringSafely("FindDialog.Supported"),
            FindDialogResource.bundle.getStringSafely("FindDialog.Comment") };

    /**
     * Fetched once when the model is created and scanned for every shelf cell.
     */
    private List loggedInProducts = Context.getNavigationServicesI().getLoggedInProducts();
    

    public LoginRoutingInfoTableModel()
    {
        super(COLUMN_WIDTHS, COLUMN_NAMES);
    }

    /**
     * A negative row or an unknown column returns null. The row's ProductInfo is locked while its
     * fields are read.
     */
    @Override
    public Object getValue(int row, int column)
    {
        if (row < 0)
            return null;

        ProductInfo productInfo = getInfo(row);
        String value = null;
        synchronized (productInfo)
        {
            switch (column)
            {
                case 0:
                {
                    value = productInfo.name;
                    break;
                }
                case 1:
                {
                    TL1Product product = null;
                    // Linear scan that stops at the first product equal to the row's name. If none
                    // matches, the raw remote shelf is used.
                    for (int i = 0; i < loggedInProducts.size(); i++)
                    {
                        if (((TL1Product) loggedInProducts.get(i)).equals(productInfo.name))
                        {
                             product = (TL1Product) loggedInProducts.get(i);
                             break;
                        }
                    }

                    if (product != null && product.isBayIDSupported())
                    {
                        // For bay 2 and shelf 3 this gives "2-3". When both parts are empty the
                        // result is "-", which the next check turns into "".
                        value = product.getBayNumber(productInfo.remoteShelf) + "-"
                                + product.getPhysicalShelf(productInfo.remoteShelf);
                        if (value.equals("-"))
                            value = "";
                        product = null;
                    }
                    else
                        value = productInfo.remoteShelf;
                    // Case-insensitive "TRUE" adds the marker even to an empty value, which gives
                    // "(M)".
                    if ("TRUE".equalsIgnoreCase(productInfo.member))
                    {
                        value = value + "(M)";
                    }
                    break;
                }
                case 2:
                {
                    value = productInfo.ipAddress;
                    break;
                }
                case 3:
                {
                    value = productInfo.siteId;
                    break;
                }
                case 4:
                {
                    value = productInfo.typeDisplay;
                    break;
                }
                case 5:
                {
                    value = productInfo.ipAddress2;
                    break;
                }
                case 6:
                {
                    value = productInfo.supportDisplay;
                    break;
                }
                case 7:
                {
                    value = productInfo.comment;
                    break;
                }
            }
        }
        return value;
    }

    /**
     * @param tableRow
     *            The selected row in the table.
     * @return The selected product info object.
     */
    public ProductInfo getSelectedInfo(int tableRow)
    {
        // Converts the view index to the model index so that the right product is returned when
        // the table is sorted or filtered.
        int vIndex = convertRowIndexToModel(tableRow);
        return (getInfo(vIndex));
    }
}

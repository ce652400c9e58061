package com.jalnovel.tnui;

import com.jalnovel.tnui.product.ProductI;

/**
 * Interface used to the custom tooltip  for the product to show on the Tree.
 * <br>
 * This interface should be implemented by the product in order to show the tooltip for that product. 
 * On mouse over this tooltip would be shown to the user on the NavigationArea tree.
 */
public interface TreeNodeCustomToolTipI extends ProductI
{      
    /**
     * Returns the custom tooltip for the product. 
     * @return String representation of the tooltip, if it is not null then it
     * will be shown on the tree against the Product.
     */
    public String getTreeNodeCustomToolTip();
}

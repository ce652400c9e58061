package com.jalnovel.optical.sm.login;

import com.jalnovel.tnui.app.FindDialogFilterI;
import com.jalnovel.tnui.product.ProductInfo;

/**
 * Login Routing Info Filter class.
 * 
 */
public class LoginRoutingInfoFilter implements FindDialogFilterI
{
    private String neType;

    /**
     * Decide whether this product should be accepted by the route info filter.
     * 
     * @param productInfo
     *            The product info.
     * @return <code>true</code> if product is accepted, <code>false</code> if not.
     */
    @Override
    public boolean accept(ProductInfo productInfo)
    {
        // Without an NE type set, every product except the unknown type is accepted. Once set,
        // only exact type matches are accepted.
        if (this.neType == null)
        {
            return isKnownNEType(productInfo);
        }
        return isNEType(productInfo);
    }

    private boolean isKnownNEType(ProductInfo aProductInfo)
    {
        boolean accepted = false;
        if (aProductInfo != null)
        {
            accepted = !"product.Unknown".equals(aProductInfo.type);
        }
        return accepted;
    }

    private boolean isNEType(ProductInfo aProductInfo)
    {
        if (aProductInfo != null)
            return this.neType.equals(aProductInfo.type);
        return false;
    }

    /**
     * Passing null goes back to accepting every known type.
     */
    public void setNeTypeKey(String neTypeKey)
    {
        this.neType = neTypeKey;
    }
}

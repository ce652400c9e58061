package com.jalnovel.optical.viking.selfdescription;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionManager;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A data holder for a self description for a product.
 * 
 */
public class SelfDescriptionProductSupport extends CommonModel
{
    private String productType;
    private String productRelease;
    private NESelfDescription holdData;
    /**
     * The lock for NetworkElementRefresh.run(). It is separate from the model object itself, which
     * execute() locks.
     */
    private Object networkRefreshLock = new Object();

    /**
     * Constructor.
     * 
     * @param aProductType
     *            the type of product
     * @param aProductRelease
     *            the release of this product
     */
    public SelfDescriptionProductSupport(String aProductType,
                                         String aProductRelease)
    {
        productType = aProductType;
        productRelease = aProductRelease;
    }

    /**
     * Get the product type of this object.
     * 
     * @return the product type
     */
    public String getProductType()
    {
        return productType;
    }

    /**
     * Get the product release of this object.
     * 
     * @return the product release
     */
    public String getProductRelease()
    {
        return productRelease;
    }

    /**
     * Returns the number of items in the model.
     * 
     * @return the number of items in the model
     */
    public int getSize()
    {
        // The size is always 0 or 1. Calling isPopulated() may look up and cache the description.
        return isPopulated() ? 1 : 0;
    }

    /**
     * Test whether the model is populated with data. If a model is populated
     * then getting the data will not result in it being refreshed.
     * 
     * @return true if this data is already present in the model otherwise false
     */
    public boolean isPopulated()
    {
        // Held data counts as populated. Otherwise a lookup is done and its result is cached, so a
        // later getData() discards it.
        if (holdData != null)
        {
            setModelPopulated(true);
            return true;
        }
        holdData = SelfDescriptionManager.getNESelfDescription(productType,
            productRelease);
        setModelPopulated((holdData != null));
        return (holdData != null);
    }

    /**
     * Returns the model's data as a Collection. NOTE: could be a collection of
     * 0 or one elements. Calls to this method for this class clear the held
     * self description for the current product
     * 
     * @return a collection holding the self description, if any
     */
    public Collection getData()
    {
        // Always does a fresh lookup and drops the held description. The next isPopulated()
        // therefore looks it up again unless setData() restores it.
        NESelfDescription neData = SelfDescriptionManager.getNESelfDescription(productType,
            productRelease);
        setModelPopulated((neData != null));
        holdData = null;
        ArrayList data = new ArrayList(1);
        if (neData != null)
        {
            data.add(neData);
        }
        return data;
    }

    /**
     * Set the internal data to the one passed as an argument. Used by
     * operations such as <code>NetworkElementRefresh</code> that use the data
     * already present and avoid reading it from object storage again.
     */
    protected void setData(NESelfDescription dataToHold)
    {
        // Null is accepted, and isPopulated() then does a lookup again.
        holdData = dataToHold;
    }

    /**
     * Return an object to synchronize SD Model network refresh operation with
     */
    protected Object getNetworkRefreshLock()
    {
        return networkRefreshLock;
    }

}

package com.jalnovel.optical.sm.tools.generalBroadcast;

import com.jalnovel.tnui.app.Context;

import java.util.Iterator;

/**
 * This product represents the 'All' selection of the general broadcast
 * product.
 */
class GBAllProduct implements GeneralBroadcastSupportedI, GBResource
{
    private GBNESelector mySelector;

    /**
     * Constructor.
     * @param selector The General Broadcast product selector.
     */
    GBAllProduct(GBNESelector selector)
    {
        super();
        this.mySelector = selector;
    }

    /**
     * @return The label.  In this case 'All'.
     */
    public String getGBName()
    {
        return gbResources.getStringSafely("ALL");
    }

    /**
     * Called when the user chooses to sendMessage on the general broadcast
     * view and 'All' product is selected from the combo box.
     */
    public void sendMessage(String message)
    {
        if (this.mySelector != null)
        {
            try
            {
                Iterator allNEs = this.mySelector.getAllItems();
                while (allNEs.hasNext())
                {
                    GeneralBroadcastSupportedI ne = (GeneralBroadcastSupportedI)allNEs.next();
                    // Skips itself so the 'All' entry does not recurse into its own sendMessage.
                    if (ne != null && !ne.equals(this))
                    {
                        ne.sendMessage(message);
                    }
                }
            }
            catch (RuntimeException re)
            {
                Context.logError("Could not send General Broadcast to All.", re); //$NON-NLS-1$
            }
        }
    }

    void cleanUp()
    {
        this.mySelector = null;
    }
}

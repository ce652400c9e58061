/*
 * Offers a "Restart Card" action on shelves and circuit packs that support a cold or warm restart,
 * and when run it invokes the Viking object's "Restart" selection with the element's AID preset. A
 * provisioned circuit pack is judged by the restart flags of its physical counterpart.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65CircuitPackPhysical;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.viking.Viking;

import javax.swing.SwingUtilities;

public class CFX65ActionRestartCard extends CFXAction
{
    public CFX65ActionRestartCard()
    {
        super("Restart Card");
    }

    @Override
    public boolean isVisible(CElement element)
    {
        if ((element instanceof C65Shelf) || ((element instanceof C65CircuitPackPhysical)))
        {
            Boolean supportsCold = element.getProperty("Supports Cold Restart", Boolean.class);
            Boolean supportsWarm = element.getProperty("Supports Warm Restart", Boolean.class);

            // A missing flag counts as unsupported, and either flag being true is enough; for
            // example, cold null and warm true shows the action.
            return (supportsCold != null && supportsCold) || (supportsWarm != null && supportsWarm);
        }
        else if (element instanceof C65CircuitPackProvisioned)
        {
            CNEContainer container = ((C65CircuitPackProvisioned)element).getPhysical();

            // With no physical pack, both flags are false and the action is hidden.
            Boolean supportsCold = (container != null) ? container.getProperty("Supports Cold Restart", Boolean.class) : Boolean.FALSE;
            Boolean supportsWarm = (container != null) ? container.getProperty("Supports Warm Restart", Boolean.class) : Boolean.FALSE;

            return (supportsCold != null && supportsCold) || (supportsWarm != null && supportsWarm);
        }

        return false;
    }

    @Override
    public boolean execute(CElement element, final String menuItemName)
    {
        if (element instanceof CNEContainer)
        {
            CNEContainer neContainer = (CNEContainer)element;
            CAID aid = neContainer.getAID();
            CNE ne = neContainer.getNE();

            if (aid != null && ne != null)
            {
                final Viking viking = ne.getProperty("Object", Viking.class);

                if (viking != null)
                {
                    // The AID is stored on the calling thread before the restart is queued, so it
                    // is in place when select runs on the Swing event thread.
                    viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());

                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            viking.select("Restart");
                        }
                    });
                }
            }
        }

        // Returns true even when the AID, NE or Viking object was missing and nothing was queued.
        return true;
    }
}

/*
 * Offers a "Link Data" action for containers that hold a facility whose rate supports link data,
 * and when run it opens the link data application for that facility. isVisible and execute share
 * the currentFac field: isVisible stores the first facility that qualifies, and execute passes it
 * as the application's context. execute therefore relies on isVisible having just run for the same
 * element; otherwise it uses whatever facility was stored last.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CContainer;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.linkdata.CFX65LinkData;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.tnui.product.Startable;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.SwingUtilities;

public class CFX65ActionLinkData extends CFXAction
{
    /**
     * Written only by isVisible and read by execute's queued task, so the last element checked for
     * visibility decides the context.
     */
    protected FacilityI currentFac = null;

    public CFX65ActionLinkData()
    {
        super("Link Data");
    }

    @Override
    public boolean isVisible(CElement element)
    {
        FacilityRateI rate = null;

        // Non-containers give null here, and a null or empty list hides the action.
        List<CFacility> facilities = (element instanceof CContainer) ? ((CContainer)element).getElements(CFacility.class, false) : null;

        if ((facilities != null) && (facilities.size() > 0))
        {
            for (CFacility facility : facilities)
            {
                FacilityI tempFacility = facility.getProperty("Object", FacilityI.class);

                rate = tempFacility.getRate();

                // The rate is cast to VikingFacilityRate; a rate of another type would throw
                // ClassCastException. The scan stops at the first facility that supports link
                // data.
                if ((rate != null) && ((VikingFacilityRate)rate).getSupportsLinkData())
                {
                    currentFac = tempFacility;

                    return true;
                }
            }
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

            if (aid != null)
            {
                CNE ne = neContainer.getNE();
                
                if (ne instanceof C65NE)
                {
                    Viking viking = ((C65NE)ne).getViking();
                    
                    // The first AID integer must be zero or more; otherwise nothing opens, though
                    // execute still returns true.
                    if (viking != null && aid.getInteger(0) >= 0)
                    {
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                 // On the Swing event thread, this builds a CFX65LinkData for the
                                 // NE, sets currentFac as context on its link data application,
                                 // then fires its action with an ActionEvent whose id is 0 and
                                 // whose command is empty.
                                 CFX65LinkData linkData = new CFX65LinkData((C65NE)ne);
                                 ((Startable)linkData.getLinkDataApplication(((C65NE)ne).getSecurity())).setContext(currentFac);

                                linkData.getLinkDataAction().actionPerformed(new ActionEvent(this, 0, ""));
                            }
                        });
                        
                    }
                }
            }
        }

        return true;
    }
}

package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.tnui.product.MenuAction;
import com.jalnovel.tnui.product.ProductI;

import java.util.Iterator;
import java.util.Vector;

/**
 * Provides the nodal model name for Site Manager.
 */
public class SiteManagerNodalModelFactory implements NodalModelFactoryI
{
    /**
     * Returns the name of the nodal model class.
     *
     * @param aProductI see below for return cases.
     * @return case 1 : If the product.getActionsFor(null) returns an action of
     *         MenuAction type. Basic Nodal Model name. <br> case 2 : otherwise.
     *         Nodal Model name of NMNodalModel
     * @see NodalModelFactoryI#getNodalModelName(ProductI)
     */
    public String getNodalModelName(ProductI aProductI)
    {
        String modelName;

        // A null product, a null action list, or a list without any MenuAction all fall back to
        // NMNodalModel.
        if (aProductI != null)
        {
            // Asked with null, so the result depends only on the actions the product offers with
            // no selection.
            Vector ofActions = aProductI.getActionsFor(null);

            if (ofActions != null)
            {
                Iterator iterate = ofActions.iterator();
                boolean basicModel = false;

                Object o;

                // The scan stops at the first MenuAction, so one MenuAction among the actions is
                // enough to choose the basic model.
                while ( (iterate.hasNext()) && (!basicModel))
                {
                    o = iterate.next();

                    if (o instanceof MenuAction)
                    {
                        basicModel = true;
                    }
                }

                if (basicModel)
                {
                	modelName = NMBasicNodalModel.class.getName();
                }
                else
                {
                	modelName = NMNodalModel.class.getName();
                }
            }
            else
            {
            	modelName = NMNodalModel.class.getName();
            }
        }
        else
        {
        	modelName = NMNodalModel.class.getName();
        }

        return modelName;
    }
}

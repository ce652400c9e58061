package consolidation;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.routing.RoutingUtilities;
import com.jalnovel.tnui.product.RoutingModel;

/**
 * Fills the routing model of a consolidated CPL NE (release below 4) with the NEs it reaches.
 */
public class CPLRetrieveNodesOperation extends RoutingUtilities.RetrieveRoutingOperation
{
    public CPLRetrieveNodesOperation(Viking viking, RoutingModel routingModel)
    {
        // Every retrieval through this class runs with the fixed argument "ALL"; callers cannot
        // pass a narrower scope.
        super(viking, routingModel, "ALL");
    }
}

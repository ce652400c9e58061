package com.jalnovel.optical.viking.server.app.topology.ost;

import com.jalnovel.tnui.product.Product;

/*
 * Context for a request made to retrieve OST data.
 * This context is provided as an input argument to the requests and is handed back to the
 * request listener when the request has been serviced.
 * Note: this class is designed as a read-only class; hence the members and constructor  
 */
public class OstModelRequestContext {
    
    // Registered listener 
    private final OstModelRequestListener requestListener; 
    
    // Target NE
    private final Product targetNe; 

    // AID
    private final String aid;

    /**
     * Factory for an OST retrieve request; the aid is left null.
     */
    public static OstModelRequestContext getRequestContextForRetrieveOst(OstModelRequestListener requestListener, Product targetNe){
        return new OstModelRequestContext(requestListener, targetNe);
    }

    /**
     * Factory for an NCT retrieve request, which also carries the AID.
     */
    public static OstModelRequestContext getRequestContextForRetrieveNctCh(OstModelRequestListener requestListener, Product targetNe, String aid){
        return new OstModelRequestContext(requestListener, targetNe, aid);
    }

    /**
     * The constructors are private, so instances come only from the two factory methods.
     */
    private OstModelRequestContext(OstModelRequestListener requestListener, Product targetNe) {
        this.requestListener = requestListener;
        this.targetNe = targetNe;
        this.aid = null;
    }

    private OstModelRequestContext(OstModelRequestListener requestListener, Product targetNe, String aid) {
        this.requestListener = requestListener;
        this.targetNe = targetNe;
        this.aid = aid;
    }

    /**
     * @return the requestListener
     */
    public OstModelRequestListener getRequestListener() {
        return this.requestListener;
    }

    /**
     * @return the targetNe
     */
    public Product getTargetNe() {
        return this.targetNe;
    }
            
    /**
     * @return the aid
     */
    public String getAid() {
        return this.aid;
    }
}

package com.jalnovel.optical.viking.server.app.topology.ost;

/**
 * Context for a request made to retrieve data by an OST operation handler
 * This context is provided as an input argument to the requests and is handed back to the
 * operation listener when the operation has completed.
 * Note: this class is designed as a read-only class; hence the members and constructor  
 */
public class OstOperationContext {

    // Ost operation 
    private final OstOperation operation; 

    // Registered listener 
    private final OstOperationListener operationListener; 
    
    // Registered request context
    private final OstModelRequestContext modelRequestContext;

    /**
     * All fields are final, so the context cannot change after it is built.
     */
    public OstOperationContext(OstOperation operation, OstOperationListener operationListener, OstModelRequestContext requestContext) {
        this.operation = operation;
        this.operationListener = operationListener;
        this.modelRequestContext = requestContext;
    }


    /**
     * @return the operation
     */
    public OstOperation getOperation() {
        return this.operation;
    }


    /**
     * @return the operationListener
     */
    public OstOperationListener getOperationListener() {
        return this.operationListener;
    }


    /**
     * @return the modelRequestContext
     */
    public OstModelRequestContext getModelRequestContext() {
        return this.modelRequestContext;
    }
}

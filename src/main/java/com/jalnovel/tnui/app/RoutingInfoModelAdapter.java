/*
 * Lazily builds one shared RoutingInfoModel: the first getRoutingInfoModel call creates it and
 * later calls return that same instance.
 */
package com.jalnovel.tnui.app;

/**
 * Provides the shared Routing info model.
 */
public final class RoutingInfoModelAdapter {
    
    private static RoutingInfoModel routingModel;
    
    /**
     * Default constructor
     */
    private RoutingInfoModelAdapter() {
        super();
    }

    public static RoutingInfoModel getRoutingInfoModel(){
		if (routingModel == null)
			routingModel = new RoutingInfoModel();
		return routingModel;
	}	
}

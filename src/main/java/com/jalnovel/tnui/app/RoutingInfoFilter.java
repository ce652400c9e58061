/*
 * Base for routing-info filters. The constructor snapshots every cached entry of the given
 * RoutingInfoModel into productInfoVector. Subclasses supply accept and can call nodeExists to ask
 * whether a matching node was in that snapshot. Later changes to the model are not seen.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.tnui.product.ProductInfo;

import java.util.Iterator;
import java.util.Vector;

public abstract class RoutingInfoFilter implements DataFilter {

    /**
     * Being private, this forces subclasses through the model-taking constructor.
     */
    private RoutingInfoFilter() {} 
    
    public abstract boolean accept(Object obj);
            
    public RoutingInfoFilter(RoutingInfoModel routingInfoModel) {
        if (routingInfoModel != null) {
            // A null filter returns every cached entry, unfiltered. A null model leaves the
            // snapshot empty, so nodeExists always returns false.
            productInfoVector.addAll(routingInfoModel.getRoutingInfo(null));
        }
    }
    
    protected final Vector productInfoVector = new Vector();

    /**
     * Each null argument acts as a wildcard; for example, nodeExists(null, "NE1", null, null)
     * matches any entry whose tid is "NE1". The first match returns true, and non-ProductInfo
     * entries are skipped.
     */
    protected boolean nodeExists(ProductInfo.Protocol protocol, String tid, String ipAddress, String type) {
        for (Iterator iterator = productInfoVector.iterator(); iterator.hasNext();) {
            Object nextObject = iterator.next();
            if (nextObject instanceof ProductInfo) {
                ProductInfo productInfo = (ProductInfo)nextObject;
                if (protocol == null || protocol.equals(productInfo.protocol)) {
                    if (tid == null || tid.equals(productInfo.tid)) {
                        if (ipAddress == null || ipAddress.equals(productInfo.ipAddress)) {
                            if (type == null || type.equals(productInfo.type)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    
}

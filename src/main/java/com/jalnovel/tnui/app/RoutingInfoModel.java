package com.jalnovel.tnui.app;

import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.IndexModel;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductInfo;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * The Routing info model. This model is used to retrieve the
 * Routing info for the dialog boxes.
 */
public class RoutingInfoModel extends IndexModel {
    private RoutingInfoModelRetrieveHandler retrieveHandler;

    private Vector modelObserverList = new Vector(1);
    
    /**
     * Default constructor
     */
    public RoutingInfoModel() {
        // data starts as an empty Vector, so later calls never meet a null list.
        super(null);
        data = new Vector(10);
        retrieveHandler = new RoutingInfoModelRetrieveHandler(this);
    }

    /**
     * Add <code>info</code> to the Routing info model.
     * @param info <code>ProductInfo</code> to be added
     */
    public void add(ProductInfo info) {
        data.addElement(info);
    }

    /**
     * Add <code>newRoutingInfo</code> to the Routing info model.
     * @param newRoutingInfo <code>Vector</code> of <code>ProductInfo</code> to be added
     */
    protected void add(Vector newRoutingInfo) {
        for (Enumeration anEnum = newRoutingInfo.elements();
             anEnum.hasMoreElements();) {
            Object info = anEnum.nextElement();
            // Skips entries already cached, so retrieving again never adds duplicates.
            if (!data.contains(info)) {
                add((ProductInfo)info);
            }
        }
    }

    /**
     * Add a <code>RoutingInfoModelObserver</code> to the Routing info model.
     */
    public void addModelObserver(RoutingInfoModelObserver observer) {
        // Null and repeated observers are ignored, so each observer is told only once per change.
        if (observer != null && !modelObserverList.contains(observer)) {
            modelObserverList.addElement(observer);
        }
    }
     
    /**
     * Add <code>infoSource</code> to the Routing info model.
     * @param infoSource <code>ProductI</code> Product to get the Routing info from
     */
    public void addProduct(ProductI infoSource) {
        if (infoSource != null) {
            // A product that is no longer logged in is taken out of the handler instead of being
            // added again.
            if (infoSource.isLoggedIn()) {
                retrieveHandler.addElement(infoSource);
            } else {
                retrieveHandler.removeElement(infoSource);
            }
            fireModelObserverProductChange();
        }
    }

    /**
     * Returns true if <code>product</code> is already cached.
     */
    protected boolean contains(ProductI product) {
        // Any cached row whose tid equals the product id counts, so a product with data cached is
        // not retrieved again.
        if (data.isEmpty()) { return false; }
        for (Enumeration anEnum = data.elements();
                anEnum.hasMoreElements();) {
            ProductInfo info = (ProductInfo)anEnum.nextElement();
            if (product.getId().equals(info.tid)) {
                return true;
            }
        }

        return false;
    }

    public void fireModelObserverProductChange() {
        // Works on a copy, so an observer can add or remove observers during the callback without
        // upsetting the loop.
        Vector listeners = (Vector) modelObserverList.clone();
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            RoutingInfoModelObserver retriever = 
                (RoutingInfoModelObserver)e.nextElement();
            retriever.routingInfoModelProductChange();
        }
    }
    
    /**
     * Get the current cached Routing info. This does not do
     * any retrieval. If no info is found, an empty List is
     * returned.
     * @return the List of cached Routing info.
     */
    public Vector getRoutingInfo(DataFilter filter) {
        // Always returns a new Vector; callers may change it without touching the cache.
        Vector unfilteredData = (Vector) data.clone();
        Vector filteredData = null;
        if (filter == null) {
        	filteredData = unfilteredData;
        } else {
            int size = unfilteredData.size();
            filteredData = new Vector(size);
            for (Iterator iterator = unfilteredData.iterator(); iterator.hasNext();) {
                Object nextObject = iterator.next();
                if (filter.accept(nextObject)) {
                    filteredData.add(nextObject);
                }
            }
            
        }
        return filteredData;
    }
    
    /**
     * Get the current cached OSI Routing info. This does not do
     * any retrieval. If no info is found, an empty List is
     * returned.
     * @return the List of cached OSI Routing info.
     */
    public Vector getRoutingInfo() {
    	// Filters on the OSI protocol only; use the filter version to get rows of every protocol.
    	DataFilter osiProtocolFilter = new ProtocolFilter(ProductInfo.Protocol.OSI);
        return getRoutingInfo(osiProtocolFilter);
    }
    
    /** 
     * Return true if this model has any routing info
     * @return true if it has any routing info
     */
    public boolean hasInfo() {
    	if (! data.isEmpty()) {
    		return true;
    	}
    	return false;
    }

    /**
     * Returns true if a pending refresh can occur.
     */
    public boolean refreshValid() {
        return retrieveHandler.refreshValid();
    }

    /**
     * Remove the specified <code>observer</code> from the Routing info model
     * @param observer <code>RoutingInfoModelObserver</code> to be removed
     */
    public void removeModelObserver(RoutingInfoModelObserver observer) {
        modelObserverList.removeElement(observer);
    } 
    
    /**
     * Remove <code>infoSource</code> from the Routing info model.
     * @param infoSource <code>ProductI</code> Product to get the Routing info from
     */
    public void removeProduct(ProductI infoSource) {
        if (infoSource != null) {
            retrieveHandler.removeElement(infoSource);
            fireModelObserverProductChange();
        }
    } 
    
    public void reset() {
        // reset data and retrieve handler.
        data = new Vector();
        retrieveHandler.reset();
        // Observers are told before they are removed below, so the current ones still see the
        // reset.
        fireModelObserverProductChange();
        
        // cleanup listeners
        modelObserverList.removeAllElements();
        retrieverList.removeAllElements();
        operatorList.removeAllElements();
    }
    
    
    /**
     * Callback function from <code>RoutingInfoModelRetrieveHandler</code>
     * to end retrieving of data and to fire the appropriate method in
     * the <code>ModelRetrieverListener</code>.
     * @param errorMsg String, error message if an error occurs
     *      retrieving data, null otherwise.
     */
    protected void retrievalComplete(String errorMsg) {
        // retrieval complete
        String logError = "Routing Info Model retrieval failed";
        // A null errorMsg means success, and a non-null one is sent to listeners as a retrieval
        // error.
        if (errorMsg != null) {
        	fireRetrievalError(new ModelError(logError, errorMsg));
        } else {
        	fireRetrievalCompleted();
        }
    }

    protected void retrievalProgress(String progress) {
        fireRetrievalProgress(progress);
    }
    
    /**
     * Request that the Routing Info model refresh/retrieve Routing
     * info from all nodes currently in the model.
     */
    protected void retrieve() {
        // When no product in the handler is logged in, the retrieval ends at once with an error
        // and the cached data stays.
        if (!refreshValid()) {
            String errorMsg = 
                FindDialogResource.bundle.getString("RoutingInfo.retrieveError");
            retrievalComplete(errorMsg);
            return;
        }
        
        // reset data before retrieve.
        data.removeAllElements();
        
        retrieveHandler.refresh();
        return;
    }
    
    
    /**
     * Convenience method to determine if a product type is
     * supported by the site specific list of product keys.
     * @param type String, product key string to check support for
     * @return <code>true</code> if the product is supported
     */
    public static boolean typeSupported(String type) {
        // Exact, case-sensitive match against the product keys of the build.
        String[] types = Build.getProductKeys();
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A filter that returns <code>ProductInfo</code> of the given <code>Protocol</code>
     */
    private class ProtocolFilter implements DataFilter {

        private final ProductInfo.Protocol protocol;
        
        private ProtocolFilter() { protocol = null; }
        
        public ProtocolFilter(ProductInfo.Protocol protocol) {
            this.protocol = protocol;
        }
        
        public boolean accept(Object object) {
            boolean accepted = false;
            if (object instanceof ProductInfo) {
                ProductInfo productInfo = (ProductInfo)object;
                // Compares by reference, so two equal Protocol objects that are not the same
                // instance do not match.
                if (productInfo.protocol == protocol) {
                    accepted = true;
                }
            }
            return accepted;
        }
        
    }
    
    
}

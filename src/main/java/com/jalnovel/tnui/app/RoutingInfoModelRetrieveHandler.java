/*
 * Drives routing-info retrieval for a RoutingInfoModel one product at a time. addElement and
 * refresh queue products in pending. continuePending takes them off until one needs an
 * asynchronous RoutingModel refresh. A RefreshObserver then reports back through refreshComplete
 * or retrieveError, both of which resume the queue. Once the queue is empty, the model's
 * retrievalComplete gets null or the gathered error text.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductInfo;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.RoutingModel;
import com.jalnovel.tnui.product.SharedModel;

import java.util.Iterator;
import java.util.Vector;

/**
 * Orchestrates the refresh of Routing info for the Routing Info
 * model.
 */
public class RoutingInfoModelRetrieveHandler {

    /**
     * True while an asynchronous refresh is outstanding; addElement only restarts the queue while
     * this is false.
     */
    private boolean inProgress = false;
    /**
     * Set by refresh so startRetrieve re-fetches even populated routing models; cleared once the
     * queue is empty.
     */
    private boolean refresh = false;
    private RoutingInfoModel routingInfoModel;
    private Vector pending = new Vector(1);
    /**
     * Gathers newline-terminated error lines across one pass; refresh clears it.
     */
    private StringBuffer errorMsg;
    /**
     * Every registered product; refresh re-queues from this list.
     */
    private Vector productList = new Vector();
        
    /**
     * Creates a <code>RoutingInfoModelRetrieveHandler</code> for the given
     * model.
     *
     * @param model <code>RoutingInfoModel</code> to be handled
     */
    public RoutingInfoModelRetrieveHandler(RoutingInfoModel model) {
        this.routingInfoModel = model;
    }
    
    /**
     * Adds a <code>ProductI</code> to be refreshed.
     */
    public void addElement(ProductI infoSource) {
        // Duplicates are ignored, so each product is registered and queued at most once per add.
        if (productList.contains(infoSource)) { 
            return; 
        }
        productList.addElement(infoSource);
        pending.addElement(infoSource);
        if (!inProgress) {
            continuePending();
        }
    }
    
    /**
     * Execute the handler on the next <code>ProductI</code> in
     * the product list.
     *
     * @return true if a retrieve was started and didn't complete
     * immediately, false when no pending products are left.
     */
    private boolean continuePending() {        
        // Products already cached count as progress and are skipped. Products that can't start (no
        // routing model, logged out, or already copied synchronously) fall through to the next
        // one.
        while (pending.size() > 0) {
            Product product = (Product) pending.elementAt(0);
            pending.removeElementAt(0);
            if (routingInfoModel.contains(product)) {
                // already have data for this/these product(s).
                // progress has happened.
                setProgress();
                continue;
            }
            if (startRetrieve(product)) {
                // retrieve started.
                return true;
            }
        }
        return false;
    }
    
    /**
     * Refresh the productList.
     * Queue each product for refresh.
     */
    protected void refresh() {
        errorMsg = null;
        
        // Cloned, so taking items off pending leaves productList intact.
        pending = (Vector) productList.clone();    
        refresh = true;
                
        // With all products pending, this reports 0, which setProgress turns into 10.
        setProgress();
        
        // If nothing started asynchronously, completion is reported at once, with no error.
        if (!continuePending()) {
            refresh = false;
            routingInfoModel.retrievalComplete(null);
        }
    }
    
    protected void refreshComplete(ProductI infoSource, RoutingModel rtgModel) {
        // Data is stored before inProgress clears, so the next queued product sees it through
        // contains.
        setModelData(infoSource, rtgModel);
        
        // done with retrieve.
        inProgress = false;

        if (!continuePending()) {
            refresh = false;
            routingInfoModel.retrievalComplete(errorMsg == null ? null : errorMsg.toString());
        }
    }
    
    protected boolean refreshValid() {
        int size = productList.size();
        for (int i = 0; i < size; i++) {
            Product product = (Product) productList.elementAt(i);
            if (product.isLoggedIn()) { return true; }
        }
        return false;
    }
    
    /**
     * Remove a <code>ProductI</code> from the Routing info model.
     */
    public void removeElement(ProductI infoSource) {
        // Removing the product from pending too stops it being retrieved later. A retrieve already
        // under way still reports back, but setModelData ignores it because the product is no
        // longer listed.
        productList.removeElement(infoSource);
        pending.removeElement(infoSource);
    }
    
    /**
     * Reset the retrieve handler.
     */
    public void reset() {
        productList.removeAllElements();
        pending.removeAllElements();
    }

    protected void retrieveError(String error) {
        inProgress = false;        
        if (error != null) {
            StringBuffer buff = new StringBuffer();
            buff.append(error);
            buff.append('\n');
            // Errors "A" then "B" give "A\nB\n".
            errorMsg = errorMsg == null ? buff : errorMsg.append(buff);
        }
        if (!continuePending()) {
            refresh = false;
            routingInfoModel.retrievalComplete(errorMsg == null ? null : errorMsg.toString());
        }
    }
    
    /**
     * Set the data in the routingInfoModel.
     */
    private void setModelData(ProductI infoSource, RoutingModel routingModel) {
        // Results are kept only for products that are still registered.
        if (productList.contains(infoSource)) { 
            Vector productInfoVector = routingModel.getProductInfo();
            if (productInfoVector != null && !productInfoVector.isEmpty()) {
                int size = productInfoVector.size();
                Vector osiProductInfoVector = new Vector(size);
                for (Iterator iterator = productInfoVector.iterator(); iterator.hasNext();) {
                    Object nextObject = iterator.next();
                    // Only ProductInfo type is checked here; the protocol is left to the OSI
                    // filter in getRoutingInfo().
                    if (nextObject instanceof ProductInfo) {
                        ProductInfo productInfo = (ProductInfo)nextObject;
                        osiProductInfoVector.add(productInfo);
                    }
                }
                if (!osiProductInfoVector.isEmpty()) {
                    // The model's add skips entries it already holds.
                    routingInfoModel.add(osiProductInfoVector);
                }
            }
            // Both model times are taken from the routing model's refresh time.
            routingInfoModel.setRefreshTime(routingModel.getRefreshTime());
            routingInfoModel.setModifiedTime(routingModel.getRefreshTime());
            setProgress();
        }
    }
    
    protected void setProgress() {
        float pSize = productList.size();
        float pendSize = pending.size();
        // The share of registered products no longer pending: 4 registered and 1 pending gives 75.
        // A result of 0 becomes 10. With no products, 0/0 gives NaN, which intValue reports as 0.
        float percentage = ((pSize - pendSize) / pSize) * 100;
        if (percentage == 0) {
            percentage = 10;
        }
        Float percent = new Float(percentage);    
        routingInfoModel.retrievalProgress(String.valueOf(percent.intValue()));
    }
    
    private boolean startRetrieve(ProductI product) {
        RoutingModel rtgModel = product.getRoutingModel();
        
        // Skipped products add no error text.
        if (rtgModel == null || !product.isLoggedIn()) {
            return false;
        }
        
        // A populated model is copied in synchronously unless a refresh forces a re-fetch.
        if (rtgModel.isPopulated() && !refresh) {
            setModelData(product, rtgModel);
            return false;
        }
        
        // The observer is registered and inProgress set before refresh(), so even an immediate
        // completion reaches it and clears inProgress.
        rtgModel.add(new RefreshObserver(product, rtgModel));
        inProgress = true;
        rtgModel.refresh();
        return true;
    }

    /**
     * One-shot observer per retrieve. It forwards completion or error to the handler, then
     * unregisters itself and drops its references.
     */
    protected class RefreshObserver implements RetrievalObserver {
        private ProductI source;
        private RoutingModel rtgModel;

        public RefreshObserver(ProductI infoSource, RoutingModel model) {
            this.source = infoSource;
            this.rtgModel = model;
        }

        public void retrievalCompleted(SharedModel model) {
            refreshComplete(source, rtgModel);
            // Must run before rtgModel is nulled, since removeObserver uses it.
            this.removeObserver();
            source = null;
            rtgModel = null;
        }

        public void retrievalError(SharedModel model, ModelError error){
            retrieveError(error.userErrorText);
            this.removeObserver();
            source = null;
            rtgModel = null;
        }

        /**
         * Intermediate progress is ignored; the handler reports progress itself through
         * setProgress.
         */
        public void retrievalProgress(SharedModel model, String progressMsg) {
        }

        public void removeObserver() {
            rtgModel.remove(this);
        }

    }

}

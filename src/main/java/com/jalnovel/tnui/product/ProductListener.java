package com.jalnovel.tnui.product;

/**
 * Callback contract for changes to a product's login state, its information or its children.
 */
public interface ProductListener {
    /** Called when login state information is changed
     * @param message
     */
    void loginStateChanged(String message);
    
    /** Called when product information is changed
     * 
     */
    void productChanged();
    
    /** Called when the children of the product have changed
     * 
     */
    void childrenChanged();
}

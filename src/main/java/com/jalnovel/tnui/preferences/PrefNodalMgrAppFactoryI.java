/*
 * Declares two lookups, a string-to-string map of application sets and a set key for a given
 * product, plus a constant key whose value is DEFAULT.
 */
package com.jalnovel.tnui.preferences;

import com.jalnovel.tnui.product.ProductI;

import java.util.Map;

public interface PrefNodalMgrAppFactoryI {
    
    /**
     * Default key for application sets.
     */
    static final String PREFS_NM_APP_DEFAULT_KEY = "DEFAULT";
    Map<String, String> getApplicationSets();
    
    String getApplicationSetKey(ProductI product);
}

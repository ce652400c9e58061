package com.jalnovel.optical.viking.pmQuery.common;

import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;

/**
 * The PM types a PM query knows, by name.
 */
public interface PMQueryModel {

    /**
     * Callers pass a template's toString as the key; a name with no template is reported by the
     * exception.
     */
    PMTypeTemplate getPMTypeTemplate(String key) throws PMQueryUnknownTypeException;
}

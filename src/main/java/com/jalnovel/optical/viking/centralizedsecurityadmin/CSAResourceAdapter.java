/*
 * Gives each implementing class one shared ResourceAdapter, an implicitly static final field, for
 * looking up display strings by key.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.widgets.ResourceAdapter;

interface CSAResourceAdapter {
    ResourceAdapter CSAResourceBundle = new ResourceAdapter("centralizedsecurityadmin.general",
            CSAResourceAdapter.class.getClassLoader());
}

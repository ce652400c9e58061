/*
 * Loads the external alarm texts once, when the interface is first used. They are loaded under one
 * base name in two forms: a raw bundle for the default locale, whose keys the controller scans,
 * and a ResourceAdapter used to look texts up.
 */
package com.jalnovel.optical.viking.externalalarms;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.ResourceBundle;

/**
 * The text of the external alarms (externalalarms/general.properties).
 */
public interface ExternalAlarmsResource {

    String BASE_NAME = "externalalarms.general";

    /**
     * ResourceBundle.getBundle throws MissingResourceException if no bundle exists under the base
     * name.
     */
    ResourceBundle resourcebundle = ResourceBundle.getBundle(BASE_NAME, java.util.Locale.getDefault(),
            ExternalAlarmsResource.class.getClassLoader());

    ResourceAdapter resource = new ResourceAdapter(BASE_NAME, ExternalAlarmsResource.class.getClassLoader());
}

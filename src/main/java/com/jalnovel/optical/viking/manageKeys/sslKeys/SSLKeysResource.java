package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the SSL keys application, shared by the classes that implement this interface.
 */
public interface SSLKeysResource {

    /**
     * An interface constant, so it is created once and shared by every implementing class.
     */
    ResourceAdapter sslAdapter = new ResourceAdapter("manageKeys.sslKeys.general", SSLKeysResource.class.getClassLoader());
}

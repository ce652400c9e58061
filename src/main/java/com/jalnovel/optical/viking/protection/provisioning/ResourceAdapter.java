package com.jalnovel.optical.viking.protection.provisioning;

/**
 * The display text of protection provisioning, shared by every class that implements this
 * interface.
 */
public interface ResourceAdapter {

    /**
     * A single instance, created when the interface is initialized and shared by every
     * implementer.
     */
    com.jalnovel.common.widgets.ResourceAdapter constBundle = new com.jalnovel.common.widgets.ResourceAdapter(
            OME_r5_ProtectionProvisioningConstantsResources.class.getName(), ResourceAdapter.class.getClassLoader());
}

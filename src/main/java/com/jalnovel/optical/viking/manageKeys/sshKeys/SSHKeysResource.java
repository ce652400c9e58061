package com.jalnovel.optical.viking.manageKeys.sshKeys;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Texts of the SSH keys tab of Manage Keys.
 */
public interface SSHKeysResource {

    /**
     * The bundle is resolved through the class loader of this interface.
     */
    ResourceAdapter sshAdapter = new ResourceAdapter("manageKeys.sshKeys.general", SSHKeysResource.class.getClassLoader());
}

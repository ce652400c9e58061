/*
 * Supplies the English text for the SSH host-key dialogs as a list resource bundle: a title, a
 * prompt for an unknown host and a warning for a changed fingerprint, each a pattern with
 * placeholders {0} to {2}. The adapter loads this bundle by class name through the class's own
 * loader, and both static fields are filled on first use.
 */
package com.jalnovel.tnui.comms.sshclient;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.ListResourceBundle;

/**
 * SSH client messages.
 */
public class SSHClientResources extends ListResourceBundle {
    /**
     * Built once on the first getContents call and shared by every instance. The same array is
     * returned each time.
     */
    private static Object[][] contents;

    private static ResourceAdapter adapter;

    /**
     * Creates the adapter on first call, using this class's name as the bundle base name and its
     * class loader for lookup.
     */
    protected static ResourceAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ResourceAdapter(SSHClientResources.class.getName(), // bundle
                    SSHClientResources.class.getClassLoader());
        }
        return adapter;
    }

    @Override
    protected Object[][] getContents() {
        if (contents == null) {
            // Filled into a local array first, so the static field is set only to a complete
            // table.
            Object[][] temp = {
                    {"knownHosts.auth.title", "SSH Connection Notification"},
                    {
                        "knownHosts.auth.unknown",
                        "The authenticity of host {0} cannot be established.\n"
                                + "The host {1} key fingerprint is\n"
                                + "{2}.\n\n" + "Do you want to accept this "
                                + "unknown host?"
                    },
                    {
                        "knownHosts.auth.changed",
                        "The host {0} fingerprint has changed. The host {1} "
                                + "key fingerprint is {2}.\n\nSomeone could be"
                                + " spoofing the server (man-in-the-middle "
                                + "attack). It is also possible that the host "
                                + "key has just been changed.\n\nContact your "
                                + "system administrator to confirm the correct"
                                + " fingerprint.\n\nDo you want to accept this "
                                + "changed fingerprint for this known host?"
                    }};
            contents = temp;
        }
        return contents;
    }
}

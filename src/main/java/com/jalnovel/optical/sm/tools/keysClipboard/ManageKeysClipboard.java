/*
 * Keeps at most one key pair in a single shared instance for copy and paste, and guards it with
 * the instance lock. setKeys rejects null or invalid pairs and stores the result of copyKeyPair.
 * getKeys hands out another copyKeyPair result, or null when nothing is stored. A shutdown hook
 * registered by the constructor clears the pair when the JVM exits.
 */
package com.jalnovel.optical.sm.tools.keysClipboard;

import java.security.GeneralSecurityException;

/**
 * Class used to support Copy/Paste of Keys
 *
 */
public class ManageKeysClipboard {

    private static final ManageKeysClipboard instance = new ManageKeysClipboard();

    public static ManageKeysClipboard getClipboard() {
        return instance;
    }

    private KeyPairI clipboard = null;

    private ManageKeysClipboard() {
        super();
        // clear the stored keys when the JVM exits
        Thread shutdownThread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (instance != null) {
                    instance.shutdown();
                }
            }
        }, "ManageKeysClipboard shutdown thread");
        Runtime.getRuntime().addShutdownHook(shutdownThread);

    }

    private synchronized void shutdown() {
        clipboard = null;
    }

    public synchronized void setKeys(KeyPairI keyPair)
            throws GeneralSecurityException, NullPointerException {
        if (keyPair == null) {
            throw new NullPointerException("ManageKeysClipboard could not setKeys for a null keyPair.");
        }
        // An invalid pair throws and leaves any previously stored pair in place.
        if (!keyPair.isValid()) {
            throw new GeneralSecurityException("ManageKeysClipboard could not setKeys for an invalid keyPair.");
        }
        clipboard = keyPair.copyKeyPair();
    }

    public synchronized KeyPairI getKeys() {
        if (clipboard != null) {
            return clipboard.copyKeyPair();
        }
        return null;
    }
}

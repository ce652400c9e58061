/*
 * Describes a key pair with its keys, type, size and fingerprint, plus the validity check and copy
 * operation the keys clipboard relies on.
 */
package com.jalnovel.optical.sm.tools.keysClipboard;

public interface KeyPairI {

    public String getPrivateKey();
    public String getPublicKey();
    public String getKeyType();
    public int getKeySize();

    public String getFingerprint();
    public default String getFingerprinttype() {
        return null;
    }

    public KeyPairI copyKeyPair();
    public boolean isValid();
}

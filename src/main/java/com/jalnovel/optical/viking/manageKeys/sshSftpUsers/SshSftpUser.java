/*
 * Holds the data for one SSH/SFTP user row: shelf, user ID, key type, and the MD5 and SHA1
 * fingerprints, each filled in by its own setter. It implements KeyPairI but stores no key
 * material. The private and public key, size, generic fingerprint, copy and validity methods
 * return fixed null, zero or false values, and clear resets the object for reuse.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;

/**
 * All informations about user.
 */
public class SshSftpUser implements KeyPairI{

    private String shelf;
    private String userID;
    private String keyType;
    private String md5FingerPrint;
    private String sha1FingerPrint;

    public void setShelf(String shelf) {
        this.shelf=shelf;
    }

    public void setUserID(String userId) {
        this.userID = userId;

    }

    public void setKeyType(String keyType) {
        this.keyType=keyType;

    }

    public void setMD5FingerPrint(String md5Fingerprint) {
        this.md5FingerPrint=md5Fingerprint;

    }

    public void setSHA1FingerPrint(String sha1Fingerprint) {
        this.sha1FingerPrint = sha1Fingerprint;

    }

    public String getShelf() {
        return this.shelf;
    }

    public String getUserID() {
        return this.userID;
    }


    /* (non-Javadoc)
     * @see com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI#getPrivateKey()
     */
    @Override
    public String getPrivateKey() {
        // No key text is stored; only the type and the fingerprints are kept.
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI#getPublicKey()
     */
    @Override
    public String getPublicKey() {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI#getKeyType()
     */
    @Override
    public String getKeyType() {
        return this.keyType;
    }

    @Override
    public int getKeySize() {
        // Key size is not tracked, so this is always 0.
        return 0;
    }

    public String getSHA1Fingerprint() {
        return this.sha1FingerPrint;
    }

    public String getMD5Fingerprint() {
        return this.md5FingerPrint;
    }

    public KeyPairI copyKeyPair() {
        // No copy is made; callers get null.
        return null;
    }
    /* (non-Javadoc)
     * @see com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI#isValid()
     */
    @Override
    public boolean isValid() {
        // Always false, whatever the fields hold.
        return false;
    }

    /**
     * Sets all five fields back to null, so the object can be filled again with the setters.
     */
    public void clear() {
        shelf=null;
        userID=null;
        keyType=null;
        sha1FingerPrint=null;
        md5FingerPrint=null;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI#getFingerprint()
     */
    @Override
    public String getFingerprint() {
        // The generic fingerprint is not provided; the MD5 and SHA1 values come from
        // getMD5Fingerprint and getSHA1Fingerprint.
        return null;
    }
}

package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * <code>SSLKeyPair</code> is populated through {@link #setAid(String)},
 * {@link #setPublicKey(String)}, {@link #setExpiry(String)},
 * {@link #setFingerprint(String)},
 * {@link #setKeyParameters(String, int, String)} and
 * {@link #setValidity(boolean)}.
 * <p>
 * {@link #isValid()} is <code>true</code> only if all of these values have
 * been set and the validity is <code>true</code>.
 * <p>
 * Finally, {@link #copyKeyPair()} will produce near copies of the current
 * {@link SSLKeyPair}.
 */
class SSLKeyPair implements KeyPairI {
    /* Key version */
    private final KeyVersion sslVersion;
    /**
     * Key type to its allowed sizes, for example "RSA" to 1024, 2048 and 4096. Built once in the
     * constructor and never changed afterwards.
     */
    private final Map<String, List<Integer>> supportedKeyParameters;
    /* Key parameters */
    private String publicKey;
    private String fingerprint;
    private String fingerprintType;
    private String expiryDate;
    private VikingId aid;
    private String keyType;
    private int keySize = 0;
    private String cmnName;
    /**
     * A Boolean rather than a boolean so that "never set" (null) stays distinct from false.
     * isValid() and the copy methods both rely on that difference.
     */
    private Boolean isValid;

    /**
     * This variable is not currently populated!
     */
    private String privateKey;

    static final String RSA = "RSA"; //$NON-NLS-1$
    enum KeyVersion {
        /**
         * RSA keys of 1024, 2048 or 4096 bits.
         */
        RSA_for_512_1024,
    }

    /**
     * All constructors for {@link SSLKeyPair}s should reference this
     * constructor to facilitate versioning.
     * 
     * @param version - The key-exchange version of these keys.
     */
    SSLKeyPair(KeyVersion version) {
        // A null version falls back to the only version there is, so sslVersion is never null and
        // later copies can pass it on.
        if (version == null) {
            version = KeyVersion.RSA_for_512_1024;
        }
        Hashtable<String, List<Integer>> support = new Hashtable<String, List<Integer>>(1);
        if (version == KeyVersion.RSA_for_512_1024) {
            // The initial capacity of 2 is only a hint, and the list simply grows to hold the
            // three sizes.
            ArrayList<Integer> sizes = new ArrayList<Integer>(2);
            sizes.add(Integer.valueOf(1024));
            sizes.add(Integer.valueOf(2048));
            sizes.add(Integer.valueOf(4096));
            // Both the size list and the map are wrapped as unmodifiable.
            // getSupportedKeyParameters() hands the map to the panel, so callers cannot change
            // what counts as a legal size.
            support.put(SSLKeyPair.RSA, Collections.unmodifiableList(sizes));
        }
        sslVersion = version;
        supportedKeyParameters = Collections.unmodifiableMap(support);
    }

    /**
     * Return the aid, which this public key is meant for.
     * 
     * @return the aid.
     */
    public VikingId getAid() {
        return aid;
    }

    public String toString() {
        // aid stays null until setAid() is called. Until then this falls back to Object's text,
        // which the table still shows after "SHELF-".
        if (aid != null) {
            return aid.toString();
        }
        return super.toString();
    }

    /**
     * Create a nearly identical copy of the current {@link SSLKeyPair}. The
     * {@link SSLKeyPair} will have the same {@link KeyVersion} as the current
     * {@link SSLKeyPair}.
     * 
     * @see #copyKeyPair(KeyVersion)
     * @return The reciprocal {@link SSLKeyPair}; should be type cast as needed.
     */
    public KeyPairI copyKeyPair() {
        // The copy is rebuilt through the setters, so the same checks run again.
        // setKeyParameters() result is ignored here because the version is unchanged and the
        // source values already passed it. privateKey is never copied.
        SSLKeyPair copy = new SSLKeyPair(sslVersion);
        // Throws NullPointerException if setAid() was never called on this pair.
        copy.setAid(aid.getIdWithType());
        copy.setPublicKey(publicKey);
        copy.setExpiry(expiryDate);
        copy.setFingerprint(fingerprint);
        copy.setFingerprintType(fingerprintType);
        copy.setKeyParameters(keyType, keySize, cmnName);
        // Validity is only copied when it was set, so an unset source also gives an unset copy.
        if (isValid != null) {
            copy.setValidity(isValid);
        }
        return copy;
    }

    /**
     * Create a nearly identical copy of the current {@link SSLKeyPair} with
     * the given {@link KeyVersion}.
     *
     * @param version - The {@link KeyVersion} of the new {@link SSLKeyPair}.
     * @see #copyKeyPair()
     * @return The reciprocal {@link SSLKeyPair}; should be type cast as needed.
     *         Will be {@code null} if the key type and size are not supported
     *         by {@code version}.
     */
    public KeyPairI copyKeyPair(KeyVersion version) {
        SSLKeyPair copy = new SSLKeyPair(version);
        // The key parameters are checked first, so a type and size the target version does not
        // allow give null before any other field is copied.
        if (!copy.setKeyParameters(keyType, keySize, cmnName)) {
            return null;
        }
        copy.setAid(aid.getIdWithType());
        copy.setPublicKey(publicKey);
        copy.setExpiry(expiryDate);
        copy.setFingerprint(fingerprint);
        copy.setFingerprintType(fingerprintType);
        if (isValid != null) {
            copy.setValidity(isValid);
        }
        return copy;
    }

    /**
     * Set the aid, which this public key is valid for.
     * 
     * @param shelfAID - The aid.
     */
    void setAid(String shelfAID) {
        // Each call builds a new VikingId, replacing the previous one.
        aid = new VikingId(shelfAID, false, true);
    }

    /**
     * Set this public key's string representation. {@link SSLKeyPair}s are not
     * validated until {@link #setValidity(boolean)} has been invoked.
     *
     * @param key this {@link SSLKeyPair}'s public key.
     */
    void setPublicKey(String key) {
        publicKey = key;
    }

    /**
     * Set the date when this {@link SSLKeyPair} will expire.
     * 
     * @param date the {@link String} representing an existing {@link SSLKeyPair}
     *            's expiry date.
     */
    void setExpiry(String date) {
        expiryDate = date;
    }

    /**
     * Set the fingerprint string. This is an essential step for
     * {@link #isValid()} to pass as <code>true</code>.
     *
     * @param keyFingerprint - to set the fingerprint string.
     */
    void setFingerprint(String keyFingerprint) {
        fingerprint = keyFingerprint;
    }

    /**
     * Set the most important property of the {@link SSLKeyPair}. To have valid
     * {@link SSLKeyPair}s for display, viewing, or reskeying, the
     * {@link SSLKeyPair} <em>must</em> be associated with a known
     * {@code keyType} and key {@code keySize}.
     * <p>
     * The current implementation supports only refined {@link SSLKeyPair}s of
     * {@link KeyVersion#RSA_for_512_1024}.
     *
     * @param type the type of this key pair. This string must be "RSA."
     * @param size the size of this key pair - 1024, 2048, or 4096.
     * @param commonName - the common name of certificate
     * @return Whether the match is legitimate and was successfully set.
     */
    boolean setKeyParameters(String type, int size, String commonName) {
        if (type == null) {
            return false;
        }
        // A lookup by type only. A type with no entry gives null, which is rejected just like a
        // size that is not listed.
        List<Integer> validSizes = supportedKeyParameters.get(type);
        // contains() autoboxes size. A size of 0 or any size not listed, for example 512, leaves
        // every field unchanged and returns false.
        if ((validSizes != null) && validSizes.contains(size)) {
            keyType = type;
            keySize = size;
            cmnName = commonName;
            return true;
        }
        return false;
    }

    /**
     * Set the whether this {@link SSLKeyPair} is valid for usage or not.
     * 
     * @param validity - {@code true} if this {@link SSLKeyPair} is valid.
     */
    void setValidity(boolean validity) {
        isValid =  Boolean.valueOf(validity);
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getKeyType() {
        return keyType;
    }

    public int getKeySize() {
        return keySize;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    /**
     * The expiry may be {@code null}.
     * 
     * @return The expiry of this {@link SSLKeyPair}s.
     */
    public String getExpiryString() {
        return expiryDate;
    }

    public boolean isValid() {
        // All of these must be set; expiryDate and cmnName are included. The default keySize of 0
        // fails the check until setKeyParameters() succeeds.
        if ((publicKey != null)
                && (fingerprint != null)
                && (keyType != null) && (cmnName != null)
                && (expiryDate != null)
                && (keySize > 0)
                && (isValid != null) && isValid.booleanValue()) {
            return true;
        }
        return false;
    }

    /**
     * Convenience method returns the {@link Map} associated with
     * {@link #sslVersion}.
     *
     * @return The {@link Map} of the possible keyTypes and keySizes of a
     *         {@link SSLKeyPair} representing {@link #sslVersion}.
     */
    Map<String, List<Integer>> getSupportedKeyParameters() {
        return supportedKeyParameters;
    }

    /**
     * @return the fingerprintType
     */
    public String getFingerprintType() {
        return fingerprintType;
    }

    /**
     * @param fingerprintType the fingerprintType to set
     */
    public void setFingerprintType(String fingerprintType) {
        this.fingerprintType = fingerprintType;
    }

    /**
     * @return the cmnName
     */
    public String getCmnName() {
        return cmnName;
    }

    /**
     * @param cmnName the cmnName to set
     */
    public void setCmnName(String cmnName) {
        this.cmnName = cmnName;
    }
}

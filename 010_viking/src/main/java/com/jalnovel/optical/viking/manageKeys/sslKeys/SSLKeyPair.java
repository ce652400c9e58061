package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

class SSLKeyPair implements KeyPairI {

    private final Map<String, List<Integer>> supportedKeyParameters;
    private final KeyVersion sslVersion;
    private String expiryDate;
    private String publicKey;
    private String fingerprint;
    private String fingerprintType;
    private VikingId aid;
    private String keyType;
    private int keySize = 0;
    private Boolean isValid;
    private String privateKey;

    static final String RSA = "RSA";
    private final int KEY_1024 = 1024;
    private final int KEY_2048 = 2048;
    private final int KEY_4096 = 4096;

    enum KeyVersion {
        RSA_for_512_1024,
    }

    SSLKeyPair( KeyVersion version )
    {
        // A null version falls back to RSA_for_512_1024, so sslVersion is never null.
        if( version == null ) {
            version = KeyVersion.RSA_for_512_1024;
        }

        // The table and its size list are wrapped as unmodifiable, so callers of
        // getSupportedKeyParameters() cannot change what setKeyParameters() accepts.
        Hashtable<String,List<Integer>> partialTable = new Hashtable<String,List<Integer>>(1);
        if( version == KeyVersion.RSA_for_512_1024 ) {
            ArrayList<Integer> rsaList = new ArrayList<Integer>(2);
            rsaList.add(KEY_1024);
            partialTable.put(RSA, Collections.unmodifiableList(rsaList));
        }
        
        sslVersion = version;
        supportedKeyParameters = Collections.unmodifiableMap(partialTable);
    }

    public VikingId getAid() { return aid; }

    @Override
    public String toString() {
        // Without an aid, this falls back to Object's default text.
        if( aid != null )
            return aid.toString();
        else
            return super.toString();
    }

    public KeyPairI copyKeyPair() {
        SSLKeyPair result = new SSLKeyPair(this.sslVersion);
        // copyKeyPair dereferences aid without a check, so it must not be called before setAid.
        result.setAid(this.aid.getIdWithType());
        result.setPublicKey(publicKey);
        result.setExpiry(expiryDate);
        result.setFingerprint(fingerprint);
        result.setFingerprintType(fingerprintType);
        // Sizes 1024, 2048 and 4096 are carried over as they are; any other size is mapped to 1024
        // for the copy only, and this object keeps its own size.
        int copySize = keySize;
        if( copySize != KEY_1024 && copySize != KEY_2048 && copySize != KEY_4096 ) {
            copySize = KEY_1024;
        }
        // Because copySize is 1024, 2048 or 4096, this call succeeds for RSA, and for any non-null
        // type when the size is 2048 or 4096; a null keyType leaves the copy's type null and
        // its size 0.
        result.setKeyParameters(keyType, copySize);
        if( isValid != null )
            result.setValidity(isValid);
        return result;
    }

    /**
     * Create a copy of a key pair, while converting to a single key version.
     * @param version Key version of the copy.
     * @return <code>null</code> if the key pair cannot be converted; otherwise, a copy
     *         of the calling key pair with a different key version.
     */
    public KeyPairI copyKeyPair( KeyVersion version )
    {
        SSLKeyPair result = new SSLKeyPair(version);
        // The parameters are checked first so that a copy with an unsupported type or size is
        // dropped before any other field is filled in.
        if( result.setKeyParameters(keyType, keySize) == false ) {
            return null;
        }
        // As in copyKeyPair(), aid must already be set, or this throws a NullPointerException.
        result.setAid(this.aid.getIdWithType());
        result.setPublicKey(publicKey);
        result.setExpiry(expiryDate);
        result.setFingerprint(fingerprint);
        result.setFingerprintType(fingerprintType);
        if( isValid != null )
            result.setValidity(isValid);
        return result;
    }

    /**
     * Set the trunk side configuration that this key pair is intended to
     * authenticate.
     * @param shelfAid Shelf AID.
     */
    void setAid(String shelfAid)
    {
        aid = new VikingId( shelfAid, false, true );
    }
    
    /**
     * Set public key.
     * @param key Public key.
     */
    void setPublicKey(String key)
    {

        publicKey = key;
    }

    /**
     * Set key expiration date
     * @param date 
     */
    void setExpiry(String date)
    {
        expiryDate = date;
    }

    /**
     * Set the fingerprint for the public key.
     * @param keyFingerprint Fingerprint of the public key.
     */
    void setFingerprint(String keyFingerprint)
    {
        fingerprint = keyFingerprint;
        
    }

    /**
     * Set the key parameters, if they are supported by this object
     * or the key size is 2048 or 4096.
     * @param type Key type
     * @param size Key size.
     * @return <code>true</code> if the parameters are valid and have been set;
     *         <code>false</code> otherwise. 
     * @see #getSupportedKeyParameters()
     */
    boolean setKeyParameters(String type, int size)
    {
        if( type != null ) {
            List<Integer> validSizes = supportedKeyParameters.get(type);
            // A type missing from the table, or a size not listed for it, still passes below when
            // the size is 2048 or 4096, so sizes outside the table can be stored.
            if( validSizes != null && validSizes.contains(size) ) {
                
                keyType = type;
                keySize = size;
                return true;
            }
            else 
                if (size == KEY_2048 || size == KEY_4096) {
                   
                    keyType = type;
                    keySize = size;
                    return true;
                }
        }
        // A null type is always rejected and leaves the current type and size unchanged.
        return false;
    }

    /**
     * Set flag to indicate if this key is should be considered valid or not.
     * @param validity <code>true</code> or <code>false</code>.
     */
    void setValidity(boolean validity) {isValid = validity;}

    @Override
    public String getFingerprint() {return fingerprint;}

    @Override
    public String getKeyType() {return keyType;}

    @Override
    public int getKeySize() {return keySize;}

    @Override
    public String getPrivateKey() {return privateKey;}

    @Override
    public String getPublicKey() {return publicKey;}

    
    /**
     * Get the expiry string
     * @return Expiry string.
     */
    public String getExpiryString() {return expiryDate;}

    @Override
    public boolean isValid() {
        // A pair counts as valid only when every field is set, the size is positive and the
        // validity flag was set to true; a flag that was never set gives false.
        if( publicKey != null && fingerprint != null &&
            keyType != null && expiryDate != null && keySize > 0 &&
            isValid != null ) {
            if( isValid )
                return true;
            else
                return false;
        }
        else 
            return false;
    }

    /**
     * Return a collection of supported key parameters (types and sizes).
     * @return List of key parameters that are supported.
     * @see #setKeyParameters(String, int)
     */
    Map<String,List<Integer>> getSupportedKeyParameters() { return supportedKeyParameters; }

	public String getFingerprintType() {
		return fingerprintType;
	}

	public void setFingerprintType(String fingerprintType) {
		this.fingerprintType = fingerprintType;
	}
}

package com.jalnovel.optical.viking.manageKeys.sshKeys;

import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.util.VikingId;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Defines a set of SSH keys as retrieved from the network element.
 * 
 */
public class SSHKeyPair implements KeyPairI {

	/**
	 * These strings are the keys of supportedKeyParameters. The type text reported by the shelf
	 * must match them exactly, case included.
	 */
	static final String DSA = "DSA";
	static final String RSA = "RSA";

	/**
	 * Restricts a pair to one key type: DSA with sizes 512 or 1024, or RSA with sizes 2048 or
	 * 3072.
	 */
	public enum KeyVersion {
		DSA_for_512_1024, RSA_for_2048_3072
	}

	private VikingId aid;
	private String privateKey;
	private String publicKey;
	private String keyType;
	private int keySize = 0;
	private String fingerprint;
	private String fingerprinttype;
	/**
	 * A null value means validity is unknown, and the table shows it as unknown rather than as
	 * invalid.
	 */
	private Boolean isValid;
	private final KeyVersion sshVersion;
	private String aid_key = null;
	public String getAid_key() {
		return aid_key;
	}

	public void setAid_key(String aid_key) {
		this.aid_key = aid_key;
	}

	private final Map<String, List<Integer>> supportedKeyParameters;

	/**
	 * A null version allows both DSA {512,1024} and RSA {2048,3072}. A specific version allows
	 * only its own type, so asking for DSA under RSA_for_2048_3072 finds no entry.
	 */
	SSHKeyPair(KeyVersion version) {
		final Hashtable<String, List<Integer>> support = new Hashtable<String, List<Integer>>(
				3);

		if (version == null) {
			final ArrayList<Integer> dsaSizes = new ArrayList<Integer>(2);
			dsaSizes.add(512);
			dsaSizes.add(1024);

			support.put(SSHKeyPair.DSA, Collections.unmodifiableList(dsaSizes));

			final ArrayList<Integer> rsaSizes = new ArrayList<Integer>(2);
			rsaSizes.add(2048);
			rsaSizes.add(3072);

			support.put(SSHKeyPair.RSA, Collections.unmodifiableList(rsaSizes));
		}

		if (version == KeyVersion.DSA_for_512_1024) {
			final ArrayList<Integer> sizes = new ArrayList<Integer>(2);
			sizes.add(512);
			sizes.add(1024);
			support.put(SSHKeyPair.DSA, Collections.unmodifiableList(sizes));
		}

		if (version == KeyVersion.RSA_for_2048_3072) {
			final ArrayList<Integer> sizes = new ArrayList<Integer>(2);
			sizes.add(2048);
			sizes.add(3072);
			support.put(SSHKeyPair.RSA, Collections.unmodifiableList(sizes));
		}

		this.sshVersion = version;
		this.supportedKeyParameters = Collections.unmodifiableMap(support);
	}

	/**
	 * Creates a SSHKeyPair object given a KeyPairI object and the SSHVersion.
	 * Checks the validity of the keyPairI and the supportedKeyParameters.
	 * 
	 * @param keyPair
	 *            - KeyPairI object
	 * @param sshVersion
	 *            - SSHVersion enum that specifies what keys parameters this
	 *            object supports
	 */
	SSHKeyPair(KeyPairI keyPair, KeyVersion sshVersion)
			throws InvalidKeyException {
		this(sshVersion);
		if (keyPair == null) {
			throw new InvalidKeyException(
					"SSHKeyPair could not be created from a null keyPairI.");
		}
		if (!keyPair.isValid()) {
			throw new InvalidKeyException(
					"SSHKeyPair could not be created from an invalid KeyPairI.");
		}
		// The pair is marked valid before its fields are checked. If a later check throws, the
		// object is never returned anyway.
		this.setValidity(true);
		// Key type and size are checked against this object's version, so an RSA pair given to a
		// DSA-only version is rejected here.
		if (!this.setKeyParameters(keyPair.getKeyType(), keyPair.getKeySize())) {
			throw new InvalidKeyException(
					"SSHKeyPair could not be created due to unsupported key parameters: "
							+ keyPair.getKeyType() + " " + keyPair.getKeySize());
		}
		final String pubKey = keyPair.getPublicKey();
		if (pubKey == null || pubKey.length() == 0) {
			throw new InvalidKeyException(
					"SSHKeyPair could not be created due to missing public key.");
		}
		this.setPublicKey(pubKey);
		final String privKey = keyPair.getPrivateKey();
		if (privKey == null || privKey.length() == 0) {
			throw new InvalidKeyException(
					"SSHKeyPair could not be created due to missing private key.");
		}
		this.setPrivateKey(privKey);
		final String shortKey = keyPair.getFingerprint();
		// The fingerprint type is copied even when it is null or empty. Only the fingerprint
		// itself is required.
		String shortKeyType = keyPair.getFingerprinttype();
		if (shortKey == null || shortKey.length() == 0) {
			throw new InvalidKeyException(
					"SSHKeyPair could not be created due to missing fingerprint.");
		}
		this.setFingerprint(shortKey);
		this.setFingerprintType(shortKeyType);
	}

	/**
	 * Get aid
	 * 
	 * @return VikingId aid
	 */
	public VikingId getAid() {
		return aid;
	}

	@Override
	public String toString() {
		if (aid != null) {
			if (keyType != null) {
				// Joins the AID and key type with no separator between them.
				return (aid.toString() + keyType);
			}
			return aid.toString();
		}
		return super.toString();
	}

	/** @return private key of the keypair */
	@Override
	public String getPrivateKey() {
		return privateKey;
	}

	/** @return public key of the keypair */
	@Override
	public String getPublicKey() {
		return publicKey;
	}

	/** @return keytype of the keypair */
	@Override
	public String getKeyType() {
		return keyType;
	}

	/** @return key size of the keypair */
	@Override
	public int getKeySize() {
		return keySize;
	}

	/** @return fingerprint of the keypair */
	@Override
	public String getFingerprint() {
		return fingerprint;
	}

	/** @return fingerprint type of the keypair */
	@Override
	public String getFingerprinttype() {
		return fingerprinttype;
	}

	/** @return keypair (an object containing all keypair parameters) */
	public KeyPairI copyKeyPair() {
		// Throws NullPointerException when aid was never set.
		final SSHKeyPair copy = new SSHKeyPair(this.sshVersion);

		copy.setAid(aid.getIdWithType());
		copy.setPrivateKey(privateKey);
		copy.setPublicKey(publicKey);
		copy.setFingerprint(fingerprint);
		copy.setFingerprintType(fingerprinttype);

		copy.setKeyParameters(keyType, keySize);
		if (isValid != null) {
			copy.setValidity(isValid);
		}

		return copy;
	}

	/**
	 * This is for the sshVersion copy. This version matches the sshVersion of
	 * the object being copied to.
	 * 
	 * Copies over all paramters to the copied object.
	 * 
	 */
	public KeyPairI copyKeyPair(KeyVersion sshVersion) {
		// Returns null when the key type or size is not allowed under the target version. The
		// version check runs first, before any other field is copied.
		final SSHKeyPair copy = new SSHKeyPair(sshVersion);

		if (!copy.setKeyParameters(keyType, keySize)) {
			return null;
		}
		copy.setAid(this.aid.getIdWithType());
		copy.setPrivateKey(privateKey);
		copy.setPublicKey(publicKey);
		copy.setFingerprint(fingerprint);
		copy.setFingerprintType(fingerprinttype);
		if (this.isValid != null) {
			copy.setValidity(isValid);
		}

		return copy;
	}

	/**
	 * Checks if all the mandatory data in this object is present or not
	 * 
	 * @return <code>true</code> if all the data is present or else returns
	 *         <code>false</code>
	 */
	@Override
	public boolean isValid() {
		// Every field must be present, the size must be positive, and validity must be set to true
		// explicitly. An unknown validity counts as invalid.
		if (privateKey == null || publicKey == null || fingerprint == null
				|| keyType == null || keySize <= 0 || isValid == null
				|| isValid == false) {
			return false;
		}

		return true;
	}

	/**
	 * Gets whether or not the key is valid
	 * 
	 * @return <code>true</code> if key is valid, <code>false</code> if it is
	 *         not, or <code>null</code> if unknown
	 */
	Boolean getIsValid() {
		if (isValid == null) {
			return null;
		}
		return isValid.booleanValue();
	}

	/**
	 * Sets the private key
	 * 
	 * @param key
	 */
	void setPrivateKey(String key) {
		privateKey = key;
	}

	/** Sets the public key */
	void setPublicKey(String key) {
		publicKey = key;
	}

	/** Sets the fingerprint */
	void setFingerprint(String keyFingerprint) {
		fingerprint = keyFingerprint;
	}

	/** Sets the fingerprinttype */
	void setFingerprintType(String keyFingerprintType) {
		fingerprinttype = keyFingerprintType;
	}

	/**
	 * Sets the aid. Converts the shelfAid into a VikingId
	 * 
	 * @param shelfAid
	 *            shelf aid
	 */
	void setAid(String shelfAid) {
		// Bypass the sanity check as this is being set because it already
		// exists elsewhere.
		aid = new VikingId(shelfAid, false, true);
	}

	/**
	 * Set key parameters
	 * 
	 * @param type
	 *            - type of key e.g. DSA, or RSA
	 * @param size
	 *            - key size e.g. 1024
	 * @return the result of whether or not setting the key type and key size
	 *         was a success
	 */
	boolean setKeyParameters(String type, int size) {
		// On failure both keyType and keySize keep their previous values.
		if (type != null) {
			final List<Integer> validSizes = supportedKeyParameters.get(type);
			if (validSizes != null && validSizes.contains(size)) {
				// We have a key type and it is a support type and size
				keyType = type;
				keySize = size;
				return true;
			}
		}
		// We did not have a key type at all, or
		// our key size is not a known size
		return false;
	}

	/**
	 * Gets the supported key parameters for this SSHKeyPair.
	 * 
	 * @return an unmodifiable Map of supported parameters
	 */
	Map<String, List<Integer>> getSupportedKeyParameters() {
		return supportedKeyParameters;
	}

	/**
	 * Sets the validity of this SSHKeyPair.
	 * 
	 * @param validity
	 *            of this object
	 */
	void setValidity(boolean validity) {
		isValid = validity;
	}
}

/*
 * Encrypts strings with the password-based cipher PBEWithMD5AndDES and decrypts them again,
 * producing text that starts with "v1" followed by uppercase hex. The constructor derives one
 * SecretKey and one Cipher from the password. Encrypt and decrypt each re-initialise that shared
 * Cipher with a per-message 8-byte salt and 20 iterations, so calls on one instance must not
 * overlap across threads. The salt is stored in clear in the output, which is how decrypt rebuilds
 * the parameters.
 */
package com.jalnovel.optical.utilities.crypto;

import com.jalnovel.optical.utilities.logs.Log;

import java.util.Formatter;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class StringEncrypter {
	/**
	 * Every output starts with this prefix, and decrypt rejects any input that lacks it.
	 */
	private static final String VERSION_NUMBER = "v1";
	private static final String UNICODE_FORMAT= "UTF8";
	private final SecretKey key;
	private final Cipher cipher;

	/**
	 * Create a StringEncrypter using the component's default key.
	 *
	 * @throws Exception passed through from cipher operations
	 */
	public StringEncrypter() throws Exception {
		// Uses a fixed built-in password, so any instance made this way can read the output of any
		// other.
		this("DEFAULT_ENCRYPTION_KEY_PLACEHOLDER".toCharArray());
	}
	
	/**
	 * Create a StringEncrypter using the given key.
	 *
	 * @throws Exception passed through from cipher operations
	 */
	public StringEncrypter(final char[] encryptionKey) throws Exception  {
		if (encryptionKey == null) {
			throw new IllegalArgumentException("null key");
		}
		// The key depends only on the password; the salt and iteration count are supplied on each
		// call to cipher.init.
		key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(encryptionKey));
		cipher = Cipher.getInstance("PBEWithMD5AndDES");	
	}

	// test
	public static void main(final String[] args) {
		try {
			Log.info("Starting");
			StringEncrypter se = new StringEncrypter("abcdeabcdeabcdeabcdeabcde".toCharArray());
			// test decode/re-encode with hex encoding
			Log.info("Decode re-encode " + new String(se.decodeHex(se.encodeAsHex("abc123".getBytes("UTF8")))));
			String encrypted = se.encrypt("my secret string");
			Log.info("encrypted: " + encrypted);
			String decrypted = se.decrypt(encrypted);
			Log.info("decrypted: " + decrypted);
			// test with default encrypter
			StringEncrypter defaultEncrypter = new StringEncrypter();
			String test2Encrypted = defaultEncrypter.encrypt("test2");
			Log.info("test2 " + test2Encrypted + " " + defaultEncrypter.decrypt(test2Encrypted));
		} catch (Throwable t) {
			Log.fatalAndExit("", t, -1);
		}
	}

	
	/**
	 * Decrypt a hex-encoded string 
	 * 
	 * @exception Exception passed through from cipher operations
	 */
	public String decrypt(final String encryptedString) throws Exception {
		if (encryptedString == null || encryptedString.length() <= 0) {
			throw new IllegalArgumentException("encrypted string null or empty");
		}
		if (!encryptedString.startsWith(VERSION_NUMBER)) {
			throw new IllegalArgumentException("encrypted string has missing or wrong version number.");
		}
		// After the prefix is stripped, the first 8 decoded bytes are the salt and the rest are
		// ciphertext, so the input must decode to at least 8 bytes.
		final byte[] encryptedBytes = decodeHex(encryptedString.substring(VERSION_NUMBER.length()));
		final byte[] salt = new byte[8];
		final byte[] msg = new byte[encryptedBytes.length - 8];
		System.arraycopy(encryptedBytes, 0, salt, 0, 8);
		System.arraycopy(encryptedBytes, 8, msg, 0, encryptedBytes.length - 8);
		// Must match the count used in encrypt, or decryption will not recover the text.
		final int iterationCount = 20;
		cipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt, iterationCount));
		return new String(cipher.doFinal(msg), UNICODE_FORMAT);
	}
	
	/**
	 * Take the given String and encrypt it, returning a hex-encoded decryptable String
	 * 
	 * @exception Exception pass through from cipher operations
	 */
	public String encrypt(final String unencryptedString) throws Exception {
		final byte[] salt = new byte[8];
		Random random = new Random();
		// A fresh salt on each call makes the same plaintext encrypt to a different string each
		// time.
		random.nextBytes(salt);
		final int iterationCount = 20;
		cipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(salt, iterationCount));
		// For example, the 5-byte "test2" pads to one 8-byte block, giving 2 + 16 + 16 = 34
		// characters.
		return VERSION_NUMBER + encodeAsHex(salt) + encodeAsHex(cipher.doFinal(unencryptedString.getBytes(UNICODE_FORMAT)));
	}

	
	private byte[] decodeHex(final String hexString) {
		final byte[] bytes = new byte[hexString.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Reads two hex digits per byte in either case, so "0aFF" gives {10, -1}; an odd final
			// character is ignored.
			bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
	
	private String encodeAsHex(final byte[] rawBytes) {
		final StringBuilder sb = new StringBuilder();
		final Formatter formatter = new Formatter(sb);
		for (byte rawByte : rawBytes) {
			// Formatter prints a negative byte as its unsigned value, so -1 becomes "FF" and each
			// byte yields exactly two characters.
			formatter.format("%02X", rawByte);
		}
		return sb.toString();
	}
}

package com.jalnovel.optical.snmp.v3;

import com.jalnovel.optical.snmp.SnmpOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility for Tripple Des encrypting and decryption.
 * 
 */
public final class TrippleDES {

    /**
     * Prevent instantiation.
     */
    private TrippleDES() {
    }

    /**
     * Decrypts received snmpV3 messages.
     * @param secret private key of the sending entity, 32 bytes
     * @param salt taken from snmpV3 datagram
     * @param buf encrypted data
     * @throws Exception if TrippleDES decryption fails
     * @return decrypted buffer
     */
    public static byte[] decrypt(byte[] secret, byte[] salt, byte[] buf) throws Exception {
        // The buffer must be a multiple of 8 bytes. The shared routine enforces this rule.
        return doEncryptOrDecrypt(Cipher.DECRYPT_MODE, secret, salt, buf);
    }

    /**
     * Encrypts SNMPV3 messages.
     * @param secret private key of the sending entity, 32 bytes
     * @param salt for snmpV3 datagram
     * @param input data for encryption
     * @throws Exception if TrippleDES encryption fails
     * @return encrypted buffer
     */
    public static byte[] encrypt(byte[] secret, byte[] salt, byte[] input)
        throws Exception {
            // This overload does no padding, so the input must already be a multiple of 8 bytes.
            return doEncryptOrDecrypt(Cipher.ENCRYPT_MODE, secret, salt, input);
    }

    /**
     * Encrypts SNMPV3 messages.
     * @param secret private key of the sending entity, 32 bytes
     * @param salt for snmpV3 datagram
     * @param pduBuf data for encryption
     * @throws Exception if TrippleDES encryption fails
     * @return encrypted buffer
     */
    public static byte[] encrypt(byte[] secret, byte[] salt, SnmpOutputStream pduBuf)
            throws Exception {
        int pduPktSize = pduBuf.getPosition();
        // The length is rounded up to a multiple of 8 with zero fill. A size of 16 becomes 24, and
        // 20 becomes 24.
        byte[] bScopePdu = new byte[pduPktSize + 8 - (pduPktSize % 8)];
        System.arraycopy(pduBuf.getBuffer(), 0, bScopePdu, 0, pduPktSize);

        return encrypt(secret, salt, bScopePdu);
    }

    /**
     * Encrypts or decrypts messages based on the passed in cipher mode.
     * @param encryptOrDecryptMode cipher mode type
     * @param secret private key of the sending entity, 32 bytes
     * @param salt for snmpV3 datagram
     * @param buf data for encryption
     * @throws Exception if TrippleDES encryption fails
     * @return encrypted buffer
     */
    private static byte[] doEncryptOrDecrypt(int encryptOrDecryptMode, byte[] secret, byte[] salt, byte[] buf)
            throws Exception {
        // Bytes 0-23 form the three-key DESede key and bytes 24-31 form the pre-IV. Any bytes
        // after 32 are ignored.
        if (secret == null || secret.length < 32) {
            throw new IllegalArgumentException(
                    "secret must be 32 bytes (24 bytes key 8 bytes iv)");
        }

        if (salt != null && salt.length != 8) {
            throw new IllegalArgumentException("salt must be null or 8 bytes long");
        }
        // CBC with NoPadding accepts only whole 8-byte blocks.
        if (buf == null || buf.length % 8 != 0) {
            throw new IllegalArgumentException("buffer must be non null and a "
                    + "multiple of 8 bytes in length");
        }

        byte[] iv = new byte[8];
        byte[] key = new byte[24];
        System.arraycopy(secret, 0, key, 0, 24);
        System.arraycopy(secret, 24, iv, 0, 8);

        // The IV is the pre-IV XORed with the salt. A null salt leaves the pre-IV unchanged.
        if (salt != null) {
            iv[0] = (byte) (iv[0] ^ salt[0]);
            iv[1] = (byte) (iv[1] ^ salt[1]);
            iv[2] = (byte) (iv[2] ^ salt[2]);
            iv[3] = (byte) (iv[3] ^ salt[3]);
            iv[4] = (byte) (iv[4] ^ salt[4]);
            iv[5] = (byte) (iv[5] ^ salt[5]);
            iv[6] = (byte) (iv[6] ^ salt[6]);
            iv[7] = (byte) (iv[7] ^ salt[7]);
        }

        SecretKeySpec skeySpec = new SecretKeySpec(key, "DESede");

        // A new cipher is created for each call, so concurrent callers never share cipher state.
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(encryptOrDecryptMode, skeySpec, ips);
        return cipher.doFinal(buf);
    }

}

package com.jalnovel.optical.snmp.v3;

import com.jalnovel.optical.snmp.SnmpOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility for Des encrypting and decrypting of SNMP packets
 */
public final class DES {

    /**
     * Prevent instantiation.
     */
    private DES() {
    }

    /**
     * Decrypts received snmpV3 messages
     * @param secret private key of the sending entity
     * @param salt taken from snmpV3 datagram
     * @param buf encrypted data
     * @throws Exception if DES decryption fails
     * @return decrypted buffer
     */
    public static byte[] decrypt(byte[] secret, byte[] salt, byte[] buf) throws Exception {
        // The buffer must be a multiple of 8 bytes, or the shared routine rejects it.
        return doEncryptOrDecrypt(Cipher.DECRYPT_MODE, secret, salt, buf);
    }

    /**
     * Encrypts SNMPV3 messages
     * @param secret private key of the sending entity
     * @param salt for snmpV3 datagram
     * @param pduBuf data for encryption
     * @throws Exception if DES encryption fails
     * @return encrypted buffer
     */
    public static byte[] encrypt(byte[] secret, byte[] salt, SnmpOutputStream pduBuf)
            throws Exception {
        // Only the bytes written so far are taken from the stream.
        int pduPktSize = pduBuf.getPosition();
        // The length is rounded up to the next multiple of 8 with zero fill, because CBC with
        // NoPadding needs whole blocks. A size of 8 becomes 16, and 13 becomes 16.
        byte[] bScopePdu = new byte[pduPktSize + 8 - (pduPktSize % 8)];
        System.arraycopy(pduBuf.getBuffer(), 0, bScopePdu, 0, pduPktSize);

        return doEncryptOrDecrypt(Cipher.ENCRYPT_MODE, secret, salt, bScopePdu);
    }

    /**
     * Shared logic for encryption and decryption.
     * @param encryptOrDecryptMode cipher mode type
     * @param secret private key of the sending entity
     * @param salt for snmpV3 datagram
     * @param buf data for encryption
     * @throws Exception if DES encryption fails
     * @return encrypted buffer
     */
    private static byte[] doEncryptOrDecrypt(int encryptOrDecryptMode, byte[] secret, byte[] salt,
            byte[] buf) throws Exception {
        // The secret is split into two halves. Bytes 0-7 form the DES key and bytes 8-15 form the
        // pre-IV.
        if (secret == null || secret.length < 16) {
            throw new IllegalArgumentException(
                                               "secret must be 16 bytes 8 bytes key, 8 bytes iv");
        }

        // A null salt means the pre-IV is used unchanged as the IV.
        if (salt != null && salt.length != 8) {
            throw new IllegalArgumentException("salt must be null or 8 bytes long");
        }
        
        // Blocks are never padded here, so a partial block is rejected before the cipher sees it.
        if (buf == null || buf.length % 8 != 0) {
            throw new IllegalArgumentException(
                                               "buffer must be non null and a "
                                                       + "multiple of 8 bytes in length");
        }

        byte[] iv = new byte[8];
        byte[] key = new byte[8];

        System.arraycopy(secret, 0, key, 0, 8);
        System.arraycopy(secret, 8, iv, 0, 8);

        // The IV is the pre-IV XORed with the salt, byte by byte.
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

        SecretKeySpec skeySpec = new SecretKeySpec(key, "DES");

        // Each call gets a fresh cipher instance, so no state carries over between calls.
        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
        IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(encryptOrDecryptMode, skeySpec, ips);

        return cipher.doFinal(buf);
    }    
}

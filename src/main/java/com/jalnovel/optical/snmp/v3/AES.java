package com.jalnovel.optical.snmp.v3;

import com.jalnovel.optical.snmp.SnmpOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility for AES128 encrypting and decrypting of SNMP packets
 */
public final class AES {

    /**
     * Prevent instantiation.
     */
    private AES() {

    }

    /**
     * Decrypts received snmpV3 messages
     *  
     * @param theSecret
     *            private key of the sending entity, 16 bytes
     * @param privacySalt
     *            taken from snmpV3 datagram
     * @param engineBoots
     *            taken from snmpV3 datagram
     * @param engineTime
     *            taken from snmpV3 datagram
     * @param buf
     *            encrypted data
     *  
     * @return decrypted buffer
     *  
     * @throws Exception
     *             if decryption fails
     */
    public static byte[] decrypt(byte[] theSecret, byte[] privacySalt,
            int engineBoots, int engineTime, byte[] buf) throws Exception {
        // Decryption shares the IV and key layout with encryption, so both sides must pass the
        // same salt, engineBoots and engineTime.
        return doEncryptOrDecrypt(Cipher.DECRYPT_MODE, theSecret, privacySalt,
                engineBoots, engineTime, buf);
    }

    /**
     * Encrypts SNMPV3 messages
     *  
     * @param theSecret
     *            private key of the sending entity, 16 bytes
     * @param privacySalt
     *            for snmpV3 datagram
     * @param engineBoots
     *            for snmpV3 datagram
     * @param engineTime
     *            for snmpV3 datagram
     * @param pduBuf
     *            data for encryption
     *  
     * @return encrypted buffer
     *  
     * @throws Exception
     *             if AES encryption fails
     */
    public static byte[] encrypt(byte[] theSecret, byte[] privacySalt,
            int engineBoots, int engineTime, SnmpOutputStream pduBuf)
            throws Exception {
        // Only the bytes written so far are taken from the stream; its backing buffer may be
        // longer.
        int pduPktSize = pduBuf.getPosition();
        // The length is rounded up to the next multiple of 16 with zero fill. A size already on a
        // boundary gains a whole block: 30 becomes 32, and 32 becomes 48.
        byte[] bScopePdu = new byte[pduPktSize + 16 - (pduPktSize % 16)];
        System.arraycopy(pduBuf.getBuffer(), 0, bScopePdu, 0, pduPktSize);
        /*
         * AES
         */
        return doEncryptOrDecrypt(Cipher.ENCRYPT_MODE, theSecret, privacySalt,
                engineBoots, engineTime, bScopePdu);
    }

    /**
     * Encrypts or decrypts messages based on the passed in cipher mode type.
     *  
     * @param encryptOrDecryptMode
     *            cipher mode type
     * @param theSecret
     *            private key of the sending entity, 16 bytes
     * @param privacySalt
     *            for snmpV3 datagram, 8 bytes
     * @param engineBoots
     *            for snmpV3 datagram
     * @param engineTime
     *            for snmpV3 datagram
     * @param buf
     *            data for encryption
     *  
     * @return encrypted/decrypted buffer
     *  
     * @throws Exception
     *             if AES encryption fails
     */
    private static byte[] doEncryptOrDecrypt(int encryptOrDecryptMode,
            byte[] theSecret, byte[] privacySalt, int engineBoots,
            int engineTime, byte[] buf) throws Exception {
        // Only the first 16 bytes are used as the AES-128 key. Any extra bytes are ignored.
        if (theSecret == null || theSecret.length < 16) {
            throw new IllegalArgumentException(
                    "secret must be 16 bytes 8 bytes key, 8 bytes iv");
        }

        // A null salt passes this check, but the copy into the IV below still reads from it.
        if (privacySalt != null && privacySalt.length != 8) {
            throw new IllegalArgumentException("salt must be 8 bytes long");
        }

        /*
         * build initialization vector
         */
        byte[] iv = new byte[16];
        // Bytes 0-3 of the IV hold engineBoots and bytes 4-7 hold engineTime, both big-endian. For
        // example, engineBoots 0x01020304 gives IV bytes 01 02 03 04.
        for (int i = 0; i < 4; i++) {
            iv[i] = (byte) ((engineBoots >> ((3 - i) * 8)) & 0xFF);
            iv[i + 4] = (byte) ((engineTime >> ((3 - i) * 8)) & 0xFF);
        }

        // The salt fills IV bytes 8-15, which completes the 16-byte AES block.
        System.arraycopy(privacySalt, 0, iv, 8, privacySalt.length);

        byte[] secret = new byte[16];
        // Copying into a fresh 16-byte array keeps any longer secret from producing a larger AES
        // key.
        System.arraycopy(theSecret, 0, secret, 0, 16);
        // AES
        SecretKeySpec skeySpec = new SecretKeySpec(secret, "AES");

        // CFB works as a stream mode, so it needs no padding, and the output is the same length as
        // the input.
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(encryptOrDecryptMode, skeySpec, ips);

        // The cipher is created for each call, so no cipher state is shared between threads.
        return cipher.doFinal(buf);
    }

}

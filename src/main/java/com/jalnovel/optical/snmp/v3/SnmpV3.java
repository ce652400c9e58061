package com.jalnovel.optical.snmp.v3;

import com.jalnovel.optical.snmp.SnmpException;

import java.security.SecureRandom;

/**
 * Provides LocalKey generation, authentication parameters and key change for
 * SNMPv3, and flags. Intended to be completely thread safe and reentrant.
 * 
 */
public final class SnmpV3 {

    /**
     * Ensure that no SnmpV3 object can be created, only use static methods.
     */
    private SnmpV3() {

    }

    /**
     * These values are bit flags and are meant to be ORed together. For example, auth plus privacy
     * plus reportable is 0x7.
     */
    public static final byte FLAG_AUTH = 0x1;
    public static final byte FLAG_PRIVACY = 0x2;
    public static final byte FLAG_REPORTABLE = 0x4;

    /**
     * Enumeration for known USM security modes (SNMP versions).
     */
    public static enum SecurityMode {
        /**
         * No security mode.
         */
        NONE(-1),

        /**
         * SNMPv1 security mode.
         */
        SEC_SNMPV1(1),
        /**
         * SNMPv2c security mode.
         */
        SEC_SNMPV2C(2),

        /**
         * User-based Security Model v3 security mode.
         */
        SEC_USM(3);

        /**
         * Value of the versions as seen in the SNMP protocol.
         */
        private final int value;

        /**
         * Private constructor to bind mnemonic values with integer values.
         * 
         * @param i
         *            for the enumeration integer value. Note that the value
         *            matches the SNMP version number as shown in the protocol.
         */
        private SecurityMode(final int i) {
            this.value = i;
        }

        /**
         * Converts an integer value to the enumerated value.
         * 
         * @param i
         *            for integer value to convert
         * @return the enumerated mode
         * @throws SnmpException
         *             if value outside range of known modes
         */
        public static SecurityMode fromInt(final int i) throws SnmpException {
            // Any value other than -1, 1, 2 or 3 raises an SnmpException and does not fall back to
            // a default.
            switch (i) {
            case -1:
                return NONE;
            case 1:
                return SEC_SNMPV1;
            case 2:
                return SEC_SNMPV2C;
            case 3:
                return SEC_USM;
            default:
                throw new SnmpException("Invalid security mode value <" + i + ">");
            }
        }

        /**
         * Returns the integer value of this mode; note that the value matches
         * the SNMP version number as shown in the protocol.
         * 
         * @return the integer value
         */
        public int asInt() {
            return value;
        }
    }

    /**
     * Source of random numbers for key change values.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns a new array of random bytes.
     * 
     * @param len
     *            for number of bytes
     * @return the random bytes
     */
    private static byte[] randomBytes(int len) {
        byte[] random = new byte[len];
        RANDOM.nextBytes(random);
        return random;
    }

    /**
     * Generate MD5 authentication parameters.
     * 
     * @param msg
     *            for input v3 message to generate the checksum with
     * @param authKey
     *            for auth data used in message digest processing
     * @return the MD5 authentication parameters
     * @throws Exception
     *             if MD5 message digest not found
     */
    public static byte[] getAuthenticationParametersMd5(byte[] msg, byte[] authKey)
            throws Exception {
        // The key is zero-extended to the 64-byte block size. A key longer than 64 bytes makes the
        // copy fail.
        byte[] extendedKey = new byte[64];
        byte[] k1 = new byte[64];
        byte[] k2 = new byte[64];
        byte[] retKey = new byte[12];

        System.arraycopy(authKey, 0, extendedKey, 0, authKey.length);

        for (int i = 0; i < 64; i++) {
            // 0x36 gives the inner pad and 0x5C the outer pad, following the HMAC construction.
            k1[i] = (byte) (extendedKey[i] ^ 0x36);
            k2[i] = (byte) (extendedKey[i] ^ 0x5C);
        }

        // The inner hash covers the inner-padded key followed by the whole message.
        byte[] buf1 = new byte[msg.length + 64];
        System.arraycopy(k1, 0, buf1, 0, 64);
        System.arraycopy(msg, 0, buf1, 64, msg.length);
        MD5 contextMD5 = new MD5();
        contextMD5.update(buf1);
        byte[] key = contextMD5.getDigest();

        // The outer hash covers the outer-padded key followed by the 16-byte inner digest.
        byte[] buf2 = new byte[key.length + 64];
        System.arraycopy(k2, 0, buf2, 0, 64);
        System.arraycopy(key, 0, buf2, 64, key.length);
        contextMD5 = new MD5();
        contextMD5.update(buf2);
        key = contextMD5.getDigest();
        // The result is truncated to 12 bytes of the 16-byte MD5 digest.
        System.arraycopy(key, 0, retKey, 0, 12);
        return retKey;
    }

    /**
     * Generate SHA1authentication parameters.
     * 
     * @param msg
     *            for input v3 message to generate the checksum with
     * @param authKey
     *            for auth data used in message digest processing
     * @return the SHA1 authentication parameters
     * @throws Exception
     *             if SHA1 message digest not found
     */
    public static byte[] getAuthenticationParametersSha(byte[] msg, byte[] authKey)
            throws Exception {
        // The key is zero-extended to 64 bytes, the block size of SHA-1. A key longer than 64
        // bytes makes the copy fail.
        byte[] extendedKey = new byte[64];
        byte[] k1 = new byte[64];
        byte[] k2 = new byte[64];
        byte[] retKey = new byte[12];

        System.arraycopy(authKey, 0, extendedKey, 0, authKey.length);

        for (int i = 0; i < 64; i++) {
            k1[i] = (byte) (extendedKey[i] ^ 0x36);
            k2[i] = (byte) (extendedKey[i] ^ 0x5C);
        }

        byte[] buf1 = new byte[msg.length + 64];
        System.arraycopy(k1, 0, buf1, 0, 64);
        System.arraycopy(msg, 0, buf1, 64, msg.length);
        SHA contextSHA = new SHA();
        contextSHA.update(buf1);
        byte[] key = contextSHA.getDigest();

        byte[] buf2 = new byte[key.length + 64];
        System.arraycopy(k2, 0, buf2, 0, 64);
        System.arraycopy(key, 0, buf2, 64, key.length);
        contextSHA = new SHA();
        contextSHA.update(buf2);
        key = contextSHA.getDigest();
        // The result is truncated to 12 bytes of the 20-byte SHA-1 digest.
        System.arraycopy(key, 0, retKey, 0, 12);
        return retKey;
    }

    /**
     * Perform MD5 key change.
     * 
     * @param oldKey
     *            for input array of bytes for original key
     * @param newKey
     *            for input array of bytes for new key
     * @return MD5 key exchange results
     * @throws Exception
     *             if MD5 message digest not found
     */
    public static byte[] keyChangeMd5(byte[] oldKey, byte[] newKey) throws Exception {
        // The first half of the buffer holds oldKey and the second half holds 16 random bytes. The
        // same 32-byte array is later reused for the result.
        byte[] buf = new byte[32];
        byte[] random = randomBytes(16);

        System.arraycopy(oldKey, 0, buf, 0, 16);
        System.arraycopy(random, 0, buf, 16, 16);

        MD5 contextMD5 = new MD5();
        contextMD5.update(buf);
        // The digest of (oldKey || random) gives the mask that is XORed with newKey.
        byte[] temp = contextMD5.getDigest();

        byte[] delta = new byte[16];

        for (int i = 0; i < 16; i++) {
            delta[i] = (byte) (temp[i] ^ newKey[i]);
        }

        // The first half is overwritten only after the hash is taken. The result is random (16
        // bytes) followed by delta (16 bytes).
        System.arraycopy(random, 0, buf, 0, 16);
        System.arraycopy(delta, 0, buf, 16, 16);

        return buf;
    }

    /**
     * Perform SHA1 key change.
     * 
     * @param oldKey
     *            for input array of bytes for original key
     * @param newKey
     *            for input array of bytes for new key
     * @return Sha1 key exchange results
     * @throws Exception
     *             if SHA1 message digest not found
     */
    public static byte[] keyChangeSha(byte[] oldKey, byte[] newKey) throws Exception {
        // Same layout as the MD5 variant, but with the 20-byte SHA-1 length. oldKey and newKey
        // must each have at least 20 bytes.
        byte[] buf = new byte[40];
        byte[] random = randomBytes(20);

        System.arraycopy(oldKey, 0, buf, 0, 20);
        System.arraycopy(random, 0, buf, 20, 20);

        SHA contextSHA = new SHA();
        contextSHA.update(buf);
        byte[] temp = contextSHA.getDigest();

        byte[] delta = new byte[20];

        for (int i = 0; i < 20; i++) {
            delta[i] = (byte) (temp[i] ^ newKey[i]);
        }

        // The result is random (20 bytes) followed by delta (20 bytes), 40 bytes in all.
        System.arraycopy(random, 0, buf, 0, 20);
        System.arraycopy(delta, 0, buf, 20, 20);
        return buf;
    }

    /**
     * Perform SHA1-16 key change where 16 is the length of the key.
     * 
     * @param oldKey
     *            for input array of bytes for original key
     * @param newKey
     *            for input array of bytes for new key
     * @return SHA1-16 key exchange results
     * @throws Exception
     *             if SHA1 message digest not found
     */
    public static byte[] keyChangeSha16(byte[] oldKey, byte[] newKey) throws Exception {
        // The SHA-1 hash is used here with 16-byte keys, so only 16 of the 20 digest bytes mask
        // newKey.
        byte[] buf = new byte[32];
        byte[] random = randomBytes(16);

        System.arraycopy(oldKey, 0, buf, 0, 16);
        System.arraycopy(random, 0, buf, 16, 16);

        SHA contextSHA = new SHA();
        contextSHA.update(buf);
        byte[] temp = contextSHA.getDigest();

        byte[] delta = new byte[16];

        // take only first 16 bytes of newKey and temp
        for (int i = 0; i < 16; i++) {
            delta[i] = (byte) (temp[i] ^ newKey[i]);
        }

        // The result is 32 bytes: random (16 bytes) followed by delta (16 bytes).
        System.arraycopy(random, 0, buf, 0, 16);
        System.arraycopy(delta, 0, buf, 16, 16);

        return buf;
    }

    /**
     * Converts a text password to an MD5 LocalKey as per the RFC. This is
     * complicated to say the least.
     * 
     * @param password
     *            for authentication password
     * @param engineID
     *            for authoritative snmp engine id
     * @return MD5 LocalKey
     * @throws Exception
     *             if md5 message digest cannot be found
     */
    public static byte[] passwordToLocalKeyMd5(byte[] password, byte[] engineID) throws Exception {

        /**
         * (a) The password to be converted is repeated until it is 1048576
         * octets (1 megabyte) long.
         */
        byte[] passwordBuf = new byte[64];

        // The 64-byte buffer is reused below to hold 32 digest bytes plus the engineID. An
        // engineID longer than 32 bytes overflows it.
        int engineLength = engineID.length;
        // An empty password makes the modulo below throw an ArithmeticException.
        int passwordlen = password.length;

        MD5 contextMD5 = new MD5();

        int passwordIndex = 0;
        int count = 0;

        /*
         * Use while loop until we've done 1 Megabyte
         */
        while (count < 1048576) {
            for (int i = 0; i < 64; i++) {
                // Take the next octet of the password, wrapping
                // to the beginning of the password as necessary.
                passwordBuf[i] = password[passwordIndex++ % passwordlen];
            }
            contextMD5.update(passwordBuf);
            count += 64;
        }

        byte[] key = contextMD5.getDigest();

        /**
         * To compute the local key, the first 16 octets are copied from the
         * digest to the first 16 octets of a second buffer. The authoritative
         * SNMP engineID is then copied into the second buffer. The first 16
         * octets of the digest are then copied again into the second buffer.
         * The end result should look like...
         * 
         * digest[0-15]:ENGINEID:digest[0-15]
         */
        System.arraycopy(key, 0, passwordBuf, 0, 16);
        System.arraycopy(engineID, 0, passwordBuf, 16, engineLength);
        // The buffer layout is digest[0-15] | engineID | digest[0-15], for a total length of 32+e.
        System.arraycopy(key, 0, passwordBuf, 16 + engineLength, 16);

        /**
         * (d) Another MD5 digest is then computed over this 32+e octet buffer.
         * This digest is the localized key. If you are a Grad student trying to
         * implement this according to the RFC, be careful here. They say
         * "another md5 digest is computed over this buffer." This really means
         * take a firggin digest of the 32+e byte buffer, and not the previous
         * digest you generated.
         */
        contextMD5 = new MD5();
        // Only 32+e bytes are hashed, so leftover password bytes beyond that length are ignored.
        contextMD5.update(passwordBuf, 32 + engineLength);
        key = contextMD5.getDigest();
        return key;
    }

    /**
     * Converts a text password to an SHA LocalKey as per the RFC. This is
     * complicated to say the least.
     * 
     * @param password
     *            for authentication password
     * @param engineID
     *            for authoritative snmp engine id
     * @return SHA LocalKey
     * @throws Exception
     *             if sha1 message digest cannot be found
     */
    public static byte[] passwordToLocalKeySha(byte[] password, byte[] engineID) throws Exception {
        /*
         * (a) The password to be converted is repeated until it is 1048576
         * octets (1 megabyte) long, hashing 64 octets of it at a time.
         */
        byte[] passwordBuf = new byte[72];

        // An empty password makes the modulo below throw an ArithmeticException.
        int passwordlen = password.length;

        SHA contextSHA = new SHA();

        int count = 0;

        /*
         * Use while loop until we've done 1 Megabyte
         */
        while (count < 1048576) {
            for (int i = 0; i < 64; i++) {
                // Take the next octet of the password, wrapping
                // to the beginning of the password as necessary.
                passwordBuf[i] = password[count++ % passwordlen];
            }
            // Only 64 bytes are hashed per round, so the buffer's last 8 bytes stay outside the
            // password stream.
            contextSHA.update(passwordBuf, 64);
        }

        byte[] key = contextSHA.getDigest();

        /**
         * To compute the local key, the first 20 octets are copied from the
         * digest to the first 20 octets of a second buffer. The authoritative
         * SNMP engineID is then copied into the second buffer. The first 20
         * octets of the digest are then copied again into the second buffer.
         * The end result should look like... digest[0-19]
         * :ENGINEID: digest[0-19]
         */
        System.arraycopy(key, 0, passwordBuf, 0, 20);
        int engineLength = engineID.length;
        System.arraycopy(engineID, 0, passwordBuf, 20, engineLength);
        // The buffer layout is digest[0-19] | engineID | digest[0-19], for a total length of 40+e.
        System.arraycopy(key, 0, passwordBuf, 20 + engineLength, 20);

        /**
         * (d) Another SHA digest is then computed over this 40+e octet buffer.
         * This digest is the localized key. If you are a Grad student trying to
         * implement this according to the RFC, be careful here. They say
         * "another md5 digest is computed over this buffer." This really means
         * take a firggin digest of the 40+e byte buffer, and not the previous
         * digest you generated.
         */
        contextSHA = new SHA();
        // The final SHA-1 digest is computed over this buffer, not over the earlier digest.
        contextSHA.update(passwordBuf, 40 + engineLength);
        key = contextSHA.getDigest();
        return key;
    }
}

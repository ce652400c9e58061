package com.jalnovel.optical.snmp.v3;

import java.security.MessageDigest;

/**
 * Utility implementation of MD5
 */
class MD5 {
    /**
     * Digest for working with md5 checksums.
     */
    private final MessageDigest md5Digest;

    /**
     * Create the object and fetch the MD5 message
     * digest from the java security provider.
     * 
     * @throws Exception if MD5 message digest not found
     */
    public MD5() throws Exception {
        // The digest is kept for the life of this object. A MessageDigest is not thread-safe, so
        // an instance must not be shared between threads.
        md5Digest = MessageDigest.getInstance("MD5");
    }

    /**
     * Returns the digest bytes.
     *
     * @return the digest bytes
     */
    public byte[] getDigest() {
        // Calling digest() also resets the digest, so one instance can start a new hash
        // afterwards.
        return md5Digest.digest();
    }

    /**
     * Convenience method to update a number amount of bytes.
     * 
     * @param input
     *            for input bytes to be added to the MD5
     */
    public void update(byte[] input) {
        md5Digest.update(input);
    }

    /**
     * Convenience method to update a fixed number of bytes.
     * 
     * @param input
     *            for input bytes to be added to the MD5
     * @param len
     *            for number of bytes
     */
    public void update(byte[] input, int len) {
        // The first len bytes are copied into an exact-size array. The input must hold at least
        // len bytes, or the copy fails with an index exception.
        byte[] b = new byte[len];
        System.arraycopy(input, 0, b, 0, len);
        md5Digest.update(b);
    }
}

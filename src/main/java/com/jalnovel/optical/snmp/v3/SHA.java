package com.jalnovel.optical.snmp.v3;

import java.security.MessageDigest;

/**
 * Utility implementation of SHA
 */
class SHA {
    /**
     * Digest for working with sha checksums.
     */
    private final MessageDigest shaDigest;

    /**
     * Create the object and fetch the SHA1 message
     * digest from the java security provider.
     * 
     * @throws Exception if SHA1 message digest not found
     */
    public SHA() throws Exception {
        // The digest is kept for the life of this object. A MessageDigest is not thread-safe, so
        // an instance must not be shared between threads.
        shaDigest = MessageDigest.getInstance("SHA-1");
    }

    /**
     * Returns the digest bytes.
     * 
     * @return the digest bytes
     */
    public byte[] getDigest() {
        // Calling digest() also resets the digest, so the next update starts a new hash.
        return shaDigest.digest();
    }

    /**
     * Convenience method to update a number amount of bytes.
     * 
     * @param input
     *            for input bytes to be added to the SHA
     */
    public void update(byte[] input) {
        shaDigest.update(input);
    }
    
    /**
     * Convenience method to update a fixed number of bytes.
     * @param input for input bytes to be added to the SHA
     * @param len for number of bytes
     */
    public void update(byte[] input, int len) {
        // The first len bytes are copied. This lets callers hash part of a larger reusable buffer.
        byte[] b = new byte[len];
        System.arraycopy(input, 0, b, 0, len);
        shaDigest.update(b);
    }
   
}

package com.jalnovel.tnui.comms;

/**
 * Interface for constants used by the derived classes to assist the SSHChannel
 * API.
 * 
 */

public interface SSHSupportI {

    /**
     * Constant used to setup the transformation string for AES
     */
    static final String AES_ALGORITHM = "AES";

    /**
     * Constant used to setup the transformation string for AES
     */
    static final String CBC_MODE = "/CBC";

    /**
     * Constant used to setup the transformation string for AES
     */
    static final String CTR_MODE = "/CTR";

    /**
     * Constant used to setup the transformation string for AES
     */
    static final String NO_PADDING = "/NoPadding";

    /**
     * Transformation string used while using AES ciphers in CBC Mode
     */
    static final String AES_TRANSFORMATION = AES_ALGORITHM + CBC_MODE
            + NO_PADDING;

    /**
     * Transformation string used while using AES ciphers
     */
    static final String AES_CTR_TRANSFORMATION = AES_ALGORITHM + CTR_MODE
            + NO_PADDING;

    /**
     * Algorithm used for DES ciphers
     */
    static final String DES_ALGORITHM = "DES";

    /**
     * Encryption algorithm used for ciphering a session
     */
    static final String DES_TRANSFORMATION = DES_ALGORITHM + CBC_MODE
            + NO_PADDING;

    /* Public key names */

    /**
     * Constant used to describe algorithm supported to authenticate using DSA
     * key
     */
    static final String SSH_DSA_PUBLIC_KEY = "ssh-dss";

    /**
     * Constant used to describe algorithm supported to authenticate using RSA
     * key
     */
    static final String SSH_RSA_PUBLIC_KEY = "ssh-rsa";

    /* Message authentication code names */

    /**
     * MessageDigest algorithm used for HMAC-MD5 Message authentication code.
     * 
     **/

    static final String HMAC_MD5_96_MAC = "hmac-md5-96";

    /**
     * MessageDigest algorithm used for HMAC-MD5 Message authentication code.
     * 
     **/

    static final String HMAC_MD5_MAC = "hmac-md5";

    /**
     * MessageDigest algorithm used for HMAC-SHA1 Message authentication code.
     */
    static final String HMAC_SHA1_96_MAC = "hmac-sha1-96";

    /**
     * MessageDigest algorithm used for HMAC-SHA1 Message authentication code.
     */
    static final String HMAC_SHA1_MAC = "hmac-sha1";

    /**
     * MessageDigest algorithm used for HMAC-SHA2-256 Message authentication
     * code.
     */
    static final String HMAC_SHA2_256 = "hmac-sha2-256";

    /**
     * Constant identifies AES 256- bit cipher based on Rijndael algorithm.
     * 
     * 
     **/

    static final String AES256_CBC_CIPHER = "aes256-cbc";

    /**
     * Constant identifies AES 192- bit cipher based on Rijndael algorithm.
     * 
     * 
     **/

    static final String AES192_CBC_CIPHER = "aes192-cbc";

    /**
     * Constant identifies AES 128- bit cipher based on Rijndael algorithm.
     * 
     * 
     **/

    static final String AES128_CBC_CIPHER = "aes128-cbc";

    /**
     * Constant identifies AES 256- bit cipher based on Rijndael algorithm.
     */
    static final String AES256_CTR_CIPHER = "aes256-ctr";

    /**
     * Constant identifies AES 192- bit cipher based on Rijndael algorithm.
     */
    static final String AES192_CTR_CIPHER = "aes192-ctr";

    /**
     * Constant identifies AES 128- bit cipher based on Rijndael algorithm.
     */
    static final String AES128_CTR_CIPHER = "aes128-ctr";

    /**
     * Constant identifies Rijndael 128-bit cipher algorithm
     * 
     */

    static final String RIJNDAEL128_CBC_CIPHER = "rijndael128-cbc";

    /**
     * Constant identifies Rijndael 192-bit cipher algorithm
     * 
     */
    static final String RIJNDAEL192_CBC_CIPHER = "rijndael192-cbc";

    /**
     * Constant identifies Rijndael 256-bit cipher algorithm
     */
    static final String RIJNDAEL256_CBC_CIPHER = "rijndael256-cbc";

    /**
     * Constant identifies single DES cipher algorithm
     */
    static final String DES_CBC_CIPHER = "des-cbc";

    /**
     * Constant identifies three key triple DES cipher algorithm
     */
    static final String _3DES_CBC_CIPHER = "3des-cbc";

    /**
     * Algorithm used for DSA public key identifiers
     */
    static final String DSA_ALGORITHM = "DSA";

    /**
     * Algorithm used for RSA public key identifiers
     */
    static final String RSA_ALGORITHM = "RSA";
}

package com.sellara.xmlsig;

/**
 * Checks the signature of a signed XML file before its content is trusted.
 */
public class ValidateXMLSig {

    /**
     * No trusted signing key ships with this build, so no file is taken as validly signed.
     *
     * @param fileName the signed XML file
     * @return whether the file carries a valid signature of a trusted key
     */
    public boolean validateSig(String fileName) {
        // The file is never opened, so a missing or unreadable name also gets false.
        return false;
    }
}

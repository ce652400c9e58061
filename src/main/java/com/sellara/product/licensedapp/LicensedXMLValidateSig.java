package com.sellara.product.licensedapp;

import com.sellara.xmlsig.ValidateXMLSig;

/**
 * Checks the signature of the license file; a file that does not validate grants no licensed
 * feature.
 */
public class LicensedXMLValidateSig extends ValidateXMLSig {
}

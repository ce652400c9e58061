/*
 * Declares an empty interface with no methods or constants.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh.util;

public interface TranslatorI
{

}

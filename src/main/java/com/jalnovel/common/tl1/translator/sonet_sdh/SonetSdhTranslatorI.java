/*
 * Declares a translator contract for TL1 message strings whose method names pair SONET with SDH
 * and SDHJ, and display mode with management mode; every method takes a message string and returns
 * a string. Most names come in several overloads: a plain one, one adding a TranslationContext of
 * named parameters and a TL1MessageTokenizerI that splits the message into tokens, and some adding
 * an extra Object parameter. TL1Translator offers several of the same SONET/SDH method names but
 * does not declare that it implements this interface.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh;

public interface SonetSdhTranslatorI
{
    public String translateToDisplayMode(String message);
    public String translateToDisplayMode(String message, Object parameter);
    public String translateToManagementMode(String message);
    public String translateSDHtoSonet (String message);
    public String translateSDHJtoSonet (String message);
    public String translateSonettoSDH (String message);
    public String translateSonettoSDHJ (String message);
    public String translateToDisplayMode(String message, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer );
    public String translateToDisplayMode(String message, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer, Object parameter );
    public String translateToManagementMode(String message,  TranslationContext appContext, TL1MessageTokenizerI msgTokenizer, Object parameter);
    public String translateToManagementMode(String message, Object parameter);
    public String translateToManagementMode(String message, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer);
    public String translateSDHtoSonet (String sdhMessage, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer);

    public String translateSDHJtoSonet (String sdhMessage, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer);

    public String translateSonettoSDH (String sonetMessage, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer);
    public String translateSonettoSDHJ (String sonetMessage, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer);
}

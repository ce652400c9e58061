/*
 * Loads SONET/SDH translation rules from an XML file or URI, then rewrites whole TL1 messages
 * token by token. translate splits the message with a tokenizer, which is TL1Token unless the
 * caller supplies one. Each token that asks for translation goes to TL1TokenTranslator with the
 * source type, and the results are joined in order, so tokens without a matching rule come through
 * as their original text. getInstance caches one translator per rules location.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh;

import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TranslatorXML;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TypeConstant;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.parser.TL1TranslatorParser;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.parser.TL1TranslatorParserException;

import java.io.File;
import java.net.URI;
import java.util.HashMap;

public class TL1Translator
{
    /**
     * Cache keyed by the rules file's absolute path or by the URI's string form; a File and a URI
     * naming the same rules get separate entries.
     */
    private static HashMap<String, TL1Translator> instances = new HashMap<>(10);

    protected boolean DEBUG = false;
    protected TL1TranslatorXML _tl1TranslatorData;
    protected TL1TokenTranslator _tl1TokenTranslator;

    /* initialize the translator, load the data convertion tables */
    private TL1Translator (File xmlRulesFile) throws TL1TranslatorParserException
    {
        // Reached only through getInstance(File), so every File-based translator is cached.
        initialize(xmlRulesFile);
    }

    /**
     * Public, so each call parses the rules again and builds a new translator outside the cache
     * that getInstance(URI) fills.
     */
    public TL1Translator (URI xmlRulesFile) throws TL1TranslatorParserException
    {
        initialize(xmlRulesFile);
    }

    /**
     * Returns an <code>TL1Translator</code> instance.
     *
     * @param 	xmlRulesFile	The XML file holding the translation rules.
     */
    public static TL1Translator getInstance(File xmlRulesFile) throws TL1TranslatorParserException
    {
        String path = xmlRulesFile.getAbsolutePath();
        // A later call with the same path returns the first instance even if the file has changed
        // since, because rules are parsed only at construction.
        if (instances.containsKey(path)) return instances.get(path);
        TL1Translator translator = new TL1Translator(xmlRulesFile);
        instances.put(path, translator);
        return translator;
    }

    /**
     * Returns an <code>TL1Translator</code> instance.
     *
     * @param 	xmlRulesUri	The URI of the XML translation rules.
     */
    public static TL1Translator  getInstance (URI xmlRulesUri) throws TL1TranslatorParserException
    {
        String path = xmlRulesUri.toString();
        if (instances.containsKey(path)) return instances.get(path);
        TL1Translator translator = new TL1Translator(xmlRulesUri);
        instances.put(path, translator);
        return translator;
    }

    public String translate (String message, TL1TypeConstant sourceType, TL1TypeConstant targetType)
    throws UnknownTL1MessageException
    {
        return  translate(message, sourceType, targetType, null, null);
    }

    public String translate (String message, TL1TypeConstant sourceType, TL1TypeConstant targetType, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer)
    throws UnknownTL1MessageException
    {
        // Equal source and target types return the input unchanged, without tokenizing.
        if (sourceType.equals(targetType))
            return message;

        // The capacity is only a starting size; the builder grows when translations are longer.
        StringBuilder translatedMessage_ = new StringBuilder(message.length());

        if (msgTokenizer == null)
            msgTokenizer = new TL1Token();

        // TL1Token's setMessage also resets its position, so one tokenizer can be reused across
        // calls but must not serve two translations at once.
        msgTokenizer.setMessage(message);

        while (msgTokenizer.hasNext())
        {
            TL1TokenTokenizerI aToken = msgTokenizer.next();
            // TL1SubToken always answers true, so with TL1Token every token, separators included,
            // goes through the rule lookup.
            if (aToken.needTranslation())
            {
                translatedMessage_.append(_tl1TokenTranslator.translateToken (aToken, sourceType, targetType, appContext));
            }
            else
                translatedMessage_.append(aToken.toString());
        }

        return translatedMessage_.toString();
    }

    /* This is to initialise the TL1 translator data, which collect all data that are required by the translation function */
    private void initialize (File xmlRulesFile) throws TL1TranslatorParserException
    {
        try
        {
            TL1TranslatorParser tl1TranslatorParser_ = new TL1TranslatorParser(xmlRulesFile);
            _tl1TranslatorData = tl1TranslatorParser_.getTL1TranslatorData();
            _tl1TokenTranslator = new TL1TokenTranslator (_tl1TranslatorData);
            // Runs after the token translator is built; that translator holds a reference to this
            // same data object, so it sees the cross references set here.
            _tl1TranslatorData.assignCrossReferenceToTranslationPair();
            tl1TranslatorParser_ = null;
        }
        catch (TL1TranslatorParserException ex)
        {

            throw ex;
        }
    }

    private void initialize (URI xmlRulesUri) throws TL1TranslatorParserException
    {
        try
        {
            // Same sequence as the File variant: parse, wrap the data in a token translator, then
            // link the cross references.
            TL1TranslatorParser tl1TranslatorParser_ = new TL1TranslatorParser(xmlRulesUri);
            _tl1TranslatorData = tl1TranslatorParser_.getTL1TranslatorData();
            _tl1TokenTranslator = new TL1TokenTranslator (_tl1TranslatorData);
            _tl1TranslatorData.assignCrossReferenceToTranslationPair();
            tl1TranslatorParser_ = null;
        }
        catch (TL1TranslatorParserException ex)
        {

            throw ex;
        }
    
    }

    /* translate an SDH TL1 message to SONET, the destination formate */
    public String translateSDHtoSonet (String sdhMessage)  throws UnknownTL1MessageException
    {
            // A null context and null tokenizer select the default TL1Token.
            return  translate(sdhMessage, TL1TypeConstant.SDH, TL1TypeConstant.SONET, null, null);
    }

    /* translate an SONET TL1 message to SDH, the destination formate */
    public String translateSonettoSDH (String sonetMessage)  throws UnknownTL1MessageException
    {
            return  translate(sonetMessage, TL1TypeConstant.SONET, TL1TypeConstant.SDH, null, null);
    }

    public String translateSDHtoSonet (String sdhMessage, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer)  throws UnknownTL1MessageException
    {
        return  translate(sdhMessage, TL1TypeConstant.SDH, TL1TypeConstant.SONET, appContext, msgTokenizer);
    }

    public String translateSonettoSDH (String sonetMessage, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer)  throws UnknownTL1MessageException
    {
        return  translate(sonetMessage, TL1TypeConstant.SONET, TL1TypeConstant.SDH, appContext, msgTokenizer);
    }

    protected TL1TranslatorXML getTl1TranslatorData()
    {
        return _tl1TranslatorData;
    }
}

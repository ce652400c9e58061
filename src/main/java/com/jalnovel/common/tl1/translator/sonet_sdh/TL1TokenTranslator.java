/*
 * Translates one token with the rule tables parsed from XML. It picks the SONET or SDH
 * translation-set map by source type, finds the set for the token, and asks that set's description
 * of the source form to rewrite the token's sub-tokens. A token with no matching set, or whose
 * translation returns null, comes back as its own text.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh;

import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TranslationSet;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TranslatorXML;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TypeConstant;

import java.util.ArrayList;

public class TL1TokenTranslator
{
    TL1TranslatorXML _tl1TranslatorXMLData;

    protected TL1TokenTranslator (TL1TranslatorXML data)
    {
        _tl1TranslatorXMLData = data;
    }

    protected String translateToken (TL1TokenTokenizerI token, TL1TypeConstant sourceType, TL1TypeConstant targetType, TranslationContext appContext) throws UnknownTL1MessageException
    {
        String translatedMessage_ = "";

        TL1TranslationSet   translationSet_ = null;   //SDH translation pair which caontains a list of SDH parameters and a list of corresponding SONET parameters
        int currentSubTokenIndex; // index pointer for current token to be translated

        // Reads all sub-tokens once; the list is then passed to translate together with a start
        // index into it.
        ArrayList myList_ = token.getTokenAttributeList();

        if (sourceType.equals(TL1TypeConstant.SONET))
        {
            translationSet_ = (TL1TranslationSet) _tl1TranslatorXMLData.getSONETTranslationSetMap().get(token.toString());
        }
        else
        {
            translationSet_ = (TL1TranslationSet) _tl1TranslatorXMLData.getSDHTranslationSetMap().get(token.toString());
        }

        if (translationSet_ != null)
        {
            // The whole token matched a set, so the start index lies past the last sub-token.
            currentSubTokenIndex = myList_.size();
        }
        else
        {
            // this is to translate the message blocks which contains menly attributes i.e OPR:MSGBLOCK:"ATTR1, ATTR2...."
            if (sourceType.equals(TL1TypeConstant.SONET))
            {
                // Fallback keyed on the first sub-token, such as a block name followed by its
                // attributes; the list must hold at least one entry.
                translationSet_ = (TL1TranslationSet) _tl1TranslatorXMLData.getSONETTranslationSetMap().get(myList_.get(0));
            }
            else
            {
                translationSet_ = (TL1TranslationSet) _tl1TranslatorXMLData.getSDHTranslationSetMap().get(myList_.get(0));
            }

            currentSubTokenIndex =  1; // start translate at block elements
        }

        if (translationSet_ != null)
        {
            if (sourceType.equals(TL1TypeConstant.SONET))
            {
                // translate receives the sub-tokens, the start index, an empty string to build on,
                // and the caller's context, which is null when the caller passed none.
                translatedMessage_ = translationSet_.getSonetTL1TranslationDescription().translate(myList_, currentSubTokenIndex, translatedMessage_, appContext);
            }
            else
            {
                translatedMessage_ = translationSet_.getSdhTL1TranslationDescription().translate(myList_, currentSubTokenIndex, translatedMessage_, appContext);
            }
            // A null result means no rewrite, so the original token text is kept.
            if (translatedMessage_ == null)
                return token.toString();
            else
                return translatedMessage_;
        }
        else
            return token.toString();
    }
}

/*
 * Replaces the single-letter variables of a formula template with trimmed field values from a TL1
 * message, then returns that text either as is or as computed by FormulaBuilder. evaluate chooses
 * between the two from the root value's IS_TRANSLATION_NEEDED attribute, and buildFormula finds
 * each field through the matching child's VARIABLE_NAME and INDEX attributes.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh.util;

import com.jalnovel.common.tl1.translator.sonet_sdh.UnknownTL1MessageException;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.Attribute;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.AttributeList;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TranslationValues;

import java.util.ArrayList;
import java.util.Iterator;

public class Formula
{
    /**
     * The FormulaBuilder subclass reads this same flag to print each intermediate formula; here it
     * only prints the child list.
     */
    protected static boolean DEBUG = false;


    /**
     * Walks the template one character at a time: each letter is a one-character variable name
     * looked up among the child values, and every other non-space character is copied. With
     * template "(a+2)*3" and a child whose VARIABLE_NAME is "a" and INDEX is "1", field 1 holding
     * " 4 " yields "(4+2)*3".
     */
    private static String buildFormula( String p_formula, ArrayList p_valueList, AttributeList p_fieldArgs )
    {
        String returnValue = "";

        if ( p_formula != null )
        {
            char[] formula = p_formula.toCharArray();
            StringBuffer sentence = new StringBuffer( formula.length * 2 );

            for ( int i = 0; i < formula.length; i++ )
            {

                // we have a variable replace it.. else just copy the data
                if ( Character.isLetter( formula[i] ) )
                {
                    Iterator i_ = p_valueList.iterator();
                    while ( i_.hasNext() )
                    {
                        TL1TranslationValues u_TL1TranslationValues = (TL1TranslationValues) i_.next();

                        Attribute u_attribute = u_TL1TranslationValues.getAttributeList().getAttribute(
                                Attribute.VARIABLE_NAME );
                        // A letter with no matching child appends nothing and drops out of the
                        // result.
                        if ( ( u_attribute != null )
                                && ( u_attribute.getValue().equals( new String( "" + formula[i] ) ) ) )
                        {
                            // get attribute from TL1 message
                            Attribute attributeValue = p_fieldArgs.getAttribute( new Integer(
                                    u_TL1TranslationValues.getAttributeList().getAttribute( Attribute.INDEX )
                                            .getValue() ).intValue() );

                            // copy to translated message
                            sentence.append( attributeValue.getValue().trim() );

                            // Only the first child with that name is used.
                            break;
                        }
                    }

                } else
                {
                    // Spaces are removed; digits, operators and parentheses are copied unchanged.
                    if ( formula[i] != ' ' )
                    {
                        sentence.append( formula[i] );
                    }

                }

            }

            returnValue = sentence.toString();
        }

        return returnValue;
    }


    /**
     * Returns an empty string when the root or its value is null or when IS_TRANSLATION_NEEDED is
     * absent; otherwise the result starts with a dash. With the template above and the flag set to
     * "true", FormulaBuilder reduces "(4+2)*3" to "18" and this returns "-18".
     */
    public static String evaluate( TL1TranslationValues p_rootValue, ArrayList p_childList,
            AttributeList p_fieldArgumentList ) throws UnknownTL1MessageException
    {

        // local return value
        String returnValue = "";

        if ( ( p_rootValue != null ) && ( p_rootValue.getValue() != null ) )
        {
            Attribute isTranslationNeeded = p_rootValue.getAttributeList().getAttribute(
                    Attribute.IS_TRANSLATION_NEEDED );

            // check to see if we need to evaluate
            if ( isTranslationNeeded != null )
            {
                // Replace formula variable with their actual values
                // from the TL1 message
                // using the StringBuffer;
                if ( isTranslationNeeded.getValue().equals( Attribute.TRUE ) )
                {
                    returnValue += "-" + FormulaBuilder.evaluate( buildFormula( p_rootValue.getValue(), p_childList, p_fieldArgumentList ) );
                } else
                {
                    // take the value as is
                    returnValue += "-" + buildFormula( p_rootValue.getValue(), p_childList, p_fieldArgumentList );
                }
            }

            if ( DEBUG )
            {
                System.out.println( "" + p_childList );
            }
        }

        return returnValue;
    }
}

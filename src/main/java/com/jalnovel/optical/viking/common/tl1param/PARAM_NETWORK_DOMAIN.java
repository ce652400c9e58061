/*
 * Defines the closed set of network domain values for the TL1 NETDOMAIN parameter, each pairing a
 * localized display string from the inherited bundle with its TL1 token. The static block fills a
 * typed list with all five constants in declaration order. getInstance(String) resolves a token by
 * passing a copy of that list to the superclass lookup. It has no isBoolean, getInstance(boolean)
 * or booleanValue members.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.ArrayList;
import java.util.List;

public final class PARAM_NETWORK_DOMAIN extends TL1ParamValues implements VikingEnumResource
{
    private static final String columnHeader = bundle.getStringSafely("LLSDCC_HEADER.NET_DOMAIN");

    private static final String tl1ParamName= "NETDOMAIN";

    public static final PARAM_NETWORK_DOMAIN DOMAIN_MCN = new PARAM_NETWORK_DOMAIN(
                            bundle.getStringSafely("LLSDCC_NETWORK_DOMAIN.MCN"), "MCN");

    public static final PARAM_NETWORK_DOMAIN DOMAIN_SONETCP = new PARAM_NETWORK_DOMAIN(
                            bundle.getStringSafely("LLSDCC_NETWORK_DOMAIN.SONETCP"),"SONETCP");

    public static final PARAM_NETWORK_DOMAIN DOMAIN_OTNCP = new PARAM_NETWORK_DOMAIN(
                            bundle.getStringSafely("LLSDCC_NETWORK_DOMAIN.OTNCP"), "OTNCP");

    public static final PARAM_NETWORK_DOMAIN DOMAIN_ENCRYP = new PARAM_NETWORK_DOMAIN(
                            bundle.getStringSafely("LLSDCC_NETWORK_DOMAIN.ENCRYP"), "ENCRYP");

    public static final PARAM_NETWORK_DOMAIN DOMAIN_WSC = new PARAM_NETWORK_DOMAIN(
                            bundle.getStringSafely("LLSDCC_NETWORK_DOMAIN.WSC"), "WSC");

    // Creation de la liste
    private static ArrayList<PARAM_NETWORK_DOMAIN> values = new ArrayList<PARAM_NETWORK_DOMAIN>(3);

    static {
        // Initialisation de la liste
        values.add(DOMAIN_MCN);
        // These adds work because static initializers run in textual order, so the five constants
        // and the empty list already exist when this block runs.
        values.add(DOMAIN_SONETCP);
        values.add(DOMAIN_OTNCP);
        values.add(DOMAIN_ENCRYP);
        values.add(DOMAIN_WSC);
    }

    private PARAM_NETWORK_DOMAIN(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }
    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    public static PARAM_NETWORK_DOMAIN getInstance(String aTl1Value) {
        return (PARAM_NETWORK_DOMAIN) TL1ParamValues.getInstance(aTl1Value, getValues());
    }

    // Renvoi une copie de la liste des PARAM_NETWORK_DOMAIN
    public static List getValues() {
        // The cast is needed because ArrayList.clone returns Object; the copy is shallow, so it
        // holds the same five constant objects while callers can change it freely.
        return (List)values.clone();
    }
}

package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated service type for reverse port NAT entries. It has no getInstance(boolean) or
 * booleanValue, unlike most of its neighbours.
 */
public class PARAM_REVERSE_PORT_NAT_RNE_SERVICE extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    // /////////////////////////////////////////////////////////////
    /**
     * Entete dans le fichier de ressource dédiée.
     */
    private static final String columnHeader = bundle.getStringSafely("REVERSE_PORT_NAT_HEADER.SERVICE");

    /**
     * Nom du paramètre dans la conversation TL1 (vide pour ce paramètre).
     */
    private static final String tl1ParamName = "";

    // Values
    // //////////////////////////////////////////////////////////
    /**
     * Service http présent dans la conversation TL1 envoyée.
     */
    public static final PARAM_REVERSE_PORT_NAT_RNE_SERVICE HTTP = new PARAM_REVERSE_PORT_NAT_RNE_SERVICE(bundle.getStringSafely("REVERSE_NAT_RNE_SERVICE.HTTP"), "HTTP");

    /**
     * Service Secure http présent dans la conversation TL1 envoyée.
     */
    public static final PARAM_REVERSE_PORT_NAT_RNE_SERVICE SECURE_HTTP = new PARAM_REVERSE_PORT_NAT_RNE_SERVICE(bundle.getStringSafely("REVERSE_NAT_RNE_SERVICE.SECUREHTTP"), "Secure HTTP");

    /**
     * Service FTP présent dans la conversation TL1 envoyée.
     */
    public static final PARAM_REVERSE_PORT_NAT_RNE_SERVICE FTP = new PARAM_REVERSE_PORT_NAT_RNE_SERVICE(bundle.getStringSafely("REVERSE_NAT_RNE_SERVICE.FTP"), "FTP");

    /**
     * Service NNCLI(Telnet) présent dans la conversation TL1 envoyée.
     */
    public static final PARAM_REVERSE_PORT_NAT_RNE_SERVICE NNCLI_TELNET = new PARAM_REVERSE_PORT_NAT_RNE_SERVICE(bundle.getStringSafely("REVERSE_NAT_RNE_SERVICE.NNCLI_TELNET"),
                    "NNCLI(Telnet)");

    /**
     * Service NNCLI(SSH) présent dans la conversation TL1 envoyée.
     */
    public static final PARAM_REVERSE_PORT_NAT_RNE_SERVICE NNCLI_SSH = new PARAM_REVERSE_PORT_NAT_RNE_SERVICE(bundle.getStringSafely("REVERSE_NAT_RNE_SERVICE.NNCLI_SSH"), "NNCLI(SSH)");

    /**
     * Service TL1(Telnet) présent dans la conversation TL1 envoyée.
     */
    public static final PARAM_REVERSE_PORT_NAT_RNE_SERVICE TL1_TELNET = new PARAM_REVERSE_PORT_NAT_RNE_SERVICE(bundle.getStringSafely("REVERSE_NAT_RNE_SERVICE.TL1_TELNET"), "TL1(Telnet)");

    /**
     * Service TL1(SSH) présent dans la conversation TL1 envoyée.
     */
    public static final PARAM_REVERSE_PORT_NAT_RNE_SERVICE TL1_SSH = new PARAM_REVERSE_PORT_NAT_RNE_SERVICE(bundle.getStringSafely("REVERSE_NAT_RNE_SERVICE.TL1_SSH"), "TL1(SSH)");

    /**
     * Service SNMP présent dans la conversation TL1 envoyée.
     */
    public static final PARAM_REVERSE_PORT_NAT_RNE_SERVICE SNMP = new PARAM_REVERSE_PORT_NAT_RNE_SERVICE(bundle.getStringSafely("REVERSE_NAT_RNE_SERVICE.SNMP"), "SNMP");

    /**
     * Service NETCONF présent dans la conversation TL1 envoyée.
     */
    public static final PARAM_REVERSE_PORT_NAT_RNE_SERVICE NETCONF = new PARAM_REVERSE_PORT_NAT_RNE_SERVICE(bundle.getStringSafely("REVERSE_NAT_RNE_SERVICE.NETCONF"), "NETCONF");

    /**
     * Autre service, pour tout service qui ne correspond pas à l'un des autres attributs.
     */
    public static final PARAM_REVERSE_PORT_NAT_RNE_SERVICE OTHER = new PARAM_REVERSE_PORT_NAT_RNE_SERVICE(bundle.getStringSafely("REVERSE_NAT_RNE_SERVICE.OTHER"), "Other");

    // Creation de la liste
    private static Vector values;

    /**
     * Attribut qui indique si ce paramètre est booléen ou non.
     * N'est pas un paramètre booléen.
     */
    private static final boolean _isBoolean = false;

    // Initialisation de la liste des services
    // //////////////////////////////////////////////////////////
    static {
        // Ten services are added beyond the initial capacity of 2; the Vector grows as they are
        // added. The order below is the order getValues returns them, with OTHER last.
        values = new Vector(2);
        values.add(HTTP);
        values.add(SECURE_HTTP);
        values.add(FTP);
        values.add(NNCLI_TELNET);
        values.add(NNCLI_SSH);
        values.add(TL1_TELNET);
        values.add(TL1_SSH);
        values.add(SNMP);
        values.add(NETCONF);
        values.add(OTHER);
    }

    /**
     * Constucteur pour création d'un nouveau service
     * 
     * @param displayValue chaine à afficher
     * @param tl1Value chaine de valeur pour le paramètre TL1
     */
    private PARAM_REVERSE_PORT_NAT_RNE_SERVICE(String displayValue, String tl1Value) {
        // The TL1 strings contain spaces and parentheses, for example "Secure HTTP" and
        // "TL1(SSH)". A lookup must match them exactly as written here.
        super(displayValue, tl1Value);
    }

    /**
     * Obtenir le nom de l'entête declinée dans le fichier de ressource spécifique.
     */
    public static String getColumnHeader() {
        return columnHeader;
    }

    /**
     * Obtenir le nom du paramètre dans la conversation TL1
     */
    public static String getTl1ParamName() {
        // An empty name means this value is sent without a named TL1 parameter.
        return tl1ParamName;
    }

    /**
     * Permet de savoir si ce parametre est un parametre booléen.
     */
    public static boolean isBoolean() {
        return _isBoolean;
    }

    /**
     * Renvoi une copie de la liste des valeurs possibles pour ce parametre.
     */
    public static List getValues() {
        // Returns a copy, so callers cannot change the shared list of services.
        return (List) values.clone();
    }

    /**
     * Only the ten listed TL1 strings can be resolved. OTHER's TL1 value is the literal "Other",
     * so an unlisted service name does not resolve to it through this method.
     */
    public static PARAM_REVERSE_PORT_NAT_RNE_SERVICE getInstance(String aTl1Value) {
        return (PARAM_REVERSE_PORT_NAT_RNE_SERVICE) TL1ParamValues.getInstance(aTl1Value, getValues());
    }

}

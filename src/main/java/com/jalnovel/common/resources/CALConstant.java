/*
 * Holds String keys for option names, grouped by the kind of option they belong to. Most values
 * equal their constant names, but a few drop the underscores, and DASH is a display separator
 * rather than a key. The class is abstract and has only static fields, so callers refer to
 * CALConstant.X instead of creating it. Being compile-time constants, the values are copied into
 * the code that uses them, so changing one requires recompiling those users.
 */
package com.jalnovel.common.resources;

public abstract class CALConstant {

    // ------- General constant fields
    public static final String ARPTMOUT = "ARPTMOUT";
    public static final String AID = "AID";
    /**
     * This is text made of two spaces, a hyphen and two spaces, meant for joining displayed values
     * rather than naming an option.
     */
    public static final String DASH = "  -  ";
    /**
     * Paired with SECONDARY_STATE; each value is the same as its name.
     */
    public static final String PRIMARY_STATE = "PRIMARY_STATE";
    public static final String SECONDARY_STATE = "SECONDARY_STATE";

    // ------- Peer interface options
    public static final String IPADDR = "IPADDR";
    public static final String PORT = "PORT";

    // ------- Interface common options
    public static final String NETMASK = "NETMASK";
    public static final String GATEWAY = "GATEWAY";

    // ------- IPRTG-TBL
    public static final String SERVER = "SERVER";
    public static final String DEFLEASE = "DEFLEASE";
    public static final String MAXLEASE = "MAXLEASE";
    public static final String ARPTABLE = "ARPTABLE";

    // ------- Session options
    public static final String IDLETIMEOUT = "IDLETIMEOUT";
    public static final String MAXSESSIONS = "MAXSESSIONS";

    // ------- Interface UDP options
    public static final String DESTADDR = "DESTADDR";
    public static final String BCASTADDR = "BCASTADDR";
    public static final String DEFTTL = "DEFTTL";
    public static final String HOSTONLY = "HOSTONLY";
    public static final String NONROUTING = "NONROUTING";
    /**
     * The value has no hyphen, so it does not equal Target.IP_ROUTING_TABLE, which is "IPRTG-TBL".
     */
    public static final String IPRTGTBL = "IPRTGTBL";
    public static final String CKTDEFMETRIC = "CKTDEFMETRIC";

    // ------- DCC options
    public static final String L2ONLY = "L2ONLY";
    public static final String THREEWAYHS = "THREEWAYHS";
    public static final String NPSOVERRIDE = "NPSOVERRIDE";

    // ------- Layer configuration options
    public static final String CONFIG = "CONFIG";
    /**
     * OPER_ keys sit beside their plain counterparts, as CONFIG/OPER_CONFIG, CARRIER/OPER_CARRIER,
     * L2SIDE/OPER_L2SIDE, MRU/OPER_MRU and BAUD/OPER_BAUD. Their values keep the underscore.
     */
    public static final String OPER_CONFIG = "OPER_CONFIG";
    public static final String MACADDR = "MACADDR";
    // ------- Layer carrier options
    public static final String CARRIER = "CARRIER";
    public static final String OPER_CARRIER = "OPER_CARRIER";

    // ------- Layer protocol info options
    public static final String PROTOCOL = "PROTOCOL";

    // ------- Layer protocol options
    public static final String L2INFO = "L2INFO";
    public static final String L2SIDE = "L2SIDE";
    public static final String OPER_L2SIDE = "OPER_L2SIDE";
    
    // ------- Circuit options
    public static final String NETAREA = "NETAREA";
    public static final String COST = "COST";
    public static final String AREADEFCOST = "AREADEFCOST";
    public static final String DEADINVL = "DEADINVL";
    public static final String HELLOINVL = "HELLOINVL";
    public static final String RETRANSINVL = "RETRANSINVL";
    public static final String TRANSDELAY = "TRANSDELAY";
    public static final String PRIORITY = "PRIORITY";
    public static final String AREA = "AREA";
    public static final String AREAVLINK = "AREAVLINK";
    public static final String ARLIST = "ARLIST";

    // ------- PPP options (for PPP protocol)
    public static final String MRU = "MRU";
    public static final String OPER_MRU = "OPER_MRU";
    public static final String SECURITY = "SECURITY";;
    public static final String LOCALSECRET = "LOCALSECRET";
    public static final String REMOTESECRET = "REMOTESECRET";

    // ------- Routing options (for PPP protocol)
    public static final String PREFERREDFCS = "PREFERREDFCS";
    public static final String MAGICNUMBER = "MAGICNUMBER";
    public static final String IPHDRCOMP = "IPHDRCOMP";
    public static final String HEARTBEAT = "HEARTBEAT";
    public static final String PEERIP = "PEERIP";
    /**
     * Unlike the route summarisation keys below, this value keeps its underscore.
     */
    public static final String AREA_ADDR = "AREA_ADDR";
    
   
    // ------- Routing options
    public static final String PTMOUT = "PTMOUT";

    // ------- Serial protocol options
    public static final String OPER_PROTOCOL = "OPER_PROTOCOL";
    public static final String BAUD = "BAUD";
    public static final String OPER_BAUD = "OPER_BAUD";
    public static final String DATABITS = "DATABITS";
    public static final String PARITY = "PARITY";
    public static final String STOPBITS = "STOPBITS";
    public static final String HWFLOW = "HWFLOW";
    
    // ------- Route Summarisation envelope options
    public static final String ROUTERID = "ROUTERID";    
    /**
     * From here to STATIC_RDLIST the values drop the underscores, so LSA_TYPE is "LSATYPE" and
     * IISIS_RDLIST is "IISISRDLIST". Matching must use these values, not the constant names.
     */
    public static final String LSA_TYPE = "LSATYPE";
    public static final String ROUTE_SUMMARISATION = "ROUTESUMMARISATION";
    public static final String IISIS_RDLIST = "IISISRDLIST";
    public static final String OSPF_RDLIST = "OSPFRDLIST";
    public static final String STATIC_RDLIST = "STATICRDLIST";
  
    // ------- OSPF Router options
    public static final String ROUTERLEVEL = "ROUTERLEVEL";
    /**
     * Level-specific keys come in pairs: L1PRIORITY/L2PRIORITY and L1L2DLIST/L2L1DLIST.
     */
    public static final String L1PRIORITY = "L1PRIORITY";
    public static final String L2PRIORITY = "L2PRIORITY";
    public static final String L1L2DLIST = "L1L2DLIST";
    public static final String L2L1DLIST = "L2L1DLIST";

}

/*
 * Gathers string keys, values and display texts as public static final fields, plus a few values
 * of the Constant type, one map and one list, for other classes to build, parse or compare
 * parameter texts with. The class extends EquipmentConstants and has no methods, so any field here
 * with the same name as a parent field hides that field when reached through this class. Every
 * String field here is set from a literal, which makes it a compile-time constant: Java copies its
 * value into the classes that use it, and a changed value only reaches them after they are
 * recompiled. The map ADSUPFACLAYER and the list OTR_ALL_PEC_LIST are built once during class
 * initialization and are then shared, mutable state for every caller.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * VikingEquipmentConstants -
 * 
 * This class will hold all constants specific to Viking.
 * 
 */
public class VikingEquipmentConstants extends EquipmentConstants {

    /**
     * AINS_KEY "AINS", AINSDEA_KEY "AINS-DEA", AINSTIMELEFT and this key all begin with "AINS", so
     * a startsWith test on "AINS" matches all four; only equals picks out one of them.
     */
    public static final String AINS_TIME_KEY = "AINS-TIME";

    /**
     * Key for CCTXMODDEPTH.
     */
    public static final String CCTXMODDEPTH = "CCTXMODDEPTH";
    /**
     * Key for TIMING_GROUP_ID
     */
    
    public static final String TIMING_GROUP_ID = "TMGID";
    
    public static final String EQPTMODE = "EQPTMODE";
    
    /**
     * The five MATEEQPT keys differ only in their last digit, so "MATEEQPT" + n for n from 1 to 5
     * rebuilds each one; for n = 3 that gives "MATEEQPT3", equal to MATEEQPT3, while n = 0 or 6
     * gives a text matching none of them.
     */
    public static final String MATEEQPT1 = "MATEEQPT1";
    
    public static final String MATEEQPT2 = "MATEEQPT2";
    public static final String MATEEQPT3 = "MATEEQPT3";
    
    public static final String REPEATERSYSTEMTYPE = "REPEATERSYSTEMTYPE";
    
    
    public static final String MATEEQPT4 = "MATEEQPT4";
    public static final String MATEEQPT5 = "MATEEQPT5";
    
    /**
     * Key for EXPECTED_PT
     */
    public static final String EXPECTED_PT_KEY = "EXPECTEDPT";
    /**
     * Key for TRANSMITTED_PT
     */
    public static final String  TRANSMITTED_PT_KEY =  "TRANSMITTEDPT";
    /**
     * Key for TRANSMITTED_UPI
     */
    public static final String  TRANSMITTED_UPI_KEY =  "TRANSMITTEDUPI";
    
    /**
     * Key for OPU2_RESVD_KEY
     */
    public static final String  OPU2_RESVD_KEY =  "OPU2RESVD";
    
    /**
     * Holds the same "PREAMBLE" text as PREAMBLE further down, so as map keys the two names reach
     * the same entry; they stay interchangeable only while both literals stay equal.
     */
    public static final String ETHERNET_PREAMBLE_KEY = "PREAMBLE";
    
    
    /**
     * EQPT_PROFILE is a prefix of EQPT_PROFILE2, as MEMBER is of MEMBER2, so a startsWith test on
     * the shorter value also matches the longer one; equals keeps them apart.
     */
    public static final String EQPT_PROFILE = "EQPTPROFILE";
    
    public static final String OCHESTLENGTH = "OCHESTLENGTH";

    public static final String EQPT_PROFILE2 = "EQPTPROFILE2";

    public static final String FABRIC_GRP_ID = "FGRP";
    
    /**
     * The "x" here is lower case while OSC below holds "2XOSC" with an upper-case X; String.equals
     * is case-sensitive, so text written in the other case does not match.
     */
    public static final String BPSK100G = "2xBPSK100G";
    
    public static final String MEMBER2 = "MEMBER2";
    
    public static final String MEMBER = "MEMBER";
    
    /**
     * PROVFEADDR and PROV_FAR_END_ADDRESS below hold the same "PROVFEADDR" text, so all three
     * names are interchangeable as keys for as long as their literals stay equal.
     */
    public static final String PROV_FAR_END_ADDR_KEY = "PROVFEADDR";
    public static final String PROVPEC = "PROVPEC";
    public static final String PEC = "PEC";
    /**
     * A Java name cannot begin with a digit, so values that start with digits get names that spell
     * them differently or move them: THIRDPARTY holds "3RDPARTY", and OTSC10G, OCI40G and MOTR2G5
     * below hold "10GOTSC", "40GOCI" and "2G5MOTR".
     */
    public static final String THIRDPARTY = "3RDPARTY";

    public static final String CTYPE = "CTYPE";
    public static final String STYPE = "STYPE";
    
    public static final String TX_CONDITIONING= "TXCON";
    
    public static final String RUNUM = "RUNUM";
    
    public static final String PHYSLOCN = "PHYSLOCN";
    
    public static final String AINS_KEY = "AINS";

    public static final String AINSDEA_KEY = "AINS-DEA";

    public static final String AINSTIMELEFT = "AINSTIMELEFT";
    
    /**
     * TS_KEY and TSDEA_KEY repeat the pairing of AINS_KEY and AINSDEA_KEY, where the second value
     * is the first plus "-DEA", e.g. AINS_KEY + "-DEA" equals AINSDEA_KEY. "TS" also starts TSGEN,
     * TSMON, TSSIZE, TSASSIGNMENT and TSPROV, so only equals tells these apart.
     */
    public static final String TS_KEY = "TS";

    public static final String TSDEA_KEY = "TS-DEA";

    public static final String MT_KEY = "MT";
    
    public static final String MTDEA_KEY = " ";
    
    public static final String TS_GEN = "TSGEN";
    
    public static final String TS_MON = "TSMON";
    public static final String TXPATHID = "TXPATHID";
    
    public static final String TXIPG = "TXIPG";
    
    public static final String OSID = "OSID";
    
    public static final String LASEROFFFARENDFAIL = "LASEROFFFARENDFAIL";
    
    public static final String OCHTXPWR = "OCHTXPWR";
    
    /**
     * Same text as TXWAVELENGHTKEY further down, so a map filled under one of the two names
     * answers lookups made with the other.
     */
    public static final String OCHTXWVLNGTHPROV = "OCHTXWVLNGTHPROV";
    
    public static final String OCHTXDISPPROV = "OCHTXDISPPROV";
    public static final String TUNINGMODE = "TUNINGMODE";
    public static final String NORMAL = "NORMAL";
    
    /**
     * PREFECSFTHLEV and PREFECSDTHLEV differ in one letter, F against D, as do ODUSFTHLEV and
     * OTUSDTHLEV below, so a mistyped letter selects the other key instead of failing.
     */
    public static final String PREFECSFTHLEV = "PREFECSFTHLEV";
    public static final String PREFECSDTHLEV = "PREFECSDTHLEV";
    
    public static final String OSRPTCMLEVEL = "OSRPTCMLEVEL";

    public static final String ROUTSIGDISABLED = "ROUTSIGDISABLED";
    
    public static final String OCHTXAMFRMT = "OCHTXAMFRMT";

	/**
	 * OTURXFECFRMT ends with RXFECFRMT and OTUTXFECFRMT ends with TXFECFRMT, so an endsWith or
	 * contains test on the shorter values matches both the plain and the "OTU" forms.
	 */
	public static final String OTURXFECFRMT = "OTURXFECFRMT";
	
	public static final String OTUTXFECFRMT = "OTUTXFECFRMT";
	
	public static final String CLFI = "CLFI";
	
    public static final String PROVFEADDR =  "PROVFEADDR";
    
	public static final String CKTID = "CKTID";

	public static final String SERVICETYPE = "SERVICETYPE";

	public static final String LABEL = "LABEL";
	
	public static final String FORCEDSHUTOFF = "FORCEDSHUTOFF";
	
	/**
	 * Mixed case "Enabled", like DISABLED = "Disabled" below, while CONST_ENABLED and
	 * CONST_DISABLED are built from "ENABLED" and "DISABLED"; "Enabled".equals("ENABLED") is
	 * false, and only equalsIgnoreCase treats the two texts as equal.
	 */
	public static final String ENABLED = "Enabled";
	
	/**
	 * LOFEF holds "LASEROFF", the start of LASEROFFFARENDFAIL, so a startsWith test on LOFEF also
	 * matches that key.
	 */
	public static final String LOFEF = "LASEROFF";
	
	public static final String SDTH = "SDTH";

    public static final String EBERTH = "EBERTH";

    public static final String RXFECFRMT = "RXFECFRMT";

    public static final String TXFECFRMT = "TXFECFRMT";
    
    public static final String OTUSDTHLEV = "OTUSDTHLEV";

    
    
    public static final String RS8 = "RS8";

    public static final String  PRIME= "PRIME";
    
    public static final String OCHTXMODE = "OCHTXMODE";
    
    public static final String SPLIMANAGED = "SPLIMANAGED";
    
    public static final String ODUMONITOR = "ODUMONITOR";
    
    public static final String CFPRF = "CFPRF";
    
    public static final String FCS = "FCS";
    
    public static final String FCSERRFRAMES = "FCSERRFRAMES";
    public static final String OSTRAN = "OSTRAN";
    public static final String TRANSMITTEDUPI = "TRANSMITTEDUPI";
    
    public static final String OCHPWRBALCTLR = "OCHPWRBALCTLR";
    public static final String OCHPWRBALOFFSET = "OCHPWRBALOFFSET";
    public static final String OCHPWRBALACTOFFSET = "OCHPWRBALACTOFFSET";

    public static final String OCHOPTIMIZEMODE = "OCHOPTIMIZEMODE";
    
    
    public static final String QAM200G = "16QAM200G";
    
    
    public static final String SWSEL = "SWSEL";
    
    /**
     * Two pairs, a PULSE key and a DISTANCE key for SHORT and for LONG; "PULSE" + "SHORT" gives
     * PULSESHORT and "DISTANCE" + "LONG" gives DISTANCELONG.
     */
    public static final String PULSESHORT = "PULSESHORT";
    public static final String DISTANCESHORT = "DISTANCESHORT";
    public static final String PULSELONG = "PULSELONG";
    public static final String DISTANCELONG ="DISTANCELONG";
    
    public static final String DISCFEADDR = "DISCFEADDR";    
    
    /**
     * Typed as Object rather than String, so it is not a compile-time constant and is not copied
     * into other classes. Code that needs a String must cast it or call toString, while a HashMap
     * lookup with it still finds an entry stored under an equal String, because the lookup uses
     * the runtime equals and hashCode. PADLOSS below is typed the same way.
     */
    public static final Object EXCESSLOSS = "EXCESSLOSS";
    
    public static final Object PADLOSS = "PADLOSS";
    
    public static final String PROVMODE = "PROVMODE";
    
    /**
     * The value is "POTS", not the text of the field name.
     */
    public static final String OTNSW = "POTS";
    public static final String BB = "BB";
    public static final String TRNSPNDR = "TRNSPNDR";
    public static final String PENDING = "PENDING";
    public static final String NONE = "NONE";
    public static final String SUPPTP = "SUPPTP";

    /**
     * "OTM" starts each of OTM2, OTM3, OTM4, OTMC2, OTM0, OTM1, OTM1X and OTMFLEX, so a startsWith
     * test on OTM matches all of them and only equals singles one out.
     */
    public static final String OTM = "OTM";
    
    public static final String OTM2 = "OTM2";
    
    public static final String OTM3 = "OTM3";
    
    public static final String OTU2 = "OTU2";

    public static final String OTU4 = "OTU4";
    public static final String PORT = "PORT";
    public static final String LINE = "LINE";
    public static final String CLIENT = "CLIENT";
    
    public static final String MAPPER = "MAPPER";

    /**
     * These two values carry underscores inside the text, so they match only text written with the
     * underscore, not a hyphenated form.
     */
    public static final String ETH100G_PROPRIETARY = "ETH100G_PROPRIETARY";
    
    public static final String ETH100G_GMP = "ETH100G_GMP";
    
    /**
     * AUTO is a prefix of AUTOMATIC and of AUTODISC; equals keeps the three apart.
     */
    public static final String AUTO = "AUTO";
    
    public static final String AUTOMATIC = "AUTOMATIC";

    public static final String OFF = "OFF";

    public static final String OCHTXWVLNGTHSPACING = "OCHTXWVLNGTHSPACING";
    public static final String OCHTXFREQPROV = "OCHTXFREQPROV";
    /**
     * FLEXGRID is distinct from FLEXIBLEGRID and FIXEDGRID below, and FLEX below is a prefix of
     * FLEXGRID, FLEXIBLEGRID, FLEXTYPE, FLEXMOTR and FLEX_RECONFIG.
     */
    public static final String FLEXGRID = "FLEXGRID";

    public static final String OCHENMPROV = "OCHENMPROV";

	/**
	 * PARENTCHC is a prefix of PARENTCHCINDEX, so a startsWith test on PARENTCHC also matches the
	 * index key.
	 */
	public static final String PARENTCHC = "PARENTCHC";
	
	public static final String PARENTNMCC = "PARENTNMCC";

	public static final String AMPMODE = "AMPMODE";


	public static final String QPSK100G = "QPSK100G";
	public static final String HARD = "HARD";
	public static final String SOFT = "SOFT";

	public static final String XD = "XD";
       public static final String OCHDIFFERENTIALENCODING = "OCHDIFFERENTIALENCODING";

	public static final String PREAMBLE = "PREAMBLE";

    /**
     * The MOTR100G part of each name does not appear in the value, which holds only the code
     * itself, e.g. MOTR100G_NTK538BL holds "NTK538BL".
     */
    public static final String MOTR100G_NTK538BL = "NTK538BL";
    public static final String MOTR100G_NTK538BM = "NTK538BM";
    public static final String MOTR100G_NTK538BK = "NTK538BK";
    public static final String MOTR100G_NTK538BJ = "NTK538BJ";
    
    public static final String OTU2E = "OTU2E"; 
    
    /**
     * ODU is a prefix of every ODU value, ODU1 of ODU1X, ODU2 of ODU2E and ODU3 of ODU3E2;
     * "ODU2E".startsWith(ODU2) is true, so telling ODU2 from ODU2E needs equals or testing the
     * longer value first.
     */
    public static final String ODU = "ODU"; 
    public static final String ODU0 = "ODU0"; 
    public static final String ODU1 = "ODU1"; 
    public static final String ODU1X = "ODU1X"; 
    public static final String ODUFLEX = "ODUFLEX"; 
    public static final String ODU2E = "ODU2E"; 
    public static final String ODU2 = "ODU2"; 
    public static final String ODU3 = "ODU3"; 
    public static final String ODU4 = "ODU4"; 
    public static final String OTM4 = "OTM4";
    public static final String OTMC2 = "OTMC2";
    /**
     * ETH1G, ETH10G, ETH40G and ETH100G each have a PKT or FLEX form below, e.g. ETH100GPKT and
     * ETH100GFLEX, and ETH100 below is a prefix of ETH100G, ETH100M and ETH100MPKT.
     */
    public static final String ETH1G = "ETH1G"; 
    public static final String ETH10G = "ETH10G";
    
    public static final String ETH40G = "ETH40G";
    public static final String ETH100G = "ETH100G";
    
    
    public static final String ETH100GPKT = "ETH100GPKT";
    public static final String ETH100M = "ETH100M"; 
    public static final String OTU3 = "OTU3";
    
    public static final String CLIENTTYPE ="CLIENTTYPE";
    public static final String OTN ="OTN";

    /**
     * FLEXTYPE_GFP_F holds "GFP_F" with an underscore while GFP_F below holds "GFP-F" with a
     * hyphen; the two texts are not equal, so the field must match the text it is compared with.
     */
    public static final String FLEXTYPE = "FLEXTYPE";
    public static final String FLEXTYPE_GFP_F = "GFP_F";

    public static final String OTSC10G = "10GOTSC";
    public static final String OTSC = "OTSC";
    public static final String OSC = "2XOSC";
    public static final String DOSC = "DOSC";
    public static final String DOSC2 = "DOSC2";
    public static final String UOSC = "UOSC";
    public static final String GMD = "GMD";
    public static final String WSS = "WSS";
    public static final String CMD4 = "CMD4";
    public static final String CMD8 = "CMD8";
    public static final String CMDA = "CMDA";
    public static final String SMUX = "SMUX";
/**
 * PGE is a prefix of PGEFC and PGEFC200, and PGEFC is a prefix of PGEFC200.
 */
public static final String PFC400 = "PFC400";
public static final String PGE = "PGE";
public static final String PGEFC = "PGEFC";
public static final String PGEFC200 = "PGEFC200";
public static final String GFP_F = "GFP-F";
/**
 * GFPT further down holds this same "GFP-T" text.
 */
public static final String GFP_T = "GFP-T";
public static final String LCAS = "LCAS";
    public static final String MRO = "MRO";
    public static final String OCI = "OCI";
    public static final String WSSOPM = "WSSOPM";
    public static final String RLA = "RLA";
    public static final String FIM = "FIM";
    public static final String GMD10 = "GMD10";
    public static final String OPM = "OPM";
    public static final String SMD = "SMD";
    public static final String CMD44 = "CMD44";
    public static final String CMD96 = "CMD96";
    public static final String CCMD12 = "CCMD12";
    /**
     * These names put the rate after the card text while the values put it first: OCI40G is
     * "40GOCI", MUX40G is "40GMUX" and UOCLD40G below is "40GUOCLD".
     */
    public static final String OCI40G = "40GOCI";
    public static final String OCLD40G = "40GOCLD";
    public static final String XCIF40G = "40GXCIF";
    public static final String OSIC = "OSIC";
    public static final String MUX40G = "40GMUX";
    public static final String G20L2SS = "20GL2SS";
    public static final String LIM = "LIM";
    public static final String SAM = "SAM";
    public static final String ESAM = "ESAM";
    public static final String SRA = "SRA";
    public static final String P10GSOEL = "P10GSOEL";
    public static final String PXFP = "PXFP";
    public static final String XGE = "XGE";
    public static final String OTR10G = "10GOTR";
    public static final String GE = "GE";
    public static final String SLIC = "SLIC";
    public static final String OFFSET1 = "OFFSET1";
    public static final String OFFSET2 = "OFFSET2";
    public static final String DSCM = "DSCM";
    public static final String MOTR2G5 = "2G5MOTR";
    public static final String PCWDMS = "PCWDMS";  
    public static final String BMD = "BMD";
    public static final String DRA = "DRA";
    public static final String L2MOTR = "L2MOTR";
    public static final String EQPTGRP = "EQPTGRP";
    public static final String FLEXMOTR = "FLEXMOTR";
    public static final String OTNFMOTR = "OTNFMOTR";
    public static final String SPOTNFMOTR = "SPOTNFMOTR";
    public static final String OPS = "OPS";
    public static final String POPS = "POPS";
    /**
     * ADJ holds "ADJ" without a hyphen and ADJACENCY_TYPE holds "ADJ-"; both are prefixes of
     * ADJTX, ADJRX, ADJFIBER and ADJLINE, but only ADJ is also a prefix of ADJTYPE, ADJTXTYPE and
     * the other unhyphenated ADJ keys.
     */
    public static final String ADJ = "ADJ";
       public static final String AD = "AD";
       /**
        * Both texts contain AD joined by hyphens, "AD" + "-" + "MANUAL" and "RTRV" + "-" + "AD" +
        * "-" + "ALL"; splitting them on HYPHEN gives two and three parts back.
        */
       public static final String AD_CMD_VERB = "AD-MANUAL";
       public static final String AD_ALL_RTRV_CMD = "RTRV-AD-ALL";
    public static final String AID = "AID";
    /**
     * One-character separators: joining "A" and "B" with COMMA gives "A,B", and
     * String.split(COMMA) on that returns both parts. UNDERSCORE and HYPHEN work with split the
     * same way, since neither character is special in a regular expression.
     */
    public static final String UNDERSCORE = "_";
    public static final String COMMA = ",";
       public static final String LAYER = "LAYER";
       public static final String MECHANISM = "MECHANISM";
	public static final String TX_TAG = "TX_TAG";
       public static final String RX_ACTUAL = "RX_ACTUAL";
	public static final String ADSUPFACILITY="ADSUPFACILITY";
	public static final String NTK669AL="NTK669AL";
	public static final String NTK669AJ="NTK669AJ";
	public static final String NTK669AK="NTK669AK";
	public static final String NTK669AM="NTK669AM";
	public static final String _4ASK100G = "4ASK100G";

        
	
	
    /**
     * Maps a rate text to its layer names through double-brace initialization, which creates an
     * anonymous HashMap subclass and fills it in its instance initializer when this class is
     * initialized. For "OC48" get returns {"SECT", "LINE"} and for "OTM3" it returns {"OTU"}; a
     * key outside the seven, such as "OC768", returns null, so callers must check. Neither the map
     * nor its arrays are unmodifiable, so a put or an array write by any caller changes them for
     * all.
     */
    public static final HashMap<String, String[]> ADSUPFACLAYER =
      new HashMap<String, String[]>() {{
      put("OC3", new String[] { "SECT", "LINE" });
      put("OC12", new String[] { "SECT", "LINE" });
      put("OC48", new String[] { "SECT", "LINE" });
      put("OC192", new String[] { "SECT", "LINE" });
      // These keys equal the OTM2, OTM3 and OTM4 fields, and "OC3" and "OC192" above equal OC3 and
      // OC192, so those fields can be passed to get directly.
      put("OTM2", new String[] { "OTU" });
      put("OTM3", new String[] { "OTU" });
      put("OTM4", new String[] { "OTU" });
    }};
    
    
    
    public static final String FACTYPE = "FACTYPE";
    public static final String PARAMETERS = "PARAMETERS";

    /*
     * Cards
     */
    public static final String P10GSEL = "P10GSEL";
    /**
     * P10GEL, P10GSEL and P10GSOEL differ in their inner letters, so none is a prefix of another
     * and each needs its own equals test.
     */
    public static final String P10GEL = "P10GEL";
    
    /*
     * SONET rates
     */
    public static final String OC1 = "OC1";
    /**
     * OC1 is a prefix of OC192 and of the map key "OC12"; "OC192".startsWith(OC1) is true, so OC1
     * must be matched with equals. OC below is a prefix of all of these rates.
     */
    public static final String OC3 = "OC3";
    public static final String OC192 = "OC192";
    public static final String OC768 = "OC768";
    
    

    
    
    public static final String L2SS = "L2SS";
    public static final String ISS = "ISS";
    public static final String L2RPR = "L2RPR";

    
    /*
     * eqpt constants
     */
    public static final String FC1200 = "FC1200";
    /**
     * FC below is a prefix of FC800 and FC1200, but FC100 is not a prefix of FC1200 because their
     * fourth characters differ.
     */
    public static final String FC800 = "FC800";
    public static final String P155M = "P155M";
    public static final String P155622M = "P155622M";
    public static final String P622M = "P622M";
    public static final String WT10G = "10GWT";
    public static final String ELWT10G = "10GELWT";
    public static final String OTNWT10G = "10GOTNWT";
    /**
     * M155622 holds "155622M", the tail of P155622M's "P155622M"; CARD2G5 holds "2G5", also the
     * start of MOTR2G5's "2G5MOTR".
     */
    public static final String M155622 = "155622M";
    public static final String CARD2G5 = "2G5";
    public static final String PQSFP = "PQSFP";
    public static final String PSFP = "PSFP";
    public static final String DS1TM = "DS1TM";
    public static final String E1 = "E1";
    public static final String TCC = "TCC";
    public static final String EVOA = "EVOA";
   /**
    * The VOA line keys are in mixed case, e.g. "VOALineAIn", so a case-sensitive equals does not
    * match an upper-case "VOALINEAIN"; VOA below is a prefix of all three.
    */
   public static final String VOALINEAIN = "VOALineAIn";

    public static final String VOALINEBOUT = "VOALineBout";
    public static final String VOALINEAOUT = "VOALineAout";
    public static final String OTNXCIF = "OTNXCIF";
    /**
     * PKTOTNXCIF ends with OTNXCIF and begins with PKTOTN, so a contains test on either shorter
     * value matches it.
     */
    public static final String PKTOTNXCIF = "PKTOTNXCIF";
    public static final String PKTOTN = "PKTOTN";
    public static final String GEP = "GEP";
    public static final String GEPNAME = "GEPNAME";

    
    /*
     * Some more constants
     */
    public static final String NO = "NO";
    /**
     * STM below is a prefix of every STM value, and STM1 is a prefix of STM16, so STM1 needs
     * equals to stay apart from STM16.
     */
    public static final String STM64 = "STM64";
    public static final String STM256 = "STM256";
    public static final String OCLD100G = "100GOCLD";
    public static final String MUX100G = "100GMUX";
    public static final String MOTR = "MOTR";
    public static final String OCI100G = "100GOCI";
    public static final String PCFP = "PCFP";
    public static final String UOCLD40G = "40GUOCLD";
    public static final String BS = "BS";
    public static final String OMDF4 = "OMDF4";
    public static final String OMDF8 = "OMDF8";
    public static final String OSCF = "OSCF";
    public static final String PPC6 = "PPC6";
    public static final String FGA = "FGA";
    /**
     * G10 holds only "10G", which occurs inside OTSC10G, WT10G, OTR10G, P10GSEL and others, so a
     * contains test on G10 matches many values.
     */
    public static final String G10 = "10G";
    public static final String PCFP2 = "PCFP2";
    public static final String XC = "XC";
    public static final String MXC = "MXC";

    
    /**
     * Empty string
     * public static field.
     */
    
    public static final String BLANK_CONSTANT = "";
    
    /**
     * Adding the suffixes below to this prefix rebuilds each adjacency value: ADJACENCY_TYPE + TX
     * gives "ADJ-TX", equal to ADJTX, and ADJACENCY_TYPE + FIBER gives "ADJ-FIBER", equal to
     * ADJFIBER; RX and LINE work the same way.
     */
    public static final String ADJACENCY_TYPE = "ADJ-";

    /**
     *  ADJ-TX
     * public static field.
     */
    
    public static final String ADJTX = "ADJ-TX";

    /**
     *  ADJ-RX
     * public static field.
     */
    
    public static final String ADJRX = "ADJ-RX";


    /**
     *  ADJ-FIBER
     * public static field.
     */
    
    public static final String ADJFIBER = "ADJ-FIBER";

    /**
     *  ADJ-LINE
     * public static field.
     */
    
    public static final String ADJLINE = "ADJ-LINE";


    /**
     * ADJTYPE
     * public static field.
     */
    
    public static final String ADJTYPE = "ADJTYPE";


    /**
     *  RX
     * public static field.
     */
    
    public static final String RX = "RX";
    

    /**
     * TX
     * public static field.
     */
    
    public static final String TX = "TX";

    /**
     *  FIBER
     * public static field.
     */
    
    public static final String FIBER = "FIBER";

    
    /**
     *  OPTMON
     * public static field.
     */
    
    public static final String OPTMON = "OPTMON";
    
    public static final String LOC = "LOC";
    
    public static final String CHC = "CHC";
    public static final String NMCC = "NMCC";
    public static final String SSC = "SSC";
    /**
     * The CHCMODE_ fields hold "LOSS", "POWER" and "OPENLOOPLOSS" without the CHCMODE text, so
     * CHCMODE_LOSS equals plain "LOSS".
     */
    public static final String CHCMODE = "CHCMODE";
    public static final String CHCMODE_LOSS = "LOSS";
    public static final String CHCMODE_POWER = "POWER";
    public static final String CHCMODE_OPENLOOPLOSS = "OPENLOOPLOSS";
    public static final String TARGLAUNCHPW = "TARGLAUNCHPW";
    public static final String CTRLTARGPOW = "CTRLTARGPOW";
    public static final String TARGLOSS = "TARGLOSS";
    /**
     * MINFREQ is a prefix of MINFREQLIMIT and MINFREQDEADBAND, and MAXFREQ of MAXFREQLIMIT and
     * MAXFREQDEADBAND, so each short key needs equals to keep it apart from its longer forms.
     */
    public static final String MINFREQ = "MINFREQ";
    public static final String MAXFREQ = "MAXFREQ";
    public static final String CHCWIDTH = "CHCWIDTH";
    public static final String MINFREQLIMIT = "MINFREQLIMIT";
    public static final String MAXFREQLIMIT = "MAXFREQLIMIT";
    public static final String MAXCHCWIDTH = "MAXCHCWIDTH";
    public static final String REFBW = "REFBW";
    public static final String CHMON = "CHMON";
    
    /**
     * ITU50GHz is the short text "50GHZITU" while ITUGRID50 is "50.00(ITU Grid)" with a space and
     * brackets, so the two are not interchangeable; GHZ12_5 holds "12.5GHZ", with the underscore
     * in the name standing for the dot.
     */
    public static final String ITU50GHz = "50GHZITU";
    public static final String ITUGRID50 = "50.00(ITU Grid)";
    public static final String GHZ12_5 = "12.5GHZ";

    /**
     * AMP is a prefix of AMPMODE, AMPMON, AMPPKMODE and AMP4.
     */
    public static final String AMP = "AMP";
    public static final String BMP = "BMP";
    public static final String SDH64 = "SDH64";
    public static final String STS192C = "STS192C";
public static final String GMP = "GMP";
public static final String STE = "STE";
    public static final String OTR = "OTR";
    public static final String ULL = "ULL";

    /**
     * GFPSTD is a prefix of GFPSTD64 and GFPSTD192, and GFPMACOSTR of GFPMACOSTR64 and
     * GFPMACOSTR192, while GFPMACTR splits from GFPMACOSTR after "GFPMAC" and is a prefix of
     * neither.
     */
    public static final String GFPSTD64 = "GFPSTD64";
    public static final String GFPSTD192 = "GFPSTD192";
    public static final String GFPMACOSTR64 = "GFPMACOSTR64";
    public static final String GFPMACOSTR192 = "GFPMACOSTR192";
    public static final String GFPMACOSTR = "GFPMACOSTR";
    public static final String PROP237 = "PROP237";
    public static final String PROP238 = "PROP238";
   public static final String GFPSTD = "GFPSTD";
   public static final String GFPMACTR = "GFPMACTR";
   
   /**
    * The value begins with TARGPOW's text, so a startsWith test on TARGPOW also matches this key.
    */
   public static final String TARGET_POWER_PASSWORD = "TARGPOWPASSWORD";

   public static final String CPSPORT = "CPSPORT";

   /**
    * Short values that begin or end many longer ones, e.g. DS3WAN ends with WAN and ETH100 begins
    * with ETH, so contains, startsWith or endsWith tests on them match broadly.
    */
   public static final String OC = "OC";
   public static final String WAN = "WAN";
   public static final String ETH = "ETH";
   public static final String FC = "FC";
   public static final String FC100 = "FC100";
   public static final String FC200 = "FC200";
   public static final String FC400 = "FC400";
   public static final String ETH100 = "ETH100";
   public static final String LAG = "LAG";
   public static final String DS3WAN = "DS3WAN";
   public static final String DS1WAN = "DS1WAN";
   public static final String E3WAN = "E3WAN";
   public static final String E1WAN = "E1WAN";

   public static final String DISP = "DISP";
   public static final String RAMAN = "RAMAN";
   public static final String TELEMETRY = "TELEMETRY";
   public static final String VOA = "VOA";
   public static final String FLEX = "FLEX";
   public static final String OTM0 = "OTM0";
   public static final String OTM1 = "OTM1";
   public static final String OTM1X = "OTM1X";
   public static final String OTMFLEX = "OTMFLEX";
   /**
    * Every value from FTTP to TCMCTP ends with "TTP" or "CTP", and ETTP is the tail of METTP; PTP
    * ends with neither.
    */
   public static final String PTP = "PTP";
   public static final String FTTP = "FTTP";
   public static final String STTP = "STTP";
   public static final String ETTP = "ETTP";
   public static final String METTP = "METTP";
   public static final String OTUTTP = "OTUTTP";
   public static final String ODUTTP = "ODUTTP";
   public static final String ODUCTP = "ODUCTP";
   public static final String TCMTTP = "TCMTTP";
   public static final String TCMCTP = "TCMCTP";
   
   /**
    * TCM starts TCMTTP, TCMCTP, TCMMODE and TCM_LEVEL.
    */
   public static final String TCM = "TCM";
   
   public static final String AMPMON = "AMPMON";

   /*
    * Some more constants
    */
   public static final String PC = "PC";
   public static final String OTC = "OTC";
  public static final String OTNFLEX = "OTNFLEX";
  public static final String PKTFLEX = "PKTFLEX";
  public static final String EMOTR = "EMOTR";

    public static final String TRIB_PORT_KEY = "TRIB_PORT";
    public static final String TCM_LEVEL = "TCM_LEVEL";
    public static final String TCMMODE = "TCMMODE";

    public static final String RATE = "RATE";

    public static final String TSSIZE ="TSSIZE";
    public static final String TSASSIGNMENT ="TSASSIGNMENT";
    public static final String ANCHORTS ="ANCHORTS";
    public static final String TSPROV ="TSPROV";
    public static final String MANUAL ="MANUAL";
    public static final String OWNER = "OWNER";
    public static final String USER = "USER";
    /**
     * OSRP is a prefix of OSRPLINE and of OSRPTCMLEVEL.
     */
    public static final String OSRP = "OSRP";
    public static final String OSRPLINE = "OSRPLINE";
    public static final String SNCP = "SNCP";
    public static final String SNCSLM = "SNCSLM";
    public static final String G4X10 = "4X10G";
    public static final String NNI40G = "40GNNI";
    public static final String UNI40G = "40GUNI";
    
    /*TL1 Constants to get the CTPMODE*/
    public static final String T ="T";
    /**
     * T and P are single letters that also begin many longer values, so only equals compares them
     * exactly.
     */
    public static final String P ="P";
    public static final String CONDTYPE ="CONDTYPE";
    public static final String CTPMODE ="CTPMODE";
    /**
     * TERMINATED and TERMINAL share their first seven letters, yet neither is a prefix of the
     * other, so startsWith with either full value matches only itself.
     */
    public static final String TERMINATED ="TERMINATED";
    public static final String MONITOR ="MONITOR";
    public static final String TERMINAL ="TERMINAL";
    //CTPMODE IDLER
    public static final String IDLER ="IDLER";
    
    /**
     * Same text as OCHTXWVLNGTHPROV above. The two defaults that follow differ, "0.00(0)" against
     * "0.00", so a String compare against the other default fails even though the leading numbers
     * agree.
     */
    public static final String TXWAVELENGHTKEY ="OCHTXWVLNGTHPROV";
	public static final String TXWAVELENGHTH_DEFAULT ="0.00(0)";
    
	public static final String OTNTXWAVELENGHTH_DEFAULT ="0.00";
	
    /**
     * The values use hyphens where the names use underscores, and some names drop a hyphen: OOS_AU
     * is "OOS-AU" but OOS_AUMA is "OOS-AUMA". IS and OOS are prefixes of the longer states, and
     * "OOS-MA-ANR".startsWith(OOS_MA) is true.
     */
    public static final String IS = "IS";
    public static final String OOS_AU = "OOS-AU";
    public static final String IS_ANR = "IS-ANR";
    public static final String OOS_AUMA ="OOS-AUMA";
    public static final String OOS_MA_ANR = "OOS-MA-ANR";
    public static final String OOS_MA = "OOS-MA";
    public static final String OOS = "OOS";
    public static final String SECONDARY_STATE = "SECONDARY_STATE";
    /**
     * "LPBK" is a prefix of LPBKWAVL's "LPBKWVL" and of LOOPBACK_READY's "LPBKRDY".
     */
    public static final String LOOPBACK_ACTIVE = "LPBK";
    //Loop back status
    public static final String WAVELENGTH = "WAVELENGTH";
    public static final String LPBKWAVL = "LPBKWVL";
    /**
     * A third name for the "PROVFEADDR" text.
     */
    public static final String PROV_FAR_END_ADDRESS = "PROVFEADDR";
    public static final String USE_ACTUAL_FAR_END_FORMAT_CHECKBOX = "USEADDRCHK";

    public static final String PROV_FAR_END_ADDRESS_FORMATE = "PADDRFORM";

    /**
     * Each format is a hyphen-joined list of parts, so splitting on HYPHEN counts them:
     * TID_SH_SL_PRT has 4, TID_BAY_SH_SL_PRT_SBPRT has 6 and NODENAME_SL_PRT has 3. Shorter
     * formats can be prefixes of longer ones, e.g. "TID-SH-SL-PRT-SBPRT".startsWith(TID_SH_SL_PRT)
     * is true.
     */
    public static final String TID_SH_SL_PRT = "TID-SH-SL-PRT";
    public static final String TID_SH_SL_PRT_SBPRT = "TID-SH-SL-PRT-SBPRT";
    public static final String TID_BAY_SH_SL_PRT_SBPRT = "TID-BAY-SH-SL-PRT-SBPRT";
    public static final String TID_SH_SL_SBSL_PRT = "TID-SH-SL-SBSL-PRT";

    public static final String TID_SH_SL_SBSL_PRT_SBPRT = "TID-SH-SL-SBSL-PRT-SBPRT";
 
    public static final String TID_BAY_SH_SL_PRT = "TID-BAY-SH-SL-PRT";
    public static final String TID_BAY_SH_SL_SBSL_PRT = "TID-BAY-SH-SL-SBSL-PRT";

	public static final String TID_BAY_SHL_SL_PRT = "TID-BAY-SHL-SL-PRT";

    public static final String NODENAME_SL_PRT = "NODENAME-SL-PRT";

    public static final String LOOPBACK_READY="LPBKRDY";
    
    public static final String AMPPKMODE="AMPPKMODE";
	  
    /**
     * Both are built with "AISL" as the first constructor argument and differ only in the second,
     * "MS-AIS" against "AIS-L".
     */
    public static final Constant MS_AIS = new Constant("AISL", "MS-AIS");
    public static final Constant AISL = new Constant("AISL", "AIS-L");
    
    
    /**
     * STM1
     * final public static field.
     */
    
    public static final String STM1 = "STM1";
    
    
    /**
     * STM4
     * final public static field.
     */
    
    public static final String STM4 = "STM4";
    
    
    
    /**
     * STM-16
     * final public static field.
     */
    
    public static final String STM16 = "STM16";
    
   public static final String PROTOCOL = "PROTOCOL";
   public static final String MAPPING = "MAPPING";
   public static final String OTURATE = "OTURATE";
 
   public static final String TARGPAD = "TARGPAD";
   
   public static final String VOARESETREQD = "VOARESETREQD";   
   public static final String MIN = "MIN";
   
   public static final String GFPCMF="GFPCMF";
   public static final String TFMODE ="TFMODE";
   public static final String EXOPER="EXOPER";
   
   public static final String STM = "STM";
   public static final String OPUK_CSF = "OPUK_CSF";
   
   /**
    * OCHFRR is a prefix of OCHFRRCONFIG, and DM of DMENABLE.
    */
   public static final String OCHFRR = "OCHFRR";
   public static final String OCHFRRCONFIG = "OCHFRRCONFIG";
   public static final String ODU3E2 = "ODU3E2";
   public static final String DMENABLE = "DMENABLE";
   public static final String DM = "DM";

   public static final String ODU1INTEROP="ODU1INTEROP";
   
   /**
    * Holds only "40G", which starts every 40G value such as G40ULL's "40GULL" and NNI40G's
    * "40GNNI", so a startsWith test on it matches each of them.
    */
   public static final String OTSC40G = "40G";
   public static final String G40ULL = "40GULL";
   
   public static final String YES = "YES";
   
   /**
    * The OTSC_ part of these names is not in the values, which hold only the code, as do the
    * unprefixed NTK fields after them.
    */
   public static final String OTSC_NTK530QM = "NTK530QM";
   public static final String OTSC_NTK530QA = "NTK530QA";
   public static final String OTSC_NTK530QE = "NTK530QE";
   public static final String OTSC_NTK530PM = "NTK530PM";
   public static final String OTSC_NTK530PG = "NTK530PG";
   public static final String OTSC_NTK530PA = "NTK530PA";
   public static final String NTK553PB = "NTK553PB";
   public static final String NTK553LA = "NTK553LA";
   public static final String NTK553LB = "NTK553LB";
   public static final String NTK554HC = "NTK554HC";
   public static final String NTK553MA = "NTK553MA";
   public static final String NTK553GB = "NTK553GB";
   public static final String NTK508FA = "NTK508FA";
   public static final String NTK508HA = "NTK508HA";
   public static final String GRIDMODE = "GRIDMODE";  
   
    
    public static final String STATE = "STATE";
    public static final String FLEX_RECONFIG = "FLEX_RECONFIG"; 
    public static final String FLEXIBLEGRID = "FLEXIBLEGRID";
    public static final String FIXEDGRID = "FIXEDGRID";
  
    public static final String FREQUENCY = "FREQUENCY";
    public static final String TARGINPWR = "TARGINPWR";
    
    public static final String MAXFREQDEADBAND = "MAXFREQDEADBAND";
    public static final String MINFREQDEADBAND = "MINFREQDEADBAND";
    public static final String PARENTCHCINDEX = "PARENTCHCINDEX";
    public static final String SPECTRALWIDTH = "SPECTRALWIDTH";
    public static final String CENTERFREQ = "CENTERFREQ";
    /**
     * A String "4", not the int 4; arithmetic or numeric compares need Integer.parseInt(Four)
     * first, which gives 4.
     */
    public static final String Four = "4";
    public static final String NTK553PA = "NTK553PA";
    public static final String MUX40G_NTK525CF = "NTK525CF";
    public static final String OTNFMOTR_NTK532DA = "NTK532DA";
    public static final String OTNFMOTR_NTK532DE = "NTK532DE";
    public static final String OTNFMOTR_NTK532BA = "NTK532BA";
    
    
    
    /**
     * These four are Constant objects built with the one-argument constructor, not Strings, so
     * they cannot be passed where a String is required; the String fields YES, NO, ENABLED and
     * DISABLED are separate fields, the last two also in mixed case.
     */
    public static final Constant CONST_ENABLED = new Constant("ENABLED");
    public static final Constant CONST_DISABLED = new Constant("DISABLED");
    public static final Constant CONST_YES = new Constant("YES");
    public static final Constant CONST_NO = new Constant("NO");
    

    public static final String FECSFMONITOR = "FECSFMONITOR";
    
    public static final String INGPOLICE = "INGPOLICE";
    public static final String CIR = "CIR";

    public static final String CBS = "CBS";
    public static final String CBSUNITS = "CBSUNITS";
    public static final String DISABLED = "Disabled";   
    
    /**
     * The digits come last in the names and first in the values, "1000BASEX" and "1000BASET",
     * which differ only in their final letter.
     */
    public static final String BASEX1000 = "1000BASEX";
    public static final String BASET1000 = "1000BASET";
    public static final String BYTE = "BYTE";
    public static final String KBYTE = "KBYTE";
    
    /**
     * ENCRODU1, ENCRODU2 and ENCRTCM share the start "ENCR".
     */
    public static final String ENCRODU1 = "ENCRODU1";

    public static final String ENCRODU2 = "ENCRODU2";    

    public static final String ENCRTCM = "ENCRTCM";   
 
    public static final String DA = "DA";

    public static final String ODUSFTHLEV = "ODUSFTHLEV";   

    public static final String OCHTXB = "OCHTXB";
    public static final String OCHCCDA ="OCHCCDA";
    
    /**
     * Bare codes "20" and "21"; each _VALUE field below is built from the same code followed by a
     * space and a bracketed text, so splitting that text on a space gives the code back, e.g. "20
     * (2.5Gb/s Tributary Slots)" yields "20".
     */
    public static final Constant PAYLOAD_TYPE_20 = new Constant("20");
    public static final Constant PAYLOAD_TYPE_21 = new Constant("21");
    
    public static final Constant PAYLOAD_TYPE_20_VALUE = new Constant("20 (2.5Gb/s Tributary Slots)");
    public static final Constant PAYLOAD_TYPE_21_VALUE = new Constant("21 (1.25Gb/s Tributary Slots)");
    public static final  String OCLD_NTK539QS = "NTK539QS";
    public static final  String OCLD_NTK539QV = "NTK539QV";
    public static final  String OCLD_NTK539QW = "NTK539QW";
    
    public static final  String VC3 = "VC3";
    public static final  String STS1 = "STS1";
    
    /**
     * The OCLD100G part of each name is absent from the value, so OCLD100G_NTK539TA holds
     * "NTK539TA"; each of these values starts with "NTK539", as do the OCLD_ codes above.
     */
    public static final  String OCLD100G_NTK539TA = "NTK539TA";
    public static final  String OCLD100G_NTK539TE = "NTK539TE";
    public static final  String OCLD100G_NTK539TJ = "NTK539TJ";
    public static final  String OCLD100G_NTK539TK = "NTK539TK";
    public static final  String OCLD100G_NTK539TL = "NTK539TL";
    public static final  String OCLD100G_NTK539TM = "NTK539TM";
    public static final  String OCLD100G_NTK539TN = "NTK539TN";
    public static final  String OCLD100G_NTK539BE = "NTK539BE";
    public static final  String OCLD100G_NTK539UE = "NTK539UE";
    public static final  String OCLD100G_NTK539UA = "NTK539UA";
    public static final  String OCLD100G_NTK539UC = "NTK539UC";
    public static final  String OCLD100G_NTK539UD = "NTK539UD";
    public static final  String OCLD100G_NTK539UR = "NTK539UR";
    public static final  String OCLD100G_NTK539UN = "NTK539UN";
    public static final  String OCLD100G_NTK539BN = "NTK539BN";
    public static final  String OCLD100G_NTK539QN = "NTK539QN";
    public static final  String OCLD100G_NTK539QJ = "NTK539QJ";
    public static final  String OCLD100G_NTK539QG = "NTK539QG";
    public static final  String OCLD100G_NTK539UJ = "NTK539UJ";
    public static final  String OCLD100G_NTK539QL = "NTK539QL";
    public static final  String OCLD100G_NTK539QM = "NTK539QM";
 
    /**
     * The values are dash-separated numbers and the names swap each dash for an underscore, as
     * PSFP_160_9201_900 does below; B7001036001 instead drops the dashes from its name while its
     * value "B-700-1036-001" keeps them.
     */
    public static final  String OBB_174_0115_900 = "174-0115-900";
    public static final  String OBB_174_0116_900 = "174-0116-900";

    public static final String XC_PKTOTN_NTK615AA = "NTK615AA";
    public static final String XC_PKTOTN_NTK616AA = "NTK616AA";
    public static final String XC_PKTOTN_NTK615BA = "NTK615BA";
    public static final String XC_PKTOTN_NTK616BA = "NTK616BA";
    public static final String ETH10GPKT = "ETH10GPKT";
    public static final String ETH1GPKT = "ETH1GPKT";
    public static final String ETH100MPKT = "ETH100MPKT";
    public static final String MODE ="MODE";
    public static final String MTU ="MTU";
    
    /**
     * TYPE1 is a prefix of TYPE10 and TYPE12, so only equals tells it apart from them.
     */
    public static final String TYPE1 ="TYPE1";
    public static final String TYPE2 ="TYPE2";
    public static final String TYPE3 ="TYPE3";
    public static final String TYPE4 ="TYPE4";
    public static final String TYPE5 ="TYPE5";
    public static final String TYPE6 ="TYPE6";
	public static final String TYPE7 ="TYPE7";
    public static final String TYPE8 ="TYPE8";
    public static final String TYPE10 ="TYPE10";
	public static final String TYPE9 ="TYPE9";
	public static final String TYPE12 ="TYPE12";
	
    public static final String SUBPORT ="SUBPORT";
    public static final String SUBSLOT ="SUBSLOT";
    /**
     * NA holds "N/A", EMPTY_STRING holds one space and EMPTY holds the word "EMPTY"; none is an
     * empty string, so isEmpty() is false for all three.
     */
    public static final String NA ="N/A";
    public static final String EMPTY_STRING =" ";
    public static final String EMPTY ="EMPTY";
    
    /**
     * Joining lines with LINE_BREAK and wrapping the result in HTML_OPEN_TAG and HTML_CLOSE_TAG
     * gives text such as "<html>a<br>b</html>"; HTMLNEWLINE below holds the same "<br>".
     */
    public static final String LINE_BREAK = "<br>";
    public static final String HTML_OPEN_TAG = "<html>";
    public static final String HTML_CLOSE_TAG = "</html>";

    /**
     * Single-character separators: "KEY" + EQUAL_TO + "VAL" gives "KEY=VAL", and splitting that on
     * EQUAL_TO gives both halves back.
     */
    public static final String COLON = ":";
    public static final String HYPHEN = "-";
    public static final String EQUAL_TO = "=";
	/**
	 * Its parts are joined by dots; splitting it with String.split needs "\\." because a plain "."
	 * is a regular-expression wildcard that matches every character.
	 */
	public static final String ADJ_EXPFARENDADDR_BUILDER_DIALOG_HELP = "sm.ome.r1010.adj.expFarEndFormat.BuilderDialog";
	public static final String SEMICOLON = ";";
	public static final String FMT = "FMT";
	public static final String LOCALRAI = "LOCALRAI";
	public static final String NTK529EA = "NTK529EA";
	public static final String NTK529BB = "NTK529BB";
	public static final String NTK529BX = "NTK529BX";
    /**
     * The name CCMD8x16 has a lower-case x while the value "CCMD8X16" has an upper-case X, and
     * equals compares the value; CCMD12 and CCMD16X12 share the start "CCMD".
     */
    public static final String CCMD8x16 = "CCMD8X16";
    public static final String CCMD16X12 = "CCMD16X12";
	public static final String OBMD8 = "OBMD8";
	public static final String PCXM = "PCXM";
	
    /**
     * Filled by the static block that follows, which Java runs in text order during class
     * initialization, after the list is created. Once initialized it holds five codes in insertion
     * order, so contains("NTK538UJ") is true and get(0) returns "NTK538UJ". It is a plain
     * ArrayList, so an add or remove by any caller changes it for all.
     */
    public static final List<String> OTR_ALL_PEC_LIST = new ArrayList<String>();
    
    static {
    	OTR_ALL_PEC_LIST.add("NTK538UJ");
    	OTR_ALL_PEC_LIST.add("NTK538UK");
    	OTR_ALL_PEC_LIST.add("NTK538UL");
    	OTR_ALL_PEC_LIST.add("NTK538UM");
    	OTR_ALL_PEC_LIST.add("NTK538UN");
    }
    /**
     * FXNEWLINE is the single newline character and HTMLNEWLINE the four-character text "<br>";
     * which one fits depends on whether the target text is read as HTML.
     */
    public static final String FXNEWLINE = "\n";
    public static final String HTMLNEWLINE = "<br>";
    public static final String OMD = "OMD";
    public static final String TARGBIAS = "TARGBIAS";
    public static final String BIAS = "BIAS";
    public static final String LINEFAIL = "LINEFAIL";
    /**
     * LOSTHRES is the tail of INPUTLOSTHRES and OUTPUTLOSTHRES, so an endsWith test on it matches
     * all three.
     */
    public static final String LOSTHRES = "LOSTHRES";
    public static final String NTK535FA = "NTK535FA";
    public static final String GFPT = "GFP-T";
    /**
     * Typed as CharSequence, so it is not a compile-time constant and is not copied into users; it
     * can be passed straight to String.contains, which takes a CharSequence, but code needing a
     * String must call toString.
     */
    public static final CharSequence FAN = "FAN";
    public static final String B7001036001 = "B-700-1036-001";
    public static final String ODD = "ODD";
    public static final String EVEN = "EVEN";
    public static final String SHUTTHRES = "SHUTTHRES";
    public static final String TARGGAIN = "TARGGAIN";
    public static final String TARGPOW = "TARGPOW";
    public static final String GAINMODE = "GAINMODE";
    public static final String INPUTLOSTHRES = "INPUTLOSTHRES";
    public static final String INPUTLOSS = "INPUTLOSS";
    public static final String OUTPUTLOSS = "OUTPUTLOSS";
    public static final String TARGGAINTILT = "TARGGAINTILT";
	public static final String GAIN_CLAMP = "GAINCLAMP";
	public static final String OUTPUTLOSTHRES = "OUTPUTLOSTHRES";
    /**
     * Same "DS1TM" text as DS1TM above.
     */
    public static final String DS1TM_EQUIPMENT_TYPE = "DS1TM";
    public static final String AMP4 = "AMP4";
    public static final String PORTSELECT = "PORTSELECT";
    /**
     * Two double-quote characters written with escapes, so its length is 2 and it is not an empty
     * string.
     */
    public static final String EMPTY_QUOTES = "\"\"";
    public static final String PORT_TYPE_MPO = "MPO";
    /**
     * L2STANDARD is a prefix of L2STANDARD_EXT_OM.
     */
    public static final String L2EXTENDED = "L2EXTENDED";
    public static final String L2STANDARD = "L2STANDARD";
	public static final String L2STANDARD_EXT_OM = "L2STANDARD_EXT_OM";
    
    /**
     * ADJTXTYPE holds the same text as ADJTXRX_TYPE_SEARCH_KEY below, and PEC the same as
     * ADJTXRX_PEC_SEARCH_KEY, so each of those search keys equals the ordinary key with the same
     * text.
     */
    public static final String ADJTXTYPE = "ADJTXTYPE";
    public static final String ADJRXTYPE = "ADJRXTYPE";
    public static final String DISCTYPE = "DISCTYPE";
    public static final String ADJTXMODCLASS = "ADJTXMODCLASS";
    public static final String AUTODISC = "AUTODISC";
    public static final String OCHLINETYPE = "OCHLINETYPE";
    /**
     * The search keys use mixed case such as "LineSystemType" and "shelfType", and the band values
     * are lower case, "c-band" and "l-band"; a case-sensitive equals matches them only in that
     * exact case.
     */
    public static final String ADJTXRX_LINE_SYSTEM_TYPE_SEARCH_KEY = "LineSystemType";
    public static final String ADJTXRX_LINE_RATE_SEARCH_KEY = "LineRate"; 
    public static final String ADJTXRX_MOD_CLASS_SEARCH_KEY = "ModulationClass";
	public static final String ADJTXRX_PEC_SEARCH_KEY = "PEC";
	public static final String ADJTXRX_TYPE_SEARCH_KEY = "ADJTXTYPE";
	public static final String CUSTOM = "CUSTOM";
	public static final String ADJTXRX_SHELF_TYPE_SEARCH_KEY = "shelfType";
	public static final String ADJTXRX_CARD_BAND_TYPE_SEARCH_KEY = "cardBandType";
	public static final String ADJTXRX_C_BAND = "c-band";
	public static final String ADJTXRX_L_BAND = "l-band";
	/**
	 * SHELF_TYPE_TSERIES holds "HD", which is not part of its name, while the CPL and OME shelf
	 * types hold the same text as the end of their names.
	 */
	public static final String SHELF_TYPE_CPL = "CPL";
	public static final String SHELF_TYPE_OME = "OME"; 
	public static final String SHELF_TYPE_TSERIES = "HD"; 
	public static final String PSFP_160_9201_900 = "160-9201-900";
	
	public static final String NUMTS = "NUMTS";
	public static final String ETH40GFLEX = "ETH40GFLEX";
	public static final String ETH100GFLEX = "ETH100GFLEX";
	public static final String ETH10GFLEX = "ETH10GFLEX";
	public static final String NTK536BE = "NTK536BE";
	
	/**
	 * ON also occurs inside longer values such as NONE and CONDTYPE, so only equals matches it
	 * exactly; SPLIMGMT and SPLIMANAGED above share the start "SPLIM".
	 */
	public static final String SPLIMGMT = "SPLIMGMT";
	public static final String ON = "ON";
}

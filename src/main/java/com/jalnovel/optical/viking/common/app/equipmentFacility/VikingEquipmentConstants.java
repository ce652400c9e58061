/*
 * Gathers the string keys, equipment and facility type names, part codes and fixed values used
 * across equipment and facility handling, in one class that extends EquipmentConstants so that
 * inherited and local constants are reached through one name. Most members are compile-time String
 * constants; a few are Constant or ConstantI objects, Object-typed strings, shared lists and one
 * map. Three nested enums add behavior: PLUG_RATE turns an enum name into a short rate letter,
 * PLUG_TYPE picks a plug form from a CTYPE string by substring search, and OPER_TYPE lists four
 * operation kinds. The lists and the map are filled once during class initialization and are
 * shared by every caller, so a change made through them is seen everywhere. Many values repeat,
 * nest inside or differ only in case from others, so comparisons must use the exact text.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Static fields of EquipmentConstants are reachable through this class name too; a field declared
 * here under the same name as an inherited one hides it for code that names this class, while code
 * naming EquipmentConstants still sees the inherited value. String fields set from literals are
 * constant variables that the compiler copies into calling code, so changing such a value here
 * needs the callers recompiled.
 */
public class VikingEquipmentConstants extends EquipmentConstants {

	// Mod Depth constant
	public static final String CCTXMODDEPTH = "CCTXMODDEPTH";

	// Timing group constant
	public static final String TIMING_GROUP_ID = "TMGID";

	public static final String EQPTMODE = "EQPTMODE";
	
	//L2MOTR
	public static final String MATEEQPT1 = "MATEEQPT1";
	/**
	 * MATEEQPT1 to MATEEQPT5 differ only in the trailing digit; REPEATERSYSTEMTYPE sits between
	 * the third and fourth but is a separate key.
	 */
	public static final String MATEEQPT2 = "MATEEQPT2";
	public static final String MATEEQPT3 = "MATEEQPT3";
    public static final String REPEATERSYSTEMTYPE = "REPEATERSYSTEMTYPE";
	public static final String MATEEQPT4 = "MATEEQPT4";
	public static final String MATEEQPT5 = "MATEEQPT5";

	public static final String EXPECTED_PT_KEY = "EXPECTEDPT";
	public static final String TRANSMITTED_PT_KEY = "TRANSMITTEDPT";
	/**
	 * Holds the same text as TRANSMITTEDUPI, declared later, so either constant matches the same
	 * key.
	 */
	public static final String TRANSMITTED_UPI_KEY = "TRANSMITTEDUPI";
	public static final String OPU2_RESVD_KEY = "OPU2RESVD";
	/**
	 * Same text as PREAMBLE; both name one key.
	 */
	public static final String ETHERNET_PREAMBLE_KEY = "PREAMBLE";

	//150G & 250G
	public static final String EQPT_PROFILE = "EQPTPROFILE";
	
	// OCH Conn Management Params
	public static final String OCHESTLENGTH = "OCHESTLENGTH";
	public static final String OCHUNILATENCY = "OCHUNILATENCY";

	//ODUFLEX
	public static final String EQPT_PROFILE2 = "EQPTPROFILE2";

	public static final String FABRIC_GRP_ID = "FGRP";
	  
	//OTR
	public static final String BPSK100G = "2xBPSK100G";
	
	//OTR PKTOTN
	public static final String MEMBER2   = "MEMBER2";
	/**
	 * MEMBER is a prefix of MEMBER2, so a startsWith(MEMBER) test on "MEMBER2" returns true;
	 * equals() is needed to tell them apart.
	 */
	public static final String MEMBER    = "MEMBER";
	public static final String PROV_FAR_END_ADDR_KEY = "PROVFEADDR";
	/**
	 * PROVPEC and PEC are distinct keys; PEC has the same text as ADJTXRX_PEC_SEARCH_KEY.
	 */
	public static final String PROVPEC = "PROVPEC";
	public static final String PEC = "PEC";

	/**
	 * Holds "3RDPARTY", while THIRD_PARTY holds "THIRDPARTY"; the names look alike but the values
	 * never match each other.
	 */
	public static final String THIRDPARTY = "3RDPARTY";
	// OTDR Profile
	public static final String CTYPE = "CTYPE";
	public static final String STYPE = "STYPE";

	public static final String TX_CONDITIONING = "TXCON";
	
    public static final String RUNUM = "RUNUM";
    public static final String PHYSLOCN = "PHYSLOCN";
	//---------------------
	
	public static final String AINS_KEY = "AINS";
	/**
	 * AINS, TS and MT each have a companion key formed by appending a hyphen and "DEA", so
	 * AINS_KEY + HYPHEN + "DEA" gives "AINS-DEA"; AINS_TIME_KEY uses the same hyphen form while
	 * AINSTIMELEFT has none.
	 */
	public static final String AINSDEA_KEY = "AINS-DEA";
	public static final String AINSTIMELEFT = "AINSTIMELEFT";
	public static final String AINS_TIME_KEY = "AINS-TIME";
	public static final String TS_KEY = "TS";
	public static final String TSDEA_KEY = "TS-DEA";
	public static final String MT_KEY = "MT";
	public static final String MTDEA_KEY = "MT-DEA";
	/**
	 * TS_GEN and TS_MON start with TS_KEY's text, so a startsWith("TS") test also matches them and
	 * "TS-DEA".
	 */
	public static final String TS_GEN = "TSGEN";
    public static final String TS_MON = "TSMON";

	public static final String TXPATHID = "TXPATHID";
    public static final String OSID = "OSID";
	
	public static final String LASEROFFFARENDFAIL = "LASEROFFFARENDFAIL";
	
	public static final String OCHTXPWR = "OCHTXPWR";
	/**
	 * Same text as TXWAVELENGHTKEY declared later.
	 */
	public static final String OCHTXWVLNGTHPROV = "OCHTXWVLNGTHPROV";
	public static final String OCHTXDISPPROV = "OCHTXDISPPROV";
	public static final String TUNINGMODE = "TUNINGMODE";

	public static final String OCHCARRIERCENTERINGMODE = "OCHCARRIERCENTERINGMODE";    
	public static final String OCHLASERCENTRANGE = "OCHLASERCENTRANGE";

	//OCH
	public static final String NORMAL = "NORMAL";
    public static final String ROLE = "ROLE";
    public static final String PAID = "PAID";
	public static final String MAID = "MAID";
	public static final String PREFECSFTHLEV = "PREFECSFTHLEV";
	public static final String PREFECSDTHLEV = "PREFECSDTHLEV";
	public static final String OSRPTCMLEVEL = "OSRPTCMLEVEL";
	public static final String ROUTSIGDISABLED = "ROUTSIGDISABLED";
	public static final String OCHTXAMFRMT = "OCHTXAMFRMT";
	/**
	 * OTURXFECFRMT and OTUTXFECFRMT end with the texts of RXFECFRMT and TXFECFRMT, so endsWith or
	 * contains tests with the shorter keys also match these.
	 */
	public static final String OTURXFECFRMT = "OTURXFECFRMT";
	public static final String OTUTXFECFRMT = "OTUTXFECFRMT";
	
	// Shelf
	public static final String CLFI = "CLFI";
	/**
	 * Same text as PROV_FAR_END_ADDR_KEY and PROV_FAR_END_ADDRESS. All three name one key, so
	 * changing one alone splits lookups that now agree.
	 */
	public static final String PROVFEADDR      = "PROVFEADDR";

	// Primary State
	public static final String CKTID = "CKTID";
	public static final String SERVICETYPE = "SERVICETYPE";
	public static final String LABEL = "LABEL";
	public static final String PORTLABEL = "PORTLABEL";
	public static final String FORCEDSHUTOFF = "FORCEDSHUTOFF";
	/**
	 * Mixed case "Enabled", unlike CONST_ENABLED's "ENABLED"; comparisons against it are case
	 * sensitive.
	 */
	public static final String ENABLED = "Enabled";
	/**
	 * Holds "LASEROFF", which is also the start of LASEROFFFARENDFAIL and LASEROFFMODE, so prefix
	 * tests with it match those keys too.
	 */
	public static final String LOFEF = "LASEROFF";
	public static final String EXPT = "EXPT";
	public static final String SDTH = "SDTH";
	public static final String SFTH = "SFTH";
	public static final String EBERTH = "EBERTH";
	public static final String RXFECFRMT = "RXFECFRMT";
	public static final String TXFECFRMT = "TXFECFRMT";
	public static final String OTUSDTHLEV = "OTUSDTHLEV";
	public static final String RS8 = "RS8";
	/**
	 * Padded with spaces in source only; the value has no padding.
	 */
	public static final String PRIME     = "PRIME";	


	public static final String OCHTXMODE = "OCHTXMODE";

	public static final String SPLIMANAGED = "SPLIMANAGED";
	public static final String ODUMONITOR = "ODUMONITOR";

	//10G L2 cards:
	public static final String CFPRF = "CFPRF";
	/**
	 * FCS is a prefix of FCSERRFRAMES, and FECFRMT is the ending of RXFECFRMT and TXFECFRMT.
	 */
	public static final String FCS = "FCS";
	public static final String FCSERRFRAMES = "FCSERRFRAMES";
	public static final String FECFRMT = "FECFRMT";
	public static final String OSTRAN = "OSTRAN";

	//PKTOTN Card
	public static final String TRANSMITTEDUPI = "TRANSMITTEDUPI";

	//FLEXI
	public static final String OCHPWRBALCTLR = "OCHPWRBALCTLR";
	/**
	 * OCHPWRBALOFFSET and OCHPWRBALACTOFFSET differ only by "ACT" in the middle; neither is a
	 * prefix of the other.
	 */
	public static final String OCHPWRBALOFFSET = "OCHPWRBALOFFSET";
	public static final String OCHPWRBALACTOFFSET = "OCHPWRBALACTOFFSET";
	public static final String OCHOPTIMIZEMODE = "OCHOPTIMIZEMODE";

	//FLEXI
	public static final String QAM200G= "16QAM200G";
    /**
     * Both values start with a digit ("16QAM200G", "2X8QAM300G"), unlike the field names, so
     * matching must use the value text.
     */
    public static final String QAM300G= "2X8QAM300G";

	/**
	 * Same text as OTNSW declared later.
	 */
	public static final String POTS = "POTS"; //Non Switchable
	public static final String SWSEL = "SWSEL";

	public static final String PULSESHORT = "PULSESHORT";
	public static final String DISTANCESHORT = "DISTANCESHORT";
	public static final String PULSELONG = "PULSELONG";
	public static final String DISTANCELONG = "DISTANCELONG";


	/**
	 * Uses an underscore ("EQPTPROFILE_TYPE"), so it does not equal EQPT_PROFILE's "EQPTPROFILE";
	 * EQPTPROFILETYPE5 adds a trailing 5 to the same text and therefore starts with it.
	 */
	public static final String EQPTPROFILETYPE = "EQPTPROFILE_TYPE";
	public static final String EQPTPROFILETYPE5 = "EQPTPROFILE_TYPE5";


	// MD profile
	public static final String DISCFEADDR = "DISCFEADDR";
	/**
	 * DADDRFORM and PROV_FAR_END_ADDRESS_FORMATE's "PADDRFORM" differ only in the first letter.
	 */
	public static final String DADDRFORM = "DADDRFORM";
	public static final String INPOWSRC = "INPOWSRC";


	/**
	 * Declared as Object rather than String, so this is not a compile-time constant. It cannot be
	 * used as a switch case label, and it needs a cast where a String is required. equals()
	 * against a String with the same text still returns true.
	 */
	public static final Object EXCESSLOSS=  "EXCESSLOSS";
	/**
	 * Object-typed like EXCESSLOSS, with the same limits.
	 */
	public static final Object PADLOSS=  "PADLOSS";

	public static final String FIBERTYPE = "FIBERTYPE";
	/**
	 * Object-typed like EXCESSLOSS: it compares by equals() but cannot appear in a switch on
	 * String.
	 */
	public static final Object MATEINFO = "MATEINFO";

	public static final String PROVMODE = "PROVMODE";
	/**
	 * Holds the same text as POTS, so the two constants cannot be told apart by value.
	 */
	public static final String OTNSW = "POTS";
	public static final String BB = "BB"; // Not BackBoard
	public static final String TRNSPNDR = "TRNSPNDR"; // Not Transponder.
	public static final String PENDING = "PENDING";

	/**
	 * Upper case "NONE", while PLUG_TYPE.NONE prints "None"; inside PLUG_TYPE the simple name NONE
	 * means the enum constant, not this field.
	 */
	public static final String NONE = "NONE";
	// OSRP
	public static final String SUPPTP = "SUPPTP";

	//Equipment Types
	public static final String ODUCN_REGEN = "ODUCNREGEN";
	/**
	 * OTM is a prefix of OTM2, OTM3, OTM4, OTMC2, OTMFLEX and the other OTM values, so only
	 * equals() picks out the bare OTM.
	 */
	public static final String OTM = "OTM";
	public static final String OTM2 = "OTM2";
	public static final String OTM3 = "OTM3";
	//OTU
	public static final String OTU1 = "OTU1";
	/**
	 * OTU2 is a prefix of OTU2e, OTU2e1, OTU2e2, OTU2REGEN and OTU2EREGEN. The lower-case e in
	 * OTU2e, OTU2e1 and OTU2e2 differs from the upper-case E in OTU2EREGEN and OTU2E.
	 */
	public static final String OTU2 = "OTU2";
	public static final String OTU2e = "OTU2e";
	public static final String OTU2e1 = "OTU2e1";
	public static final String OTU2e2 = "OTU2e2";
	public static final String OTU2REGEN = "OTU2REGEN";
	public static final String OTU2EREGEN = "OTU2EREGEN";
	public static final String OTU4 = "OTU4";
	public static final String OTUC1 = "OTUC1";

	//FLEXI NTJ1004LX
	public static final String PORT = "PORT";

	// SWAP
	public static final String OTHER = "OTHER";
	// SHELF CAPACITY
	public static final String LINE = "LINE";
	
    public static final String CLIENT = "CLIENT";
    public static final String MAPPER = "MAPPER";
    /**
     * Both values use underscores and start with ETH100G's text, so prefix tests with ETH100G also
     * match them.
     */
    public static final String ETH100G_PROPRIETARY = "ETH100G_PROPRIETARY";
    public static final String ETH100G_GMP = "ETH100G_GMP";

	//OCH
	public static final String AUTO = "AUTO";
	/**
	 * AUTO is a prefix of AUTOMATIC and AUTODISC; equals() is needed to tell the bare value apart.
	 */
	public static final String AUTOMATIC = "AUTOMATIC";
	public static final String OFF = "OFF";
    public static final String RS10 = "RS10";

	public static final String TRANSMODE_56GBAUD_400G = "56GBAUD_400G";
	public static final String TRANSMODE_56GBAUD_300G = "56GBAUD_300G";
	public static final String TRANSMODE_56GBAUD_200G = "56GBAUD_200G";
	
    //FLEXI
	public static final String OCHTXWVLNGTHSPACING = "OCHTXWVLNGTHSPACING";
	public static final String OCHTXFREQPROV = "OCHTXFREQPROV";
	/**
	 * FLEXGRID and FLEXIBLEGRID are separate keys; neither equals the other.
	 */
	public static final String FLEXGRID  = "FLEXGRID";
	public static final String OCHENMPROV = "OCHENMPROV";
	public static final String PARENTCHC = "PARENTCHC";
    public static final String PARENTNMCC = "PARENTNMCC";
    public static final String CTRLSSC = "CTRLSSC";
    public static final String AMPMODE = "AMPMODE";

	//OCH FEC Coding Format
	public static final String QPSK100G = "QPSK100G";

	public static final String HARD = "HARD";
	public static final String SOFT = "SOFT";
	public static final String XD = "XD";

	//ROADM
	public static final String OCHDIFFERENTIALENCODING = "OCHDIFFERENTIALENCODING";
	
	//Line Card
	public static final String PREAMBLE = "PREAMBLE";

	public static final String MOTR100G_NTK538BL = "NTK538BL";
	public static final String MOTR100G_NTK538BM = "NTK538BM";
	public static final String MOTR100G_NTK538BR = "NTK538BR";
	public static final String MOTR100G_NTK538BK = "NTK538BK";
	public static final String MOTR100G_NTK538BJ = "NTK538BJ";
	
    /**
     * Differs from OTU2e only in letter case. Case-sensitive comparisons treat the two as
     * different values.
     */
    public static final String OTU2E = "OTU2E";

	//ODU
	public static final String ODU = "ODU";
	/**
	 * ODU is a prefix of every ODU value, and ODU1 is a prefix of ODU1X and ODU1INTEROP, so exact
	 * matches need equals().
	 */
	public static final String ODU0 = "ODU0";
	public static final String ODU1 = "ODU1";
	public static final String ODU1X = "ODU1X";
	public static final String ODUFLEX = "ODUFLEX";
	/**
	 * Upper-case E, so "ODU2E" does not equal a string spelled with the lower-case e that OTU2e
	 * uses.
	 */
	public static final String ODU2E = "ODU2E";
	public static final String ODU2 = "ODU2";
	public static final String ODU3 = "ODU3";
	public static final String ODU4 = "ODU4";

	// OTM
	public static final String OTM4 = "OTM4";
	public static final String OTMC2 = "OTMC2";

	public static final String OTUC2 = "OTUC2";
	public static final String ODUC2 = "ODUC2";
	public static final String OTUC3 = "OTUC3";
	public static final String ODUC3 = "ODUC3";
	
	public static final String OTUC4 = "OTUC4";
	public static final String ODUC4 = "ODUC4";

	//Line Rate
	public static final String ETH1G = "ETH1G";
	/**
	 * ETH10G is a prefix of ETH10GPKT and ETH10GFLEX, and ETH100G of ETH100GPKT and ETH100GFLEX;
	 * ETH1G is not a prefix of ETH10G because their fifth characters differ.
	 */
	public static final String ETH10G = "ETH10G";
	public static final String ETH40G = "ETH40G";
	public static final String ETH100G = "ETH100G";
	public static final String ETH400G = "ETH400G";
	public static final String ETH100GPKT = "ETH100GPKT";
	public static final String ETH100M = "ETH100M";

	//OTM
	public static final String OTU3 = "OTU3";
	/**
	 * Lower-case e like OTU2e1; ODU3E2 further down uses an upper-case E.
	 */
	public static final String OTU3e1 = "OTU3e1";
	public static final String OTU3e2 = "OTU3e2";

	public static final String CLIENTTYPE = "CLIENTTYPE";
	/**
	 * OTN is a prefix of OTNFMOTR, OTNFLEX, OTNXCIF and OTNWT10G's text is "10GOTNWT", which
	 * contains it but does not start with it.
	 */
	public static final String OTN = "OTN";

	//FlexE
	public static final String FLEXTYPE = "FLEXTYPE";
	/**
	 * Underscore form "GFP_F", while GFP_F holds the hyphen form "GFP-F"; the two never compare
	 * equal.
	 */
	public static final String FLEXTYPE_GFP_F = "GFP_F";

	// Optical Supervisory Channel
	public static final String OTSC10G = "10GOTSC";
	public static final String OTSC = "OTSC";
	/**
	 * Holds "2XOSC", not "OSC"; DOSC, DOSC2 and UOSC contain "OSC" but not this value.
	 */
	public static final String OSC = "2XOSC";
	public static final String DOSC = "DOSC";
	public static final String DOSC2 = "DOSC2";
	public static final String UOSC = "UOSC";
	/**
	 * GMD is a prefix of GMD10.
	 */
	public static final String GMD = "GMD";
	public static final String WSS = "WSS";

	
	/**
	 * CMD4 is a prefix of CMD44 and CMD42, and CMD8 occurs inside CCMD8X4 and CCMD8X16, so only
	 * equals() gives an exact card match.
	 */
	public static final String CMD4 = "CMD4";
	public static final String CMD8 = "CMD8";
	public static final String CMDA = "CMDA";
	public static final String SMUX = "SMUX";
	public static final String PFC400 = "PFC400";
	public static final String PGE = "PGE";
	/**
	 * PGE is a prefix of PGEFC, which in turn is a prefix of PGEFC200.
	 */
	public static final String PGEFC = "PGEFC";
	public static final String PGEFC200 = "PGEFC200";	
	public static final String GFP_F = "GFP-F";
	public static final String GFP_T = "GFP-T";
    public static final String LCAS = "LCAS";
	public static final String MRO = "MRO";
	public static final String OCI = "OCI";
	public static final String WSSOPM = "WSSOPM";
	public static final String RLA = "RLA";

	public static final String CLMD = "CLMD";

	public static final String FIM = "FIM";

	public static final String GMD10 = "GMD10";

	public static final String OPM = "OPM";
	public static final String SMD = "SMD";

	public static final String CMD44 = "CMD44";

	public static final String CMD96 = "CMD96";
	public static final String CMD64 = "CMD64";

	public static final String CMD42 = "CMD42";

	// CCMD
	public static final String CCMD12 = "CCMD12";

	//40G
	public static final String OCI40G  = "40GOCI";
	/**
	 * These values put the rate first ("40GOCLD") while the field names put it last.
	 */
	public static final String OCLD40G = "40GOCLD";
	public static final String XCIF40G = "40GXCIF";

    public static final String OSIC="OSIC";
	public static final String MUX40G="40GMUX";
	public static final String G20L2SS="20GL2SS";

    public static final String LIM = "LIM";
    public static final String XLA = "XLA";

	//Flexi
	public static final String SAM = "SAM";
	public static final String ESAM = "ESAM";
	public static final String SRA = "SRA";

	//10G Sonet Line card
	public static final String P10GSOEL = "P10GSOEL";

	// Client side optics
	public static final String PXFP = "PXFP";
	/**
	 * GE is the ending of XGE, so endsWith or contains with GE matches both.
	 */
	public static final String XGE = "XGE";
	public static final String OTR10G = "10GOTR";
	public static final String GE = "GE";

	public static final String SLIC   = "SLIC";
	public static final String OFFSET1 = "OFFSET1";
	public static final String OFFSET2 = "OFFSET2";

    public static final String DSCM = "DSCM";
    public static final String MOTR2G5 = "2G5MOTR";
    public static final String PCWDMS = "PCWDMS";
	public static final String BMD = "BMD";

	public static final String DRA = "DRA";
	/**
	 * MOTR is contained in L2MOTR, FLEXMOTR, OTNFMOTR, SPOTNFMOTR and EMOTR, so a contains test on
	 * it matches all of them.
	 */
	public static final String L2MOTR = "L2MOTR";
	public static final String EQPTGRP = "EQPTGRP";

	//FLEXI
	public static final String FLEXMOTR = "FLEXMOTR";
	public static final String OTNFMOTR = "OTNFMOTR";
	public static final String SPOTNFMOTR = "SPOTNFMOTR";

	public static final String OPS = "OPS";
	/**
	 * POPS ends with OPS's text and WLAIOPS contains it, so contains(OPS) matches both.
	 */
	public static final String POPS = "POPS";
	public static final String ADJ = "ADJ";
	/**
	 * ADJ is a prefix of ADJPEER, of every "ADJ-" value and of ADJ-led keys such as ADJTYPE and
	 * ADJTXBIAS.
	 */
	public static final String ADJPEER = "ADJPEER";
	//ISIS AD-Manual commands string
	public static final String AD = "AD";
	/**
	 * Both command strings are hyphen-joined tokens; AD_ALL_RTRV_CMD holds AD's text between its
	 * hyphens.
	 */
	public static final String AD_CMD_VERB = "AD-MANUAL";
	public static final String AD_ALL_RTRV_CMD = "RTRV-AD-ALL";
	public static final String AID = "AID";
	/**
	 * UNDERSCORE and COMMA, like COLON, HYPHEN, SEMICOLON and EQUAL_TO below, are single
	 * characters with no special meaning in a regular expression, so String.split with any of them
	 * splits on the literal character.
	 */
	public static final String UNDERSCORE = "_";
	public static final String UNSUPPORTED = "UNSUPPORTED";
	public static final String COMMA = ",";

	// for ISIS
	public static final String LAYER = "LAYER";
	public static final String MECHANISM = "MECHANISM";
	public static final String TX_TAG = "TX_TAG";
	public static final String RX_ACTUAL = "RX_ACTUAL";

	// 3rd party supporting facility layer
	public static final String ADSUPFACILITY = "ADSUPFACILITY";

	// XFP pecs
	public static final String NTK669AL = "NTK669AL";
	public static final String NTK669AJ = "NTK669AJ";
	public static final String NTK669AK = "NTK669AK";

	public static final String XFP = "XFP";
    public static final String OTUOHNONTERM = "OTUOHNONTERM";

	public static final String NTK669AM = "NTK669AM";
	/**
	 * The leading underscore is only in the field name; the value starts with the digit 4.
	 */
	public static final String _4ASK100G = "4ASK100G";

	/**
	 * QSFP holds "QSFP+", the text PLUG_TYPE.QSFP_PLUS prints, while PLUG_TYPE.QSFP prints "QSFP"
	 * without the plus. QSFP28 and SFP_PLUS also equal the display texts of PLUG_TYPE.QSFP_28 and
	 * PLUG_TYPE.SFP_PLUS.
	 */
	public static final String QSFP = "QSFP+";
	public static final String QSFP28 = "QSFP28";
	public static final String SFP_PLUS = "SFP+";
	public static final String SFP28 = "SFP28";
	/**
	 * Passing "QSFP-DD" to PLUG_TYPE.find_PLUG_TYPE gives SFP, because none of the searched texts
	 * occur in it.
	 */
	public static final String QSFPDD = "QSFP-DD";

	//TL1
	public static final String BLANK_PRIMARY_STATE = "Blank";
	/**
	 * BLANK_PRIMARY_STATE is mixed case "Blank", and PRIMARY_STATE is the key itself rather than a
	 * state value.
	 */
	public static final String PRIMARY_STATE  = "PRIMARY_STATE";

	public static final String TARGPKPOW  = "TARGPKPOW";

	public static final String THIRD_PARTY  = "THIRDPARTY";
	public static final String RATE_CLASS  = "RATECLASS";

	// Supporting facility layers per facility type
	public static final HashMap<String, String[]> ADSUPFACLAYER = new HashMap<String, String[]>() {
		{
			// Double-brace initialization: the map is an anonymous HashMap subclass whose instance
			// initializer runs these put calls once, when the class is initialized. The map and
			// its arrays stay mutable and shared, and a lookup of a key not listed, such as "OC1",
			// returns null.
			put("OC3", new String[]{"SECT", "LINE"});
			put("OC12", new String[]{"SECT", "LINE"});
			put("OC48", new String[]{"SECT", "LINE"});
			put("OC192", new String[]{"SECT", "LINE"});
			// The OTM keys map to a one-element array and the OC keys to two elements, SECT then
			// LINE; OC3, OC192, OTM2, OTM3 and OTM4 equal the constants of those names, and "LINE"
			// equals the LINE constant.
			put("OTM2", new String[]{"OTU"});
			put("OTM3", new String[]{"OTU"});
			put("OTM4", new String[]{"OTU"});
		}
	};
	
	/**
	 * Each constant stores its rate letter, or an empty text for PLUG_RATE_CLASS_NONE, and
	 * toString() returns that text rather than the constant name.
	 */
	public enum PLUG_RATE {
		PLUG_RATE_CLASS_A("A"),
		PLUG_RATE_CLASS_B("B"),
		PLUG_RATE_CLASS_C("C"),
		PLUG_RATE_CLASS_D("D"),
		PLUG_RATE_CLASS_NONE(""); 

		/**
		 * Written only by the constructor, so each constant keeps the letter it was built with.
		 */
		private String rate;

		PLUG_RATE(String rate) {
			this.rate = rate;
		}

		@Override
		public String toString() {
			// Every constant passes a literal, so rate is never null here and the name fallback is
			// not reached.
			return (rate != null) ? rate : super.toString();
		}
		
		/**
		 * Input is matched, ignoring case, against the enum constant names, not the short rate
		 * letters. So "plug_rate_class_b" returns "B", while "B" itself matches nothing. Null or
		 * any unmatched input returns the value of PLUG_RATE_CLASS_NONE.
		 */
		public static String getRate(String plugRate){
			// A null input skips every comparison and falls through to the PLUG_RATE_CLASS_NONE
			// return.
			if (plugRate != null) {
				// toUpperCase() is applied before comparing with name(), so "Plug_Rate_Class_A"
				// and "PLUG_RATE_CLASS_A" both return "A"; the four names are distinct, so the
				// order of the checks does not change the result.
				if (plugRate.toUpperCase().equals(PLUG_RATE_CLASS_A.name())) {
					return PLUG_RATE_CLASS_A.toString();
				}
				else if (plugRate.toUpperCase().equals(PLUG_RATE_CLASS_B.name())) {
					return PLUG_RATE_CLASS_B.toString();
				}
				else if (plugRate.toUpperCase().equals(PLUG_RATE_CLASS_C.name())) {
					return PLUG_RATE_CLASS_C.toString();
				}
				else if (plugRate.toUpperCase().equals(PLUG_RATE_CLASS_D.name())) {
					return PLUG_RATE_CLASS_D.toString();
				}
			} 
			return PLUG_RATE_CLASS_NONE.toString();
		}
	} 

	/** The facility operations that can run in bulk. */
	public enum OPER_TYPE {
		/**
		 * Ordinals follow declaration order, ADD 0, ADD_CHILD 1, EDIT 2, DELETE 3, so inserting or
		 * reordering constants changes ordinal() and compareTo() results.
		 */
		ADD, ADD_CHILD, EDIT, DELETE
	}

	/**
	 * Each constant holds a display text that toString() returns; inside this enum the simple
	 * names QSFP, SFP_PLUS, PCFP2 and NONE mean these constants and hide the outer String fields
	 * of the same names.
	 */
	public enum PLUG_TYPE {
		QSFP_PLUS("QSFP+"),
		QSFP_28("QSFP28"),
		QSFP("QSFP"),
		CSFP("CSFP"),
		SFP("SFP"),
		SFP_PLUS("SFP+"),
		PCFP2("PCFP2"),
		CFP2("CFP2"),
		NONE("None");

		private String display;

		PLUG_TYPE(String display) {
			this.display = display;
		}

		@Override
		public String toString() {
			// Every constant passes a literal, so display is never null and toString always
			// returns the display text, such as "QSFP+" for QSFP_PLUS.
			return (display != null) ? display : super.toString();
		}

		// Matches the plug type contained in the given CTYPE; unknown types fall back to SFP
		public static PLUG_TYPE find_PLUG_TYPE(String cType) {
			// Null gives NONE; any other text reaches the checks below and gets at least SFP.
			if (cType != null) {
				// The order matters: any text containing "QSFP+" also contains "SFP+", so
				// QSFP_PLUS must be tested before SFP_PLUS. For "QSFP+ LR4" this first test
				// returns QSFP_PLUS; with SFP_PLUS tested first it would return SFP_PLUS.
				if (cType.toString().contains(QSFP_PLUS.toString())) {
					return QSFP_PLUS;
				}
				if (cType.toString().contains(QSFP_28.toString())) {
					return QSFP_28;
				}
				// Reached only when neither QSFP form matched. contains() is case sensitive, so
				// "sfp+" fails every test and ends as SFP.
				if (cType.toString().contains(SFP_PLUS.toString())) {
					return SFP_PLUS;
				}
				if (cType.toString().contains(CSFP.toString())) {
					return CSFP;
				}
				// PCFP2 is tested before CFP2 because "PCFP2" contains "CFP2"; reversed, a PCFP2
				// text would return CFP2.
				if (cType.toString().contains(PCFP2.toString())) {
					return PCFP2;
				}
				if (cType.toString().contains(CFP2.toString())) {
					return CFP2;
				}
				// Fallback for non-null text holding none of the searched forms; "QSFP-DD" and
				// "XFP" both end here and return SFP.
				return SFP;
			}
			return NONE;
		}
	}

	public static final String FACTYPE = "FACTYPE";
	public static final String PARAMETERS = "PARAMETERS";
	/**
	 * P10GSEL, P10GEL and the earlier P10GSOEL differ by inner letters; none is a prefix of
	 * another.
	 */
	public static final String P10GSEL = "P10GSEL";
	public static final String P10GEL = "P10GEL";
	/**
	 * OC1 is a prefix of "OC12" and OC192, and OC is a prefix of every OC value and also of OCI,
	 * OCLD100G's "100GOCLD" does not start with it.
	 */
	public static final String OC1 = "OC1";
	public static final String OC3 = "OC3";
	public static final String OC192 = "OC192";
	public static final String OC768 = "OC768";
	public static final String L2SS = "L2SS";
	public static final String ISS = "ISS";
	public static final String L2RPR = "L2RPR";
	public static final String FC1200 = "FC1200";
	public static final String FC800 = "FC800";
	public static final String P155M = "P155M";
	public static final String P155622M = "P155622M";
	public static final String P622M = "P622M";
	/**
	 * Values put the rate first ("10GWT"), unlike the names WT10G, ELWT10G and OTNWT10G.
	 */
	public static final String WT10G = "10GWT";
	public static final String ELWT10G = "10GELWT";
	public static final String OTNWT10G = "10GOTNWT";
	/**
	 * M155622 holds "155622M", and P155622M is that same text with a leading P.
	 */
	public static final String M155622 = "155622M";
	/**
	 * CARD2G5 is "2G5", the start of MOTR2G5's "2G5MOTR" and the end of P2G5's "P2G5".
	 */
	public static final String CARD2G5 = "2G5";
	public static final String PQSFP = "PQSFP";
	public static final String PSFP = "PSFP";
	public static final String DS1TM = "DS1TM";
	public static final String E1 = "E1";
	public static final String TCC = "TCC";
	public static final String EVOA = "EVOA";
	/**
	 * Mixed-case values whose inner letter case is not uniform ("VOALineAIn", "VOALineBout",
	 * "VOALineAout"), so matching needs the exact text.
	 */
	public static final String VOALINEAIN = "VOALineAIn";
	public static final String VOALINEBOUT = "VOALineBout";
	public static final String VOALINEAOUT = "VOALineAout";
	/**
	 * PKTOTNXCIF ends with OTNXCIF's text and starts with PKTOTN's.
	 */
	public static final String OTNXCIF = "OTNXCIF";
	public static final String PKTOTNXCIF = "PKTOTNXCIF";
	public static final String PKTOTN = "PKTOTN";
	public static final String USSM = "USSM";
	public static final String GEP = "GEP";
	public static final String GEPNAME = "GEPNAME";
	public static final String NO = "NO";
	public static final String STM64 = "STM64";
	public static final String STM256 = "STM256";
	/**
	 * OCLD100G and UOCLD40G also put the rate first ("100GOCLD", "40GUOCLD").
	 */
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
	 * G10 is "10G", a prefix of G10_7's "107G" and of the rate-first values such as "10GWT",
	 * "10GOTSC" and "10GOTR".
	 */
	public static final String G10 = "10G";
	public static final String G10_7 = "107G";
	public static final String LINERATE = "LINERATE";
	public static final String PCFP2 = "PCFP2";
	public static final String XC = "XC";
	public static final String MXC = "MXC";
	/**
	 * Zero length, unlike EMPTY_STRING, which is one space.
	 */
	public static final String BLANK_CONSTANT = "";
	/**
	 * A timestamp with all date and time fields zero, in the year-month-day-hour:minute:second
	 * layout used for the time values it stands in for.
	 */
	public static final String BLANK_TIME = "0000-00-00-00:00:00";
	/**
	 * ADJACENCY_TYPE is "ADJ-", a prefix of ADJTX, ADJRX, ADJFIBER and ADJLINE, while ADJTYPE has
	 * no hyphen and does not start with it. substring(ADJACENCY_TYPE.length()) on "ADJ-FIBER"
	 * leaves "FIBER", the FIBER value; "ADJ-TX" and "ADJ-RX" leave TX and RX likewise.
	 */
	public static final String ADJACENCY_TYPE = "ADJ-";
	public static final String ADJTX = "ADJ-TX";
	public static final String ADJRX = "ADJ-RX";
	public static final String ADJFIBER = "ADJ-FIBER";
	public static final String ADJLINE = "ADJ-LINE";
	public static final String ADJTYPE = "ADJTYPE";
	public static final String RX = "RX";
	public static final String TX = "TX";
	public static final String FIBER = "FIBER";
	public static final String OPTMON = "OPTMON";
	public static final String LOC = "LOC";
	/**
	 * CHC is a prefix of CHCMODE, CHCWIDTH and the other CHC-led keys, and NMCC is the ending of
	 * PARENTNMCC.
	 */
	public static final String CHC = "CHC";
	public static final String NMCC = "NMCC";
	public static final String OTDRCFG = "OTDRCFG";
	public static final String CBRTTP = "CBRTTP";
	public static final String BASETARGPOW = "BASETARGPOW";
	public static final String SSC = "SSC";
	public static final String CHCMODE = "CHCMODE";
	/**
	 * CHCMODE_LOSS's "LOSS" is also the ending of CHCMODE_OPENLOOPLOSS and TARGLOSS, so endsWith
	 * tests with it match three values.
	 */
	public static final String CHCMODE_LOSS = "LOSS";
	public static final String CHCMODE_POWER = "POWER";
	public static final String CHCMODE_OPENLOOPLOSS = "OPENLOOPLOSS";
	public static final String TARGLAUNCHPW = "TARGLAUNCHPW";
	public static final String CTRLTARGPOW = "CTRLTARGPOW";
	public static final String TARGLOSS = "TARGLOSS";
	/**
	 * MINFREQ is a prefix of MINFREQLIMIT, MINFREQDEADBAND and MINFREQGUARDBAND, and MAXFREQ of
	 * the matching MAX keys.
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
	 * ITU100GHz is the key-style text and ITUGRID100 the label with "(ITU Grid)" after the number;
	 * the 50 GHz pair is split the same way.
	 */
	public static final String ITU100GHz = "100GHZITU";
	public static final String ITUGRID100 = "100.00(ITU Grid)";

	public static final String ITU50GHz = "50GHZITU";
	public static final String ITUGRID50 = "50.00(ITU Grid)";
	/**
	 * Number first, then unit ("12.5GHZ"), unlike the ITU keys that end in "GHZITU".
	 */
	public static final String GHZ12_5 = "12.5GHZ";


	/**
	 * AMP is a prefix of AMP4, AMPMON, AMPMODE and AMPPKMODE, and BMP is the ending of PTTBMP.
	 */
	public static final String AMP = "AMP";
	public static final String BMP = "BMP";
	public static final String PTTBMP = "PTTBMP";
	public static final String SDH64 = "SDH64";
	public static final String STS192C = "STS192C";

	/**
	 * GMP is a prefix of GMP4XODU2E.
	 */
	public static final String GMP = "GMP";
	public static final String GMP4XODU2E = "GMP4XODU2E";

	public static final String GFPFLEX = "GFPFLEX";
	public static final String STE = "STE";
	public static final String OTR = "OTR";
	public static final String ULL = "ULL";
	/**
	 * GFPSTD is a prefix of GFPSTD64, GFPSTD192 and GFPSTDFLEX, and GFPMACOSTR of GFPMACOSTR64 and
	 * GFPMACOSTR192.
	 */
	public static final String GFPSTD64 = "GFPSTD64";
	public static final String GFPSTD192 = "GFPSTD192";
	public static final String GFPMACOSTR64 = "GFPMACOSTR64";
	public static final String GFPMACOSTR192 = "GFPMACOSTR192";
	public static final String GFPMACOSTR = "GFPMACOSTR";

	public static final String PROP237 = "PROP237";
	public static final String PROP238 = "PROP238";
	public static final String GFPSTDFLEX = "GFPSTDFLEX";
    public static final String GFPSTD="GFPSTD";

	/**
	 * Differs from GFPMACOSTR in the middle letters; neither is a prefix of the other.
	 */
	public static final String GFPMACTR = "GFPMACTR";

	public static final String TARGET_POWER_PASSWORD = "TARGPOWPASSWORD";

	// Constants for cps file management
	public static final String CPSPORT = "CPSPORT";

	// Contants for PEG
	public static final String OC = "OC";
	// WAN constant
	public static final String WAN = "WAN";
	/**
	 * ETH is a prefix of every ETH rate value, of ETHFLEX and of ETH100, which itself is a prefix
	 * of ETH100G, ETH100M and ETH100GPKT.
	 */
	public static final String ETH = "ETH";
	public static final String FC = "FC";
	public static final String FC100   = "FC100";
	public static final String FC200   = "FC200";
	public static final String FC400   = "FC400";
	public static final String ETH100  = "ETH100";
	public static final String LAG     = "LAG";

	// for 2Mb MOTR card
	public static final String DS3WAN = "DS3WAN";
	/**
	 * Each WAN value ends with WAN's text, so endsWith(WAN) matches all four.
	 */
	public static final String DS1WAN = "DS1WAN";
	public static final String E3WAN = "E3WAN";
	public static final String E1WAN = "E1WAN";

	/**
	 * DISP is contained in PATHDISPPROV, OCHTXDISPPROV and the SERPATHDISP keys.
	 */
	public static final String DISP = "DISP";
	public static final String RAMAN = "RAMAN";
	public static final String TELEMETRY = "TELEMETRY";
	public static final String VOA = "VOA";
	/**
	 * FLEX is a prefix of FLEXI, FLEXTYPE, FLEXGRID, FLEXMOTR and FLEXIBLEGRID, so equals() is
	 * needed for the bare value.
	 */
	public static final String FLEX = "FLEX";

	//SONET
	public static final String OTM0 = "OTM0"; //155 - 2.5G
	public static final String OTM1 = "OTM1"; //2.12 - 11.1G
	public static final String OTM1X = "OTM1X"; //11.7G
	public static final String OTMFLEX  = "OTMFLEX"; //2.5G-2.65G

	// for OTN-OCI172
    public static final String PTP = "PTP";
	/**
	 * Each TTP value ends in "TTP" and each CTP value in "CTP", and PTP also ends in "TP", so a
	 * test on "TP" alone cannot separate them.
	 */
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
	 * TCM is a prefix of TCMTTP, TCMCTP, TCMMODE and TCM_LEVEL's "TCM_LEVEL".
	 */
	public static final String TCM = "TCM";
	public static final String PATH = "PATH";

	public static final String PDH = "PDH";
	public static final String PKTIWF = "PKTIWF";
	public static final String AMPMON = "AMPMON";
	public static final String PC = "PC";
	public static final String OTC = "OTC";
	public static final String OTNFLEX = "OTNFLEX";

	public static final String PKTFLEX = "PKTFLEX";
	public static final String EMOTR = "EMOTR";
	public static final String TRM = "TRM";
	public static final String FOTR = "FOTR";
	public static final String PTSIF = "PTSIF";
	public static final String DIM = "DIM";
	/**
	 * TRIB_PORT_KEY and TCM_LEVEL use underscores in their values, unlike most keys here.
	 */
	public static final String TRIB_PORT_KEY = "TRIB_PORT";
	public static final String TCM_LEVEL = "TCM_LEVEL";
	public static final String TCMMODE = "TCMMODE";
	public static final String RATE = "RATE";

	//TrunkTrail trace message
	public static final String TSSIZE = "TSSIZE";
	/**
	 * TSASSIGNMENT, TSPROV and TSSIZE start with TS_KEY's text, so prefix tests on "TS" match them
	 * as well.
	 */
	public static final String TSASSIGNMENT = "TSASSIGNMENT";
    public static final String EXTS = "EXTS";
	public static final String RXTS = "RXTS";
	public static final String ACTAVAILTS = "ACTAVAILTS";
	public static final String ANCHORTS = "ANCHORTS";
	public static final String TSPROV = "TSPROV";
	/**
	 * Upper case; AD_CMD_VERB carries the same word after "AD-".
	 */
	public static final String MANUAL = "MANUAL";

	//OCI40G-OCI100G
	public static final String OWNER = "OWNER";
	public static final String USER = "USER";
    /**
     * OSRP is a prefix of OSRPLINE and OSRPTCMLEVEL.
     */
    public static final String OSRP = "OSRP";
	public static final String OSRPLINE = "OSRPLINE";
	public static final String SNCP = "SNCP";
	public static final String SNCSLM = "SNCSLM";
	/**
	 * Holds "4X10G" with an upper-case X.
	 */
	public static final String G4X10 = "4X10G";


	public static final String NNI40G = "40GNNI";
	public static final String UNI40G = "40GUNI";

    /**
     * Both are one-letter values; P has the same text as PORT_SEPARATOR.
     */
    public static final String T = "T";
	public static final String P = "P";

	public static final String CONDTYPE = "CONDTYPE";
	public static final String RXCONDTRIG = "RXCONDTRIG";
	public static final String CTPMODE = "CTPMODE";
	/**
	 * TERMINATED and TERMINAL, declared below, share only their first seven letters and are
	 * separate values.
	 */
	public static final String TERMINATED = "TERMINATED";
	public static final String MONITOR = "MONITOR";
	public static final String SWITCH = "SWITCH";
	public static final String COMMON_IN = "COMMON_IN";
	public static final String COMMON_OUT = "COMMON_OUT";

	public static final String TERMINAL = "TERMINAL";
	public static final String IDLER = "IDLER";    

	/**
	 * Same text as OCHTXWVLNGTHPROV; both refer to one parameter key.
	 */
	public static final String TXWAVELENGHTKEY = "OCHTXWVLNGTHPROV";
	/**
	 * TXWAVELENGHTH_DEFAULT is "0.00(0)" and OTNTXWAVELENGHTH_DEFAULT is the bare "0.00"; the
	 * first starts with the second, so startsWith matches both but equals() does not.
	 */
	public static final String TXWAVELENGHTH_DEFAULT = "0.00(0)";
	public static final String OTNTXWAVELENGHTH_DEFAULT = "0.00";
	/**
	 * IS is a prefix of IS_ANR and of ISS's "ISS"; InService holds the same "IS".
	 */
	public static final String IS = "IS";
	//for paol new primary state OOS,AU,AINS
	public static final String OOS_AU = "OOS-AU";
	public static final String IS_ANR = "IS-ANR";
	public static final String OOS_AUMA = "OOS-AUMA";
	public static final String OOS_MA_ANR = "OOS-MA-ANR";
	public static final String OOS_MA = "OOS-MA";
	public static final String OOS    = "OOS";

	/* Secondary state */
	public static final String SECONDARY_STATE = "SECONDARY_STATE";
	
	/** Loopback active */
	public static final String LOOPBACK_ACTIVE = "LPBK";
    /** Loopback status */
    public static final String LOOPBACK_STATUS = "LPBKSTATUS";
	public static final String LASTCV_RUNTIME = "LASTCVRUNTIME";

	/** Wavelength */
	public static final String WAVELENGTH = "WAVELENGTH";
	/**
	 * Value is "LPBKWVL"; LOOPBACK_ACTIVE, LOOPBACK_STATUS and LOOPBACK_READY also start with
	 * "LPBK".
	 */
	public static final String LPBKWAVL = "LPBKWVL";
	public static final String PROV_FAR_END_ADDRESS = "PROVFEADDR";
	public static final String USE_ACTUAL_FAR_END_FORMAT_CHECKBOX = "USEADDRCHK";
	public static final String PROV_FAR_END_ADDRESS_FORMATE = "PADDRFORM";
	
	/**
	 * Each TID_ value lists field tags joined by hyphens: split(HYPHEN) on TID_SH_SL_PRT gives 4
	 * parts, TID, SH, SL and PRT, and on TID_BAY_SH_SL_SBSL_PRT gives 6. TID_SH_SL_PRT is also a
	 * prefix of TID_SH_SL_PRTLBL and TID_SH_SL_PRT_SBPRT, so the longer layouts must be matched
	 * with equals().
	 */
	public static final String TID_SH_SL_PRT = "TID-SH-SL-PRT"; //  For all the old cards in M-Series
	public static final String TID_SH_SL_PRTLBL = "TID-SH-SL-PRTLBL"; // For Flexi cards in M-Series
	public static final String TID_SH_SL_PRT_SBPRT = "TID-SH-SL-PRT-SBPRT";   // For 1g cards 
	public static final String   TID_BAY_SH_SL_PRT_SBPRT  ="TID-BAY-SH-SL-PRT-SBPRT";
	public static final String TID_SH_SL_SBSL_PRT ="TID-SH-SL-SBSL-PRT"; // MPO Cards
	public static final String TID_SH_SL_SBSL_PRT_SBPRT ="TID-SH-SL-SBSL-PRT-SBPRT";
	public static final String TID_BAY_SH_SL_PRT ="TID-BAY-SH-SL-PRT";
	public static final String TID_BAY_SH_SL_SBSL_PRT ="TID-BAY-SH-SL-SBSL-PRT"; // MPO Cards
	/**
	 * Uses SHL where TID_BAY_SH_SL_PRT uses SH; the two layouts differ only in that tag.
	 */
	public static final String TID_BAY_SHL_SL_PRT = "TID-BAY-SHL-SL-PRT"; // For Flexi cards in T-Series
	/**
	 * NODENAME_SL_PRT is a prefix of NODENAME_SL_PRTLBL; split on HYPHEN, each gives 3 parts.
	 */
	public static final String NODENAME_SL_PRT="NODENAME-SL-PRT"; // For Software Rack
	public static final String NODENAME_SL_PRTLBL="NODENAME-SL-PRTLBL"; //For IOPS cards
	public static final String NODE_TYPE = "NODE_TYPE";
	
	public static final String INDETERMINATE = "Indeterminate";
	public static final String BAYSHELF = "BAYSHELF";
	
    public static final String LOOPBACK_READY = "LPBKRDY";

	public static final String AMPPKMODE = "AMPPKMODE";

	/**
	 * Both this and AISL are built with the same first argument "AISL", and only the second
	 * argument differs. Code that tells Constants apart by that first value cannot tell these two
	 * apart.
	 */
	public static final Constant MS_AIS = new Constant("AISL", "MS-AIS");
	public static final Constant AISL = new Constant("AISL", "AIS-L");
	
	/**
	 * STM1 is a prefix of STM16, and STM of every STM value, so an exact rate needs equals().
	 */
	public static final String STM1 = "STM1";
	public static final String STM4 = "STM4";
	public static final String STM16 = "STM16";
	public static final String PROTOCOL = "PROTOCOL";
	public static final String AN = "AN";

	public static final String MAPPING = "MAPPING";
	public static final String OTURATE = "OTURATE";
	public static final String TARGPAD = "TARGPAD";
	
	public static final String VOARESETREQD = "VOARESETREQD";
    public static final String MIN = "MIN";

    //frame procedure
    public static final String GFPCMF = "GFPCMF";
    public static final String TFMODE = "TFMODE";
    public static final String EXOPER = "EXOPER";
    public static final String STM = "STM";
    
    /**
     * Both use underscores and share the "OPUK_" prefix.
     */
    public static final String OPUK_CSF="OPUK_CSF";
    public static final String OPUK_AIS="OPUK_AIS";
	
    //OCH APS, FRR
    public static final String OCHFRR = "OCHFRR";
    /**
     * OCHFRR is a prefix of OCHFRRCONFIG, OCHFRRPATH1DISP and OCHFRRPATH2DISP.
     */
    public static final String HOLDOFF = "HOLDOFF";
    public static final String OCHFRRCONFIG = "OCHFRRCONFIG";
    
    /**
     * Upper-case E, while OTU3e2 uses a lower-case e.
     */
    public static final String ODU3E2="ODU3E2";

    /**
     * DM is a prefix of DMENABLE.
     */
    public static final String DMENABLE = "DMENABLE";
    public static final String DM = "DM";
    public static final String ODU1INTEROP = "ODU1INTEROP";
    /**
     * Only the rate text "40G", not a full card name such as OTSC10G's "10GOTSC".
     */
    public static final String OTSC40G="40G";
    public static final String G40ULL="40GULL";
    /**
     * Same text as passed to CONST_YES, as NO is for CONST_NO; these are String fields, a
     * different type from the Constant fields.
     */
    public static final String YES="YES";
    
    /**
     * The OTSC_ part is only in the field names; each value is the bare PEC.
     */
    public static final String OTSC_NTK530QM="NTK530QM";
    public static final String OTSC_NTK530QA="NTK530QA";
    public static final String OTSC_NTK530QE="NTK530QE";
    public static final String OTSC_NTK530PM="NTK530PM";
    public static final String OTSC_NTK530PG="NTK530PG";
    public static final String OTSC_NTK530PA="NTK530PA";
    public static final String OTSC_NTK530QP="NTK530QP";
    public static final String NTK553PB = "NTK553PB";
    public static final String NTK553LA = "NTK553LA";
    public static final String NTK553LB = "NTK553LB";
    public static final String NTK553LM = "NTK553LM";
    public static final String NTK553FC = "NTK553FC";
    public static final String NTK553KA = "NTK553KA";
    public static final String NTK553KB = "NTK553KB";
    public static final String NTK553KC = "NTK553KC";
    public static final String NTK554HC = "NTK554HC";
    public static final String NTK553MA = "NTK553MA";
    public static final String NTK553GA = "NTK553GA";
    public static final String NTK553GB = "NTK553GB";
    public static final String NTK553GC = "NTK553GC";
    public static final String NTK538FR = "NTK538FR";
    /**
     * NTK538FS is also listed in iOPS_PECS.
     */
    public static final String NTK538FS = "NTK538FS";
    public static final String _NTK538DZ = "NTK538DZ";
    public static final String NTK508FA = "NTK508FA";
    public static final String NTK508HA = "NTK508HA";
    public static final String NTK722AA = "NTK722AA";
    public static final String NTK553RA = "NTK553RA";
    public static final String NTK762EA = "NTK762EA";
    public static final String NTK762VA = "NTK762VA";
    public static final String NTK762MA = "NTK762MA";

    public static final String GRIDMODE = "GRIDMODE";
	/**
	 * Value "CSCTRL" does not follow the field name.
	 */
	public static final String COHERENT_SELECT = "CSCTRL";
    public static final String NTK553FA = "NTK553FA";
    public static final String NTK553FB = "NTK553FB";
    public static final String NTK553HA = "NTK553HA";
    public static final String NTK553JA = "NTK553JA";
    public static final String NTK553JB = "NTK553JB";
	public static final String NTK553EA="NTK553EA";

	public static final String NTK554HA = "NTK554HA";
	public static final String STATE = "STATE";
	
	/**
	 * FLEX_RECONFIG keeps an underscore; FLEXIBLEGRID and FIXEDGRID are the keys passed to the
	 * Constant objects below.
	 */
	public static final String FLEX_RECONFIG = "FLEX_RECONFIG";
	public static final String FLEXIBLEGRID = "FLEXIBLEGRID";
	public static final String FIXEDGRID = "FIXEDGRID";


	/**
	 * The first argument is the FLEXIBLEGRID key, so the stored value equals the String constant
	 * and the second argument is the label text.
	 */
	public static final ConstantI FLEXIBLEGRID_CONST = new Constant( FLEXIBLEGRID, "Flexible Grid" );
	/**
	 * Typed as ConstantI while built as a Constant, so only ConstantI's members are visible
	 * through this field without a cast.
	 */
	public static final ConstantI FIXEDGRID_CONST = new Constant( FIXEDGRID, "Fixed Grid" );

	
	public static final String FREQUENCY = "FREQUENCY";
	public static final String TARGINPWR = "TARGINPWR";
	public static final String MAXFREQDEADBAND = "MAXFREQDEADBAND";
	public static final String MINFREQDEADBAND = "MINFREQDEADBAND";
    /**
     * PARENTCHCINDEX starts with PARENTCHC's text and ends with INDEX's.
     */
    public static final String PARENTCHCINDEX="PARENTCHCINDEX";
    public static final String SPECTRALWIDTH = "SPECTRALWIDTH";	
	/**
	 * CHC_CENTERFREQ's "CHCCENTERFREQ" ends with CENTERFREQ's text.
	 */
	public static final String CHC_CENTERFREQ = "CHCCENTERFREQ";
	public static final String CENTERFREQ = "CENTERFREQ";
	public static final String CTRLFREQOFFSET = "CTRLFREQOFFSET";
    public static final String INDEX = "INDEX";
	/**
	 * The text "4", not a number; compare it with equals() against string values.
	 */
	public static final String Four = "4";
	
    public static final String NTK553PA="NTK553PA";
    public static final String NTK504PN="NTK504PN";
    
    public static final String MUX40G_NTK525CF="NTK525CF";
    public static final String OTNFMOTR_NTK532DA="NTK532DA";
    public static final String OTNFMOTR_NTK532DE="NTK532DE";
    public static final String OTNFMOTR_NTK532BA="NTK532BA";
    
	/**
	 * The text is upper case, while the String ENABLED and DISABLED constants hold "Enabled" and
	 * "Disabled". A case-sensitive equals() between the two forms returns false.
	 */
	public static final Constant CONST_ENABLED = new Constant( "ENABLED" );
	public static final Constant CONST_DISABLED = new Constant( "DISABLED" );

	public static final Constant CONST_YES = new Constant( "YES" );
	public static final Constant CONST_NO = new Constant( "NO" );

	public static final String FECSFMONITOR = "FECSFMONITOR";
	

	public static final String INGPOLICE = "INGPOLICE";
	public static final String GENTRANSP = "GENTRANSP";
	/**
	 * CBS is a prefix of CBSUNITS, and BYTE is the ending of KBYTE.
	 */
	public static final String PRATE = "PRATE";
	public static final String CIR = "CIR";
	public static final String CBS = "CBS";
	public static final String CBSUNITS = "CBSUNITS";
	/**
	 * Mixed case "Disabled", unlike CONST_DISABLED's "DISABLED".
	 */
	public static final String DISABLED = "Disabled";
	/**
	 * Number first ("1000BASEX"), unlike the names BASEX1000 and BASET1000.
	 */
	public static final String BASEX1000 = "1000BASEX";
	public static final String BASET1000 = "1000BASET";
	public static final String BYTE = "BYTE";
	public static final String KBYTE = "KBYTE";
	
	//For TL1-TL1 combine UI feature
	public static final String ENCRODU1 = "ENCRODU1";
	public static final String ENCRODU2 = "ENCRODU2";
	public static final String ENCRTCM = "ENCRTCM";
	public static final String SECUREOH = "SECUREOH";
	
	/**
	 * Lower case "iops", while most values here are upper case, so an exact lower-case match or
	 * equalsIgnoreCase is needed.
	 */
	public static final String IOPS = "iops";
	/**
	 * IOPS_PORT_1P1 equals IOPS_LINE_PORT_1P + "1" and also "1" + IOPS_PORT_APPEND_P1;
	 * IOPS_PORT_1P2 is formed the same way with P2.
	 */
	public static final String IOPS_PORT_1P1 = "1P1";
	public static final String IOPS_PORT_1P2 = "1P2";
	public static final String IOPS_PORT_APPEND_P1 = "P1";
	public static final String IOPS_PORT_APPEND_P2 = "P2";
	public static final String IOPS_LINE_PORT_1P = "1P";
	public static final String DA="DA";
	public static final String ODUSFTHLEV = "ODUSFTHLEV";
	/**
	 * OCHTXB is a prefix of OCHTXBCTRL declared later.
	 */
	public static final String OCHTXB = "OCHTXB";
    public static final String OCHCCDA="OCHCCDA";
    
    /**PATHDISPPROV of OTC*/
    public static final String PATHDISPPROV = "PATHDISPPROV";
    
    /**
     * PAYLOAD_TYPE_20 and PAYLOAD_TYPE_21 hold the bare codes; each matching _VALUE constant
     * starts with the same code followed by a space and a bracketed description, so the code is
     * the text before the first space.
     */
    public static final Constant PAYLOAD_TYPE_20 = new Constant( "20" );
    public static final Constant PAYLOAD_TYPE_21 = new Constant( "21" );
    public static final Constant PAYLOAD_TYPE_20_VALUE = new Constant( "20 (2.5Gb/s Tributary Slots)" );
    public static final Constant PAYLOAD_TYPE_21_VALUE = new Constant( "21 (1.25Gb/s Tributary Slots)" );
    
    public static final String OCLD_NTK539QS="NTK539QS";
    public static final String OCLD_NTK539QV="NTK539QV";
    public static final String OCLD_NTK539QW="NTK539QW";
    public static final String BR14025="14025";
    public static final String BR28050="28050";
    public static final String VC3="VC3";
    public static final String STS1="STS1";

    /**
     * All these values share "NTK539"; membership tests need the full eight-character code.
     */
    public static final String OCLD100G_NTK539TA="NTK539TA";
    public static final String OCLD100G_NTK539TE="NTK539TE";
    public static final String OCLD100G_NTK539TJ="NTK539TJ";
    public static final String OCLD100G_NTK539TK="NTK539TK";
    public static final String OCLD100G_NTK539TL="NTK539TL";
    public static final String OCLD100G_NTK539TM="NTK539TM";
    public static final String OCLD100G_NTK539TN="NTK539TN";
    public static final String OCLD100G_NTK539BE="NTK539BE";
    public static final String OCLD100G_NTK539UE="NTK539UE";
    public static final String OCLD100G_NTK539UA="NTK539UA";
    public static final String OCLD100G_NTK539UC="NTK539UC";
    public static final String OCLD100G_NTK539UD="NTK539UD";
    public static final String OCLD100G_NTK539UR="NTK539UR";
    public static final String OCLD100G_NTK539UN="NTK539UN";
    public static final String OCLD100G_NTK539BN="NTK539BN";
    public static final String OCLD100G_NTK539QN="NTK539QN";
    public static final String OCLD100G_NTK539QJ="NTK539QJ";
    public static final String OCLD100G_NTK539QG="NTK539QG";
    public static final String OCLD100G_NTK539UJ="NTK539UJ";
    public static final String OCLD100G_NTK539QL="NTK539QL";
    public static final String OCLD100G_NTK539QM="NTK539QM";
    public static final String OCLD100G_NTK539FN="NTK539FN";
    public static final String OCLD100G_NTK539FL="NTK539FL";
    public static final String OCLD100G_NTK539FM="NTK539FM";


    /**
     * Same PEC text as OCLD100G_NTK539QL. The next line likewise has the same text as
     * OCLD100G_NTK539QM.
     */
    public static final String OCLD_NTK539QL="NTK539QL";
    public static final String OCLD_NTK539QM="NTK539QM";
    
    public static final String OBB_174_0115_900="174-0115-900";
    public static final String OBB_174_0116_900="174-0116-900";
    
    public static final String XC_PKTOTN_NTK615AA = "NTK615AA";
    public static final String XC_PKTOTN_NTK616AA = "NTK616AA";
    public static final String XC_PKTOTN_NTK615BA = "NTK615BA";
    public static final String XC_PKTOTN_NTK616BA = "NTK616BA";
    
    /**
     * ETH10GPKT, ETH1GPKT and ETH100MPKT end with "PKT", as do ETH100GPKT and ETH40GPKT.
     */
    public static final String ETH10GPKT = "ETH10GPKT";
    public static final String ETH1GPKT = "ETH1GPKT";
	public static final String ETH100MPKT="ETH100MPKT";

    /**
     * MOD is a prefix of MODE, MODE1, MODE2, MODEMTYPE and MODEMCLASS, and MODE of the last four,
     * so exact matches need equals().
     */
    public static final String MOD = "MOD";
    public static final String MODE = "MODE";
    public static final String MTU = "MTU";
    /**
     * TYPE1 is a prefix of TYPE10 and TYPE12 to TYPE16, so startsWith(TYPE1) matches seven values;
     * TYPE is a prefix of all of them.
     */
    public static final String TYPE1 = "TYPE1";
    public static final String TYPE2 = "TYPE2";
    public static final String TYPE3 = "TYPE3";
    public static final String TYPE4 = "TYPE4";
    public static final String TYPE5 = "TYPE5";
    public static final String TYPE6 = "TYPE6";
    public static final String TYPE7 = "TYPE7";
    public static final String TYPE8 = "TYPE8";
	/**
	 * Declared between TYPE8 and TYPE16; the order of these String constants has no effect on
	 * their values.
	 */
	public static final String TYPE10 = "TYPE10";
    public static final String TYPE16 = "TYPE16";
    public static final String TYPE9 = "TYPE9";
    public static final String TYPE12 = "TYPE12";
    public static final String TYPE13 = "TYPE13";
    public static final String TYPE14 = "TYPE14";
    public static final String TYPE15 = "TYPE15";
    
    public static final String SUBPORT = "SUBPORT";
    public static final String SUBSLOT = "SUBSLOT";
    public static final String NA = "N/A";
    public static final String COLOURED="COLOURED";
    /**
     * A single space, despite the name. BLANK_CONSTANT is the zero-length one, and EMPTY holds the
     * word "EMPTY".
     */
    public static final String EMPTY_STRING = " ";
    public static final String EMPTY="EMPTY";

    /**
     * LINE_BREAK, HTML_OPEN_TAG and HTML_CLOSE_TAG are HTML markup; FXNEWLINE further down is a
     * real line feed, which HTML text treats as ordinary white space.
     */
    public static final String LINE_BREAK = "<br>";
    public static final String HTML_OPEN_TAG = "<html>";
    public static final String HTML_CLOSE_TAG = "</html>";
    public static final String COLON = ":";
    public static final String HYPHEN = "-";
    public static final String EQUAL_TO = "=";
	//for ADJ Expected Far End Address dialog help
	public static final String ADJ_EXPFARENDADDR_BUILDER_DIALOG_HELP = "sm.ome.r1010.adj.expFarEndFormat.BuilderDialog"; 
	public static final String SEMICOLON = ";";
	public static final String FMT = "FMT";
    public static final String LOCALRAI="LOCALRAI";

	public static final String NTK529EA="NTK529EA";
	public static final String NTK529BB="NTK529BB";
	public static final String NTK529BX="NTK529BX";
	/**
	 * The field name has a lower-case x but the value "CCMD8X16" has an upper-case X, like
	 * CCMD16X12 and CCMD8X4.
	 */
	public static final String CCMD8x16="CCMD8X16";
	public static final String CCMD16X12="CCMD16X12";
	public static final String OBMD8 = "OBMD8";
	public static final String PCXM="PCXM";
	public static final String UCS="UCS";

	public static final String CCMD64 = "CCMD64";
	/**
	 * A plain ArrayList filled by the static block below, so callers can add to or remove from it.
	 * Any such change affects all users. The static block must stay after both declarations;
	 * otherwise it would run against null fields.
	 */
	public static final List<String> OTR_ALL_PEC_LIST = new ArrayList<String>();
	/**
	 * Gets four PECs from the static block below and OTR_ALL_PEC_LIST gets five; the two lists
	 * share no entry.
	 */
	public static final List<String> OTR_AUTOCONNECT_PEC_LIST = new ArrayList<String>();
	static{
		OTR_ALL_PEC_LIST.add("NTK538UJ");
		OTR_ALL_PEC_LIST.add("NTK538UK");
		OTR_ALL_PEC_LIST.add("NTK538UL");
		OTR_ALL_PEC_LIST.add("NTK538UM");
		OTR_ALL_PEC_LIST.add("NTK538UN");
		// These four entries equal the OTR_NTK538EJ, EK, EL and EM constants declared below; the
		// list is filled with literals, so changing a constant's value does not update the list.
		OTR_AUTOCONNECT_PEC_LIST.add("NTK538EJ");
		OTR_AUTOCONNECT_PEC_LIST.add("NTK538EK");
		OTR_AUTOCONNECT_PEC_LIST.add("NTK538EL");
		OTR_AUTOCONNECT_PEC_LIST.add("NTK538EM");
	}
	
	/**
	 * Rate first ("100GSERVICE"), unlike the field name.
	 */
	public static final String SERVICE100G="100GSERVICE";
	
	public static final String OTR_NTK538EJ="NTK538EJ";
	public static final String OTR_NTK538EL="NTK538EL";
	public static final String OTR_NTK538EK="NTK538EK";
	public static final String OTR_NTK538EM="NTK538EM";
	public static final String SP_NTK555NA="NTK555NA";
	public static final String SP_NTK555NB="NTK555NB";
    public static final String PKTOTN_NTK760MK="NTK760MK";
    public static final String PKTOTN_NTK760MM="NTK760MM";
	/**
	 * A line feed character; HTMLNEWLINE is the HTML counterpart.
	 */
	public static final String FXNEWLINE = "\n";
	/**
	 * Same text as LINE_BREAK.
	 */
	public static final String HTMLNEWLINE = "<br>";
	
	public static final String OMD = "OMD";
	public static final String OMX = "OMX";
	public static final String TARGBIAS = "TARGBIAS";
	public static final String BIAS = "BIAS";
	public static final String ADJTXCURPOW = "ADJTXCURPOW"; //ADJ
	public static final String ADJTXBIAS = "ADJTXBIAS"; //ADJ

	/**
	 * WLAI is a prefix of WLAIOPS.
	 */
	public static final String WLAI = "WLAI";
	public static final String WLAIOPS = "WLAIOPS";
	public static final String WL5E = "WL5E";
	/**
	 * WL5NH's value is WL5N's value plus a trailing H, so startsWith(WL5N) matches both.
	 */
	public static final String WL5N = "WL5NCFP2DCOTYPE1";
	public static final String WL5NH = "WL5NCFP2DCOTYPE1H";
	
	/**
	 * A mutable copy, so add() works and changes the shared list. It holds the same five values as
	 * the constants above; renaming a constant value changes membership here too.
	 */
	public static final List<String> TRANSMITTER_LIST = new ArrayList<String>(Arrays.asList(WLAI, WLAIOPS, WL5N,WL5NH, WL5E));

	public static final String ADJTXMINPOW = "ADJTXMINPOW";
	public static final String ADJTXMAXPOW = "ADJTXMAXPOW";
	public static final String MINFREQGUARDBAND = "MINFREQGUARDBAND";
	public static final String MAXFREQGUARDBAND = "MAXFREQGUARDBAND";
	public static final String TXSIGBW3DB = "TXSIGBW3DB";
	public static final String TXMINSPECTRALWIDTH = "TXMINSPECTRALWIDTH";
	public static final String FREQRESOLUTION = "FREQRESOLUTION";
	public static final String TXFREQRES = "TXFREQRES";
	public static final String TXSIGBW10DB = "TXSIGBW10DB";

	public static final String LINEFAIL = "LINEFAIL";
	/**
	 * LOSTHRES is the ending of INPUTLOSTHRES and OUTPUTLOSTHRES, so endsWith with it matches all
	 * three.
	 */
	public static final String LOSTHRES = "LOSTHRES";
	public static final String TXMUX = "TXMUX";
    public static final String RXDEMUX="RXDEMUX";

	public static final String TYPE = "TYPE";
	public static final String REFSIGPOW = "REFSIGPOW";

	public static final String ADJTXRXTYPE = "ADJTXRXTYPE";
	public static final String REFTXRXTYPE = "REFTXRXTYPE";
	public static final String NTK535FA = "NTK535FA";
	/**
	 * Same text as GFP_T.
	 */
	public static final String GFPT = "GFP-T";
	public static final String FAN = "FAN";
	public static final String B7001036001="B-700-1036-001";

    public static final String ODD="ODD";
    public static final String EVEN="EVEN";
    /**
     * IN is a prefix of INPUTLOSS, INPUTLOSTHRES, INDEX and INPOWSRC, and OUT of OUTPUTLOSS and
     * OUTPUTLOSTHRES.
     */
    public static final String IN="IN";
    public static final String OUT="OUT";
    public static final String SHUTTHRES = "SHUTTHRES";
	/**
	 * TARGGAIN is a prefix of TARGGAINTILT.
	 */
	public static final String TARGGAIN ="TARGGAIN";
    public static final String TARGPOW="TARGPOW";
    public static final String GAINMODE="GAINMODE";
    public static final String INPUTLOSTHRES="INPUTLOSTHRES";
    public static final String INPUTLOSS="INPUTLOSS";
    public static final String OUTPUTLOSS="OUTPUTLOSS";
    public static final String TARGGAINTILT="TARGGAINTILT";
    /**
     * Value "GAINCLAMP" has no underscore, unlike the field name.
     */
    public static final String GAIN_CLAMP = "GAINCLAMP";
    public static final String OUTPUTLOSTHRES="OUTPUTLOSTHRES";
    /**
     * Same text as DS1TM.
     */
    public static final String DS1TM_EQUIPMENT_TYPE="DS1TM";

    public static final String AMP4 = "AMP4";
    public static final String CCMD8X4 = "CCMD8X4";
    public static final String OTDR4 = "OTDR4";

    public static final String PORTSELECT = "PORTSELECT";
	/**
	 * Two double-quote characters, for text that must show an explicit empty quoted value.
	 */
	public static final String EMPTY_QUOTES = "\"\"";
	public static final String PORT_TYPE_MPO = "MPO";
	public static final String PORT_TYPE_LC = "LC";
	/**
	 * L2STANDARD is a prefix of L2STANDARD_EXT_OM, so a startsWith test with it matches both.
	 */
	public static final String L2EXTENDED = "L2EXTENDED";
	public static final String L2STANDARD = "L2STANDARD";
	public static final String L2STANDARD_EXT_OM = "L2STANDARD_EXT_OM";
	
	/**
	 * ADJTXTYPE has the same text as ADJTXRX_TYPE_SEARCH_KEY; ADJTXRXTYPE, ADJRXTYPE and ADJTXTYPE
	 * are distinct keys.
	 */
	public static final String ADJTXTYPE = "ADJTXTYPE";
	public static final String ADJRXTYPE = "ADJRXTYPE";
	public static final String DISCTYPE = "DISCTYPE";
	
	public static final String ADJTXMODCLASS = "ADJTXMODCLASS";
	/**
	 * TRANSMODE and MODEMTYPE equal ADJTX_TRANSMODE_SEARCH_KEY and ADJTX_MODEMTYPE_SEARCH_KEY;
	 * TRANSMODE is also a prefix of TRANSMODETYPE.
	 */
	public static final String TRANSMODE = "TRANSMODE";
	public static final String MODEMTYPE = "MODEMTYPE";
	public static final String TL1TXRXTYPE = "TL1TXRXTYPE";
	public static final String AUTODISC = "AUTODISC";

	public static final String OCHLINETYPE = "OCHLINETYPE";
	/**
	 * These search keys are camel case ("LineSystemType", "shelfType"), unlike the upper-case keys
	 * elsewhere, so they match only text in that exact case.
	 */
	public static final String ADJTXRX_LINE_SYSTEM_TYPE_SEARCH_KEY = "LineSystemType";
	public static final String ADJTXRX_LINE_RATE_SEARCH_KEY = "LineRate";
	public static final String ADJTXRX_MOD_CLASS_SEARCH_KEY = "ModulationClass";
	public static final String ADJTXRX_PEC_SEARCH_KEY = "PEC";
	public static final String ADJTXRX_TYPE_SEARCH_KEY = "ADJTXTYPE";

	public static final String ADJTX_TRANSMODE_SEARCH_KEY = "TRANSMODE";
	public static final String ADJTX_MODEMTYPE_SEARCH_KEY = "MODEMTYPE";
	/**
	 * ADJTXRX_CUSTOM is "Custom" and CUSTOM is "CUSTOM"; equalsIgnoreCase treats them as one,
	 * equals() does not.
	 */
	public static final String ADJTXRX_CUSTOM = "Custom";
	public static final String CUSTOM = "CUSTOM";
	public static final String ADJTXRX_SHELF_TYPE_SEARCH_KEY = "shelfType";
	public static final String ADJTXRX_CARD_BAND_TYPE_SEARCH_KEY = "cardBandType";
	/**
	 * L_BAND below holds "LBAND", which does not equal ADJTXRX_L_BAND's "l-band" even when case is
	 * ignored.
	 */
	public static final String ADJTXRX_C_BAND = "c-band";
	public static final String ADJTXRX_L_BAND = "l-band";
    public static final String L_BAND = "LBAND";
	public static final String SHELF_TYPE_CPL = "CPL";
	public static final String SHELF_TYPE_OME = "OME";
	/**
	 * Holds "HD"; matching must use that text, not the field name.
	 */
	public static final String SHELF_TYPE_TSERIES = "HD";
	
	public static final String PSFP_160_9201_900="160-9201-900";

	public static final String NUMTS = "NUMTS";
	/**
	 * The rate values end with "FLEX" but do not contain ETHFLEX's text, since the rate sits
	 * between ETH and FLEX.
	 */
	public static final String ETH40GFLEX = "ETH40GFLEX";
    public static final String ETH100GFLEX = "ETH100GFLEX";
	public static final String ETH10GFLEX = "ETH10GFLEX" ;
    public static final String NTK536BE = "NTK536BE";
	public static final String SPLIMGMT = "SPLIMGMT";

	public static final String ON = "ON";
	public static final String OCHRXPWRTHRPROV = "OCHRXPWRTHRPROV";
	public static final String OCHRXPWRLTHR = "OCHRXPWRLTHR";
	public static final String OCHRXPWRHTHR = "OCHRXPWRHTHR";
	/**
	 * RXCHPWRHTHR and RXCHPWRLTHR are the endings of OCHRXCHPWRHTHR and OCHRXCHPWRLTHR, so
	 * endsWith or contains with the shorter keys matches both forms.
	 */
	public static final String OCHRXCHPWRLTHR = "OCHRXCHPWRLTHR";
	public static final String OCHRXCHPWRHTHR = "OCHRXCHPWRHTHR";
	public static final String RXCHPWRHTHR = "RXCHPWRHTHR";
	public static final String RXCHPWRLTHR = "RXCHPWRLTHR";
    public static final String PORTMODE = "PORTMODE";
	/**
	 * ODUTFMODE ends with TFMODE's text.
	 */
	public static final String ODUTFMODE = "ODUTFMODE";

	public static final String CTMX_NTK710PA = "NTK710PA";
	public static final String CTM_NTK710AB = "NTK710AB";
	public static final String CTM_NTK710AA = "NTK710AA";
    public static final String NTK667AB = "NTK667AB";
    public static final String NTK667AA = "NTK667AA";

    public static final String ETHFLEX = "ETHFLEX";
    public static final String ETH40GPKT = "ETH40GPKT";
	public static final String REACHCLASS = "REACHCLASS";
    public static final String MODEMCLASS = "MODEMCLASS";
	public static final String REACHTYPE = "REACHTYPE";
	/**
	 * REGEN is contained in OTU2REGEN, OTU2EREGEN and ODUCN_REGEN's "ODUCNREGEN".
	 */
	public static final String REGEN = "REGEN";
    public static final String FIXEDTX = "FIXEDTX";
	
	public static final String ENABLESUBPORT = "ENABLESUBPORT";
	/**
	 * MULTISERVICE is a prefix of MULTISERVICEHEADEND.
	 */
	public static final String MULTISERVICE = "MULTISERVICE";
	public static final String MULTISERVICEHEADEND = "MULTISERVICEHEADEND";
	public static final String LINKOPTMODE = "LINKOPTMODE";

	public static final String NTK538DS = "NTK538DS";
    /**
     * Object-typed, unlike the String PEC constants around it. NTK538DZ below holds the same text
     * as the String _NTK538DZ, so either one matches the same PEC through equals().
     */
    public static final Object NTK538DR = "NTK538DR";
	public static final Object NTK538DZ = "NTK538DZ";
	
	public static final String VTGROUP = "VTGROUP";
	public static final String VTNUMBER = "VTNUMBER";
	public static final String TIMESLOT = "TIMESLOT";
	public static final String DS2 = "DS2";
	public static final String CHANNEL = "CHANNEL";
	public static final String FRFMT = "FRFMT";
	public static final String SUPPRATE = "SUPPRATE";
	/**
	 * A single "P" used as a separator in port identifiers, which is also the leading letter of
	 * IOPS_PORT_APPEND_P1 and P2.
	 */
	public static final String PORT_SEPARATOR = "P";
	/**
	 * Value "IWFINDEX" ends with INDEX's text and has no "PKT" part.
	 */
	public static final String PKTIWF_INDEX = "IWFINDEX";
	public static final String RXTERM = "RXTERM";

	/**
	 * RXMON and TXMON differ only in the first two letters; TS_MON's "TSMON" is a third key of
	 * that shape.
	 */
	public static final String RXMON = "RXMON";
	public static final String SMMRYC = "SMMRYC";
	public static final String USAGE = "USAGE";
	public static final String TXMON = "TXMON";

	public static final String CLKMD = "CLKMD";
	public static final String JBFFRDPTH = "JBFFRDPTH";
	public static final String PTRPRCMD = "PTRPRCMD";
	public static final String RTPHDR = "RTPHDR";

	public static final String LINECDE = "LINECDE";
	public static final String LBO = "LBO";
	public static final String DS0MAP = "DS0MAP";
	/**
	 * AISREPT is a prefix of AISREPTDFLT, so a startsWith test cannot tell them apart.
	 */
	public static final String AISREPTDFLT = "AISREPTDFLT";
	public static final String AISREPT = "AISREPT";

	/**
	 * RFIRAIREPTDFLT contains RAIREPT's text, so contains(RAIREPT) matches it too.
	 */
	public static final String RFIREPT = "RFIREPT";
	public static final String RFIRAIREPTDFLT = "RFIRAIREPTDFLT";
	public static final String RAIREPT = "RAIREPT";
	
	/**
	 * Arrays.asList gives a fixed-size list. set() works but add() or remove() throws
	 * UnsupportedOperationException.
	 */
	public static final List<Integer> TRM_TYPE2_PORTS_11_TO_16 = Arrays.asList(11, 12, 13, 14, 15, 16);
	/**
	 * A fixed-size list of Integer; contains(41) autoboxes to Integer and returns true, while
	 * contains(41L) or contains("41") returns false because a Long or String never equals an
	 * Integer.
	 */
	public static final List<Integer> TRM_TYPE2_PORTS_41_AND_43 = Arrays.asList(41, 43);
	
	public static final String LASEROFFMODE = "LASEROFFMODE";
	public static final String EXPRESTIMEPROV = "EXPRESTIMEPROV";
	public static final String LASERFREQTHR = "LASERFREQTHR";
	/**
	 * TXGID, TXPID, TXIID and TXPATHID are separate keys sharing the TX prefix.
	 */
	public static final String TXGID = "TXGID";


	/**
	 * These are string values; a numeric comparison needs parsing first.
	 */
	public static final String _50 = "50";
	public static final String _35 = "35";
	public static final String _56 = "56";

	public static final String TXPID = "TXPID";
	/**
	 * A fixed-size list from Arrays.asList, so add() throws. "NTK538DS" and "NTK538CS" here equal
	 * the NTK538DS and NTK538CS constants; a membership test with either constant matches.
	 */
	public static final List<String> iOPS_PECS = Arrays.asList("NTK538DS", "NTK538FS", "NTK538DU", "NTK538DW", "NTK538FU", "NTK538FW", "NTK538CS");
	
	/**
	 * Lower case "mated", unlike upper-case keys such as MATEINFO.
	 */
	public static final String MATED = "mated";
	
	/**
	 * Dropping the leading underscore of each field name gives its value; all four share the
	 * "35GBAUD_" prefix.
	 */
	public static final String _35GBAUD_100G = "35GBAUD_100G";
	public static final String _35GBAUD_150G = "35GBAUD_150G";
	public static final String _35GBAUD_200G = "35GBAUD_200G";
	public static final String _35GBAUD_250G = "35GBAUD_250G";

	public static final String _56GBAUD_200G = "56GBAUD_200G";
	public static final String _56GBAUD_250G = "56GBAUD_250G";
	public static final String _56GBAUD_300G = "56GBAUD_300G";
	/**
	 * The _56GBAUD_* values equal the matching TRANSMODE_56GBAUD_* values, so either set of
	 * constants matches the same mode strings.
	 */
	public static final String _56GBAUD_400G = "56GBAUD_400G";
	public static final String TERRESTRIAL = "TERRESTRIAL";
	public static final String SUBMARINE = "SUBMARINE";
	/**
	 * MODE2 and Mode2 differ only in case.
	 */
	public static final String MODE2 = "MODE2";
	public static final String MODE1 = "MODE1";
	public static final String LNKTRACKINGMODE = "LNKTRACKINGMODE";
	public static final String TER1P5 = "TER1P5";
	/**
	 * Same text as IS.
	 */
	public static final String InService = "IS";

	public static final String FAST = "FAST";
	/**
	 * Part numbers with hyphens; the leading underscore exists only in the field name.
	 */
	public static final String _160_9501_900 = "160-9501-900";
	public static final String _160_9503_900 = "160-9503-900";
    public static final String Mode2 = "Mode2";
	/**
	 * Level1 holds "1", the same text as _1 further down; _01 holds "01", which does not equal
	 * "1".
	 */
	public static final String Level1 = "1";
	public static final String R4C9 = "R4C9";
	public static final String PLUS = "PLUS";
	public static final String GFPCMFUPI = "GFPCMFUPI";
	public static final String DCO = "DCO";
	public static final String ACO = "ACO";

	/**
	 * Same shape as the 35 and 56 groups: a baud figure, "GBAUD_", then a capacity.
	 */
	public static final String _28GBAUD_100G = "28GBAUD_100G";
	public static final String _32GBAUD_100G = "32GBAUD_100G";
	public static final String _32GBAUD_200G = "32GBAUD_200G";
	public static final String TRM_NTK532GA="NTK532GA";

	/**
	 * Same text as PSFP_160_9201_900.
	 */
	public static final String _160_9201_900="160-9201-900";
	public static final String _180_2111_900="180-2111-900";
	public static final String _180_2110_900="180-2110-900";
	public static final String _180_2120_900="180-2120-900";

	public static final String NTK538CR = "NTK538CR";
    public static final String NTK538CS = "NTK538CS";
    public static final String NTK538CT = "NTK538CT";
    public static final String NTK538CX = "NTK538CX";
    public static final String NTK538GA = "NTK538GA";
    public static final String P2G5 = "P2G5";

    public static final String OCHTXBCTRL="OCHTXBCTRL";
    public static final String _01 = "01";
    public static final String _03 = "03";
    public static final String GFP_CMF = "GFP CMF";
    public static final String _1 = "1";
    public static final String VCAT = "VCAT";
    /**
     * The field names differ in case (WL5e, Wl5e) but the values are plain upper-case profile
     * names.
     */
    public static final String WL5e_EQPT_PROFILE1 = "PROFILE1";
    public static final String Wl5e_EQPT_PROFILE2 = "PROFILE2";

	/**
	 * Each value has an underscore between two numbers; FOIC1_2 and FOIC1_4 share the "FOIC1_"
	 * prefix.
	 */
	public static final String TRANSMODE_FOIC1_2 = "FOIC1_2";
	public static final String TRANSMODE_FOIC1_4 = "FOIC1_4";
	public static final String TRANSMODE_FOIC4_8 = "FOIC4_8";

	/**
	 * Same text as QSFPDD.
	 */
	public static final String QSFP_DD = "QSFP-DD";

	public static final String FLEXI = "FLEXI";
	public static final String TRM_NTK532GN = "NTK532GN";

	/**
	 * SERPATHDISPMINPROV and SERPATHDISPMAXPROV differ only in MIN and MAX.
	 */
	public static final String SERPATHDISPMINPROV = "SERPATHDISPMINPROV";
	public static final String SERPATHDISPMAXPROV = "SERPATHDISPMAXPROV";

	public static final String TXIID = "TXIID";
	public static final String AOC = "AOC";

	public static final String DAC = "DAC";
	public static final String TRANSMODETYPE = "TRANSMODETYPE";
	/**
	 * BAUD is contained in every GBAUD mode value.
	 */
	public static final String BAUD = "BAUD";
	public static final String OCHFRRPATH1DISP = "OCHFRRPATH1DISP";
	public static final String OCHFRRPATH2DISP = "OCHFRRPATH2DISP";
	public static final String ZR = "ZR";

	/**
	 * ET is a prefix of ETH, ETTP and every ETH value, so only equals() matches it exactly.
	 */
	public static final String ET = "ET";

	// Facility types whose add and delete commands are sent directly, not through the event queue; none yet.
	public static final List<String> CTAG_UNSUPPORTED_FAC_LIST = new ArrayList<String>();
}

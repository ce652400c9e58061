/*
 * Holds the shared vocabulary for OTS management: TL1 command verbs, attribute names and allowed
 * values, property-bundle keys, display strings, index numbers and three property bundles loaded
 * from the otsMgmt directory. Classes implement the interface to use these names unqualified; the
 * band helpers in this package, for instance, read the OSC attribute and the PROVPEC key through
 * it. The string and int fields are compile-time constants, so their values are copied into each
 * class that uses them, and a change here takes effect only after those classes are recompiled.
 * The three ResourceAdapter fields are not constants and are built once, when the interface is
 * first initialized.
 */
package com.sellara.optical.viking.photonics.common;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.sellara.optical.viking.util.CommonUtils;

/**
 * Every field is implicitly public, static and final, so the mixed modifiers below change nothing.
 */
public interface OTSParamResource {

    /**
     * Standard TL1 verb-modifier pairs for retrieving, editing, deleting and entering an OTS.
     */
    static final String TL1_CMD_RTRV_OTS = "RTRV-OTS"; //$NON-NLS-1$
    static final String TL1_CMD_ED_OTS = "ED-OTS"; //$NON-NLS-1$
    static final String TL1_CMD_DLT_OTS = "DLT-OTS"; //$NON-NLS-1$
    static final String TL1_CMD_ENT_OTS = "ENT-OTS"; //$NON-NLS-1$

    static final String TL1_ATTR_NAME_TEMPLATE_FAMILY = "TEMPLATEFAMILY"; //$NON-NLS-1$
    static final String TEMPLATEFAMILY_VALUES = "TEMPLATEFAMILY_VALUES"; //$NON-NLS-1$

    static final String TL1_ATTR_NAME_TEMPLATE = "TEMPLATE"; //$NON-NLS-1$

    static final String TL1_ATTR_NAME_CFGTYPE_AMP = "CFGTYPE_AMP"; //$NON-NLS-1$
    /**
     * These four values have the form attribute, underscore, answer: DOCIND_Y is
     * TL1_ATTR_NAME_DOCIND plus UNDERSCORE plus Y, so a key built from those parts matches them.
     */
    static final String TL1_ATTR_NAME_DOCIND_TRUE = "DOCIND_Y"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DOCIND_FALSE = "DOCIND_N"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CSIND_TRUE = "CSIND_Y"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CSIND_FALSE = "CSIND_N"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CFGTYPE_CHA = "CFGTYPE_CHA"; //$NON-NLS-1$

    static final String ADDOTS_LABELS_SET1 = "ADDOTS_LABELS_SET1"; //$NON-NLS-1$
    static final String ADDOTS_LABELS_SET2 = "ADDOTS_LABELS_SET2"; //$NON-NLS-1$
    static final String ADDOTS_DATATYPES = "ADDOTS_DATATYPES"; //$NON-NLS-1$
    static final String ADDOTS_MANDATORTY_ATTRIBUTES = "ADDOTS_MANDATORTY_ATTRIBUTES"; //$NON-NLS-1$
    static final String OTS_BIRDBEAK_ATTRIBUTES = "BIRDBEAK_ATTRIBUTES"; //$NON-NLS-1$
    static final String OTS_BIRDBEAK_TEXT = "Other Optional Parameter"; //$NON-NLS-1$

    static final String EDITOTS_ATTRIBUTES = "EDITOTS_EDITABLE_ATTRIBUTES"; //$NON-NLS-1$
    static final String EDIT_MULTIPLE_OTS_ATTRIBUTES = "EDIT_MULTIPLE_OTS_EDITABLE_ATTRIBUTES"; //$NON-NLS-1$

    /**
     * Attribute constants hold the TL1 name, which can differ from the Java name: this one is
     * OTSAID, TL1_ATTR_NAME_ASELIM is ASE and TL1_ATTR_NAME_CONTROLMODE is PROVCTRLMODE, so search
     * by value when tracing an attribute.
     */
    static final String TL1_ATTR_NAME_AID = "OTSAID"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_OSID = "OSID"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_TXPATH = "TXPATH"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_RXLABEL = "RXLABEL"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_TXLABEL = "TXLABEL"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_RXPATH = "RXPATH"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DOCIND = "DOCIND"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CSIND = "CSIND"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_MINMUXPOUT = "MINMUXPOUT"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CFGTYPE = "CFGTYPE"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SUBTYPE = "SUBTYPE"; //$NON-NLS-1$
    /**
     * Equals TL1_ATTR_NAME_SUBTYPE, UNDERSCORE and COMMON_PHOTONIC_LAYER joined, but is a literal,
     * so changing either part does not change it.
     */
    static final String TL1_ATTR_NAME_SUBTYPE_CPL = "SUBTYPE_Common_Photonic_Layer";

    /**
     * AMP here and TL1_ATTR_NAME_SUBTYPE_AMP_VALUE are the same string, so a value comparison
     * cannot tell a config type of AMP from a subtype of AMP; only the attribute it was read under
     * does.
     */
    static final String TL1_ATTR_NAME_CFGTYPE_AMP_VALUE = "AMP";//$NON-NLS-1$
    static final String TL1_ATTR_NAME_CFGTYPE_CHA_VALUE = "CHA";//$NON-NLS-1$
    static final String TL1_ATTR_NAME_CFGTYPE_DGE_VALUE = "DGE";//$NON-NLS-1$

    static final String TL1_ATTR_NAME_SUBTYPE_ROADM_VALUE = "ROADM"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SUBTYPE_BUROADM_VALUE = "BUROADM"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SUBTYPE_TOADM_VALUE = "TOADM"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SUBTYPE_DIOADM_VALUE = "DIOADM"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SUBTYPE_PASSIVE_VALUE = "PASSIVE"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SUBTYPE_COADM_VALUE = "COADM"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SUBTYPE_GOADM_VALUE = "GOADM"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SUBTYPE_AMP_VALUE = "AMP"; //$NON-NLS-1$

    static final String BRANCH_UNIT = "BU"; //$NON-NLS-1$

    /**
     * PhotonicsUtil reads this attribute from the properties of the OTS with id OTS-shelf-instance
     * and treats its value as the AID of the OSC pluggable; with no value the OTS band is NONE.
     */
    static final String TL1_ATTR_NAME_OSC = "OSC"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_LIM = "LIM"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_RLA = "RLA"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SAM = "SAM"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_ESAM = "ESAM"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SRA = "SRA"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_OSCF = "OSCF"; //$NON-NLS-1$
    /**
     * The Java names count FGA1 to FGA8 while the values are AMP1 to AMP8.
     */
    static final String TL1_ATTR_NAME_FGA1 = "AMP1"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_FGA2 = "AMP2"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_FGA3 = "AMP3"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_FGA4 = "AMP4"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_FGA5 = "AMP5"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_FGA6 = "AMP6"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_FGA7 = "AMP7"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_FGA8 = "AMP8"; //$NON-NLS-1$

    static final String TL1_ATTR_NAME_BS1 = "BS1"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_BS2 = "BS2"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_BS3 = "BS3"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_BS4 = "BS4"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_BS5 = "BS5"; //$NON-NLS-1$

    static final String TL1_ATTR_NAME_CASLIM = "CASLIM"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DROPLIM = "DROPLIM"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_ASELIM = "ASE"; //$NON-NLS-1$

    static final String TL1_ATTR_NAME_EnhancedTopology = "ENHANCEDTOPOLOGY"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_WSS = "WSS"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_TCC = "TCC"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_VOALINEAIN = "VOAATLIMLINEAIN"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_VOALINEBOUT = "VOAATLIMLINEBOUT"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_VOALINEAOUT = "VOAATLIMLINEAOUT"; //$NON-NLS-1$

    static final String TL1_ATTR_NAME_AUTOROUTE = "AUTOROUTE"; //$NON-NLS-1$
    /**
     * DISABLE and ENABLE repeat as identical strings for AUTOROUTE, SEQCHCUPDATES and AUTOGB, so
     * any of these constants matches a value read under any of the three attributes.
     */
    static final String TL1_ATTR_VALUE_AUTOROUTE_DISABLE = "DISABLE"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_AUTOROUTE_ENABLE = "ENABLE"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CONTROLMODE = "PROVCTRLMODE"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_ACTUALCONTROLMODE = "ACTCTRLMODE"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CONTROLMODE_DEFAULT = "CTRLMODEDFLT"; //$NON-NLS-1$
    /**
     * These pair by name with the display texts below: 50 shows as Fixed ITU and 12.5 as Flexible
     * Grid Capable. Values compare as text, so 12.50 would not match 12.5.
     */
    static final String TL1_ATTR_VALUE_CONTROLMODE_50 = "50"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_CONTROLMODE_12P5 = "12.5"; //$NON-NLS-1$
    static final String CONTROLMODE_COMBO_DISPLAY_VALUE_50 = "Fixed ITU"; //$NON-NLS-1$
    static final String CONTROLMODE_COMBO_DISPLAY_VALUE_12P5 = "Flexible Grid Capable"; //$NON-NLS-1$

    static final String TL1_ATTR_NAME_CPS = "CPS"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_OLFOSCONLY = "OLFOSCONLY"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SEQCHCUPDATES = "SEQCHCUPDATES"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_SEQCHCUPDATES_DISABLE = "DISABLE"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_SEQCHCUPDATES_ENABLE = "ENABLE"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_GBWIDTH = "GBWIDTH"; //$NON-NLS-1$
    /**
     * The eleven values run from GBWIDTHMINVALUE to GBWIDTHMAXVALUE in steps of GBWIDTHSTEPSIZE:
     * (500 - 0) / 50 + 1 = 11. Changing one side alone puts the strings and the int limits out of
     * step.
     */
    static final String TL1_ATTR_VALUE_GBWIDTH_0 = "0"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_GBWIDTH_50 = "50"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_GBWIDTH_100 = "100"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_GBWIDTH_150 = "150"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_GBWIDTH_200 = "200"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_GBWIDTH_250 = "250"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_GBWIDTH_300 = "300"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_GBWIDTH_350 = "350"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_GBWIDTH_400 = "400"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_GBWIDTH_450 = "450"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_GBWIDTH_500 = "500"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_AUTOGB = "AUTOGB"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_AUTOGB_DISABLE = "DISABLE"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_AUTOGB_ENABLE = "ENABLE"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_OSCREQUIRED = "OSCREQUIRED"; //$NON-NLS-1$
    /**
     * Upper case, unlike the mixed-case TRUE and FALSE constants below; String.equals is
     * case-sensitive, so True does not equal TRUE.
     */
    static final String TL1_ATTR_VALUE_OSCREQUIRED_FALSE = "FALSE"; //$NON-NLS-1$
    static final String TL1_ATTR_VALUE_OSCREQUIRED_TRUE = "TRUE"; //$NON-NLS-1$

    static final String TL1_ATTR_NAME_BMD = "BMD"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SMD = "SMD"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DRA = "DRA"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CMD1 = "CMD1"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CMD2 = "CMD2"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CMD3 = "CMD3"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CMD4 = "CMD4"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CMD5 = "CMD5"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CMD6 = "CMD6"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CMD7 = "CMD7"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CMD8 = "CMD8"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CMD9 = "CMD9"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_CMD10 = "CMD10"; //$NON-NLS-1$
    /**
     * DSCMLINEA1, DSCMLINEA2, DSCMLINEB1 and DSCMLINEB2 carry DSCM1 to DSCM4.
     */
    static final String TL1_ATTR_NAME_DSCMLINEA1 = "DSCM1"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DSCMLINEA2 = "DSCM2"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DSCMLINEB1 = "DSCM3"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DSCMLINEB2 = "DSCM4"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DSCM5 = "DSCM5"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DSCM6 = "DSCM6"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DSCM7 = "DSCM7"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DSCM8 = "DSCM8"; //$NON-NLS-1$

    static final String TL1_ATTR_NAME_ASSOCIATEDOTS = "ASSOCIATEDOTS"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_PROVASSOCIATEDOTS = "PROVASSOCIATEDOTS"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_AMPMATE = "AMPMATE"; //$NON-NLS-1$

    static final String TL1_ATTR_NAME_LINEIN = "LINEIN"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_LINEOUT = "LINEOUT"; //$NON-NLS-1$

    static final String TL1_PSEUDO_ATTR_NAME_INSTANCE = "INSTANCE"; //$NON-NLS-1$
    static final String TL1_PSEUDO_ATTR_NAME_SHELF = "SHELF"; //$NON-NLS-1$
    static final String TL1_PSEUDO_ATTR_NAME_SELECTED_OTS = "SELECTEDOTS"; //$NON-NLS-1$
    /**
     * The nine index numbers are distinct from 1 to 9 but not in declaration order: AMP_CFG and
     * CHA_CFG take 6 and 7, POADM_INDEX and POADMAMP_INDEX take 8 and 9.
     */
    static final int ROADM_INDEX = 1;
    static final int GOADM_INDEX = 2;
    static final int TOADM_INDEX = 3;
    static final int DIOADM_INDEX = 4;
    static final int COADM_INDEX = 5;
    static final int POADM_INDEX = 8;
    static final int POADMAMP_INDEX = 9;
    static final int AMP_CFG = 6;
    static final int CHA_CFG = 7;
    /**
     * Base name of the three bundles below: appending .tl1, .general or .display gives
     * otsMgmt.tl1, otsMgmt.general and otsMgmt.display.
     */
    static final String OTS_PROPERTIES_DIR = "otsMgmt"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_SLOTCFGMODE = "SLOTCFGMODE"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_DERIVED = "DERIVED"; //$NON-NLS-1$
    static final String TL1_ATTR_NAME_PROVISIONED = "PROVISIONED"; //$NON-NLS-1$
    public static final String COMMON_PHOTONIC_LAYER = "Common_Photonic_Layer";//$NON-NLS-1$
    public static final String CPL_PEC = "CPL";
    public static final String OME_STRING = "6500";
    /**
     * Each suffix begins with an underscore, so appending one to a key such as TEMPLATEFAMILY
     * gives TEMPLATEFAMILY_TSERIES with no UNDERSCORE needed.
     */
    public static final String TSERIES = "_TSERIES"; //$NON-NLS-1$
    public static final String ENABLING = "_ENABLING"; //$NON-NLS-1$
    public static final String DEFAULT = "_DEFAULT"; //$NON-NLS-1$

    /**
     * Built during interface initialization, which the first read of one of these three fields
     * triggers, then shared by every implementing class; reading only string constants does not
     * trigger it, since those are inlined.
     */
    static final ResourceAdapter tl1Properties = CommonUtils
            .createPropertiesResource(OTS_PROPERTIES_DIR + ".tl1"); //$NON-NLS-1$
    static final ResourceAdapter generalProperties = CommonUtils
            .createPropertiesResource(OTS_PROPERTIES_DIR + ".general");//$NON-NLS-1$
    static final ResourceAdapter displayProperties = CommonUtils
            .createPropertiesResource(OTS_PROPERTIES_DIR + ".display");//$NON-NLS-1$

    static final String COLON = ":"; //$NON-NLS-1$
    static final String NONE = "NONE"; //$NON-NLS-1$
    /**
     * A boxed Character, not a String like COLON and UNDERSCORE: ",".equals(COMMA) is false, so
     * compare it with a char or use COMMA.toString().
     */
    static final Character COMMA = ',';
    static final String UNDERSCORE = "_"; //$NON-NLS-1$
    static final String DETAIL = "DETAIL"; //$NON-NLS-1$
    static final int GBWIDTHMINVALUE = 0;
    static final int GBWIDTHMAXVALUE = 500;
    static final int GBWIDTHSTEPSIZE = 50;

    static final String TRUE = "True";//CNSTPROP
    static final String FALSE = "False";//CNSTPROP
    static final String YES = "Yes";//CNSTPROP
    static final String NO = "No";//CNSTPROP
    /**
     * PhotonicsUtil reads the provisioned PEC under this key from an equipment's attributes and
     * matches it against its L-band PEC list; a card with no value there counts as C band.
     */
    static final String PROVPEC = "PROVPEC";//CNSTPROP
    static final String CTYPE = "CTYPE";

    public static final String SHELF_ALL = "All";
    public static final String SP_OTN_FLX_SHELF = "SPOTNFMOTR";

    public static final String SP = "SP";
    public static final String PEC = "PEC";
    /**
     * None of these four PECs is in the L-band PEC list, so getEqptBandType reports CBAND for a
     * card provisioned with one of them unless its type is UCS or CCMD64.
     */
    public static final String SP_NTK555AB = "NTK555AB";
    public static final String SP_NTK555AA = "NTK555AA";
    public static final String SP_NTK555DA = "NTK555DA";
    public static final String SPAP_NTK555LA = "NTK555LA";

}

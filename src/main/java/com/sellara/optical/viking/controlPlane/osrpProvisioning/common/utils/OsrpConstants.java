/*
 * Gathers the shared constants for provisioning OSRP nodes, links and lines: parameter keys,
 * command names, display labels, and localized texts read from the inherited bundle when the
 * interface is first initialized. Several nested enums translate in both directions between text
 * shown to the user and the value sent over TL1. These are control-plane types, bandwidth
 * threshold modes, TCM levels and optical bands. The node settings enum pairs each setting's
 * label, tooltip and TL1 parameter with its allowed values. NodeIdDocumentFilter checks every edit
 * of a text field against a regular expression and keeps the field unchanged when the result would
 * not match.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Extending OsrpResourceAdapter brings its bundle into scope, which is why the initializers below
 * call bundle unqualified; every field here is implicitly public static final, so implementors
 * share one copy.
 */
public interface OsrpConstants extends OsrpResourceAdapter {

    public String  HYPHEN     = "-";
    public String  ALL        = "ALL";
    public String  EMPTY_STRING  = "";
    public String  DOT  = ".";

    public String NODENAME = "NODENAME";
    public String NODEID = "NODEID";
    public String IP = "IP";
    public String UDPPORT = "UDPPORT";
    public String TL1IPADDR = "TL1IPADDR";
    public String HOTIMER = "HOTIMER";
    public String LOWPRIOHOFEATURE = "LOWPRIOHOFEATURE";
    public String LPHOCTRLINESTATE = "LPHOCTRLINESTATE";
    public String OSRPBLOCKEDNODEADMINST = "OSRPBLOCKEDNODEADMINST";
    public String OSRPBLOCKEDNODEFEATURE = "OSRPBLOCKEDNODEFEATURE";
    public String IPADDR="IPADDR";
    public String LOCAL="LOCAL";
    public String NBRPS="NBRPS";
    public String OOBIPADDR="OOBIPADDR";
    public String OOBLOCALPORT="OOBLOCALPORT";
    public String OSRPBLOCKEDNODEOPERST="OSRPBLOCKEDNODEOPERST";

    public String OSRPNODENAME="OSRPNODENAME";
    public String OSRPNODETYPE="OSRPNODETYPE";
    public String OSRPNODEID="OSRPNODEID";
    public String TYPE="TYPE";
    public String MBRFILTER="MBRFILTER";
    public String REMOTE="REMOTE";

    /**
     * Command names, in the verb-modifier form that osrpKeys collects.
     */
    public String ENT_OSRP = "ENT-OSRP";
    public String ED_OSRP = "ED-OSRP";
    public String ED_OSRP_NODE = "ED-OSRP-NODE";
    public String DLT_OSRP = "DLT-OSRP";

    public String NODE_NAME="Node Name";
    public String NODE_TYPE="Node Type";
    public String NODE_ID="Node Identifier";
    public String UDP_PORT="OOB Local UDP Port";
    public String TL1_IP_ADDR="TL1 IP Address";
    public String OOB_IP_ADDR="OOB IP Address";
    public String CP_TYPE="Type";
    public String LOCALITY="Locality";
    public String OPSTATE="Blocked Operational State";

    public String ENT_OSRP_LINK = "ENT-OSRP-LINK";
    public String ED_OSRP_LINK = "ED-OSRP-LINK";
    public String DLT_OSRP_LINK = "DLT-OSRP-LINK";

    public String DBCHANGE = "DBCHANGE";
    public String EVENT_CODE = "REPT DBCHG";
    public String ERROR_TITLE = "Error";
    public String STCHG_OSRLINE="STCHG-OSRPLINE";
    
    /**
     * The three OSRP line commands are declared further down, so they are named through the
     * interface; being compile-time constant strings, they already hold their values when this
     * array is built. The array has thirteen entries, two of them written as literals.
     */
    static final public String[] osrpKeys = {
        ENT_OSRP,
        DLT_OSRP,
        ED_OSRP,
        ED_OSRP_NODE,
        ENT_OSRP_LINK,
        ED_OSRP_LINK,
        DLT_OSRP_LINK,
        OsrpConstants.ENT_OSRP_LINE,
        OsrpConstants.ED_OSRP_LINE,
        OsrpConstants.DLT_OSRP_LINE,
        "RST-OSRP",
        "RMV-OSRP",
        STCHG_OSRLINE,

    };

    public String ENT_OSRP_LINE = "ENT-OSRP-LINE";
    public String ED_OSRP_LINE = "ED-OSRP-LINE";
    public String DLT_OSRP_LINE = "DLT-OSRP-LINE";
    public String RST_OSRP_LINE = "RST-OSRP-LINE";
    public String RMV_OSRP_LINE = "RMV-OSRP-LINE";


    public String NE_TIME_ZONE = "GMT";
    /**
     * These match the TL1 strings that OSRPCPType.fromTL1String accepts.
     */
    public String OSRP_TYPE_PHOTONIC  = "PHOTONIC";
    public String OSRP_TYPE_DERIVED  = "DERIVED";
    public String OSRP_TYPE_PROV  = "PROV";

    /**
     * Each ODU rate has a bare name and a label form that is the same name with a trailing colon.
     */
    public static final String ODU0 = "ODU0";
    public static final String ODU0_LABEL = "ODU0:";
    public static final String ODU1 = "ODU1";
    public static final String ODU1_LABEL = "ODU1:";
    public static final String ODU2 = "ODU2";
    public static final String ODU2_LABEL = "ODU2:";
    public static final String ODU2E = "ODU2E";
    public static final String ODU2E_LABEL = "ODU2E:";
    public static final String ODU3 = "ODU3";
    public static final String ODU3_LABEL = "ODU3:";
    public static final String ODU4 = "ODU4";
    public static final String ODU4_LABEL = "ODU4:";

    public static final String OTU2 = "OTU2";
    public static final String OTU3 = "OTU3";
    public static final String OTU3E2 = "OTU3E2";
    public static final String OTU4 = "OTU4";

    /**
     * TCM_DISABLE and TL1_TCM_DISABLE are the pair that getSNCTCMMappedValue translates between.
     */
    public static final String CSCTRL_ON = "On";
    public static final String TCM_DISABLE = "Disable";
    public static final String TL1_TCM_DISABLE = "0";

    public static final String DOUBLE_QUOTES = "\"";

    enum OSRPCPType {
        /**
         * The display names come from the bundle, while the TL1 strings are fixed, so only the TL1
         * form is reliable for matching values from the node.
         */
        PHOTONIC(bundle.getStringSafely("osrp.controlPlane.photonic"), "PHOTONIC"),
        DERIVED(bundle.getStringSafely("osrp.controlPlane.derived"), "DERIVED"),
        /**
         * PROV shows the same text as SERVICE_TYPE_PROV_ONLY.
         */
        PROV(SERVICE_TYPE_PROV_ONLY, "PROV");

        private OSRPCPType(String display, String tl1String) {
            this.displayName = display;
            this.tl1String = tl1String;
        }

        @Override
        public String toString() {
            return this.displayName;
        }


        private String displayName;
        private String tl1String;

        public String getOSRPTypeTL1String() {
            return this.tl1String;
        }

        public static OSRPCPType fromTL1String(String tl1String) {
            OSRPCPType osrpCpType = null;
            // Switching on a null String throws NullPointerException, so null is screened first
            // and yields null. Matching is case-sensitive: "DERIVED" gives DERIVED, while
            // "derived" or any other string gives null.
            if (tl1String != null) {
                switch (tl1String) {
                    case ("PHOTONIC"):
                        osrpCpType = PHOTONIC;
                        break;
                    case ("DERIVED"):
                        osrpCpType = DERIVED;
                        break;
                    case ("PROV"):
                        osrpCpType = PROV;
                        break;
                }
            }
            return osrpCpType;
        }

    }

    /**
     * These bundle texts are read once, when the interface is initialized, so a later change of
     * locale does not alter them.
     */
    public static final String ENT_OSRP_LOGOUT_MESSAGE = bundle.getStringSafely("osrp.provisioning.add.Warning");

    public static final String DLT_OSRP_LOGOUT_MESSAGE = bundle.getStringSafely("osrp.provisioning.delete.Warning");

    public static final String SELECT_LINK_TOOLTIP = bundle.getStringSafely("Lines.button.containinglinkID");

    public static final String HO_TIMER_TTIP = bundle.getStringSafely("label.LowPrioTooltip");
    public static final String HO_TIMER_RANGE = bundle.getStringSafely("Osrp.Nodes.ToolTip.LPHO");
    public static final String HO_TIMER_RANGE_PHOT = bundle.getStringSafely("Osrp.Nodes.ToolTip.Photonic_LPHO");

    /** Label of the service type (control plane type) selector. */
    public static final String SERVICETYPE = bundle.getStringSafely("label.ServiceType");
    /** Tooltip of the fault release hand off timer (milliseconds, 10000 to 900000, steps of 5000). */
    public static final String FLT_HO_TIMER_TTIP = bundle.getStringSafely("label.FltRelTooltip");
    /** Tooltip of the force delete timer; FORCE_DEL_TIMER_RANGE is appended to it. */
    public static final String FORCE_DEL_TIMER_TTIP = bundle.getStringSafely("label.ForceDelTimerTooltip");
    /** Range of the force delete timer (milliseconds, 0 to 1800000, steps of 5000). */
    public static final String FORCE_DEL_TIMER_RANGE = bundle.getStringSafely("Osrp.Nodes.ToolTip.ForceDelTimer");

    public static final String TAB_OSRP_TITLE = bundle.getString("Tab.Osrp");
    public static final String TAB_NODES_TITLE = bundle.getString("Tab.Nodes");
    public static final String TAB_LINKS_TITLE = bundle.getString("Tab.Links");
    public static final String TAB_LINES_TITLE = bundle.getString("Tab.Lines");

    public static final String SERVICE_TYPE_PROV_ONLY = bundle.getStringSafely("osrp.controlPlane.provisioningOnly");

    /**
     * The anchors make the whole text match, with 1 to 20 characters allowed: "OTN-NODE-7" passes,
     * while "NODE_7" fails on the underscore and an empty string fails the minimum length.
     */
    String REGEX_NODE_ID = "^[a-zA-Z0-9\\-]{1,20}$"; //Only alphanumeric characters and '-'

    int LABEL_MAX_SIZE = 40;

    /**
     * Each state pairs its raw value with the bundle text found under that same key.
     */
    public static final ConstantI  neighbor = new Constant("NEIGHBOR", bundle.getStringSafely("NEIGHBOR"));
    public static final ConstantI remote = new Constant("REMOTE", bundle.getStringSafely("REMOTE"));
    public static final ConstantI enable = new Constant("ENABLED", bundle.getStringSafely("ENABLED"));
    public static final ConstantI disable = new Constant("DISABLED", bundle.getStringSafely("DISABLED"));
    public static final ConstantI full = new Constant("FULL", bundle.getStringSafely("FULL"));
    public static final ConstantI np_Down = new Constant("NP_DOWN", bundle.getStringSafely("NP_DOWN"));
    public static final ConstantI negotiating = new Constant("NEGOTIATING", bundle.getStringSafely("NEGOTIATING"));
    public static final ConstantI exchange = new Constant("EXCHANGE", bundle.getStringSafely("EXCHANGE"));
    public static final ConstantI loading = new Constant("LOADING", bundle.getStringSafely("LOADING"));
    public static final ConstantI not_Appl = new Constant("NOT_APPL", bundle.getStringSafely("NOT_APPL"));
    public static final ConstantI locked = new Constant("LOCKED", bundle.getStringSafely("LOCKED"));
    public static final ConstantI unlocked = new Constant("UNLOCKED", bundle.getStringSafely("UNLOCKED"));

    /**
     * The raw node type omits the "NodeType." prefix that is used for its bundle key.
     */
    public static final ConstantI NodeType_6500_2  = new Constant("6500_2",  bundle.getStringSafely("NodeType.6500_2"));
    public static final ConstantI NodeType_6500_7  = new Constant("6500_7",  bundle.getStringSafely("NodeType.6500_7"));
    public static final ConstantI NodeType_6500_14 = new Constant("6500_14", bundle.getStringSafely("NodeType.6500_14"));
    public static final ConstantI NodeType_6500_32 = new Constant("6500_32", bundle.getStringSafely("NodeType.6500_32"));
    public static final ConstantI NodeType_5410    = new Constant("5410",    bundle.getStringSafely("NodeType.5410"));
    public static final ConstantI NodeType_5430    = new Constant("5430",    bundle.getStringSafely("NodeType.5430"));
    public static final ConstantI NodeType_6500    = new Constant("6500",    bundle.getStringSafely("NodeType.6500"));
    public static final ConstantI NodeType_6500_CS    = new Constant("6500_CS",    bundle.getStringSafely("NodeType.6500_CS"));
    public static final ConstantI NodeType_CD    = new Constant("CD",    bundle.getStringSafely("NodeType.CD"));
    public static final ConstantI NodeType_CI = new Constant ("CI",    bundle.getStringSafely("NodeType.CI"));
    public static final ConstantI NodeType_UNKNOWN = new Constant ("UNKNOWN",    bundle.getStringSafely("NodeType.UNKNOWN"));
    

    /**
     * Maps node level settings to their SNC component counterparts
     *
     */
    enum NodeToSNCMapping {
        NODE_REVERSION(SNCConstants.SNCComponentDetails.REVERSION),
        NODE_REVERTIVE(SNCConstants.SNCComponentDetails.REVERTIVE),
        NODE_REVERSION_NONE(SNCConstants.SNCComponentDetails.REVERSION_NONE),
        NODE_TIME_TO_REVERT(SNCConstants.SNCComponentDetails.TIME_TO_REVERT),
        NODE_TODR(SNCConstants.SNCComponentDetails.TODR),
        NODE_TIME_OF_DAY_RESTORATION(SNCConstants.SNCComponentDetails.TIME_OF_DAY_RESTORATION),
        NODE_TIME_OF_DAY_RESTORATION_INETRVAL(SNCConstants.SNCComponentDetails.TIME_OF_DAY_RESTORATION_INETRVAL),
        NODE_TODR_HOLDBACK_ENABLE(SNCConstants.SNCComponentDetails.TODR_HOLDBACK_ENABLE),
        NODE_TODR_HOLDBACK_PERIOD(SNCConstants.SNCComponentDetails.TODR_HOLDBACK_PERIOD);

        private NodeToSNCMapping (SNCConstants.SNCComponentDetails e) {
          sncComp = e;
        }

        /**
         * Instance field initializers run before the constructor body, so this null is set first
         * and then replaced by the constructor's argument.
         */
        private SNCConstants.SNCComponentDetails sncComp = null;

        /**
         * Return the Mapped SNC component
         * @return
         */

        public SNCConstants.SNCComponentDetails getMappedComp() {
            return this.sncComp;
        }
      }

    /**
     * The filter validates the whole text that would result from an edit, not just the inserted
     * piece. It reads the text from the field given here but takes offsets from the document. It
     * must therefore be installed on that same field's document. Only replace is overridden, so
     * edits that reach the document through remove or insertString are not checked here.
     */
    class NodeIdDocumentFilter extends DocumentFilter {

        private JTextField nodeIdTextField = null;
        private String regexPattern = null;

        public NodeIdDocumentFilter(JTextField nodeIdTextField, String regex) {
            this.nodeIdTextField = nodeIdTextField;
            this.regexPattern = regex;
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                        throws BadLocationException {

            String currentInput = nodeIdTextField.getText();
            // A null text, or a field whose text is null, makes the call do nothing, including a
            // replace that would only delete a selection.
            if (text != null && currentInput != null) {
                String allText = process(currentInput, text, offset, length);
                // The pattern is compiled again on each edit from the regex given at construction.
                Pattern pattern = Pattern.compile(regexPattern);
                Matcher matcher = pattern.matcher(allText);
                // A non-matching result is dropped without notice, leaving the field as it was.
                // For example, with REGEX_NODE_ID, deleting the last character through replace
                // leaves an empty string, so that edit is refused.
                if (matcher.matches()) {
                    // The whole current content is swapped for the validated text in a single
                    // replace, rather than only the edited range.
                    fb.replace(0, currentInput.length(), allText+"", attrs);
                    // The caret goes just after the inserted text: typing "C" at offset 1 into
                    // "AB" gives "ACB" with the caret at 2.
                    nodeIdTextField.setCaretPosition(offset + text.length());
                }
            }
        }

        /**
         * The replaced range is cut out and the new text spliced in: s "ABCD", text "X", offset 1,
         * length 2 gives "AXD".
         */
        private String process(String s, String text, int offset, int length) {
            if (s.length() >= length + offset) {
                return s.substring(0, offset) + text + s.substring(length + offset);
            }
            // When offset plus length runs past the end of s, the text is appended instead: "AB"
            // with offset 3 and length 0 becomes "ABX".
            return s + text;
        }

    }

    /**
     * The TL1 value of each mode is its constant name, since toString is not overridden; display
     * holds the user-facing text.
     */
    enum BWThreshHoldMode {
        AUTO ("Auto mode"),
        MANUAL ("Manual mode"),
        ADV_ALL ("Advertise all bandwidth");

        BWThreshHoldMode (String display) {
              this.display = display;
        }
        private String display;

        public String getDisplay() {
          return this.display;
        }

        /**
         * Enum constants are created before these fields, and both maps are initialized before the
         * static block below fills them, so no constructor touches them.
         */
        private static HashMap<String, String> dispTL1Map = new HashMap<String, String>();
        private static HashMap<String, String> TL1DisplayMap = new HashMap<String, String>();

        static {
            for (BWThreshHoldMode mode : BWThreshHoldMode.values()) {
                dispTL1Map.put(mode.display, mode.toString());
                TL1DisplayMap.put(mode.toString(), mode.display);
            }
        }

        /**
         * Lookup is exact and case-sensitive: "ADV_ALL" gives "Advertise all bandwidth", and an
         * unknown value or null gives null.
         */
        public static String getDisplay(String tl1Val) {
            return TL1DisplayMap.get(tl1Val);
        }

        /**
         * Reverse lookup: "Manual mode" gives "MANUAL"; text not in the map gives null.
         */
        public static String getTL1Value(String display) {
            return dispTL1Map.get(display);
        }

        /**
         * A new array is returned on each call, always in AUTO, MANUAL, ADV_ALL order, so callers
         * may change it freely.
         */
        public static String[] getAllDisplayValues() {
            return new String[] { AUTO.display, MANUAL.display, ADV_ALL.display };
        }

    }

    /**
     * Describes each local node setting: its tooltip, label, TL1 parameter name, the shelf type it
     * applies to, its allowed values and a default. Every constant here applies to the OTN shelf
     * type and has a null default.
     */
    enum LocalNodeComponentDetails {
        SNC_DEFAULT_TCM (bundle.getStringSafely("Osrp.Nodes.ToolTip.SNCDefaultTCMLevel"), bundle.getStringSafely("Osrp.Nodes.Label.SNCDefaultTCMLevel"), "OSRPSNCTCMLVL", ControlPlaneHelper.CPShelfType.OTN, new String[] {"1", "2", "3", "4", "5", "6"},null),
        LINE_DEFAULT_TCM (bundle.getStringSafely("Osrp.Nodes.ToolTip.LineDefaultTCMLevel"), bundle.getStringSafely("Osrp.Nodes.Label.LineDefaultTCMLevel"), "OSRPLNTCMLVL", ControlPlaneHelper.CPShelfType.OTN, new String[] {"1", "2", "3", "4", "5", "6"},null),
        MBB_ENABLED (bundle.getStringSafely("Osrp.Nodes.ToolTip.MBB"), bundle.getStringSafely("Osrp.Nodes.Label.MBB"), "MBB", ControlPlaneHelper.CPShelfType.OTN, new String[] {"Yes", "No"},null),
        GEP_ENABLED (bundle.getStringSafely("Osrp.Nodes.ToolTip.GEP"), bundle.getStringSafely("Osrp.Nodes.Label.GEP"), "GEP", ControlPlaneHelper.CPShelfType.OTN, new String[] {"Yes", "No"},null),
        RHP_ENABLED (bundle.getStringSafely("Osrp.Nodes.ToolTip.RHP"), bundle.getStringSafely("Osrp.Nodes.Label.RHP"), "RHPCAPABILITY", ControlPlaneHelper.CPShelfType.OTN, new String[] {"Yes", "No"},null),
        /**
         * The four OTU bandwidth threshold entries have an empty tooltip and label, and an empty
         * string in place of a list of choices.
         */
        OTU2BWT ("", "", "OTU2BWT", ControlPlaneHelper.CPShelfType.OTN, "", null),
        OTU3BWT ("", "", "OTU3BWT", ControlPlaneHelper.CPShelfType.OTN, "", null),
        OTU3E2BWT ("", "", "OTU3E2BWT", ControlPlaneHelper.CPShelfType.OTN, "" , null),
        OTU4BWT ("", "", "OTU4BWT", ControlPlaneHelper.CPShelfType.OTN, "", null),
        /**
         * Building this constant calls into BWThreshHoldMode, so that enum is initialized first
         * and its display texts become the choices.
         */
        BWTHRMODE ("", "BW threshold mode", "BWTHRMODE", ControlPlaneHelper.CPShelfType.OTN, BWThreshHoldMode.getAllDisplayValues(), null),
        INHPATHEVTS ("", "SNC path events inhibited", "INHPATHEVTS", ControlPlaneHelper.CPShelfType.OTN, new String[] {"Yes", "No"}, null);

        LocalNodeComponentDetails(String tTip, String lName, String tl1Parameter, ControlPlaneHelper.CPShelfType aShelf, Object val, Object defaultValue) {
            this.toolTip = tTip;
            this.labelName = lName;
            this.tl1Name = tl1Parameter;
            this.applicableShelf = aShelf;
            this.possibleValues = val;
            this.defaultvalue = defaultValue;
        }

        String toolTip;
        String labelName = null;
        String tl1Name = null;
        ControlPlaneHelper.CPShelfType applicableShelf = null;
        /**
         * Holds either a String[] of choices or an empty string, so callers must check the type
         * before use.
         */
        Object possibleValues= null;
        Object defaultvalue = null;

        /**
         * get the tool tip for this control
         * @return
         */
        public String getTTip() {
          return toolTip;
        }
        /**
         * get the label name for this control
         * @return
         */
        public String getLabelName() {
            return labelName;
        }
        /**
         * get the tl1 parameter name of this control
         * @return
         */
        public String getTl1ParameterName() {
            return tl1Name;
        }

        /**
         * Get the applicable shelf details for this control
         * @return
         */
        public ControlPlaneHelper.CPShelfType getApplicableShelf() {
            return applicableShelf;
        }

        /**
         * Possible values that can be applied on this control
         * @return
         */
        public Object getPossibleValues() {
            return possibleValues;
        }

        /**
         * Return the default value of this control
         * @return
         */
        public Object getDefaultValue() {
            return this.defaultvalue;
        }
        /**
         * To get the parameter value for SNC to apply it on local nodes.
         * @param val
         * @param isReverse
         * @return
         */
        public static String getSNCTCMMappedValue(String val, boolean isReverse) {
        // Null becomes an empty string. With isReverse false, "Disable" in any case becomes "0".
        // With either flag, "0" becomes "Disable". So ("disable", false) gives "0", ("0", true)
        // gives "Disable", and ("Disable", true) or "3" passes through unchanged.
        String res = val;
        if (res == null) {
            res = "";
        }
        else {
            if (!isReverse && res.equalsIgnoreCase(TCM_DISABLE)) {
                res = TL1_TCM_DISABLE;
            }
            else if (res.equalsIgnoreCase(TL1_TCM_DISABLE)) {
                res = TCM_DISABLE;
            }
        }
        return res;
     }
    }


    /**
     * The frequency range of an optical band, by the band type that PhotonicsUtil gives a card.
     */
    enum BandInfo {
        /**
         * The limits are strings with six decimals, and lookups compare against them as text.
         */
        C_BAND("CBAND", "C-Band", "191.325000", "196.125000"),
        L_BAND("LBAND", "L-Band", "186.325000", "190.975000");

        private final String bandType;
        private final String displayValue;
        private final String minFreq;
        private final String maxFreq;

        BandInfo(String bandType, String displayValue, String minFreq, String maxFreq) {
            this.bandType = bandType;
            this.displayValue = displayValue;
            this.minFreq = minFreq;
            this.maxFreq = maxFreq;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        public String getMinFreq() {
            return minFreq;
        }

        public String getMaxFreq() {
            return maxFreq;
        }

        /**
         * Returns null for a band type that is neither C nor L band.
         */
        public static BandInfo getBandInfo(String bandType) {
            for (BandInfo band : values()) {
                if (band.bandType.equals(bandType)) {
                    return band;
                }
            }
            return null;
        }

        /**
         * Returns the band whose range holds the given frequency, written as the band limits are.
         */
        public static BandInfo getBandInfoForLowerFreq(String freq) {
            for (BandInfo band : values()) {
                // The comparison is lexicographic, so it is only correct for strings with the same
                // digit layout as the limits. For example, "193.100000" lies between "191.325000"
                // and "196.125000" and gives C_BAND. "191.000000" falls between the two bands and
                // gives null, and a null freq throws NullPointerException.
                if (freq.compareTo(band.minFreq) >= 0 && freq.compareTo(band.maxFreq) <= 0) {
                    return band;
                }
            }
            return null;
        }
    }
}

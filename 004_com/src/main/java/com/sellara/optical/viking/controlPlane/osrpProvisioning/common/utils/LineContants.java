/*
 * Gathers the constants for OSRP line provisioning. These are the TL1 parameter names read from
 * query line output, the parameter lists for the add and edit commands, the primary states, and
 * the labels shown in the UI. OSRPLINEVerb picks the command verb from the shelf type info looked
 * up by session and shelf ID. OSRPLineComponentDetails links each optional line field to its
 * tooltip, label, TL1 parameter name, shelf visibility, value range and default. Classes that
 * implement the interface get every constant unqualified, along with what OsrpResourceAdapter
 * provides.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;

public interface LineContants extends OsrpResourceAdapter {

    /** Amp character to reference parameters. */
    char   AMPERSAND      = '&';
    String EMPTY_STRING   = "";

    String ALL            = "All";
    String YES            = "YES";
    String NO             = "NO";
    String ERROR_TITLE    = "Error";

    // These Constants belongs to Query Line Output Params
    String ADD            = "ADD";
    /**
     * Parameter names as they appear in query line output; the RMT-prefixed ones are the neighbour
     * side's values of the matching local names.
     */
    String CMNID          = "CMNID";
    String DELAY          = "DELAY";
    String LABEL          = "LABEL";
    String LINETYPE       = "LINETYPE";
    String OOBCMNID       = "OOBCMNID";
    String OSRPLINK       = "OSRPLINK";
    String LCLSUPTP       = "LCLSUPTP";
    String RMTCMNID       = "RMTCMNID";
    String RMTDELAY       = "RMTDELAY";
    String RMTLABEL       = "RMTLABEL";
    String RMTNODENAME    = "RMTNODENAME";
    String RMTOSRPLINKID  = "RMTOSRPLINKID";
    String RMTSUPTP       = "RMTSUPTP";
    String RMTPST         = "RMTPST";

    String PST            = "pst";
    String SST            = "sst";
    /**
     * AID and ID hold the same text, "ID".
     */
    String AID            = "ID";
    char   HYPHEN         = '-';
    int    LABEL_MAX_SIZE = 40;

    // OSRPLINE command arguments
    String[] ADD_PARAM_LIST = {CMNID, LABEL, OOBCMNID, OSRPLINK, PST};
    String[] EDIT_PARAM_LIST = {CMNID, LABEL, OOBCMNID, OSRPLINK};

    // Supported Primary States
    String IS             = "IS";
    String IS_ANR         = "IS-ANR";
    String OOS_AU         = "OOS-AU";
    String OOS_MA         = "OOS-MA";
    String OOS            = "OOS";
    /**
     * Only IS and OOS are offered, while IS-ANR, OOS-AU and OOS-MA are named above but left out of
     * this list.
     */
    String SUPPORTED_PRIMARY_STATES[] = new String []{IS, OOS};

    //String Constants
    String ROUTSIGDISABLED = "ROUTSIGDISABLED";
    String DBCHANGE       = "DBCHANGE";
    String EDIT           = "EDIT";
    String ID             = "ID";
    String CNT_LNK_ID     = "Cont. Link ID";
    String CNT_LNK_ID_NHBR = "Nhbr. Cont. Link ID";
    String PRIMARY_STATE  = "Primary State";
    String NHBR_NODE      = "Nhbr. Node";
    String NHBR_NODE_LABLE = "Nhbr. Node:";
    String NHBR_LINE_ID   = "Nhbr. Line ID";
    String CMN_LINE_ID    = "Common Line ID";
    String PRIMARY_STATE_NHBR = "Nhbr. Primary State";
    String LOCAL_TP       = "Local TP";
    String NHBR_TP        = "Nhbr. TP";
    String REFRESH        = "REFRESH";
    String LINK_ID        = "Link ID:";
    String BUNDLE_ID      = "Bundle ID:";
    String REMOTE_NODE_ID = "Remote node ID:";
    /**
     * The three choices offered for the span loss exceed action.
     */
    String[] SPAN_LOSS_PARAMETERS = {"OOS", "Block", "None"};
    String IGNOREFAULTS   = "IGNOREFAULTS";
    String BWLCKOEN       = "BWLCKOEN";
    String SPANLOSSEXCACTION = "SPANLOSSEXCACTION";
    String IGNORE_FAULTS_LABEL = "Maintenance mode";
    String BANDWIDTH_LOCKOUT_LABEL = "Bandwidth lockout";
    String SPAN_LOSS_EXCEED_LABEL = "Span loss exceed action:";
    String COMMON_ID      = "Common ID:";
    /**
     * The ranges inside these labels are display text only; nothing here checks a value against
     * them.
     */
    String COMMON_ID_RANGE = "Common ID (1-65534):";
    String OOB_COMMON_ID  = "OOB common ID:";
    String OOB_COMMON_ID_RANGE = "OOB common ID (1-65534):";
    String CONTAINING_LINK_ID  = "Containing link ID:";
    String CONTAINING_LINK_ID_MANDATORY  = "Containing link ID*:";
    String COMMON_ID_RANGE_MANDATORY = "Common ID (1-65534)*:";
    String CONT_LINE_ID =  "Cont. Link ID:";
    String COM_LINE_ID = "Com. Line ID:";
    String NHBR_COM_ID = "Nhbr. Com. ID:";
    String NHBR_LINK_ID = "Nhbr. Link ID:";
    /**
     * For example, this label shows 1217 to 2048 for the link ID, while the bundle ID label below
     * shows 0 to 65535.
     */
    String LINK_ID_RANGE = "Link ID (1217-2048):";
    String BUNDLE_ID_RANGE = "Bundle ID (0-65535):";
    String LOCAL_STATE = "State:";
    String REMOTE_STATE = "Remote State:";
    String STATE = "STATE";
    String RMTSTATE = "RMTSTATE";

    public enum OSRPLINEVerb {
        OSRPLINE, OSRPLINE0;

        /**
         * Starts from OSRPLINE and switches to OSRPLINE0 when the shelf's CP type info marks it as
         * photonics or as provisioning-only; any other shelf keeps OSRPLINE.
         */
        public static String getOSRPLineVerb(String session, String shelfId) {
            String cmd = OSRPLINE.toString();
            // The type info is looked up again for the second test, and that test runs only when
            // the first one is false.
            if (ControlPlaneHelper.isPhotonicsShelf(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(session, shelfId))
                    || ControlPlaneHelper.isProvisioningOnlyShelf(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(session, shelfId))) {
                cmd = OSRPLINE0.toString();
            }
            return cmd;
        }
    }

    public enum OSRPLineComponentDetails {

        /**
         * Tooltips and labels come from the bundle when the enum class is first loaded, so they
         * stay fixed for the life of the class.
         */
        LINE_DELAY(bundle.getStringSafely("Lines.ToolTip.LineDelay"),
                bundle.getStringSafely("Lines.Label.LineDelay"), DELAY, ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, "0-200000", null),
        /**
         * Uses the same label key as LINE_DELAY, but its own tooltip and the RMTDELAY parameter,
         * so both delays show the same label.
         */
        LINE_REMOTE_DELAY(bundle.getStringSafely("Lines.ToolTip.RmtLineDelay"),
                bundle.getStringSafely("Lines.Label.LineDelay"), RMTDELAY, ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, "0-200000", null),
        /**
         * LINE_TYPE is the only entry marked OTN_SONET_SDH; all the other entries are marked
         * OTN_ONLY.
         */
        LINE_TYPE(bundle.getStringSafely("Lines.ToolTip.LineType"),
                bundle.getStringSafely("Lines.Label.LineType"), LINETYPE, ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH, null, null),
        LINE_BW_LCKOUT(bundle.getStringSafely("Lines.ToolTip.BWLCKOUT"),
                bundle.getStringSafely("Lines.Label.BWLCKOUT"), BWLCKOEN, ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null, null),
        /**
         * The TL1 names from here on are written as literals rather than as the interface's
         * constants.
         */
        LINE_RMTBW_LCKOUT(bundle.getStringSafely("Lines.ToolTip.RMTBWLCKOUT"),
                bundle.getStringSafely("Lines.Label.RMTBWLCKOUT"), "RMTBWLCKOEN", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null, null),
        LINE_OVPNID(bundle.getStringSafely("Lines.ToolTip.OVPNID"),
                bundle.getStringSafely("Lines.Label.OVPNID"), "OVPNID", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null, null),
        LINE_TODRHBSDCLNTIME(bundle.getStringSafely("Lines.ToolTip.TODRHBSDCLNTIME"),
                bundle.getStringSafely("Lines.Label.TODRHBSDCLNTIME"), "TODRHBSDCLNTIME", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY, null, null);

        /**
         * These fields are package-private and are set only by the constructor.
         */
        String toolTip;
        String labelName;
        String tl1Name;
        ControlPlaneHelper.ComponentVisiblity applicableShelf;
        /**
         * In the entries above this holds either a range string such as "0-200000" or null, and
         * the default is null in all seven entries.
         */
        Object possibleValues;
        Object defaultvalue;

        OSRPLineComponentDetails(final String tTip, final String lName,
                final String tl1Parameter,
                final ControlPlaneHelper.ComponentVisiblity aShelf, Object val, Object defaultValue) {
            toolTip = tTip;
            labelName = lName;
            tl1Name = tl1Parameter;
            applicableShelf = aShelf;
            possibleValues = val;
            defaultvalue = defaultValue;
        }

        /**
         * @return The ToolTip for this UI Component.
         */
        public String getTTip() {
            return toolTip;
        }

        /**
         * @return The Label for this UI Component.
         */
        public String getLabelName() {
            return labelName;
        }

        /**
         * @return The TL1 Parameter name for this UI Component.
         */
        public String getTl1ParameterName() {
            return tl1Name;
        }

        /**
         * @return THe applicableShelf details for this UicCmponent.
         */
        public ControlPlaneHelper.ComponentVisiblity getApplicableShelf() {
            return applicableShelf;
        }

        /**
         * @return The possibleValues for this UI Compoenent
         */
        public Object getPossibleValues() {
            // Comes back as Object, so callers must check its type before use; in the entries
            // above it is either a String or null.
            return possibleValues;
        }

        /**
         * @return The Default Value for this UI Component
         */
        public Object getDefaultValue() {
            return defaultvalue;
        }
    }
}

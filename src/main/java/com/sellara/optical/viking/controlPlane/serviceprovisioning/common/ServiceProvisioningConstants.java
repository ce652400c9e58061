/*
 * Holds the shared constants of the Service Provisioning screens: titles, command keys, attribute
 * keys, row-entry property names, default frequency strings and localized primary-state labels.
 * The localized labels are read once from a resource bundle when the interface is initialized, so
 * they keep whatever text the bundle gave at that moment. The nested PRIMARY_STATE enum turns
 * those labels into enum values and back again.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.common;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * 
 * Interface to hold common constants for Service Provisioning application.
 * 
 */
public interface ServiceProvisioningConstants {

    /**
     * Loaded with this interface's own class loader. Every localized constant below is read
     * through it during interface initialization, so it must be declared before them.
     */
    public static final ResourceAdapter bundle = new ResourceAdapter("serviceprovisioning.general", ServiceProvisioningConstants.class.getClassLoader());

    // The Section will be used for all application related constants

    public static final String MAIN_TABLE_RESOURCE_PREFIX = "ServiceProvisioning.";
    public static final String APPLICATION_TITLE = "Service Provisioning";
    public static final String EMPTY_STRING = "";
    public static final String EXCLUSIVE = "Exclusive";

    //
    // PRIMARY STATES
    public static final String PRIMARY_STATE_IS = bundle.getStringSafely("snc.primaryState.is");
    public static final String PRIMARY_STATE_OOS = bundle.getStringSafely("snc.primaryState.oos");
    public static final String PRIMARY_STATE_NO_CHANGE = bundle.getStringSafely("snc.primaryState.noChange");
    public static final String PRIMARY_STATE_OOSAU = bundle.getStringSafely("snc.primaryState.oosau");

    // keys to relate a business constant to a standard key

    public static final String DTLSET0 = "DTLSET0";
    public static final String NVDTLSET0 = "NVDTLSET0";

    /**
     * Human-readable column labels, not keys. Code that compares against them must match the
     * spacing and case exactly.
     */
    public static final String SNC_ADD_ENDPOINTTYPE = "End Point Type";
    public static final String SNC_ADD_EP_STATUS = "EP Status";
    /**
     * Two casings exist on purpose: the upper-case pair and the title-case SNC_TYPE pair are
     * distinct strings, and equals() between them fails.
     */
    public static final String NO = "NO";
    public static final String YES = "YES";
    public static final String SNC_TYPE_YES = "Yes";
    public static final String SNC_TYPE_NO = "No";

    /**
     * These four values are also collected, in this order, in groupSNCKeys further down.
     */
    public static final String ENT_SNCG = "ENT-SNCG";
    public static final String ED_SNCG = "ED-SNCG";
    public static final String DLT_SNCG = "DLT-SNCG";
    public static final String STCHG_SNCG = "STCHG-SNCG";

    /**
     * Upper-case attribute names, each with its own literal. The ROWENTRY constants below are a
     * separate set of camel-case property names.
     */
    public static final String DASH = "-";
    public static final String DBCHANGE = "DBCHANGE";
    public static final String DTLEXCL = "DTLEXCL";
    public static final String LABEL = "LABEL";
    public static final String PRIORITY = "PRIORITY";
    public static final String PRTT = "PRTT";
    public static final String CCMODE = "CCMODE";
    public static final String MRCCMODE = "MRCCMODE";
    public static final String DTLSN = "DTLSN";
    public static final String RMTNODE = "RMTNODE";
    public static final String MINFREQ = "MINFREQ";
    public static final String MAXFREQ = "MAXFREQ";
    public static final String MAXFREQDB = "MAXFREQDB";
    public static final String MINFREQDB = "MINFREQDB";

    public static final String SNCLIST = "SNCLIST";
    public static final String SNCGEPSTATE = "SNCGEPSTATE";
    public static final String NVDTLSN = "NVDTLSN";
    public static final String TYPE = "TYPE";
    public static final String RVRTT = "RVRTT";
    public static final String TRVRT = "TRVRT";
    public static final String ARD = "ARD";
    public static final String BCKOP = "BCKOP";
    public static final String MAXADMWEIGHT = "MAXADMWEIGHT";
    public static final String CONTIG = "CONTIG";
    public static final String MAXSNCSPACING = "MAXSNCSPACING";
    public static final String MESHRST = "MESHRST";
    public static final String PEERORIGIN = "PEERORIGIN";
    public static final String PEERSNCG = "PEERSNCG";
    public static final String HOMEDTLACT = "HOMEDTLACT";
    public static final String HOMEDTLAVAIL = "HOMEDTLAVAIL";
    public static final String SNCGLINETYPE = "SNCGLINETYPE";
    
    /**
     * Row-entry names are matched against table property names as exact strings, so a changed
     * value breaks the matching column.
     */
    public static final String SNCID_ROWENTRY = "sncId";
    public static final String LABEL_ROWENTRY = "label";
    public static final String CCMODE_ROWENTRY = "CCmode";
    public static final String MRCCMODE_ROWENTRY = "MRCCmode";
    public static final String PST_ROWENTRY = "pst";
    public static final String SST_ROWENTRY = "sst";
    public static final String LEP_ROWENTRY = "lep";
    public static final String RMTEP_ROWENTRY = "rmtep";
    public static final String FREQUENCY_ROWENTRY = "frequency";
    public static final String FREQUENCYCURRENT_ROWENTRY = "currentFrequency";

    public static final String MESHRST_ROWENTRY = "meshRestorable";

    public static final String SNCG_ID_ROWENTRY = "groupSNCId";
    public static final String SNCG_ENDPOINT_TYPE_ROWENTRY = "endPointType";
    public static final String SNCG_ENDPOINT_STATUS_ROWENTRY = "endPointStatus";
    public static final String SNCG_ROUTING_PROFILE_ROWENTRY = "routingProfile";
    public static final String SNCG_EXCLUSIVE__ROWENTRY = "exclusive";
    public static final String SNCG_MIN_FREQ_ROWENTRY = "minFreq";
    public static final String SNCG_MAX_FREQ_ROWENTRY = "maxFreq";
    public static final String SNCG_TERMINATING_NODE_ROWENTRY = "termNode";
    public static final String SNCG_MIN_FREQ_DEADBAND_ROWENTRY = "minFreqDeadband";
    public static final String SNCG_MAX_FREQ_DEADBAND_ROWENTRY = "maxFreqDeadband";
    public static final String SNCG_PRIORITY_ROWENTRY = "priority";
    public static final String SNCG_PRTT_ROWENTRY = "prtt";
    public static final String SNCG_NV_ROUTING_PROFILE_ROWENTRY = "nvRoutingProfile";
    public static final String SNCG_ABSOLUTE_ROUTE_DIVERSITY_ROWENTRY = "aboluteRouteDiversity";
    /**
     * Holds the same value as SNCG_HOME_DTL_ACT_ROWENTRY, so both constants address one property.
     */
    public static final String SNCG_USING_HOME_ROWENTRY = "homeDTLAct";
    /**
     * Same value as SNCG_MAX_DTL_AVAILABLE_ROWENTRY.
     */
    public static final String SNCG_HOME_AVAILABLE_ROWENTRY = "homeDTLAvailable";
    /**
     * Same value as SNCG_MESH_RESTORE_ROWENTRY. It differs from MESHRST_ROWENTRY
     * ("meshRestorable"), which is a separate key.
     */
    public static final String SNCG_MESH_RESTORABLE_ROWENTRY = "meshRestore";
    public static final String SNCG_MAX_HOME_COST_ROWENTRY = "maxAdminWeight";
    public static final String SNCG_BACK_OFF_PERIOD_ROWENTRY = "backOffPeriod";
    public static final String SNCG_CONTIGUOUS_ROWENTRY = "contiguous";

    public static final String SNCG_HOME_DTL_ACT_ROWENTRY = "homeDTLAct";
    public static final String SNCG_MAX_DTL_AVAILABLE_ROWENTRY = "homeDTLAvailable";
    public static final String SNCG_MAX_SNC_SPACING_ROWENTRY = "maxSNCSpacing";
    public static final String SNCG_MESH_RESTORE_ROWENTRY = "meshRestore";
    public static final String SNCGP_PEER_ORIGIN_ROWENTRY = "peerOrigin";
    public static final String SNCGP_PEER_SNCG_ROWENTRY = "peerSNCG";
    public static final String SNCG_REVERSION_ROWENTRY = "reversion";
    public static final String SNCG_TIME_TO_REVERT_ROWENTRY = "timeToRevert";
    public static final String SNCGP_LINE_TYPE_ROWENTRY = "sncgLineType";
    public static final String SNCG_TYPE_ROWENTRY = "type";

    /**
     * Property names for the route table rows shown by the routes dialog.
     */
    public static final String ROUTE_ID_ROWENTRY= "routeId";
    public static final String ROUTE_LABEL_ROWENTRY= "routeLabel";
    public static final String ROUTE_ROLE_ROWENTRY= "role";
    public static final String ROUTE_HOPS__ROWENTRY= "noOfHops";
    public static final String ROUTES_USAGE_ROWENTRY= "usageType";

    /**
     * A fixed literal, separate from the bundle-derived PRIMARY_STATE_NO_CHANGE. The two are not
     * interchangeable in equals() checks.
     */
    public static final String NO_CHANGE = "<No change>";
    public static final String ORIG = "ORIGINATING";
    public static final String TERM = "TERMINATING";
    public static final String DOWN = "DOWN";
    public static final String WORKING = "WORKING";

    public static final String GROUP_SNC_ADD_TITLE = "Add Group SNC";
    public static final String GROUP_SNC_EDIT_TITLE = "Edit Group SNC";
    public static final String GROUP_SNC_DELETE_TITLE = "Delete Group SNC";
    public static final String GROUP_SNC_ROUTES_TITLE = "Group SNC Routes";
    public static final String GROUP_SNC_STATUS_DIAG_TITLE = "Group SNC Status Diagnostics";
    public static final String GROUP_SNC_REGROOM_TITLE = "Regroom Group SNC";
    public static final String GROUP_SNC_MAN_SWITCH_TITLE = "Group SNC Manual Switch";
    public static final String GROUP_SNC_MAN_SWITCH_USER_TITLE = "Group SNC Manual Switch To User Route";
    public static final String GROUP_SNC_REVERT_TITLE = "Revert Group SNC";

    public static final String MAN_SWITCH = "MANUAL_SWITCH";
    public static final String NONE = "NONE";

    /**
     * Kept as strings in the same six-decimal form as FREQ_DECIMAL_DEFAULT, unlike FREQ_DEFAULT,
     * which is a bare "0".
     */
    public static final String MIN_FREQ_DEFAULT = "191.325000" ;
    public static final String MAX_FREQ_DEFAULT = "196.125000"; 
    public static final String FREQ_DEFAULT = "0";
    public static final String FREQ_DECIMAL_DEFAULT = "0.000000";

    public static final String GROUP_SNC_PEER_TITLE = "Peer SNCG";

    public static final String EVENT_CODE = "REPT DBCHG";

    /**
     * Lists the four group-SNC command keys in the order add, edit, delete, state change.
     */
    public static final String[] groupSNCKeys = new String[] { ENT_SNCG, ED_SNCG, DLT_SNCG, STCHG_SNCG };

    /**
     * Has no OOSAU member: that label is folded into IS by getPrimaryStateFromString.
     */
    public enum PRIMARY_STATE {
        IS(PRIMARY_STATE_IS),

        OOS(PRIMARY_STATE_OOS),

        NO_CHANGE(PRIMARY_STATE_NO_CHANGE);

        /**
         * Set only by the constructor from the bundle-derived labels above.
         */
        private String displayString;

        private PRIMARY_STATE(String displayString) {
            this.displayString = displayString;
        }

        /**
         * Returns the localized label, so widgets that render the enum show bundle text rather
         * than the constant name.
         */
        @Override
        public String toString() {
            return displayString;

        }

        /**
         * Matches exact labels first, then a prefix. It returns null for a null argument and for
         * any text that matches none of the branches.
         */
        public static PRIMARY_STATE getPrimaryStateFromString(String primaryStateString) {
            PRIMARY_STATE primaryState = null;

            if (primaryStateString != null) {
                // Tested before the OOS prefix branch. If the OOSAU label begins with the OOS
                // label, this order still maps it to IS instead of OOS.
                if (PRIMARY_STATE_IS.equals(primaryStateString) || PRIMARY_STATE_OOSAU.equals(primaryStateString)) {
                    primaryState = PRIMARY_STATE.IS;
                } else if (PRIMARY_STATE_OOS.equals(primaryStateString) || primaryStateString.startsWith(PRIMARY_STATE_OOS)) {

                    // Reached for the exact OOS label or any text that starts with it. For
                    // example, the OOS label followed by extra qualifier text still yields OOS.
                    primaryState = PRIMARY_STATE.OOS;
                } else if (PRIMARY_STATE_NO_CHANGE.equals(primaryStateString)) {
                    primaryState = PRIMARY_STATE.NO_CHANGE;
                }

            }

            // Null here means no match, so callers must handle a null result.
            return primaryState;
        }
    }
}

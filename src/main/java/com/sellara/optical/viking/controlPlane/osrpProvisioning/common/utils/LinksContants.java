package com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;

/**
 * Constants of the OSRP link screens: the TL1 parameter names of a link, its hello states and
 * the command verbs of local and remote links.
 */
public interface LinksContants extends OsrpConstants {

    String RMTNODENAME    = "RMTNODENAME";
    String RMTOSRPLINKID  = "RMTOSRPLINKID";
    String HELLOSTATE     = "HELLOSTATE";
    String LABEL          = "LABEL";
    String RMTLABEL       = "RMTLABEL";
    String BUNDLEID       = "BUNDLEID";
    String RMTBUNDLEID    = "RMTBUNDLEID";
    String ADMINWT        = "ADMINWT";
    String RMTADMINWT     = "RMTADMINWT";
    String ADVLIMIT       = "ADVLIMIT";
    String OOB            = "OOB";
    String OOBRMTNODEID   = "OOBRMTNODEID";
    String OOBRMTIPADDR   = "OOBRMTIPADDR";
    String OOBRMTUDPPORT  = "OOBRMTUDPPORT";
    String RMTOVPNID      = "RMTOVPNID";
    String OSRPLINES      = "OSRPLINES";

    String LINK_DOWN_STATE    = "DOWN";
    String LINK_ATTEMPT_STATE = "ATTEMPT";

    enum LINK { LOCAL, REMOTE }

    /**
     * Each constant describes one UI field of a link: its tooltip, its label and its TL1
     * parameter name.
     */
    enum OSRPLinkComponentDetails {
        /**
         * This constant has no tooltip and no TL1 parameter, only a label.
         */
        BW_THRESHOLDS("", "BW thresholds", ""),
        BW_TH_ODU0("ODU0 bandwidth threshold", "ODU0:", "ODU0BWTH"),
        BW_TH_ODU1("ODU1 bandwidth threshold", "ODU1:", "ODU1BWTH"),
        BW_TH_ODU2("ODU2 bandwidth threshold", "ODU2:", "ODU2BWTH"),
        BW_TH_ODU2E("ODU2E bandwidth threshold", "ODU2E:", "ODU2EBWTH"),
        BW_TH_ODU3("ODU3 bandwidth threshold", "ODU3:", "ODU3BWTH"),
        BW_TH_ODU4("ODU4 bandwidth threshold", "ODU4:", "ODU4BWTH"),
        OVPN_ID("Optical virtual private network ID", "OVPN ID:", "OVPNID"),
        HOLDBACK_SIGNAL_DEGRADE_THRESHOLD("Holdback signal degrade threshold", "Holdback SD threshold:", "HOLDBACKSDTH"),
        BW_THRESHOLD_MODE("Bandwidth threshold mode", "BW threshold mode:", "BWTHRMODE"),
        IS_MASTER("Link is master", "Master", "ISMASTER"),
        MAX_DELAY("Maximum delay (microseconds)", "Max delay:", "MAXDELAY"),
        APPLIED_DELAY("Manually applied delay (microseconds)", "Applied delay:", "MANUALDELAY"),
        /**
         * Shares the label "Max delay:" with MAX_DELAY; only the tooltip and the parameter name
         * tell them apart.
         */
        REMOTE_MAX_DELAY("Remote maximum delay (microseconds)", "Max delay:", "RMTMAXDELAY"),
        CONSTRAINT_FLOODING("Constrained flooding", "Constrained flooding", "CONSTFLOOD"),
        LATENCY_DISOCVERY("Latency discovery", "Latency discovery", "LATDISC");

        private final String toolTip;
        private final String labelName;
        private final String tl1Name;

        OSRPLinkComponentDetails(String tTip, String lName, String tl1Parameter) {
            toolTip = tTip;
            labelName = lName;
            tl1Name = tl1Parameter;
        }

        public String getTTip() {
            return toolTip;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getTl1ParameterName() {
            return tl1Name;
        }
    }

    /**
     * Link parameters whose change alters the link metrics.
     */
    enum LinkMetricsSupportedParams {
        /**
         * The names are matched against TL1 parameter names ignoring case, so each constant must
         * be spelled as its parameter.
         */
        ADMINWT, ADVLIMIT, BWTHRMODE, ODU0BWTH, ODU1BWTH, ODU2BWTH, ODU2EBWTH, ODU3BWTH, ODU4BWTH, OVPNID;

        /**
         * True when one of the given "NAME=value" parameters names a metrics parameter.
         */
        public static boolean isLinkMetricsParameter(String[] params) {
            if (params != null) {
                for (String param : params) {
                    // Only the part before the first '=' counts, and an entry without '=' is taken
                    // whole as the name. For example, "adminwt=5" gives adminwt, which matches
                    // ADMINWT. Entries must not be null.
                    String name = param.split("=")[0].trim();
                    for (LinkMetricsSupportedParams p : values()) {
                        if (p.name().equalsIgnoreCase(name)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Selects the remote links verb for the shelf's control plane type, as OSRPLINEVerb does for
     * lines.
     */
    enum OSRPRemoteLinkVerb {
        OSRPRMTLINKS, OSRPRMTLINKS0;

        public static String getOSRPRemoteLinkVerb(ControlPlaneHelper.CPTypeInfo cpInfo) {
            // Provisioning only shelves use the L0 verb, as photonic ones do. Every other type,
            // OTN and SONET/SDH included, uses OSRPRMTLINKS.
            if (ControlPlaneHelper.isPhotonicsShelf(cpInfo) || ControlPlaneHelper.isProvisioningOnlyShelf(cpInfo)) {
                return OSRPRMTLINKS0.toString();
            }
            return OSRPRMTLINKS.toString();
        }
    }

    /**
     * Bandwidth advertising limits of an out of band link: the TL1 value and its display name.
     */
    enum BWLimit {
        ODU0("ODU0"), ODU1("ODU1"), ODU2("ODU2"), ODU3("ODU3"), ODU4("ODU4");

        private final String dispName;

        BWLimit(String dispName) {
            this.dispName = dispName;
        }

        /**
         * Returns the display name of a TL1 value, or the value itself when it is not a limit.
         */
        public static String getDispName(String tl1Val) {
            for (BWLimit limit : values()) {
                // The name is compared exactly, with case. A null or unknown value comes back
                // unchanged.
                if (limit.name().equals(tl1Val)) {
                    return limit.dispName;
                }
            }
            return tl1Val;
        }
    }
}

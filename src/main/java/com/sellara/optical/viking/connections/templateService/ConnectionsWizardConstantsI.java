/*
 * Holds the fixed strings and lists that a connections wizard shares: a connection type, service
 * types with matching ODU rate names, facility and card names, command prefixes, equipment
 * profiles, a warning message and title, and the sets of supported cards, profiles and OCI ports.
 * Because these are interface constants, any class that implements the interface can use the names
 * unqualified, and every such class sees the same list instances.
 */
package com.sellara.optical.viking.connections.templateService;

import java.util.ArrayList;
import java.util.List;

public interface ConnectionsWizardConstantsI {
    
	public static final String CONN_TYPE_2WAY                   = "2WAY";
    /**
     * The ODU2, ODU3 and ODU4 service types line up by suffix with ODU2_RATE, ODU3_RATE and
     * ODU4_RATE below.
     */
    public static final String ODU2_SERVICETYPE                 = "4X10G";
    public static final String ODU3_SERVICETYPE                 = "40G";
    public static final String ODU4_SERVICETYPE                 = "100G";

    public static final String EQPT                             = "EQPT";
    public static final String ETHN                             = "ETHN";

    public static final String OTM3                             = "OTM3";
    public static final String OC768                            = "OC768";
    public static final String ETH10G                           = "ETH10G";

    public static final String OC192                            = "OC192";
    public static final String OTM2                             = "OTM2";
    public static final String ETH40G                           = "ETH40G";

    public static final String OTM                              = "OTM";
    public static final String OTM4                             = "OTM4";
    public static final String ETH100G                          = "ETH100G";

    public static final String ODU2_RATE                        = "ODU2";
    public static final String ODU3_RATE                        = "ODU3";
    public static final String ODU4_RATE                        = "ODU4";

    public static final String ENT_CRS_ODU                      = "ENT-CRS-ODU";
    public static final String ENT_                             = "ENT-";

    public static final String OCI                              = "OCI";
    public static final String OCI100G                          = "100GOCI";
    public static final String OCLD100G                         = "100GOCLD";
    public static final String MUX100G                          = "100GMUX";
    public static final String BOOKENDED_200G_OCI               = "Bookend-200G OCI NTK529HA";
    public static final String INTEROP_100G_OCI                 = "Interop-100G OCI NTK529AC";
    public static final String INTEROP_10X10G                   = "Interop-10x10G MR MUX OCI NTK529BB";
    public static final String INTEROP_2PLUS2_GMUX              = "Interop-2+2 100G OCI NTK529EA";
    /**
     * Joins the part codes of the three interop constants above with '|' into one string.
     */
    public static final String INTEROP_MIXED                    = "Interop-NTK529BB|NTK529EA|NTK529AC";

    public static final String EQPTPROFILE_ATTRIBUTE            = "EQPTPROFILE";

    public static final String OCLD_16QAM200G                   = "16QAM200G";
    public static final String OCLD_QPSK100G                    = "QPSK100G";
    public static final String OCLD_2X8QAM300G                  = "2X8QAM300G";
    /**
     * Built when the interface initializes by concatenating OCLD100G and OCLD_16QAM200G, so
     * changing either value also changes this message.
     */
    public static final String WARNING_16QAM_NOT_PROVISIONED_CORRECTLY =
    		OCLD100G + " Card of "+ OCLD_16QAM200G + " euipment profile is not provisioned at adjacent slot of OCI card";
    public static final String WARNING_TITLE                            = "Connection wizard- Warning";

    /**
     * Each list is a single ArrayList filled by an instance initializer in an anonymous subclass.
     * The reference is final but the contents can still be changed, and every implementer sees any
     * such change.
     */
    public static final List<String> supportedCards =
            new ArrayList<String>() {
        // Declared because the anonymous subclass inherits Serializable from ArrayList.
        private static final long serialVersionUID = 1L;
        {add(OCI100G); add(MUX100G); add(OCLD100G); add(OCI);}};

    public static final List<String> supportedEqptProfiles =
            new ArrayList<String>() { private static final long serialVersionUID = 1L;
              {add(OCLD_2X8QAM300G); add(OCLD_16QAM200G); add(OCLD_QPSK100G);}};

    /**
     * Port numbers are boxed Integers, so contains(3) matches through equals. Port 3 appears both
     * here and in the 102BP list.
     */
    public static final List<Integer> supportedOCIportsFor101BP  =
            new ArrayList<Integer>() { private static final long serialVersionUID = 1L;
                    {add(1); add(2); add(3);}};

    /**
     * Holds ports 3 to 5, overlapping the 101BP list only at port 3.
     */
    public static final List<Integer> supportedOCIportsFor102BP =
              new ArrayList<Integer>() { private static final long serialVersionUID = 1L;
                      {add(3); add(4); add(5);}};
    
}

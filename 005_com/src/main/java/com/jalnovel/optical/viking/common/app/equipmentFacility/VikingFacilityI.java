package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.FacilityI;

/**
 * This interface should by implemented by all facility objects that we have
 * for Viking / Optical.
 *
 */
public interface VikingFacilityI extends FacilityI
{
    /**
     * Facility Category. FC1200
     */
    int FC1200	= 101;

    /**
     * Facility Category. Optical Supervisory Channel. Contains an STTP
     */
    int OSC	= 102;

    /**
     * Facility Category. Adjecency. Contains an ETTP.
     */
    int ADJ	= 103;

    /**
     * Facility Category. FC100.
     */
    int FC100	= 104;

    /**
     * Facility Category. FC200.
     */
    int FC200	= 105;

    /**
     * Facility Category. Amplifiers.
     */
    int AMP	= 106;

    /**
     * Facility Category. Optical Monitors. Contains an STTP.
     */
    int OPTMON	= 107;

    /**
     * Facility Category. CHC.
     */
    int CHC	= 108;

    /**
     * Facility Category. Dispersion Compensation Modules.
     */
    int DISP	= 109;

    /**
     * Facility Category. Optical Channels.
     */
    int OCH	= 110;

    /**
     * Facility Category. FC400.
     */
    int FC400	= 111;

    /**
     * Facility Category. Variable Optical Attenuators. (VOAs).
     */
    int VOA	= 112;

    /**
     * Facility Category. CPSPORT. Contains an STTP.
     */
    int CPSPORT	= 113;

    /**
     * Facility Category. Raman.
     */
    int RAMAN = 182;

    /**
     * Facility Category. Flex DWDM Topology
     */
    int FLEX = 114;

    /**
     * Facility Category. OTM3.
     */
    int OTM3	= 22;

    /**
     * Facility Category. OTM4.
     */
    int OTM4	= 23;

    /**
     * Facility Category. OTM0.
     */
    int OTM0	= 24;

    /**
     * Facility Category. OTM1.
     */
    int OTM1	= 25;

    /**
     * Facility Category. OTM1X.
     */
    int OTM1X	= 26;

    /**
     * Facility Category. OTM Flex.
     */
    int OTMFLEX	= 27;

    /**
     * Facility Category. OTMC2.
     */
    int OTMC2	= 28;

    /**
     * Facility Category. ETH100G.
     */
    int ETH100G	= 115;

    /**
     * Facility Category. ETH40G.
     */
    int ETH40G	= 116;

    /**
     * Facility Category. OTC.
     */
    int OTC 	= 117;

    /**
     * Facility Category. IDLER.
     */
    int IDLER	= 118;

    /**
     * Facility Category. PTP. Physical Termination Point
     * Contains Eth, OCH, ODUK and OTUk TTPs and Deg TCA filters
     */
    int PTP	= 119;

	/**
	 * Facility Category. Simple Trail Termination Point
	 * Only 1 TCA (of what ever type) on it at a time.
	 */
	int STTP	= 120;

	/**
	 * Facility Category. Eth Trail Termination Point
	 * Ingress and Egress MIB filters that can have 1 TCA
	 */
	int ETTP	= 121;

	/**
	 * Facility Category. OTUk Trail Termination Point
	 * Facility at the OTUk layer of a L1 trail.
	 * Supports TCAs, no PMs
	 * Ingress Contains SM and TCM filters
	 */
	int OTUTTP	= 122;

	/**
	 * Facility Category. ODUk Trail Termination Point
     * Facility at the ODUk layer of a trail.
     * Supports TCAs, no PMs
     * Ingress Contains SM and PM filters
	 */
	int ODUTTP	= 123;

 	/**
 	 * Facility Category. ODUk Connection Termination Point
     * ODUk CTP
     * Supports TCAs and PMs
     * Ingress Contains SM and PM filters
 	 */
 	int ODUCTP	= 124;

 	/**
 	 * Facility Category. TCM Trail Termination Point.
 	 * Supports TCAs, no PMs
 	 * Ingress Contains TCM filter
 	 */
 	int TCMTTP	= 125;

 	/**
 	 * Facility Category. TCM Connection Termination Point.
 	 */
 	int TCMCTP	= 126;

	/**
	 * Facility Category. Factory Trail Termination Point
	 * Provides a point for provisionable TCA thresholds.
	 * Flow through, performs no monitoring, does not look / modify MIBs and / or memory.
	 */
	int FTTP	= 127;

	/**
	 * Facility Category. ODU0 layer
	 */
	int ODU0	= 128;

	/**
	 * Facility Category. ODU1 layer
	 */
	int ODU1	= 129;

	/**
	 * Facility Category. ODUFLEX layer
	 */
	int ODUFLEX	= 130;
	
	/**
	 * Facility Category. ODU4 layer
	 */
	int ODU4	= 133;

	/**
	 * Facility Category. Telemetry.
	 */
	int TELEMETRY	= 131;

	/**
	 * Facility Category. AmplifierMonitor.
	 */
	int AMPMON	= 132;
    /**
     * Facility Category for Port Coupler
     */
    int PC = 134;
    
    /**
     * Facility Category for Auxillary Drop
     */
    int AD = 135;
    /**
     * Facility Category for SSC
     */
    int SSC = 136;
	
	/**
	 * Facility Category. NMCC.
	 */
	int NMCC=137;
	
	/**
	 * Facility Category. LOC.
	 */
	int LOC=138;	
	
	/**
	 * Returns the channel AID string for the given gnChannel value. Callers receive a String and
	 * should be ready for the result to be empty or missing when the channel is not known.
	 */
	String getChannelIdAID(String gnChannel);

}

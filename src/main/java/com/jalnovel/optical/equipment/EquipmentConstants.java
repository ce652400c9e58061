package com.jalnovel.optical.equipment;

/**
 * These are the basic constants for defining the various equipment elements.
 */

public class EquipmentConstants
{
    /* the key identifier for the state models */
    public static final String PRIMARY_STATE_KEY = "PRIMARY_STATE";
    /**
     * Key under which the secondary state model is stored, paired with PRIMARY_STATE_KEY.
     */
    public static final String SECONDARY_STATE_KEY = "SECONDARY_STATE";

    /* the site address keywords for items included in TL1 strings */
    public static final String SITE_ADDRESS = "SITE";

    /**
     * Keyword for all items in TL1 strings.
     */
    public static final String ALL = "ALL";

    /* facility types this product supports */
    // miltitple facility
    public static final String E0 = "E0";
    /**
     * These facility type strings are matched as written, so changing one changes what is
     * recognised.
     */
    public static final String DS0 = "DS0";
    public static final String DS1 = "DS1";
    public static final String DS3 = "DS3";
    public static final String DS3V = "DS3V";
    public static final String EC1 = "EC1";
    public static final String OC3 = "OC3";
    public static final String OC1 = "OC1";
    public static final String OTM2 = "OTM2";
    public static final String STM0 = "STM0";
    public static final String STM1 = "STM1";
    public static final String E1 = "E1";
    public static final String E3 = "E3"; 
    
    /* Added for TSIX */
    public static final String MTX="MTX"; // MTX7 & MTX2
  //////////////////////////////////////////////
    public static final String OC12 = "OC12";
    public static final String OC48 = "OC48";
    public static final String SP = "SP";
    public static final String PTSIF = "PTSIF"; 
    public static final String SPOTNFMOTR = "SPOTNFMOTR";
    public static final String EIM = "EIM";
    public static final String ILAN = "ILAN"; 
    
    /* these are common facility types */
    /*******************************************************************************************************************
     * for QO3E3 added the type below *******************************************************************************/
    
    public static final String PSC = "PSC"; // QO3S e3 card
    public static final String PSX = "PSX"; //QO3X e3 card
    public static final String VTX = "VTX"; //QONT
    public static final String NP = "NP"; // NPNP 
    public static final String DS1TM ="DS1TM"; /*VTX1 and VTX2*/
    /********************************************************************************************************************/
    public static final String IPT100="IPT100"; // PE-100FX and PE-1GE for TSIX
    /**
     * The Java names differ from the values here, e.g. PE100FX holds "100FX".
     */
    public static final String PE100FX ="100FX"; 
    public static final String PE1GE ="1GE"; 
    public static final String OC192 = "OC192";
 
    /* 7k facility types - mixed with Metalli and Viking */
    public static final String CLX = "CLX";
    public static final String E1P = "E1P";
    public static final String DS3EC1P = "DS3EC1P";
    public static final String DS3EC1 = "DS3EC1";
    public static final String FE = "FE";
    public static final String PFE = "PFE";
    /* for Unknown equipment */
    public static final String UNKNOWN = "Unknown";
    
    /*Added for equipment group */
    public static final String WTGRP = "WTGRP";
    public static final String LNGRP = "LNGRP";
    public static final String L2SS = "L2SS";
    public static final String L2RPR = "L2RPR";
    
    /* TMUX mode */
    public static final String TMUX = "TMUX";
    
    /* format facility for nested parsing */
    public static final String DS1DS3 = "DS1DS3";
    public static final String E1DS3 = "E1DS3";
    public static final String E1E3 = "E1E3";
    public static final String DS3E3EC1 = "DS3E3EC1";
    public static final String DS3E3EC1P = "DS3E3EC1P";

/* Added for TSIX for OTSC card*/
    public static final String XC="XC";
	public static final String MXC = "MXC";
	/**
	 * Again the name differs from the value: STM1E is "155ME" and STM1EP is "155MEP".
	 */
	public static final String STM1E = "155ME";
	public static final String STM1EP = "155MEP";
	
	/* Added for T32 support*/
	public static final String G10 = "10G";
	public static final String P2G5 = "P2G5";
	public static final String L2MOTR ="L2MOTR";
	public static final String P10GSOEL ="P10GSOEL";
	
	public static final String PXFP = "PXFP";
	
	public static final String  CPL_PRODUCT = "CPL";
	
	/**
	 * Slot number kept as a string.
	 */
	public static final String  VSC_SLOT = "4"; // VSC Front slot 
	
	public static final String  OTSC = "OTSC"; 
	
	
	//MRO(measurement Resolution OTM) facility.
	public static final String  MRO = "MRO"; 
	
	/**
	 * Value is "20GL2SS".
	 */
	public static final String  G20L2SS = "20GL2SS";
	
	//FC Internal loopback frame errors.
	public static final String  FCSERRFRAMES = "FCSERRFRAMES"; 
	
	//Added for PFE2
	public static final String CTM = "CTM";
	
	public static final String HD = "HD";

	public static final String SM = "SM";
	

	//for cardMode
	public static final String T24_PACKET_OPTICAL = "6500-T24_PACKET-OPTICAL";
	public static final String T12_PACKET_OPTICAL = "6500-T12_PACKET-OPTICAL";
}

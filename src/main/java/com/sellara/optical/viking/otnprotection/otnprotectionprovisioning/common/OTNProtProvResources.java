package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;

import java.util.Arrays;
import java.util.List;

/**
 * @purpose : Interface for OTN Protection Provisioning General, and upper and
 *          lower table bundle
 */
public interface OTNProtProvResources {

	/** all */
	public static final String All = "All";
	
	/** none */
	public static final String NONE = "None";
	
	/** index value for protection type in dialog panel*/
	public static final int TYPE_INDEX = 0;

	/** index value for shelf in dialog panel*/
	public static final int SHELF_INDEX = 1;
	
	/** index value for slot in dialog panel*/
	public static final int SLOT_INDEX = 2;
	
	/** index value for port in dialog panel*/
	public static final int PORT_INDEX = 3;
	
	/** index value for protection scheme in dialog panel*/
	public static final int SCHEME_INDEX = 4;
	
	/** index value for protection group number in dialog panel*/
	public static final int GROUPID_INDEX = 5;	
	
	/** maximum number of group id*/
	public static final int MAX_GRPIDS = 2048;
	
	/** string not available*/
	public static final String NOT_AVAILABLE ="";
	
	/** dash*/
	public static final String DASH = "-";

	/** string retrieving*/
	public static final String RETRIEVE = "retrieving";

	/** add OTN protection*/
	public static final String ADD = "add";

	/** delete OTN protection*/
	public static final String DELETE = "delete";
	
	/** edit OTN protection*/
	public static final String EDIT = "edit";
	
	/** empty string*/
	public static final String EMPTY = "";

	/** OK dialog*/ 
	public static final String OK = "Ok";
	
	/** Cancel dialog*/
	public static final String CANCEL = "Cancel";
	
	/** Help dialog*/
	public static final String HELP = "Help";

	/** This is for GeneralPanel part */	
	
	/** generic i18n ref for mainTable */
    public static final String genRef_mainTable = "OTNProtProv.";
   
    /** generic i18n ref for upperTable */
    public static final String genRef_upperTable = "UpperTable.";
           
    /** generic i18n ref for lowerTable */
    public static final String genRef_lowerTable = "LowerTable.";

    /** generic i18n for TodrDowTable */
    public static final String genRef_todr_dow_Table = "TodrDowTable.";
    
    /** yes */
    public static final String YES ="Yes";
	
    /** no */
    public static final String NO = "No";
	
	/** yes */
    public static final String yes ="Y";
	
	/** no */
	public static final String no ="N";
		
    /*********************************************************************************************
	 * General panel, main table attributes to show
	**********************************************************************************************/
	/** APS protection group */
	public static final String PROTGRPAPS = "PROTGRPAPS";

	/** OPS protection group */
	public static final String PROTGRPOPS = "PROTGRPOPS";

	/**protection group path*/
	public static final String PROTGRPPATH = "PROTGRPPATH";

	/**protection group supporting SNCP*/
	public static final String PROTGRPSNCP = "PROTGRPSNCP";
	
		
	/************************************************************************************************
	* Defines all constants that are used to read attributes of 
	* "PROTGRPAPS" from the response message to the user interfaces
	****************************************************************************************************/
	/**LABEL of protection group*/
	public static final String LABEL = "LABEL";

	/**UNIT of protection group*/
	public static final String UNIT = "UNIT";

	/**GRPID of protection group*/
	public static final String GRPID = "GRPID";
	
	/**RVRTV of protection group*/
	public static final String RVRTV = "RVRTV";
	
	/**WR of protection group*/
	public static final String WR = "WR";
	
	/**PSDIRN of protection group*/
	public static final String PSDIRN = "PSDIRN";

	/**SIGTYPE of protection group*/
	public static final String SIGTYPE = "SIGTYPE";

	/**WRKMBR of protection group*/
	public static final String WRKMBR = "WRKMBR";

	/**PROTMBR of protection group*/
	public static final String PROTMBR = "PROTMBR";

	/**WRKSNC of protection group*/
	public static final String WRKSNC = "WRKSNC";

	/**PROTSNC of protection group*/
	public static final String PROTSNC = "PROTSNC";

	/**PS of protection group*/
	public static final String PS = "PS";

	/**PST of protection group*/
	public static final String PST = "PRIMARYSTATE";

	/**SST of protection group*/
	public static final String SST = "SECONDARYSTATE";
	
	/**ACTIVE MEMBER of protection group*/
	public static final String ACTIVEMEMBER = "ACTIVE";
	
	/*********************************************************************************************
	 * Lower table attributes
	**********************************************************************************************/
	/** reversion type of protection group*/
	public static final String REVERSION_TYPE="RVRTTYPE";
	
	/** time of day reversion of protection group*/
	public static final String TODR_TIME="TODRTIME";
	
	/**period of TODR of protection group*/
	public static final String TODR_PERIOD="TODRPRD";
	
	/**prof list of TODR of protection group*/
	public static final String TODR_PROF_LIST="TODRPROFLST";
	
	/**SD threshold*/
	public static final String HOLDBAK_SD_THRESHOLD = "HBSDTHRESHOLD";
	
	/**TODR holdback enabled of protection group*/
	public static final String TODR_HOLDBACK_ENABLED = "TODRHBEN";
	
	/**TODR holdback period of protection group*/
	public static final String TODR_HOLDBACK_PERIOD = "TODRHBPRD";
	
	/**remote standard of protection group*/
	public static final String REMSTANDARD = "REMSTANDARD";
	 
	/**TDG of time detection for protection group*/
	public static final String TIMER_DETECTION_GUARD = "TDG";
	
	/**TRG of time recovery for protection group*/
	public static final String TIMER_RECOVERY_GUARD = "TRG";

	/**TG of time guard for protection group*/
	public static final String TIMER__GUARD = "TG";

	/**SHELF of protection group*/
	public static final String FAC_SHELF = "SHELF";

	/**WRKNGSLOT of protection group for working member*/
	public static final String WRKNGSLOT = "WRKNGSLOT";

	/**WRKNGPORT of protection group for working member*/
	public static final String WRKNGPORT = "WRKNGPORT";

	/**PROTSLOT of protection group for protection member*/
	public static final String PROTSLOT = "PROTSLOT";

	/**PROTPORT of protection group for protection member*/
	public static final String PROTPORT = "PROTPORT";

	/**
	 * Same attribute name, "TYPE", whichever member a facility belongs to; unlike the slot and
	 * port names it carries no working or protection prefix.
	 */
	public static final String FAC_TYPE = "TYPE";
	
	
	/***********************************************************************************************
	* Defines all the constants that are used in the command key words to read all the attributes 
	* from response message to the user inerfaces
	***********************************************************************************************/
	/**  command to create protection*/
	public static final String CREATE_PROTGRP= "ENT-FFP-PROTGRP";

	/** command to edit protection */	
	public static final String EDIT_PROTGRP= "ED-FFP-PROTGRP";

	/** command to remove protection */	
	public static final String REMOVE_PROTGRP= "RMV-FFP-PROTGRP";

	/** command to reset protection */	
	public static final String RESET_PROTGRP= "RST-FFP-PROTGRP";

	/** command to delete protection */	
	public static final String DELETE_PROTGRP= "DLT-FFP-PROTGRP";

	/** command to change state of protection */	
	public static final String STCHG_PROTGRP= "STCHG-PROTGRP";

	/** command of autonomous message report protection */
	public static final String REPT_PROTNSW = "REPT PROTNSW";
	
	/** command key words arrays */
	public static final String [] protectionKeys = {"ENT-FFP", "ED-FFP", "RMV-FFP", "RST-FFP",
												  "DLT-FFP", "STCHG-PROTGRP"};
	
	/****************************************************************************************************
	* Defines all constants that are used for the following:
	* - Parameter values in the command
	* - Attributes removed from the table in the edit panel
	* - Attribute display in the table for viewing in the edit panel
	* - Switch mode defaults below the table and the overall panel
	* - Default values for the reversion parameter types
	****************************************************************************************************/
	/** protection group type 1+1 SW */
	public static final String ONEPLUSONE		   = "1+1";
	
	/** protection group type 1+1 PTPT */
	public static final String ONEPLUSONEPTPT	   = "1+1PTPT";
	
	/** protection group type 1+1 path */
	public static final String ONEPLUSONEPATH	   = "1+1PATH";
	
	/** group type ODUCTP */
	public static final String ODUCTP              = "ODUCTP";

	/** group type TCMTTP */
	public static final String TCMTTP              = "TCMTTP";

	/** group type ODUTTP */
	public static final String ODUTTP              = "ODUTTP";

	/** group type STTP */
	public static final String STTP                = "STTP";

	/**  group type path*/
    
    public static final String PATH = "PATH";
	/** group type TCMCTP */
	public static final String TCMCTP              = "TCMCTP";
	
	/** OTNXCIF */
	public static final String OTNXCIF 			   = "OTNXCIF";

	/** 40GMUX */
	public static final String FOURTYGMUX 		   = "40GMUX";

	/**40GOCLD */
	public static final String FOURTYGOCLD         = "40GOCLD";

	/** 40GOCI */
	public static final String FOURTYGOCI 		   = "40GOCI";

	/** 40GUOCLD */
	public static final String FOURTYGUOCLD        = "40GUOCLD";

	/** first mate equipment */
	public static final String MATEEQPT1 = "MATEEQPT1";

	/** one working member type  */
	public static final String WORKING 			   = "Working";

	/** one protection member type  */
	public static final String PROTECTION 		   = "Protection";

	/** member type  */
	public static final String MEMBER_TYPE 	   = "Member Type";
	
	/** all mate member type */			
	public static final String [] MATEEQPT_CONSTANTS = {"MATEEQPT1", "MATEEQPT2", "MATEEQPT3", "MATEEQPT4", 
															 "MATEEQPT5", "MATEEQPT6"};

	/** WTR options array for 1+1 */
	public static final String [] waitToRestore1PLUS1 = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
															  "10", "11", "12", "15", "30", "45", "60"};

	/** WTR options array for A-SNCP */
	public static final String [] waitToRestoreASNCP =  {"0", "1", "2", "3", "4", "5", "6", "7", "8",
																"9", "10", "11", "12", "15", "30", "45", "60"};

	/** OTN supported group types array */
	public static final String [] otnSupportedTypes = {ODUTTP, TCMTTP, ODUCTP, STTP, PATH, TCMCTP};
			
	/** legacy support types array */
	public static final List<String> legacyTypes = Arrays.asList(new String[]{ODUCTP,ODUTTP,TCMTTP,TCMCTP});

	/**
	 * Six tandem connection levels written "T1" to "T6"; these are not the same strings as the
	 * TCMLEVEL keys of the signal type constants.
	 */
	public static final String [] TCM_LEVELS = {"T1", "T2", "T3", "T4", "T5", "T6"};

	/*** TIMERRECGUARD constants*/
	public static final Constant trg_0msec = new Constant("0-MSEC", "0 millisecond");
	public static final Constant trg_5msec = new Constant("5-MSEC", "5 millisecond");
	public static final Constant trg_10msec = new Constant("10-MSEC", "10 millisecond");
	public static final Constant trg_15msec = new Constant("15-MSEC", "15 millisecond");
	public static final Constant trg_20msec = new Constant("20-MSEC", "20 millisecond");
	public static final Constant trg_25msec = new Constant("25-MSEC", "25 millisecond");
	public static final Constant trg_30msec = new Constant("30-MSEC", "30 millisecond");
	public static final Constant trg_35msec = new Constant("35-MSEC", "35 millisecond");
	public static final Constant trg_40msec = new Constant("40-MSEC", "40 millisecond");
	public static final Constant trg_45msec = new Constant("45-MSEC", "45 millisecond");
	public static final Constant trg_50msec = new Constant("50-MSEC", "50 millisecond");
	public static final Constant trg_100msec = new Constant("100-MSEC", "100 millisecond");
	public static final Constant trg_200msec = new Constant("200-MSEC", "200 millisecond");
	public static final Constant trg_300msec = new Constant("300-MSEC", "300 millisecond");
	public static final Constant trg_400msec = new Constant("400-MSEC", "400 millisecond");
	public static final Constant trg_500msec = new Constant("500-MSEC", "500 millisecond");
	public static final Constant trg_600msec = new Constant("600-MSEC", "600 millisecond");
	public static final Constant trg_700msec = new Constant("700-MSEC", "700 millisecond");
	public static final Constant trg_800msec = new Constant("800-MSEC", "800 millisecond");
	public static final Constant trg_900msec = new Constant("900-MSEC", "900 millisecond");
	public static final Constant trg_1sec = new Constant("1-SEC", "1 second");
	public static final Constant trg_2sec = new Constant("2-SEC", "2 second");
	public static final Constant trg_3sec = new Constant("3-SEC", "3 second");
	public static final Constant trg_4sec = new Constant("4-SEC", "4 second");
	public static final Constant trg_5sec = new Constant("5-SEC", "5 second");
	public static final Constant trg_6sec = new Constant("6-SEC", "6 second");
	public static final Constant trg_7sec = new Constant("7-SEC", "7 second");
	public static final Constant trg_8sec = new Constant("8-SEC", "8 second");
	public static final Constant trg_9sec = new Constant("9-SEC", "9 second");
	public static final Constant trg_10sec = new Constant("10-SEC", "10 second");   
	/**
	 * Thirty entries in ascending order: 0 to 50 ms in 5 ms steps (11 values), 100 to 900 ms in
	 * 100 ms steps (9), then 1 to 10 s in 1 s steps (10). The same list is repeated for detection
	 * and plain guard timers with their own Constant objects.
	 */
	public static final Constant[] TIMERRECGUARD = {trg_0msec, trg_5msec, trg_10msec, trg_15msec, trg_20msec, 
														trg_25msec, trg_30msec, trg_35msec, trg_40msec,
		                                                trg_45msec, trg_50msec, trg_100msec, trg_200msec,
		                                                trg_300msec, trg_400msec, trg_500msec, trg_600msec,
		                                                trg_700msec, trg_800msec, trg_900msec, trg_1sec,
		                                                trg_2sec, trg_3sec, trg_4sec, trg_5sec, 
		                                                trg_6sec, trg_7sec, trg_8sec, trg_9sec,trg_10sec};
	/**
	 * Built once when the interface is first initialised, from the TIMERRECGUARD array as it is
	 * then.
	 */
	public static final Domain TIMER_REC_GUARD = new Domain(TIMERRECGUARD);
	/*************************************/

	/*** TIMERDETGUARD constants*/
	public static final Constant tdg_0msec = new Constant("0-MSEC", "0 millisecond");
	public static final Constant tdg_5msec = new Constant("5-MSEC", "5 millisecond");
	public static final Constant tdg_10msec = new Constant("10-MSEC", "10 millisecond");
	public static final Constant tdg_15msec = new Constant("15-MSEC", "15 millisecond");
	public static final Constant tdg_20msec = new Constant("20-MSEC", "20 millisecond");
	public static final Constant tdg_25msec = new Constant("25-MSEC", "25 millisecond");
	public static final Constant tdg_30msec = new Constant("30-MSEC", "30 millisecond");
	public static final Constant tdg_35msec = new Constant("35-MSEC", "35 millisecond");
	public static final Constant tdg_40msec = new Constant("40-MSEC", "40 millisecond");
	public static final Constant tdg_45msec = new Constant("45-MSEC", "45 millisecond");
	public static final Constant tdg_50msec = new Constant("50-MSEC", "50 millisecond");
	public static final Constant tdg_100msec = new Constant("100-MSEC", "100 millisecond");
	public static final Constant tdg_200msec = new Constant("200-MSEC", "200 millisecond");
	public static final Constant tdg_300msec = new Constant("300-MSEC", "300 millisecond");
	public static final Constant tdg_400msec = new Constant("400-MSEC", "400 millisecond");
	public static final Constant tdg_500msec = new Constant("500-MSEC", "500 millisecond");
	public static final Constant tdg_600msec = new Constant("600-MSEC", "600 millisecond");
	public static final Constant tdg_700msec = new Constant("700-MSEC", "700 millisecond");
	public static final Constant tdg_800msec = new Constant("800-MSEC", "800 millisecond");
	public static final Constant tdg_900msec = new Constant("900-MSEC", "900 millisecond");
	public static final Constant tdg_1sec = new Constant("1-SEC", "1 second");
	public static final Constant tdg_2sec = new Constant("2-SEC", "2 second");
	public static final Constant tdg_3sec = new Constant("3-SEC", "3 second");
	public static final Constant tdg_4sec = new Constant("4-SEC", "4 second");
	public static final Constant tdg_5sec = new Constant("5-SEC", "5 second");
	public static final Constant tdg_6sec = new Constant("6-SEC", "6 second");
	public static final Constant tdg_7sec = new Constant("7-SEC", "7 second");
	public static final Constant tdg_8sec = new Constant("8-SEC", "8 second");
	public static final Constant tdg_9sec = new Constant("9-SEC", "9 second");
	public static final Constant tdg_10sec = new Constant("10-SEC", "10 second");
	/**
	 * Same thirty values and order as TIMERRECGUARD but separate Constant objects, so identity
	 * comparison against a trg_ constant will not match these.
	 */
	public static final Constant[] TIMERDETGUARD = {tdg_0msec, tdg_5msec, tdg_10msec, tdg_15msec, tdg_20msec, 
														tdg_25msec, tdg_30msec, tdg_35msec, tdg_40msec,
														tdg_45msec, tdg_50msec, tdg_100msec, tdg_200msec,
														tdg_300msec, tdg_400msec, tdg_500msec, tdg_600msec,
														tdg_700msec, tdg_800msec, tdg_900msec, tdg_1sec,
														tdg_2sec, tdg_3sec, tdg_4sec, tdg_5sec, 
														tdg_6sec, tdg_7sec, tdg_8sec, tdg_9sec,tdg_10sec};
	/**
	 * Detection guard domain, built from TIMERDETGUARD at interface initialisation.
	 */
	public static final Domain TIMER_DET_GUARD = new Domain(TIMERDETGUARD);
	/*************************************/
	
	/*** TIMERGUARD constants*/
	public static final Constant tg_0msec = new Constant("0-MSEC", "0 millisecond");
	public static final Constant tg_5msec = new Constant("5-MSEC", "5 millisecond");
	public static final Constant tg_10msec = new Constant("10-MSEC", "10 millisecond");
	public static final Constant tg_15msec = new Constant("15-MSEC", "15 millisecond");
	public static final Constant tg_20msec = new Constant("20-MSEC", "20 millisecond");
	public static final Constant tg_25msec = new Constant("25-MSEC", "25 millisecond");
	public static final Constant tg_30msec = new Constant("30-MSEC", "30 millisecond");
	public static final Constant tg_35msec = new Constant("35-MSEC", "35 millisecond");
	public static final Constant tg_40msec = new Constant("40-MSEC", "40 millisecond");
	public static final Constant tg_45msec = new Constant("45-MSEC", "45 millisecond");
	public static final Constant tg_50msec = new Constant("50-MSEC", "50 millisecond");
	public static final Constant tg_100msec = new Constant("100-MSEC", "100 millisecond");
	public static final Constant tg_200msec = new Constant("200-MSEC", "200 millisecond");
	public static final Constant tg_300msec = new Constant("300-MSEC", "300 millisecond");
	public static final Constant tg_400msec = new Constant("400-MSEC", "400 millisecond");
	public static final Constant tg_500msec = new Constant("500-MSEC", "500 millisecond");
	public static final Constant tg_600msec = new Constant("600-MSEC", "600 millisecond");
	public static final Constant tg_700msec = new Constant("700-MSEC", "700 millisecond");
	public static final Constant tg_800msec = new Constant("800-MSEC", "800 millisecond");
	public static final Constant tg_900msec = new Constant("900-MSEC", "900 millisecond");
	public static final Constant tg_1sec = new Constant("1-SEC", "1 second");
	public static final Constant tg_2sec = new Constant("2-SEC", "2 second");
	public static final Constant tg_3sec = new Constant("3-SEC", "3 second");
	public static final Constant tg_4sec = new Constant("4-SEC", "4 second");
	public static final Constant tg_5sec = new Constant("5-SEC", "5 second");
	public static final Constant tg_6sec = new Constant("6-SEC", "6 second");
	public static final Constant tg_7sec = new Constant("7-SEC", "7 second");
	public static final Constant tg_8sec = new Constant("8-SEC", "8 second");
	public static final Constant tg_9sec = new Constant("9-SEC", "9 second");
	public static final Constant tg_10sec = new Constant("10-SEC", "10 second");
	/**
	 * Same thirty values and order as the other two timer arrays, again with its own Constant
	 * objects.
	 */
	public static final Constant[] TIMERGUARD = {tg_0msec, tg_5msec, tg_10msec, tg_15msec, tg_20msec, 
													tg_25msec, tg_30msec, tg_35msec, tg_40msec,
													tg_45msec, tg_50msec, tg_100msec, tg_200msec,
													tg_300msec, tg_400msec, tg_500msec, tg_600msec,
													tg_700msec, tg_800msec, tg_900msec, tg_1sec,
													tg_2sec, tg_3sec, tg_4sec, tg_5sec, 
													tg_6sec, tg_7sec, tg_8sec, tg_9sec,tg_10sec};
	/**
	 * Guard timer domain, built from TIMERGUARD at interface initialisation.
	 */
	public static final Domain TIMER_GUARD = new Domain(TIMERGUARD);
	/*****************************************/
	
	/*** SECSTATE constants*/
	public static final Constant ACT = new Constant("ACT", "Active");
	public static final Constant IDLE = new Constant("IDLE", "Idle");
	/**
	 * ACT first, then IDLE; SEC_STATE presents them in this order.
	 */
	public static final Constant[] SECSTATE = {ACT, IDLE};
	/**
	 * Secondary state domain, built from SECSTATE at interface initialisation.
	 */
	public static final Domain SEC_STATE = new Domain(SECSTATE);
	/*****************************************/
	
	/*** SIGNALTYPE constants*/
	public static final Constant PM = new Constant("PM", "PM");
	/**
	 * Keys are "TCMLEVEL1" to "TCMLEVEL6" and display text "TCM1" to "TCM6"; neither matches the
	 * "T1" to "T6" strings of TCM_LEVELS.
	 */
	public static final Constant TCM1 = new Constant("TCMLEVEL1", "TCM1");
	public static final Constant TCM2 = new Constant("TCMLEVEL2", "TCM2");
	public static final Constant TCM3 = new Constant("TCMLEVEL3", "TCM3");
	public static final Constant TCM4 = new Constant("TCMLEVEL4", "TCM4");
	public static final Constant TCM5 = new Constant("TCMLEVEL5", "TCM5");
	public static final Constant TCM6 = new Constant("TCMLEVEL6", "TCM6");
	/**
	 * PM first, then the six TCM levels in order; SIGNAL_TYPE presents them in this order.
	 */
	public static final Constant[] SIGNALTYPE = {PM, TCM1, TCM2, TCM3, TCM4, TCM5, TCM6};
	/**
	 * Signal type domain, holding PM and TCM levels one to six.
	 */
	public static final Domain SIGNAL_TYPE = new Domain(SIGNALTYPE);
	/*****************************************/
	
	/*** REMOTESTANDARD constants*/
	public static final Constant G841 = new Constant("G841", "G-841 SDH");
	/**
	 * Key "GR253", display text "GR253 SONET".
	 */
	public static final Constant GR253 = new Constant("GR253", "GR253 SONET");
	/**
	 * GR253 comes first here although G841 is declared first; the array order, not the declaration
	 * order, sets the order REMOTE_STANDARD presents.
	 */
	public static final Constant[] REMOTESTANDARD = {GR253, G841};
	/**
	 * Remote standard domain, holding GR253 then G841.
	 */
	public static final Domain REMOTE_STANDARD = new Domain(REMOTESTANDARD);
	/*****************************************/
	
	/*** PRIMARYSTATE constants*/
	public static final Constant IS = new Constant("IS", "IS");
	public static final Constant OOS = new Constant("OOS", "OOS");
	/**
	 * Key and display text are both "OOS-AU"; this constant is not in PRIMARYSTATE, so it never
	 * appears among the domain's choices.
	 */
	public static final Constant OOSAU = new Constant("OOS-AU", "OOS-AU");
	/**
	 * Only IS and OOS go into this array, so PRIMARY_STATE offers just those two; OOSAU above and
	 * OOS_MA below stay outside the domain and any code matching them must use them directly.
	 */
	public static final Constant[] PRIMARYSTATE = {IS, OOS};
	/**
	 * Primary state domain, holding IS and OOS only.
	 */
	public static final Domain PRIMARY_STATE = new Domain(PRIMARYSTATE);
	/**
	 * Kept as a plain String, not a Constant, so it cannot be added to PRIMARYSTATE as it stands;
	 * comparisons against it are string comparisons on the raw state value.
	 */
	public static final String OOS_MA = "OOS-MA";
	/*****************************************/
	
	/*** SWITCHMODE constants*/
	public static final Constant UNI = new Constant("UNI", "Unidirectional");
	/**
	 * Key "BI" is what is sent, "Bidirectional" is what is shown.
	 */
	public static final Constant BI = new Constant("BI", "Bidirectional");	
	/**
	 * UNI first, then BI; SWITCH_MODE presents them in this order.
	 */
	public static final Constant[] SWITCHMODE = {UNI, BI};
	public static final Domain SWITCH_MODE = new Domain(SWITCHMODE);
	/*****************************************/
	
	/** MODTYPE constants*/
	public static final String TERMINATED  = "TERMINATED";
	/**
	 * Plain String values, not Constants, so they form no Domain.
	 */
	public static final String TCM = "TCM";
	public static final String ODU = "ODU";

	/** SCHEME  constants*/
	public static final Constant ONE_FOR_ONE = new Constant("1PLUS1", "1+1");
	/**
	 * Key "1PLUS1PTPT" is what goes into the command, while the display text "1+1PTPT" equals the
	 * ONEPLUSONEPTPT string, so lookups by display text and by key need different inputs.
	 */
	public static final Constant ONE_FOR_ONE_PTPT = new Constant("1PLUS1PTPT", "1+1PTPT");
	public static final Constant SNCP = new Constant("SNCP", "SNCP");
	/**
	 * Key and display text are both "A-SNCP", unlike SNCP, which has no dash.
	 */
	public static final Constant ASNCP = new Constant("A-SNCP", "A-SNCP");
	/**
	 * Key "1PLUS1PATH" and display text "1+1PATH", which matches ONEPLUSONEPATH.
	 */
	public static final Constant ONE_FOR_ONE_PATH = new Constant("1PLUS1PATH", "1+1PATH");
	/**
	 * Array order is 1+1, SNCP, A-SNCP, 1+1PTPT, 1+1PATH, which is the order SCHEME_TYPES offers;
	 * moving an entry changes that order for every user of the domain.
	 */
	public static final Constant[] SCHEME = {ONE_FOR_ONE, SNCP, ASNCP, ONE_FOR_ONE_PTPT, ONE_FOR_ONE_PATH};
	
	/** reversion type*/
	public static final Constant WTR = new Constant("WTR", "WTR");
	/**
	 * Key and display text are both "TODR".
	 */
	public static final Constant TODR = new Constant("TODR", "TODR");
	/**
	 * No Domain is built from this array; WTR comes first, then TODR.
	 */
	public static final Constant[] REVERSIONTYPE = {WTR, TODR};

	/*****************************************
	 * All names of product engineering codes
	 * in update protection provisioning
	 ***********************************************/
	/** supported transponder equipment*/
	public static final String TRM = "TRM";
	
	/** supported packet otn equipment*/
	public static final String PKTOTN = "PKTOTN";
		 
	/** supported MRO equipment*/
	public static final List<String> supportedMROPecs = Arrays.asList(new String[]{"NTK691AA"});
		
	/** supported packet otn equipment for ODUCTP */
	public static final List<String> supportedPKTOTNPecsForODUCTP = Arrays.asList(new String[]{"NTK667AA", "NTK667AB", "NTK668AB",
																								"NTK668AM", "NTK668CA", "NTK760AA",
																								"NTK760BA", "NTK761AA", "NTK762EA",
																								"NTK762VA", "NTK763VA"});

	/** supported transponder equipment for ODUCTP */
	public static final List<String> supportedTRMPecsForODUCTP = Arrays.asList(new String[]{"NTK532GA", "NTK532GN", "NTK537BA"});

	/** supported transponder equipment for TCMCTP*/
	public static final List<String> supportedTRMPecsForTCMCTP = Arrays.asList(new String[]{"NTK538CR", "NTK538CS", "NTK538CT",
																								"NTK538DR", "NTK538DS","NTK538DT", 
																								"NTK538DZ", "NTK538FR", "NTK538FS",
																								"NTK540BC", "NTK540BD", "NTK540BE",
																								"NTK540BF", "NTK540CB", "NTK540CC",
																								"NTK540CD", "NTK540CE", "NTK532GA",
																								"NTK532GN", "NTK537BA"});

	
	/*****************************************
	 * BER SD & hold back
	 ***********************************************/
	/** holdback SD Threshold */
	public static final Constant holdback_5  = new Constant("5","1x10^-5");
	/**
	 * Each key is the exponent of the threshold as a string; the display text shows the full power
	 * of ten.
	 */
	public static final Constant holdback_6  = new Constant("6","1x10^-6");
	public static final Constant holdback_7  = new Constant("7","1x10^-7");
	public static final Constant holdback_8  = new Constant("8","1x10^-8");
	public static final Constant holdback_9  = new Constant("9","1x10^-9");
	public static final Constant holdback_10 = new Constant("10","1x10^-10");
	public static final Constant holdback_11 = new Constant("11","1x10^-11");
	public static final Constant holdback_12 = new Constant("12","1x10^-12");
		
	/**
	 * Eight entries from 1x10^-5 down to 1x10^-12; keys hold only the exponent, so key "10" means
	 * 1x10^-10. No Domain is built from this array.
	 */
	public static final Constant[] holdbackSDThreshold = {holdback_5, holdback_6,
	                                                      holdback_7, holdback_8,
		                                                  holdback_9, holdback_10,
		                                                  holdback_11, holdback_12};

	/**TIME formats for convert time zone */
    public static final String TIME_FORMAT = "HH:mm (z)";
    
	/** This is combobox selection/enumeration */
	public static final Domain SCHEME_TYPES = new Domain(SCHEME);

	/** default bundle */
	public static final ResourceAdapter bundle = new ResourceAdapter(
			"otnProtection.otnProtectionProvisioning.general",
			OTNProtProvResources.class.getClassLoader());

	

	/** define a bundle of the upper table */
	public static final ResourceAdapter bundle_upperTable = new ResourceAdapter(
			"otnProtection.otnProtectionProvisioning.UpperTable",
			OTNProtProvResources.class.getClassLoader());

	/** define a bundle of the lower table */
	public static final ResourceAdapter bundle_lowerTable = new ResourceAdapter(
			"otnProtection.otnProtectionProvisioning.LowerTable",
			OTNProtProvResources.class.getClassLoader());

	/** define a bundle of the TODR day of week table */
	public static final ResourceAdapter bundle_todr_dow_Table = new ResourceAdapter(
			"otnProtection.otnProtectionProvisioning.TodrDowTable",
			OTNProtProvResources.class.getClassLoader());

   	}

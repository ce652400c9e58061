/*
 * Keeps the synchronization view state of a shelf system: timing groups and modes, timing
 * references, BITS input and output settings, and the incoming and outgoing SSM quality tables.
 * Capability lists are read from network element self-description data by small inner request
 * classes and turned into Domain lookups. Command objects run against this model and report back
 * through the handle* and *Succeed methods. Each handler takes the shelf id from the AID and
 * writes either into the current syncData or into the per-shelf map syncDataForShelf. An equipment
 * model refresh or error leads to retrieveAll, which rebuilds state through initModel and then
 * runs a RetrieveAll command.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionRequest;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.synchronization.delegate.SyncEventDelegate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Acts as an equipment model listener once addEquipmentModelListener has run, and takes its
 * bundle, lookup tables and shared constants from SyncResourceConstant.
 */
public class SyncModel implements ModelListenerI, SyncResourceConstant {

	/**
	 * Ids from TIMINGGROUP to BITSMODE name parts of the sync data. getBITSIn(int) accepts only
	 * BITSINA or BITSINB, and getBITSOut(int) only BITSOUTA, BITSOUTB or BITSOUTREF; any other id
	 * gives null.
	 */
	protected static final int TIMINGGROUP      = 0;
	protected static final int TIMINGMODE       = 1;
	protected static final int TIMINGREFERENCE  = 2;
	protected static final int BITSINA          = 3;
	protected static final int BITSINB          = 4;
	protected static final int BITSOUTA         = 5;
	protected static final int BITSOUTB         = 6;
	protected static final int BITSOUTREF       = 7;
	protected static final int SSM              = 8;
	protected static final int BITSMODE         = 9;
	/**
	 * Command ids from RTRV_TMG_MODE to RTRV_SYS are passed to listeners through syncCmdComplete.
	 * Within this class only RTRV_EQP is reported, from modelError.
	 */
	protected static final int RTRV_TMG_MODE        = 1;
	protected static final int RTRV_TMREFIN         = 2;
	protected static final int RTRV_BITS_IN_A       = 3;
	protected static final int RTRV_BITS_IN_B       = 4;
	protected static final int RTRV_BITS_OUT_A      = 5;
	protected static final int RTRV_BITS_OUT_B      = 6;
	protected static final int RTRV_BITS_OUT_REF    = 7;
	protected static final int RTRV_SYNCSTIN        = 8;
	protected static final int RTRV_SYNCSTOUT       = 9;
	protected static final int SET_TMG_MODE         = 10;
	protected static final int SET_TMREFIN          = 11;
	protected static final int SET_BITS_IN_A        = 12;
	protected static final int SET_BITS_IN_B        = 13;
	protected static final int SET_BITS_OUT_A       = 14;
	protected static final int SET_BITS_OUT_B       = 15;
	protected static final int SET_BITS_OUT_REF     = 16;
	protected static final int SET_SYNCSTIN         = 17;
	protected static final int SET_SYNCSTOUT        = 18;
	protected static final int RTRV_ALL             = 19;
	protected static final int SET_RTRV_TMG         = 20;
	protected static final int SET_RTRV_BITS_OUT    = 21;
	protected static final int SET_RTRV_IN_SSM      = 22;
	protected static final int SET_RTRV_OUT_SSM     = 23;
	protected static final int SET_SSM_RTRV_REF     = 24;
	protected static final int RTRV_EQP             = 25;
	protected static final int SET_RTRV_BITS_IN     = 26;
	protected static final int RTRV_SYS             = 27;
	/**
	 * Marker codes stored in errMsg in place of a network element error code. buildErrorMsg turns
	 * TIME_OUT into bundle text and FLOW_CONTROLLED into the session's text for the code RL.
	 */
	protected static final String FLOW_CONTROLLED = "FLOW_CONTROLLED";
	protected static final String TIME_OUT        = "TIME_OUT";

	/**
	 * Per-shelf constants for the BITS input and output points, rebuilt by
	 * constructSpecialSyncFacilities each time initModel runs. They also serve as keys in the SSM
	 * tables.
	 */
	public Constant displayBITSINA ;
	public Constant displayBITSINB ;
	public Constant displayBITSOUTA ;
	public Constant displayBITSOUTB ;
	/**
	 * Lookup of displayNONE and the four BITS constants. convertAIDToConstant reads it without a
	 * null check, so initModel must have run before any response handler resolves an AID that is
	 * not in the facility model.
	 */
	public Domain specialSyncFacilities;
	public boolean modelInit = false;
	/**
	 * Signal format domains from the last query. Every getSupportedSignalFormats* call reloads
	 * them from self-description data and replaces a missing or failed result with an empty
	 * domain.
	 */
	private Domain supportedSignalFormats;
	private Domain supportedSignalFormatsESI;
	private Domain supportedSignalFormatsESO;
	private Domain supportedTimingModes;
	private Domain supportedSSMProv;
	private Domain supportedSSM;
	private Domain supportedBITSModes;
	/**
	 * The same equipment model held twice: as its interface, and as the concrete class that
	 * supplies per-shelf data and carrier equipment lookup.
	 */
	private EquipmentModelI eqpModel;
	private EquipmentModel  eqpt_model;
	private NESelfDescription selfDescData;
	private SyncController syncController;
	public Session ne;
	/**
	 * Sync data of the shelf on display. initModel replaces it, and the handlers write here when
	 * the shelf id in an AID equals this object's shelf id.
	 */
	private SyncData syncData = null;
	private String timeStamp;
	/**
	 * SSM tables keyed by facility constant. The incoming and outgoing tables take every reported
	 * source, while the third keeps only the outgoing entries of the selected timing group and is
	 * rebuilt by populateOutgoingSSMSourceList.
	 */
	private Hashtable<ConstantI, SyncDataParameters> incomingSourceSSM;
	private Hashtable<ConstantI, SyncDataParameters> outgoingSourceSSM;
	private Hashtable<ConstantI, SyncDataParameters> outgoingSourceSSMForSelectedTimingGroup;
	/**
	 * Maps a command name to its error code for the current operation. There is one entry per
	 * command, so a later error for the same command replaces the earlier one.
	 */
	private HashMap<String,String> errMsg;
	/**
	 * Listeners told when a command completes; addSyncCmdListener ignores null and duplicates.
	 */
	private Vector<SyncCmdListener> syncCmdListeners;
	private VikingShelfModel shelfModel;
	/**
	 * Caches for two self-description queries; each value is valid only once its matching
	 * Retrieved flag is true.
	 */
	private boolean supportsBITSMode = false;
	private boolean bitsModeSupportRetrieved = false;
	private boolean isSyncShelfAIDSupported = false;
	private boolean syncShelfAIDSupportRetrieved = false;
	/**
	 * The constructor registers for REPT DBCHG autonomous events, filtered to the command keys
	 * listed in syncKeys.
	 */
	private static final String EVENT_CODE  = "REPT DBCHG";
	private static final String[] syncKeys = {
		"STCHG-TMREFIN",
		"STCHG-BITS",
		"SET-TMREFIN",
		"SET-BITS",
		"SET-TMG",
		"SET-SYNCSTIN",
		"SET-SYNCSTOUT",
		"ENT-EQPT",
		"DLT-EQPT",
		"ED-SYS",
		"ENT-EQPTGRP",
		"SET-EQPTGRP"
	};
	/**
	 * Sync data per shelf id, filled through saveSyncDataForTheShelf. Handlers for an AID on a
	 * shelf other than that of syncData look the shelf up here and skip shelves with no entry.
	 */
	public HashMap<Integer, SyncData> syncDataForShelf;
	/**
	 * Integer.MIN_VALUE until setSelectedShelfId is called. initModel,
	 * constructSpecialSyncFacilities and the BITS AIDs built in performEdit all use this value.
	 */
	public int selectedShelfId = Integer.MIN_VALUE;
	/**
	 * Timing groups of the selected shelf, cleared and refilled by initModel. The
	 * isEquipmentOn*TimingGroup checks walk this list.
	 */
	ArrayList<TimingGroup> tmgGroupList  = new ArrayList<TimingGroup>();
	/**
	 * Name of the timing group on display. initModel sets it to the first group it finds, or to
	 * null when it finds none.
	 */
	public String selectedTimingGroup = null;


	/**
	 * Loads signal format lists from self-description data. Each getter names
	 * setSupportedSignalFormats as the callback, reads sigFormatList once getData returns and maps
	 * each entry to a Constant keyed by the raw string with its bundle text as label.
	 * sigFormatList is never reset, so callers create a new instance for each query; that way a
	 * path with no data returns null rather than an earlier list.
	 */
	protected class SignalFormatRequest 
    {
        private List sigFormatList = null;
        public void setSupportedSignalFormats(List sigFormats) 
        {
            sigFormatList = sigFormats;
        }
        protected Domain getSignalFormatsSONET() throws Exception 
        {
            SelfDescriptionRequest sigFormatRequest = new SelfDescriptionRequest(this);
            // The setter is given by name as a string together with a java.util.List parameter
            // type, so it must keep exactly that name and signature for the list to arrive.
            sigFormatRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/SIGNAL_FORMAT_SONET",sigFormatRequest.createMethodForRequest("setSupportedSignalFormats","java.util.List"));
            selfDescData.getData(sigFormatRequest);
            // A null list means nothing was delivered for this path. The callers then log the
            // problem and fall back to an empty domain.
            if (sigFormatList != null) 
            {
                // The array has one slot per list entry, in list order. For example, two entries
                // give a two-element domain whose keys are those two strings and whose labels come
                // from syncBundle.
                Constant[] signalFormats = new Constant[sigFormatList.size()];
                int index = 0;
                for(Iterator itr = sigFormatList.iterator();itr.hasNext();)
                {
                    String curSigFormat = itr.next().toString(); 
                    signalFormats[index] =  new Constant(curSigFormat,  syncBundle.getStringSafely(curSigFormat));
                    index++;
                }
                return new Domain(signalFormats);
            }
            return null;
        }
        protected Domain getSignalFormatsSONET_ESI() throws Exception 
        {
            SelfDescriptionRequest sigFormatRequest = new SelfDescriptionRequest(this);
            sigFormatRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/SIGNAL_FORMAT_SONET_ESI",sigFormatRequest.createMethodForRequest("setSupportedSignalFormats","java.util.List"));
            selfDescData.getData(sigFormatRequest);
            if (sigFormatList != null) 
            {
                Constant[] signalFormats = new Constant[sigFormatList.size()];
                int index = 0;
                for(Iterator itr = sigFormatList.iterator();itr.hasNext();)
                {
                    String curSigFormat = itr.next().toString(); 
                    signalFormats[index] =  new Constant(curSigFormat,  syncBundle.getStringSafely(curSigFormat));
                    index++;
                }
                return new Domain(signalFormats);
            }
            return null;
        }
        protected Domain getSignalFormatsSONET_ESO() throws Exception 
        {
            SelfDescriptionRequest sigFormatRequest = new SelfDescriptionRequest(this);
            sigFormatRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/SIGNAL_FORMAT_SONET_ESO",sigFormatRequest.createMethodForRequest("setSupportedSignalFormats","java.util.List"));
            selfDescData.getData(sigFormatRequest);
            if (sigFormatList != null) 
            {
                Constant[] signalFormats = new Constant[sigFormatList.size()];
                int index = 0;
                for(Iterator itr = sigFormatList.iterator();itr.hasNext();)
                {
                    String curSigFormat = itr.next().toString(); 
                    signalFormats[index] =  new Constant(curSigFormat,  syncBundle.getStringSafely(curSigFormat));
                    index++;
                }
                return new Domain(signalFormats);
            }
            return null;
        }
        protected Domain getSignalFormatsSDH() throws Exception 
        {
            SelfDescriptionRequest sigFormatRequest = new SelfDescriptionRequest(this);
            sigFormatRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/SIGNAL_FORMAT_SDH",sigFormatRequest.createMethodForRequest("setSupportedSignalFormats","java.util.List"));
            selfDescData.getData(sigFormatRequest);
            if (sigFormatList != null) 
            {
                Constant[] signalFormats = new Constant[sigFormatList.size()];
                int index = 0;
                for(Iterator itr = sigFormatList.iterator();itr.hasNext();)
                {
                    String curSigFormat = itr.next().toString(); 
                    signalFormats[index] =  new Constant(curSigFormat,  syncBundle.getStringSafely(curSigFormat));
                    index++;
                }
                return new Domain(signalFormats);
            }
            return null;
        }
        protected Domain getSignalFormatsSDH_ESI() throws Exception 
        {
            SelfDescriptionRequest sigFormatRequest = new SelfDescriptionRequest(this);
            sigFormatRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/SIGNAL_FORMAT_SDH_ESI",sigFormatRequest.createMethodForRequest("setSupportedSignalFormats","java.util.List"));
            selfDescData.getData(sigFormatRequest);
            if (sigFormatList != null) 
            {
                Constant[] signalFormats = new Constant[sigFormatList.size()];
                int index = 0;
                for(Iterator itr = sigFormatList.iterator();itr.hasNext();)
                {
                    String curSigFormat = itr.next().toString(); 
                    signalFormats[index] =  new Constant(curSigFormat,  syncBundle.getStringSafely(curSigFormat));
                    index++;
                }
                return new Domain(signalFormats);
            }
            return null;
        }
        protected Domain getSignalFormatsSDH_ESO() throws Exception 
        {
            SelfDescriptionRequest sigFormatRequest = new SelfDescriptionRequest(this);
            sigFormatRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/SIGNAL_FORMAT_SDH_ESO",sigFormatRequest.createMethodForRequest("setSupportedSignalFormats","java.util.List"));
            selfDescData.getData(sigFormatRequest);
            if (sigFormatList != null) 
            {
                Constant[] signalFormats = new Constant[sigFormatList.size()];
                int index = 0;
                for(Iterator itr = sigFormatList.iterator();itr.hasNext();)
                {
                    String curSigFormat = itr.next().toString(); 
                    signalFormats[index] =  new Constant(curSigFormat,  syncBundle.getStringSafely(curSigFormat));
                    index++;
                }
                return new Domain(signalFormats);
            }
            return null;
        }
        
        protected Domain getSignalFormatsSDHJ_ESI() throws Exception 
        {
            SelfDescriptionRequest sigFormatRequest = new SelfDescriptionRequest(this);
            sigFormatRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/SIGNAL_FORMAT_SDHJ_ESI",sigFormatRequest.createMethodForRequest("setSupportedSignalFormats","java.util.List"));
            selfDescData.getData(sigFormatRequest);
            if (sigFormatList != null) 
            {
                Constant[] signalFormats = new Constant[sigFormatList.size()];
                int index = 0;
                for(Iterator itr = sigFormatList.iterator();itr.hasNext();)
                {
                    String curSigFormat = itr.next().toString(); 
                    signalFormats[index] =  new Constant(curSigFormat,  syncBundle.getStringSafely(curSigFormat));
                    index++;
                }
                return new Domain(signalFormats);
            }
            return null;
        }
        protected Domain getSignalFormatsSDHJ_ESO() throws Exception 
        {
            SelfDescriptionRequest sigFormatRequest = new SelfDescriptionRequest(this);
            sigFormatRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/SIGNAL_FORMAT_SDHJ_ESO",sigFormatRequest.createMethodForRequest("setSupportedSignalFormats","java.util.List"));
            selfDescData.getData(sigFormatRequest);
            if (sigFormatList != null) 
            {
                Constant[] signalFormats = new Constant[sigFormatList.size()];
                int index = 0;
                for(Iterator itr = sigFormatList.iterator();itr.hasNext();)
                {
                    String curSigFormat = itr.next().toString(); 
                    signalFormats[index] =  new Constant(curSigFormat,  syncBundle.getStringSafely(curSigFormat));
                    index++;
                }
                return new Domain(signalFormats);
            }
            return null;
        }
	}

	/**
	 * Same pattern as SignalFormatRequest for the TIMING_MODE entry. getSupportedTimingModes
	 * builds a new instance on every call, so each call reflects the current self-description
	 * data.
	 */
	protected class TimingModeRequest 
	{
		private List timingModeList = null;
		public void setSupportedTimingModes(List timingModes) 
		{
			timingModeList = timingModes;
		}
		protected Domain getTimingModes() throws Exception 
		{
			SelfDescriptionRequest timingModeRequest = new SelfDescriptionRequest(this);
			timingModeRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/TIMING_MODE",timingModeRequest.createMethodForRequest("setSupportedTimingModes","java.util.List"));
			selfDescData.getData(timingModeRequest);
			if (timingModeList != null) 
			{
				Constant[] timingModes = new Constant[timingModeList.size()];
				int index = 0;
				for(Iterator itr = timingModeList.iterator();itr.hasNext();)
				{
					String curTimingMode = itr.next().toString();   
					timingModes[index] = new Constant(curTimingMode, syncBundle.getStringSafely(curTimingMode));
					index++;
				}
				return new Domain(timingModes);
			}
			return null;
		}
	}
	/**
	 * Queries the BITS_MODE entry. isBITSModeSupported counts any non-null result as support for
	 * BITS modes, and getSupportedBITSModes keeps the contents.
	 */
	protected class BITSModeRequest 
	{
		private List bitsModeList = null;
		public void setSupportedBITSModes(List bitsModes) 
		{
			bitsModeList = bitsModes;
		}
		protected Domain getBITSModes() throws Exception 
		{
			SelfDescriptionRequest bitsModeRequest = new SelfDescriptionRequest(this);
			bitsModeRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/BITS_MODE",bitsModeRequest.createMethodForRequest("setSupportedBITSModes","java.util.List"));
			selfDescData.getData(bitsModeRequest);
			if (bitsModeList != null) 
			{
				Constant[] bitsModes = new Constant[bitsModeList.size()];
				int index = 0;
				for(Iterator itr = bitsModeList.iterator();itr.hasNext();)
				{
					String curBitsMode = itr.next().toString();   
					bitsModes[index] = new Constant(curBitsMode, syncBundle.getStringSafely(curBitsMode));
					index++;
				}
				return new Domain(bitsModes);
			}
			return null;
		}
	}

	/**
	 * Builds the SONET SSM domain. Each self-description value is cast to String, looked up in
	 * SSMValues and copied into a new Constant carrying the SONET text and SONET display mode, so
	 * the shared SSMValues entries are left unchanged.
	 */
	protected class SupportedSonetSSMRequest 
	{
		private List supportedSonetSSMList = null;
		public void setSupportedSonetSSM(List sonetSSMList) 
		{
			supportedSonetSSMList = sonetSSMList;
		}
		protected Domain getSupportedSonetSSM() throws Exception 
		{
			SelfDescriptionRequest sonetSSMRequest = new SelfDescriptionRequest(this);
			String hierarchy = "NE_LEVEL_INFO/SYNCHRONIZATION/SSM_LEVEL_SONET";
			sonetSSMRequest.addRequest(hierarchy, sonetSSMRequest.createMethodForRequest("setSupportedSonetSSM","java.util.List"));
			selfDescData.getData(sonetSSMRequest);
			if (supportedSonetSSMList != null) 
			{
				// The LinkedHashSet keeps the order of the self-description list and drops entries
				// equal to one already added.
				Set<ConstantI> ssmSet = new LinkedHashSet<ConstantI>();
				for (Object value : supportedSonetSSMList)
				{
					String stringValueFromSdFile = (String) value;
					Constant constant = (Constant) SyncResourceConstant.SSMValues.find(stringValueFromSdFile);

					
					Constant temp = new Constant(constant.getKey(), constant.getValue(ShelfOperationMode.SONET));
					temp.setDisplayMode(ShelfOperationMode.SONET);
					ssmSet.add(temp);
				}
				//add INV for empty string
				ssmSet.add(INV);

				// INV ends up last unless an equal entry already came from the list, since adding
				// it again leaves the set's order unchanged.
				Constant[] ssmArray = ssmSet.toArray(new Constant[0]);
				return new Domain(ssmArray);
			}
			return null;
		}
	}
	/**
	 * Same as SupportedSonetSSMRequest, but it copies the SDH text and display mode of each
	 * SSMValues entry.
	 */
	protected class SupportedSdhSSMRequest 
	{
		private List supportedSdhSSMList = null;
		public void setSupportedSdhSSM(List sdhSSMList) 
		{
			supportedSdhSSMList = sdhSSMList;
		}
		protected Domain getSupportedSdhSSM() throws Exception 
		{
			SelfDescriptionRequest sdhSSMRequest = new SelfDescriptionRequest(this);
			String hierarchy = "NE_LEVEL_INFO/SYNCHRONIZATION/SSM_LEVEL_SDH";
			sdhSSMRequest.addRequest(hierarchy,sdhSSMRequest.createMethodForRequest("setSupportedSdhSSM","java.util.List"));
			selfDescData.getData(sdhSSMRequest);
			if (supportedSdhSSMList != null) 
			{
				Set<ConstantI> ssmSet = new LinkedHashSet<ConstantI>();
				for (Object value : supportedSdhSSMList)
				{
					String stringValueFromSdFile = (String) value;
					Constant constant = (Constant) SyncResourceConstant.SSMValues.find(stringValueFromSdFile);
					Constant temp = new Constant(constant.getKey(), constant.getValue(ShelfOperationMode.SDH));
					temp.setDisplayMode(ShelfOperationMode.SDH);
					ssmSet.add(temp);
				}
				//add INV for empty string
				ssmSet.add(INV);
				Constant[] ssmArray = ssmSet.toArray(new Constant[0]);
				return new Domain(ssmArray);
			}
			return null;
		}
	}
	/**
	 * Same as the other SSM requests, but it copies the SDHJ text and display mode.
	 * getSupportedSSMProv uses it when the BITS mode key or the facility mode is SDHJ.
	 */
	protected class SupportedSdhJSSMRequest 
	{
		private List supportedSdhJSSMList = null;
		public void setSupportedJSdhSSM(List sdhjSSMList) 
		{
			supportedSdhJSSMList = sdhjSSMList;
		}
		protected Domain getSupportedSdhJSSM() throws Exception 
		{
			SelfDescriptionRequest sdhjSSMRequest = new SelfDescriptionRequest(this);
			String hierarchy = "NE_LEVEL_INFO/SYNCHRONIZATION/SSM_LEVEL_SONET";
			sdhjSSMRequest.addRequest(hierarchy,sdhjSSMRequest.createMethodForRequest("setSupportedJSdhSSM","java.util.List"));
			selfDescData.getData(sdhjSSMRequest);
			if (supportedSdhJSSMList != null) 
			{
				Set<ConstantI> ssmSet = new LinkedHashSet<ConstantI>();
				for (Object value : supportedSdhJSSMList)
				{
					String stringValueFromSdFile = (String) value;
					Constant constant = (Constant) SyncResourceConstant.SSMValues.find(stringValueFromSdFile);
					Constant temp = new Constant(constant.getKey(), constant.getValue(ShelfOperationMode.SDHJ));
					temp.setDisplayMode(ShelfOperationMode.SDHJ);
					ssmSet.add(temp);
				}
				//add INV for empty string
				ssmSet.add(INV);
				Constant[] ssmArray = ssmSet.toArray(new Constant[0]);
				return new Domain(ssmArray);
			}
			return null;
		}
	}
	/**
	 * Builds the SONET AIS threshold domain. Each value is looked up in AISValues, that shared
	 * entry is switched to SONET display mode, and its key and current text are copied into a new
	 * Constant.
	 */
	protected class SupportedSonetAISRequest 
	{
		private List supportedSonetAISList = null;
		public void setSupportedSonetAIS(List sonetAISList) 
		{
			supportedSonetAISList = sonetAISList;
		}
		protected Domain getSupportedSonetAIS() throws Exception 
		{
			SelfDescriptionRequest sonetAISRequest = new SelfDescriptionRequest(this);
			sonetAISRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/AIS_LEVEL_SONET",sonetAISRequest.createMethodForRequest("setSupportedSonetAIS","java.util.List"));
			selfDescData.getData(sonetAISRequest);
			if (supportedSonetAISList != null) 
			{
				Constant[] sonetAIS = new Constant[supportedSonetAISList.size()];
				int index = 0;
				for(Iterator itr = supportedSonetAISList.iterator();itr.hasNext();)
				{
					String curSonetAIS = itr.next().toString();   
					Constant aisValue = (Constant)AISValues.find(curSonetAIS);
					aisValue.setDisplayMode(ShelfOperationMode.SONET);
					sonetAIS[index] = new Constant(aisValue.getKey(), aisValue.toString());
					index++;
				}
				return new Domain(sonetAIS);
			}
			return null;
		}
	}
	/**
	 * Same as SupportedSonetAISRequest, but it switches the shared AISValues entries to SDH
	 * display mode before copying them.
	 */
	protected class SupportedSdhAISRequest 
	{
		private List supportedSdhAISList = null;
		public void setSupportedSdhAIS(List sdhAISList) 
		{
			supportedSdhAISList = sdhAISList;
		}
		protected Domain getSupportedSdhAIS() throws Exception 
		{
			SelfDescriptionRequest sdhAISRequest = new SelfDescriptionRequest(this);
			sdhAISRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/AIS_LEVEL_SDH",sdhAISRequest.createMethodForRequest("setSupportedSdhAIS","java.util.List"));
			selfDescData.getData(sdhAISRequest);
			if (supportedSdhAISList != null) 
			{
				Constant[] sdhAIS = new Constant[supportedSdhAISList.size()];
				int index = 0;
				for(Iterator itr = supportedSdhAISList.iterator();itr.hasNext();)
				{
					String curSdhAIS = itr.next().toString();   
					Constant aisValue = (Constant)AISValues.find(curSdhAIS);
					aisValue.setDisplayMode(ShelfOperationMode.SDH);
					sdhAIS[index] = new Constant(aisValue.getKey(), aisValue.toString());
					index++;
				}
				return new Domain(sdhAIS);
			}
			return null;
		}
	}
	/**
	 * Same as SupportedSonetAISRequest, but it switches the shared AISValues entries to SDHJ
	 * display mode before copying them.
	 */
	protected class SupportedSdhjAISRequest 
	{
		private List supportedSdhjAISList = null;
		public void setSupportedSdhjAIS(List sdhjAISList) 
		{
			supportedSdhjAISList = sdhjAISList;
		}
		protected Domain getSupportedSdhjAIS() throws Exception 
		{
			SelfDescriptionRequest sdhjAISRequest = new SelfDescriptionRequest(this);
			sdhjAISRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/AIS_LEVEL_SDHJ",sdhjAISRequest.createMethodForRequest("setSupportedSdhjAIS","java.util.List"));
			selfDescData.getData(sdhjAISRequest);
			if (supportedSdhjAISList != null) 
			{
				Constant[] sdhjAIS = new Constant[supportedSdhjAISList.size()];
				int index = 0;
				for(Iterator itr = supportedSdhjAISList.iterator();itr.hasNext();)
				{
					String curSdhjAIS = itr.next().toString();   
					Constant aisValue = (Constant)AISValues.find(curSdhjAIS);
					aisValue.setDisplayMode(ShelfOperationMode.SDHJ);
					sdhjAIS[index] = new Constant(aisValue.getKey(), aisValue.toString());
					index++;
				}
				return new Domain(sdhjAIS);
			}
			return null;
		}
	}
	/**
	 * Reads the SYNC_SHELF_AID flag through the Boolean setter. A null value, or no delivery at
	 * all, leaves the default false.
	 */
	protected class ShelfAIDSupportRequest 
	{
		private boolean shelfAIDSupported = false;
		public boolean getSyncShelfSupport() throws Exception {
			SelfDescriptionRequest shelfAIDRequest = new SelfDescriptionRequest(this);
			shelfAIDRequest.addRequest("NE_LEVEL_INFO/SYNCHRONIZATION/SYNC_SHELF_AID",shelfAIDRequest.createMethodForRequest("setSyncShelfAIDSupport","java.lang.Boolean"));
			selfDescData.getData(shelfAIDRequest);
			return shelfAIDSupported;
		}
		public void setSyncShelfAIDSupport(Boolean support) {
			if (support != null) 
			{
				shelfAIDSupported = support;
			}
		}
	}

	/**
	 * Takes the equipment model and self-description data from the shelf model, creates empty SSM
	 * tables and a first SyncData, and registers SyncEventDelegate for DBCHG events. The session
	 * must be a Viking whose shelf model is a VikingShelfModel, otherwise the casts throw
	 * ClassCastException.
	 */
	public SyncModel(SyncController syncController, VikingShelfModel shelfModel, Session session) 
	{
		this.ne = session;
		this.syncController = syncController;
		this.eqpModel = shelfModel.getEquipmentModel();
		this.eqpt_model = (EquipmentModel)this.eqpModel; 
		this.shelfModel = shelfModel;
		this.selfDescData = shelfModel.getNESelfDescriptionData();
		incomingSourceSSM = new Hashtable<ConstantI, SyncDataParameters>(8);
		outgoingSourceSSM = new Hashtable<ConstantI, SyncDataParameters>(20);
		outgoingSourceSSMForSelectedTimingGroup = new Hashtable<ConstantI, SyncDataParameters>(20);
		errMsg = new HashMap<String, String>(2);
		syncCmdListeners = new Vector<SyncCmdListener>(2);
		syncData          = new SyncData();
		syncDataForShelf  = new HashMap<Integer, SyncData>(35);
		((VikingShelfModel)((Viking)ne).getShelfModel()).getAutoEventHandler().registerForEvents(
				SyncEventDelegate.class, getRequestCriteria());
	}
	/**
	 * Required before refresh does anything for this model: only a registered listener receives
	 * modelRefreshed or modelError, and those are what start retrieveAll.
	 */
	protected void addEquipmentModelListener() 
	{
		eqpModel.addModelListener(this);
	}
	protected void addSyncCmdListener(SyncCmdListener listener) 
	{
		if (listener == null) 
		{
			return;
		}

		if (syncCmdListeners.contains(listener)) 
		{
			return;
		}
		else
		{
			syncCmdListeners.addElement(listener);
		}
	}
	/**
	 * Starts a full reload through refresh. The sync data itself is rebuilt later, when the
	 * equipment model reports its refresh to modelRefreshed.
	 */
	protected void buildData() 
	{
		refresh();
	}
	/**
	 * Builds one block per failed command as command text, the bundle text for "failed", a CR-LF
	 * pair, the error text and another CR-LF pair. For example, a timeout on command C gives C's
	 * text, the failed text, a line break, the TIME_OUT text and a line break. HashMap order
	 * decides the order of the blocks, and an empty map gives an empty string.
	 */
	protected String buildErrorMsg() 
	{
		StringBuffer errorMsg = new StringBuffer(10);
		if ( !errMsg.isEmpty() ) 
		{
			Set<String> commands = errMsg.keySet();
			for (String cmd: commands )
			{
				String errorCode = errMsg.get(cmd);
				String msgForCommand = syncBundle.getStringSafely(cmd);
				String msgForCode;
				// Codes with their own bundle entry are looked up directly; every other code is
				// turned into text by the session's handleError.
				if ( errorCode.equals(TIME_OUT) )
				{
					msgForCode = syncBundle.getStringSafely(errorCode);
				}
				else if ( errorCode.equals(FLOW_CONTROLLED) )
				{
					msgForCode = ne.handleError("RL");
				}
				else if ( errorCode.equals("SSRD") ||
						errorCode.equals("SROF")||
						errorCode.equals("SOAP"))
				{
					msgForCode = syncBundle.getStringSafely(errorCode);
				}
				else if (errorCode.equals("IIAC"))
				{
					msgForCode = syncBundle.getStringSafely(errorCode);
				}
				else 
				{
					msgForCode = ne.handleError(errorCode);
				}
				errorMsg.append(msgForCommand).append(syncBundle.getStringSafely("failed"));
				errorMsg.append("\n\r").append(msgForCode).append("\n\r");
			}
		}
		return errorMsg.toString();
	}

	/**
	 * The cleared object stays in syncDataForShelf, so initModel picks up that same instance for
	 * the selected shelf. When there is no entry, initModel creates a new one instead.
	 */
	private void clearAndInitial()
	{
		syncData = getSyncDataForTheShelf(selectedShelfId);
		if (syncData != null) 
		{
			syncData.clear();
		}
		initModel();
	}
	protected void clearErrMsg() 
	{
		errMsg.clear();
	}
	/**
	 * Returns the special BITS or NONE constant when the AID matches one, otherwise a Constant
	 * using the AID as both key and text. A null AID gives null.
	 */
	protected Constant convertAIDToConstant(String aid) 
	{
		if (aid == null) 
		{
			return null;
		}
		Constant data = (Constant) specialSyncFacilities.find(aid);
		if (data != null) 
		{
			return data;
		}
		else 
		{
			return new Constant(aid, aid);
		}
	}
	/**
	 * Builds a map from equipment AID to the facilities that can serve as timing sources on the
	 * given shelf, then stores it in the current syncData. Equipment with no facility model, or
	 * with no facilities, is skipped. A facility must support a timing reference and pass both the
	 * BITS mode filter and the DSM filter.
	 */
	protected void findSourceFacilities(int shelfId) 
	{
		Hashtable<String, Vector<ConstantI>> sourceFacilities = new Hashtable<String, Vector<ConstantI>>();
		Collection<VikingEquipmentI> eqpData = ((EquipmentModel)eqpModel).getData(shelfId);
		if (eqpData == null) 
		{
			System.err.println("Equipment Model data is null");
			return;
		}
		for (EquipmentI eqpt : eqpData) 
		{
			if (eqpt == null) 
			{
				System.err.println("EquipmentI instance is null");
				continue;
			}
			// A pluggable is kept only when the equipment carrying it supports sync. For example,
			// a pluggable in a carrier whose type key is CMD44 is skipped, because
			// isEquipmentSupportsSync rejects that key.
			if (eqpt.getType().isPluggable()) 
			{
				String slotEqpKey = eqpt_model.getCarrierEquipment(eqpt.getId()).getType().getKey();
				if (!this.isEquipmentSupportsSync(slotEqpKey)){
					continue;
				}
			}
			if (eqpt.getType().getMaxNumberOfFacilities() == 0) 
			{
				continue;
			}
			FacilityI[] tempFacility = eqpt.getFacilities();
			if (tempFacility == null || tempFacility.length <= 0) 
			{
				continue;
			}
			else 
			{
				Vector<ConstantI> timeFacilities = new Vector<ConstantI>();
				for (FacilityI facility: tempFacility) 
				{
					if (facility == null || facility.getRate() == null || !facility.getRate().getSupportsTimingReference()) 
					{

						continue;
					}
					// Without BITS mode support, facilities of families 0, 9 and 8 are shown only for a matching mode
					if (isBITSModeSupported() || (facility.getFamily() != 0 && facility.getFamily() != 9 && facility.getFamily() != 8 ) || facility.getMode() == ShelfOperationMode.NONE || facility.getMode() == shelfModel.getDisplayMode())
					{
						// Only keep facilities whose DSM value is absent or NONE
						Object dsm_info = facility.getAttributes().getPropertyValue("DSM");
						if(dsm_info == null || !(dsm_info instanceof Constant) || ("NONE".equalsIgnoreCase( ((Constant)dsm_info).getKey()))) {
							Constant facilityInfo = new Constant(facility.getAID(), facility.toString());
							timeFacilities.addElement(facilityInfo);
						}
					}
				}
				// Every equipment that reaches this point gets an entry, even when none of its
				// facilities qualified; in that case the entry is an empty vector.
				sourceFacilities.put(eqpt.getAID(), timeFacilities);
			}
		}
		// The map replaces the source facilities of the current syncData, whatever shelf id was
		// passed in. Callers therefore pass the shelf that syncData belongs to.
		syncData.setSourceFacilities(sourceFacilities);
	}
	/**
	 * Returns the stored object without creating one, so the result stays null until a response or
	 * getBITSIn(String) has filled the slot.
	 */
	protected BITSIn getBITSIn(int id) 
	{
		if (syncData == null) 
		{
			return null;
		}
		if (id == BITSINA) 
		{
			return syncData.bitsInA;
		}
		else if (id == BITSINB) 
		{
			return syncData.bitsInB;
		}
		return null;
	}

	/**
	 * Resolves an AID such as BITSIN-2-A to the BITSIn object of shelf 2. The text after the last
	 * dash, A or B, picks the slot, and a missing object is created and stored there. syncData is
	 * used when its shelf id matches; otherwise the stored data for the shelf is used. An unknown
	 * shelf, a non-BITSIN AID or any other suffix gives null.
	 */
	protected BITSIn getBITSIn(String aid) 
	{
		Id tempId = new VikingId(aid, false, true);
		int shelfId = tempId.getShelfId();
		if (syncData == null) 
		{
			return null;
		}
		//check if same shelf
		if (syncData.getShelfId() == shelfId)
		{
			if (aid.startsWith("BITSIN")) 
			{
				String lastString = aid.substring(aid.lastIndexOf("-") + 1);
				if (lastString.equals("A")) 
				{
					if (syncData.bitsInA == null) 
					{
						syncData.bitsInA = new BITSIn();
					}
					return syncData.bitsInA;
				}
				else if (lastString.equals("B")) 
				{
					if (syncData.bitsInB == null) 
					{
						syncData.bitsInB = new BITSIn();
					}
					return syncData.bitsInB;
				}
			}
		}
		else 
		{
			SyncData syncDataForTheShelf = getSyncDataForTheShelf(shelfId);
			if (syncDataForTheShelf == null) 
			{
				return null;
			}
			else 
			{
				if (aid.startsWith("BITSIN")) 
				{
					String lastString = aid.substring(aid.lastIndexOf("-") + 1);
					if (lastString.equals("A")) 
					{
						if (syncDataForTheShelf.bitsInA == null) 
						{
							syncDataForTheShelf.bitsInA = new BITSIn();
						}
						return syncDataForTheShelf.bitsInA;
					}
					else if (lastString.equals("B")) 
					{
						if (syncDataForTheShelf.bitsInB == null) 
						{
							syncDataForTheShelf.bitsInB = new BITSIn();
						}
						return syncDataForTheShelf.bitsInB;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the stored A, B or reference output object of the current syncData and creates
	 * nothing; a null syncData gives null.
	 */
	protected BITSOut getBITSOut(int id) 
	{
		if (syncData == null) 
		{
			return null;
		}
		if (id == BITSOUTA) 
		{
			return syncData.bitsOutA;
		}
		else if (id == BITSOUTB) 
		{
			return syncData.bitsOutB;
		}
		else if (id == BITSOUTREF) 
		{
			return syncData.bitsOutRef;
		}
		return null;
	}

	/**
	 * Resolves a BITSOUT AID by the text after its last dash: ALL maps to bitsOutRef, and A or B
	 * to the matching output, each created when missing. For example, BITSOUT-3-ALL on a stored
	 * shelf 3 returns that shelf's bitsOutRef. Unknown shelves and other suffixes give null.
	 */
	protected BITSOut getBITSOut(String aid) 
	{
		Id tempId = new VikingId(aid, false, true);
		int shelfId = tempId.getShelfId();
		if (syncData == null) 
		{
			return null;
		}
		if (syncData.getShelfId() == shelfId) 
		{
			if (aid.startsWith("BITSOUT")) 
			{
				String lastString = aid.substring(aid.lastIndexOf("-") + 1);
				if (lastString.equals("ALL")) 
				{
					if (syncData.bitsOutRef == null) 
					{
						syncData.bitsOutRef = new BITSOut();
					}
					return syncData.bitsOutRef;
				}
				else if (lastString.equals("A")) 
				{
					if (syncData.bitsOutA == null) 
					{
						syncData.bitsOutA = new BITSOut();
					}
					return syncData.bitsOutA;
				}
				else if (lastString.equals("B")) 
				{
					if (syncData.bitsOutB == null) 
					{
						syncData.bitsOutB = new BITSOut();
					}
					return syncData.bitsOutB;
				}
			}
		}
		else 	
		{
			SyncData syncDataForTheShelf = getSyncDataForTheShelf(shelfId);
			if (syncDataForTheShelf == null) 
			{
				return null;
			}
			else 
			{
				if (aid.startsWith("BITSOUT")) 
				{
					String lastString = aid.substring(aid.lastIndexOf("-") + 1);
					if (lastString.equals("A")) 
					{
						if (syncDataForTheShelf.bitsOutA == null) 
						{
							syncDataForTheShelf.bitsOutA = new BITSOut();
						}
						return syncDataForTheShelf.bitsOutA;
					}
					else if (lastString.equals("B")) 
					{
						if (syncDataForTheShelf.bitsOutB == null) 
						{
							syncDataForTheShelf.bitsOutB = new BITSOut();
						}
						return syncDataForTheShelf.bitsOutB;
					}
					else if (lastString.equals("ALL")) 
					{
						if (syncDataForTheShelf.bitsOutRef == null) 
						{
							syncDataForTheShelf.bitsOutRef = new BITSOut();
						}
						return syncDataForTheShelf.bitsOutRef;
					}
				}
			}	
		}
		return null;
	}

	/**
	 * These getters read through the current syncData. The constructor creates one, so they work
	 * before initModel, but until then they return the contents of that empty object.
	 */
	protected final Hashtable<String, Vector<ConstantI>> getSourceFacilities()
	{
		return syncData.getSourceFacilities();
	}
	protected Hashtable<ConstantI, SyncDataParameters> getIncomingSourceSSM() 
	{
		return syncData.getIncomingSourceSSM();
	}
	protected Hashtable<ConstantI, SyncDataParameters> getOutgoingSourceSSM() 
	{
		return syncData.getOutgoingSourceSSM();
	}
	/**
	 * Unlike the two tables above, this one is the model's own field. It is rebuilt by
	 * populateOutgoingSSMSourceList and updated by handleOutgoingSSM.
	 */
	protected Hashtable<ConstantI, SyncDataParameters> getOutgoingSourceSSMForSelectedTimingGroup() 
	{
		return outgoingSourceSSMForSelectedTimingGroup;
	}

	public boolean isSDHDisplayMode()
	{
		return shelfModel.getDisplayMode() == ShelfOperationMode.SDH;
	}
	protected boolean getSupportsTimingReference() 
	{
		return syncData.supportsTimingReference;
	}
	protected SyncData getSyncData() 
	{
		return syncData;
	}
	public void setSyncData(SyncData syncData) 
	{
		this.syncData = syncData;
	}
	protected String getTimeStamp() 
	{
		return timeStamp;
	}
	/**
	 * Reloads all three signal format domains and returns the general one. Without BITS mode
	 * support, the shelf mode picks the plain SONET or SDH list for all three. With it, the BITS
	 * mode key picks the ESI list for the general and ESI domains and the ESO list for outputs. A
	 * missing list or an exception sets all three to empty domains.
	 */
	public Domain getSupportedSignalFormats() 
	{
		try 
		{
			Viking prod = (Viking)ne; 
			if( !isBITSModeSupported())
			{
				if ( ((VikingShelfModel)prod.getShelfModel()).getShelfMode() == ShelfOperationMode.SONET) 
				{
					Domain signalFormatsSONET = new SignalFormatRequest().getSignalFormatsSONET(); 
					supportedSignalFormatsESO = supportedSignalFormatsESI = supportedSignalFormats = signalFormatsSONET;
				}
				else if ( ((VikingShelfModel)prod.getShelfModel()).getShelfMode() == ShelfOperationMode.SDH) 
				{
					Domain signalFormatsSDH = new SignalFormatRequest().getSignalFormatsSDH();
					supportedSignalFormatsESO = supportedSignalFormatsESI = supportedSignalFormats = signalFormatsSDH;
				}
				if (supportedSignalFormatsESI == null || supportedSignalFormatsESO == null || supportedSignalFormats == null ) 
				{
					Context.logError(this.getClass().getName() + " No synchronization signal formats defined in self description data");
					supportedSignalFormatsESO = supportedSignalFormatsESI = supportedSignalFormats = new Domain(new Constant[0]);
				}
			}
			else if(getBITSMode() != null)
			{
				// When BITS modes are supported but no BITS mode is known yet, none of these
				// branches runs and the fields keep their values from the previous call; only null
				// fields are replaced below.
				if ( BITSMODE_SONET.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
				{
					supportedSignalFormats    = new SignalFormatRequest().getSignalFormatsSONET_ESI();
					supportedSignalFormatsESI = new SignalFormatRequest().getSignalFormatsSONET_ESI(); 
					supportedSignalFormatsESO = new SignalFormatRequest().getSignalFormatsSONET_ESO();
				}
				else if ( BITSMODE_SDH.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
				{
					supportedSignalFormats    = new SignalFormatRequest().getSignalFormatsSDH_ESI();
					supportedSignalFormatsESI = new SignalFormatRequest().getSignalFormatsSDH_ESI(); 
					supportedSignalFormatsESO = new SignalFormatRequest().getSignalFormatsSDH_ESO();
				}
				else if ( BITSMODE_SDHJ.getKey().equalsIgnoreCase(getBITSMode().getKey()))
				{
					supportedSignalFormats    = new SignalFormatRequest().getSignalFormatsSDHJ_ESI();
					supportedSignalFormatsESI = new SignalFormatRequest().getSignalFormatsSDHJ_ESI(); 
					supportedSignalFormatsESO = new SignalFormatRequest().getSignalFormatsSDHJ_ESO();
				}
			}

			// generate error if no signal format found 
			if (supportedSignalFormatsESI == null || supportedSignalFormatsESO == null || supportedSignalFormats == null ) 
			{
				Context.logError(this.getClass().getName() + " No synchronization signal formats defined in self description data");
				supportedSignalFormatsESO = supportedSignalFormatsESI = supportedSignalFormats = new Domain(new Constant[0]);
			}
		}
		catch (Exception e) 
		{
			Context.logError(this.getClass().getName() + " Unable to get synchronization signal formats from self description data");
			supportedSignalFormatsESO = supportedSignalFormatsESI = supportedSignalFormats = new Domain(new Constant[0]);
		}
		return supportedSignalFormats;
	}
	/**
	 * Reloads only the ESI domain, using the same rules as getSupportedSignalFormats. handleBITSIn
	 * resolves a reported SIGFMT value against this domain.
	 */
	public Domain getSupportedSignalFormatsESI() 
	{
		try 
		{
			Viking prod = (Viking)ne; 
			if( !isBITSModeSupported())
			{
				if ( ((VikingShelfModel)prod.getShelfModel()).getShelfMode() == ShelfOperationMode.SONET) 
				{
					supportedSignalFormatsESI = new SignalFormatRequest().getSignalFormatsSONET(); 
				}
				else if ( ((VikingShelfModel)prod.getShelfModel()).getShelfMode() == ShelfOperationMode.SDH) 
				{
					supportedSignalFormatsESI = new SignalFormatRequest().getSignalFormatsSDH();
				}

				// generate error if no signal format found 
				if (supportedSignalFormatsESI == null ) 
				{
					Context.logError(this.getClass().getName() + " No synchronization signal formats defined in self description data");
					supportedSignalFormatsESI = new Domain(new Constant[0]);
				}
			}
			else if(getBITSMode() != null)
			{
				if ( BITSMODE_SONET.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
				{
					supportedSignalFormatsESI = new SignalFormatRequest().getSignalFormatsSONET_ESI(); 
				}
				else if ( BITSMODE_SDH.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
				{
					supportedSignalFormatsESI = new SignalFormatRequest().getSignalFormatsSDH_ESI(); 
				}
				else if ( BITSMODE_SDHJ.getKey().equalsIgnoreCase(getBITSMode().getKey()))
				{
					supportedSignalFormatsESI = new SignalFormatRequest().getSignalFormatsSDHJ_ESI(); 
				}

				// generate error if no signal format found 
				if (supportedSignalFormatsESI == null ) 
				{
					Context.logError(this.getClass().getName() + " No synchronization ESI signal formats defined in self description data");
					supportedSignalFormatsESI = new Domain(new Constant[0]);
				}
			}
			else 
			{
				// Here BITS modes are supported but syncData holds no BITS mode, so any earlier
				// domain is kept and only a null one is replaced with an empty domain.
				if (supportedSignalFormatsESI == null) 
				{
					Context.logError(this.getClass().getName() + " BITS Mode was null");
					supportedSignalFormatsESI = new Domain(new Constant[0]);
				}
			}

		}
		catch (Exception e) 
		{
			Context.logError(this.getClass().getName() + " Unable to get synchronization signal formats from self description data");
			supportedSignalFormatsESI = new Domain(new Constant[0]);
		}
		return supportedSignalFormatsESI;
	}
	/**
	 * Reloads only the ESO domain, using the same rules as getSupportedSignalFormats but with the
	 * *_ESO lists under BITS mode. handleBITSOut resolves a reported SIGFMT value against this
	 * domain.
	 */
	public Domain getSupportedSignalFormatsESO() 
	{
		try 
		{
			Viking prod = (Viking)ne;
			if( !isBITSModeSupported())
			{
				if ( ((VikingShelfModel)prod.getShelfModel()).getShelfMode() == ShelfOperationMode.SONET) 
				{
					supportedSignalFormatsESO = new SignalFormatRequest().getSignalFormatsSONET();
				}
				else if ( ((VikingShelfModel)prod.getShelfModel()).getShelfMode() == ShelfOperationMode.SDH) 
				{
					supportedSignalFormatsESO = new SignalFormatRequest().getSignalFormatsSDH();
				}

				// generate error if no signal format found 
				if (supportedSignalFormatsESO == null ) 
				{
					Context.logError(this.getClass().getName() + " No synchronization signal formats defined in self description data");
					supportedSignalFormatsESO = new Domain(new Constant[0]);
				}
			}
			else if(getBITSMode() != null)
			{
				if ( BITSMODE_SONET.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
				{
					supportedSignalFormatsESO = new SignalFormatRequest().getSignalFormatsSONET_ESO(); 
				}
				else if ( BITSMODE_SDH.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
				{
					supportedSignalFormatsESO = new SignalFormatRequest().getSignalFormatsSDH_ESO(); 
				}
				else if ( BITSMODE_SDHJ.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
				{
					supportedSignalFormatsESO = new SignalFormatRequest().getSignalFormatsSDHJ_ESO(); 
				}

				// generate error if no signal format found 
				if (supportedSignalFormatsESO == null ) 
				{
					Context.logError(this.getClass().getName() + " No synchronization ESO signal formats defined in self description data");
					supportedSignalFormatsESO = new Domain(new Constant[0]);
				}
			}
			else 
			{
				if (supportedSignalFormatsESO == null) 
				{
					Context.logError(this.getClass().getName() + " BITS Mode was null");
					supportedSignalFormatsESO = new Domain(new Constant[0]);
				}
			}

		}
		catch (Exception e) 
		{
			Context.logError(this.getClass().getName() + " Unable to get synchronization signal formats from self description data");
			supportedSignalFormatsESO = new Domain(new Constant[0]);
		}
		return supportedSignalFormatsESO;
	}

	/**
	 * Builds the domain offered when provisioning SSM. Each supported level with key K is looked
	 * up in SSMValuesProv as K followed by "-P"; the display mode of the supported entry is copied
	 * onto both the found entry and a new Constant built from its key and text. Levels with no
	 * "-P" entry are dropped, and EMPTY is always appended last. The result is also kept in
	 * supportedSSM.
	 */
	public Domain getSupportedSSM(ShelfOperationMode fac_mode) 
	{
		Domain provSSM = getSupportedSSMProv(fac_mode);
		if (provSSM == null)
		{
			System.err.println("Error retrieving supported SSM from self desc");
			return null;
		}
		ArrayList<Constant> provArray = new ArrayList<Constant>(provSSM.size()+2);
		for (Iterator it = provSSM.iterator(); it.hasNext();)
		{
			ConstantI currValue = (ConstantI)it.next();
			ConstantI newValue = SSMValuesProv.find(currValue.getKey() + "-P");
			if (newValue != null)
			{
				newValue.setDisplayMode(currValue.getDisplayMode());
				Constant tempConst = new Constant(newValue.getKey(), newValue.toString());
				tempConst.setDisplayMode(currValue.getDisplayMode());
				provArray.add(tempConst);
			}
		}
		provArray.add(EMPTY);
		supportedSSM =  new Domain(provArray.toArray(new ConstantI[provArray.size()]));
		return supportedSSM;
	}
	/**
	 * Chooses the SSM level list. Without BITS mode support, the shelf mode picks SONET or SDH and
	 * fac_mode is ignored. With it, a null fac_mode falls back to the current BITS mode key, while
	 * a given fac_mode of SONET, SDH or SDHJ picks that list directly. Any unmatched case or
	 * exception yields an empty domain, never null.
	 */
	public Domain getSupportedSSMProv(ShelfOperationMode fac_mode) 
	{	
		try 
		{
			Viking prod = (Viking) ne;
			supportedSSMProv = null;

			if( !isBITSModeSupported())
			{
				ShelfOperationMode shelfMode = ((VikingShelfModel)prod.getShelfModel()).getShelfMode();


				if ( shelfMode == ShelfOperationMode.SONET) 
				{
					supportedSSMProv = new SupportedSonetSSMRequest().getSupportedSonetSSM();
				}
				else if ( shelfMode == ShelfOperationMode.SDH) 
				{
					supportedSSMProv = new SupportedSdhSSMRequest().getSupportedSdhSSM();
				}
			}
			else 
			{
				if (fac_mode == null) 
				{
					if(getBITSMode() != null)
					{
						if ( BITSMODE_SONET.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
						{
							supportedSSMProv = new SupportedSonetSSMRequest().getSupportedSonetSSM(); 
						}
						else if ( BITSMODE_SDH.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
						{
							supportedSSMProv = new SupportedSdhSSMRequest().getSupportedSdhSSM(); 
						}
						else if ( BITSMODE_SDHJ.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
						{
							supportedSSMProv = new SupportedSdhJSSMRequest().getSupportedSdhJSSM(); 
						}
					}
				}
				else if (ShelfOperationMode.SONET.equals(fac_mode))
				{
					supportedSSMProv = new SupportedSonetSSMRequest().getSupportedSonetSSM();
				}
				else if (ShelfOperationMode.SDH.equals(fac_mode))
				{
					supportedSSMProv = new SupportedSdhSSMRequest().getSupportedSdhSSM();
				} 
				else if (ShelfOperationMode.SDHJ.equals(fac_mode))
				{
					supportedSSMProv = new SupportedSdhJSSMRequest().getSupportedSdhJSSM();
				}
			}
			if (supportedSSMProv == null) 
			{
				supportedSSMProv = new Domain(new Constant[0]);
			}
		}
		catch (Exception ex) 
		{
			Context.logError(this.getClass().getName() + " Unable to get synchronization SSM Levels from self description data"
			);
			supportedSSMProv = new Domain(new Constant[0]);
		}
		return supportedSSMProv;
	}
	/**
	 * Without BITS mode support, returns the fixed SONET or SDH threshold domains by shelf mode.
	 * With it, the AIS list for the BITS mode key is queried, and an unknown BITS mode gives an
	 * empty domain. A shelf mode that is neither SONET nor SDH, or an unmatched BITS mode key,
	 * falls through to null.
	 */
	public Domain getThresholdAIS() 
	{
		Viking prod = (Viking)ne;
		try 
		{
			if( !isBITSModeSupported())
			{
				if ( ((VikingShelfModel)prod.getShelfModel()).getShelfMode() == ShelfOperationMode.SONET) 
				{
					return THRESHOLD_AIS_SONET;
				}
				else if ( ((VikingShelfModel)prod.getShelfModel()).getShelfMode() == ShelfOperationMode.SDH) 
				{
					return THRESHOLD_AIS_SDH;
				}
			}
			else
			{
				if(getBITSMode() != null)
				{
					if ( BITSMODE_SONET.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
					{
						return new SupportedSonetAISRequest().getSupportedSonetAIS(); 
					}
					else if ( BITSMODE_SDH.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
					{
						return new SupportedSdhAISRequest().getSupportedSdhAIS(); 
					}
					else if ( BITSMODE_SDHJ.getKey().equalsIgnoreCase(getBITSMode().getKey()) )
					{
						return new SupportedSdhjAISRequest().getSupportedSdhjAIS(); 
					}
				}
				else 
				{
					Context.logError(this.getClass().getName() + " Unable to get synchronization AIS Levels from self description data");
					return new Domain(new Constant[0]);
				}
			}

		}
		catch (Exception e) 
		{
			Context.logError(this.getClass().getName() + " Unable to get synchronization AIS Levels from self description data"
			);
			return new Domain(new Constant[0]);
		}
		return null;
	}
	/**
	 * Queries once and caches the answer.
	 */
	public boolean isSyncShelfAIDSupported() 
	{
		if ( !syncShelfAIDSupportRetrieved ) 
		{
			try 
			{
				// The flag is set before the query, so a failing query is not retried and every
				// later call answers false.
				syncShelfAIDSupportRetrieved = true;
				isSyncShelfAIDSupported = new ShelfAIDSupportRequest().getSyncShelfSupport();
			}
			catch (Exception e) 
			{
				Context.logError(this.getClass().getName() + " Unable to retrieve Sync SHELF AID information");
				e.printStackTrace();
				return false;
			}
		}
		return isSyncShelfAIDSupported;
	}
	/**
	 * Both values are read from fields of the controller that record its current selection.
	 */
	public ConstantI getSelectedIncomingFacility() 
	{
		return syncController.currentIncomingSelection;
	}
	public ConstantI getSelectedOutgoingFacility() 
	{
		return syncController.currentOutgoingSelection;
	}
	/**
	 * Queries self-description data on every call; handleTimingMode calls it once per reported
	 * timing mode.
	 */
	public Domain getSupportedTimingModes() 
	{
		try 
		{
			supportedTimingModes = new TimingModeRequest().getTimingModes();
			if (supportedTimingModes == null) 
			{
				Context.logError(this.getClass().getName() + " No synchronization timing modes defined in self description data");
				supportedTimingModes = new Domain(new Constant[0]);
			}
		}
		catch (Exception e) 
		{
			Context.logError(this.getClass().getName() + " Unable to get synchronization timing modes from self description data");
			supportedTimingModes = new Domain(new Constant[0]);
		}
		return supportedTimingModes;
	}
	
	/**
	 * Computed only once: an empty domain when BITS modes are not supported or cannot be read,
	 * otherwise the BITS_MODE list. Later calls return the same domain.
	 */
	public Domain getSupportedBITSModes() 
	{
		if(supportedBITSModes == null)
		{
			try 
			{
				if( !isBITSModeSupported())
				{
					supportedBITSModes = new Domain(new Constant[0]);
				}
				else 
				{
					supportedBITSModes = new BITSModeRequest().getBITSModes();
					if(supportedBITSModes == null) 
					{
						Context.logError(this.getClass().getName() + " No BITS modes defined in self description data");
						supportedBITSModes = new Domain(new Constant[0]);
					}
				}
			}
			catch (Exception e) 
			{
				Context.logError(this.getClass().getName() + " Unable to get BITS modes from self description data");
				supportedBITSModes = new Domain(new Constant[0]);
			}
		}
		return supportedBITSModes;
	}
	/**
	 * Returns null both when syncData is missing and when it holds no table yet.
	 */
	protected Hashtable<String, Constant> getAllTimingGroupAndMode() 
	{
		if (syncData == null) 
		{
			return null;
		}
		if(syncData.getTimingGroupAndMode() != null) 
		{
			return syncData.getTimingGroupAndMode();
		}
		return null;
	}
	protected Constant getTimingMode(String tmgGroup) 
	{
		if (syncData == null) 
		{
			return null;
		}
		return syncData.getTmgModeForTmgGroup(tmgGroup);
	}


	/**
	 * Picks the data by the shelf id parsed from the group name. The current syncData is used when
	 * it matches; otherwise the stored data for that shelf is used, and an unknown shelf gives
	 * null.
	 */
	protected TimingReference getTimingReference(String tmgGroup) 
	{
		if (tmgGroup == null) 
		{
			return null;
		}
		Id tempId = new VikingId(tmgGroup, false, true);
		int shelfId = tempId.getShelfId();

		if (syncData == null) 
		{
			return null;
		}
		else 
		{
			if (syncData.getShelfId() == shelfId)
			{
				return syncData.getTimingGroupTmgRef(tmgGroup);
			}
			else 
			{
				SyncData syncDataForTheShelf = getSyncDataForTheShelf(shelfId);
				if (syncDataForTheShelf == null) 
				{
					return null;
				}
				else 
				{
					return syncDataForTheShelf.getTimingGroupTmgRef(tmgGroup);
				}
			}
		}
	}

	/**
	 * The caller must make sure data exists for the shelf: when the shelf id differs from
	 * syncData's, the stored entry is used without a null check.
	 */
	protected void setTimingReference(String tmgGroup, TimingReference tmgRef) 
	{
		Id tempId = new VikingId(tmgGroup, false, true);
		int shelfId = tempId.getShelfId();
		if (syncData.getShelfId() == shelfId)
		{
			syncData.setTimingGroupTmgRef(tmgGroup, tmgRef);;
		}
		else
		{
			SyncData syncDataForDBCHGSShelf = getSyncDataForTheShelf(shelfId);
			syncDataForDBCHGSShelf.setTimingGroupTmgRef(tmgGroup, tmgRef);
		}
	}

	/**
	 * Applies one attribute token from a BITS input response to the matching BITSIn object, which
	 * getBITSIn returns by reference, so the changes land directly in the shelf's data. SIGFMT
	 * resolves against the ESI formats, and a 2 MHz signal clears frame format and line code.
	 * LINECDE, IMP, FMT, SAN and DUSOVERRIDE each resolve against their own lookup; other tokens
	 * change nothing.
	 */
	protected void handleBITSIn(String aid, String tokenKey,String tokenValue) 
	{
		Id tempId = new VikingId(aid, false, true);
		int shelfId = tempId.getShelfId();

		BITSIn bitsIn = getBITSIn(aid);
		if (bitsIn == null) 
		{
			Context.logError("Could not get ESI Attributes");
			return;
		}
		if (tokenKey.equals("SIGFMT")) 
		{
			bitsIn.signalFormat = (Constant) getSupportedSignalFormatsESI().find(tokenValue);
			if ( MHZ2_SIGNAL.equals(bitsIn.signalFormat) ) 
			{
				bitsIn.frameFormat = null;
				bitsIn.lineCode = null;
			}
			// SAN is kept only for an E1 signal whose frame format is not the NORMAL constant; any
			// other combination clears it.
			if(!E1_SIGNAL.equals(bitsIn.signalFormat) || (E1_SIGNAL.equals(bitsIn.signalFormat) && (bitsIn.frameFormat == NORMAL)))
			{
				bitsIn.san = null;
			}

		}
		else if (tokenKey.equals("LINECDE")) 
		{
			bitsIn.lineCode = (Constant) LINE_CODE.find(tokenValue);
		}
		else if (tokenKey.equals("IMP")) 
		{
			// The impedance table depends on the signal format already stored: DS1, then 64 kHz,
			// then E1 for everything else. A SIGFMT token must therefore be handled before IMP for
			// a new format to take effect.
			if ( DS1_SIGNAL.equals(bitsIn.signalFormat) ) 
			{
				bitsIn.impedance = (Constant) DS1_IMPEDANCE.find(tokenValue);
			}
			else if (KHZ64_SIGNAL.equals(bitsIn.signalFormat)) 
			{
				bitsIn.impedance = (Constant) KHZ64_IMPEDANCE.find(tokenValue);
			}
			else 
			{
				bitsIn.impedance = (Constant) E1_IMPEDANCE.find(tokenValue);
			}
		}
		else if (tokenKey.equals("FMT")) 
		{
			bitsIn.frameFormat = (Constant) FRAME_FORMAT.find(tokenValue);
			if(!E1_SIGNAL.equals(bitsIn.signalFormat) || (E1_SIGNAL.equals(bitsIn.signalFormat) && (bitsIn.frameFormat == NORMAL)))
			{
				bitsIn.san = null;
			}
		}
		else if (tokenKey.equals("SAN")) 
		{
			bitsIn.san = (Constant) BITS_SAN.find(tokenValue);
		}
		else if ("DUSOVERRIDE".equals(tokenKey))
		{
			bitsIn.dusOverride = (Constant) DUS_OVERRIDE.find(tokenValue);
		}
		// Returns early when no data is stored for the AID's shelf.
		if (getSyncDataForTheShelf(shelfId) == null) 
		{
			return;
		}
		else 
		{
			if (aid.startsWith("BITSOUT") && aid.endsWith("A")) 
			{
				getSyncDataForTheShelf(shelfId).setBitsInA(bitsIn);
			}
			else if (aid.startsWith("BITSOUT") && aid.endsWith("B")) 
			{
				getSyncDataForTheShelf(shelfId).setBitsInB(bitsIn);
			}
		}
	}
	/**
	 * Applies one attribute token from a BITS output response to the A or B output object, in
	 * place, following the same SAN rule as the inputs. IMP picks DS1, 6 MHz or E1 tables by the
	 * stored signal format. THRESHOLD resolves against getThresholdAIS. EQLZ applies only to DS1.
	 * SIGFMT resolves against the ESO formats, and a 2 MHz signal clears the frame format.
	 */
	protected void handleBITSOut(String aid, String tokenKey, String tokenValue) 
	{
		// The ALL point carries timing references rather than attributes, so it is handled by the
		// seven-argument handleBITSOut.
		if (aid.startsWith("BITSOUT") && aid.contains("ALL")) 
		{
			return;
		}
		Id tempId = new VikingId(aid, false, true);
		int shelfId = tempId.getShelfId();
		BITSOut bitsOut = getBITSOut(aid);
		if (bitsOut == null) 
		{
			Context.logError("Could not get ESO Attributes");
			return;
		}
		if (tokenKey.equals("FMT")) 
		{
			bitsOut.frameFormat = (Constant) FRAME_FORMAT.find(tokenValue);
			if(!E1_SIGNAL.equals(bitsOut.signalFormat) || (E1_SIGNAL.equals(bitsOut.signalFormat) && (bitsOut.frameFormat == NORMAL)))
			{
				bitsOut.san = null;
			}
		}
		else if (tokenKey.equals("IMP")) 
		{
			if ( DS1_SIGNAL.equals(bitsOut.signalFormat) ) 
			{
				bitsOut.impedance = (Constant) DS1_IMPEDANCE.find(tokenValue);
			}
			else if (MHZ6_SIGNAL.equals(bitsOut.signalFormat)) 
			{
				bitsOut.impedance = (Constant) MHZ6_IMPEDANCE.find(tokenValue);
			}
			else 
			{
				bitsOut.impedance = (Constant) E1_IMPEDANCE.find(tokenValue);
			}
		}
		else if (tokenKey.equals("THRESHOLD")) 
		{
			bitsOut.threshold = (Constant)getThresholdAIS().find(tokenValue);
		}
		else if (tokenKey.equals("SIGFMT")) 
		{
			bitsOut.signalFormat = (Constant) getSupportedSignalFormatsESO().find(tokenValue);
			if ( MHZ2_SIGNAL.equals(bitsOut.signalFormat) ) 
			{
				bitsOut.frameFormat = null;
			}
			if(!E1_SIGNAL.equals(bitsOut.signalFormat) || (E1_SIGNAL.equals(bitsOut.signalFormat) && (bitsOut.frameFormat == NORMAL)))
			{
				bitsOut.san = null;
			}
		}
		else if (tokenKey.equals("EQLZ")) 
		{
			if ( DS1_SIGNAL.equals(bitsOut.signalFormat) ) 
			{
				bitsOut.equalization = (Constant) DS1_EQUALIZATION.find(tokenValue);
			}
		}
		else if (tokenKey.equals("SAN")) 
		{
			bitsOut.san = (Constant) BITS_SAN.find(tokenValue);
		}
		if (getSyncDataForTheShelf(shelfId) == null) 
		{
			return;
		}
		else 
		{
			if (aid.startsWith("BITSOUT") && aid.endsWith("A")) 
			{
				getSyncDataForTheShelf(shelfId).setBitsOutA(bitsOut);
			}
			else if (aid.startsWith("BITSOUT") && aid.endsWith("B")) 
			{
				getSyncDataForTheShelf(shelfId).setBitsOutB(bitsOut);
			}
		}	
	}


	/**
	 * Records one timing reference of the BITS output ALL point; AIDs for other points are
	 * ignored. A response for a shelf that is neither the selected one nor stored is dropped, and
	 * so is a null source.
	 */
	protected void handleBITSOut(String aid,String tmgType, String tmgRefSource,Constant state, Constant ssm,Constant provSSM, Constant incomingSSM) 
	{
		if (aid.startsWith("BITSOUT") && aid.contains("ALL")) 
		{
			BITSOut bitsOut = getBITSOut(aid);
			Id tempId = new VikingId(aid, false, true);
			int reponseShelfId = tempId.getShelfId();
			boolean respnoseForSelectedShelf = false;
			if (selectedShelfId == reponseShelfId)
			{
				respnoseForSelectedShelf = true;
			}
			else 
			{
				if (getSyncDataForTheShelf(reponseShelfId) == null) 
				{
					return;
				}	
			}
			if (bitsOut == null) 
			{
				Context.logError("Could not get BITS Out Timing Reference");
				return;
			}
			if (tmgRefSource == null) 
			{
				return;
			}
			// A source AID found in the facility model becomes a Constant with the facility's
			// text; any other AID, such as a BITS point, goes through convertAIDToConstant.
			FacilityI facility = eqpModel.getFacilityModel().getFacility(tmgRefSource);

			Constant fac = null;
			if (facility == null) 
			{
				fac = convertAIDToConstant(tmgRefSource);
			}
			else 
			{
				fac = new Constant( facility.getAID(),facility.toString());
			}
			// FIRST to FOURTH choose the reference slot. An existing ReferenceInfo is updated in
			// place. A missing one is created on the bitsOutRef of the current syncData for the
			// selected shelf, or of the stored data otherwise. Any other tmgType changes nothing.
			if ( tmgType.equals("FIRST") ) 
			{
				ReferenceInfo ref = bitsOut.priTimingReference;
				if(ref == null)
				{
					if (aid.contains("BITSOUT") && aid.contains("ALL")) 
					{
						if (respnoseForSelectedShelf)
						{
							syncData.bitsOutRef.priTimingReference = new ReferenceInfo(fac,state,ssm,provSSM,incomingSSM);
						}
						else 
						{
							getSyncDataForTheShelf(reponseShelfId).bitsOutRef.priTimingReference = new ReferenceInfo(fac,state,ssm,provSSM,incomingSSM);
						}
					}
				}
				else 
				{
					ref.setReferenceInfo(fac,state,ssm,provSSM, incomingSSM);
				}
			}
			else if ( tmgType.equals("SECOND") ) 
			{
				ReferenceInfo ref = bitsOut.secTimingReference;
				if(ref == null)
				{
					if (aid.contains("BITSOUT") && aid.contains("ALL")) 
					{
						if (respnoseForSelectedShelf)
						{
							syncData.bitsOutRef.secTimingReference = new ReferenceInfo(fac,state,ssm,provSSM,incomingSSM);
						}
						else 
						{
							getSyncDataForTheShelf(reponseShelfId).bitsOutRef.secTimingReference = new ReferenceInfo(fac,state,ssm,provSSM,incomingSSM);
						}
					}
				}
				else 
				{
					ref.setReferenceInfo(fac,state,ssm,provSSM,incomingSSM);
				}
			}
			else if ( tmgType.equals("THIRD") ) 
			{
				ReferenceInfo ref = bitsOut.thirdTimingReference;
				if(ref == null) 
				{
					if (aid.contains("BITSOUT") && aid.contains("ALL")) 
					{
						if (respnoseForSelectedShelf)
						{
							syncData.bitsOutRef.thirdTimingReference = new ReferenceInfo(fac, state, ssm, provSSM, incomingSSM);
						}
						else 
						{
							getSyncDataForTheShelf(reponseShelfId).bitsOutRef.thirdTimingReference = new ReferenceInfo(fac, state, ssm, provSSM, incomingSSM);
						}
					}
				}
				else 
				{
					ref.setReferenceInfo(fac,state,ssm,provSSM,incomingSSM);
				}
			}
			else if ( tmgType.equals("FOURTH") ) 
			{
				ReferenceInfo ref = bitsOut.fourthTimingReference;
				if(ref == null)
				{
					if (aid.contains("BITSOUT") && aid.contains("ALL")) 
					{
						if (respnoseForSelectedShelf)
						{
							syncData.bitsOutRef.fourthTimingReference = new ReferenceInfo(fac, state, ssm, provSSM, incomingSSM);
						}
						else 
						{
							getSyncDataForTheShelf(reponseShelfId).bitsOutRef.fourthTimingReference = new ReferenceInfo(fac, state, ssm, provSSM, incomingSSM);
						}
					}
				}
				else 
				{
					ref.setReferenceInfo(fac,state,ssm,provSSM,incomingSSM);
				}
			}
		}
	}

	/**
	 * The three error recorders share errMsg and are read back by buildErrorMsg; performEdit,
	 * refresh and retrieveAll clear it first.
	 */
	protected void handleError(String cmdString, String error) 
	{
		errMsg.put(cmdString, error);
	}
	protected void handleFlowControlled(String cmdString) 
	{
		errMsg.put(cmdString, FLOW_CONTROLLED);
	}


	/**
	 * Strips the DUSOVERRIDE= prefix and maps DISABLE or ENABLE, in any case, to Disable or
	 * Enable; other values are returned as they are. For example, DUSOVERRIDE=enable gives Enable,
	 * and a value without the prefix gives null.
	 */
	private String getDUSOverride(String dusoveerride)
	{
		if (null != dusoveerride && dusoveerride.startsWith("DUSOVERRIDE="))
		{
			String dusOverride = dusoveerride.substring(("DUSOVERRIDE=").length());
			if (dusOverride.equalsIgnoreCase("DISABLE"))
			{
				return "Disable";
			}
			else if (dusOverride.equalsIgnoreCase("ENABLE"))
			{
				return "Enable";
			}
			else
			{
				return dusoveerride.substring(("DUSOVERRIDE=").length());
			}

		}

		return null;
	}
	/**
	 * Stores fresh parameters for an incoming source, replacing any earlier entry for the same
	 * key. The AID, the DUS override and the quality resolved by getQualityData are recorded.
	 */
	protected void handleIncomingSSM(String aid, String quality,String dusOverride) 
	{
		if (aid == null) 
		{
			return;
		}
		SyncDataParameters syncDataParameters = null;
		FacilityI fac = eqpModel.getFacilityModel().getFacility(aid);
		String ssm = null;
		if (fac != null) 
		{
			Constant facilityData = new Constant(fac.getAID(), fac.toString());
			SyncDataParameters syncDataParametersOld = outgoingSourceSSM.get(facilityData);
			if (syncDataParametersOld != null) 
			{
				if (syncDataParametersOld.getQuality() != null) 
				{
					ssm = syncDataParametersOld.getSyncStatusMessage();
				}
			}
			syncDataParameters = new SyncDataParameters();
			syncDataParameters.setAid(aid);
			syncDataParameters.setDusoverride(getDUSOverride(dusOverride));
			syncDataParameters.setQuality(getQualityData(aid, quality, ""));
			incomingSourceSSM.put(facilityData, syncDataParameters);
		}
		else 
		{
			// For AIDs outside the facility model, such as BITS points, the SSM message stored for
			// the same key on the outgoing side is passed to getQualityData, where EEC1 or EEC2
			// selects SDH or SONET.
			Constant facilityData = convertAIDToConstant(aid);
			SyncDataParameters syncDataParametersOld = outgoingSourceSSM.get(facilityData);
			ssm = null;
			if (syncDataParametersOld != null) 
			{
				if (syncDataParametersOld.getQuality() != null) 
				{
					ssm = syncDataParametersOld.getSyncStatusMessage();
				}
			}
			syncDataParameters = new SyncDataParameters();
			syncDataParameters.setAid(aid);
			syncDataParameters.setDusoverride(getDUSOverride(dusOverride));
			syncDataParameters.setQuality(getQualityData(aid, quality, ssm));
			incomingSourceSSM.put(facilityData, syncDataParameters);
		}
		// The table is pushed into syncData only when the AID is on syncData's shelf; for other
		// shelves the entry is kept only in the model's table.
		Id tempId = new VikingId(aid, false, true);
		int shelfid = tempId.getShelfId();
		if (syncData.getShelfId() == shelfid) 
		{
			syncData.setIncomingSourceSSM(incomingSourceSSM);
		}
	}
	
	/**
	 * Strips the SSMTRANSMIT= prefix the same way getDUSOverride handles its prefix. For example,
	 * SSMTRANSMIT=DISABLE gives Disable, and anything without the prefix gives null.
	 */
	private String getSyncStatusMsg(String syncStatusMSg)
	{
		if (null != syncStatusMSg && syncStatusMSg.startsWith("SSMTRANSMIT="))
		{
			String ssmTransmit = syncStatusMSg.substring(("SSMTRANSMIT=").length());
			if (ssmTransmit.equalsIgnoreCase("DISABLE"))
			{
				return "Disable";
			}
			else if (ssmTransmit.equalsIgnoreCase("ENABLE"))
			{
				return "Enable";
			}
			else
			{
				return syncStatusMSg.substring(("SSMTRANSMIT=").length());
			}

		}

		return null;
	}
	/**
	 * Records the reported quality and SSM transmit setting of an outgoing source in
	 * outgoingSourceSSM, replacing any earlier entry for the same key.
	 */
	protected void handleOutgoingSSM(String aid, String quality, String syncStatusMessage) 
	{
		if (aid == null) 
		{
			return;
		}
		SyncDataParameters syncDataParameters = new SyncDataParameters();
		FacilityI fac = eqpModel.getFacilityModel().getFacility(aid);
		Constant facilityData;
		if(fac != null) 
		{
			facilityData =  new Constant(fac.getAID(), fac.toString());
		}
		else 
		{
			facilityData = convertAIDToConstant(aid);
		}
		syncDataParameters.setAid(aid);
		String ssm = getSyncStatusMsg(syncStatusMessage);
		syncDataParameters.setSyncStatusMessage(ssm);
		syncDataParameters.setQuality(getQualityData(aid, quality,ssm));
		outgoingSourceSSM.put(facilityData, syncDataParameters);

		//only update facilities already listed for the selected timing group
		if(outgoingSourceSSMForSelectedTimingGroup.containsKey(facilityData))
		{
			outgoingSourceSSMForSelectedTimingGroup.put(facilityData, syncDataParameters);
		}

		Id tempId = new VikingId(aid, false, true);
		int shelfid = tempId.getShelfId();
		// The whole table is pushed into syncData only for AIDs on the selected shelf.
		if (selectedShelfId == shelfid) 
		{
			syncData.setOutgoingSourceSSM(outgoingSourceSSM);
		}
	}
	
	/**
	 * Resolves a reported quality string to a provisioned SSM constant by first choosing a shelf
	 * operation mode: EEC1 means SDH and EEC2 means SONET. Otherwise a BITS AID outside the
	 * facility model follows the BITS mode, where SDHJ also maps to SDH, and everything else asks
	 * SyncUtils. When a mode is found and its provisioning domain knows the quality, that entry is
	 * returned; otherwise a plain Constant of the quality is returned.
	 */
	private ConstantI getQualityData(String aid, String quality, String ssm)
	{
		ShelfOperationMode operationModeForFacility = null;
		// A null message is replaced because a String switch throws NullPointerException on null;
		// the replacement sends it to the default branch.
		if (ssm == null)
			ssm = "";
		switch (ssm)
		{
		case "EEC1":
			operationModeForFacility = ShelfOperationMode.SDH;
			break;

		case "EEC2":
			operationModeForFacility = ShelfOperationMode.SONET;
			break;
			
		default:
			FacilityI facility = eqpModel.getFacilityModel().getFacility(aid);
			if (facility == null && null != aid && aid.contains("BITS") && isBITSModeSupported())
			{
				Constant bitsModeConstant = getBITSMode();
				if (bitsModeConstant != null)
				{
					String bitsModeString = bitsModeConstant.getKey();
					switch (bitsModeString)
					{
					case "SONET":
						operationModeForFacility = ShelfOperationMode.SONET;
						break;

					case "SDH":
					case "SDHJ":
						operationModeForFacility = ShelfOperationMode.SDH;
						break;

					default:
						operationModeForFacility = SyncUtils.getOperationModeForFacility(facility, this);
						break;
					}
				}
				// This break leaves the outer switch, so when no BITS mode is known the mode stays
				// null and the raw quality Constant is returned.
				break;
			}
			operationModeForFacility = SyncUtils.getOperationModeForFacility(facility, this);
			break;
		}

		ConstantI result = new Constant(quality);
		if (operationModeForFacility != null)
		{
			ConstantI provisionedSSM = getSupportedSSMProv(operationModeForFacility).find(quality);
			if (null != provisionedSSM)
			{
				result = provisionedSSM;
			}
			
		}
		return result;
	}

	protected void handleTimeOut(String cmdString) 
	{
		errMsg.put(cmdString, TIME_OUT);
	}
	/**
	 * Maps a reported timing mode to its supported constant and stores it for the group, in the
	 * current syncData or the stored data of the group's shelf. Unknown modes and shelves without
	 * data are ignored.
	 */
	protected void handleTimingMode(String timingGroup, String timingMode) 
	{
		if (syncData == null) 
		{
			Context.logError("Could not get syncData");
			return;
		}
		Constant newTimingMode = (Constant) getSupportedTimingModes().find(timingMode);
		if (newTimingMode != null) 
		{
			Id tempId = new VikingId(timingGroup, false, true);
			int shelfid = tempId.getShelfId();

			// A parsed shelf id of Integer.MAX_VALUE is rejected with a log entry instead of being
			// stored.
			if(shelfid != Integer.MAX_VALUE)
			{
				if (syncData.getShelfId() == shelfid)
				{
					syncData.setTimingModeForTmgGroup(timingGroup, newTimingMode);;
				}
				else 
				{
					if (getSyncDataForTheShelf(shelfid) != null) 
					{
						getSyncDataForTheShelf(shelfid).setTimingModeForTmgGroup(timingGroup, newTimingMode);
					}
				}
			}
			else 
			{
				Context.logError("Could not handle Timing Mode");
			}
		}
	}

	/**
	 * Stores a reported BITS mode when it is among the supported modes. If the key maps to a
	 * ShelfOperationMode and BITS modes are supported, the display modes are switched and both SSM
	 * source lists are rebuilt, so the BITS entries follow the new mode.
	 */
	protected void handleBITSMode(String bitsMode) 
	{
		if (syncData == null) 
		{
			Context.logError("Could not get syncData");
			return;
		}
		Constant newBitsMode = (Constant) getSupportedBITSModes().find(bitsMode);
		if (newBitsMode != null) 
		{
			syncData.bitsMode = newBitsMode;
			ShelfOperationMode bitsM = ShelfOperationMode.findMode(newBitsMode.getKey()); 

			if (bitsM != null && isBITSModeSupported())
			{
				// These format constants come from SyncResourceConstant and are shared, so the
				// display mode set here applies wherever they are used.
				BITSINA_OUTFORMAT.setDisplayMode(bitsM);
				BITSINB_OUTFORMAT.setDisplayMode(bitsM);
				BITSOUTA_OUTFORMAT.setDisplayMode(bitsM);
				BITSOUTB_OUTFORMAT.setDisplayMode(bitsM);
				//update incomingSSMSourceList and outgoingSSMSourceList to add BITSOUT facilities
				populateIncomingSSMSourceList(selectedTimingGroup);
				// The rebuild reads selectedTimingGroup and the current source facilities, so it
				// only has an effect after initModel and findSourceFacilities have run.
				populateOutgoingSSMSourceList();
			}
		}
	}

	protected Constant getBITSMode() 
	{
		if (syncData != null) 
		{
			return syncData.bitsMode;
		}
		return null;
	}

	/**
	 * Records one of four prioritised timing references for a timing group. A known facility
	 * becomes a Constant with the facility's text, and anything else goes through
	 * convertAIDToConstant. An existing ReferenceInfo is updated in place and a missing one is
	 * created. Groups without data are logged and skipped, null sources are ignored, and an
	 * unknown tmgType changes nothing.
	 */
	protected void handleTimingReference(String tmgGroup, String tmgType,String tmgRefSource,Constant state, Constant ssm,Constant provSSM, Constant incomingSSM) 
	{
		TimingReference tmgRef = getTimingReference(tmgGroup);
		if (tmgRef == null) 
		{
			Context.logError("Could not get Timing Reference");
			return;
		}
		if (tmgRefSource == null) 
		{
			return;
		}
		FacilityI facility = eqpModel.getFacilityModel().getFacility(tmgRefSource);
		Constant fac = null;
		if (facility == null) 
		{
			fac = convertAIDToConstant(tmgRefSource);
		}
		else 
		{
			fac = new Constant( facility.getAID(),facility.toString());
		}
		if ( tmgType.equals("FIRST") ) 
		{
			ReferenceInfo ref = tmgRef.priTimingReference;
			if(ref == null) 
			{
				tmgRef.priTimingReference = new ReferenceInfo(fac, state, ssm, provSSM, incomingSSM);
			}
			else 
			{
				ref.setReferenceInfo(fac,state,ssm,provSSM, incomingSSM);
			}
		} 
		else if ( tmgType.equals("SECOND") ) 
		{
			ReferenceInfo ref = tmgRef.secTimingReference;
			if(ref == null) 
			{
				tmgRef.secTimingReference = new ReferenceInfo(fac, state, ssm, provSSM, incomingSSM);
			}
			else 
			{
				ref.setReferenceInfo(fac, state, ssm, provSSM, incomingSSM);
			}
		}
		else if ( tmgType.equals("THIRD") ) 
		{
			ReferenceInfo ref = tmgRef.thirdTimingReference;
			if(ref == null) 
			{
				tmgRef.thirdTimingReference = new ReferenceInfo(fac, state, ssm, provSSM, incomingSSM);
			}
			else 
			{
				ref.setReferenceInfo(fac, state, ssm, provSSM, incomingSSM);
			}
		}
		else if ( tmgType.equals("FOURTH") ) 
		{
			ReferenceInfo ref = tmgRef.fourthTimingReference;
			if(ref == null)
			{
				tmgRef.fourthTimingReference = new ReferenceInfo(fac, state, ssm, provSSM, incomingSSM);
			}
			else 
			{
				ref.setReferenceInfo(fac, state, ssm, provSSM, incomingSSM);
			}
		}
		// Reached only when getTimingReference found data for the group's shelf, so
		// setTimingReference finds the same entry. It stores the object back even though it was
		// changed in place.
		setTimingReference(tmgGroup, tmgRef);
	}

	public void initModel()
	{

		// A newly created SyncData is not saved in syncDataForShelf; saveSyncDataForTheShelf has
		// to be called for handlers working on other shelves to find it.
		if(syncDataForShelf == null || syncDataForShelf.get(selectedShelfId) == null)
		{
			syncData = new SyncData();
			syncData.setShelfId(selectedShelfId);
		}
		else 
		{
			syncData = getSyncDataForTheShelf(selectedShelfId); 
		}
		VikingEquipment eqpt = null;
		TimingGroup tmgGrp = null;
		tmgGroupList.clear();
		syncData.timingGroupEnabled = false;

		boolean isSMUXPresent = false;
		boolean isL2MOTRPresent = false;
		boolean isFLEXMOTRPresent = false;
		boolean isOTSCPresent = false;
		boolean iseMOTRPresent = false; 

		syncData.bitsOutEnabled = false;
		syncData.bitsInEnabled = false;
		syncData.overridesEnabled = false;

		setSupportsTimingReference(false);

		MemberShelf membershelf = shelfModel.getMemberShelfModel().getMemberShelf(selectedShelfId);

		EquipmentI eqpW[] = null;
		EquipmentI eqpP[] = null;
		int i = 0;
		// A card of type XC, MXC or SM enables sync. It is looked for in slots 9 and 10 of a
		// 32-slot shelf, in the first occupied slot from 31 to 34 of a T-series shelf, or in slots
		// 7 and 8 of any other shelf, including one with no member shelf record.
		if (membershelf != null && membershelf.is32SlotShelf())
		{
			eqpW = eqpModel.getEquipmentforSlot(new VikingId(9, selectedShelfId, true));
			eqpP = eqpModel.getEquipmentforSlot(new VikingId(10, selectedShelfId, true));
		}
		else if (membershelf != null && membershelf.isTSeriesShelf()) 
		{
			// The loop stops at the first slot that returns an array, and eqpP stays null, so only
			// that one slot is checked.
			for (i = 31; i <= 34; i++) 
			{
				eqpW = eqpModel.getEquipmentforSlot(new VikingId(i, selectedShelfId, true));
				if(null != eqpW)
				{
					break;
				}
			}
		}
		else 
		{
			eqpW = eqpModel.getEquipmentforSlot(new VikingId(7, selectedShelfId, true));
			eqpP = eqpModel.getEquipmentforSlot(new VikingId(8, selectedShelfId, true));
		}

		boolean syncSupport = false;
		if (eqpW != null)
		{
			for (i = 0; i < eqpW.length; i++)
			{
				if (eqpW[i] != null && eqpW[i].getType() != null)
				{
					String keyW = eqpW[i].getType().getKey();
					if (keyW.equalsIgnoreCase("XC") || keyW.equalsIgnoreCase("MXC") || keyW.equalsIgnoreCase("SM"))
					{
						syncSupport = true;
						break;
					}
				}
			}
		}
		if (eqpP != null)
		{
			for (i = 0; i < eqpP.length; i++)
			{
				if (eqpP[i]  != null && eqpP[i].getType() != null)
				{
					String keyP = eqpP[i].getType().getKey();
					if (keyP.equalsIgnoreCase("XC") || keyP.equalsIgnoreCase("MXC") || keyP.equalsIgnoreCase("SM"))
					{
						syncSupport = true;
						break;
					}
				}
			}
		}

		// A CTM anywhere on the shelf also enables sync, whatever the slot check found.
		Collection<VikingEquipmentI> eqptList = ((EquipmentModel)eqpModel).getData(selectedShelfId);
		for(VikingEquipmentI equipment : eqptList)
		{
			if(equipment.getType().getKey().equalsIgnoreCase("CTM"))
			{
				syncSupport = true;
				break;
			}
		}

		for (Iterator<VikingEquipmentI> it = eqptList.iterator(); it.hasNext();) 
		{
			eqpt = (VikingEquipment) it.next();
			String eqpKey = eqpt.getType().getKey();

			// Pluggables and types rejected by isEquipmentSupportsSync never define a timing
			// group.
			if(eqpt.getType().isPluggable() || !isEquipmentSupportsSync(eqpKey))
			{
				continue;
			}

			// Equipment with no timing group of its own falls into the shelf group, named SHELF-
			// followed by the shelf id; for example, SHELF-1 on shelf 1.
			if (eqpt.getTimingGroup() == null)	
			{
				String tmgId = "SHELF-"+eqpt.getId().getShelfId();
				tmgGrp = new TimingGroup(tmgId, eqpt.getAID());
			}
			else 
			{
				tmgGrp = new TimingGroup(eqpt.getTimingGroup().toString(), eqpt.getAID());
			}
			// Each test is true when the type key is a prefix of the quoted name, such as SMUX or
			// SM for the first. When syncSupport is true the first branch always matches, so every
			// qualifying equipment is added there and the later flags stay false.
			if (("SMUX".startsWith(eqpKey) || syncSupport)) 
			{
				isSMUXPresent = true;
				// Populate the list of Timing Groups.
				tmgGroupList.add(tmgGrp);	
			}
			else if (("L2MOTR".startsWith(eqpKey) || syncSupport)) 
			{
				isL2MOTRPresent = true;
				tmgGroupList.add(tmgGrp);
			}
			else if (("FLEXMOTR".startsWith(eqpKey) || syncSupport)) 
			{
				isFLEXMOTRPresent = true;
				tmgGroupList.add(tmgGrp);
			} 
			else if ( ("EMOTR".startsWith(eqpKey) || syncSupport ))
			{
				iseMOTRPresent = true;
				tmgGroupList.add(tmgGrp);
			}
			else if ( ("OTSC".startsWith(eqpKey) || eqpt.getEquipmentPEC().equalsIgnoreCase("NTK530QA") || eqpt.getEquipmentPEC().equalsIgnoreCase("NTK530QM") || syncSupport )) 
			{
				isOTSCPresent = true;
				tmgGroupList.add(tmgGrp);
			}
		}
		//Set the selected timing group
		if (tmgGroupList != null && tmgGroupList.isEmpty() == false)
		{
			// The first group found becomes the selected one, so the iteration order of getData's
			// collection decides which group is shown first.
			selectedTimingGroup = tmgGroupList.get(0).toString(); 
			syncData.setTimingGroup(tmgGroupList);
		}
		else
		{
			selectedTimingGroup = null;
		}
		// BITS input and output both depend only on the slot and CTM checks. Overrides and timing
		// reference support also turn on when any timing group was found.
		syncData.bitsOutEnabled = syncSupport;
		syncData.bitsInEnabled = syncSupport;
		syncData.timingGroupEnabled = syncSupport || isSMUXPresent || isL2MOTRPresent || isFLEXMOTRPresent || isOTSCPresent || iseMOTRPresent;
		syncData.overridesEnabled = syncSupport || syncData.timingGroupEnabled;
		setSupportsTimingReference(syncSupport || syncData.timingGroupEnabled);
		// The equalization and SSM constants are shared, so they are switched to the shelf display
		// mode each time a shelf is loaded.
		DS1_SHORT_EQU.setDisplayMode(shelfModel.getDisplayMode());
		DS1_MEDIUM_EQU.setDisplayMode(shelfModel.getDisplayMode());
		DS1_LONG_EQU.setDisplayMode(shelfModel.getDisplayMode());
		PRS.setDisplayMode(shelfModel.getDisplayMode());
		SSUA.setDisplayMode(shelfModel.getDisplayMode());
		DUS.setDisplayMode(shelfModel.getDisplayMode());
		PRS_P.setDisplayMode(shelfModel.getDisplayMode());
		SSUA_P.setDisplayMode(shelfModel.getDisplayMode());
		DUS_P.setDisplayMode(shelfModel.getDisplayMode());

		if(isBITSModeSupported() && getBITSMode() != null)
		{
			ShelfOperationMode bitsM = ShelfOperationMode.findMode(getBITSMode().getKey());
			BITSINA_OUTFORMAT.setDisplayMode(bitsM);
			BITSINB_OUTFORMAT.setDisplayMode(bitsM);
			BITSOUTA_OUTFORMAT.setDisplayMode(bitsM);
			BITSOUTB_OUTFORMAT.setDisplayMode(bitsM);
		}
		else 
		{
			BITSINA_OUTFORMAT.setDisplayMode(shelfModel.getDisplayMode());
			BITSINB_OUTFORMAT.setDisplayMode(shelfModel.getDisplayMode());
			BITSOUTA_OUTFORMAT.setDisplayMode(shelfModel.getDisplayMode());
			BITSOUTB_OUTFORMAT.setDisplayMode(shelfModel.getDisplayMode());
		}
		// Runs last so the special BITS constants pick up the display mode chosen above.
		constructSpecialSyncFacilities();
	}
	/**
	 * Builds the four BITS constants for the selected shelf, each carrying both the BITS name and
	 * the ESI or ESO name. For example, shelf 2 gives BITSIN-2-A together with ESI-2-A, and
	 * BITSOUT-2-B together with ESO-2-B. Their display mode follows the BITS mode when one is
	 * known and supported, otherwise the shelf display mode. The result replaces
	 * specialSyncFacilities.
	 */
	public void constructSpecialSyncFacilities()
	{
		StringBuilder bitsInA = new StringBuilder();
		bitsInA.append("BITSIN").append("-").append(selectedShelfId).append("-").append("A");
		StringBuilder bitsInB = new StringBuilder();
		bitsInB.append("BITSIN").append("-").append(selectedShelfId).append("-").append("B");
		StringBuilder bitsOutA = new StringBuilder();
		bitsOutA.append("BITSOUT").append("-").append(selectedShelfId).append("-").append("A");
		StringBuilder bitsOutB = new StringBuilder();
		bitsOutB.append("BITSOUT").append("-").append(selectedShelfId).append("-").append("B");
		StringBuilder ESIA = new StringBuilder();
		ESIA.append("ESI").append("-").append(selectedShelfId).append("-").append("A");
		StringBuilder ESIB = new StringBuilder();
		ESIB.append("ESI").append("-").append(selectedShelfId).append("-").append("B");
		StringBuilder ESOA = new StringBuilder();
		ESOA.append("ESO").append("-").append(selectedShelfId).append("-").append("A");
		StringBuilder ESOB = new StringBuilder();
		ESOB.append("ESO").append("-").append(selectedShelfId).append("-").append("B");

		displayBITSINA  = new Constant(bitsInA.toString()  , bitsInA.toString()  , ESIA.toString() , ESIA.toString());
		displayBITSINB  = new Constant(bitsInB.toString()  , bitsInB.toString()  , ESIB.toString() , ESIB.toString());
		displayBITSOUTA = new Constant(bitsOutA.toString() , bitsOutA.toString() , ESOA.toString() , ESOA.toString());
		displayBITSOUTB = new Constant(bitsOutB.toString() , bitsOutB.toString() , ESOB.toString() , ESOB.toString());
		if(isBITSModeSupported() && getBITSMode() != null)
		{
			ShelfOperationMode bitsM = ShelfOperationMode.findMode(getBITSMode().getKey());
			displayBITSINA.setDisplayMode(bitsM);
			displayBITSINB.setDisplayMode(bitsM);
			displayBITSOUTA.setDisplayMode(bitsM);
			displayBITSOUTB.setDisplayMode(bitsM);
		}
		else 
		{
			displayBITSINA.setDisplayMode(shelfModel.getDisplayMode());
			displayBITSINB.setDisplayMode(shelfModel.getDisplayMode());
			displayBITSOUTA.setDisplayMode(shelfModel.getDisplayMode());
			displayBITSOUTB.setDisplayMode(shelfModel.getDisplayMode());
		}
		specialSyncFacilities = new Domain(new Constant[] {
				displayNONE, 
				displayBITSINA, 
				displayBITSINB,
				displayBITSOUTA, 
				displayBITSOUTB}
		);
	}
	/**
	 * Dispatches an edit to the command class for its kind, after clearing errMsg. Each command is
	 * initialized and then executed or sent; results come back through the handler and *Succeed
	 * methods. An unknown editType does nothing.
	 */
	protected void performEdit(Constant editType, Hashtable changedData) 
	{
		clearErrMsg();
		if (editType.equals(EDIT_TIMING)) 
		{
			SetRetrieveTiming setRtrvTiming = new SetRetrieveTiming(ne, this,changedData);
			setRtrvTiming.initialize();
			setRtrvTiming.execute();	
		}
		else if (editType.equals(EDIT_BITS_IN_A)) 
		{
			// Each BITS AID gets the selected shelf inserted; for example, BITSIN-A on shelf 2
			// becomes BITSIN-2-A.
			SetRetrieveBITSIn setRtrvBITSInA = new SetRetrieveBITSIn(ne, this, addShelfIDtoOtherAID("BITSIN-A", selectedShelfId),changedData);
			setRtrvBITSInA.initialize();
			setRtrvBITSInA.execute();
		}
		else if (editType.equals(EDIT_BITS_IN_B)) 
		{
			SetRetrieveBITSIn setRtrvBITSInB = new SetRetrieveBITSIn(ne, this,addShelfIDtoOtherAID("BITSIN-B", selectedShelfId),changedData);
			setRtrvBITSInB.initialize();
			setRtrvBITSInB.execute();
		}
		else if (editType.equals(EDIT_BITS_OUT_REF)) 
		{

			SetRetrieveBITSOut setRtrvBITSOutRef = new SetRetrieveBITSOut(ne, this,addShelfIDtoOtherAID("BITSOUT-ALL", selectedShelfId),changedData );
			setRtrvBITSOutRef.initialize();
			setRtrvBITSOutRef.execute();
		}
		else if (editType.equals(EDIT_BITS_OUT_A)) 
		{
			SetRetrieveBITSOut setRtrvBITSOutA = new SetRetrieveBITSOut(ne, this,addShelfIDtoOtherAID("BITSOUT-A", selectedShelfId), changedData);
			setRtrvBITSOutA.initialize();
			setRtrvBITSOutA.execute();
		}
		else if (editType.equals(EDIT_BITS_OUT_B)) 
		{
			SetRetrieveBITSOut setRtrvBITSOutB = new SetRetrieveBITSOut(ne, this,addShelfIDtoOtherAID("BITSOUT-B", selectedShelfId), changedData);
			setRtrvBITSOutB.initialize();
			setRtrvBITSOutB.execute();
		}
		else if (editType.equals(EDIT_INCOMING_QUALITY)) 
		{
			SetIncomingSSMRetrieveRef setIncomingSSMRetrieveRef = new SetIncomingSSMRetrieveRef(ne, this,changedData);
			setIncomingSSMRetrieveRef.initialize();
			setIncomingSSMRetrieveRef.execute();
		}
		else if (editType.equals(EDIT_OUTGOING_QUALITY)) 
		{
			// The set always sends SetOutgoingSSM. When the inspected entry carries an SSM
			// transmit value, it also re-reads that AID's outgoing SSM and the timing references
			// of the current group, so the tables show the new value.
			SyncCommandSet commandSet = new SyncCommandSet(ne, 2, this) {
				@Override
				public void addCommand() {
					add(new SetOutgoingSSM(ne, changedData, SyncModel.this));
					// Only the first key from the Hashtable enumeration is inspected, and that
					// order is not defined when several entries are present.
					Enumeration anEnum = changedData.keys();
					if (anEnum.hasMoreElements()) {
						String aid = (String) anEnum.nextElement();
						String syncStatusMessage = null;
						Object value = changedData.get(aid);
						if (value != null) {
							if (value instanceof SyncDataParameters) {
								SyncDataParameters syncDataParametersnewSSM = (SyncDataParameters) value;
								syncStatusMessage = syncDataParametersnewSSM
										.getSyncStatusMessage();
								if (syncStatusMessage != null) {
									add(new RetrieveOutgoingSSM(ne, SyncModel.this, aid));
									add(new RetrieveTimingReference(ne, SyncModel.this, SyncModel.this.getCurrentTimingGroup()));
								}
							}
						}
					}
				}
			};

			commandSet.initialize();
			commandSet.send();
		}
	}
	/**
	 * Refreshes equipment and facilities. A registered listener then receives modelRefreshed or
	 * modelError, and both lead to retrieveAll.
	 */
	protected void refresh() 
	{
		clearErrMsg();
		eqpModel.execute(new RefreshEqpFacOperation(ne, eqpModel));
	}
	protected void removeEquipmentModelListener() 
	{
		eqpModel.removeModelListener(this);
	}

	protected void removeSyncCmdListener(SyncCmdListener listener) 
	{
		syncCmdListeners.removeElement(listener);
	}

	/**
	 * Clears errors and rebuilds the selected shelf's model before RetrieveAll runs, so the
	 * responses land in fresh data and in the special constants for that shelf.
	 */
	public void retrieveAll() 
	{
		clearErrMsg();
		clearAndInitial();
		RetrieveAll rtrvAll = new RetrieveAll(ne, this);
		rtrvAll.initialize();
		rtrvAll.execute();
	}

	public boolean isEqpModelPopulated() 
	{
		if (eqpModel == null) 
		{
			return false;
		}
		return eqpModel.isPopulated();
	}

	/**
	 * Applies the values confirmed by a successful BITS input set to the BITSIn object for the
	 * AID. The map holds token keys to Constant values, and a non-Constant value throws
	 * ClassCastException. Afterwards the object is stored back in the A or B slot of the current
	 * or stored shelf data, chosen by the AID's last character.
	 */
	protected void setBITSInSucceed(String aid, Hashtable changedData) 
	{
		BITSIn bitsIn = getBITSIn(aid);
		if (bitsIn == null) 
		{
			Context.logError("Could not get ESI");
			return;
		}
		Id tempId = new VikingId(aid, false, true);
		int shelfId = tempId.getShelfId();

		if (!changedData.isEmpty()) 
		{
			Enumeration anEnum = changedData.keys();
			String key = null;
			Constant value = null;
			while (anEnum.hasMoreElements()) 
			{
				key = (String) anEnum.nextElement();
				value = (Constant) changedData.get(key);
				if ( key.equals("SIGFMT")) 
				{
					bitsIn.signalFormat = value;
					if ( MHZ2_SIGNAL.equals(value) ) 
					{
						bitsIn.frameFormat = null;
					}
					if(!E1_SIGNAL.equals(bitsIn.signalFormat) || (E1_SIGNAL.equals(bitsIn.signalFormat) && (bitsIn.frameFormat == NORMAL)))
					{
						bitsIn.san = null;
					}
				}
				else if ( key.equals("LINECDE")) 
				{
					bitsIn.lineCode = value;
				}
				else if ( key.equals("FMT")) 
				{
					bitsIn.frameFormat = value;
					if(!E1_SIGNAL.equals(bitsIn.signalFormat) || (E1_SIGNAL.equals(bitsIn.signalFormat) && (bitsIn.frameFormat == NORMAL)))
					{
						bitsIn.san = null;
					}
					// SF framing clears the DUS override, which handleBITSIn otherwise sets from
					// DUSOVERRIDE.
					if ( SF_FRAME.equals(value) ) 
					{
						bitsIn.dusOverride = null;
					}
				}
				else if ( key.equals("SAN")) 
				{
					bitsIn.san = value;
				}
			}
		}
		if (syncData.getShelfId() == shelfId) 
		{
			if (aid.endsWith("A")) 
			{
				syncData.setBitsInA(bitsIn);
			}
			else if (aid.endsWith("B")) 
			{
				syncData.setBitsInB(bitsIn);
			}
		}
		else 
		{
			if (getSyncDataForTheShelf(shelfId) != null) 
			{
				SyncData syncDataForTheShelf = getSyncDataForTheShelf(shelfId);
				if (aid.endsWith("A")) 
				{
					syncDataForTheShelf.setBitsInA(bitsIn);
				}
				else if (aid.endsWith("B")) 
				{
					syncDataForTheShelf.setBitsInB(bitsIn);
				}
			}
			else 
			{
				return;
			}
		}
	}

	protected void setLastUpdateTimeStamp(String timeStr) 
	{
		timeStamp = timeStr;
	}

	/**
	 * Writes into the current syncData, which is why initModel calls it only after choosing the
	 * shelf's data.
	 */
	protected void setSupportsTimingReference(boolean support) 
	{
		syncData.supportsTimingReference = support;
	}

	/**
	 * Writes into the current syncData whatever shelf the group name carries; a null syncData is
	 * only logged.
	 */
	protected void setTimingModeSucceed(String tmgGroup, Constant timingMode) 
	{
		if (syncData == null) 
		{
			Context.logError("Could not get the sync data");
			return;
		}
		syncData.setTimingModeForTmgGroup(tmgGroup, timingMode);
	}

	/**
	 * These flags are set by initModel from the XC, MXC, SM and CTM checks, and read false when no
	 * sync data exists.
	 */
	protected boolean supportBITSOut() 
	{
		if (getSyncData() == null) 
		{
			return false;
		}
		return syncData.bitsOutEnabled;
	}

	protected boolean supportBITSIn() 
	{
		if (getSyncData() == null) 
		{
			return false;
		}
		return syncData.bitsInEnabled;
	}

	protected boolean supportOverrides() 
	{
		if (getSyncData() == null) 
		{
			return false;
		}
		return syncData.overridesEnabled;
	}


	public SonetSdhTranslatorI getTranslator() 
	{
		return ((VikingShelfModel) ((Viking) ne).getShelfModel()).getTranslator();		
	}

	/**
	 * Rebuilds the incoming SSM table for one timing group with empty parameters, so earlier
	 * quality values are dropped. A facility whose carrier has a TMGID is listed when that TMGID
	 * equals the group name. A facility without one is listed only for shelf groups. A null group,
	 * or no source facilities, returns after at most the clear.
	 */
	public void populateIncomingSSMSourceList(String timingGroup) 
	{
		if (timingGroup == null || timingGroup.isEmpty()) 
		{
			return;
		}

		incomingSourceSSM.clear();
		Hashtable<String, Vector<ConstantI>> eqptToSourceFacilityMap = getSourceFacilities();
		if (eqptToSourceFacilityMap == null) 
		{
			return;
		}

		Set<String> equipmentAidSet = eqptToSourceFacilityMap.keySet();
		for (String eqptAid : equipmentAidSet) 
		{
			Vector<ConstantI> facilityList = eqptToSourceFacilityMap.get(eqptAid);

			for (ConstantI facility : facilityList) 
			{
				String timingGroupForFacility = getTimingGroupForFacility(facility.getKey());

				//if fac is on a equipment, assigned to timing group
				if (timingGroupForFacility != null) 
				{
					if (timingGroupForFacility.equals(timingGroup)) 
					{
						incomingSourceSSM.put(new Constant(facility.getKey(), facility.toString()),new SyncDataParameters());
					}
				} 
				//if fac is on a equipment assigned to the shelf, it is listed only for a shelf timing group
				else 
				{
					if (isShelfTimingGroup(timingGroup)) 
					{
						incomingSourceSSM.put(new Constant(facility.getKey(), facility.toString()),new SyncDataParameters());
					}
				}
			}
		}

		// The BITS inputs feed only shelf timing groups, and only when BITS input is enabled for
		// the shelf.
		if (isShelfTimingGroup(timingGroup) && supportBITSIn()) 
		{
			incomingSourceSSM.put(displayBITSINA,new SyncDataParameters());
			incomingSourceSSM.put(displayBITSINB,new SyncDataParameters());
		}

		syncData.setIncomingSourceSSM(incomingSourceSSM);
	}

	/**
	 * Reads the TMGID property of the equipment carrying the facility. It returns null when there
	 * is no carrier, no attributes or no TMGID.
	 */
	public String getTimingGroupForFacility(String facilityAid) 
	{
		VikingId facilityId = new VikingId(facilityAid, false, true);
		VikingEquipmentI carrierEquipment = eqpt_model.getCarrierEquipment(facilityId);
		if (carrierEquipment != null) 
		{
			PropertiesI prop = carrierEquipment.getAttributes();
			if (prop != null)
			{
				ConstantI timingId = (ConstantI) prop.getPropertyValue("TMGID");
				if (timingId != null) 
				{
					return timingId.toString();
				}
			}
		}
		return null;
	}

	/**
	 * Uses the timing group of the equipment currently in the AID's slot, or null when the slot is
	 * empty or has no group.
	 */
	public String getTimingGroupForEquipment(String eqptAid) 
	{
		VikingId eqptId = new VikingId(eqptAid, false, true);
		VikingId slotId = VikingId.getSlotId(eqptId);

		VikingEquipmentI equipment = eqpt_model.findCurrentEquipment(slotId);
		if (equipment != null) 
		{
			Object timingGroup = ((VikingEquipment) equipment).getTimingGroup();
			if (timingGroup != null) 
			{
				return timingGroup.toString();
			}
		}
		return null;
	}

	/**
	 * Returns the first timing group found among the equipment in the facility's slot, or null
	 * when none has one.
	 */
	public String getTimingGroupOfFacility(String facility) 
	{
		VikingId facilityId = new VikingId(facility, false, true);

		EquipmentI eqpW[] = eqpModel.getEquipmentforSlot(facilityId);
		if (eqpW != null)
		{
			for (int i = 0; i < eqpW.length; i++)
			{
				if ( eqpW[i] != null && eqpW[i].getType() != null)
				{
					Object eqptTmgGroup = ((VikingEquipment) eqpW[i]).getTimingGroup();
					if (eqptTmgGroup != null) 
					{
						return eqptTmgGroup.toString();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Pairs an odd slot with the next even slot on the selected shelf. It returns that even slot
	 * when equipment there belongs to the same timing group, compared without case. For example,
	 * slot 3 in group G gives 4 when slot 4's equipment is in G, else 0. A zero or even slot
	 * always gives 0.
	 */
	protected int findMateSlotForEquipment(int slot, String timingGroup) 
	{
		if (slot == 0 || slot%2 == 0) 
		{
			return 0;
		}
		EquipmentI eqpW[] = eqpModel.getEquipmentforSlot(new VikingId(slot+1,selectedShelfId, true));
		if (eqpW != null)
		{
			for (int i = 0; i < eqpW.length; i++)
			{
				if (eqpW[i] != null && eqpW[i].getType() != null)
				{
					Object eqptTmgGroup = ((VikingEquipment) eqpW[i]).getTimingGroup();
					if (eqptTmgGroup != null && eqptTmgGroup.toString().equalsIgnoreCase(timingGroup))
					{
						return slot+1;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * True when the equipment's slot equals the slot parsed from a timing group name, or equals
	 * the mate slot of a group that is not a shelf group. The slot comparison does not look at the
	 * shelf.
	 */
	protected boolean isEquipmentOnSMUXTimingGroup(String eqpt) 
	{
		VikingId eqptId = new VikingId(eqpt, false, true);
		if(tmgGroupList != null)
		{
			TimingGroup tmgGroup = null;
			VikingId tmgGroupId = null;
			for (int i = 0; i < tmgGroupList.size(); i++)
			{
				tmgGroup = tmgGroupList.get(i);
				tmgGroupId = new VikingId(tmgGroup.getName(), false, true);
				if (eqptId.getSlot() == tmgGroupId.getSlot()) 
				{
					return true;
				}
				else 
				{
					if (!isShelfTimingGroup(tmgGroup.getName())) {
						int mateslot = findMateSlotForEquipment(tmgGroupId.getSlot(), tmgGroup.getName());
						if (eqptId.getSlot() == mateslot) 
						{
							return true;
						}
					}
				}
			}
		}

		return false;

	}

	/**
	 * Same check as isEquipmentOnSMUXTimingGroup, over the same timing group list.
	 */
	protected boolean isEquipmentOnL2MOTRTimingGroup(String eqpt) 
	{
		VikingId eqptId = new VikingId(eqpt, false, true);
		if(tmgGroupList != null)
		{
			TimingGroup tmgGroup = null;
			VikingId tmgGroupId = null;
			for (int i = 0; i < tmgGroupList.size(); i++)
			{
				tmgGroup = tmgGroupList.get(i);
				tmgGroupId = new VikingId(tmgGroup.getName(), false, true);
				if (eqptId.getSlot() == tmgGroupId.getSlot()) 
				{
					return true;
				}
				else 
				{
					if (!isShelfTimingGroup(tmgGroup.getName())) 
					{
						int mateslot = findMateSlotForEquipment(tmgGroupId.getSlot(), tmgGroup.getName());
						if (eqptId.getSlot() == mateslot) 
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same check as isEquipmentOnSMUXTimingGroup, over the same timing group list.
	 */
	protected boolean isEquipmentOnEMOTRTimingGroup(String eqpt)
	{
		VikingId eqptId = new VikingId(eqpt, false, true);
		if(tmgGroupList != null)
		{
			TimingGroup tmgGroup = null;
			VikingId tmgGroupId = null;
			for (int i = 0; i < tmgGroupList.size(); i++)
			{
				tmgGroup = tmgGroupList.get(i);
				tmgGroupId = new VikingId(tmgGroup.getName(), false, true);
				if (eqptId.getSlot() == tmgGroupId.getSlot()) 
				{
					return true;
				}
				else 
				{
					if (!isShelfTimingGroup(tmgGroup.getName())) 
					{
						int mateslot = findMateSlotForEquipment(tmgGroupId.getSlot(), tmgGroup.getName());
						if (eqptId.getSlot() == mateslot) 
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Rebuilds the outgoing SSM table for the selected timing group using the same group rules as
	 * the incoming list. Under an EQPTGRP group, OTUTTP and ODUTTP facilities are left out. A
	 * missing group or missing source facilities leaves the table empty.
	 */
	public void populateOutgoingSSMSourceList() 
	{
		this.outgoingSourceSSMForSelectedTimingGroup.clear();
		String timingGroup = getCurrentTimingGroup();

		if (timingGroup == null || timingGroup.isEmpty()) 
		{
			return;
		}

		Hashtable<String, Vector<ConstantI>> eqptToSourceFacilityMap = getSourceFacilities();
		if (eqptToSourceFacilityMap == null) 
		{
			return;
		}

		Set<String> equipmentAidSet = eqptToSourceFacilityMap.keySet();
		for (String eqptAid : equipmentAidSet) 
		{
			Vector<ConstantI> facilityList = eqptToSourceFacilityMap.get(eqptAid);

			for (ConstantI facility : facilityList) 
			{
				String timingGroupForFacility = getTimingGroupForFacility(facility.getKey());
				Constant facilityKey = new Constant(facility.getKey(), facility.toString());
				// Parameters already reported in outgoingSourceSSM are reused so known qualities
				// stay visible; facilities with no report get empty parameters.
				SyncDataParameters data = outgoingSourceSSM.get(facilityKey);
				if(data == null )
				{
					data = new SyncDataParameters();
				}
				//if fac is on a equipment, assigned to timing group
				if (timingGroupForFacility != null) 
				{
					if (timingGroupForFacility.equals(timingGroup)) 
					{
						if (timingGroupForFacility.startsWith("EQPTGRP"))
						{
							if (!facility.getKey().startsWith("OTUTTP") && !facility.getKey().startsWith("ODUTTP"))
							{
								outgoingSourceSSMForSelectedTimingGroup.put(facilityKey,data);
							}
						}
						else
						{
							outgoingSourceSSMForSelectedTimingGroup.put(facilityKey,data);
						}
					}
				} 
				//if fac is on a equipment assigned to the shelf, it is listed only for a shelf timing group
				else 
				{
					if (isShelfTimingGroup(timingGroup)) {
						outgoingSourceSSMForSelectedTimingGroup.put(facilityKey,data);
					}
				}
			}
		}
		BITSOut bitsOutA = getBITSOut(BITSOUTA);

		// BITS out is listed only for E1 with CRC4 or DS1 with ESF framing
		if (bitsOutA != null && bitsOutA.signalFormat != null && bitsOutA.frameFormat != null) 
		{
			if ((bitsOutA.signalFormat.equals(E1_SIGNAL) && bitsOutA.frameFormat.equals(CRC4)) ||
					(bitsOutA.signalFormat.equals(DS1_SIGNAL) && bitsOutA.frameFormat.equals(ESF_FRAME))) 
			{
				this.outgoingSourceSSMForSelectedTimingGroup.put(displayBITSOUTA, new SyncDataParameters() );
			}	
		}

		BITSOut bitsOutB = getBITSOut(BITSOUTB);

		// BITS out is listed only for E1 with CRC4 or DS1 with ESF framing
		if (bitsOutB != null && bitsOutB.signalFormat != null && bitsOutB.frameFormat != null) 
		{
			if ((bitsOutB.signalFormat.equals(E1_SIGNAL) && bitsOutB.frameFormat.equals(CRC4)) ||
					(bitsOutB.signalFormat.equals(DS1_SIGNAL) && bitsOutB.frameFormat.equals(ESF_FRAME))) 
			{
				this.outgoingSourceSSMForSelectedTimingGroup.put(displayBITSOUTB,new SyncDataParameters());
			}
		}
	}

	/**
	 * The listener vector is copied under the lock on this and notified outside it, so a listener
	 * may add or remove listeners during the callback without affecting this loop.
	 */
	protected void syncCmdComplete(int cmdID, boolean isSuccess) 
	{
		int i;
		Vector<SyncCmdListener> syncCmdListenersCopy;
		synchronized (this) 
		{
			syncCmdListenersCopy = (Vector<SyncCmdListener>)syncCmdListeners.clone();
		}
		for (i = 0; i < syncCmdListenersCopy.size(); i++) 
		{
			SyncCmdListener listener = syncCmdListenersCopy.elementAt(i);
			listener.syncCmdComplete(cmdID, isSuccess);
		}
	}

	/**
	 * Plain change and dispose events need no action; only refresh and error events restart
	 * retrieval.
	 */
	@Override
	public void modelChanged(Object aModel, Object obj) 
	{
	}
	@Override
	public void modelDisposed(Object aModel, Object obj) 
	{
	}
	/**
	 * Records the refresh error under "Equipment Refresh" and reports RTRV_EQP as failed before
	 * reloading. retrieveAll then clears errMsg, so the error can be read through buildErrorMsg
	 * only while listeners handle that notification.
	 */
	@Override
	public void modelError(Object aModel, Object obj) 
	{
		if (obj == null) 
		{
			return;
		}
		errMsg.put("Equipment Refresh", obj.toString());
		syncCmdComplete(RTRV_EQP, false);
		retrieveAll();
	}

	/**
	 * Shows activity and the retrieving status only while the controller's update panel is
	 * enabled, then reloads all sync data.
	 */
	@Override
	public void modelRefreshed(Object aModel, Object obj) 
	{
		if(syncController.syncUpdatePanel.isEnabled())
		{
			Context.showActivity(syncController, true);
			Context.showStatus(syncController,syncBundle.getStringSafely("RETRIEVE MESSAGE STATUS"));
		}
		retrieveAll();
	}
	/**
	 * BITS modes count as supported when self-description data has a BITS_MODE list. The answer is
	 * cached only after a query that did not throw, so a failing query is tried again on the next
	 * call.
	 */
	public boolean isBITSModeSupported() 
	{
		if ( !bitsModeSupportRetrieved ) 
		{
			try 
			{
				Domain bitsModes = new BITSModeRequest().getBITSModes();
				bitsModeSupportRetrieved = true;
				if(bitsModes != null) 
				{
					supportsBITSMode = true;
				} 
				else
				{
					supportsBITSMode = false;
				}

			}
			catch (Exception e) 
			{
				Context.logError(this.getClass().getName() + " Unable to get synchronization BITS mode support from self description data"
				);
			}
		}
		return supportsBITSMode;
	}

	public EquipmentModelI getEquipmentModel() 
	{
		return eqpModel;
	}

	protected EquipmentModel getEquipmentModelForCarrier() 
	{
		return eqpt_model;
	}


	/**
	 * Looks the AID up as given, then as translated from SDH to SONET, then from SDHJ to SONET,
	 * and returns the first facility found or null.
	 */
	protected FacilityI findFacility(String aid) 
	{
		FacilityI fac = null;
		fac = getEquipmentModel().getFacilityModel().getFacility(aid);

		SonetSdhTranslatorI trans = getTranslator();

		if(fac == null) 
		{
			fac = getEquipmentModel().getFacilityModel().getFacility(trans.translateSDHtoSonet(aid));
		}
		if(fac == null) 
		{
			fac = getEquipmentModel().getFacilityModel().getFacility(trans.translateSDHJtoSonet(aid));
		}
		return fac;
	}


	/**
	 * Criteria for REPT DBCHG reports whose command is in syncKeys; they are parsed with
	 * DBCHGEventParser, and this model is named as the caller.
	 */
	private EventRequestCriteria getRequestCriteria() 
	{
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType(EVENT_CODE);
		criteria.setKeys(syncKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		return criteria;
	}

	public void autoUpdateCompleted()
	{
		syncController.autoUpdateCompleted();
	}

	public Session getSession() 
	{
		return ne;
	}

	/**
	 * Synchronized on this, like getSyncDataForTheShelf, so access through these two methods does
	 * not overlap.
	 */
	protected synchronized void saveSyncDataForTheShelf(int shelfId, SyncData syncdata)
	{
		this.syncDataForShelf.put(shelfId, syncdata);
	}

	public synchronized SyncData getSyncDataForTheShelf(int shelfId)
	{
		return this.syncDataForShelf.get(shelfId);
	}

	public boolean isTimingGroupSupported() 
	{
		return syncData.timingGroupEnabled;
	}
	/**
	 * Changing the shelf does not rebuild anything; initModel or retrieveAll must follow for
	 * syncData and the special constants to match.
	 */
	public synchronized void setSelectedShelfId(int shelfId)
	{
		this.selectedShelfId = shelfId;
	}
	protected synchronized int getSelectedShelfId()
	{
		return this.selectedShelfId;
	}
	protected String getCurrentTimingGroup()
	{
		return this.selectedTimingGroup;
	}
	protected void setCurrentTimingGroup(String tmgGroup)
	{
		this.selectedTimingGroup = tmgGroup;
	}

	/**
	 * Inserts the shelf id after the first dash-separated token. For example, BITSIN-A with shelf
	 * 3 gives BITSIN-3-A, and BITSOUT-ALL with shelf 1 gives BITSOUT-1-ALL. Null comes back as
	 * null, and a string with no tokens is returned unchanged.
	 */
	public static String addShelfIDtoOtherAID(String aid, int shelfID) 
	{
		if (aid != null) 
		{
			StringBuffer buf = new StringBuffer();
			StringTokenizer parser = new StringTokenizer(aid, "-");
			if (parser.hasMoreTokens()) 
			{
				buf.append(parser.nextToken()).append('-').append(shelfID);
				while (parser.hasMoreTokens()) 
				{
					buf.append('-').append(parser.nextToken());
				}
				aid = buf.toString();
			}
		}
		return aid;
	}
	protected ArrayList<TimingGroup> getTimingGroupList()
	{
		if (syncData == null) {
			return null;
		}
		
		return syncData.getTimingGroupList();
		
	}
	protected SortedSet<TimingGroup> getTimingGroupSet()
	{
		if (syncData == null) {
			return null;
		}
		return syncData.getTimingGroupSet();
	}

	/**
	 * Shelf groups are recognised only by the SHELF prefix, as in SHELF-1 built by initModel.
	 */
	protected boolean isShelfTimingGroup(String tmgGroup) 
	{
		if (tmgGroup != null && tmgGroup.startsWith("SHELF")) 
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false when the type key is a prefix of one of the listed names. For example, CMD44
	 * or LIM give false, while XC gives true because no listed name starts with it. A null key
	 * gives true.
	 */
	public boolean isEquipmentSupportsSync(String equipment)
	{
		boolean isEquipmentSupportsSync = true;
		if(equipment != null && ("2XOSC".startsWith(equipment)
				|| "WSSOPM".startsWith(equipment)
				|| "CMD44".startsWith(equipment)
				|| "LIM".startsWith(equipment)
				|| "DS1TM".startsWith(equipment)
				|| "SP".startsWith(equipment)
				|| "40GOCI".startsWith(equipment)
				|| "40GOCLD".startsWith(equipment)
				|| "40GMUX".startsWith(equipment)
				|| "OTNFMOTR".startsWith(equipment)
				|| "DSCM".startsWith(equipment)
				|| "OTSC".startsWith(equipment)
				|| "EMOTR".startsWith(equipment)))
		{
			isEquipmentSupportsSync = false;
		}
		return isEquipmentSupportsSync;
	}
	/**
	 * Answers for the selected shelf; a shelf without a member shelf record counts as not
	 * T-series.
	 */
	public boolean isTSeries()
	{
		MemberShelf membershelf = shelfModel.getMemberShelfModel().getMemberShelf(selectedShelfId);
		return membershelf != null && membershelf.isTSeriesShelf();
	}

	/** Drops the LAN facilities of the shelf from its timing sources. */
	public void clearLAN(String shelf)
	{
		// Integer.parseInt throws NumberFormatException for a non-numeric shelf. A shelf with no
		// stored data or no source facilities is left alone.
		SyncData data = getSyncDataForTheShelf(Integer.parseInt(shelf));
		if (data != null && data.getSourceFacilities() != null)
		{
			for (Vector<ConstantI> facilities : data.getSourceFacilities().values())
			{
				// Removes entries in place from the stored vectors. SSM tables built from them
				// earlier keep their LAN entries until they are repopulated.
				facilities.removeIf(fac -> fac.getKey().startsWith("LAN-"));
			}
		}
	}

	/** Reads the timing sources of the shelf, with its LAN facilities, from the equipment again. */
	public void retrieveLAN(String shelf)
	{
		// Acts only for the selected shelf, because findSourceFacilities writes into the current
		// syncData. The incoming SSM list is then rebuilt for the current timing group.
		if (Integer.parseInt(shelf) == selectedShelfId)
		{
			findSourceFacilities(selectedShelfId);
			populateIncomingSSMSourceList(getCurrentTimingGroup());
		}
	}
}

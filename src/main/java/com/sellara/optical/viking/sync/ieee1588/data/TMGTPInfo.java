package com.sellara.optical.viking.sync.ieee1588.data;

/**
 * Holds the attributes of one TMGTP as plain strings. clockAid links it to its parent clock.
 * Values are stored exactly as given.
 */
public class TMGTPInfo {
	private String timingGroupId;
	private String clockAid;
	private String aid;
	private String interfaceId;
	private String packetSync;
	private String syncGrant;
	private String drespGrant;
	private String annGrant;
	private String portState;
	private String masterOnly;
	private String localPriority;
	private String annTO;
	private String delayCorr;
	private String erbestClkId ;
	private String erbestPortNum;
	private String mcastAddr; 
	/**
	 * Constructor for TMGTP Info
	 * 
	 * @param timingGroupID
	 *            - TimingGroup ID
	 * @param clockAid
	 *            - Clock AID
	 * @param aid
	 *            - AID
	 * @param interfaceId
	 *            - Interface Id
	 * @param packetSync
	 *            - Packet Sync
	 * @param syncGrant
	 *            - Sync Grant
	 * @param drespGrant
	 *            - Dresp Grant
	 * @param annGrant
	 *            - Announce Grant
	 * @param portState
	 *            - Current port state
	 * @param masterOnly
	 *            - Is master only
	 * @param localPriority
	 *            - Local Priority
	 * @param annTO
	 *            - Announce Timeout
	 * @param delayCorr
	 *            - Delay Corr
	 * @param erbestClkId
	 *            - Erbest Clk Id
	 * @param erbestPortNum
	 *            - Erbest Port Num
	 * @param mcastAddr
	 *            - MCAST Address
	 */
	public TMGTPInfo(String timingGroupID, String clockAid, String aid, String interfaceId, String packetSync,
			String syncGrant, String drespGrant, String annGrant, String portState, String masterOnly,
			String localPriority, String annTO, String delayCorr, String erbestClkId, String erbestPortNum,
                        String mcastAddr) {
		// The parameter is spelled timingGroupID, but it is stored in the field timingGroupId.
		this.timingGroupId = timingGroupID;
		this.clockAid = clockAid;
		this.aid = aid;
		this.interfaceId = interfaceId;
		this.packetSync = packetSync;
		this.syncGrant = syncGrant;
		this.drespGrant = drespGrant;
		this.annGrant = annGrant;
		this.portState = portState;
		this.masterOnly = masterOnly;
		this.localPriority = localPriority;
		this.annTO = annTO;
		this.delayCorr = delayCorr;
		this.erbestClkId = erbestClkId;
		this.erbestPortNum = erbestPortNum;
                // The address is expected to be one of IEEEConstants.MCAST_ADDR_VALUES, but it is
                // not checked here.
                this.mcastAddr = mcastAddr;
	}
	/**
	 * TMGTP Info constructor
	 */
	public TMGTPInfo() {
	}
	
	/**
	 * Getter for Timing Group Id
	 * 
	 * @return
	 */
	public String getTimingGroupId() {
		return timingGroupId;
	}
	/**
	 * Setter for Timing Group Id
	 * 
	 * @param timingGroupId
	 */
	public void setTimingGroupId(String timingGroupId) {
		this.timingGroupId = timingGroupId;
	}
	/**
	 * Getter for Clock Aid
	 * 
	 * @return
	 */
	public String getClockAid() {
		return clockAid;
	}
	/**
	 * Setter for Clock AId
	 * 
	 * @param clockAid
	 */
	public void setClockAid(String clockAid) {
		this.clockAid = clockAid;
	}
	/**
	 * Getter for Aid
	 * 
	 * @return
	 */
	public String getAid() {
		return aid;
	}
	/**
	 * Setter for Aid
	 * 
	 * @param aid
	 */
	public void setAid(String aid) {
		this.aid = aid;
	}
	/**
	 * Getter for Interface ID
	 * 
	 * @return
	 */
	public String getInterfaceId() {
		return interfaceId;
	}
	/**
	 * Setter for Interface ID
	 * 
	 * @param interfaceId
	 */
	public void setInterfaceId(String interfaceId) {
		this.interfaceId = interfaceId;
	}
	/**
	 * Getter for Packet Sync
	 * 
	 * @return
	 */
	public String getPacketSync() {
		return packetSync;
	}
	/**
	 * Setter for Packet Sync
	 * 
	 * @param packetSync
	 */
	public void setPacketSync(String packetSync) {
		this.packetSync = packetSync;
	}
	/**
	 * Getter for Sync Grant
	 * 
	 * @return
	 */
	public String getSyncGrant() {
		return syncGrant;
	}
	/**
	 * Setter for Sync Grant
	 * 
	 * @param syncGrant
	 */
	public void setSyncGrant(String syncGrant) {
		this.syncGrant = syncGrant;
	}
	/**
	 * Getter for Dresp Grant
	 * 
	 * @return
	 */
	public String getDrespGrant() {
		return drespGrant;
	}
	/**
	 * Setter for Dresp Grant
	 * 
	 * @param drespGrant
	 */
	public void setDrespGrant(String drespGrant) {
		this.drespGrant = drespGrant;
	}
	/**
	 * Getter for Ann Grant
	 * 
	 * @return
	 */
	public String getAnnGrant() {
		return annGrant;
	}
	/**
	 * Setter for Ann Grant
	 * 
	 * @param annGrant
	 */
	public void setAnnGrant(String annGrant) {
		this.annGrant = annGrant;
	}
	/**
	 * Getter for Port State
	 * 
	 * @return
	 */
	public String getPortState() {
		return portState;
	}
	/**
	 * Setter for Port State
	 * 
	 * @param portState
	 */
	public void setPortState(String portState) {
		this.portState = portState;
	}
	/**
	 * Getter for master only
	 * 
	 * @return
	 */
	public String getMasterOnly() {
		return masterOnly;
	}
	/**
	 * Setter for Master Only
	 * 
	 * @param masterOnly
	 */
	public void setMasterOnly(String masterOnly) {
		this.masterOnly = masterOnly;
	}
	/**
	 * Getter for Local Priority
	 * 
	 * @return
	 */
	public String getLocalPriority() {
		return localPriority;
	}
	/**
	 * Setter for Local Priority
	 * 
	 * @param localPriority
	 */
	public void setLocalPriority(String localPriority) {
		this.localPriority = localPriority;
	}
	/**
	 * Getter for ANNTO
	 * 
	 * @return
	 */
	public String getAnnTo() {
		return annTO;
	}
	/**
	 * Setter for AnnTo
	 * 
	 * @param annTO
	 */
	public void setAnnTo(String annTO) {
		this.annTO = annTO;
	}
	/**
	 * Getter for Delay Corr
	 * 
	 * @return
	 */
	public String getDelayCorr() {
		return delayCorr;
	}
	/**
	 * Setter for Delay Corr
	 * 
	 * @param delayCorr
	 */
	public void setDelayCorr(String delayCorr) {
		this.delayCorr = delayCorr;
	}
	/**
	 * Getter for Erbest Clk Id
	 * 
	 * @return
	 */
	public String getErbestClkId() {
		return erbestClkId;
	}
	/**
	 * Setter for Erbest Clk Id
	 * 
	 * @param erbestClkId
	 */
	public void setErbestClkId(String erbestClkId) {
		this.erbestClkId = erbestClkId;
	}
	/**
	 * Getter for Erbest Port Num
	 * 
	 * @return
	 */
	public String getErbestPortNum() {
		return erbestPortNum;
	}
	/**
	 * Setter for Erbest Port Num
	 * 
	 * @param erbestPortNum
	 */
	public void setErbestPortNum(String erbestPortNum) {
		this.erbestPortNum = erbestPortNum;
	}
        /**
         * Getter for Mcast Address
         *
         * @return
         */
        public String getMcastAddr() {
            return mcastAddr;
        }

        /**
         * Setter for Mcast address
         *
         * @param mcastAddr
         */
        public void setMcastAddr(String mcastAddr) {
            this.mcastAddr = mcastAddr;
        }
}

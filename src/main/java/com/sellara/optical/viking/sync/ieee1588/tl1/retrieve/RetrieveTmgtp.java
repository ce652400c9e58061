/*
 * Sends RTRV-TMGTP for one aid and turns each reply line into a TMGTPInfo, reading fourteen keyed
 * values from block 2 and tagging each result with the timing group id given at construction.
 * Within the shown code, RetrieveSyncTimingGroup creates it with a "TMGTP-<shelf>-ALL" aid once a
 * clock has been found for the group, and its tmgtp listener stores each result inside that group
 * under the map key it receives.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.retrieve;

import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Class used to retrieve a TMGTP information.
 * 
 * 
 */
public class RetrieveTmgtp extends SyncCommand<TMGTPInfo> {
	/**
	 * The TMGCLK value is passed as the clock aid, ahead of the port's own aid.
	 */
	private static final String TMGCLK_KEY = "TMGCLK";
	private static final String SYNCGRANTS_KEY = "SYNCGRANTS";
	private static final String DRESPGRANTS_KEY = "DRESPGRANTS";
	private static final String ANNGRANTS_KEY = "ANNGRANTS";
	private static final String PORTSTATE_KEY = "PORTSTATE";
	private static final String PKTSYNC_KEY = "PKTSYNC";
	private static final String INTERFACE_KEY = "INTERFACE";
	private static final String MASTER_ONLY_KEY = "MASTERONLY";
	private static final String LOCAL_PRIORITY_KEY = "LOCALPRIORITY";
	private static final String ANN_TO_KEY = "ANNTO";
	private static final String DELAY_ASYMM_KEY = "DELAYASYMM";
	private static final String ERBEST_CLK_ID_KEY = "ERBESTCLKID";
	private static final String ERBEST_PORT_NUM_KEY = "ERBESTPORTNUM";
	private static final String MCAST_ADDRESS_KEY = "MCASTADDR";
	/**
	 * All timing-port values are read from this block of each reply line.
	 */
	private static final int NAMED_PARAMETER_BLOCK_NUM = 2;
	/**
	 * Stamped onto every TMGTPInfo so that the listener can find the owning group in its map.
	 */
	private String timingGroupId;

	/**
	 * The aid can address several timing ports, for example "TMGTP-1-ALL", so one command can
	 * produce several reply lines, each parsed separately.
	 */
	public RetrieveTmgtp(Session session, String aid, String timingGroupId) {
		super(COMMAND_RTRV_TMGTP, session, aid);
		this.timingGroupId = timingGroupId;
	}

	@Override
	protected TMGTPInfo parseLine(TL1Line line) {
		// Each line's own AID identifies the port, and it goes third in the constructor, after the
		// group id and the clock aid.
		String aid = line.getAID();
		String clockAid = line.getNamedItemValueFromBlock(TMGCLK_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String syncGrant = line.getNamedItemValueFromBlock(SYNCGRANTS_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String despGrant = line.getNamedItemValueFromBlock(DRESPGRANTS_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String annGrant = line.getNamedItemValueFromBlock(ANNGRANTS_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String portState = line.getNamedItemValueFromBlock(PORTSTATE_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String packetSync = line.getNamedItemValueFromBlock(PKTSYNC_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String interfaceId = line.getNamedItemValueFromBlock(INTERFACE_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String masterOnly = line.getNamedItemValueFromBlock(MASTER_ONLY_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String localPriority = line.getNamedItemValueFromBlock(LOCAL_PRIORITY_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String annTO = line.getNamedItemValueFromBlock(ANN_TO_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String erbestClockId = line.getNamedItemValueFromBlock(ERBEST_CLK_ID_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String erbestPortNumber = line.getNamedItemValueFromBlock(ERBEST_PORT_NUM_KEY, NAMED_PARAMETER_BLOCK_NUM);
		// DELAYASYMM is read last but passed to the constructor after annTO and before the ERBEST
		// values, so the read order does not follow the argument order.
		String delayCorr = line.getNamedItemValueFromBlock(DELAY_ASYMM_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String mcastAddress = line.getNamedItemValueFromBlock(MCAST_ADDRESS_KEY, NAMED_PARAMETER_BLOCK_NUM);
		// The argument order must match the TMGTPInfo constructor, which takes only Strings, so a
		// swap would not be caught at compile time.
		return new TMGTPInfo(timingGroupId, clockAid, aid, interfaceId, packetSync, syncGrant, despGrant,
				annGrant, portState, masterOnly, localPriority, annTO, delayCorr, erbestClockId, erbestPortNumber,
				mcastAddress);
	}

}

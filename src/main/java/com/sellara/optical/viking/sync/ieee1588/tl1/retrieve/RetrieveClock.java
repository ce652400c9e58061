/*
 * Turns one reply line of the COMMAND_RTRV_CLK retrieval into a ClockInfo. It reads twelve named
 * parameters from the line's second block and tags the result with the line's AID and with the
 * timing group id given at construction.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.retrieve;

import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Class used to retrieve a CLOCK information.
 * 
 * 
 */
public class RetrieveClock extends SyncCommand<ClockInfo> {
	/**
	 * Names of the parameters read from the reply's named block, one for each ClockInfo value
	 * passed in parseLine.
	 */
	private static final String CLOCK_ID_KEY = "CLOCKID";
	private static final String DOMAIN_KEY = "DOMAIN";
	private static final String PRIORITY_1_KEY = "PRIORITY1";
	private static final String PRIORITY_2_KEY = "PRIORITY2";
	private static final String PARENT_CLOCK_KEY = "PARENTCLOCKCLASS";
	private static final String FREQUENCY_TRACABLE_KEY = "FREQTRACEABLE";
	private static final String LOCAL_PRIORITY_KEY = "LOCALPRIORITY";
	private static final String EBEST_CLOCK_ID_KEY = "EBESTCLKID";
	private static final String EBEST_PORT_NEMBER_KEY = "EBESTPORTNUM";
	private static final String HOLDOVER_TIME_KEY = "HOLDOVERTIME";
	private static final String MAX_STEPS_REMOVED_KEY = "MAXSTEPSREMOVED";
	private static final String ANNOUNCE_RECEIPT_TIMEOUT_KEY = "ANNTO";

	/**
	 * Index of the block that holds the name=value parameters; every lookup in parseLine uses it.
	 */
	private static final int NAMED_PARAMETER_BLOCK_NUM = 2;
	/**
	 * Does not come from the reply; it is copied into each ClockInfo so that
	 * RetrieveSyncTimingGroup can match a returned clock back to its group.
	 */
	private String timingGroupId;

	public RetrieveClock(Session session, String aid, String timingGroupId) {
		super(COMMAND_RTRV_CLK, session, aid);
		this.timingGroupId = timingGroupId;
	}

	@Override
	protected ClockInfo parseLine(TL1Line line) {
		// This is the AID reported on the line itself, which can differ from the AID the command
		// was sent with.
		String aid = line.getAID();
		String clockId = line.getNamedItemValueFromBlock(CLOCK_ID_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String domain = line.getNamedItemValueFromBlock(DOMAIN_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String priority1 = line.getNamedItemValueFromBlock(PRIORITY_1_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String priority2 = line.getNamedItemValueFromBlock(PRIORITY_2_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String parentClock = line.getNamedItemValueFromBlock(PARENT_CLOCK_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String frequencyTracable = line.getNamedItemValueFromBlock(FREQUENCY_TRACABLE_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String localPriority = line.getNamedItemValueFromBlock(LOCAL_PRIORITY_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String ebestClockId = line.getNamedItemValueFromBlock(EBEST_CLOCK_ID_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String ebestPortNum = line.getNamedItemValueFromBlock(EBEST_PORT_NEMBER_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String holdoverTime = line.getNamedItemValueFromBlock(HOLDOVER_TIME_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String maxStepsRemoved = line.getNamedItemValueFromBlock(MAX_STEPS_REMOVED_KEY, NAMED_PARAMETER_BLOCK_NUM);
		String annTo = line.getNamedItemValueFromBlock(ANNOUNCE_RECEIPT_TIMEOUT_KEY, NAMED_PARAMETER_BLOCK_NUM);
		// Arguments must follow the ClockInfo constructor's parameter order; since all are
		// Strings, a swapped pair would still compile and silently mislabel values.
		return new ClockInfo(timingGroupId, aid, clockId, domain, priority1, priority2, parentClock,
				frequencyTracable, localPriority, ebestClockId, ebestPortNum, holdoverTime, maxStepsRemoved, annTo);
	}

}

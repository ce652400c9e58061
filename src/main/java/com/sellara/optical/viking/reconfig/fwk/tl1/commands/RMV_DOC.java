package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RMV-DOC command. It takes only a "docaid" and has no parameters.
 */
public class RMV_DOC extends TL1Cmd {

	public RMV_DOC() {
		cmdStr = "RMV-DOC";

		///aid information...valid
		block2_input = new String[] { "docaid" };

		///general block...ignored
		block3_input = new String[] {};

		///response block...ignored
		block4_input = new String[] {};

		///page block...ignored
		block5_input = new String[] {};

		///tl1result block...ignored
		block6_input = new String[] {};

		//collect all the blocks together...
		blocks_input = new String[][] { block2_input, block3_input,
				block4_input, block5_input, block6_input };

	}

}

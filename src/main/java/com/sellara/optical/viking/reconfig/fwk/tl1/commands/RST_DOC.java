package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RST-DOC command. It has the same shape as RMV_DOC, with one "docaid" and empty
 * later blocks.
 */
public class RST_DOC extends TL1Cmd {

	public RST_DOC() {
		cmdStr = "RST-DOC";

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

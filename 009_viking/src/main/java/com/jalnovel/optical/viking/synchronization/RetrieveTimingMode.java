/*
 * Sends RTRV-TMG-MODE with one timing group as the AID and parses the first reply line into the
 * model. The line is split on colons into blocks. A block without commas or '=' is taken as the
 * group name, a single key=value block as the MODE token, and a comma list as the option fields.
 * Once every expected key matches, the values go to syncModel.handleTimingMode.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.StringTokenizer;

public class RetrieveTimingMode extends SyncCommand implements SyncResourceConstant {

	public RetrieveTimingMode(Session owner, SyncModel syncModel, String tmgGroup) {
		super(owner, "RTRV-TMG-MODE", 1, syncModel);

		setAID(tmgGroup);
	}

	protected void handleResponse() {

		TL1Token mode = null;
		TL1Token clkType = null;
		TL1Token profile = null;
		
		String tmgGroup = null;

		// Only the first parsed reply line is read; any further lines are ignored.
		if ( parsedReplies.hasMoreElements()) {
			TL1Line line = parsedReplies.nextElement();
			StringTokenizer blockST = new StringTokenizer(line.getLineData(), ":");
			
			// Outer loop. Get each of the blocks
			while(blockST.hasMoreTokens()) {
				String curBlock = blockST.nextToken();

				StringTokenizer fieldST = new StringTokenizer(curBlock, ",");
				
				// Example: "SHELF-1" sets tmgGroup, "MODE=LINE" sets mode, and a block like
				// "SYNCOPTION=..,TGENWTR=..,TDISTWTR=.." takes the else branch.
				if(fieldST.countTokens() <= 1 && curBlock.indexOf("=") < 0) {
					tmgGroup = curBlock;		
					
				} else if(fieldST.countTokens() == 1)  {

					mode = new TL1Token(curBlock);	
					
				} else {
					// Fields are taken by position, and the key checks below drop the reply when a
					// key is not the one expected at its position.
					TL1Token syncOption = new TL1Token(fieldST.nextToken());
					TL1Token tmgGenWtr = new TL1Token(fieldST.nextToken());
					TL1Token tmgDistWtr = new TL1Token(fieldST.nextToken());
					
					if(fieldST.hasMoreTokens())
					{
						profile = new TL1Token(fieldST.nextToken());
						clkType = new TL1Token(fieldST.nextToken());
					}
					
					// Reads mode.key, so the MODE block has to come before the comma-separated
					// block in the reply.
					if(profile != null && clkType != null)
					{
						// Check the expected keys are all present
						if(mode.key.equals("MODE") && syncOption.key.equals("SYNCOPTION") &&
								tmgGenWtr.key.equals("TGENWTR") && tmgDistWtr.key.equals("TDISTWTR") &&
								clkType.key.equals("CLKTYPE") && profile.key.equals("PROFILE"))
							syncModel.handleTimingMode(tmgGroup, mode.value, syncOption.value,
									tmgGenWtr.value, tmgDistWtr.value, clkType.value, profile.value);
					}
					// Responses without profile and clock type
					else
					{
						// Check the expected keys are all present
						if(mode.key.equals("MODE") && syncOption.key.equals("SYNCOPTION") &&
								tmgGenWtr.key.equals("TGENWTR") && tmgDistWtr.key.equals("TDISTWTR"))
						{
							syncModel.handleTimingMode(tmgGroup, mode.value, syncOption.value,
									tmgGenWtr.value, tmgDistWtr.value, null, null);
						}						
					}
					
				}
			}
		}
	}
}

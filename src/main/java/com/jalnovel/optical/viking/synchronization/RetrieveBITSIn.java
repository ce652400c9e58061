package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.StringTokenizer;

/**
 * The <code>SyncCommand</code> class used to perform retrieve on the BITS inputs.
 * 
 */
public class RetrieveBITSIn extends SyncCommand {
    private String aid;
    public RetrieveBITSIn(Session owner, String aid, SyncModel syncModel) {
        super(owner, "RTRV-BITS-IN", syncModel);
         
        /* the shelf Id is taken from the AID when it differs from the selected shelf */
        String lastString = aid.substring(aid.lastIndexOf("-")+1);
        // The shelf parsed from the AID always wins. The selected shelf only survives when the two
        // are equal.
        Integer shelfId = syncModel.getSelectedShelfId();
        Id tempId = new VikingId(aid, false, true);
        int tempShelfId = tempId.getShelfId();
        // This compares an Integer with an int, so the Integer is unboxed and the numbers are
        // compared by value.
        if (tempShelfId != shelfId){
            shelfId = tempShelfId;
        }
        
        StringBuilder bitsInAid = new StringBuilder();
        
        // When the AID is not a BITSIN AID, or does not end in A or B, the AID is set to an empty
        // string and the command ID is left unchanged.
        if (aid.startsWith("BITSIN")) {
        	
        	if (lastString.equals("A")) {
        		// Command ID 3 is for input A and 4 is for input B. These numbers identify which
        		// BITS input a reply belongs to.
        		setCmdID(3);
        		bitsInAid.append("BITSIN");
        		bitsInAid.append("-");
        		bitsInAid.append(shelfId);
        		bitsInAid.append("-");
        		bitsInAid.append("A");     
        	} else if (lastString.equals("B")) {
        		setCmdID(4);
        		bitsInAid.append("BITSIN");
        		bitsInAid.append("-");
        		bitsInAid.append(shelfId);
        		bitsInAid.append("-");
        		bitsInAid.append("B");     
        	} 
        }
        setAID(bitsInAid.toString());
        this.aid = bitsInAid.toString();
    }


    /** 
     * Handles the BITS input response of the subclass.
     */
    @Override
    protected void handleResponse() {
        while(parsedReplies.hasMoreElements()){	
            TL1Line line = parsedReplies.nextElement();
            StringTokenizer blockST = new StringTokenizer(line.getLineData(), ":");
            // A line with a ':' is treated as AID:block1:...:blockN. Each block holds
            // comma-separated key=value fields, and the AID block is skipped.
            if (blockST.countTokens() > 1) {  // there are multiple blocks in these commands
                if (blockST.hasMoreTokens()) blockST.nextToken(); // ignore the first one, its just AID
                while (blockST.hasMoreTokens()) {   // block 1 to n
                    String curBlock = blockST.nextToken();
                    StringTokenizer fieldST = new StringTokenizer(curBlock, ",");
                    while (fieldST.hasMoreTokens()) {
                        String curField = fieldST.nextToken();
                        // A field with no '=' gives indexOf of -1, which makes substring throw.
                        String tokenKey = curField.substring(0, curField.indexOf("="));
                        String tokenValue = curField.substring(curField.indexOf("=")+1, curField.length());
                        syncModel.handleBITSIn(aid, tokenKey, tokenValue); 
                    }
                }
            } else {
                // simplest case one block, one set of fields
                        if (line.hasMoreNameItems()) {
                            TL1Token token = line.getNextNameItem();
                            syncModel.handleBITSIn(aid, token.key, token.value);                                            
                        }
            }

        }
    }
}

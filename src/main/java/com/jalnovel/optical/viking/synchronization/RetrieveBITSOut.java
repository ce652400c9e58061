/*
 * Builds an RTRV-BITS-OUT command for one BITS output AID and passes the parsed reply to the sync
 * model. The constructor rebuilds the AID as BITSOUT-<shelf>-<suffix>, with the shelf taken from
 * the given AID, and picks the command id from the suffix. handleResponse hands parsing to the
 * inherited handleReference. The two overrides send reference details and other key/value pairs to
 * the model's handleBITSOut, each tagged with the stored AID.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

public class RetrieveBITSOut extends SyncCommand {
    private String aid;

    public RetrieveBITSOut(Session owner, String aid, SyncModel syncModel) {
        super(owner, "RTRV-BITS-OUT", syncModel);

        /* the shelf Id is taken from the AID when it differs from the selected shelf */
        Integer shelfId = syncModel.getSelectedShelfId();
        // The suffix is the text after the last hyphen, so "BITSOUT-2-ALL" gives "ALL".
        String lastString = aid.substring(aid.lastIndexOf("-") + 1);

        StringBuilder bitsOutAid = new StringBuilder();

        Id tempId = new  VikingId(aid, false, true);
        int tempShelfId = tempId.getShelfId();
        // The shelf parsed from the AID always wins. For "BITSOUT-3-A" with shelf 1 selected, the
        // rebuilt AID is "BITSOUT-3-A".
        if (tempShelfId != shelfId) {
            shelfId = tempShelfId;
        }

        if (aid.startsWith("BITSOUT")) {

            // The suffixes A, B and ALL map to command ids 5, 6 and 7.
            if (lastString.equals("A")) {
                setCmdID(5);
                bitsOutAid.append("BITSOUT");
                bitsOutAid.append("-");
                bitsOutAid.append(shelfId);
                bitsOutAid.append("-");
                bitsOutAid.append("A");
            } else if (lastString.equals("B")) {
                setCmdID(6);
                bitsOutAid.append("BITSOUT");
                bitsOutAid.append("-");
                bitsOutAid.append(shelfId);
                bitsOutAid.append("-");
                bitsOutAid.append("B");
            } else if (lastString.equals("ALL")) {
                setCmdID(7);
                bitsOutAid.append("BITSOUT");
                bitsOutAid.append("-");
                bitsOutAid.append(shelfId);
                bitsOutAid.append("-");
                bitsOutAid.append("ALL");
            }
        }

        setAID(bitsOutAid.toString());
        // The AID is kept so that both callbacks report under the rebuilt AID rather than the
        // caller's string.
        this.aid = bitsOutAid.toString();
    }

    @Override
    protected void handleOther(String tokenKey, String tokenValue) {
        syncModel.handleBITSOut(aid, tokenKey, tokenValue);
    }

    @Override
    protected void handleReferenceInfo(String lable, String tmgType,
            String source, Constant state, Constant ssm, Constant provSSM,    Constant incomingSSM) {
        syncModel.handleBITSOut(aid, tmgType, source, state, ssm, provSSM, incomingSSM);
    }

    @Override
    protected void handleResponse() {
        handleReference();
    }
}

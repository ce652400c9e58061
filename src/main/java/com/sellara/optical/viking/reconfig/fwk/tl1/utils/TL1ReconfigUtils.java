package com.sellara.optical.viking.reconfig.fwk.tl1.utils;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;

/**
 * Static helpers that inspect TL1 responses already stored in the reconfig models.
 */
public class TL1ReconfigUtils {

    /**
     * FUNCTION TO DETERMINE IF THERE ARE INACTIVE DOC CHANNELS IN THE 
     * NETWORK
     *
     * @param controller : ReconfigController
     * @param docTidList : TIDs to check, or null to check all reconfig models
     * @return boolean : Value that indicates if any inactive DOC channels are
     *         found or not.
     */
    public static boolean areInactiveDOCChannelsFound(ReconfigController controller, ArrayList<String> docTidList) {
        ArrayList<String> inactiveDocChanList = new ArrayList<String>();
        String alertTitle;
        String alertMsg;

        ArrayList<NetworkReconfigModelI> reconfigModelList = controller.getReconfigModelList();
        // Every model is scanned, so a hit in any matching TID is reported in one combined alert.
        for (NetworkReconfigModelI aReconfigModel : reconfigModelList) {
            // DON'T PROCESS INVALID RECONFIG MODEL OBJECT
            if (aReconfigModel == null) {
                continue;
            }

            // IF TID LIST IS NOT NULL, ONLY PROCESS
            // RECONFIG MODELS WHOSE TID IS INCLUDED IN THE TID LIST.
            if (docTidList != null) {
                // SEEK FOR THE CURRENT RECONFIG MODEL TID IN THE TID LIST.
                boolean isFoundInList = false;
                for (String aTid : docTidList) {
                    // This compares the model TID with the list entry, so a null entry in
                    // docTidList never matches, while a model with a null TID throws.
                    if (aReconfigModel.getTid().equals(aTid)) {
                        isFoundInList = true;
                        break;
                    }
                }
                // RECONFIG MODEL WHOSE TID IS NOT IN THE LIST IS NOT PROCESSED.
                if (isFoundInList == false) {
                    continue;
                }
            }

            // RETRIEVE THE RESPONSE FOR RTRV-DOC-CH CMD FROM THE CURRENT
            // RECONFIG MODEL OBJECT.
            TL1Response res = aReconfigModel.getResponse("RTRV-DOC-CH");
            // A model with no stored RTRV-DOC-CH response is skipped rather than treated as
            // inactive.
            if ((res == null) || (res.getLines().isEmpty() == true)) {
                continue;
            }
            // PROCESS EACH DOC CHANNEL
            for (TL1ResponseLine aRespLine : res.getLines()) {
                // ONLY INTERESTED IN DOC CHANNELS with INGRESSACTIVEFLAG = false!!!
                if (aRespLine.getParm(RTRV_DOC_CH.INGRESSACTIVEFLAG).equalsIgnoreCase("true") == false) {
                    // PROCESS THE CURRENT INACTIVE DOC CHAN
                    String aDocChStr = "DOC chan AID [" + aRespLine.getParm(RTRV_DOC_CH.ncaid)
                            + "] - circuit ID [" + aRespLine.getParm(RTRV_DOC_CH.CKTID)
                            + "] - TID [" + aReconfigModel.getTid() + "]";
                    inactiveDocChanList.add(aDocChStr);
                }
            }

        }

        // IS THERE ANY INACTIVE DOC CHANNELS?
        if (inactiveDocChanList.isEmpty() == false) {
            // DISPLAY ALERT
            alertTitle = "Inactive DOC channels detected";
            alertMsg = "Inactive DOC channels (INGRESSACTIVEFLAG = false) may cause an outage and\n"
                    + "should be dealt with before the reconfiguration procedure is continued.\n"
                    + "The following inactive DOC channels were detected:\n";
            String inactiveChanListStr = "";
            for (String anInactiveChanStr : inactiveDocChanList) {
                // Entries are joined with ",\n", so two channels give "A,\nB" with no trailing
                // separator.
                if (inactiveChanListStr.equals("") == true) {
                    inactiveChanListStr += anInactiveChanStr;
                } else {
                    inactiveChanListStr += ",\n" + anInactiveChanStr;
                }
            }
            // APPEND INACTIVE DOC CHANNEL LIST TO RECONFIG LOG
            controller.writeReconfigLogToFile(alertTitle + ":\n" + inactiveChanListStr);
            controller.showPopUp(alertMsg + inactiveChanListStr, alertTitle);
            return true;
        }
        return false;
    }

    /**
     * FUNCTION TO DETERMINE IF THE RECONFIG VIKING HAS A LOOPBACK 
     * CONNECTION DEFINED (RTRV-CRS-OCH LPBK)
     *
     * @param tidStr : String
     * @param controller : ReconfigController
     * @return boolean : Value that indicates if the shelf with the given TID
     *         has a loopback connection defined or not.
     */
    public static boolean areLoopbackConnectionsDefined(String tidStr, ReconfigController controller) {
        // RETRIEVE ITS RECONFIG MODEL
        NetworkReconfigModelI reconfigModel = controller.getNetworkReconfigModel(tidStr);
        // A missing model reports an error status but returns false, so callers cannot tell it
        // apart from having no loopback.
        if (reconfigModel == null) {
            controller.showStatusMessage("ERROR: Unable to retrieve reconfig data for TID " + tidStr);
            return false;
        }

        // DON'T BOTHER RETRIEVING RECONFIG DATA IF THE FOCUS SHELF HAS
        // NO NEIGHBORING VIKINGS
        if (controller.isStandaloneShelf(reconfigModel.getTid()) == true) {
            return false;
        }

        // LOOK UP THE STORED RTRV-CRS-OCH RESPONSE AND CHECK IF ANY OF THE
        // CONNECTIONS ARE A LOOPBACK
        RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();

        // The stored response is looked up by the command string, which is taken from a fresh
        // command object so the key stays in step with RTRV_CRS_OCH.
        TL1Response resLineList = reconfigModel.getResponse(rtrvCrsOchCmd.cmdStr);
        if ((resLineList != null) && (resLineList.getLines() != null) && (resLineList.getLines().isEmpty() == false)) {
            for (TL1ResponseLine aRespLine : resLineList.getLines()) {
                // PROCESS EACH CROSS-CONNECTION
                if (aRespLine.getParm("cct").equals("LPBK")) {
                    // FOUND A LOOPBACK CONNECTION
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns false for a null line or a missing COS field; otherwise the result depends only on
     * the COS prefix.
     */
    public static boolean isDocChanOptimizedOrNotOptimal(TL1ResponseLine line) {
        // RETURNS TRUE IF THE RTRV-DOC-CH/COS FIELD STARTS WITH
        // THE OPTIMIZED OR THE NOT OPTIMAL DOC CHANNEL PREFIX
        if ((line == null) || (line.getParm(RTRV_DOC_CH.COS) == null)) {
            return false;
        }

        if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_OPTIMIZED)
                || line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_NOT_OPTIMAL)) {
            return true;
        }
        return false;
    }
}

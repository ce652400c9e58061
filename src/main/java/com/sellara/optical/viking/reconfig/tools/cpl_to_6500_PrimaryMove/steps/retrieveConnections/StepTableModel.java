/*
 * Turns the stored reply to the RTRV-CRS-OCH command into the step's table rows. setData looks the
 * reply up in the network reconfig model by the command string and builds one map per reply line,
 * keyed by the view's column keys. It then passes the whole list to replaceAll, so each call swaps
 * out the table's rows instead of adding to them.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.retrieveConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Table model for the step's data table
 */
class StepTableModel extends ReconfigDataModel {

    ReconfigController reconfigController = null;

    StepTableModel(ReconfigController reconfigController, StepTableView view) {
        super(view);
        this.reconfigController = reconfigController;
    }

    void setData(NetworkReconfigModelI reconfigModel) {

        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();

        // 1. Get the stored response to the RTRV-CRS-OCH command
        RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
        // Nothing is sent here: the reply is only looked up in the model by the command string.
        TL1Response res = reconfigModel.getResponse(rtrvCrsOchCmd.cmdStr);

        if (res != null && res.getLines() != null) {
            for (TL1ResponseLine line : res.getLines()) {
                // 2. Create a model row to contain the data row from the
                // response line
                Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
                // Values go in by position, with colIdx moving to the next key after each put, so
                // adding or reordering a column in StepTableView needs the same change here.
                int colIdx = 0;
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CKTID"));
                // the wavelength column gets the wavelength field that ends the from AID
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("fromaid").substring(line.getParm("fromaid").lastIndexOf('-') + 1));
                // The line above keeps only the text after the last '-' of the from AID, so
                // 'X-1-1550.12' gives '1550.12'; an AID with no '-' is copied whole because
                // lastIndexOf returns -1.
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("fromaid"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("toaid"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CST"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DOCCARE"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("MISMATCH"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("BROADCAST"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DERIVED"));
                // The 'cct' parameter fills the tenth key, which the view labels Subtype.
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("cct"));


                rtrvData.add(aRetrievedConn);
            }

            // 3. initialize the table model with the data
            replaceAll(rtrvData);

        } else {
            // no response: empty table
            replaceAll(rtrvData);

        }

    }

}

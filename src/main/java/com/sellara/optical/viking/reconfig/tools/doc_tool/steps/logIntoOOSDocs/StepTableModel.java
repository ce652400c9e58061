package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/* 
 * @brief Model of the DOC table.
 */
class StepTableModel extends ReconfigDataModel {
    /** Reference to main controller */
    ReconfigController reconfigController = null; 

    /** 
     * @brief Constructor for model
*/
    StepTableModel(ReconfigController reconfigController, StepTableView view) {
        super(view);
        this.reconfigController = reconfigController;
    }

    /**
     * @brief The reconfigure tool common data and functionality.
*/
    public ReconfigToolCommon getToolCommon() {
        return (((StepTableView) getView()).stepView.
              getStepModel().getToolCommon());
    }

    /** 
     * @brief Set the table data from the Optical System Model 
     *
     */
    void setData(NetworkReconfigModelI reconfigModel) {
        // Rows are built into a fresh list and swapped in at the end with replaceAll.
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        ArrayList<TL1ResponseLine> docs = new ArrayList<TL1ResponseLine>();

        if (getToolCommon().getUseAdvancedDoc()) {
            // Get the advanced DOC end points
            docs = getToolCommon().getAdvancedDocEndPoints();
        } else {
            docs = getToolCommon().getAllDocEntries();
        }

        // Check if any nodes were retrieved from the model
        if (docs == null) {
            // Having no DOC list at all clears the table, so isTableEmpty then reports true.
            clearTable();
            return;
        }

        for (TL1ResponseLine resItem : docs) {
            // Entries whose DOCSTATE is "NA" are skipped; an entry with no DOCSTATE value would
            // throw here.
            if (!resItem.getParm("DOCSTATE").equals(new String("NA"))) {
                Map<String, Object> aRetrievedDocEnds = new HashMap<String, Object>();
                int colIdx = 0;
                // Values are put in column order: TID, Shelf ID, OSID, matching the column keys of
                // StepTableView.
                aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++],resItem.getParm("TID"));
                aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++],resItem.getParm("SHELF"));
                aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++],resItem.getParm("OSID"));
                rtrvData.add(aRetrievedDocEnds);
            }
        }

        replaceAll(rtrvData);
    } // setData(NetworkReconfigModelI reconfigModel) 

    /** 
     * @brief Return a list of shelves that the user is not LOGGED into.
     *
     */
    ArrayList<String> getUnavailableShelves() {
        ArrayList<String> unavailableShelves = new ArrayList<String>();

        if (data == null) {
            return unavailableShelves;
        }

        for (Map<String, Object> docShelf : data) {
            Object tidc_Obj = docShelf.get(view.getColumnKeys()[0]);
            Object shelfId_Obj = docShelf.get(view.getColumnKeys()[1]);

            if ((tidc_Obj != null) && (shelfId_Obj != null)) {
                String tidcStr = (String)(tidc_Obj);
                // The shelf ID must parse as an integer; anything else throws
                // NumberFormatException.
                int shelfId = Integer.parseInt(shelfId_Obj.toString());
                
                // Check if the shelf is available
                if (!reconfigController.isShelfLoggedIn(tidcStr, shelfId)) {
                    unavailableShelves.add("TID = " + tidcStr + ", Shelf ID = " + shelfId);
                }
            } // if    
        } // for (Map...)
        
        return unavailableShelves;
    } // getUnavailableShelves()

    /** 
     * @brief Determine if the table is empty 
     *
     */
    boolean isTableEmpty() {
        // The data list is assumed to be non-null here, unlike in getUnavailableShelves.
        if (data.size() == 0) {
            return true;
        }
        
        return false;
    }
}

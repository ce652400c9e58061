package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoISDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Table model of DOC end points showing TID, shelf and OSID. Column order must match the keys
 * defined in StepTableView.
 */
class StepTableModel extends ReconfigDataModel
{
    ReconfigController reconfigController = null;

    StepTableModel(ReconfigController reconfigController, StepTableView view)
    {
        super(view);
        this.reconfigController = reconfigController;
    }

    public ReconfigToolCommon getToolCommon()
    {
        return ((StepTableView)getView()).stepView.getStepModel().getToolCommon();
    }

    @SuppressWarnings("unchecked")
    void setData()
    { 
        // Rows are built into a fresh list and swapped in with one replaceAll call, so the table
        // never shows a half-built list.
        ArrayList<Map<String,Object>> rtrvData = new ArrayList<Map<String,Object>>();
        ArrayList<TL1ResponseLine> docs = new ArrayList<TL1ResponseLine>();

        if(((StepTableView)getView()).stepView.getStepModel().getToolCommon().getUseAdvancedDoc()){
            docs = ((StepTableView)getView()).stepView.getStepModel().getToolCommon().getAdvancedDocEndPoints();
        } else {
            docs = ((StepTableView)getView()).stepView.getStepModel().getToolCommon().getAllDocEntries();

        }

        // With no DOC list at all the table is emptied instead of keeping rows from an earlier
        // retrieve.
        if (docs == null) {
            clearTable();
            return;
        }

        for(TL1ResponseLine resItem: docs) {
            // only valid end points will be displayed on the table, determine by computing valid DOCSTATE (not NA)
            if (!resItem.getParm("DOCSTATE").equals(new String("NA"))) {  
                Map<String,Object> aRetrievedDocEnds = new HashMap<String,Object>();
                int colIdx=0;
                // Keys are taken by position: index 0 TID, index 1 shelf, index 2 OSID.
                // getUnavailableShelves relies on indices 0 and 1.
                aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("TID"));
                aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("SHELF"));
                aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("OSID"));
                
                if (aRetrievedDocEnds!=null) {
                    rtrvData.add(aRetrievedDocEnds);

                }
             }
         }
     replaceAll(rtrvData);
    }

    /**
     * Get the DOC shelves listed in the table that Site Manager is not logged into,
     * in the form "TID = tid, Shelf ID = shelf id".
     */
    @SuppressWarnings("unchecked")                  
    ArrayList<String> getUnavailableShelves() {
        ArrayList<String> unavailableShelves = new ArrayList<String>();                

        //Don't do anything if there is no table data
        if(data == null) {
            return unavailableShelves;
        }
                      
        for (Map<String,Object> docShelf:data) {
            Object tidc_Obj = docShelf.get(view.getColumnKeys()[0]);
            Object shelfId_Obj = docShelf.get(view.getColumnKeys()[1]);
                
            if((tidc_Obj != null) && (shelfId_Obj != null)){
                String tidcStr = (String)tidc_Obj;
                // The shelf cell is converted via toString and must parse as an integer, otherwise
                // NumberFormatException stops the whole check.
                int shelfId = Integer.parseInt(shelfId_Obj.toString());

                // if the DOC shelf is not logged in, add it to the unavailableShelves array list
                if(!reconfigController.isShelfLoggedIn(tidcStr, shelfId)){
                    // Each entry is preformatted for display, for example "TID = NODE1, Shelf ID =
                    // 3".
                    unavailableShelves.add("TID = " + tidcStr +  ", Shelf ID = " + shelfId);
                }                
            }                   
        }
        return unavailableShelves;
    }


    //check to see if the Table is empty
    boolean isTableEmpty(){
        // Unlike getUnavailableShelves, this has no null check, so it assumes setData or
        // replaceAll has already set data.
        if(data.size() == 0){
            return true;
        }
        return false;
    }    
}

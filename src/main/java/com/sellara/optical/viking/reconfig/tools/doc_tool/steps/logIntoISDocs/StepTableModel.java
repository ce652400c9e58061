/*
 * Table model for this step's end-point list, filled from the tool's common data and read back to
 * find shelves that are not logged in. setData builds one row per end point whose DOCSTATE is not
 * "NA", using the first three column keys of StepTableView in TID, shelf, OSID order.
 * getUnavailableShelves reads rows by those same first two keys.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.logIntoISDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class StepTableModel extends ReconfigDataModel {

    ReconfigController     reconfigController = null;

    StepTableModel(final  ReconfigController reconfigController, final StepTableView view) {
        super(view);
        this.reconfigController = reconfigController;
    }
    
    /**
     * Reached through the view, its StepView and that view's StepModel, so the view must already
     * be linked to a StepView that has a model.
     */
    public ReconfigToolCommon getToolCommon() { return ((StepTableView)getView()).stepView.getStepModel().getToolCommon(); }   
    
    void setData() {
        final ArrayList<Map<String, Object>> rtrvData=new ArrayList<Map<String,Object>>();
        ArrayList <TL1ResponseLine> docs = new ArrayList <TL1ResponseLine>();
        
        // The advanced flag chooses which end-point list feeds the table; a null list empties the
        // table instead of keeping old rows.
        if(((StepTableView)getView()).stepView.getStepModel().getToolCommon().getUseAdvancedDoc()) {
            docs = ((StepTableView)getView()).stepView.getStepModel().getToolCommon().getAdvancedDocEndPoints();            
        } else {
            docs  = ((StepTableView)getView()).stepView.getStepModel().getToolCommon().getAllDocEntries();
        }
            
        if (docs == null) {
            clearTable();
            return;
        }
        
        for( final TL1ResponseLine resItem : docs) {
            if(!resItem.getParm("DOCSTATE").equals(new String("NA"))) {
                final Map<String, Object> aRetrievedDocEnds=new HashMap<String,Object>();
                
                // Add row entry to table:
                int colIdx = 0;
                aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("TID"));
                aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("SHELF"));
                aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("OSID"));
                rtrvData.add(aRetrievedDocEnds);            
            }
        }
            
        // All rows are replaced at once, so an empty filtered list leaves an empty table.
        replaceAll(rtrvData);
    }
    
    ArrayList <String> getUnavailableShelves() {
        final ArrayList <String> unavailableShelves = new ArrayList <String>();
        
        if (data == null) {
           return unavailableShelves;
        }

        for (final Map<String, Object> docShelf : data) {
        
            final Object tidc_Obj = docShelf.get(view.getColumnKeys()[0]);
            final Object shelfId_Obj = docShelf.get(view.getColumnKeys()[1]);
            
            // Rows missing a TID or shelf value are skipped rather than reported.
            if(tidc_Obj == null || shelfId_Obj == null ) {
                continue;
            } 
            
            final String tidcStr = (String)tidc_Obj;
            // The shelf ID is parsed from the stored value; for example, a row with TID NE1 and
            // shelf "3" that is not logged in yields "TID = NE1, Shelf ID = 3".
            final int shelfId = Integer.parseInt(shelfId_Obj.toString());
            if( !reconfigController.isShelfLoggedIn( tidcStr, shelfId) ) {
                unavailableShelves.add("TID = " + tidcStr + ", Shelf ID = " + shelfId);
            }
        }
        return unavailableShelves;
    }
    
    boolean isTableEmpty() {
        if (data.size() == 0) {
            return true;
        }
        return false;
    }
}

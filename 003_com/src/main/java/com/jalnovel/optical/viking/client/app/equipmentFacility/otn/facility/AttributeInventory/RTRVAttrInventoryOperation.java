/*
 * Sends RTRV-ATTR-INVENTORY with ATTRTYPE=TRANSMODE for one aid and builds a map from each
 * response line's id to its transmodes and their link optic modes. In its constructor it registers
 * itself as the model's valid operation, so only the latest operation's callbacks reach the model.
 * On completion, a non-empty result is handed to the model, replacing the old map for "ALL" or
 * merged into it for a single aid, and the retry state is reset. An empty result or a failure
 * makes the model schedule a retry and drops the affected data.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RTRVAttrInventoryOperation extends BasicTL1Operation {
    private Map<Id,Map<String,List<Constant>>> transmodeLnkOptModeData;
    /** Mode lists that already hold their default mode at index 0. */
    private Set<List<Constant>> listsWithDefaultMode = Collections.newSetFromMap(new IdentityHashMap<List<Constant>,Boolean>());

    public RTRVAttrInventoryOperation(Session session, Object model, String aid) {
        super(session, model);
        transmodeLnkOptModeData = new HashMap<Id,Map<String,List<Constant>>>();
        ((AttrInventoryModel)model).setValidOperation(this);
		setAID(aid);
		setCommand("RTRV-ATTR-INVENTORY");
		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(2);
		parms.add(new TL1CommandParameter(6,"ATTRTYPE", "TRANSMODE"));
		setParameters(parms);
	}

	@Override
	protected void parseLine(TL1Line line) {
		// Builds an id from the line's own aid, which may differ from the aid the command was sent
		// with, for example when the command was sent with "ALL".
		Id id = new VikingId(line.getAID(), false, true, (Viking) session);
        if(!id.isValidId() || id.getType() == null || id.getType().length() == 0) {
            Context.logError("Error parsing "+ this.toString() + ". Invalid aid " + aid);
            return;
        }
        if(line.getBlockCount() < 1)
            return;
        String transmode = line.getItem(1, 0); 
        // Only a block of exactly three items carries a default and an extra mode, so a line with
        // only the transmode adds nothing, and no entry is created for it.
        String defaultLnkOptMode = line.getItems(1) != null && line.getItems(1).length == 3?line.getItem(1, 1): null; //if default attribute is present
        String lnkOptmode =  line.getItems(1) != null && line.getItems(1).length == 3?line.getItem(1, 2): null;
        // The default goes in at index 0 only on the first line for its list. Example: lines
        // "T1,D,M1" and "T1,D,M2" give [D, M1, M2].
        if(null!=defaultLnkOptMode && !defaultLnkOptMode.isEmpty() && listsWithDefaultMode.add(getLnkOptmodes(id, transmode))) //add default LnkOptMode to list once
            getLnkOptmodes(id, transmode).add(0,new Constant(defaultLnkOptMode,defaultLnkOptMode));
        if(null!=lnkOptmode && !lnkOptmode.isEmpty()) //add other LnkOptMode to list
            getLnkOptmodes(id,transmode).add(new Constant(lnkOptmode));
	}
    public Map<Id, Map<String, List<Constant>>> getAIDTransmodeLnkOptModeData() {
        if(transmodeLnkOptModeData == null)
            transmodeLnkOptModeData = new HashMap<Id,Map<String,List<Constant>>>();
        return transmodeLnkOptModeData;
    }
    /**
     * Creates the inner map on the first use of an id, so callers never get null.
     */
    public Map<String,List<Constant>> getTransmodeLnkOptmodeMap(Id id) {
        if(transmodeLnkOptModeData.get(id) == null){
            Map<String,List<Constant>> transmodeLnkoptModePair = new HashMap<String,List<Constant>>();
            transmodeLnkOptModeData.put(id, transmodeLnkoptModePair);
            return transmodeLnkoptModePair;
        }
        return transmodeLnkOptModeData.get(id);
    }
    /**
     * Creates an empty list on the first use of a transmode and returns the live list that
     * parseLine adds to.
     */
    public List<Constant> getLnkOptmodes(Id id, String transmode){
       Map<String,List<Constant>> transmodeLnkOptmodeMap = getTransmodeLnkOptmodeMap(id);
       if(transmodeLnkOptmodeMap.get(transmode) == null)
           transmodeLnkOptmodeMap.put(transmode, new ArrayList<Constant>());
       return transmodeLnkOptmodeMap.get(transmode);
       
       
    }
    @Override
    public void commandCompleted(){
        //send command aid to AttrInventoryModel and set the AttributeInventory validity.
        if(this.equals(((AttrInventoryModel)model).getValidOperation())){
            ((AttrInventoryModel)model).setCommandAid(aid);
            // An empty result counts as a failure, so the model starts or goes on with its timed
            // retries.
            if(!transmodeLnkOptModeData.isEmpty()){
                //set the data 
                if("ALL" == aid){
                    ((AttrInventoryModel)model).setTransmodeLnkOptModeData(this.transmodeLnkOptModeData);
                }else{
                    ((AttrInventoryModel)model).getTransmodeLnkOptModeData().putAll(transmodeLnkOptModeData);
                }
                ((AttrInventoryModel)model).commandSuccessful();
            }else{
                    ((AttrInventoryModel)model).commandUnsuccessful();
            }
        }
    }
    
    @Override
    protected void commandFailed(OperationError errs, Object errorInfo){
        // Failures from an operation that has been superseded are ignored.
        if(this.equals(((AttrInventoryModel)model).getValidOperation())){
            ((AttrInventoryModel)model).setCommandAid(aid);
            ((AttrInventoryModel)model).commandUnsuccessful();
            // After the retry is scheduled, a failed "ALL" retrieval clears and drops the whole
            // map, and a failed single aid removes only that aid's entry.
            if(aid=="ALL" && ((AttrInventoryModel)model).getTransmodeLnkOptModeData() !=null){
                ((AttrInventoryModel)model).getTransmodeLnkOptModeData().clear();
                ((AttrInventoryModel)model).setTransmodeLnkOptModeData(null);//set to null
            }else if(((AttrInventoryModel) model).getTransmodeLnkOptModeData() !=null){
                    ((AttrInventoryModel) model).getTransmodeLnkOptModeData().remove(new Id(aid));//remove this aid's data
            }
        }
          
    }
}

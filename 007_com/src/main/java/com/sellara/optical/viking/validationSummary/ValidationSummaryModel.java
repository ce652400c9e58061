/*
 * Holds the validation summary records fetched from the shelf and serves them to table views.
 * handleRetrieveOpr starts a retrieve operation. When it completes, operationCompleted calls
 * refreshData, which rebuilds a far-end address map from the equipment model's facilities and
 * writes each record's FEA from that map. It also indexes each record in rawdata under a VikingId
 * built from its ADJ value, then fires a model refresh. getData exposes the full list,
 * getDataForShelf filters through the rawdata index, and getDataForStatus filters a list the
 * caller passes in, so the shelf filter finds nothing until a retrieve has completed.
 */
package com.sellara.optical.viking.validationSummary;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ValidationSummaryModel extends CommonModel<List<ValidationSummaryData>,Viking,Object,ValidationSummaryModel> implements CommandListenerI, ValidationSummaryParamI {

    Viking vikingProduct = null;

    EquipmentModelI equipModel = null;


    /**
     * Maps a VikingId built from each record's ADJ value to that record. It is filled only in
     * refreshData and read by the shelf filter; a later record whose key is equal to an earlier
     * one replaces it, as map put does.
     */
    Map<VikingId, PropertiesI>  rawdata = new ConcurrentHashMap<VikingId, PropertiesI>();

    /**
     * Maps a facility's toString to its far-end address and is rebuilt before each refresh. A
     * record gets an FEA only when its ADJ text matches a facility string exactly.
     */
    private Map<String, String> farEndEquipmentMap = new HashMap<String, String>();

    /**
     * The same list instance is cleared and refilled in place and never reassigned, so getData
     * callers hold a live view of it.
     */
    private volatile List<VikingProperties> validationSummaryData = new ArrayList<VikingProperties>();

    public ValidationSummaryModel(Viking product){
        this.vikingProduct = product;
        this.equipModel = ((VikingShelfModel)vikingProduct.getShelfModel()).getEquipmentModel();
    }

    /**
     * Wraps each record together with the product and keeps the input order; an empty input gives
     * an empty list.
     */
    public Collection<ValidationSummaryData> createValidationSummaryData(List<VikingProperties> validationSummaryData){
        List<ValidationSummaryData> validationSummaryList = new ArrayList<ValidationSummaryData>();
        for(VikingProperties aData:validationSummaryData){
            validationSummaryList.add(new ValidationSummaryData(aData,vikingProduct));            
        }
        return validationSummaryList;
    }

    /**
     * The far-end map is rebuilt first because the loop below reads it. Both collections are
     * cleared before the null check, so a null result leaves the model empty while listeners still
     * get a refresh event.
     */
    private void refreshData(List<VikingProperties> summaryData){

        updateFarEndEquipmentMap();
        validationSummaryData.clear();
        rawdata.clear();
        if(summaryData == null){
            fireModelRefreshed(null);
            return;
        }

        // Get the neccessary data inserted into the arrays for viking table
        for (PropertiesI tl1data : summaryData) {
            String aidvalue = tl1data.getPropertyValue("ADJ").toString();
            VikingId id = new VikingId(aidvalue, false, true);
            // Writes into the caller's record object itself, so the same objects end up in both
            // validationSummaryData and rawdata. An ADJ with no matching facility gets the map's
            // miss value, null.
            tl1data.setPropertyValue("FEA", this.farEndEquipmentMap.get(aidvalue));
            rawdata.put(id, tl1data);
        }
        validationSummaryData.addAll(summaryData);

        // set the data and inform the listeners
        fireModelRefreshed(null);
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        // Marks the model populated and records the completion time before refreshData fires, so
        // listeners see the new refresh time.
        if ((ValidationSummayRetrieveOperation)operation != null ) {
            populated = true;
            setRefreshTime(operation.getCompletionTime());
            refreshData(((ValidationSummayRetrieveOperation)operation).getPropList());
        }
    }

    @Override
    public void operationFailed(Operation operation,
        OperationError operationError, Object obj) {
        // Detaches this model from the failed operation, then reports obj to listeners as an
        // error; the data already held is kept.
        if(operation != null) {
            operation.remove(this);
        }
        fireModelError(obj);
    }

    @Override
    public void operationProgress(Operation operation, String progressText,
        Object obj) {
    }

    @Override
    public void operationStarted(Operation operation, Object obj) {
    }

    @Override
    public Collection getData() {

        return validationSummaryData;
    }

    /**
     *
     * operation to retrieve the data
     */
    public void handleRetrieveOpr(boolean isIncludePassResult, String aid){
        // A true isIncludePassResult sends PASSENTRIES=YES and false sends NO; aid is handed to
        // the operation unchanged.
        VikingProperties param = new VikingProperties();
        if(isIncludePassResult){
            param.put("PASSENTRIES", "YES");
        }else{
            param.put("PASSENTRIES", "NO");

        }

        execute(new ValidationSummayRetrieveOperation(this.vikingProduct, this, aid, this, param));
    }

    private void updateFarEndEquipmentMap() {

        // Cleared first, so when the equipment or facility model is absent the map stays empty and
        // no record gets a far-end address.
        farEndEquipmentMap.clear();

        if(this.equipModel == null || this.equipModel.getFacilityModel() == null) {
            return;
        }
        Collection<FacilityI> facArray = this.equipModel.getFacilityModel().getData();

        if (facArray != null) {
            for (FacilityI cfac : facArray) {
                // Only facilities whose rate key contains "ADJ" and that carry a non-null
                // PROVFEADDR attribute are entered.
                if (cfac.getRate().getKey().contains("ADJ")) {
                    ConstantI farEndAid = (ConstantI) cfac.getAttributes().getPropertyValue("PROVFEADDR");
                    if (farEndAid != null) {
                        this.farEndEquipmentMap.put(cfac.toString(), farEndAid.toString());
                    }
                }
            }
        }
    }
    
    /**
     * Empties only the list returned by getData. rawdata and the far-end map keep the last
     * retrieve, so getDataForShelf still returns those records until the next refresh.
     */
    public void clearData(){
        validationSummaryData.clear();
    }

    /**
     * A shelf value of "ALL", in any case, returns the full list. Otherwise the value is parsed
     * into a VikingId to take its shelf number, and matching records are looked up through
     * rawdata, so the result follows ConcurrentHashMap key order rather than retrieve order.
     */
    public Collection getDataForShelf(ModelFilterI filter) {
        String shelf = filter.getProperty("Shelf").toString();

        if (shelf.equalsIgnoreCase("ALL")) {
            return getData();
        }

        List<PropertiesI> summarydataForShelf =
            new ArrayList<PropertiesI>();

        List<VikingId> aidsOnShelf = getAidsForShelf(new VikingId(shelf, false, true).getShelfId());

        for (VikingId aid : aidsOnShelf) {

            summarydataForShelf.add(rawdata.get(aid));
        }
        return summarydataForShelf;

    }

    /**
     * Filters the rows passed in, not the model's own list. A row is kept when its STATUS equals
     * the filter value or is "Blocked", so blocked rows show under every status: filter "X" keeps
     * rows with STATUS "X" and "Blocked" and drops the rest.
     */
    public Collection getDataForStatus(ModelFilterI filter, List<VikingProperties> tabledata) {

        String status = filter.getProperty("Status").toString();
        List<PropertiesI> summarydataForShelf =  new ArrayList<PropertiesI>();
        Iterator<VikingProperties> itr = tabledata.iterator();
        while (itr.hasNext()) {
            PropertiesI property = itr.next();
            if (property.getPropertyValue("STATUS").equals(status) ||
                (property.getPropertyValue("STATUS").equals("Blocked") )) {
                summarydataForShelf.add(property);
            } else {
                continue;
            }
        }
        return summarydataForShelf;
    }


    private List<VikingId> getAidsForShelf(int shelfNum) {
        List<VikingId> summaryList = new ArrayList<VikingId>();
        Set<VikingId> allAids = rawdata.keySet();
        for (VikingId aid : allAids) {
            if(aid.getShelfId() == shelfNum) {
                summaryList.add(aid);
            }
        }
        return summaryList;
    }    
    
}

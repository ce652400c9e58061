/*
 * Applies autonomous database-change reports to an SNC model. setCaller and setData store the
 * model and the report, and setProduct stores the product. update then acts on the report's
 * command code: ENT-SNC parses a new row and adds it, ED-SNC parses edits into the existing row
 * and re-adds it, DLT-SNC deletes the row, and STCHG-SNC rewrites its state fields in place. All
 * four branches end by firing a DBCHANGE notification through the model. The product must be set
 * before any state is written, because the state setters read the control-plane type from it.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

/*
 * This class will listen for automatic events and handle them
 */
public class SNCEventDelegate implements ModelEventDelegateI, SNCConstants {
    /**
     * Set through setCaller, or looked up lazily in getSNCModel from the product's shelf model.
     */
    private SNCModel model;
    /**
     * Latest database-change report; update does nothing while this is null.
     */
    private DBCHGEventReport data = null;
	private VikingShelfModel shelfModel;
	/**
	 * Supplies the shelf model for getSNCModel and, through its string form, the control-plane
	 * type used by the state setters.
	 */
	private Product product =null;

    public void setCaller(Object caller) {
        if (caller instanceof SNCModel) {
            this.model = (SNCModel)caller;
        }
    }
    /**
     * Returns the stored model, or, when none is stored, casts the product to Viking and takes the
     * SNC model from its shelf model; a Viking product must already be set in that case.
     */
    public SNCModel getSNCModel() {   	
    	if(model==null){
    	shelfModel=(VikingShelfModel)((Viking)product).getShelfModel();
        model = shelfModel.getSNCModel();
    	}
		return model;
	}
    /**
     * Other report types are ignored, and the previously stored report is kept.
     */
    public void setData(AutoEventReport data) {
        if (data instanceof DBCHGEventReport) {
            this.data = (DBCHGEventReport)data;
        } 
    }
    
    public void setProduct(Product product) {
		this.product=product;
	}
    
    /**
     * Turns the current report into a row. For ENT-SNC a new map is built from the non-empty key
     * parameters and stored under the first AID. For ED-SNC the existing row is found by the
     * second and third dash parts of the first AID, so "SNC-1-5" looks up "1" and "5", and
     * matching keys are overwritten in place. Command codes are compared ignoring case here, and
     * any other code returns null.
     */
    private SNCData parse() {
    	SNCData rowData = null;
        Map<String,String> attributes = null;
        /* Fetch the key parameters from the data */
        String[] parameters = data.getKeyParams();
        TL1Token token = null;
        /* When the cmd is ENT_SNC, add the keyparameters to 
         * Map and create the new object to SNCData
         */
        String[] posParams = data.getOtherParams();
        if ("ENT-SNC".equalsIgnoreCase(data.getCmdCode())) {
        	attributes = new HashMap<String,String>(); 
        	for (int i = 0; i < parameters.length; i++) {
        		// Blank key parameters are skipped so that they add no empty entries.
        		if (!parameters[i].isEmpty()) {
        			token = new TL1Token(parameters[i]);
        			attributes.put(token.key, token.value);
        		}
        	}
        	rowData = new SNCData(data.getAids()[0], attributes);
        	 posParams = data.getOtherParams();
        	// For ENT-SNC the primary state is written here and again after the wavelength step,
        	// from the same positional parameters.
        	setPrimaryState(rowData,posParams);
        } else if ("ED-SNC".equalsIgnoreCase(data.getCmdCode())) {
        	//Fetch the aid from data
        	String ids[] = ((data.getAids())[0]).toString().split("-");
        	//use the aid parts and get the Rowdata from getsncDatafinal() method in SNC Model.
        	rowData = model.getsncDatafinal(ids[1], ids[2]);
        	
        	 /* Insert the key parameters from the data */
        	for (int i = 0; i < parameters.length; i++) {
        		if (!parameters[i].isEmpty()) {
        			token = new TL1Token(parameters[i]);
        			/* Modify the attributes of selected object*/
        			if(rowData!=null){
        				rowData.getSncRow().put(token.key, token.value);
        			}
        		}
        	}
        	
        }       
    	posParams = data.getOtherParams();
        if (rowData!=null) {
        	// A non-empty wavelength grid means the wavelength is derived from the LEP facility in
        	// the equipment model, and the channel number is then derived from that wavelength.
        	String wavelengthGrid=rowData.getWavelengthGrid();
            if(wavelengthGrid!=null && !"".equals(wavelengthGrid)){
            	rowData.setWavelength(SNCHelper.getFacilityWavelength(rowData.getLEP(),(model.getEquipmentModel())));
            	rowData.setWavelengthNo(SNCHelper.getChannelfromWavelength(rowData.getWavelength()));
            }
        }        
        setPrimaryState(rowData,posParams);       
         
        return rowData;        
    }
    
    /**
     * Writes "pst" according to the shelf's control-plane type. For L0 types the first positional
     * parameter is stored when non-empty, so the array needs at least one element. For other types
     * it is stored only when exactly one non-empty parameter exists: {"X"} sets pst to "X", while
     * {"X","Y"} leaves it unchanged.
     */
    private void setPrimaryState(SNCData rowData, String[] posParams) {
    	  /* Insert positional parameter from the data */
    	if(rowData==null){
    		return;
    	}
         final ControlPlaneHelper.CPTypeInfo cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(product.toString(),
     			ControlPlaneHelper.getShelfIdFromAid(rowData.getAid()));   
		if (ControlPlaneHelper.isApplicableForL0(cpTypeInfo)) {
			if(rowData!=null){
				if (!"".equals(posParams[0])) {
					rowData.getSncRow().put("pst", posParams[0]);
				}
			}
		} else {
			if(rowData!=null){
				if (posParams.length == 1) {
					if (posParams[0] != null && !"".equals(posParams[0])) {
						rowData.getSncRow().put("pst", posParams[0]);
					}
				}
			}
		}		  
    }
    
    /**
     * Sets "sst" from the second parameter, but only for L0 types and only when there are exactly
     * two parameters; in every other case the row is left as it was.
     */
    private void setSecondaryState(SNCData rowData, String[] posParams) {
    	if(rowData==null){
    		return;
    	}
   	    final ControlPlaneHelper.CPTypeInfo cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(product.toString(),
   			ControlPlaneHelper.getShelfIdFromAid(rowData.getAid()));
	  if (ControlPlaneHelper.isApplicableForL0(cpTypeInfo)) {
                  if(rowData!=null){
                          if (posParams!=null && posParams.length == 2){
                                  rowData.getSncRow().put("sst", posParams[1]);
                          }
                  }
        }
    }


    
    /**
     * Copies the line's remaining named items into a new map; a later duplicate key overwrites an
     * earlier one.
     */
    private Map<String, String> getDataRow(TL1Line line){
		Map<String, String> dataMap = new HashMap<String, String>();
		while(line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			dataMap.put(token.key, token.value);
		}
		return dataMap;
	}
    
    /**
     * Acts only when there is a report, the report did not come from this session, and the model
     * is set and populated. Command codes are matched case-sensitively here, unlike in parse.
     */
    public void update() {
        if (data == null || data.isSameSession() || model == null || model.isPopulated() == false) {
            return;
        }
        if (model!=null) {
            //fire add event
        	if ("ENT-SNC".equals(data.getCmdCode())) {
            	final SNCData sncData = this.parse();
            	// The parsed row is added without a null check.
            	model.addSNC(sncData);
            	//Send the notification to connections view stating that there is dbchange in model data.
            	fireSNCModelChanged(sncData);
            }
        	if ("ED-SNC".equals(data.getCmdCode())) {
        		final SNCData sncData = this.parse();
        		if(sncData!=null){
        			//Remove and add the object in sncModel for proper mapping
        			model.removeDataFromModelData(sncData.getAid());
        			model.addSNC(sncData);
        			//Send the notification to connections view stating that there is dbchange in model data.
        			fireSNCModelChanged(sncData);
        		}       		
        	}
        	if ("DLT-SNC".equals(data.getCmdCode())) {
        	    // Uses the same AID split as parse; the row found is passed to deleteSNC and to
        	    // the notification even when the lookup returned null.
        	    String ids[] = ((data.getAids())[0]).toString().split("-");
            	final SNCData sncData = model.getsncDatafinal(ids[1], ids[2]);
            	model.deleteSNC(sncData);
            	//Send the notification to connections view stating that there is dbchange in model data.
            	fireSNCModelChanged(sncData);
            }
        	if("STCHG-SNC".equals(data.getCmdCode())){
       	      final String ids[] = ((data.getAids())[0]).toString().split("-");
       	      SNCData sData = model.getsncDatafinal(ids[1], ids[2]);
       	   String[] paramsToCheck = data.getPositionParams();
		   	   // A single empty position parameter makes the key parameters act as the state
		   	   // values.
		   	   if (paramsToCheck.length==1 && paramsToCheck[0].isEmpty()) {
		   		 	paramsToCheck=data.getKeyParams();
		   		   }
    		   // States are written straight into the model's own row object, so nothing is
    		   // re-added and only the notification follows.
    		   setPrimaryState(sData,paramsToCheck);
       	       setSecondaryState(sData,paramsToCheck);
       	       fireSNCModelChanged(sData);
        	}
        }
    }
    
    /**
     * Wraps the row in a DBCHANGE change record that has no message, operation or error, and hands
     * it to the model's listeners.
     */
    private void  fireSNCModelChanged(final SNCData sncData){
    	
    	model.fireModelChanged(new SNCDataChangeInfoI() {
			
			@Override
			public ChangeType getChangeTye() {
				return SNCDataChangeInfoI.ChangeType.DBCHANGE;
			}
			
			@Override
			public SNCData getChangeData() {
				return sncData;
			}
			
			@Override
			public Object getDetailedMsg() {
				return null;
			}
			
			@Override
			public Operation getOperation() {
				return null;
			}
			@Override
			public OperationError getOperationError() {
				return null;
			}
		});
    }

}

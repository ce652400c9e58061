/*
 * Specialises the photonic facility controller for UCS. Add views also set up expected far-end
 * address handling. OK/Apply in add mode for ADJ-FIBER runs extra preparation first, and the
 * far-end address listener is removed afterwards.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

public class UCSFacilityController extends PhotonicFacilityController {

	public UCSFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model, DefaultEquipmentController eqpControl) {
	    super(view, model, eqpControl);
	}
    /************************** ADD METHODS **************************/
    @Override
    protected void loadAddView(FacProvPanel pPanel) {
    	super.loadAddView(pPanel);
    	handleExpFarEndAddr(pPanel);
    }
    
    
    @Override
    protected void loadEditView(FacProvPanel editPanel) {
    	super.loadEditView(editPanel);
    }
   
    /**
     * provMode 2 is add mode, so the ADJ-FIBER preparation runs only when adding that facility
     * rate.
     */
    @Override
    protected void handleDialogOKAPPLYButton(){
    	// provMode 2 is the add mode
    	if ((provMode==2) && "ADJ-FIBER".equals(currentFacRate.getKey())){
    		handleAddModeForADJ();

    	}
    	super.handleDialogOKAPPLYButton();
    	// Runs after the base OK/Apply handling, so the listener added for the add view stays
    	// active until then.
    	removeExpFarEndAdrListener();
    }
}

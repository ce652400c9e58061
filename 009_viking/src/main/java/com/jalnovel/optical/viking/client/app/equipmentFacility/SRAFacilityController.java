/*
 * Controls SRA facility provisioning, where a change to TARGPOW needs a Raman password before it
 * is sent. handleTargetPower spots a TARGPOW change and starts a password-retrieval state built
 * from the model's session, with this controller as its handler. setPwdStatus then continues the
 * edit. It picks the Fx panel or the Swing provisioning dialog and gathers the changed data. When
 * status is true it asks for the password and adds it under TARGPOWPASSWORD. It then submits
 * everything through eqpFacModel.editFacility.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveNonCPLRamanPwdState;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveRamanPwdHandlerI;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveRamanPwdState;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SRAFacilityController extends OTDRCFGFacilityController implements 	RetrieveRamanPwdHandlerI{

	public SRAFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model,
			DefaultEquipmentController eqpControl) {
		super(view, model, eqpControl);
	}

	/**
	 * Key under which the entered password travels with the changed attributes to editFacility.
	 */
	private static final String TARGPOWPASSWORD="TARGPOWPASSWORD";
	
	@Override
	protected boolean handleTargetPower( HashMap<String, ConstantI> data){
        // Only the key matters, not its value. Any entry keyed "TARGPOW" starts retrieval and
        // returns true. An empty map or one without that key returns false.
        for (Map.Entry<String,ConstantI> entry : data.entrySet()) {
        	if(entry.getKey().equals("TARGPOW")){
        		// Retrieval runs against the session of the concrete EquipmentFacilityModel; the
        		// cast fails for any other model type.
        		RetrieveRamanPwdState retrieveRamanPwdState=new RetrieveNonCPLRamanPwdState(((Viking)((EquipmentFacilityModel)eqpFacModel).getSession()),this);
       			retrieveRamanPwdState.send();
        		return true;      		
        	}
        }			    
		return false;
	}
	
	public void setPwdStatus(boolean status){
		
		// When the Fx panel exists it takes precedence, and the Swing provDialog branch below is
		// never reached.
		if(slvFxShowFacilitiesProvPanel!=null){
			setPwdStatusFx(status);
			return;
		}
        // Get the object that has all of the new data in it
        if (provDialog != null) {
            FacProvPanel editPanel =
                            (FacProvPanel) provDialog.getContent();
            HashMap<String, ConstantI> dataChange = getChangedData(editPanel);

    		// A false status skips the prompt, so the changed data is submitted without a password
    		// entry.
    		if(status){
    			//show password dialog
    			RamanPasswordDialog ramanPwdDialog=showPwdDialog();
    			// A cancelled dialog clears the busy and progress indicators and abandons the
    			// edit, so nothing is submitted.
    			if(!ramanPwdDialog.isAccepted()){
    				//the password dialog is closed,just return 
    				provDialog.setBusy(false);
    				setProgress(false);
    				return;
    			}
    			//now we are accepted
    			String pwd=ramanPwdDialog.getRamanPwd();
    			// With null changed data the accepted password is not added anywhere.
    			if(dataChange!=null){
    				dataChange.put(TARGPOWPASSWORD, new Constant(pwd));
    			}
    			
    		}         
            try {
                List selectedAIDs = getSelectedAIDs();                
                eqpFacModel.editFacility(this, currentEqp.getType(),
                                         currentFacRate.getCommandVerb(),
                                         selectedAIDs,
                                         currentFacRate.getFamily(),
                                         dataChange, getFacilityRates(),
                                         editPanel);
                // The progress indicator is shown only for multi-AID edits; for example, two
                // selected AIDs turn it on, while one does not.
                if (selectedAIDs.size() > 1) {
                    setProgress(true);
                }
            } catch (RuntimeException e) {
                provDialog.setVisible(false);
                setProgress(false);
            }
        }
	}

	/**
	 * Same flow as the Swing path of setPwdStatus, but reads changes from the Fx panel with the
	 * Fx-specific changed-data getter. Busy state, cancel handling and failure handling still go
	 * through provDialog.
	 */
	private void setPwdStatusFx(boolean status) {
		if(slvFxShowFacilitiesProvPanel!=null){
            FacProvPanelFx editPanel =
                (FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent();
            HashMap<String, ConstantI> dataChange = getChangedDataForSLVFxShowFacilitiesDialog(editPanel);

    		if(status){
    			//show password dialog
    			RamanPasswordDialog ramanPwdDialog=showPwdDialog();
    			if(!ramanPwdDialog.isAccepted()){
    				//the password dialog is closed,just return 
    				provDialog.setBusy(false);
    				setProgress(false);
    				return;
    			}
    			//now we are accepted
    			String pwd=ramanPwdDialog.getRamanPwd();
    			if(dataChange!=null){
    				dataChange.put(TARGPOWPASSWORD, new Constant(pwd));
    			}
    			
    		}         
            try {
                List selectedAIDs = getSelectedAIDs();                
                eqpFacModel.editFacility(this, currentEqp.getType(),
                                         currentFacRate.getCommandVerb(),
                                         selectedAIDs,
                                         currentFacRate.getFamily(),
                                         dataChange, getFacilityRates(),
                                         editPanel);
                if (selectedAIDs.size() > 1) {
                    setProgress(true);
                }
            } catch (RuntimeException e) {
                provDialog.setVisible(false);
                setProgress(false);
            }    			
		}
		
	}

	public MemberShelf getCurrentShelf() {
		return currentShelf;
	}
	/**
	 * Stores the dialog in the shared warningDialog field, owned by provDialog, with a single OK
	 * option.
	 */
	public void showError(String errorMessage) {        
        warningDialog = 
                new WarningDialog(provDialog, ERROR_TITLE, errorMessage,
                                  new Object[] { Options.ok }, Options.ok,
                                  OptionDialog.ERROR);
         warningDialog.setVisible(true);
         
    }
	/**
	 * Builds a new dialog on each call, labelled from the resource bundle and centred. Callers
	 * read isAccepted and getRamanPwd from it once it returns.
	 */
	public RamanPasswordDialog showPwdDialog() {
		RamanPasswordDialog r= new RamanPasswordDialog(eqpController.myApplication);
		String pwdLabelText = esdBundle.getStringSafely("TARGPOW.PASSWORD");
		r.setPwdLabelText(pwdLabelText );
		
        WidgetUtilities.center(r);          
        r.setVisible(true);    
		return r;
	}	
}

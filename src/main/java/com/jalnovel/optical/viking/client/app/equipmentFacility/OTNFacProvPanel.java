/*
 * Swing facility provisioning panel whose parameter list can be replaced by one fetched from the
 * model's OTN data wrapper. The fetch happens when the controller adapter supplies extra fetch
 * parameters. Primary and secondary value changes first run the parent handling and then, when the
 * adapter is a PTPFacilityController, ask it to refresh this panel's PTP status.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class OTNFacProvPanel extends FacProvPanel
{   
	private static final long serialVersionUID = 4948101331963334983L;
	protected FacilityControllerAdapter facControllerAdapter;
    
    public OTNFacProvPanel( EquipmentFacilityModelI eqpFacModel,
                            EquipmentI eqp,
                            FacilityRateI facRate,
                            MemberShelf member,
                            int facProvMode,
                            FacilityControllerAdapter facControllerAdapter )
    {   
        // The adapter is stored before init because setParameterForPanel dereferences it, and so
        // needs it set before any call.
        this.facControllerAdapter = facControllerAdapter;
        init( eqpFacModel, eqp, facRate, member, facProvMode, null, new ArrayList() );
    }
    
    public void handlePriValueChange(JComboBox comboBox)
    {
        super.handlePriValueChange(comboBox);
        if(facControllerAdapter instanceof PTPFacilityController){
              ((PTPFacilityController)facControllerAdapter).updateStatusForPTP(this);
        }                         

    }
    
    protected void handleSecValueChange(ItemEvent e)
    {
       super.handleSecValueChange(e);
       if(facControllerAdapter instanceof PTPFacilityController){
           ((PTPFacilityController)facControllerAdapter).updateStatusForPTP(this);
       }
    }



    protected void setParameterForPanel( int facProvMode,
                                         EquipmentFacilityModelI eqpFacModel,
                                         EquipmentI eqp )
    {
        // The parent's parameters stay in place unless the extra string is non-empty and the fetch
        // returns a non-null list.
        super.setParameterForPanel(facProvMode, eqpFacModel, eqp);
        String extra = facControllerAdapter.getExtraToFetchParams();
        if ( extra != null && !extra.isEmpty() )
        {
            EquipmentI carrierEquipment = null;
            // A submodule is used directly; any other equipment is swapped for its carrier
            // equipment from the model before fetching.
            if ( EquipmentAndFacilityUtil.isSubModule( eqp ) )
            {
                carrierEquipment = eqp;
            }
            else
            {
                carrierEquipment = eqpFacModel.getCarrierEquipment( eqp.getId() );
            }
            List tempParams = null;
            // Mode 2 fetches add parameters and mode 1 fetches edit parameters. Any other mode
            // leaves tempParams null, so the parent's list is kept.
            if ( facProvMode == 2 )
            {
                tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityAddParameters( carrierEquipment,
                                                                                          facRate, extra );
            }
            if ( facProvMode == 1 )
            {
                tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters( carrierEquipment,
                                                                                           facRate, extra );
            }
            if ( tempParams != null )
            {
                params = tempParams;

                // The fetched list is filtered through removeUnsupportedParams before the panel
                // uses it.
                params = removeUnsupportedParams( params, eqptFacModel );
            }
        }
    }
}

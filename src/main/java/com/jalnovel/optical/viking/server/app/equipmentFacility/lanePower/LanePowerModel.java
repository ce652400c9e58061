/*
 * Reads a facility's lane power attributes and copies them into the public lists of a
 * LanePowerController, which the lane power table models then display. retrieveLanePower splits
 * the TX and RX lane strings into one entry per lane, and retrieveRangePower adds the TX and RX
 * minimum and maximum power values. Both methods only append, so anything already in the
 * controller's lists stays.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.lanePower;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.lanePower.LanePowerController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.util.TL1Model;
import com.jalnovel.tnui.protocol.Session;

import java.util.StringTokenizer;

/**
 * Model supplying lane power values to the Lane Power Controller.
 */
public class LanePowerModel extends TL1Model implements EquipFacResourcesI {
    /**
     * Creates the lane power model for the given session.
     */
    public LanePowerModel(Session session, EquipmentTypeI type, VikingFacilityI fac) {
        super(session);
    }

    public Session getSession() {
        return moSession;
    }

    /**
     * Query method used to populate the Equip Fac Panel
     * 
     * @param oFac
     */
    public void retrieveLanePower(VikingFacilityI oFac,LanePowerController lanePowerController) {
        ConstantI txLanePower = (ConstantI) oFac.getAttributes().getPropertyValue(OCHLNTXPWR);
        ConstantI rxLanePower = (ConstantI) oFac.getAttributes().getPropertyValue(OCHLNRXPWR);
        
        // A missing attribute adds nothing to its list. Values are separated by "|", and
        // StringTokenizer drops empty tokens, so "-1.2||-3.4" yields two lanes, not three.
        if(txLanePower != null) {
        	StringTokenizer stTxPwrVal=new StringTokenizer(txLanePower.toString(),"|");
			while(stTxPwrVal.hasMoreTokens()) {
				lanePowerController.txPowerValues.add(stTxPwrVal.nextToken()); 
			}
        }
       
        if(rxLanePower != null) {
        	StringTokenizer stRxPwrVal=new StringTokenizer(rxLanePower.toString(),"|");
			while(stRxPwrVal.hasMoreTokens()) {
				lanePowerController.rxPowerValues.add(stRxPwrVal.nextToken()); 
			}
        }
        
    }
    public void retrieveRangePower(VikingFacilityI oFac,LanePowerController lanePowerController) {
    	 ConstantI oCHTXMAXPWR = (ConstantI) oFac.getAttributes().getPropertyValue(OCHTXMAXPWR);
         ConstantI oCHRXMAXPWR = (ConstantI) oFac.getAttributes().getPropertyValue(OCHRXMAXPWR);
         ConstantI oCHTXMINPWR = (ConstantI) oFac.getAttributes().getPropertyValue(OCHTXMINPWR);
         ConstantI oCHRXMINPWR = (ConstantI) oFac.getAttributes().getPropertyValue(OCHRXMINPWR);
         
         // Minimum goes in before maximum because the range table labels row 0 "Minimum Power" and
         // every later row "Maximum Power". Null values are added as they are.
         lanePowerController.txPWRValues.add(oCHTXMINPWR);
         lanePowerController.txPWRValues.add(oCHTXMAXPWR);
         lanePowerController.rxPWRValues.add(oCHRXMINPWR);
         lanePowerController.rxPWRValues.add(oCHRXMAXPWR);
         

    }
    
}

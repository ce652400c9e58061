/*
 * Builds a read-only status grid from the provision-status parameters that the OTN data wrapper
 * returns. For pluggables those parameters come from the carrier equipment, otherwise from the
 * equipment itself. The "Name" parameter becomes a header row carrying three column titles. Every
 * other parameter gets a row of three non-editable 16-character fields under the titles Requested,
 * Provisioned and Actual. layoutPanel, inherited from ProvisioningStatusPanel, then places the
 * rows.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.CharLimitField;
import com.jalnovel.tnui.widgets.PanelObjectInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JLabel;

public class ProvisiongStatusControlPanel extends ProvisioningStatusPanel{

    private Set<String> parameters=new HashSet<String>();
    /**
     * Holds the first facility in the EFP utilities' selection when there is one; it is otherwise
     * set only through setCurrentFac.
     */
    private FacilityI currentFac;

    public ProvisiongStatusControlPanel(EquipmentFacilityModelI eqpFacModel,
            EquipmentI eqp, FacilityRateI facRate) {
        this.eqptFacModel = eqpFacModel;
        this.eqpt = eqp;
        this.facRate = facRate;
        eqptFacModel.getEFPUtils().getSecurity();
        EquipmentI equipment = null;
        // Pluggables hold no status parameters of their own here, so the query goes through their
        // carrier equipment.
        if(eqp.getType().isPluggable()) {
            equipment = eqptFacModel.getCarrierEquipment(eqp.getId());
        } else {
            equipment = eqp;
        }
        EquipmentAndFacilityUtil.getType(equipment);
        params =  eqpFacModel.getOTNDataWrapper().getProvisionStatusParameters(equipment, facRate , null);
        if (eqpFacModel != null && eqpFacModel.getEFPUtils() != null && eqpFacModel.getEFPUtils().getSelectedFacs().size() > 0) {
            this.setCurrentFac(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));
        }
        // Returning here skips layoutPanel, so the panel stays empty apart from the logged error.
        if (params == null) {
            Context.logError(getClass().getName() + " Unable to get Facility Provisional Status parameters.");
            return;
        }
    
        Iterator i = params.iterator();
        // The spaces pad the three titles so they line up over the requested, provisioned and
        // actual columns.
        JLabel label1 = new JLabel("      Requested   ");
        JLabel label2 = new JLabel("                                    Provisioned");
        JLabel label3 = new JLabel("Actual                                           ");
        while (i.hasNext()) {
            
            // Each parameter must be a ConstantI, or this cast throws ClassCastException.
            ConstantI parm = (ConstantI) i.next();
                        
            // New fields are made on every pass, so each row owns its own three components.
            CharLimitField reqField = new CharLimitField(16);
            reqField.setEditable(false); 
            
            CharLimitField proField = new CharLimitField(16);
            proField.setEditable(false); 
            
            CharLimitField actualField = new CharLimitField(16);
            actualField.setEditable(false); 
            
            if (parm.toString().equals("Name")){
                // header row with the column titles
                addLayoutObject(new PanelObjectInfo(parm.hashCode(), (parm.toString()+"           "), true, null,null, label1,label2,label3));

            }else {
               
                // The ":" suffix marks a data row; the three fields follow the label in the same
                // order as the column titles.
                addLayoutObject(new PanelObjectInfo(parm.hashCode(), (parm.toString()+":"), true, null,null, reqField,proField,actualField));
                
            }
            
        }
    
        layoutPanel();
        }
    
    
    
    
    public void setCurrentFac(FacilityI currentFac) {
        this.currentFac = currentFac;
    }
    
    }

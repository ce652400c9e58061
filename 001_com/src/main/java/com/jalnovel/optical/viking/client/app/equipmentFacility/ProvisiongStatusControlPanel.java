/*
 * Builds a read-only status grid: for each parameter that the OTN data wrapper returns, it adds a
 * row of three non-editable 20-character fields under Requested, Provisioned and Actual headings,
 * then lays out the panel. The parameters are fetched for the carrier equipment when the given
 * equipment is pluggable, and for the equipment itself otherwise. The first selected facility, if
 * there is one, is stored as the current facility.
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

public class ProvisiongStatusControlPanel extends ProvisioningStatusPanel {
	  private Set<String> parameters = new HashSet();
	  
	  /**
	   * Holds the first selected facility from construction, or whatever setCurrentFac is given
	   * later; it stays null if nothing was selected.
	   */
	  private FacilityI currentFac;
	  
	  public ProvisiongStatusControlPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp,
	    FacilityRateI facRate)
	  {
	    // These fields are set first because the carrier lookup below goes through the
	    // eqptFacModel field, not the argument.
	    this.eqptFacModel = eqpFacModel;
	    this.eqpt = eqp;
	    this.facRate = facRate;
	    
	    eqpFacModel.getEFPUtils().getSecurity();
	    EquipmentI equipment = null;
	    if(eqp.getType().isPluggable()){
	    	equipment = eqptFacModel.getCarrierEquipment(eqp.getId());
	    }else{
	    	equipment = eqp;
	    }
	    EquipmentAndFacilityUtil.getType(equipment);
		this.params = eqpFacModel.getOTNDataWrapper().getProvisionStatusParameters(equipment, facRate, null);
		
	    // Only the first facility in the selection is used; an empty selection leaves currentFac
	    // null.
	    if ((eqpFacModel != null) && (eqpFacModel.getEFPUtils() != null) && 
	      (eqpFacModel.getEFPUtils().getSelectedFacs().size() > 0))
	    {
	      setCurrentFac((FacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0));
	    }
	    // When no parameters come back, an error is logged and the constructor returns before any
	    // row is added or layoutPanel runs, so the panel stays empty. currentFac has already been
	    // set by then.
	    if (this.params == null)
	    {
	      Context.logError(getClass().getName() + 
	        " Unable to get Facility Provisional Status parameters.");
	      return;
	    }
	    
	    Iterator iter = this.params.iterator();
	    
	    // These three header labels fill the "Name" row; the padding spaces line them up over the
	    // field columns.
	    JLabel requestedLbl = new JLabel("      Requested   ");
	    JLabel requestedProv = new JLabel("                                    Provisioned");
	    JLabel actualLabel = new JLabel("Actual                                           ");
	    while (iter.hasNext())
	    {
	      ConstantI parm = (ConstantI)iter.next();
	      CharLimitField textRequested = new CharLimitField(20);
	      textRequested.setEditable(false);
	      CharLimitField textProvisioned = new CharLimitField(20);
	      textProvisioned.setEditable(false);
	      CharLimitField textActual = new CharLimitField(20);
	      textActual.setEditable(false);
	      // The parameter whose text is "Name" becomes the heading row and shows the labels in
	      // place of fields. Every row, including this one, uses the parameter's hashCode as its
	      // id.
	      if (parm.toString().equals("Name")) {
	        addLayoutObject(new PanelObjectInfo(parm.hashCode(), parm.toString() + "           ", true, null, null, requestedLbl, requestedProv, actualLabel));
	      } else {
	        addLayoutObject(new PanelObjectInfo(parm.hashCode(), 
	          parm.toString() + ":", true, null, null, 
	          textRequested, textProvisioned, textActual));
	      }
	    }
	    // The layout is built once, after all rows have been added.
	    layoutPanel();
	  }
	  
	  public void setCurrentFac(FacilityI currentFac)
	  {
	    this.currentFac = currentFac;
	  }

}

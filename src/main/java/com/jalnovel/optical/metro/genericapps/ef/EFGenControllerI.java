package com.jalnovel.optical.metro.genericapps.ef;

import com.jalnovel.common.widgets.JRefreshPanel;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

/**
 * Controller for the Equipment & Facility view. A view must exist before any of the setters are
 * called.
 */
public interface EFGenControllerI 
{
	/** Creates the view - so the parent program can put all the 'stuff' in it.
	 */		
	public void createView(boolean bPartialRefresh);
	
	/** Get the view.
	 */		
	public JPanel getView();
	
	/** Set the default equipment buttons. */
	public void setDefaultEquipmentButtons(ArrayList aoButtons);
	
	/** Set the specific equipment buttons. */
	public void setSpecificEquipmentButtons(ArrayList aoButtons);
	
	/** Set the default facility buttons. */
	public void setDefaultFacilityButtons(ArrayList aoButtons);
	
	/** Set the specific facility buttons. */
	public void setSpecificFacilityButtons(ArrayList aoButtons);
	
	/** Set the equipment table model. */
	public void setEquipmentTableModel(AbstractTableModel oTableModel);
	
	/** Set the facility table model. */
	public void setFacilityTableModel(AbstractTableModel oTableModel);
	
	/** Set the primary facility combo box model (facility type). */
	public void setPrimaryFacilityComboModel(DefaultComboBoxModel oModel);
	
	/** Set the primary facility combo box model (facility type). */
	public void setPrimaryFacilityComboModel(DefaultComboBoxModel oModel,String sLabel);
	
	/** Set the secondary facility combo box model (facility sub-type). */
	public void setSecondaryFacilityComboModel(DefaultComboBoxModel oModel);
	
	/** Set the secondary facility combo box model (facility sub-type). */
	public void setSecondaryFacilityComboModel(DefaultComboBoxModel oModel,String sLabel);
	
	/** Set the secondary facility combo box visibility (facility sub-type). */
	public void setSecondaryFacilityComboVisible(boolean bShow);
	
	/** Set the entire facility side visibility. */
	public void setFacilitySideVisible(boolean bShow);
	
	/** Get the refresh panel. */
	public JRefreshPanel getRefreshPanel();
	
}

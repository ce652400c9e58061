package com.jalnovel.optical.metro.genericapps.ef;

import com.jalnovel.common.widgets.JRefreshPanel;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

/** This class is the 'controller' for the Equipment & Facility interface.  It should be instantiated
 *  by the parent application.  After being created (complete with the creation of the view) it should
 *  receive the following data:
 *
 *      1) default equipment buttons
 *      2) specific equipment buttons
 *      3) default facility buttons
 *      4) specific facility buttons
 *      5) equipment table model
 *      6) primary facility combo box model (type)
 *      7) secondary facility combo box model (sub-type)
 *      8) facility table model
 *
 *  The user can receive the 'view' from the controller using : getView()
 */
public class EFController implements EFGenControllerI
{
	
	// The view for the dialog
	private EFView moView;
	
	/** Creates the view - so the parent program can put all the 'stuff' in it.
	 */		
	public void createView(boolean bPartialRefresh)
	{
		// Each call replaces the view, so models and buttons set on an earlier view are not
		// carried over.
		moView = new EFView(bPartialRefresh);
	}
	
	/** Get the view, creating it if needed.
	 */		
	public JPanel getView()
	{
		// Creates the view without partial refresh if createView was never called.
		if (moView == null)
			createView(false);
		return (moView);
	}
	
	/** Set the default equipment buttons. */
	public void setDefaultEquipmentButtons(ArrayList aoButtons)
	{
		// This and the other setters call the view directly, so createView or getView must have
		// run first or they throw NullPointerException.
		moView.setDefaultEquipmentButtons(aoButtons);
	}
	
	/** Set the specific equipment buttons. */
	public void setSpecificEquipmentButtons(ArrayList aoButtons)
	{
		moView.setSpecificEquipmentButtons(aoButtons);
	}
	
	/** Set the default facility buttons. */
	public void setDefaultFacilityButtons(ArrayList aoButtons)
	{
		moView.setDefaultFacilityButtons(aoButtons);
	}
	
	/** Set the specific facility buttons. */
	public void setSpecificFacilityButtons(ArrayList aoButtons)
	{
		moView.setSpecificFacilityButtons(aoButtons);
	}
	
	/** Set the equipment table model. */
	public void setEquipmentTableModel(AbstractTableModel oTableModel)
	{
		moView.setEquipmentTableModel(oTableModel);
	}
	
	/** Set the facility table model. */
	public void setFacilityTableModel(AbstractTableModel oTableModel)
	{
		moView.setFacilityTableModel(oTableModel);
	}
	
	/** Set the primary facility combo box model (facility type). */
	public void setPrimaryFacilityComboModel(DefaultComboBoxModel oModel)
	{
		// A null label makes the view fall back to its default label text.
		setPrimaryFacilityComboModel(oModel,null);
	}
	
	/** Set the primary facility combo box model (facility type). */
	public void setPrimaryFacilityComboModel(DefaultComboBoxModel oModel,String sLabel)
	{
		moView.setPrimaryFacilityComboModel(oModel,sLabel);
	}
	
	/** Set the secondary facility combo box model (facility sub-type). */
	public void setSecondaryFacilityComboModel(DefaultComboBoxModel oModel)
	{
		setSecondaryFacilityComboModel(oModel,null);
	}
	
	/** Set the secondary facility combo box model (facility sub-type). */
	public void setSecondaryFacilityComboModel(DefaultComboBoxModel oModel,String sLabel)
	{
		moView.setSecondaryFacilityComboModel(oModel,sLabel);
	}
	
	/** Set the secondary facility combo box visibility (facility sub-type). */
	public void setSecondaryFacilityComboVisible(boolean bShow)
	{
		moView.setSecondaryFacilityComboVisible(bShow);
	}
	
	/** Set the entire facility side visibility. */
	public void setFacilitySideVisible(boolean bShow)
	{
		moView.setFacilitySideVisible(bShow);
	}
	
	/** Get the refresh panel. */
	public JRefreshPanel getRefreshPanel()
	{
		return (moView.getRefreshPanel());
	}
	
}

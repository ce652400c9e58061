package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.common.widgets.JFilterPanel;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionController;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * View component for a photonic connection
 * 
 */
public class PhotonicConnectionView implements PhotonicConnectionResourcesI {

	/**
	 * Created lazily by getSummaryRefreshPanel and reused.
	 */
	private JFilterPanel filterPanel = null;

	private JRefreshPanel refreshPanel = null;

	protected JButton addButton;

	protected JButton deleteButton;

	protected JButton editButton;

	protected String[] helpReference;
	
	/**
	 * These ids are what getObject switches on; EDIT_BUT_ID is 2 and DELETE_BUT_ID is 3, unlike
	 * the display order.
	 */
	public static final int ADD_BUT_ID = 1;
	public static final int DELETE_BUT_ID = 3;
	public static final int EDIT_BUT_ID = 2;
	
	private PhotonicConnectionModel model =  null;
	
	private PhotonicConnectionController controller;

	/**
	 * Constructor
	 * 
	 */
	public PhotonicConnectionView(PhotonicConnectionModel pxconModel,  PhotonicConnectionController controller) {
		setModel(pxconModel);
		this.controller = controller;
	}


	private PhotonicConnectionModel getModel() {
		return model;
	}
	
	private void setModel(PhotonicConnectionModel model) {
		this.model = model;
	}
	
	/**
	 * Get the button for given ID
	 * @param iID
	 * 				ID of the button
	 */
	public Component getObject(int iID){
		switch(iID){
		case ADD_BUT_ID:
			return this.addButton;
		case EDIT_BUT_ID:
			return this.editButton;
		case DELETE_BUT_ID:
			return this.deleteButton;
		default:
			return null;
		}
	}

	/**
	 * Return the list of buttons to display on the main table    
	 *  
	 * @return the list of buttons to add on the main table
	 */
	public List<JButton> getSummaryTableButtonList() {
		 // Each call creates new buttons and replaces the fields, so listeners on earlier buttons
		 // do not carry over.
		 addButton = new JButton(smBundle.getStringSafely("photonicConnection.button.add"));
		 deleteButton = new JButton(smBundle.getStringSafely("photonicConnection.button.delete"));
		 editButton = new JButton(smBundle.getStringSafely("photonicConnection.button.edit"));
		ArrayList<JButton> buttons = new ArrayList<JButton>(3);
		buttons.add(addButton);
		// Display order is add, edit, delete, independent of the id numbers.
		buttons.add(editButton);
		buttons.add(deleteButton);
		
		return buttons;
	}
	
	/**
	 * Returns the Refresh panel to have on the main table
	 * @return
	 */	
	public JRefreshPanel getSummaryRefreshPanel(){
		if(refreshPanel == null){
			refreshPanel = new JRefreshPanel();
		}
		return refreshPanel;
	}
	

	/**
	 * Returns the add button
	 * @return 
	 * 			the add button
	 */
	public JButton getAddButton() {
		return addButton;
	}

	/**
	 * Returns the delete button
	 * @return
	 * 			the delete button
	 */
	public JButton getDeleteButton() {
		return deleteButton;
	}

	/**
	 * Returns the edit button
	 * @return
	 * 			the edit button
	 */
	public JButton getEditButton() {
		return editButton;
	}


	/**
	 * Retuns the help reference pagesl 
	 * 
	 * @return
	 */
	public String[] getHelpReference() {
		return helpReference;
	}

}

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
 * Holds the summary-table buttons and panels for photonic connections. The buttons exist only
 * after getSummaryTableButtonList has been called.
 */
public class PhotonicConnectionView implements PhotonicConnectionResourcesI
{
    /** refresh and filter panels */
    private JFilterPanel filterPanel = null;
    private JRefreshPanel refreshPanel = null;

    //add, delete, edit buttons on the summary table panel
    protected JButton addButton;
    protected JButton deleteButton;
    protected JButton editButton;
    
    protected String[] helpReference;

    /**
     * The IDs are not in list order: the list order is add, edit, delete, while the IDs are 1, 3
     * and 2.
     */
    public static final int ADD_BUT_ID = 1;
    public static final int DELETE_BUT_ID = 3;
    public static final int EDIT_BUT_ID = 2;
    
    //the model holding the data
    private PhotonicConnectionModel model = null;
    private PhotonicConnectionController controller;
    public PhotonicConnectionView(PhotonicConnectionModel pxconModel, PhotonicConnectionController controller)
    {
        this.setModel(pxconModel);
        this.controller = controller;
    }

    /**
     * Cleanup method when destroying the PhotonicConnectionView
     */
    public void cleanup()
    {
        this.filterPanel = null;
        this.refreshPanel = null;
        
        this.addButton = null;
        this.deleteButton = null;
        this.editButton = null;
        
        this.helpReference = null;
    }
    
    private PhotonicConnectionModel getModel() {
        return model;
    }

    private void setModel(PhotonicConnectionModel model) {
        this.model = model;
    }
                    
    
	/**
	 * Returns null for an unknown ID, or for any ID before the buttons are created.
	 */
	public Component getObject(int id) {
		switch (id) {
			case ADD_BUT_ID:
				return addButton;
			case EDIT_BUT_ID:
				return editButton;
			case DELETE_BUT_ID:
				return deleteButton;
		}
		return null;
	}
	
	/**
	 * Get the buttons for the summary table
	 * 
	 * @return - buttons (list contains the ADD, EDIT and DELETE buttons)
	 */
	public List<JButton> getSummaryTableButtonList() {

        // The ADD button is used to add a new photonic cross connection.
        this.addButton = new JButton(smBundle.getStringSafely("photonicConnection.button.add"));

        // The DELETE button is used to delete selected cross connections in the table
        this.deleteButton = new JButton(smBundle.getStringSafely("photonicConnection.button.delete"));
        
        this.editButton = new JButton(smBundle.getStringSafely("photonicConnection.button.edit"));

        ArrayList<JButton> buttons = new ArrayList<JButton>(3);
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(deleteButton);
        return buttons;
	}

    public JRefreshPanel getSummaryRefreshPanel ()
    {
        if (this.refreshPanel == null) {
        	this.refreshPanel = new JRefreshPanel();
        } 
        return this.refreshPanel;
    }

    public JButton getAddButton ()
    {
        return this.addButton;
    }
    
    public JButton getDeleteButton ()
    {
        return this.deleteButton;
    }

    public JButton getEditButton ()
    {
        return this.editButton;
    }
    
    public String[] getHelpReference()
    {
        return this.helpReference;
    }

}

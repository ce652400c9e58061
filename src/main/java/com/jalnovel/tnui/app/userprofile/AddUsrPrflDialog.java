/*
 * Builds the dialog for adding a user account and keeps its OK and Apply buttons in step with what
 * has been typed. initializeComponents creates the labels, the user id field, the two password
 * fields, the privilege code combo box and the auto-logout check box with its interval field, then
 * attaches one key listener per field. initialize sets the dialog properties, builds the
 * components, lays them out, registers a window listener and starts with both buttons disabled.
 * Every key release goes through setButtonStatus, which re-checks the required fields. clear
 * returns the fields to their defaults for reuse, and removeKeyAdapters detaches the listeners.
 */
package com.jalnovel.tnui.app.userprofile;

import com.jalnovel.common.widgets.WidgetConstants;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Dialog used to add a user account.
 */
public class AddUsrPrflDialog extends UsrPrflDialog implements UsrPrflResource {
    // Key Adapters for each of the fields
    @Override
    public void addKeyAdapters(){
    	// Each adapter sends a fixed cause code to setButtonStatus so it knows which field
    	// changed: 0 for the user id, 1 for the password, 2 for the confirmation and 3 for the
    	// interval. The adapters are kept in fields so that removeKeyAdapters can later detach
    	// these same instances.
    	useridKeyAdapter = new KeyAdapter (){
    	    /**
    	     * Set button states.  Note that event parameter is not used.
    	     *
    	     * @param e the associated event
    	     */
    	    public void keyReleased(KeyEvent e){
    	      setButtonStatus(e, 0); 
    	    }
    	};	
    	
    	psswdKeyAdapter = new KeyAdapter(){
    	    /**
    	     * Set button states.  Note that event parameter is not used.
    	     *
    	     * @param e the associated event
    	     */
    	    public void keyReleased(KeyEvent e){              
    	    	setButtonStatus(e, 1); 
	    	        
    	    }
    	};
    	confPsswdKeyAdapter = new KeyAdapter(){
    	    /**
    	     * Set button states.  Note that event parameter is not used.
    	     *
    	     * @param e the associated event
    	     */
    	    public void keyReleased(KeyEvent e){              
    	    	setButtonStatus(e, 2); 
	    	        
    	    }
    	};
    	intervalKeyAdapter = new KeyAdapter(){ 
    	    /**
    	     * Set button states.  Note that event parameter is not used.
    	     *
    	     * @param e the associated event
    	     */
    	    public void keyReleased(KeyEvent e){ 
    	    	setButtonStatus(e, 3);
    	    }

    	};

    	
         	/*
         	 * Add the KeyAdapters of each field to its listeners
         	 */
         	userIdField.addKeyListener(useridKeyAdapter);
  
         	psswdField.addKeyListener(psswdKeyAdapter);
  
         	confirmPsswdField.addKeyListener(confPsswdKeyAdapter);
  
         	intervalField.addKeyListener(intervalKeyAdapter);
    }
	
	  public void initialize() {
		// Set dialog properties.
		setResizable (false);
		
	   	// initializeComponents must run before setConstraints, because the layout adds the fields
	   	// and labels that it creates, and those would still be null otherwise.
	   	initializeComponents();
	   	setConstraints();

	   	setHelpIDs ("tnui.express.r1.adduserprofile.dialog");
	   	setTitle (usrPrflResources.getStringSafely ("addUser"));
	    // Focus goes to the user id field when the window opens, and dialogDispose runs once the
	    // window is closed.
	    dialogAdapter = new WindowAdapter() {
	       	public void windowOpened(WindowEvent e) {
	       	   getUserIdField().requestFocus();	
	    	}
	    	public void windowClosed(WindowEvent event){
	    	   dialogDispose();
	    	}
	    };
	    addWindowListener (dialogAdapter);
	    
	   	 /*
	   	  * Default disabled state
	   	  */
	      enableOkButton(false);
	      // All text fields except the interval start empty, so neither button may be pressed
	      // until a key release in some field rechecks the input.
	      enableApplyButton(false);
	}
	
	/**
	     * Sets button states.
	     * 
	     * @param e event
	     * @param cause The action will execute according to this cause
	     * 
	     */
	    @Override
	    public void setButtonStatus(java.awt.event.KeyEvent e, int cause){
	    	// The cause chooses which field is checked first, and then the other required fields
	    	// are checked. The key event is ignored. For causes 0 to 2, both buttons are enabled
	    	// only when the user id, password and confirmation are all non-empty. If the timeout
	    	// check box is also selected, validateIntervalField must return true as well.
	    	boolean nonEmpty;
	    	switch(cause){
	    	// Example: a key is typed in the user id while the password is filled and the
	    	// confirmation is empty. Then nonEmpty is true, nonEmpty1 is true and nonEmpty2 is
	    	// false, so both buttons are disabled.
	    	case 0:
	    		nonEmpty = !fieldIsEmpty(getUserIdField());
	    		if(nonEmpty){
	    		
   	    			boolean nonEmpty1 = 
   	    				!fieldIsEmpty(getPasswordField());
   	    			boolean nonEmpty2 = 
   	    				!fieldIsEmpty(getConfirmPasswordField());
   	    			if(nonEmpty1 && nonEmpty2){
   	    		    	if(getTimeoutCheckBox().isSelected()){
   	    		    		if(validateIntervalField()){
   	    		    			enableOkButton(true);
       	    					enableApplyButton(true);
   	    		    		}
   	    		    		else{
       							enableOkButton(false);
       	    					enableApplyButton(false);
   	    		    		}
   	    		    	}
   	    		    	else{
   	    					enableOkButton(true);
       	    				enableApplyButton(true);
   	    		    	}
   					}
   	    			else{
       					enableOkButton(false);
       	    			enableApplyButton(false);
   	    			}
	    			}
	    		else{
    					enableOkButton(false);
       					enableApplyButton(false);
    				}
	    			break;
	    	// Same test as cause 0, starting from the password field and then checking the user id
	    	// and the confirmation.
	    	case 1:
	    		nonEmpty = !fieldIsEmpty(getPasswordField());
	    		if(nonEmpty){
	    			
   	    			boolean nonEmpty1 = 
   	    				!fieldIsEmpty(getUserIdField());
   	    			boolean nonEmpty2 = 
   	    				!fieldIsEmpty(getConfirmPasswordField());
   	    			if(nonEmpty1 && nonEmpty2){
   	    		    	if(getTimeoutCheckBox().isSelected()){
   	    		    		if(validateIntervalField()){
   	    		    			enableOkButton(true);
       	    					enableApplyButton(true);
   	    		    		}
						
   	    		    		else{
       							enableOkButton(false);
       	    					enableApplyButton(false);
   	    		    		}
   	    		    	}
   	    		    	else{
   	    					enableOkButton(true);
       	    				enableApplyButton(true);
   	    		    	}
   					}
   	    			else{
       					enableOkButton(false);
       	    			enableApplyButton(false);
   	    			}
	    			}
	    		else{
	    			enableOkButton(false);
   	    			enableApplyButton(false);
	    		}
	    		
	    			break;
	    	// Same test again, starting from the confirmation field and then checking the user id
	    	// and the password.
	    	case 2: nonEmpty = !fieldIsEmpty(getConfirmPasswordField());
			    	if(nonEmpty){
			    			
	    			boolean nonEmpty1 = 
	    				!fieldIsEmpty(getUserIdField());
	    			boolean nonEmpty2 = 
	    				!fieldIsEmpty(getPasswordField());
	    			if(nonEmpty1 && nonEmpty2){
	    		    	if(getTimeoutCheckBox().isSelected()){
	    		    		if(validateIntervalField()){
	    		    			enableOkButton(true);
    	    					enableApplyButton(true);
	    		    		}
					
	    		    		else{
    							enableOkButton(false);
    	    					enableApplyButton(false);
	    		    		}
	    		    	}
	    		    	else{
	    					enableOkButton(true);
    	    				enableApplyButton(true);
	    		    	}
					}
	    			else{
	    				enableOkButton(false);
    	    			enableApplyButton(false);
	    		    	}
	    			}
			    		else{
			    			enableOkButton(false);
		   	    			enableApplyButton(false);
			    		}
			    		
			    			break;
	    	// Here the interval result is tested first and the check box is not consulted. The
	    	// buttons are enabled when the interval passes and all three text fields are
	    	// non-empty. They are disabled when the interval fails.
	    	case 3: nonEmpty = validateIntervalField();
	        		if(nonEmpty){
	        			boolean nonEmpty1 = 
    	    				!fieldIsEmpty(getUserIdField());
    	    			if(nonEmpty1){
    	    				boolean nonEmpty2 = 
    	    				!fieldIsEmpty(getPasswordField());
    	    				boolean nonEmpty3 = 
    	    				!fieldIsEmpty(getConfirmPasswordField());
    	    				if(nonEmpty2 && nonEmpty3){
    	    					enableOkButton(true);
       	    					enableApplyButton(true);
    	    				}
    	    			}
	        		}
	        		else{
	        			enableOkButton(false);
	        			enableApplyButton(false);
	        		}
	    			break;
	    	default: break;
	    	}
	    	
	    }
	
   		@Override
   		public void setConstraints(){
   		super.setConstraints();

		// A single constraints object is changed and reused for every add, so insets and anchor
		// are set again before each call. Any value left unset would carry over from the previous
		// component. Labels sit at column 0, spanning two cells and aligned east. Fields sit at
		// column 3, aligned west.
		constraints.insets = new Insets (14, 8, 0, 4);
		constraints.anchor = GridBagConstraints.EAST;
		add (fieldsPanel, userIdLabel, constraints, 0, 0, 2, 1);
		constraints.insets = new Insets (14, 0, 0, 8);
		constraints.anchor = GridBagConstraints.WEST;
		add (fieldsPanel, userIdField, constraints, 3, 0, 2, 1);
		constraints.insets = new Insets (14, 8, 4, 4);
		constraints.anchor = GridBagConstraints.EAST;
		add (fieldsPanel, psswdLabel, constraints, 0, 1, 2, 1);
		constraints.insets = new Insets (14, 0, 4, 8);
		constraints.anchor = GridBagConstraints.WEST;
		add (fieldsPanel, psswdField, constraints, 3, 1, 2, 1);
		constraints.insets = new Insets (0, 8, 14, 4);
		constraints.anchor = GridBagConstraints.EAST;
		add (fieldsPanel, confirmPsswdLabel, constraints, 0, 2, 2, 1);
		constraints.insets = new Insets (0, 0, 14, 8);
		constraints.anchor = GridBagConstraints.WEST;
		add (fieldsPanel, confirmPsswdField, constraints, 3, 2, 2, 1);
		constraints.insets = new Insets (0, 8, 14, 4);
		constraints.anchor = GridBagConstraints.EAST;
		add (fieldsPanel, upcLabel, constraints, 0, 3, 2, 1);
		constraints.insets = new Insets (0, 0, 14, 8);
		constraints.anchor = GridBagConstraints.WEST;
		add (fieldsPanel, upcComboBox, constraints, 3, 3, 2, 1);
		
		// The check box occupies row 4 alone, starting under the field column and spanning four
		// cells, so it lines up with the fields above it.
		constraints.insets = new Insets (0, 0, 4, 8);
		constraints.anchor = GridBagConstraints.WEST;
		add (fieldsPanel, autoLogout, constraints, 3, 4, 4, 1);
		constraints.insets = new Insets (0, 8, 0, 4);
		constraints.anchor = GridBagConstraints.EAST;
		add (fieldsPanel, intervalLabel, constraints, 0, 5, 2, 1);
		constraints.insets = new Insets (0, 0, 0, 4);
		constraints.anchor = GridBagConstraints.WEST;
		// The interval field spans only one cell, which leaves column 4 of the same row free for
		// the units label.
		add (fieldsPanel, intervalField, constraints, 3, 5, 1, 1);
		constraints.insets = new Insets (0, 0, 0, 8);
		constraints.anchor = GridBagConstraints.WEST;
		add (fieldsPanel, intervalUnitsLabel, constraints, 4, 5, 1, 1);
	
		setContent(fieldsPanel);

	}
	public AddUsrPrflDialog(){
		super();
	}
	
    /**
     * AddUsrPrflDialog constructor
     * 
     * @param owner The owner frame of this dialog.
     */
    public AddUsrPrflDialog(Frame owner) {
    	super(owner);
    }
    

    /**
     * Prepares the dialog for reuse.
     * Resets the fields to their defaults and disables the buttons.
     */
    public void clear() {
    	//clear all fields
		   userIdField.setText("");
		   psswdField.setText("");
		   confirmPsswdField.setText("");
		   // Selects the first privilege code in the combo box model, the one at index 0.
		   upcComboBox.setSelectedItem(upcComboBox.getModel().getElementAt(0));
		   autoLogout.setSelected(true);
		   // Restores the same "30" that the interval field is given when it is created, and
		   // re-enables the field so it can be edited again.
		   intervalField.setText("30");
		   intervalField.setEnabled(true);
		   intervalField.setEditable(true);	
		   //disable the buttons
		   enableOkButton(false);
		   enableApplyButton(false);
    }
    
    
    public void initializeComponents() {

    	// Set up Privilege Code class variables.
    	upcLevels = new Vector();
       
    	userIdLabel       = new JLabel(usrPrflResources.getStringSafely ("userId"),
    					JLabel.RIGHT);
    	// useridMaxChars sets the visible column count here. The same limit is then passed to the
    	// FilterDocument, which is configured before setDocument installs it on the field.
    	userIdField       = new JTextField (useridMaxChars);
        userIdField.setMargin (WidgetConstants.MARGIN_INSET);
        FilterDocument userIdFieldFilterDoc = new FilterDocument();
        userIdFieldFilterDoc.setMaxChars(useridMaxChars);
        userIdFieldFilterDoc.setSpecialChars(useridSpecialChars);
        userIdField.setDocument(userIdFieldFilterDoc);
    	psswdLabel        = new JLabel(usrPrflResources.getStringSafely ("password"),
    					JLabel.RIGHT);
    	// Both password fields are given 16 columns, and their widths are matched to the user id
    	// field further down.
    	psswdField        = new XSafeJPasswordField (16);
        psswdField. setMargin (WidgetConstants.MARGIN_INSET);
    	confirmPsswdLabel = new JLabel(usrPrflResources.getStringSafely ("confirmPassword"),
    					JLabel.RIGHT);
    	confirmPsswdField = new XSafeJPasswordField (16);
        confirmPsswdField. setMargin (WidgetConstants.MARGIN_INSET);
        upcLabel          = new JLabel(usrPrflResources.getStringSafely ("upc"),
    					JLabel.RIGHT);
        // The choices come from the shared UserProfile.UPC_VALUES array, so the codes offered here
        // are the same ones defined in UserProfile.
        upcComboBox       = new JComboBox<Object>(new DefaultComboBoxModel<Object>(UserProfile.UPC_VALUES));
        autoLogout        = new JCheckBox(usrPrflResources.getStringSafely ("autoLogout"), true );
        intervalLabel     = new JLabel (usrPrflResources.getStringSafely ("interval"),
    					JLabel.RIGHT);
        // The interval field starts at "30" with 3 columns. setRange bounds it to values from 1 to
        // 99.
        intervalField     = new NumberEntryField ("30", 3);
        intervalField.setRange(1L, 99L);
        intervalUnitsLabel = new JLabel (usrPrflResources.getStringSafely ("intervalUnits"));                      
        
        // Make the required fields the same size
        Component [] matchedComponents = {userIdField, psswdField, confirmPsswdField};
        WidgetUtilities.matchWidth( matchedComponents, 0, 21);     
        // Listeners are attached last, once every field they are registered on exists.
        addKeyAdapters();
    }
    /**
     * Removes listeners from components, prior to destruction of this object.
     */
    @Override
    public void removeKeyAdapters(){
    	
    	// Each remove call needs the same adapter instance that was added, so the listeners are
    	// removed before the fields are nulled. Passing null to removeKeyListener does nothing.
    	userIdField.removeKeyListener(useridKeyAdapter);
    	psswdField.removeKeyListener(psswdKeyAdapter);
    	confirmPsswdField.removeKeyListener(confPsswdKeyAdapter);
    	intervalField.removeKeyListener(intervalKeyAdapter);
    	// Clearing the references drops this dialog's hold on the adapters once they have been
    	// detached.
    	useridKeyAdapter = null;
    	psswdKeyAdapter = null;
    	confPsswdKeyAdapter = null;
    	intervalKeyAdapter = null;
    }
}

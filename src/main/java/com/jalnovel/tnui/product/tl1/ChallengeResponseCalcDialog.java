package com.jalnovel.tnui.product.tl1;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

/**
 * A version of the Challenge Response Dialog box that doesn't collect
 * the Challenge from the NE, and is used as part of the Challenge/Response
 * Calculator. 
 */
public class ChallengeResponseCalcDialog extends JPanel
{		
	/** reference back to the parent for which this is a dialog */
	private ChallengeResponseApplication controller;
	
    /** keeps reference to code panels */
    private ChallengeResponsePanels panels = new ChallengeResponsePanels();
    
    /**
     * Rebuilt on every getUpcLevels() call, so each blank setup gets a new Vector rather than one
     * that an earlier combo box model still holds.
     */
    private Vector upcLevels = null;
    
    /** allows for hard-coding of UPC levels to be supported outside a (non-existent) NE context */
    private static String[] upcNumbers = {"1", "2", "3", "4", "5"};
    
    //-----------------------------------------------------------------------
	// Construction and initialization
	//-----------------------------------------------------------------------
    
    /**
     * Creates the calculator panel with a reference back to its application.
     */
    public ChallengeResponseCalcDialog(ChallengeResponseApplication application)
    {
    	controller = application;   	
    	initialize();
    }

    /**
     * Provides list of valid UPC levels that can be shown pre-login.
     * 
     * @return a list of valid UPC levels as strings
     */
    protected Vector getUpcLevels()
    {
    	// A new Vector each call keeps the combo box model from sharing storage with a model built
    	// earlier.
    	upcLevels = new Vector(5);
 		for (int index = 0; index < upcNumbers.length; index++)
 		{
 			upcLevels.add( upcNumbers[index] );
 		}
    	
    	return upcLevels;
    }
    
    /**
     * Initialize this panel, including its widgets.
     */
    private void initialize()
    {
    	/* initialize widgets */
    	initializeComponents();
		
		/* set characteristics which differ from the login dialog */
		panels.uidTextField.setEditable(true);
		// Unlike the login dialog, there is no NE to supply the challenge, so the user must type
		// it.
		panels.challengeTextField.setEditable(true);
		
		/* label handling - match heights and widths */
		Component[] fields = {panels.uidTextField, panels.challengeTextField,
						      panels.sharedSecretTextField, panels.responseTextField};
		// Each field gets the same 175 by 21 size, so the column stays aligned.
		WidgetUtilities.matchBothWidth(fields, 175, 21);
		Component[] labels = {panels.uidLabel, panels.challengeLabel,
							  panels.sharedSecretLabel, panels.responseLabel, panels.privilegeLabel};
		WidgetUtilities.matchBothWidth(labels, 75, 21);
		
		// Listeners go on before the blank setup, and the blank setup leaves the generate button
		// disabled until every field holds text.
		addListeners();
		setUpBlankCalculator();
		
		// Help IDs are set after all child components exist, so that every control gets the ID.
		setHelpIds("tnui.express.r11.challengeresponsecalc.dialog");
		
		/* round the preferred width up past the base width in steps of 50 */
		int baseWidth = 350;
		Dimension preferredSize = getPreferredSize();
		if (preferredSize.width <= baseWidth)
		{
	    	preferredSize.width = baseWidth;
		}
	    else
	    {
	    	int increment = 50;
			// Rounds the width up to the next step of 50 above the base, for example 372 becomes
			// 350 + 50 * ((22 / 50) + 1) = 400. An exact multiple still moves up one step, so 400
			// becomes 450.
			int newWidth  = baseWidth + (increment * (((preferredSize.width - baseWidth) / increment) + 1));
			preferredSize.width = newWidth;
	    }
		setPreferredSize(preferredSize);
		// The minimum size equals the preferred size, so the layout will not shrink the panel
		// below its rounded width.
		setMinimumSize(preferredSize);
    }    

    /** button response listener implementation */
    private ActionListener generateResponseButtonListener = null;
    /**
     * Built once and cached, so that removeListeners() removes the same instance that
     * addListeners() added.
     */
    private ActionListener getGenerateResponseListener()
    {
    	if (generateResponseButtonListener == null)
    	{
    		generateResponseButtonListener = new ActionListener()
    		{
    			public void actionPerformed(ActionEvent e)
    			{
    				generateResponseButton_actionPerformed();
    			}
    		};
    	}
		return generateResponseButtonListener;
    }
    
    /** 
     * Key listener shared by the entry fields.
     */
    private KeyListener sharedSecretTextFieldKeyListener = null;

    /**
     * One shared instance is registered on all three entry fields, so removal needs this same
     * reference.
     */
    private KeyListener getSharedSecretTextFieldKeyListener()
    {
    	if (sharedSecretTextFieldKeyListener == null)
    	{
    		sharedSecretTextFieldKeyListener = new KeyAdapter()
    		{
    			public void keyReleased(KeyEvent e)
    			{
    				sharedSecretTextField_keyReleased();
    			}
    		};
    	}
    	return sharedSecretTextFieldKeyListener;
    }    

    /**
     * Add UI listeners
     *
     */
    private void addListeners()
    {
 		// Wait for secret entry...
 		panels.sharedSecretTextField.addKeyListener(getSharedSecretTextFieldKeyListener());
 		// The user ID and challenge fields are editable here, so typing in them must also re-check
 		// whether the button can be enabled.
 		panels.uidTextField.addKeyListener(getSharedSecretTextFieldKeyListener());
 		panels.challengeTextField.addKeyListener(getSharedSecretTextFieldKeyListener());
 		
		panels.generateResponseButton.addActionListener(getGenerateResponseListener());
    }

    public void removeListeners()
    {
    	panels.sharedSecretTextField.removeKeyListener(getSharedSecretTextFieldKeyListener());
    	panels.uidTextField.removeKeyListener(getSharedSecretTextFieldKeyListener());
    	panels.challengeTextField.removeKeyListener(getSharedSecretTextFieldKeyListener());
    	panels.generateResponseButton.removeActionListener(getGenerateResponseListener());
    	
    	// Cleared after removal so a later add builds fresh listeners. Until the fields are
    	// removed again, they hold no stale reference.
    	generateResponseButtonListener = null;
    	sharedSecretTextFieldKeyListener = null;
    }
    
    /**
     * Drops so garbage collection occurs correctly.
 	 */
	void cleanUp()
	{
		// Listeners are removed before panels is set to null, because removeListeners() reads
		// panels.
		removeListeners();
		setHelpIds(null);
		WidgetUtilities.disintegrate(this);
		// After this call, any use of controller or panels throws a NullPointerException, so
		// cleanUp() must come last in the panel's life.
		controller = null;
		panels = null;
		upcLevels = null;
	}
 		
    /**
     * Initialize the Swing components for this panel.
     */
	void initializeComponents() 
	{	
		try 
		{
			GridBagConstraints constraints;
			setLayout(new GridBagLayout());
			
			// A horizontal weight only on the first row centers the stacked panels. A vertical
			// weight only on the last row pushes spare height below them.
			constraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(14, 6, 0, 6), 0, 0);
			add(panels.getChallengePanel(), constraints);
			
			constraints = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 6, 0, 6), 0, 0);
			add(panels.getGenerateResponseContentPanel(), constraints);
			
			constraints = new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(12, 6, 12, 6), 0, 0);
			add(panels.getDisplayResponsePanel(), constraints);   
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			// Any layout failure is only printed, so the panel may come up partly built instead of
			// failing.
			handleException(ivjExc);
		}
	}

    /**
	* Handle exceptions.
	*
	* @param exception	Exception to be handled.
	*/
	private void handleException(Throwable exception)
	{
		exception.printStackTrace(System.err);
	}
	
	/**
	 * Sets the challenge/response calculator to a blank slate.
	 */
	protected void setUpBlankCalculator()
	{
		reset();
		// Runs after reset() because reset() empties the combo box. The new model then supplies
		// the fixed levels.
		setPrivilegeCodes( getUpcLevels() ); 
	}
    
	/**
	 * Sets help IDs for all controls of this panel.
	 *
	 */
	private void setHelpIds(String helpString)
	{
		HelpSystem.setHelpIDForAll(this, helpString);
	}

	/**
	 * Handles checking when text typed into the shared secret field box.
	 */
	void sharedSecretTextField_keyReleased()
	{
		// Enable Generate response button only when all contents are entered by user
		if (panels.uidTextField.getText() != null && !"".equals(panels.uidTextField.getText())
				&& panels.challengeTextField.getText() != null && !"".equals(panels.challengeTextField.getText())
				&& panels.sharedSecretTextField.getPassword() != null
				&& !"".equals(String.valueOf(panels.sharedSecretTextField.getPassword())))
		{
			panels.generateResponseButton.setEnabled(true);
		}
		else
		{
			panels.generateResponseButton.setEnabled(false);
		}
	}
    
	/**
	 * Resets the text fields.
	 *
	 *
	 */
	protected void reset()
	{
		panels.uidTextField.setText("");
		panels.challengeTextField.setText("");
		panels.sharedSecretTextField.setText("");
		panels.responseTextField.setText("");
		panels.privilegeComboBox.removeAllItems();
		
		panels.generateResponseButton.setEnabled( false );
	}

	/**
	 * Sets the values of the privilege code combo box from
	 * a Vector containing (text) privilege codes.
	 * 
	 * @param codes The privilege codes to set in the combo box list
	 */
	public void setPrivilegeCodes(Vector codes)
	{
		DefaultComboBoxModel newModel = new DefaultComboBoxModel(codes);
		panels.privilegeComboBox.setModel(newModel);
	}

	/**
	 * Handles actions of the generate response button.
	 */
	void generateResponseButton_actionPerformed()
	{ 
		char[] secret = panels.sharedSecretTextField.getPassword();
		String challenge = panels.challengeTextField.getText();
		String userID = panels.uidTextField.getText();
		Object privCode = panels.privilegeComboBox.getSelectedItem();
		
		// privCode may be null if nothing is selected. Whatever the delegate returns goes straight
		// into the response field.
		String response = controller.generateResponse(secret, challenge, userID, privCode);
		panels.responseTextField.setText(response);
	}
	
}
